/*
 * Request type for com.mobile.auth.aa.d that takes only listener and parameters from the caller.
 * The options THREAD, USE_PREV and LIST and the 5000L timeout are fixed; a() returns this class's
 * name.
 */
package com.mobile.auth.z;

import com.mobile.auth.ak.h;

public class b extends com.mobile.auth.ak.c<com.mobile.auth.aa.d> {
    private static final String a_4 = b.class.getName();

    public b(com.mobile.auth.ak.a<com.mobile.auth.aa.d> listener,
                       h<com.mobile.auth.aa.d> requestParam) {
        super(listener, requestParam, com.mobile.auth.al.c.THREAD,
                com.mobile.auth.al.b.USE_PREV, com.mobile.auth.al.a.LIST, 5000L, com.mobile.auth.aa.d.class);
    }

    @Override
    protected String a() {
        try {
            return a_4;
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a.a(e);
        }
        return null;
    }
}

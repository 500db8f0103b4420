/*
 * Request type for com.mobile.auth.aa.c that passes its arguments to the superclass with the fixed
 * options THREAD, USE_PREV and COVER. a() returns this class's fully qualified name; on a
 * Throwable it reports it and returns null.
 */
package com.mobile.auth.z;

import com.mobile.auth.ak.h;

public class a extends com.mobile.auth.ak.c<com.mobile.auth.aa.c> {
    private static final String a_4 = a.class.getName();

    public a(com.mobile.auth.ak.a<com.mobile.auth.aa.c> listener, h<com.mobile.auth.aa.c> requestParam,
                        long timeout, Class<com.mobile.auth.aa.c> jacksonClassType) {
        super(listener, requestParam, com.mobile.auth.al.c.THREAD,
                com.mobile.auth.al.b.USE_PREV, com.mobile.auth.al.a.COVER, timeout, jacksonClassType);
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

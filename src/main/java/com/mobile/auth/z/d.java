/*
 * Request type for com.mobile.auth.aa.f with options THREAD, USE_PREV and LIST, taking a
 * com.mobile.auth.t.f as its request parameter. a() returns a new random UUID string on each call,
 * so repeated calls differ in practice; prefix, cacheKey and extra are only stored.
 */
package com.mobile.auth.z;

import com.mobile.auth.gatewayauth.manager.base.CacheKey;

import java.util.UUID;

public class d extends com.mobile.auth.ak.c<com.mobile.auth.aa.f> {
    private String a_4;
    private CacheKey b_4;
    private String c_4;

    public d(String prefix,
                       com.mobile.auth.t.f requestParam,
                       com.mobile.auth.ak.a<com.mobile.auth.aa.f> listener, long timeout, CacheKey cacheKey,
                       String extra) {
        super(listener, requestParam, com.mobile.auth.al.c.THREAD,
                com.mobile.auth.al.b.USE_PREV, com.mobile.auth.al.a.LIST, timeout, com.mobile.auth.aa.f.class);
        this.a_4 = prefix;
        this.b_4 = cacheKey;
        this.c_4 = extra;
    }

    @Override
    protected String a() {
        try {
            return UUID.randomUUID().toString();
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a.a(e);
        }
        return null;
    }
}

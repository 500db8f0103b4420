/*
 * Request type for com.mobile.auth.aa.g whose request parameter is a new com.mobile.auth.t.g built
 * from the cache and builder arguments, with options THREAD, USE_PREV and LIST. a() returns a
 * fresh random UUID string per call; cacheKey and tag are only stored.
 */
package com.mobile.auth.z;

import com.mobile.auth.aa.g;
import com.mobile.auth.gatewayauth.manager.base.CacheKey;

import java.util.UUID;

public class f extends com.mobile.auth.ak.c<g> {
    private CacheKey a_4;
    private String b_4;

    public f(com.mobile.auth.gatewayauth.manager.g cache,
                             com.mobile.auth.ak.a<g> listener,
                             long timeout, CacheKey cacheKey, String tag,
                             com.mobile.auth.gatewayauth.manager.a.b builder) {
        super(listener, new com.mobile.auth.t.g(cache, builder), com.mobile.auth.al.c.THREAD,
                com.mobile.auth.al.b.USE_PREV, com.mobile.auth.al.a.LIST, timeout, g.class);
        this.a_4 = cacheKey;
        this.b_4 = tag;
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

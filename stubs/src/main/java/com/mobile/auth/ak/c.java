/*
 * Stand-in for the phone-number auth SDK (com.mobile.auth, not served): only what the five files
 * in com/mobile/auth/z of the app use.
 */
package com.mobile.auth.ak;

/**
 * Base of an auth request with a result of type T: the listener, the parameters, the thread,
 * cache and network strategies, a timeout in milliseconds and the result class. a() names the
 * request.
 */
public abstract class c<T> {

    protected c(a<T> listener, h<T> requestParam, com.mobile.auth.al.c threadStrategy,
                com.mobile.auth.al.b cacheStrategy, com.mobile.auth.al.a netWorkStrategy,
                long timeout, Class<T> resultType) {
    }

    protected abstract String a();
}

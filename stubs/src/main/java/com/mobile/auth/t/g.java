/*
 * Stand-in for the phone-number auth SDK (com.mobile.auth, not served): only what the five files
 * in com/mobile/auth/z of the app use.
 */
package com.mobile.auth.t;

import com.mobile.auth.ak.h;

/**
 * Request parameters of the auth request answered with com.mobile.auth.aa.g, built from the
 * SDK's cache and a parameter builder.
 */
public class g implements h<com.mobile.auth.aa.g> {

    public g(com.mobile.auth.gatewayauth.manager.g cache, com.mobile.auth.gatewayauth.manager.a.b builder) {
    }
}

/*
 * Stand-in for the phone-number auth SDK (com.mobile.auth, not served): only what the five files
 * in com/mobile/auth/z of the app use.
 */
package com.mobile.auth.gatewayauth;

/**
 * The SDK's error reporter.
 */
public class a {

    public static void a(Throwable e) {
        e.printStackTrace();
    }
}

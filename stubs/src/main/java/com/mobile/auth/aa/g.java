/*
 * Stand-in for the phone-number auth SDK (com.mobile.auth, not served): only what the five files
 * in com/mobile/auth/z of the app use.
 */
package com.mobile.auth.aa;

/**
 * A response type of the auth requests (named by the SDK's obfuscation).
 */
public class g {
}

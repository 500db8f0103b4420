/*
 * Stand-in for the phone-number auth SDK (com.mobile.auth, not served): only what the five files
 * in com/mobile/auth/z of the app use.
 */
package com.mobile.auth.al;

/**
 * Thread an auth request runs on.
 */
public enum c {
    THREAD
}

/*
 * Stand-in for the phone-number auth SDK (com.mobile.auth, not served): only what the five files
 * in com/mobile/auth/z of the app use.
 */
package com.mobile.auth.al;

/**
 * Cache strategy of an auth request.
 */
public enum b {
    USE_PREV
}

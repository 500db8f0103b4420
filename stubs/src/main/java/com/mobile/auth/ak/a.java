/*
 * Stand-in for the phone-number auth SDK (com.mobile.auth, not served): only what the five files
 * in com/mobile/auth/z of the app use.
 */
package com.mobile.auth.ak;

/**
 * Listener of an auth request's result of type T.
 */
public interface a<T> {
}

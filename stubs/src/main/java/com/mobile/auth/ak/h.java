/*
 * Stand-in for the phone-number auth SDK (com.mobile.auth, not served): only what the five files
 * in com/mobile/auth/z of the app use.
 */
package com.mobile.auth.ak;

/**
 * Request parameters of an auth request whose result is of type T.
 */
public interface h<T> {
}

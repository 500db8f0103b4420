/*
 * Stand-in for the phone-number auth SDK (com.mobile.auth, not served): only what the five files
 * in com/mobile/auth/z of the app use.
 */
package com.mobile.auth.t;

import com.mobile.auth.ak.h;

/**
 * Request parameters of the auth request answered with com.mobile.auth.aa.f.
 */
public class f implements h<com.mobile.auth.aa.f> {
}

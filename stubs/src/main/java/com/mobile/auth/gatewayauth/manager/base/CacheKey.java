/*
 * Stand-in for the phone-number auth SDK (com.mobile.auth, not served): only what the five files
 * in com/mobile/auth/z of the app use.
 */
package com.mobile.auth.gatewayauth.manager.base;

/**
 * Key of a cached auth result.
 */
public class CacheKey {
}

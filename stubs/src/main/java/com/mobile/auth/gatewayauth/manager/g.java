/*
 * Stand-in for the phone-number auth SDK (com.mobile.auth, not served): only what the five files
 * in com/mobile/auth/z of the app use.
 */
package com.mobile.auth.gatewayauth.manager;

/**
 * The SDK's cache of auth results.
 */
public class g {
}

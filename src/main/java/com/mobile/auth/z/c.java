/*
 * Request type for com.mobile.auth.aa.e where the caller picks both strategies and the timeout,
 * and only THREAD is fixed. a() joins prefix and suffix, e.g. "ab" and "/x" give "ab/x"; a null
 * part appears as the text "null".
 */
package com.mobile.auth.z;

import com.mobile.auth.ak.h;

    public class c extends com.mobile.auth.ak.c<com.mobile.auth.aa.e> {
        private String a_4;
        private String b;

        public c(String prefix, String suffix,
                            com.mobile.auth.ak.a<com.mobile.auth.aa.e> listener,
                            h<com.mobile.auth.aa.e> requestParam,
                            com.mobile.auth.al.b cacheStrategy,
                            com.mobile.auth.al.a netWorkStrategy,
                            long timeout) {
            super(listener, requestParam, com.mobile.auth.al.c.THREAD,
                    cacheStrategy, netWorkStrategy, timeout, com.mobile.auth.aa.e.class);
            this.a_4 = prefix;
            this.b = suffix;
        }

        @Override
        protected String a() {
            try {
                return a_4 + b;
            } catch (Throwable e) {
                com.mobile.auth.gatewayauth.a.a(e);
            }
            return null;
        }
    }

// Stand-in for Umeng social share (com.umeng.umsdk:share-core): share options. The service is not rebuilt, so the option is only kept.
package com.umeng.socialize;

public class UMShareConfig {
    private boolean needAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
        return this;
    }
}

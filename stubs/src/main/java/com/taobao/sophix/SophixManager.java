// Stand-in for Sophix hot patching (com.aliyun.ams:alicloud-android-hotfix): there is no patch
// service here, so asking for a new patch finds none and changes nothing.
package com.taobao.sophix;

public class SophixManager {
    private static final SophixManager INSTANCE = new SophixManager();

    private SophixManager() {
    }

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public void queryAndLoadNewPatch() {
    }
}

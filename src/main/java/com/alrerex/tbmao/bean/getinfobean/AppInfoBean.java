/*
 * Holds one release record as three Strings with plain accessors and no logic.
 */
package com.alrerex.tbmao.bean.getinfobean;

/**
 * Latest app release: version, change notes and the APK download URL.
 */
public class AppInfoBean {

    /**
     * versionNo is text, so deciding whether it is newer than the running app is left to the code
     * that reads it.
     */
    private String versionNo;
    private String versionContent;
    private String appDownloadPath;

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getVersionContent() {
        return versionContent;
    }

    public void setVersionContent(String versionContent) {
        this.versionContent = versionContent;
    }

    public String getAppDownloadPath() {
        return appDownloadPath;
    }

    public void setAppDownloadPath(String appDownloadPath) {
        this.appDownloadPath = appDownloadPath;
    }
}

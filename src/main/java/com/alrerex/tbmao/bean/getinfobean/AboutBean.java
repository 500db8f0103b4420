/*
 * Carries the about-us values as four independent Strings with plain accessors. Nothing parses or
 * checks them, so lastAppVersion is only text, and comparing it with the installed version is left
 * to the caller.
 */
package com.alrerex.tbmao.bean.getinfobean;

/**
 * About-us info: latest app version and the contact WeChat, email and phone.
 */
public class AboutBean {

    private String lastAppVersion;
    private String wechat;
    private String email;
    private String tel;

    public String getLastAppVersion() {
        return lastAppVersion;
    }

    public void setLastAppVersion(String lastAppVersion) {
        this.lastAppVersion = lastAppVersion;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}

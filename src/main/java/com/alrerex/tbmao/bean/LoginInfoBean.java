/*
 * Holds one account's identity, login keys, profile text, region and social counters as plain
 * fields, each read and written only through its own getter and setter with no checks or derived
 * values. It can go through Java serialization because every field is an int or a String. No
 * serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it, and copies serialized before that no longer read back.
 */
package com.alrerex.tbmao.bean;

import java.io.Serializable;

/**
 * A user account and profile (login, userInfo, viewUser, accountSecurity); kept by UserController.
 */
public class LoginInfoBean implements Serializable {

    /**
     * Int fields such as uid default to 0 when never set and String fields default to null, so a 0
     * here cannot be told apart from a value that was never given.
     */
    private int uid;
    private String token;
    private String mobile;
    private String nickName;
    private String photo;
    private String firstLogin;
    private String password;
    private String uniqueKey;
    private String qqKey;
    private String weiboKey;
    private String sex;
    private String signature;
    private String background;
    private String userType;
    private String domain;
    private String province;
    private String city;
    private String district;
    /**
     * pCode, cCode and dCode are numeric codes kept beside the province, city and district names,
     * but nothing links the two; setting a name leaves its code unchanged, and setting a code
     * leaves its name unchanged.
     */
    private int pCode;
    private int cCode;
    private int dCode;
    private int fansNum;
    private int likeNum;
    private int isLike;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(String firstLogin) {
        this.firstLogin = firstLogin;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    public String getQqKey() {
        return qqKey;
    }

    public void setQqKey(String qqKey) {
        this.qqKey = qqKey;
    }

    public String getWeiboKey() {
        return weiboKey;
    }

    public void setWeiboKey(String weiboKey) {
        this.weiboKey = weiboKey;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    /**
     * These accessors keep the lowercase letter after get and set (getpCode, setpCode), which is
     * what the JavaBeans naming rules give for a property called pCode; renaming them to getPCode
     * would make that property PCode instead.
     */
    public int getpCode() {
        return pCode;
    }

    public void setpCode(int pCode) {
        this.pCode = pCode;
    }

    public int getcCode() {
        return cCode;
    }

    public void setcCode(int cCode) {
        this.cCode = cCode;
    }

    public int getdCode() {
        return dCode;
    }

    public void setdCode(int dCode) {
        this.dCode = dCode;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getIsLike() {
        return isLike;
    }

    /**
     * isLike is an int, not a boolean, so any integer can be stored here and callers decide what
     * each value means.
     */
    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }
}

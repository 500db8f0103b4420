/*
 * A flat Serializable bean for one score record: strings for identity, contact and places, and
 * ints for marks and status, each with a plain getter and setter.
 */
package com.alrerex.tbmao.bean.getinfobean;

import java.io.Serializable;

/**
 * A user's exam score: candidate name, photo and contact, exam time, full and pass marks, own score, pass status and certificate address.
 */
public class QueryCJBean implements Serializable {

    /**
     * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing
     * or retyping a field changes it, and instances serialized before such a change will not
     * deserialize after it.
     */
    private String name;
    private String idCardPhoto;
    private String mobile;
    private String examTime;
    private int totalScore;
    /**
     * qualifiedSore, totalScore and myScore are stored apart and status is not computed from them.
     * A myScore of 70 against a qualifiedSore of 60 still shows whatever status was set.
     */
    private int qualifiedSore;
    private int myScore;
    private int status;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCardPhoto() {
        return idCardPhoto;
    }

    public void setIdCardPhoto(String idCardPhoto) {
        this.idCardPhoto = idCardPhoto;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getExamTime() {
        return examTime;
    }

    public void setExamTime(String examTime) {
        this.examTime = examTime;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public int getQualifiedSore() {
        return qualifiedSore;
    }

    public void setQualifiedSore(int qualifiedSore) {
        this.qualifiedSore = qualifiedSore;
    }

    public int getMyScore() {
        return myScore;
    }

    public void setMyScore(int myScore) {
        this.myScore = myScore;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}

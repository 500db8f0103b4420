/*
 * Plain value holder with no logic: each getter returns what its setter stored. The two ints, id
 * and readNum, read 0 until set, while the three String fields read null, so code showing a row
 * must cope with a missing title, cover or teacher name.
 */
package com.alrerex.tbmao.bean.getinfobean;

/**
 * One course of the home page top-10 list: id, title, cover, teacher name and number of learners.
 */
public class Top10CrouseBean {

    private int id;
    private String title;
    private String coverImg;
    private String expertName;
    private int readNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getExpertName() {
        return expertName;
    }

    public void setExpertName(String expertName) {
        this.expertName = expertName;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }
}

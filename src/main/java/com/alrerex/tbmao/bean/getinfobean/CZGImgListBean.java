package com.alrerex.tbmao.bean.getinfobean;

/**
 * One course note entry; name holds the note image URL.
 */
public class CZGImgListBean {

    /**
     * Stays null when the entry carries no name, and then there is no URL to load.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

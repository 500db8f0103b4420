/*
 * A flat two-field bean in which both id and examTime are strings, so an id is compared as text
 * rather than as a number.
 */
package com.alrerex.tbmao.bean.getinfobean;

/**
 * One selectable exam time for registration.
 */
public class KaoShiTimeListBean {

    private String id;
    private String examTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExamTime() {
        return examTime;
    }

    public void setExamTime(String examTime) {
        this.examTime = examTime;
    }
}

/*
 * Plain value holder with no logic of its own: each getter returns what the matching setter
 * stored, and every field is null until set. All five fields are kept as text, price and
 * remainingTime included, so any sum, comparison or countdown on them needs parsing first, and a
 * text that is not a number has to be handled there.
 */
package com.alrerex.tbmao.bean.getinfobean;

/**
 * The order made by an exam registration: exam name, note, order number, price and remaining pay time (seconds).
 */
public class SignBean {

    private String examName;
    private String note;
    private String orderNo;
    private String price;
    private String remainingTime;

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(String remainingTime) {
        this.remainingTime = remainingTime;
    }
}

/*
 * A flat bean for one order, in which each field is a private value with a plain getter and setter
 * and no logic.
 */
package com.alrerex.tbmao.bean.getinfobean;

/**
 * One order's details: what was bought, status, price, order number, times and the seconds left to pay.
 */
public class OrderDetailBean {

    /**
     * targetType and status are strings, so codes must be compared as text, e.g.
     * "1".equals(status), not status == 1.
     */
    private String targetType;
    private String status;
    private String title;
    private String coverImg;
    /**
     * price is kept as a double and is not rounded or formatted anywhere here.
     */
    private double price;
    private String orderNo;
    private String createTime;
    private String payTime;
    /**
     * remainingTime is a plain stored value; the bean does not count it down, so a caller must
     * track elapsed time itself.
     */
    private int remainingTime;

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public int getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(int remainingTime) {
        this.remainingTime = remainingTime;
    }
}

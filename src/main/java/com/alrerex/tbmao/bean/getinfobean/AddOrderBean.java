package com.alrerex.tbmao.bean.getinfobean;

/**
 * A newly created order: its number and the product title sent to the payment.
 */
public class AddOrderBean {

    /**
     * orderNo is text, so leading zeros in the order number survive.
     */
    private String orderNo;
    private String title;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

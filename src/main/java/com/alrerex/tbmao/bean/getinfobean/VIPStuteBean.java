package com.alrerex.tbmao.bean.getinfobean;

/**
 * The user's VIP question-bank status: flag "0" means it is open; "1" and "2" come with the
 * purchase details the buy screens show (price, note, order number, SYTime seconds left, title,
 * cover image).
 */
public class VIPStuteBean {

    /**
     * flag is a String, so compare it with equals, not ==. It is null when the response leaves it
     * out.
     */
    private String flag;
    private String price;
    private String note;
    private String orderNo;
    /**
     * Seconds left as a String. Parse it before counting down. Its getter and setter keep the
     * capitalised name.
     */
    private String SYTime;
    private String title;
    private String coverImg;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getSYTime() {
        return SYTime;
    }

    public void setSYTime(String SYTime) {
        this.SYTime = SYTime;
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
}

/*
 * A flat bean for one feedback row: three strings and one int, each moved only by a plain getter
 * and setter.
 */
package com.alrerex.tbmao.bean.getinfobean;

/**
 * One piece of the user's feedback: its content and time, status (3 replied) and the reply (remark, updateTime).
 */
public class MyFeedBackListBean {

    private String content;
    private String createTime;
    /**
     * An unset status reads as 0, and remark and updateTime stay null until set, so code that
     * shows a reply must cope with both being absent.
     */
    private int status;
    private String remark;
    private String updateTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}

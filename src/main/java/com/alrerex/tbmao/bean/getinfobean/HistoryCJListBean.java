/*
 * A flat bean for a single result row, unlike the list wrappers beside it: four private fields
 * with a getter and setter each, and no computation.
 */
package com.alrerex.tbmao.bean.getinfobean;

/**
 * One past exam result: score, pass status, date and time taken.
 */
public class HistoryCJListBean {

    private int score;
    /**
     * status is a bare int and the bean gives its values no meaning; an unset status reads as 0,
     * just like an unset score.
     */
    private int status;
    private String createTime;
    private int lengthOfTimeMine;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getLengthOfTimeMine() {
        return lengthOfTimeMine;
    }

    public void setLengthOfTimeMine(int lengthOfTimeMine) {
        this.lengthOfTimeMine = lengthOfTimeMine;
    }
}

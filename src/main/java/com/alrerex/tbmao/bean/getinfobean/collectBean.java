/*
 * Plain holder of four int counters, each 0 until set, with getters returning what the setters
 * stored. Nothing here ties them together: totalNum is not computed from the other three, and no
 * counter is checked for being negative.
 */
package com.alrerex.tbmao.bean.getinfobean;

/**
 * The user's question-bank counts: right, wrong, unanswered and total questions.
 */
public class collectBean {

    private int errorNum;
    private int rightNum;
    private int noAnswerNum;
    private int totalNum;

    public int getErrorNum() {
        return errorNum;
    }

    public void setErrorNum(int errorNum) {
        this.errorNum = errorNum;
    }

    public int getRightNum() {
        return rightNum;
    }

    public void setRightNum(int rightNum) {
        this.rightNum = rightNum;
    }

    public int getNoAnswerNum() {
        return noAnswerNum;
    }

    public void setNoAnswerNum(int noAnswerNum) {
        this.noAnswerNum = noAnswerNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}

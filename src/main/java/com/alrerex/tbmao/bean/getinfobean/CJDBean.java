/*
 * Holds four int totals for the transcript with plain accessors. Nothing computes or cross-checks
 * them, so qualifiedNum is not held at or below textNum.
 */
package com.alrerex.tbmao.bean.getinfobean;

/**
 * Transcript summary: best score, passes, exam count and unanswered questions.
 */
public class CJDBean {

    /**
     * Every field defaults to 0 when never set, so a score or count of 0 can also mean a missing
     * value.
     */
    private int highestScore;
    private int qualifiedNum;
    private int textNum;
    private int noAnswerQuestionNum;

    public int getHighestScore() {
        return highestScore;
    }

    public void setHighestScore(int highestScore) {
        this.highestScore = highestScore;
    }

    public int getQualifiedNum() {
        return qualifiedNum;
    }

    public void setQualifiedNum(int qualifiedNum) {
        this.qualifiedNum = qualifiedNum;
    }

    public int getTextNum() {
        return textNum;
    }

    public void setTextNum(int textNum) {
        this.textNum = textNum;
    }

    public int getNoAnswerQuestionNum() {
        return noAnswerQuestionNum;
    }

    public void setNoAnswerQuestionNum(int noAnswerQuestionNum) {
        this.noAnswerQuestionNum = noAnswerQuestionNum;
    }
}

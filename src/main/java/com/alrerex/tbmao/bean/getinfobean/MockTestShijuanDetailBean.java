/*
 * A flat bean with one private field per paper attribute and a plain getter and setter for each,
 * keeping no relation between fields.
 */
package com.alrerex.tbmao.bean.getinfobean;

/**
 * One mock-exam paper: title, time allowed, question count, pass and full marks, rules and exam type.
 */
public class MockTestShijuanDetailBean {

    private int id;
    private String title;
    /**
     * type is a String, so it is matched as text rather than as a number.
     */
    private String type;
    private int lengthOfTime;
    private int questionNum;
    /**
     * qualifiedSore and totalScore are independent ints. Nothing here checks that the pass mark is
     * at most the full mark, as in 60 of 100, so that must hold in whatever fills the bean.
     */
    private int qualifiedSore;
    private int totalScore;
    /**
     * examRule and scoringRule are stored as given and stay null if never set.
     */
    private String examRule;
    private String scoringRule;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getLengthOfTime() {
        return lengthOfTime;
    }

    public void setLengthOfTime(int lengthOfTime) {
        this.lengthOfTime = lengthOfTime;
    }

    public int getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(int questionNum) {
        this.questionNum = questionNum;
    }

    public int getQualifiedSore() {
        return qualifiedSore;
    }

    public void setQualifiedSore(int qualifiedSore) {
        this.qualifiedSore = qualifiedSore;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public String getExamRule() {
        return examRule;
    }

    public void setExamRule(String examRule) {
        this.examRule = examRule;
    }

    public String getScoringRule() {
        return scoringRule;
    }

    public void setScoringRule(String scoringRule) {
        this.scoringRule = scoringRule;
    }
}

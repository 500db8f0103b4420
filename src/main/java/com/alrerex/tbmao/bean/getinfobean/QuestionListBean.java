package com.alrerex.tbmao.bean.getinfobean;

import java.io.Serializable;
import java.util.List;

/**
 * One question of the question bank: its text, type (1 single choice, 2 multiple choice,
 * 3 true/false), options, right answer and analysis, plus the user's answer and right/wrong state
 * (duicuoStute 1 right, 2 wrong) set while practising.
 */
public class QuestionListBean implements Serializable {

    private int id;
    private String text;
    private int type;
    /**
     * Every element must stay Serializable, as OptionListBean is, for the whole question to
     * serialize. A non-serializable element fails with NotSerializableException.
     */
    private List<OptionListBean> optionList;
    private String rightOptionNo;
    /**
     * Null until the user answers.
     */
    private String userOptionNo;
    private String analysis;
    /**
     * 0, the int default, until an answer has been judged. 1 and 2 only appear once it is set.
     */
    private int duicuoStute;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<OptionListBean> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<OptionListBean> optionList) {
        this.optionList = optionList;
    }

    public String getRightOptionNo() {
        return rightOptionNo;
    }

    public void setRightOptionNo(String rightOptionNo) {
        this.rightOptionNo = rightOptionNo;
    }

    public String getUserOptionNo() {
        return userOptionNo;
    }

    public void setUserOptionNo(String userOptionNo) {
        this.userOptionNo = userOptionNo;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public int getDuicuoStute() {
        return duicuoStute;
    }

    public void setDuicuoStute(int duicuoStute) {
        this.duicuoStute = duicuoStute;
    }

    /**
     * One option of a question: its number (e.g. "A"), its text, and whether the user ticked it
     * (multiple choice).
     */
    public static class OptionListBean implements Serializable {

        private String optionNo;
        private String text;
        /**
         * false by default, so a newly created option starts unticked.
         */
        private boolean check;

        public String getOptionNo() {
            return optionNo;
        }

        public void setOptionNo(String optionNo) {
            this.optionNo = optionNo;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}

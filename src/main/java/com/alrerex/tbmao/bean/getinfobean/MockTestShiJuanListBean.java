/*
 * Wraps a list of paper rows in a nested static bean; each row stores an id, a title and three
 * separate question counts through plain getters and setters.
 */
package com.alrerex.tbmao.bean.getinfobean;

import java.util.List;

/**
 * One page of mock-exam papers.
 */
public class MockTestShiJuanListBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One paper: id, title and its numbers of single-choice, multi-choice and true/false questions.
     */
    public static class RecordsBean {

        private int id;
        private String title;
        /**
         * The three counts are kept apart and the bean stores no total. A caller that wants one
         * sums them: radioB 20, checkB 10 and judgeB 10 give 40.
         */
        private int radioB;
        private int checkB;
        private int judgeB;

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

        public int getRadioB() {
            return radioB;
        }

        public void setRadioB(int radioB) {
            this.radioB = radioB;
        }

        public int getCheckB() {
            return checkB;
        }

        public void setCheckB(int checkB) {
            this.checkB = checkB;
        }

        public int getJudgeB() {
            return judgeB;
        }

        public void setJudgeB(int judgeB) {
            this.judgeB = judgeB;
        }
    }
}

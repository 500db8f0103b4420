/*
 * Wraps one page of lessons as a records list of nested RecordsBean items. No paging numbers are
 * kept here, so only the caller that asked for the page knows its position.
 */
package com.alrerex.tbmao.bean.getinfobean;

import java.util.List;

/**
 * A page of a course's lessons (catalog).
 */
public class ClassJieListBean {

    /**
     * records is null until set, and the setter stores the caller's list itself, not a copy.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One lesson: id, title, total length and the length the user watched.
     */
    public static class RecordsBean {

        private int id;
        private String title;
        private int lengthOfTime;
        private int lengthOfTimeMine;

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

        public int getLengthOfTime() {
            return lengthOfTime;
        }

        public void setLengthOfTime(int lengthOfTime) {
            this.lengthOfTime = lengthOfTime;
        }

        /**
         * lengthOfTimeMine is not bounded by lengthOfTime here. Showing 120 of 600 as 20 percent
         * works, but the same division must guard against a zero total.
         */
        public int getLengthOfTimeMine() {
            return lengthOfTimeMine;
        }

        public void setLengthOfTimeMine(int lengthOfTimeMine) {
            this.lengthOfTimeMine = lengthOfTimeMine;
        }
    }
}

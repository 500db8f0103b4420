/*
 * Wraps one page of courses as a records list of nested RecordsBean items, each a flat holder with
 * plain accessors and no logic.
 */
package com.alrerex.tbmao.bean.getinfobean;

import java.util.List;

/**
 * A page of courses (course lists, search results, collections).
 */
public class CourseListBean {

    /**
     * records is null until set, and the setter keeps the caller's list reference, so edits to
     * that list show through getRecords.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One course; check is the local selection flag in manage mode.
     */
    public static class RecordsBean {

        private int id;
        private String title;
        private String coverImg;
        private String expertName;
        private int readNum;
        /**
         * check starts false on every new instance and changes only through setCheck. Because it
         * lives on the item, replacing records with a page of new RecordsBean objects clears every
         * selection.
         */
        private boolean check;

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

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public String getExpertName() {
            return expertName;
        }

        public void setExpertName(String expertName) {
            this.expertName = expertName;
        }

        public int getReadNum() {
            return readNum;
        }

        public void setReadNum(int readNum) {
            this.readNum = readNum;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}

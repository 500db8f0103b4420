/*
 * Wraps a list of learning-record rows in a nested static bean; each row holds ids, counts,
 * durations, a time string and a boolean flag. Every member is a plain getter or setter with no
 * checks. Unset ints read as 0, strings and the list read as null, and the flag reads as false.
 */
package com.alrerex.tbmao.bean.getinfobean;

import java.util.List;

/**
 * A page of the user's learning records.
 */
public class LearnRecordListBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One watched course or micro-class; check is the local selection flag.
     */
    public static class RecordsBean {

        /**
         * id, courseId and classId are three separate ints that are never tied together here, and
         * each reads 0 when not set.
         */
        private int id;
        private int courseId;
        private int classId;
        private String title;
        private String coverImg;
        private int number;
        private int classNum;
        /**
         * Both durations are stored independently, and nothing keeps lengthOfTimeMine at or below
         * lengthOfTime. A caller dividing one by the other, say 300 by 1200 for 0.25, must also
         * guard against a zero lengthOfTime.
         */
        private int lengthOfTime;
        private int lengthOfTimeMine;
        private int showType;
        private String updateTime;
        /**
         * check starts false on every new row. Its getter is isCheck, not getCheck, following the
         * JavaBeans form for a boolean.
         */
        private boolean check;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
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

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getClassNum() {
            return classNum;
        }

        public void setClassNum(int classNum) {
            this.classNum = classNum;
        }

        public int getLengthOfTime() {
            return lengthOfTime;
        }

        public void setLengthOfTime(int lengthOfTime) {
            this.lengthOfTime = lengthOfTime;
        }

        public int getLengthOfTimeMine() {
            return lengthOfTimeMine;
        }

        public void setLengthOfTimeMine(int lengthOfTimeMine) {
            this.lengthOfTimeMine = lengthOfTimeMine;
        }

        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}

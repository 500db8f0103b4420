/*
 * Wraps a list of message rows in a nested static bean made of three strings and two ints, each
 * with a plain getter and setter; getRecords returns the stored list itself.
 */
package com.alrerex.tbmao.bean.getinfobean;

import java.util.List;

/**
 * One page of the messages of one type.
 */
public class MessageInfoListBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One message: title, content, time and the target it opens (targetId, targetType).
     */
    public static class RecordsBean {

        private String title;
        private String content;
        /**
         * createTime is kept as text, so ordering or comparing times needs parsing by the caller.
         */
        private String createTime;
        /**
         * targetId and targetType are ints, so a row with neither set reads 0 for both and cannot
         * be told apart here from one set to 0.
         */
        private int targetId;
        private int targetType;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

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

        public int getTargetId() {
            return targetId;
        }

        public void setTargetId(int targetId) {
            this.targetId = targetId;
        }

        public int getTargetType() {
            return targetType;
        }

        public void setTargetType(int targetType) {
            this.targetType = targetType;
        }
    }
}

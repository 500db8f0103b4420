/*
 * Holds one list of per-type summary rows in a nested static bean. Each row carries a numeric type
 * id next to its name, with plain getter and setter pairs and no logic.
 */
package com.alrerex.tbmao.bean.getinfobean;

import java.util.List;

/**
 * The user's message types (system, exam notices, ...) with their latest message and unread count.
 */
public class MessageListBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One message type: its id and name, latest title and time, unread count.
     */
    public static class RecordsBean {

        /**
         * typeId and typeName are set independently, so nothing here keeps a name matched to its
         * id.
         */
        private int typeId;
        private String typeName;
        private String title;
        private String createTime;
        /**
         * notReadNum is a stored int, not counted from any message list, so it changes only
         * through setNotReadNum; an unset count reads as 0.
         */
        private int notReadNum;

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getNotReadNum() {
            return notReadNum;
        }

        public void setNotReadNum(int notReadNum) {
            this.notReadNum = notReadNum;
        }
    }
}

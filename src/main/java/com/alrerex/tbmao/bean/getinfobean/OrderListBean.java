/*
 * Wraps a list of order rows in a nested static bean. Each row is a plain set of fields with
 * getters and setters and no logic.
 */
package com.alrerex.tbmao.bean.getinfobean;

import java.util.List;

/**
 * One page of the user's orders.
 */
public class OrderListBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One order row: id, what was bought (targetType 1 course, 2 exam, 3 question bank), status (1 unpaid, 2 paid, 3 cancelled), title, cover, price and time.
     */
    public static class RecordsBean {

        private int id;
        /**
         * targetType and status hold their codes as strings, so a row is tested with
         * "2".equals(status). An int comparison such as status == 2 would not compile.
         */
        private String targetType;
        private String status;
        private String title;
        private String coverImg;
        /**
         * price is a double and id is an int. Both read 0 when unset, so a zero price does not by
         * itself show that the value was supplied.
         */
        private double price;
        private String createTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTargetType() {
            return targetType;
        }

        public void setTargetType(String targetType) {
            this.targetType = targetType;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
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

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}

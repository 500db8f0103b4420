/*
 * Pairs a list field with a nested static row bean of three strings, all read and written only
 * through plain getters and setters.
 */
package com.alrerex.tbmao.bean.getinfobean;

import java.util.List;

/**
 * Banner images of one page location.
 */
public class ImgListBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One banner image with its click type and target URL.
     */
    public static class RecordsBean {

        private String img;
        /**
         * type is a String, so any value it is checked against must be compared as text, not as a
         * number.
         */
        private String type;
        private String targetUrl;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }
    }
}

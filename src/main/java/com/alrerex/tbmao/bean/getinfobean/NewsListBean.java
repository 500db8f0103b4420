/*
 * Wraps a list of article rows in a nested static bean. Each row is a set of private fields with
 * plain getters and setters, and no row computes anything from its counts. The same list object
 * passes in through setRecords and out through getRecords.
 */
package com.alrerex.tbmao.bean.getinfobean;

import java.util.List;

/**
 * One page of news articles (the news list, search results and the user's stored news).
 */
public class NewsListBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One article row: id, title, description, cover, counts, showType (1 picture, 2 video, 3 text only) and the local check flag of the collection edit mode.
     */
    public static class RecordsBean {

        private int id;
        private String title;
        private String description;
        private String coverImg;
        /**
         * showType is a bare int. The bean does not check it against the three listed values, so
         * any other number, or 0 when unset, passes through unchanged.
         */
        private int showType;
        /**
         * The four counters are separate ints and none is derived from another, so updating one
         * after a user action means calling its own setter.
         */
        private int readNum;
        private int likeNum;
        private int commentNum;
        private int shareNum;
        /**
         * check starts false on every new row and changes only through setCheck; the bean keeps no
         * count of checked rows.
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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        public int getReadNum() {
            return readNum;
        }

        public void setReadNum(int readNum) {
            this.readNum = readNum;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public int getShareNum() {
            return shareNum;
        }

        public void setShareNum(int shareNum) {
            this.shareNum = shareNum;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}

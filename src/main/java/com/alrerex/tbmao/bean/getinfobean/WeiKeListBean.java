/*
 * A page wrapper holding a list of RecordsBean rows and no paging fields of its own. records stays
 * null until set, so code that walks the page must handle a null list as well as an empty one.
 * Each row is a plain holder whose getters return what their setters stored.
 */
package com.alrerex.tbmao.bean.getinfobean;

import java.util.List;

/**
 * One page of micro-lessons (the micro-lesson list, search results and the user's stored micro-lessons).
 */
public class WeiKeListBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One micro-lesson row: id, title, cover, video, counts, showType (2 video, 1 picture without play badge) and the local check flag of the collection edit mode.
     */
    public static class RecordsBean {

        /**
         * id is an int, so a row whose id was never set reads 0.
         */
        private int id;
        private String title;
        private String coverImg;
        /**
         * video is kept apart from coverImg, so a row can carry both the cover image text and the
         * video text at once.
         */
        private String video;
        /**
         * showType is an int that reads 0 until set, which is neither of the two kinds named for
         * this row.
         */
        private int showType;
        /**
         * readNum, commentNum, likeNum and shareNum are plain counters with no bounds checks; each
         * reads 0 until set.
         */
        private int readNum;
        private int commentNum;
        private int likeNum;
        private int shareNum;
        /**
         * check defaults to false, so each new row starts unticked until setCheck(true) is called.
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

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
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

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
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

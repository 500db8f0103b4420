/*
 * Models a page of comments as a records list, where each comment carries its author, text, like
 * state and its own list of replies. The nesting is two levels deep: CommentListBean holds
 * RecordsBean items, and each RecordsBean holds ReplayListBean items. All three are static nested
 * classes with plain accessors and no logic.
 */
package com.alrerex.tbmao.bean.getinfobean;

import java.util.List;

/**
 * A page of comments, each with its replies.
 */
public class CommentListBean {

    /**
     * records is null until set, and the setter keeps the given list reference rather than copying
     * it.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One comment; showReplay is the local expanded-replies flag.
     */
    public static class RecordsBean {

        private int id;
        private int uid;
        private String nickName;
        private String photo;
        private String content;
        private String createTime;
        /**
         * likeNum and isLike are separate ints, and each setter leaves the other field as it was,
         * so a like toggle has to update both.
         */
        private int likeNum;
        private int isLike;
        /**
         * showReplay starts false on each new instance and changes only through setShowReplay, so
         * every comment begins with it off.
         */
        private boolean showReplay;
        /**
         * replayList is null, not empty, for a comment whose replies were never set, so code that
         * counts or shows replies must check for null first.
         */
        private List<ReplayListBean> replayList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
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

        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public boolean isShowReplay() {
            return showReplay;
        }

        public void setShowReplay(boolean showReplay) {
            this.showReplay = showReplay;
        }

        public List<ReplayListBean> getReplayList() {
            return replayList;
        }

        public void setReplayList(List<ReplayListBean> replayList) {
            this.replayList = replayList;
        }

        /**
         * One reply: who wrote it (nickName), to whom (nickName1) and what.
         */
        public static class ReplayListBean {

            private int id;
            /**
             * replayId and replayRootId are stored as given; nothing here checks that they name an
             * existing comment or reply.
             */
            private int replayId;
            private int replayRootId;
            private String nickName;
            /**
             * nickName and nickName1 both default to null when unset. Text built from them, such
             * as nickName + " : " + nickName1, would then show the word null in place of a missing
             * name.
             */
            private String nickName1;
            private String content;
            private String createTime;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getReplayId() {
                return replayId;
            }

            public void setReplayId(int replayId) {
                this.replayId = replayId;
            }

            public int getReplayRootId() {
                return replayRootId;
            }

            public void setReplayRootId(int replayRootId) {
                this.replayRootId = replayRootId;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getNickName1() {
                return nickName1;
            }

            public void setNickName1(String nickName1) {
                this.nickName1 = nickName1;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            /**
             * createTime is text, so sorting replies by it compares characters, not times, unless
             * the caller parses it first.
             */
            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}

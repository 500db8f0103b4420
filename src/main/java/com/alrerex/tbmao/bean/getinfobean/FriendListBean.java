/*
 * Holds a list of user rows in a nested static bean. Each row is a plain set of private fields
 * with one getter and one setter apiece and no other logic. Nothing is validated or derived, so
 * unset numbers read as 0, and unset strings and the list read as null.
 */
package com.alrerex.tbmao.bean.getinfobean;

import java.util.List;

/**
 * A page of followed users or fans.
 */
public class FriendListBean {

    /**
     * getRecords returns this same list object, not a copy, so adding to or clearing the returned
     * list changes this bean.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One user in the list (uidB) with follow state and fan count.
     */
    public static class RecordsBean {

        private int uidB;
        private String nickName;
        private String photo;
        private String signature;
        private int fansNum;
        /**
         * isFans and isLike are ints, not booleans, so callers test them against numbers; a
         * missing value reads as 0.
         */
        private int isFans;
        private int isLike;

        public int getUidB() {
            return uidB;
        }

        public void setUidB(int uidB) {
            this.uidB = uidB;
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

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public int getFansNum() {
            return fansNum;
        }

        public void setFansNum(int fansNum) {
            this.fansNum = fansNum;
        }

        public int getIsFans() {
            return isFans;
        }

        public void setIsFans(int isFans) {
            this.isFans = isFans;
        }

        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }
    }
}

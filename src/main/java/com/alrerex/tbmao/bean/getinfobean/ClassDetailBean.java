/*
 * Holds one course's display text, media links, counters, per-user state, price and a nested
 * expert list as plain fields, each reached through its own getter and setter with no logic.
 * ZhuanjiaBean is a static nested class, so its instances need no enclosing ClassDetailBean and
 * the zhuanjia list holds them directly.
 */
package com.alrerex.tbmao.bean.getinfobean;

import java.util.List;

/**
 * A course or micro-class with its purchase state, counters, content and experts.
 */
public class ClassDetailBean {

    /**
     * Int fields such as id default to 0 and String fields to null when never set, so a 0 can also
     * mean an absent value.
     */
    private int id;
    private String title;
    private String description;
    private String coverImg;
    private String content;
    /**
     * content and content2 are two separate Strings; the class never joins them or chooses between
     * them.
     */
    private String content2;
    private String createTime;
    private String video;
    /**
     * showType, level and the is* int fields have no allowed range here; any integer can be
     * stored, and callers decide what each value means.
     */
    private int showType;
    /**
     * lengthOfTime and remainingTime are whole numbers with no unit fixed by this class, so both
     * must be read in the unit the assigner used.
     */
    private int lengthOfTime;
    private String expertName;
    private String expertPhoto;
    private String expertDescription;
    private int readNum;
    private int commentNum;
    private int storeNum;
    private int likeNum;
    private int isStore;
    private int isLike;
    private int isBuy;
    /**
     * isFree is a String, while isBuy, isLike and isStore are ints, so checks on isFree have to
     * compare text, not numbers.
     */
    private String isFree;
    private int level;
    /**
     * price is a double, so decimal amounts are binary approximations; for example, 0.1 plus 0.2
     * gives 0.30000000000000004, so rounding and formatting are left to the caller.
     */
    private double price;
    /**
     * orderNo is kept beside isBuy with no link between them; setting one does not change the
     * other.
     */
    private String orderNo;
    private int remainingTime;
    /**
     * zhuanjia is null, not an empty list, until it is set. setZhuanjia keeps the caller's list
     * reference rather than a copy, so later changes to that list show through getZhuanjia.
     */
    private List<ZhuanjiaBean> zhuanjia;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent2() {
        return content2;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public int getLengthOfTime() {
        return lengthOfTime;
    }

    public void setLengthOfTime(int lengthOfTime) {
        this.lengthOfTime = lengthOfTime;
    }

    public String getExpertName() {
        return expertName;
    }

    public void setExpertName(String expertName) {
        this.expertName = expertName;
    }

    public String getExpertPhoto() {
        return expertPhoto;
    }

    public void setExpertPhoto(String expertPhoto) {
        this.expertPhoto = expertPhoto;
    }

    public String getExpertDescription() {
        return expertDescription;
    }

    public void setExpertDescription(String expertDescription) {
        this.expertDescription = expertDescription;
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

    public int getStoreNum() {
        return storeNum;
    }

    public void setStoreNum(int storeNum) {
        this.storeNum = storeNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getIsStore() {
        return isStore;
    }

    public void setIsStore(int isStore) {
        this.isStore = isStore;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(int remainingTime) {
        this.remainingTime = remainingTime;
    }

    public List<ZhuanjiaBean> getZhuanjia() {
        return zhuanjia;
    }

    public void setZhuanjia(List<ZhuanjiaBean> zhuanjia) {
        this.zhuanjia = zhuanjia;
    }

    /**
     * One expert of the course: name, photo and description.
     */
    public static class ZhuanjiaBean {

        /**
         * Each expert's three fields are Strings that default to null, and the nested class has no
         * link back to the course that lists it.
         */
        private String name;
        private String photo;
        private String description;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}

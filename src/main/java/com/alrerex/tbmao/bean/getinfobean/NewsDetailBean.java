/*
 * A flat bean for one article, holding text and media fields as strings and counters and flags as
 * ints, each with only a plain getter and setter. Nothing ties the counters to the flags, so
 * changing isLike leaves likeNum untouched unless setLikeNum is called too.
 */
package com.alrerex.tbmao.bean.getinfobean;

/**
 * One news article: its HTML content, video, share link (content2), counts and the user's store and like state.
 */
public class NewsDetailBean {

    private String title;
    private String description;
    /**
     * content and content2 are separate strings; neither is filled from the other, and either
     * stays null if not set.
     */
    private String content;
    private String content2;
    private String coverImg;
    private String video;
    /**
     * showType is an int, so an unset value reads as 0.
     */
    private int showType;
    private String createTime;
    /**
     * The four counters are independent ints with no derived totals; each changes only through its
     * own setter.
     */
    private int readNum;
    private int commentNum;
    private int likeNum;
    private int storeNum;
    /**
     * isLike and isStore are ints rather than booleans and are compared as numbers; both read 0
     * when unset.
     */
    private int isLike;
    private int isStore;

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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public int getStoreNum() {
        return storeNum;
    }

    public void setStoreNum(int storeNum) {
        this.storeNum = storeNum;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getIsStore() {
        return isStore;
    }

    public void setIsStore(int isStore) {
        this.isStore = isStore;
    }
}

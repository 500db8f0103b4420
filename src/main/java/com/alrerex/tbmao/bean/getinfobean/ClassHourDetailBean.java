/*
 * Holds one lesson's ids, text, media links, lengths and expert as plain fields with matching
 * accessors and no logic. courseId and chapterId are only stored ids; nothing here loads or checks
 * the course or chapter they point to.
 */
package com.alrerex.tbmao.bean.getinfobean;

/**
 * One lesson (class hour) of a course: video, content, PDF, progress and expert.
 */
public class ClassHourDetailBean {

    private int id;
    private int courseId;
    private int chapterId;
    /**
     * number is stored as given; the class does not derive it from the lesson's position or check
     * it for gaps or duplicates.
     */
    private int number;
    private String title;
    private String courseName;
    private String content;
    private String video;
    private String data;
    /**
     * lengthOfTime is the lesson's full length and lengthOfTimeMine the part the user watched,
     * both in the assigner's unit. Nothing keeps the watched length at or below the full one, so a
     * progress ratio, such as 300 of 600 giving 0.5, must guard against a zero total and against
     * results above 1.
     */
    private int lengthOfTime;
    private int lengthOfTimeMine;
    private int commentNum;
    private String expertName;
    private String expertPhoto;
    private String expertDescription;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getLengthOfTime() {
        return lengthOfTime;
    }

    public void setLengthOfTime(int lengthOfTime) {
        this.lengthOfTime = lengthOfTime;
    }

    public int getLengthOfTimeMine() {
        return lengthOfTimeMine;
    }

    public void setLengthOfTimeMine(int lengthOfTimeMine) {
        this.lengthOfTimeMine = lengthOfTimeMine;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    /**
     * The expert is stored as three flat Strings rather than a nested object, so each lesson
     * carries its own copy of the name, photo and description.
     */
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
}

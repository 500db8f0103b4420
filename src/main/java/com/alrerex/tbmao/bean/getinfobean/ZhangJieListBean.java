package com.alrerex.tbmao.bean.getinfobean;

/**
 * One chapter: for the question-bank chapter list its courseNum and courseName, for a course catalog its id, chapterTitle and the class hour id (classId) it opens.
 */
public class ZhangJieListBean {

    /**
     * Which fields are filled depends on the list. Chapter-list rows use courseNum and courseName,
     * catalog rows use id, chapterTitle and classId. The rest keep 0 or null.
     */
    private int id;
    private int classId;
    private String chapterTitle;
    private int courseNum;
    private String courseName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public int getCourseNum() {
        return courseNum;
    }

    public void setCourseNum(int courseNum) {
        this.courseNum = courseNum;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
}

/*
 * Contract for a course detail screen: ClassDetailPresenter takes course, user and paging ids and
 * reports to View. courseInfo, classList and backCourse each have a Success callback with a bean
 * and a Fail callback with a message String. The other four requests (proCourse, store,
 * wcourseInfo and wlike) have no View method of their own.
 */
package com.alrerex.tbmao.contract;

import com.base.BaseView;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.ClassDetailBean;
import com.alrerex.tbmao.bean.getinfobean.ClassHourDetailBean;
import com.alrerex.tbmao.bean.getinfobean.ClassJieListBean;

/**
 * 功能描述：课程详情页
 */
public interface ClassDetailContract {
    interface View extends BaseView {
        /*获取课程详情*/
        void courseInfoSuccess(ClassDetailBean classDetailBean);

        void courseInfoFail(String msg);

        /*获取课节列表*/
        void classListSuccess(ClassJieListBean classJieListBean);

        void classListFail(String msg);

        /*获取课时明细*/
        void backCourseSuccess(ClassHourDetailBean classHourDetailBean);

        void backCourseFail(String msg);

    }

    /**
     * classList pages by pageNum and pagesize, and backCourse adds a learnType alongside the
     * course and user ids.
     */
    interface ClassDetailPresenter extends BasePresenter {
        /*获取课程详情*/
        void courseInfo(int courseId, int userId);

        /*发布或下架课程*/
        void proCourse(int userId, int level);

        /*获取课节列表*/
        void classList(int courseId, int userId, int pageNum, int pagesize);

        /*获取课时明细*/
        void backCourse(int courseId, int userId, int learnType);



        /*收藏*/
        void store(int userId, int targetId, int targetType);

        /*获取微课详情*/
        void wcourseInfo(int courseId, int userId);

        /*微课点赞*/
        void wlike(int courseId, int userId);
    }
}

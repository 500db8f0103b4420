/*
 * Contract for a search screen: SearchPresenter runs keyword searches over courses, wcourses and
 * news, plus a hot search request that takes no arguments. View has a Success callback with a bean
 * and a Fail callback with a message String for each of those four requests.
 */
package com.alrerex.tbmao.contract;

import com.base.BaseView;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.CourseListBean;
import com.alrerex.tbmao.bean.getinfobean.HotSearchBean;
import com.alrerex.tbmao.bean.getinfobean.NewsListBean;
import com.alrerex.tbmao.bean.getinfobean.WeiKeListBean;

/**
 * 功能描述：搜索界面
 */
public interface SearchContract {
    interface View extends BaseView {
        /*课程精品*/
        void courseListSuccess(CourseListBean courseListBean);

        void courseListFail(String msg);

        void wcourseListSuccess(WeiKeListBean weiKeListBean);

        void wcourseListFail(String msg);

        void newsListSuccess(NewsListBean newsListBean);

        void newsListFail(String msg);

        /*热搜*/
        void hotSearchListSuccess(HotSearchBean hotSearchBean);

        void hotSearchListFail(String msg);
    }

    interface SearchPresenter extends BasePresenter {
        /**
         * Unlike the other two searches, course search also takes a classId and an order value.
         */
        void courseList(String keywords, int classId, int pageNum, int pagesize, int order);

        void wcourseList(String keywords, int pageNum, int pagesize);

        void newsList(String keywords, int pageNum, int pagesize);

        void hotSearchList();
    }
}

/*
 * Contract for a course fragment: courseList2 and bottomCourseList take the same search, sort and
 * paging arguments. View gives them separate Success callbacks but a shared courseListFail. The
 * wcourse callbacks return a WeiKeListBean or a message String.
 */
package com.alrerex.tbmao.contract;

import com.base.BaseView;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.CourseListBean;
import com.alrerex.tbmao.bean.getinfobean.WeiKeListBean;

public interface StudyClassFragmentContract {
    interface View extends BaseView {
        //课程精品界面
        void courseListSuccess2(CourseListBean courseListBean);

        void courseListFail(String msg);
        //推荐好课界面

        void bottomCourseListSuccess(CourseListBean courseListBean);

        /*微课*/
        void wcourseListSuccess(WeiKeListBean weiKeListBean);

        void wcourseListFail(String msg);
    }

    interface StudyClassFragmentPresenter extends BasePresenter {
        void courseList2(String search, int sortField, int sortType, int pageNo, int pageSize);
        //推荐好课
        void bottomCourseList(String search, int sortField, int sortType, int pageNo, int pageSize);
    }
}

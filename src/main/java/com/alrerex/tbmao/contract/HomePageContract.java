/*
 * Contract for the home page: HomePagePresenter issues course, wcourse, expert and top-ten course
 * requests. View receives each outcome as a Success callback with a bean, or a list for the top
 * ten, or as a Fail callback with a message String. courseList2 and courseList3 take the same
 * search, sort and paging arguments. View has separate Success callbacks for them,
 * courseListSuccess2 and courseListSuccess3, but one shared courseListFail.
 */
package com.alrerex.tbmao.contract;

import com.base.BaseView;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.CourseListBean;
import com.alrerex.tbmao.bean.getinfobean.ExpertDetailBean;
import com.alrerex.tbmao.bean.getinfobean.ExpertListBean;
import com.alrerex.tbmao.bean.getinfobean.Top10CrouseBean;
import com.alrerex.tbmao.bean.getinfobean.WeiKeListBean;

import java.util.List;

public interface HomePageContract {
    interface View extends BaseView {
        void courseListSuccess2(CourseListBean courseListBean);

        void courseListFail(String msg);

        void courseListSuccess3(CourseListBean courseListBean);

        void wcourseListSuccess(WeiKeListBean weiKeListBean);

        void wcourseListFail(String msg);

        void expertListSuccess(ExpertListBean expertListBean);

        void expertListFail(String msg);

        void expertInfoSuccess(ExpertDetailBean expertDetailBean);

        void expertInfoFail(String msg);
        void courseListTOP10Fail(String msg);

        void courseListTOP10Success(List<Top10CrouseBean> top10Crouses);
    }

    interface HomePagePresenter extends BasePresenter {
        void courseList2(String search, int sortField, int sortType, int pageNo, int pageSize);

        void courseList3(String search, int sortField, int sortType, int pageNo, int pageSize);
        /**
         * Takes no search, sort or paging arguments, unlike the other two course requests.
         */
        void courseListTOP10();

        void wcourseList(String keyword, int pageNum, int pagesize);

        void expertList(int pageNum, int pagesize);

        /**
         * Looks up one expert by id.
         */
        void expertInfo(int id);
    }
}

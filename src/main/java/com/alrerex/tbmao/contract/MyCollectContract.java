/*
 * Contract for a user's saved items: MyCollectPresenter fetches paged stored courses, wcourses and
 * news for a user, and calls store for a target id and type. View receives each list as a bean
 * through a Success callback and declares no Fail callbacks.
 */
package com.alrerex.tbmao.contract;

import com.base.BaseView;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.CourseListBean;
import com.alrerex.tbmao.bean.getinfobean.NewsListBean;
import com.alrerex.tbmao.bean.getinfobean.WeiKeListBean;

public interface MyCollectContract {
    interface View extends BaseView {
        void courseStoreListSuccess(CourseListBean courseListBean);

        void wcourseStoreListSuccess(WeiKeListBean weiKeListBean);

        void newsStoreListSuccess(NewsListBean newsListBean);
    }

    interface MyCollectPresenter extends BasePresenter {
        void courseStoreList(int userId, int pageNum, int pageSize);

        void wcourseStoreList(int userId, int pageNum, int pagesize);

        void newsStoreList(int userId, int pageNum, int pagesize);
        /*课程是否收藏和取消收藏*/

        void store(int userId, int targetId, int targetType);
    }
}

/*
 * Loads course lists for a study-class fragment through the same pipeline as the other presenters.
 * A parameter map goes to a RetrofitHelper service call wrapped by RxManager.doSubscribe1 and an
 * RxSubscriber on mContext, and addSubscribe receives the subscription. One method feeds a list
 * through courseListSuccess2. The other chooses between the course and micro-course endpoints by
 * sortField, and each branch reports to a different pair of view callbacks.
 */
package com.alrerex.tbmao.presenter;

import android.content.Context;

import com.alrerex.tbmao.bean.getinfobean.CourseListBean;
import com.alrerex.tbmao.bean.getinfobean.WeiKeListBean;
import com.alrerex.tbmao.contract.StudyClassFragmentContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxPresenter;
import com.alrerex.tbmao.net.RxSubscriber;

import java.util.HashMap;
import java.util.Map;

public class StudyClassFragmentPresenter extends RxPresenter implements StudyClassFragmentContract.StudyClassFragmentPresenter {

    /**
     * Context shared by every RxSubscriber that this presenter creates.
     */
    private Context mContext;
    private StudyClassFragmentContract.View mView;

    public StudyClassFragmentPresenter(Context mContext, StudyClassFragmentContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void courseList2(String search, int sortField, int sortType, int pageNo, int pageSize) {
        // All five arguments are forwarded as given, including a null search, to the same
        // courseList service call that SearchPresenter uses.
        Map<String, Object> map = new HashMap<>();
        map.put("search", search);
        map.put("sortField", sortField);
        map.put("sortType", sortType);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        addSubscribe(
            RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().courseList(map), new RxSubscriber<CourseListBean>(mContext) {
                @Override
                protected void _onError(String message) {
                    mView.courseListFail(message);
                }

                @Override
                protected void _onNext(CourseListBean result) {
                    // Success uses courseListSuccess2, but failure shares courseListFail with the
                    // first branch of bottomCourseList, so a failure message alone does not tell
                    // the view which request failed.
                    mView.courseListSuccess2(result);
                }
            })
        );
    }

    /**
     * Dispatches on sortField. A value such as 1 sends all five keys to courseList, and success
     * reaches bottomCourseListSuccess. A value of exactly 4 sends only search, pageNo and pageSize
     * to wcourseList.
     */
    @Override
    public void bottomCourseList(String search, int sortField, int sortType, int pageNo, int pageSize) {
        // sortField 4 selects the micro-course list instead of the regular course list
        if(sortField != 4) {
            Map<String, Object> map = new HashMap<>();
            map.put("search", search);
            map.put("sortField", sortField);
            map.put("sortType", sortType);
            map.put("pageNo", pageNo);
            map.put("pageSize", pageSize);
            addSubscribe(
                    RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().courseList(map), new RxSubscriber<CourseListBean>(mContext) {
                        @Override
                        protected void _onError(String message) {
                            mView.courseListFail(message);
                        }

                        @Override
                        protected void _onNext(CourseListBean result) {
                            mView.bottomCourseListSuccess(result);
                        }
                    })
            );
        } else {
            // sortField and sortType are dropped in this branch because the micro-course request
            // carries only the text and the paging values.
            Map<String, Object> map = new HashMap<>();
            map.put("search", search);
            map.put("pageNo", pageNo);
            map.put("pageSize", pageSize);
            addSubscribe(
                    RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().wcourseList(map), new RxSubscriber<WeiKeListBean>(mContext) {
                        @Override
                        protected void _onError(String message) {
                            // This branch uses the wcourse callbacks, so a view must implement
                            // both callback families to handle every sortField value.
                            mView.wcourseListFail(message);
                        }

                        @Override
                        protected void _onNext(WeiKeListBean result) {
                            mView.wcourseListSuccess(result);
                        }
                    })
            );
        }
    }
}

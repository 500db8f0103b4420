/*
 * Runs the search screen's four server queries: hot searches, news, courses and micro-courses.
 * Each method packs its arguments into a key/value map and passes it to the matching call on the
 * service from RetrofitHelper. The call goes through RxManager.doSubscribe1 with an RxSubscriber
 * built on mContext, and the subscription is handed to addSubscribe from RxPresenter. Results
 * never return to the caller; they arrive only through SearchContract.View, as a Fail callback
 * with a message or a Success callback with the parsed bean.
 */
package com.alrerex.tbmao.presenter;

import android.content.Context;

import com.alrerex.tbmao.bean.getinfobean.CourseListBean;
import com.alrerex.tbmao.bean.getinfobean.HotSearchBean;
import com.alrerex.tbmao.bean.getinfobean.NewsListBean;
import com.alrerex.tbmao.bean.getinfobean.WeiKeListBean;
import com.alrerex.tbmao.contract.SearchContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxPresenter;
import com.alrerex.tbmao.net.RxSubscriber;

import java.util.HashMap;
import java.util.Map;

public class SearchPresenter extends RxPresenter implements SearchContract.SearchPresenter {

    /**
     * Passed to the constructor of every RxSubscriber this presenter creates, so each request is
     * tied to the same Context.
     */
    private Context mContext;
    /**
     * Receives every success and failure callback below; it is set once in the constructor and no
     * shown code checks it for null.
     */
    private SearchContract.View mView;

    public SearchPresenter(Context mContext, SearchContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void hotSearchList() {
        // The hot-search request takes no parameters, so the map is sent empty.
        HashMap<String, Object> map = new HashMap<>();
        // The subscription is not stored in this class; it is handed straight to addSubscribe from
        // the RxPresenter base.
        addSubscribe(
                RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().hotSearchList(map), new RxSubscriber<HotSearchBean>(mContext) {
                    @Override
                    protected void _onError(String message) {
                        mView.hotSearchListFail(message);
                    }

                    @Override
                    protected void _onNext(HotSearchBean result) {
                        mView.hotSearchListSuccess(result);
                    }
                })
        );
    }

    @Override
    public void newsList(String search, int pageNo, int pageSize) {
        // The keys must match the names the service call expects. Because HashMap accepts null
        // values, a null search is still sent as a key. With search "math", pageNo 1 and pageSize
        // 20, the map holds those three entries, with the ints boxed as Integer.
        Map<String, Object> map = new HashMap<>();
        map.put("search", search);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        addSubscribe(
                RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().newsList(map), new RxSubscriber<NewsListBean>(mContext) {
                    @Override
                    protected void _onError(String message) {
                        mView.newsListFail(message);
                    }

                    @Override
                    protected void _onNext(NewsListBean result) {
                        mView.newsListSuccess(result);
                    }
                })
        );
    }

    @Override
    public void courseList(String search, int sortField, int sortType, int pageNo, int pageSize) {
        // sortField and sortType are passed through unchecked, and the same five keys are built
        // again in StudyClassFragmentPresenter.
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
                        mView.courseListSuccess(result);
                    }
                })
        );
    }

    @Override
    public void wcourseList(String search, int pageNo, int pageSize) {
        // Micro-course search sends no sort keys, only the text and the paging values.
        Map<String, Object> map = new HashMap<>();
        map.put("search", search);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        addSubscribe(
                RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().wcourseList(map), new RxSubscriber<WeiKeListBean>(mContext) {
                    @Override
                    protected void _onError(String message) {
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

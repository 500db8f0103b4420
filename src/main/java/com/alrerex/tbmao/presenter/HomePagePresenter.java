/*
 * Loads home page data: paged course lists, a top-ten course list, a paged expert list, a paged
 * list from the wcourseList endpoint and one expert's details. Each method puts its arguments into
 * a map under matching keys and calls the Retrofit service. It runs the call through
 * RxManager.doSubscribe1 and registers it with addSubscribe. On success the parsed bean goes to a
 * view callback for that request, and on failure the message goes to a matching fail callback. No
 * state is shared between calls beyond the context and view given to the constructor.
 */
package com.alrerex.tbmao.presenter;

import android.content.Context;

import com.alrerex.tbmao.bean.getinfobean.CourseListBean;
import com.alrerex.tbmao.bean.getinfobean.ExpertDetailBean;
import com.alrerex.tbmao.bean.getinfobean.ExpertListBean;
import com.alrerex.tbmao.bean.getinfobean.Top10CrouseBean;
import com.alrerex.tbmao.bean.getinfobean.WeiKeListBean;
import com.alrerex.tbmao.contract.HomePageContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxPresenter;
import com.alrerex.tbmao.net.RxSubscriber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePagePresenter extends RxPresenter implements HomePageContract.HomePagePresenter {
    private Context mContext;
    private HomePageContract.View mView;

    public HomePagePresenter(Context mContext, HomePageContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    /**
     * This sends the same courseList request as courseList2, and only the success callback
     * differs. The view can therefore keep two course lists from one endpoint apart by which
     * method it called.
     */
    @Override
    public void courseList3(String search, int sortField, int sortType, int pageNo, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("search", search);
        map.put("sortField", sortField);
        map.put("sortType", sortType);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        // pageNo and pageSize go to the server as given, with no range check here, so paging rules
        // are left to the caller and the server.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().courseList(map), new RxSubscriber<CourseListBean>(mContext) {
            @Override
            protected void _onNext(CourseListBean courseListBean) {
                mView.courseListSuccess3(courseListBean);
            }

            @Override
            protected void _onError(String message) {
                // Both course list variants share this fail callback, so a failure does not say
                // which list was being loaded.
                mView.courseListFail(message);
            }
        }));
    }

    @Override
    public void courseList2(String search, int sortField, int sortType, int pageNo, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("search", search);
        map.put("sortField", sortField);
        map.put("sortType", sortType);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        // Callers pass their own search and sort values, and the reply is routed to
        // courseListSuccess2.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().courseList(map), new RxSubscriber<CourseListBean>(mContext) {
            @Override
            protected void _onNext(CourseListBean courseListBean) {
                mView.courseListSuccess2(courseListBean);
            }

            @Override
            protected void _onError(String message) {
                mView.courseListFail(message);
            }
        }));
    }

    @Override
    public void courseListTOP10() {
        // An empty map is sent because this endpoint takes no parameters from the caller.
        HashMap<String, Object> map = new HashMap<>();

        // The reply is parsed straight into a list of Top10CrouseBean rather than a wrapping bean.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().courseListTOP10(map), new RxSubscriber<List<Top10CrouseBean>>(mContext) {

            @Override
            protected void _onNext(List<Top10CrouseBean> list) {
                mView.courseListTOP10Success(list);
            }

            @Override
            protected void _onError(String message) {
                mView.courseListTOP10Fail(message);
            }

        }));
    }

    @Override
    public void expertList(int pageNo, int pageSize) {
        // Only paging values are sent, so the expert list cannot be filtered from here.
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().expertList(map), new RxSubscriber<ExpertListBean>(mContext) {
            @Override
            protected void _onNext(ExpertListBean expertListBean) {
                mView.expertListSuccess(expertListBean);
            }

            @Override
            protected void _onError(String message) {
                mView.expertListFail(message);
            }
        }));
    }

    @Override
    public void wcourseList(String search, int pageNo, int pageSize) {
        // Unlike courseList, this request takes a search text but no sort field or sort type.
        Map<String, Object> map = new HashMap<>();
        map.put("search", search);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().wcourseList(map), new RxSubscriber<WeiKeListBean>(mContext) {
            @Override
            protected void _onNext(WeiKeListBean weiKeListBean) {
                mView.wcourseListSuccess(weiKeListBean);
            }

            @Override
            protected void _onError(String message) {
                mView.wcourseListFail(message);
            }
        }));
    }

    @Override
    public void expertInfo(int id) {
        // The expert is looked up by the single id passed in.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().expertInfo(map), new RxSubscriber<ExpertDetailBean>(mContext) {
            @Override
            protected void _onNext(ExpertDetailBean expertDetailBean) {
                mView.expertInfoSuccess(expertDetailBean);
            }

            @Override
            protected void _onError(String message) {
                mView.expertInfoFail(message);
            }
        }));
    }
}

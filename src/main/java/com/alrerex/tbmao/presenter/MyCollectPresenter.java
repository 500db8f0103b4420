/*
 * Loads a user's saved items in three paged lists (news, courses and short lessons) and sends a
 * request to save an item. Each method puts the caller's values into a new map, adds the current
 * user's token from UserController when it is not null, then gives the matching service observable
 * and an RxSubscriber bound to the stored context to RxManager.doSubscribe1. The result is
 * registered with addSubscribe. The three list methods are identical except for the endpoint, the
 * reply bean type and the view callback they report to.
 */
package com.alrerex.tbmao.presenter;

import android.content.Context;

import com.alrerex.tbmao.bean.getinfobean.CourseListBean;
import com.alrerex.tbmao.bean.getinfobean.NewsListBean;
import com.alrerex.tbmao.bean.getinfobean.WeiKeListBean;
import com.alrerex.tbmao.contract.MyCollectContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxPresenter;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.util.UserController;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的收藏网络请求层
 */
public class MyCollectPresenter extends RxPresenter implements MyCollectContract.MyCollectPresenter {

    /**
     * Only used to construct each RxSubscriber.
     */
    private Context mContext;
    /**
     * Receives each list reply; it must be non-null when a reply arrives.
     */
    private MyCollectContract.View mView;

    public MyCollectPresenter(Context mContext, MyCollectContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    /**
     * Example: uid 7, pageNo 1, pageSize 10 sends {uid=7, pageNo=1, pageSize=10} plus the token
     * when present; paging values are not validated.
     */
    @Override
    public void newsStoreList(int uid, int pageNo, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        // The token is looked up twice; a null token omits the key entirely instead of sending a
        // null value.
        if (UserController.getCurrentUserInfo().getToken() != null) {
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().create().newsStoreList(map),
                new RxSubscriber<NewsListBean>(mContext) {
                    @Override
                    protected void _onNext(NewsListBean newsListBean) {
                        mView.newsStoreListSuccess(newsListBean);
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }
        ));
    }

    /**
     * Same keys and token rule as newsStoreList; only the endpoint and the CourseListBean reply
     * differ.
     */
    @Override
    public void courseStoreList(int uid, int pageNo, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().create().courseStoreList(map),
                new RxSubscriber<CourseListBean>(mContext) {
                    @Override
                    protected void _onNext(CourseListBean courseListBean) {
                        mView.courseStoreListSuccess(courseListBean);
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }
        ));
    }

    /**
     * Same request shape again; the reply is parsed as WeiKeListBean and reported through
     * wcourseStoreListSuccess.
     */
    @Override
    public void wcourseStoreList(int uid, int pageNo, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().create().wcourseStoreList(map),
                new RxSubscriber<WeiKeListBean>(mContext) {
                    @Override
                    protected void _onNext(WeiKeListBean weiKeListBean) {
                        mView.wcourseStoreListSuccess(weiKeListBean);
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }
        ));
    }

    /**
     * targetId names the item and targetType is sent as a raw int that this class does not
     * interpret, so the caller must pass a value the service accepts.
     */
    @Override
    public void store(int uid, int targetId, int targetType) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("targetId", targetId);
        map.put("targetType", targetType);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }
        // The Boolean reply is typed and parsed by RxSubscriber.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().create().store(map),
                new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean aBoolean) {

                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }
        ));
    }
}

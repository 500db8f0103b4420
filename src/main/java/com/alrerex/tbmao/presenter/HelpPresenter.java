/*
 * Turns help-screen requests into network calls and hands their results to a view. Each public
 * method packs its arguments into a key-value map and passes it to the matching call on the
 * service from RetrofitHelper. That call runs through RxManager.doSubscribe1 with an RxSubscriber
 * built on the stored context. Every subscription is handed to addSubscribe from RxPresenter, and
 * successful responses go to the matching success callback on the HelpContract.View given at
 * construction. The two user-specific calls attach the current user's token when one exists.
 */
package com.alrerex.tbmao.presenter;

import android.content.Context;

import com.alrerex.tbmao.bean.getinfobean.AboutBean;
import com.alrerex.tbmao.bean.getinfobean.HelpListBean;
import com.alrerex.tbmao.bean.getinfobean.MyFeedBackListBean;
import com.alrerex.tbmao.contract.HelpContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxPresenter;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.util.UserController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpPresenter extends RxPresenter implements HelpContract.HelpPresenter {
    private Context mContext;
    private HelpContract.View mView;

    /**
     * Both arguments are kept for the presenter's lifetime: the context goes to each subscriber,
     * and the view receives every result.
     */
    public HelpPresenter(Context mContext, HelpContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void helpList(int pageNo, int pageSize) {
        // The keys here are the parameter names the service call receives; for example, pageNo 1
        // and pageSize 10 give a two-entry map.
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        // addSubscribe registers the subscription with the RxPresenter base, alongside the others
        // this class creates.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().helpList(map), new RxSubscriber<HelpListBean>(mContext) {
            @Override
            protected void _onNext(HelpListBean helpListBean) {
                mView.helpListSuccess(helpListBean);
            }

            @Override
            protected void _onError(String message) {

            }
        }));
    }

    @Override
    public void about() {
        // The about request is made with an empty map.
        HashMap<String, Object> map = new HashMap<>();
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().about(map), new RxSubscriber<AboutBean>(mContext) {
            @Override
            protected void _onNext(AboutBean bean) {
                mView.aboutSuccess(bean);
            }

            @Override
            protected void _onError(String message) {

            }
        }));
    }

    @Override
    public void suggestList(int uid, int pageNo, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        // The token key is added only when the stored user has a non-null token, so without one
        // the map holds just uid, pageNo and pageSize.
        if (UserController.getCurrentUserInfo().getToken() != null) {
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }

        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().suggestList(map), new RxSubscriber<List<MyFeedBackListBean>>(mContext) {
            @Override
            protected void _onNext(List<MyFeedBackListBean> myFeedBackListBeen) {
                mView.suggestListSuccess(myFeedBackListBeen);
            }

            @Override
            protected void _onError(String message) {

            }
        }));
    }

    @Override
    public void suggest(int uid, String name, String mobile, String content, String img, String wechat, int targetId, int targetType) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("name", name);
        map.put("mobile", mobile);
        map.put("content", content);
        // HashMap accepts null values, so a null img or wechat is stored as a null entry rather
        // than left out.
        map.put("img", img);
        map.put("wechat", wechat);
        map.put("targetId", targetId);
        map.put("targetType", targetType);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }

        // The Boolean payload is not inspected: any value delivered to _onNext counts as success.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().suggest(map), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean aBoolean) {
                mView.suggestSuccess();
            }

            @Override
            protected void _onError(String message) {
                // Unlike the other three requests here, a failed submission passes its message on
                // to the view.
                mView.showError(message);
            }
        }));
    }
}

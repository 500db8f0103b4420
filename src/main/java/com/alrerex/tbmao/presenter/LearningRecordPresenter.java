/*
 * Loads and deletes a user's learning records. learnList sends the uid, learnType and paging
 * values and hands the parsed LearnRecordListBean to the view. delLearnList sends a string of ids
 * and gives the view no callback on success or failure. Both attach the current user's token when
 * it is not null and register their subscription with addSubscribe.
 */
package com.alrerex.tbmao.presenter;

import android.content.Context;

import com.alrerex.tbmao.bean.getinfobean.LearnRecordListBean;
import com.alrerex.tbmao.contract.LearningRecordContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxPresenter;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.util.UserController;

import java.util.HashMap;
import java.util.Map;

public class LearningRecordPresenter extends RxPresenter implements LearningRecordContract.LearningRecordPresenter {
    private Context mContext;
    private LearningRecordContract.View mView;

    public LearningRecordPresenter(Context mContext, LearningRecordContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void learnList(int uid, int learnType, int pageNo, int pageSize) {
        // learnType and the paging values are forwarded as given, with no checks here.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("learnType", learnType);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        // The token is optional in the map: it is added only when the current user info holds a
        // non-null one.
        if (UserController.getCurrentUserInfo().getToken() != null) {
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }

        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().learnList(map), new RxSubscriber<LearnRecordListBean>(mContext) {
            @Override
            protected void _onNext(LearnRecordListBean learnRecordListBean) {
                mView.learnListSuccess(learnRecordListBean);
            }

            @Override
            protected void _onError(String message) {

            }
        }));
    }

    @Override
    public void delLearnList(String ids) {
        Map<String, Object> map = new HashMap<>();
        map.put("ids", ids);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }

        // The Boolean reply is received but not passed on, so the view is not told whether the
        // delete went through.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().delLearnList(map), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean aBoolean) {
            }

            @Override
            protected void _onError(String message) {

            }
        }));
    }


}

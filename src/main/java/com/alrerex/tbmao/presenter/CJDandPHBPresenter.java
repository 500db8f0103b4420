/*
 * Fetches three read-only results: one CJDBean for a user, a paged list of HistoryCJListBean for a
 * user, and a list of RankingListBean that may be narrowed to one exam. Each method fills a new
 * parameter map, adds the current user's token when present, and registers an RxSubscriber through
 * addSubscribe. That subscriber passes the response to the View given to the constructor. The
 * methods share only the View and Context, so they can be called independently.
 */
package com.alrerex.tbmao.presenter;

import android.content.Context;

import com.alrerex.tbmao.bean.getinfobean.CJDBean;
import com.alrerex.tbmao.bean.getinfobean.HistoryCJListBean;
import com.alrerex.tbmao.bean.getinfobean.RankingListBean;
import com.alrerex.tbmao.contract.CJDandPHBContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxPresenter;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.util.UserController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CJDandPHBPresenter extends RxPresenter implements CJDandPHBContract.CJDandPHBPresenter {
    private CJDandPHBContract.View mView;
    private Context mContext;

    public CJDandPHBPresenter(Context context, CJDandPHBContract.View view) {
        mContext = context;
        mView = view;
    }

    /**
     * Sends just the uid and token and passes the resulting CJDBean to tranScriptSuccess.
     */
    @Override
    public void tranScript(int uid) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        // The token key is added only when the current user info holds a non-null token, so a
        // request without one carries no token field at all.
        if(UserController.getCurrentUserInfo().getToken() != null){
           params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(
                RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().tranScript(params), new RxSubscriber<CJDBean>(mContext) {
                    @Override
                    protected void _onNext(CJDBean bean) {
                        mView.tranScriptSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }

    /**
     * pageNo and pageSize are passed through unchanged; the presenter keeps no page counter, so
     * the caller must track and advance pageNo between calls.
     */
    @Override
    public void historyUserExam(int uid, int pageNo, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        if(UserController.getCurrentUserInfo().getToken() != null){
           params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(
                RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().historyUserExam(params), new RxSubscriber<List<HistoryCJListBean>>(mContext) {
                    @Override
                    protected void _onNext(List<HistoryCJListBean> bean) {
                        mView.historyUserExamSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }

    /**
     * The exam filter is optional and the list is delivered whole to examStoreRankingSuccess.
     */
    @Override
    public void examStoreRanking(int examId) {
        Map<String, Object> params = new HashMap<>();
        // An examId of 0 leaves the key out entirely: examStoreRanking(0) sends only the token, if
        // any, while examStoreRanking(12) sends examId=12 as well, so 0 can never be requested as
        // a real exam id.
        if(examId != 0){
            params.put("examId", examId);
        }
        if(UserController.getCurrentUserInfo().getToken() != null){
           params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(
                RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().examStoreRanking(params), new RxSubscriber<List<RankingListBean>>(mContext) {
                    @Override
                    protected void _onNext(List<RankingListBean> bean) {
                        mView.examStoreRankingSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }
}

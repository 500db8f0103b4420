/*
 * Sends four requests through the service returned by RetrofitHelper and hands each parsed
 * response to the View given to the constructor. Every method builds a new HashMap of request
 * fields and wraps the service call with RxManager.doSubscribe1 and an RxSubscriber built on the
 * stored Context. It then passes the result to addSubscribe, inherited from RxPresenter. Three of
 * the four methods also add the current user's token when one exists, but signExamTime sends only
 * the level. The methods keep no state between calls beyond the two constructor fields, so none
 * relies on another having run first.
 */
package com.alrerex.tbmao.presenter;

import android.content.Context;

import com.alrerex.tbmao.bean.getinfobean.ClassDetailBean;
import com.alrerex.tbmao.bean.getinfobean.KaoShiTimeListBean;
import com.alrerex.tbmao.bean.getinfobean.QueryCJBean;
import com.alrerex.tbmao.bean.getinfobean.SignBean;
import com.alrerex.tbmao.contract.BaoMingContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxPresenter;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.util.UserController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaoMingPresenter extends RxPresenter implements BaoMingContract.BaoMingPresenter {
    /**
     * Set once in the constructor and called without a null check from the subscribers, so it must
     * stay non-null for as long as requests can complete.
     */
    private BaoMingContract.View mView;
    /**
     * Handed to every RxSubscriber this presenter creates; the presenter itself uses it for
     * nothing else.
     */
    private Context mContext;

    public BaoMingPresenter(Context context, BaoMingContract.View view) {
        mContext = context;
        mView = view;
    }

    /**
     * Requests a list of KaoShiTimeListBean for one level, with no uid or token in the map.
     */
    @Override
    public void signExamTime(int level) {
        Map<String, Object> params = new HashMap<>();
        params.put("level", level);
        addSubscribe(
                RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().signExamTime(params), new RxSubscriber<List<KaoShiTimeListBean>>(mContext) {
                    @Override
                    protected void _onNext(List<KaoShiTimeListBean> bean) {
                        mView.signExamTimeSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }

    /**
     * All nine form values are put into the map as given, nulls included, and nothing is validated
     * here, so any checks on the identity number, mobile or photo must happen before this call.
     */
    @Override
    public void sign(int uid, String idCard, String name, String mobile, String address, String idCardPhoto, String examId, String code, String workUnit) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("idCard", idCard);
        params.put("name", name);
        params.put("mobile", mobile);
        params.put("address", address);
        params.put("idCardPhoto", idCardPhoto);
        params.put("examId", examId);
        params.put("code", code);
        params.put("workUnit", workUnit);
        // The token key is added only when the current user info holds a non-null token; otherwise
        // the request carries no token field at all rather than an empty one.
        if(UserController.getCurrentUserInfo().getToken() != null){
           params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(
                RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().sign(params), new RxSubscriber<SignBean>(mContext) {
                    @Override
                    protected void _onNext(SignBean bean) {
                        mView.signSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.signFail(message);
                    }
                }));
    }

    /**
     * Asks for a ClassDetailBean by level and uid, and sends a fixed type of 1, which
     * ClassDetailPresenter.proCourse does not send to the same service method.
     */
    @Override
    public void proCourse(int uid, int level) {
        Map<String, Object> params = new HashMap<>();
        params.put("level", level);
        params.put("uid", uid);
        params.put("type", 1);
        if(UserController.getCurrentUserInfo().getToken() != null){
           params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(
                RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().proCourse(params), new RxSubscriber<ClassDetailBean>(mContext) {
                    @Override
                    protected void _onNext(ClassDetailBean bean) {
                        mView.courseInfoSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.courseInfoFail(message);
                    }
                }));
    }
    /**
     * Sends identity number, name, mobile and code with no uid, unlike sign, and delivers the
     * QueryCJBean through queryScoreSuccess.
     */
    @Override
    public void queryScore(String idCard, String name, String mobile, String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("idCard", idCard);
        params.put("name", name);
        params.put("mobile", mobile);
        params.put("code", code);
        if(UserController.getCurrentUserInfo().getToken() != null){
           params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(
                RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().queryScore(params), new RxSubscriber<QueryCJBean>(mContext) {
                    @Override
                    protected void _onNext(QueryCJBean bean) {
                        mView.queryScoreSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.signFail(message);
                    }
                }));
    }
}

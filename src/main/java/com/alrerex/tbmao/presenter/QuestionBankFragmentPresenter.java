/*
 * Sends the question bank fragment's three requests: collect, examTime and cleanAnswer. Each
 * builds a map holding uid, plus the current user's token when one exists. It passes the service
 * Observable straight into RxManager.doSubscribe1 without keeping it in a variable, and registers
 * the result through addSubscribe. Only collect and examTime report back to the
 * QuestionBankFragmentContract.View.
 */
package com.alrerex.tbmao.presenter;

import android.content.Context;

import com.alrerex.tbmao.bean.getinfobean.collectBean;
import com.alrerex.tbmao.contract.QuestionBankFragmentContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxPresenter;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.util.UserController;

import java.util.HashMap;
import java.util.Map;

public class QuestionBankFragmentPresenter extends RxPresenter implements QuestionBankFragmentContract.QuestionBankFragmentPresenter {

    private Context mContext;
    private QuestionBankFragmentContract.View mView;

    public QuestionBankFragmentPresenter(Context mContext, QuestionBankFragmentContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    /**
     * Sends isGood as given together with uid. The response is parsed as a collectBean and handed
     * to collectSuccess.
     */
    @Override
    public void collect(int uid,int isGood) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("isGood", isGood);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().collect(params), new RxSubscriber<collectBean>(mContext) {
            @Override
            protected void _onNext(collectBean bean) {
                mView.collectSuccess(bean);
            }

            @Override
            protected void _onError(String message) {

            }
        }));
    }

    /**
     * The response is typed as a plain Object and passed on unchanged, so the view's
     * examTimeSuccess must inspect or cast it itself.
     */
    @Override
    public void examTime(int uid) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().examTime(params), new RxSubscriber<Object>(mContext) {
            @Override
            protected void _onNext(Object data) {
                mView.examTimeSuccess(data);
            }

            @Override
            protected void _onError(String message) {

            }
        }));
    }

    /**
     * Sends only uid and the optional token to the cleanAnswer service method.
     */
    @Override
    public void cleanAnswer(int uid) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().cleanAnswer(params), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean boo) {

            }

            @Override
            protected void _onError(String message) {

            }
        }));
    }
}

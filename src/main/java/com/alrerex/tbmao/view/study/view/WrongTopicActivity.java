/*
 * Shows the user's wrong-answer counts, lets them clear all wrong questions, and opens practice
 * for either all of them or only today's. ErrorAndStoreCollectPresenter is created in
 * registePresenter. initViewsAndEvents then asks it for the counts through errorCollect, and the
 * reply comes back through collectSuccess, which fills four counters. Clearing goes through a
 * confirm dialog that calls cleanError and then errorCollect again. Opening the page also sends a
 * page-visit record with the uid and, when present, the token.
 */
package com.alrerex.tbmao.view.study.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.contract.ErrorAndStoreCollectContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.presenter.ErrorAndStoreCollectPresenter;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.widgets.dialog.CleanTiShiDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 错题
 */
public class WrongTopicActivity extends BaseMvpActivity implements ErrorAndStoreCollectContract.View ,View.OnClickListener{
    private LinearLayout ll_clean;
    private TextView tv_number;
    private TextView tv_zdtnum;
    private TextView tv_jrdt;
    private TextView tv_jrct;
    private ErrorAndStoreCollectPresenter errorAndStoreCollectPresenter;
    private CleanTiShiDialog cleanTiShiDialog;
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        registBack();
        ll_clean = findViewById(R.id.ll_clean);
        // The listener refers to cleanTiShiDialog, which is assigned just below. This works
        // because a click can only arrive after this method has finished.
        ll_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cleanTiShiDialog.show();
            }
        });
        cleanTiShiDialog = new CleanTiShiDialog(mContext, "是否确认清空所有错题？", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // errorCollect is requested straight after cleanError so the counters are
                // reloaded. Both calls use the current user's uid.
                errorAndStoreCollectPresenter.cleanError(UserController.getCurrentUserInfo().getUid());
                errorAndStoreCollectPresenter.errorCollect(UserController.getCurrentUserInfo().getUid());
                cleanTiShiDialog.dismiss();
            }
        });
        tv_number = findViewById(R.id.tv_number);
        tv_zdtnum = findViewById(R.id.tv_zdtnum);
        tv_jrdt = findViewById(R.id.tv_jrdt);
        tv_jrct = findViewById(R.id.tv_jrct);
        findViewById(R.id.ll_allcuoti).setOnClickListener(this);
        findViewById(R.id.ll_jrcuoti).setOnClickListener(this);
        // errorAndStoreCollectPresenter must already be set by registePresenter at this point, or
        // this call fails with a NullPointerException.
        errorAndStoreCollectPresenter.errorCollect(UserController.getCurrentUserInfo().getUid());

        Map<String, Object> map = new HashMap<>();
        map.put("fromType", 1);
        map.put("pageName", "我的错题"); //当前页面名称
        map.put("onePage", "题库"); //来源哪个页面
        map.put("uid", UserController.getCurrentUserInfo().getUid()); //用户uid
        if (UserController.getCurrentUserInfo().getToken() != null) {
            map.put("token", UserController.getCurrentUserInfo().getToken()); //用户token
        }

        // Both _onNext and _onError ignore the result of the visit record, so it never affects the
        // screen.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().addTBuriedPoint(map),
                new RxSubscriber<Boolean>(mContext) {

                    @Override
                    protected void _onNext(Boolean aBoolean) {

                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }

    @Override
    protected BasePresenter registePresenter() {
        // The presenter is kept in a field and null is returned, so the screen calls it through
        // its own reference.
        errorAndStoreCollectPresenter = new ErrorAndStoreCollectPresenter(mContext, this);
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_wrong_topic;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void collectSuccess(Object o) {
        if (o != null) {
            try {
                // If any of the four keys is missing or is not an int, a JSONException is thrown
                // before any view is touched, so all counters keep their earlier text.
                JSONObject jsonObject = new JSONObject(o.toString());
                int answerNumberE = jsonObject.getInt("answerNumberE");
                int answerNumber = jsonObject.getInt("answerNumber");
                int todayNumberE = jsonObject.getInt("todayNumberE");
                int todayNumber = jsonObject.getInt("todayNumber");

                // answerNumberE goes to tv_number and answerNumber goes to tv_zdtnum. todayNumber
                // goes to tv_jrdt and todayNumberE goes to tv_jrct.
                tv_number.setText(answerNumberE + "");
                tv_zdtnum.setText(answerNumber + "");
                tv_jrdt.setText(todayNumber + "");
                tv_jrct.setText(todayNumberE + "");
                // With zero wrong answers, for example right after clearing, the clear button is
                // hidden. Nothing in this screen makes it visible again.
                if (answerNumberE == 0) {
                    ll_clean.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // A click on ll_allcuoti sends flag 1 and a click on ll_jrcuoti sends flag 5. A click from
        // any other view matches no case, so nothing is opened.
        switch (view.getId()) {
            case R.id.ll_allcuoti:
                bundle.putInt("flag" , 1);
                readyGo(ShunXuLianXiActivity.class, bundle);
                break;
            case R.id.ll_jrcuoti:
                bundle.putInt("flag" , 5);
                readyGo(ShunXuLianXiActivity.class, bundle);
                break;
        }

    }
}

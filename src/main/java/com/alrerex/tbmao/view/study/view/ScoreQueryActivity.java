/*
 * Runs a score-lookup screen where the user enters a name, ID card number, phone number and SMS
 * verification code. The code button checks the phone number, starts a 60-second countdown on
 * itself and asks the login presenter to send a code. The query button checks each field in turn
 * and passes all four values to the registration presenter. A successful result is put in a Bundle
 * and handed to the detail screen, and messages sent to signFail appear as toasts. Opening the
 * screen also posts a page-visit record, and its outcome is ignored.
 */
package com.alrerex.tbmao.view.study.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.github.obsessive.library.utils.CheckUtils;
import com.github.obsessive.library.utils.ToastUtils;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.LoginInfoBean;
import com.alrerex.tbmao.bean.getinfobean.ClassDetailBean;
import com.alrerex.tbmao.bean.getinfobean.KaoShiTimeListBean;
import com.alrerex.tbmao.bean.getinfobean.QueryCJBean;
import com.alrerex.tbmao.bean.getinfobean.SignBean;
import com.alrerex.tbmao.contract.BaoMingContract;
import com.alrerex.tbmao.contract.LoginContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.presenter.BaoMingPresenter;
import com.alrerex.tbmao.presenter.LoginPresenter;
import com.alrerex.tbmao.util.CountDownTimerUtils;
import com.alrerex.tbmao.util.UserController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements both presenter view contracts so one screen can receive callbacks from two
 * presenters. Only signFail and queryScoreSuccess do anything; the other callbacks are empty.
 */
public class ScoreQueryActivity extends BaseMvpActivity implements View.OnClickListener, BaoMingContract.View,LoginContract.View{

    private TextView tv_gxq;
    private BaoMingPresenter baoMingPresenter;
    private EditText et_name, et_card, et_phone, et_yzm;
    /**
     * Assigned in registePresenter and used only by the verification-code button; its
     * LoginContract callbacks are all empty here.
     */
    private LoginPresenter loginPresenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_score_query;
    }


    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv("成绩查询");
        tv_gxq = findViewById(R.id.tv_gxq);
        tv_gxq.setOnClickListener(this);

        et_name = findViewById(R.id.et_name);
        et_card = findViewById(R.id.et_card);
        et_phone = findViewById(R.id.et_phone);
        et_yzm = findViewById(R.id.et_yzm);
        // Kept as a local variable that the anonymous listener captures; the clickable check and
        // the countdown timer both use it.
        TextView tv_hqyzm = findViewById(R.id.tv_hqyzm);
        tv_hqyzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = et_phone.getText().toString().trim();
                // Unlike the isPhone check in onClick, this check takes the context, and a number
                // that fails it sends no request.
                if (CheckUtils.checkMobile(mContext, phone)) {
                    // The countdown starts and a code is requested only while the button reports
                    // itself clickable.
                    if (tv_hqyzm.isClickable()) {
                        // A total of 60000 ms in 1000 ms steps gives the button 60 one-second
                        // ticks.
                        CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(tv_hqyzm, 60000, 1000);
                        mCountDownTimerUtils.start();
                        // The timer starts before the request is sent, so the countdown keeps
                        // running even if getCodeByMobileFail is later called, and that callback
                        // is empty.
                        loginPresenter.getCodeByMobile(phone, 4);
                    }
                }
            }
        });

        // Page-visit tracking
        Map<String, Object> map = new HashMap<>();
        map.put("fromType", 1);
        map.put("pageName", "成绩查询");
        map.put("onePage", "题库");
        map.put("uid", UserController.getCurrentUserInfo().getUid());
        // The token is added only when it is non-null, while the uid is always added.
        if (UserController.getCurrentUserInfo().getToken() != null)
            map.put("token", UserController.getCurrentUserInfo().getToken());
        // The subscription is registered through addSubscribe, and both handlers are empty, so a
        // failure or result of the tracking call has no visible effect.
        addSubscribe(
                RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().addTBuriedPoint(map),
                        new RxSubscriber<Boolean>(mContext) {
                            @Override
                            protected void _onError(String message) {

                            }

                            @Override
                            protected void _onNext(Boolean result) {

                            }
                        })
        );

    }

    @Override
    protected void getBundleExtras(Bundle extras) {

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
    protected BasePresenter registePresenter() {
        baoMingPresenter = new BaoMingPresenter(mContext, this);
        loginPresenter=new LoginPresenter(mContext,this);
        // Both presenters are kept in fields and called directly, not through the returned value.
        return null;
    }

    @Override
    public void onClick(View view) {
        // Only tv_gxq is registered with this listener.
        switch (view.getId()) {
            case R.id.tv_gxq:
                String name = et_name.getText().toString().trim();
                // Fields are checked in the order name, card, phone, code, and the first empty one
                // shows its toast and returns. For example, if both name and card are blank, only
                // the name prompt appears.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.toast(mContext, "请填写姓名");
                    return;
                }
                String card = et_card.getText().toString().trim();
                if (TextUtils.isEmpty(card)) {
                    ToastUtils.toast(mContext, "请填写身份证");
                    return;
                }
                String phone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.toast(mContext, "请填写联系方式");
                    return;
                }
                // A phone number that is not empty must also pass isPhone before the code is
                // checked.
                if (!CheckUtils.isPhone(phone)) {
                    ToastUtils.toast(mContext, "请填写正确的联系方式");
                    return;
                }
                String yzm=et_yzm.getText().toString().trim();
                if (TextUtils.isEmpty(yzm)) {
                    ToastUtils.toast(mContext, "请填写验证码");
                    return;
                }

                // The arguments go in the order card, name, phone, code, which differs from the
                // order the fields were checked.
                baoMingPresenter.queryScore(card,name,phone,yzm);
                break;
        }
    }

    @Override
    public void courseInfoFail(String msg) {

    }

    @Override
    public void courseInfoSuccess(ClassDetailBean classDetailBean) {

    }

    @Override
    public void signFail(String msg) {
        // Shows the presenter's message unchanged.
        ToastUtils.toast(mContext, msg);
    }

    @Override
    public void queryScoreSuccess(QueryCJBean queryCJBean) {
        // If the result is null, the screen neither navigates nor shows a message.
        if(queryCJBean!=null){
            Bundle bundle=new Bundle();
            // The result is stored under the key "bean", so the receiving screen must read it with
            // that same key.
            bundle.putSerializable("bean",queryCJBean);
            readyGoThenKill(ChengJiDetailActivity.class,bundle);
        }
    }

    @Override
    public void signExamTimeSuccess(List<KaoShiTimeListBean> list) {

    }

    @Override
    public void signSuccess(SignBean signBean) {

    }

    @Override
    public void getCodeByMobileSuccess(Object object) {

    }

    @Override
    public void getCodeByMobileFail(String msg) {

    }

    @Override
    public void loginSuccess(LoginInfoBean loginInfoBean) {

    }

    @Override
    public void loginFail(String msg) {

    }

    @Override
    public void updatePasswordSuccess(JSONObject object) {

    }

    @Override
    public void updatePasswordFail(String msg) {

    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }
}

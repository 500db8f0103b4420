/*
 * Lets a logged-in user attach a mobile number to the current account. The number field is
 * prefilled from the stored user info. A tap on the code link asks the presenter to send a code,
 * and the submit button posts uid, mobile, code and token to updateMobile2. On success the stored
 * login info gets the new mobile, the tracked OtherLoginActivity is finished and this screen
 * closes. onDestroy then checks the stored mobile and clears the login info when it is still
 * empty, so leaving without a bound number discards the saved login. The LoginContract.View
 * callbacks all have empty bodies.
 */
package com.alrerex.tbmao.view.mine.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.github.obsessive.library.utils.CheckUtils;
import com.github.obsessive.library.utils.ToastUtils;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.LoginInfoBean;
import com.alrerex.tbmao.contract.LoginContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.presenter.LoginPresenter;
import com.alrerex.tbmao.util.ActivityCollector;
import com.alrerex.tbmao.util.CountDownTimerUtils;
import com.alrerex.tbmao.util.StringUtils;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.login.OtherLoginActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 类描述:绑定手机号
 */

public class LoginBindPhoneActivity extends BaseMvpActivity implements LoginContract.View {

    /**
     * Kept as fields because both click handlers read the current text at tap time rather than at
     * setup.
     */
    private  EditText et_phone,et_yzm;
    /**
     * Assigned in registePresenter, not here; the code-request handler calls it, so it must be set
     * before the user can tap.
     */
    private LoginPresenter loginPresenter;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv("绑定手机号");
        et_phone = findViewById(R.id.et_phone);
        // Prefills with whatever mobile the stored user already has; an empty value just leaves
        // the field blank for input.
        et_phone.setText(UserController.getCurrentUserInfo().getMobile());
        et_yzm=findViewById(R.id.et_yzm);
        final TextView  tv_hqyzm = findViewById(R.id.tv_hqyzm);
        tv_hqyzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phoneNum = et_phone.getText().toString().trim();
                // Proceeds only when CheckUtils.checkMobile accepts the number and the view is
                // clickable. The countdown starts before the request is sent, and the request's
                // result is not used, because getCodeByMobileSuccess and getCodeByMobileFail are
                // empty.
                if(CheckUtils.checkMobile(mContext,phoneNum) && tv_hqyzm.isClickable()) {
                    // Built with 60000 and 1000 and tied to the same view whose clickability the
                    // guard above reads.
                    CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(tv_hqyzm, 60000L, 1000L);
                    mCountDownTimerUtils.start();
                    loginPresenter.getCodeByMobile(phoneNum,3);
                }
            }
        });

        Button bt_xiayibu = findViewById(R.id.bt_xiayibu);
        bt_xiayibu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String phoneNum =  et_phone.getText().toString().trim();
                String code = et_yzm.getText().toString().trim();
                // Checks run in order and stop at the first failure: empty number, isPhone
                // rejection, empty code, and finally checkMobile. Only the checkMobile branch
                // sends anything, and if it returns false this method shows no toast of its own.
                if(TextUtils.isEmpty(phoneNum)){
                    ToastUtils.toast(mContext, "请填写手机号");
                } else if(!CheckUtils.isPhone(phoneNum)){
                    ToastUtils.toast(mContext, "请填写正确的手机号");
                } else if(TextUtils.isEmpty(code)){
                    ToastUtils.toast(mContext, "请填写验证码");
                } else if(CheckUtils.checkMobile(mContext,phoneNum)) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("uid", UserController.getCurrentUserInfo().getUid());
                    map.put("mobile", phoneNum);
                    map.put("code", code);
                    // The token key is added only when a token exists, so an unset token sends the
                    // request without that key rather than with a null value.
                    if (UserController.getCurrentUserInfo().getToken()!=null){
                        map.put("token",UserController.getCurrentUserInfo().getToken());
                    }
                    addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().updateMobile2(map),
                            new RxSubscriber<Boolean>(mContext) {
                                @Override
                                protected void _onNext(Boolean bean) {
                                    ToastUtils.toast(mContext, "绑定手机号成功");
                                    LoginInfoBean mLoginInfoBean = UserController.getCurrentUserInfo();
                                    // The mobile is written back and saved before finish(). That
                                    // order matters because onDestroy reads the current user's
                                    // mobile and clears the login when it is empty.
                                    mLoginInfoBean.setMobile(phoneNum);
                                    UserController.saveLoginInfo(mLoginInfoBean);
                                    // Also finishes the OtherLoginActivity instance tracked by
                                    // ActivityCollector, not only this screen.
                                    ActivityCollector.finishOneActivity(OtherLoginActivity.class.getName());
                                    finish();
                                }

                                @Override
                                protected void _onError(String message) {
                                    // On failure the error message is shown and the screen stays
                                    // open, leaving the mobile unbound.
                                    ToastUtils.toast(mContext, message);
                                }
                            }));
                }
            }
        });

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_login_bind_phone;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    /**
     * Only creates loginPresenter for this screen's own use and returns null, so the base class
     * receives no presenter.
     */
    @Override
    protected BasePresenter registePresenter() {
        loginPresenter = new LoginPresenter(mContext,this);
        return null;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    /**
     * The code request's outcome is ignored here; the countdown has already started on tap
     * regardless of it.
     */
    @Override
    public void getCodeByMobileSuccess(Object result) {

    }

    @Override
    public void getCodeByMobileFail(String msg) {

    }

    @Override
    public void loginSuccess(LoginInfoBean loginBean) {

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

    /**
     * Runs however the screen closes, including after a successful bind. When the stored mobile is
     * still empty it clears the login info, so backing out without binding leaves no saved login.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (StringUtils.isEmpty(UserController.getCurrentUserInfo().getMobile())){
            //未绑定手机号
            UserController.clearLoginInfo();
        }
    }
}

/*
 * Second step of a phone-number change: the user types the new number, requests a text code for
 * it, then submits the number and code. Submission builds a map with the stored uid, the new
 * mobile, the code and the stored token when present. It sends the map through updateMobile2 via
 * RxManager.doSubscribe1 and hands the result to addSubscribe. On success the stored login info
 * gets the new number and the screen closes; on error the message is toasted. LoginPresenter is
 * used only to request the code.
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
import com.alrerex.tbmao.util.CountDownTimerUtils;
import com.alrerex.tbmao.util.UserController;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SettingPhone2Activity extends BaseMvpActivity implements LoginContract.View {
    private LoginPresenter loginPresenter;
    private EditText et_phone, et_yzm;


    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv("修改手机号");


        // Not prefilled, unlike the first step: this field holds the new number the code is sent
        // to.
        et_phone = findViewById(R.id.et_phone);

        et_yzm = findViewById(R.id.et_yzm);
        final TextView tv_hqyzm = findViewById(R.id.tv_hqyzm);
        tv_hqyzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phoneNum = et_phone.getText().toString().trim();
                if (!CheckUtils.checkMobile(mContext, phoneNum)) {
                    return;
                }
                if (tv_hqyzm.isClickable()) {
                    // Same clickable gate and 60000 ms / 1000 ms countdown as the first step,
                    // started before the request.
                    CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(tv_hqyzm, 60000, 1000);
                    mCountDownTimerUtils.start();
                    loginPresenter.getCodeByMobile(phoneNum, 2);

                }


            }
        });

        Button bt_xiayibu = findViewById(R.id.bt_xiayibu);
        bt_xiayibu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Final because the success callback below captures it to write the new number
                // into the stored login info.
                final String phoneNum = et_phone.getText().toString().trim();

                String yzm = et_yzm.getText().toString().trim();


                // Checks stop at the first failure, in this order: blank number, a non-empty
                // number that isPhone rejects, blank code, then checkMobile. The first three each
                // show a toast; checkMobile ends the click with no toast here. For example, an
                // empty number never reaches the code check.
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtils.toast(mContext, "请填写联系方式");
                    return;
                }

                if (!CheckUtils.isPhone(phoneNum)) {
                    ToastUtils.toast(mContext, "请填写正确的联系方式");
                    return;
                }


                if (TextUtils.isEmpty(yzm)) {
                    ToastUtils.toast(mContext, "请填写验证码");
                    return;
                }

                if (!CheckUtils.checkMobile(mContext, phoneNum)) {
                    return;
                }

                Map<String, Object> map = new HashMap<>();
                // uid and token come from the stored login info rather than the form, tying the
                // request to the signed-in account.
                map.put("uid", UserController.getCurrentUserInfo().getUid());
                map.put("mobile", phoneNum);
                map.put("code", yzm);
                // A null stored token leaves the key out of the map instead of sending it as null.
                if (UserController.getCurrentUserInfo().getToken() != null) {
                    map.put("token", UserController.getCurrentUserInfo().getToken());
                }

                addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().updateMobile2(map),
                        new RxSubscriber<Boolean>(mContext) {
                            @Override
                            protected void _onNext(Boolean obj) {
                                ToastUtils.toast(mContext, "修改手机号成功");
                                // Writing the number back and saving it lets SettingMiMaActivity
                                // and SettingPhoneActivity, which prefill et_phone from getMobile,
                                // show the new number next time.
                                LoginInfoBean loginInfoBean = UserController.getCurrentUserInfo();
                                loginInfoBean.setMobile(phoneNum);
                                UserController.saveLoginInfo(loginInfoBean);

                                SettingPhone2Activity.this.finish();
                            }

                            @Override
                            protected void _onError(String error) {
                                ToastUtils.toast(mContext, error);
                            }
                        }));


            }
        });
    }

    @Override
    protected BasePresenter registePresenter() {
        loginPresenter = new LoginPresenter(mContext, this);
        // The presenter is kept only for the code request in the first click handler; the base
        // class receives null.
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_setting_phone2;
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
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    public void loginSuccess(LoginInfoBean loginBean) {

    }

    @Override
    public void loginFail(String msg) {

    }

    @Override
    public void getCodeByMobileSuccess(Object obj) {

    }

    /**
     * Empty, so a failed code request is silent and the countdown keeps running.
     */
    @Override
    public void getCodeByMobileFail(String msg) {

    }

    @Override
    public void updatePasswordSuccess(JSONObject obj) {

    }

    @Override
    public void updatePasswordFail(String msg) {

    }
}

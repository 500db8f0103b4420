/*
 * First step of a phone-number change: the user proves access to a number before entering a new
 * one. The phone field is prefilled from the stored login info. One handler starts a 60-second
 * countdown and asks LoginPresenter for a code. The other validates the number and code, then
 * sends mobile, code and the token when present through updateMobile1. Success moves on to
 * SettingPhone2Activity through readyGoThenKill, and an error toasts the message.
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

import rx.Subscription;

public class SettingPhoneActivity extends BaseMvpActivity implements LoginContract.View {

    /**
     * Looked up in initViewsAndEvents and read by the click handlers at click time.
     */
    private EditText et_yzm, et_phone;
    private LoginPresenter loginPresenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_setting_phone;
    }

    @Override
    protected BasePresenter registePresenter() {
        // Both click handlers call this field directly; the method returns null to the base class.
        loginPresenter = new LoginPresenter(mContext, this);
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
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv("修改手机号");

        et_phone = findViewById(R.id.et_phone);
        // Prefilled with the stored number but still editable, so the code is requested for and
        // verified against whatever the field holds at click time.
        et_phone.setText(UserController.getCurrentUserInfo().getMobile());

        et_yzm = findViewById(R.id.et_yzm);

        final TextView tv_hqyzm = findViewById(R.id.tv_hqyzm);
        tv_hqyzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = et_phone.getText().toString().trim();

                if (!CheckUtils.checkMobile(mContext, phone)) {
                    return;
                }
                // Proceeds only while the link is clickable. The timer runs 60000 ms in 1000 ms
                // steps, 60 ticks, and starts before the request is sent.
                if (tv_hqyzm.isClickable()) {
                    CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(tv_hqyzm, 60000, 1000);
                    mCountDownTimerUtils.start();
                    // The argument 2 matches the value passed by the other two screens.
                    loginPresenter.getCodeByMobile(phone, 2);

                }

            }
        });

        Button bt_xiayibu = findViewById(R.id.bt_xiayibu);
        bt_xiayibu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = et_phone.getText().toString().trim();

                String yzm = et_yzm.getText().toString().trim();


                // Same order as SettingPhone2Activity, stopping at the first failure: blank
                // number, isPhone, blank code, then checkMobile, which adds no toast here.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.toast(mContext, "请填写联系方式");
                    return;
                }

                if (!CheckUtils.isPhone(phone)) {
                    ToastUtils.toast(mContext, "请填写正确的联系方式");
                    return;
                }


                if (TextUtils.isEmpty(yzm)) {
                    ToastUtils.toast(mContext, "请填写验证码");
                    return;
                }

                if (!CheckUtils.checkMobile(mContext, phone)) {
                    return;
                }

                // Unlike updateMobile2, this step sends no uid: only the number, the code and the
                // optional token.
                Map<String, Object> map = new HashMap<>();
                map.put("mobile", phone);
                map.put("code", yzm);
                // A null stored token leaves the key out of the map entirely.
                if (UserController.getCurrentUserInfo().getToken() != null) {
                    map.put("token", UserController.getCurrentUserInfo().getToken());
                }

                // The Subscription is kept in a local only to hand it to addSubscribe below.
                Subscription subscription = RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().updateMobile1(map),
                        new RxSubscriber<Boolean>(mContext) {
                            @Override
                            protected void _onNext(Boolean obj) {
                                // The Boolean result is not inspected; any _onNext opens the
                                // second step, which starts with an empty number field.
                                readyGoThenKill(SettingPhone2Activity.class);
                            }

                            @Override
                            protected void _onError(String error) {
                                ToastUtils.toast(mContext, error);
                            }
                        });
                addSubscribe(subscription);
            }
        });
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
     * Empty, so code-request failures are not shown and the countdown keeps running.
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

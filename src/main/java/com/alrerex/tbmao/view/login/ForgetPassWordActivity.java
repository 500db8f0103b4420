/*
 * initViewsAndEvents fills the phone field from the stored user and wires two buttons. The code
 * button starts a 60-second countdown and asks LoginPresenter for an SMS code. The confirm button
 * checks the three fields before calling updatePassword. Results come back through the
 * LoginContract.View callbacks: a successful reset toasts and finishes, and a failure of either
 * request toasts the message it carries. The login callbacks are empty, since nothing here calls
 * login.
 */
package com.alrerex.tbmao.view.login;

import android.os.Bundle;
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
import com.alrerex.tbmao.presenter.LoginPresenter;
import com.alrerex.tbmao.util.CountDownTimerUtils;
import com.alrerex.tbmao.util.UserController;

import org.json.JSONObject;

/**
 * 忘记密码: a logged-out user resets the password with the phone number, an SMS code and the
 * new password (getCodeByMobile, then updatePassword, through LoginPresenter); on success the
 * screen closes back to the login.
 */
public class ForgetPassWordActivity extends BaseMvpActivity implements LoginContract.View {

    private EditText et_phone, et_yzm, et_password;
    private LoginPresenter loginPresenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_forget_pass_word;
    }

    @Override
    protected BasePresenter registePresenter() {
        // The presenter is built here and kept in loginPresenter for the click handlers, while the
        // method itself returns null.
        loginPresenter = new LoginPresenter(mContext, this);
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv("忘记密码");
        et_phone = findViewById(R.id.et_phone);
        // getCurrentUserInfo never returns null, so a logged-out user gets the empty bean's
        // mobile, and a logged-in user sees the stored number already filled in.
        et_phone.setText(UserController.getCurrentUserInfo().getMobile());
        et_yzm = findViewById(R.id.et_yzm);
        et_password = findViewById(R.id.et_password);

        final TextView tv_hqyzm = findViewById(R.id.tv_hqyzm);
        tv_hqyzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = et_phone.getText().toString().trim();
                // No new code while the 60-second countdown runs.
                if (CheckUtils.checkMobile(mContext, phone) && tv_hqyzm.isClickable()) {
                    // 60000 ms in 1000 ms ticks gives sixty one-second steps on tv_hqyzm. The
                    // countdown starts before the request is sent, and getCodeByMobileFail does
                    // not stop it.
                    CountDownTimerUtils cdt = new CountDownTimerUtils(tv_hqyzm, 60000, 1000);
                    cdt.start();
                    // Type 2, the code type of the other password screen (SettingMiMaActivity).
                    loginPresenter.getCodeByMobile(phone, 2);
                }
            }
        });

        Button bt_confirm = findViewById(R.id.bt_confirm);
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = et_phone.getText().toString().trim();
                String yzm = et_yzm.getText().toString().trim();
                String pwd = et_password.getText().toString().trim();
                // The checks run phone, then code, then password, and stop at the first failure,
                // so at most one message shows per tap. Every value is trimmed first, so a
                // password of only spaces counts as empty, and outer spaces are never sent.
                if (!CheckUtils.checkMobile(mContext, phone)) {
                    return;
                }
                if (yzm.isEmpty()) {
                    ToastUtils.toast(mContext, "请输入验证码");
                    return;
                }
                if (pwd.isEmpty()) {
                    ToastUtils.toast(mContext, "请输入新密码");
                    return;
                }
                loginPresenter.updatePassword(phone, yzm, pwd);
            }
        });
    }

    @Override
    public void updatePasswordSuccess(JSONObject jsonObject) {
        // Nothing is saved to UserController here. Finishing drops back to the previous screen,
        // where the user signs in with the new password.
        ToastUtils.toast(mContext, "密码重置成功，请登录");
        finish();
    }

    @Override
    public void updatePasswordFail(String msg) {
        ToastUtils.toast(mContext, msg);
    }

    @Override
    public void getCodeByMobileSuccess(Object o) {

    }

    @Override
    public void getCodeByMobileFail(String msg) {
        ToastUtils.toast(mContext, msg);
    }

    @Override
    public void loginSuccess(LoginInfoBean loginInfoBean) {

    }

    @Override
    public void loginFail(String msg) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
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
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }
}

/*
 * Lets the signed-in user set a new password after proving access to a phone number with a text
 * code. One click handler starts a 60-second countdown on the code link and asks LoginPresenter
 * for a code. The other validates the input and calls LoginPresenter.updatePassword. Only the two
 * password callbacks act: success toasts and closes the screen, failure toasts the server message.
 */
package com.alrerex.tbmao.view.mine.view;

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

public class SettingMiMaActivity extends BaseMvpActivity implements LoginContract.View {

    /**
     * Looked up in initViewsAndEvents and read by the click handlers only at click time.
     */
    private EditText et_password,et_phone,et_yzm;
    private LoginPresenter loginPresenter;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_setting_mi_ma;
    }

    @Override
    protected BasePresenter registePresenter() {
        // Both click handlers call this field directly; the method itself returns null to the base
        // class.
        loginPresenter=new LoginPresenter(mContext,this);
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
        initTitleLeftIVAndMidTv("设置密码");
        final TextView tv_hqyzm= findViewById(R.id.tv_hqyzm);

        // The listener is attached before the EditText fields are looked up; the handler reads
        // them only when clicked, after initViewsAndEvents has finished.
        Button  bt_login= findViewById(R.id.bt_login);
        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone=et_phone.getText().toString().trim();
                String yzm=et_yzm.getText().toString().trim();
                String pwd=et_password.getText().toString().trim();
                // checkMobile is evaluated before the password test, so it runs even when the
                // password is blank. A blank password shows its own toast, and the phone result is
                // then ignored. Otherwise a false phone result ends the click with no toast here.
                boolean flag=CheckUtils.checkMobile(mContext,phone);
                if(pwd.isEmpty()){
                    ToastUtils.toast(mContext,"请输入新密码");
                    return;
                }
                if(!flag){
                    return;
                }
                loginPresenter.updatePassword(phone,yzm,pwd);

            }
        });

        et_phone= findViewById(R.id.et_phone);
        // Prefilled with the stored mobile, which SettingPhone2Activity rewrites after a
        // successful number change.
        et_phone.setText(UserController.getCurrentUserInfo().getMobile());

        et_password= findViewById(R.id.et_password);

        et_yzm= findViewById(R.id.et_yzm);
        tv_hqyzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone=et_phone.getText().toString().trim();

                if(!CheckUtils.checkMobile(mContext,phone)){
                    return;
                }
                // Proceeds only while the link reports itself clickable. The timer runs 60000 ms
                // in 1000 ms steps, so 60 ticks, and starts before the code request is sent.
                if(tv_hqyzm.isClickable()){
                    CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(tv_hqyzm, 60000, 1000);
                    mCountDownTimerUtils.start();
                    // The argument 2 is the same value the two phone-change screens pass.
                    loginPresenter.getCodeByMobile(phone,2);

                }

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
     * Empty, so a failed code request shows nothing and the countdown keeps running.
     */
    @Override
    public void getCodeByMobileFail(String msg) {

    }

    @Override
    public void updatePasswordSuccess(JSONObject obj) {
        ToastUtils.toast(mContext,"修改密码成功");
        this.finish();
    }

    @Override
    public void updatePasswordFail(String msg) {
        ToastUtils.toast(mContext,msg);
    }
}

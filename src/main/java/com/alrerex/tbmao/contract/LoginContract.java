/*
 * Contract for login and password reset: LoginPresenter sends login, wxLogin, inTie,
 * verification-code and password-update requests. View receives success results as a
 * LoginInfoBean, a plain Object or an org.json JSONObject, and each Fail callback carries a
 * message String.
 */
package com.alrerex.tbmao.contract;

import com.base.BaseView;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.LoginInfoBean;

import org.json.JSONObject;

public interface LoginContract {
    interface View extends BaseView {

        void loginSuccess(LoginInfoBean loginInfoBean);

        void loginFail(String msg);

        /**
         * The code result arrives untyped as Object, so the View has to cast it before use.
         */
        void getCodeByMobileSuccess(Object jsonObject);

        void getCodeByMobileFail(String message);

        void updatePasswordSuccess(JSONObject jsonObject);

        void updatePasswordFail(String message);
    }

    interface LoginPresenter extends BasePresenter {
        /*登录*/
        void login(int loginType, String mobile, String pwassword, String token, String idCard, String name, int age, String education, String city, String district);

        /*微信登录*/
        void wxLogin(int userId, String mobile, String pwassword, String inviterCode, String avatar, String city, String token);

        void inTie(int userId, String username, String nickname);

        //根据手机号获取验证码
        void getCodeByMobile(String account, int type);

        //通过短信验证码重置登陆密码的接口
        void updatePassword(String count, String pwd, String code);
    }
}

/*
 * Contract for user profile screens: UserPresenter fetches and updates a user, views another user
 * and follows one. It also reads learning progress and account security. View declares success
 * callbacks only for user info and learning info.
 */
package com.alrerex.tbmao.contract;

import com.base.BaseView;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.LoginInfoBean;
import com.alrerex.tbmao.bean.getinfobean.LearnInfoBean;

public interface UserContract {
    interface View extends BaseView {
        /**
         * Reuses the LoginInfoBean type from login, so profile data shares the login model.
         */
        void userInfoSuccess(LoginInfoBean loginBean);

        void learnInfoSuccess(LearnInfoBean bean);

    }

    /**
     * learnInfo takes the day as a "yyyy-MM-dd" String.
     */
    interface UserPresenter extends BasePresenter {
        void userInfo(int userId);

        //修改用户信息
        void updateUser(int userId, String nickName, String sex, String photo, String signature, String background, String userType, String domain, String province, String city, String longitude, String latitude, String district, int pCode, int cCode, int dCode);

        //查看别人信息接口
        void viewUser(int userId, int user2);

        //关注好友
        void userLike(int uidA, int uidB);

        /*学习进度*/
        void learnInfo(int userId, String learnDate);

        /*账户安全*/
        void accountSecurity(int userId);
    }
}

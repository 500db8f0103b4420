package com.alrerex.tbmao.contract;

import com.base.BaseView;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.LoginInfoBean;
import com.alrerex.tbmao.bean.getinfobean.LearnInfoBean;

/**
 * User profile contract.
 */
public interface UserContract {
    /**
     * Callbacks for userInfo and learnInfo only.
     */
    interface View extends BaseView {
        /**
         * Result of userInfo, reusing the login bean.
         */
        void userInfoSuccess(LoginInfoBean loginBean);

        /**
         * Result of learnInfo.
         */
        void learnInfoSuccess(LearnInfoBean bean);

    }

    /**
     * courseId is a String in learnInfo but an int elsewhere.
     */
    interface UserPresenter extends BasePresenter {
        /**
         * Profile for one user id.
         */
        void userInfo(int userId);

        //修改用户信息(user = 'W'加类型 user2=W  type 为1是保存，2是认证，3是升级会员 ,4是注册时候的信息）
        void updateUser(int userId, String name/*昵称*/, String avatar/*头像*/, String realName, String mobile, String email, String wecharCode, String qqCode, String provice, String city, String area, String organization, String inviterCode, int cardType/*会员卡类型*/, int cardId/*1月卡，2季卡,3年卡*/, int type);

        //查看别人信息接口
        void viewUser(int userId, int user2);

        //关注好友
        void userLike(int friendId, int userId);

        /*学习进度*/
        void learnInfo(int userId, String courseId);

        /*账户安全*/
        void accountSecurity(int userId);
    }
}

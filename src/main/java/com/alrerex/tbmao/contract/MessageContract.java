/*
 * Contract for messages: informationList fetches one user's list, and informationInfoList fetches
 * a paged list for one typeId. Each reports to a View Success callback with its bean, and only
 * informationList has a Fail callback.
 */
package com.alrerex.tbmao.contract;

import com.base.BaseView;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.MessageInfoListBean;
import com.alrerex.tbmao.bean.getinfobean.MessageListBean;

public interface MessageContract {
    interface View extends BaseView {
        void informationListSuccess(MessageListBean messageListBean);

        void informationListFail(String message);

        /*消息列表*/
        void informationInfoListSuccess(MessageInfoListBean messageInfoListBean);
    }

    interface MessagePresenter extends BasePresenter {
        void informationList(int userId);

        /*获取二级推送消息列表*/
        void informationInfoList(int typeId, int userId, int pageNum, int pagesize);
    }
}

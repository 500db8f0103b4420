/*
 * Contract for a help screen: HelpPresenter fetches a paged help list, about data and the user's
 * paged suggestion list, and sends a suggestion. Each result comes back through a View success
 * callback carrying a bean or a list of beans, and the View declares no Fail callbacks.
 */
package com.alrerex.tbmao.contract;

import com.base.BaseView;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.AboutBean;
import com.alrerex.tbmao.bean.getinfobean.HelpListBean;
import com.alrerex.tbmao.bean.getinfobean.MyFeedBackListBean;

import java.util.List;

public interface HelpContract {
    /**
     * Success callbacks; a failed suggest reaches showError.
     */
    interface View extends BaseView {

        void helpListSuccess(HelpListBean helpListBean);

        void aboutSuccess(AboutBean aboutBean);

        void suggestListSuccess(List<MyFeedBackListBean> list);

        /**
         * The server kept the feedback sent by suggest.
         */
        void suggestSuccess();
    }

    /**
     * Paging arguments come in pageNum, then pagesize order.
     */
    interface HelpPresenter extends BasePresenter {
        //帮助列表
        void helpList(int pageNum, int pagesize);

        void about();

        /*意见建议列表接口*/
        void suggestList(int userId, int pageNum, int pagesize);

        /*意见反馈*/
        void suggest(int userId, String name, String mobile, String content, String img, String wechat, int targetId, int targetType);


    }
}

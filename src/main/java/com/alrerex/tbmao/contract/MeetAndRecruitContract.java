/*
 * Contract for a recruitment screen: MeetAndRecruitPresenter requests a paged recruit list, one
 * recruit's detail by id and a paged thing list. View has a matching Success callback with a bean
 * and a Fail callback with a message String for each of the three.
 */
package com.alrerex.tbmao.contract;

import com.base.BaseView;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.JieDanListBean;
import com.alrerex.tbmao.bean.getinfobean.ZhaoPinDetailBean;
import com.alrerex.tbmao.bean.getinfobean.ZhaoPinListBean;

public interface MeetAndRecruitContract {
    interface View extends BaseView {
        void recruitListSuccess(ZhaoPinListBean zhaoPinListBean);

        void recruitListFail(String message);

        void recruitInfoSuccess(ZhaoPinDetailBean zhaoPinDetailBean);

        void recruitInfoFail(String message);

        /*求职列表接口*/
        void thingListSuccess(JieDanListBean jieDanListBean);

        void thingListFail(String message);
    }

    /**
     * thingList pages by pageNum and pageSize.
     */
    interface MeetAndRecruitPresenter extends BasePresenter {
        /**
         * Paged with pageNum and pagesize.
         */
        void recruitList(int pageNum, int pagesize);

        void recruitInfo(int id);

        /*自由职业列表*/
        void thingList(int pageNum, int pageSize);
    }
}

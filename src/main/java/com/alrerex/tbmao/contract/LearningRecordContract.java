/*
 * Contract for a learning history screen: learnList fetches a page for a user and type, and
 * delLearnList takes its ids as one String. View has only a Success callback for the list.
 */
package com.alrerex.tbmao.contract;

import com.base.BaseView;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.LearnRecordListBean;

/**
 * 功能描述：全部的学习历史
 */
public interface LearningRecordContract {
    interface View extends BaseView {
        void learnListSuccess(LearnRecordListBean learnRecordListBean);
    }

    interface LearningRecordPresenter extends BasePresenter {
        /*获取历史浏览*/
        void learnList(int userId, int type, int pageNum, int pagesize);
        /*删除历史*/
        void delLearnList(String ids);
    }
}

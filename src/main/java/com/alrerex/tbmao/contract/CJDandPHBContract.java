package com.alrerex.tbmao.contract;

import com.base.BaseView;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.CJDBean;
import com.alrerex.tbmao.bean.getinfobean.HistoryCJListBean;
import com.alrerex.tbmao.bean.getinfobean.RankingListBean;

import java.util.List;

/**
 * Pairs the transcript and ranking screens: past transcripts, marking progress and one transcript.
 */
public interface CJDandPHBContract {
    /**
     * One success callback per presenter request below; none of them has a failure callback.
     */
    interface View extends BaseView {
        /*往期成绩单*/
        void historyUserExamSuccess(List<HistoryCJListBean> historyCJListBeans);

        /*阅卷进度*/
        void examStoreRankingSuccess(List<RankingListBean> list);
        /*成绩单*/
        void tranScriptSuccess(CJDBean cjdBean);
    }

    /**
     * Paging uses pageNum with pageSize; examStoreRanking takes only examId, and tranScript takes the user id.
     */
    interface CJDandPHBPresenter extends BasePresenter {
        /*往期成绩单*/
        void historyUserExam(int userId, int pageNum/*页码*/,int pageSize);

        /*某一期的阅卷进度*/
        void examStoreRanking(int examId);
        /*成绩单*/
        void tranScript(int userId);
    }
}

package com.alrerex.tbmao.contract;

import com.base.BaseView;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.MockTestShiJuanListBean;
import com.alrerex.tbmao.bean.getinfobean.MockTestShijuanDetailBean;
import com.alrerex.tbmao.bean.getinfobean.QuestionListBean;

import java.util.List;

/**
 * Mock test paper contract.
 */
public interface MockTestContract {
    /**
     * Only examList has a failure callback.
     */
    interface View extends BaseView {
        /**
         * Result of examList.
         */
        void examListSuccess(MockTestShiJuanListBean mockTestShiJuanListBean);

        /**
         * Failure of examList.
         */
        void examListFail(String message);

        /**
         * Result of addUserExam, as a Boolean.
         */
        void addUserExamSuccess(Boolean result);

        /**
         * Result of examQuestionList.
         */
        void examQuestionListSuccess(List<QuestionListBean> questionListBeans);

        /**
         * Result of examInfo.
         */
        void examInfoSuccess(MockTestShijuanDetailBean mockTestShijuanDetailBean);

        /**
         * Result of questionInfo1, left as Object.
         */
        void questionInfo1Success(Object result);
    }

    /**
     * questionStore has no View callback here.
     */
    interface MockTestPresenter extends BasePresenter {
        /**
         * Paged exam list for one user and type.
         */
        void examList(int uid, int type, int pageNo, int pageSize);

        /**
         * Submits one attempt: time spent, finished flag and timing record id (0 leaves the id out).
         */
        void addUserExam(int examId, int uid, int lengthOfTimeMine, int isDone, int examTimeId);

        /**
         * Paged questions of one exam.
         */
        void examQuestionList(int examId, int pageNo, int pageSize);

        /**
         * Detail of one exam; type is passed through as given.
         */
        void examInfo(int examId, int type);

        /**
         * Same signature as in QuestionBankContract.
         */
        void questionInfo1(int qid, int uid);

        /*题目收藏，收藏或取消*/
        void questionStore(int userId, int questionId);
    }
}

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
        void addUserExamSuccess(Boolean del);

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
        void questionInfo1Success(Object del);
    }

    /**
     * questionStore has no View callback here.
     */
    interface MockTestPresenter extends BasePresenter {
        /**
         * Filters by year and classId, then pages.
         */
        void examList(int year, int classId, int pageNum, int pagesize);

        /**
         * Submits one attempt's score, accuracy and error count as ints.
         */
        void addUserExam(int userId, int examId, int score, int accuracy, int errorNum);

        /**
         * Keyed by userExamId, not examId.
         */
        void examQuestionList(int page, int pageSize, int userExamId);

        /**
         * Takes courseId, not examId.
         */
        void examInfo(int courseId, int userId);

        /**
         * Same signature as in QuestionBankContract.
         */
        void questionInfo1(int userId, int questionId);

        /*题目收藏，收藏或取消*/
        void questionStore(int userId, int questionId);
    }
}

/*
 * Contract for a question bank: QuestionBankPresenter fetches paged per-user question lists
 * (stored, today's stored, unanswered, error, today's error, good and VIP). It also posts answers,
 * stores questions and looks up single questions. View declares callbacks only for questionList1
 * and questionInfo1.
 */
package com.alrerex.tbmao.contract;

import com.base.BaseView;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.QuestionListBean;

import java.util.List;

/**
 * 功能描述：题库
 */
public interface QuestionBankContract {
    interface View extends BaseView {
        void questionList1Success(List<QuestionListBean> questionListBeans);

        void questionList1Fail(String msg);

        /**
         * Arrives as a plain Object, so its shape is set by the presenter implementation and the
         * View must cast it.
         */
        void questionInfo1Success(Object result);
    }

    interface QuestionBankPresenter extends BasePresenter {
        /*课后练习-12*/
        void questionList1(int userId, int pageNum, int pagesize, int classIndex);

        /*课后联系的提交问题 type=3*/
        void addAnswer(int answerType, int examId, int userId, int questionId, String myAnswer, int status);

        /**
         * Takes questionId before userId, the reverse of the order questionStore uses.
         */
        void questionInfo1(int questionId, int userId);

        /*题目收藏，收藏或取消*/
        void questionStore(int userId, int questionId);

        /*本课程获取章节分类列表*/
        void classQuestion(int classId, int userId);

        /*本课程我的收藏列表*/
        void storeQuestionList(int userId, int pageNum, int pagesize);

        /*本课程今日收藏列表*/
        void todayStoreQuestionList(int userId, int pageNum, int pagesize);

        /*本课程未答列表*/
        void noAnswerQuestionList(int userId, int pageNum, int pagesize);

        /*本课程所有错题列表*/
        void errorQuestionList(int userId, int pageNum, int pagesize);

        /*本课程今日错题列表*/
        void todayErrorQuestionList(int userId, int pageNum, int pagesize);

        /*收藏精品*/
        void goodList(int userId, int pageNum, int pagesize);

        /*VIP试题*/
        void VIPQuestionList(int userId, int pageNum, int pagesize);
    }
}

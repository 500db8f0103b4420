package com.alrerex.tbmao.contract;

import com.base.BaseView;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.collectBean;

/**
 * Question bank fragment contract.
 */
public interface QuestionBankFragmentContract {
    /**
     * Callbacks for collect and examTime.
     */
    interface View extends BaseView {
        /**
         * Result of collect.
         */
        void collectSuccess(collectBean del);

        /**
         * Result of examTime, left as Object.
         */
        void examTimeSuccess(Object del);
    }

    /**
     * cleanAnswer has no View callback here.
     */
    interface QuestionBankFragmentPresenter extends BasePresenter {
        /**
         * Takes questionId then userId.
         */
        void collect(int questionId, int userId);

        /**
         * Keyed by question id only.
         */
        void cleanAnswer(int questionId);

        /*记录做阅读码*/
        void examTime(int questionId);
    }
}

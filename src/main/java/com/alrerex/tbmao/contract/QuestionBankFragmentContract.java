/*
 * Contract for a question bank fragment: collect, cleanAnswer and examTime are each keyed by a
 * user id. View receives a collectBean through collectSuccess or an untyped Object through
 * examTimeSuccess.
 */
package com.alrerex.tbmao.contract;

import com.base.BaseView;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.collectBean;

public interface QuestionBankFragmentContract {
    interface View extends BaseView {
        void collectSuccess(collectBean data);

        void examTimeSuccess(Object result);
    }

    interface QuestionBankFragmentPresenter extends BasePresenter {
        /**
         * Takes uid then isGood.
         */
        void collect(int uid, int isGood);

        /**
         * Keyed by user id only.
         */
        void cleanAnswer(int uid);

        /*记录做阅读码*/
        void examTime(int uid);
    }
}

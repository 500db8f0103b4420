package com.alrerex.tbmao.contract;

import com.base.BaseView;
import com.alrerex.tbmao.base.BasePresenter;

/*收藏相关接口*/
public interface ErrorAndStoreCollectContract {
    /**
     * One shared callback for all four sync requests below.
     */
    interface View extends BaseView {
        /**
         * Result type is left open as Object, so callers must cast it.
         */
        void collectSuccess(Object del);
    }

    /**
     * Paired add and cancel requests, each keyed by question id only.
     */
    interface ErrorAndStoreCollectPresenter extends BasePresenter {
        //同步错题本
        void errorCollect(int questionId);

        //取消同步
        void cleanError(int questionId);

        //同步我的错题
        void storeCollect(int questionId);

        //取消同步
        void cleanStore(int questionId);


    }
}

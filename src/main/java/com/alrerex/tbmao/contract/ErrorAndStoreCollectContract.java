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
        void collectSuccess(Object result);
    }

    /**
     * Paired add and cancel requests, each keyed by user id only.
     */
    interface ErrorAndStoreCollectPresenter extends BasePresenter {
        //同步错题本
        void errorCollect(int userId);

        //取消同步
        void cleanError(int userId);

        //同步我的错题
        void storeCollect(int userId);

        //取消同步
        void cleanStore(int userId);


    }
}

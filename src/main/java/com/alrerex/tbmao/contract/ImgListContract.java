/*
 * Contract for one list request: ImgList takes a single int id, and View gets either a bean
 * through ImgListSuccess or a message String through ImgListFail.
 */
package com.alrerex.tbmao.contract;

import com.base.BaseView;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.ImgListBean;

public interface ImgListContract {
    interface View extends BaseView {
        void ImgListSuccess(ImgListBean imgListBean);

        void ImgListFail(String message);
    }

    interface ImgListPresenter extends BasePresenter {

        /*获取图书列表*/
        void ImgList(int id);
    }

}

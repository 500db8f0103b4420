/*
 * Contract for dictionary-style lookups: every DictPresenter request takes no arguments. Results
 * come back to View as lists of beans, and only courseNoteList has a Fail callback, which carries
 * a message String.
 */
package com.alrerex.tbmao.contract;

import com.base.BaseView;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.CZGImgListBean;
import com.alrerex.tbmao.bean.getinfobean.DomainListBean;

import java.util.List;

public interface DictContract {
    interface View extends BaseView {
        //课程类型接口请求成功
        void domainListSuccess(List<DomainListBean> list);

        /*根据课程获取注意事项*/
        void courseNoteListSuccess(List<CZGImgListBean> list);

        void courseNoteListFail(String message);
    }

    interface DictPresenter extends BasePresenter {
        //课程类型接口
        void domainList();

        /*还有获取协议写在这里*/
        void protocol();

        void userTypeList();

        //根据课程获取注意事项
        void courseNoteList();
    }
}

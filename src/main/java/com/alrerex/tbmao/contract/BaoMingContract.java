/*
 * Pairs the sign-up screen's View with BaoMingPresenter. The View calls presenter methods with
 * user and form values. The presenter answers through View success callbacks, which carry a parsed
 * bean or a list, or through Fail callbacks, which carry a message String. Shared view and
 * presenter behaviour comes from BaseView and BasePresenter.
 */
package com.alrerex.tbmao.contract;

import com.base.BaseView;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.ClassDetailBean;
import com.alrerex.tbmao.bean.getinfobean.KaoShiTimeListBean;
import com.alrerex.tbmao.bean.getinfobean.QueryCJBean;
import com.alrerex.tbmao.bean.getinfobean.SignBean;

import java.util.List;

/**
 * 报名的页面
 */
public interface BaoMingContract {
    interface View extends BaseView {
        /*考试课程介绍的信息*/
        void courseInfoSuccess(ClassDetailBean bean);

        void courseInfoFail(String message);

        //获取考试时间集合
        void signExamTimeSuccess(List<KaoShiTimeListBean> list);

        /*签名*/
        void signSuccess(SignBean bean);

        /**
         * Only the course info and sign requests have their own Fail callback here.
         */
        void signFail(String message);

        /*查询成绩*/
        void queryScoreSuccess(QueryCJBean queryCJBean);


    }

    interface BaoMingPresenter extends BasePresenter {
        /*考试课程介绍的信息*/
        void proCourse(int userId, int level);

        //获取考试时间集合
        void signExamTime(int level);

        /*签名*/
        void sign(int userId, String idCard, String name, String mobile, String address, String idCardPhoto, String examId, String code, String workUnit);
        //查成历史成绩

        void queryScore(String idCard, String name, String mobile, String zhuceID);
    }
}

package com.alrerex.tbmao.contract;

import com.base.BaseView;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.ClassHourDetailBean;

/**
 * 功能描述：课时明细，也是播放视频页
 */
public interface ClassHourDetailContract {
    /**
     * Results for the lesson detail and video playback screen.
     */
    interface View extends BaseView {
        /*获取课时详情*/
        void classInfoSuccess(ClassHourDetailBean classHourDetailBean);

        /**
         * Failure for classInfo, as a message string.
         */
        void classInfoFail(String msg);

        /**
         * The server kept the feedback sent by suggest; a failure reaches showError.
         */
        void suggestSuccess();
    }

    /**
     * classInfo and suggest report to the View; exitCourse has no callback.
     */
    interface ClassHourDetailPresenter extends BasePresenter {
        /*获取课时详情*/
        void classInfo(int classId, int userId, int courseId);

        /*退出播放页的操作*/
        void exitCourse(int courseId, int classId, int userId, int playTime, int playType);

        /*意见反馈*/
        void suggest(int userId, String name, String mobile, String content, String imgList, String wechat, int targetId, int targetType);
    }
}

package com.alrerex.tbmao.contract;

import com.base.BaseView;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.CommentListBean;
import com.alrerex.tbmao.bean.getinfobean.NewsListBean;

/**
 * 功能描述：评论界面
 */
public interface CommentContract {
    /**
     * Comment screen callbacks, plus a news list pair.
     */
    interface View extends BaseView {
        /**
         * Result for a news list, though CommentPresenter has no matching request.
         */
        void newsListSuccess(NewsListBean newsListBean);

        /**
         * Failure of that news list.
         */
        void newsListFail(String msg);

        /**
         * Result of commentList.
         */
        void commentListSuccess(CommentListBean commentListBean);

        /**
         * Failure of commentList.
         */
        void commentListFail(String msg);

        /**
         * Result of addComment, given as a Boolean.
         */
        void addCommentSuccess(Boolean result);
    }

    /**
     * Comment requests; commentlike and commentunlike have no View callback here.
     */
    interface CommentPresenter extends BasePresenter {
        /**
         * Paged comment list for one target (targetId, targetType).
         */
        void commentList(int targetId, int targetType, int uid, int pageNo, int pageSize);

        /**
         * Posts content on a target as uid; replyId is the comment replied to, -1 for none.
         */
        void addComment(int targetId, int targetType, int uid, String content, int replyId);

        /*点赞评论*/
        void commentlike(int commentId, int userId);

        /*点踩评论*/
        void commentunlike(int commentId, int userId);
    }
}

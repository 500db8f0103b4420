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
        void addCommentSuccess(Boolean del);
    }

    /**
     * Comment requests; commentlike and commentunlike have no View callback here.
     */
    interface CommentPresenter extends BasePresenter {
        /**
         * Paged comment list for one object; type is passed through as given.
         */
        void commentList(int newsId, int userId, int pageNum, int pagesize, int type);

        /**
         * Posts text against objectId; commentId and commenterId are passed through with type.
         */
        void addComment(int commentId, int commenterId,  int objectId, String text, int type);

        /*点赞评论*/
        void commentlike(int commentId, int userId);

        /*点踩评论*/
        void commentunlike(int commentId, int userId);
    }
}

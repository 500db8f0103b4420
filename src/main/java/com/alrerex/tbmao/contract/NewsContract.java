/*
 * Contract for a news screen: NewsPresenter fetches a paged news list by keywords, one news item
 * for a user and a paged comment list for a target. It also sends comments, likes, unlikes and
 * stores. View has Success and Fail callbacks only for the three fetches, and the other requests
 * have no View method here.
 */
package com.alrerex.tbmao.contract;

import com.base.BaseView;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.CommentListBean;
import com.alrerex.tbmao.bean.getinfobean.NewsDetailBean;
import com.alrerex.tbmao.bean.getinfobean.NewsListBean;

/**
 * 功能描述：资讯
 */
public interface NewsContract {
    interface View extends BaseView {
        void newsListSuccess(NewsListBean newsListBean);

        void newsListFail(String msg);

        void newsInfoSuccess(NewsDetailBean newsDetailBean);

        void newsInfoFail(String msg);

        void commentListSuccess(CommentListBean commentListBean);

        void commentListFail(String msg);
    }

    interface NewsPresenter extends BasePresenter {
        void newsList(String keywords, int pageNum, int pagesize);

        void newsInfo(int newsId, int userId);

        /*评论列表*/
        void commentList(int targetId, int targetType, int uid, int pageNo, int pageSize);

        /**
         * Takes the same arguments in the same order as CommentContract.addComment, so the same
         * replyId convention applies.
         */
        void addComment(int targetId, int targetType, int uid, String content, int replyId);

        /*点赞*/
        void like(int newsId, int userId);

        /*点踩*/
        void unlike(int newsId, int userId);

        /*收藏*/
        void store(int uid, int targetId, int targetType);

        /*点赞评论*/
        void commentlike(int commentId, int userId);

        /*点踩评论*/
        void commentunlike(int commentId, int userId);
    }
}

/*
 * Sends the news screen's requests for the news list, article detail, favorites, likes and
 * comments. Each public method fills a string-keyed parameter map and gets an Observable from the
 * service created by RetrofitHelper. It passes that Observable and an RxSubscriber built on
 * mContext to RxManager.doSubscribe1, and hands the returned subscription to the inherited
 * addSubscribe. Results come back through the subscriber's _onNext and _onError, which forward the
 * outcomes of newsList, newsInfo and commentList to the NewsContract.View given at construction.
 * Every method except newsList adds the current user's token from UserController, but only when it
 * is non-null, so a user without a token sends requests with no "token" key.
 */
package com.alrerex.tbmao.presenter;

import android.content.Context;

import com.alrerex.tbmao.bean.getinfobean.CommentListBean;
import com.alrerex.tbmao.bean.getinfobean.NewsDetailBean;
import com.alrerex.tbmao.bean.getinfobean.NewsListBean;
import com.alrerex.tbmao.contract.NewsContract;
import com.alrerex.tbmao.net.HttpResult;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxPresenter;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.util.UserController;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class NewsPresenter extends RxPresenter implements NewsContract.NewsPresenter{

    /**
     * Context handed to every RxSubscriber this presenter creates; set once in the constructor.
     */
    private Context mContext;
    /**
     * Receives the success and failure callbacks for list, detail and comment-list requests;
     * assigned only in the constructor.
     */
    private NewsContract.View mView;

    public NewsPresenter(Context mContext, NewsContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }


    /**
     * Requests one page of news matching search. It is the only method here that sends neither uid
     * nor token. A null search goes into the map as a null value, since HashMap accepts null
     * values.
     */
    @Override
    public void newsList(String search, int pageNo, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("search", search);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        Observable<HttpResult<NewsListBean>> observable = RetrofitHelper.getInstance().create().newsList(params);
        // On success the view gets the parsed NewsListBean through newsListSuccess. On error it
        // gets the message string through newsListFail.
        addSubscribe(RxManager.getInstance().doSubscribe1(observable, new RxSubscriber<NewsListBean>(mContext) {
            @Override
            protected void _onNext(NewsListBean newsListBean) {
                mView.newsListSuccess(newsListBean);
            }

            @Override
            protected void _onError(String message) {
                mView.newsListFail(message);
            }
        }));
    }

    /**
     * Fetches one article's detail. The id goes under the key "id", and the "type" key is given
     * the fixed value 1 on every call.
     */
    @Override
    public void newsInfo(int Id, int uid) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", Id);
        params.put("uid", uid);
        params.put("type",1);
        // UserController.getCurrentUserInfo() is called twice, once for the null test and once to
        // read the token. A token absent at the test is never sent.
        if (UserController.getCurrentUserInfo().getToken() != null) {
            params.put("token", UserController.getCurrentUserInfo().getToken());
        }

        // The parsed NewsDetailBean goes to newsInfoSuccess, and an error message goes to
        // newsInfoFail.
        Observable<HttpResult<NewsDetailBean>> observable = RetrofitHelper.getInstance().create().newsInfo(params);
        addSubscribe(RxManager.getInstance().doSubscribe1(observable, new RxSubscriber<NewsDetailBean>(mContext) {
            @Override
            protected void _onNext(NewsDetailBean newsDetailBean) {
                mView.newsInfoSuccess(newsDetailBean);
            }

            @Override
            protected void _onError(String message) {
                mView.newsInfoFail(message);
            }
        }));
    }

    /**
     * Stores a target for uid. targetId and targetType are passed through unchanged under their
     * own names.
     */
    @Override
    public void store(int uid, int targetId, int targetType) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("targetId", targetId);
        params.put("targetType", targetType);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            params.put("token", UserController.getCurrentUserInfo().getToken());
        }

        Observable<HttpResult<Boolean>> observable = RetrofitHelper.getInstance().create().store(params);
        addSubscribe(RxManager.getInstance().doSubscribe1(observable, new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean boo) {

            }

            @Override
            protected void _onError(String message) {

            }
        }));
    }

    /**
     * Likes the news item Id for uid, sending the id under "newsId". unlike builds the same map
     * and differs only in the service method it calls.
     */
    @Override
    public void like(int Id, int uid) {
        Map<String, Object> params = new HashMap<>();
        params.put("newsId", Id);
        params.put("uid", uid);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        Observable<HttpResult<Boolean>> observable = RetrofitHelper.getInstance().create().like(params);
        addSubscribe(RxManager.getInstance().doSubscribe1(observable, new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean boo) {

            }

            @Override
            protected void _onError(String message) {

            }
        }));
    }

    /**
     * Mirror of like: the same "newsId", "uid" and optional token keys, sent to the unlike service
     * method instead.
     */
    @Override
    public void unlike(int Id, int uid) {
        Map<String, Object> params = new HashMap<>();
        params.put("newsId", Id);
        params.put("uid", uid);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        Observable<HttpResult<Boolean>> observable = RetrofitHelper.getInstance().create().unlike(params);
        addSubscribe(RxManager.getInstance().doSubscribe1(observable, new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean boo) {

            }

            @Override
            protected void _onError(String message) {

            }
        }));
    }

    /**
     * Posts content as a comment on target Id of targetType, optionally as a reply to another
     * comment.
     */
    @Override
    public void addComment(int Id, int targetType, int uid, String content, int replyId) {
        Map<String, Object> params = new HashMap<>();
        params.put("targetId", Id);
        params.put("targetType", targetType);
        params.put("uid", uid);
        params.put("content", content);
        // Only -1 marks "not a reply" and leaves the key out. For example, replyId 7 puts
        // "replayId"=7 in the map, while replyId 0 is still sent as "replayId"=0.
        if (replyId != -1)
            params.put("replayId", replyId);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        Observable<HttpResult<Boolean>> observable = RetrofitHelper.getInstance().create().addComment(params);
        addSubscribe(RxManager.getInstance().doSubscribe1(observable, new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean boo) {

            }

            @Override
            protected void _onError(String message) {

            }
        }));
    }

    /**
     * Loads one page of comments for target Id of targetType, as seen by uid. This is the only
     * comment method that reports back to the view.
     */
    @Override
    public void commentList(int Id, int targetType, int uid,int pageNo,int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("targetId", Id);
        params.put("targetType", targetType);
        params.put("uid", uid);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        Observable<HttpResult<CommentListBean>> observable = RetrofitHelper.getInstance().create().commentList(params);
        // The parsed CommentListBean goes to commentListSuccess, and an error message goes to
        // commentListFail.
        addSubscribe(RxManager.getInstance().doSubscribe1(observable, new RxSubscriber<CommentListBean>(mContext) {
            @Override
            protected void _onNext(CommentListBean commentListBean) {
                    mView.commentListSuccess(commentListBean);

            }

            @Override
            protected void _onError(String message) {
                mView.commentListFail(message);
            }
        }));
    }

    /**
     * Likes a single comment. Unlike like(), the id is sent under "commentId" rather than
     * "newsId".
     */
    @Override
    public void commentlike(int Id, int uid) {
        Map<String, Object> params = new HashMap<>();
        params.put("commentId", Id);
        params.put("uid", uid);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        Observable<HttpResult<Boolean>> observable = RetrofitHelper.getInstance().create().commentlike(params);
        addSubscribe(RxManager.getInstance().doSubscribe1(observable, new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean boo) {

            }

            @Override
            protected void _onError(String message) {

            }
        }));
    }

    /**
     * Mirror of commentlike with the same "commentId" and "uid" keys, sent to the commentunlike
     * service method.
     */
    @Override
    public void commentunlike(int Id, int uid) {
        Map<String, Object> params = new HashMap<>();
        params.put("commentId", Id);
        params.put("uid", uid);
        if (UserController.getCurrentUserInfo().getToken() != null) {
            params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        Observable<HttpResult<Boolean>> observable = RetrofitHelper.getInstance().create().commentunlike(params);
        addSubscribe(RxManager.getInstance().doSubscribe1(observable, new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean boo) {

            }

            @Override
            protected void _onError(String message) {

            }
        }));
    }
}

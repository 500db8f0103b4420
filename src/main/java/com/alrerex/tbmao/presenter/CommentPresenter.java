/*
 * Posts a comment, loads a paged list of comments, and sends like and unlike actions for one
 * comment. A target is picked by the pair targetId and targetType. Every method builds a new map,
 * adds the current user's token when it is non-null, and registers an RxSubscriber through
 * addSubscribe. addComment and commentList report to the View given to the constructor; the two
 * like actions do not pass their results on. The presenter keeps no page counter or like state, so
 * callers track both themselves.
 */
package com.alrerex.tbmao.presenter;

import android.content.Context;

import com.alrerex.tbmao.bean.getinfobean.CommentListBean;
import com.alrerex.tbmao.contract.CommentContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxPresenter;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.util.UserController;

import java.util.HashMap;
import java.util.Map;

public class CommentPresenter extends RxPresenter implements CommentContract.CommentPresenter {
    private CommentContract.View mView;
    private Context mContext;

    public CommentPresenter(Context context, CommentContract.View view) {
        mContext = context;
        mView = view;
    }

    /**
     * Posts content against the target pair for uid, with replayId optionally naming what the
     * comment answers.
     */
    @Override
    public void addComment(int targetId, int targetType, int uid, String content, int replayId) {
        Map<String, Object> params = new HashMap<>();
        params.put("targetId", targetId);
        params.put("targetType", targetType);
        params.put("uid", uid);
        params.put("content", content);
        // -1 is the sentinel for a top-level comment: addComment(5, 1, 9, "hi", -1) sends no
        // replayId key. Any other value, including 0, is sent, so -1 is the only way to post
        // without a reply target.
        if(replayId != -1){
           params.put("replayId", replayId);
        }
        if(UserController.getCurrentUserInfo().getToken() != null){
           params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(
                RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().addComment(params), new RxSubscriber<Boolean>(mContext) {
                    // The server's Boolean is passed straight through, so the View must check it
                    // for false itself.
                    @Override
                    protected void _onNext(Boolean bean) {
                        mView.addCommentSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }

    /**
     * pageNo and pageSize are forwarded unchanged, together with the target pair and uid; the
     * caller must advance pageNo to load further pages.
     */
    @Override
    public void commentList(int targetId, int targetType, int uid, int pageNo, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("targetId", targetId);
        params.put("targetType", targetType);
        params.put("uid", uid);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        if(UserController.getCurrentUserInfo().getToken() != null){
           params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(
                RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().commentList(params), new RxSubscriber<CommentListBean>(mContext) {
                    @Override
                    protected void _onNext(CommentListBean bean) {
                        mView.commentListSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.commentListFail(message);
                    }
                }));
    }

    /**
     * Builds the same map as commentunlike, with commentId, uid and the token, and differs only in
     * the service method called; the result is not reported, so any displayed like count is not
     * corrected from the reply.
     */
    @Override
    public void commentlike(int commentId, int uid) {
        Map<String, Object> params = new HashMap<>();
        params.put("commentId", commentId);
        params.put("uid", uid);
        if(UserController.getCurrentUserInfo().getToken() != null){
           params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(
                RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().commentlike(params), new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean bean) {

                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }

    /**
     * Mirror of commentlike against the commentunlike service method, with the same map and the
     * same unreported Boolean result.
     */
    @Override
    public void commentunlike(int commentId, int uid) {
        Map<String, Object> params = new HashMap<>();
        params.put("commentId", commentId);
        params.put("uid", uid);
        if(UserController.getCurrentUserInfo().getToken() != null){
           params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(
                RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().commentunlike(params), new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean bean) {

                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }
}

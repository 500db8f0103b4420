/*
 * Lists the comments on one target, identified by targetId and targetType from the launching
 * extras, and lets the user like, expand, reply to and post comments. Loading is paged through
 * commentPresenter.commentList, and commentListSuccess or commentListFail update sList, which the
 * adapter shares. Tapping reply on a comment or on a nested reply stores that item's id in
 * userCommentID, and posting sends it as the parent. When the soft keyboard hides, the draft text
 * and that reply target are cleared. A successful post clears the input, hides the keyboard and
 * reloads page 1. Liking updates the row locally before the server call is sent.
 */
package com.alrerex.tbmao.view.news.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.events.OnItemClickListener;
import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.github.obsessive.library.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.CommentListBean;
import com.alrerex.tbmao.bean.getinfobean.NewsListBean;
import com.alrerex.tbmao.contract.CommentContract;
import com.alrerex.tbmao.presenter.CommentPresenter;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.adapter.CommentListAdapter;
import com.alrerex.tbmao.view.login.LoginActivity;
import com.alrerex.tbmao.view.mine.view.UserDetailActivity;
import com.alrerex.tbmao.view.widgets.SoftKeyBoardListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 全部评论
 */

public class AllCommentActivity extends BaseMvpActivity implements CommentContract.View, XRecyclerView.LoadingListener, OnItemClickListener, CommentListAdapter.OnMoreItemClickListener, View.OnClickListener {
    /**
     * Identify what the comments belong to; they are read from the launching extras and sent with
     * every list and add request.
     */
    private int targetType, targetId;
    private List<CommentListBean.RecordsBean> sList = new ArrayList<>();
    private XRecyclerView xrv_comment;
    private CommentPresenter commentPresenter;
    private CommentListAdapter commentListAdapter;
    private ImageView iv_kong;
    private TextView tv_release;
    private EditText et_cont;
    /**
     * Sent as the parent id with every addComment call. The reply taps set it, and only
     * keyBoardHide puts it back to -1.
     */
    private int userCommentID = -1;//被回复评论的id，-1为直接评论
    private int pageNo = 1;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_all_comment;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv("全部评论");
        // initComment must run before the commentList call at the end of this method, because the
        // response handlers use xrv_comment and the adapter.
        initComment();

        //监听软键盘收起打开
        SoftKeyBoardListener.setListener(this, onSoftKeyBoardChangeListener);
        tv_release = findViewById(R.id.tv_release);
        tv_release.setOnClickListener(this);

        et_cont = findViewById(R.id.et_cont);
        et_cont.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The send button shows only while the field has text. Whitespace counts here, so
                // onClick still rejects blank content.
                if (s.toString().length() > 0) {
                    tv_release.setVisibility(View.VISIBLE);
                } else {
                    tv_release.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        iv_kong = findViewById(R.id.iv_kong);
        // First page load. commentPresenter is created in registePresenter, which must have run by
        // now.
        commentPresenter.commentList(targetId, targetType, UserController.getCurrentUserInfo().getUid(), pageNo, 10);

    }

    /**
     * 初始化评论数据
     */
    private void initComment() {
        xrv_comment = findViewById(R.id.xrv_comment);
        // The adapter is given sList itself, so changes made in onItemClick appear after the
        // matching notify call.
        commentListAdapter = new CommentListAdapter(mContext);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        xrv_comment.setLayoutManager(manager);
        xrv_comment.setAdapter(commentListAdapter);
        xrv_comment.setLoadingMoreEnabled(true);
        xrv_comment.setPullRefreshEnabled(true);
        xrv_comment.setLoadingListener(this);
        commentListAdapter.setOnItemClickListener(this);
        commentListAdapter.setMoreOnItemClickListener(this);
        commentListAdapter.setList(sList);
        commentListAdapter.notifyDataSetChanged();
    }

    /**
     * 评论和点赞
     */
    @Override
    protected BasePresenter registePresenter() {
        // Only assigns commentPresenter; every load, like and add request in this class depends on
        // it.
        commentPresenter = new CommentPresenter(mContext, this);
        return null;
    }

    /**
     * 获取页面传递数据
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getInt returns 0 when a key is absent, so a missing extra becomes id or type 0.
        targetType = extras.getInt("targetType");
        targetId = extras.getInt("targetId");

    }

    @Override
    public void commentListSuccess(CommentListBean bean) {
        xrv_comment.loadMoreComplete();
        xrv_comment.refreshComplete();
        // A page-1 response replaces the rows and later pages append; a null bean leaves sList
        // unchanged, and only the empty-image check runs.
        if (bean != null) {
            if (pageNo == 1) {
                //刷新
                sList.clear();
            }
            sList.addAll(bean.getRecords());

            commentListAdapter.setList(sList);
            commentListAdapter.notifyDataSetChanged();
        }
        if (sList.size() == 0) {
            //等于0显示空图片
            iv_kong.setVisibility(View.VISIBLE);
        } else {
            iv_kong.setVisibility(View.GONE);
        }
    }

    @Override
    public void newsListSuccess(NewsListBean bean) {

    }

    @Override
    public void addCommentSuccess(Boolean isSuccess) {
        // After a successful post the input is cleared and the keyboard hidden, then page 1 is
        // reloaded so the new comment shows in a fresh list.
        ToastUtils.toast(mContext, "评论成功");
        if (null != et_cont) {
            et_cont.setText(null);
            InputMethodManager imm = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_cont.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        pageNo = 1;
        commentPresenter.commentList(targetId, targetType, UserController.getCurrentUserInfo().getUid(), pageNo, 10);

    }

    @Override
    public void commentListFail(String msg) {
        xrv_comment.loadMoreComplete();
        xrv_comment.refreshComplete();
        // Undoes onLoadMore's increment so the same page is retried next time; a failed page-1
        // load leaves pageNo at 1.
        if (pageNo > 1) {
            pageNo--;
        }
    }

    @Override
    public void newsListFail(String msg) {

    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        commentPresenter.commentList(targetId, targetType, UserController.getCurrentUserInfo().getUid(), pageNo, 10);
    }

    @Override
    public void onLoadMore() {
        // Bumped before the request and rolled back in commentListFail if it fails.
        pageNo++;
        commentPresenter.commentList(targetId, targetType, UserController.getCurrentUserInfo().getUid(), pageNo, 10);
    }

    @Override
    public void onItemClick(View view, int position) {
        // position is an index into sList; view.getId() tells which part of the row was tapped.
        Bundle bundle = null;
        switch (view.getId()) {
            case R.id.civ_head://跳转到个人中心
                bundle = new Bundle();
                bundle.putInt("uid", sList.get(position).getUid());
                readyGo(UserDetailActivity.class, bundle);
                break;
            case R.id.ll_zan://点赞

                if (!UserController.isLogin()) {
                    readyGo(LoginActivity.class);
                    return;
                }

                CommentListBean.RecordsBean recordsBean = sList.get(position);
                // Optimistic toggle: the row changes locally before the server call, so isLike 0
                // with likeNum 5 becomes isLike 1 with likeNum 6. The count is not re-read from
                // any response.
                if (recordsBean.getIsLike() == 0) {//0未点赞  1已点赞
                    recordsBean.setIsLike(1);
                    recordsBean.setLikeNum(recordsBean.getLikeNum() + 1);
                } else {
                    recordsBean.setIsLike(0);
                    recordsBean.setLikeNum(recordsBean.getLikeNum() - 1);
                }

                commentPresenter.commentlike(recordsBean.getId(), UserController.getCurrentUserInfo().getUid());
                sList.set(position, recordsBean);
                // The row is notified at position + 1, one past the sList index, because
                // XRecyclerView's refresh header takes the first row. The expand case below uses
                // the same offset.
                commentListAdapter.notifyItemChanged(position + 1);

                break;
            case R.id.ll_pl://评论

                if (!UserController.isLogin()) {
                    readyGo(LoginActivity.class);
                    return;
                }
                // Remembers which comment the next post replies to; the hint below names its
                // author so the user can see the target.
                userCommentID = sList.get(position).getId();

                // The field is made focusable and given focus before showSoftInput is asked to
                // open the keyboard for it.
                et_cont.setFocusable(true);
                et_cont.setFocusableInTouchMode(true);
                et_cont.requestFocus();
                et_cont.setHint("回复 " + sList.get(position).getNickName() + ":");
                InputMethodManager inputManager = (InputMethodManager) et_cont.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_cont, 0);
                break;
            case R.id.ll_event_list_detail_more_comments://更多评论

                CommentListBean.RecordsBean recordsBean1 = sList.get(position);
                // Flips whether this comment's replies are expanded, then redraws just that row.
                recordsBean1.setShowReplay(!recordsBean1.isShowReplay());
                sList.set(position, recordsBean1);
                commentListAdapter.notifyItemChanged(position + 1);
                break;
        }
    }


    @Override
    public void onMoreCommentItemClick(int c_Position, int b_Position) {

        if (!UserController.isLogin()) {
            readyGo(LoginActivity.class);
            return;
        }

        // b_Position picks the top-level comment in sList and c_Position the reply within its
        // replay list. Tapping the second reply under the first comment gives b_Position 0 and
        // c_Position 1, and targets that reply's id.
        userCommentID = sList.get(b_Position).getReplayList().get(c_Position).getId();

        et_cont.setFocusable(true);
        et_cont.setFocusableInTouchMode(true);
        et_cont.requestFocus();
        et_cont.setHint("回复 " + sList.get(b_Position).getReplayList().get(c_Position).getNickName() + ":");
        InputMethodManager inputManager = (InputMethodManager) et_cont.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et_cont, 0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_release://发布评论

                // Login is checked when sending as well as when starting a reply.
                if (!UserController.isLogin()) {
                    readyGo(LoginActivity.class);
                    return;
                }

                String content = et_cont.getText().toString().trim();
                if (content.isEmpty()) {
                    ToastUtils.toast(mContext, "请输入评论内容");
                    return;
                }

                // userCommentID is -1 for a top-level comment, or the id picked by a reply tap.
                commentPresenter.addComment(targetId, targetType, UserController.getCurrentUserInfo().getUid(), content, userCommentID);

                break;
        }
    }

    /**
     * 输入键盘监听
     */
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {
        }

        @Override
        public void keyBoardHide(int height) {
            // Hiding the keyboard discards any draft text and drops the reply target.
            // userCommentID is reset nowhere else, so a chosen target stays until this fires.
            et_cont.setHint("我要评论...");//键盘隐藏，恢复hintextview
            et_cont.setText(null);
            userCommentID = -1;

        }
    };

    /**
     * 网络状态切换
     */
    @Override
    protected void onNetworkConnected(NetUtils.NetType netType) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }
}

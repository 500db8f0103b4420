/*
 * Shows one news item, chosen by the int id read from the launching bundle. It requests the item's
 * details and the first page of comments from the presenter, then shows either a video header or a
 * title bar above the HTML body in a WebView, and pages the comments into a list. The star, like
 * and comment-like toggles change the bean and the screen first and send their request afterwards.
 * One input row serves both top-level comments and replies: userCommentID holds the reply target,
 * and the keyboard-hide callback resets it. pageNo is shared by every comment reload path; sharing
 * builds a link from the id and reports a successful share back to the server.
 */
package com.alrerex.tbmao.view.news.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.jzvd.JzvdStd;

import com.events.OnItemClickListener;
import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.github.obsessive.library.utils.ScreenUtils;
import com.github.obsessive.library.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.CommentListBean;
import com.alrerex.tbmao.bean.getinfobean.NewsDetailBean;
import com.alrerex.tbmao.bean.getinfobean.NewsListBean;
import com.alrerex.tbmao.contract.NewsContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.presenter.NewsPresenter;
import com.alrerex.tbmao.util.DateUtil;
import com.alrerex.tbmao.util.GlideUtils;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.adapter.CommentListAdapter;
import com.alrerex.tbmao.view.login.LoginActivity;
import com.alrerex.tbmao.view.mine.view.UserDetailActivity;
import com.alrerex.tbmao.view.widgets.SoftKeyBoardListener;
import com.alrerex.tbmao.view.widgets.customview.RecyclerScrollView;
import com.alrerex.tbmao.view.widgets.customview.SwipeRefreshLayout;
import com.alrerex.tbmao.view.widgets.dialog.ShareDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Acts as its own click handler, presenter view, XRecyclerView loading listener and adapter item
 * listener, so every callback path ends up in one of the methods below.
 */
public class NewsDetailActivity extends BaseMvpActivity implements View.OnClickListener, NewsContract.View, XRecyclerView.LoadingListener, OnItemClickListener, CommentListAdapter.OnMoreItemClickListener {

    private TextView tv_content_title,tv_time,tv_readnum,tv_plnum,tv_scnum,tv_zannum,tv_plnum2,tv_release;
    private ImageView iv_back,iv_share,iv_sc,iv_zan;
    private LinearLayout ll_pl,ll_pl_et,ll_titlebar;
    private WebView wv_detail_content;
    private JzvdStd jz_wei_video;
    /**
     * Null until newsInfoSuccess runs; the share, star and like handlers check it before reading
     * it.
     */
    private NewsDetailBean mBean;
    private NewsPresenter newsPresenter;
    private ShareDialog shareDialog;
    private EditText et_cont;
    /**
     * id comes from the "id" extra; pageNo is the 1-based comment page, always requested with a
     * page size of 10.
     */
    private int id,pageNo = 1;
    private XRecyclerView  xrv_comment;
    private CommentListAdapter commentListAdapter;
    /**
     * The same list instance is handed to the adapter, so changing it in place and calling notify
     * is enough to refresh the rows.
     */
    private List<CommentListBean.RecordsBean> sList = new ArrayList<>();
    /**
     * -1 means a top-level comment; a reply click stores the target comment's or reply's id here,
     * and addComment receives it as its last argument.
     */
    private int userCommentID = -1;
    private View v_line;
    private ImageView iv_kong;

    /**
     * When the keyboard hides, this clears the text, restores the default hint and resets the
     * reply target, so an abandoned reply does not turn the next plain comment into a reply.
     */
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener=new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {
            ll_pl_et.setVisibility(View.VISIBLE);
        }

        @Override
        public void keyBoardHide(int height) {
            ll_pl_et.setVisibility(View.GONE);
            et_cont.setText(null);
            et_cont.setHint("我要评论...");
            userCommentID = -1;
        }
    };

    /**
     * Assigned near the end of initViewsAndEvents; the scroll listener below reads it only when a
     * scroll happens, which is after setup.
     */
    private SwipeRefreshLayout srl;  //刷新类

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        jz_wei_video = findViewById(R.id.jz_wei_video);
        tv_content_title = findViewById(R.id.tv_content_title);
        tv_time = findViewById(R.id.tv_time);
        tv_readnum = findViewById(R.id.tv_readnum);
        tv_plnum = findViewById(R.id.tv_plnum);
        v_line = findViewById(R.id.v_line);
        iv_sc = findViewById(R.id.iv_sc);
        tv_scnum = findViewById(R.id.tv_scnum);
        iv_zan = findViewById(R.id.iv_zan);
        tv_zannum = findViewById(R.id.tv_zannum);
        tv_plnum2 = findViewById(R.id.tv_plnum2);
        ll_pl = findViewById(R.id.ll_pl);
        ll_pl_et = findViewById(R.id.ll_pl_et);
        tv_release = findViewById(R.id.tv_release);
        et_cont = findViewById(R.id.et_cont);
        tv_release.setOnClickListener(this);
        // Shows the send button only while the field has text. For example, typing "a" shows it
        // and deleting it hides it again. A field holding only spaces still shows the button,
        // which is why the tv_release handler trims the text and checks it.
        et_cont.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    tv_release.setVisibility(View.VISIBLE);
                } else {
                    tv_release.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        iv_sc.setOnClickListener(this);
        iv_zan.setOnClickListener(this);
        ll_pl.setOnClickListener(this);

        wv_detail_content = findViewById(R.id.wv_detail_content);
        WebSettings settings = wv_detail_content.getSettings();
        // JavaScript has to be enabled for the image-resizing script that newsInfoSuccess appends
        // to the article HTML.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // The adapter has to be bound to sList before the comment request below can deliver rows.
        initComment();

        LinearLayout ll_look_all = findViewById(R.id.ll_look_all);
        ll_look_all.setOnClickListener(this);

        iv_share = findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);


        // The dialog takes five listeners in the order of the platform comments. Each one
        // dismisses the dialog and shares through shareWeb. They read mBean without checking it,
        // which relies on onClick opening the dialog only when mBean is non-null.
        shareDialog = new ShareDialog(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                //微信
                shareWeb(NewsDetailActivity.this, mBean.getContent2(), mBean.getTitle(), mBean.getDescription(), mBean.getCoverImg(), R.mipmap.app_logo, SHARE_MEDIA.WEIXIN);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                //朋友圈
                shareWeb(NewsDetailActivity.this, mBean.getContent2(), mBean.getTitle(), mBean.getDescription(), mBean.getCoverImg(), R.mipmap.app_logo, SHARE_MEDIA.WEIXIN_CIRCLE);

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                //QQ
                shareWeb(NewsDetailActivity.this, mBean.getContent2(), mBean.getTitle(), mBean.getDescription(), mBean.getCoverImg(), R.mipmap.app_logo, SHARE_MEDIA.QQ);

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                //QQ空间
                shareWeb(NewsDetailActivity.this, mBean.getContent2(), mBean.getTitle(), mBean.getDescription(), mBean.getCoverImg(), R.mipmap.app_logo, SHARE_MEDIA.QZONE);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                //微博
                shareWeb(NewsDetailActivity.this, mBean.getContent2(), mBean.getTitle(), mBean.getDescription(), mBean.getCoverImg(), R.mipmap.app_logo, SHARE_MEDIA.SINA);
            }
        });

        // These two requests run independently; their results arrive in newsInfoSuccess and
        // commentListSuccess in either order.
        newsPresenter.newsInfo(id, UserController.getCurrentUserInfo().getUid());
        newsPresenter.commentList(id, 1, UserController.getCurrentUserInfo().getUid(), pageNo, 10);

        RecyclerScrollView rsv = findViewById(R.id.rsv);
        // Reaching the bottom of the outer scroll view loads the next page. pageNo is increased
        // before the request and commentListFail takes it back if the request fails.
        rsv.onScrollViewScrollToBottom(new RecyclerScrollView.OnScrollBottomListener() {
            @Override
            public void scrollToBottom() {
                pageNo++;
                newsPresenter.commentList(id, 1, UserController.getCurrentUserInfo().getUid(), pageNo, 10);
            }
        });
        // Swipe-to-refresh works only while the page is scrolled to the very top; otherwise a
        // downward drag in the middle of the article would start a refresh.
        rsv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY == 0) {
                    srl.setEnabled(true);//滑动到顶部开启刷新事件
                } else {
                    srl.setEnabled(false);//离开顶部时禁用刷新事件
                }
            }
        });

        ll_titlebar = findViewById(R.id.ll_titlebar);

        ImageView right_iv = findViewById(R.id.right_iv);
        right_iv.setOnClickListener(this);

        // Ties the visibility of the comment input row to the keyboard through
        // onSoftKeyBoardChangeListener.
        SoftKeyBoardListener.setListener(this, onSoftKeyBoardChangeListener);

        iv_kong = findViewById(R.id.iv_kong);

        //打点
        Map<String, Object> map = new HashMap<>();
        map.put("fromType", 1);
        map.put("pageName", "资讯详情");
        map.put("onePage", "资讯");
        map.put("uid", UserController.getCurrentUserInfo().getUid());
        if (UserController.getCurrentUserInfo().getToken() != null) {
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().addTBuriedPoint(map), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean aBoolean) {

            }

            @Override
            protected void _onError(String message) {

            }
        }));

        srl = findViewById(R.id.srl);
        srl.setColorSchemeColors(getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.lightgreen),
                getResources().getColor(R.color.red),
                getResources().getColor(R.color.greenyellow));
        // Reloads page 1 and stops the spinner at once, without waiting for the response;
        // commentListSuccess then replaces the list because pageNo is 1.
        srl.setOnRefreshListener(new androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                newsPresenter.commentList(id, 1, UserController.getCurrentUserInfo().getUid(), pageNo, 10);
                srl.setRefreshing(false);
            }
        });
    }

    /**
     * Sets up the comment list. The XRecyclerView's own pull-refresh and load-more route to
     * onRefresh and onLoadMore, item clicks go to onItemClick, and reply-row clicks go to
     * onMoreCommentItemClick.
     */
    private void initComment() {
        xrv_comment = findViewById(R.id.xrv_comment);
        commentListAdapter = new CommentListAdapter(mContext);//适配器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        xrv_comment.setLayoutManager(linearLayoutManager);
        xrv_comment.setAdapter(commentListAdapter);//适配器添加至recycleview
        xrv_comment.setLoadingMoreEnabled(true);
        xrv_comment.setPullRefreshEnabled(true);
        xrv_comment.setLoadingListener(this);
        commentListAdapter.setOnItemClickListener(this);
        commentListAdapter.setMoreOnItemClickListener(this);
        commentListAdapter.setList(sList);
        commentListAdapter.notifyDataSetChanged();
    }

    @Override
    protected BasePresenter registePresenter() {
        newsPresenter = new NewsPresenter(mContext, this);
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
    protected void getBundleExtras(Bundle extras) {
        id = extras.getInt("id");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The video layout's share icon and the title bar's right icon share this branch.
            // Nothing opens until the details have loaded.
            case R.id.iv_share:
            case R.id.right_iv:
                if (mBean == null) {
                    break;
                }
                shareDialog.show();
                break;
            case R.id.iv_back:
                finish();
                break;
            // Opens the full comment list. targetType 1 matches the type value this screen passes
            // to commentList and addComment.
            case R.id.ll_look_all:
                Bundle bundle = new Bundle();
                bundle.putInt("targetType", 1);
                bundle.putInt("targetId", id);
                readyGo(AllCommentActivity.class, bundle);
                break;
            // Toggles the star before the server answers. For example, storeNum 5 with isStore 0
            // becomes 6 with a filled star, and a second tap returns it to 5. store is called with
            // the same arguments in both directions, so the server decides the direction.
            case R.id.iv_sc:
                if (!UserController.isLogin()){
                    readyGo(LoginActivity.class);
                    return;
                }
                if (mBean == null) {
                    return;
                }
                if (mBean.getIsStore()==0){
                    mBean.setIsStore(1);
                    iv_sc.setImageResource(R.mipmap.icon_star_s);
                    mBean.setStoreNum(mBean.getStoreNum()+1);
                }else{
                    mBean.setIsStore(0);
                    iv_sc.setImageResource(R.mipmap.icon_star_u);
                    mBean.setStoreNum(mBean.getStoreNum()-1);
                }
                newsPresenter.store(UserController.getCurrentUserInfo().getUid(),id,1);
                tv_scnum.setText(mBean.getStoreNum()+"");
                break;
            // Toggles the like the same way: isLike and likeNum flip locally, the icon and counter
            // update, and like(id, uid) is sent for either direction.
            case R.id.iv_zan:
                if (!UserController.isLogin()){
                    readyGo(LoginActivity.class);
                    return;
                }
                if (mBean == null) {
                    return;
                }
                if (mBean.getIsLike()==0){
                    mBean.setIsLike(1);
                    iv_zan.setImageResource(R.mipmap.icon_zan_s);
                    mBean.setLikeNum(mBean.getLikeNum()+1);
                }else{
                    mBean.setIsLike(0);
                    iv_zan.setImageResource(R.mipmap.icon_zan_u);
                    mBean.setLikeNum(mBean.getLikeNum()-1);
                }
                newsPresenter.like(id,UserController.getCurrentUserInfo().getUid());
                tv_zannum.setText(mBean.getLikeNum()+"");
                break;
            // Opens the input for a top-level comment. Because the keyboard-hide callback resets
            // userCommentID to -1, a reply target set earlier is normally cleared by now.
            case R.id.ll_pl:
                if (!UserController.isLogin()) {
                    readyGo(LoginActivity.class);
                    return;
                }
                et_cont.setFocusable(true);
                et_cont.setFocusableInTouchMode(true);
                et_cont.requestFocus();
                ll_pl_et.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) et_cont.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_cont, 0);
                break;
            // Posts the trimmed text as a comment, or as a reply when userCommentID is set. Both
            // counters are increased locally, for example commentNum 3 becomes "评论 (4)" and "4",
            // before the server result arrives.
            case R.id.tv_release:
                if (!UserController.isLogin()) {
                    readyGo(LoginActivity.class);
                    return;
                }
                String content = et_cont.getText().toString().trim();
                if (content.isEmpty()) {
                    ToastUtils.toast(mContext, "请输入评论内容");
                    return;
                }
                newsPresenter.addComment(id, 1, UserController.getCurrentUserInfo().getUid(), content,userCommentID);
                ToastUtils.toast(mContext, "评论成功");
                mBean.setCommentNum(mBean.getCommentNum()+1);
                tv_plnum.setText("评论"+" ("+mBean.getCommentNum()+")");
                tv_plnum2.setText(mBean.getCommentNum()+"");
                if (et_cont != null) {
                    et_cont.setText(null);
                    InputMethodManager imm1 = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The input field gives the window token, so it works whether or not a view
                    // has focus.
                    imm1.hideSoftInputFromWindow(et_cont.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    ll_pl_et.setVisibility(View.GONE);
                }
                // Going back to page 1 makes commentListSuccess clear the list and reload it, so
                // the new comment appears wherever the server places it.
                pageNo = 1;
                newsPresenter.commentList(id, 1, UserController.getCurrentUserInfo().getUid(), pageNo, 10);
                break;
        }
    }

    @Override
    public void newsListSuccess(NewsListBean bean) {
    }

    @Override
    public void newsListFail(String message) {
    }

    /**
     * A null bean leaves the screen unchanged. Otherwise mBean is stored here, and the share and
     * toggle handlers depend on it from then on.
     */
    @Override
    public void newsInfoSuccess(NewsDetailBean bean) {
        if (bean!=null){
            mBean = bean;
            // showType 2 uses the video layout: the player shows the video with the cover image
            // cropped into its poster, and the floating back and share icons replace the title
            // bar. Any other type shows the title bar, whose right icon is handled like iv_share.
            if (bean.getShowType()==2){
                iv_back.setVisibility(View.VISIBLE);
                iv_share.setVisibility(View.VISIBLE);
                ll_titlebar.setVisibility(View.GONE);
                v_line.setVisibility(View.GONE);
                jz_wei_video.setVisibility(View.VISIBLE);
                jz_wei_video.setUp(bean.getVideo(),"");
                GlideUtils.load(mContext,bean.getCoverImg(),jz_wei_video.posterImageView);
                jz_wei_video.posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }else{
                initTitleAndRightIv(R.mipmap.black_icon_back, "资讯详情", R.mipmap.icon_share, -1);
                iv_back.setVisibility(View.GONE);
                iv_share.setVisibility(View.GONE);
                ll_titlebar.setVisibility(View.VISIBLE);
                jz_wei_video.setVisibility(View.GONE);
            }
            String htmlData = bean.getContent();
            // After the content loads, the appended script sets every img to 100% width with
            // automatic height, so wide images fit the WebView's width.
            String newData = htmlData + "<script type=\"text/javascript\">var imgs = document.getElementsByTagName('img');for(var i = 0; i<imgs.length; i++){imgs[i].style.width = '100%';imgs[i].style.height = 'auto';}</script>";
            // Every "&amp;zoom=640w" fragment is removed from the HTML before loading, and the
            // content is declared as UTF-8 HTML.
            wv_detail_content.loadDataWithBaseURL(null, newData.replace("&amp;zoom=640w",""), "text/html", "utf-8", null);
            tv_content_title.setText(bean.getTitle());
            // The create time is passed through DateUtil.removeSFM before it is shown.
            tv_time.setText(DateUtil.removeSFM(bean.getCreateTime()));
            tv_readnum.setText(bean.getReadNum()+" 阅读");
            tv_plnum.setText("评论"+" ("+bean.getCommentNum()+")");
            // A flag of 1 shows the filled icon; any other value shows the unfilled one. The
            // toggles in onClick change these flags later.
            if (bean.getIsStore()==1){
                iv_sc.setImageResource(R.mipmap.icon_star_s);
            }else{
                iv_sc.setImageResource(R.mipmap.icon_star_u);
            }
            if (bean.getIsLike()==1){
                iv_zan.setImageResource(R.mipmap.icon_zan_s);
            }else{
                iv_zan.setImageResource(R.mipmap.icon_zan_u);
            }
            tv_scnum.setText(bean.getStoreNum()+"");
            tv_zannum.setText(bean.getLikeNum()+"");
            tv_plnum2.setText(bean.getCommentNum()+"");
        }
    }

    @Override
    public void newsInfoFail(String message) {
    }

    @Override
    public void commentListSuccess(CommentListBean bean) {
        xrv_comment.loadMoreComplete();
        xrv_comment.refreshComplete();
        if (bean != null) {
            if (pageNo == 1) {
                sList.clear();
            }
            sList.addAll(bean.getRecords());
            commentListAdapter.setList(sList);
            commentListAdapter.notifyDataSetChanged();
        }
        // The empty-state image follows the list size after the update, so a failed or empty first
        // page still shows it.
        if (sList.size() == 0) {
            iv_kong.setVisibility(View.VISIBLE);
        } else {
            iv_kong.setVisibility(View.GONE);
        }
    }

    @Override
    public void commentListFail(String message) {
        xrv_comment.loadMoreComplete();
        xrv_comment.refreshComplete();
        if (pageNo > 1) {
            pageNo--;
        }
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        newsPresenter.commentList(id, 1, UserController.getCurrentUserInfo().getUid(), pageNo, 10);
    }

    @Override
    public void onLoadMore() {
        pageNo++;
        newsPresenter.commentList(id, 1, UserController.getCurrentUserInfo().getUid(), pageNo, 10);
    }

    @Override
    public void onItemClick(View view, final int position) {
        switch (view.getId()) {
            case R.id.civ_head:
                Bundle bundle = new Bundle();
                bundle.putInt("uid", sList.get(position).getUid());
                readyGo(UserDetailActivity.class, bundle);
                break;
            // Expands or collapses the comment's replies by flipping showReplay, then redraws only
            // that row.
            case R.id.ll_event_list_detail_more_comments:
                CommentListBean.RecordsBean recordsBean1 = sList.get(position);
                recordsBean1.setShowReplay(!recordsBean1.isShowReplay());
                sList.set(position, recordsBean1);
                commentListAdapter.notifyItemChanged(position + 1);
                break;
            // Starts a reply to this comment: its id becomes the reply target and the hint names
            // its author. Both are cleared when the keyboard hides.
            case R.id.ll_pl:
                if (!UserController.isLogin()) {
                    readyGo(LoginActivity.class);
                    return;
                }
                userCommentID = sList.get(position).getId();
                et_cont.setFocusable(true);
                et_cont.setFocusableInTouchMode(true);
                et_cont.requestFocus();
                et_cont.setHint("回复 "+sList.get(position).getNickName()+":");
                ll_pl_et.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) et_cont.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_cont, 0);
                break;
            // Toggles the comment's like locally, for example likeNum 2 with isLike 0 becomes 3.
            // commentlike is sent for either direction.
            case R.id.ll_zan:
                if (!UserController.isLogin()) {
                    readyGo(LoginActivity.class);
                    return;
                }
                CommentListBean.RecordsBean comment = sList.get(position);
                if (comment.getIsLike()==0){
                    comment.setIsLike(1);
                    comment.setLikeNum(comment.getLikeNum()+1);
                }else{
                    comment.setIsLike(0);
                    comment.setLikeNum(comment.getLikeNum()-1);
                }
                newsPresenter.commentlike(comment.getId(),UserController.getCurrentUserInfo().getUid());
                sList.set(position,comment);
                commentListAdapter.notifyItemChanged(position + 1);
                break;
        }
    }

    @Override
    public void onMoreCommentItemClick(int clickPos, int position) {
        if (!UserController.isLogin()) {
            readyGo(LoginActivity.class);
            return;
        }
        userCommentID = sList.get(position).getReplayList().get(clickPos).getId();
        et_cont.setFocusable(true);
        et_cont.setFocusableInTouchMode(true);
        et_cont.requestFocus();
        et_cont.setHint("回复 "+sList.get(position).getReplayList().get(clickPos).getNickName()+":");
        ll_pl_et.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) et_cont.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_cont, 0);
    }

    /**
     * 调整网页中图片的宽高样式
     *
     * @param content
     * @return
     */
    private String getNewData(String content) {
        Document doc = Jsoup.parse(content);
        Elements imageParagraphs = doc.select("p:has(img)");
        for (Element paragraph : imageParagraphs) {
            // attr overwrites the whole style attribute, so any inline style the paragraph already
            // had is replaced.
            paragraph.attr("style", "text-align:center");
            // The screen width from ScreenUtils is written in pixels; for example, a width of 1080
            // gives max-width "1080px".
            paragraph.attr("max-width", ScreenUtils.getScreenWidth(mContext) + "px").attr("height", "auto");
        }
        Elements images = doc.select("img");
        for (Element image : images) {
            image.attr("max-width", "100%").attr("height", "auto");
            // The inline style is what keeps each image no wider than its container and in
            // proportion.
            image.attr("style", "max-width:100%;height:auto");
        }
        return doc.toString();
    }

    /**
     * Builds the share target from id, not from link. The thumbnail is the image URL when there is
     * one and the defImg resource otherwise. The share callbacks show their toasts through
     * runOnUiThread so the toasts are created on the UI thread.
     */
    public void shareWeb(final Activity act, String link, String title, String desc, String imgUrl, int defImg, final SHARE_MEDIA shareType) {
        String targetUrl = "https://share.example/#/consulting?id="+id;
        UMWeb umWeb = new UMWeb(targetUrl);
        umWeb.setTitle(title);//标题
        umWeb.setDescription(desc);//描述
        if (TextUtils.isEmpty(imgUrl)) {
            umWeb.setThumb(new UMImage(act, defImg));
        } else {
            umWeb.setThumb(new UMImage(act, imgUrl));
        }
        new ShareAction(act).setPlatform(shareType)
                .withMedia(umWeb)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(final SHARE_MEDIA share_media) {
                        act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A favourite result only confirms the favourite. Every other
                                // successful platform shows a share toast and reports the share
                                // through shareSuccess.
                                if (share_media.name().equals("WEIXIN_FAVORITE")) {
                                    Toast.makeText(act, share_media + " 收藏成功", Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(act, share_media + " 分享成功", Toast.LENGTH_SHORT).show();
                                    shareSuccess();
                                }
                            }
                        });

                    }

                    @Override
                    public void onError(final SHARE_MEDIA share_media, final Throwable throwable) {
                        // The error is logged only when a throwable is present. The failure toast
                        // is shown either way.
                        if (throwable != null) {
                            Log.e("throw", "throw:" + throwable.getMessage());
                        }
                        act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(act, share_media + " 分享失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onCancel(final SHARE_MEDIA share_media) {
                        act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(act, share_media + " 分享取消", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                })
                .share();
    }

    /**
     * Reports a completed share for this item with type 1. The response is ignored.
     */
    public void shareSuccess(){
        Map<String,Object> map = new HashMap<>();
        map.put("id",id);
        map.put("type",1);
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().shareNum(map),new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean aBoolean) {

            }

            @Override
            protected void _onError(String message) {

            }
        }));
    }
}

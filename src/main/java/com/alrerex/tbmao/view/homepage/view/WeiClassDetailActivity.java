/*
 * Shows the detail screen of one item picked by the "id" extra, rendering it either as a video
 * player or as HTML in a WebView, with counters, a comment list and share actions beneath. Setup
 * wires the views and then asks ClassDetailPresenter for the item and CommentPresenter for page 1
 * of comments; their results come back through the View callbacks here. Store, like and
 * comment-like clicks flip local state in mBean or sList first and then send the request. pageNo
 * is shared by the bottom-scroll, refresh, add-comment and failure paths, and userCommentID holds
 * a reply target only while the keyboard is open. On destroy, a watch report is sent for the video
 * player.
 */
package com.alrerex.tbmao.view.homepage.view;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.jzvd.Jzvd;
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
import com.alrerex.tbmao.bean.getinfobean.ClassDetailBean;
import com.alrerex.tbmao.bean.getinfobean.ClassHourDetailBean;
import com.alrerex.tbmao.bean.getinfobean.ClassJieListBean;
import com.alrerex.tbmao.bean.getinfobean.CommentListBean;
import com.alrerex.tbmao.bean.getinfobean.NewsListBean;
import com.alrerex.tbmao.contract.ClassDetailContract;
import com.alrerex.tbmao.contract.CommentContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.presenter.ClassDetailPresenter;
import com.alrerex.tbmao.presenter.CommentPresenter;
import com.alrerex.tbmao.util.GlideUtils;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.adapter.CommentListAdapter;
import com.alrerex.tbmao.view.login.LoginActivity;
import com.alrerex.tbmao.view.mine.view.UserDetailActivity;
import com.alrerex.tbmao.view.news.view.AllCommentActivity;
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
 * 微课
 */
public class WeiClassDetailActivity extends BaseMvpActivity implements ClassDetailContract.View, View.OnClickListener, CommentContract.View, OnItemClickListener, CommentListAdapter.OnMoreItemClickListener {

    /**
     * Item id taken from the launch extras; every request, the share link and the all-comments
     * screen use it.
     */
    private int id;

    private WebView wv_detail_content;
    private JzvdStd jz_wei_video;
    private TextView tv_content_title, tv_time, tv_readnum, tv_plnum, tv_scnum, tv_zannum, tv_plnum2, tv_release;
    private ImageView iv_sc, iv_zan, iv_share,iv_kong;
    private LinearLayout ll_look_all, ll_pl_et, ll_pl;
    private ClassDetailPresenter classDetailPresenter;
    private ClassDetailBean mBean;
    private View v_line;
    private FrameLayout fl_video;
    private EditText et_cont;
    private CommentPresenter commentPresenter;
    private XRecyclerView xrv_comment;
    private CommentListAdapter commentListAdapter;
    /**
     * Comment page last asked for. 1 means replace the list, and higher values append to it.
     */
    private int pageNo = 1;
    /**
     * The one list instance handed to the adapter in initComment, so changing it in place and then
     * notifying the adapter is how the rows update.
     */
    private List<CommentListBean.RecordsBean> sList = new ArrayList<>();
    /**
     * Target of the next posted comment: -1 for a top-level comment, or the id of the comment or
     * reply being answered. keyBoardHide puts it back to -1.
     */
    private int userCommentID = -1;
    private  ShareDialog shareDialog;
    private SwipeRefreshLayout srl;
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleAndRightIv(R.mipmap.black_icon_back, "微课详情", R.mipmap.icon_share,-1);
        jz_wei_video = findViewById(R.id.jz_wei_video);
        // JavaScript must stay on because courseInfoSuccess appends a script to the HTML that
        // resizes the images.
        WebSettings webSettings = (wv_detail_content = findViewById(R.id.wv_detail_content)).getSettings();//获取一些webView的配置
        webSettings.setJavaScriptEnabled(true);//支持使用JAVA script语言
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许JS自动打开窗口
        webSettings.setLoadsImagesAutomatically(true); //加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置文本编码
        tv_content_title = findViewById(R.id.tv_content_title);
        tv_time = findViewById(R.id.tv_time);
        tv_readnum = findViewById(R.id.tv_readnum);
        tv_plnum = findViewById(R.id.tv_plnum);
        tv_scnum = findViewById(R.id.tv_scnum);
        tv_zannum = findViewById(R.id.tv_zannum);
        tv_plnum2 = findViewById(R.id.tv_plnum2);
        fl_video = findViewById(R.id.fl_video);
        v_line = findViewById(R.id.v_line);
        // The share icon is the right-hand title-bar image that initTitleAndRightIv sets up just
        // above.
        iv_share = findViewById(R.id.right_iv);
        iv_share.setOnClickListener(this);

        iv_sc = findViewById(R.id.iv_sc);
        iv_zan = findViewById(R.id.iv_zan);
        ll_pl = findViewById(R.id.ll_pl);
        iv_sc.setOnClickListener(this);
        iv_zan.setOnClickListener(this);
        ll_pl.setOnClickListener(this);
        ll_look_all = findViewById(R.id.ll_look_all);
        ll_look_all.setOnClickListener(this);
        // Each of the five buttons closes the dialog and shares to one platform constant. They
        // read mBean fields, so the dialog is only shown once mBean is loaded (see the right_iv
        // case in onClick).
        shareDialog = new ShareDialog(mContext, new View.OnClickListener() {//分享
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                shareWeb(WeiClassDetailActivity.this,mBean.getContent2(), mBean.getTitle(), mBean.getDescription(), mBean.getCoverImg(),R.mipmap.app_logo, SHARE_MEDIA.WEIXIN);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                shareWeb(WeiClassDetailActivity.this,mBean.getContent2(), mBean.getTitle(), mBean.getDescription(), mBean.getCoverImg(),R.mipmap.app_logo, SHARE_MEDIA.WEIXIN_CIRCLE);

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                shareWeb(WeiClassDetailActivity.this,mBean.getContent2(), mBean.getTitle(), mBean.getDescription(), mBean.getCoverImg(),R.mipmap.app_logo, SHARE_MEDIA.QQ);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                shareWeb(WeiClassDetailActivity.this,mBean.getContent2(), mBean.getTitle(), mBean.getDescription(), mBean.getCoverImg(),R.mipmap.app_logo, SHARE_MEDIA.QZONE);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                shareWeb(WeiClassDetailActivity.this,mBean.getContent2(), mBean.getTitle(), mBean.getDescription(), mBean.getCoverImg(),R.mipmap.app_logo, SHARE_MEDIA.SINA);
            }
        });

        ll_pl_et = findViewById(R.id.ll_pl_et);
        tv_release = findViewById(R.id.tv_release);
        et_cont = findViewById(R.id.et_cont);
        tv_release.setOnClickListener(this);
        // Only onTextChanged acts; the other two callbacks are required by the interface and do
        // nothing.
        et_cont.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length is checked untrimmed, so spaces alone show the publish button. The
                // tv_release click then trims the text and rejects it.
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

        // The adapter is built before any request goes out, so the comment callbacks always find
        // it in place.
        initComment();
        RecyclerScrollView nest = findViewById(R.id.rsv);
        nest.onScrollViewScrollToBottom(new RecyclerScrollView.OnScrollBottomListener() {
            @Override
            public void scrollToBottom() {
                // pageNo is raised before the request, so every scroll to the bottom asks for the
                // next page of 10. commentListFail lowers it again if the request fails.
                pageNo++;
                commentPresenter.commentList(id, 3, UserController.getCurrentUserInfo().getUid(), pageNo, 10);
            }
        });


        // Pull-to-refresh is enabled only when the scroll view is at the very top. Otherwise a
        // downward drag in the middle of the content would start a refresh instead of scrolling.
        nest.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY == 0) {
                    srl.setEnabled(true);
                } else {
                    srl.setEnabled(false);
                }
            }
        });


        // Showing and hiding the keyboard drives the comment input row and resets the reply target
        // (see onSoftKeyBoardChangeListener).
        SoftKeyBoardListener.setListener(this, onSoftKeyBoardChangeListener);
        iv_kong = findViewById(R.id.iv_kong);
        // The first requests go out only after every view they update is bound, apart from srl,
        // which only the scroll and refresh listeners use.
        classDetailPresenter.wcourseInfo(id, UserController.getCurrentUserInfo().getUid());
        commentPresenter.commentList(id, 3, UserController.getCurrentUserInfo().getUid(), pageNo, 10);

        //页面埋点
        Map<String, Object> map = new HashMap<>();
        // Page-view record for the tracking endpoint. Its result is ignored in both callbacks.
        map.put("fromType", 1);
        map.put("pageName", "微课详情");
        map.put("onePage", "首页");
        map.put("uid", UserController.getCurrentUserInfo().getUid());

        // The token key is left out entirely when the user has no token, instead of being sent as
        // null.
        if (UserController.getCurrentUserInfo().getToken() != null) {
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }
        // Registered with addSubscribe, so the request belongs to the screen's subscriptions,
        // unlike the exit report in onDestroy.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().addTBuriedPoint(map), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean bean) {

            }

            @Override
            protected void _onError(String message) {

            }
        }));

        // srl is bound only here, after the scroll listener that uses it is registered. That
        // listener reads it only on later scroll events.
        srl=findViewById(R.id.srl);
        srl.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.lightgreen), getResources().getColor(R.color.red), getResources().getColor(R.color.greenyellow));
        srl.setOnRefreshListener(new androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always starts again at page 1, which makes commentListSuccess clear
                // the list before adding the results.
                pageNo = 1;
                commentPresenter.commentList(id, 3, UserController.getCurrentUserInfo().getUid(), pageNo, 10);

                // The spinner stops at once instead of waiting for the comment request to finish.
                srl.setRefreshing(false);
            }
        });
    }

    /**
     * Sets up the comment list with a vertical layout and hooks both click interfaces back to this
     * activity. The list starts empty until commentListSuccess fills sList.
     */
    private void initComment() {
        xrv_comment = findViewById(R.id.xrv_comment);
        commentListAdapter = new CommentListAdapter(mContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        xrv_comment.setLayoutManager(layoutManager);
        xrv_comment.setAdapter(commentListAdapter);
        xrv_comment.setLoadingMoreEnabled(true);
        xrv_comment.setPullRefreshEnabled(true);//刷新
        commentListAdapter.setOnItemClickListener(this);
        commentListAdapter.setMoreOnItemClickListener(this);
        // The adapter gets the shared sList itself, so later changes to sList show after a notify
        // call.
        commentListAdapter.setList(sList);
        commentListAdapter.notifyDataSetChanged();
    }


    @Override
    protected BasePresenter registePresenter() {

        // Both presenters are stored in fields, and the rest of the class calls them directly.
        classDetailPresenter = new ClassDetailPresenter(mContext, this);
        commentPresenter = new CommentPresenter(mContext, this);
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_wei_class_detail;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getInt gives 0 when the extra is missing, so the requests would then be made for
        // id 0.
        id = extras.getInt("id");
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
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    public void newsListSuccess(NewsListBean dataBean) {

    }

    @Override
    public void newsListFail(String message) {

    }

    @Override
    public void backCourseSuccess(ClassHourDetailBean dataBean) {

    }

    @Override
    public void backCourseFail(String msg) {

    }

    @Override
    public void classListSuccess(ClassJieListBean mList) {

    }

    @Override
    public void classListFail(String msg) {

    }

    @Override
    public void courseInfoSuccess(ClassDetailBean mBean) {
        // A null result leaves the screen and any earlier mBean as they were. Otherwise the field
        // is replaced, and the click handlers and sharing read it from then on.
        if (mBean != null) {
            this.mBean = mBean;
            tv_content_title.setText(mBean.getTitle());
            tv_time.setText(mBean.getCreateTime());
            tv_readnum.setText(mBean.getReadNum() + " 人阅读");
            tv_plnum.setText("评论 (" + mBean.getCommentNum() + ")");
            // Only the value 1 shows the filled star; any other value shows the empty one. The
            // like icon below follows the same rule.
            if (mBean.getIsStore() == 1) {
                iv_sc.setImageResource(R.mipmap.icon_star_s);
            } else {
                iv_sc.setImageResource(R.mipmap.icon_star_u);
            }
            if (mBean.getIsLike() == 1) {
                iv_zan.setImageResource(R.mipmap.icon_zan_s);
            } else {
                iv_zan.setImageResource(R.mipmap.icon_zan_u);
            }
            tv_scnum.setText(mBean.getStoreNum() + "");
            tv_zannum.setText(mBean.getLikeNum() + "");
            tv_plnum2.setText(mBean.getCommentNum() + "");
            // A showType of 2 shows the video frame with the cover image as its poster and hides
            // the WebView. Any other value renders getContent() as HTML.
            if (mBean.getShowType() == 2) {
                wv_detail_content.setVisibility(View.GONE);
                fl_video.setVisibility(View.VISIBLE);
                jz_wei_video.setUp(mBean.getVideo(), "");
                v_line.setVisibility(View.GONE);
                GlideUtils.load(mContext, mBean.getCoverImg(), jz_wei_video.posterImageView);
                jz_wei_video.posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                fl_video.setVisibility(View.GONE);
                // Sets every img to full width and automatic height so the images fit the WebView
                // width.
                String js = "<script type=\"text/javascript\">" +
                        "var imgs = document.getElementsByTagName('img');" +
                        "for(var i = 0; i<imgs.length; i++){" +
                        "imgs[i].style.width = '100%';" +
                        "imgs[i].style.height = 'auto';" +
                        "}" +
                        "</script>";
                // The script is placed after the content so it runs once the img elements already
                // exist in the page.
                String data = mBean.getContent() + js;

                // Removes the "&amp;zoom=640w" marker from the content before loading. The content
                // type names UTF-8 so Chinese text is shown correctly.
                wv_detail_content.loadDataWithBaseURL(null, data.replace("&amp;zoom=640w", ""), "text/html", "utf-8", null);
            }

        }
    }

    @Override
    public void courseInfoFail(String error) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_sc://收藏
                if (!UserController.isLogin()) {
                    readyGo(LoginActivity.class);
                    return;
                }

                if (mBean == null) {
                    return;
                }
                // The screen updates before the server answers. For example, isStore 0 with
                // storeNum 5 becomes isStore 1, a filled star and "6"; a second tap returns it to
                // 0 and "5".
                if (mBean.getIsStore() == 0) {
                    mBean.setIsStore(1);
                    iv_sc.setImageResource(R.mipmap.icon_star_s);
                    mBean.setStoreNum((mBean.getStoreNum() + 1));
                } else {
                    mBean.setIsStore(0);
                    iv_sc.setImageResource(R.mipmap.icon_star_u);
                    mBean.setStoreNum((mBean.getStoreNum() - 1));
                }
                // The same request is sent for both directions; only the local flag and count tell
                // which way the tap went.
                classDetailPresenter.store(UserController.getCurrentUserInfo().getUid(), id, 3);
                tv_scnum.setText(mBean.getStoreNum() + "");


                break;

            case R.id.iv_zan://点赞
                if (!UserController.isLogin()) {
                    readyGo(LoginActivity.class);
                    return;
                }
                if (mBean == null) {
                    return;
                }
                // Same local toggle as storing: likeNum 12 with isLike 0 becomes 13, and tapping
                // again gives 12.
                if (mBean.getIsLike() == 0) {
                    mBean.setIsLike(1);
                    iv_zan.setImageResource(R.mipmap.icon_zan_s);
                    mBean.setLikeNum((mBean.getLikeNum() + 1));
                } else {
                    mBean.setIsLike(0);
                    iv_zan.setImageResource(R.mipmap.icon_zan_u);
                    mBean.setLikeNum(mBean.getLikeNum() - 1);
                }
                classDetailPresenter.wlike(id, UserController.getCurrentUserInfo().getUid());

                tv_zannum.setText(mBean.getLikeNum() + "");


                break;
            case R.id.ll_pl://评论
                if (!UserController.isLogin()) {
                    readyGo(LoginActivity.class);
                    return;
                }
                // Opens the input row for a top-level comment. userCommentID is not changed here,
                // so it keeps whatever the keyboard listener last left, normally -1.
                et_cont.setFocusable(true);
                et_cont.setFocusableInTouchMode(true);
                et_cont.requestFocus();
                ll_pl_et.setVisibility(View.VISIBLE);
                InputMethodManager inputManager = (InputMethodManager) et_cont.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_cont, 0);
                break;
            // Opens the full comment screen with this id and the target type 3 that the comment
            // requests here also use.
            case R.id.ll_look_all:
                Bundle sBundle = new Bundle();
                sBundle.putInt("targetType", 3);
                sBundle.putInt("targetId", id);
                readyGo(AllCommentActivity.class, sBundle);
                break;

            case R.id.tv_release://发表评论
                if (!UserController.isLogin()) {
                    readyGo(LoginActivity.class);
                    return;
                }
                // Trimming makes text of only spaces count as empty, so nothing is sent for it.
                String cont = et_cont.getText().toString().trim();
                if (cont.isEmpty()) {
                    ToastUtils.toast(mContext, "请输入评论内容");
                    return;
                }
                // userCommentID decides whether this posts a new comment (-1) or a reply to the
                // chosen comment or reply.
                commentPresenter.addComment(id, 3, UserController.getCurrentUserInfo().getUid(), cont, userCommentID);
                break;

            case R.id.right_iv://分享
                // Nothing happens until courseInfoSuccess has stored mBean, because the share
                // handlers read its fields.
                if (mBean != null) {
                    shareDialog.show();
                }
                break;
        }
    }

    @Override
    public void addCommentSuccess(Boolean bool) {
        ToastUtils.toast(mContext, "评论成功");

        // The comment count is raised locally and shown in both counters without reloading the
        // item.
        mBean.setCommentNum(mBean.getCommentNum() + 1);
        tv_plnum.setText("评论 (" + mBean.getCommentNum() + ")");
        tv_plnum2.setText(mBean.getCommentNum() + "");
        if (et_cont != null) {
            et_cont.setText(null);
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The input box gives the window token, so it works whether or not a view has focus.
            imm.hideSoftInputFromWindow(et_cont.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            ll_pl_et.setVisibility(View.GONE);
        }
        // Reloads from page 1 so the new comment appears and the list replaces its old contents.
        pageNo = 1;
        commentPresenter.commentList(id, 3, UserController.getCurrentUserInfo().getUid(), pageNo, 10);
    }

    @Override
    public void commentListSuccess(CommentListBean result) {
        // Both finish calls run whatever the result, so the XRecyclerView never stays in a loading
        // state.
        xrv_comment.loadMoreComplete();
        xrv_comment.refreshComplete();
        if (result != null) {
            // Page 1 replaces the list. For example, after pages 1 and 2 it holds 20 rows; a
            // refresh clears them and shows the new first 10.
            if (pageNo == 1) {
                sList.clear();
            }
            List<CommentListBean.RecordsBean> m = result.getRecords();
            sList.addAll(m);
            commentListAdapter.setList(sList);
            commentListAdapter.notifyDataSetChanged();
        }
        // The empty-state image is checked even when result is null, so it reflects whatever sList
        // still holds.
        if (sList.size() == 0) {
            iv_kong.setVisibility(View.VISIBLE);
        } else {
            iv_kong.setVisibility(View.GONE);
        }
    }

    @Override
    public void commentListFail(String msg) {
        xrv_comment.loadMoreComplete();
        xrv_comment.refreshComplete();
        // Undoes the raise made before a page request, so the next scroll to the bottom asks for
        // the same page again. Page 1 never drops below 1.
        if (pageNo > 1) {
            pageNo--;
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        Bundle mBundle;
        switch (v.getId()) {
            case R.id.civ_head://用户
                mBundle = new Bundle();
                // The avatar opens the author's profile using the uid of the comment at this row.
                mBundle.putInt("uid", sList.get(position).getUid());
                readyGo(UserDetailActivity.class, mBundle);
                break;

            case R.id.ll_pl://回复
                if (!UserController.isLogin()) {
                    readyGo(LoginActivity.class);
                    return;
                }
                // Sets the reply target to this comment and puts the author's name in the hint.
                // The target lasts until the keyboard hides.
                userCommentID = sList.get(position).getId();
                et_cont.setFocusable(true);
                et_cont.setFocusableInTouchMode(true);
                et_cont.requestFocus();
                et_cont.setHint("回复 " + sList.get(position).getNickName() + ":");
                ll_pl_et.setVisibility(View.VISIBLE);
                InputMethodManager inputManager = (InputMethodManager) et_cont.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_cont, 0);
                break;
            case R.id.ll_zan://评论 点赞
                if (!UserController.isLogin()) {
                    readyGo(LoginActivity.class);
                    return;
                }
                CommentListBean.RecordsBean likedComment = sList.get(position);
                // Unlike storing and liking the item, comment likes use separate like and unlike
                // requests, chosen by the flag before it flips.
                if (likedComment.getIsLike() == 0) {
                    likedComment.setIsLike(1);
                    likedComment.setLikeNum((likedComment.getLikeNum() + 1));
                    commentPresenter.commentlike(likedComment.getId(), UserController.getCurrentUserInfo().getUid());
                } else {
                    likedComment.setIsLike(0);
                    likedComment.setLikeNum(likedComment.getLikeNum() - 1);
                    commentPresenter.commentunlike(likedComment.getId(), UserController.getCurrentUserInfo().getUid());
                }

                sList.set(position, likedComment);
                // The adapter position is one more than the list index because the XRecyclerView
                // puts its refresh header row before the items.
                commentListAdapter.notifyItemChanged(position + 1);

                break;

            case R.id.ll_event_list_detail_more_comments://更多
                CommentListBean.RecordsBean comment = sList.get(position);
                // Shows or hides this comment's replies only on the client; no request is sent.
                comment.setShowReplay(!comment.isShowReplay());
                sList.set(position, comment);
                commentListAdapter.notifyItemChanged(position + 1);
                break;
        }
    }

    /**
     * Keeps the input row visible only while the keyboard is up. When the keyboard hides it also
     * wipes the draft, hint and reply target, so a half-typed reply is lost.
     */
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {
            ll_pl_et.setVisibility(View.VISIBLE);
        }

        @Override
        public void keyBoardHide(int height) {
            ll_pl_et.setVisibility(View.GONE);
            et_cont.setText(null);
            et_cont.setHint("我要评论...");
            // From here the next posted comment goes out as a top-level comment.
            userCommentID = -1;
        }


    };


    @Override
    public void onMoreCommentItemClick(int replyPosition, int commentPosition) {
        if (!UserController.isLogin()) {
            readyGo(LoginActivity.class);
            return;
        }
        // Reply to a nested reply: the target id and the name come from the reply at replyPosition
        // inside the comment at commentPosition.
        userCommentID = sList.get(commentPosition).getReplayList().get(replyPosition).getId();
        et_cont.setFocusable(true);
        et_cont.setFocusableInTouchMode(true);
        et_cont.requestFocus();
        et_cont.setHint("回复 " + sList.get(commentPosition).getReplayList().get(replyPosition).getNickName() + ":");
        ll_pl_et.setVisibility(View.VISIBLE);
        InputMethodManager inputManager = (InputMethodManager) et_cont.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et_cont, 0);
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Playback position in milliseconds. It becomes the reported watch time, in whole seconds,
        // in lengthOfTimeMine below.
        long si = jz_wei_video.getCurrentPositionWhenPlaying();
        if (jz_wei_video.mediaInterface != null) {
            // In Jzvd.STATE_NORMAL the full length is reported instead: getLengthOfTime() of 300
            // gives si = 300000 and lengthOfTimeMine = 300.
            if (jz_wei_video.mediaInterface.jzvd.state == Jzvd.STATE_NORMAL) {
                si = mBean.getLengthOfTime() * 1000;
            }
            // No report is sent when the time is 0 or when the player has no media interface.
            if (si != 0) {
                Map<String, Object> map = new HashMap<>();
                map.put("courseId", 0);
                map.put("classId", mBean.getId());
                map.put("uid", UserController.getCurrentUserInfo().getUid());
                map.put("learnType", 3);
                // The watched seconds go in only for showType 2. Other items are reported with the
                // ids and learnType alone.
                if (mBean.getShowType() == 2) {
                    map.put("lengthOfTimeMine", (int) (si / 1000));
                }
                if (UserController.getCurrentUserInfo().getToken() != null) {
                    map.put("token", UserController.getCurrentUserInfo().getToken());
                }
                // Not added to the screen's subscriptions: those are dropped in super.onDestroy()
                // below, which would cancel the report before it is sent.
                RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().exitCourse(map), new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean bean) {
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                });
            }
        }

        // Runs after the report is sent so the player fields are read before the base class
        // tears the screen down.
        super.onDestroy();
    }

    private String getNewData(String content) {
        // HTML文件转dom
        Document doc = Jsoup.parse(content);

        Elements eles = doc.select("p:has(img)");
        for (Element element : eles) {
            // 将图片置为中间对齐
            element.attr("style", "text-align:center");
            element.attr("max-width", String.valueOf(ScreenUtils.getScreenWidth(mContext)+"px"))
                    .attr("height", "auto");
        }

        Elements images = doc.select("img");
        for (Element element : images) {

            // 图片宽度自适应
            element.attr("max-width", "100%")
                    .attr("height", "auto");
            element.attr("style", "max-width:100%;height:auto");


        }

        return doc.toString();
    }

    /**
     * Builds a web link from the lesson id and shares it to the chosen platform. When there is no
     * cover image, the app icon resource passed as defImg is used as the thumbnail.
     */
    public void shareWeb(Activity activity,String content, String title, String description, String cover, int defImg, SHARE_MEDIA media) {
        // Only the item id goes into the link. Title and description are set from the caller's
        // arguments.
        String siteUrl = "https://share.example/#/mlecture?id="+ id ;

        UMWeb web = new UMWeb(siteUrl);
        web.setTitle(title);//标题
        web.setDescription(description);//描述
        // An empty or null cover falls back to the resource id passed as defImg for the thumbnail.
        if (TextUtils.isEmpty(cover)) {
            web.setThumb(new UMImage(activity, defImg));  //缩略图
        } else {
            web.setThumb(new UMImage(activity, cover));  //缩略图
        }
        new ShareAction(activity).setPlatform(media).withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(final SHARE_MEDIA share_media) {
                        // The toasts are posted through runOnUiThread, so they run on the main
                        // thread whichever thread calls back.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A WEIXIN_FAVORITE result shows its own toast and does not call
                                // shareSuccess. Every other successful result counts as a share.
                                if (share_media.name().equals("WEIXIN_FAVORITE")) {
                                    Toast.makeText(activity, share_media + " 收藏成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(activity, share_media + " 分享成功", Toast.LENGTH_SHORT).show();
                                    shareSuccess();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(final SHARE_MEDIA share_media, final Throwable throwable) {
                        // The error is logged only when a throwable is present; the failure toast
                        // is shown either way.
                        if (throwable != null) {
                            Log.e("throw", "throw:" + throwable.getMessage());
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, share_media + " 分享失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onCancel(final SHARE_MEDIA share_media) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, share_media + " 分享取消", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }).share();
    }


    /**
     * Tells the server a share succeeded, with this id and type 3. The request belongs to the
     * screen's subscriptions, and its result is ignored.
     */
    public void shareSuccess(){
        Map<String, Object> map = new HashMap<>();
        map.put("id",id);
        map.put("type",3);

        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().shareNum(map), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean bean) {

            }

            @Override
            protected void _onError(String message) {

            }
        }));
    }
}

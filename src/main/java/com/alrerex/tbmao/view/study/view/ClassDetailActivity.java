/*
 * Shows one course's detail page. The course id comes from the launch extras, and
 * ClassDetailPresenter fetches the course. courseInfoSuccess stores the result in mBean, builds
 * the two-tab pager once, and fills the header, the tab fragments and the expert list. Clicks on
 * share, favourite and study are ignored until mBean exists. The study button either checks the
 * purchase through a direct jingxuanCourse request or asks the presenter for backCourse, whose
 * success opens the lesson screen. Sharing goes from ShareDialog to shareWeb and reports
 * successful shares through shareSuccess. Pull-to-refresh repeats the course request and is only
 * enabled while the app bar is fully expanded.
 */
package com.alrerex.tbmao.view.study.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.github.obsessive.library.utils.ToastUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BaseMvpFragment;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.ClassDetailBean;
import com.alrerex.tbmao.bean.getinfobean.ClassHourDetailBean;
import com.alrerex.tbmao.bean.getinfobean.ClassJieListBean;
import com.alrerex.tbmao.contract.ClassDetailContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.presenter.ClassDetailPresenter;
import com.alrerex.tbmao.util.GlideUtils;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.adapter.ZhuanJiaAdapter;
import com.alrerex.tbmao.view.login.LoginActivity;
import com.alrerex.tbmao.view.study.fragment.ClassCatalogFragment;
import com.alrerex.tbmao.view.study.fragment.ClassDetailFragment;
import com.alrerex.tbmao.view.study.fragment.ClassZhangJieFragment;
import com.alrerex.tbmao.view.widgets.customview.CircleImageView;
import com.alrerex.tbmao.view.widgets.customview.SwipeRefreshLayout;
import com.alrerex.tbmao.view.widgets.dialog.ShareDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程（精选课程）类
 */
public class ClassDetailActivity extends BaseMvpActivity implements View.OnClickListener, ClassDetailContract.View {

    /**
     * Course id read from the "id" extra. It is sent with every course request, appended to the
     * share link and reported by shareSuccess; getInt yields 0 when the extra is absent.
     */
    private int id;
    /**
     * Created in registePresenter and kept here, because this activity makes its course, favourite
     * and backCourse calls on this field directly.
     */
    private ClassDetailPresenter classDetailPresenter;
    private ShareDialog shareDialog;

    /**
     * Filled once by initTab. A non-empty list is what stops later refresh responses from building
     * a second set of fragments and a second adapter.
     */
    private List<BaseMvpFragment> fragmentList = new ArrayList<>();
    /**
     * Passed to zhuanJiaAdapter by reference, so refilling this list and notifying the adapter is
     * enough to redraw the expert rows.
     */
    private List<ClassDetailBean.ZhuanjiaBean> zjList = new ArrayList<>();
    /**
     * Two titles for the two pages that initTab always adds. The pager adapter returns an empty
     * title for any position past this array.
     */
    private String[] titleList = {"详情", "目录"};
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ClassDetailFragment classDetailFragment;
    private ClassCatalogFragment classCatalogFragment;
    private ClassZhangJieFragment classZhangJieFragment;
    private ZhuanJiaAdapter zhuanJiaAdapter;
    /**
     * Latest course data; null until the first successful course response. The favourite button
     * edits its isStore and storeNum in place, so these values can differ from the server until
     * the next refresh.
     */
    private ClassDetailBean mBean;
    /**
     * Assigned near the end of initViewsAndEvents. The offset listener registered earlier reads it
     * only when the app bar moves.
     */
    private SwipeRefreshLayout srl;

    private TextView tv_title, tv_jj, tv_sc_num, tv_name, tv_price, tv_xunnum;
    private ImageView iv_sc, iv_bg;
    private CircleImageView civ_head;
    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getInt falls back to 0 when the bundle has no "id" key, and that 0 is then sent in the
        // course request.
        id = extras.getInt("id");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_class_detail;
    }

    @Override
    protected BasePresenter registePresenter() {
        // The presenter needs this view to deliver courseInfoSuccess, backCourseSuccess and their
        // failure callbacks.
        classDetailPresenter = new ClassDetailPresenter(mContext,this);
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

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
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Wires the back control before the other click handlers are set up.
        registBack();
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.tv_go_study).setOnClickListener(this);
        // Five listeners in order, each of which dismisses the dialog and calls shareWeb with the
        // same course fields but a different platform constant. mBean is non-null here because the
        // dialog is only shown from onClick after its null check.
        shareDialog = new ShareDialog(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
                //微信
                shareWeb(ClassDetailActivity.this, mBean.getContent2(), mBean.getTitle(), mBean.getDescription() ,mBean.getCoverImg(),R.mipmap.app_logo, SHARE_MEDIA.WEIXIN);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
                //朋友圈
                shareWeb(ClassDetailActivity.this, mBean.getContent2(), mBean.getTitle(), mBean.getDescription() ,mBean.getCoverImg(),R.mipmap.app_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
                //QQ
                shareWeb(ClassDetailActivity.this, mBean.getContent2(), mBean.getTitle(), mBean.getDescription() ,mBean.getCoverImg(),R.mipmap.app_logo, SHARE_MEDIA.QQ);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
                //QQ空间
                shareWeb(ClassDetailActivity.this, mBean.getContent2(), mBean.getTitle(), mBean.getDescription() ,mBean.getCoverImg(),R.mipmap.app_logo, SHARE_MEDIA.QZONE);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
                //微博
                shareWeb(ClassDetailActivity.this, mBean.getContent2(), mBean.getTitle(), mBean.getDescription() ,mBean.getCoverImg(),R.mipmap.app_logo, SHARE_MEDIA.SINA);
            }
        });
        final AppBarLayout appBarLayout = findViewById(R.id.abl_huadong);
        // Deferred with post so the CoordinatorLayout behaviour is read after the app bar has been
        // laid out, rather than during view setup.
        appBarLayout.post(new Runnable() {
            @Override
            public void run() {
                //代表AppBarLayout的滑动实现类
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
                // Returning true from canDrag lets the user drag the app bar itself by touch at
                // any time.
                behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(AppBarLayout appBarLayout) {
                        return true;
                    }
                });

            }
        });

        final Toolbar toolbaretail = findViewById(R.id.toolbaretail);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // verticalOffset is 0 when fully expanded and grows more negative as the bar
                // collapses. At -300 the toolbar stays transparent; at -500 it gets a white
                // background.
                if (verticalOffset >= -420){
                    toolbaretail.setBackground(null);
                }else{
                    toolbaretail.setBackgroundResource(R.color.white);
                }
                // Only an offset of exactly 0 enables refresh, so a downward pull while partly
                // collapsed expands the bar instead of triggering a reload.
                if (verticalOffset >= 0){
                    srl.setEnabled(true);// 只有完全展开时才允许下拉刷新
                }else {
                    srl.setEnabled(false);
                }
            }
        });
        iv_bg = findViewById(R.id.iv_bg);
        iv_sc = findViewById(R.id.iv_sc);
        tv_title = findViewById(R.id.tv_title);
        tv_price = findViewById(R.id.tv_price);
        tv_xunnum = findViewById(R.id.tv_xunnum);
        civ_head = findViewById(R.id.civ_head);
        tv_name = findViewById(R.id.tv_name);
        tv_jj = findViewById(R.id.tv_jj);
        tv_sc_num = findViewById(R.id.tv_sc_num);
        //收藏
        iv_sc.setOnClickListener(this);
        //专家列表
        RecyclerView rv_zj = findViewById(R.id.rv_zj);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        zhuanJiaAdapter = new ZhuanJiaAdapter(mContext);
        rv_zj.setLayoutManager(linearLayoutManager);
        rv_zj.setAdapter(zhuanJiaAdapter);

        // First course request; the response arrives in courseInfoSuccess or courseInfoFail, using
        // the current user's uid.
        classDetailPresenter.courseInfo(id, UserController.getCurrentUserInfo().getUid());

        /** 埋点 **/
        Map<String, Object> map = new HashMap<>();
        // Page-view tracking record. The token is added only when one exists, and both the result
        // and any error of the request are ignored.
        map.put("fromType", 1);
        map.put("pageName", "课程详情");
        map.put("onePage", "课程");
        map.put("uid", UserController.getCurrentUserInfo().getUid());
        if (UserController.getCurrentUserInfo().getToken() != null)
            map.put("token", UserController.getCurrentUserInfo().getToken());
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().addTBuriedPoint(map),
                new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean o) {
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                }));

        /** 下拉刷新 **/
        srl = findViewById(R.id.srl);
        //SwipeRefreshLayout的颜色
        srl.setColorSchemeColors(getResources().getColor(R.color.colorPrimary),getResources().getColor(R.color.lightgreen)
                ,getResources().getColor(R.color.red),getResources().getColor(R.color.greenyellow));
        // A refresh sends the same course request as startup. setRefreshing(false) runs
        // immediately, so the spinner hides before the response arrives.
        srl.setOnRefreshListener(new androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                classDetailPresenter.courseInfo(id, UserController.getCurrentUserInfo().getUid());
                srl.setRefreshing(false);
            }
        });
    }

    /** 初始化tab **/
    private void initTab() {
        // Runs on every courseInfoSuccess, but only the first call builds the tabs because the
        // list is empty only then.
        if (fragmentList.size()==0){
            mTabLayout = findViewById(R.id.tab_class_detail);
            mViewPager = findViewById(R.id.vp_class_detail);
            classDetailFragment = new ClassDetailFragment();
            classCatalogFragment = new ClassCatalogFragment();
            classZhangJieFragment = new ClassZhangJieFragment();
            fragmentList.add(classDetailFragment);
            // Level 1 courses get the chapter fragment as the second page and all others get the
            // catalog fragment. courseInfoSuccess makes the same level check to decide which
            // fragment receives setId.
            if (mBean.getLevel()==1){
                fragmentList.add(classZhangJieFragment);
            }else {
                fragmentList.add(classCatalogFragment);
            }
            //设置缓存个数
            mViewPager.setOffscreenPageLimit(5);
            //向ViewPager填充数据
            mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),fragmentList,titleList));
            //mViewPager和mTabLayout绑定到一起
            mTabLayout.setupWithViewPager(mViewPager);
        }
    }
    /**
     * Serves the fragments and titles passed in, using the list's size as the page count.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<BaseMvpFragment> mFragments;
        private String[] mTitleArray;

        public MyFragmentPagerAdapter(FragmentManager fm, List<BaseMvpFragment> fragments, String[] titles) {
            super(fm);
            this.mFragments = fragments;
            this.mTitleArray = titles;
        }
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
        @Override
        public int getCount() {
            return mFragments.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // Guards against more fragments than titles by returning an empty title instead of
            // indexing past the array.
            if (position < mTitleArray.length) {
                return mTitleArray[position];
            }
            return "";
        }
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    public void onClick(View view) {
        // Every button depends on course data, so clicks before the first successful response do
        // nothing.
        if (mBean == null) return;
        switch (view.getId()){
            case R.id.iv_share://分享
                shareDialog.show();
                break;
            case R.id.iv_sc://收藏
                if (UserController.isLogin()) {
                    // Optimistic toggle: the state, icon and count change locally first. For
                    // example, isStore 0 with 10 stores becomes isStore 1 with 11. The same store
                    // call with type 2 is then sent for both directions.
                    if (mBean.getIsStore()==0){
                        mBean.setIsStore(1);
                        iv_sc.setImageResource(R.mipmap.icon_star_s);
                        mBean.setStoreNum(mBean.getStoreNum()+1);
                    }else {
                        mBean.setIsStore(0);
                        iv_sc.setImageResource(R.mipmap.icon_star_u);
                        mBean.setStoreNum(mBean.getStoreNum()-1);
                    }
                    classDetailPresenter.store(UserController.getCurrentUserInfo().getUid(),id,2);
                    tv_sc_num.setText(mBean.getStoreNum() +" 人收藏");
                } else {
                    // Unauthenticated users are sent to login for both favouriting and studying.
                    readyGo(LoginActivity.class);
                }
                break;
            case R.id.tv_go_study:
                if (UserController.isLogin()){
                    // A non-zero level first asks the server whether this course was bought; level
                    // 0 goes straight to backCourse.
                    if (mBean.getLevel()!=0){
                        Map<String, Object> map = new HashMap<>();
                        map.put("uid", UserController.getCurrentUserInfo().getUid());
                        map.put("id", mBean.getId());
                        if (UserController.getCurrentUserInfo().getToken() != null)
                            map.put("token", UserController.getCurrentUserInfo().getToken());
                        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().jingxuanCourse(map),
                                new RxSubscriber<ClassDetailBean>(mContext) {
                                    @Override
                                    protected void _onNext(ClassDetailBean classDetailBean) {
                                        if (classDetailBean!=null){
                                            // A bought course resumes through backCourse, with 1
                                            // for levels 1 to 3 and 2 for every other level.
                                            if (classDetailBean.getIsBuy()==1 && classDetailBean!=null){
                                                //已经购买
                                                if (mBean.getLevel() ==1 || mBean.getLevel() ==2|| mBean.getLevel() ==3){
                                                    classDetailPresenter.backCourse(id,
                                                            UserController.getCurrentUserInfo().getUid(), 1);
                                                }else {
                                                    classDetailPresenter.backCourse(id,
                                                            UserController.getCurrentUserInfo().getUid(), 2);
                                                }
                                            }else {
                                                //没有购买课程，需要购买
                                                Bundle bundle = new Bundle();
                                                // An unbought course opens BuyClassActivity with the
                                                // price, flag 1, a purchase note, the order number,
                                                // the remaining time, the id, the title and the
                                                // cover. Level 4 gets the three-item note and every
                                                // other level gets the four-item note.
                                                bundle.putDouble("price", classDetailBean.getPrice());
                                                bundle.putInt("flag", 1);
                                                if (classDetailBean.getLevel()==4)
                                                    bundle.putString("note", "1. 本产品为付费课程，购买成功后，1年内可以免费无限次使用该产品所有内容；\n" +
                                                            "2. 本产品为虚拟内容服务，一经购买成功，概不退款，请你理解；\n" +
                                                            "3. 本课程严禁任何形式的翻录和转载，严禁在第三方平台转播，违者将追究法律责任。\n");
                                                else
                                                    bundle.putString("note", "1. 本《初级课程》为付费视频内容，共包含38节课时网课；\n" +
                                                            "2. 本产品为付费课程，购买成功后，1年内可以免费无限次使用该产品所有内容；\n" +
                                                            "3. 本产品为虚拟内容服务，一经购买成功，概不退款，请你理解；\n" +
                                                            "4. 本课程严禁任何形式的翻录和转载，严禁在第三方平台转播，违者将追究法律责任。\n");

                                                bundle.putString("orderNo", classDetailBean.getOrderNo());
                                                bundle.putInt("SYTime", classDetailBean.getRemainingTime());
                                                bundle.putInt("targetId", classDetailBean.getId());
                                                bundle.putString("title",classDetailBean.getTitle());
                                                bundle.putString("coverImg",classDetailBean.getCoverImg());
                                                readyGo(BuyClassActivity.class, bundle);
                                            }
                                        }
                                    }

                                    @Override
                                    protected void _onError(String message) {
                                        // Purchase-check failures are shown as a toast with the
                                        // server message.
                                        ToastUtils.toast(mContext, message);
                                    }
                                }));

                    }else {
                        //直接进入课程
                        if (mBean.getLevel() ==1 || mBean.getLevel() ==2|| mBean.getLevel() ==3){
                            classDetailPresenter.backCourse(id,
                                    UserController.getCurrentUserInfo().getUid(), 1);
                        }else {
                            classDetailPresenter.backCourse(id,
                                    UserController.getCurrentUserInfo().getUid(), 2);
                        }
                    }
                }else {
                    readyGo(LoginActivity.class);
                }
                break;
        }
    }

    @Override
    public void backCourseSuccess(ClassHourDetailBean data) {
        // Combines the lesson returned by the server with course fields from mBean. The lesson
        // screen therefore gets the chapter and lesson ids together with the course id, level and
        // free flag.
        if (data!=null){
            Bundle bundle = new Bundle();
            bundle.putString("isFree",mBean.getIsFree());
            bundle.putInt("id",data.getId());
            bundle.putInt("lengthOfTimeMine",data.getLengthOfTimeMine());
            bundle.putInt("number",data.getNumber());
            bundle.putInt("courseId",mBean.getId());//课程的id
            bundle.putInt("level",mBean.getLevel());//课程的level
            bundle.putInt("chapterId",data.getChapterId());//章节的id
            readyGo(ClassHourDeailActivity.class, bundle);
        }
    }

    @Override
    public void backCourseFail(String msg) {
        ToastUtils.toast(mContext, msg);
    }

    @Override
    public void courseInfoSuccess(ClassDetailBean data) {
        if (data!=null){
            // mBean must be set before initTab, because initTab reads its level to choose the
            // second fragment.
            mBean = data;
            initTab();
            GlideUtils.load(mContext, data.getCoverImg(), iv_bg);
            tv_title.setText(data.getTitle());
            // The price view shows a bought label instead of the price when isBuy is 1, so it does
            // not mix the two.
            if (data.getIsBuy()==1){
                tv_price.setText("已购买");
            }else {
                tv_price.setText(data.getPrice() + "元");
            }
            tv_xunnum.setText(data.getReadNum() + "人在学");
            GlideUtils.loadHead(mContext, data.getExpertPhoto(), civ_head);
            tv_name.setText(data.getExpertName());
            tv_jj.setText(data.getExpertDescription());
            if (data.getIsStore()==1){
                iv_sc.setImageResource(R.mipmap.icon_star_s);
            }else {
                iv_sc.setImageResource(R.mipmap.icon_star_u);
            }
            tv_sc_num.setText(data.getStoreNum() + " 人收藏");

            // The fragments exist because initTab ran just above. On later refreshes the fragments
            // created by the first call receive the new data.
            classDetailFragment.setUrl(data.getContent());
            if (mBean.getLevel() ==1){
                classZhangJieFragment.setId(data.getId(), data.getIsFree(),data.getLevel());
            }else {
                classCatalogFragment.setId(data.getId(), data.getIsFree(),data.getLevel());
            }
            // The field list is cleared and refilled from the response.
            zjList.clear();
            zjList.addAll(data.getZhuanjia());
            // Hands the refilled list to the adapter and redraws all rows at once.
            zhuanJiaAdapter.setmList(this.zjList);
            zhuanJiaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Failures of the course request leave the screen as it was, with no message.
     */
    @Override
    public void courseInfoFail(String msg) {
    }

    /**
     * Part of the view contract; this screen does not use the chapter list result.
     */
    @Override
    public void classListSuccess(ClassJieListBean data) {
    }

    @Override
    public void classListFail(String msg) {
    }

    /**
     * 将分享结果交给友盟处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so it can deliver the outcome of a share through the
        // listener passed in shareWeb.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 分享
     */
    public void shareWeb(final Activity activity, String content, String title, String dis, String imgUrl, int defaultImage, SHARE_MEDIA type) {
        // The shared link is built from this activity's course id appended as a query parameter,
        // not from the content argument.
        final String url = "https://courses.example/#/curriculum?id=" + id;
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(title);
        umWeb.setDescription(dis);
        // TextUtils.isEmpty treats null and "" alike, so either falls back to the defaultImage
        // resource, which the dialog passes as the app logo.
        if (TextUtils.isEmpty(imgUrl)) {
            umWeb.setThumb(new UMImage(activity, defaultImage));
        } else {
            umWeb.setThumb(new UMImage(activity, imgUrl));
        }

        ShareAction shareAction = new ShareAction(activity).setPlatform(type).withMedia(umWeb).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(final SHARE_MEDIA shareMedia) {
                // The share callbacks hop to the UI thread before showing a toast.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A WEIXIN_FAVORITE result only shows the saved message. Every other
                        // platform also reports the share to the server through shareSuccess.
                        if (shareMedia.name().equals("WEIXIN_FAVORITE")) {
                            Toast.makeText(activity, shareMedia + " 收藏成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, shareMedia + " 分享成功", Toast.LENGTH_SHORT).show();
                            shareSuccess();
                        }
                    }
                });
            }
            @Override
            public void onError(final SHARE_MEDIA shareMedia, Throwable throwable) {
                // The throwable may be null, so it is logged only when present, and the failure
                // toast is shown in either case.
                if (throwable != null) {
                    Log.e("throw", "throw:" + throwable.getMessage());
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, shareMedia + " 分享失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onCancel(final SHARE_MEDIA shareMedia) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, shareMedia + " 分享取消", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        // Starts the share for the single platform set above; the outcome arrives through the
        // listener.
        shareAction.share();
    }

    /**
     * 分享成功
     */
    public void shareSuccess() {
        // Reports a successful share of this course with type 2. The response and any error are
        // ignored, so a failed report is silent.
        Map<String,Object> map = new HashMap<>();
        map.put("id",id);
        map.put("type",2);
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().shareNum(map),
                new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean o) {
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                }));
    }
}

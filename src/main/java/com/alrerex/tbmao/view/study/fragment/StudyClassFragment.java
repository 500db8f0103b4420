/*
 * Runs the study screen: an image banner, a two-column grid of courses and a paged lower list of
 * courses, filtered by four tab buttons numbered 1 to 4. initViewsAndEvents finds the views in the
 * host activity, wires the click, scroll and refresh listeners, and sends the first requests
 * through the two presenters. The presenters answer through the View callbacks further down, which
 * fill the lists and tell the adapters to redraw. The scroll handler, tab clicks, pull-to-refresh
 * and the lower-list callbacks all share pageNo, bottomLoading and bottomChangeIndex.
 * initViewsAndEvents calls both presenters, so registrPresenter must already have created them.
 */
package com.alrerex.tbmao.view.study.fragment;

import android.graphics.Color;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpFragment;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.ClassDetailBean;
import com.alrerex.tbmao.bean.getinfobean.CourseListBean;
import com.alrerex.tbmao.bean.getinfobean.ImgListBean;
import com.alrerex.tbmao.bean.getinfobean.WeiKeListBean;
import com.alrerex.tbmao.contract.ImgListContract;
import com.alrerex.tbmao.contract.StudyClassFragmentContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.presenter.ImgListPresenter;
import com.alrerex.tbmao.presenter.StudyClassFragmentPresenter;
import com.alrerex.tbmao.util.GsonUtils;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.adapter.GoodClassRecycleAdapter;
import com.alrerex.tbmao.view.adapter.ImageAdapter;
import com.alrerex.tbmao.view.adapter.SelectClassRecycleAdapter;
import com.alrerex.tbmao.view.homepage.view.SelectClasssListActivity;
import com.alrerex.tbmao.view.homepage.view.WeiClassDetailActivity;
import com.alrerex.tbmao.view.login.LoginActivity;
import com.alrerex.tbmao.view.study.view.ClassDetailActivity;
import com.alrerex.tbmao.view.study.view.ClassIntroduceActivity;
import com.alrerex.tbmao.view.widgets.customview.RecyclerScrollView;
import com.alrerex.tbmao.view.widgets.customview.SwipeRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudyClassFragment extends BaseMvpFragment
        implements View.OnClickListener, SelectClassRecycleAdapter.OnItemClickLinstener, ImgListContract.View, StudyClassFragmentContract.View, GoodClassRecycleAdapter.OnItemClickLinstener {

    private Banner banner_study_class;
    /**
     * Image URLs for the banner; the list is emptied and refilled on each banner response.
     */
    private List<String> mPicUrlList = new ArrayList<>();
    private RecyclerView rv_study_good_class;
    private ImgListPresenter imgListPresenter;
    private StudyClassFragmentPresenter studyClassFragmentPresenter;
    private GoodClassRecycleAdapter goodClassRecycleAdapter;
    /**
     * Data for the top grid; the grid adapter is built on this same list, so refilling it in place
     * changes what the grid shows after a notify.
     */
    private List<CourseListBean.RecordsBean> selectList = new ArrayList<>();
    /**
     * Pages of the lower list added one after another; the lower adapter and onSelectItemClick
     * both index into it by position.
     */
    private List<CourseListBean.RecordsBean> bottomList = new ArrayList<>();

    private LinearLayout ll_study_hot, ll_study_good, ll_study_free, ll_study_wei;
    private ImageView iv_study_hot, iv_study_good, iv_study_free, iv_study_wei;
    private TextView tv_study_hot, tv_study_good, tv_study_free, tv_study_wei;
    private XRecyclerView xrv_bottom_class;
    private SelectClassRecycleAdapter selectClassRecycleAdapter;

    /**
     * Page of the lower list that was last requested, counting from 1; page 1 means the next
     * successful response replaces the list instead of appending.
     */
    private int pageNo = 1;
    /**
     * True while a lower-list request is pending; it blocks further bottom-scroll loads and tells
     * the fail callbacks whether to roll pageNo back.
     */
    private boolean bottomLoading;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Views are looked up on the activity rather than on the fragment's own root, so the
        // layout must already be attached to the activity when this runs.
        banner_study_class = getActivity().findViewById(R.id.banner_study_class);

        rv_study_good_class = getActivity().findViewById(R.id.rv_study_good_class);
        goodClassRecycleAdapter = new GoodClassRecycleAdapter(mContext, selectList);
        // Two columns, so the six grid items requested below fill three rows.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        rv_study_good_class.setLayoutManager(layoutManager);
        rv_study_good_class.setAdapter(goodClassRecycleAdapter);
        goodClassRecycleAdapter.setmOnItemClickLinstener(this);


        ll_study_hot = getActivity().findViewById(R.id.ll_study_hot);
        ll_study_good = getActivity().findViewById(R.id.ll_study_good);
        ll_study_free = getActivity().findViewById(R.id.ll_study_free);
        ll_study_wei = getActivity().findViewById(R.id.ll_study_wei);
        ll_study_hot.setOnClickListener(this);
        ll_study_good.setOnClickListener(this);
        ll_study_free.setOnClickListener(this);
        ll_study_wei.setOnClickListener(this);

        iv_study_hot = getActivity().findViewById(R.id.iv_study_hot);
        tv_study_hot = getActivity().findViewById(R.id.tv_study_hot);
        iv_study_good = getActivity().findViewById(R.id.iv_study_good);
        tv_study_good = getActivity().findViewById(R.id.tv_study_good);
        iv_study_free = getActivity().findViewById(R.id.iv_study_free);
        tv_study_free = getActivity().findViewById(R.id.tv_study_free);
        iv_study_wei = getActivity().findViewById(R.id.iv_study_wei);
        tv_study_wei = getActivity().findViewById(R.id.tv_study_wei);

        xrv_bottom_class = getActivity().findViewById(R.id.xrv_bottom_class);
        selectClassRecycleAdapter = new SelectClassRecycleAdapter(mContext, bottomList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        xrv_bottom_class.setLayoutManager(linearLayoutManager);
        xrv_bottom_class.setAdapter(selectClassRecycleAdapter);
        selectClassRecycleAdapter.setmOnItemClickLinstener(this);

        // The three level images and the "more" link use the same onClick switch as the four tabs.
        getActivity().findViewById(R.id.iv_study_chuji).setOnClickListener(this);
        getActivity().findViewById(R.id.iv_study_zhongji).setOnClickListener(this);
        getActivity().findViewById(R.id.iv_study_gaoji).setOnClickListener(this);
        getActivity().findViewById(R.id.tv_study_selse_more).setOnClickListener(this);

        RecyclerScrollView rsv_study = getActivity().findViewById(R.id.rsv_study);
        rsv_study.onScrollViewScrollToBottom(new RecyclerScrollView.OnScrollBottomListener() {
            @Override
            public void scrollToBottom() {
                // The page number goes up before the request, and nothing here checks for a last
                // page. While a request for the lower list is pending, a bottom hit asks for
                // nothing. For example, after pages 1 and 2, the next bottom hit requests page 3
                // with 10 items per page.
                if (bottomLoading) {
                    return;
                }
                bottomLoading = true;
                pageNo = pageNo + 1;
                // The category sent is the current tab, so loading more continues the list the
                // user picked.
                studyClassFragmentPresenter.bottomCourseList("", bottomChangeIndex, 2, pageNo, 10);
            }
        });

        // Empty-state image; both lower-list success callbacks show it only when bottomList ends
        // up with no items.
        iv_kong = getActivity().findViewById(R.id.iv_xx_kc_kong);

        // First load: the banner, one grid request for page 1 with 6 items (same argument order as
        // the lower list), and page 1 of tab 1, which matches the default bottomChangeIndex.
        imgListPresenter.ImgList(8);
        studyClassFragmentPresenter.courseList2("", 2, 2, 1, 6);
        // Set before the first lower-list request so that a bottom hit during the first load does
        // not also request page 2.
        bottomLoading = true;
        studyClassFragmentPresenter.bottomCourseList("", 1, 2, pageNo, 10);


        SwipeRefreshLayout srl_study_class;
        //下拉刷新
        srl_study_class = getActivity().findViewById(R.id.srl_study_class);
        srl_study_class.setColorSchemeColors(getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.lightgreen),
                getResources().getColor(R.color.red),
                getResources().getColor(R.color.greenyellow));
        srl_study_class.setOnRefreshListener(new androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to page 1 so the next success clears bottomList instead of appending, and
                // bottomChangeIndex keeps the currently selected tab.
                pageNo = 1;
                bottomLoading = true;
                imgListPresenter.ImgList(8);
                studyClassFragmentPresenter.courseList2("", 2, 2, 1, 6);
                studyClassFragmentPresenter.bottomCourseList("", bottomChangeIndex, 2, pageNo, 10);
                // The spinner stops right away instead of waiting for the three responses, which
                // arrive later through the callbacks.
                srl_study_class.setRefreshing(false);
            }
        });
    }


    @Override
    protected BasePresenter registrPresenter() {
        // Both presenters get this fragment as their view, so their results come back through the
        // callbacks below; the method returns null and the presenters live in fields instead.
        imgListPresenter = new ImgListPresenter(mContext, this);
        studyClassFragmentPresenter = new StudyClassFragmentPresenter(mContext, this);
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_study_class;
    }


    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void onClick(View v) {
        // One bundle serves every branch; in the beginner branch the network callback captures it
        // and fills it later.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_study_chuji:
                // Only the beginner image checks login and asks the server; the intermediate and
                // advanced images open the intro screen directly.
                if (!UserController.isLogin()) {
                    readyGo(LoginActivity.class);
                    return;
                }
                // Request body: level 1 and type 1 with the user's uid, plus the token only when
                // it is not null.
                Map<String, Object> map = new HashMap<>();
                map.put("level", 1);
                map.put("uid", UserController.getCurrentUserInfo().getUid());
                map.put("type", 1);
                if (UserController.getCurrentUserInfo().getToken() != null) {
                    map.put("token", UserController.getCurrentUserInfo().getToken());
                }
                addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().proCourse(map), new RxSubscriber<ClassDetailBean>(mContext) {
                    @Override
                    protected void _onNext(ClassDetailBean classDetailBean) {
                        if (classDetailBean != null) {
                            // An isBuy of 1 opens the course detail by id; any other value opens
                            // the intro and purchase screen with flag 1 and the order data.
                            if (classDetailBean.getIsBuy() == 1) {
                                if (classDetailBean != null) {
                                    bundle.putInt("id", classDetailBean.getId());
                                    readyGo(ClassDetailActivity.class, bundle);
                                }
                            } else {
                                bundle.putInt("flag", 1);
                                // Level 4 gets the three-point note; every other level gets the
                                // four-point note that names the beginner course and its 38
                                // lessons.
                                if (classDetailBean.getLevel() == 4){
                                    bundle.putString("note", "1. 本产品为付费课程，购买成功后，1年内可以免费无限次使用该产品所有内容；\n" +
                                            "2. 本产品为虚拟内容服务，一经购买成功，概不退款，请你理解；\n" +
                                            "3. 本课程严禁任何形式的翻录和转载，严禁在第三方平台转播，违者将追究法律责任。\n");
                                }else {
                                    bundle.putString("note", "1. 本《初级课程》为付费视频内容，共包含38节课时网课；\n" +
                                            "2. 本产品为付费课程，购买成功后，1年内可以免费无限次使用该产品所有内容；\n" +
                                            "3. 本产品为虚拟内容服务，一经购买成功，概不退款，请你理解；\n" +
                                            "4. 本课程严禁任何形式的翻录和转载，严禁在第三方平台转播，违者将追究法律责任。\n");
                                }
                                bundle.putString("title", classDetailBean.getTitle());
                                bundle.putString("orderNo", classDetailBean.getOrderNo());
                                // The remaining time is passed under the key "SYTime" as an int.
                                bundle.putInt("SYTime", classDetailBean.getRemainingTime());
                                bundle.putDouble("price", classDetailBean.getPrice());
                                bundle.putInt("targetId", classDetailBean.getId());
                                bundle.putString("coverImg", classDetailBean.getCoverImg());
                                readyGo(ClassIntroduceActivity.class, bundle);
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUtils.toast(mContext, message);
                    }
                }));
                break;
            case R.id.iv_study_zhongji:
                // Flags 2 and 3 mark the intermediate and advanced courses for the intro screen,
                // which gets no other data from here.
                bundle.putInt("flag", 2);
                readyGo(ClassIntroduceActivity.class, bundle);
                break;
            case R.id.iv_study_gaoji:
                bundle.putInt("flag", 3);
                readyGo(ClassIntroduceActivity.class, bundle);
                break;
            case R.id.ll_study_hot:
                // Each tab does the same steps: reset to page 1, mark a load as pending, request
                // that tab's category, then store the index and restyle the tabs; the request uses
                // the number written in the code, so storing the index after it does not change
                // what is sent.
                pageNo = 1;
                bottomLoading = true;
                studyClassFragmentPresenter.bottomCourseList("", 1, 2, pageNo, 10);
                bottomChangeIndex = 1;
                changeBottom(bottomChangeIndex);
                break;
            case R.id.ll_study_good:
                pageNo = 1;
                bottomLoading = true;
                studyClassFragmentPresenter.bottomCourseList("", 2, 2, pageNo, 10);
                bottomChangeIndex = 2;
                changeBottom(bottomChangeIndex);
                break;
            case R.id.ll_study_free:
                pageNo = 1;
                bottomLoading = true;
                studyClassFragmentPresenter.bottomCourseList("", 3, 2, pageNo, 10);
                bottomChangeIndex = 3;
                changeBottom(bottomChangeIndex);
                break;
            case R.id.ll_study_wei:
                pageNo = 1;
                bottomLoading = true;
                studyClassFragmentPresenter.bottomCourseList("", 4, 2, pageNo, 10);
                bottomChangeIndex = 4;
                changeBottom(bottomChangeIndex);
                break;
            case R.id.tv_study_selse_more:
                readyGo(SelectClasssListActivity.class);
                break;


        }
    }

    /**
     * Restyles the four tabs so only the selected one is highlighted: the chosen tab gets its _s
     * icon, white text and the filled 4a679e shape, and the others get _u icons, #999999 text and
     * the cccccc outline shape. For example, index 3 highlights the free tab. An index outside 1
     * to 4 changes nothing.
     */
    private void changeBottom(int index) {
        if (index == 1) {
            iv_study_hot.setImageResource(R.mipmap.icon_hot_s);
            tv_study_hot.setTextColor(Color.parseColor("#ffffff"));
            iv_study_good.setImageResource(R.mipmap.icon_good_u);
            tv_study_good.setTextColor(Color.parseColor("#999999"));
            iv_study_free.setImageResource(R.mipmap.icon_free_u);
            tv_study_free.setTextColor(Color.parseColor("#999999"));
            iv_study_wei.setImageResource(R.mipmap.icon_weike_u);
            tv_study_wei.setTextColor(Color.parseColor("#999999"));

            ll_study_hot.setBackgroundResource(R.drawable.shape_4dp_r_4a679e);
            ll_study_good.setBackgroundResource(R.drawable.shape_4dp_r_k_cccccc);
            ll_study_free.setBackgroundResource(R.drawable.shape_4dp_r_k_cccccc);
            ll_study_wei.setBackgroundResource(R.drawable.shape_4dp_r_k_cccccc);
        } else if (index == 2) {
            iv_study_hot.setImageResource(R.mipmap.icon_hot_u);
            tv_study_hot.setTextColor(Color.parseColor("#999999"));
            iv_study_good.setImageResource(R.mipmap.icon_good_s);
            tv_study_good.setTextColor(Color.parseColor("#ffffff"));
            iv_study_free.setImageResource(R.mipmap.icon_free_u);
            tv_study_free.setTextColor(Color.parseColor("#999999"));
            iv_study_wei.setImageResource(R.mipmap.icon_weike_u);
            tv_study_wei.setTextColor(Color.parseColor("#999999"));

            ll_study_hot.setBackgroundResource(R.drawable.shape_4dp_r_k_cccccc);
            ll_study_good.setBackgroundResource(R.drawable.shape_4dp_r_4a679e);
            ll_study_free.setBackgroundResource(R.drawable.shape_4dp_r_k_cccccc);
            ll_study_wei.setBackgroundResource(R.drawable.shape_4dp_r_k_cccccc);
        } else if (index == 3) {
            iv_study_hot.setImageResource(R.mipmap.icon_hot_u);
            tv_study_hot.setTextColor(Color.parseColor("#999999"));
            iv_study_good.setImageResource(R.mipmap.icon_good_u);
            tv_study_good.setTextColor(Color.parseColor("#999999"));
            iv_study_free.setImageResource(R.mipmap.icon_free_s);
            tv_study_free.setTextColor(Color.parseColor("#ffffff"));
            iv_study_wei.setImageResource(R.mipmap.icon_weike_u);
            tv_study_wei.setTextColor(Color.parseColor("#999999"));

            ll_study_hot.setBackgroundResource(R.drawable.shape_4dp_r_k_cccccc);
            ll_study_good.setBackgroundResource(R.drawable.shape_4dp_r_k_cccccc);
            ll_study_free.setBackgroundResource(R.drawable.shape_4dp_r_4a679e);
            ll_study_wei.setBackgroundResource(R.drawable.shape_4dp_r_k_cccccc);
        } else if (index == 4) {
            iv_study_hot.setImageResource(R.mipmap.icon_hot_u);
            tv_study_hot.setTextColor(Color.parseColor("#999999"));
            iv_study_good.setImageResource(R.mipmap.icon_good_u);
            tv_study_good.setTextColor(Color.parseColor("#999999"));
            iv_study_free.setImageResource(R.mipmap.icon_free_u);
            tv_study_free.setTextColor(Color.parseColor("#999999"));
            iv_study_wei.setImageResource(R.mipmap.icon_weike_s);
            tv_study_wei.setTextColor(Color.parseColor("#ffffff"));

            ll_study_hot.setBackgroundResource(R.drawable.shape_4dp_r_k_cccccc);
            ll_study_good.setBackgroundResource(R.drawable.shape_4dp_r_k_cccccc);
            ll_study_free.setBackgroundResource(R.drawable.shape_4dp_r_k_cccccc);
            ll_study_wei.setBackgroundResource(R.drawable.shape_4dp_r_4a679e);
        }
    }


    /**
     * Lower-list items need a login first; tab 4 items open the micro-lesson detail, and items
     * from the other tabs open the course detail, each by the item's id.
     */
    @Override
    public void onSelectItemClick(int position) {
        if (!UserController.isLogin()) {
            readyGo(LoginActivity.class);
            return;
        }
        if (bottomChangeIndex != 4) {
            int id = bottomList.get(position).getId();
            Bundle bundle = new Bundle();
            bundle.putInt("id", id);
            readyGo(ClassDetailActivity.class, bundle);
        } else {
            int id = bottomList.get(position).getId();
            Bundle bundle = new Bundle();
            bundle.putInt("id", id);
            readyGo(WeiClassDetailActivity.class, bundle);
        }

    }

    @Override
    public void ImgListSuccess(ImgListBean imgListBean) {
        // Cleared even when the response is null; in that case the banner is not rebuilt and keeps
        // its previous adapter.
        mPicUrlList.clear();
        if (imgListBean != null) {
            List<ImgListBean.RecordsBean> records = imgListBean.getRecords();
            for (int i = 0; i < records.size(); i++) {
                mPicUrlList.add(records.get(i).getImg());
            }

            // On Android 5.0 and later the banner is clipped to a rectangle with 10-pixel rounded
            // corners, recomputed from the view's current width and height.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                banner_study_class.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getWidth(),
                                view.getHeight(), 10);
                    }
                });
                banner_study_class.setClipToOutline(true);
            }

            // The adapter gets the shared URL list; the banner is rebuilt with a new adapter on
            // every successful response.
            ImageAdapter imageAdapter = new ImageAdapter(mPicUrlList);

            banner_study_class.setBannerRound2(0)//设置统一圆角大小
                    .setAdapter(imageAdapter)
                    .addBannerLifecycleObserver(this)//添加生命周期观察者
                    .setIndicator(new CircleIndicator(mContext))
                    .setOnBannerListener((data, position) -> {
                    });

        }
    }

    @Override
    public void ImgListFail(String message) {

    }

    @Override
    public void courseListSuccess2(CourseListBean courseListBean) {
        // The grid is replaced as a whole; a null response leaves the previous items in place.
        if (courseListBean != null) {
            selectList.clear();
            selectList.addAll(courseListBean.getRecords());
            goodClassRecycleAdapter.setmList(selectList);
            goodClassRecycleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * This fail callback cannot tell which request failed: whenever a lower-list load is pending,
     * the page number goes back one step, so the next bottom hit asks for the same page again. For
     * example, if page 3 fails, pageNo returns to 2 and the next scroll requests page 3 again.
     * Page 1 is never rolled back.
     */
    @Override
    public void courseListFail(String message) {
        if (bottomLoading && pageNo > 1) {
            pageNo = pageNo - 1;
        }
        bottomLoading = false;
    }

    @Override
    public void bottomCourseListSuccess(CourseListBean courseListBean) {
        // Cleared first so a later bottom hit can load again, even when the response is null.
        bottomLoading = false;
        if (courseListBean != null) {
            // Page 1 replaces the list and later pages append. For example, after pages 1 and 2 of
            // 10 items each, the list holds 20 items.
            if (pageNo == 1) {
                bottomList.clear();
            }
            bottomList.addAll(courseListBean.getRecords());
            selectClassRecycleAdapter.setmList(bottomList);
            selectClassRecycleAdapter.notifyDataSetChanged();
        }
        // Checked after a null response too, so an empty list left from before still shows the
        // empty image.
        if (bottomList.size() == 0) {
            iv_kong.setVisibility(View.VISIBLE);
        } else {
            iv_kong.setVisibility(View.GONE);
        }
    }

    /**
     * Micro-lesson results go into the same lower list as courses.
     */
    @Override
    public void wcourseListSuccess(WeiKeListBean weiKeListBean) {
        bottomLoading = false;
        if (weiKeListBean != null) {
            if (pageNo == 1) {
                bottomList.clear();
            }
            List<WeiKeListBean.RecordsBean> records = weiKeListBean.getRecords();
            for (int i = 0; i < records.size(); i++) {
                // Each micro-lesson record is converted into a CourseListBean.RecordsBean through
                // GsonUtils, so the adapter and onSelectItemClick only ever handle one record
                // type.
                bottomList.add(GsonUtils.modelA2B(records.get(i), CourseListBean.RecordsBean.class));
            }
            selectClassRecycleAdapter.setmList(bottomList);
            selectClassRecycleAdapter.notifyDataSetChanged();

        }
        if (bottomList.size() == 0) {
            iv_kong.setVisibility(View.VISIBLE);
        } else {
            iv_kong.setVisibility(View.GONE);
        }
    }

    @Override
    public void wcourseListFail(String message) {
        if (bottomLoading && pageNo > 1) {
            pageNo = pageNo - 1;
        }
        bottomLoading = false;
    }

    /**
     * The selected lower tab, 1 to 4. It starts at 1 to match the first request and is read by the
     * scroll handler, pull-to-refresh and onSelectItemClick.
     */
    private int bottomChangeIndex = 1;
    private ImageView iv_kong;

    /**
     * Grid items need a login first and always open the course detail with the id from selectList
     * at that position.
     */
    @Override
    public void onGoodClassItemClick(int position) {
        if (!UserController.isLogin()) {
            readyGo(LoginActivity.class);
            return;
        }
        int id = selectList.get(position).getId();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        readyGo(ClassDetailActivity.class, bundle);
    }
}

/*
 * Builds the home screen: an image banner, five RecyclerView sections (free courses in a
 * horizontal row, selected courses, a two-column top-10 grid, experts and wei courses), shortcut
 * tiles and "more" links. initViewsAndEvents finds every view through the host activity, binds
 * each adapter to a field list, and fires six presenter requests; pull-to-refresh fires the same
 * six again. The presenter callbacks clear and refill those same field lists in place and notify
 * the adapter, so the click handlers read by position from exactly what is on screen. The
 * presenters are created in registrPresenter, which must run before initViewsAndEvents uses them.
 * Each time the page becomes visible, a tracking map with the page name and user id is sent
 * through addTBuriedPoint.
 */
package com.alrerex.tbmao.view.homepage.fragment;

import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.utils.ToastUtils;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpFragment;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.ClassDetailBean;
import com.alrerex.tbmao.bean.getinfobean.CourseListBean;
import com.alrerex.tbmao.bean.getinfobean.ExpertDetailBean;
import com.alrerex.tbmao.bean.getinfobean.ExpertListBean;
import com.alrerex.tbmao.bean.getinfobean.ImgListBean;
import com.alrerex.tbmao.bean.getinfobean.Top10CrouseBean;
import com.alrerex.tbmao.bean.getinfobean.WeiKeListBean;
import com.alrerex.tbmao.contract.HomePageContract;
import com.alrerex.tbmao.contract.ImgListContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.presenter.ClassDetailPresenter;
import com.alrerex.tbmao.presenter.HomePagePresenter;
import com.alrerex.tbmao.presenter.ImgListPresenter;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.adapter.ExpertRecycleAdapter;
import com.alrerex.tbmao.view.adapter.FreeClassRecycleAdapter;
import com.alrerex.tbmao.view.adapter.ImageAdapter;
import com.alrerex.tbmao.view.adapter.SelectClassRecycleAdapter;
import com.alrerex.tbmao.view.adapter.Top10ClassRecycleAdapter;
import com.alrerex.tbmao.view.adapter.WeiClassRecycleAdapter;
import com.alrerex.tbmao.view.homepage.view.ExpertDetailActivity;
import com.alrerex.tbmao.view.homepage.view.ExpertListActivity;
import com.alrerex.tbmao.view.homepage.view.FreeClassListActivity;
import com.alrerex.tbmao.view.homepage.view.MeetOrdersListActivity;
import com.alrerex.tbmao.view.homepage.view.QiYeListActivity;
import com.alrerex.tbmao.view.homepage.view.RecruitListActivity;
import com.alrerex.tbmao.view.homepage.view.SearchActivity;
import com.alrerex.tbmao.view.homepage.view.SelectClasssListActivity;
import com.alrerex.tbmao.view.homepage.view.WeiClassDetailActivity;
import com.alrerex.tbmao.view.homepage.view.WeiClassListActivity;
import com.alrerex.tbmao.view.login.LoginActivity;
import com.alrerex.tbmao.view.mine.view.PublicWebActivity;
import com.alrerex.tbmao.view.study.view.ClassDetailActivity;
import com.alrerex.tbmao.view.study.view.ClassIntroduceActivity;
import com.alrerex.tbmao.view.study.view.KaoShiGuideActivity;
import com.alrerex.tbmao.view.widgets.customview.SwipeRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePageFragment extends BaseMvpFragment implements FreeClassRecycleAdapter.OnItemClickLinstener, SelectClassRecycleAdapter.OnItemClickLinstener,
        Top10ClassRecycleAdapter.OnItemClickLinstener, ExpertRecycleAdapter.OnItemClickLinstener, WeiClassRecycleAdapter.OnItemClickLinstener,
        View.OnClickListener, ImgListContract.View, HomePageContract.View {

    /**
     * Banner image URLs in response order, rebuilt on every image-list response and handed to a
     * new ImageAdapter.
     */
    private List<String> mPicUrlList = new ArrayList<>();
    private ImgListPresenter imgListPresenter;
    private Banner banner_home;
    /**
     * Held in a field so the scroll listener set in initViewsAndEvents stays attached to this
     * view.
     */
    public NestedScrollView nsv_rv;
    public SwipeRefreshLayout srl_home;
    /**
     * Latest vertical scroll offset in pixels from the scroll listener; 0 until the first scroll
     * event.
     */
    public int NscrollY = 0;

    private HomePagePresenter homePagePresenter;
    private ClassDetailPresenter classDetailPresenter;
    private FreeClassRecycleAdapter freeClassRecycleAdapter;
    private SelectClassRecycleAdapter selectClassRecycleAdapter;
    private Top10ClassRecycleAdapter top10ClassRecycleAdapter;
    private ExpertRecycleAdapter expertRecycleAdapter;
    private WeiClassRecycleAdapter weiRecycleAdapter;

    /**
     * Backing lists shared with the adapters. Each adapter is built with one of these lists, the
     * success callbacks clear and refill it in place, and the item-click handlers index into it by
     * the clicked position.
     */
    private List<CourseListBean.RecordsBean> freeList = new ArrayList<>();
    private List<CourseListBean.RecordsBean> selectList = new ArrayList<>();
    private List<Top10CrouseBean> top10List = new ArrayList<>();
    private List<ExpertListBean.RecordsBean> zjList = new ArrayList<>();
    private List<WeiKeListBean.RecordsBean> wkList = new ArrayList<>();


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_homepage;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // The base setup runs first; this method then relies on mContext and on the presenters
        // made in registrPresenter.
        super.initViewsAndEvents();

        // Lookups go through getActivity(), so they search the whole activity window, which lets
        // iv_home and the other views be found; the activity must be attached and its views
        // inflated at this point.
        banner_home = (Banner) getActivity().findViewById(R.id.banner_home);
        nsv_rv = (NestedScrollView) getActivity().findViewById(R.id.nsv_rv);
        // Local and effectively final, so the anonymous scroll listener below can capture it.
        ImageView iv_home = (ImageView) getActivity().findViewById(R.id.iv_home);

        nsv_rv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                NscrollY = scrollY;
                // The threshold is 500 pixels of scroll. Past it the icon becomes icon_up at 40dp
                // square; at 500 or below it is icon_shouye_s at 22dp square. This runs on every
                // scroll event, even when the size does not change.
                if (scrollY > 500) {
                    iv_home.setImageResource(R.mipmap.icon_up);
                    ViewGroup.LayoutParams layoutParams = iv_home.getLayoutParams();
                    // applyDimension turns dp into pixels and the int cast truncates, e.g. at
                    // density 2.75, 40dp gives 110px and 22dp gives 60.5, which truncates to 60px.
                    int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
                    int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
                    layoutParams.height = height;
                    layoutParams.width = width;
                    // Reassigning the params makes the view measure and lay out again at the new
                    // size; changing the fields alone does not request a layout.
                    iv_home.setLayoutParams(layoutParams);
                } else {
                    iv_home.setImageResource(R.mipmap.icon_shouye_s);
                    ViewGroup.LayoutParams layoutParams = iv_home.getLayoutParams();
                    int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
                    int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
                    layoutParams.height = height;
                    layoutParams.width = width;
                    iv_home.setLayoutParams(layoutParams);
                }
            }
        });

        // The free-course row scrolls horizontally; the other lists below use vertical linear
        // layouts or a grid.
        RecyclerView rv_free_class = (RecyclerView) getActivity().findViewById(R.id.rv_home_free_class);
        freeClassRecycleAdapter = new FreeClassRecycleAdapter(mContext, freeList);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mContext);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_free_class.setLayoutManager(layoutManager1);
        rv_free_class.setAdapter(freeClassRecycleAdapter);
        // The fragment is the click listener for every adapter, so taps come back to the
        // on...ItemClick methods below.
        freeClassRecycleAdapter.setmOnItemClickLinstener(this);

        RecyclerView rv_select_class = (RecyclerView) getActivity().findViewById(R.id.rv_home_selected_class);
        selectClassRecycleAdapter = new SelectClassRecycleAdapter(mContext, selectList);
        rv_select_class.setLayoutManager(new LinearLayoutManager(mContext));
        rv_select_class.setAdapter(selectClassRecycleAdapter);
        selectClassRecycleAdapter.setmOnItemClickLinstener(this);

        RecyclerView rv_top10 = (RecyclerView) getActivity().findViewById(R.id.rv_home_top10);
        top10ClassRecycleAdapter = new Top10ClassRecycleAdapter(mContext, top10List);
        // Two columns, so the top-10 items fill rows of two.
        rv_top10.setLayoutManager(new GridLayoutManager(mContext, 2));
        rv_top10.setAdapter(top10ClassRecycleAdapter);
        top10ClassRecycleAdapter.setmOnItemClickLinstener(this);

        RecyclerView rv_expert = (RecyclerView) getActivity().findViewById(R.id.rv_home_expert);
        expertRecycleAdapter = new ExpertRecycleAdapter(mContext, zjList);
        rv_expert.setLayoutManager(new LinearLayoutManager(mContext));
        rv_expert.setAdapter(expertRecycleAdapter);
        expertRecycleAdapter.setmOnItemClickLinstener(this);

        RecyclerView rv_wei_class = (RecyclerView) getActivity().findViewById(R.id.rv_home_wei_class);
        weiRecycleAdapter = new WeiClassRecycleAdapter(mContext, wkList);
        rv_wei_class.setLayoutManager(new LinearLayoutManager(mContext));
        rv_wei_class.setAdapter(weiRecycleAdapter);
        weiRecycleAdapter.setmOnItemClickLinstener(this);

        ((TextView) getActivity().findViewById(R.id.tv_free_more)).setOnClickListener(this);
        ((TextView) getActivity().findViewById(R.id.tv_select_more)).setOnClickListener(this);
        ((TextView) getActivity().findViewById(R.id.tv_expert_more)).setOnClickListener(this);
        ((TextView) getActivity().findViewById(R.id.tv_wei_more)).setOnClickListener(this);

        ((LinearLayout) getActivity().findViewById(R.id.ll_search)).setOnClickListener(this);
        ((ImageView) getActivity().findViewById(R.id.iv_jiedan)).setOnClickListener(this);
        ((ImageView) getActivity().findViewById(R.id.iv_zhaopin)).setOnClickListener(this);
        ((ImageView) getActivity().findViewById(R.id.iv_home_chuji)).setOnClickListener(this);
        ((ImageView) getActivity().findViewById(R.id.iv_home_zhongji)).setOnClickListener(this);
        ((ImageView) getActivity().findViewById(R.id.iv_home_gaoji)).setOnClickListener(this);
        ((ImageView) getActivity().findViewById(R.id.iv_zjdk)).setOnClickListener(this);
        ((ImageView) getActivity().findViewById(R.id.iv_hzqy)).setOnClickListener(this);


        // Initial load: one request per section. The results arrive in ImgListSuccess,
        // courseListSuccess3, courseListSuccess2, courseListTOP10Success, expertListSuccess and
        // wcourseListSuccess. The refresh listener repeats these arguments exactly, so a refresh
        // asks for the same pages.
        imgListPresenter.ImgList(1);
        homePagePresenter.courseList3("", 3, 2, 1, 6);
        homePagePresenter.courseList2("", 2, 2, 1, 2);
        homePagePresenter.courseListTOP10();
        homePagePresenter.expertList(1, 5);
        homePagePresenter.wcourseList("", 1, 3);

        //下拉刷新
        srl_home = (SwipeRefreshLayout) getActivity().findViewById(R.id.srl_home);
        //颜色（下拉刷新不同的变化时的颜色）
        srl_home.setColorSchemeColors(getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.lightgreen),
                getResources().getColor(R.color.red),
                getResources().getColor(R.color.greenyellow));
        srl_home.setOnRefreshListener(new androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 当正在刷新的时候
                imgListPresenter.ImgList(1);
                homePagePresenter.courseList3("", 3, 2, 1, 6);
                homePagePresenter.courseList2("", 2, 2, 1, 2);
                homePagePresenter.courseListTOP10();
                homePagePresenter.expertList(1, 5);
                homePagePresenter.wcourseList("", 1, 3);
                // The spinner stops as soon as the requests are sent, without waiting for any
                // response.
                srl_home.setRefreshing(false);
            }
        });
    }

    @Override
    protected BasePresenter registrPresenter() {
        // Both presenters take this fragment as their view, so results come back through the
        // contract callbacks here. They live only in these fields and are called directly.
        imgListPresenter = new ImgListPresenter(mContext, this);
        homePagePresenter = new HomePagePresenter(mContext, this);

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
    protected void onUserVisible() {
        // Runs each time the page becomes visible. The token is added only when it is non-null, so
        // the map never holds a null token. Both the result and any error are ignored.
        Map<String, Object> map = new HashMap<>();
        map.put("fromType", 1);
        map.put("pageName", "首页");
        map.put("onePage", "首页");
        map.put("uid", UserController.getCurrentUserInfo().getUid());
        if (UserController.getCurrentUserInfo().getToken() != null) {
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().
                addTBuriedPoint(map), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onError(String message) {
            }

            @Override
            protected void _onNext(Boolean aBoolean) {

            }
        }));
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    /**
     * Unlike the selected and top-10 lists, free courses open their detail page without a login
     * check.
     */
    @Override
    public void onFreeItemClick(int position) {
        int id = freeList.get(position).getId();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        readyGo(ClassDetailActivity.class, bundle);
    }

    @Override
    public void onSelectItemClick(int position) {
        // Users who are not logged in go to LoginActivity instead, and the course id is never
        // read.
        if (!UserController.isLogin()) {
            readyGo(LoginActivity.class);
            return;
        }
        int id = selectList.get(position).getId();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        readyGo(ClassDetailActivity.class, bundle);
    }

    @Override
    public void onTop10ItemClick(int position) {
        if (!UserController.isLogin()) {
            readyGo(LoginActivity.class);
            return;
        }
        int id = top10List.get(position).getId();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        readyGo(ClassDetailActivity.class, bundle);
    }

    @Override
    public void onExpertItemClick(int position) {
        // The expert's id from zjList is passed to ExpertDetailActivity under the key "id".
        int id = zjList.get(position).getId();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        readyGo(ExpertDetailActivity.class, bundle);
    }

    @Override
    public void onWeiClassItemClick(View view, int position) {
        // The view argument is not used; only the position indexes wkList.
        int id = wkList.get(position).getId();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        readyGo(WeiClassDetailActivity.class, bundle);
    }

    @Override
    public void onClick(View view) {
        // One bundle serves all branches. The iv_home_chuji branch captures it and fills it later
        // inside the async callback.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // The beginner tile asks the server first (level 1, type 1, plus uid and the token
            // when present). If the response has isBuy == 1, it opens ClassDetailActivity with the
            // course id. Otherwise it opens ClassIntroduceActivity with flag 1 and the purchase
            // details.
            case R.id.iv_home_chuji:
                Map<String, Object> map = new HashMap<>();
                map.put("level", 1);
                map.put("uid", UserController.getCurrentUserInfo().getUid());
                map.put("type", 1);
                if (UserController.getCurrentUserInfo().getToken() != null) {
                    map.put("token", UserController.getCurrentUserInfo().getToken());
                }
                addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().
                        proCourse(map), new RxSubscriber<ClassDetailBean>(mContext) {
                    @Override
                    protected void _onError(String message) {
                        // Request errors are shown as a toast and nothing is opened.
                        ToastUtils.toast(mContext, message);
                    }

                    @Override
                    protected void _onNext(ClassDetailBean classDetailBean) {
                        if (classDetailBean != null) {
                            // An isBuy value of 1 goes to the course itself; any other value takes
                            // the introduce/purchase path.
                            if (classDetailBean.getIsBuy() == 1) {
                                if (classDetailBean != null) {
                                    bundle.putInt("id", classDetailBean.getId());
                                    readyGo(ClassDetailActivity.class, bundle);
                                }
                                return;
                            } else {
                                bundle.putInt("flag", 1);
                                // A course at level 4 gets the three-item note. Any other level
                                // gets a four-item note that starts with an extra item about the
                                // course content.
                                if (classDetailBean.getLevel() == 4) {
                                    bundle.putString("note", "1. 本产品为付费课程，购买成功后，1年内可以免费无限次使用该产品所有内容；\n" +
                                            "2. 本产品为虚拟内容服务，一经购买成功，概不退款，请你理解；\n" +
                                            "3. 本课程严禁任何形式的翻录和转载，严禁在第三方平台转播，违者将追究法律责任。\n");
                                } else {
                                    bundle.putString("note", "1. 本《初级课程》为付费视频内容，共包含38节课时网课；\n" +
                                            "2. 本产品为付费课程，购买成功后，1年内可以免费无限次使用该产品所有内容；\n" +
                                            "3. 本产品为虚拟内容服务，一经购买成功，概不退款，请你理解；\n" +
                                            "4. 本课程严禁任何形式的翻录和转载，严禁在第三方平台转播，违者将追究法律责任。\n");
                                }
                                // The purchase page gets the title, order number, remaining time
                                // under "SYTime", price, the course id under "targetId", and the
                                // cover image.
                                bundle.putString("title", classDetailBean.getTitle());
                                bundle.putString("orderNo", classDetailBean.getOrderNo());
                                bundle.putInt("SYTime", classDetailBean.getRemainingTime());
                                bundle.putDouble("price", classDetailBean.getPrice());
                                bundle.putInt("targetId", classDetailBean.getId());
                                bundle.putString("coverImg", classDetailBean.getCoverImg());

                                readyGo(ClassIntroduceActivity.class, bundle);
                            }
                        }
                    }
                }));
                break;
            // The intermediate and advanced tiles skip the server call and open
            // ClassIntroduceActivity at once with flag 2 or 3.
            case R.id.iv_home_zhongji:
                bundle.putInt("flag", 2);
                readyGo(ClassIntroduceActivity.class, bundle);
                break;
            case R.id.iv_home_gaoji:
                bundle.putInt("flag", 3);
                readyGo(ClassIntroduceActivity.class, bundle);
                break;
            case R.id.tv_free_more:
                readyGo(FreeClassListActivity.class);
                break;
            case R.id.tv_select_more:
                readyGo(SelectClasssListActivity.class);
                break;
            case R.id.tv_expert_more:
                readyGo(ExpertListActivity.class);
                break;
            case R.id.tv_wei_more:
                readyGo(WeiClassListActivity.class);
                break;
            case R.id.ll_search:
                readyGo(SearchActivity.class);
                break;
            case R.id.iv_jiedan:
                readyGo(MeetOrdersListActivity.class);
                break;
            case R.id.iv_zhaopin:
                readyGo(RecruitListActivity.class);
                break;
            // This tile opens the same expert list as the tv_expert_more link.
            case R.id.iv_zjdk:
                readyGo(ExpertListActivity.class);
                break;
            case R.id.iv_hzqy:
                readyGo(QiYeListActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void ImgListSuccess(ImgListBean imgListBean) {
        // The list is cleared before the null check, so a null response empties the URLs but does
        // not reset the banner.
        mPicUrlList.clear();
        if (imgListBean != null) {
            List<ImgListBean.RecordsBean> records = imgListBean.getRecords();
            // The URLs are added in record order, so banner position n maps to records.get(n) in
            // the click listener below.
            for (int i = 0; i < records.size(); i++) {
                mPicUrlList.add(records.get(i).getImg());
            }

            // View outlines exist from API 21 on. The outline is a rectangle the size of the view
            // with a 10-pixel corner radius.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //设置圆角角度
                banner_home.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 10);
                    }
                });
                // Without clipToOutline the outline only shapes the shadow; this makes it clip the
                // banner's content to the rounded corners.
                banner_home.setClipToOutline(true);
            }
            // One bundle is created per response and shared by every banner click from it, so
            // extras put in by an earlier click are still there on later ones.
            Bundle bundle = new Bundle();
            ImageAdapter imageAdapter = new ImageAdapter(mPicUrlList);
            //自定义圆角
            banner_home.setBannerRound2(0);
            // The adapter, a lifecycle observer bound to this fragment, a circle indicator and the
            // click listener are set in one chain on each successful response.
            banner_home.setAdapter(imageAdapter).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(mContext))
                    .setOnBannerListener((data, position) -> {
                        // records is the list from this response, captured by the lambda, so
                        // positions match the URLs built above.
                        ImgListBean.RecordsBean recordsBean = records.get(position);
                        String type = recordsBean.getType();
                        // Type "1" opens KaoShiGuideActivity with flag 2 and an empty "url". Type
                        // "2" opens PublicWebActivity with the record's target URL under the
                        // upper-case key "URL". Any other type does nothing.
                        if (type.equals("1")) {
                            bundle.putString("url", "");
                            bundle.putInt("flag", 2);
                            readyGo(KaoShiGuideActivity.class, bundle);
                        }

                        if (type.equals("2")) {
                            bundle.putString("URL", recordsBean.getTargetUrl());
                            readyGo(PublicWebActivity.class, bundle);
                        }
                    });
        }
    }


    @Override
    public void ImgListFail(String message) {

    }

    /**
     * Fed by the courseList2 request, this fills selectList, the vertical selected-course list.
     */
    @Override
    public void courseListSuccess2(CourseListBean courseListBean) {
        if (courseListBean != null) {
            selectList.clear();
            selectList.addAll(courseListBean.getRecords());
            // The adapter is given the same list object it already holds; notifyDataSetChanged
            // then redraws every row.
            selectClassRecycleAdapter.setmList(selectList);
            selectClassRecycleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void courseListFail(String s) {

    }

    /**
     * Fed by the courseList3 request, this fills freeList, the horizontal free-course row.
     */
    @Override
    public void courseListSuccess3(CourseListBean courseListBean) {
        if (courseListBean != null) {
            freeList.clear();
            freeList.addAll(courseListBean.getRecords());
            freeClassRecycleAdapter.setmList(freeList);
            freeClassRecycleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The response is already a plain list, so its beans go straight into top10List. A null list
     * leaves the previous items on screen.
     */
    @Override
    public void courseListTOP10Success(List<Top10CrouseBean> crouseBeanList) {
        if (crouseBeanList != null) {
            top10List.clear();
            top10List.addAll(crouseBeanList);
            top10ClassRecycleAdapter.setmList(top10List);
            top10ClassRecycleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void courseListTOP10Fail(String s) {

    }

    /**
     * The experts from expertListBean's records replace zjList, which onExpertItemClick reads by
     * position.
     */
    @Override
    public void expertListSuccess(ExpertListBean expertListBean) {
        if (expertListBean != null) {
            zjList.clear();
            zjList.addAll(expertListBean.getRecords());
            expertRecycleAdapter.setmList(zjList);
            expertRecycleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void expertListFail(String s) {

    }

    @Override
    public void expertInfoSuccess(ExpertDetailBean expertDetailBean) {

    }

    @Override
    public void expertInfoFail(String s) {

    }

    /**
     * The wei-course records replace wkList, which onWeiClassItemClick reads by position. A null
     * response keeps the old rows.
     */
    @Override
    public void wcourseListSuccess(WeiKeListBean weiKeListBean) {
        if (weiKeListBean != null) {
            wkList.clear();
            wkList.addAll(weiKeListBean.getRecords());
            weiRecycleAdapter.setmList(wkList);
            weiRecycleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void wcourseListFail(String s) {

    }

}

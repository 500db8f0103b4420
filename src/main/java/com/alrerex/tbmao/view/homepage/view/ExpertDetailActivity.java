/*
 * Shows one expert's profile. The expert id arrives through getBundleExtras. initViewsAndEvents
 * then builds the views and asks homePagePresenter for that expert, and expertInfoSuccess fills
 * the photo, name, introduction and domain labels from the reply. At the same time a page-view
 * record is posted through addTBuriedPoint. Of the HomePageContract.View callbacks, only
 * expertInfoSuccess does any work; the others have empty bodies.
 */
package com.alrerex.tbmao.view.homepage.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.CourseListBean;
import com.alrerex.tbmao.bean.getinfobean.ExpertDetailBean;
import com.alrerex.tbmao.bean.getinfobean.ExpertListBean;
import com.alrerex.tbmao.bean.getinfobean.Top10CrouseBean;
import com.alrerex.tbmao.bean.getinfobean.WeiKeListBean;
import com.alrerex.tbmao.contract.HomePageContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.presenter.HomePagePresenter;
import com.alrerex.tbmao.util.GlideUtils;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.adapter.ExpertiseLableAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专家详情
 */
public class ExpertDetailActivity extends BaseMvpActivity implements HomePageContract.View {

    /**
     * Assigned only in registePresenter. initViewsAndEvents calls it without a null check, so
     * registePresenter must have run before that.
     */
    private HomePagePresenter homePagePresenter;

    /**
     * Set from the "id" extra in getBundleExtras. If the extra is absent, Bundle.getInt yields 0
     * and that is the id sent to expertInfo.
     */
    private int id; // 专家id

    private ImageView iv_head; // 头像
    private TextView tv_name; // 名字

    private TextView tv_xxjs; // 详细介绍

    private ExpertiseLableAdapter expertiseLableAdapter;
    /**
     * Empty list given to the adapter so the label area starts blank. expertInfoSuccess hands the
     * adapter a new list and never fills this one.
     */
    List<String> industryList = new ArrayList<>();

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_expert_detail;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv("专家详情");
        iv_head=findViewById(R.id.iv_head);
        tv_name=findViewById(R.id.tv_name);
        tv_xxjs=findViewById(R.id.tv_xxjs);

        // 专家领域
        RecyclerView rv_scly = findViewById(R.id.rv_scly);
        expertiseLableAdapter = new ExpertiseLableAdapter(mContext);
        //流式布局
        FlexboxLayoutManager mFlexboxLayoutManager = new FlexboxLayoutManager(mContext);
        //设置主轴排列方式
        mFlexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        //设置是否换行
        mFlexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        // ROW direction with WRAP lays the domain labels left to right and starts a new line when
        // a row is full. STRETCH makes the items in one line share that line's height.
        mFlexboxLayoutManager.setAlignItems(AlignItems.STRETCH);

        rv_scly.setAdapter(expertiseLableAdapter);
        rv_scly.setLayoutManager(mFlexboxLayoutManager);
        expertiseLableAdapter.setmList(industryList);


        // Needs id to be set already, so getBundleExtras must have run first. The reply comes back
        // through expertInfoSuccess or expertInfoFail.
        homePagePresenter.expertInfo(id);
        // Page-view record holding a source type of 1, this page's name, its parent page and the
        // current user's uid. The token is added only when the user has one.
        Map<String, Object> params = new HashMap<>();
        params.put("fromType", 1);
        params.put("pageName", "专家详情");
        params.put("onePage", "首页");
        params.put("uid", UserController.getCurrentUserInfo().getUid());
        if (UserController.getCurrentUserInfo().getToken()!=null){
            params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        // Both callbacks are empty, so the record's result and any error are ignored and nothing
        // on screen waits for it.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().addTBuriedPoint(params),
                new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean data) {

                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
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
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter center) {

    }

    @Override
    protected BasePresenter registePresenter() {
        homePagePresenter = new HomePagePresenter(mContext, this);
        return null;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * On the presenter this screen calls only expertInfo, so the list callbacks here and further
     * down have no work and stay empty.
     */
    @Override
    public void courseListSuccess2(CourseListBean list) {

    }

    @Override
    public void courseListSuccess3(CourseListBean list) {

    }

    @Override
    public void wcourseListSuccess(WeiKeListBean list) {

    }

    @Override
    public void expertListSuccess(ExpertListBean list) {

    }

    @Override
    public void expertInfoSuccess(ExpertDetailBean info) {
        // A null reply leaves every view as the layout first set it.
        if (info!=null){
            GlideUtils.load(mContext,info.getPhoto(),iv_head);
            tv_name.setText(info.getName());
            tv_xxjs.setText(info.getContent());

            // Domain holds comma-separated labels: "a,b,c" splits into three. Splitting an empty
            // string gives one empty element, and the length-1 check below catches it so no blank
            // label appears.
            String[] datas = info.getDomain().split(",");
            // Arrays.asList wraps the array in a fixed-size list, so the adapter cannot add or
            // remove entries in it.
            List list = Arrays.asList(datas);

            // Only a single-element result can be the empty-string case. With any other length the
            // split list is always shown.
            if (datas.length==1){
                if (!datas[0].equals("")){
                    expertiseLableAdapter.setmList(list);
                    expertiseLableAdapter.notifyDataSetChanged();
                }
            }else {
                expertiseLableAdapter.setmList(list);
                expertiseLableAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void courseListTOP10Success(List<Top10CrouseBean> list) {

    }

    @Override
    public void courseListFail(String error) {

    }

    @Override
    public void wcourseListFail(String error) {

    }

    @Override
    public void expertListFail(String error) {

    }

    /**
     * A failed lookup leaves the views unfilled and shows nothing to the user.
     */
    @Override
    public void expertInfoFail(String error) {

    }

    @Override
    public void courseListTOP10Fail(String error) {

    }


    @Override
    protected void getBundleExtras(Bundle extras) {
        // Reads the id that ExpertListActivity.onExpertItemClick stores under the key "id".
        id = extras.getInt("id");
    }
}

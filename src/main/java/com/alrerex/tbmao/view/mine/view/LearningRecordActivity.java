/*
 * Lists the user's learning records in three tabs, where tab position plus one becomes learnType
 * (1 to 3). Pages of 10 are loaded through LearningRecordPresenter into an mList that the adapter
 * shares. The right title button toggles a manage mode with per-row checkboxes, a select-all
 * control and a delete bar whose button opens a confirm dialog. Confirming calls the presenter to
 * delete each checked record and drops it locally. Row clicks either toggle a checkbox or open a
 * course detail screen, chosen by learnType. Switching tabs leaves manage mode and reloads page 1,
 * and opening the screen also posts a page-visit record.
 */
package com.alrerex.tbmao.view.mine.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.google.android.material.tabs.TabLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.LearnRecordListBean;
import com.alrerex.tbmao.contract.LearningRecordContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.presenter.LearningRecordPresenter;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.adapter.LearningRecordAdapter;
import com.alrerex.tbmao.view.homepage.view.WeiClassDetailActivity;
import com.alrerex.tbmao.view.study.view.ClassDetailActivity;
import com.alrerex.tbmao.view.widgets.dialog.CleanTiShiDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LearningRecordActivity extends BaseMvpActivity implements View.OnClickListener, LearningRecordContract.View,LearningRecordAdapter.OnItemClickLinstener ,XRecyclerView.LoadingListener{

    private TabLayout mTabLayout;
    /**
     * Tabs are added in this order, so index 0 maps to learnType 1, 1 to 2 and 2 to 3.
     */
    private String[] titleList = {"专业课", "其他课","微课"};
    private LearningRecordPresenter learningRecordPresenter;
    private XRecyclerView xrv_xxjl;
    private LearningRecordAdapter learningRecordAdapter;
    /**
     * Record category sent to learnList; 3 also makes row clicks open WeiClassDetailActivity
     * instead of ClassDetailActivity.
     */
    private int learnType = 1;
    private int pageNo=1;
    private ImageView iv_kong;
    private LinearLayout ll_delete;
    /**
     * Passed to the adapter's constructor and setmList as the same instance, so check flags and
     * removals here are what the adapter draws.
     */
    private List<LearnRecordListBean.RecordsBean> mList= new ArrayList<>();
    private LinearLayout ll_allxuan1;
    private ImageView iv_allselect1;
    /**
     * Mirrors the select-all icon: true after select-all, false after clear-all or when
     * syncSelectAllState finds nothing checked.
     */
    private boolean isAllCheck = false;
    private boolean isGL = false;
    private CleanTiShiDialog cleanTiShiDialog;
    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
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
    protected int getContentViewLayoutID() {
        return R.layout.activity_learning_record;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTvAndRightTV("学习记录", "管理");
        TextView right_tv=findViewById(R.id.right_tv);
        right_tv.setTextColor(Color.parseColor("#EC6941"));
        right_tv.setOnClickListener(this);
        ll_delete = findViewById(R.id.ll_delete);
        mTabLayout = findViewById(R.id.tab_friend);
        mTabLayout.addTab(mTabLayout.newTab().setText(titleList[0]));
        mTabLayout.addTab(mTabLayout.newTab().setText(titleList[1]));
        mTabLayout.addTab(mTabLayout.newTab().setText(titleList[2]));
        xrv_xxjl = findViewById(R.id.xrv_xxjl);
        learningRecordAdapter = new LearningRecordAdapter(mContext,mList);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        xrv_xxjl.setLayoutManager(manager);
        xrv_xxjl.setAdapter(learningRecordAdapter);
        xrv_xxjl.setLoadingMoreEnabled(true);
        xrv_xxjl.setPullRefreshEnabled(true);
        xrv_xxjl.setLoadingListener(this);
        learningRecordAdapter.setmOnItemClickLinstener(this);
        TextView tv_gxq2 = findViewById(R.id.tv_gxq2);
        tv_gxq2.setOnClickListener(this);
        // The confirm dialog's action runs the deletion over whatever is checked at the moment it
        // is confirmed.
        cleanTiShiDialog = new CleanTiShiDialog(mContext, "学习记录数据，确认要删除吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After remove(i) the next item shifts into slot i, so i-- makes the loop look at
                // it. For example, with [A checked, B checked, C], A is removed at i=0, B moves to
                // 0 and is checked again at i=0 and removed, leaving [C].
                for (int i = 0; i <mList.size() ; i++) {
                    if(mList.get(i).isCheck()){
                        // Each checked record gets its own delete request, keyed by its id as a
                        // string; the local removal does not wait for the reply.
                        learningRecordPresenter.delLearnList(mList.get(i).getId()+"");
                        mList.remove(i);
                        i--;
                    }
                }
                learningRecordAdapter.notifyDataSetChanged();
                cleanTiShiDialog.dismiss();
            }
        });
        // The fields named ...1 hold the views whose ids end in 2.
        ll_allxuan1 = findViewById(R.id.ll_allxuan2);
        iv_allselect1 = findViewById(R.id.iv_allselect2);
        ll_allxuan1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts as a toggle on isAllCheck: if everything was marked checked, all flags are
                // cleared; otherwise all are set, and the icon follows.
                if(isAllCheck){
                    for (int i = 0; i <mList.size() ; i++) {
                        mList.get(i).setCheck(false);
                    }
                    isAllCheck = false;
                    iv_allselect1.setImageResource(R.mipmap.icon_select_u);
                }else {
                    for (int i = 0; i <mList.size() ; i++) {
                        mList.get(i).setCheck(true);
                    }
                    isAllCheck = true;
                    iv_allselect1.setImageResource(R.mipmap.icon_select_s);
                }
                learningRecordAdapter.setmList(mList);
                learningRecordAdapter.notifyDataSetChanged();
            }
        });
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab change leaves manage mode: the delete bar is hidden, the button goes back
                // to "管理" and is hidden until learnListSuccess finds rows, and the checkboxes are
                // turned off.
                ll_delete.setVisibility(View.GONE);
                right_tv.setText("管理");
                right_tv.setTextColor(Color.parseColor("#fe6246"));
                right_tv.setVisibility(View.GONE);
                learningRecordAdapter.setShowSelectFalse();
                learningRecordAdapter.notifyDataSetChanged();
                // Position 2 ("微课") gives learnType 3; pageNo is reset so the reply replaces the
                // list.
                learnType = tab.getPosition() + 1;
                pageNo = 1;
                learningRecordPresenter.learnList(UserController.getCurrentUserInfo().getUid(), learnType,pageNo,10);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        iv_kong = findViewById(R.id.iv_kong);
        // learnType 1 and page 1 on entry, matching the first tab.
        learningRecordPresenter.learnList(UserController.getCurrentUserInfo().getUid(), learnType,pageNo,10);
        // Page-visit record with fromType 1, page name, parent page, uid and the token only when
        // present; both callbacks are empty, so the result is ignored.
        Map<String, Object> map = new HashMap<>();
        map.put("fromType", 1);
        map.put("pageName", "学习记录");
        map.put("onePage","我的");
        map.put("uid", UserController.getCurrentUserInfo().getUid());
        if(UserController.getCurrentUserInfo().getToken()!=null)
        {
            map.put("token",UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().addTBuriedPoint(map), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onError(String message) {
            }
            @Override
            protected void _onNext(Boolean isCollect) {
            }
        }));
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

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
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected BasePresenter registePresenter() {
        learningRecordPresenter = new LearningRecordPresenter(mContext,this);
        return null;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.right_tv:
                // Each press flips the adapter's checkbox mode, then flips the label and the
                // delete bar separately.
                learningRecordAdapter.setShowSelect();
                learningRecordAdapter.notifyDataSetChanged();
                TextView right_tv=findViewById(R.id.right_tv);
                // The visible label decides the new state: "完成" means manage mode is on, so it
                // switches back to "管理".
                if(right_tv.getText().toString().trim().equals("完成")){
                    right_tv.setText("管理");
                    right_tv.setTextColor(Color.parseColor("#fe6246"));
                }else {
                    right_tv.setText("完成");
                    right_tv.setTextColor(Color.parseColor("#999999"));
                }
                // The delete bar toggles by its own visibility, independent of the label.
                if(ll_delete.getVisibility()==View.VISIBLE){
                    ll_delete.setVisibility(View.GONE);
                }else {
                    ll_delete.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_gxq2:
                cleanTiShiDialog.show();
                break;
        }
    }
    /**
     * Flips checkbox mode like the title button does, but never shows the delete bar while mList
     * is empty, and it leaves the label alone.
     */
    public void toggleSelectMode(){
        learningRecordAdapter.setShowSelect();
        learningRecordAdapter.notifyDataSetChanged();
        if(ll_delete.getVisibility()==View.VISIBLE){
            ll_delete.setVisibility(View.GONE);
        }else if(mList.size()>0){
            ll_delete.setVisibility(View.VISIBLE);
        }

    }
    @Override
    public void learnListSuccess(LearnRecordListBean bean) {
        xrv_xxjl.loadMoreComplete();
        xrv_xxjl.refreshComplete();
        // A null bean changes nothing but the empty-state image below.
        if(bean!=null){
            TextView right_tv=findViewById(R.id.right_tv);
            // Page 1 replaces the list; for later pages from onLoadMore the records are appended.
            if(pageNo==1){
                mList.clear();
            }
            List<LearnRecordListBean.RecordsBean> records = bean.getRecords();
            mList.addAll(records);
            learningRecordAdapter.setmList(mList);
            learningRecordAdapter.notifyDataSetChanged();
            // Only a first page decides whether manage mode is available: no rows hides the button
            // and exits manage mode, any rows show the button.
            if(pageNo==1){
                if(mList.size()==0){
                    ll_delete.setVisibility(View.GONE);
                    right_tv.setText("管理");
                    right_tv.setTextColor(Color.parseColor("#fe6246"));
                    right_tv.setVisibility(View.GONE);
                    learningRecordAdapter.setShowSelectFalse();
                    learningRecordAdapter.notifyDataSetChanged();
                }else{
                    right_tv.setVisibility(View.VISIBLE);
                }
            }

        }
        // The empty image tracks the accumulated list, so a later empty page does not show it
        // while earlier rows remain.
        if(mList.size()==0){
            iv_kong.setVisibility(View.VISIBLE);
        }else {
            iv_kong.setVisibility(View.GONE);
        }
    }
    @Override
    public void onRefresh() {
        pageNo = 1;
        learningRecordPresenter.learnList(UserController.getCurrentUserInfo().getUid(), learnType,pageNo,10);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request so learnListSuccess appends the reply to the current
        // tab's list.
        pageNo++;
        learningRecordPresenter.learnList(UserController.getCurrentUserInfo().getUid(), learnType,pageNo,10);
    }
    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()){
            case R.id.iv_select:
                // position indexes mList directly, while the adapter is told to redraw position+1,
                // one slot further down the XRecyclerView.
                mList.get(position).setCheck(!mList.get(position).isCheck());
                learningRecordAdapter.notifyItemChanged(position+1);
                // Keeps the select-all icon consistent after a single checkbox change.
                syncSelectAllState();//根据勾选状态更新全选图标
                break;
            default:
                // Micro lessons (learnType 3) are keyed by classId; the other two types pass
                // courseId to ClassDetailActivity, both under the bundle key "id".
                if(learnType==3){
                    int id = mList.get(position).getClassId();
                    Bundle bundle = new Bundle();
                    bundle.putInt("id",id);
                    readyGo(WeiClassDetailActivity.class,bundle);
                }else {
                    int id = mList.get(position).getCourseId();
                    Bundle bundle = new Bundle();
                    bundle.putInt("id",id);
                    readyGo(ClassDetailActivity.class,bundle);
                }
                break;
        }
    }
    /**
     * Counts checked rows and updates the select-all state only at the extremes. For example, with
     * 3 rows, 0 checked shows the unselected icon and 3 checked shows the selected one.
     */
    public void syncSelectAllState() {
        int checkedCount=0;
        for (int i = 0; i <mList.size() ; i++) {
            if(mList.get(i).isCheck()){
                checkedCount++;
            }
        }
        // With some but not all rows checked, neither branch runs, so isAllCheck and the icon keep
        // their previous values.
        if(checkedCount == 0){
            isAllCheck = false;
            iv_allselect1.setImageResource(R.mipmap.icon_select_u);
        }else if(checkedCount == mList.size()){
            isAllCheck = true;
            iv_allselect1.setImageResource(R.mipmap.icon_select_s);
        }
    }
}

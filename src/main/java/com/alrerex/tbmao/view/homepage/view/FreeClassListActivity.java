/*
 * Shows free courses page by page in a list with pull-to-refresh and load-more, and opens
 * ClassDetailActivity for a tapped course. Each request goes through homePagePresenter.courseList3
 * with the same fixed leading arguments and a page size of 10, so only pageNo changes between
 * calls. Replies are handled by one of two methods. courseListSuccess3 clears the rows on page 1,
 * appends later pages and toggles the empty-state image. courseListFail stops the spinners and
 * rolls pageNo back. A page-view record is posted once when the screen opens.
 */
package com.alrerex.tbmao.view.homepage.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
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
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.adapter.FreeClassRecycleAdapter2;
import com.alrerex.tbmao.view.study.view.ClassDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 免费课程列表
 */
public class FreeClassListActivity extends BaseMvpActivity implements HomePageContract.View, XRecyclerView.LoadingListener, FreeClassRecycleAdapter2.OnItemClickLinstener {

    /**
     * Assigned only in registePresenter. initViewsAndEvents, onRefresh and onLoadMore use it
     * without a null check.
     */
    private HomePagePresenter homePagePresenter;

    private XRecyclerView xrv_freeclass;
    private FreeClassRecycleAdapter2 freeClassRecycleAdapter2;
    /**
     * Backing list, given to the adapter when it is built. Pages accumulate here, and
     * onFreeClassItemClick reads rows from it by position.
     */
    private List<CourseListBean.RecordsBean> freeList = new ArrayList<>();

    /**
     * One-based page now requested. It stays at least 1 because courseListFail decrements it only
     * above 1.
     */
    private int pageNo=1;

    /**
     * Empty-state image, visible while freeList is empty.
     */
    private ImageView iv_kong;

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
        return R.layout.activity_free_class_list;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv("免费课程");

        xrv_freeclass=findViewById(R.id.xrv_freeclass);
        freeClassRecycleAdapter2 = new FreeClassRecycleAdapter2(mContext, freeList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        xrv_freeclass.setLayoutManager(linearLayoutManager);
        xrv_freeclass.setAdapter(freeClassRecycleAdapter2);
        xrv_freeclass.setLoadingMoreEnabled(true);
        xrv_freeclass.setPullRefreshEnabled(true);
        xrv_freeclass.setLoadingListener(this);
        freeClassRecycleAdapter2.setmOnItemClickLinstener(this);

        // First page. Its leading arguments must match those in onRefresh and onLoadMore so that
        // every page comes from the same listing.
        homePagePresenter.courseList3("",3,2,pageNo,10);
        // Page-view record: the uid is always sent, and the token only when present.
        Map<String, Object> params = new HashMap<>();
        params.put("fromType", 1);
        params.put("pageName", "免费课列表");
        params.put("onePage", "首页");
        params.put("uid", UserController.getCurrentUserInfo().getUid());
        if (UserController.getCurrentUserInfo().getToken()!=null){
            params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        // Both callbacks are empty, so the outcome is ignored.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().addTBuriedPoint(params),
                new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean data) {

                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));

        iv_kong=findViewById(R.id.iv_kong);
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
     * This screen fills its list only from courseListSuccess3, so this callback has no work.
     */
    @Override
    public void courseListSuccess2(CourseListBean list) {

    }

    @Override
    public void courseListSuccess3(CourseListBean list) {
        // The spinners stop before the reply is inspected, so a null reply still ends the loading
        // state.
        xrv_freeclass.loadMoreComplete();
        xrv_freeclass.refreshComplete();
        if (list!=null){
            // Example: page 1 leaves exactly its 10 records, and page 2 then brings the total to
            // 20. Any other page only appends.
            if (pageNo==1){
                freeList.clear();
            }
            freeList.addAll(list.getRecords());
            freeClassRecycleAdapter2.setmList(freeList);
            freeClassRecycleAdapter2.notifyDataSetChanged();
        }
        // Uses the accumulated rows, so the image appears only when nothing has been loaded at
        // all.
        if (freeList.size()==0){
            iv_kong.setVisibility(View.VISIBLE);
        }else {
            iv_kong.setVisibility(View.GONE);
        }
    }

    @Override
    public void wcourseListSuccess(WeiKeListBean list) {

    }

    @Override
    public void expertListSuccess(ExpertListBean list) {

    }

    @Override
    public void expertInfoSuccess(ExpertDetailBean info) {

    }

    @Override
    public void courseListTOP10Success(List<Top10CrouseBean> list) {

    }

    @Override
    public void courseListFail(String error) {
        xrv_freeclass.loadMoreComplete();
        xrv_freeclass.refreshComplete();
        // Rolls back the increment from onLoadMore so the same page is requested next time.
        // Example: a failed page 4 returns pageNo to 3. Rows already loaded stay.
        if (pageNo>1){
            pageNo--;
        }
    }

    @Override
    public void wcourseListFail(String error) {

    }

    @Override
    public void expertListFail(String error) {

    }

    @Override
    public void expertInfoFail(String error) {

    }

    @Override
    public void courseListTOP10Fail(String error) {

    }

    @Override
    public void onRefresh() {
        // Reset first so courseListSuccess3 clears the old rows.
        pageNo=1;
        homePagePresenter.courseList3("",3,2,pageNo,10);
    }

    @Override
    public void onLoadMore() {
        // Undone in courseListFail, so a failed load retries the same page on the next try.
        pageNo++;
        homePagePresenter.courseList3("",3,2,pageNo,10);
    }

    @Override
    public void onFreeClassItemClick(int position) {
        // position indexes freeList. The course id goes under the key "id" in the bundle that
        // ClassDetailActivity receives.
        int id = freeList.get(position).getId();
        Bundle bundle = new Bundle();
        bundle.putInt("id",id);
        readyGo(ClassDetailActivity.class,bundle);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }
}

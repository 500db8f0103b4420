/*
 * Lists the lessons of one course and routes a tapped lesson either to the lesson player or to the
 * purchase screen. setId supplies the course ID, free flag and level, then asks the presenter for
 * page 1 of the catalog; onResume asks again whenever a course is set. classListSuccess fills the
 * shared list and shows an empty-state image when the list has no rows. A tap first requires
 * login. Level 0 opens the player directly, while any other level first fetches the course's
 * purchase state and chooses the player or the purchase screen from it.
 */
package com.alrerex.tbmao.view.study.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alrerex.tbmao.R;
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
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.adapter.CataLogListAdapter;
import com.alrerex.tbmao.view.login.LoginActivity;
import com.alrerex.tbmao.view.study.view.BuyClassActivity;
import com.alrerex.tbmao.view.study.view.ClassHourDeailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassCatalogFragment extends BaseMvpFragment implements ClassDetailContract.View, XRecyclerView.LoadingListener, CataLogListAdapter.OnItemClickLinstener {

    /**
     * Course ID; it stays 0 until setId runs, and onResume treats 0 as "no course yet".
     */
    private int id;
    /**
     * When it is 1, classListSuccess clears the list before adding.
     */
    private int pageNo=1;
    /**
     * Passed through unchanged to the lesson player in every player bundle.
     */
    private String isFree;
    /**
     * Zero means a tap opens the lesson directly; any other value triggers the purchase-state
     * check in onCataLogItemClick.
     */
    private int level;

    private XRecyclerView xrv_catalog;
    private CataLogListAdapter cataLogListAdapter;
    /**
     * Shared with the adapter; the position the adapter reports on a click indexes this list.
     */
    private List<ClassJieListBean.RecordsBean> catalogList=new ArrayList<>();
    private ClassDetailPresenter classDetailPresenter;
    private ImageView iv_mulu_kong;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_class_catalog;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        // The lookup goes through the activity's view hierarchy, not the fragment's root.
        xrv_catalog=(XRecyclerView)getActivity().findViewById(R.id.xrv_catalog);
        cataLogListAdapter=new CataLogListAdapter(mContext,catalogList);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
        xrv_catalog.setLayoutManager(linearLayoutManager);
        xrv_catalog.setAdapter(cataLogListAdapter);

        //不让下拉上拉加载
        xrv_catalog.setLoadingMoreEnabled(false);
        xrv_catalog.setPullRefreshEnabled(false);
        xrv_catalog.setLoadingListener(ClassCatalogFragment.this);

        // Row taps are delivered to onCataLogItemClick.
        cataLogListAdapter.setmOnItemClickLinstener(this);

        // Image shown only while the catalog list is empty.
        iv_mulu_kong=(ImageView)getActivity().findViewById(R.id.iv_mulu_kong);
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onFirstUserVisible() {

    }




    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected BasePresenter registrPresenter() {
        // Kept in a field; setId and onResume call it, so it must exist before either runs.
        classDetailPresenter=new ClassDetailPresenter(mContext,this);
        return null;
    }

    /**
     * The catalog is reloaded each time the fragment resumes, once setId has given the course: a
     * load for no course (id 0) could answer after setId's and empty the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Page 1 makes the reloaded result replace the list rather than append to it.
        pageNo=1;
        if (id != 0) {
            classDetailPresenter.classList(id,UserController.getCurrentUserInfo().getUid(),pageNo,99999);
        }
    }

    /**
     * Stores the course data used by item clicks, then reloads the catalog from page 1. It needs
     * registrPresenter to have run first.
     */
    public void setId(int id,String isFree,int level) {
        this.id = id;
        this.isFree=isFree;
        this.level=level;
        pageNo=1;
        // The last argument is 99999, where the other fragments in this package pass 10.
        classDetailPresenter.classList(id,UserController.getCurrentUserInfo().getUid(),pageNo,99999);
    }

    @Override
    public void classListSuccess(ClassJieListBean classJieListBean) {
        // Both indicators are stopped first, so they stop even when the result is null.
        xrv_catalog.loadMoreComplete();
        xrv_catalog.refreshComplete();

        if (classJieListBean!=null){
            if (pageNo==1){
                catalogList.clear();
            }

            // Page 1 replaces the rows; a later page would be appended after the rows already
            // shown.
            catalogList.addAll(classJieListBean.getRecords());
            cataLogListAdapter.setmList(catalogList);
            cataLogListAdapter.notifyDataSetChanged();
        }

        // Checked even for a null result, so an empty list always shows the placeholder.
        if (catalogList.size()==0){
            iv_mulu_kong.setVisibility(View.VISIBLE);
        }else {
            iv_mulu_kong.setVisibility(View.GONE);
        }
    }

    @Override
    public void backCourseSuccess(ClassHourDetailBean classHourDetailBean) {

    }

    @Override
    public void backCourseFail(String msg) {

    }

    @Override
    public void courseInfoSuccess(ClassDetailBean classDetailBean) {

    }

    @Override
    public void courseInfoFail(String msg) {

    }

    @Override
    public void classListFail(String msg) {

    }

    @Override
    public void onRefresh() {
        // Only reached if pull refresh is enabled; it restarts from page 1 so the result replaces
        // the list.
        pageNo=1;
        classDetailPresenter.classList(id,UserController.getCurrentUserInfo().getUid(),pageNo,99999);
    }

    @Override
    public void onLoadMore() {
        // Only reached if load more is enabled; the page advances before the request, so the
        // result is appended.
        pageNo++;
        classDetailPresenter.classList(id,UserController.getCurrentUserInfo().getUid(),pageNo,99999);
    }

    @Override
    public void onCataLogItemClick(final int position) {
        // A signed-out user is sent to login and nothing else happens.
        if (!UserController.isLogin()){
            readyGo(LoginActivity.class);
            return;
        }

        //点击进行判断是否为精选好课
        if (level!=0){

            // The request carries the uid and course ID, and the token only when it is non-null.
            Map<String,Object>map=new HashMap<>();
            map.put("uid",UserController.getCurrentUserInfo().getUid());
            map.put("id",id);
            if (UserController.getCurrentUserInfo().getToken()!=null){
                map.put("token",UserController.getCurrentUserInfo().getToken());
            }

            // The server's answer decides between the player and the purchase screen. position is
            // final so this callback can read the tapped row when the answer arrives.
            addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().jingxuanCourse(map), new RxSubscriber<ClassDetailBean>(mContext) {
                @Override
                protected void _onNext(ClassDetailBean classDetailBean) {
                    if (classDetailBean!=null){
                        //已购买则跳转播放，否则跳转购买
                        if (classDetailBean.getIsBuy()==1&&classDetailBean!=null){
                            // number is the row's 1-based position, so tapping the third row
                            // (position 2) sends 3, alongside the lesson ID and the course ID.
                            Bundle bundle=new Bundle();
                            bundle.putString("isFree",isFree);
                            bundle.putInt("id",catalogList.get(position).getId()); //课时id
                            bundle.putInt("lengthOfTimeMine",catalogList.get(position).getLengthOfTimeMine());
                            bundle.putInt("number",position+1);
                            bundle.putInt("courseId",id);
                            readyGo(ClassHourDeailActivity.class,bundle);
                        }else {
                            // flag is always 1 here, and the course's price, order number, ID,
                            // title and cover go to the purchase screen.
                            Bundle bundle1=new Bundle();
                            bundle1.putDouble("price",classDetailBean.getPrice());
                            bundle1.putInt("flag",1);
                            // Level 4 gets a three-point purchase note; every other level gets a
                            // four-point note that adds a line describing the course's lesson
                            // count.
                            if (classDetailBean.getLevel()==4){
                                bundle1.putString("note","1. 本产品为付费课程，购买成功后，1年内可以免费无限次使用该产品所有内容；\n"+
                                        "2. 本产品为虚拟内容服务，一经购买成功，概不退款，请你理解；\n"+
                                        "3. 本课程严禁任何形式的翻录和转载，严禁在第三方平台转播，违者将追究法律责任。\n");
                            }else {
                                bundle1.putString("note","1. 本《初级课程》为付费视频内容，共包含38节课时网课；\n"+
                                        "2. 本产品为付费课程，购买成功后，1年内可以免费无限次使用该产品所有内容；\n"+
                                        "3. 本产品为虚拟内容服务，一经购买成功，概不退款，请你理解；\n"+
                                        "4. 本课程严禁任何形式的翻录和转载，严禁在第三方平台转播，违者将追究法律责任。\n");
                            }

                            bundle1.putString("orderNo",classDetailBean.getOrderNo());
                            bundle1.putInt("SYTime",classDetailBean.getRemainingTime());//剩余时间
                            bundle1.putInt("targetId",classDetailBean.getId());
                            bundle1.putString("title",classDetailBean.getTitle());
                            bundle1.putString("coverImg",classDetailBean.getCoverImg());
                            readyGo(BuyClassActivity.class,bundle1);
                        }
                    }
                }

                @Override
                protected void _onError(String message) {
                    // On error only a toast is shown, and no screen opens.
                    ToastUtils.toast(ClassCatalogFragment.this.mContext,message);
                }
            }));
        }else {//点击跳转播放
            // Level-0 courses build the same player bundle as the purchased path, without any
            // server check.
            Bundle bundle=new Bundle();
            bundle.putString("isFree",isFree);
            bundle.putInt("id",catalogList.get(position).getId()); //课时id
            bundle.putInt("lengthOfTimeMine",catalogList.get(position).getLengthOfTimeMine());
            bundle.putInt("number",position+1);
            bundle.putInt("courseId",id);
            readyGo(ClassHourDeailActivity.class,bundle);
        }





    }
}

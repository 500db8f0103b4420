/*
 * Lists the lessons of a course in an XRecyclerView and lets the user jump to another lesson.
 * setId stores the course, the current lesson, the level and the chapter. Level 1 then fetches the
 * chapter's lessons directly in getdata; any other level asks ClassDetailPresenter.classList. Both
 * results are handled the same way: page 1 replaces the list and later pages append to it. A tap
 * on an item sends logged-out users to login, and otherwise posts EventCenter code 2 with the
 * tapped lesson's id. Each request asks for 99999 rows, and refresh and load-more gestures are
 * switched off.
 */
package com.alrerex.tbmao.view.study.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.obsessive.library.eventbus.EventCenter;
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
import com.alrerex.tbmao.view.adapter.HourCataLogListAdapter;
import com.alrerex.tbmao.view.login.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ClassHourCatalogFragment extends BaseMvpFragment implements ClassDetailContract.View, XRecyclerView.LoadingListener, HourCataLogListAdapter.OnItemClickLinstener {
    /**
     * Built in registrPresenter as a side effect; that method still returns null, so the base
     * class gets no presenter.
     */
    private ClassDetailPresenter classDetailPresenter;
    private XRecyclerView xrv_catalog;
    private HourCataLogListAdapter cataLogListAdapter;
    /**
     * Reset to 1 by setId and onRefresh; page 1 clears the list before appending, and higher pages
     * only append.
     */
    private int pageNo=1;
    /**
     * The same list instance is given to the adapter and passed again through setmList, so the
     * adapter and this fragment share it.
     */
    private List<ClassJieListBean.RecordsBean> lessonList = new ArrayList<>();
    private int courseId;
    /**
     * Id of the lesson being shown; tapping the item with this id posts nothing.
     */
    private int id;
    /**
     * Chooses the data source: 1 uses getdata with the chapter id, any other value uses the
     * presenter with the course id.
     */
    private int level;
    private int chapterId;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_class_catalog;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected View getLoadingTargetView() {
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
    protected BasePresenter registrPresenter() {
        classDetailPresenter = new ClassDetailPresenter(mContext,this);
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        xrv_catalog = getActivity().findViewById(R.id.xrv_catalog);
        cataLogListAdapter = new HourCataLogListAdapter(mContext,lessonList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        xrv_catalog.setLayoutManager(layoutManager);
        xrv_catalog.setAdapter(cataLogListAdapter);
        // With both gestures off, the list normally comes from the single 99999-row page requested
        // in setId.
        xrv_catalog.setLoadingMoreEnabled(false);
        xrv_catalog.setPullRefreshEnabled(false);

        xrv_catalog.setLoadingListener(this);
        cataLogListAdapter.setmOnItemClickLinstener(this);
    }

    /**
     * Needs initViewsAndEvents and registrPresenter to have run first, since it uses the list view
     * and the presenter. For example, setId(7, 42, 1, 3) fetches chapter 3 of course 7 through
     * getdata, while level 2 calls classList(7, uid, 1, 99999).
     */
    public void setId(int courseId,int id,int level,int chapterId){
        this.courseId = courseId;
        this.id = id;
        this.level = level;
        this.chapterId = chapterId;
        pageNo = 1;
        if(level == 1){
            getdata();
        }else {
            classDetailPresenter.classList(courseId, UserController.getCurrentUserInfo().getUid(), pageNo, 99999);
        }
    }



    @Override
    public void classListSuccess(ClassJieListBean classJieListBean) {
        // Both indicators are stopped before the null check, so a null response still ends any
        // loading state.
        xrv_catalog.loadMoreComplete();
        xrv_catalog.refreshComplete();
        if (classJieListBean == null) return;
        if (pageNo == 1) {
            lessonList.clear();
        }
        lessonList.addAll(classJieListBean.getRecords());
        // The adapter receives the same list that was just changed, then redraws it.
        cataLogListAdapter.setmList(lessonList);
        cataLogListAdapter.notifyDataSetChanged();
    }

    @Override
    public void classListFail(String msg) {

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
    public void onRefresh() {
        pageNo = 1;
        if(level == 1){
            getdata();
        }else {
            classDetailPresenter.classList(courseId, UserController.getCurrentUserInfo().getUid(), pageNo, 99999);
        }

    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request and is not lowered if the request fails.
        pageNo++;
        if(level == 1){
            getdata();
        }else {
            classDetailPresenter.classList(courseId, UserController.getCurrentUserInfo().getUid(), pageNo, 99999);
        }
    }

    @Override
    public void onCataLogItemClick(int i) {
        // Logged-out users are sent to login before the index is read, so no lesson event is
        // posted for them.
        if(!UserController.isLogin()){
            readyGo(LoginActivity.class);
            return;
        }
        // The index is the adapter position in lessonList; re-tapping the current lesson is
        // ignored.
        if(id != lessonList.get(i).getId()) {
            EventBus.getDefault().post(new EventCenter(2, lessonList.get(i).getId()));
        }
    }

    /**
     * Builds the chapter-list request from the fields set by setId plus the current user's uid.
     */
    public void getdata(){
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo",pageNo);
        map.put("pageSize",99999);
        map.put("chapterId",chapterId);
        map.put("courseId",courseId);
        map.put("uid",UserController.getCurrentUserInfo().getUid());
        // The token key is added only when a token exists, so the request for a user without one
        // carries no token entry.
        if(UserController.getCurrentUserInfo().getToken()!=null)
        map.put("token",UserController.getCurrentUserInfo().getToken());
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().classChapterList(map), new RxSubscriber<ClassJieListBean>(mContext) {
            @Override
            protected void _onNext(ClassJieListBean classJieListBean) {
                // Same handling as classListSuccess: stop indicators, ignore null, replace on page
                // 1, otherwise append.
                xrv_catalog.loadMoreComplete();
                xrv_catalog.refreshComplete();
                if (classJieListBean == null) return;
                if (pageNo == 1) {
                    lessonList.clear();
                }
                lessonList.addAll(classJieListBean.getRecords());
                cataLogListAdapter.setmList(lessonList);
                cataLogListAdapter.notifyDataSetChanged();
            }

            @Override
            protected void _onError(String message) {

            }
        }));
    }


}

/*
 * Lists the chapters of one course and opens a chapter's lesson screen on tap. setId stores the
 * course id, its isFree flag and its level, then fetches page 1. getdata sends the request
 * directly through RetrofitHelper and RxManager; on page 1 it replaces chapterList before adding
 * the result, then shows the empty image when nothing is listed. onResume fetches page 1 again
 * once setId has run. onCataLogItemClick requires a login before it passes the course fields and
 * the tapped chapter to ClassHourDeailActivity. The ClassDetailContract callbacks are empty, so
 * the list gets its data only from getdata.
 */
package com.alrerex.tbmao.view.study.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.obsessive.library.eventbus.EventCenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpFragment;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.ClassDetailBean;
import com.alrerex.tbmao.bean.getinfobean.ClassHourDetailBean;
import com.alrerex.tbmao.bean.getinfobean.ClassJieListBean;
import com.alrerex.tbmao.bean.getinfobean.ZhangJieListBean;
import com.alrerex.tbmao.contract.ClassDetailContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.presenter.ClassDetailPresenter;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.adapter.CataLogList2Adapter;
import com.alrerex.tbmao.view.login.LoginActivity;
import com.alrerex.tbmao.view.study.view.ClassHourDeailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:课时目录
 */
public class ClassZhangJieFragment extends BaseMvpFragment implements ClassDetailContract.View, XRecyclerView.LoadingListener, CataLogList2Adapter.OnItemClickLinstener {

    private XRecyclerView xrv_catalog;
    private CataLogList2Adapter cataLogListAdapter;
    private ImageView  iv_mulu_kong;
    private ClassDetailPresenter classDetailPresenter;

    /**
     * Course id; it stays 0 until setId runs, and onResume treats 0 as no course yet.
     */
    private int id;
    /**
     * Page that getdata asks for; 1 replaces the list, and higher pages are added to the end of
     * it.
     */
    private int pageNo = 1;
    /**
     * Stored by setId, together with isFree, only so onCataLogItemClick can pass them on to the
     * lesson screen.
     */
    private int level;
    private String isFree;

    /**
     * Shared with cataLogListAdapter; the item positions it reports index straight into this list.
     */
    private List<ZhangJieListBean> chapterList=new ArrayList<>();

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_class_catalog;
    }

    @Override
    protected BasePresenter registrPresenter() {
        classDetailPresenter=new ClassDetailPresenter(mContext,this);
        return null;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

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
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        xrv_catalog=getActivity().findViewById(R.id.xrv_catalog);
        // The adapter gets chapterList itself, so notifyDataSetChanged is enough to show new items.
        cataLogListAdapter = new CataLogList2Adapter(mContext,chapterList);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        xrv_catalog.setLayoutManager(manager);
        xrv_catalog.setAdapter(cataLogListAdapter);
        // Both gestures are off, so the list is normally refilled by setId and onResume rather
        // than by onRefresh or onLoadMore.
        xrv_catalog.setLoadingMoreEnabled(false);
        xrv_catalog.setPullRefreshEnabled(false);
        xrv_catalog.setLoadingListener(this);
        cataLogListAdapter.setmOnItemClickLinstener(this);
        iv_mulu_kong=getActivity().findViewById(R.id.iv_mulu_kong);
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    public void backCourseFail(String msg) {

    }

    @Override
    public void backCourseSuccess(ClassHourDetailBean result) {

    }

    @Override
    public void classListFail(String msg) {

    }

    @Override
    public void classListSuccess(ClassJieListBean result) {

    }

    @Override
    public void courseInfoFail(String msg) {

    }

    @Override
    public void courseInfoSuccess(ClassDetailBean result) {

    }

    
    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen reloads from page 1 to pick up changes made on the detail
        // screen, once setId has given the course (a load for id 0 could empty the list).
        pageNo=1;
        if (id != 0) {
            getdata();
        }
    }

    /**
     * 设置课程信息并加载章节列表
     */
    public void setId(int id,String isFree,int level) {
        this.id=id;
        this.isFree = isFree;
        this.level = level;
        pageNo=1;
        // Loads at once; onResume repeats the page-1 load each time the user comes back.
        getdata();
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        getdata();
    }

    @Override
    public void onLoadMore() {
        // The next page is added after the current items: going from pageNo 1 to 2 adds page 2's
        // chapters after page 1's.
        pageNo = pageNo + 1;
        getdata();
    }

    public void getdata() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        // Asks for up to 99999 chapters per page, so one page-1 request covers any course shorter
        // than that.
        map.put("pageSize", 99999);
        map.put("courseId", id);

        // The handler below uses xrv_catalog, cataLogListAdapter and iv_mulu_kong, so getdata must
        // run after initViewsAndEvents has set them, or it meets null fields.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().courseNumList2(map), new RxSubscriber<List<ZhangJieListBean>>(mContext) {
            @Override
            protected void _onNext(List<ZhangJieListBean> result) {
                // Both loading indicators are stopped before the data is touched.
                xrv_catalog.loadMoreComplete();
                xrv_catalog.refreshComplete();
                // A null result keeps the list, but the empty image is still checked against it.
                if (result != null) {
                    if (pageNo == 1) {
                        chapterList.clear();
                    }
                    chapterList.addAll(result);
                    cataLogListAdapter.setmList(chapterList);
                    cataLogListAdapter.notifyDataSetChanged();
                }
                if (chapterList.size() == 0) {
                    iv_mulu_kong.setVisibility(View.VISIBLE);
                } else {
                    iv_mulu_kong.setVisibility(View.GONE);
                }
            }

            @Override
            protected void _onError(String message) {

            }
        }));
    }

    @Override
    public void onCataLogItemClick(int i) {
        // When the user is not logged in, the tap goes to the login screen instead of the lesson
        // and is not remembered.
        if (!UserController.isLogin()){
            readyGo(LoginActivity.class);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("isFree", isFree);
        bundle.putInt("level", level);
        // "id" is the chapter's classId and "chapterId" is the chapter's own id; "number" is the
        // 1-based position, so tapping index 0 sends 1.
        bundle.putInt("id", chapterList.get(i).getClassId());
        bundle.putInt("number", i+1);
        bundle.putInt("courseId", id);
        bundle.putInt("chapterId", chapterList.get(i).getId());
        readyGo(ClassHourDeailActivity.class,bundle);

    }
}

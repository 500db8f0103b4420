/*
 * Lists the user's collected courses with paging and pull-to-refresh, and lets them check items
 * and remove them from the collection. The presenter fetches pages of 10, and
 * courseStoreListSuccess folds each page into sList and redraws the adapter. Row taps either
 * toggle a checkbox or open the course detail screen. The select-all and remove controls, found in
 * the host activity under ids ending in 2, work on the same sList the adapter renders, and
 * toggleSelectMode is called from outside to show or hide check boxes and the manage bar.
 */
package com.alrerex.tbmao.view.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.obsessive.library.eventbus.EventCenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpFragment;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.CourseListBean;
import com.alrerex.tbmao.bean.getinfobean.NewsListBean;
import com.alrerex.tbmao.bean.getinfobean.WeiKeListBean;
import com.alrerex.tbmao.contract.MyCollectContract;
import com.alrerex.tbmao.presenter.MyCollectPresenter;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.adapter.NormalClassCollectAdapter;
import com.alrerex.tbmao.view.study.view.ClassDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NormalClassCollectFragment extends BaseMvpFragment implements XRecyclerView.LoadingListener,
        NormalClassCollectAdapter.OnItemClickLinstener, MyCollectContract.View {

    private XRecyclerView xrv_collent_normal_class;
    private LinearLayout ll_allxuan1,ll_bt_manger;
    private ImageView iv_allselect1;
    private NormalClassCollectAdapter normalClassCollectAdapter;
    /**
     * Shared with the adapter; every change here is followed by a notify call so the rows match
     * these indices.
     */
    private List<CourseListBean.RecordsBean> sList = new ArrayList<>();
    /**
     * One-based page counter; resetting it to 1 makes the next result replace the list instead of
     * extending it.
     */
    private int pageNo=1;
    /**
     * Mirrors the select-all icon; the toggle below reads it to decide which way to flip all
     * items.
     */
    private boolean isAllCheck = false;
    private ImageView iv_kong;
    private MyCollectPresenter myCollectPresenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_normal_class_collent;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Looked up through the activity, so the layout holding these ids must belong to the host
        // activity's view tree.
        xrv_collent_normal_class=getActivity().findViewById(R.id.xrv_collent_normal_class);
        normalClassCollectAdapter =new NormalClassCollectAdapter(mContext,sList);
        LinearLayoutManager linearLayoutManager =new LinearLayoutManager(mContext);
        xrv_collent_normal_class.setLayoutManager(linearLayoutManager);
        xrv_collent_normal_class.setAdapter(normalClassCollectAdapter);
        xrv_collent_normal_class.setLoadingMoreEnabled(true);
        xrv_collent_normal_class.setPullRefreshEnabled(true);
        xrv_collent_normal_class.setLoadingListener(this);
        normalClassCollectAdapter.setmOnItemClickLinstener(this);
        ll_bt_manger = getActivity().findViewById(R.id.ll_bt_manger2);
        ll_allxuan1 = getActivity().findViewById(R.id.ll_allxuan2);
        iv_allselect1 = getActivity().findViewById(R.id.iv_allselect2);
        // Sets every item to the opposite of isAllCheck, updates the flag and icon, then redraws
        // the whole list.
        ll_allxuan1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAllCheck){
                    for (int i =0 ; i<sList.size();i++){
                        sList.get(i).setCheck(false);
                    }
                    isAllCheck = false;
                    iv_allselect1.setImageResource(R.mipmap.icon_select_u);

                }else {
                    for (int i =0 ; i<sList.size();i++){
                        sList.get(i).setCheck(true);
                    }
                    isAllCheck = true;
                    iv_allselect1.setImageResource(R.mipmap.icon_select_s);
                }
                normalClassCollectAdapter.setmList(sList);
                normalClassCollectAdapter.notifyDataSetChanged();

            }
        });
        TextView tv = getActivity().findViewById(R.id.tv_gxq2);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After remove(i) the next item slides into index i, so i is stepped back to test
                // it again; for [X checked, Y checked, Z], both X and Y are removed and Z stays.
                // Each checked item gets one store call with its id, made before it leaves the
                // list.
                for (int i =0 ; i<sList.size();i++){
                    if (sList.get(i).isCheck()){
                        myCollectPresenter.store(UserController.getCurrentUserInfo().getUid(),sList.get(i).getId(),2);
                        sList.remove(i);
                        i--;
                    }
                }
                normalClassCollectAdapter.notifyDataSetChanged();

            }
        });
        iv_kong=getActivity().findViewById(R.id.iv_kckong);
        // First load asks for page 1; results come back through courseStoreListSuccess.
        myCollectPresenter.courseStoreList(UserController.getCurrentUserInfo().getUid(),pageNo,10);
    }

    @Override
    protected BasePresenter registrPresenter() {
        // Fills the field used by initViewsAndEvents, onRefresh and onLoadMore, so this has to run
        // before any of them; the base class receives null.
        myCollectPresenter = new MyCollectPresenter(mContext,this);
        return null;
    }

    /**
     * In this fragment the count event with code 50021 is posted only here and in onUserVisible,
     * not after each load.
     */
    @Override
    protected void onFirstUserVisible() {
        // broadcast the current number of collected items
        EventBus.getDefault().post(new EventCenter<Integer>(50021,sList.size()));
        // With no items the manage bar is closed, since there is nothing to act on.
        if (sList.size() == 0){
            ll_bt_manger.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onUserVisible() {
        EventBus.getDefault().post(new EventCenter<Integer>(50021,sList.size()));
        if (sList.size() == 0){
            ll_bt_manger.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1, which tells courseStoreListSuccess to clear the list
        // first.
        pageNo =1;
        myCollectPresenter.courseStoreList(UserController.getCurrentUserInfo().getUid(),pageNo,10);

    }

    @Override
    public void onLoadMore() {
        // Advances before requesting, so the first load-more fetches page 2.
        pageNo++;
        myCollectPresenter.courseStoreList(UserController.getCurrentUserInfo().getUid(),pageNo,10);

    }

    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()){
            case R.id.iv_select:
                sList.get(position).setCheck(!sList.get(position).isCheck());
                // The refresh header takes adapter position 0, which shifts data item p to
                // position p + 1.
                normalClassCollectAdapter.notifyItemChanged(position+ 1);
                syncSelectAllState();
                break;
            default:
                // Taps outside the checkbox open the course detail screen with the item's id in
                // the "id" extra.
                int id = sList.get(position).getId();
                Bundle bundle=new Bundle();
                bundle.putInt("id",id);
                readyGo(ClassDetailActivity.class,bundle);
                break;
        }

    }

    @Override
    public void newsStoreListSuccess(NewsListBean bean) {

    }

    @Override
    public void courseStoreListSuccess(CourseListBean bean) {
        // Spinners are stopped before the null check so a null result still ends them; a null bean
        // changes nothing in sList.
        xrv_collent_normal_class.loadMoreComplete();
        xrv_collent_normal_class.refreshComplete();
        if (bean != null){
            // Page 1 clears old rows before adding; page 3, for example, appends after the 20 rows
            // already loaded.
            if (pageNo==1){
                sList.clear();
            }
            sList.addAll(bean.getRecords());
            normalClassCollectAdapter.setmList(sList);
            normalClassCollectAdapter.notifyDataSetChanged();
        }
        // The empty-state image is chosen from the merged list, so it also appears when a null
        // first result left the list empty.
        if (sList.size()==0){
            iv_kong.setVisibility(View.VISIBLE);
        }else{
            iv_kong.setVisibility(View.GONE);

        }
    }

    @Override
    public void wcourseStoreListSuccess(WeiKeListBean bean) {

    }

    /**
     * Toggles the adapter's select display and the manage bar together; the bar only opens when
     * the list holds at least one course.
     */
    public void toggleSelectMode(){
        normalClassCollectAdapter.setShowSelect();
        normalClassCollectAdapter.notifyDataSetChanged();
        if(ll_bt_manger.getVisibility()==View.VISIBLE){
            ll_bt_manger.setVisibility(View.GONE);
        }else {
            if (sList.size()>0){
                ll_bt_manger.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Recomputes the select-all state from the items: none checked clears it, all checked sets it,
     * and a mix such as 1 of 4 leaves flag and icon untouched. An empty list counts as none
     * checked.
     */
    public void syncSelectAllState(){

        int count =0;
        for (int i=0;i<sList.size();i++){
            if (sList.get(i).isCheck()){
                count++;

            }
        }

        if (count==0){
            isAllCheck =false;
            iv_allselect1.setImageResource(R.mipmap.icon_select_u);
        }else  if(count == sList.size()){
            isAllCheck =true;
            iv_allselect1.setImageResource(R.mipmap.icon_select_s);
        }



    }
    /**
     * Hands out the fragment's own list, so callers share it with the adapter and see later edits.
     */
    public List<CourseListBean.RecordsBean> getsList(){
        return sList;
    }
}

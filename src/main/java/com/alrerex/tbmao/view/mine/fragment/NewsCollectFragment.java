/*
 * Shows the user's collected news items in a paged, pull-to-refresh list and lets them select
 * items and remove them from the collection. The presenter loads pages of 10, and
 * newsStoreListSuccess merges each page into sList, refreshes the adapter and posts the item count
 * on the event bus. A tap on a row either toggles that item's checkbox or opens the detail screen.
 * The select-all and remove controls are looked up in the host activity and edit the same sList
 * the adapter draws from, while toggleSelectMode is called from outside to switch the select
 * display and the bottom manage bar.
 */
package com.alrerex.tbmao.view.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.alrerex.tbmao.view.adapter.NewsCollectAdapter;
import com.alrerex.tbmao.view.news.view.NewsDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewsCollectFragment extends BaseMvpFragment implements MyCollectContract.View,
        XRecyclerView.LoadingListener,NewsCollectAdapter.OnItemClickLinstener {

    private XRecyclerView xrv_collect_news;
    private ImageView iv_allselect1;
    private LinearLayout ll_allxuan1,ll_bt_manger;
    private NewsCollectAdapter newsCollectAdapter;
    /**
     * Backing list handed to the adapter; loads, selection and removals all edit it in place, so
     * indices here match the rows the adapter shows.
     */
    private List<NewsListBean.RecordsBean> sList = new ArrayList<>();
    /**
     * Page number last requested, starting at 1; page 1 means a fresh load that replaces the list.
     */
    private int pageNo =1;
    /**
     * Whether the select-all icon is in its selected state; the select-all click and
     * syncSelectAllState keep it in step.
     */
    private boolean isAllCheck = false;
    private ImageView iv_kong;
    private MyCollectPresenter myCollectPresenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_news_collection;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Views are looked up in the host activity rather than in this fragment's own layout, so
        // these ids must exist in the activity's view tree once the fragment is attached.
        xrv_collect_news=getActivity().findViewById(R.id.xrv_collect_news);
        newsCollectAdapter =new NewsCollectAdapter(mContext,sList);
        LinearLayoutManager linearLayoutManager1 =new LinearLayoutManager(mContext);
        xrv_collect_news.setLayoutManager(linearLayoutManager1);
        xrv_collect_news.setAdapter(newsCollectAdapter);
        xrv_collect_news.setLoadingMoreEnabled(true);
        xrv_collect_news.setPullRefreshEnabled(true);
        xrv_collect_news.setLoadingListener(this);
        newsCollectAdapter.setmOnItemClickLinstener(this);
        ll_bt_manger = getActivity().findViewById(R.id.ll_bt_manger);
        ll_allxuan1 = getActivity().findViewById(R.id.ll_allxuan1);
        iv_allselect1 = getActivity().findViewById(R.id.iv_allselect1);
        // Flips every item's check state together, deciding from isAllCheck rather than from the
        // items, then redraws all rows.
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
                newsCollectAdapter.setmList(sList);
                newsCollectAdapter.notifyDataSetChanged();

            }
        });
        getActivity().findViewById(R.id.tv_gxq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stepping i back after a removal keeps the element that shifted into slot i from
                // being skipped: with [A checked, B checked, C], A is removed, B moves to index 0,
                // i goes to -1 and then 0, and B is checked and removed too. The store call runs
                // before remove, so it still reads the item's id.
                for (int i =0 ; i<sList.size();i++){
                    if (sList.get(i).isCheck()){
                        myCollectPresenter.store(UserController.getCurrentUserInfo().getUid(),sList.get(i).getId(),1);
                        sList.remove(i);
                        i--;
                    }
                }
                newsCollectAdapter.notifyDataSetChanged();

            }
        });
        iv_kong=getActivity().findViewById(R.id.iv_newkong);
        // Initial request for page 1; the result arrives in newsStoreListSuccess.
        myCollectPresenter.newsStoreList(UserController.getCurrentUserInfo().getUid(),pageNo,10);
    }

    @Override
    protected BasePresenter registrPresenter() {
        // Stores the presenter in the field that initViewsAndEvents and the refresh callbacks use,
        // so this must run before them; null is what the base class receives.
        myCollectPresenter = new MyCollectPresenter(mContext,this);
        return null;
    }

    @Override
    protected void onFirstUserVisible() {
        // broadcast the current number of collected items
        EventBus.getDefault().post(new EventCenter<Integer>(50021,sList.size()));
        // Hides the manage bar when nothing is collected, so it does not stay open over an empty
        // list.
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
    public void newsStoreListSuccess(NewsListBean bean) {
        // Both spinners are stopped before the null check, so they end even when bean is null; a
        // null bean leaves the list unchanged.
        xrv_collect_news.loadMoreComplete();
        xrv_collect_news.refreshComplete();
        if (bean != null){
            // Page 1, from the initial load or a pull-to-refresh, replaces the list; later pages
            // append, so page 2 adds up to 10 more rows after the first 10.
            if (pageNo==1){
                sList.clear();
            }
            sList.addAll(bean.getRecords());
            newsCollectAdapter.setmList(sList);
            newsCollectAdapter.notifyDataSetChanged();
        }
        if (sList.size()==0){
            iv_kong.setVisibility(View.VISIBLE);
        }else{
            iv_kong.setVisibility(View.GONE);

        }
        // Posts event code 50021 with the new count after each load.
        EventBus.getDefault().post(new EventCenter<Integer>(50021,sList.size()));
    }

    @Override
    public void courseStoreListSuccess(CourseListBean bean) {

    }

    @Override
    public void wcourseStoreListSuccess(WeiKeListBean bean) {

    }

    @Override
    public void onRefresh() {
        pageNo =1;
        myCollectPresenter.newsStoreList(UserController.getCurrentUserInfo().getUid(),pageNo,10);
    }

    @Override
    public void onLoadMore() {
        // Increments before the request, so after page 1 the next load-more asks for page 2.
        pageNo++;
        myCollectPresenter.newsStoreList(UserController.getCurrentUserInfo().getUid(),pageNo,10);
    }

    @Override
    public void onNewsItemClick(View view, int position) {
        switch (view.getId()){
            case R.id.iv_select:
                sList.get(position).setCheck(!sList.get(position).isCheck());
                // The list view puts its refresh header before the data rows, so data item p is
                // redrawn at adapter position p + 1.
                newsCollectAdapter.notifyItemChanged(position+ 1);
                syncSelectAllState();
                break;
            default:
                // Any other view in the row opens the detail screen, passing the item's id under
                // the key "id".
                int id = sList.get(position).getId();
                Bundle bundle=new Bundle();
                bundle.putInt("id",id);
                readyGo(NewsDetailActivity.class,bundle);
                break;
        }
    }

    /**
     * Flips the adapter's select display, then toggles the manage bar; the bar only opens when
     * there is at least one item.
     */
    public void toggleSelectMode(){
        newsCollectAdapter.setShowSelect();
        newsCollectAdapter.notifyDataSetChanged();
        if(ll_bt_manger.getVisibility()==View.VISIBLE){
            ll_bt_manger.setVisibility(View.GONE);
        }else {
            if (sList.size()>0){
                ll_bt_manger.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Counts checked items to bring isAllCheck and the icon in line: 0 checked sets unselected,
     * all checked sets selected, and a partial count such as 2 of 3 leaves both as they were. An
     * empty list counts as 0 and reads as unselected.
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
     * Returns the live list rather than a copy, so callers see and share later changes.
     */
    public List<NewsListBean.RecordsBean> getsList(){
        return sList;
    }





}

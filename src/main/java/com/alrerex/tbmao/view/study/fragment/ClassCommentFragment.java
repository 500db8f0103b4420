/*
 * Lists the comments for one target ID in pages of 10, with pull-to-refresh, load-more, and
 * rollback of the page counter when a load fails. Row taps toggle likes locally before telling the
 * server, expand or collapse a comment's replies, open the commenter's profile, or post an
 * EventBus event carrying the ID and nickname of the comment being replied to. Code 9 marks a
 * reply to a top-level comment and code 18 a reply to a nested reply. Adapter notifications add
 * one to list positions, because XRecyclerView counts its refresh header as the first item.
 */
package com.alrerex.tbmao.view.study.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.events.OnItemClickListener;
import com.github.obsessive.library.eventbus.EventCenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpFragment;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.CommentListBean;
import com.alrerex.tbmao.bean.getinfobean.NewsListBean;
import com.alrerex.tbmao.contract.CommentContract;
import com.alrerex.tbmao.presenter.CommentPresenter;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.adapter.CommentListAdapter;
import com.alrerex.tbmao.view.login.LoginActivity;
import com.alrerex.tbmao.view.mine.view.UserDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassCommentFragment extends BaseMvpFragment implements CommentContract.View, XRecyclerView.LoadingListener, OnItemClickListener, CommentListAdapter.OnMoreItemClickListener {

    /**
     * Target ID sent with every comment request; it is set by setId.
     */
    private int id;
    private int courseId;
    /**
     * Raised by onLoadMore before the request and lowered again by commentListFail when that
     * request fails.
     */
    private int pageNo=1;

    private CommentPresenter commentPresenter;
    private XRecyclerView xrv_comment;
    private CommentListAdapter commentListAdapter;
    private ImageView iv_kong;

    /**
     * ID of the comment last chosen for a reply; it stays -1 until the first reply tap.
     */
    private int userCommentID=-1;

    /**
     * Shared with the adapter through setList; click positions index into it.
     */
    private List<CommentListBean.RecordsBean>sList=new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_class_comment;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();


        xrv_comment=(XRecyclerView)getActivity().findViewById(R.id.xrv_comment);
        // The adapter starts without data; the shared list is attached a few lines below.
        commentListAdapter=new CommentListAdapter(mContext);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
        xrv_comment.setLayoutManager(linearLayoutManager);
        xrv_comment.setAdapter(commentListAdapter);

        xrv_comment.setLoadingMoreEnabled(true);
        xrv_comment.setPullRefreshEnabled(true);
        xrv_comment.setLoadingListener(ClassCommentFragment.this);
        // Whole-row clicks and clicks inside reply rows go to separate callbacks on this fragment.
        commentListAdapter.setOnItemClickListener(this);
        commentListAdapter.setMoreOnItemClickListener(ClassCommentFragment.this);
        commentListAdapter.setList(sList);
        commentListAdapter.notifyDataSetChanged();

        iv_kong=(ImageView)getActivity().findViewById(R.id.iv_comm_kong);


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
        commentPresenter=new CommentPresenter(mContext,this);
        return null;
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

    /**
     * Sets the target and loads page 1; the constant 2 is passed with every request in this class.
     */
    public void setId(int courseId,int id) {
        this.courseId = courseId;
        this.id=id;
        pageNo=1;
        commentPresenter.commentList(id,2,UserController.getCurrentUserInfo().getUid(),pageNo,10);
    }

    @Override
    public void commentListSuccess(CommentListBean commentListBean) {
        // Both indicators are stopped first, so they stop even when the result is null.
        xrv_comment.loadMoreComplete();
        xrv_comment.refreshComplete();

        if (commentListBean!=null){
            // Page 1 replaces the list; later pages are appended to it.
            if (pageNo==1){
                sList.clear();
            }

            sList.addAll(commentListBean.getRecords());
            commentListAdapter.setList(sList);
            commentListAdapter.notifyDataSetChanged();
        }

        // Checked even for a null result, so an empty list always shows the placeholder.
        if (sList.size()==0){
            iv_kong.setVisibility(View.VISIBLE);
        }else {
            iv_kong.setVisibility(View.GONE);
        }
    }

    @Override
    public void addCommentSuccess(Boolean result) {

    }

    @Override
    public void commentListFail(String msg) {
        // Undoes onLoadMore's increment so the next load-more retries the same page. For example,
        // a failed page 3 sets the counter back to 2, and the next load-more asks for page 3
        // again. Page 1 is never lowered.
        xrv_comment.loadMoreComplete();
        xrv_comment.refreshComplete();
        if (pageNo>1){
            pageNo--;
        }
    }

    @Override
    public void newsListSuccess(NewsListBean newsListBean) {

    }

    @Override
    public void newsListFail(String s) {

    }

    @Override
    public void onRefresh() {
        pageNo=1;
        commentPresenter.commentList(id,2,UserController.getCurrentUserInfo().getUid(),pageNo,10);
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request; commentListFail lowers it again if the request
        // fails.
        pageNo++;
        commentPresenter.commentList(id,2,UserController.getCurrentUserInfo().getUid(),pageNo,10);
    }

    @Override
    public void onItemClick(View itemView,int position) {

        // The ID of the tapped child view inside the row chooses the action.
        switch (itemView.getId()){
            case R.id.ll_zan:
                if (!UserController.isLogin()){
                    readyGo(LoginActivity.class);
                    return;
                }

                CommentListBean.RecordsBean recordsBean = sList.get(position);
                // The like is toggled locally before the server call. For example, an unliked
                // comment with 5 likes becomes liked with 6, and tapping again returns it to
                // unliked with 5.
                if (recordsBean.getIsLike()==0){//未点赞
                    recordsBean.setIsLike(1);
                    recordsBean.setLikeNum(recordsBean.getLikeNum()+1);
                }else {
                    recordsBean.setIsLike(0);
                    recordsBean.setLikeNum(recordsBean.getLikeNum()-1);
                }
                commentPresenter.commentlike(recordsBean.getId(),UserController.getCurrentUserInfo().getUid());
                sList.set(position,recordsBean);
                // Plus one skips XRecyclerView's refresh header, so data index 0 is adapter
                // position 1.
                commentListAdapter.notifyItemChanged(position+1);
                break;
            case R.id.ll_pl:
                if (!UserController.isLogin()){
                    readyGo(LoginActivity.class);
                    return;
                }

                //Eventbus回传数据
                userCommentID=sList.get(position).getId();
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("id",userCommentID);
                    jsonObject.put("name",sList.get(position).getNickName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new EventCenter(9,jsonObject));
                break;

            case R.id.civ_head:
                // Opening a profile needs no login and passes only the commenter's uid.
                Bundle bundle1=new Bundle();
                bundle1.putInt("uid",sList.get(position).getUid());
                readyGo(UserDetailActivity.class,bundle1);
                break;

            case R.id.ll_event_list_detail_more_comments:
                CommentListBean.RecordsBean recordsBean1 = sList.get(position);
                // Flips whether this comment's replies are shown, then redraws only that row.
                recordsBean1.setShowReplay(!recordsBean1.isShowReplay());
                sList.set(position,recordsBean1);
                commentListAdapter.notifyItemChanged(position+1);
                break;
        }

    }



    @Override
    public void onMoreCommentItemClick(final int replyPosition,final int commentPosition) {
        if (!UserController.isLogin()){
            readyGo(LoginActivity.class);
            return;
        }
        //Eventbus回传数据
        userCommentID=sList.get(commentPosition).getReplayList().get(replyPosition).getId();
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("id",userCommentID);
            jsonObject.put("name",sList.get(commentPosition).getReplayList().get(replyPosition).getNickName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(new EventCenter(18,jsonObject));
    }

}

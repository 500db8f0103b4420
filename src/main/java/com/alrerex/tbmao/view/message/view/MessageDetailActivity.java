/*
 * Shows the messages of one category, chosen by the typeId extra, paged ten at a time in a
 * pull-to-refresh list. The first page is requested during setup; refresh resets pageNo to 1 and
 * load-more increments it, and MessagePresenter answers through informationInfoListSuccess, which
 * clears on page 1 and appends otherwise. Setup also sends one page-view record whose pageName
 * depends on typeId. Tapping a message routes by its targetId: a VIP status lookup that opens one
 * of three screens, an EventBus event that closes this screen, the score screen, or a class detail
 * page. Setup reads typeId and messagePresenter, so getBundleExtras and registePresenter must have
 * run before initViewsAndEvents.
 */
package com.alrerex.tbmao.view.message.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.MessageInfoListBean;
import com.alrerex.tbmao.bean.getinfobean.MessageListBean;
import com.alrerex.tbmao.bean.getinfobean.VIPStuteBean;
import com.alrerex.tbmao.contract.MessageContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.presenter.MessagePresenter;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.adapter.MessageDetailAdapter;
import com.alrerex.tbmao.view.study.view.BuyClassActivity;
import com.alrerex.tbmao.view.study.view.ClassDetailActivity;
import com.alrerex.tbmao.view.study.view.ScoreQueryActivity;
import com.alrerex.tbmao.view.study.view.ShunXuLianXiActivity;
import com.alrerex.tbmao.view.study.view.VIPQuestionBankActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MessageDetailActivity extends BaseMvpActivity implements MessageContract.View, XRecyclerView.LoadingListener, MessageDetailAdapter.OnItemClickLinstener {

    private XRecyclerView xrv_message_detail;
    /**
     * Read from the "typeId" extra; a missing key gives 0, which takes the non-1 page-view branch
     * below.
     */
    private int typeId;
    private MessagePresenter messagePresenter;
    private List<MessageInfoListBean.RecordsBean> mList = new ArrayList<>();
    private MessageDetailAdapter messageDetailAdapter;
    /**
     * 1-based page counter shared by refresh, load-more and the success callback to decide between
     * clearing and appending.
     */
    private int pageNo = 1;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv("系统消息");
        xrv_message_detail = findViewById(R.id.xrv_message_detail);
        messageDetailAdapter = new MessageDetailAdapter(mContext, mList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        xrv_message_detail.setLayoutManager(linearLayoutManager);
        xrv_message_detail.setAdapter(messageDetailAdapter);
        xrv_message_detail.setLoadingMoreEnabled(true);
        xrv_message_detail.setPullRefreshEnabled(true);
        xrv_message_detail.setLoadingListener(this);
        messageDetailAdapter.setmOnItemClickLinstener(this);
        // Requests page 1 with a page size of 10; the result arrives in
        // informationInfoListSuccess.
        messagePresenter.informationInfoList(typeId,UserController.getCurrentUserInfo().getUid(),pageNo,10);
        // Only typeId 1 uses the first pageName; any other value gets the second, and the two
        // branches differ in nothing else.
        if (typeId==1) {
            Map<String,Object> map = new HashMap();
            map.put("fromType",1);
            map.put("pageName","系统通知");
            map.put("onePage","消息");
            map.put("uid",UserController.getCurrentUserInfo().getUid());
            if (UserController.getCurrentUserInfo().getToken()!=null){
                map.put("token",UserController.getCurrentUserInfo().getToken());
            }
            addSubscribe(RxManager.getInstance()
                    .doSubscribe1(RetrofitHelper.getInstance().create().addTBuriedPoint(map), new RxSubscriber<Boolean>(mContext) {

                        @Override
                        protected void _onError(String message) {

                        }

                        @Override
                        protected void _onNext(Boolean aBoolean) {

                        }
                    }));
        }else {
            Map<String,Object> map = new HashMap();
            map.put("fromType",1);
            map.put("pageName","考试通知");
            map.put("onePage","消息");
            map.put("uid",UserController.getCurrentUserInfo().getUid());
            if (UserController.getCurrentUserInfo().getToken()!=null){
                map.put("token",UserController.getCurrentUserInfo().getToken());
            }
            addSubscribe(RxManager.getInstance()
                    .doSubscribe1(RetrofitHelper.getInstance().create().addTBuriedPoint(map), new RxSubscriber<Boolean>(mContext) {

                        @Override
                        protected void _onError(String message) {

                        }

                        @Override
                        protected void _onNext(Boolean aBoolean) {

                        }
                    }));
        }

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        typeId = extras.getInt("typeId");
    }

    @Override
    protected BasePresenter registePresenter() {
        // The presenter lives only in this field and null goes to the base class; setup, refresh
        // and load-more all call it.
        messagePresenter = new MessagePresenter(mContext, this);
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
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
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    public void informationListSuccess(MessageListBean messageListBean) {

    }

    @Override
    public void informationListFail(String message) {

    }

    @Override
    public void informationInfoListSuccess(MessageInfoListBean messageInfoListBean) {
        // Both indicators are stopped whichever gesture started the request.
        xrv_message_detail.loadMoreComplete();
        xrv_message_detail.refreshComplete();
        if (messageInfoListBean!=null) {
            // Page 1 replaces the rows and later pages append, so refresh then one load-more of
            // full pages gives 10 and then 20 rows; a null result leaves the rows as they are even
            // though pageNo has already moved on.
            if (pageNo==1) {
                mList.clear();
            }
            mList.addAll(messageInfoListBean.getRecords());
            // The adapter already holds this same list; passing it again and notifying redraws all
            // rows.
            messageDetailAdapter.setmList(mList);
            messageDetailAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        messagePresenter.informationInfoList(typeId,UserController.getCurrentUserInfo().getUid(),pageNo,10);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so page 2 is asked for on the first load-more after page
        // 1.
        pageNo++;
        messagePresenter.informationInfoList(typeId,UserController.getCurrentUserInfo().getUid(),pageNo,10);
    }

    @Override
    public void onMessageItemClick(int position) {
        // This outer bundle is captured by the VIP callback's flag "0" branch; the "1" and "2"
        // branches declare their own.
        Bundle bundle = new Bundle();
        MessageInfoListBean.RecordsBean recordsBean = mList.get(position);
        int targetId = recordsBean.getTargetId();
        int targetType = recordsBean.getTargetType();
        if (targetId==-1){    //开通VIP

            // The status query sends uid and, only when present, the token; the reply decides
            // which screen opens.
            Map<String,Object> map = new HashMap();
            map.put("uid",UserController.getCurrentUserInfo().getUid());
            if (UserController.getCurrentUserInfo().getToken()!=null){
                map.put("token",UserController.getCurrentUserInfo().getToken());
            }
            addSubscribe(RxManager.getInstance()
                    .doSubscribe1(RetrofitHelper.getInstance().create().VIPStatus(map), new RxSubscriber<VIPStuteBean>(mContext) {

                        @Override
                        protected void _onError(String message) {

                        }

                        @Override
                        protected void _onNext(VIPStuteBean vipStuteBean) {
                            // Flags "0", "1" and "2" each open a different screen, all with flag 3
                            // in the bundle; any other flag value does nothing.
                            if (vipStuteBean.getFlag().equals("0")){
                                bundle.putInt("flag",3);
                                readyGo(ShunXuLianXiActivity.class,bundle);
                            }else if (vipStuteBean.getFlag().equals("1")) {
                                Bundle bundle = new Bundle();
                                // Price and SYTime come back as strings and are parsed into double
                                // and int extras for BuyClassActivity.
                                bundle.putDouble("price",Double.parseDouble(vipStuteBean.getPrice()));
                                bundle.putInt("flag",3);
                                bundle.putString("note",vipStuteBean.getNote());
                                bundle.putString("orderNo",vipStuteBean.getOrderNo());
                                bundle.putInt("SYTime",Integer.parseInt(vipStuteBean.getSYTime()));
                                bundle.putString("title",vipStuteBean.getTitle());
                                bundle.putString("coverImg",vipStuteBean.getCoverImg());
                                readyGo(BuyClassActivity.class, bundle);
                            }else if (vipStuteBean.getFlag().equals("2")){
                                Bundle bundle = new Bundle();
                                bundle.putDouble("price",Double.parseDouble(vipStuteBean.getPrice()));
                                bundle.putInt("flag",3);
                                bundle.putString("note",vipStuteBean.getNote());
                                bundle.putString("orderNo",vipStuteBean.getOrderNo());
                                // An empty SYTime string is replaced by "0" before parsing, so the
                                // extra is 0 rather than a parse failure.
                                bundle.putInt("SYTime",Integer.parseInt(vipStuteBean.getSYTime().isEmpty()?"0":vipStuteBean.getSYTime()));
                                bundle.putString("title",vipStuteBean.getTitle());
                                bundle.putString("coverImg",vipStuteBean.getCoverImg());
                                readyGo(VIPQuestionBankActivity.class, bundle);
                            }
                        }
                    }));

        }else if (targetId==-2){
            // Posts an EventCenter with code 10032 on the default EventBus, then closes this
            // screen.
            EventCenter<Integer> eventCenter = new EventCenter<>(10032);
            EventBus.getDefault().post(eventCenter);
            finish();
        }else if (targetId==-3){ //成绩
            readyGo(ScoreQueryActivity.class);
        }else if(targetId>0){
            if (targetType==1){
                bundle.putInt("id",targetId);
                readyGo(ClassDetailActivity.class,bundle);
            }
            if (targetType==4){
                bundle.putInt("id",targetId);
                readyGo(ClassDetailActivity.class,bundle);
            }

        }

    }
}

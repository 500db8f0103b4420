/*
 * Shows the user's question-collection counts and lets them clear the collection or open the
 * collected questions. On setup it asks ErrorAndStoreCollectPresenter.storeCollect for the counts
 * with the current uid; the result arrives in collectSuccess. It also sends a page-view record
 * through addTBuriedPoint. The clear entry opens a confirmation dialog whose confirm button calls
 * cleanStore and then storeCollect again. registePresenter must run before initViewsAndEvents,
 * which uses the presenter directly.
 */
package com.alrerex.tbmao.view.study.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.contract.ErrorAndStoreCollectContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.presenter.ErrorAndStoreCollectPresenter;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.widgets.dialog.CleanTiShiDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionTopicActivity extends BaseMvpActivity implements ErrorAndStoreCollectContract.View,View.OnClickListener {


    private ErrorAndStoreCollectPresenter errorAndStoreCollectPresenter;
    private LinearLayout ll_clean;
    private CleanTiShiDialog cleanTiShiDialog;
    private TextView tv_number;
    private TextView tv_zdtnum;
    private TextView tv_jrdt;
    private TextView tv_jrct;
    private LinearLayout ll_allsc;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_collection_topic;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        registBack();
      //清空
        ll_clean = findViewById(R.id.ll_clean);
        ll_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built later in this same method, so it exists before any click can
                // reach here.
                cleanTiShiDialog.show(); //弹框提示
            }
        });
          tv_number =  findViewById(R.id.tv_number); //收藏题数
          tv_zdtnum = findViewById(R.id.tv_zdtnum);
          tv_jrdt = findViewById(R.id.tv_jrdt);
          tv_jrct = findViewById(R.id.tv_jrct);
        ll_allsc = findViewById(R.id.ll_allsc);  //全部收藏题目
        ll_allsc.setOnClickListener(this);
        LinearLayout ll_jrsc = findViewById(R.id.ll_jrsc); //今日题目
        ll_jrsc.setOnClickListener(this);

        // Confirming sends the clear request and the reload request back to back, without waiting
        // for the first reply, then closes the dialog.
        cleanTiShiDialog = new CleanTiShiDialog(mContext, "是否确认清空所有收藏题目？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorAndStoreCollectPresenter.cleanStore(UserController.getCurrentUserInfo().getUid());
                errorAndStoreCollectPresenter.storeCollect(UserController.getCurrentUserInfo().getUid());
                cleanTiShiDialog.dismiss();
            }
        });
          errorAndStoreCollectPresenter.storeCollect(UserController.getCurrentUserInfo().getUid());
        // Page-view record: token is added only when present, and both reply callbacks ignore the
        // result.
        Map<String,Object> param = new HashMap<>();
        param.put("fromType",1);
        param.put("pageName","我的收藏");
        param.put("onePage","题库");
        param.put("uid", UserController.getCurrentUserInfo().getUid());
        if(UserController.getCurrentUserInfo().getToken()!=null){
            param.put("token",UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create()
                .addTBuriedPoint(param),new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean aBoolean) {
            }
            @Override
            protected void _onError(String msg) {
            }
        }));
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
    protected BasePresenter registePresenter() {
        // Created here so initViewsAndEvents can use it; null is returned instead of it.
        errorAndStoreCollectPresenter= new ErrorAndStoreCollectPresenter(mContext,this);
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
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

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
    public void collectSuccess(Object data) {
        // data is turned into text and parsed as JSON. All four integer keys are read before any
        // setText call, so one missing key raises JSONException and no count is updated. For
        // storeNumber 0, todayStoreNumber 0, answerNumber 5 and todayNumber 2, the views show
        // tv_number 0, tv_zdtnum 5, tv_jrdt 0 and tv_jrct 2, and the clear entry is hidden.
        if(data!=null){
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(data.toString());
                int storeNumber = jsonObject.getInt("storeNumber");
                int todayStoreNumber= jsonObject.getInt("todayStoreNumber");
                int answerNumber = jsonObject.getInt("answerNumber");
                int todayNumber = jsonObject.getInt("todayNumber");
                tv_number.setText(storeNumber+"");
                tv_zdtnum.setText(answerNumber+"");
                tv_jrdt.setText(todayStoreNumber+"");
                tv_jrct.setText(todayNumber+"");
                // Nothing here makes ll_clean visible again, so after an empty result the clear
                // entry stays hidden while this screen lives.
                if(storeNumber==0){
                    ll_clean.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
                 // Both rows open ShunXuLianXiActivity and tell it which set to list through flag:
                 // 6 for all collected questions, 7 for today's.
                 switch (v.getId()){
                     case R.id.ll_allsc:
                         Bundle bundle = new Bundle();
                         bundle.putInt("flag",6);
                         readyGo(ShunXuLianXiActivity.class,bundle);
                         break;
                         case R.id.ll_jrsc:
                             Bundle bundle1 = new Bundle();
                             bundle1.putInt("flag",7);
                             readyGo(ShunXuLianXiActivity.class,bundle1);
                             break;
                 }
    }
}

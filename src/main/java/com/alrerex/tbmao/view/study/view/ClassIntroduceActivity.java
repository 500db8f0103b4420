/*
 * Shows the introduction page for one course level, chosen by the integer flag from the launching
 * bundle. It fetches that level's intro image and passes purchase data on to BuyClassActivity.
 * getBundleExtras must fill the fields before initViewsAndEvents reads them. registePresenter must
 * create imgListPresenter first, because initViewsAndEvents calls ImgList at once. Flag 1 shows
 * the ll_chu layout; flags 2 and 3 show ll_zhonggao, whose tv_gxq button saves a per-level boolean
 * marker through ShareProferenceUtil and greys itself out.
 */
package com.alrerex.tbmao.view.study.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.CZGImgListBean;
import com.alrerex.tbmao.bean.getinfobean.DomainListBean;
import com.alrerex.tbmao.bean.getinfobean.ImgListBean;
import com.alrerex.tbmao.contract.DictContract;
import com.alrerex.tbmao.contract.ImgListContract;
import com.alrerex.tbmao.presenter.DictPresenter;
import com.alrerex.tbmao.presenter.ImgListPresenter;
import com.alrerex.tbmao.util.ActivityCollector;
import com.alrerex.tbmao.util.GlideUtils;
import com.alrerex.tbmao.util.ShareProferenceUtil;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.login.LoginActivity;
import com.alrerex.tbmao.view.widgets.dialog.TiShiDialog;

import java.util.List;

public class ClassIntroduceActivity extends BaseMvpActivity implements DictContract.View, ImgListContract.View {

    private LinearLayout ll_zhonggao;
    private LinearLayout ll_chu;
    private ImageView iv_chuji;
    private DictPresenter dictPresenter;
    private ImgListPresenter imgListPresenter;
    private TextView tv_price;
    /**
     * Filled from the bundle, shown on tv_price and forwarded unchanged to BuyClassActivity.
     */
    private double price;
    private TextView tv_gxq;
    /**
     * Course level from the bundle: 1, 2 or 3 pick the title, the visible layout and the image
     * request; any other value sets no title and sends no request.
     */
    private int flag;
    private String note;
    private String title;
    private String orderNo;
    private String coverImg;
    /**
     * Read from the incoming bundle and passed to BuyClassActivity under the same key; nothing
     * else here uses it.
     */
    private int SYTime;
    /**
     * Built near the end of initViewsAndEvents, after the tv_gxq listener is attached; only that
     * listener shows it, so it exists before any click arrives.
     */
    private TiShiDialog tiShiDialog;
    private int targetId;

    public ClassIntroduceActivity() {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_chu_ji_class_introduce;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        ActivityCollector.addActivity(this);
        ll_zhonggao = findViewById(R.id.ll_zhonggao);
        ll_chu = findViewById(R.id.ll_chu);
        iv_chuji  = findViewById(R.id.iv_chuji);
        tv_price = findViewById(R.id.tv_price);
        // Uses the price already read by getBundleExtras; Java's double formatting turns a price
        // of 99 into ¥99.0.
        tv_price.setText("¥"+price);
        TextView tv_go_buy = findViewById(R.id.tv_go_buy);
        tv_go_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests are sent to LoginActivity and this screen is finished instead of staying
                // under the login page.
                if(!UserController.isLogin()){//登录
                    readyGo(LoginActivity.class);
                    finish();
                }else {
                    // The purchase always goes out with flag 1 and level 1, whatever this screen's
                    // own flag is; the other values are the ones read in getBundleExtras.
                    Bundle bundle = new Bundle();
                    bundle.putDouble("price",price);
                    bundle.putInt("flag",1);
                    bundle.putInt("level",1);
                    bundle.putString("note",note);
                    bundle.putString("orderNo",orderNo);
                    bundle.putInt("SYTime",SYTime);
                    bundle.putInt("targetId",targetId);
                    bundle.putString("title",title);
                    bundle.putString("coverImg",coverImg);
                    readyGo(BuyClassActivity.class,bundle);
                }
            }
         });
        tv_gxq = findViewById(R.id.tv_gxq);

        //保存中级和高级的第一次进入到该界面
        tv_gxq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // For levels 2 and 3 the dialog appears only while that level's isFirst marker is
                 // still false. The marker is then saved as true, so later taps skip the dialog,
                 // and the button is greyed either way; level 1 taps do nothing.
                 if(flag==2){
                     if(!ShareProferenceUtil.getBooleanData(mContext,"ZJFirst","isFirst")){
                         tiShiDialog.show();
                     }
                     ShareProferenceUtil.saveBooleanData(mContext,"ZJFirst","isFirst",true);
                     tv_gxq.setBackgroundResource(R.drawable.shape_50dp_r_cccccc);
                     tv_gxq.setText("敬请期待");
                 }else if(flag==3){
                     if(!ShareProferenceUtil.getBooleanData(mContext,"GJFirst","isFirst")){
                         tiShiDialog.show();
                     }
                     ShareProferenceUtil.saveBooleanData(mContext,"GJFirst","isFirst",true);
                     tv_gxq.setBackgroundResource(R.drawable.shape_50dp_r_cccccc);
                     tv_gxq.setText("敬请期待");
                 }
            }
        });
        tiShiDialog = new TiShiDialog(mContext);
        // Sets up the title, the visible layout and the ImgList argument: flag 1 requests 2, flag
        // 2 requests 3, flag 3 requests 4.
        if(flag==1){
            initTitleLeftIVAndMidTv("初级课程");
            ll_zhonggao.setVisibility(View.GONE);
            ll_chu.setVisibility(View.VISIBLE);
            imgListPresenter.ImgList(2);//初级
        }else if(flag==2){
            initTitleLeftIVAndMidTv("中级课程");
            ll_zhonggao.setVisibility(View.VISIBLE);
            ll_chu.setVisibility(View.GONE);
            imgListPresenter.ImgList(3);//中级
        }else if(flag==3){
            initTitleLeftIVAndMidTv("高级课程");
            ll_zhonggao.setVisibility(View.VISIBLE);
            ll_chu.setVisibility(View.GONE);
            imgListPresenter.ImgList(4);//高级
        }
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
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected BasePresenter registePresenter() {
        // Both presenters get this activity as their view, and null is returned instead of either
        // of them.
        dictPresenter = new DictPresenter(mContext,this);
        imgListPresenter = new ImgListPresenter(mContext,this);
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
        // A missing int or double key reads as 0 and a missing string as null, so an absent flag
        // behaves like an unknown level.
        flag = extras.getInt("flag");
        targetId = extras.getInt("targetId");
        price = extras.getDouble("price");
        note = extras.getString("note");
        title = extras.getString("title");
        orderNo = extras.getString("orderNo");
        coverImg = extras.getString("coverImg");
        SYTime = extras.getInt("SYTime");
    }

    @Override
    public void courseNoteListSuccess(List<CZGImgListBean> data) {
        // Repeats the level setup from initViewsAndEvents, then loads list entry 0, 1 or 2 into
        // iv_chuji for levels 1, 2 and 3; a null list changes nothing.
        if(data!=null){
            if(flag==1){
                initTitleLeftIVAndMidTv("初级课程");
                ll_zhonggao.setVisibility(View.GONE);
                ll_chu.setVisibility(View.VISIBLE);
                GlideUtils.loadoverride(mContext,data.get(0).getName(),iv_chuji);
            }else if(flag==2){
                initTitleLeftIVAndMidTv("中级课程");
                ll_zhonggao.setVisibility(View.VISIBLE);
                ll_chu.setVisibility(View.GONE);
                GlideUtils.loadoverride(mContext,data.get(1).getName(),iv_chuji);
                        // If the level-2 marker was saved on an earlier visit, the button is shown
                        // already greyed when the data arrives.
                        if(ShareProferenceUtil.getBooleanData(mContext,"ZJFirst","isFirst")){
                            tv_gxq.setBackgroundResource(R.drawable.shape_50dp_r_cccccc);
                            tv_gxq.setText("敬请期待");
                        }
            }else if(flag==3){
                initTitleLeftIVAndMidTv("高级课程");
                ll_zhonggao.setVisibility(View.VISIBLE);
                ll_chu.setVisibility(View.GONE);
                GlideUtils.loadoverride(mContext,data.get(2).getName(),iv_chuji);
                        if(ShareProferenceUtil.getBooleanData(mContext,"GJFirst","isFirst")) {
                           tv_gxq.setBackgroundResource(R.drawable.shape_50dp_r_cccccc);
                            tv_gxq.setText("敬请期待");
                        }
            }
        }
    }

    @Override
    public void courseNoteListFail(String error) {

    }

    @Override
    public void ImgListSuccess(ImgListBean data) {
        // Only the first record's image is shown; an empty record list leaves iv_chuji as it was.
        if(data.getRecords().size()>0){
            GlideUtils.loadoverride(mContext,data.getRecords().get(0).getImg(),iv_chuji);
        }
    }

    @Override
    public void ImgListFail(String error) {

    }

    @Override
    public void domainListSuccess(List<DomainListBean> data) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in initViewsAndEvents, so the collector drops this
        // screen when it is destroyed.
        ActivityCollector.removeActivity(this);
    }
}

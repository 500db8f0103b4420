package com.alrerex.tbmao.view.mine.view;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.github.obsessive.library.utils.ActivityUtils;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.AboutBean;
import com.alrerex.tbmao.bean.getinfobean.CZGImgListBean;
import com.alrerex.tbmao.bean.getinfobean.DomainListBean;
import com.alrerex.tbmao.bean.getinfobean.HelpListBean;
import com.alrerex.tbmao.bean.getinfobean.MyFeedBackListBean;
import com.alrerex.tbmao.contract.DictContract;
import com.alrerex.tbmao.contract.HelpContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.presenter.DictPresenter;
import com.alrerex.tbmao.presenter.HelpPresenter;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.widgets.dialog.SuccessDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AboutUsActivity extends BaseMvpActivity implements View.OnClickListener, HelpContract.View, DictContract.View {

    private HelpPresenter helpPresenter;
    private DictPresenter dictPresenter;

    private TextView tv_version;
    private TextView tv_version1;
    private TextView tv_wx;
    private TextView tv_yx;
    private TextView tv_dh;
    private SuccessDialog successDialog;

    private String yhxyUrl = "";
    private String yszcUrl = "";
    private String bqsmUrl;
    /**
     * Latest about response. The dial, copy and email handlers read it and return early while it
     * is null.
     */
    private AboutBean mBean;

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_about_us;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv("关于我们");
        // One dialog is built up front and reused for every copy tap.
        successDialog = new SuccessDialog(mContext, "已成功复制到粘贴板！");
        LinearLayout ll_fwsyxy = findViewById(R.id.ll_fwsyxy);
        ll_fwsyxy.setOnClickListener(this);
        LinearLayout ll_bqsm = findViewById(R.id.ll_bqsm);
        ll_bqsm.setOnClickListener(this);
        LinearLayout ll_yszc = findViewById(R.id.ll_yszc);
        ll_yszc.setOnClickListener(this);
        LinearLayout ll_fuzhiwx = findViewById(R.id.ll_fuzhiwx);
        ll_fuzhiwx.setOnClickListener(this);
        LinearLayout ll_yx = findViewById(R.id.ll_yx);
        ll_yx.setOnClickListener(this);
        LinearLayout ll_sghp = findViewById(R.id.ll_sghp);
        ll_sghp.setOnClickListener(this);

        tv_version = findViewById(R.id.tv_version);
        tv_version1 = findViewById(R.id.tv_version1);
        tv_wx = findViewById(R.id.tv_wx);
        tv_yx = findViewById(R.id.tv_yx);
        tv_dh = findViewById(R.id.tv_dh);

        LinearLayout ll_dianhua = findViewById(R.id.ll_dianhua);
        ll_dianhua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // contact info not loaded yet
                if (mBean == null) {
                    return;
                }
                ActivityUtils.startDial(mContext, mBean.getTel());
            }
        });

        // The two requests run independently. aboutSuccess fills the labels, and domainListSuccess
        // fills the page URLs.
        helpPresenter.about();

        dictPresenter.protocol();

        // Page-visit record sent with every open. The values are the fixed page name, parent page
        // name and fromType, plus the user's uid.
        Map<String, Object> params = new HashMap<>();
        params.put("fromType", 1);
        params.put("pageName", "关于我们");
        params.put("onePage", "我的");
        params.put("uid",UserController.getCurrentUserInfo().getUid());
        // Token is added only when present, so a null token is left out of the map.
        if (UserController.getCurrentUserInfo().getToken()!=null) {
            params.put("token",UserController.getCurrentUserInfo().getToken());
        }

        // Both callbacks are empty, so neither success nor failure of the visit record affects the
        // screen. addSubscribe ties the subscription to this activity.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().addTBuriedPoint(params), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean aBoolean) {

            }

            @Override
            protected void _onError(String message) {

            }
        }));
    }

    @Override
    protected BasePresenter registePresenter() {
        // Creates both presenters used in initViewsAndEvents, so this must run first. The base
        // class receives null.
        helpPresenter = new HelpPresenter(mContext, this);
        dictPresenter = new DictPresenter(mContext, this);
        return null;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ll_fwsyxy://服务协议
                bundle.putInt("flag", 0);
                bundle.putString("url", yhxyUrl);
                readyGo(WebActivity.class, bundle);
                break;
            case R.id.ll_bqsm:
                bundle.putInt("flag", 1);
                bundle.putString("url", bqsmUrl);
                readyGo(WebActivity.class, bundle);
                break;
            case R.id.ll_yszc:
                bundle.putInt("flag", 2);
                bundle.putString("url", yszcUrl);
                readyGo(WebActivity.class, bundle);
                break;
            case R.id.ll_fuzhiwx:
                if (mBean == null) {
                    break;
                }
                successDialog.show();
                // The dialog is dismissed about 2000 ms later from the timer's own thread. The
                // timer then cancels itself, so each tap creates one short-lived timer.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        successDialog.dismiss();
                        timer.cancel();
                    }
                }, 2000);
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("clip", mBean.getWechat());
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                break;
            case R.id.ll_yx:
                if (mBean == null) {
                    break;
                }
                // Builds a mailto URI from the stored address and lets the user pick a mail app
                // through a chooser.
                Uri uri = Uri.parse("mailto:" + mBean.getEmail());
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
                break;
            case R.id.ll_sghp:
                // Opens this app's store page through the market scheme; if no app can handle that
                // scheme, the tap does nothing.
                Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    // no app-store client installed
                }
                break;
        }
    }

    @Override
    public void helpListSuccess(HelpListBean helpListBean) {

    }

    @Override
    public void aboutSuccess(AboutBean aboutBean) {
        // Storing the bean is what enables the copy, email and dial actions. Both version labels
        // show the same value.
        if (aboutBean != null) {
            mBean = aboutBean;
            tv_version.setText(aboutBean.getLastAppVersion());
            tv_version1.setText(aboutBean.getLastAppVersion());
            tv_wx.setText(aboutBean.getWechat());
            tv_yx.setText(aboutBean.getEmail());
            tv_dh.setText(aboutBean.getTel());
        }
    }

    @Override
    public void suggestListSuccess(List<MyFeedBackListBean> rListb) {

    }

    @Override
    public void suggestSuccess() {

    }


    @Override
    public void domainListSuccess(List<DomainListBean> cateList) {
        // Picks URLs by matching each entry's description text, with the URL carried in the name
        // field. If several entries share a description, the last one wins. Entries with no match
        // leave the defaults in place.
        if (cateList!=null){
            for (int i=0;i<cateList.size();i++){
                if (cateList.get(i).getDescription().equals("用户协议")){
                    yhxyUrl =cateList.get(i).getName();
                }
                if (cateList.get(i).getDescription().equals("隐私政策")){
                    yszcUrl =cateList.get(i).getName();
                }
                if (cateList.get(i).getDescription().equals("版权声明")){
                    bqsmUrl =cateList.get(i).getName();
                }
            }
        }
    }

    @Override
    public void courseNoteListSuccess(List<CZGImgListBean> cateList) {

    }

    @Override
    public void courseNoteListFail(String errorMsg) {

    }
}

/*
 * Runs the settings screen, with rows that open EditInformationActivity, ZhangHaoAnQuanActivity
 * and PlayAndDownActivity, plus cache clearing, logout and account deletion. Clicks on every row
 * go through onClick. Each row except cache clearing first sends users who are not logged in to
 * LoginActivity. Cache clearing and account deletion ask for confirmation in CleanTiShiDialog
 * instances built in initViewsAndEvents. The shown cache size is refreshed in onResume and after
 * each clear, and a page-view record is posted once when the views are set up.
 */
package com.alrerex.tbmao.view.mine.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.base.BaseAppManager;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.github.obsessive.library.utils.ToastUtils;
import com.alrerex.tbmao.MyApplication;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.util.DataCleanManagerUtils;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.login.LoginActivity;
import com.alrerex.tbmao.view.widgets.dialog.CleanTiShiDialog;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public class SettingActivity extends BaseMvpActivity implements View.OnClickListener {

    private CleanTiShiDialog cleanTiShiDialog;
    private DataCleanManagerUtils dataCleanManagerUtils;
    private TextView tv_huncun;
    /**
     * Confirmation for account deletion; its confirm handler sends the unsubscribe request.
     */
    private CleanTiShiDialog zxTishiDialog;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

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
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected BasePresenter registePresenter() {
        return null;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv("设置");
        // All rows and the logout button share this activity as click listener and are told apart
        // by id in onClick.
        LinearLayout ll_grzl = findViewById(R.id.ll_grzl);
        ll_grzl.setOnClickListener(this);
        LinearLayout ll_zhyaq = findViewById(R.id.ll_zhyaq);
        ll_zhyaq.setOnClickListener(this);
        LinearLayout ll_bfyxz = findViewById(R.id.ll_bfyxz);
        ll_bfyxz.setOnClickListener(this);
        LinearLayout ll_clean = findViewById(R.id.ll_clean);
        ll_clean.setOnClickListener(this);
        dataCleanManagerUtils = new DataCleanManagerUtils();
        tv_huncun = findViewById(R.id.tv_huncun);
        // Both dialogs use the CleanTiShiDialog class and differ only in message text and confirm
        // handler.
        cleanTiShiDialog = new CleanTiShiDialog(mContext, "是否确认清除本地缓存内容？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing runs outside the try, but the size read after it may throw. If it does,
                // the dialog stays open and no success toast appears, since both follow the read.
                dataCleanManagerUtils.clearAllCache(mContext);
                try {
                    tv_huncun.setText(dataCleanManagerUtils.getTotalCacheSize(SettingActivity.this));
                    cleanTiShiDialog.dismiss();
                    ToastUtils.toast(mContext, "缓存清除成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        zxTishiDialog = new CleanTiShiDialog(mContext, "注销账号吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The deletion request carries the uid and, only when present, the token.
                Map<String, Object> params = new HashMap<>();
                params.put("uid", UserController.getCurrentUserInfo().getUid());
                if (UserController.getCurrentUserInfo().getToken() != null) {
                    params.put("token", UserController.getCurrentUserInfo().getToken());
                }
                // The request starts only on confirm, and its subscription is registered through
                // addSubscribe.
                Subscription subscription = RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().unsubscribe(params), new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean aBoolean) {
                        // Any emitted value counts as success, because the Boolean itself is not
                        // checked. Local login data is cleared before MyApplication.exit and
                        // BaseAppManager.clear are called.
                        zxTishiDialog.dismiss();
                        ToastUtils.toast(mContext, "账号已注销");
                        UserController.clearLoginInfo();
                        MyApplication.getInstance().exit(mContext);
                        BaseAppManager.getInstance().clear();
                    }

                    @Override
                    protected void _onError(String error) {
                        // On failure the server message is shown and the dialog is not dismissed.
                        ToastUtils.toast(mContext,error);
                        LogUtils.e(error);
                    }
                });
                addSubscribe(subscription);
            }
        });
        TextView btn_login_out = findViewById(R.id.btn_login_out);
        btn_login_out.setOnClickListener(this);
        LinearLayout ll_zhuxiao = findViewById(R.id.ll_zhuxiao);
        ll_zhuxiao.setOnClickListener(this);
        // Page-view record built the same way as in SendFeedbackActivity, with the token added
        // only when present; both callbacks ignore the outcome.
        Map<String, Object> params = new HashMap<>();
        params.put("fromType", 1);
        params.put("pageName", "系统设置");
        params.put("onePage", "我的");
        params.put("uid", UserController.getCurrentUserInfo().getUid());
        if (UserController.getCurrentUserInfo().getToken() != null) {
            params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().addTBuriedPoint(params),
                new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean aBoolean) {

                    }

                    @Override
                    protected void _onError(String error) {

                    }
                }));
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
    protected void onResume() {
        // Refreshes the cache size each time the screen returns to the front. It relies on
        // initViewsAndEvents having set tv_huncun and dataCleanManagerUtils first. A failed size
        // read is only printed and leaves the old text.
        super.onResume();
        try {
            tv_huncun.setText(dataCleanManagerUtils.getTotalCacheSize(SettingActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_grzl:
                // Each protected row returns right after opening LoginActivity, so on this path
                // the target screen is never opened without a login.
                if (!UserController.isLogin()) {
                    readyGo(LoginActivity.class);
                    return;
                }
                readyGo(EditInformationActivity.class);
                break;
            case R.id.ll_zhyaq:
                if (!UserController.isLogin()) {
                    readyGo(LoginActivity.class);
                    return;
                }
                readyGo(ZhangHaoAnQuanActivity.class);
                break;
            case R.id.ll_bfyxz:
                if (!UserController.isLogin()) {
                    readyGo(LoginActivity.class);
                    return;
                }
                readyGo(PlayAndDownActivity.class);
                break;
            case R.id.ll_clean:
                // Cache clearing needs no login and only opens the confirmation; the work happens
                // in the dialog's handler.
                cleanTiShiDialog.show();
                break;
            case R.id.btn_login_out:
                if (!UserController.isLogin()) {
                    readyGo(LoginActivity.class);
                    return;
                }
                // Logout runs the same three steps as a successful account deletion, but locally,
                // without any server request.
                UserController.clearLoginInfo();
                MyApplication.getInstance().exit(mContext);
                BaseAppManager.getInstance().clear();
                break;
            case R.id.ll_zhuxiao:
                if (!UserController.isLogin()) {
                    readyGo(LoginActivity.class);
                    return;
                }
                // Deletion itself waits for confirmation in zxTishiDialog.
                zxTishiDialog.show();
                break;
        }
    }
}

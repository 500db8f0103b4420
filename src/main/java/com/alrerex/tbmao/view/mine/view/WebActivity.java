package com.alrerex.tbmao.view.mine.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BasePresenter;

public class WebActivity extends BaseMvpActivity {

    private int flag;
    private String url;
    private WebView wv_detail_content;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_web;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // A missing flag reads as 0, which gives the service agreement title.
        flag = extras.getInt("flag");
        url = extras.getString("url");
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
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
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
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        if (flag == 0) {
            initTitleLeftIVAndMidTv("服务使用协议");
        } else if (flag == 1) {
            initTitleLeftIVAndMidTv("版权声明");
        } else if (flag == 2) {
            initTitleLeftIVAndMidTv("隐私政策");
        }
        wv_detail_content = findViewById(R.id.wv_detail);
        WebSettings webSettings = wv_detail_content.getSettings();
        // JavaScript is enabled and allowed to open windows automatically, so script-driven pages
        // can run inside this view.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        wv_detail_content.loadUrl(url);
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }
}

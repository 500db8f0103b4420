/*
 * Shows one web page in a BrowserLayout. The address comes in as the "URL" string extra, is held
 * in mWebUrl by getBundleExtras, and is loaded once initViewsAndEvents has found the web view, so
 * the extras must be read before the views are set up.
 */
package com.alrerex.tbmao.view.mine.view;

import android.os.Bundle;
import android.view.View;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.github.obsessive.library.widgets.BrowserLayout;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BasePresenter;

public class PublicWebActivity extends BaseMvpActivity {

    private BrowserLayout mWeb;
    /**
     * Stays null when the incoming bundle has no "URL" entry; it is passed to loadUrl unchanged.
     */
    private String mWebUrl = null;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mWebUrl = extras.getString("URL");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_public_web;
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
        // The title text is fixed here and does not depend on the page being loaded.
        initTitleLeftIVAndMidTv("示例课堂");
        mWeb= findViewById(R.id.web_view);
        // Reads the address stored by getBundleExtras; nothing else in this class sets mWebUrl.
        mWeb.loadUrl(mWebUrl);
        mWeb.canGoBack();
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }
}

/*
 * Screen titled 播放与下载 that only sets its title over the activity_play_and_down layout; it has no
 * presenter, reads no extras and does nothing on events or network changes.
 */
package com.alrerex.tbmao.view.mine.view;

import android.os.Bundle;
import android.view.View;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BasePresenter;

/**
 * 播放与下载
 */
public class PlayAndDownActivity extends BaseMvpActivity {
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv("播放与下载");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_play_and_down;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected BasePresenter registePresenter() {
        // No presenter is created, so this screen makes no requests of its own.
        return null;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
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
    protected boolean isBindEventBusHere() {
        // Event-bus binding is off here, and onEventComming below does nothing in either case.
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }
}

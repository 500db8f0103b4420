/*
 * Works as a pass-through screen: getBundleExtras stores the URL, then initViewsAndEvents hands it
 * to an ACTION_VIEW intent and finishes on every path. It relies on getBundleExtras running before
 * initViewsAndEvents; otherwise pdfUrl is still null and only the no-handout toast shows.
 */
package com.alrerex.tbmao.view.study.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.github.obsessive.library.utils.ToastUtils;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BasePresenter;

/**
 * Opens a lesson's PDF handout (extra "pdfUrl") in the phone's own viewer for that URL (browser
 * or PDF app) and closes itself, so back returns to the lesson.
 */
public class LookFileActivity extends BaseMvpActivity {

    private String pdfUrl;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // TextUtils.isEmpty catches both a missing extra (null) and "". A string of spaces is not
        // caught and goes on to Uri.parse.
        if (TextUtils.isEmpty(pdfUrl)) {
            ToastUtils.toast(mContext, "暂无讲义");
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfUrl));
            // startActivity throws ActivityNotFoundException when no installed app handles the
            // URI, for example one without a scheme. The catch turns that into a toast instead of
            // a crash.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtils.toast(mContext, "没有可以打开讲义的应用");
            }
        }
        // This is reached after the empty-URL toast, the successful launch and the caught
        // exception alike, so the screen never stays open.
        finish();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_look_file;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getString gives null when the key is absent, and the empty check in initViewsAndEvents
        // turns that into the no-handout toast.
        pdfUrl = extras.getString("pdfUrl");
    }

    @Override
    protected BasePresenter registePresenter() {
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

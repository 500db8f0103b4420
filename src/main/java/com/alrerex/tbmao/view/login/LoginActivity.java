package com.alrerex.tbmao.view.login;

import android.os.Bundle;
import android.view.View;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BasePresenter;

/**
 * Where every screen sends a logged-out user. The sign-in itself (phone + SMS code or password,
 * third-party accounts, forgotten password) is OtherLoginActivity, so this screen opens it in
 * its own place: back from the login returns to the screen that asked for it.
 */
public class LoginActivity extends BaseMvpActivity {

    @Override
    protected void initViewsAndEvents() {
        // The base setup runs first; then this screen hands over to OtherLoginActivity.
        super.initViewsAndEvents();
        // Per the class note, this screen closes as it opens the sign-in, so it never sits in the
        // back stack.
        readyGoThenKill(OtherLoginActivity.class);
    }

    @Override
    protected int getContentViewLayoutID() {
        // The layout is set even though the screen leaves at once.
        return R.layout.activity_login;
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

/*
 * Stand-in for com.github.obsessive.library (not served): the activity base every screen builds on.
 * Only the members the app calls or overrides.
 */
package com.github.obsessive.library.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.github.obsessive.library.R;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.loading.LoadDialog;
import com.github.obsessive.library.netstatus.NetUtils;
import com.github.obsessive.library.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseAppCompatActivity extends AppCompatActivity {

    /**
     * The activity itself; set before getBundleExtras and the layout, so both may use it.
     */
    protected Context mContext = null;

    private View mLoadingTargetView;

    /**
     * Tells the screen when the connection comes and goes.
     */
    private final BroadcastReceiver mNetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetUtils.NetType type = NetUtils.getAPNType(context);
            if (type == NetUtils.NetType.NONE) {
                onNetworkDisConnected();
            } else {
                onNetworkConnected(type);
            }
        }
    };

    /**
     * Page transition applied on open and on finish when toggleOverridePendingTransition() is true.
     */
    public enum TransitionMode {
        LEFT, FADE
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
        applyPendingTransition();

        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            getBundleExtras(extras);
        }
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
        if (isApplyStatusBarTranslucency()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        BaseAppManager.getInstance().addActivity(this);

        if (getContentViewLayoutID() != 0) {
            setContentView(getContentViewLayoutID());
        } else {
            throw new IllegalArgumentException("You must return a right contentView layout resource Id");
        }

        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mNetReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mNetReceiver, filter);
        }

        initViewsAndEvents();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mLoadingTargetView = getLoadingTargetView();
    }

    @Override
    public void finish() {
        super.finish();
        applyPendingTransition();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mNetReceiver);
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
        BaseAppManager.getInstance().removeActivity(this);
    }

    private void applyPendingTransition() {
        if (toggleOverridePendingTransition() && getOverridePendingTransitionMode() != null) {
            switch (getOverridePendingTransitionMode()) {
                case LEFT:
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    break;
                case FADE:
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    break;
            }
        }
    }

    protected abstract void getBundleExtras(Bundle extras);

    protected abstract int getContentViewLayoutID();

    /**
     * The view hidden while loading or error is shown; null when the screen has none.
     */
    protected abstract View getLoadingTargetView();

    protected abstract void initViewsAndEvents();

    protected abstract void onNetworkConnected(NetUtils.NetType type);

    protected abstract void onNetworkDisConnected();

    protected abstract boolean isApplyStatusBarTranslucency();

    protected abstract boolean isBindEventBusHere();

    protected abstract boolean toggleOverridePendingTransition();

    protected abstract TransitionMode getOverridePendingTransitionMode();

    protected abstract void onEventComming(EventCenter eventCenter);

    /**
     * Delivers every posted EventCenter to onEventComming, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        if (null != eventCenter) {
            onEventComming(eventCenter);
        }
    }

    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void readyGoThenKill(Class<?> clazz) {
        readyGoThenKill(clazz, null);
    }

    protected void readyGoThenKill(Class<?> clazz, Bundle bundle) {
        readyGo(clazz, bundle);
        finish();
    }

    /**
     * Loading shows the loading dialog (and hides the target view, if any); false undoes both.
     */
    protected void toggleShowLoading(boolean toggle, String msg) {
        // The msg argument is ignored, because LoadDialog.show opens the dialog with no tip text
        // and the layout's default text shows; the library's loading view shows the message
        // instead.
        toggleTarget(toggle);
        if (toggle) {
            LoadDialog.show(this);
        } else {
            LoadDialog.dismiss(this);
        }
    }

    /**
     * The error message is toasted; the listener (retry) is not used by any screen.
     */
    protected void toggleShowError(boolean toggle, String msg, View.OnClickListener onClickListener) {
        toggleTarget(toggle);
        if (toggle) {
            LoadDialog.dismiss(this);
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.toast(this, msg);
            }
        }
    }

    /**
     * The listener is ignored: this stub only toasts the network-error text and shows no retry
     * view, where the library shows an error view that calls the listener on a tap.
     */
    protected void toggleNetworkError(boolean toggle, View.OnClickListener onClickListener) {
        toggleTarget(toggle);
        if (toggle) {
            LoadDialog.dismiss(this);
            ToastUtils.toast(this, R.string.net_err);
        }
    }

    private void toggleTarget(boolean hide) {
        if (null != mLoadingTargetView) {
            mLoadingTargetView.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Colours the status bar with the drawable's colour (a colour drawable such as R.drawable.sr_primary).
     */
    protected void setSystemBarTintDrawable(Drawable tintDrawable) {
        // A drawable that is not a ColorDrawable changes nothing here, while the library tints the
        // status bar with any drawable.
        if (tintDrawable instanceof ColorDrawable) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(((ColorDrawable) tintDrawable).getColor());
        }
    }
}

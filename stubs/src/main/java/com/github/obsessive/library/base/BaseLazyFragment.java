/*
 * Stand-in for com.github.obsessive.library (not served): the fragment base with lazy "first
 * visible" hooks for fragments shown in a ViewPager. Only the members the app calls or overrides.
 */
package com.github.obsessive.library.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.github.obsessive.library.R;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.loading.LoadDialog;
import com.github.obsessive.library.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseLazyFragment extends Fragment {

    /**
     * The host activity; set in onAttach.
     */
    protected Context mContext = null;

    private boolean isFirstResume = true;
    private boolean isFirstVisible = true;
    private boolean isFirstInvisible = true;
    private boolean isPrepared;
    private View mLoadingTargetView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getContentViewLayoutID() != 0) {
            return inflater.inflate(getContentViewLayoutID(), container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLoadingTargetView = getLoadingTargetView();
        initViewsAndEvents();
        initPrepare();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstResume) {
            isFirstResume = false;
            return;
        }
        if (getUserVisibleHint()) {
            onUserVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onUserInvisible();
        }
    }

    /**
     * Called by FragmentPagerAdapter / FragmentStatePagerAdapter as pages are selected: the first
     * time a page is both created and visible it gets onFirstUserVisible, afterwards
     * onUserVisible / onUserInvisible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                initPrepare();
            } else {
                onUserVisible();
            }
        } else {
            if (isFirstInvisible) {
                isFirstInvisible = false;
            } else {
                onUserInvisible();
            }
        }
    }

    private synchronized void initPrepare() {
        if (isPrepared) {
            onFirstUserVisible();
        } else {
            isPrepared = true;
        }
    }

    protected abstract void onFirstUserVisible();

    protected abstract void onUserVisible();

    protected abstract void onUserInvisible();

    /**
     * The view hidden while loading or error is shown; null when the fragment has none.
     */
    protected abstract View getLoadingTargetView();

    protected abstract void initViewsAndEvents();

    protected abstract int getContentViewLayoutID();

    protected abstract void onEventComming(EventCenter eventCenter);

    protected abstract boolean isBindEventBusHere();

    /**
     * Delivers every posted EventCenter to onEventComming, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        if (null != eventCenter) {
            onEventComming(eventCenter);
        }
    }

    protected FragmentManager getSupportFragmentManager() {
        return getActivity().getSupportFragmentManager();
    }

    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * As in the activity, msg is ignored, and the shared dialog shows its layout's default text.
     */
    protected void toggleShowLoading(boolean toggle, String msg) {
        toggleTarget(toggle);
        if (toggle) {
            LoadDialog.show(mContext);
        } else {
            LoadDialog.dismiss(mContext);
        }
    }

    /**
     * The retry listener is ignored; the error is only toasted, where the library shows an error
     * view wired to the listener.
     */
    protected void toggleShowError(boolean toggle, String msg, View.OnClickListener onClickListener) {
        toggleTarget(toggle);
        if (toggle) {
            LoadDialog.dismiss(mContext);
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.toast(mContext, msg);
            }
        }
    }

    /**
     * The listener is ignored here too; the fragment gets a toast, not the library's network-error
     * view with retry.
     */
    protected void toggleNetworkError(boolean toggle, View.OnClickListener onClickListener) {
        toggleTarget(toggle);
        if (toggle) {
            LoadDialog.dismiss(mContext);
            ToastUtils.toast(mContext, R.string.net_err);
        }
    }

    private void toggleTarget(boolean hide) {
        if (null != mLoadingTargetView) {
            mLoadingTargetView.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
        }
    }
}

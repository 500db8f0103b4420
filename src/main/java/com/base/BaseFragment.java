/*
 * Fragment version of the activity base. onViewCreated keeps the root view and builds the loading
 * dialogs before calling super, so view lookups and showL/hideL work from that point on. The
 * request callbacks hide the loader and toast failure text, the BaseView methods forward to the
 * lazy fragment's toggle helpers, and the title and back helpers search mRootView for fixed ids.
 */
package com.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.obsessive.library.R;
import com.github.obsessive.library.base.BaseLazyFragment;
import com.github.obsessive.library.loading.LoadDialog;
import com.github.obsessive.library.loading.LoadingDialogForWDots;
import com.github.obsessive.library.utils.ToastUtils;
import com.belbeza.ARequestCallback;
import com.belbeza.RequestConstant;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends BaseLazyFragment implements BaseView, ARequestCallback, RequestConstant{

    /**
     * Null until onViewCreated; registerBack and initTitle dereference it, so they must run after
     * that point.
     */
    public View mRootView ;//所有Fragment中都有，定义在父类中
    public ImageView right_iv,iv_back;
    public TextView left_tv,middle_tv,right_tv;
    protected LoadDialog mLoadDialog = null;
    protected LoadingDialogForWDots loadingDialog ;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Assigned before super.onViewCreated, so anything the superclass triggers already sees
        // the root view and both dialogs.
        mRootView = view;
        loadingDialog = new LoadingDialogForWDots(mContext);
        mLoadDialog = new LoadDialog(mContext, true, "加载中...");
        super.onViewCreated(view, savedInstanceState);
    }

    protected void registerBack() {
        iv_back = (ImageView)mRootView.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the host activity, not just this fragment; getActivity() returns null
                // once the fragment is detached.
                getActivity().finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void showError(String errorMsg) {
        toggleShowError(true, errorMsg, null);
    }

    @Override
    public void showException(String errorMsg) {
        toggleShowError(true, errorMsg, null);
    }

    @Override
    public void showNetError() {
        toggleNetworkError(true, null);
    }

    @Override
    public void showLoading(String msg) {
        // msg is not passed on; toggleShowLoading gets only the show flag.
        toggleShowLoading(true, null);
    }

    @Override
    public void hideLoading() {
        toggleShowLoading(false, null);
    }


    /**
     * 自定义title
     */
    public void initTitle(boolean showLeftIcon, boolean showMiddle, boolean showRightIcon, boolean showLeftText, boolean showRightText,
                          int backIcon, String titleText, int rightIcon, String leftText, String rightText) {
        iv_back = (ImageView) mRootView.findViewById(R.id.iv_back);
        right_iv = (ImageView) mRootView.findViewById(R.id.right_iv);
        left_tv = (TextView) mRootView.findViewById(R.id.left_tv);
        middle_tv = (TextView) mRootView.findViewById(R.id.tv_title);
        right_tv = (TextView) mRootView.findViewById(R.id.right_tv);
        // There is no -1 check here: when showLeftIcon is true, backIcon goes straight to
        // setImageResource, so it must be a valid drawable id, and the same holds for rightIcon.
        if (showLeftIcon) {
            iv_back.setVisibility(View.VISIBLE);
            iv_back.setImageResource(backIcon);
        } else
            iv_back.setVisibility(View.GONE);
        if (showMiddle) {
            middle_tv.setVisibility(View.VISIBLE);
            middle_tv.setText(titleText);
        } else
            middle_tv.setVisibility(View.GONE);
        if (showRightIcon) {
            right_iv.setVisibility(View.VISIBLE);
            right_iv.setImageResource(rightIcon);
        } else {
            right_iv.setVisibility(View.GONE);
        }
        if (showLeftText) {
            left_tv.setVisibility(View.VISIBLE);
            left_tv.setText(leftText);
        } else {
            left_tv.setVisibility(View.GONE);
        }
        if (showRightText) {
            right_tv.setVisibility(View.VISIBLE);
            right_tv.setText(rightText);
        } else {
            right_tv.setVisibility(View.GONE);
        }
    }


    @Override
    public void showL() {
        // show is static and keyed on mContext; the null check makes calls before onViewCreated do
        // nothing.
        if (null != mLoadDialog) {
            LoadDialog.show(mContext);
        }
    }

    @Override
    public void hideL() {
        if (null != mLoadDialog) {
            LoadDialog.dismiss(mContext);
        }
    }

    protected void showMessage(int strId) {
        ToastUtils.toast(mContext,strId);
    }

    protected void showMessage(String msg) {
        if (!TextUtils.isEmpty(msg)) {
          ToastUtils.toast(mContext,msg);
        }
    }

    protected void tip(int strId) {
        ToastUtils.toast(mContext,strId);
    }

    protected void tip(String msg) {
        if(!TextUtils.isEmpty(msg)){
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onSuccess(int requestCode, Object object) {
        hideL();
    }

    @Override
    public void onFail(int requestCode, String fail) {
        // Toasts before hiding, the reverse of onError's order; an empty fail still hides the
        // loader.
        showMessage(fail);
        hideL();
    }

    @Override
    public void onError(int requestCode, String error) {
        hideL();
        showMessage(error);
    }

    public boolean isNull(String str) {
        // Uses the same rule as the activity: null, "" and "null" in any case, such as "Null", all
        // count as empty.
        return (str == null) || (str.equals("")) || (str.equalsIgnoreCase("null"));
    }
}

/*
 * Base for screens that show the results of network requests. onCreate registers the activity with
 * AppManagerUtils, and finish removes it, so that stack stays in step with open screens. The
 * loading dialogs are created only in setContentView, so showL and hideL do nothing until a layout
 * is set. The request callbacks (onSuccess, onFail, onError) always hide the loading dialog, and
 * onFail and onError also toast any text they get. The BaseView methods forward to the superclass
 * toggle helpers, and the title helpers look up bar views by fixed ids, which the layout must
 * provide.
 */
package com.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.App;
import com.github.obsessive.library.R;
import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.loading.LoadDialog;
import com.github.obsessive.library.loading.LoadingDialogForWDots;
import com.github.obsessive.library.utils.AppManagerUtils;
import com.github.obsessive.library.utils.ToastUtils;
import com.belbeza.ARequestCallback;
import com.belbeza.RequestConstant;

/**
 * 基类：Activity都应该继承此类，处理接口请求返回后UI的显示逻辑
 */

public abstract class BaseActivity extends BaseAppCompatActivity implements BaseView, ARequestCallback, RequestConstant{
    /**
     * Created in setContentView; showL and hideL check this field for null before making their
     * static LoadDialog calls.
     */
    protected LoadDialog mLoadDialog;// 自定义加载小图标的dialog
    protected ImageView right_iv_second;
    protected LoadingDialogForWDots dotsLoadingDialog;
    protected TextView left_tv, middle_tv, right_tv;
    protected ImageView left_iv, right_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //将所有Activity都存入栈中
        AppManagerUtils.getAppManager().addActivity(this);
        // Locks every subclass to portrait before any layout is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //是否支持状态栏渲染
        if (isApplyKitKatTranslucency()) {
            setSystemBarTintDrawable(getResources().getDrawable(R.drawable.sr_primary));
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Both dialogs are built again on every setContentView call and replace any earlier
        // instances.
        dotsLoadingDialog = new LoadingDialogForWDots(mContext);
        mLoadDialog = new LoadDialog(mContext, true, "加载中...");
    }

    protected abstract boolean isApplyKitKatTranslucency();

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected App getBaseApplication() {
        return (App) getApplication();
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
        // Only the show flag reaches toggleShowLoading; msg is not passed on.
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
                          int leftIcon, String middleText, int rightIcon, String leftText, String rightText) {
        // Views are looked up on every call, so the layout must already be set and must hold all
        // five ids, or the setVisibility calls below throw NullPointerException.
        left_iv = findViewById(R.id.left_iv);
        right_iv = findViewById(R.id.right_iv);
        left_tv = findViewById(R.id.left_tv);
        middle_tv = findViewById(R.id.tv_title);
        right_tv = findViewById(R.id.right_tv);
        // leftIcon only decides visibility: -1 hides the icon, and any other value shows the fixed
        // icon_back drawable.
        if (showLeftIcon && leftIcon != -1) {
            left_iv.setVisibility(View.VISIBLE);
            left_iv.setImageResource(R.drawable.icon_back);
        } else
            left_iv.setVisibility(View.GONE);
        if (showMiddle) {
            middle_tv.setVisibility(View.VISIBLE);
            middle_tv.setText(middleText);
        } else
            middle_tv.setVisibility(View.GONE);
        // Here rightIcon is the drawable itself; passing -1 hides the view even when showRightIcon
        // is true.
        if (showRightIcon && rightIcon != -1) {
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

    public void initTitleRightIv(boolean showLeftIcon, boolean showMiddle, boolean showRightIcon, boolean showRightIconSecond,
                                 int leftIcon, String middleText, int rightIcon, int rightIconSecond) {
        left_iv = findViewById(R.id.left_iv);
        right_iv = findViewById(R.id.right_iv);
        // The layout must also contain right_iv_second; unlike initTitle, this variant always
        // hides both text views.
        right_iv_second = findViewById(R.id.right_iv_second);
        left_tv = findViewById(R.id.left_tv);
        middle_tv = findViewById(R.id.tv_title);
        right_tv = findViewById(R.id.right_tv);

        if (showRightIconSecond && rightIconSecond != -1) {
            right_iv_second.setVisibility(View.VISIBLE);
            right_iv_second.setImageResource(rightIconSecond);
        } else
            right_iv_second.setVisibility(View.GONE);
        if (showLeftIcon && leftIcon != -1) {
            left_iv.setVisibility(View.VISIBLE);
            left_iv.setImageResource(R.drawable.icon_back);
        } else
            left_iv.setVisibility(View.GONE);
        if (showMiddle) {
            middle_tv.setVisibility(View.VISIBLE);
            middle_tv.setText(middleText);
        } else
            middle_tv.setVisibility(View.GONE);
        if (showRightIcon && rightIcon != -1) {
            right_iv.setVisibility(View.VISIBLE);
            right_iv.setImageResource(rightIcon);
        } else {
            right_iv.setVisibility(View.GONE);
        }
        left_tv.setVisibility(View.GONE);
        right_tv.setVisibility(View.GONE);
    }

    protected void registBack() {
        // Binds to iv_back, while registLeftBack binds to left_iv; use the one whose id exists in
        // the layout.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void registLeftBack() {
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Unchecked cast: the caller's target type decides T, so a mismatched view type throws
     * ClassCastException at the assignment, and a missing id yields null.
     */
    protected <T extends View> T $(View view, int id) {
        return (T) view.findViewById(id);
    }

    /**
     * 显示loadding
     */
    @Override
    public void showL() {
        // LoadDialog.show is static and keyed on mContext; this check only ensures setContentView
        // has already run.
        if (null != mLoadDialog) {
            LoadDialog.show(mContext);
        }
    }

    /**
     * 隐藏loadding
     */
    @Override
    public void hideL() {
        if (null != mLoadDialog) {
            LoadDialog.dismiss(mContext);
        }
    }

    protected void showMessage(int strId) {
        ToastUtils.toast(mContext, strId);
    }

    protected void showMessage(String msg) {
        // Null or empty messages are dropped without a toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.toast(mContext, msg);
        }
    }

    protected void tip(int strId) {
        ToastUtils.toast(mContext, strId);
    }

    protected void tip(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            // Unlike the int overload and showMessage, this calls Toast directly with the activity
            // as context.
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        // Only hides the loader; subclasses that override this to read object should call super so
        // the dialog is dismissed.
        hideL();
    }

    @Override
    public void onFail(int requestCode, String fail) {
        // If fail is null or empty, the loader is hidden and no toast appears, because showMessage
        // skips empty text.
        hideL();
        showMessage(fail);
    }

    @Override
    public void onError(int requestCode, String error) {
        hideL();
        showMessage(error);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param alpha 0.0-1.0
     */
    public void setWindowBack(float alpha) {
        // alpha applies to the whole window, where 1.0 is opaque and 0.5 draws it half
        // transparent; the change takes effect only through setAttributes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void finish() {
        super.finish();
        //将退出了的Activity出栈
        AppManagerUtils.getAppManager().activityStack.remove(this);
    }

    /**
     * 点击输入框外部，软键盘自动关闭
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When a view has focus, the touch is consumed: the return value says whether the keyboard
        // was hidden, and super.onTouchEvent is skipped.
        if (getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

        }
        return super.onTouchEvent(event);
    }

    public boolean isNull(String str) {
        // The text "null" in any case counts as empty too, so "NULL" gives true, as do null and
        // "".
        return (str == null) || (str.equals("")) || (str.equalsIgnoreCase("null"));
    }

}

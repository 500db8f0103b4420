/*
 * Base for screens that run background work through a shared AsyncTaskManager. request passes this
 * activity to the manager as its OnDataListener, and the manager then calls doInBackground with
 * the request code, followed by onSuccess or onFailure. Subclasses supply the layout id and
 * override doInBackground and onSuccess, which do nothing by default. request works only after
 * onCreate, which fetches the manager, and the title helpers find fixed ids in the layout set
 * there.
 */
package com.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.asnyhttpclient.AsyncTaskManager;
import com.asnyhttpclient.NToast;
import com.asnyhttpclient.OnDataListener;
import com.github.obsessive.library.R;

// 基于FragmentActivity的基类，封装异步请求和通用Title
public abstract class CloudBaseActivity extends FragmentActivity implements OnDataListener {

	public ImageView left_iv, right_iv;
	public TextView left_tv, middle_tv, right_tv;
	protected Context mContext;
	public AsyncTaskManager mAsyncTaskManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 默认竖屏
		// The layout is set before mContext is assigned, so code that runs during setContentView
		// sees mContext as null.
		setContentView(getLayoutContentID());
		// Hardware volume keys change the music stream volume while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);// 设置该Activity为音量控制总Music
		mContext = this;
		// The manager is obtained with the application context, not the activity.
		mAsyncTaskManager = AsyncTaskManager.getInstance(getApplicationContext());

	}

	@Override
	public Object doInBackground(int requestCode, String id) {
		// Returns null by default; subclasses switch on requestCode to do the work for each
		// request.
		return null;

	}
	@Override
	public void onSuccess(int requestCode, Object obj) {

	}
	public abstract int getLayoutContentID();
	public void request(int requestCode) {
		// The manager is null only before onCreate; a request made then is dropped without notice.
		if (mAsyncTaskManager != null) {
			mAsyncTaskManager.request(requestCode, this);
		}
	}
	public void request(String message, int requestCode) {
		if (mAsyncTaskManager != null) {
			mAsyncTaskManager.request(message, requestCode, this);
		}
	}
	public void request(int requestCode, boolean isModal) {
		if (mAsyncTaskManager != null) {
			mAsyncTaskManager.request(requestCode, isModal, this);
		}
	}
	public void cancelRequest() {
		if (mAsyncTaskManager != null)
			mAsyncTaskManager.cancelRequest();
	}
	@Override
	public void onFailure(int requestCode, int state, Object expObj) {
		// Only the two listed states show a toast; any other state, and expObj, are ignored.
		switch (state) {
			case AsyncTaskManager.HTTP_ERROR_CODE:
				NToast.shortToast(mContext, "网络问题请稍后重试");
				break;
			case AsyncTaskManager.HTTP_NULL_CODE:
				NToast.shortToast(mContext, "当前网络不可用");
				break;
		}
		
	}
	/**
	 * 点击输入框外部，软键盘自动关闭
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While a view has focus, the touch is consumed and the result says whether the keyboard
		// was hidden; super runs only when nothing has focus.
		if (getCurrentFocus() != null) {
			InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			return manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

		}
		return super.onTouchEvent(event);
	}
	public void initTitle(boolean showLeftIcon, boolean showMiddle, boolean showRightIcon, boolean showLeftText, boolean showRightText,
			int leftIcon, String middleText, int rightIcon, String leftText, String rightText) {
		left_iv = findViewById(R.id.left_iv);
		right_iv = findViewById(R.id.right_iv);
		left_tv = findViewById(R.id.left_tv);
		middle_tv = findViewById(R.id.tv_title);
		right_tv = findViewById(R.id.right_tv);
		// Unlike BaseActivity, leftIcon is the drawable shown here; -1 hides the icon even when
		// showLeftIcon is true.
		if (showLeftIcon && leftIcon != -1) {
			left_iv.setVisibility(View.VISIBLE);
			left_iv.setImageResource(leftIcon);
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
		} else{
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
	protected void registBack() {
		// Binds the close action to left_iv, the view that initTitle shows for the left icon.
		findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * Unchecked cast: the caller's variable type picks T, so a mismatch throws ClassCastException
	 * there, and a missing id returns null.
	 */
	protected <T extends View> T $(View view, int id) {
		return (T) view.findViewById(id);
	}
	
}

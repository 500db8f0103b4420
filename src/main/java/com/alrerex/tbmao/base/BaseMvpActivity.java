package com.alrerex.tbmao.base;

import com.base.BaseActivity;
import com.github.obsessive.library.R;
import com.github.obsessive.library.loading.LoadingDialogForWDots;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's screens: registers the screen's presenter, keeps the requests the screen
 * starts itself (addSubscribe) and drops them and the presenter when the screen is destroyed,
 * and sets up the shared title bar (left_iv back icon, tv_title, right_iv, right_tv).
 */
public abstract class BaseMvpActivity extends BaseActivity {

    /**
     * Loading dialog the screens show and dismiss themselves around long work (uploads, lists).
     */
    protected LoadingDialogForWDots loadingDialog;

    private BasePresenter mPresenter;
    private CompositeSubscription mCompositeSubscription;

    /**
     * Creates the screen's presenter(s); runs at the start of initViewsAndEvents, after mContext
     * and the layout are set. A presenter returned here is detached in onDestroy.
     */
    protected abstract BasePresenter registePresenter();

    /**
     * Subclasses call super.initViewsAndEvents() first, so their presenters exist before use.
     */
    @Override
    protected void initViewsAndEvents() {
        // Created before registePresenter so it already exists when presenter or subclass code
        // first shows it.
        loadingDialog = new LoadingDialogForWDots(mContext);
        // Only this one presenter is kept and detached; a screen that creates more must detach the
        // others itself.
        mPresenter = registePresenter();
    }

    protected void addSubscribe(Subscription subscription) {
        // Created lazily, so a screen that never adds a request allocates none.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCompositeSubscription != null) {
            // Cancels every request added through addSubscribe, so none calls back into the
            // destroyed screen.
            mCompositeSubscription.unsubscribe();
            // Cleared because an unsubscribed CompositeSubscription unsubscribes anything later
            // added to it at once; a later add builds a fresh one.
            mCompositeSubscription = null;
        }
        // Null when initViewsAndEvents never ran or registePresenter returned null.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /**
     * No translucent status bar on any of these screens; a subclass overrides this to change it.
     */
    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    /**
     * Title bar with the back icon (closes the screen) and a centred title.
     */
    protected void initTitleLeftIVAndMidTv(String title) {
        // Only the back icon and title are switched on; -1 and the empty strings fill the unused
        // slots.
        initTitle(true, true, false, false, false, R.drawable.icon_back, title, -1, "", "");
        // The back click is wired separately, so every title helper that shows the back icon must
        // call this.
        registLeftBack();
    }

    /**
     * Title bar with the back icon, a centred title and a right text (the screen sets its click).
     */
    protected void initTitleLeftIVAndMidTvAndRightTV(String title, String rightText) {
        initTitle(true, true, false, false, true, R.drawable.icon_back, title, -1, "", rightText);
        registLeftBack();
    }

    /**
     * Title bar with the back icon, a centred title and right icons; -1 hides an icon. The back
     * icon is always the fixed one (leftIcon only switches it on).
     */
    protected void initTitleAndRightIv(int leftIcon, String title, int rightIcon, int rightIconSecond) {
        initTitleRightIv(true, true, true, true, leftIcon, title, rightIcon, rightIconSecond);
        registLeftBack();
    }
}

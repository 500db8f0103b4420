package com.alrerex.tbmao.base;

import com.base.BaseFragment;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's fragments: registers the fragment's presenter, keeps the requests the
 * fragment starts itself (addSubscribe) and drops them and the presenter when it is destroyed.
 */
public abstract class BaseMvpFragment extends BaseFragment {

    private BasePresenter mPresenter;
    private CompositeSubscription mCompositeSubscription;

    /**
     * Creates the fragment's presenter(s); runs at the start of initViewsAndEvents, once mContext
     * and the view exist. A presenter returned here is detached in onDestroy.
     */
    protected abstract BasePresenter registrPresenter();

    /**
     * Subclasses call super.initViewsAndEvents() first, so their presenters exist before use.
     */
    @Override
    protected void initViewsAndEvents() {
        // Only this one presenter is detached in onDestroy.
        mPresenter = registrPresenter();
    }

    protected void addSubscribe(Subscription subscription) {
        // Created lazily; onDestroy nulls it, so a later add builds a new one.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            // Dropped because an unsubscribed composite would cancel new requests at once.
            mCompositeSubscription = null;
        }
        // Null if initViewsAndEvents never ran or registrPresenter returned null.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}

package com.alrerex.tbmao.net;

import com.alrerex.tbmao.base.BasePresenter;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the presenters: it keeps the subscriptions of the requests they start and drops them
 * all when the screen detaches, so no result reaches a view that is gone.
 */
public class RxPresenter implements BasePresenter {

    private CompositeSubscription mCompositeSubscription;

    protected void addSubscribe(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void detachView() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            // Nulling it lets a later addSubscribe start a fresh set. The unsubscribed one would
            // cancel every new request at once.
            mCompositeSubscription = null;
        }
    }
}

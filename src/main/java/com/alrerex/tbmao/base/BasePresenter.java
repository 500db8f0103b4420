package com.alrerex.tbmao.base;

/**
 * Base of every contract's presenter. The screen that registered the presenter calls detachView()
 * when it is destroyed, so requests still running are dropped and no callback reaches a dead view.
 */
public interface BasePresenter {

    /**
     * Called once from onDestroy; afterwards the presenter must not touch the view.
     */
    void detachView();
}

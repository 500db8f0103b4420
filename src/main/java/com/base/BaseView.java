package com.base;

/**
 * What every screen shows around a request: errors, the network error and the loading state.
 */
public interface BaseView {

    void showError(String errorMsg);

    void showException(String errorMsg);

    void showNetError();

    void showLoading(String msg);

    void hideLoading();

    void showL();

    void hideL();
}

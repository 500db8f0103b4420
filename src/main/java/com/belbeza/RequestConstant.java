package com.belbeza;

/**
 * Request codes shared by the screens that implement it (BaseActivity, BaseFragment); the app
 * defines none yet.
 */
public interface RequestConstant {
}

/*
 * Stand-in for com.github.obsessive.library (not served): a WebView under a thin progress bar,
 * used from layouts as <com.github.obsessive.library.widgets.BrowserLayout>.
 */
package com.github.obsessive.library.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Unlike the library's BrowserLayout, this stub builds no bottom bar of back, forward and refresh
 * buttons, only the progress bar above the WebView.
 */
public class BrowserLayout extends LinearLayout {

    private final WebView mWebView;
    private final ProgressBar mProgressBar;

    public BrowserLayout(Context context) {
        this(context, null);
    }

    public BrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        int barHeight = (int) (3 * context.getResources().getDisplayMetrics().density);
        addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));

        mWebView = new WebView(context);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // links open inside this view, not in an outside browser
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * Loads the address; a null or empty address loads nothing.
     */
    public void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    public boolean canGoBack() {
        return mWebView.canGoBack();
    }
}

/*
 * Shows a lesson's HTML body in a WebView, reusing the class-detail layout. initViewsAndEvents
 * looks up the views through the host activity and enables JavaScript. It also installs a
 * WebViewClient that, when the main page fails to load, replaces it with about:blank and shows the
 * empty-state image. setUrl restyles images through getNewData, loads the HTML inline with no base
 * URL, and hides the empty-state image.
 */
package com.alrerex.tbmao.view.study.fragment;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.utils.ScreenUtils;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpFragment;
import com.alrerex.tbmao.base.BasePresenter;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ClassHourDetailFragment extends BaseMvpFragment {
    private WebView wv_detail;
    private ImageView iv_class_detail_kong;



    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_class_detail;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected BasePresenter registrPresenter() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Looked up through the host activity, so the ids must be in the activity's hierarchy when
        // this runs.
        wv_detail = getActivity().findViewById(R.id.wv_detail);

        iv_class_detail_kong = getActivity().findViewById(R.id.iv_class_detail_kong);
        WebSettings webSettings = wv_detail.getSettings();
        webSettings.setJavaScriptEnabled(true); //开启javascript
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //开启js 打开windows
        // Errors on sub-resources such as images or scripts are ignored by both callbacks, because
        // each one checks isForMainFrame first.
        wv_detail.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Only 404 and 500 on the main frame replace the page with a blank one and show
                // the empty image; other HTTP errors leave the page as it is.
                int statusCode = errorResponse.getStatusCode();
                if (request.isForMainFrame() && (404 == statusCode || 500 == statusCode)) {
                    view.loadUrl("about:blank");// 避免出现默认的错误界面
                    iv_class_detail_kong.setVisibility(View.VISIBLE);
                }
            }

            //断网或者网络连接超时
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Any main-frame load error blanks the page and shows the empty image, whatever
                // the error code.
                if (request.isForMainFrame()) {
                    view.loadUrl("about:blank");// 避免出现默认的错误界面
                    iv_class_detail_kong.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    /**
     * Centers paragraphs that hold images and caps each image at its container width; any inline
     * style they had is replaced.
     */
    private String getNewData(String html){
        Document document = Jsoup.parse(html);
        Elements imageParagraphs=document.select("p:has(img)");
        for(Element paragraph:imageParagraphs){
            paragraph.attr("style", "text-align:center");
            paragraph.attr("max-width", ScreenUtils.getScreenWidth(mContext) +"px").attr("height","auto");

        }
        Elements images = document.select("img");
        for(Element image:images){
            image.attr("max-width","100%").attr("height","auto");
            image.attr("style", "max-width:100%;height:auto");

        }
        return document.toString();
    }


    public void setUrl(String html){
        wv_detail.loadDataWithBaseURL(null, getNewData(html), "text/html", "UTF-8", null);
        // The empty image is hidden on every call, even for empty HTML; only the client's
        // main-frame error callbacks show it again.
        iv_class_detail_kong.setVisibility(View.GONE);
    }

}

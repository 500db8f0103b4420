/*
 * Shows a course description, given as an HTML fragment, in a WebView, with an empty-state image
 * when there is no content. setUrl passes the HTML through getNewData, which adds inline styles to
 * image paragraphs and images so pictures fit the screen width. It then loads the result inline.
 * The views are looked up in initViewsAndEvents, so setUrl can only be called after that has run,
 * or the WebView field is still null.
 */
package com.alrerex.tbmao.view.study.fragment;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.utils.ScreenUtils;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpFragment;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.util.StringUtils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ClassDetailFragment extends BaseMvpFragment {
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
        // Views are found through the host activity, not the fragment's own view, so these ids
        // must already be in the activity's view hierarchy at this point.
        wv_detail = getActivity().findViewById(R.id.wv_detail);
        WebSettings webSettings = wv_detail.getSettings();
        webSettings.setJavaScriptEnabled(true); //开启javascript
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //开启js 打开windows
        iv_class_detail_kong = getActivity().findViewById(R.id.iv_class_detail_kong);
    }


    /**
     * html is an HTML fragment, not an address; it is parsed and loaded inline,
     * so relative links have no base URL to resolve against.
     */
    public void setUrl(String html){
        // The page is loaded before the emptiness check, so empty input still loads a document;
        // the placeholder image is then shown over it.
        wv_detail.loadDataWithBaseURL(null, getNewData(html), "text/html", "UTF-8", null);
        if(StringUtils.isEmpty(html)){
            iv_class_detail_kong.setVisibility(View.VISIBLE);
        }else iv_class_detail_kong.setVisibility(View.GONE);
    }

    private String getNewData(String html){
        Document document = Jsoup.parse(html);
        // Selects every paragraph that contains an image at any depth, so each is centered as a
        // block.
        Elements imageParagraphs=document.select("p:has(img)");
        for(Element paragraph:imageParagraphs){
            // Setting style replaces any inline style the paragraph already had.
            paragraph.attr("style", "text-align:center");
            // The screen width is written in pixels as a separate attribute, for example "1080px"
            // on a 1080-pixel-wide screen, alongside the style set above.
            paragraph.attr("max-width", ScreenUtils.getScreenWidth(mContext) +"px").attr("height","auto");

        }
        Elements images = document.select("img");
        for(Element image:images){
            image.attr("max-width","100%").attr("height","auto");
            // This style replaces the image's own inline style, so every image is capped at its
            // container width and keeps its aspect ratio.
            image.attr("style", "max-width:100%;height:auto");

        }
        return document.toString();
    }



}

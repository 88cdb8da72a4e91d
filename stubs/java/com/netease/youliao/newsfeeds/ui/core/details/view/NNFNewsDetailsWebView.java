/*
 * Stand-in for the news-feed SDK's NNFNewsDetailsWebView: a WebView that loads an article's url and
 * reports the page finished or failed; the page's script reports image and related-article taps
 * through the "nnf" bridge.
 */
package com.netease.youliao.newsfeeds.ui.core.details.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.netease.youliao.newsfeeds.model.NNFImageInfo;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.ui.listener.NNFWebViewListener;

/**
 * Loads an article's url with JavaScript on, and passes page-finished and page-error events, plus
 * image and related-article taps from the page's "nnf" script bridge, to the listener that
 * loadNewsDetails sets, so that call must come first.
 */
public class NNFNewsDetailsWebView extends WebView {
    private NNFWebViewListener listener;

    public NNFNewsDetailsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "nnf");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                listener.onWebViewPageFinished();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                listener.onWebViewPageFailure(errorCode, description);
            }
        });
    }

    public void loadNewsDetails(NNFNewsInfo newsInfo, NNFWebViewListener listener) {
        this.listener = listener;
        loadUrl(newsInfo.url);
    }

    @JavascriptInterface
    public void imageClick(int index, String imagesJson) {
        NNFImageInfo[] images = JSON.parseObject(imagesJson, NNFImageInfo[].class);
        listener.onWebImageClick(index, images[index].url, images);
    }

    @JavascriptInterface
    public void relatedNewsClick(String newsJson) {
        listener.onRelatedNewsClick(JSON.parseObject(newsJson, NNFNewsInfo.class));
    }
}

/*
 * Stand-in for the news-feed SDK's NNFWebViewListener: what the article web view reports.
 */
package com.netease.youliao.newsfeeds.ui.listener;

import com.netease.youliao.newsfeeds.model.NNFImageInfo;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;

public abstract class NNFWebViewListener {

    public abstract void onWebViewPageFinished();

    public abstract void onWebViewPageFailure(int errorCode, String errorMessage);

    public abstract void onWebImageClick(int index, String url, NNFImageInfo[] images);

    public void onRelatedNewsClick(NNFNewsInfo newsInfo) {
    }
}

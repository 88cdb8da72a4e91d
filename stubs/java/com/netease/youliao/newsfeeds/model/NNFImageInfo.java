/*
 * Stand-in for the news-feed SDK's NNFImageInfo: one image of an article.
 */
package com.netease.youliao.newsfeeds.model;

public class NNFImageInfo {
    public String url;
}

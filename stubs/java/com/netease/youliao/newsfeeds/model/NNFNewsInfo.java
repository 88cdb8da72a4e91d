/*
 * Stand-in for the news-feed SDK's NNFNewsInfo: one article of the feed.
 */
package com.netease.youliao.newsfeeds.model;

import java.io.Serializable;

public class NNFNewsInfo implements Serializable {
    public String infoId;
    public String title;
    public String url;
}

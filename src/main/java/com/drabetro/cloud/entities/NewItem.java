/*
 * Holds one list item's CMS fields plus two client-side extras: a read flag and an attached
 * NNFNewsInfo from the imported newsfeeds library. Only contentid, readed and nnfNewsInfo have
 * setters; the other fields are read-only once filled. Because the class is Serializable, a
 * non-null NNFNewsInfo must itself be serializable, or serializing the item throws.
 */
package com.drabetro.cloud.entities;

import com.netease.youliao.newsfeeds.model.NNFNewsInfo;

import java.io.Serializable;

/**
 * One item of a news or content list, as the CMS sends it.
 */
public class NewItem implements Serializable {
    private String contentid;
    private String title;
    private int appid;
    private String siteid;
    private String url;
    private String thumb;
    private String summary;
    private int poster_id;
    private String pageSource;
    private int style;
    /**
     * Starts false and changes only through setReaded.
     */
    private boolean readed;
    private NNFNewsInfo nnfNewsInfo;

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getTitle() {
        return title;
    }

    public int getAppid() {
        return appid;
    }

    public String getSiteid() {
        return siteid;
    }

    public String getUrl() {
        return url;
    }

    public String getThumb() {
        return thumb;
    }

    public String getSummary() {
        return summary;
    }

    public int getPoster_id() {
        return poster_id;
    }

    public String getPageSource() {
        return pageSource;
    }

    public int getStyle() {
        return style;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    public NNFNewsInfo getNnfNewsInfo() {
        return nnfNewsInfo;
    }

    public void setNnfNewsInfo(NNFNewsInfo nnfNewsInfo) {
        this.nnfNewsInfo = nnfNewsInfo;
    }
}

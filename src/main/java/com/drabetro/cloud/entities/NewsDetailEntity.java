/*
 * Collects a content's page url, title, summary, thumbnail, share data and poster id. Most fields
 * can only be written; getters exist just for title, url and share_url. LinkFragment reads it from
 * the "entity" argument as a Serializable to build its share text, so every field must stay a
 * serializable type.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * The detail of one content: its page, its share data and its poster.
 */
public class NewsDetailEntity implements Serializable {
    private String contentid;
    private String title;
    private String url;
    private String share_url;
    private String share_image;
    private String sharesiteId;
    private String summary;
    private String thumb;
    private int poster_id;

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    public void setSharesiteId(String sharesiteId) {
        this.sharesiteId = sharesiteId;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setPoster_id(int poster_id) {
        this.poster_id = poster_id;
    }
}

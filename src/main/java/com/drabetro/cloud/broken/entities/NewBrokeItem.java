/*
 * A consult list row holding an id, a title and a creation text, read through getters and with no
 * setters.
 */
package com.drabetro.cloud.broken.entities;

/**
 * A row of a consult list.
 */
public class NewBrokeItem {
    private String cid;
    private String title;
    private String created;

    public String getCid() {
        return cid;
    }

    public String getTitle() {
        return title;
    }

    public String getCreated() {
        return created;
    }
}

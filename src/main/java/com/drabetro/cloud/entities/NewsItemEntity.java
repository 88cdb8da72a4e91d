/*
 * One page of NewItem rows; NewsContainers replaces or appends data and uses nextpage to decide
 * whether scrolling loads another page.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/**
 * One page of a news list.
 */
public class NewsItemEntity {
    private List<NewItem> data;
    private boolean nextpage;

    public List<NewItem> getData() {
        return data;
    }

    public boolean isNextpage() {
        return nextpage;
    }
}

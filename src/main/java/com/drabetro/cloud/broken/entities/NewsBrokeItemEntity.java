/*
 * One page of consult rows; nextpage true means another page can be requested.
 */
package com.drabetro.cloud.broken.entities;

import java.util.List;

/**
 * One page of consults and whether another follows.
 */
public class NewsBrokeItemEntity {
    private List<NewBrokeItem> data;
    private boolean nextpage;

    public List<NewBrokeItem> getData() {
        return data;
    }

    public boolean isNextpage() {
        return nextpage;
    }
}

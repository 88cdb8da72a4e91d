/*
 * Holds three independent lists: service and ctmedia as named Entry items, and lists as full
 * NewItem objects. Nothing here requires exactly one of them to be filled, so readers must
 * null-check each list.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/**
 * One row of the personalised panel: a service strip, a news block or a platform block.
 */
public class IndividuationListEntity {
    private List<Entry> service;
    private List<NewItem> lists;
    private List<Entry> ctmedia;

    public List<Entry> getService() {
        return service;
    }

    public List<NewItem> getLists() {
        return lists;
    }

    public List<Entry> getCtmedia() {
        return ctmedia;
    }

    /** A service or a platform. */
    public static class Entry {
        private String name;

        public String getName() {
            return name;
        }
    }
}

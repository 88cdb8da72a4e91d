/*
 * Describes a top-level menu by id, name, type, url and appid, plus an optional list of
 * MenuChildEntity children.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A menu of the app settings: a channel (its news, maybe with sub-channels) or a link page.
 */
public class MenuEntity implements Serializable {
    private int menuid;
    private String name;
    private String type;
    private String url;
    private int appid;
    private List<MenuChildEntity> children;

    public MenuEntity() {
    }

    public MenuEntity(int menuid, String name, String url) {
        this.menuid = menuid;
        this.name = name;
        this.url = url;
    }

    public int getMenuid() {
        return menuid;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getAppid() {
        return appid;
    }

    /**
     * True only for a non-null, non-empty list, so a null list and an empty one are treated alike;
     * NewsContainers shows its child tabs only when this is true.
     */
    public boolean isHaschild() {
        return children != null && !children.isEmpty();
    }

    public List<MenuChildEntity> getChildren() {
        return children;
    }

    /**
     * NewsContainers.onFragmentResume compares getChildren() by reference with the list it last
     * showed, so replacing the list here rebuilds its tabs while changing the old list in place
     * does not.
     */
    public void setChildren(List<MenuChildEntity> children) {
        this.children = children;
    }
}

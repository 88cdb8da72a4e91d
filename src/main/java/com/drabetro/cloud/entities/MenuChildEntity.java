/*
 * Describes a sub-channel by id, name, type and url; isuse and position can be set but not read
 * here. It is Serializable, so a MenuEntity's children list can be serialized along with its
 * parent.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * A sub-channel of a menu.
 */
public class MenuChildEntity implements Serializable {
    private int menuid;
    private String name;
    private int isuse;
    private int position;
    private String type;
    private String url;

    public MenuChildEntity() {
    }

    public MenuChildEntity(int menuid, String name) {
        this.menuid = menuid;
        this.name = name;
    }

    public int getMenuid() {
        return menuid;
    }

    public String getName() {
        return name;
    }

    public void setIsuse(int isuse) {
        this.isuse = isuse;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}

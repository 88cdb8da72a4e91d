/*
 * Holds read-only app settings. FindFragment takes getMenu() and lists every menu from index 3
 * onward, so the order of this list decides which menus appear in the Find tab.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/**
 * The app settings the splash screen leaves: template, nav type, API version, title, logo, theme
 * colour, latest version and the menus.
 */
public class SplashMenuEntity {
    private int template;
    private int navtype;
    private String apiversion;
    private String title;
    private String logo;
    private String themecolor;
    /**
     * An int, unlike apiversion, which is a String, so it can be compared numerically.
     */
    private int version;
    private List<MenuEntity> menu;

    public int getTemplate() {
        return template;
    }

    public int getNavtype() {
        return navtype;
    }

    public String getApiversion() {
        return apiversion;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public String getThemecolor() {
        return themecolor;
    }

    public int getVersion() {
        return version;
    }

    public List<MenuEntity> getMenu() {
        return menu;
    }
}

package com.drabetro.cloud.base;

/**
 * Fixed values the app sends to the CMS.
 */
public class AppConfig {
    /** Statistics types of requestTj; TJs[3] counts a view. */
    public static final String[] TJs = {"click", "share", "comment", "view"};
}

package com.drabetro.cloud.base;

import android.os.Environment;

/**
 * Fixed values of the app: what it sends to the CMS, where it keeps files.
 */
public class AppConfig {
    /** Statistics types of requestTj; TJs[3] counts a view. */
    public static final String[] TJs = {"click", "share", "comment", "view"};
    /** Where camera shots are saved; the same folder as MediaUtils.startCamera's. */
    public static final String IMAGE_FLODER_PATH = Environment.getExternalStorageDirectory().getPath() + "/jnnews/images/";
}

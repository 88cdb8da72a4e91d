package com.drabetro.cloud.base;

import android.os.Environment;

/**
 * Fixed places of the app.
 */
public class AppConfig {
    /** Where camera shots are saved; the same folder as MediaUtils.startCamera's. */
    public static final String IMAGE_FLODER_PATH = Environment.getExternalStorageDirectory().getPath() + "/jnnews/images/";
}

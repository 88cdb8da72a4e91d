/*
 * Lazily loaded singleton that holds the app settings. The first getSplashMenuEntity call reads
 * the asset whole and parses it with FastJson, and later calls return that same object. Both
 * methods are synchronized, so concurrent first calls read the file only once.
 */
package com.drabetro.cloud.base;

import android.content.Context;

import com.drabetro.cloud.entities.SplashMenuEntity;
import com.cmstopcloud.librarys.utils.FastJsonTools;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * The app settings the splash screen would have left, read once from assets/app_settings.json.
 */
public class AppData {
    private static AppData instance;
    private SplashMenuEntity splashMenuEntity;

    public static synchronized AppData getInstance() {
        if (instance == null) {
            instance = new AppData();
        }
        return instance;
    }

    public synchronized SplashMenuEntity getSplashMenuEntity(Context context) {
        if (splashMenuEntity == null) {
            try {
                InputStream in = context.getAssets().open("app_settings.json");
                splashMenuEntity = FastJsonTools.createJsonBean(
                        new Scanner(in, "UTF-8").useDelimiter("\\A").next(), SplashMenuEntity.class);
                in.close();
            } catch (IOException e) {
                // On a read error the entity stays null and is returned as null, and the next call
                // tries the file again.
                e.printStackTrace();
            }
        }
        return splashMenuEntity;
    }
}

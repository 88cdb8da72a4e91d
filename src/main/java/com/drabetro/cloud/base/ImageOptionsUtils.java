/*
 * Builds new DisplayImageOptions on each call. Images are cached in memory and drawn with corners
 * rounded by cornerRadius pixels, and 0 gives square corners.
 */
package com.drabetro.cloud.base;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Display options of the lists' images.
 */
public class ImageOptionsUtils {

    public static DisplayImageOptions getListOptions(int cornerRadius) {
        return new DisplayImageOptions.Builder().cacheInMemory(true).displayer(new RoundedBitmapDisplayer(cornerRadius)).build();
    }
}

/*
 * Lazily initialises the shared image loader with its default configuration, then shows a URL in
 * an ImageView with one placeholder for every non-loaded case.
 */
package com.drabetro.cloud.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Universal Image Loader, initialised on its first use; defaultRes shows while loading or on failure.
 */
public class ImageLoaderUtils {

    public static void displayImage(Context context, String url, ImageView imageView, int defaultRes, DisplayImageOptions options) {
        ImageLoader loader = ImageLoader.getInstance();
        // The one-time init uses the application context, so the global configuration is not tied
        // to the calling activity.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        // The given options are copied into a new builder and the placeholder overrides their
        // loading, empty-URL and failure images, leaving the caller's options object as it was.
        loader.displayImage(url, imageView, new DisplayImageOptions.Builder().cloneFrom(options)
                .showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes).build());
    }
}

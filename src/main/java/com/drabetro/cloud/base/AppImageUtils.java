/*
 * Shows the settings' logo URL in an ImageView. A bitmap already in Universal Image Loader's
 * memory cache is used when there is one, and an asynchronous load otherwise.
 */
package com.drabetro.cloud.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmstopcloud.librarys.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.List;

/**
 * The app logo of the settings, through Universal Image Loader.
 */
public class AppImageUtils {

    /** True when the logo is shown at once (from memory); otherwise the listener hears the load. */
    public static boolean displayAppLogo(Context context, ImageView logoView, TextView titleView, ImageLoadingListener listener) {
        String logo = AppData.getInstance().getSplashMenuEntity(context).getLogo();
        // With no logo set, the view stays as it was and the listener hears nothing.
        if (StringUtils.isEmpty(logo)) {
            return false;
        }
        // Cache keys join the URI and a size, so this finds the URL at any cached size, and the
        // first one found is used as is.
        List<Bitmap> cached = MemoryCacheUtils.findCachedBitmapsForImageUri(logo, ImageLoader.getInstance().getMemoryCache());
        if (!cached.isEmpty()) {
            logoView.setImageBitmap(cached.get(0));
            return true;
        }
        ImageLoader.getInstance().displayImage(logo, logoView, listener);
        // The bitmap comes later through displayImage, and the listener hears of its start,
        // completion or failure.
        return false;
    }
}

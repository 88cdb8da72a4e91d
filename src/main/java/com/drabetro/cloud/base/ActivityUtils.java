package com.drabetro.cloud.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.drabetro.cloud.activities.DetailLinkItemActivity;
import com.drabetro.cloud.activities.DetailNewsItemFiveActivity;
import com.drabetro.cloud.activities.LoginActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Screen helpers shared by the activities.
 */
public class ActivityUtils {

    public static void startLoginActivity(Activity activity, int loginType) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("loginType", loginType);
        activity.startActivity(intent);
    }

    public static void displayImage(ImageView view, String url) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(view.getContext().getApplicationContext()));
        }
        ImageLoader.getInstance().displayImage(url, view);
    }

    /** Fetches the poster and shows its image in a dialog; cancelable lets back or an outside tap close it. */
    public static void getPoster(final Activity activity, int posterId, final boolean cancelable) {
        CTMediaCloudRequest.getInstance().requestPoster(posterId, JSONObject.class, new CmsSubscriber<JSONObject>(activity) {
            @Override
            public void onSuccess(JSONObject poster) {
                if (activity.isFinishing()) {
                    return;
                }
                ImageView image = new ImageView(activity);
                image.setAdjustViewBounds(true);
                displayImage(image, poster.getString("image"));
                new AlertDialog.Builder(activity).setTitle(poster.getString("title")).setView(image)
                        .setPositiveButton("关闭", null).setCancelable(cancelable).show();
            }

            @Override
            public void onFailure(String errStr) {
            }
        });
    }

    /** Opens an item's detail (link and topic apps in DetailLinkItemActivity) and marks it read. */
    public static void startNewsDetailActivity(Context context, NewItem item) {
        int appid = item.getAppid();
        boolean link = appid == 3 || appid == 8 || appid == 10 || appid == 12 || appid == 13;
        Intent intent = new Intent(context, link ? DetailLinkItemActivity.class : DetailNewsItemFiveActivity.class);
        intent.putExtra("newItem", item);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        AppUtil.addReaded(context, item.getContentid());
        item.setReaded(true);
    }
}

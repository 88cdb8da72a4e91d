/*
 * Helpers the screens share: starting the login and news detail screens, the status bar, the
 * theme-coloured cell drawables, the poster and update dialogs, and one-time image loader setup.
 * The theme colour comes from the settings AppData reads, so every drawable and colour state built
 * here follows assets/app_settings.json. startNewsDetailActivity also marks the item read, both in
 * AppUtil's record and on the NewItem itself.
 */
package com.drabetro.cloud.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.drabetro.cloud.activities.DetailLinkItemActivity;
import com.drabetro.cloud.activities.DetailNewsItemFiveActivity;
import com.drabetro.cloud.activities.LoginActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.ImageLoaderUtils;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.jnnews.R;
import com.cmstopcloud.librarys.utils.DialogUtils;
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

    public static void setStatusBarTransparent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Below Lollipop nothing changes. With these flags the layout extends under the status
            // bar, so a screen must pad its own top, for instance by getStatusBarHeight.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's own status_bar_height dimension by name. getIdentifier gives 0
        // when it is absent, and the height is then 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The theme colour of the app settings. */
    public static int getThemeColor(Context context) {
        return Color.parseColor(AppData.getInstance().getSplashMenuEntity(context).getThemecolor());
    }

    private static GradientDrawable shape(Context context, int fill, int stroke) {
        GradientDrawable drawable = new GradientDrawable();
        // On a density 2.0 screen the 4 dp radius becomes 8 px. The stroke width of 1 is in raw
        // pixels, so the outline stays one pixel thick at any density.
        drawable.setCornerRadius(4 * context.getResources().getDisplayMetrics().density);
        drawable.setColor(fill);
        drawable.setStroke(1, stroke);
        return drawable;
    }

    /** The active cell: outlined in the theme colour. */
    public static GradientDrawable createActiveShape(Context context) {
        return shape(context, Color.WHITE, getThemeColor(context));
    }

    /** The dragged cell: filled with the theme colour. */
    public static GradientDrawable createDragShape(Context context) {
        return shape(context, getThemeColor(context), getThemeColor(context));
    }

    /** The empty cell: plain grey outline. */
    public static GradientDrawable createEmptyShape(Context context) {
        return shape(context, Color.WHITE, Color.LTGRAY);
    }

    /** Cell text colours: normal, pressed (theme colour), disabled. */
    public static ColorStateList createDragColor(Context context) {
        // ColorStateList takes the first state set that matches, so the empty set, which matches
        // every state, must stay last. A pressed cell gets the theme colour, a disabled one grey,
        // and any other dark grey.
        return new ColorStateList(new int[][]{
                {android.R.attr.state_pressed}, {-android.R.attr.state_enabled}, {}},
                new int[]{getThemeColor(context), Color.GRAY, Color.DKGRAY});
    }

    /** Fetches the poster and shows its image in a dialog; cancelable lets back or an outside tap close it. */
    public static void getPoster(final Activity activity, int posterId, final boolean cancelable) {
        CTMediaCloudRequest.getInstance().requestPoster(posterId, JSONObject.class, new CmsSubscriber<JSONObject>(activity) {
            @Override
            public void onSuccess(JSONObject poster) {
                // The answer may arrive after the screen has closed, and a dialog cannot be shown
                // on a finishing activity, so the poster is dropped.
                if (activity.isFinishing()) {
                    return;
                }
                ImageView image = new ImageView(activity);
                image.setAdjustViewBounds(true);
                ImageLoaderUtils.displayImage(activity, poster.getString("image"), image,
                        R.drawable.loading_default_bg_1v1, ImageOptionsUtils.getListOptions(0));
                // The image is still loading asynchronously into a view already placed in the
                // dialog. The button has no listener, since AlertDialog dismisses on any button
                // press.
                new AlertDialog.Builder(activity).setTitle(poster.getString("title")).setView(image)
                        .setPositiveButton("关闭", null).setCancelable(cancelable).show();
            }

            @Override
            public void onFailure(String errStr) {
            }
        });
    }

    /** Makes ready what every screen of the app uses: the image loader. */
    public static void initActivity(Activity activity) {
        // ImageLoader is a process-wide singleton, so only the first screen to get here configures
        // it. The application context keeps the loader from holding on to that activity.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity.getApplicationContext()));
        }
    }

    /** Shows the update dialog when the settings' latest version is above the app's own; true when shown. */
    public static boolean createUpdateDialog(Activity activity) {
        try {
            int own = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            // For example, settings version 12 against installed versionCode 11 shows the dialog,
            // while 11 against 11 does not.
            if (AppData.getInstance().getSplashMenuEntity(activity).getVersion() <= own) {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        DialogUtils.getInstance(activity).createAlertDialog(activity.getString(R.string.update_title),
                activity.getString(R.string.update_message), null, null, new DialogUtils.OnAlertDialogListener() {
                    @Override
                    public void onPositiveClick(Dialog dialog, View v) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog, View v) {
                        dialog.dismiss();
                    }
                }).show();
        return true;
    }

    /** An intent carrying "newItem" (a notification's news) opens that item's detail. */
    public static void startActivityFromNotification(Activity activity, Intent intent) {
        // The null check must come first because the call would throw on a null intent. instanceof
        // also rejects a missing extra or one of another type.
        if (intent != null && intent.getSerializableExtra("newItem") instanceof NewItem) {
            startNewsDetailActivity(activity, (NewItem) intent.getSerializableExtra("newItem"));
        }
    }

    /** Opens an item's detail (link and topic apps in DetailLinkItemActivity) and marks it read. */
    public static void startNewsDetailActivity(Context context, NewItem item) {
        int appid = item.getAppid();
        // App ids 3, 8, 10, 12 and 13 open DetailLinkItemActivity, and any other id, for example
        // 1, opens DetailNewsItemFiveActivity.
        boolean link = appid == 3 || appid == 8 || appid == 10 || appid == 12 || appid == 13;
        Intent intent = new Intent(context, link ? DetailLinkItemActivity.class : DetailNewsItemFiveActivity.class);
        intent.putExtra("newItem", item);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        AppUtil.addReaded(context, item.getContentid());
        // Setting the flag on this same NewItem lets a list that binds it again, as
        // FiveNewsItemUtils.bindItem does, grey its title without reloading.
        item.setReaded(true);
    }
}

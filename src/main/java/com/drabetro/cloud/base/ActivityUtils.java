package com.drabetro.cloud.base;

import android.app.Activity;
import android.content.Intent;

import com.drabetro.cloud.activities.LoginActivity;

/**
 * Screen helpers shared by the activities.
 */
public class ActivityUtils {

    public static void startLoginActivity(Activity activity, int loginType) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("loginType", loginType);
        activity.startActivity(intent);
    }
}

/*
 * Shows the throwable's message as a toast on the given activity, or a fixed fallback text when
 * the message is null.
 */
package com.drabetro.cloud.helper;

import android.app.Activity;

import com.cmstopcloud.librarys.utils.ToastUtils;

/**
 * Tells the member why a request failed.
 */
public class ErrorHelper {

    public static void handleError(Activity activity, Throwable e) {
        ToastUtils.show(activity, e.getMessage() == null ? "请求失败" : e.getMessage());
    }
}

/*
 * Keeps one process-wide invite label floating at the bottom end corner of a registered activity's
 * content frame. addListener must supply the activity before show can do anything. show builds a
 * fresh label tinted with the theme colour, dismiss detaches it, and release forgets the activity
 * and re-enables showing. isShowing tests whether the label is attached to a parent, not merely
 * held.
 */
package com.drabetro.cloud.invite;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.jnnews.R;

/**
 * The invite label shown over the home screen's first tab, beside the top popup.
 */
public class InviteManager {
    private static InviteManager instance;
    private Activity activity;
    private TextView inviteView;
    private boolean enabled = true;

    public static synchronized InviteManager getInstance() {
        if (instance == null) {
            instance = new InviteManager();
        }
        return instance;
    }

    public void addListener(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        // Returns without an activity, while disabled, or when a label is already attached, so
        // repeated calls never stack labels.
        if (activity == null || !enabled || isShowing()) {
            return;
        }
        inviteView = new TextView(activity);
        inviteView.setText(R.string.invite);
        inviteView.setTextColor(Color.WHITE);
        inviteView.setBackgroundColor(ActivityUtils.getThemeColor(activity));
        inviteView.setPadding(24, 12, 24, 12);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(inviteView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public void dismiss() {
        if (isShowing()) {
            ((ViewGroup) inviteView.getParent()).removeView(inviteView);
        }
        // Cleared even when the label was already detached, so the next show always builds a new
        // view.
        inviteView = null;
    }

    public boolean isShowing() {
        return inviteView != null && inviteView.getParent() != null;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Drops the activity reference held by the singleton, so a later show needs addListener again;
     * enabled goes back to true for the next activity.
     */
    public void release() {
        dismiss();
        activity = null;
        enabled = true;
    }
}

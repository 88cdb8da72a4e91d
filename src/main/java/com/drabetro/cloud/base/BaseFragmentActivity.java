/*
 * Has the same lifecycle template and listener defaults as BaseActivity, but on the support
 * library's FragmentActivity so subclasses can host support fragments such as BaseFragment. The
 * differences are cancelApiRequest for an OpenCmsClient and a gesture detector with long press
 * still enabled.
 */
package com.drabetro.cloud.base;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.ctmediacloud.OpenCmsClient;

/**
 * Support FragmentActivity with the same template as BaseActivity: setContentView(getLayoutId()),
 * then initData, initView and afterViewInit. It is the click, touch and gesture listener its
 * subclasses pass as this.
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener, View.OnTouchListener,
        GestureDetector.OnGestureListener {

    protected Activity activity;
    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Long press is left on, unlike in BaseActivity. Once a finger rests past the long-press
        // timeout, GestureDetector calls the empty onLongPress and reports no onScroll for the
        // rest of that gesture.
        gestureDetector = new GestureDetector(this, this);
        setContentView(getLayoutId());
        initData(savedInstanceState);
        // If initData already finished the activity, initView and afterViewInit are skipped.
        if (isFinishing()) {
            return;
        }
        initView();
        afterViewInit();
    }

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void afterViewInit();

    public <T extends View> T findView(int id) {
        // Unchecked cast: a wrong target type fails with ClassCastException where the result is
        // assigned, and an unknown id gives null.
        return (T) findViewById(id);
    }

    public void finishActi(Activity activity, int animationType) {
        activity.finish();
        AnimationUtil.setActivityAnimation(activity, animationType);
    }

    public void showToast(String text) {
        ToastUtils.show(this, text);
    }

    public void showToast(int textRes) {
        ToastUtils.show(this, getString(textRes));
    }

    /** True when every permission is granted; otherwise asks for them and returns false. */
    public boolean checkPerms(String[] perms) {
        // Below Android 6.0 permissions are granted at install time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String perm : perms) {
            if (checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                // Requests every listed permission, granted ones included, with request code 1,
                // and the outcome arrives in onRequestPermissionsResult.
                requestPermissions(perms, 1);
                return false;
            }
        }
        return true;
    }

    /** Cancels a started request; null when none was started. */
    protected void cancelApiRequest(OpenCmsClient client) {
        if (client != null) {
            client.cancelRequest();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // The event is only observed here; returning false lets the touched view handle it too.
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}

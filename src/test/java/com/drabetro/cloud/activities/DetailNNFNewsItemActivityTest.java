/*
 * Tests for the news-feed article screen. start() wraps a feed info, with an id and a URL built
 * from it, in a NewItem and starts the activity without draining the looper, so each test can see
 * the state before posted work runs. The web view client callbacks drive the loading view: page
 * finished hides it, and an error leaves a failed view that reloads when tapped. The JavaScript
 * bridge named nnf opens image previews and related articles. The like button is checked
 * separately. The last test switches the shared settings to navtype 4 by reflection, checks that
 * toolbars follow the swipe direction, and restores the value in finally.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SplashMenuEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.jnnews.R;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.ui.core.details.view.NNFNewsDetailsWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DetailNNFNewsItemActivityTest {

    private DetailNNFNewsItemActivity start(String id) {
        NNFNewsInfo info = new NNFNewsInfo();
        info.infoId = id;
        info.url = "https://example.com/nnf/" + id;
        NewItem item = new NewItem();
        item.setNnfNewsInfo(info);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailNNFNewsItemActivity.class)
                .putExtra("newItem", item);
        // No idle here: the first test checks that loading is still running before the
        // page-finished callback.
        return Robolectric.buildActivity(DetailNNFNewsItemActivity.class, intent).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void articleLoadsAndOpensImagesLikesAndRelatedNews() {
        DetailNNFNewsItemActivity activity = start("nnf-read");
        WebView web = activity.findViewById(R.id.nnf_webview);
        LoadingView loading = activity.findViewById(R.id.nnf_loading_view);
        assertEquals("https://example.com/nnf/nnf-read", shadowOf(web).getLastLoadedUrl());
        assertTrue(loading.isLoading());
        // The callback is called by hand because no real page ever finishes loading in the test.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://example.com/nnf/nnf-read");
        idle();
        assertEquals(View.GONE, loading.getVisibility());

        NNFNewsDetailsWebView bridge = (NNFNewsDetailsWebView) shadowOf(web).getJavascriptInterface("nnf");
        // The image list JSON and index 1 are expected to reach the preview as a list of two URLs
        // and an index extra of 1.
        bridge.imageClick(1, "[{\"url\":\"a.png\"},{\"url\":\"b.png\"}]");
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Arrays.asList("a.png", "b.png"), preview.getStringArrayListExtra("photoList"));
        assertEquals(1, preview.getIntExtra("index", -1));

        TextView zan = activity.findViewById(R.id.newsdetail_bottom_operation_zan);
        zan.performClick();
        idle();
        assertTrue(zan.isSelected());
        // A first like on an unliked article selects the button and shows a count of 1.
        assertEquals("1", zan.getText().toString());

        // Opening a related article starts a new instance of this activity with that article and
        // finishes the current one, so the back stack does not grow.
        bridge.relatedNewsClick("{\"infoId\":\"nnf-related\",\"url\":\"https://example.com/r\"}");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailNNFNewsItemActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("nnf-related", ((NewItem) next.getSerializableExtra("newItem")).getNnfNewsInfo().infoId);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedLoadShowsFailedStateAndTapLoadsAgain() {
        DetailNNFNewsItemActivity activity = start("nnf-fail");
        WebView web = activity.findViewById(R.id.nnf_webview);
        LoadingView loading = activity.findViewById(R.id.nnf_loading_view);
        // Error code -2 with a description; any reported error is expected to end loading.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", "https://example.com/nnf/nnf-fail");
        idle();
        // Failed state: the loading view stays visible but is no longer loading.
        assertTrue(!loading.isLoading() && loading.getVisibility() == View.VISIBLE);
        loading.performClick();
        assertTrue(loading.isLoading());
    }

    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // Down, move and up share the down time t; the x position is fixed so only the vertical
        // distance matters.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void navType4ToolbarShowsOnFingerUpAndHidesOnFingerDown() throws Exception {
        // navtype is a private field on the shared settings object, so the change is seen by the
        // activity and must be undone in finally.
        SplashMenuEntity settings = AppData.getInstance().getSplashMenuEntity(RuntimeEnvironment.getApplication());
        Field navtype = SplashMenuEntity.class.getDeclaredField("navtype");
        navtype.setAccessible(true);
        int old = navtype.getInt(settings);
        navtype.setInt(settings, 4);
        try {
            DetailNNFNewsItemActivity activity = start("nnf-nav4");
            View web = activity.findViewById(R.id.nnf_webview);
            View toolbar = activity.findViewById(R.id.top_toolbar);
            View taskbar = activity.findViewById(R.id.top_taskbar);
            // Under navtype 4 the usual top layout is gone and the swipe-driven bars take its
            // place.
            assertEquals(View.GONE, activity.findViewById(R.id.newsdetail_top_layout).getVisibility());
            // A drag from y 600 to y 300 moves the finger up, which shows the toolbar and leaves
            // the taskbar invisible.
            drag(web, 600, 300);
            assertEquals(View.VISIBLE, toolbar.getVisibility());
            assertEquals(View.INVISIBLE, taskbar.getVisibility());
            // The reverse drag, finger down, hides both bars as GONE.
            drag(web, 300, 600);
            assertEquals(View.GONE, toolbar.getVisibility());
            assertEquals(View.GONE, taskbar.getVisibility());
        } finally {
            navtype.setInt(settings, old);
        }
    }
}

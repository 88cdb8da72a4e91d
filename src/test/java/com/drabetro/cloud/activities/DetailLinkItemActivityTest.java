/*
 * Tests for the link detail screen. The item under test is built from a JSON string and passed as
 * the newItem extra. The item's appid decides what is loaded: a content page with a poster dialog,
 * a live page whose share URL asks for client=0, or a topic page with a fixed title. A failed
 * request leaves a tappable failed view. An item without a content id makes the activity finish at
 * once. page() reads the LinkFragment placed in the link frame, and title() reads the header's
 * middle text.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.fragments.LinkFragment;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.jnnews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DetailLinkItemActivityTest {

    private DetailLinkItemActivity open(String item) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailLinkItemActivity.class);
        // The JSON is parsed into a NewItem first, so the activity receives the same object type
        // as in normal navigation.
        intent.putExtra("newItem", FastJsonTools.createJsonBean(item, NewItem.class));
        DetailLinkItemActivity activity = Robolectric.buildActivity(DetailLinkItemActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private LinkFragment page(DetailLinkItemActivity activity) {
        // Null until a successful load adds the fragment.
        return (LinkFragment) activity.getSupportFragmentManager().findFragmentById(R.id.link_frame);
    }

    private String title(DetailLinkItemActivity activity) {
        return ((TextView) activity.findViewById(R.id.title_middle)).getText().toString();
    }

    @Test
    public void linkItemLoadsItsContentPageAndPoster() {
        DetailLinkItemActivity activity = open("{\"contentid\":\"3002\",\"appid\":3,\"title\":\"大明湖\",\"poster_id\":7}");

        // The web view loads a page built from the content id, and the header shows the title from
        // the loaded detail, not the item's own title.
        assertEquals("https://www.jnnews.example/link/3002.html", shadowOf(page(activity).getWebView()).getLastLoadedUrl());
        assertEquals("图说大明湖新貌", title(activity));
        // A poster id on the item is expected to pop up a dialog over the page.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.close_text).getVisibility());
        // An item with no content id makes the activity finish during setup, without a request.
        assertTrue(open("{\"appid\":3,\"title\":\"无\"}").isFinishing());
    }

    @Test
    public void liveItemShowsItselfWithClientZeroShareUrl() {
        DetailLinkItemActivity activity = open("{\"contentid\":\"8999\",\"appid\":8,\"title\":\"直播\",\"url\":\"https://live.jnnews.example/8999?client=1\"}");

        LinkFragment page = page(activity);
        assertEquals("https://live.jnnews.example/8999?client=1", shadowOf(page.getWebView()).getLastLoadedUrl());
        // The share URL is the item URL with client=1 changed to client=0, so a shared link opens
        // without the in-app client flag.
        assertEquals("https://live.jnnews.example/8999?client=0",
                ((NewsDetailEntity) page.getArguments().getSerializable("entity")).getShare_url());
        // For a live item the header keeps the item's own title.
        assertEquals("直播", title(activity));
    }

    @Test
    public void failedRequestShowsFailedViewAndRetriesOnTap() {
        DetailLinkItemActivity activity = open("{\"contentid\":\"3999\",\"appid\":3,\"title\":\"无\"}");
        LoadingView loading = activity.findViewById(R.id.loading_view);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // The failed state is shown as a visible loading view that is not in its loading mode.
        assertFalse(loading.isLoading());

        loading.performClick();
        // The tap switches to loading at once, before any posted work runs.
        assertTrue(loading.isLoading());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isLoading());
        // The retry fails again, so no page fragment is ever added.
        assertNull(page(activity));
    }

    @Test
    public void topicShowsFixedTitle() {
        DetailLinkItemActivity activity = open("{\"contentid\":\"10001\",\"appid\":10,\"title\":\"两会\"}");

        // A topic item always shows a fixed header, whatever title the item carries.
        assertEquals("专题", title(activity));
        assertEquals("https://www.jnnews.example/special/10001.html", shadowOf(page(activity).getWebView()).getLastLoadedUrl());
    }
}

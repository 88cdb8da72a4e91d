/*
 * Tests for the public consult list, filtered by the type extra. Each test compares what the
 * pull-to-refresh list and the loading view show with counts taken from the request singleton's
 * own consult data, which is reached by reflection. firstPage(type) counts the open consults of a
 * type and caps the count at one page. state() turns the loading view into its visible text, or an
 * empty string when it is hidden. The failure test removes the consult array from that live data
 * while the activity starts, then puts it back so the retry tap can succeed.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.jnnews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class ConsultPoliticsPublicActivityTest {

    private ConsultPoliticsPublicActivity start(int type) {
        // The list is expected to show only consults whose type matches this extra.
        Intent intent = new Intent().putExtra("title", "公开问政").putExtra("type", type);
        ConsultPoliticsPublicActivity activity = Robolectric.buildActivity(ConsultPoliticsPublicActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private ListView list(ConsultPoliticsPublicActivity activity) {
        // The pull-to-refresh view wraps the real ListView; the adapter and rows live on the inner
        // view.
        return ((PullToRefreshListView) activity.findViewById(R.id.listView)).getRefreshableView();
    }

    private String state(ConsultPoliticsPublicActivity activity) {
        LoadingView loadingView = activity.findViewById(R.id.loading_view);
        // The loading view's first child carries its state message; a hidden loading view means
        // the list loaded, which maps to "".
        return loadingView.getVisibility() == View.VISIBLE ? ((TextView) loadingView.getChildAt(0)).getText().toString() : "";
    }

    /** The first page's size: open consults of the type in the stand-in's data (others' tests send more). */
    private static int firstPage(int type) throws Exception {
        // A private static method on the request class; invoking it with a null receiver returns
        // the same JSON object the requests read, so edits to it change what the activity loads.
        Method data = CTMediaCloudRequest.class.getDeclaredMethod("data", String.class);
        data.setAccessible(true);
        int count = 0;
        for (Object o : ((JSONObject) data.invoke(null, "consult")).getJSONArray("consults")) {
            // Both conditions are needed: a consult counts only when its type matches and isopen
            // is 1.
            if (((JSONObject) o).getIntValue("type") == type && ((JSONObject) o).getIntValue("isopen") == 1) {
                count++;
            }
        }
        // The first page holds at most 15 rows, so 20 matching consults give 15 and 3 give 3.
        return Math.min(count, 15);
    }

    @Test
    public void listShowsConsultsOfItsTypeAndPullDownReplacesThem() throws Exception {
        ConsultPoliticsPublicActivity activity = start(2);
        ListView list = list(activity);
        assertEquals(firstPage(2), list.getAdapter().getCount());
        // Reuses the row-text helper from the hot consult test to read the first row's title.
        assertEquals("学校周边交通拥堵", HotConsultPoliticsActivityTest.row(list, 0));
        assertEquals("", state(activity));
        list.getAdapter().getView(0, null, list).performClick();
        // Tapping a row opens the detail screen with that consult's id as the contentid extra.
        assertEquals("1002", shadowOf(activity).getNextStartedActivity().getStringExtra("contentid"));

        // The refresh callback ignores its view argument here, so null is enough to start a
        // page-one reload.
        activity.onPullDownToRefresh(null);
        shadowOf(Looper.getMainLooper()).idle();
        // After the reload the count equals one page again rather than doubling, so pull-down
        // replaces the rows instead of appending.
        assertEquals(firstPage(2), list.getAdapter().getCount());
    }

    @Test
    public void typeWithoutConsultsShowsEmpty() {
        ConsultPoliticsPublicActivity activity = start(3);
        assertEquals(0, list(activity).getAdapter().getCount());
        // A type with no consults shows the loading view's empty message instead of a blank list.
        assertEquals("暂无数据", state(activity));
    }

    @Test
    public void failureShowsFailedAndItsTapReloadsPageOne() throws Exception {
        Method data = CTMediaCloudRequest.class.getDeclaredMethod("data", String.class);
        data.setAccessible(true);
        JSONObject consult = (JSONObject) data.invoke(null, "consult");
        // Removing the array makes the page-one load for this activity fail.
        Object consults = consult.remove("consults");
        ConsultPoliticsPublicActivity activity;
        try {
            activity = start(1);
        } finally {
            // Restored in finally so a failed start cannot leave other tests without data; start
            // has already drained the looper, so the failed state stays on screen.
            consult.put("consults", consults);
        }
        assertEquals("加载失败，点击重试", state(activity));

        // The tap on the failed view reloads page one, now against the restored data.
        activity.findViewById(R.id.loading_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", state(activity));
        assertEquals(firstPage(1), list(activity).getAdapter().getCount());
    }
}

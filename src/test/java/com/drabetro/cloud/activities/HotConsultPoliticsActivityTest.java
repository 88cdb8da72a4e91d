/*
 * Drives HotConsultPoliticsActivity under Robolectric with a "type" extra. It checks the list the
 * activity shows, its paging, the detail screen it opens and its per-type cache in shared
 * preferences. Each test builds the activity through start, reaches the inner ListView through
 * list, and reads row titles with row. Loaded data reaches the adapter only after the main looper
 * is idled, so item counts are checked after each idle.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.jnnews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HotConsultPoliticsActivityTest {

    /**
     * Asks the adapter for a fresh row view with no recycled view, so a title can be read even for
     * a position that is not on screen.
     */
    static String row(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.consult_title)).getText().toString();
    }

    private HotConsultPoliticsActivity start(int type) {
        Intent intent = new Intent().putExtra("title", "热点问政").putExtra("type", type);
        return Robolectric.buildActivity(HotConsultPoliticsActivity.class, intent).setup().get();
    }

    private ListView list(HotConsultPoliticsActivity activity) {
        // The PullToRefreshListView wraps the real ListView, and item counts and item clicks go to
        // the view returned by getRefreshableView.
        return ((PullToRefreshListView) activity.findViewById(R.id.ptr_listview)).getRefreshableView();
    }

    @Test
    public void weeklyListShowsConsultsAndOpensDetail() {
        HotConsultPoliticsActivity activity = start(1);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = list(activity);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("小区门口路灯不亮", row(list, 0));

        // Position 1 is the second consult. Its contentid 1003 travels in the newItem extra, and
        // the detail screen loads its title from that item.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("1003", ((NewItem) detail.getSerializableExtra("newItem")).getContentid());
        DetailNewsItemFiveActivity five = Robolectric.buildActivity(DetailNewsItemFiveActivity.class, detail).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("公交站台缺少遮阳棚", ((TextView) five.findViewById(R.id.detail_title)).getText().toString());
        assertTrue(((TextView) five.findViewById(R.id.detail_text)).getText().length() > 0);
    }

    @Test
    public void pullUpLoadsNextPageUntilNoNextpage() {
        HotConsultPoliticsActivity activity = start(0);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = list(activity);
        PullToRefreshListView refresh = activity.findViewById(R.id.ptr_listview);
        // Relies on the footer label being the third child of the refresh view.
        TextView footer = (TextView) refresh.getChildAt(2);
        assertEquals(15, list.getAdapter().getCount());

        // The first page holds 15 items and the next page adds 3, giving 18. That short page
        // switches the footer to the no-more text.
        activity.onPullUpToRefresh(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(18, list.getAdapter().getCount());
        assertEquals("小区物业乱收费", row(list, 17));
        assertEquals("没有更多数据了", footer.getText().toString());

        // Pulling up again after the last page leaves the count at 18 and only shows the no-more
        // toast.
        activity.onPullUpToRefresh(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(18, list.getAdapter().getCount());
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());

        // A pull-down refresh restarts paging, so the footer goes back to the pull-up prompt.
        refresh.doPullRefreshing(true, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("上拉加载更多", footer.getText().toString());
    }

    @Test
    public void cachedFirstPageShowsAtOnceThenRefreshesOnlyItsType() {
        SharedPreferences preferences = RuntimeEnvironment.getApplication()
                .getSharedPreferences("consult_politics_config", Context.MODE_PRIVATE);
        // Seeds the weekly cache key with one item titled 缓存 before the activity starts, so the
        // first row can be checked without idling.
        preferences.edit().putString("consult_politics_weekly_config", "[{\"contentid\":1,\"title\":\"缓存\"}]").commit();
        HotConsultPoliticsActivity activity = start(1);
        ListView list = list(activity);
        assertEquals("缓存", row(list, 0));

        // Advancing the clock 50 ms and then idling runs the delayed refresh, which replaces the
        // cached row with the four fetched consults.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, list.getAdapter().getCount());
        assertTrue(preferences.getString("consult_politics_weekly_config", "").contains("小区门口路灯不亮"));
        // Only the weekly key is rewritten and the other two keys stay empty, so a type 1 load
        // writes no other type's cache.
        assertEquals("", preferences.getString("consult_politics_help_config", ""));
        assertEquals("", preferences.getString("consult_politics_config", ""));
    }
}

/*
 * Hosts the NewsContainers fragment in a bare FragmentActivity and checks the news list it shows
 * for a menu, the detail screens its rows open, and its second-level navigation. The show helper
 * binds the menu, attaches the fragment with commitNow and idles so the loaded items reach the
 * adapter. The title helper measures and lays out the list before looking up a holder. The tap
 * helper clicks the row that holds a title and returns the activity that click started.
 */
package com.drabetro.cloud.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.drabetro.cloud.activities.DetailLinkItemActivity;
import com.drabetro.cloud.activities.DetailNewsItemFiveActivity;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.jnnews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsContainersTest {
    /**
     * Each show call replaces this host, and tap reads started activities from it.
     */
    private FragmentActivity host;

    private RecyclerView show(NewsContainers containers, MenuEntity menu) {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The menu is bound before the fragment is attached.
        containers.bindData(menu);
        // commitNow attaches the fragment immediately, so its view exists when the list is looked
        // up on the next lines.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, containers).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return containers.getView().findViewById(R.id.news_list);
    }

    private TextView title(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, so
        // the list is laid out at 480 by 4000 first.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.news_item_title);
    }

    private Intent tap(RecyclerView list, int position) {
        ((View) title(list, position).getParent()).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void channelShowsItsNewsAndOpensTheRightDetail() {
        RecyclerView list = show(new NewsContainers(), FastJsonTools.createJsonBean("{\"menuid\":12,\"name\":\"视频\"}", MenuEntity.class));

        // A menu with no child entries leaves the second navigation bar hidden.
        assertEquals(View.GONE, host.findViewById(R.id.second_nav_scroll).getVisibility());
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("图说大明湖新貌", title(list, 1).getText().toString());
        // Row 1 is a link item and opens DetailLinkItemActivity with contentid 3002, while row 0
        // opens DetailNewsItemFiveActivity.
        Intent link = tap(list, 1);
        assertEquals(DetailLinkItemActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("3002", ((NewItem) link.getSerializableExtra("newItem")).getContentid());
        assertEquals("全市中小学寒假时间公布", title(list, 0).getText().toString());
        assertEquals(DetailNewsItemFiveActivity.class.getName(), tap(list, 0).getComponent().getClassName());
        // Once its detail screen has been opened, row 0's title is drawn in color_999999.
        assertEquals(host.getResources().getColor(R.color.color_999999), title(list, 0).getCurrentTextColor());
    }

    @Test
    public void childNavigationSwitchesThePagedList() {
        NewsContainers containers = new NewsContainers();
        // Both fields are set before show so that the navigation bar takes the 50-pixel height
        // checked below.
        containers.secondNavIsTop = true;
        containers.topTitleHeight = 50;
        RecyclerView list = show(containers, AppData.getInstance().getSplashMenuEntity(RuntimeEnvironment.getApplication()).getMenu().get(0));
        ViewGroup nav = host.findViewById(R.id.second_nav);
        assertEquals(50, host.findViewById(R.id.second_nav_scroll).getLayoutParams().height);
        assertEquals("本地", ((TextView) nav.getChildAt(1)).getText().toString());
        assertEquals(16, list.getAdapter().getItemCount());

        // Laying out down to position 15 brings the last row into view. This loads the next page
        // and raises the count from 16 to 18.
        title(list, 15);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(18, list.getAdapter().getItemCount());

        // Picking the second nav entry, 本地, replaces the list with that channel's items. The
        // result is four rows, the last being a plain text footer with the no-more message.
        nav.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("趵突泉水位持续回升", title(list, 0).getText().toString());
        assertEquals("没有更多数据了", ((TextView) list.findViewHolderForAdapterPosition(3).itemView).getText().toString());
    }
}

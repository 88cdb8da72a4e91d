/*
 * Checks that deleting one channel in the channel settings screen keeps the others in order and
 * saves the result to the shared menu data. The test swaps the first menu's children for four
 * fixed channels, then enters edit mode with a long click, deletes B, confirms, and pauses. It
 * then expects a, c, d in the menu. A fresh settings screen is opened to check where B lands after
 * it is clicked back in. restore() puts the original children back so the app-wide menu data is
 * unchanged for other tests.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;

import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.jnnews.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelSettingActivityTest {
    /**
     * The shared first menu entity from AppData; changes to it are seen by any activity that reads
     * the splash menu.
     */
    private MenuEntity menu;
    /**
     * The menu's original child list, kept so restore() can put it back.
     */
    private List<MenuChildEntity> saved;

    @After
    public void restore() {
        menu.setChildren(saved);
    }

    @Test
    public void deletingAChannelLeavesTheRestInOrder() {
        menu = AppData.getInstance().getSplashMenuEntity(RuntimeEnvironment.getApplication()).getMenu().get(0);
        saved = menu.getChildren();
        // Distinct ids so each channel is a separate entry; equality in the asserts compares these
        // same instances.
        MenuChildEntity a = new MenuChildEntity(9101, "A"), b = new MenuChildEntity(9102, "B"),
                c = new MenuChildEntity(9103, "C"), d = new MenuChildEntity(9104, "D");
        // A mutable ArrayList, because the activity is expected to remove and reorder entries in
        // the list it is given.
        menu.setChildren(new ArrayList<MenuChildEntity>(Arrays.asList(a, b, c, d)));

        ActivityController<ChannelSettingActivity> controller = Robolectric.buildActivity(ChannelSettingActivity.class).setup();
        ChannelSettingActivity activity = controller.get();
        GridView grid = activity.findViewById(R.id.channel_grid);
        shadowOf(Looper.getMainLooper()).idle();
        // The long click on position 2 only switches the grid into its editing state; the channel
        // removed below is child 1, B, not the long-clicked one.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(2), 2, 2);
        // Lets the edit-state redraw finish so the delete indicators exist on the child views.
        shadowOf(Looper.getMainLooper()).idle();
        grid.getChildAt(1).findViewById(R.id.deleteindicator).performClick();
        activity.findViewById(R.id.tx_indicatorright).performClick();
        // The saved order is checked after pause, which is when the screen is expected to write it
        // back to the menu.
        controller.pause();

        // With B at index 1 removed from a, b, c, d, the remaining order is a, c, d.
        assertEquals(Arrays.asList(a, c, d), menu.getChildren());
        GridView again = Robolectric.buildActivity(ChannelSettingActivity.class).setup().get().findViewById(R.id.channel_grid);
        // Positions 0 to 2 hold a, c, d, so position 3 is the first entry after the kept channels;
        // clicking it is expected to re-add B, which then sits second to last in the adapter.
        again.performItemClick(null, 3, 3);
        assertEquals(b, again.getAdapter().getItem(again.getAdapter().getCount() - 2));
    }
}

/*
 * Checks how ChannelCategoryAdapter edits its list and shows its cells, using four channels
 * followed by an add entry, with channel a as the current channel. moveItem and removeItem change
 * the order returned by getChannelsExceptAdd, which leaves out the trailing add entry. removeItem
 * also reports the removed channel to the ChannelEditListener. getView is called with a plain
 * GridView parent to read cell visibility in normal mode and in edit mode.
 */
package com.drabetro.cloud.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.listener.ChannelEditListener;
import com.drabetro.jnnews.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelCategoryAdapterTest {
    /**
     * The entry with id -1 and text + sits last, and it is the one getChannelsExceptAdd leaves
     * out.
     */
    private final MenuChildEntity a = new MenuChildEntity(1, "A"), b = new MenuChildEntity(2, "B"),
            c = new MenuChildEntity(3, "C"), d = new MenuChildEntity(4, "D"), add = new MenuChildEntity(-1, "+");
    private ChannelCategoryAdapter adapter;
    private GridView grid;

    @Before
    public void setUp() {
        adapter = new ChannelCategoryAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<MenuChildEntity>(Arrays.asList(a, b, c, d, add)));
        adapter.setCurrentChannel(a);
        grid = new GridView(RuntimeEnvironment.getApplication());
    }

    @Test
    public void moveItemForwardAndBack() {
        // Moving index 1 to index 3 takes b out and reinserts it after d, so a, b, c, d becomes a,
        // c, d, b. Moving index 3 back to index 1 restores the order.
        adapter.moveItem(1, 3);
        assertEquals(Arrays.asList(a, c, d, b), adapter.getChannelsExceptAdd());
        assertTrue(adapter.isChanged());
        adapter.moveItem(3, 1);
        assertEquals(Arrays.asList(a, b, c, d), adapter.getChannelsExceptAdd());
    }

    @Test
    public void removingTheCurrentChannelFallsBackToTheFirst() {
        final List<MenuChildEntity> heard = new ArrayList<MenuChildEntity>();
        adapter.setCurrentChannel(c);
        adapter.setEditListener(new ChannelEditListener() {
            @Override
            public void onChannelRemoved(MenuChildEntity channel) {
                // Because this check runs inside the callback, it shows the listener is told
                // before c leaves the list.
                assertTrue(adapter.getChannelsExceptAdd().contains(channel));
                heard.add(channel);
            }

            @Override
            public void onEnterEditMode(boolean editMode) {
            }
        });
        adapter.removeItem(2);
        assertEquals(Arrays.asList(c), heard);
        assertEquals(Arrays.asList(a, b, d), adapter.getChannelsExceptAdd());
        // Removing the current channel c makes the first channel, a, current again.
        assertEquals(a, adapter.getCurrentChannel());
    }

    @Test
    public void addEntryHidesAndDeleteMarksShowInEditMode() {
        // With edit mode off, the add cell shows its more indicator in place of its text, and
        // channel cells hide their delete mark.
        View addCell = adapter.getView(4, null, grid);
        assertEquals(View.VISIBLE, addCell.getVisibility());
        assertEquals(View.VISIBLE, addCell.findViewById(R.id.indicator_submore).getVisibility());
        assertEquals(View.GONE, addCell.findViewById(R.id.text_item).getVisibility());
        assertEquals(View.INVISIBLE, adapter.getView(1, null, grid).findViewById(R.id.deleteindicator).getVisibility());

        adapter.setEditMode(true);
        assertEquals(View.INVISIBLE, adapter.getView(4, null, grid).getVisibility());
        assertEquals(View.VISIBLE, adapter.getView(1, null, grid).findViewById(R.id.deleteindicator).getVisibility());
        // Position 0 holds a, which is both the first channel and the current one, and its delete
        // mark stays hidden in edit mode.
        assertEquals(View.INVISIBLE, adapter.getView(0, null, grid).findViewById(R.id.deleteindicator).getVisibility());
    }
}

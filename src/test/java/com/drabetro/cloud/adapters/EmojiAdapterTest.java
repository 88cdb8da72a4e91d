/*
 * Checks that EmojiAdapter lays out one page of a fixed number of slots plus a final delete cell,
 * each rendered as a TextView. With a page size of 20 the adapter always has 21 cells, whatever
 * the list holds.
 */
package com.drabetro.cloud.adapters;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EmojiAdapterTest {

    private String cell(EmojiAdapter adapter, GridView grid, int position) {
        return ((TextView) adapter.getView(position, null, grid)).getText().toString();
    }

    @Test
    public void pageShowsEmojisThenBlanksThenDelete() {
        GridView grid = new GridView(RuntimeEnvironment.getApplication());
        EmojiAdapter adapter = new EmojiAdapter(RuntimeEnvironment.getApplication(), 20);
        // Three code points fill positions 0 to 2, positions 3 to 19 stay blank, and position 20
        // reads 删除.
        adapter.setEmojis(Arrays.asList(0x1F600, 0x1F601, 0x1F602));
        grid.setAdapter(adapter);

        assertEquals(21, adapter.getCount());
        // Character.toChars builds the expected text, so the check holds even when a code point
        // needs two chars.
        assertEquals(new String(Character.toChars(0x1F600)), cell(adapter, grid, 0));
        assertEquals(new String(Character.toChars(0x1F602)), cell(adapter, grid, 2));
        assertEquals("", cell(adapter, grid, 3));
        assertEquals("", cell(adapter, grid, 19));
        assertEquals("删除", cell(adapter, grid, 20));
    }

    @Test
    public void nullListGivesBlanksAndDelete() {
        GridView grid = new GridView(RuntimeEnvironment.getApplication());
        EmojiAdapter adapter = new EmojiAdapter(RuntimeEnvironment.getApplication(), 20);
        // A null list is accepted and rendered as an empty page that still ends in the delete
        // cell.
        adapter.setEmojis(null);

        assertEquals("", cell(adapter, grid, 0));
        assertEquals("删除", cell(adapter, grid, 20));
    }
}

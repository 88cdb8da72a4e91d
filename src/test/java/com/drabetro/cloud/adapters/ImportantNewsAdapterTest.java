/*
 * Checks that ImportantNewsAdapter mixes category title rows with news rows in one list. The row
 * helper does what RecyclerView does for a position: it creates a holder for that position's view
 * type and binds it. Each position is therefore checked with the layout its type selects. A record
 * that carries only categoryName becomes a title row that cannot be tapped.
 */
package com.drabetro.cloud.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.entities.ImportantNews;
import com.drabetro.jnnews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImportantNewsAdapterTest {

    private View row(ImportantNewsAdapter adapter, RecyclerViewWithHeaderFooter list, int position) {
        RecyclerViewWithHeaderFooter.BaseViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void titleRowsStandBetweenNewsRowsAndIgnoreTaps() {
        RecyclerViewWithHeaderFooter list = new RecyclerViewWithHeaderFooter(RuntimeEnvironment.getApplication(), null);
        ImportantNewsAdapter adapter = new ImportantNewsAdapter(RuntimeEnvironment.getApplication(), list);
        // The first record has only a category name, the second has style 2 and a thumb, and the
        // third has neither.
        adapter.setList(FastJsonTools.createJsonToListBean("[{\"categoryName\":\"要闻\"},"
                + "{\"contentid\":\"1\",\"title\":\"地铁贯通\",\"style\":2,\"thumb\":\"assets://news/thumb.png\"},"
                + "{\"contentid\":\"2\",\"title\":\"灯光秀\"}]", ImportantNews.class));

        assertEquals("要闻", ((TextView) row(adapter, list, 0).findViewById(R.id.category_title)).getText().toString());
        View news = row(adapter, list, 1);
        assertEquals("地铁贯通", ((TextView) news.findViewById(R.id.news_item_title)).getText().toString());
        // The thumb is visible for the record that has one and gone for the record without one.
        assertEquals(View.VISIBLE, news.findViewById(R.id.news_item_thumb).getVisibility());
        assertEquals(View.GONE, row(adapter, list, 2).findViewById(R.id.news_item_thumb).getVisibility());
        assertFalse(adapter.isItemClickable(0));
        assertTrue(adapter.isItemClickable(1));
    }
}

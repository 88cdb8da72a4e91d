/*
 * Lays out IndividuationAdapter inside a RecyclerViewWithHeaderFooter and checks which view each
 * row becomes and what it reports on taps. Rows are parsed with fastjson, and each record may
 * carry service, lists or ctmedia items. The listener receives a category type, the row position,
 * the item position and a follow flag. The recycler is measured and laid out at a fixed size so
 * every row gets a child view, and only children of the three row view classes are kept, in layout
 * order.
 */
package com.drabetro.cloud.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.entities.IndividuationListEntity;
import com.drabetro.cloud.views.FiveIndividuationNewsView;
import com.drabetro.cloud.views.IndividuationPlatformView;
import com.drabetro.cloud.views.IndividuationScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IndividuationAdapterTest {

    /**
     * Collects each reported action as catType, position, subPosition and follow joined by spaces,
     * in call order.
     */
    private final List<String> actions = new ArrayList<>();

    @Test
    public void rowsTakeTheFirstNonEmptyKindAndReportTaps() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerViewWithHeaderFooter recycler = new RecyclerViewWithHeaderFooter(context, null);
        IndividuationAdapter adapter = new IndividuationAdapter(context);
        adapter.setListener(new IndividuationAdapter.ItemActionListener() {
            @Override
            public void onAction(int catType, View v, int position, int subPosition, boolean follow) {
                actions.add(catType + " " + position + " " + subPosition + " " + follow);
            }
        });
        recycler.setAdapter(adapter);
        // Unquoted keys and single quotes parse because fastjson accepts them by default.
        // SupportNonPublicField lets fastjson fill fields that have no public setter.
        List<IndividuationListEntity> rows = JSON.parseObject("[{service:[{name:'办事'},{name:'天气'}]},"
                        + "{lists:[{title:'t0'},{title:'t1'}]},{ctmedia:[{name:'p0'},{name:'p1'}]},"
                        + "{lists:[{title:'t2'}],ctmedia:[{name:'p2'}]},{}]",
                new ParameterizedTypeImpl(new Type[]{IndividuationListEntity.class}, null, List.class),
                Feature.SupportNonPublicField);
        adapter.setList(rows);
        // A height of 4000 pixels leaves room for all five rows, so no row is skipped for being
        // off screen.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 4000);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View child = recycler.getChildAt(i);
            if (child instanceof IndividuationScrollView || child instanceof FiveIndividuationNewsView
                    || child instanceof IndividuationPlatformView) {
                views.add(child);
            }
        }

        // The first child of the service row is a container, and that container's second child is
        // the 天气 item.
        TextView service = (TextView) ((ViewGroup) ((ViewGroup) views.get(0)).getChildAt(0)).getChildAt(1);
        assertEquals("天气", service.getText().toString());
        // Tapping the second service in row 0 reports category 1, position 0, item 1 and follow
        // false.
        service.performClick();
        FiveIndividuationNewsView news = (FiveIndividuationNewsView) views.get(1);
        assertEquals("t1", ((TextView) news.getChildAt(1)).getText().toString());
        news.getChildAt(1).performClick();
        // This is the second card of the ctmedia row at position 2. Tapping the card reports
        // follow false, and tapping its second child reports follow true.
        ViewGroup card = (ViewGroup) ((ViewGroup) ((ViewGroup) views.get(2)).getChildAt(0)).getChildAt(1);
        card.performClick();
        card.getChildAt(1).performClick();
        assertEquals(Arrays.asList("1 0 1 false", "2 1 1 false", "3 2 1 false", "3 2 1 true"), actions);
        // Row 3 carries both lists and ctmedia and is shown as a news view, so lists takes
        // precedence over ctmedia.
        assertTrue(views.get(3) instanceof FiveIndividuationNewsView);
    }
}

/*
 * Opens the top menu popup from HomeActivity's right header button and walks through changing the
 * city. Tapping the city starts CityListActivity for a result. The test runs that activity with
 * the same intent, picks a row, and hands its result code and intent back to HomeActivity. After
 * that, the popup that is already showing displays the new city and its weather.
 */
package com.drabetro.cloud.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drabetro.cloud.activities.CityListActivity;
import com.drabetro.cloud.activities.HomeActivity;
import com.drabetro.jnnews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TopMenuPopupTest {

    private static String text(PopupWindow popup, int id) {
        return ((TextView) popup.getContentView().findViewById(id)).getText().toString();
    }

    @Test
    public void choosingAnotherCityShowsItsWeather() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.header_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(home.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("济南", text(popup, R.id.top_city));

        popup.getContentView().findViewById(R.id.top_city).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        // The chooser's result is delivered back under this same request code through
        // receiveResult below.
        assertEquals(502, started.requestCode);
        Activity chooser = Robolectric.buildActivity(CityListActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = chooser.findViewById(R.id.city_list);
        // Row 1 of the city list is 青岛, and the popup then shows that city's weather.
        list.performItemClick(null, 1, 1);
        shadowOf(home).receiveResult(started.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        // The same popup object is checked, so the city change updates the open popup rather than
        // creating a new one.
        assertEquals("青岛", text(popup, R.id.top_city));
        assertEquals("多云 5~10℃", text(popup, R.id.top_weather));
    }
}

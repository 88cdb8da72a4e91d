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
        Intent intent = new Intent().putExtra("title", "公开问政").putExtra("type", type);
        ConsultPoliticsPublicActivity activity = Robolectric.buildActivity(ConsultPoliticsPublicActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private ListView list(ConsultPoliticsPublicActivity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.listView)).getRefreshableView();
    }

    private String state(ConsultPoliticsPublicActivity activity) {
        LoadingView loadingView = activity.findViewById(R.id.loading_view);
        return loadingView.getVisibility() == View.VISIBLE ? ((TextView) loadingView.getChildAt(0)).getText().toString() : "";
    }

    @Test
    public void listShowsConsultsOfItsTypeAndPullDownReplacesThem() {
        ConsultPoliticsPublicActivity activity = start(2);
        ListView list = list(activity);
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("学校周边交通拥堵", HotConsultPoliticsActivityTest.row(list, 0));
        assertEquals("", state(activity));

        activity.onPullDownToRefresh(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, list.getAdapter().getCount());
    }

    @Test
    public void typeWithoutConsultsShowsEmpty() {
        ConsultPoliticsPublicActivity activity = start(3);
        assertEquals(0, list(activity).getAdapter().getCount());
        assertEquals("暂无数据", state(activity));
    }

    @Test
    public void failureShowsFailedAndItsTapReloadsPageOne() throws Exception {
        Method data = CTMediaCloudRequest.class.getDeclaredMethod("data", String.class);
        data.setAccessible(true);
        JSONObject consult = (JSONObject) data.invoke(null, "consult");
        Object consults = consult.remove("consults");
        ConsultPoliticsPublicActivity activity;
        try {
            activity = start(1);
        } finally {
            consult.put("consults", consults);
        }
        assertEquals("加载失败，点击重试", state(activity));

        activity.findViewById(R.id.loading_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", state(activity));
        assertEquals(10, list(activity).getAdapter().getCount());
    }
}

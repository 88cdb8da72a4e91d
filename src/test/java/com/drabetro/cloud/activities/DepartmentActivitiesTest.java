/*
 * Tests for the department screens. The directory shows a grid of hot departments and an
 * expandable list of all groups, and tapping a hot item opens that department. A department's
 * consult list opens details, asks for a login before a new question is written, and shows a newly
 * sent consult first. start() builds any activity with its intent and drains the main looper.
 * department() opens one department's list by groupid and returns the inner ListView of its
 * pull-to-refresh view.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.drabetro.cloud.broken.entities.NewBrokeItem;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.ErrorInfoSubscriber;
import com.drabetro.jnnews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DepartmentActivitiesTest {

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private ListView department(String groupId) {
        // The groupid extra chooses which consults load; the name only labels the screen.
        Intent intent = new Intent().putExtra("groupid", groupId).putExtra("name", "部门");
        DepartmentConsultPoliticsActivity activity = start(DepartmentConsultPoliticsActivity.class, intent);
        return ((PullToRefreshListView) activity.findViewById(R.id.listView)).getRefreshableView();
    }

    @Test
    public void directoryShowsHotGridAndExpandedGroups() {
        DepartmentListActivity activity = start(DepartmentListActivity.class, new Intent());
        GridView hot = activity.findViewById(R.id.gv_hot_department);
        // Four hot departments in the grid and four groups in the list, with groups 0 and 2
        // already expanded on open.
        assertEquals(4, hot.getAdapter().getCount());
        ExpandableListView all = activity.findViewById(R.id.ex_listview);
        assertEquals(4, all.getExpandableListAdapter().getGroupCount());
        assertTrue(all.isGroupExpanded(0) && all.isGroupExpanded(2));

        // A null view is enough for the click listener here; position 1 is expected to open
        // department 103 with its name passed along.
        hot.performItemClick(null, 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("103", opened.getStringExtra("groupid"));
        assertEquals("市交通运输局", opened.getStringExtra("name"));
    }

    @Test
    public void departmentListOpensDetailAndAsksLoginForQuestion() {
        ListView list = department("203");
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        // The list's context is the hosting activity, which gives a handle to it without keeping
        // the return value of start().
        Activity activity = (Activity) list.getContext();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // The detail is opened with the row item's cid as the contentid extra.
        assertEquals(((NewBrokeItem) list.getAdapter().getItem(0)).getCid(), detail.getStringExtra("contentid"));

        activity.findViewById(R.id.tv_my_question).performClick();
        // With no saved account the question button only shows the login dialog.
        assertEquals("请先登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Nothing is started, so the edit screen cannot be reached signed out.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // Saving an account JSON with a memberid signs the user in, so the same tap now opens the
        // edit screen.
        XmlUtils.getInstance(activity).saveKey("account", "{\"memberid\":\"asker\"}");
        activity.findViewById(R.id.tv_my_question).performClick();
        assertEquals(ConsultPoliticsEditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sentConsultShowsFirstInItsDepartment() {
        // Sends a consult to department 302; both callbacks are empty because the check below
        // reads the department list, which is loaded after the looper has drained.
        CTMediaCloudRequest.getInstance().sendConsult("1", "302", "暖气不热", "家里暖气不热。", "asker", "1", "", "",
                "13800000000", null, new ErrorInfoSubscriber(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onSuccess(Object o) {
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
        ListView list = department("302");
        // The newly sent consult is expected at position 0, so the newest consult comes first.
        assertEquals("暖气不热", ((NewBrokeItem) list.getAdapter().getItem(0)).getTitle());
    }
}

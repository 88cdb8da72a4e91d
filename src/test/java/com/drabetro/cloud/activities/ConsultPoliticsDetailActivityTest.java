/*
 * Tests for the consult detail screen, opened by content id. They check the question header, the
 * attached images and video, the reply list, the no-reply label, and rating a reply. open() passes
 * the id as the contentid extra and drains the main looper so the loaded data is bound. row() lays
 * out the reply list at a fixed width so its row views exist. color() reads a row's solid
 * background colour. A rating made while signed in is expected to be stored, so reopening the same
 * id shows the raised count and the rated label. A rating attempted without an account must leave
 * the count unchanged.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.entities.WZDetailEntity.DataBean.ContentBean.ReplyBean;
import com.drabetro.cloud.views.ConsultDetailVideoView;
import com.drabetro.jnnews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ConsultPoliticsDetailActivityTest {

    private ConsultPoliticsDetailActivity open(String contentId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsultPoliticsDetailActivity.class);
        intent.putExtra("contentid", contentId);
        ConsultPoliticsDetailActivity activity = Robolectric.buildActivity(ConsultPoliticsDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private View row(ConsultPoliticsDetailActivity activity, int index) {
        ListView list = activity.findViewById(R.id.listview);
        // A ListView creates child rows only during layout; a height spec of 0 is UNSPECIFIED, so
        // the list measures to the full height of its content and every row is built.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 480, list.getMeasuredHeight());
        // Null if index is past the rows that were laid out.
        return list.getChildAt(index);
    }

    private int color(View view) {
        // Throws ClassCastException if the background is not a plain ColorDrawable, which the
        // rating states below are expected to set.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void showsQuestionImagesVideoAndReplies() {
        ConsultPoliticsDetailActivity activity = open("1001");
        assertEquals("小区门口路灯不亮", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("市公安局", ((TextView) activity.findViewById(R.id.tv_department)).getText().toString());
        LinearLayout data = activity.findViewById(R.id.ll_data);
        // Content 1001 has three attachments, the last one a video view; the one at index 1 is an
        // image that opens the preview.
        assertEquals(3, data.getChildCount());
        assertTrue(data.getChildAt(2) instanceof ConsultDetailVideoView);
        assertEquals(2, ((ListView) activity.findViewById(R.id.listview)).getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_reply).getVisibility());

        ((ImageView) data.getChildAt(1)).performClick();
        // getNextStartedActivity removes the intent from the queue, so each call returns the next
        // started activity only once.
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, preview.getStringArrayListExtra("photoList").size());
        PicPreviewActivity pics = Robolectric.buildActivity(PicPreviewActivity.class, preview).setup().get();
        // The preview's content root holds the ViewPager as its first child; clicking the second
        // of two images should open it on page 1.
        assertEquals(1, ((ViewPager) ((ViewGroup) pics.findViewById(android.R.id.content)).getChildAt(0)).getCurrentItem());
    }

    @Test
    public void noReplyShowsLabel() {
        ConsultPoliticsDetailActivity activity = open("1003");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_reply).getVisibility());
        // With no replies the label replaces the list rather than sitting above an empty one.
        assertEquals(View.GONE, activity.findViewById(R.id.listview).getVisibility());
    }

    @Test
    public void signedInRatingLocksRowAndIsShownRatedNextTime() {
        // Storing an account JSON with a memberid under the account key is what makes the screen
        // treat the user as signed in.
        XmlUtils.getInstance(RuntimeEnvironment.getApplication()).saveKey("account", "{\"memberid\":\"rater\"}");
        ConsultPoliticsDetailActivity activity = open("1001");
        // Read before the tap so the stored count can be checked as before + 1 on reopen.
        int before = ((ReplyBean) ((ListView) activity.findViewById(R.id.listview)).getAdapter().getItem(1)).getSatcount();
        View second = row(activity, 1);
        second.findViewById(R.id.ll_satcount).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int blue = activity.getResources().getColor(R.color.color_0091c2);
        // After a satisfied rating, that button turns blue and the other button turns grey; both
        // then stop taking clicks so one reply can be rated only once.
        assertEquals(blue, color(second.findViewById(R.id.ll_satcount)));
        assertEquals(activity.getResources().getColor(R.color.color_999999), color(second.findViewById(R.id.ll_unsatcount)));
        assertFalse(second.findViewById(R.id.ll_satcount).isClickable());
        assertFalse(second.findViewById(R.id.ll_unsatcount).isClickable());
        // Only the rated reply is locked; row 0 still accepts a rating.
        assertTrue(row(activity, 0).findViewById(R.id.ll_satcount).isClickable());

        // A new activity for the same id reads the stored rating back instead of the in-memory row
        // state.
        View again = row(open("1001"), 1);
        assertEquals("您已评价", ((TextView) again.findViewById(R.id.tv_reply_estimate)).getText().toString());
        // The count is shown in full-width parentheses, for example 4 becomes （4）.
        assertEquals("（" + (before + 1) + "）", ((TextView) again.findViewById(R.id.tv_satcount_num)).getText().toString());
        assertFalse(again.findViewById(R.id.ll_satcount).isClickable());
        ListView list = (ListView) again.getParent();
        // The unrated row keeps the prompt text, so the rated label is per reply.
        assertEquals("回复质量评价", ((TextView) list.getChildAt(0).findViewById(R.id.tv_reply_estimate)).getText().toString());
        // Rebinding row 1 into the older row view must still show the count, so recycled views are
        // reset correctly.
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, second, list).findViewById(R.id.tv_satcount_num).getVisibility());
    }

    @Test
    public void ratingWithoutAccountAsksToLoginAndSendsNothing() {
        ConsultPoliticsDetailActivity activity = open("1002");
        ListView list = activity.findViewById(R.id.listview);
        int before = ((ReplyBean) list.getAdapter().getItem(0)).getUnsatcount();
        // Without a saved account the unsatisfied tap is expected to raise a login dialog instead
        // of sending the rating.
        row(activity, 0).findViewById(R.id.ll_unsatcount).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请先登录", shadowOf(dialog).getMessage().toString());
        // The positive button leads to LoginActivity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Reopening reads the stored reply again; an unchanged count shows the blocked rating was
        // never recorded.
        ListView reloaded = open("1002").findViewById(R.id.listview);
        assertEquals(before, ((ReplyBean) reloaded.getAdapter().getItem(0)).getUnsatcount());
    }
}

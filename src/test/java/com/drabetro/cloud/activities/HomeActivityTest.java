/*
 * Tests for the home screen, driven by replacing the shared AppData menu list with chosen tabs
 * before each activity is built. Fields capture the real menus and the news menu's children.
 * restore() writes both back in place after each test, because the activity reads that same list
 * object. Helpers build extra menus from JSON, start the activity, read the tab labels, click a
 * tab, and perform a long-press drag in a grid. The tests cover channel edits flowing back to the
 * second navigation row, tab labels, tab switching, the back key, link tab history, and header
 * visibility.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.drabetro.cloud.adapters.NewsItemAdapter;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.fragments.LinkFragment;
import com.drabetro.jnnews.R;
import com.zt.player.IjkVideoPlayerManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * JUnit makes a new instance per test, so these fields are read again each time; saved is a
     * copy of the list's contents, while menus is the live list the app uses.
     */
    private final List<MenuEntity> menus = AppData.getInstance().getSplashMenuEntity(RuntimeEnvironment.getApplication()).getMenu();
    private final List<MenuEntity> saved = new ArrayList<MenuEntity>(menus);
    /**
     * The first three real menus, used as the news, video and consult tabs.
     */
    private final MenuEntity news = saved.get(0), video = saved.get(1), consult = saved.get(2);
    private final List<MenuChildEntity> children = news.getChildren();

    @After
    public void restore() {
        // Cleared and refilled rather than reassigned, because the app holds a reference to this
        // exact list.
        menus.clear();
        menus.addAll(saved);
        news.setChildren(children);
    }

    private static MenuEntity menu(int id, String name, String type, int appid) {
        // The JSON is built by concatenation with single-quoted values, so a name or type
        // containing a quote would break the parse; SupportNonPublicField lets the parser set
        // private fields.
        return JSON.parseObject("{menuid:" + id + ",name:'" + name + "',type:'" + type + "',appid:" + appid
                + ",url:'about:blank'}", MenuEntity.class, Feature.SupportNonPublicField);
    }

    private HomeActivity start(MenuEntity... tabs) {
        menus.clear();
        menus.addAll(Arrays.asList(tabs));
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String tabs(HomeActivity activity) {
        ViewGroup group = activity.findViewById(R.id.hometab_itemgroup);
        String texts = "";
        for (int i = 0; i < group.getChildCount(); i++) {
            // Labels are joined with a trailing space and trimmed, so three tabs give a string
            // like "a b c".
            texts += ((TextView) group.getChildAt(i)).getText() + " ";
        }
        return texts.trim();
    }

    private static void tab(HomeActivity activity, int position) {
        ((ViewGroup) activity.findViewById(R.id.hometab_itemgroup)).getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void drag(GridView grid, int from, int to) {
        View a = grid.getChildAt(from), b = grid.getChildAt(to);
        long t = SystemClock.uptimeMillis();
        // Touches 5 px inside the top-left corner of the source child so the hit lands on that
        // child.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, a.getLeft() + 5, a.getTop() + 5, 0));
        // Held past the long-press time before it moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
                ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
        // Read after idleFor has moved the clock, so the move is timed after the long press has
        // fired and counts as a drag.
        long held = SystemClock.uptimeMillis();
        // The move and up events land inside the target child and keep the same down time t, so
        // they form one gesture.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, held, MotionEvent.ACTION_MOVE, b.getLeft() + 5, b.getTop() + 5, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, held + 50, MotionEvent.ACTION_UP, b.getLeft() + 5, b.getTop() + 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void channelSettingsReachTheSecondNavAndTheChannelButtonReturns() {
        // The news menu gets its first three channels plus a fourth channel with id 12, giving
        // four entries to edit.
        news.setChildren(new ArrayList<MenuChildEntity>(Arrays.asList(children.get(0), children.get(1), children.get(2),
                new MenuChildEntity(12, "视频"))));
        menus.clear();
        menus.addAll(Arrays.asList(news, video, consult));
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = home.get();
        // The left header button opens channel settings; home is paused next because the new
        // screen covers it.
        activity.findViewById(R.id.header_left).performClick();
        home.pause();
        // Built from the intent home actually started, so the settings screen gets the same extras
        // as in use.
        ActivityController<ChannelSettingActivity> settings = Robolectric.buildActivity(ChannelSettingActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        GridView grid = settings.get().findViewById(R.id.channel_grid);
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Deletes child 1: the channels c0, c1, c2 and the new one become c0, c2 and the new one.
        grid.getChildAt(1).findViewById(R.id.deleteindicator).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Dragging item 2 onto item 1 gives c0, the new channel, c2, so the second navigation row
        // is expected to show three items with the new channel in the middle.
        drag(grid, 2, 1);
        settings.pause();
        // Resuming home is when it rereads the channel list and rebuilds the second navigation
        // row.
        home.resume();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup nav = activity.findViewById(R.id.second_nav);
        assertEquals(3, nav.getChildCount());
        assertEquals("视频", ((TextView) nav.getChildAt(1)).getText().toString());
        // Position 2 is now c2, whose first news title is checked after its list loads.
        nav.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.news_list);
        assertEquals("黄河滩区迁建项目启动", ((NewsItemAdapter) list.getAdapter()).getItemData(0).getTitle());

        tab(activity, 1);
        // The channel button shows only on the news tab; it hides on the video tab and returns on
        // tab 0.
        assertEquals(View.GONE, activity.findViewById(R.id.header_left).getVisibility());
        tab(activity, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.header_left).getVisibility());
    }

    @Test
    public void tabsForThreeAndSixMenus() {
        assertEquals("新闻 视频 问政 我的", tabs(start(news, video, consult)));
        // With six menus the bar still has five tabs: the three first menus, one labelled 发现 in
        // place of the extra menus' own names, and the fixed last tab.
        assertEquals("新闻 视频 问政 发现 我的", tabs(start(news, video, consult,
                menu(9201, "直播", "news", 1), menu(9202, "服务", "link", 1), menu(9203, "活动", "news", 1))));
    }

    @Test
    public void tabChangeSwapsContentAndTitle() {
        HomeActivity activity = start(news, video, consult);
        TextView title = activity.findViewById(R.id.header_title);
        assertEquals("济南新闻", title.getText().toString());
        tab(activity, 1);
        assertEquals("视频", title.getText().toString());
        // Tab fragments are tagged with their menu id as a string; switching tabs shows the new
        // fragment and hides the old one rather than removing it.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("12").isVisible());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("11").isHidden());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("EventTracker");
        // Each tab switch writes an EventTracker log naming the menus involved; the last entry
        // records this switch.
        assertEquals("menu 新闻/视频 (视频)", logs.get(logs.size() - 1).msg);
    }

    @Test
    public void backKeyStopsThePlayerThenLeavesOnASecondPress() {
        HomeActivity activity = start(news, video, consult);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // A playing video makes the first back press only stop the player, with no toast.
        IjkVideoPlayerManager.getInstance().play((ViewGroup) activity.findViewById(R.id.hometab_content), "file:///v.mp4");
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertNull(ShadowToast.getTextOfLatestToast());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The next press shows the leave prompt but does not finish; only a third press, after the
        // prompt, finishes the activity.
        assertEquals("再按一次退出济南新闻", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linkTabBackButtonWalksItsHistoryAndRightButtonReloads() {
        HomeActivity activity = start(news, menu(9211, "服务", "link", 1), consult);
        tab(activity, 1);
        LinkFragment link = (LinkFragment) activity.getSupportFragmentManager().findFragmentByTag("9211");
        // Two history entries let the web view go back exactly once.
        shadowOf(link.getWebView()).pushEntryToHistory("about:a");
        shadowOf(link.getWebView()).pushEntryToHistory("about:b");
        // Called directly so the header picks up the new history state without waiting for a page
        // event.
        activity.onChangeView();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.header_left_layout).getVisibility());
        activity.findViewById(R.id.header_left_back).performClick();
        // After one step back there is no more history, so the back layout hides again.
        assertFalse(link.getWebView().canGoBack());
        assertEquals(View.GONE, activity.findViewById(R.id.header_left_layout).getVisibility());
        activity.findViewById(R.id.header_right).performClick();
        // The right header button reloads the link tab's page once.
        assertEquals(1, shadowOf(link.getWebView()).getReloadInvocations());
    }

    @Test
    public void headerHiddenOnConsultAndMeTabs() {
        HomeActivity activity = start(news, video, consult);
        View header = activity.findViewById(R.id.hometab_header);
        tab(activity, 2);
        // The header is hidden on the consult tab and on the last tab, and shown again on the
        // video tab.
        assertEquals(View.GONE, header.getVisibility());
        tab(activity, 1);
        assertEquals(View.VISIBLE, header.getVisibility());
        tab(activity, 3);
        assertEquals(View.GONE, header.getVisibility());
    }
}

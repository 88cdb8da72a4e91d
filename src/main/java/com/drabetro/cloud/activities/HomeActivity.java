/*
 * The home screen built on HomeBaseActivity. It supplies the layout, ChannelSettingActivity as the
 * menu screen, a NewsContainers container and a MeFragment. On each tab change it tags the right
 * header view according to the selected menu type.
 */
package com.drabetro.cloud.activities;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.fragments.LinkFragment;
import com.drabetro.cloud.fragments.MeFragment;
import com.drabetro.cloud.fragments.NewsContainers;
import com.drabetro.jnnews.R;

/**
 * The app's start: the home screen with the channel settings as its menu screen; on a link tab the
 * right header button reloads the page.
 */
public class HomeActivity extends HomeBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected Class getMenuActivityClass() {
        return ChannelSettingActivity.class;
    }

    @Override
    protected NewsContainers createContainer() {
        return new NewsContainers();
    }

    /** The shown tab's container: the callers ask only while a channel tab is shown. */
    @Override
    protected NewsContainers getContainer() {
        // The cast assumes the current fragment is a NewsContainers.
        return (NewsContainers) currentFragment;
    }

    @Override
    protected void onTabPositionChanged(int newPosition) {
        // The tag is LinkFragment's class name only when the selected menu's type is "link", and
        // null for every other type.
        rightView.setTag("link".equals(selectedMenu.getType()) ? LinkFragment.class.getName() : null);
    }

    @Override
    protected BaseFragment createMeFragment() {
        return new MeFragment();
    }
}

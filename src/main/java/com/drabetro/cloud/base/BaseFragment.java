/*
 * Base of the home screen's tab fragments. Every hook has an empty or false default, so a fragment
 * overrides only the ones its tab uses.
 */
package com.drabetro.cloud.base;

import android.support.v4.app.Fragment;

import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.fragments.LinkFragment;

/**
 * A tab's content on the home screen; the tab hooks do nothing unless a fragment needs them.
 */
public class BaseFragment extends Fragment {
    /** The second navigation stands at the top, topTitleHeight high, in place of the header. */
    public boolean secondNavIsTop;
    /**
     * -1 until a height is given.
     */
    public int topTitleHeight = -1;
    /**
     * Held for subclasses, and null until setChangeViewByLink is called.
     */
    protected LinkFragment.ChangeViewByLinkListener changeViewByLink;

    public void setChangeViewByLink(LinkFragment.ChangeViewByLinkListener listener) {
        changeViewByLink = listener;
    }

    public void bindData(MenuEntity menu) {
    }

    /** True when the fragment handles the back key itself, in goBack. */
    public boolean isNeedBack() {
        // False leaves the back key to the host screen.
        return false;
    }

    public void goBack() {
    }

    public void onTabPauseFragment() {
    }

    public void onTabResumeFragment() {
    }

    public void reloadData() {
    }

    public void onFragmentResume() {
    }

    public void onFragmentPause() {
    }

    /** Leaves the web page the fragment shows, if any. */
    public void reloadWebView() {
    }
}

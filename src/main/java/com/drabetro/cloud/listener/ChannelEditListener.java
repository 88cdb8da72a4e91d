/*
 * Callbacks from the channel grid: one per channel being removed, and one carrying the new
 * edit-mode flag.
 */
package com.drabetro.cloud.listener;

import com.drabetro.cloud.entities.MenuChildEntity;

/**
 * Hears the channel settings grid: a channel about to be removed, edit mode entered.
 */
public interface ChannelEditListener {

    void onChannelRemoved(MenuChildEntity channel);

    void onEnterEditMode(boolean editMode);
}

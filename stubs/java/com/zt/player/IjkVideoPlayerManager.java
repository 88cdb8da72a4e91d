/*
 * Stand-in for the video player library's IjkVideoPlayerManager: one video at a time, played by an
 * Android VideoView put into the view that asked for it.
 */
package com.zt.player;

import android.net.Uri;
import android.view.ViewGroup;
import android.widget.VideoView;

public class IjkVideoPlayerManager {
    private static IjkVideoPlayerManager instance;
    private VideoView videoView;

    public static synchronized IjkVideoPlayerManager getInstance() {
        if (instance == null) {
            instance = new IjkVideoPlayerManager();
        }
        return instance;
    }

    public void play(ViewGroup container, String url) {
        destory();
        videoView = new VideoView(container.getContext());
        container.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    /** Stops the video and answers true; false when nothing plays. */
    public boolean onBackKeyPressed() {
        if (videoView == null) {
            return false;
        }
        destory();
        return true;
    }

    public void destory() {
        if (videoView != null) {
            videoView.stopPlayback();
            ((ViewGroup) videoView.getParent()).removeView(videoView);
            videoView = null;
        }
    }
}

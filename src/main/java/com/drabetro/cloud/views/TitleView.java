/*
 * Inflates the title bar layout into itself, then sets the middle title or shows the left and
 * right views by looking each up by id on every call.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.jnnews.R;

/**
 * A detail screen's title bar: back and close on the left, the title in the middle, an action on the right.
 */
public class TitleView extends RelativeLayout {

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view makes the layout's views its children, so the findViewById calls
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.view_title, this, true);
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.title_middle)).setText(title);
    }

    /**
     * Nothing here hides the left or right view again, so their starting visibility comes from the
     * layout.
     */
    public void showLeftView() {
        findViewById(R.id.title_left).setVisibility(VISIBLE);
    }

    public void showRightView() {
        findViewById(R.id.title_right).setVisibility(VISIBLE);
    }
}

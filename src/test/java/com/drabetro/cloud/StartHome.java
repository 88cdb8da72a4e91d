/*
 * Robolectric run that launches HomeActivity with a launcher intent, drains the main looper, then
 * prints the activity's class name and walks its window's view tree depth-first. Each visible view
 * with non-empty text prints that text, and each image view with a drawable prints an image
 * marker; nothing is asserted, so the console output is the only result.
 */
package com.drabetro.cloud;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** README's start command: HomeActivity's visible texts. */
@RunWith(RobolectricTestRunner.class)
public class StartHome {

    @Test
    public void start() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Runs the work posted during setup so the tree is read in its settled state.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Returning before the recursion drops the whole subtree of a hidden or gone view, even if
        // its children are set visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text is checked first, so a view that is both kind of view and has text prints only its
        // text; the image branch runs only for non-text views.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            System.out.println("[image]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

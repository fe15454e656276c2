/*
 * Launches MoreActivity under Robolectric and prints the text of each visible text view in its
 * window, walking the view tree depth first.
 */
package com.pelbelia.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbelia.main.activity.MoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric: MoreActivity, the launcher, and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    @Test
    public void start() {
        print(Robolectric.setupActivity(MoreActivity.class).getWindow().getDecorView());
    }

    /**
     * Groups are only descended into, never printed, and a leaf prints only when isShown, which
     * needs the leaf and all its ancestors visible. Buttons and edit texts are text views, so
     * their labels and contents print too.
     */
    private static void print(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        }
    }
}

/*
 * A runnable test that asserts nothing. It launches the activity through setup(), prints each
 * content child and marks the one that is the ad overlay. It then prints either the overlay's
 * texts or that none is shown.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: launches AppActivity as Android's launcher would (Robolectric creates
 * BirdMatchApplication first, from the manifest) and prints what is on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        AppActivity activity = Robolectric.buildActivity(AppActivity.class, launch).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View view = content.getChildAt(i);
            System.out.println("on screen: " + view.getClass().getName() + (view == AppActivity.layout ? " (ad overlay)" : ""));
        }
        // The overlay is null until an ad has been shown, and it stays in place but hidden after
        // one is dismissed, so both cases count as none shown.
        if (AppActivity.layout == null || AppActivity.layout.getVisibility() != View.VISIBLE) {
            System.out.println("ad overlay: none shown");
        } else {
            for (int i = 0; i < AppActivity.layout.getChildCount(); i++) {
                // Every overlay child is cast to TextView, as the ad text is.
                System.out.println("ad overlay shows: " + ((TextView) AppActivity.layout.getChildAt(i)).getText());
            }
        }
    }
}

/*
 * Robolectric tests for WebActivity. open starts it through the public startActivity helper from a
 * plain host activity, then builds WebActivity from the captured intent, so the url extra travels
 * as the helper puts it. The first test checks the loaded address and that the toolbar's left icon
 * finishes the screen. The second removes the toolbar from its parent and adds it back, then
 * checks that setupTitle still updates the title text.
 */
package com.dorverex.date_simulator_videos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorverex.date_simulator_videos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private static WebActivity open(String url) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.startActivity(caller, url);
        Intent started = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(WebActivity.class, started).setup().get();
    }

    @Test
    public void webScreenShowsTheAddressGivenAndItsBackIconFinishes() {
        WebActivity activity = open("https://example.com/page");
        assertEquals("https://example.com/page", shadowOf(activity.webView).getLastLoadedUrl());
        // Clicks the left icon, which setup gave the back drawable and onCreate gave the finish
        // listener.
        activity.findViewById(R.id.toolbar_left_image_view).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void toolbarWorksAgainAfterItIsDetachedAndAttached() {
        WebActivity activity = open("https://example.com/page");
        ViewGroup parent = (ViewGroup) activity.toolbar.getParent();
        parent.removeView(activity.toolbar);
        parent.addView(activity.toolbar, 0);
        // The text is set after the toolbar is reattached, so this checks the reattached toolbar.
        activity.toolbar.setupTitle("Again");
        assertEquals("Again", ((TextView) activity.findViewById(R.id.toolbar_text_view)).getText().toString());
        // A second detach unbinds the new binding
        parent.removeView(activity.toolbar);
    }
}

package com.dorverex.date_simulator_videos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorverex.date_simulator_videos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void webScreenShowsTheAddressGivenAndItsBackIconFinishes() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.startActivity(caller, "https://example.com/page");
        Intent started = shadowOf(caller).getNextStartedActivity();
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, started).setup().get();

        assertEquals("https://example.com/page", shadowOf(activity.webView).getLastLoadedUrl());
        activity.findViewById(R.id.toolbar_left_image_view).performClick();
        assertTrue(activity.isFinishing());
    }
}

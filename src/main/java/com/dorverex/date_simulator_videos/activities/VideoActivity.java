package com.dorverex.date_simulator_videos.activities;

import android.annotation.SuppressLint;
import android.webkit.WebView;

/**
 * Plays the video whose id PreviewsAdapter puts in the "videoId" extra, in YouTube's embed player.
 */
public class VideoActivity extends WebActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void load(WebView webView) {
        // The embed player runs on JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("videoId"));
    }
}

package com.dorverex.date_simulator_videos.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorverex.date_simulator_videos.R;
import com.dorverex.date_simulator_videos.views.CustomToolbar;

/**
 * Shows one address in a WebView under the toolbar; the toolbar's left icon goes back.
 */
public class WebActivity extends AppCompatActivity {
    private static final String EXTRA_URL = "url";

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.web_view)
    WebView webView;

    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        toolbar.setup(getString(R.string.app_name), R.drawable.back, 0);
        toolbar.setOnLeftIconPressedListener(view -> finish());
        load(webView);
    }

    /**
     * Loads the address given to startActivity; a screen that builds its address otherwise
     * overrides this.
     */
    protected void load(WebView webView) {
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}

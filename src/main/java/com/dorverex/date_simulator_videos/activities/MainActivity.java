/*
 * Displays a paged list of playlist videos. onCreate builds the adapter from
 * DataUtils.fetchFromFile data and an empty video list, then calls loadVideos(null) to request the
 * first page of PAGE_SIZE items from YouTubeAPIQuery. Each successful reply stores the next page
 * token and appends its items to the adapter. A scroll listener requests the following page when
 * the last row is visible, a token is held and no request is pending. mNextPageToken and
 * mIsLoading are the state shared between that listener and the Retrofit callbacks.
 */
package com.dorverex.date_simulator_videos.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorverex.date_simulator_videos.R;
import com.dorverex.date_simulator_videos.adapters.PreviewsAdapter;
import com.dorverex.date_simulator_videos.api.YouTubeAPIQuery;
import com.dorverex.date_simulator_videos.api.models.YouTubeModel;
import com.dorverex.date_simulator_videos.utils.DataUtils;
import com.dorverex.date_simulator_videos.utils.DialogsUtils;
import com.dorverex.date_simulator_videos.views.CustomToolbar;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The feed: the playlist's videos page by page, with a profile card after every three.
 */
public class MainActivity extends AppCompatActivity {
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private PreviewsAdapter mAdapter;
    /**
     * The reply's token for the next page; null once the last page has come.
     */
    private String mNextPageToken;
    /**
     * Set before each request and cleared in both callbacks, so scrolling at the end while a page
     * is pending does not send a second request for the same token.
     */
    private boolean mIsLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        toolbar.setupTitle(getString(R.string.app_name));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // addNewItems appends to the video list, so it must be mutable
        mAdapter = new PreviewsAdapter(DataUtils.fetchFromFile(this), new ArrayList<>());
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // Example: after the first reply the adapter has 13 rows, so page two is requested
                // once position 12 is the last visible one.
                if (mNextPageToken != null && !mIsLoading
                        && layoutManager.findLastVisibleItemPosition() == mAdapter.getItemCount() - 1)
                    loadVideos(mNextPageToken);
            }
        });
        // A null token asks for the first page.
        loadVideos(null);
    }

    private void loadVideos(String pageToken) {
        mIsLoading = true;
        YouTubeAPIQuery.getInstance()
                .getVideos("snippet", PAGE_SIZE, getString(R.string.playlist_id), getString(R.string.youtube_api_key), pageToken)
                .enqueue(new Callback<YouTubeModel>() {
                    @Override
                    public void onResponse(@NonNull Call<YouTubeModel> call, @NonNull Response<YouTubeModel> response) {
                        mIsLoading = false;
                        // A non-2xx reply, such as a 404 for an unknown playlist, or an empty body
                        // leaves mNextPageToken as it was. A later scroll to the end then retries
                        // the same page, but after a failed first page the token is still null and
                        // nothing retries.
                        if (!response.isSuccessful() || response.body() == null) {
                            DialogsUtils.showSimpleDialog(MainActivity.this, getString(R.string.load_error));
                            return;
                        }
                        mNextPageToken = response.body().getNextPageToken();
                        mAdapter.addNewItems(response.body().getItems());
                    }

                    @Override
                    public void onFailure(@NonNull Call<YouTubeModel> call, @NonNull Throwable t) {
                        // A network failure is handled like a bad reply: the flag is cleared and
                        // the token is kept, so the next page can be requested again.
                        mIsLoading = false;
                        DialogsUtils.showSimpleDialog(MainActivity.this, getString(R.string.load_error));
                    }
                });
    }
}

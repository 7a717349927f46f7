package com.dorverex.date_simulator_videos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorverex.date_simulator_videos.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import stubs.YouTubeApiStub;

/**
 * The feed as a user sees it, against the YouTube stand-in (stubs/), whose playlist has 25 videos.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static HttpServer stub;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startStub() throws IOException {
        stub = YouTubeApiStub.start(0, Paths.get("stubs/playlist_items.txt"));
        pointAppAt(stub);
    }

    @AfterClass
    public static void stopStub() {
        stub.stop(0);
    }

    private static void pointAppAt(HttpServer server) {
        System.setProperty("youtube.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /**
     * Runs the main looper until done holds, so that Retrofit's and Glide's callbacks arrive.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static MainActivity startFeed() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.recyclerView.getAdapter().getItemCount() > 0);
        return activity;
    }

    private static View row(MainActivity activity, int position) {
        activity.recyclerView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int likeDrawable(View card) {
        return shadowOf(((ImageView) card.findViewById(R.id.preview_like_image_view)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startShowsTheFirstPageWithAProfileCardAfterThreeVideos() throws InterruptedException {
        MainActivity activity = startFeed();
        // 10 videos and 3 cards
        assertEquals(13, activity.recyclerView.getAdapter().getItemCount());
        assertEquals("Date Simulator Videos", text(activity.findViewById(R.id.toolbar), R.id.toolbar_text_view));
        View video = row(activity, 2);
        assertEquals("Reading the signs", text(video, R.id.video_title_text_view));
        ImageView cover = video.findViewById(R.id.video_cover_image_view);
        waitFor(() -> cover.getDrawable() != null);

        View card = row(activity, 3);
        int age = Calendar.getInstance().get(Calendar.YEAR) - 1998;
        assertEquals("Emma, " + age, text(card, R.id.preview_description_text_view));
        assertEquals("Send message\nsunny_emma", text(card, R.id.preview_send_message_button));
        assertEquals("Choosing a place to meet", text(row(activity, 4), R.id.video_title_text_view));
    }

    @Test
    public void reachingTheEndLoadsTheNextPageUntilNoTokenIsLeft() throws InterruptedException {
        MainActivity activity = startFeed();
        RecyclerView.Adapter<?> adapter = activity.recyclerView.getAdapter();
        row(activity, 12);
        waitFor(() -> adapter.getItemCount() == 26);
        assertEquals("Planning a weekend trip", text(row(activity, 13), R.id.video_title_text_view));
        row(activity, 25);
        waitFor(() -> adapter.getItemCount() == 33);
        // The last page has no token: reaching its end asks for nothing more
        row(activity, 32);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(33, adapter.getItemCount());
        assertEquals("Anniversary surprises", text(row(activity, 32), R.id.video_title_text_view));
    }

    @Test
    @Config(qualifiers = "de")
    public void cardsFollowTheDeviceLanguage() throws InterruptedException {
        View card = row(startFeed(), 3);
        int age = Calendar.getInstance().get(Calendar.YEAR) - 2000;
        assertEquals("Lena, " + age, text(card, R.id.preview_description_text_view));
        assertEquals("Send message\nlenchen", text(card, R.id.preview_send_message_button));
    }

    @Test
    @Config(qualifiers = "ja")
    public void unlistedLanguageFallsBackToEnglish() throws InterruptedException {
        assertTrue(text(row(startFeed(), 3), R.id.preview_description_text_view).startsWith("Emma, "));
    }

    @Test
    public void likeTogglesAndSurvivesRebinding() throws InterruptedException {
        MainActivity activity = startFeed();
        View card = row(activity, 3);
        assertEquals(R.drawable.like_not_pressed, likeDrawable(card));
        card.findViewById(R.id.preview_like_image_view).performClick();
        assertEquals(R.drawable.like_pressed, likeDrawable(card));

        activity.recyclerView.getAdapter().notifyDataSetChanged();
        assertEquals(R.drawable.like_pressed, likeDrawable(row(activity, 3)));
        row(activity, 3).findViewById(R.id.preview_like_image_view).performClick();
        assertEquals(R.drawable.like_not_pressed, likeDrawable(row(activity, 3)));
    }

    @Test
    public void sendMessageOpensTheAdvertisersPage() throws InterruptedException {
        MainActivity activity = startFeed();
        row(activity, 3).findViewById(R.id.preview_send_message_button).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, started).setup().get();
        assertEquals(activity.getString(R.string.ads_url), shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void coverTapPlaysThatVideo() throws InterruptedException {
        MainActivity activity = startFeed();
        row(activity, 1).findViewById(R.id.video_cover_image_view).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, started).setup().get();
        assertEquals("https://www.youtube.com/embed/vid02", shadowOf(video.webView).getLastLoadedUrl());
        assertTrue(video.webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void unknownPlaylistShowsTheErrorDialog() throws IOException, InterruptedException {
        Path data = folder.newFile("items.txt").toPath();
        Files.write(data, "anotherPlaylist\tvid01\tTitle\n".getBytes());
        Files.copy(Paths.get("stubs/cover.png"), data.resolveSibling("cover.png"));
        HttpServer other = YouTubeApiStub.start(0, data);
        pointAppAt(other);
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(activity.getString(R.string.load_error), text(dialog.getWindow().getDecorView(), android.R.id.message));
            assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
            assertEquals(0, activity.recyclerView.getAdapter().getItemCount());
        } finally {
            other.stop(0);
            pointAppAt(stub);
        }
    }
}

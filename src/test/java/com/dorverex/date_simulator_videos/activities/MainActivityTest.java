/*
 * Robolectric tests drive MainActivity through its real network and image calls against
 * YouTubeApiStub, a local HTTP server started once for the class on a free port. Before any test
 * runs, its address is put in the youtube.api.url system property. waitFor pumps the main looper
 * until a condition holds, startFeed waits for the first page, and row scrolls to a position and
 * returns the bound view. The tests cover the first page's layout, paging until no token is left,
 * language-dependent cards, likes, taps that open other screens, the error dialog, card wraparound
 * and a recycled row's cover. The static server and the system property are shared by all tests,
 * so a test that swaps them restores them in finally.
 */
package com.dorverex.date_simulator_videos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorverex.date_simulator_videos.R;
import com.dorverex.date_simulator_videos.adapters.PreviewsAdapter;
import com.dorverex.date_simulator_videos.api.models.YouTubeModel;
import com.google.gson.Gson;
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
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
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
        // Port 0 picks a free port. The data file, and the cover.png the server loads beside it,
        // are resolved against the directory the tests run from.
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
        // Up to 1000 rounds of at least 10 ms each, about ten seconds, before the assertion below
        // fails. Idling runs the main-thread callbacks already posted, and the sleep gives
        // background network threads time to post more.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static MainActivity startFeed() throws InterruptedException {
        // setup() takes the activity through create, start and resume, so onCreate's first request
        // is already sent. If that request fails, the count stays 0 and waitFor's assertion fails.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.recyclerView.getAdapter().getItemCount() > 0);
        return activity;
    }

    private static View row(MainActivity activity, int position) {
        activity.recyclerView.scrollToPosition(position);
        // Idling lets the scroll and layout run. Without it, findViewHolderForAdapterPosition
        // could return null and the next call would throw NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int likeDrawable(View card) {
        // Compares by the resource id the shown drawable was created from, so no bitmap comparison
        // is needed.
        return shadowOf(((ImageView) card.findViewById(R.id.preview_like_image_view)).getDrawable()).getCreatedFromResId();
    }

    /**
     * True once a loaded cover, not the placeholder, is shown.
     */
    private static boolean showsCover(ImageView cover) {
        // A null drawable, or one made from toolbar_background, the placeholder this check
        // expects, both count as not loaded yet.
        return cover.getDrawable() != null && shadowOf(cover.getDrawable()).getCreatedFromResId() != R.drawable.toolbar_background;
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
        // The cover loads asynchronously, so the test polls rather than checking once.
        waitFor(() -> showsCover(cover));

        View card = row(activity, 3);
        // The expected age is recomputed from the current year, so the assertion does not go stale
        // as time passes.
        int age = Calendar.getInstance().get(Calendar.YEAR) - 1998;
        assertEquals("Emma, " + age, text(card, R.id.preview_description_text_view));
        // Label and handle are one text, separated by a newline.
        assertEquals("Send message\nsunny_emma", text(card, R.id.preview_send_message_button));
        // Position 4 is the fourth video, right after the first card.
        assertEquals("Choosing a place to meet", text(row(activity, 4), R.id.video_title_text_view));
    }

    @Test
    public void reachingTheEndLoadsTheNextPageUntilNoTokenIsLeft() throws InterruptedException {
        MainActivity activity = startFeed();
        RecyclerView.Adapter<?> adapter = activity.recyclerView.getAdapter();
        // Row 12 is the last row of the first page, so showing it triggers the request for page
        // two.
        row(activity, 12);
        // 26 rows are 20 videos and 6 cards.
        waitFor(() -> adapter.getItemCount() == 26);
        assertEquals("Planning a weekend trip", text(row(activity, 13), R.id.video_title_text_view));
        row(activity, 25);
        // 33 rows are all 25 videos and 8 cards. The stub serves items 20 to 24 on the third page
        // and sends no token, since that page reaches the end.
        waitFor(() -> adapter.getItemCount() == 33);
        // The last page has no token: reaching its end asks for nothing more
        row(activity, 32);
        // Gives any stray request time to return before the count is checked again.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(33, adapter.getItemCount());
        // Position 32 holds the 25th and last video.
        assertEquals("Anniversary surprises", text(row(activity, 32), R.id.video_title_text_view));
    }

    @Test
    @Config(qualifiers = "de")
    public void cardsFollowTheDeviceLanguage() throws InterruptedException {
        // The de qualifier changes the default locale that DisplayUtils reads, so the first card
        // comes from the German profile list.
        View card = row(startFeed(), 3);
        int age = Calendar.getInstance().get(Calendar.YEAR) - 2000;
        assertEquals("Lena, " + age, text(card, R.id.preview_description_text_view));
        assertEquals("Send message\nlenchen", text(card, R.id.preview_send_message_button));
    }

    @Test
    @Config(qualifiers = "ja")
    public void unlistedLanguageFallsBackToEnglish() throws InterruptedException {
        // With ja, only the opening "Emma, " is checked, which is the first English profile.
        assertTrue(text(row(startFeed(), 3), R.id.preview_description_text_view).startsWith("Emma, "));
    }

    @Test
    public void likeTogglesAndSurvivesRebinding() throws InterruptedException {
        MainActivity activity = startFeed();
        View card = row(activity, 3);
        assertEquals(R.drawable.like_not_pressed, likeDrawable(card));
        card.findViewById(R.id.preview_like_image_view).performClick();
        assertEquals(R.drawable.like_pressed, likeDrawable(card));

        // Forces every visible row to rebind, so the pressed state must come from the adapter's
        // data and not from the old view.
        activity.recyclerView.getAdapter().notifyDataSetChanged();
        assertEquals(R.drawable.like_pressed, likeDrawable(row(activity, 3)));
        // The view is looked up again after the rebind before clicking.
        row(activity, 3).findViewById(R.id.preview_like_image_view).performClick();
        assertEquals(R.drawable.like_not_pressed, likeDrawable(row(activity, 3)));
    }

    @Test
    public void sendMessageOpensTheAdvertisersPage() throws InterruptedException {
        MainActivity activity = startFeed();
        row(activity, 3).findViewById(R.id.preview_send_message_button).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The captured intent is replayed into a real WebActivity to see which address it loads.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, started).setup().get();
        assertEquals(activity.getString(R.string.ads_url), shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void coverTapPlaysThatVideo() throws InterruptedException {
        MainActivity activity = startFeed();
        // Row 1 is the second video, whose id in the shared data file is vid02.
        row(activity, 1).findViewById(R.id.video_cover_image_view).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, started).setup().get();
        assertEquals("https://www.youtube.com/embed/vid02", shadowOf(video.webView).getLastLoadedUrl());
        // The embed page needs JavaScript, so the setting is asserted along with the address.
        assertTrue(video.webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void unknownPlaylistShowsTheErrorDialog() throws IOException, InterruptedException {
        Path data = folder.newFile("items.txt").toPath();
        // The only item belongs to a different playlist, so the app's playlist id gets a 404
        // reply.
        Files.write(data, "anotherPlaylist\tvid01\tTitle\n".getBytes());
        // The stub reads cover.png beside its data file when it starts and would throw IOException
        // without this copy.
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
            // The failed first page leaves the list empty, and no retry happens because there is
            // no token.
            assertEquals(0, activity.recyclerView.getAdapter().getItemCount());
        } finally {
            other.stop(0);
            // Restores the shared server's address so tests that run later reach it.
            pointAppAt(stub);
        }
    }

    private static YouTubeModel.VideoItem video(String coverUrl) {
        // The model has no setters, so a VideoItem is built by parsing JSON. It uses title T,
        // video id v and the given cover URL.
        return new Gson().fromJson("{\"snippet\":{\"title\":\"T\",\"thumbnails\":{\"high\":{\"url\":\"" + coverUrl
                + "\"}},\"resourceId\":{\"videoId\":\"v\"}}}", YouTubeModel.VideoItem.class);
    }

    @Test
    public void cardsStartAgainPastTheLastProfile() throws InterruptedException {
        MainActivity activity = startFeed();
        // 63 videos give 21 cards, one more than the 20 profiles
        ((PreviewsAdapter) activity.recyclerView.getAdapter()).addNewItems(Collections.nCopies(53, video("http://127.0.0.1:1/")));
        // 63 videos and 21 cards make 84 rows. The last row, 83, is the 21st card, which should
        // wrap to the first profile.
        assertTrue(text(row(activity, 83), R.id.preview_description_text_view).startsWith("Emma, "));
    }

    /**
     * A row rebound to another video before its earlier cover came shows only the later one.
     */
    @Test
    public void aRecycledRowDropsTheCoverItsEarlierVideoStillLoads() throws Exception {
        // slowAsked fires when the server receives /slow.png, release lets that reply go, and
        // slowSent fires after it is written.
        CountDownLatch slowAsked = new CountDownLatch(1), release = new CountDownLatch(1), slowSent = new CountDownLatch(1);
        byte[] png = Files.readAllBytes(Paths.get("stubs/cover.png"));
        // A second local server serves the same PNG under any path, holding only /slow.png until
        // release.
        HttpServer covers = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A thread pool keeps the blocked slow handler from delaying /fast.png.
        covers.setExecutor(Executors.newCachedThreadPool());
        covers.createContext("/", exchange -> {
            boolean slow = exchange.getRequestURI().getPath().equals("/slow.png");
            if (slow) {
                slowAsked.countDown();
                try { release.await(); } catch (InterruptedException e) { throw new IOException(e); }
            }
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
            if (slow) slowSent.countDown();
        });
        covers.start();
        try {
            MainActivity activity = startFeed();
            PreviewsAdapter adapter = (PreviewsAdapter) activity.recyclerView.getAdapter();
            String base = "http://127.0.0.1:" + covers.getAddress().getPort();
            // Videos 10 and 11 sit at positions 13 and 14
            adapter.addNewItems(Arrays.asList(video(base + "/slow.png"), video(base + "/fast.png")));
            // A standalone holder of view type 0, bound by hand, so the test alone decides which
            // positions it shows.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(activity.recyclerView, 0);
            ImageView cover = holder.itemView.findViewById(R.id.video_cover_image_view);
            // Once loaded, the fast cover comes from the disk cache, not from behind the slow one
            adapter.onBindViewHolder(holder, 14);
            waitFor(() -> showsCover(cover));
            // Rebinding to the slow video starts a load that the server holds back.
            adapter.onBindViewHolder(holder, 13);
            // Waits until the slow request has actually reached the server, so it is in flight
            // before the row is rebound.
            assertTrue(slowAsked.await(10, TimeUnit.SECONDS));
            Drawable first = cover.getDrawable();
            adapter.onBindViewHolder(holder, 14);
            // Rebinding to the fast video must replace whatever was shown with a loaded cover.
            waitFor(() -> showsCover(cover) && cover.getDrawable() != first);
            Drawable shown = cover.getDrawable();
            release.countDown();
            assertTrue(slowSent.await(10, TimeUnit.SECONDS));
            // Pumps the looper for about a second after the slow reply is sent, long enough for a
            // late result to be delivered if it were going to be.
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // The late slow cover must not replace the fast one the row now shows.
            assertSame(shown, cover.getDrawable());
        } finally {
            // Releasing again lets a test that failed early unblock the handler thread before the
            // server stops.
            release.countDown();
            covers.stop(0);
        }
    }
}

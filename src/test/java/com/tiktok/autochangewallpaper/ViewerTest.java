/*
 * Drives WallpaperViewActivity under Robolectric against a local HTTP server that TestSupport
 * starts on the port of the app's catalogue_url, fresh for each test. Each test opens the viewer
 * with wallpaper and name extras, clicks one of its buttons, then checks the stored favourites,
 * the files in the app's wallpaper and auto-change folders, the latest toast or the next started
 * intent. Downloads finish off the main thread, so those tests poll with TestSupport.waitFor,
 * which idles the main looper between checks.
 */
package com.tiktok.autochangewallpaper;

import static com.tiktok.autochangewallpaper.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    /**
     * The sample folder holds images/nature2.jpg, so this URL is served whenever the server
     * listens on port 8089.
     */
    static final String URL = "http://localhost:8089/images/nature2.jpg";
    HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server without waiting for open exchanges to finish.
        server.stop(0);
    }

    ActivityController<WallpaperViewActivity> open() {
        // The viewer takes the image URL from "wallpaper" and its display name from "name"; the
        // recreate test asserts both.
        Intent intent = new Intent().putExtra("wallpaper", URL).putExtra("name", "Nature 2");
        // setup() runs the activity through create, start and resume, so its buttons are ready to
        // click.
        return Robolectric.buildActivity(WallpaperViewActivity.class, intent).setup();
    }

    File downloaded() {
        // A download is expected under the name extra plus ".jpg", here "Nature 2.jpg".
        return new File(MyApp.getInstance().wallpaperPath, "Nature 2.jpg");
    }

    @Test
    public void recreatedViewerKeepsItsWallpaper() {
        // recreate() destroys and rebuilds the activity as a configuration change would, so the
        // URL and name must survive it.
        WallpaperViewActivity activity = open().recreate().get();
        assertEquals(URL, activity.wallpaperUrl);
        assertEquals("Nature 2", activity.imageName);
    }

    @Test
    public void heartTogglesTheStoredFavourite() {
        WallpaperViewActivity activity = open().get();
        // The fav drawable marks a wallpaper that is not yet a favourite; unfav marks one that is.
        assertEquals(R.drawable.fav, shadowOf(activity.ivFav.getDrawable()).getCreatedFromResId());
        activity.ivFav.performClick();
        assertTrue(MyApp.getInstance().preferences.getString("FavWall", "").contains(URL));

        // A second viewer reads the stored favourites again, so isFav proves the click was
        // persisted.
        WallpaperViewActivity again = open().get();
        assertTrue(again.isFav);
        assertEquals(R.drawable.unfav, shadowOf(again.ivFav.getDrawable()).getCreatedFromResId());
        again.ivFav.performClick();
        // Removing the only favourite leaves an empty list, stored as "[]".
        assertEquals("[]", MyApp.getInstance().preferences.getString("FavWall", ""));
        assertEquals(R.drawable.fav, shadowOf(again.ivFav.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void downloadSavesTheFileAndACopyOnce() throws Exception {
        WallpaperViewActivity activity = open().get();
        activity.ivDownloadWallpaper.performClick();
        // The finishing toast is the signal that the background download is done.
        waitFor(() -> "Download Complete".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("100 %", activity.tvProgress.getText().toString());
        assertEquals(View.GONE, activity.llDownloadView.getVisibility());
        byte[] served = Files.readAllBytes(new File(TestSupport.SAMPLE, "images/nature2.jpg").toPath());
        assertArrayEquals(served, Files.readAllBytes(downloaded().toPath()));
        // Each download also lands in the auto-change folder, with bytes identical to the served
        // file.
        assertArrayEquals(served, Files.readAllBytes(new File(MyApp.getInstance().autoChangePath, "Nature 2.jpg").toPath()));

        activity.ivDownloadWallpaper.performClick();
        // A second click finds the file already there and toasts at once, without waiting; the
        // text, with its two spaces, must match exactly.
        assertEquals("Wallpaper  Already Downloaded!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.llDownloadView.getVisibility());
    }

    @Test
    public void downloadWithTheServerDownReportsFailureAndKeepsNoFile() throws Exception {
        // Stopped before the viewer opens, so the download cannot connect.
        server.stop(0);
        WallpaperViewActivity activity = open().get();
        activity.ivDownloadWallpaper.performClick();
        // Hiding the progress view marks the end of the failed attempt; the toast is checked
        // afterwards.
        waitFor(() -> activity.llDownloadView.getVisibility() == View.GONE);
        assertEquals("Download Failed", ShadowToast.getTextOfLatestToast());
        // A failed download must leave no partial file in either folder.
        assertFalse(downloaded().exists());
        assertFalse(new File(MyApp.getInstance().autoChangePath, "Nature 2.jpg").exists());
    }

    @Test
    public void shareDownloadsFirstThenOffersAContentUri() throws Exception {
        WallpaperViewActivity activity = open().get();
        activity.ivShare.performClick();
        // Sharing first downloads the file, so the chooser appears only after the background work
        // ends.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(downloaded().exists());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose EXTRA_STREAM holds the shared file's URI.
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The URI's authority is the package name plus ".provider".
        assertEquals(activity.getPackageName() + ".provider", uri.getAuthority());

        // With the file already downloaded, a second share opens the chooser at once and shows no
        // progress view.
        activity.ivShare.performClick();
        assertEquals(View.GONE, activity.llDownloadView.getVisibility());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void autoChangeOpensTheLiveWallpaperPreview() throws Exception {
        // Two images are the fewest that allow auto-change.
        TestSupport.autoChangeImages("a.jpg", "b.jpg");
        WallpaperViewActivity activity = open().get();
        activity.ivAutoChangeWallpaper.performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        // The preview must offer WallpaperMove as the live wallpaper.
        assertEquals(new ComponentName(activity, WallpaperMove.class),
                preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void autoChangeWithFewerThanTwoImagesOnlyToasts() throws Exception {
        TestSupport.autoChangeImages("a.jpg");
        WallpaperViewActivity activity = open().get();
        activity.ivAutoChangeWallpaper.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The message's spelling is checked by its prefix as the app shows it.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Download atlest 2"));
    }
}

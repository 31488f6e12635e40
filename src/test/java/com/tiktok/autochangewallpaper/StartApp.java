package com.tiktok.autochangewallpaper;

import static com.tiktok.autochangewallpaper.TestSupport.waitFor;

import android.widget.Button;

import com.sun.net.httpserver.HttpServer;
import com.tiktok.autochangewallpaper.Model.wallpaperitem;
import com.tiktok.autochangewallpaper.ui.gallery.GalleryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: the stand-in wallpaper server and the launcher under Robolectric,
 * which plays the host; prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer server = TestSupport.startServer();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) != null);
            StringBuilder tabs = new StringBuilder();
            for (int id : new int[]{R.id.tabTrending, R.id.tabPopular, R.id.tabCategories, R.id.btnSettings}) {
                tabs.append('[').append(((Button) activity.findViewById(id)).getText()).append("] ");
            }
            System.out.println("Buttons: " + tabs);
            GalleryFragment trending = (GalleryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
            System.out.println("Trending grid: " + trending.mAdapter.getItemCount() + " wallpapers");
            for (wallpaperitem item : trending.Wallpaperlist) {
                System.out.println("  " + item.getImagename() + "  " + item.getThumb());
            }
        } finally {
            server.stop(0);
        }
    }
}

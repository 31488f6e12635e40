package com.tiktok.autochangewallpaper;

import static com.tiktok.autochangewallpaper.TestSupport.layout;
import static com.tiktok.autochangewallpaper.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.tiktok.autochangewallpaper.ui.gallery.CategoryFragment;
import com.tiktok.autochangewallpaper.ui.gallery.GalleryFragment;
import com.tiktok.autochangewallpaper.ui.gallery.PopularFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    HttpServer server;
    MainActivity activity;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    void launch() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> tab() instanceof GalleryFragment);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** Taps a tab's button and waits until that tab shows. */
    void openTab(int button, Class<? extends Fragment> tab) throws Exception {
        activity.findViewById(button).performClick();
        waitFor(() -> tab.isInstance(tab()));
    }

    Fragment tab() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    RecyclerView grid() {
        RecyclerView grid = tab().getView().findViewById(R.id.rvWallpaperList);
        layout(grid);
        return grid;
    }

    @Test
    public void startShowsTheTrendingGrid() throws Exception {
        launch();
        assertEquals(5, MyApp.getInstance().WallpaperList.size());
        GalleryFragment trending = (GalleryFragment) tab();
        assertEquals(3, grid().getAdapter().getItemCount());
        assertEquals("Trending 1", trending.Wallpaperlist.get(0).getImagename());
    }

    @Test
    public void popularTabShowsThePopularWallpapers() throws Exception {
        launch();
        openTab(R.id.tabPopular, PopularFragment.class);
        PopularFragment popular = (PopularFragment) tab();
        assertEquals(3, grid().getAdapter().getItemCount());
        assertTrue(popular.Wallpaperlist.get(2).getImageurl().endsWith("/images/popular3.jpg"));
    }

    @Test
    public void categoriesTabListsTheOthersAndSearchNarrowsThem() throws Exception {
        launch();
        openTab(R.id.tabCategories, CategoryFragment.class);
        CategoryFragment categories = (CategoryFragment) tab();
        assertEquals(3, categories.Wallpaperlist.size());
        for (int i = 0; i < 3; i++) {
            String name = categories.Wallpaperlist.get(i).getCategory();
            assertTrue(!name.equals("Trending") && !name.equals("Popular"));
        }
        EditText search = tab().getView().findViewById(R.id.search);
        search.setText("aNi");
        waitFor(() -> categories.mAdapter.getItemCount() == 1);
        grid().findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("Animals", shadowOf(activity).getNextStartedActivity().getStringExtra("categoryName"));
        search.setText("");
        waitFor(() -> categories.mAdapter.getItemCount() == 3);
    }

    @Test
    public void categoryListOpensTheViewer() throws Exception {
        launch();
        openTab(R.id.tabCategories, CategoryFragment.class);
        grid().findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals("Cars", list.getStringExtra("categoryName"));

        WallpaperListActivity cars = Robolectric.buildActivity(WallpaperListActivity.class, list).setup().get();
        RecyclerView wallpapers = cars.findViewById(R.id.rvWallpaperList);
        layout(wallpapers);
        assertEquals(3, wallpapers.getAdapter().getItemCount());
        wallpapers.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent viewer = shadowOf(cars).getNextStartedActivity();
        assertEquals(WallpaperViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(viewer.getStringExtra("wallpaper").endsWith("/images/cars3.jpg"));
        assertEquals("Cars 3", viewer.getStringExtra("name"));
    }

    @Test
    public void startWithTheServerDownShowsEmptyTabs() throws Exception {
        server.stop(0);
        launch();
        assertEquals(0, grid().getAdapter().getItemCount());
        openTab(R.id.tabCategories, CategoryFragment.class);
        assertEquals(0, grid().getAdapter().getItemCount());
    }
}

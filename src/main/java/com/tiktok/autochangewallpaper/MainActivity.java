package com.tiktok.autochangewallpaper;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tiktok.autochangewallpaper.Model.wallpaper;
import com.tiktok.autochangewallpaper.ui.gallery.CategoryFragment;
import com.tiktok.autochangewallpaper.ui.gallery.GalleryFragment;
import com.tiktok.autochangewallpaper.ui.gallery.PopularFragment;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;

/**
 * The launcher: loads the catalogue from the wallpaper server into MyApp.WallpaperList, then shows
 * the Trending tab. The buttons switch between the three tabs and open the auto-change settings.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.tabTrending).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showTab(new GalleryFragment());
            }
        });
        findViewById(R.id.tabPopular).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showTab(new PopularFragment());
            }
        });
        findViewById(R.id.tabCategories).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showTab(new CategoryFragment());
            }
        });
        findViewById(R.id.btnSettings).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, AutoSettingActivity.class));
            }
        });
        // A recreated activity keeps its tab and the catalogue that MyApp already holds.
        if (savedInstanceState == null) {
            new LoadCatalogue().execute(getString(R.string.catalogue_url));
        }
    }

    void showTab(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * Reads and parses the catalogue off the main thread. When the server can't be reached or the
     * answer doesn't parse, the catalogue stays empty and so do the tabs.
     */
    private class LoadCatalogue extends AsyncTask<String, Void, ArrayList<wallpaper>> {

        protected ArrayList<wallpaper> doInBackground(String... url) {
            try (Reader reader = new InputStreamReader(new URL(url[0]).openStream(), "UTF-8")) {
                return new Gson().fromJson(reader, new TypeToken<ArrayList<wallpaper>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        protected void onPostExecute(ArrayList<wallpaper> catalogue) {
            if (catalogue != null) {
                MyApp.getInstance().WallpaperList.clear();
                MyApp.getInstance().WallpaperList.addAll(catalogue);
            }
            // Turned while loading: the new activity's buttons show the catalogue.
            if (!isDestroyed()) {
                showTab(new GalleryFragment());
            }
        }
    }
}

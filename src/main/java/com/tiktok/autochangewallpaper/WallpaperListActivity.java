package com.tiktok.autochangewallpaper;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tiktok.autochangewallpaper.Model.wallpaperitem;
import com.tiktok.autochangewallpaper.ui.gallery.GalleryFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One category's wallpapers, from the "images" and "categoryName" extras that CategoryFragment
 * sends, as a grid of thumbnails; a tap opens the viewer as on the Trending tab.
 */
public class WallpaperListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_list);
        String categoryName = getIntent().getStringExtra("categoryName");
        ((TextView) findViewById(R.id.tvCategoryName)).setText(categoryName);

        ArrayList<wallpaperitem> items = new ArrayList<>();
        try {
            JSONArray images = new JSONArray(getIntent().getStringExtra("images"));
            for (int i = 0; i < images.length(); i++) {
                JSONObject image = images.getJSONObject(i);
                wallpaperitem item = new wallpaperitem();
                item.setCatname(categoryName);
                item.setThumb(image.getString("thumbnail"));
                item.setImageurl(image.getString("original"));
                item.setImagename(image.getString("name"));
                items.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RecyclerView recyclerView = findViewById(R.id.rvWallpaperList);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The tabs' adapter: thumbnails, and a tap opens the viewer after the interstitial.
        recyclerView.setAdapter(new GalleryFragment().new MoviesAdapter(items, this));
    }
}

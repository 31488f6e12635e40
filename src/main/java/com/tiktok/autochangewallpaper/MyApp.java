package com.tiktok.autochangewallpaper;

import android.app.Application;
import android.content.SharedPreferences;

import com.tiktok.autochangewallpaper.Model.wallpaper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Holds what every screen shares: the preferences, the download and auto-change folders and the
 * wallpaper catalogue that the launcher loads.
 */
public class MyApp extends Application {
    private static MyApp mInstance;
    public SharedPreferences preferences;
    public String wallpaperPath;
    public String autoChangePath;
    public ArrayList<wallpaper> WallpaperList = new ArrayList<>();

    public static MyApp getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        preferences = getSharedPreferences("AutoChangeWallpaper", MODE_PRIVATE);
        File base = getExternalFilesDir(null);
        wallpaperPath = new File(base, "Wallpapers").getAbsolutePath();
        autoChangePath = new File(base, "AutoChange").getAbsolutePath();
    }

    /**
     * The image files of the auto-change folder sorted by name, so that two calls list them in the
     * same order; an empty array when there are none.
     */
    public File[] autoWallpaperList() {
        File[] files = new File(autoChangePath).listFiles(File::isFile);
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }
}

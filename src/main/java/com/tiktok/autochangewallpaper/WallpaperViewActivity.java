/*
 * Shows one wallpaper loaded by URL and lets the user favourite it, download it, share it, or open
 * the live-wallpaper screen. The URL and name come from the launch extras or from saved state.
 * Favourites are a JSON list of FavModel kept in shared preferences under "FavWall"; onCreate
 * loads that list once, and each toggle rewrites it in full. Download and share run the
 * DownloadFile task, which writes imageName + ".jpg" under wallpaperPath and then copies it under
 * autoChangePath. The action field is set before the task starts and tells onPostExecute whether
 * to just report success or to open a share chooser.
 */
package com.tiktok.autochangewallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tiktok.autochangewallpaper.Model.FavModel;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class WallpaperViewActivity extends AppCompatActivity {
    @BindView(R.id.ivViewWallpaper)
    ImageView ivViewWallpaper;
    @BindView(R.id.tvProgress)
    TextView tvProgress;
    @BindView(R.id.ivDownloadWallpaper)
    ImageView ivDownloadWallpaper;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.llDownloadView)
    LinearLayout llDownloadView;
    @BindView(R.id.ivFav)
    ImageView ivFav;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.ivAutoChangeWallpaper)
    ImageView ivAutoChangeWallpaper;
    /**
     * Image source for Glide and the download, and also the key that favourites are matched on,
     * compared without regard to case.
     */
    String wallpaperUrl = "";
    /**
     * Base of the file name: the same imageName + ".jpg" is used in both the wallpaperPath and
     * autoChangePath folders.
     */
    String imageName = "";
    /**
     * Shared by the click handlers and the background task, and each of them reassigns it before
     * use. onPostExecute relies on the value doInBackground last set.
     */
    File wallpaperFile;
    // 0: download only, 1: share once the download has finished
    int action = 0;
    /**
     * True when favWallList holds an entry whose URL matches wallpaperUrl. The icon is then the
     * unfav drawable, so the icon always shows the action a tap would take.
     */
    boolean isFav = false;
    public ArrayList<FavModel> favWallList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_view);
        ButterKnife.bind(this);
        // A fresh launch reads the extras. A recreated activity reads the saved state instead,
        // which onSaveInstanceState writes under the same "wallpaper" and "name" keys.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                // With no extras both fields are null, so no favourite can match, because
                // equalsIgnoreCase(null) returns false.
                this.wallpaperUrl = null;
                this.imageName = null;
            } else {
                this.wallpaperUrl = extras.getString("wallpaper");
                this.imageName = extras.getString("name");
            }
        } else {
            this.wallpaperUrl = savedInstanceState.getString("wallpaper");
            this.imageName = savedInstanceState.getString("name");
        }
        LinearLayout llTop = findViewById(R.id.admobBanner);
            AdmobGeneral.getInstance().loadAdmobbannerWithLoader(WallpaperViewActivity.this, llTop);


        Gson gson = new Gson();
        // The empty default means nothing was ever saved, so favWallList stays the empty list the
        // field starts with.
        String json = MyApp.getInstance().preferences.getString("FavWall", "");
        if (!json.isEmpty()) {
            this.favWallList = gson.fromJson(json, new TypeToken<List<FavModel>>() {
            }.getType());
            // Linear scan that stops at the first match. For example, a list of 3 whose second URL
            // matches sets the icon and isFav at i = 1.
            int i = 0;
            while (i < this.favWallList.size()) {
                if (this.favWallList.get(i).getImageUrl().equalsIgnoreCase(this.wallpaperUrl)) {
                    this.ivFav.setImageResource(R.drawable.unfav);
                    this.isFav = true;
                    break;
                }
                i++;
            }
        }
        this.ivFav.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Removes only the first matching entry, then writes the whole remaining list
                // back. commit() writes synchronously, so the stored list is up to date before the
                // icon flips.
                if (isFav) {
                    for (int i = 0; i < favWallList.size(); i++) {
                        if (favWallList.get(i).getImageUrl().equalsIgnoreCase(wallpaperUrl)) {
                            favWallList.remove(i);
                            break;
                        }
                    }
                    Gson gson = new Gson();
                    SharedPreferences.Editor prefsEditor = MyApp.getInstance().preferences.edit();
                    prefsEditor.putString("FavWall", gson.toJson(favWallList));
                    prefsEditor.commit();
                    ivFav.setImageResource(R.drawable.fav);
                    isFav = false;
                    return;
                }
                // Adding is reached only when isFav is false, so the current URL was not matched
                // at load time. Nothing else checks for duplicates.
                favWallList.add(new FavModel(wallpaperUrl, imageName));
                Gson gson = new Gson();
                SharedPreferences.Editor prefsEditor = MyApp.getInstance().preferences.edit();
                prefsEditor.putString("FavWall", gson.toJson(favWallList));
                prefsEditor.commit();
                ivFav.setImageResource(R.drawable.unfav);
                isFav = true;
            }
        });
        Glide.with(this).load(this.wallpaperUrl).into(this.ivViewWallpaper);
        this.ivBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WallpaperViewActivity.this.onBackPressed();
            }
        });
        this.ivDownloadWallpaper.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // mkdirs does nothing when the folder already exists, so repeated taps are
                // harmless.
                File folder = new File(MyApp.getInstance().wallpaperPath + File.separator);
                folder.mkdirs();
                WallpaperViewActivity.this.wallpaperFile = new File(folder, WallpaperViewActivity.this.imageName + ".jpg");
                // Existence is judged by file name alone, so an older file with the same imageName
                // counts as downloaded.
                if (WallpaperViewActivity.this.wallpaperFile.exists()) {
                    Toast.makeText(WallpaperViewActivity.this, "Wallpaper  Already Downloaded!", Toast.LENGTH_SHORT).show();
                } else {
                    // Action 0 makes onPostExecute end with the "Download Complete" toast instead
                    // of sharing.
                    WallpaperViewActivity.this.action = 0;
                    AdmobGeneral.getInstance().displayAdmobInterstitial(WallpaperViewActivity.this, new AdmobGeneral.AdmobCallback() {
                        public void callbackCall() {
                            new DownloadFile().execute(WallpaperViewActivity.this.wallpaperUrl);
                        }
                    });
                }
            }
        });
        this.ivShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AdmobGeneral.getInstance().displayAdmobInterstitial(WallpaperViewActivity.this, new AdmobGeneral.AdmobCallback() {
                    public void callbackCall() {
                        File folder = new File(MyApp.getInstance().wallpaperPath + File.separator);
                        folder.mkdirs();
                        WallpaperViewActivity.this.wallpaperFile = new File(folder, WallpaperViewActivity.this.imageName + ".jpg");
                        // An already saved file is shared at once with no download. The
                        // FileProvider authority package + ".provider" must match a provider
                        // declared for the app, or getUriForFile throws.
                        if (WallpaperViewActivity.this.wallpaperFile.exists()) {
                            Uri uri = FileProvider.getUriForFile(WallpaperViewActivity.this, WallpaperViewActivity.this.getPackageName() + ".provider", new File(WallpaperViewActivity.this.wallpaperFile.getAbsolutePath()));
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            intent.setType("image/jpeg");
                            WallpaperViewActivity.this.startActivityForResult(Intent.createChooser(intent, "Share File"), 33);
                            return;
                        }
                        // Action 1 makes onPostExecute open the same share chooser once the
                        // download has finished.
                        WallpaperViewActivity.this.action = 1;
                        new DownloadFile().execute(WallpaperViewActivity.this.wallpaperUrl);
                    }
                });
            }
        });

        this.ivAutoChangeWallpaper.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // Requires more than one entry, so the live-wallpaper screen opens only with 2 or
                // more entries in autoWallpaperList.
                if (MyApp.getInstance().autoWallpaperList().length > 1) {
                    AdmobGeneral.getInstance().displayAdmobInterstitial(WallpaperViewActivity.this, new AdmobGeneral.AdmobCallback() {
                        public void callbackCall() {



                            Intent intent;
                            // ICE_CREAM_SANDWICH_MR1 is API 15, so API 16 and up opens the preview
                            // for WallpaperMove directly. Older releases open the general
                            // live-wallpaper chooser.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(WallpaperViewActivity.this, WallpaperMove.class));
                            } else {
                                intent = new Intent();
                                intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                            }
                            WallpaperViewActivity.this.startActivityForResult(intent, 0);
                        }
                    });
                } else {
                    Toast.makeText(WallpaperViewActivity.this, "Download atlest 2 or more  Wallpapers befor using auto change wallpaper.",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("wallpaper", this.wallpaperUrl);
        outState.putString("name", this.imageName);
    }

    /**
     * Downloads the URL in params[0] into wallpaperFile, reporting percent progress. Success
     * ends the task with null; an exception deletes the partial file and ends it with the error.
     */
    private class DownloadFile extends AsyncTask<String, String, String> {

        /**
         * Runs on the UI thread before the download. It shows the progress panel, and
         * onPostExecute hides it again whether the download succeeded or failed.
         */
        protected void onPreExecute() {

            WallpaperViewActivity.this.llDownloadView.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        protected String doInBackground(String... f_url) {
            try {
                URL url = new URL(f_url[0]);
                InputStream input;
                OutputStream output;
                byte[] data;
                long total;
                int count;
                // This connection is used only to read the reported length. The bytes come from
                // openStream, which opens a separate connection to the same URL.
                URLConnection conexion = url.openConnection();
                conexion.connect();
                // getContentLength returns -1 when the server sends no length. In that case no
                // progress is published and the text keeps its earlier value.
                int lenghtOfFile = conexion.getContentLength();
                input = new BufferedInputStream(url.openStream());
                File dirNew = new File(MyApp.getInstance().wallpaperPath + File.separator);
                dirNew.mkdirs();
                // Rebuilt here on the background thread so that the path matches imageName even if
                // a handler changed it.
                WallpaperViewActivity.this.wallpaperFile = new File(dirNew, WallpaperViewActivity.this.imageName + ".jpg");
                output = new FileOutputStream(WallpaperViewActivity.this.wallpaperFile);
                data = new byte[1024];
                total = 0;
                while (true) {
                    count = input.read(data);
                    if (count == -1) {
                        break;
                    }
                    total += count;
                    // The percentage can only be computed when the server reports a length
                    if (lenghtOfFile > 0) {
                        // 100 * total is computed as a long, so large files do not overflow. For
                        // example, 51200 of 204800 bytes gives 5120000 / 204800 = 25, published as
                        // "25".
                        publishProgress("" + (int) ((100 * total) / lenghtOfFile));
                    }
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
                return null;
            } catch (Exception e) {
                // Deletes whatever was written so far, so a failed download does not later pass
                // the exists() check as finished.
                WallpaperViewActivity.this.wallpaperFile.delete();
                // Any non-null string marks failure to onPostExecute, which uses only its nullness
                // and not its text.
                return e.toString();
            }
        }

        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            // Shows the value from doInBackground with a suffix, for example "25 %".
            WallpaperViewActivity.this.tvProgress.setText(progress[0] + " %");
        }

        protected void onPostExecute(String error) {
            super.onPostExecute(error);
            WallpaperViewActivity.this.llDownloadView.setVisibility(View.GONE);
            // On failure nothing is copied, scanned or shared, whatever the action.
            if (error != null) {
                Toast.makeText(WallpaperViewActivity.this, "Download Failed", Toast.LENGTH_SHORT).show();
                return;
            }

            try {
                File dirNew = new File(MyApp.getInstance().autoChangePath + File.separator);
                dirNew.mkdirs();
                File file = new File(dirNew, WallpaperViewActivity.this.imageName + ".jpg");
                // Keeps a second copy of the same bytes under autoChangePath with the same file
                // name.
                WallpaperViewActivity.copyFileOrDirectory(WallpaperViewActivity.this.wallpaperFile.getAbsolutePath(), file.getAbsolutePath());

                // Only the wallpaperPath copy is scanned so the media index lists it. The listener
                // ignores the result.
                MediaScannerConnection.scanFile(WallpaperViewActivity.this, new String[]{WallpaperViewActivity.this.wallpaperFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
                Log.d("wallpaperPath", "" + WallpaperViewActivity.this.wallpaperFile.getAbsolutePath());


                // Action 1 is set only by the share handler; every other value ends with no toast
                // and no chooser.
                if (WallpaperViewActivity.this.action == 0) {
                    Toast.makeText(WallpaperViewActivity.this, "Download Complete", Toast.LENGTH_SHORT).show();
                } else if (WallpaperViewActivity.this.action == 1) {
                    Uri uri = FileProvider.getUriForFile(WallpaperViewActivity.this, WallpaperViewActivity.this.getPackageName() + ".provider", new File(WallpaperViewActivity.this.wallpaperFile.getAbsolutePath()));
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.setType("image/jpeg");
                    WallpaperViewActivity.this.startActivityForResult(Intent.createChooser(intent, "Share File"), 33);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A plain file is copied once to dstDir. A directory is walked recursively, and each child is
     * passed the same dstDir as its target. Exceptions are printed and swallowed, so callers get
     * no sign of failure.
     */
    public static void copyFileOrDirectory(String srcDir, String dstDir) {
        try {
            File src = new File(srcDir);
            File dst = new File(dstDir);
            if (src.isDirectory()) {
                for (String file : src.list()) {
                    copyFileOrDirectory(new File(src, file).getPath(), dst.getPath());
                }
                return;
            }
            copyFile(src, dst);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates missing parent folders and an empty target, then copies source.size() bytes from
     * position 0 in one transferFrom call. Opening a FileOutputStream truncates an existing
     * target, so the old content is replaced rather than appended to. Both channels are closed in
     * finally.
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }
        if (!destFile.exists()) {
            destFile.createNewFile();
        }
        FileChannel source = null;
        FileChannel destination = null;
        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            destination.transferFrom(source, 0, source.size());
        } finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
    }
}

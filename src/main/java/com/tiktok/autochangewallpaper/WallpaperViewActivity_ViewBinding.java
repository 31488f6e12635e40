/*
 * Binds the activity's eight view fields by id and releases them again. The constructor looks up
 * each view under the source view, which by default is the window's decor view, and assigns it to
 * the matching field; a lookup fails when the view is absent or has another type. unbind sets the
 * fields back to null and may be called only once.
 */
package com.tiktok.autochangewallpaper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WallpaperViewActivity_ViewBinding implements Unbinder {
    private WallpaperViewActivity target;

    public WallpaperViewActivity_ViewBinding(WallpaperViewActivity target) {
        // The decor view is the root of the whole window, so the lookups search every view the
        // activity's layout inflated.
        this(target, target.getWindow().getDecorView());
    }

    public WallpaperViewActivity_ViewBinding(WallpaperViewActivity target, View source) {
        this.target = target;
        target.ivViewWallpaper = Utils.findRequiredViewAsType(source, R.id.ivViewWallpaper, "field 'ivViewWallpaper'", ImageView.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
        target.ivDownloadWallpaper = Utils.findRequiredViewAsType(source, R.id.ivDownloadWallpaper, "field 'ivDownloadWallpaper'", ImageView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.llDownloadView = Utils.findRequiredViewAsType(source, R.id.llDownloadView, "field 'llDownloadView'", LinearLayout.class);
        target.ivFav = Utils.findRequiredViewAsType(source, R.id.ivFav, "field 'ivFav'", ImageView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
        target.ivAutoChangeWallpaper = Utils.findRequiredViewAsType(source, R.id.ivAutoChangeWallpaper, "field 'ivAutoChangeWallpaper'", ImageView.class);
    }

    @Override
    public void unbind() {
        WallpaperViewActivity target = this.target;
        // target is cleared after the first call, so a second unbind throws instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivViewWallpaper = null;
        target.tvProgress = null;
        target.ivDownloadWallpaper = null;
        target.ivBack = null;
        target.llDownloadView = null;
        target.ivFav = null;
        target.ivShare = null;
        target.ivAutoChangeWallpaper = null;
    }
}

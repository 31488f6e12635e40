/*
 * Shows and hides one non-cancelable loading dialog through a lazily created shared instance:
 * showLoader builds a fresh Dialog around the inflated card and shows it, and dismissLoader closes
 * whichever dialog the latest showLoader call stored.
 */
package com.tiktok.autochangewallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;

import androidx.cardview.widget.CardView;

public class AdLoaderUtils {
    Dialog dialog;
    private static AdLoaderUtils mInstance = null;

    public static AdLoaderUtils getInstance() {
        if (mInstance == null) {
            mInstance = new AdLoaderUtils();
        }
        return mInstance;
    }

    public void showLoader(Activity mContext) {
        dialog = new Dialog(mContext);
        CardView dialogView = (CardView) LayoutInflater.from(mContext).inflate(R.layout.loader_dialog, null);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);

        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    public void dismissLoader() {
        // Call only after showLoader, since dialog stays null until then.
        dialog.dismiss();
    }
}

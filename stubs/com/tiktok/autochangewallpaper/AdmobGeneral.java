package com.tiktok.autochangewallpaper;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service, which can't be had here: it shows no ads. The banner space is
 * hidden, and the interstitial shows the loader dialog of AdLoaderUtils, dismisses it and then
 * carries on with the callback, as after a real ad closes.
 */
public class AdmobGeneral {
    private static AdmobGeneral mInstance;

    public interface AdmobCallback {
        void callbackCall();
    }

    public static AdmobGeneral getInstance() {
        if (mInstance == null) {
            mInstance = new AdmobGeneral();
        }
        return mInstance;
    }

    public void loadAdmobbannerWithLoader(Activity activity, LinearLayout adLayout) {
        adLayout.setVisibility(View.GONE);
    }

    public void displayAdmobInterstitial(Activity activity, AdmobCallback callback) {
        AdLoaderUtils.getInstance().showLoader(activity);
        AdLoaderUtils.getInstance().dismissLoader();
        callback.callbackCall();
    }
}

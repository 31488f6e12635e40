package com.tiktok.autochangewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void autoSettingScreenOpensWithItsViewsBound() {
        AutoSettingActivity activity = Robolectric.buildActivity(AutoSettingActivity.class).setup().get();
        assertEquals(MyApp.getInstance().autoChangePath, activity.tvSelectedFolder.getText().toString());
        assertTrue(activity.rbSelectTime.isChecked());
        assertEquals("Every 1 Minutes", activity.tvTimer.getText().toString());
        assertNotNull(activity.nestedScrollview);
        assertNotNull(activity.rgTime);
        assertNotNull(activity.ivSelectedImages.getAdapter());
    }

    @Test
    public void viewerOpensOnTheWallpaperOfItsExtras() {
        Intent intent = new Intent().putExtra("wallpaper", "http://localhost/a.jpg").putExtra("name", "A");
        WallpaperViewActivity activity = Robolectric.buildActivity(WallpaperViewActivity.class, intent).setup().get();
        assertEquals("http://localhost/a.jpg", activity.wallpaperUrl);
        assertEquals("A", activity.imageName);
        assertNotNull(activity.ivViewWallpaper);
        assertNotNull(activity.llDownloadView);
    }

    @Test
    public void interstitialShowsTheLoaderCardThenCallsBack() {
        WallpaperViewActivity activity = Robolectric.buildActivity(WallpaperViewActivity.class).setup().get();
        final boolean[] called = {false};
        AdmobGeneral.getInstance().displayAdmobInterstitial(activity, new AdmobGeneral.AdmobCallback() {
            public void callbackCall() {
                called[0] = true;
            }
        });
        Dialog loader = ShadowDialog.getLatestDialog();
        assertFalse(loader.isShowing());
        assertTrue(called[0]);
        CardView card = (CardView) ((ViewGroup) loader.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(activity.getResources().getDimension(androidx.cardview.R.dimen.cardview_default_radius), card.getRadius(), 0.01f);
        assertEquals(activity.getColor(androidx.cardview.R.color.cardview_light_background), card.getCardBackgroundColor().getDefaultColor());
    }
}

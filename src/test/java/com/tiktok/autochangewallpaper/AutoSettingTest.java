package com.tiktok.autochangewallpaper;

import static com.tiktok.autochangewallpaper.TestSupport.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AutoSettingTest {

    AutoSettingActivity open() {
        return Robolectric.buildActivity(AutoSettingActivity.class).setup().get();
    }

    RecyclerView.ViewHolder tile(AutoSettingActivity activity, int position) {
        layout(activity.ivSelectedImages);
        return activity.ivSelectedImages.findViewHolderForAdapterPosition(position);
    }

    SharedPreferences preferences() {
        return MyApp.getInstance().preferences;
    }

    @Test
    public void deleteMarkRemovesThatImageFromGridAndFolder() throws Exception {
        TestSupport.autoChangeImages("a.jpg", "b.jpg", "c.jpg");
        AutoSettingActivity activity = open();
        assertEquals(4, activity.ivSelectedImages.getAdapter().getItemCount());
        assertEquals(View.GONE, ((AutoSettingActivity.WallpaperAdapter.MyViewHolder) tile(activity, 3)).ivDelete.getVisibility());

        ((AutoSettingActivity.WallpaperAdapter.MyViewHolder) tile(activity, 1)).ivDelete.performClick();
        assertEquals(3, activity.ivSelectedImages.getAdapter().getItemCount());
        File[] left = MyApp.getInstance().autoWallpaperList();
        assertEquals(2, left.length);
        assertEquals("a.jpg", left[0].getName());
        assertEquals("c.jpg", left[1].getName());
    }

    @Test
    public void addTileCopiesThePickedImagesIntoTheFolder() {
        ActivityController<AutoSettingActivity> settings = Robolectric.buildActivity(AutoSettingActivity.class).setup();
        tile(settings.get(), 0).itemView.performClick();
        Intent select = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(ImageSelectActivity.class.getName(), select.getComponent().getClassName());

        ImageSelectActivity picker = Robolectric.buildActivity(ImageSelectActivity.class, select).setup().get();
        Intent request = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());
        assertTrue(request.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Uri first = Uri.parse("content://media/external/images/media/1");
        Uri second = Uri.parse("content://media/external/images/media/2");
        shadowOf(picker.getContentResolver()).registerInputStream(first, new ByteArrayInputStream(new byte[]{1, 2}));
        shadowOf(picker.getContentResolver()).registerInputStream(second, new ByteArrayInputStream(new byte[]{3}));
        ClipData clip = ClipData.newRawUri("", first);
        clip.addItem(new ClipData.Item(second));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(picker).receiveResult(request, Activity.RESULT_OK, picked);
        assertTrue(picker.isFinishing());
        assertEquals(2, MyApp.getInstance().autoWallpaperList().length);
        assertEquals(3, MyApp.getInstance().autoWallpaperList()[1].length() + MyApp.getInstance().autoWallpaperList()[0].length());

        settings.pause().resume();
        assertEquals(3, settings.get().ivSelectedImages.getAdapter().getItemCount());

        ImageSelectActivity cancelled = Robolectric.buildActivity(ImageSelectActivity.class, select).setup().get();
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
        assertEquals(2, MyApp.getInstance().autoWallpaperList().length);
    }

    @Test
    public void intervalModeStoresTheChosenIntervalInSeconds() {
        AutoSettingActivity activity = open();
        activity.rbSpecificTime.performClick();
        activity.rbSelectTime.performClick();
        assertEquals("Every 1 Minute", activity.tvTimer.getText().toString());
        assertEquals(60, preferences().getInt("Time", 0));

        activity.ivOpenPopup.performClick();
        AlertDialog intervals = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(16, intervals.getListView().getAdapter().getCount());
        intervals.getListView().performItemClick(null, 14, 14);
        assertEquals("Every 1 Week", activity.tvTimer.getText().toString());
        assertEquals("1 Week", preferences().getString("textTime", ""));
        assertEquals(604800, preferences().getInt("Time", 0));
        assertFalse(preferences().getBoolean("interval", true));
        assertEquals("Every 1 Week", open().tvTimer.getText().toString());
    }

    @Test
    public void specificTimeModeStoresSecondsSinceMidnight() {
        AutoSettingActivity activity = open();
        activity.rbSpecificTime.performClick();
        assertTrue(preferences().getBoolean("interval", false));

        pickTime(activity, 7, 30, 15);
        assertEquals("At 07:30:15", activity.tvTimer.getText().toString());
        assertEquals("07:30:15", preferences().getString("specialTime", ""));
        assertEquals(7 * 3600 + 30 * 60 + 15, preferences().getInt("Time", 0));

        AutoSettingActivity reopened = open();
        assertTrue(reopened.rbSpecificTime.isChecked());
        assertEquals("At 07:30:15", reopened.tvTimer.getText().toString());
    }

    @Test
    public void switchingModeBackRestoresThatModesSavedTime() {
        AutoSettingActivity activity = open();
        activity.ivOpenPopup.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        activity.rbSpecificTime.performClick();
        pickTime(activity, 7, 30, 15);
        activity.rbSelectTime.performClick();
        assertEquals("Every 5 Minutes", activity.tvTimer.getText().toString());
        assertEquals(300, preferences().getInt("Time", 0));

        AutoSettingActivity reopened = open();
        reopened.rbSpecificTime.performClick();
        assertEquals("At 07:30:15", reopened.tvTimer.getText().toString());
        assertEquals(7 * 3600 + 30 * 60 + 15, preferences().getInt("Time", 0));
    }

    /** Opens the time picker from the label, sets its wheels and presses OK. */
    void pickTime(AutoSettingActivity activity, int hour, int minute, int second) {
        activity.tvTimer.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        findWheels(picker.getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(hour);
        wheels.get(1).setValue(minute);
        wheels.get(2).setValue(second);
        ((android.app.AlertDialog) picker).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void findWheels(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findWheels(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    @Test
    public void setAutoWallpaperOpensTheLiveWallpaperPreview() throws Exception {
        TestSupport.autoChangeImages("a.jpg", "b.jpg");
        AutoSettingActivity activity = open();
        activity.ivSetAutoWallpaper.performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        assertEquals(new ComponentName(activity, WallpaperMove.class),
                preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void setAutoWallpaperWithFewerThanTwoImagesOnlyToasts() throws Exception {
        TestSupport.autoChangeImages("a.jpg");
        AutoSettingActivity activity = open();
        activity.ivSetAutoWallpaper.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Download atlest 2"));
    }
}

package com.tiktok.autochangewallpaper;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the ten annotated view fields of AutoSettingActivity and clears them again on unbind.
 */
public class AutoSettingActivity_ViewBinding implements Unbinder {
    private AutoSettingActivity target;

    public AutoSettingActivity_ViewBinding(AutoSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AutoSettingActivity_ViewBinding(AutoSettingActivity target, View source) {
        this.target = target;
        target.tvSelectedFolder = Utils.findRequiredViewAsType(source, R.id.tvSelectedFolder, "field 'tvSelectedFolder'", TextView.class);
        target.ivSelectedImages = Utils.findRequiredViewAsType(source, R.id.ivSelectedImages, "field 'ivSelectedImages'", RecyclerView.class);
        target.ivSetAutoWallpaper = Utils.findRequiredViewAsType(source, R.id.ivSetAutoWallpaper, "field 'ivSetAutoWallpaper'", ImageView.class);
        target.rbSelectTime = Utils.findRequiredViewAsType(source, R.id.rbSelectTime, "field 'rbSelectTime'", RadioButton.class);
        target.rbSpecificTime = Utils.findRequiredViewAsType(source, R.id.rbSpecificTime, "field 'rbSpecificTime'", RadioButton.class);
        target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tvTimer, "field 'tvTimer'", TextView.class);
        target.nestedScrollview = Utils.findRequiredViewAsType(source, R.id.nestedScrollview, "field 'nestedScrollview'", NestedScrollView.class);
        target.rgTime = Utils.findRequiredViewAsType(source, R.id.rgTime, "field 'rgTime'", RadioGroup.class);
        target.ivOpenPopup = Utils.findRequiredViewAsType(source, R.id.ivOpenPopup, "field 'ivOpenPopup'", ImageView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    }

    @Override
    public void unbind() {
        AutoSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSelectedFolder = null;
        target.ivSelectedImages = null;
        target.ivSetAutoWallpaper = null;
        target.rbSelectTime = null;
        target.rbSpecificTime = null;
        target.tvTimer = null;
        target.nestedScrollview = null;
        target.rgTime = null;
        target.ivOpenPopup = null;
        target.ivBack = null;
    }
}

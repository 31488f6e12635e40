/*
 * Lets the user choose how the auto-changing wallpaper is timed and which images it cycles
 * through, saving the choice in MyApp's shared preferences. The boolean "interval" selects the
 * mode (true for a specific time of day), "textTime" and "specialTime" keep the labels shown in
 * tvTimer, and "Time" holds the seconds used by the current mode, either an interval length or
 * seconds since midnight. onCreate restores the labels and wires the radio buttons, the timer
 * dialogs and the set-wallpaper button. onResume rebuilds the image grid from autoWallpaperList()
 * each time the screen returns. The grid ends with a plus tile that opens ImageSelectActivity, and
 * every other tile can delete its file.
 */
package com.tiktok.autochangewallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ikovac.timepickerwithseconds.MyTimePickerDialog;
import com.ikovac.timepickerwithseconds.TimePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Both modes share the single "Time" key, so every branch that switches mode also rewrites "Time"
 * to keep it in step with "interval".
 */
public class AutoSettingActivity extends AppCompatActivity {
    /**
     * Holds the wallpaper files followed by one placeholder File; the adapter keeps this same list
     * object, so removals made in the adapter change it too.
     */
    ArrayList<File> fileList = new ArrayList<>();
    @BindView(R.id.tvSelectedFolder)
    TextView tvSelectedFolder;
    @BindView(R.id.ivSelectedImages)
    RecyclerView ivSelectedImages;
    /**
     * Replaced with a new adapter on every onResume.
     */
    WallpaperAdapter mAdapter;
    ItemTouchHelper touchHelper;
    @BindView(R.id.ivSetAutoWallpaper)
    ImageView ivSetAutoWallpaper;
    @BindView(R.id.rbSelectTime)
    RadioButton rbSelectTime;
    @BindView(R.id.rbSpecificTime)
    RadioButton rbSpecificTime;
    @BindView(R.id.tvTimer)
    TextView tvTimer;
    @BindView(R.id.nestedScrollview)
    NestedScrollView nestedScrollview;
    @BindView(R.id.rgTime)
    RadioGroup rgTime;
    @BindView(R.id.ivOpenPopup)
    ImageView ivOpenPopup;
    @BindView(R.id.ivBack)
    ImageView ivBack;

    /**
     * Captured once when the activity is created, so the default specific time is the moment the
     * screen opened, not when a button is later pressed.
     */
    Calendar now = Calendar.getInstance();
    /**
     * Seed values for the time picker; they start at the current time and follow each pick, so
     * reopening the picker shows the last chosen time.
     */
    int second = 0, min = 0, hour = 0;
    /**
     * time is seconds since midnight for the specific-time mode; timeInterval starts as a minute
     * count of 1 and becomes a number of seconds once an interval is chosen from the list.
     */
    int time, timeInterval = 1;
    /**
     * Text of the specific time, used in tvTimer's "At ..." label and saved as "specialTime" after
     * a pick.
     */
    String specificTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_setting);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must run after setContentView, because the @BindView fields stay null until bound and
        // everything below uses them.
        ButterKnife.bind(this);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        LinearLayout adLayout = findViewById(R.id.admobBanner);
        AdmobGeneral.getInstance().loadAdmobbannerWithLoader(this, adLayout);
        hour = now.get(Calendar.HOUR_OF_DAY);
        min = now.get(Calendar.MINUTE);
        second = now.get(Calendar.SECOND);
        // The parts are not zero-padded here, so 14:05:09 shows as 14:5:9, unlike the "%02d" form
        // built by the time picker.
        specificTime = hour + ":" + min + ":" + second;
        // Seconds since midnight, e.g. 14:05:09 gives 14*3600 + 5*60 + 9 = 50709.
        time = hour * (60 * 60) + min * 60 + second;
        try {

            // Posted so the scroll runs later on the main thread rather than inside onCreate,
            // before the content has been laid out.
            nestedScrollview.post(new Runnable() {
                public void run() {
                    nestedScrollview.scrollTo(0, 0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // "interval" true means the specific-time mode is active and false the repeating interval;
        // with no stored value the interval mode is used.
        boolean isSpecificTime = MyApp.getInstance().preferences.getBoolean("interval", false);
        String texttime = MyApp.getInstance().preferences.getString("textTime", "");
        String specialTime = MyApp.getInstance().preferences.getString("specialTime", "");
        // The radio buttons are checked here before their listeners are attached below, so
        // restoring the state writes no preference.
        if (isSpecificTime) {
            rbSpecificTime.setChecked(true);
            // With no saved special time, the label shows the moment captured above.
            if (specialTime.equalsIgnoreCase("")) {
                tvTimer.setText("At " + specificTime);
            } else {
                // The saved value replaces specificTime, so a later switch back to this mode shows
                // the stored time.
                specificTime = specialTime;
                tvTimer.setText("At " + specialTime);
            }
        } else {
            rbSelectTime.setChecked(true);

            // An empty label means no interval was ever picked; the default text matches the first
            // list choice.
            if (texttime.equalsIgnoreCase("")) {
                tvTimer.setText("Every 1 Minutes");
            } else {
                tvTimer.setText("Every " + texttime);
            }
        }


        ivOpenPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates to tvTimer's click handler, so the icon opens the same dialog as
                // tapping the label, chosen by whichever radio button is checked.
                tvTimer.performClick();
            }
        });
        ivSetAutoWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Changing wallpapers needs at least two images; with one or none only a toast is
                // shown.
                if (MyApp.getInstance().autoWallpaperList().length > 1) {
                    // The wallpaper screen is launched from the ad callback, so it opens only when
                    // AdmobGeneral invokes callbackCall.
                    AdmobGeneral.getInstance().displayAdmobInterstitial(AutoSettingActivity.this, new AdmobGeneral.AdmobCallback() {
                        @Override
                        public void callbackCall() {
                            Intent intent;
                            // Above API 15 the system screen opens with WallpaperMove already
                            // selected as the live wallpaper; older versions only get the general
                            // live-wallpaper chooser.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                        new ComponentName(AutoSettingActivity.this, WallpaperMove.class));
                            } else {
                                intent = new Intent();
                                intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                            }
                            startActivityForResult(intent, 0);
                        }
                    });

                } else {
                    Toast.makeText(AutoSettingActivity.this, "Download atlest 2 or more  Wallpapers befor using auto change wallpaper.", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // The folder path is read once here and is not refreshed in onResume.
        tvSelectedFolder.setText(MyApp.getInstance().autoChangePath);
        // A RadioButton listener also fires when its button is unchecked by the group, so each
        // handler acts only when isChecked is true, once per mode switch.
        rbSelectTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    MyApp.getInstance().preferences.edit().putBoolean("interval", false).apply();
                    String texttime = MyApp.getInstance().preferences.getString("textTime", "");

                    if (texttime.equalsIgnoreCase("")) {
                        // Here timeInterval still holds its initial 1 minute, as no choice was
                        // made; "Time" stores it in seconds like the list choices, e.g. 60.
                        tvTimer.setText("Every " + timeInterval + " Minute");
                        MyApp.getInstance().preferences.edit().putInt("Time", timeInterval * 60).apply();
                    } else {
                        tvTimer.setText("Every " + texttime);
                        // "Time" may hold the specific time, so the saved label's interval is
                        // stored again in seconds, e.g. "5 Minutes" gives 300.
                        String[] parts = texttime.split(" ");
                        // Only the unit word picks the multiplier, and anything other than Minute,
                        // Hour or Day falls to a week, e.g. "2 Weeks" gives 2 * 604800 = 1209600
                        // and "1 Hour" gives 3600.
                        int unit = parts[1].startsWith("Minute") ? 60 : parts[1].startsWith("Hour") ? 60 * 60 : parts[1].startsWith("Day") ? 60 * 60 * 24 : 60 * 60 * 24 * 7;
                        MyApp.getInstance().preferences.edit().putInt("Time", Integer.parseInt(parts[0]) * unit).apply();
                    }

                }

            }
        });


        rbSpecificTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    MyApp.getInstance().preferences.edit().putBoolean("interval", true).apply();
                    String selectedTime = MyApp.getInstance().preferences.getString("specialTime", "");

                    // With no saved special time, "Time" gets the seconds-since-midnight value
                    // computed in onCreate for the moment the screen opened.
                    if (selectedTime.equalsIgnoreCase("")) {

                        tvTimer.setText("At " + specificTime);
                        MyApp.getInstance().preferences.edit().putInt("Time", time).apply();
                    } else {
                        // "Time" may hold the interval, so the saved special time is shown and
                        // stored again as seconds since midnight, e.g. 07:30:15 gives 27015.
                        specificTime = selectedTime;
                        tvTimer.setText("At " + specificTime);
                        String[] parts = selectedTime.split(":");
                        time = Integer.parseInt(parts[0]) * (60 * 60) + Integer.parseInt(parts[1]) * 60 + Integer.parseInt(parts[2]);
                        MyApp.getInstance().preferences.edit().putInt("Time", time).apply();
                    }

                }

            }
        });
        tvTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog depends on the mode: a fixed list of intervals, or a time picker with
                // seconds for a specific time of day.
                if (rbSelectTime.isChecked()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AutoSettingActivity.this);
                    builder.setTitle("Select Time interval");

                    // Each label must stay as a number, one space and a unit word, because the
                    // saved text is split on the space and parsed when the interval mode is
                    // selected again.
                    final String[] intervals = new String[]{"1 Minutes", "2 Minutes", "5 Minutes", "10 Minutes", "15 Minutes", "30 Minutes", "45 Minutes", "1 Hour", "2 Hour", "5 Hour", "10 Hour", "1 Day", "2 Days", "5 Days", "1 Week", "2 Weeks"};


                    // which is the tapped label's index, so each case must match the same position
                    // in intervals.
                    builder.setItems(intervals, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // intervals are stored in seconds
                            switch (which) {
                                case 0:
                                    // Each case sets timeInterval and saves both the label, for
                                    // display and later re-parsing, and its length in seconds
                                    // under "Time".
                                    tvTimer.setText("Every " + intervals[0]);
                                    timeInterval = 60;
                                    MyApp.getInstance().preferences.edit().putString("textTime", "" + intervals[0]).apply();
                                    MyApp.getInstance().preferences.edit().putInt("Time", timeInterval).apply();
                                    break;
                                case 1:
                                    tvTimer.setText("Every " + intervals[1]);
                                    timeInterval = 60 * 2;

                                    MyApp.getInstance().preferences.edit().putString("textTime", "" + intervals[1]).apply();
                                    MyApp.getInstance().preferences.edit().putInt("Time", timeInterval).apply();
                                    break;
                                case 2:
                                    tvTimer.setText("Every " + intervals[2]);
                                    timeInterval = 60 * 5;
                                    MyApp.getInstance().preferences.edit().putString("textTime", "" + intervals[2]).apply();
                                    MyApp.getInstance().preferences.edit().putInt("Time", timeInterval).apply();
                                    break;
                                case 3:
                                    tvTimer.setText("Every " + intervals[3]);
                                    timeInterval = 60 * 10;
                                    MyApp.getInstance().preferences.edit().putString("textTime", "" + intervals[3]).apply();
                                    MyApp.getInstance().preferences.edit().putInt("Time", timeInterval).apply();
                                    break;
                                case 4:
                                    tvTimer.setText("Every " + intervals[4]);
                                    timeInterval = 60 * 15;
                                    MyApp.getInstance().preferences.edit().putString("textTime", "" + intervals[4]).apply();
                                    MyApp.getInstance().preferences.edit().putInt("Time", timeInterval).apply();
                                    break;
                                case 5:
                                    tvTimer.setText("Every " + intervals[5]);
                                    timeInterval = 60 * 30;
                                    MyApp.getInstance().preferences.edit().putString("textTime", "" + intervals[5]).apply();
                                    MyApp.getInstance().preferences.edit().putInt("Time", timeInterval).apply();
                                    break;
                                case 6:
                                    tvTimer.setText("Every " + intervals[6]);
                                    timeInterval = 60 * 45;
                                    MyApp.getInstance().preferences.edit().putString("textTime", "" + intervals[6]).apply();
                                    MyApp.getInstance().preferences.edit().putInt("Time", timeInterval).apply();
                                    break;
                                case 7:
                                    tvTimer.setText("Every " + intervals[7]);
                                    // Hour choices are written as minutes times 60, e.g. 60 * 120
                                    // = 7200 seconds for two hours.
                                    timeInterval = (60 * 60);
                                    MyApp.getInstance().preferences.edit().putString("textTime", "" + intervals[7]).apply();
                                    MyApp.getInstance().preferences.edit().putInt("Time", timeInterval).apply();
                                    break;
                                case 8:
                                    tvTimer.setText("Every " + intervals[8]);
                                    timeInterval = (60 * 120);
                                    MyApp.getInstance().preferences.edit().putString("textTime", "" + intervals[8]).apply();
                                    MyApp.getInstance().preferences.edit().putInt("Time", timeInterval).apply();
                                    break;
                                case 9:
                                    tvTimer.setText("Every " + intervals[9]);
                                    timeInterval = (60 * 300);
                                    MyApp.getInstance().preferences.edit().putString("textTime", "" + intervals[9]).apply();
                                    MyApp.getInstance().preferences.edit().putInt("Time", timeInterval).apply();
                                    break;
                                case 10:
                                    tvTimer.setText("Every " + intervals[10]);
                                    timeInterval = (60 * 600);
                                    MyApp.getInstance().preferences.edit().putString("textTime", "" + intervals[10]).apply();
                                    MyApp.getInstance().preferences.edit().putInt("Time", timeInterval).apply();
                                    break;
                                case 11:
                                    tvTimer.setText("Every " + intervals[11]);
                                    // One day is 60 * 1440 = 86400 seconds.
                                    timeInterval = (60 * 1440);
                                    MyApp.getInstance().preferences.edit().putString("textTime", "" + intervals[11]).apply();
                                    MyApp.getInstance().preferences.edit().putInt("Time", timeInterval).apply();
                                    break;
                                case 12:
                                    tvTimer.setText("Every " + intervals[12]);
                                    timeInterval = (60 * 2880);
                                    MyApp.getInstance().preferences.edit().putString("textTime", "" + intervals[12]).apply();
                                    MyApp.getInstance().preferences.edit().putInt("Time", timeInterval).apply();
                                    break;
                                case 13:
                                    tvTimer.setText("Every " + intervals[13]);
                                    // Five days are 60 * 7200 = 432000 seconds.
                                    timeInterval = (60 * 7200);
                                    MyApp.getInstance().preferences.edit().putString("textTime", "" + intervals[13]).apply();
                                    MyApp.getInstance().preferences.edit().putInt("Time", timeInterval).apply();
                                    break;
                                case 14:
                                    tvTimer.setText("Every " + intervals[14]);
                                    // One week is 3600 * 168 = 604800 seconds, the same figure the
                                    // unit parse in rbSelectTime's listener uses for "Week".
                                    timeInterval = (3600 * 168);
                                    MyApp.getInstance().preferences.edit().putString("textTime", "" + intervals[14]).apply();
                                    MyApp.getInstance().preferences.edit().putInt("Time", timeInterval).apply();
                                    break;
                                case 15:
                                    tvTimer.setText("Every " + intervals[15]);
                                    // Two weeks are 60 * 20160 = 1209600 seconds, the largest
                                    // choice and well within int range.
                                    timeInterval = (60 * 20160);
                                    MyApp.getInstance().preferences.edit().putString("textTime", "" + intervals[15]).apply();
                                    MyApp.getInstance().preferences.edit().putInt("Time", timeInterval).apply();
                                    break;
                            }
                        }
                    });

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else if (rbSpecificTime.isChecked()) {
                    // The picker opens at hour, min and second, which hold the current time at
                    // first and the last choice after each pick.
                    MyTimePickerDialog mTimePicker = new MyTimePickerDialog(AutoSettingActivity.this, new MyTimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute, int seconds) {
                            hour = selectedHour;
                            min = selectedMinute;
                            second = seconds;
                            // Zero-padded to HH:MM:SS, e.g. 7, 5, 9 becomes 07:05:09;
                            // rbSpecificTime's listener later splits this on ':' and expects
                            // exactly three numbers.
                            specificTime = String.format("%02d", selectedHour) + ":"
                                    + String.format("%02d", selectedMinute) + ":"
                                    + String.format("%02d", seconds);

                            tvTimer.setText("At " + String.format("%02d", selectedHour) + ":"
                                    + String.format("%02d", selectedMinute) + ":"
                                    + String.format("%02d", seconds));

                            MyApp.getInstance().preferences.edit().putString("specialTime", specificTime).apply();
                            // Seconds since midnight, from 0 to 86399, e.g. 23:59:59 gives 59 +
                            // 3540 + 82800 = 86399.
                            time = seconds + (60 * selectedMinute) + (60 * 60 * selectedHour);

                            MyApp.getInstance().preferences.edit().putInt("Time", time).apply();

                        }
                    }, hour, min, second, true);
                    mTimePicker.show();
                }
            }
        });
    }


    @Override
    protected void onResume() {
        // The list is rebuilt on every resume so images added in ImageSelectActivity show up;
        // clearing first keeps entries from being duplicated.
        fileList.clear();
        fileList.addAll(Arrays.asList(MyApp.getInstance().autoWallpaperList()));
        // A dummy File marks the trailing plus tile; it is never loaded, only its position in the
        // list counts.
        fileList.add(new File("newImage"));
        // A new adapter over the same fileList object is set each time.
        mAdapter = new WallpaperAdapter(fileList);
        // Four tiles per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 4);
        ivSelectedImages.setLayoutManager(mLayoutManager);

        ivSelectedImages.setItemAnimator(new DefaultItemAnimator());
        ivSelectedImages.setAdapter(mAdapter);

        super.onResume();
    }

    /**
     * Shows fileList as image tiles, the last one being the add tile, and lets each wallpaper tile
     * delete its file.
     */
    public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.MyViewHolder> {

        private ArrayList<File> moviesList;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView ivWallpaper, ivDelete;

            public MyViewHolder(View view) {
                super(view);

                ivWallpaper = view.findViewById(R.id.ivWallpaper);
                ivDelete = view.findViewById(R.id.ivDelete);
            }
        }


        public WallpaperAdapter(ArrayList<File> moviesList) {
            this.moviesList = moviesList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.movie_list_row, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // the last item is the "add image" placeholder
            if (position == moviesList.size() - 1) {
                holder.ivWallpaper.setImageResource(R.drawable.plus);
                holder.ivWallpaper.setScaleType(ImageView.ScaleType.FIT_XY);
                // The plus tile has no file to delete, so its delete icon is hidden.
                holder.ivDelete.setVisibility(View.GONE);
            } else {
                // Shown again because holders are recycled and one may come from the plus tile
                // with its icon hidden; the scale type is reset in both branches for the same
                // reason.
                holder.ivDelete.setVisibility(View.VISIBLE);

                Glide.with(AutoSettingActivity.this).load(moviesList.get(position)).into(holder.ivWallpaper);
                holder.ivWallpaper.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // position is the index captured at bind time; the list entry and the file at
                    // the same index of a fresh autoWallpaperList() array are removed, e.g. the
                    // third tile removes index 2 from both.
                    moviesList.remove(position);

                    MyApp.getInstance().autoWallpaperList()[position].delete();
                    // A full refresh rebinds every holder, so each listener captures its new index
                    // after the entries shift.
                    WallpaperAdapter.this.notifyDataSetChanged();
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the trailing placeholder reacts to a tap; tapping a wallpaper tile does
                    // nothing.
                    if (position == moviesList.size() - 1) {
                        Intent mIntent = new Intent(AutoSettingActivity.this, ImageSelectActivity.class);
                        startActivity(mIntent);

                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the placeholder too, so the count is one more than the number of wallpaper
            // tiles.
            return moviesList.size();
        }
    }


}

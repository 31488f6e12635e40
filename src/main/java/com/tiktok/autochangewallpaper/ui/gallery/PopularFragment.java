/*
 * Shows the wallpapers of the Popular category as a three-column grid of thumbnails, and a tap
 * opens the full wallpaper after an interstitial ad step. onCreateView finds the Popular entry in
 * the app-wide MyApp list and parses its images JSON into wallpaperitem objects held in
 * Wallpaperlist. It then hands that list to MoviesAdapter. The adapter loads each thumbnail with
 * Glide and passes the full image address and name on to WallpaperViewActivity.
 */
package com.tiktok.autochangewallpaper.ui.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tiktok.autochangewallpaper.AdmobGeneral;
import com.tiktok.autochangewallpaper.Model.wallpaperitem;
import com.tiktok.autochangewallpaper.MyApp;
import com.tiktok.autochangewallpaper.R;
import com.tiktok.autochangewallpaper.WallpaperViewActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PopularFragment extends Fragment {

    public ArrayList<wallpaperitem> Wallpaperlist = new ArrayList<>();
    public MoviesAdapter mAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the fragment_gallery layout, so that layout must keep a RecyclerView with the
        // id rvWallpaperList for the lookup below.
        View root = inflater.inflate(R.layout.fragment_gallery, container, false);

        RecyclerView recyclerView = root.findViewById(R.id.rvWallpaperList);
        for (int i = 0; i < MyApp.getInstance().WallpaperList.size(); i++) {
            // The name check ignores case, and the break below stops at the first match, so only
            // the first Popular entry is ever used.
            if (MyApp.getInstance().WallpaperList.get(i).getCategory().equalsIgnoreCase("Popular")) {
                // Cleared only once a Popular entry is found; with none, the loop ends without
                // touching the list and whatever the field already held is shown.
                Wallpaperlist.clear();
                try {
                    // The images value is parsed as a JSON array of objects with thumbnail,
                    // original and name keys; getString throws JSONException when a key is
                    // missing.
                    JSONArray jsonarray = new JSONArray(MyApp.getInstance().WallpaperList.get(i).images);
                    for (int j = 0; j < jsonarray.length(); j++) {
                        JSONObject explrObject = jsonarray.getJSONObject(j);
                        wallpaperitem w1 = new wallpaperitem();
                        w1.setCatname(MyApp.getInstance().WallpaperList.get(i).getCategory());
                        w1.setThumb(explrObject.getString("thumbnail"));
                        w1.setImageurl(explrObject.getString("original"));
                        w1.setImagename(explrObject.getString("name"));
                        // Items are added one at a time, so if element 3 fails to parse, elements
                        // 0 to 2 stay in the list and the rest are dropped by the catch below.
                        Wallpaperlist.add(w1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        mAdapter = new MoviesAdapter(Wallpaperlist, getActivity());
        // A span count of 3 lays out three thumbnails per row, so seven items fill two full rows
        // and one cell of a third.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        return root;
    }

    public class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.MyViewHolder> {
        Context context;
        private ArrayList<wallpaperitem> moviesList = new ArrayList<>();

        public MoviesAdapter(ArrayList<wallpaperitem> moviesList, Context context) {
            this.moviesList = moviesList;
            this.context = context;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView ivImage;

            public MyViewHolder(View view) {
                super(view);
                ivImage = view.findViewById(R.id.ivImage);

            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.wallpaper_list_raw, parent, false);

            return new MyViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // The grid loads only the small thumbnail; the original image address is read only
            // when a cell is tapped.
            Glide.with(context)
                    .load(moviesList.get(position).getThumb()).into(holder.ivImage);


            holder.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The viewer opens only from the ad callback; the cast needs the context to be
                    // an Activity, which getActivity() supplies in onCreateView.
                    AdmobGeneral.getInstance().displayAdmobInterstitial((Activity) context, new AdmobGeneral.AdmobCallback() {
                        @Override
                        public void callbackCall() {
                            Intent i = new Intent(context, WallpaperViewActivity.class);
                            // The viewer receives the original image address under "wallpaper" and
                            // its name under "name", both read from the item at the tapped
                            // position.
                            i.putExtra("wallpaper", moviesList.get(position).getImageurl());
                            i.putExtra("name", moviesList.get(position).getImagename());
                            context.startActivity(i);
                        }
                    });

                }
            });
        }


        @Override
        public int getItemCount() {
            // Counts the parsed items, so a missing Popular entry or a parse failure at element 0
            // yields an empty grid.
            return moviesList.size();
        }
    }
}

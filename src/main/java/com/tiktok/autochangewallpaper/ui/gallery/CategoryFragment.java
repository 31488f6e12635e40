/*
 * Shows every category except Trending and Popular as a one-column list of cover images. A search
 * box narrows the list by category name, and a tap runs an interstitial ad step before opening
 * that category's wallpapers. onCreateView copies the matching entries from the app-wide MyApp
 * list into Wallpaperlist, hands that list to MoviesAdapter, and wires the search field's text
 * changes to the adapter's filter. The adapter keeps the full list and a separate shown list. The
 * filter swaps the shown list, and every bind, count and click reads from it.
 */
package com.tiktok.autochangewallpaper.ui.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tiktok.autochangewallpaper.AdmobGeneral;
import com.tiktok.autochangewallpaper.Model.wallpaper;
import com.tiktok.autochangewallpaper.MyApp;
import com.tiktok.autochangewallpaper.R;
import com.tiktok.autochangewallpaper.WallpaperListActivity;

import java.util.ArrayList;

public class CategoryFragment extends Fragment {

    /**
     * Holds the categories this fragment shows; the adapter keeps this same list object as its
     * full list, so it must be filled before the adapter is built.
     */
    public ArrayList<wallpaper> Wallpaperlist = new ArrayList<>();
    public MoviesAdapter mAdapter;
    EditText searchView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_category, container, false);

        RecyclerView recyclerView = root.findViewById(R.id.rvWallpaperList);
        // Cleared first because the field outlives the view: when the view is rebuilt,
        // onCreateView runs again and would otherwise add each category a second time.
        Wallpaperlist.clear();
        for (int i = 0; i < MyApp.getInstance().WallpaperList.size(); i++) {
                // Both checks ignore case, so a category named "trending" or "POPULAR" is left out
                // too; every other entry is kept in its original order.
                if (!MyApp.getInstance().WallpaperList.get(i).getCategory().equalsIgnoreCase("Trending") && !MyApp.getInstance().WallpaperList.get(i).getCategory().equalsIgnoreCase("Popular")) {
                    Wallpaperlist.add(MyApp.getInstance().WallpaperList.get(i));
                }
        }

        mAdapter = new MoviesAdapter(Wallpaperlist, getActivity());
        // A span count of 1 puts one item in each row, so each category cover spans the full
        // width.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 1, RecyclerView.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        searchView = root.findViewById(R.id.search);
        searchView.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               // Each change passes the whole current text, not just the edit, so typing "Na" runs
               // a filter for "N" and then one for "Na".
               mAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return root;
    }

    public class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.MyViewHolder> implements Filterable {
        Context context;
        /**
         * The list the adapter currently shows; it starts as the same object as moviesList and is
         * replaced, never edited, each time filter results are published.
         */
        ArrayList<wallpaper>mStringFilterList;
        // One filter for all keystrokes, so its one worker thread delivers the last query last.
        Filter filter;
        /**
         * The full, unfiltered list; every search runs against it, so widening a query brings back
         * entries that an earlier query hid.
         */
        private ArrayList<wallpaper> moviesList = new ArrayList<>();

        public MoviesAdapter(ArrayList<wallpaper> moviesList, Context context) {
            this.moviesList = moviesList;
            this.mStringFilterList = moviesList;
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
                    .inflate(R.layout.category_list_raw, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public Filter getFilter() {
            // Built on first use and kept, so every later call returns the same filter object.
            if (filter == null) filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {

                    // The filter runs the search on a worker thread and then delivers its results
                    // on the main thread; the shown list is left alone until then.
                    String charString = constraint.toString();
                    ArrayList<wallpaper> shownList;
                    if (charString.isEmpty()) {

                        // An empty query shows every entry again. This takes the full list
                        // itself, not a copy.
                        shownList = moviesList;
                    } else {

                        ArrayList<wallpaper> filteredList = new ArrayList<>();

                        for (wallpaper category : moviesList) {
                            // Both sides are lowercased, so the query "Nat" matches the category
                            // "Nature" because "nature" contains "nat". The match can fall
                            // anywhere in the name, so "ure" matches it too.
                            if (category.getCategory().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(category);
                            }
                        }

                        shownList = filteredList;
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = shownList;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Replacing the reference and then calling notifyDataSetChanged makes
                    // RecyclerView recount from getItemCount and rebind every row from the new
                    // list.
                    mStringFilterList = (ArrayList<wallpaper>) results.values;
                    notifyDataSetChanged();
                }
            };
            return filter;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Glide loads the category's cover image into the row; the lookup uses the shown list,
            // so position is an index into the filtered results.
            Glide.with(context).load(mStringFilterList.get(position).getCategory_image()).into(holder.ivImage);

            holder.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The new screen opens only from the callback, after the ad step calls back;
                    // the cast needs the context to be an Activity, which getActivity() supplies
                    // in onCreateView.
                    AdmobGeneral.getInstance().displayAdmobInterstitial((Activity) context, new AdmobGeneral.AdmobCallback() {
                        @Override
                        public void callbackCall() {
                            Intent i = new Intent(context, WallpaperListActivity.class);
                            // Both extras are read from the shown list at the position this row
                            // was bound with, so with a search active they belong to the tapped
                            // filtered row.
                            i.putExtra("images", mStringFilterList.get(position).getImages());
                            i.putExtra("categoryName", mStringFilterList.get(position).getCategory());
                            context.startActivity(i);
                        }
                    });

                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the shown list, so while a search is active only the matching rows are laid
            // out.
            return mStringFilterList.size();
        }
    }
}

/*
 * Renders cuisine filter options as toggle chips. Each option is a map with "id", "name" and
 * "selected" keys. A tap reloads the saved cuisine ids from FilterPrefrences, adds or removes the
 * tapped id, and stores the result in Global, the current cart's store_category_ids and
 * FilterPrefrences. It then has FilterActivity update its count and rebinds all rows. Whether a
 * tap selects or deselects depends on the saved id list. The map's "selected" string only sets the
 * chip's look.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.mFilterAdapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;

import tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams;
import tech.eltavel.mart.android.app.common.MVC.Model.Cart.Cart;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.Model.FilterPrefrences;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.FilterActivity;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.application.Global;

public class FilterAdapter extends RecyclerView.Adapter {
    /**
     * Every map needs a "selected" value, because onBindViewHolder calls equalsIgnoreCase on it. A
     * missing one throws a NullPointerException during bind.
     */
    private ArrayList<HashMap<String, String>> FilterArrayList;
    private Activity context;
    private Global global;
    /**
     * Static and shared by all FilterAdapter instances. Each tap replaces it with the list loaded
     * from FilterPrefrences.
     */
    public static ArrayList<String> selectearrayIDS = new ArrayList<>();



    public FilterAdapter(ArrayList<HashMap<String, String>> filterArrayList, Activity context) {
        this.FilterArrayList = filterArrayList;
        this.context = context;
        // The application must be a Global instance, or this cast throws ClassCastException.
        this.global = (Global) context.getApplicationContext();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_predicate, parent, false);
        return new ViewItem(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewItem) {
            ViewItem viewHolder = (ViewItem) holder;
            // The check ignores case, so "True" also highlights. Every other value falls to the
            // gray style.
            if (FilterArrayList.get(position).get("selected").equalsIgnoreCase("true")) {
                viewHolder.nameTextView.setBackgroundResource(R.drawable.yellow_back);
                viewHolder.nameTextView.setTextColor(ContextCompat.getColor(context, R.color.white));


            } else {
                viewHolder.nameTextView.setBackgroundResource(R.drawable.edit_back__);
                viewHolder.nameTextView.setTextColor(ContextCompat.getColor(context, R.color.text_dark_gray));
            }
            viewHolder.nameTextView.setText(FilterArrayList.get(position).get("name"));

            // Captures the position from this bind. Every toggle ends with notifyDataSetChanged,
            // which rebinds every row and refreshes the captured positions.
            viewHolder.nameTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The filter flag is set on every tap, even one that empties the cuisine
                    // selection.
                    SharedPrefrencesHelper.setIsFilter(true, context);
                    String id = FilterArrayList.get(position).get("id");
                    HashMap<String, String> map = FilterArrayList.get(position);
                    // Loading the saved list first means the stored ids, not the maps, decide
                    // whether this tap adds or removes.
                    selectearrayIDS = FilterPrefrences.getCuisineFilterList(context);
                    if (selectearrayIDS == null) {
                        selectearrayIDS = new ArrayList<>();
                    }

                    // An empty saved list means this id is new. It becomes the only entry, e.g. []
                    // then "4" gives ["4"].
                    if (selectearrayIDS.size() == 0) {
                        map.put("selected", "true");
                        // Removing the map and re-inserting the same object at the same index
                        // leaves the option list's order and size intact.
                        FilterArrayList.remove(position);
                        selectearrayIDS.add(id);
                        global.setCuisineFilterList(selectearrayIDS);
                        addInSearchparams(selectearrayIDS, context);
                        FilterPrefrences.setCuisineFilterList(selectearrayIDS, context);
                        FilterArrayList.add(position, map);
                        if (context instanceof FilterActivity) {
                            FilterActivity filterActivity = (FilterActivity) context;
                            filterActivity.setFilterCount();

                        }
                        // Rebinding every row lets each chip pick up its map's "selected" value.
                        notifyDataSetChanged();

                    } else {
                        // Linear scan of saved ids. Example: saved ["2","15"] and a tap on "2". At
                        // i=0 it matches, so the map is marked "false", the list shrinks to ["15"]
                        // and the method returns before the append below.
                        for (int i = 0; i < selectearrayIDS.size(); i++) {
                            if (id.equals(selectearrayIDS.get(i))) {
                                map.put("selected", "false");
                                FilterArrayList.remove(position);
                                FilterArrayList.add(position, map);
                                selectearrayIDS.remove(i);
                                global.setCuisineFilterList(selectearrayIDS);
                                FilterPrefrences.setCuisineFilterList(selectearrayIDS, context);
                                addInSearchparams(selectearrayIDS, context);
                                if (context instanceof FilterActivity) {
                                    FilterActivity filterActivity = (FilterActivity) context;
                                    filterActivity.setFilterCount();

                                }
                                notifyDataSetChanged();
                                return;
                            } else {

                                // Only a later match can replace this with "false". So the map
                                // stays "true" when the loop finds no match.
                                map.put("selected", "true");
                            }
                        }
                        // Reached only when the id was absent, so it is appended: ["15"] plus "2"
                        // gives ["15","2"].
                        selectearrayIDS.add(id);
                        global.setCuisineFilterList(selectearrayIDS);
                        addInSearchparams(selectearrayIDS, context);
                        FilterPrefrences.setCuisineFilterList(selectearrayIDS, context);
                        FilterArrayList.remove(position);
                        FilterArrayList.add(position, map);
                        // In this branch the rows are redrawn before setFilterCount runs, the
                        // reverse of the branches above.
                        notifyDataSetChanged();
                        if (context instanceof FilterActivity) {
                            FilterActivity filterActivity = (FilterActivity) context;
                            filterActivity.setFilterCount();

                        }
                        }

                    }
            });


        }
    }

    @Override
    public int getItemCount() {
        // The row count is the number of cuisine options, whatever the selection.
        return FilterArrayList.size();
    }

    /**
     * Holds the row_predicate name chip, whose background and text color are reset on each bind.
     */
    public class ViewItem extends RecyclerView.ViewHolder {
        TextView nameTextView;

        public ViewItem(View itemView) {
            super(itemView);
            nameTextView = (TextView) itemView.findViewById(R.id.nameTextView);
        }
    }

    /**
     * Turns the selected string ids into ints for store_category_ids, e.g. ["2","15"] becomes [2,
     * 15]. A null or empty selection sets null instead of an empty array. Each id must parse as an
     * int. Only JSONException and IOException are caught, so a NumberFormatException propagates.
     */
    private void addInSearchparams(ArrayList<String> selectearrayIDS, Activity activity) {
        try {
            // Loads and saves the whole cart on each call, so store_category_ids always holds the
            // full current selection.
            Cart cart = CartHelper.getCurrentCart(activity);
            SearchParams searchParams = cart.getSearch_params();
            if (selectearrayIDS != null) {
                JSONArray jsonArray = new JSONArray();
                if (selectearrayIDS.size() > 0) {
                    for (int i = 0; i < selectearrayIDS.size(); i++) {
                        // Ids are stored in the JSONArray as strings and read back with getString
                        // before parsing.
                        jsonArray.put(selectearrayIDS.get(i));
                    }
                    int[] ids = new int[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ids[i] = Integer.parseInt(jsonArray.getString(i));
                    }
                    searchParams.setStore_category_ids(ids);
                } else {
                    searchParams.setStore_category_ids(null);
                }
            } else {
                searchParams.setStore_category_ids(null);
            }
            CartHelper.setCurrentCart(cart, activity);

        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }

    }

}

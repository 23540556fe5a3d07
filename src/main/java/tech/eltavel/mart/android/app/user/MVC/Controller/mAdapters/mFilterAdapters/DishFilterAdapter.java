/*
 * Renders dish filter options as toggle chips. Each option is a map with "id", "name" and
 * "selected" keys. Tapping a chip reloads the stored dish filter ids from FilterPrefrences, adds
 * or removes the tapped id, and writes the result to Global, FilterPrefrences and the current
 * cart's item_category_ids. It then asks FilterActivity to refresh its count and rebinds every
 * row. The stored list, not the maps, decides whether a tap selects or deselects. The "selected"
 * string only drives the highlight.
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

public class DishFilterAdapter extends RecyclerView.Adapter {
    /**
     * Static, so every DishFilterAdapter instance shares it. It is overwritten on each tap with
     * the list read back from FilterPrefrences.
     */
    public static ArrayList<String> selectearrayIDS = new ArrayList<>();
    private Activity context;
    /**
     * Every map must hold a "selected" value, because onBindViewHolder calls equalsIgnoreCase on
     * it. A map without one throws a NullPointerException when bound.
     */
    private ArrayList<HashMap<String, String>> dishFilterArrayList;
    private Global global;


    public DishFilterAdapter(ArrayList<HashMap<String, String>> dishFilterArrayList, Activity context) {
        this.dishFilterArrayList = dishFilterArrayList;
        this.context = context;
        // The application object must be a Global, or this cast throws ClassCastException.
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
            // The match ignores case, so "TRUE" also gets the yellow background. Any other value,
            // including "false", gets the gray style.
            if (dishFilterArrayList.get(position).get("selected").equalsIgnoreCase("true")) {
                viewHolder.nameTextView.setBackgroundResource(R.drawable.yellow_back);
                viewHolder.nameTextView.setTextColor(ContextCompat.getColor(context, R.color.white));

            } else {
                viewHolder.nameTextView.setBackgroundResource(R.drawable.edit_back__);
                viewHolder.nameTextView.setTextColor(ContextCompat.getColor(context, R.color.text_dark_gray));
            }
            viewHolder.nameTextView.setText(dishFilterArrayList.get(position).get("name"));

            // The listener keeps the position from this bind. notifyDataSetChanged after each
            // toggle rebinds every row, which refreshes the captured positions.
            viewHolder.nameTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sets the filter flag on every tap, including a tap that clears the last
                    // selected id.
                    SharedPrefrencesHelper.setIsFilter(true, context);
                    String id = dishFilterArrayList.get(position).get("id");
                    HashMap<String, String> map = dishFilterArrayList.get(position);
                    // Reloading here makes the saved preference list the source of truth for
                    // whether this id is already selected.
                    selectearrayIDS = FilterPrefrences.getDishFilterList(context);
                    if (selectearrayIDS == null) {
                        selectearrayIDS = new ArrayList<>();
                    }

                    // With nothing stored, the tapped id cannot be selected yet. It becomes the
                    // only stored id, e.g. [] then "7" gives ["7"].
                    if (selectearrayIDS.size() == 0) {
                        map.put("selected", "true");
                        // The map is already the entry at this position. Removing it and re-adding
                        // it there keeps the list's size and order unchanged.
                        dishFilterArrayList.remove(position);
                        selectearrayIDS.add(id);
                        global.setDishFilterList(selectearrayIDS);
                        FilterPrefrences.setDishFilterList(selectearrayIDS, context);
                        addInSearchparams(selectearrayIDS, context);
                        dishFilterArrayList.add(position, map);
                        if (context instanceof FilterActivity) {
                            FilterActivity filterActivity = (FilterActivity) context;
                            filterActivity.setFilterCount();

                        }
                        // Rebinding every row makes each highlight follow its map's new "selected"
                        // value.
                        notifyDataSetChanged();

                    } else {

                        // Searches the stored ids for the tapped one. Example: stored ["3","12"]
                        // and a tap on "12". At i=0 there is no match, so the map is marked
                        // "true". At i=1 it matches, the map is marked "false", the list becomes
                        // ["3"] and the method returns.
                        for (int i = 0; i < selectearrayIDS.size(); i++) {
                            if (id.equals(selectearrayIDS.get(i))) {
                                map.put("selected", "false");
                                dishFilterArrayList.remove(position);
                                dishFilterArrayList.add(position, map);
                                selectearrayIDS.remove(i);
                                global.setDishFilterList(selectearrayIDS);
                                FilterPrefrences.setDishFilterList(selectearrayIDS, context);
                                addInSearchparams(selectearrayIDS, context);
                                if (context instanceof FilterActivity) {
                                    FilterActivity filterActivity = (FilterActivity) context;
                                    filterActivity.setFilterCount();

                                }
                                notifyDataSetChanged();
                                return;
                            } else {
                                // A later match overwrites this with "false". So after the loop
                                // the map reads "true" only if no stored id matched.
                                map.put("selected", "true");
                            }
                        }

                        // Reached only when the id was not stored, so it is appended: ["3"] plus
                        // "12" gives ["3","12"].
                        selectearrayIDS.add(id);

                        global.setDishFilterList(selectearrayIDS);
                        FilterPrefrences.setDishFilterList(selectearrayIDS, context);
                        dishFilterArrayList.remove(position);
                        dishFilterArrayList.add(position, map);
                        addInSearchparams(selectearrayIDS, context);
                        // In this branch the rows are rebound before the activity count refreshes,
                        // the reverse of the two branches above.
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

    /**
     * Turns the selected string ids into ints for item_category_ids, e.g. ["3","12"] becomes [3,
     * 12]. A null or empty selection sets null instead of an empty array. Each id must parse as an
     * int. Only JSONException and IOException are caught here, so a NumberFormatException propagates.
     */
    private void addInSearchparams(ArrayList<String> selectearrayIDS, Activity activity) {
        try {
            // Reads and saves the whole cart on each call, so item_category_ids is replaced with
            // the full current selection rather than changed by one id.
            Cart cart = CartHelper.getCurrentCart(activity);
            SearchParams searchParams = cart.getSearch_params();
            if (selectearrayIDS != null) {
                JSONArray jsonArray = new JSONArray();
                if (selectearrayIDS.size() > 0) {
                    for (int i = 0; i < selectearrayIDS.size(); i++) {
                        // Ids pass through the JSONArray as strings and are read back with
                        // getString before Integer.parseInt.
                        jsonArray.put(selectearrayIDS.get(i));
                    }
                    int[] ids = new int[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ids[i] = Integer.parseInt(jsonArray.getString(i));
                    }
                    searchParams.setItem_category_ids(ids);
                } else {
                    searchParams.setItem_category_ids(null);
                }

            } else {
                searchParams.setItem_category_ids(null);
            }
            CartHelper.setCurrentCart(cart, activity);
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }


    }


    @Override
    public int getItemCount() {
        // The row count follows the option list, not the number of selected ids.
        return dishFilterArrayList.size();
    }

    /**
     * Holds the single name chip of a row_predicate row. Its background and text color are set on
     * each bind.
     */
    public class ViewItem extends RecyclerView.ViewHolder {
        TextView nameTextView;

        public ViewItem(View itemView) {
            super(itemView);
            nameTextView = (TextView) itemView.findViewById(R.id.nameTextView);

        }
    }


}

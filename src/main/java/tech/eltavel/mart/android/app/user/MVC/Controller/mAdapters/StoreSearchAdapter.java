/*
 * Lists stores by name so one can be picked on the statements or passbook screen. A tap saves the
 * chosen id in the static store_id. It then hides the hosting screen's store list, puts the name
 * in its search box, sets the store on its static orderSearchParams, shows its filter button, and
 * loads statements or passbook for that store. When CartHelper.isPatner is true, the load happens
 * only if the current user owns the store; otherwise a toast appears. filterList and updateList
 * swap in a new list and redraw every row.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.Store;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Partner.PassbookScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Partner.StatementsScreen;
import tech.eltavel.mart.android.app.user.R;

public class StoreSearchAdapter extends RecyclerView.Adapter {
    private List<Store> reataurantList = new ArrayList<>();
    private Activity context;
    private User currentUser;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 0;

    /**
     * Public and static so other code can read the last tapped store's id. It is set on every tap,
     * before the owner check, so it also holds a store the partner was refused.
     */
    public static int store_id;

    public StoreSearchAdapter(Activity context, List<Store> reataurantList, User currentUser) {
        this.context = context;
        this.reataurantList = reataurantList;
        this.currentUser = currentUser;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches each row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sinletextview, parent, false);
        return new ViewItem(view);

    }

    /**
     * Swaps the list reference. notifyDataSetChanged then rebinds every row, so each click
     * listener captures a position that matches the new list.
     */
    public void filterList(List<Store> filteredList) {
        reataurantList = filteredList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // The click listener looks up the list entry again at this position when it fires, not
        // when the row is bound.
        final int finalPosition = position;

        if (holder instanceof ViewItem) {
            ViewItem viewItem = (ViewItem) holder;
            viewItem.cityname_tv.setText(reataurantList.get(position).getName());
            // The shared layout's icon and select_city parts are hidden so the row shows only the
            // store name.
            viewItem.icon.setVisibility(View.GONE);
            viewItem.select_city.setVisibility(View.GONE);

            viewItem.complete_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    store_id = reataurantList.get(finalPosition).getStore_id();
                    // Only these two hosts are handled; under any other activity a tap sets
                    // store_id and does nothing more.
                    if (context instanceof StatementsScreen) {
                        StatementsScreen.isNext = false;

                        // Closes the suggestion list once a store is chosen, then moves the cursor
                        // to the end of the filled-in name.
                        StatementsScreen.storeRecyclerView.setVisibility(View.GONE);
                        StatementsScreen.searchStoreEditText.setText(reataurantList.get(finalPosition).getName());
                        StatementsScreen.searchStoreEditText.setSelection(StatementsScreen.searchStoreEditText.getText().length());
                        if (CartHelper.isPatner(context)) {
                            // The user id is compared with the store's owner id, ignoring case. On
                            // a mismatch nothing is loaded and the filter button keeps its current
                            // visibility.
                            if (currentUser.getUser_id().equalsIgnoreCase(reataurantList.get(finalPosition).getOwner_user_id())) {
                                StatementsScreen.orderSearchParams.setStore_id(store_id);
                                StatementsScreen.filterBtn.setVisibility(View.VISIBLE);
                                ((StatementsScreen) context).getStatements(store_id);
                            } else {
                                // The toast text ends with whatever CartHelper.applyStoreLabel
                                // returns for the label "@Store".
                                CommonFunctions.showToast(context, "Please search and select own " + CartHelper.applyStoreLabel("@Store", context));
                            }

                        } else {
                            // Non-partners skip the owner check and can load statements for any
                            // listed store.
                            StatementsScreen.orderSearchParams.setStore_id(store_id);
                            StatementsScreen.filterBtn.setVisibility(View.VISIBLE);
                            ((StatementsScreen) context).getStatements(store_id);
                        }

                    } else if (context instanceof PassbookScreen) {
                        // Same steps as the statements branch, but using PassbookScreen's static
                        // fields and getPassbook.
                        PassbookScreen.isNext = false;

                        PassbookScreen.storeRecyclerView.setVisibility(View.GONE);
                        PassbookScreen.searchStoreEditText.setText(reataurantList.get(finalPosition).getName());
                        PassbookScreen.searchStoreEditText.setSelection(PassbookScreen.searchStoreEditText.getText().length());
                        if (CartHelper.isPatner(context)) {
                            if (currentUser.getUser_id().equalsIgnoreCase(reataurantList.get(finalPosition).getOwner_user_id())) {
                                PassbookScreen.orderSearchParams.setStore_id(store_id);
                                PassbookScreen.filterBtn.setVisibility(View.VISIBLE);
                                ((PassbookScreen) context).getPassbook(store_id);
                            } else {
                                CommonFunctions.showToast(context, "Please search and select own " + CartHelper.applyStoreLabel("@Store", context));
                            }

                        } else {
                            PassbookScreen.orderSearchParams.setStore_id(store_id);
                            PassbookScreen.filterBtn.setVisibility(View.VISIBLE);
                            ((PassbookScreen) context).getPassbook(store_id);
                        }
                    }


                }
            });


        }

    }


    @Override
    public int getItemCount() {
        return reataurantList.size();
    }

    /**
     * Returns TYPE_ITEM for every position, so all rows share one holder type and
     * onCreateViewHolder can ignore viewType.
     */
    @Override
    public int getItemViewType(int position) {

        return TYPE_ITEM;

    }

    /**
     * Same effect as filterList: replaces the list and redraws every row.
     */
    public void updateList(List<Store> orders) {
        this.reataurantList = orders;


        notifyDataSetChanged();

    }


    public class ViewItem extends RecyclerView.ViewHolder {
        TextView cityname_tv;
        ImageView icon;
        RelativeLayout complete_view, select_city;

        public ViewItem(View itemView) {
            super(itemView);
            cityname_tv = itemView.findViewById(R.id.cityname_tv);
            icon = itemView.findViewById(R.id.icon);
            complete_view = itemView.findViewById(R.id.complete_view);
            select_city = itemView.findViewById(R.id.select_city);

        }
    }

}

/*
 * Lists store categories as selectable rows on OfferScreen and highlights the row whose id matches
 * OfferScreen.subCatId. A tap rewrites the saved cuisine filter to the parent category plus the
 * tapped one and empties OfferScreen's static catalog list. It then asks the activity to rebuild
 * its search parameters and fetch deals again. Selection lives in OfferScreen's static fields
 * rather than in the adapter, so a row's highlight reflects those fields only when that row is
 * bound.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreCategory;
import tech.eltavel.mart.android.app.user.MVC.Model.FilterPrefrences;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.OfferScreen;
import tech.eltavel.mart.android.app.user.R;

public class SubCategoryAdapter extends RecyclerView.Adapter {
    Activity mActivity;
    private List<StoreCategory> itemlist;

    public SubCategoryAdapter(Activity mActivity, List<StoreCategory> itemlist) {
        this.mActivity = mActivity;

        this.itemlist = itemlist;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = null;
        RecyclerView.ViewHolder vh = null;
        // Every row uses row_catalog; viewType is ignored.
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_catalog, parent, false);
        vh = new SubCategoryAdapter.ViewHolder(v);

        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SubCategoryAdapter.ViewHolder) {
            SubCategoryAdapter.ViewHolder vh = (SubCategoryAdapter.ViewHolder) holder;
            StoreCategory item = itemlist.get(position);


            vh.catalogTextView.setText(item.getName());


            // Ids are compared as strings, so a subCatId of "42" highlights the category with id
            // 42. subCatId must not be null.
            if (OfferScreen.subCatId.equalsIgnoreCase(String.valueOf(item.getStore_category_id()))) {
                vh.selectedView.setVisibility(View.VISIBLE);
            } else {
                vh.selectedView.setVisibility(View.GONE);
            }


            vh.root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps do nothing unless the host is OfferScreen. The position used here is
                    // the one passed in at bind time.
                    if (mActivity instanceof OfferScreen) {
                        ArrayList<String> cuisineFilterList = FilterPrefrences.getCuisineFilterList(mActivity);
                        // A saved list is emptied and refilled with two entries, catId then the
                        // tapped id, giving ["7", "42"] for example. With no saved list, the new
                        // list holds only the tapped id.
                        if (cuisineFilterList != null) {
                            cuisineFilterList.clear();
                            cuisineFilterList.add(OfferScreen.catId);
                            cuisineFilterList.add(String.valueOf(itemlist.get(position).getStore_category_id()));
                        } else {
                            cuisineFilterList = new ArrayList<>();
                            cuisineFilterList.add(String.valueOf(itemlist.get(position).getStore_category_id()));
                        }
                        FilterPrefrences.setCuisineFilterList(cuisineFilterList, mActivity);
                         // The static catalog list is emptied before the search parameters are
                         // rebuilt and getAllDeals is called.
                         OfferScreen.catalogItemList.clear();

                        ((OfferScreen) mActivity).setSearchParams();
                        ((OfferScreen) mActivity).getAllDeals(0);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (itemlist == null) {
            return 0;
        } else {
            return itemlist.size();
        }
    }


    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView catalogTextView;
        private View selectedView;
        private RelativeLayout root_view;

        public ViewHolder(View v) {
            super(v);
            catalogTextView = v.findViewById(R.id.catalogTextView);
            selectedView = v.findViewById(R.id.selectedView);
            root_view = v.findViewById(R.id.root_view);
        }
    }

}

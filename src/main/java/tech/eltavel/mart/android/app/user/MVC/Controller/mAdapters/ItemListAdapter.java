/*
 * Shows a store's catalog as sections, each a row holding the section name and a nested
 * RecyclerView of that section's items. On every bind, the nested list gets a new layout manager
 * chosen from AppConstants.StoreCatalogRowItemCount. It also gets a new StoresDetailAdapter built
 * from the section's items, the store data, the platform settings and the wish-list ids read from
 * shared preferences. filterList swaps the section list and redraws all rows.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.Store;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreWrapper;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.CatalogItemHeaderModel;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.Model.WishListIdModel;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;

public class ItemListAdapter extends RecyclerView.Adapter {

    private Activity mActivity;
    /**
     * Sections shown; held by reference and replaced by filterList.
     */
    private ArrayList<CatalogItemHeaderModel> itemlist;
    private Store mStore;
    private StoreWrapper mStoreWrapper;
    private PlatformSettings platformSettings;
    /**
     * Replaced on every bind, so it refers to the inner adapter of whichever section row was bound
     * last.
     */
    public StoresDetailAdapter storesDetailAdapter;


    /**
     * Stores references only. mStore, mStoreWrapper and ps are passed unchanged to the inner
     * adapter of every section.
     */
    public ItemListAdapter(Activity mActivity, ArrayList<CatalogItemHeaderModel> itemlist, Store mStore, StoreWrapper mStoreWrapper, PlatformSettings ps) {
        this.mActivity = mActivity;
        this.itemlist = itemlist;
        this.mStore = mStore;
        this.mStoreWrapper = mStoreWrapper;
        this.platformSettings = ps;
    }

    /**
     * notifyDataSetChanged rebinds every section, which also rebuilds every inner adapter and
     * reads the wish list again.
     */
    public void filterList(ArrayList<CatalogItemHeaderModel> itemlist) {

        // replace the shown list with the filtered one
        this.itemlist = itemlist;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemlist_view, parent, false);
        return new ViewItem(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewItem) {
            final ViewItem item = (ViewItem) holder;
            CatalogItemHeaderModel data = itemlist.get(position);
            item.section_name_tv.setText(data.getName());


            // "Single", in any letter case, gives one item per line, and any other value gives a
            // two-column grid. A new manager is created on each bind and replaces the one the
            // recycled row had.
            if (AppConstants.StoreCatalogRowItemCount.equalsIgnoreCase("Single")) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
                item.recyclerView.setLayoutManager(layoutManager);
            } else {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2);
                item.recyclerView.setLayoutManager(gridLayoutManager);
            }


            item.recyclerView.setHasFixedSize(true);


            // ids of the wish-listed catalog items
            ArrayList<String> ids = new ArrayList<>();
            ids.clear();
            if (SharedPrefrencesHelper.getWishList(mActivity) != null) {
                ArrayList<WishListIdModel> list = SharedPrefrencesHelper.getWishList(mActivity);
                if (list != null) {
                    for (int j = 0; j < list.size(); j++) {
                        ids.add(String.valueOf(list.get(j).getStore_catalog_item_id()));
                    }
                }
            }


            // A new inner adapter is built on each bind, so a section's items see the wish list as
            // it was when that row was bound.
            storesDetailAdapter = new StoresDetailAdapter(mActivity, data.getCatalogItems(), mStore, mStoreWrapper, platformSettings, ids);
            item.recyclerView.setAdapter(storesDetailAdapter);

        }
    }

    @Override
    public int getItemCount() {
        return itemlist.size();
    }


    /**
     * Holds the section title and the nested list that the inner adapter is set on.
     */
    public class ViewItem extends RecyclerView.ViewHolder {

        TextView section_name_tv;
        RecyclerView recyclerView;

        public ViewItem(View itemView) {
            super(itemView);
            section_name_tv = itemView.findViewById(R.id.section_name_tv);
            recyclerView = itemView.findViewById(R.id.itemrecyclerview);
        }
    }

}

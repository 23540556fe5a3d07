/*
 * Shows catalog sections as a list of names on OfferScreen and marks the one whose id matches
 * OfferScreen.subCatId as selected. Tapping a row stores its section id and catalog id in
 * OfferScreen's static fields and asks that screen to reload its items. It then rebinds every row
 * so the marker moves to the new choice. The activity passed in must be an OfferScreen, because
 * the click casts mActivity to it.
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

import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreCatalogSection;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.OfferScreen;
import tech.eltavel.mart.android.app.user.R;

public class SectionAdapterWithName extends RecyclerView.Adapter {

    private List<StoreCatalogSection> itemlist;
    private Activity mActivity;


    public SectionAdapterWithName(Activity context, List<StoreCatalogSection> list) {
        this.mActivity = context;
        this.itemlist = list;
    }


    /**
     * Replaces the backing list by reference, then rebinds every visible row.
     */
    public void filterList(ArrayList<StoreCatalogSection> filteredList) {
        itemlist = filteredList;
        notifyDataSetChanged();
    }


    @Override
    //this method is using for inflate the layout
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_catalog, parent, false);
        return new ViewItem(view);
    }


    @Override
    //this method is binding the data on the recycler view.
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewItem) {
            ViewItem holder3 = (ViewItem) holder;
            final StoreCatalogSection section = itemlist.get(position);

            holder3.catalogTextView.setText(section.getName());

            // OfferScreen.subCatId must be non-null here, since equalsIgnoreCase is called on it.
            // It is compared as text with the section id, so "12" marks only section 12. Both
            // branches are needed because a recycled view may still show a marker from an earlier
            // row.
            if (OfferScreen.subCatId.equalsIgnoreCase(String.valueOf(section.getStore_catalog_section_id()))) {
                holder3.selectedView.setVisibility(View.VISIBLE);
            } else {
                holder3.selectedView.setVisibility(View.GONE);
            }

            holder3.root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The static ids are set before updateCatalogItem is called, so the reload
                    // sees the new selection.
                    OfferScreen.subCatId = String.valueOf(section.getStore_catalog_section_id());
                    OfferScreen.catId = String.valueOf(section.getStore_catalog_id());
                    ((OfferScreen) mActivity).updateCatalogItem();
                    // A full rebind is needed because the previously selected row can be anywhere
                    // in the list and must hide its marker.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return itemlist.size();
    }


    public class ViewItem extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after super(itemView) returns, so itemView is already set when
         * these lookups run.
         */
        private TextView catalogTextView = itemView.findViewById(R.id.catalogTextView);
        private ImageView iconImageView = itemView.findViewById(R.id.iconImageView);
        private RelativeLayout root_view = itemView.findViewById(R.id.root_view);
        private RelativeLayout imageLayout = itemView.findViewById(R.id.imageLayout);
        private View selectedView = itemView.findViewById(R.id.selectedView);

        public ViewItem(View itemView) {
            super(itemView);
        }
    }
}

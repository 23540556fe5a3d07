/*
 * Shows catalog sections as a list of names and lets the user pick one for the item being edited.
 * Tapping a row writes the chosen section's id and name into static fields of EditItemScreen,
 * hides that screen's section list, and puts the name into its section text field. filterList
 * swaps in a whole new backing list and redraws every row.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreCatalogSection;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.EditItemScreen;
import tech.eltavel.mart.android.app.user.R;

public class SectionAdapter extends RecyclerView.Adapter {

    private ArrayList<StoreCatalogSection> itemlist;
    private Activity mActivity;


    public SectionAdapter(Activity context, ArrayList<StoreCatalogSection> list) {
        this.mActivity = context;
        this.itemlist = list;
    }


    /**
     * The new list is kept by reference and not copied, so the caller still owns it.
     * notifyDataSetChanged then rebinds every visible row against it.
     */
    public void filterList(ArrayList<StoreCatalogSection> filteredList) {
        itemlist = filteredList;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.setion_item_view, parent, false);
        return new ViewItem(view);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewItem) {
            final ViewItem viewItem = (ViewItem) holder;
            // The position is supplied by RecyclerView and lies in 0..getItemCount()-1 for
            // whatever list is current at bind time.
            final StoreCatalogSection section = itemlist.get(position);

            viewItem.section_name_tv.setText(section.getName());

            viewItem.complete_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click writes straight into static state on EditItemScreen, so that
                    // screen's views must already exist before any row can be tapped.
                    EditItemScreen.section_recyclerview.setVisibility(View.GONE);
                    EditItemScreen.section_id = section.getStore_catalog_section_id();
                    EditItemScreen.isSectionOpen = false;
                    EditItemScreen.section_name = section.getName();

                    EditItemScreen.item_section_spinner.setText(section.getName());
                    // Placing the selection at the text length puts the cursor after the section
                    // name instead of at its start.
                    EditItemScreen.item_section_spinner.setSelection(EditItemScreen.item_section_spinner.length());

                }
            });


            // The divider is hidden only under the last row. Both branches are needed because
            // views are recycled, so a view reused from the last row must get its divider back.
            // With 3 sections, row 2 hides it and rows 0 and 1 show it.
            if (position == (itemlist.size() - 1)) {
                viewItem.view1.setVisibility(View.GONE);
            } else {
                viewItem.view1.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return itemlist.size();
    }


    /**
     * Caches the name text, the clickable row container and the divider, each looked up once per
     * inflated view.
     */
    public class ViewItem extends RecyclerView.ViewHolder {

        TextView section_name_tv;
        RelativeLayout complete_view;
        View view1;


        public ViewItem(View itemView) {
            super(itemView);


            section_name_tv = (TextView) itemView.findViewById(R.id.section_item_name);
            complete_view = (RelativeLayout) itemView.findViewById(R.id.complete_view);
            view1 = (View) itemView.findViewById(R.id.view1);


        }
    }
}

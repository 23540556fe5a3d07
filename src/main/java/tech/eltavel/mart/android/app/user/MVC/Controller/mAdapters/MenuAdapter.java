/*
 * Lists catalog sections by name so the user can pick the menu for an item being edited. Tapping a
 * row writes that catalog's id and name straight into static fields of EditItemScreen, hides that
 * screen's menu list and fills its menu text field. Because of this, the adapter works only while
 * those static views are set. filterList replaces the list and redraws every row.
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

import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.Catalog;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.EditItemScreen;
import tech.eltavel.mart.android.app.user.R;

public class MenuAdapter extends RecyclerView.Adapter {
    private ArrayList<Catalog> itemlist;
    private Activity mActivity;

    /**
     * Keeps the given list reference, which every bind and getItemCount read.
     */
    public MenuAdapter(Activity activity, ArrayList<Catalog> itemlist2) {
        this.mActivity = activity;
        itemlist = itemlist2;
    }

    public void filterList(ArrayList<Catalog> filterdNames) {
        this.itemlist = filterdNames;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.setion_item_view, parent, false);
        return new ViewItem(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewItem) {
            ViewItem viewItem = (ViewItem) holder;
            Catalog catalog = itemlist.get(position);
            viewItem.section_name_tv.setText(catalog.getName());

            // The click uses this row's Catalog. It hides the list, marks the menu as closed,
            // writes the name into the field and moves the cursor to the end of that text.
            viewItem.complete_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditItemScreen.menu_recyclerview.setVisibility(View.GONE);
                    EditItemScreen.catalog_id = catalog.getCatalog_id();
                    EditItemScreen.catalog_name = catalog.getName();
                    EditItemScreen.isMenuOpen = false;
                    EditItemScreen.item_menu_spinner.setText(catalog.getName());
                    EditItemScreen.item_menu_spinner.setSelection(EditItemScreen.item_menu_spinner.length());
                }
            });

            // view1 is hidden on the last row only. It is set visible again for other positions
            // because holders are reused.
            if (position == itemlist.size() - 1) {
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

    public class ViewItem extends RecyclerView.ViewHolder {
        RelativeLayout complete_view;
        TextView section_name_tv;
        View view1;

        public ViewItem(View itemView) {
            super(itemView);
            section_name_tv = itemView.findViewById(R.id.section_item_name);
            complete_view = itemView.findViewById(R.id.complete_view);
            view1 = itemView.findViewById(R.id.view1);
        }
    }
}

/*
 * Lists store catalog sections as single-choice toggle rows and writes the chosen section into
 * EditItemScreen's static fields and its catalogItem. The static selected_position holds the
 * choice and drives how each row is painted. A toggle change updates that value and the screen's
 * state, then redraws the whole list so the old choice unchecks. Each getView also enables or
 * grays the screen's next button from the typed section text and section_id, keeping the button in
 * step with every redraw.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.AddItemAdapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import java.util.List;

import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreCatalogSection;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.EditItemScreen;
import tech.eltavel.mart.android.app.user.R;

public class ItemCategoryAdapter extends ArrayAdapter<StoreCatalogSection> {

    Activity mActivity;
    LayoutInflater inflater;
    /**
     * Checked row index, -1 when none; static, so it is shared by all instances of this adapter.
     */
    public static int selected_position = -1;
    public static String selected_Item_Catalog_id = "";
    List<StoreCatalogSection> data;
    public class ViewHolder {
        TextView title;
        ToggleButton toggleButton;
    }

    public ItemCategoryAdapter(Activity mActivity, int textViewResourceId, List<StoreCatalogSection> mydata) {
        super(mActivity, textViewResourceId, mydata);
        this.mActivity = mActivity;
        inflater = LayoutInflater.from(mActivity);
        this.data =  mydata;
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v;
        final ViewHolder  holder = new ViewHolder ();
        v = inflater.inflate(R.layout.row_item_category, parent,false);
        holder.title = (TextView) v.findViewById(R.id.nameTextView);
        holder.toggleButton = (ToggleButton) v.findViewById(R.id.toggleBtn);
        // Setting the checked state before attaching the listener keeps repainting from firing
        // onCheckedChanged; only the row equal to selected_position gets white text.
        if (selected_position == position) {
            holder.toggleButton.setChecked(true);
                holder.title.setTextColor(ContextCompat.getColor(mActivity, R.color.white));

        } else {
            holder.toggleButton.setChecked(false);
            holder.title.setTextColor(ContextCompat.getColor(mActivity, R.color.text_dark_gray));
        }

        // A typed new section name alone enables the button; otherwise a section_id above 0 is
        // needed, and with neither the button is disabled and gray.
        if (EditItemScreen.newSectionEditText.length() > 0)
        {
            EditItemScreen.nextButton.setEnabled(true);
            EditItemScreen.nextButton.setBackgroundResource(R.drawable.rounded_yellow);
        }
        else {
            if (EditItemScreen.section_id>0) {
                EditItemScreen.nextButton.setEnabled(true);
                EditItemScreen.nextButton.setBackgroundResource(R.drawable.rounded_yellow);

            } else {
                EditItemScreen.nextButton.setEnabled(false);
                EditItemScreen.nextButton.setBackgroundResource(R.drawable.gray_rounded);

            }
        }
        holder.title.setText(data.get(position).getName());

        holder.toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking stores the section id and name both in the screen's static fields and
                // on catalogItem, so the two stay equal.
                if(b)
                {
                    EditItemScreen.section_id =  data.get(position).getStore_catalog_section_id();
                    EditItemScreen.section_name =  data.get(position).getName();
                    EditItemScreen.catalogItem.setStore_catalog_section_id(data.get(position).getStore_catalog_section_id());
                    EditItemScreen.catalogItem.setStore_catalog_section_name(data.get(position).getName());

                    selected_position = position;
                }else{
                    // Unchecking clears both copies, setting the id to 0 and the name to an empty
                    // string on the screen and null on catalogItem.
                    EditItemScreen.section_id = 0;
                    EditItemScreen.section_name = "";
                    EditItemScreen.catalogItem.setStore_catalog_section_id(0);
                    EditItemScreen.catalogItem.setStore_catalog_section_name(null);
                    selected_position = -1;
                }
                // Rebinds every row so at most one stays checked and the next button reflects the
                // new section_id.
                notifyDataSetChanged();

            }
        });

        return v;
    }




}

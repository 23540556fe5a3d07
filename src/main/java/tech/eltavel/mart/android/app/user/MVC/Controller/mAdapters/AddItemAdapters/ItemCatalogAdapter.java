/*
 * Lists catalog entries as single-choice toggle rows and copies the chosen entry into static
 * fields of EditItemScreen. The static selected_position holds the choice. Each getView paints its
 * row from that value. A toggle change rewrites the value and the screen's catalog fields, then
 * calls notifyDataSetChanged so all rows repaint and only one stays checked. Each getView also
 * sets the screen's next button, so the button follows the catalog id and typed section text
 * whenever the list redraws.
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

import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.Catalog;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.EditItemScreen;
import tech.eltavel.mart.android.app.user.R;

public class ItemCatalogAdapter extends ArrayAdapter<Catalog> {

    Activity mActivity;
    LayoutInflater inflater;
    /**
     * Index of the checked row, or -1 for none; being static, it is shared by every instance of
     * this adapter.
     */
    public static int selected_position = -1;
    public static String selected_Item_Catalog_id = "";
    List<Catalog> data;
    public class ViewHolder {
        TextView title;
        ToggleButton toggleButton;
    }

    public ItemCatalogAdapter(Activity mActivity, int textViewResourceId, List<Catalog> mydata) {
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
        // The checked state is set before the listener is attached below, so painting a row never
        // fires onCheckedChanged; with selected_position 2, only row 2 shows checked with white
        // text.
        if (selected_position == position) {
            holder.toggleButton.setChecked(true);
            holder.title.setTextColor(ContextCompat.getColor(mActivity, R.color.white));

        } else {
            holder.toggleButton.setChecked(false);
            holder.title.setTextColor(ContextCompat.getColor(mActivity, R.color.text_dark_gray));
        }

        // The next button is enabled when the new section field has any text or catalog_id is
        // above 0, and grayed out only when both are absent.
        if (EditItemScreen.newSectionEditText.length() > 0)
        {
            EditItemScreen.nextButton.setEnabled(true);
            EditItemScreen.nextButton.setBackgroundResource(R.drawable.rounded_yellow);
        }
        else {
            if (EditItemScreen.catalog_id>0) {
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
                if(b)
                {
                    EditItemScreen.catalog_id =  data.get(position).getCatalog_id();
                    EditItemScreen.catalog_name =  data.get(position).getName();
                    EditItemScreen.section_name = data.get(position).getName();
                    selected_position = position;
                   EditItemScreen.catalogItem.setCatalog_id(data.get(position).getCatalog_id());

                }else{
                    // Unchecking resets the catalog id, catalog name and selection, while
                    // section_name and catalogItem keep what the check set.
                    EditItemScreen.catalog_id = 0;
                    EditItemScreen.catalog_name = "";
                    selected_position = -1;
                }
                // Repainting all rows unchecks the previously checked one and reruns the next
                // button test against the updated catalog_id.
                notifyDataSetChanged();


            }
        });

        return v;
    }



    public int getSelectedCount() {
        return data.size();
    }



}

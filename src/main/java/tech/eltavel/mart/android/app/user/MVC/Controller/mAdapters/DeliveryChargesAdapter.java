/*
 * Shows a table of delivery charges by distance: each row gives a distance range and its charge,
 * using the currency symbol and km or miles unit from platform settings read once in the
 * constructor. A range is built from the current entry and the one before it, so the list has to
 * be sorted by rising distance for the ranges to read correctly. A JSONException while reading
 * settings is only logged.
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

import org.json.JSONException;

import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.DeliveryDistanceWiseCharges;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.R;

public class DeliveryChargesAdapter extends RecyclerView.Adapter {
    private ArrayList<DeliveryDistanceWiseCharges> itemlist;
    private Activity mActivity;
    private PlatformSettings currentPlatformSettings;

    public DeliveryChargesAdapter(Activity mActivity, ArrayList<DeliveryDistanceWiseCharges> itemlist) {
        this.itemlist = itemlist;
        this.mActivity = mActivity;
        try {
            this.currentPlatformSettings = CartHelper.getPlatformSetting(mActivity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.deliver_charges_item, parent, false);

        return new ViewItem(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewItem) {
            ViewItem viewItem = (ViewItem) holder;
            DeliveryDistanceWiseCharges data = itemlist.get(position);
            // The unit starts as km and switches to miles when the general settings enable
            // use_miles; the leading space separates it from the number.
            String distance_unit = " Km";
            if(currentPlatformSettings.getGeneral_settings().isUse_miles()){
                distance_unit = " Miles";
            }
            // Each row covers the range from the previous tier's distance to this one
            if (position == 0) {
                viewItem.distance_textview.setText("0 - " + String.valueOf(data.getDistance()) + distance_unit);

            } else {
                // With distances 5 and 10 in the first two entries, row 0 reads "0 - 5" and row 1
                // reads "5 - 10", each followed by the unit.
                viewItem.distance_textview.setText(String.valueOf(itemlist.get(position - 1).getDistance()) + " - " + String.valueOf(data.getDistance()) + distance_unit);
            }
            // The charge comes after the currency symbol with no space between them.
            viewItem.chargesTextView.setText(currentPlatformSettings.getDerived_settings().getCurrency_symbol()+ String.valueOf(itemlist.get(position).getCharge()));
        }

    }

    @Override
    public int getItemCount() {
        return itemlist.size();
    }

    /**
     * Looks up the charge and distance text views and the enclosing layout once per inflated row.
     */
    public class ViewItem extends RecyclerView.ViewHolder {
        RelativeLayout complete_view;
        TextView chargesTextView, distance_textview;
        View view1;

        public ViewItem(@NonNull View itemView) {
            super(itemView);
            chargesTextView = itemView.findViewById(R.id.chargesTextView);
            distance_textview = itemView.findViewById(R.id.distance_textview);
            complete_view = itemView.findViewById(R.id.complete_view);
        }
    }
}

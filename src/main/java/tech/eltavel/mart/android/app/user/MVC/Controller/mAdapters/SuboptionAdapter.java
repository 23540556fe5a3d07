/*
 * Binds option items into rows of the optionview layout, showing each item's name and price. The
 * list passed in is kept as the data source, and getItemCount reports 0 for a null list. Platform
 * settings are read once in the constructor. saveStates and restoreStates pass a Bundle to a
 * ViewBinderHelper.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.util.List;

import org.json.JSONException;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OptionItemsModel;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.R;

public class SuboptionAdapter extends RecyclerView.Adapter
{
    Activity mActivity;
    private List<OptionItemsModel> itemlist;
    private static String key="";
    private final ViewBinderHelper binderHelper = new ViewBinderHelper();
    private PlatformSettings platformSettings;

    public SuboptionAdapter(Activity mActivity, List<OptionItemsModel> itemlist) {
        this.mActivity = mActivity;
        this.itemlist = itemlist;
        // A JSONException is only printed, leaving platformSettings null.
        try {
            platformSettings = CartHelper.getPlatformSetting(mActivity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.optionview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        ViewHolder vHolder = (ViewHolder)holder;

        // Positions outside the list are skipped, so the holder keeps whatever it showed last.
        if (itemlist != null && position >= 0 && position < itemlist.size())
        {
            vHolder.bind(itemlist.get(position));

        }
    }

    @Override
    public int getItemCount()
    {
        if (itemlist == null) {
            return  0;
        }
        return itemlist.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder
    {
        private TextView itemNameTextView, itemPriceTextView;


        public ViewHolder(View view)
        {
            super(view);

            itemNameTextView = (TextView)view.findViewById(R.id.itemNameTextView);
            itemPriceTextView = (TextView)view.findViewById(R.id.itemPriceTextView);


        }

        public void bind(OptionItemsModel item) {
            // A name that CommonFunctions.isNullValue flags is shown as an empty string; the price
            // is set as returned.
            if(!CommonFunctions.isNullValue(item.getItemname())){
                itemNameTextView.setText(item.getItemname());}
            else{
                itemNameTextView.setText("");
            }
            itemPriceTextView.setText(item.getItemprice());





        }
    }
    /**
     * Stores the ViewBinderHelper's swipe-layout open states in the Bundle; restoreStates reads
     * them back from a Bundle saved this way.
     */
    public void saveStates(Bundle outState) {
        binderHelper.saveStates(outState);
    }

    public void restoreStates(Bundle inState) {
        binderHelper.restoreStates(inState);
    }

}

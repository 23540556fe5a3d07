/*
 * Shows store categories as name-and-image rows in a RecyclerView and turns a tap on a row into a
 * one-category filter before opening the offer screen. onCreateViewHolder picks one of two layouts
 * from a global AppConstants flag. onBindViewHolder fills the holder from the list entry at that
 * position and attaches the click listener. The click writes the filter list and two
 * shared-preference flags before calling startActivity, so those values are stored by the time the
 * new screen starts.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreCategory;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.Model.FilterPrefrences;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.OfferScreen;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;

public class CatagoryAdapter extends RecyclerView.Adapter {
    /**
     * Backing list, kept by reference as passed in. A null list gives a count of zero, but binding
     * reads it by position, so it must hold at least as many items as were last reported.
     */
    private List<StoreCategory> itemlist;
    Activity mActivity;
    public CatagoryAdapter(Activity activity,List<StoreCategory> itemlist) {
        this.mActivity = activity;
        this.itemlist = itemlist;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        // The flag is read each time a holder is created, so changing it later affects only
        // holders created afterwards, not recycled ones.
        if (AppConstants.IsCategoryCircleView) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.catogory_item_circle_view, parent, false);
        }else{
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.catogory_item_view, parent, false);

        }
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;

            final StoreCategory orderItem = itemlist.get(position);
            viewHolder.itemNameTextView.setText(orderItem.getName());
            // With an image URL, Picasso loads it and shows the placeholder while loading and on
            // error. Without one, any pending Picasso request for this recycled view is cancelled
            // and the drawable cleared, so an earlier row's image cannot land in it; the
            // placeholder is then set as the background.
            if (!CommonFunctions.isNullValue(orderItem.getImage_url())) {
                Picasso.with(mActivity).load(orderItem.getImage_url()).placeholder(R.mipmap.place_holder).error(R.mipmap.place_holder).into(viewHolder.iconImageView);
            }else{
                Picasso.with(mActivity).cancelRequest(viewHolder.iconImageView);
                viewHolder.iconImageView.setImageDrawable(null);
                viewHolder.iconImageView.setBackgroundResource(R.mipmap.place_holder);
            }

            // Each bind replaces the row's listener. The listener reads itemlist again at the
            // captured position, so the list must not change between bind and tap.
            viewHolder.root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ArrayList<String> list_catalog=new ArrayList<>();
                    list_catalog.add(String.valueOf(itemlist.get(position).getStore_category_id()));

                    // The filter becomes a one-element list holding the category id as text; for
                    // example, id 7 gives ["7"].
                    FilterPrefrences.setCuisineFilterList(list_catalog,mActivity);
                    SharedPrefrencesHelper.setIsFirstCall(true,mActivity);
                    SharedPrefrencesHelper.setIsFilter(true,mActivity);
                    mActivity.startActivity(new Intent(mActivity,OfferScreen.class));
                    // Passing 0 and 0 turns off the activity transition animation.
                    mActivity.overridePendingTransition(0,0);


                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return itemlist == null ? 0 : itemlist.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder{

        private TextView itemNameTextView;
        private ImageView iconImageView;
        private RelativeLayout imageLayout,root_view;

        /**
         * Looks up the row views once per holder so binding does no repeated searches. Both
         * layouts must define these ids, or findViewById returns null and binding fails.
         */
        public ViewHolder(final View itemview) {
            super(itemview);

            itemNameTextView = (TextView) itemview.findViewById(R.id.itemNameTextView);
            root_view = (RelativeLayout) itemview.findViewById(R.id.root_view);
            iconImageView = (ImageView) itemview.findViewById(R.id.iconImageView);
            imageLayout = (RelativeLayout) itemview.findViewById(R.id.imageLayout);


        }

    }



}

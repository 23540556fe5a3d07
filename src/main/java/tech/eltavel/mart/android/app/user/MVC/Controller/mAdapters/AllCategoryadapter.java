/*
 * Shows store categories as rows and turns a tap into a filter selection followed by navigation.
 * The row layout comes from AppConstants: deal or double mode uses the icon layout and any other
 * mode the predicate row. In double mode, a tap on the top-level category screen stores the
 * category id as the only filter and opens the subcategory screen. A tap on the subcategory screen
 * adds the id to the stored filter list and opens the offer screen with the parent data. In other
 * modes a tap stores the id alone and opens the offer screen. Every path that opens the offer
 * screen sets the home flag and marks the next load as a first, filtered call.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreCategory;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.Model.FilterPrefrences;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Common.AllCategoryScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Common.AllSubCategoryScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.OfferScreen;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.utils.ApplicationConstants;

public class AllCategoryadapter extends  RecyclerView.Adapter
{
    Activity mActivity;
    private List<StoreCategory> itemlist;

    public AllCategoryadapter(Activity mActivity, List<StoreCategory> itemlist)
    {
        this.mActivity = mActivity;
        this.itemlist = itemlist;
    }

    /**
     * Both checks ignore case, so "deal" or "DOUBLE" also select the icon layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view;
        if(AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal") || AppConstants.StoreCatalogRowItemCount.equalsIgnoreCase("Double"))
        {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_icon_view, parent, false);
        }
        else
        {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_predicate, parent, false);
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position)
    {
        ViewHolder viewHolder = (ViewHolder) holder;
        if(holder instanceof ViewHolder)
        {
            // The category is read by position and captured for the click handler below.
            final StoreCategory orderItem = itemlist.get(position);
            viewHolder.nameTextView.setText(orderItem.getName());

            // With a URL, Picasso loads it and uses the placeholder while loading and on error.
            // Without one, any pending load into this recycled view is cancelled and the image
            // cleared, so an earlier row's picture does not remain.
            if (!CommonFunctions.isNullValue(orderItem.getImage_url()))
            {
                Picasso.with(mActivity).load(orderItem.getImage_url()).placeholder(R.mipmap.place_holder).error(R.mipmap.place_holder).into(viewHolder.iconImageView);
            }
            else
                {
                Picasso.with(mActivity).cancelRequest(viewHolder.iconImageView);
                viewHolder.iconImageView.setImageDrawable(null);
                viewHolder.iconImageView.setBackgroundResource(R.mipmap.place_holder);
                }
            viewHolder.root_view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Double mode goes through two category levels; other modes go straight to
                    // offers.
                    if(AppConstants.StoreCatalogRowItemCount.equalsIgnoreCase("Double"))
                    {
                        if (mActivity instanceof AllCategoryScreen)
                        {
                            // A new list, so the chosen category replaces any filter stored
                            // earlier.
                            ArrayList<String> filter_cat_list = new ArrayList<>();
                            filter_cat_list.add(String.valueOf(itemlist.get(position).getStore_category_id()));
                            FilterPrefrences.setCuisineFilterList(filter_cat_list,mActivity);
                            mActivity.startActivity(new Intent(mActivity, AllSubCategoryScreen.class).putExtra("catId", String.valueOf(orderItem.getStore_category_id())));
                            // A zero transition id for both directions turns off the screen
                            // animation.
                            mActivity.overridePendingTransition(0, 0);
                        }
                        else if(mActivity instanceof AllSubCategoryScreen)
                        {
                            // Adds to the saved filter list instead of replacing it, which keeps
                            // earlier picks such as the category stored on the top-level screen;
                            // if no list is saved, a new one is started.
                            ArrayList<String> cuisineFilterList = FilterPrefrences.getCuisineFilterList(mActivity);
                            if(cuisineFilterList!= null)
                            {
                                cuisineFilterList.add(String.valueOf(itemlist.get(position).getStore_category_id()));

                            }
                            else
                                {
                                    cuisineFilterList = new ArrayList<>();
                                    cuisineFilterList.add(String.valueOf(itemlist.get(position).getStore_category_id()));

                                }
                                FilterPrefrences.setCuisineFilterList(cuisineFilterList,mActivity);

                                // Set before the offer screen starts, together with the first-call
                                // and filter flags that follow.
                                ApplicationConstants.HOME = true;
                            SharedPrefrencesHelper.setIsFirstCall(true, mActivity);
                            SharedPrefrencesHelper.setIsFilter(true, mActivity);

                            // Passes the subcategory screen's static response and category id
                            // along with the tapped id, so those static values must already be set
                            // when this row is tapped.
                            mActivity.startActivity(new Intent(mActivity, OfferScreen.class).putExtra("key", "sub").putExtra("data", AllSubCategoryScreen.response).putExtra("subCatId", String.valueOf(itemlist.get(position).getStore_category_id())).putExtra("catId", AllSubCategoryScreen.category_id));
                            mActivity.overridePendingTransition(0, 0);
                        }
                    }
                    else
                    {
                        // In other modes the filter becomes just this category, and the offer
                        // screen opens with no extras.
                        ArrayList<String> filter_cat_list = new ArrayList<>();
                        filter_cat_list.add(String.valueOf(itemlist.get(position).getStore_category_id()));
                        FilterPrefrences.setCuisineFilterList(filter_cat_list,mActivity);
                        ApplicationConstants.HOME = true;
                        SharedPrefrencesHelper.setIsFirstCall(true, mActivity);
                        SharedPrefrencesHelper.setIsFilter(true, mActivity);

                        mActivity.startActivity(new Intent(mActivity, OfferScreen.class));
                        mActivity.overridePendingTransition(0, 0);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount()
    {
        // A null list shows zero rows instead of throwing.
        if(itemlist == null)
        {
            return  0;
        }
        else
            return itemlist.size();
    }

    /**
     * These ids must exist in both row layouts, because either one may be inflated.
     */
    private class ViewHolder extends RecyclerView.ViewHolder
    {
        private TextView nameTextView;
        private ImageView iconImageView;
        private RelativeLayout root_view;
        public ViewHolder(View itemView)
        {
            super(itemView);
            nameTextView = (TextView) itemView.findViewById(R.id.itemNameTextView);
            iconImageView = itemView.findViewById(R.id.iconImageView);
            root_view = itemView.findViewById(R.id.root_view);
        }
    }
}

/*
 * Shows catalog sections as image-and-name tiles and opens a store listing narrowed to the tapped
 * section. The tile layout is chosen from AppConstants flags, the name is split with one word per
 * line, and Picasso loads the image with a placeholder fallback. A tap appends the section's
 * catalog id to the saved cuisine filter list and sets the home and filter flags. It then starts
 * MenuScreen or OfferScreen, depending on AppConstants.IsMenuInBottom. The section ids go along
 * with the category id and image URL read from static fields of AllSubCategoryScreen.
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
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreCatalogSection;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.Model.FilterPrefrences;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Common.AllSubCategoryScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.MenuScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.OfferScreen;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.utils.ApplicationConstants;

public class SectionAdapterWithImage extends RecyclerView.Adapter {

    private List<StoreCatalogSection> itemlist;
    private Activity mActivity;


    public SectionAdapterWithImage(Activity context, List<StoreCatalogSection> list) {
        this.mActivity = context;
        this.itemlist = list;
    }


    /**
     * Replaces the backing list by reference without copying, then rebinds every visible row.
     */
    public void filterList(ArrayList<StoreCatalogSection> filteredList) {
        itemlist = filteredList;
        notifyDataSetChanged();
    }


    @Override
    //this method is using for inflate the layout
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;
        // Grid categories use either the circle or the icon tile, chosen by IsCategoryCircleView.
        // Otherwise IsSubCategoryAsGrid chooses between a second circle layout and a full-width
        // row. ViewItem looks up the same three ids in whichever of the four layouts is inflated.
        if (AppConstants.IsCategoryAsGrid) {
            if (AppConstants.IsCategoryCircleView) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.catogory_item_circle_view, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_icon_view, parent, false);
            }
        } else {
            if (AppConstants.IsSubCategoryAsGrid) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.catogory_item_circle_view2, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.catogory_item_full_view, parent, false);
            }
        }
        return new ViewItem(view);
    }


    /**
     * Holds the name text, icon and clickable root of one tile, each found once per inflated view.
     */
    public class ViewItem extends RecyclerView.ViewHolder {
        private TextView itemNameTextView;
        private ImageView iconImageView;
        private RelativeLayout root_view;

        public ViewItem(View itemView) {
            super(itemView);

            itemNameTextView = itemView.findViewById(R.id.itemNameTextView);
            iconImageView = itemView.findViewById(R.id.iconImageView);
            root_view = itemView.findViewById(R.id.root_view);
        }
    }


    @Override
    //this method is binding the data on the recycler view.
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewItem) {
            ViewItem holder3 = (ViewItem) holder;
            StoreCatalogSection section = itemlist.get(position);
            // Each space becomes a newline, and trim then drops the newlines left at either end.
            // For example, " Fresh Fruit" becomes "\nFresh\nFruit" and then "Fresh\nFruit", shown
            // on two lines.
            if (section.getName().contains(" ")) {
                String str = section.getName().replace(" ", "\n").trim();
                holder3.itemNameTextView.setText(str);
            } else {
                holder3.itemNameTextView.setText(section.getName());
            }

            holder3.root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The stored filter list is null when none has been saved yet; a new list is
                    // created in that case. The id is appended as given, with no check against ids
                    // already in the list.
                    ArrayList<String> list = FilterPrefrences.getCuisineFilterList(mActivity);
                    if (list != null) {
                        list.add(String.valueOf(itemlist.get(position).getStore_catalog_id()));
                    } else {
                        list = new ArrayList<>();
                        list.add(String.valueOf(itemlist.get(position).getStore_catalog_id()));
                    }
                    // The updated list is saved before the navigation flags are set and the next
                    // screen is started.
                    FilterPrefrences.setCuisineFilterList(list, mActivity);
                    ApplicationConstants.HOME = true;
                    // These preferences are written before startActivity, so they are already
                    // stored when the new screen starts.
                    SharedPrefrencesHelper.setIsFirstCall(true, mActivity);
                    SharedPrefrencesHelper.setIsFilter(true, mActivity);
                    if (AppConstants.IsMenuInBottom) {
                        // Only this branch saves the section id to preferences, sets the
                        // detail-first-call flag and passes sub_name; the OfferScreen branch does
                        // none of these.
                        SharedPrefrencesHelper.setIsDetailFirstCall(true, mActivity);
                        SharedPrefrencesHelper.setSectionId(String.valueOf(itemlist.get(position).getStore_catalog_section_id()), mActivity);
                        mActivity.startActivity(new Intent(mActivity, MenuScreen.class)
                                .putExtra("key", "sub")
                                .putExtra("data", "")
                                .putExtra("subCatId", String.valueOf(itemlist.get(position).getStore_catalog_section_id()))
                                .putExtra("catId", AllSubCategoryScreen.category_id)
                                .putExtra("image_url", AllSubCategoryScreen.image_url)
                                .putExtra("catalog_id", String.valueOf(itemlist.get(position).getCatalog_id()))
                                .putExtra("image_url", AllSubCategoryScreen.image_url)
                                .putExtra("sub_name", itemlist.get(position).getName()));
                        // Calling overridePendingTransition(0, 0) right after startActivity turns
                        // off the screen-change animation.
                        mActivity.overridePendingTransition(0, 0);
                    } else {
                        mActivity.startActivity(new Intent(mActivity, OfferScreen.class)
                                .putExtra("key", "sub")
                                .putExtra("data", "")
                                .putExtra("subCatId", String.valueOf(itemlist.get(position).getStore_catalog_section_id()))
                                .putExtra("catId", AllSubCategoryScreen.category_id)
                                .putExtra("image_url", AllSubCategoryScreen.image_url)
                                .putExtra("catalog_id", String.valueOf(itemlist.get(position).getCatalog_id()))
                                .putExtra("image_url", AllSubCategoryScreen.image_url));
                        mActivity.overridePendingTransition(0, 0);
                    }
                }
            });
            // When the URL is usable, Picasso shows the placeholder while loading and again on
            // error. Otherwise the placeholder is set directly, which also replaces any image left
            // over in a recycled holder.
            if (!CommonFunctions.isNullValue(itemlist.get(position).getImage_url())) {
                Picasso.with(mActivity)
                        .load(itemlist.get(position).getImage_url())
                        .placeholder(R.mipmap.place_holder)
                        .error(R.mipmap.place_holder)
                        .into(holder3.iconImageView);
            } else {
                holder3.iconImageView.setImageResource(R.mipmap.place_holder);
            }
        }
    }

    @Override
    public int getItemCount() {
        return itemlist.size();
    }
}

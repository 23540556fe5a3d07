/*
 * Binds catalog items into deal-style rows of a RecyclerView. Each bind does four things: it
 * colours the add button by the item's timings, shows a discount label, optionally loads the item
 * image with Glide, and prints the price with the currency symbol from the static platform
 * settings. Whether the edit button shows depends on the row type and the current user. Tapping a
 * row or its add button opens the menu screen for the item's store. A list of wish-list item ids
 * decides the wish toggle's state, and toggling updates that list and calls the HomeHybrid
 * activity. filterList swaps in a new item list and redraws.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.CatalogItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.Model.WishListIdModel;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.HomeHybrid;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.MenuScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.EditItemScreen;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;

/**
 * This ADAPTER deal or MENU  ---MODEL USED CATALOG ITEM
 */

public class FilterCatalogItemAdapter extends RecyclerView.Adapter {
    /**
     * getItemViewType always returns this value, so onCreateViewHolder always takes its inflate
     * branch.
     */
    private static final int TYPE_ITEM = 0;
    /**
     * Held per instance. platformSettings is static, so constructing another adapter replaces it
     * for all of them.
     */
    private Activity context;
    private List<CatalogItem> reataurantList = new ArrayList<>();
    private static PlatformSettings platformSettings;
    OnItemClickListener clickListener;
    /**
     * Holds store_catalog_item_id values as strings, matched against String.valueOf of each item's
     * id. The reference passed in is kept, so adds and removes below change the caller's list too,
     * until a new list replaces it. Null is treated as no wished items.
     */
    ArrayList<String> whisIDlist = new ArrayList<>();

    public FilterCatalogItemAdapter(Activity context, List<CatalogItem> reataurantList, PlatformSettings platformSettings, ArrayList<String> whisIDlist) {
        this.context = context;
        this.reataurantList = reataurantList;
        // Writes the static field, so it affects every instance's price text, not just this one.
        FilterCatalogItemAdapter.platformSettings = platformSettings;
        this.whisIDlist = whisIDlist;
    }

    public void SetOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.clickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_deal_view_item, parent, false);
            return new ViewItem(view);
        }
        return null;
    }

    /**
     * Replaces the list reference and redraws every row; positions captured by earlier listeners
     * then index into this new list.
     */
    public void filterList(List<CatalogItem> filterdNames) {
        this.reataurantList = filterdNames;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewItem) {
            ViewItem viewItem = (ViewItem) holder;
            // The availability colours and label follow the item's timings. With none, the item
            // is shown as available.
            String itemTimingJson = reataurantList.get(position).getTimings();
            // Both the null-timings branch and the available branch set the same colour and hide
            // the label. Every bind sets both views either way, so a recycled row never keeps the
            // previous item's state.
            if (!CommonFunctions.isNullValue(itemTimingJson)) {
                if (CartHelper.isItemAvailable(itemTimingJson)) {
                    viewItem.add_item_to_late.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    viewItem.notTextView.setVisibility(View.GONE);
                } else {
                    viewItem.notTextView.setVisibility(View.VISIBLE);
                    viewItem.add_item_to_late.setBackgroundColor(ContextCompat.getColor(context, R.color.light_gray));
                }
            } else {
                viewItem.add_item_to_late.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
                viewItem.notTextView.setVisibility(View.GONE);
            }
            // A value of 25 shows "Get 25% off", exactly 100 shows "Get it for free", and 0 or
            // less hides the discount area.
            if (reataurantList.get(position).getPrice_discount_percent() > 0) {
                viewItem.discount_layout.setVisibility(View.VISIBLE);
                if (reataurantList.get(position).getPrice_discount_percent() == 100) {
                    viewItem.discounttextview.setText("Get it for free");

                } else {
                    String discount = String.valueOf(reataurantList.get(position).getPrice_discount_percent());
                    viewItem.discounttextview.setText("Get " + discount + "% off");

                }
            } else {
                viewItem.discount_layout.setVisibility(View.GONE);
            }
            // Store name, description and wish toggle are hidden for every row in this adapter.
            // The toggle's checked state and listener are still set further down.
            viewItem.storeNameTextView.setVisibility(View.GONE);
            viewItem.descriptionTextView.setVisibility(View.GONE);
            viewItem.wishBtn.setVisibility(View.GONE);
            // A global switch decides whether the image area appears at all for every row.
            if (AppConstants.ShowCatalogItemImage) {
                viewItem.outter.setVisibility(View.VISIBLE);
                if (!CommonFunctions.isNullValue(reataurantList.get(position).getImage_url())) {
                    // DiskCacheStrategy.NONE keeps these images out of Glide's disk cache while
                    // still allowing the memory cache. The placeholder shows until loading ends.
                    Glide.with(context.getApplicationContext()).load(reataurantList.get(position).getImage_url())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(false)
                            .fitCenter()
                            .placeholder(R.mipmap.place_holder)
                            .into(viewItem.storeImage);
                } else {
                    // Clearing cancels any load still pending on this recycled view, so an earlier
                    // item's image cannot arrive after the placeholder is set.
                    Glide.with(context.getApplicationContext()).clear(viewItem.storeImage);
                    viewItem.storeImage.setImageResource(R.mipmap.place_holder);
                }
            } else {
                viewItem.outter.setVisibility(View.GONE);
            }

            viewItem.nameTextView.setText(reataurantList.get(position).getName());
            if (reataurantList.get(position).getPublished_price_formatted() > reataurantList.get(position).getPrice_formatted()) {
                viewItem.publishPriceLayout.setVisibility(View.GONE);
            } else {
                viewItem.publishPriceLayout.setVisibility(View.GONE);
            }
            // The price is wrapped as one space, symbol and price, then two spaces; the published
            // price below uses the formatted value with no padding.
            viewItem.priceTextView.setText(" " + platformSettings.getDerived_settings().getCurrency_symbol() + reataurantList.get(position).getPrice() + "  ");

            viewItem.publishPriceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + reataurantList.get(position).getPublished_price_formatted());
            // Rows of type "Deal" never show the edit button. Other types show it only when a
            // current user exists and IsItemEditAllow2 accepts the item's owner id for that user.
            if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")) {
                viewItem.edit_item_btn.setVisibility(View.GONE);
            } else {
                try {
                    User mUser = CartHelper.getCurrentUser(context);
                    if (mUser != null) {
                        if (CartHelper.IsItemEditAllow2(String.valueOf(reataurantList.get(position).getOwner_user_id()), mUser)) {
                            viewItem.edit_item_btn.setVisibility(View.VISIBLE);
                        } else {
                            viewItem.edit_item_btn.setVisibility(View.GONE);
                        }
                    } else {
                        viewItem.edit_item_btn.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    CommonFunctions.showToast(context, "" + e.getMessage());
                }

            }
            viewItem.edit_item_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Starts the edit screen with key "edit" and stores the tapped item,
                    // serialized to JSON by Gson, as the current item in preferences.
                    context.startActivity(new Intent(context, EditItemScreen.class).putExtra("key", "edit"));
                    CatalogItem model = reataurantList.get(position);
                    Gson gson = new Gson();
                    String json = gson.toJson(model);
                    SharedPrefrencesHelper.setCurrentItem(json, context);
                }
            });
            // The quantity controls and add button are hidden, though the add button still gets a
            // click listener below.
            viewItem.quantityLayout.setVisibility(View.GONE);
            viewItem.add_item_to_late.setVisibility(View.GONE);
            viewItem.add_item_to_late.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sets the detail first-call flag before opening the menu screen with key
                    // "deal" and the item's store id. overridePendingTransition(0, 0) turns off
                    // the transition animation.
                    SharedPrefrencesHelper.setIsDetailFirstCall(true, context);
                    context.startActivity(new Intent(context, MenuScreen.class).putExtra("key", "deal").putExtra("storeID", String.valueOf(reataurantList.get(position).getStore_id())));
                    context.overridePendingTransition(0, 0);
                }
            });
            viewItem.complete_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row tap also hides the keyboard and stores the item's id as the selected
                    // item, which the add button handler does not do.
                    CommonFunctions.hideKeyboard(context);
                    SharedPrefrencesHelper.setSelectedItemOpen(String.valueOf(reataurantList.get(position).getStore_catalog_item_id()), context);
                    SharedPrefrencesHelper.setIsDetailFirstCall(true, context);
                    context.startActivity(new Intent(context, MenuScreen.class).putExtra("key", "deal").putExtra("storeID", String.valueOf(reataurantList.get(position).getStore_id())));
                    context.overridePendingTransition(0, 0);
                }
            });


            viewItem.quantityLayout.setVisibility(View.GONE);
            viewItem.add_item_to_late.setVisibility(View.GONE);

            // Detach the listener of a recycled row so setting the state does not fire it for the previous item
            viewItem.wishBtn.setOnCheckedChangeListener(null);
            if (whisIDlist != null) {
                if (whisIDlist.contains(String.valueOf(reataurantList.get(position).getStore_catalog_item_id()))) {
                    viewItem.wishBtn.setChecked(true);
                } else {
                    viewItem.wishBtn.setChecked(false);
                }
            } else {
                viewItem.wishBtn.setChecked(false);
            }

            // All work happens only when the activity is a HomeHybrid; in any other activity a
            // toggle changes just the button's own state.
            viewItem.wishBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (context instanceof HomeHybrid) {
                        if (isChecked) {
                            ArrayList<WishListIdModel> wishIDlist = SharedPrefrencesHelper.getWishList(context);
                            WishListIdModel model = new WishListIdModel();
                            model.setStore_catalog_item_id(String.valueOf(reataurantList.get(position).getStore_catalog_item_id()));
                            if (wishIDlist == null) {
                                List<WishListIdModel> mainlist = new ArrayList<>();
                                mainlist.add(model);
                            } else {
                                wishIDlist.add(model);
                            }

                            // If the list is null or empty, a new list takes its place, and from
                            // then on it is no longer the list the caller passed to the
                            // constructor.
                            if (whisIDlist != null && whisIDlist.size() > 0) {
                                whisIDlist.add(String.valueOf(reataurantList.get(position).getStore_catalog_item_id()));
                            } else {
                                whisIDlist = new ArrayList<>();
                                whisIDlist.clear();
                                whisIDlist.add(String.valueOf(reataurantList.get(position).getStore_catalog_item_id()));
                            }

                            ((HomeHybrid) context).addToWishList(reataurantList.get(position).getStore_catalog_item_id());
                        } else {
                            // remove(Object) drops only the first matching string. Nothing is
                            // removed when the list is null or empty, but the activity is still
                            // told to remove the item.
                            if (whisIDlist != null && whisIDlist.size() > 0) {
                                whisIDlist.remove(String.valueOf(reataurantList.get(position).getStore_catalog_item_id()));
                            }
                            ((HomeHybrid) context).removeToWishList(reataurantList.get(position).getStore_catalog_item_id());
                        }
                    }
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        return reataurantList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    /**
     * Looks up the row's views by id once per inflated row. Binds then set visibility, text and
     * listeners on them each time the holder is reused.
     */
    public class ViewItem extends RecyclerView.ViewHolder {
        TextView descriptionTextView, nameTextView, priceTextView, notTextView, quantityTextView2, discounttextview;
        TextView validDateTextView, publishPriceTextView, storeNameTextView;
        TextView add_label, edit_item_btn;
        ImageView storeImage;
        RelativeLayout complete_view, discount_layout, minus_btn, plus_btn, outter, quantityLayout, publishPriceLayout;
        LinearLayout add_item_to_late;
        ToggleButton wishBtn;

        public ViewItem(View view) {
            super(view);
            descriptionTextView = itemView.findViewById(R.id.descriptionTextView);
            nameTextView = itemView.findViewById(R.id.namTextView);
            priceTextView = itemView.findViewById(R.id.priceTextView);
            storeImage = itemView.findViewById(R.id.storeImage);
            complete_view = itemView.findViewById(R.id.complete_view);
            edit_item_btn = itemView.findViewById(R.id.edit_item_btn);
            notTextView = itemView.findViewById(R.id.notTextView);
            add_item_to_late = itemView.findViewById(R.id.add_item_to_late);
            quantityTextView2 = itemView.findViewById(R.id.quantityTextView2);
            minus_btn = itemView.findViewById(R.id.minus_btn);
            plus_btn = itemView.findViewById(R.id.plus_btn);
            outter = itemView.findViewById(R.id.outter);
            quantityLayout = itemView.findViewById(R.id.quantityLayout);
            publishPriceTextView = itemView.findViewById(R.id.publishPriceTextView);
            publishPriceLayout = itemView.findViewById(R.id.publishPriceLayout);
            validDateTextView = itemView.findViewById(R.id.validDateTextView);
            discounttextview = itemView.findViewById(R.id.discounttextview);
            discount_layout = itemView.findViewById(R.id.discount_layout);
            storeNameTextView = itemView.findViewById(R.id.storeNameTextView);
            wishBtn = itemView.findViewById(R.id.wishBtn);
        }
    }

    /**
     * Callback type with the tapped view, its position and an image view; instances are stored
     * through SetOnItemClickListener.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, ImageView capImage);
    }

}

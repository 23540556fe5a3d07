/*
 * Shows catalog items as RecyclerView rows, each inflated from one of three layouts chosen by
 * global AppConstants flags. Binding reads the item at the row's position and sets its text,
 * discount, availability, image and edit controls. It also reads the static cart lists on
 * MenuScreen and the user from CartHelper. Tapping a row or its image saves the item id in shared
 * preferences and opens MenuScreen for the item's store, while the edit button saves the item as
 * JSON and opens EditItemScreen. filterList swaps the backing list and redraws every row.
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

import java.util.List;

import org.json.JSONException;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.CatalogItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.MenuScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.EditItemScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.OfferScreen;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.utils.EditTextWithRegularFont;

public class ItemSearchAdapter extends RecyclerView.Adapter {

    /**
     * Backing list read by every bind and every click. The constructor and filterList keep the
     * caller's list reference without copying it.
     */
    private List<CatalogItem> reataurantList;
    /**
     * The only view type: getItemViewType returns it for every position.
     */
    private static final int TYPE_ITEM = 0;
    /**
     * An Activity rather than a plain Context, because the clicks call overridePendingTransition
     * on it after starting a screen.
     */
    private Activity context;
    static TextView quantityTextView;
    static EditTextWithRegularFont instructionET;
    OnItemClickListener clickListener;
    /**
     * Source of the currency symbol put before both prices, so it must hold non-null derived
     * settings before any row is bound.
     */
    private PlatformSettings platformSettings;

    public interface OnItemClickListener {
        public void onItemClick(View view, int position, ImageView image1);
    }

    public void SetOnItemClickListener(final ItemSearchAdapter.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public ItemSearchAdapter(Activity activity, List<CatalogItem> restaurantlist2, PlatformSettings platformSettings1) {
        this.context = activity;
        this.reataurantList = restaurantlist2;
        this.platformSettings = platformSettings1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than TYPE_ITEM, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_ITEM) {
            View view;
            // The row type is compared ignoring case. ItemSummary picks summary_view2 or
            // summary_view depending on isSummaryNew, and Deal or any other value picks
            // top_deal_view_item.
            if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("ItemSummary")) {
                if(AppConstants.isSummaryNew)
                {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.summary_view2_catalog_item, parent, false);
                }
                else
                {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.summary_view_catalog_item, parent, false);
                }
            } else if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_deal_view_item, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_deal_view_item, parent, false);
            }

            viewHolder = new ViewItem(view);
        }

        return viewHolder;
    }

    /**
     * Replaces the list reference and refreshes all rows, with no per-item change events.
     */
    public void filterList(List<CatalogItem> filterdNames) {
        this.reataurantList = filterdNames;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return reataurantList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewItem) {


            final ViewItem genericViewHolder = (ViewItem) holder;

            // View all appears only on the last row and never when the cart sits in the header.
            // The else branch hides it again on recycled holders that were last before.
            if (AppConstants.IsCartInHeader) {
                genericViewHolder.viewAllTextView.setVisibility(View.GONE);
            } else if (position == reataurantList.size() - 1) {
                genericViewHolder.viewAllTextView.setVisibility(View.VISIBLE);
            } else {
                genericViewHolder.viewAllTextView.setVisibility(View.GONE);
            }

            genericViewHolder.viewAllTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens OfferScreen with key set to all and a slide transition.
                    context.startActivity(new Intent(context, OfferScreen.class).putExtra("key", "all"));
                    context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                }
            });


            String timings = reataurantList.get(position).getTimings();

            // Items with no timings count as available; otherwise CartHelper.isItemAvailable
            // decides. An unavailable item gets a light gray add area and the not-available label.
            // Every branch sets both views, because the holder may carry state from another row.
            if (!CommonFunctions.isNullValue(timings)) {

                boolean itemAva = CartHelper.isItemAvailable(timings);

                if (itemAva) {
                    genericViewHolder.add_item_to_late.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    genericViewHolder.notTextView.setVisibility(View.GONE);
                } else {
                    genericViewHolder.notTextView.setVisibility(View.VISIBLE);
                    genericViewHolder.add_item_to_late.setBackgroundColor(ContextCompat.getColor(context, R.color.light_gray));
                }
            } else {
                genericViewHolder.add_item_to_late.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
                genericViewHolder.notTextView.setVisibility(View.GONE);
            }

            // A discount of 100 reads Get it for free, and any other positive value, for example
            // 25, reads Get 25% off. Zero or less hides the badge.
            if (reataurantList.get(position).getPrice_discount_percent() > 0) {
                genericViewHolder.discount_layout.setVisibility(View.VISIBLE);

                if (reataurantList.get(position).getPrice_discount_percent() == 100)
                    genericViewHolder.discounttextview.setText("Get it for free");
                else
                    genericViewHolder.discounttextview.setText("Get " + String.valueOf(reataurantList.get(position).getPrice_discount_percent()) + "% off");
            } else {
                genericViewHolder.discount_layout.setVisibility(View.GONE);
            }

            // In Double mode the store name, valid-till date and discount badge are all hidden,
            // overriding the badge visibility set just above. Otherwise the badge visibility is
            // worked out again by the same rule.
            if (AppConstants.StoreCatalogRowItemCount.equalsIgnoreCase("Double")) {
                genericViewHolder.storeNameTextView.setVisibility(View.GONE);
                genericViewHolder.validDateTextView.setVisibility(View.GONE);
                genericViewHolder.discount_layout.setVisibility(View.GONE);
            } else {
                genericViewHolder.storeNameTextView.setVisibility(View.VISIBLE);
                genericViewHolder.discount_layout.setVisibility(reataurantList.get(position).getPrice_discount_percent() > 0 ? View.VISIBLE : View.GONE);

                if (!CommonFunctions.isNullValue(reataurantList.get(position).getEnd_time())) {
                    genericViewHolder.validDateTextView.setVisibility(View.VISIBLE);
                    String date = reataurantList.get(position).getEnd_time();
                    // Splitting on T keeps the text before the first T, which is the date part of
                    // an ISO-style timestamp. A value without a T is shown whole as dt[0].
                    String[] dt = date.split("T");
                    genericViewHolder.validDateTextView.setText("Valid till " + dt[0]);
                } else {
                    genericViewHolder.validDateTextView.setVisibility(View.GONE);
                }

                // When the store name is empty, the view keeps whatever text an earlier row left
                // in it.
                if (!CommonFunctions.isNullValue(reataurantList.get(position).getStore_name()))
                    genericViewHolder.storeNameTextView.setText(reataurantList.get(position).getStore_name());
            }


            // The description is visible in both branches. A missing summary is written as one
            // space, so text from a recycled row is replaced.
            if (!CommonFunctions.isNullValue(reataurantList.get(position).getSummary())) {
                genericViewHolder.descriptionTextView.setVisibility(View.VISIBLE);
                genericViewHolder.descriptionTextView.setText(reataurantList.get(position).getSummary());
            } else {
                genericViewHolder.descriptionTextView.setVisibility(View.VISIBLE);
                genericViewHolder.descriptionTextView.setText(" ");
            }

            // The wish toggle is shown only when AppConstants.StoreDetailWithStoreSetId is set.
            if (AppConstants.StoreDetailWithStoreSetId) {
                genericViewHolder.wishBtn.setVisibility(View.VISIBLE);
            } else {
                genericViewHolder.wishBtn.setVisibility(View.GONE);
            }

            if (AppConstants.ShowCatalogItemImage) {
                genericViewHolder.outter.setVisibility(View.VISIBLE);
                if (!CommonFunctions.isNullValue(reataurantList.get(position).getImage_url())) {
                    // Disk caching is off for item images while the memory cache stays on, so an
                    // image evicted from memory loads again from its URL. The place_holder image
                    // shows until loading finishes.
                    Glide.with(context.getApplicationContext())
                            .load(reataurantList.get(position).getImage_url())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(false)
                            .fitCenter()
                            .placeholder(R.mipmap.place_holder)
                            .into(genericViewHolder.storeImage);
                } else {
                    // Clearing first cancels any Glide request still pending for this reused view,
                    // so an earlier row's image cannot land over the placeholder.
                    Glide.with(context.getApplicationContext()).clear(genericViewHolder.storeImage);
                    genericViewHolder.storeImage.setImageResource(R.mipmap.place_holder);
                }
            } else {
                genericViewHolder.outter.setVisibility(View.GONE);
            }

            // The image click is attached only when images are shown, and it does the same as a
            // tap on the whole row.
            if (AppConstants.ShowCatalogItemImage) {
                genericViewHolder.outter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The item id and the first-call flag are written to shared preferences
                        // before MenuScreen starts. The store id goes along as a string extra with
                        // key home.
                        SharedPrefrencesHelper.setSelectedItemOpen(String.valueOf(reataurantList.get(position).getStore_catalog_item_id()), context);
                        SharedPrefrencesHelper.setIsDetailFirstCall(true, context);
                        context.startActivity(new Intent(context, MenuScreen.class).putExtra("key", "home").putExtra("storeID", String.valueOf(reataurantList.get(position).getStore_id())));
                        context.overridePendingTransition(0, 0);
                    }
                });
            }
            genericViewHolder.nameTextView.setText(reataurantList.get(position).getName());

            if (reataurantList.get(position).getPublished_price_formatted() > reataurantList.get(position).getPrice_formatted()) {
                genericViewHolder.publishPriceLayout.setVisibility(View.GONE);
            } else {
                genericViewHolder.publishPriceLayout.setVisibility(View.GONE);
            }

            // The price is padded with one space before and two after. For example, a symbol of $
            // and a price of 12.5 give " $12.5  ".
            genericViewHolder.priceTextView.setText(" " + platformSettings.getDerived_settings().getCurrency_symbol() + reataurantList.get(position).getPrice() + "  ");
            genericViewHolder.publishPriceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + reataurantList.get(position).getPublished_price_formatted());

            // Deal rows never show the edit button. Other rows show it only when
            // CartHelper.getCurrentUser returns a user and IsItemEditAllow2 approves the item's
            // owner id for that user.
            if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal"))
                genericViewHolder.edit_item_btn.setVisibility(View.GONE);
            else
                try {
                    User user = CartHelper.getCurrentUser(context);

                    if (user != null) {
                        boolean isAllow = CartHelper.IsItemEditAllow2(String.valueOf(reataurantList.get(position).getOwner_user_id()), user);

                        if (isAllow)
                            genericViewHolder.edit_item_btn.setVisibility(View.VISIBLE);
                        else
                            genericViewHolder.edit_item_btn.setVisibility(View.GONE);
                    } else
                        genericViewHolder.edit_item_btn.setVisibility(View.GONE);


                } catch (JSONException e) {
                    // On a JSONException the toast shows the exception message, and the edit
                    // button keeps the visibility it had from an earlier binding.
                    CommonFunctions.showToast(context, "" + e.getMessage());
                }


            genericViewHolder.edit_item_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The edit screen is started first. The bound item is then turned into JSON
                    // with Gson and saved as the current item in shared preferences.
                    context.startActivity(new Intent(context, EditItemScreen.class).putExtra("key", "edit"));

                    CatalogItem item = reataurantList.get(position);
                    String json = new Gson().toJson(item);
                    SharedPrefrencesHelper.setCurrentItem(json, context);
                }
            });

            // When ordering is allowed, an item already in the cart shows its quantity controls
            // instead of the add area. currentItemsId and currentItemsList are read as parallel
            // lists, so the id's index picks the matching OrderItem. A null or empty id list, or
            // an item not in the cart, shows the add area instead.
            if (AppConstants.is_order_allowing) {
                if (MenuScreen.currentItemsId != null) {
                    if (MenuScreen.currentItemsId.size() > 0) {
                        if (MenuScreen.currentItemsId.contains(reataurantList.get(position).getStore_catalog_item_id())) {
                            int dupIndex = MenuScreen.currentItemsId.indexOf(reataurantList.get(position).getStore_catalog_item_id());
                            OrderItem orderItem = MenuScreen.currentItemsList.get(dupIndex);
                            genericViewHolder.quantityLayout.setVisibility(View.VISIBLE);
                            genericViewHolder.add_item_to_late.setVisibility(View.GONE);

                            // If the id occurs more than once in the cart, the quantity comes from
                            // CartHelper.getDunpicateItemQuantity over the whole list rather than
                            // from this one OrderItem.
                            boolean isRepeatedItem = CartHelper.isDuplicateItem(MenuScreen.currentItemsId, orderItem.getStore_catalog_item_id());
                            if (isRepeatedItem) {
                                int total = CartHelper.getDunpicateItemQuantity(MenuScreen.currentItemsList, orderItem.getStore_catalog_item_id());
                                genericViewHolder.quantityTextView2.setText(String.valueOf(total));
                            } else {
                                genericViewHolder.quantityTextView2.setText(String.valueOf(orderItem.getQuantity()));
                            }

                        } else {
                            genericViewHolder.quantityLayout.setVisibility(View.GONE);
                            genericViewHolder.add_item_to_late.setVisibility(View.VISIBLE);
                        }
                    } else {
                        genericViewHolder.quantityLayout.setVisibility(View.GONE);
                        genericViewHolder.add_item_to_late.setVisibility(View.VISIBLE);
                    }
                } else {
                    genericViewHolder.quantityLayout.setVisibility(View.GONE);
                    genericViewHolder.add_item_to_late.setVisibility(View.VISIBLE);
                }
            } else {
                genericViewHolder.quantityLayout.setVisibility(View.GONE);
                genericViewHolder.add_item_to_late.setVisibility(View.GONE);
            }

            // A tap anywhere on the row does the same as the image tap: it saves the item id and
            // the flag, then opens MenuScreen for the item's store.
            genericViewHolder.complete_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPrefrencesHelper.setSelectedItemOpen(String.valueOf(reataurantList.get(position).getStore_catalog_item_id()), context);
                    SharedPrefrencesHelper.setIsDetailFirstCall(true, context);
                    context.startActivity(new Intent(context, MenuScreen.class).putExtra("key", "home").putExtra("storeID", String.valueOf(reataurantList.get(position).getStore_id())));
                    context.overridePendingTransition(0, 0);
                }
            });


            genericViewHolder.quantityLayout.setVisibility(View.GONE);
            genericViewHolder.add_item_to_late.setVisibility(View.GONE);

            genericViewHolder.wishBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                }
            });
        }
    }

    /**
     * Looks up every child view once per holder. A layout that lacks one of these ids leaves that
     * field null.
     */
    public class ViewItem extends RecyclerView.ViewHolder {
        TextView nameTextView, descriptionTextView, priceTextView, add_label, notTextView, viewAllTextView;
        ImageView storeImage;
        RelativeLayout complete_view, minus_btn, plus_btn, outter, quantityLayout, publishPriceLayout, discount_layout;
        LinearLayout add_item_to_late;
        TextView edit_item_btn, quantityTextView2, publishPriceTextView, validDateTextView, discounttextview, storeNameTextView;
        ToggleButton wishBtn;

        public ViewItem(View itemView) {
            super(itemView);
            descriptionTextView = itemView.findViewById(R.id.descriptionTextView);
            nameTextView = itemView.findViewById(R.id.namTextView);
            priceTextView = itemView.findViewById(R.id.priceTextView);
            storeImage = itemView.findViewById(R.id.storeImage);
            complete_view = itemView.findViewById(R.id.complete_view);
            edit_item_btn = itemView.findViewById(R.id.edit_item_btn);
            notTextView = itemView.findViewById(R.id.notTextView);
            viewAllTextView = itemView.findViewById(R.id.viewAllTextView);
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


}

/*
 * Binds catalog items into RecyclerView rows for a store listing, and lets the user open an item,
 * edit it, change its quantity or add it to the cart. Each holder's row layout is chosen from
 * AppConstants.StoreCatalogRowItemType, and binding shows or hides the price, discount,
 * availability and edit controls based on the item and on global flags. The quantity buttons edit
 * the static lists on MenuScreen, which are matched by index: an id in currentItemsId and its
 * OrderItem at the same index in currentItemsList. The edited list is then pushed back to the
 * hosting MenuScreen. Adding to the cart goes through addItemInCart, which builds an OrderItem
 * with collectOrderItemFromCustomizeDialog and saves it, or asks through showDialog before
 * replacing a cart that belongs to another store.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import org.json.JSONException;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Cart.Cart;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.CatalogItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderDetail;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.DeliveryMode;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.Store;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreWrapper;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart.CartScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.MenuScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.EditItemScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.OfferScreen;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.utils.EditTextWithRegularFont;
import tech.eltavel.mart.android.app.user.utils.Util;

/**
 * Adapter for catalog rows with a single view type (TYPE_ITEM) served by ViewItem. Click handlers
 * capture the bound position and the Activity, and cart changes are written through CartHelper and
 * the static lists on MenuScreen.
 */
@SuppressLint("NotifyDataSetChanged")
public class StoresDetailAdapterNew extends RecyclerView.Adapter {

    private HashSet<ArrayList<HashMap<String, String>>> arrayLists = new HashSet<>();
    /**
     * Alphabet of 36 capital letters and digits that CreateRandomAudioFileName picks from, one
     * uniform random index per character.
     */
    private String RandomAudioFileName = "ABCDEFGHIJKLMNOP0123456789QRSTUVWXYZ";
    /**
     * Static, so every adapter instance shares one view. When collectOrderItemFromCustomizeDialog
     * gets a non-null dialog it reads this view's text as the instructions, so the view must be
     * set before that call.
     */
    static EditTextWithRegularFont instructionET;
    List<String> existingDays;
    /**
     * Static and shared like instructionET. With a non-null dialog its text is parsed with
     * Integer.valueOf, so it must hold a whole number such as "2", or the parse throws
     * NumberFormatException.
     */
    static TextView quantityTextView;
    /**
     * The only view type. getItemViewType returns it for every position, so onCreateViewHolder
     * always takes the inflating branch.
     */
    private static final int TYPE_ITEM = 0;
    /**
     * This is static, and price binding needs its derived settings to be non-null.
     */
    private static PlatformSettings platformSettings;
    /**
     * Created in the constructor and used only to pick characters in CreateRandomAudioFileName.
     */
    private Random random;
    /**
     * Screen height in pixels, read once from the Activity's default display in the constructor.
     */
    private int deviceHieght = 0;
    /**
     * The Activity passed to the constructor. Every click handler, dialog and MenuScreen or
     * OfferScreen check goes through it.
     */
    private Activity context;
    /**
     * Backing rows for the adapter. filterList replaces the whole reference, and every click
     * handler looks items up in this list by the position captured at bind time.
     */
    private List<CatalogItem> reataurantList = new ArrayList<>();
    private static OrderItem existingOrderItem;
    /**
     * Static. When it is non-null, its options and size are copied into each OrderItem that
     * collectOrderItemFromCustomizeDialog builds.
     */
    private static OrderItem currentOrderItem;
    OnItemClickListener clickListener;
    String selected_option;
    String selected_option_price;
    String amount = null;
    private Store storeinfo;
    StoreWrapper storeWrapper;

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.clickListener = mItemClickListener;
    }

    /**
     * Keeps the list, store and wrapper by reference. storeinfo supplies the store id that the
     * cart methods write, and storeWrapper is saved when the user agrees to replace another
     * store's cart.
     */
    public StoresDetailAdapterNew(Activity context, List<CatalogItem> reataurantList, PlatformSettings platformSettingss, Store store, StoreWrapper storeWrapper) {
        this.context = context;
        this.reataurantList = reataurantList;
        this.storeinfo = store;
        this.storeWrapper = storeWrapper;
        // Assigning the static field replaces the settings for every existing adapter, not only
        // this one.
        StoresDetailAdapterNew.platformSettings = platformSettingss;
        random = new Random();

        // The height comes from the Activity's window manager, so the constructor needs a live
        // Activity rather than any Context.
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        deviceHieght = dm.heightPixels;
    }

    /**
     * Builds a string of the requested length by appending one random alphabet character per loop
     * pass. For example, 4 gives something like "K7QA". A length of 0 returns an empty string, and
     * a negative length makes the StringBuilder constructor throw NegativeArraySizeException.
     */
    public String CreateRandomAudioFileName(int string) {
        StringBuilder stringBuilder = new StringBuilder(string);
        int i = 0;
        while (i < string) {

            stringBuilder.append(RandomAudioFileName.charAt(random.nextInt(RandomAudioFileName.length())));

            i++;
        }
        return stringBuilder.toString();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == TYPE_ITEM) {


            // Layout choice ignores case. "deal" and "Deal" both pick the deal layout, and any
            // value other than Default, Deal or ItemSummary falls back to the default layout.
            if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Default")) {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.default_view_catalog_item, parent, false);
            } else if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")) {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.deal_view_catalog_item, parent, false);
            } else if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("ItemSummary")) {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.summary_view_catalog_item, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.default_view_catalog_item, parent, false);
            }
            return new ViewItem(view);
        }
        // Reached only for a view type other than TYPE_ITEM, which getItemViewType never returns.
        return null;
    }

    /**
     * Swaps in the given list without copying it, then redraws every row, so later edits to the
     * caller's list show up in this adapter.
     */
    public void filterList(List<CatalogItem> filteredList) {
        reataurantList = filteredList;
        notifyDataSetChanged();
    }

    @SuppressLint({"SetTextI18n", "CheckResult"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewItem) {
            final ViewItem viewHolder = (ViewItem) holder;
            // quantityLayout is hidden in both branches. add_item_to_late is visible only when
            // StoreDetailWithStoreSetId is true and IsMenuInBottom is false.
            if (AppConstants.StoreDetailWithStoreSetId) {
                viewHolder.quantityLayout.setVisibility(View.GONE);


                if (AppConstants.IsMenuInBottom) {
                    viewHolder.add_item_to_late.setVisibility(View.GONE);


                } else {
                    viewHolder.add_item_to_late.setVisibility(View.VISIBLE);

                }
            } else {
                viewHolder.quantityLayout.setVisibility(View.GONE);
                viewHolder.add_item_to_late.setVisibility(View.GONE);
            }
            String operatingHours = reataurantList.get(position).getTimings();
            // Items with no timings are treated as available. Otherwise CartHelper.isItemAvailable
            // decides whether the "not available" text shows.
            if (!CommonFunctions.isNullValue(operatingHours)) {
                if (CartHelper.isItemAvailable(operatingHours)) {
                    viewHolder.notTextView.setVisibility(View.GONE);
                } else {
                    viewHolder.notTextView.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.notTextView.setVisibility(View.GONE);
            }


            if (reataurantList.get(position).getStore_meta() != null) {
                // The active item count is turned into text before the null check. The deal total
                // is shown only when store_meta exists and that check passes.
                if (CommonFunctions.isNullValue(String.valueOf(reataurantList.get(position).getStore_meta().getTotal_active_item_count()))) {
                    viewHolder.totalDealTextView.setVisibility(View.GONE);
                } else {
                    viewHolder.totalDealTextView.setVisibility(View.VISIBLE);
                    viewHolder.totalDealTextView.setText("Total Deals : " + String.valueOf(reataurantList.get(position).getStore_meta().getTotal_active_item_count()));
                }
            } else {
                viewHolder.totalDealTextView.setVisibility(View.GONE);
            }


            // With no store name the text is left unchanged, so a recycled holder keeps the name
            // from its previous row.
            if (!CommonFunctions.isNullValue(reataurantList.get(position).getStore_name())) {
                viewHolder.storeNameTextView.setText(reataurantList.get(position).getStore_name());
            }


            if (!CommonFunctions.isNullValue(reataurantList.get(position).getSummary())) {
                viewHolder.descriptionTextView.setVisibility(View.VISIBLE);

                viewHolder.descriptionTextView.setText(reataurantList.get(position).getSummary());
            } else {
                viewHolder.descriptionTextView.setVisibility(View.GONE);
            }

            // ShowCatalogItemImage controls both the image container and whether it gets a click
            // handler. With no image URL, clearing the Glide request first stops an earlier load
            // for a recycled row from replacing the placeholder.
            if (AppConstants.ShowCatalogItemImage) {
                viewHolder.outter.setVisibility(View.VISIBLE);
                if (!CommonFunctions.isNullValue(reataurantList.get(position).getImage_url())) {
                    // The disk cache is turned off while the memory cache stays on, so repeated
                    // binds in one session can reuse decoded images.
                    Glide.with(context.getApplicationContext()).load(reataurantList.get(position).getImage_url()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(false).fitCenter().placeholder(R.mipmap.place_holder).into(viewHolder.storeImage);
                } else {
                    Glide.with(context.getApplicationContext()).clear(viewHolder.storeImage);
                    viewHolder.storeImage.setImageResource(R.mipmap.place_holder);
                }
            } else {
                viewHolder.outter.setVisibility(View.GONE);
            }


            if (AppConstants.ShowCatalogItemImage) {
                viewHolder.outter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Records which item to open and marks the detail screen's first call
                        // before MenuScreen starts with key "deal" and the item's store id. The
                        // same three steps repeat for complete_view and add_item_to_late.
                        SharedPrefrencesHelper.setSelectedItemOpen(String.valueOf(reataurantList.get(position).getStore_catalog_item_id()), context);
                        SharedPrefrencesHelper.setIsDetailFirstCall(true, context);
                        context.startActivity(new Intent(context, MenuScreen.class).putExtra("key", "deal").putExtra("storeID", String.valueOf(reataurantList.get(position).getStore_id())));
                        context.overridePendingTransition(0, 0);
                    }
                });
            }


            viewHolder.nameTextView.setText(reataurantList.get(position).getName());


            // The published-price row appears only when the published price is strictly higher.
            // For example, 120 against 100 shows it, while 100 against 100 hides it.
            if (reataurantList.get(position).getPublished_price_formatted() > reataurantList.get(position).getPrice_formatted()) {
                viewHolder.publishPriceLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.publishPriceLayout.setVisibility(View.GONE);
            }

            // The shown price uses getPrice while the published price uses the formatted value,
            // and both are prefixed with the currency symbol from the static settings.
            viewHolder.priceTextView.setText(" " + platformSettings.getDerived_settings().getCurrency_symbol() + reataurantList.get(position).getPrice() + "  ");
            viewHolder.publishPriceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + reataurantList.get(position).getPublished_price_formatted());

            // Deal rows never offer editing. For other layouts the button shows only if a current
            // user exists and CartHelper.IsItemEditAllow2 accepts the item's owner id.
            if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")) {
                viewHolder.edit_item_btn.setVisibility(View.GONE);
            } else {


                try {
                    User user = CartHelper.getCurrentUser(context);

                    if (user != null) {
                        if (CartHelper.IsItemEditAllow2(String.valueOf(reataurantList.get(position).getOwner_user_id()), user)) {
                            viewHolder.edit_item_btn.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.edit_item_btn.setVisibility(View.GONE);

                        }
                    } else {
                        viewHolder.edit_item_btn.setVisibility(View.GONE);
                    }


                } catch (JSONException e) {
                    // A JSONException while reading the user shows its message as a toast, and no
                    // visibility is set for this bind.
                    CommonFunctions.showToast(context, "" + e.getMessage());
                }
            }

            viewHolder.edit_item_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens EditItemScreen with key "edit", then serializes the tapped item with
                    // Gson and saves it through SharedPrefrencesHelper.setCurrentItem.
                    context.startActivity(new Intent(context, EditItemScreen.class).putExtra("key", "edit"));

                    CatalogItem catalogItem = reataurantList.get(position);
                    Gson gson = new Gson();
                    String json = gson.toJson(catalogItem);
                    SharedPrefrencesHelper.setCurrentItem(json, context);

                }
            });
            // Only the Deal layout can show a discount, and only when the percent is above 0. For
            // example, 25 shows "Get 25% off", and exactly 100 shows "Get it for free".
            if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Default")) {
                viewHolder.discount_layout.setVisibility(View.GONE);
            } else if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")) {
                if (reataurantList.get(position).getPrice_discount_percent() > 0) {
                    viewHolder.discount_layout.setVisibility(View.VISIBLE);
                    if (reataurantList.get(position).getPrice_discount_percent() == 100) {
                        viewHolder.discounttextview.setText("Get it for free");
                    } else {
                        viewHolder.discounttextview.setText("Get " + String.valueOf(reataurantList.get(position).getPrice_discount_percent()) + "% off");
                    }
                } else {
                    viewHolder.discount_layout.setVisibility(View.GONE);
                }
            } else if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("ItemSummary")) {
                viewHolder.discount_layout.setVisibility(View.GONE);
            } else {
                viewHolder.discount_layout.setVisibility(View.GONE);
            }

            viewHolder.add_item_to_late.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both branches open MenuScreen for the item's store. Only the
                    // StoreDetailWithStoreSetId branch also records which item was selected.
                    if (AppConstants.StoreDetailWithStoreSetId) {
                        SharedPrefrencesHelper.setSelectedItemOpen(String.valueOf(reataurantList.get(position).getStore_catalog_item_id()), context);
                        SharedPrefrencesHelper.setIsDetailFirstCall(true, context);
                        context.startActivity(new Intent(context, MenuScreen.class).putExtra("key", "deal").putExtra("storeID", String.valueOf(reataurantList.get(position).getStore_id())));
                        context.overridePendingTransition(0, 0);
                    } else {
                        SharedPrefrencesHelper.setIsDetailFirstCall(true, context);
                        context.startActivity(new Intent(context, MenuScreen.class).putExtra("key", "deal").putExtra("storeID", String.valueOf(reataurantList.get(position).getStore_id())));
                        context.overridePendingTransition(0, 0);
                    }

                }
            });


            viewHolder.complete_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    SharedPrefrencesHelper.setSelectedItemOpen(String.valueOf(reataurantList.get(position).getStore_catalog_item_id()), context);
                    SharedPrefrencesHelper.setIsDetailFirstCall(true, context);
                    context.startActivity(new Intent(context, MenuScreen.class).putExtra("key", "deal").putExtra("storeID", String.valueOf(reataurantList.get(position).getStore_id())));
                    context.overridePendingTransition(0, 0);
                }
            });
            viewHolder.plus_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The current quantity is read back from the row's text, so that text must be
                    // a whole number or parseInt throws.
                    int qty = Integer.parseInt(viewHolder.quantityTextView2.getText().toString());
                    // A quantity of 1 goes to inscreaseItem, which runs the same steps as the
                    // branch below.
                    if (qty == 1) {
                        inscreaseItem(viewHolder.quantityTextView2, position);
                    } else {
                        int value = qty + 1;
                        // Nothing changes unless the item id is already in
                        // MenuScreen.currentItemsId. Its index there selects the matching
                        // OrderItem in currentItemsList.
                        if (MenuScreen.currentItemsId.contains(reataurantList.get(position).getStore_catalog_item_id())) {
                            int currentIndex = MenuScreen.currentItemsId.indexOf(reataurantList.get(position).getStore_catalog_item_id());
                            OrderItem orderItem = MenuScreen.currentItemsList.get(currentIndex);


                            boolean isDuplicate = CartHelper.isDuplicateItem(MenuScreen.currentItemsId, orderItem.getStore_catalog_item_id());

                            // For a duplicated id the first matching entry's own stored quantity
                            // is increased by one and all rows are redrawn. Otherwise the row's
                            // text and the entry both become the parsed quantity plus one, for
                            // example "2" becomes 3.
                            if (isDuplicate) {
                                orderItem.setQuantity(orderItem.getQuantity() + 1);
                                notifyDataSetChanged();
                            } else {
                                viewHolder.quantityTextView2.setText(value + "");
                                orderItem.setQuantity(value);
                            }
                            // Totals are recomputed from the catalog item after the quantity
                            // change, and the entry is written back at the same index so both
                            // static lists stay aligned.
                            orderItem.updateItemTotals(reataurantList.get(position));

                            MenuScreen.currentItemsList.set(currentIndex, orderItem);


                            // Only a MenuScreen host receives the updated list; any other Activity
                            // gets no cart update from here.
                            if (context instanceof MenuScreen) {
                                ((MenuScreen) context).updateItemInCart(MenuScreen.currentItemsList);
                            }
                        }
                    }
                }
            });
            viewHolder.minus_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A duplicated id cannot be reduced from this row. The user is offered the
                    // cart screen instead.
                    boolean isDuplicate = CartHelper.isDuplicateItem(MenuScreen.currentItemsId, reataurantList.get(position).getStore_catalog_item_id());

                    if (isDuplicate) {
                        confirmationAlert();
                    } else {

                        int qty = Integer.parseInt(viewHolder.quantityTextView2.getText().toString());

                        // At quantity 1 the minus button asks whether to remove the entry. The
                        // index passed is the entry's position in MenuScreen.currentItemsId, not
                        // the adapter row.
                        if (qty == 1) {
                            if (MenuScreen.currentItemsId.contains(reataurantList.get(position).getStore_catalog_item_id())) {
                                int currentIndex = MenuScreen.currentItemsId.indexOf(reataurantList.get(position).getStore_catalog_item_id());
                                showRemovePopup(currentIndex);


                            }
                        } else {
                            // The row's text drops by one before the id lookup, so it changes even
                            // when the id is not in currentItemsId. For example, 3 becomes 2.
                            int value = qty - 1;
                            viewHolder.quantityTextView2.setText(value + "");

                            if (MenuScreen.currentItemsId.contains(reataurantList.get(position).getStore_catalog_item_id())) {
                                int currentIndex = MenuScreen.currentItemsId.indexOf(reataurantList.get(position).getStore_catalog_item_id());
                                OrderItem orderItem = MenuScreen.currentItemsList.get(currentIndex);
                                orderItem.setQuantity(value);

                                orderItem.updateItemTotals(reataurantList.get(position));
                                MenuScreen.currentItemsList.set(currentIndex, orderItem);


                                if (context instanceof MenuScreen) {
                                    ((MenuScreen) context).updateItemInCart(MenuScreen.currentItemsList);
                                }

                            }


                        }

                    }
                }
            });
        }
    }

    /**
     * Adds one to the quantity shown in the given TextView for the item at the given row. It
     * follows the same duplicate and non-duplicate rules as the plus button: a duplicate raises
     * the stored quantity and redraws all rows, while a non-duplicate sets both the text and the
     * entry to the parsed value plus one, for example "1" becomes 2.
     */
    public void inscreaseItem(TextView view, int position) {
        int qty = Integer.parseInt(view.getText().toString());
        int value = qty + 1;
        if (MenuScreen.currentItemsId.contains(reataurantList.get(position).getStore_catalog_item_id())) {
            int currentIndex = MenuScreen.currentItemsId.indexOf(reataurantList.get(position).getStore_catalog_item_id());
            OrderItem orderItem = MenuScreen.currentItemsList.get(currentIndex);

            boolean isDuplicate = CartHelper.isDuplicateItem(MenuScreen.currentItemsId, orderItem.getStore_catalog_item_id());

            if (isDuplicate) {
                orderItem.setQuantity(orderItem.getQuantity() + 1);
                notifyDataSetChanged();
            } else {
                view.setText(value + "");
                orderItem.setQuantity(value);
            }
            orderItem.updateItemTotals(reataurantList.get(position));

            MenuScreen.currentItemsList.set(currentIndex, orderItem);


            if (context instanceof MenuScreen) {
                ((MenuScreen) context).updateItemInCart(MenuScreen.currentItemsList);
            }
        }
    }

    /**
     * Non-cancelable prompt for items added with several customizations. The view with id
     * CloseTextView is relabelled "Yes" and leads to the cart, and the remove_btn view is
     * relabelled "No" and only closes the dialog.
     */
    private void confirmationAlert() {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.remove_item);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.show();
        TextView noTxt = dialog.findViewById(R.id.CloseTextView);
        TextView yesTxt = dialog.findViewById(R.id.RestauRantNameTextView);
        TextView text = dialog.findViewById(R.id.remove_btn);
        TextView alertMsg = dialog.findViewById(R.id.alert_message_desc);

        text.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        text.setTextColor(ContextCompat.getColor(context, R.color.text_dark_gray));
        text.setText("No");

        noTxt.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        noTxt.setTextColor(ContextCompat.getColor(context, R.color.text_dark_gray));
        noTxt.setText("Yes");


        // The cart's display label comes from CartHelper.applyCartLabel, so the message follows
        // whatever name the app uses for the cart.
        alertMsg.setText("This item has multiple customization added. " + "Proceed to " + CartHelper.applyCartLabel("@cartLabel", context) + " to remove item?");
        noTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Opens CartScreen for the store given to the constructor and finishes the current
                // Activity, so returning from the cart does not land on this screen.
                context.startActivity(new Intent(context, CartScreen.class).putExtra("key", "item").putExtra("storeId", storeinfo.getStore_id()));
                context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                context.finish();

            }
        });

        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Callback that takes the clicked view, its position and a heart ImageView; it is stored
     * through SetOnItemClickListener.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, ImageView heart);
    }

    /**
     * Builds an OrderItem from the catalog item: unit, base and item price all take the catalog
     * price. Options and size are copied from the static currentOrderItem when it is set.
     */
    public static OrderItem collectOrderItemFromCustomizeDialog(CatalogItem catalogItem, Dialog dialog) {
        OrderItem orderItem = new OrderItem();
        orderItem.setStore_catalog_item_id(catalogItem.getStore_catalog_item_id());
        orderItem.setUnit_price(catalogItem.getPrice());
        orderItem.setBase_price(catalogItem.getPrice());
        orderItem.setItem_name(catalogItem.getName());
        orderItem.setItem_price(catalogItem.getPrice());

        if (currentOrderItem != null) {
            orderItem.setOptions(currentOrderItem.getOptions());
            orderItem.setSize(currentOrderItem.getSize());
        }

        // With a dialog, the quantity comes from the static quantityTextView, totals are computed,
        // and the total is written into the dialog's TotalAmountTextView. For example, quantity 2
        // at price 50 shows the currency symbol followed by whatever updateItemTotals stores.
        if (dialog != null) {
            TextView priceTextView = dialog.findViewById(R.id.TotalAmountTextView);
            orderItem.setQuantity(Integer.valueOf(quantityTextView.getText().toString()));
            orderItem.updateItemTotals(catalogItem);
            priceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(orderItem.getItem_total_amount()));

            if (instructionET.getText().toString().equalsIgnoreCase(""))
                orderItem.setInstructions("");
            else
                orderItem.setInstructions(String.valueOf(instructionET.getText().toString()));
        } else {
            // Without a dialog the item gets quantity 1 and empty instructions. updateItemTotals
            // is not called on this path.
            orderItem.setInstructions("");
            orderItem.setQuantity(1);
        }

        return orderItem;
    }

    /**
     * Adds one item to the saved cart. It creates the order details if the cart has none, starts a
     * new item list when the list is null, or appends to the existing list. A cart from a
     * different store is not changed here; showDialog asks before replacing it.
     */
    public void addItemInCart(CatalogItem item, Dialog dialog, String message) {

        OrderItem orderItem = collectOrderItemFromCustomizeDialog(item, dialog);
        try {
            Cart cart = CartHelper.getCurrentCart(context);
            OrderDetail orderDetail = cart.getOrder_details();
            int selStoreId;
            // The store id comes from CartHelper's saved current store, while storeinfo is the
            // store given to the constructor, and the two are written at different points below.
            selStoreId = CartHelper.getCurrentStore(context).getStore_id();


            // With no order details there is nothing to conflict with, so the item is saved
            // without a store comparison, using the constructor's store id.
            if (orderDetail == null) {
                orderDetail = new OrderDetail();
                List<OrderItem> arrayList = new ArrayList<>();
                arrayList.add(orderItem);
                orderDetail.setItems(arrayList);
                orderDetail.setStore_id(storeinfo.getStore_id());
                orderDetail.setDelivery_mode(DeliveryMode.BOTH);
                cart.setOrder_details(orderDetail);
                CartHelper.setCurrentCart(cart, context);
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (context instanceof MenuScreen) {
                    ((MenuScreen) context).ShowCountLayout();
                } else if (context instanceof OfferScreen) {
                    ((OfferScreen) context).ShowCountLayout();
                }
            } else if (orderDetail.getItems() == null) {
                // Items are added only when the cart's saved store matches the current store. For
                // example, cart store 7 with current store 7 adds the item, while 7 against 9
                // opens the replace prompt.
                if (cart.getOrder_details().getStore_id() == selStoreId) {

                    List<OrderItem> arrayList = new ArrayList<>();
                    arrayList.add(orderItem);
                    orderDetail.setItems(arrayList);
                    orderDetail.setStore_id(storeinfo.getStore_id());
                    orderDetail.setDelivery_mode(DeliveryMode.BOTH);
                    // The second store id assignment overrides the first, so the saved detail ends
                    // up with the current store's id.
                    orderDetail.setStore_id(selStoreId);
                    cart.setOrder_details(orderDetail);
                    CartHelper.setCurrentCart(cart, context);

                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // On this path only a MenuScreen host refreshes its count. The other add paths
                    // also refresh an OfferScreen host.
                    if (context instanceof MenuScreen) {
                        ((MenuScreen) context).ShowCountLayout();
                    }
                } else {


                    showDialog(orderItem, message, context, dialog);
                }
            } else {
                if (cart.getOrder_details().getStore_id() == selStoreId) {

                    // The item is appended to the list returned by the order details, so the same
                    // item added twice becomes two separate entries.
                    List<OrderItem> arrayList = orderDetail.getItems();
                    arrayList.add(orderItem);
                    orderDetail.setItems(arrayList);

                    orderDetail.setStore_id(storeinfo.getStore_id());

                    orderDetail.setDelivery_mode(DeliveryMode.BOTH);
                    orderDetail.setStore_id(selStoreId);
                    cart.setOrder_details(orderDetail);
                    CartHelper.setCurrentCart(cart, context);

                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (context instanceof MenuScreen) {
                        ((MenuScreen) context).ShowCountLayout();
                    } else if (context instanceof OfferScreen) {
                        ((OfferScreen) context).ShowCountLayout();
                    }
                } else {
                    showDialog(orderItem, message, context, dialog);

                }
            }
            // Runs after every path, including the ones that only open the replace prompt, so all
            // rows redraw from the current state.
            notifyDataSetChanged();
        } catch (JSONException e) {
            // Errors loading or saving the cart become toasts; the IOException message is prefixed
            // with "expt2:- " so the two cases can be told apart.
            CommonFunctions.showToast(context, "" + e.getMessage());
        } catch (IOException e) {
            CommonFunctions.showToast(context, "expt2:- " + e.getMessage());

        }
    }

    /**
     * Asks whether to drop the cart's items from another store. It is reached only from
     * addItemInCart paths where the order details already exist, which this method relies on when
     * it reads them again.
     */
    private void showDialog(OrderItem orderItem, String message, Activity context, Dialog dialog1) {
        // The dialog is built on the adapter's context. addItemInCart passes that same Activity as
        // the context parameter.
        Dialog dialog = new Dialog(StoresDetailAdapterNew.this.context);
        dialog.setContentView(R.layout.empty_popup);
        dialog.setCancelable(false);

        TextView noTextView = dialog.findViewById(R.id.NoTextView);
        TextView yesTextView = dialog.findViewById(R.id.yesTextView);
        TextView instructionTxt = dialog.findViewById(R.id.textView15);
        instructionTxt.setText("You have already added items to your " + CartHelper.applyCartLabel("@CartLabel", context) + " from another " + CartHelper.applyStoreLabel("@Store", context) + ". If you choose to continue, your previous selections will be removed.");

        // Declining closes this prompt and also the customization dialog that started the add, if
        // there was one.
        noTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (dialog1 != null)
                    dialog1.dismiss();

            }
        });

        // Accepting saves the new store wrapper and turns off the roulette flag. It then replaces
        // the cart's items with just the new one, clears the instructions, sets the store and
        // delivery mode, and saves the cart.
        yesTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                CartHelper.setCurrentStoreWrapper(storeWrapper, context);

                try {
                    Util.setRoulette(context, false);
                    Cart cart = CartHelper.getCurrentCart(context);
                    OrderDetail orderDetail = cart.getOrder_details();
                    orderDetail.setInstructions("");
                    List<OrderItem> arrayList = new ArrayList<>();
                    arrayList.add(orderItem);
                    orderDetail.setItems(arrayList);
                    orderDetail.setStore_id(storeinfo.getStore_id());
                    cart.getSearch_params().getDelivery_mode();
                    orderDetail.setDelivery_mode(DeliveryMode.BOTH);
                    cart.setOrder_details(orderDetail);
                    CartHelper.setCurrentCart(cart, context);
                    // Both MenuScreen lists are cleared together so their indexes still line up
                    // after the old store's items are gone.
                    MenuScreen.currentItemsId.clear();
                    MenuScreen.currentItemsList.clear();
                    notifyDataSetChanged();
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                } catch (JSONException e) {
                    // Each failure gets its own short toast code: expt3 for JSON, expt4 for IO,
                    // and expt5 for any other exception, such as a null cart part.
                    CommonFunctions.showToast(context, "expt3");
                } catch (IOException e) {
                    CommonFunctions.showToast(context, "expt4");
                } catch (Exception e) {
                    CommonFunctions.showToast(context, "expt5");
                }
                // The customization dialog is closed whether or not the cart update succeeded.
                if (dialog1 != null)
                    dialog1.dismiss();

                if (context instanceof MenuScreen) {
                    ((MenuScreen) context).ShowCountLayout();

                }
            }
        });


        // The transparent background is set before show so the popup never appears with the
        // default window frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();
    }

    /**
     * Confirms removal of one MenuScreen entry. The int argument selects List.remove by index on
     * both static lists, so the id and its OrderItem leave together and the lists stay aligned.
     */
    private void showRemovePopup(int adapterPosition) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.remove_item);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.show();
        TextView noTxt = dialog.findViewById(R.id.CloseTextView);
        TextView saveTxt = dialog.findViewById(R.id.remove_btn);
        TextView messageText = dialog.findViewById(R.id.alert_message_desc);
        messageText.setText("Are you sure you want to remove this " + CartHelper.applyItemLabel("@item", context) + " from " + CartHelper.applyCartLabel("@CartLabel", context) + "?");

        noTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        saveTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                MenuScreen.currentItemsList.remove(adapterPosition);
                MenuScreen.currentItemsId.remove(adapterPosition);
                // Removing the last entry sends an empty list to MenuScreen and opens its side
                // menu. Otherwise the shortened list is sent and the count layout is refreshed. In
                // both cases rows redraw only when the host is a MenuScreen.
                if (MenuScreen.currentItemsId.size() == 0) {
                    if (context instanceof MenuScreen) {
                        ArrayList<OrderItem> orderItems = new ArrayList<>();
                        ((MenuScreen) context).updateItemInCart(orderItems);
                        ((MenuScreen) context).callSideMenu();
                        notifyDataSetChanged();
                    }
                    return;
                } else {
                    if (context instanceof MenuScreen) {
                        ((MenuScreen) context).updateItemInCart(MenuScreen.currentItemsList);
                        ((MenuScreen) context).ShowCountLayout();
                        notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Counts the list currently held, which filterList may have replaced.
     */
    @Override
    public int getItemCount() {
        return reataurantList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    /**
     * Single holder used for all three row layouts. Each layout is bound through these same view
     * ids, and every field is looked up once when the holder is created.
     */
    public class ViewItem extends RecyclerView.ViewHolder {
        TextView descriptionTextView;
        TextView totalDealTextView;
        TextView nameTextView;
        TextView priceTextView;
        TextView notTextView;
        TextView publishPriceTextView;
        TextView discounttextview;
        TextView maxRedeemedTextView;
        TextView storeNameTextView;
        ImageView storeImage;
        RelativeLayout complete_view;
        RelativeLayout quantityLayout;
        RelativeLayout publishPriceLayout;
        RelativeLayout discount_layout;
        RelativeLayout plus_btn;
        RelativeLayout minus_btn;
        RelativeLayout outter;
        TextView quantityTextView2;
        TextView add_label;
        LinearLayout add_item_to_late;
        TextView edit_item_btn;

        public ViewItem(View view) {
            super(view);
            descriptionTextView = view.findViewById(R.id.descriptionTextView);
            nameTextView = view.findViewById(R.id.namTextView);
            priceTextView = view.findViewById(R.id.priceTextView);
            storeImage = view.findViewById(R.id.storeImage);
            complete_view = view.findViewById(R.id.complete_view);
            edit_item_btn = view.findViewById(R.id.edit_item_btn);
            notTextView = view.findViewById(R.id.notTextView);
            add_item_to_late = view.findViewById(R.id.add_item_to_late);
            quantityTextView2 = view.findViewById(R.id.quantityTextView2);
            add_label = view.findViewById(R.id.add_label);
            minus_btn = view.findViewById(R.id.minus_btn);
            plus_btn = view.findViewById(R.id.plus_btn);
            outter = view.findViewById(R.id.outter);
            totalDealTextView = view.findViewById(R.id.totalDealTextView);
            quantityLayout = view.findViewById(R.id.quantityLayout);
            publishPriceTextView = view.findViewById(R.id.publishPriceTextView);
            publishPriceLayout = view.findViewById(R.id.publishPriceLayout);
            discount_layout = view.findViewById(R.id.discount_layout);
            discounttextview = view.findViewById(R.id.discounttextview);
            maxRedeemedTextView = view.findViewById(R.id.maxRedeemedTextView);
            storeNameTextView = view.findViewById(R.id.storeNameTextView);
        }
    }
}

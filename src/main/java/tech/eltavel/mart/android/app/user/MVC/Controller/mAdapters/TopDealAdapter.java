/*
 * Shows catalog items and deals in a RecyclerView and connects each row to the store menu, the
 * edit screen, a quantity stepper and a wish-list toggle. onBindViewHolder reads AppConstants
 * flags to decide what each row shows. The stepper handlers change MenuScreen's static parallel
 * lists currentItemsId and currentItemsList and pass the updated list to
 * MenuScreen.updateItemInCart. addItemInCart builds an OrderItem with
 * collectOrderItemFromCustomizeDialog and merges it into the Cart saved by CartHelper. If the cart
 * already holds another store's order, it calls showDialog instead.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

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
import tech.eltavel.mart.android.app.user.MVC.Model.WishListIdModel;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart.CartScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.HomeHybrid;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.MenuScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.EditItemScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.OfferScreen;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.utils.EditTextWithRegularFont;
import tech.eltavel.mart.android.app.user.utils.Util;

/**
 * Binds every position with the single ViewItem holder. All clicks, cart edits and wish-list
 * changes start from the listeners attached in onBindViewHolder.
 */
public class TopDealAdapter extends RecyclerView.Adapter {
    private static final int TYPE_ITEM = 0;
    private Activity context;
    List<String> existingDays;
    String selected_option;
    OnItemClickListener clickListener;
    private HashSet<ArrayList<HashMap<String, String>>> arrayLists = new HashSet();
    private Store storeinfo;
    private Random random;
    /**
     * Alphabet for CreateRandomAudioFileName: 16 letters, 10 digits and 10 more letters, 36
     * characters in all.
     */
    private String RandomAudioFileName = "ABCDEFGHIJKLMNOP0123456789QRSTUVWXYZ";
    String amount = null;
    /**
     * The list that is displayed. getItemCount and every bind read it by position, and filterList
     * replaces it.
     */
    private List<CatalogItem> reataurantList = new ArrayList<>();
    /**
     * Screen height in pixels, measured once in the constructor.
     */
    private int deviceHieght = 0;
    /**
     * Static, so the constructor of the most recently created adapter sets it for every instance.
     * The static collectOrderItemFromCustomizeDialog also reads it for the currency symbol.
     */
    private static PlatformSettings platformSettings;
    /**
     * If this is set, collectOrderItemFromCustomizeDialog copies its options and size into each
     * new OrderItem.
     */
    private static OrderItem currentOrderItem;
    /**
     * Static field that collectOrderItemFromCustomizeDialog reads for instructions whenever it is
     * given a customize dialog.
     */
    static EditTextWithRegularFont instructionET;
    private static OrderItem existingOrderItem;
    /**
     * Static field that collectOrderItemFromCustomizeDialog parses as the quantity whenever it is
     * given a customize dialog. It must hold integer text by then.
     */
    static TextView quantityTextView;
    String selected_option_price;
    StoreWrapper storeWrapper;
    /**
     * IDs of wish-listed catalog items, stored as strings. Binding checks wishBtn when the row's
     * store_catalog_item_id, converted with String.valueOf, is in this list.
     */
    ArrayList<String> whisIDlist = new ArrayList<>();
    /**
     * Keeps the caller's list objects as given, without copying them. Later changes the caller
     * makes to reataurantList or whisIDlist show up here once the rows are bound again. Reads the
     * default display's metrics to set deviceHieght.
     */
    public TopDealAdapter(Activity context, List<CatalogItem> reataurantList, PlatformSettings platformSettings, ArrayList<String> whisIDlist) {
        this.context = context;
        this.reataurantList = reataurantList;
        this.storeinfo = storeinfo;
        this.storeWrapper = storeWrapper;
        this.platformSettings = platformSettings;
        random = new Random();
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        deviceHieght = dm.heightPixels;
        this.whisIDlist = whisIDlist;
    }

    /**
     * Only stores the listener. Nothing in this class calls its onItemClick.
     */
    public void SetOnItemClickListener(final OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    // Generating Random String For Any Operation....
    public String CreateRandomAudioFileName(int string) {
        // Builds a string of the requested length, one character at a time. Each character is
        // drawn with random.nextInt(36) from the alphabet. For example, an argument of 4 makes
        // four independent draws and returns a 4-character string. An argument of 0 or less skips
        // the loop and returns an empty string.
        StringBuilder stringBuilder = new StringBuilder(string);
        int i = 0;
        while (i < string) {
            stringBuilder.append(RandomAudioFileName.charAt(random.nextInt(RandomAudioFileName.length())));

            i++;
        }
        return stringBuilder.toString();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        // getItemViewType always returns TYPE_ITEM, so every holder is created in this case and
        // the final null return is never reached.
        switch (viewType) {
            case TYPE_ITEM:
                // Picks the row layout from the global row type. "ItemSummary", compared ignoring
                // case, uses one of the two summary layouts depending on isSummaryNew. "Deal" and
                // every other value use top_deal_view_item.
                if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("ItemSummary")) {
                    if (AppConstants.isSummaryNew) {
                        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.summary_view2_catalog_item, parent, false);
                    } else {
                        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.summary_view_catalog_item, parent, false);
                    }
                } else if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")) {
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_deal_view_item, parent, false);
                } else {
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_deal_view_item, parent, false);
                }

                return new ViewItem(v);
        }
        return null;
    }

    /**
     * Swaps in the filtered list and rebinds every row. The adapter keeps the given reference, so
     * the caller should not change that list afterwards without calling this again.
     */
    public void filterList(List<CatalogItem> filterdNames) {
        this.reataurantList = filterdNames;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewItem) {
            final ViewItem viewHolder = (ViewItem) holder;

            // "View all" appears only on the last row, and only when the cart is not in the
            // header. With 5 items it appears at position 4 alone.
            if (AppConstants.IsCartInHeader) {
                viewHolder.viewAllTextView.setVisibility(View.GONE);
            } else {
                if (position == reataurantList.size() - 1) {
                    viewHolder.viewAllTextView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.viewAllTextView.setVisibility(View.GONE);
                }
            }

            viewHolder.viewAllTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, OfferScreen.class).putExtra("key", "all"));
                    context.overridePendingTransition(R.anim.slide_right,R.anim.slide_left);
                }
            });

            // A missing timing counts as available. Otherwise CartHelper.isItemAvailable decides:
            // an unavailable item gets a grey add button and the notTextView label.
            String time = reataurantList.get(position).getTimings();
            if(!CommonFunctions.isNullValue(time)){
                if(CartHelper.isItemAvailable(time)){
                    viewHolder.add_item_to_late.setBackgroundColor(ContextCompat.getColor(context,R.color.colorPrimary));
                    viewHolder.notTextView.setVisibility(View.GONE);
                }else{
                    viewHolder.notTextView.setVisibility(View.VISIBLE);
                    viewHolder.add_item_to_late.setBackgroundColor(ContextCompat.getColor(context,R.color.light_gray));
                }
            } else {
                viewHolder.add_item_to_late.setBackgroundColor(ContextCompat.getColor(context,R.color.colorPrimary));
                viewHolder.notTextView.setVisibility(View.GONE);
            }
            // A percentage above zero shows a badge. For example, 25 reads "25% off", and exactly
            // 100 reads "Get it for free". For zero or below, the badge layout stays visible with
            // a single-space text.
            if (reataurantList.get(position).getPrice_discount_percent() > 0) {
                viewHolder.discount_layout.setVisibility(View.VISIBLE);
                if (reataurantList.get(position).getPrice_discount_percent() == 100) {
                    viewHolder.discounttextview.setText("Get it for free");
                } else {
                    viewHolder.discounttextview.setText(String.valueOf(reataurantList.get(position).getPrice_discount_percent())+"% off");
                }
            } else {
                viewHolder.discounttextview.setText(" ");
                viewHolder.discount_layout.setVisibility(View.VISIBLE);
            }


            // Two-per-row mode ("Double") hides the store name and the validity line to save
            // space.
            if (AppConstants.StoreCatalogRowItemCount.equalsIgnoreCase("Double")) {
                viewHolder.storeNameTextView.setVisibility(View.GONE);
                viewHolder.validDateTextView.setVisibility(View.GONE);
            } else {
                viewHolder.storeNameTextView.setVisibility(View.VISIBLE);
                if (!CommonFunctions.isNullValue(reataurantList.get(position).getEnd_time())) {
                    viewHolder.validDateTextView.setVisibility(View.VISIBLE);
                    // Shows only the part of end_time before its first "T". A value shaped like
                    // <date>T<time> is shown as "Valid till <date>".
                    String[] dateArr = reataurantList.get(position).getEnd_time().split("T");
                    viewHolder.validDateTextView.setText("Valid till " + dateArr[0]);
                } else {
                    viewHolder.validDateTextView.setVisibility(View.GONE);
                }
                if (!CommonFunctions.isNullValue(reataurantList.get(position).getStore_name())) {
                    viewHolder.storeNameTextView.setText(reataurantList.get(position).getStore_name());
                }
            }

            // The description view stays visible in both branches. An empty summary clears the
            // text so that a recycled row does not show the previous item's summary.
            if (!CommonFunctions.isNullValue(reataurantList.get(position).getSummary())){
                viewHolder.descriptionTextView.setVisibility(View.VISIBLE);
                viewHolder.descriptionTextView.setText(reataurantList.get(position).getSummary());
            } else {
                viewHolder.descriptionTextView.setText("");
                viewHolder.descriptionTextView.setVisibility(View.VISIBLE);
            }

            // The wish toggle appears only when the StoreDetailWithStoreSetId flag is set.
            if (AppConstants.StoreDetailWithStoreSetId) {
                viewHolder.wishBtn.setVisibility(View.VISIBLE);
            } else {
                viewHolder.wishBtn.setVisibility(View.GONE);
            }


            if (AppConstants.ShowCatalogItemImage) {
                viewHolder.outter.setVisibility(View.VISIBLE);
                // Glide loads the image with the application context, skips the disk cache and
                // shows the placeholder while loading.
                if(!CommonFunctions.isNullValue(reataurantList.get(position).getImage_url())){
                    Glide.with(context.getApplicationContext())
                            .load(reataurantList.get(position).getImage_url())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(false)
                            .fitCenter()
                            .placeholder(R.mipmap.place_holder)
                            .into(viewHolder.storeImage);
                } else {
                    // Clearing the target cancels any load still pending from the holder's
                    // previous item before the placeholder is set.
                    Glide.with(context.getApplicationContext()).clear(viewHolder.storeImage);
                    viewHolder.storeImage.setImageResource(R.mipmap.place_holder);
                }


            } else {
                viewHolder.outter.setVisibility(View.GONE);

            }


            // The image click is attached only while images are shown. If the flag changes later,
            // a recycled holder keeps its earlier listener.
            if (AppConstants.ShowCatalogItemImage) {
                viewHolder.outter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Saves the chosen item ID and the first-detail-call flag in shared
                        // preferences before starting MenuScreen. The extras pass only the store
                        // ID and "home".
                        SharedPrefrencesHelper.setSelectedItemOpen(String.valueOf(reataurantList.get(position).getStore_catalog_item_id()),context);
                        SharedPrefrencesHelper.setIsDetailFirstCall(true,context);


                        context.startActivity(new Intent(context, MenuScreen.class).
                                putExtra("key", "home").
                                putExtra("storeID", String.valueOf(reataurantList.get(position).getStore_id())));
                        context.overridePendingTransition(0, 0);
                    }
                });
            }

            viewHolder.nameTextView.setText(reataurantList.get(position).getName());

            // The published-price line appears only when it is higher than the selling price. For
            // example, 120 against 100 shows it, while 100 against 100 hides it.
            if (reataurantList.get(position).getPublished_price_formatted() > reataurantList.get(position).getPrice_formatted()) {
                viewHolder.publishPriceLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.publishPriceLayout.setVisibility(View.GONE);
            }

            // The currency symbol comes from the static platformSettings, and the spaces pad the
            // price text on both sides.
            viewHolder.priceTextView.setText(" " + platformSettings.getDerived_settings().getCurrency_symbol() + reataurantList.get(position).getPrice() + "  ");
            viewHolder.publishPriceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + reataurantList.get(position).getPublished_price_formatted());

            // Deal rows never show the edit button. Other rows show it only for a logged-in user
            // who passes CartHelper.IsItemEditAllow2 against the item's owner ID.
            if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")) {
                viewHolder.edit_item_btn.setVisibility(View.GONE);
            } else {
                try {
                    User currentUser = CartHelper.getCurrentUser(context);
                    if (currentUser != null) {
                        if (CartHelper.IsItemEditAllow2(String.valueOf(reataurantList.get(position).getOwner_user_id()), currentUser)) {
                            viewHolder.edit_item_btn.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.edit_item_btn.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.edit_item_btn.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    CommonFunctions.showToast(context, "" + e.getMessage());
                }
            }


            viewHolder.edit_item_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // startActivity only queues the launch on the main thread. The item JSON saved
                    // just below is therefore written before EditItemScreen runs its own code.
                    context.startActivity(new Intent(context, EditItemScreen.class).putExtra("key", "edit"));

                    CatalogItem item = reataurantList.get(position);

                    SharedPrefrencesHelper.setCurrentItem(new Gson().toJson(item), context);

                }
            });

            // When ordering is allowed and the item is already in MenuScreen's lists, the row
            // shows the quantity stepper instead of the add button. The index in currentItemsId
            // selects the matching entry in currentItemsList, so the two lists must stay the same
            // length and in the same order.
            if (AppConstants.is_order_allowing){
                if (MenuScreen.currentItemsId != null){
                    if (MenuScreen.currentItemsId.size()>0){
                        if (MenuScreen.currentItemsId.contains(reataurantList.get(position).getStore_catalog_item_id())){
                            final int index = MenuScreen.currentItemsId.indexOf(reataurantList.get(position).getStore_catalog_item_id());
                            final OrderItem item=MenuScreen.currentItemsList.get(index);
                            viewHolder.quantityLayout.setVisibility(View.VISIBLE);
                            viewHolder.add_item_to_late.setVisibility(View.GONE);

                            // When CartHelper.isDuplicateItem reports this ID as repeated (for
                            // example, the same item with different customizations), the stepper
                            // shows the sum from getDunpicateItemQuantity. Otherwise it shows the
                            // single entry's quantity.
                            if (CartHelper.isDuplicateItem(MenuScreen.currentItemsId,item.getStore_catalog_item_id())){
                                int quantity=CartHelper.getDunpicateItemQuantity(MenuScreen.currentItemsList,item.getStore_catalog_item_id());
                                viewHolder.quantityTextView2.setText(String.valueOf(quantity));
                            } else {
                                viewHolder.quantityTextView2.setText(String.valueOf(item.getQuantity()));
                            }

                        } else {
                            viewHolder.quantityLayout.setVisibility(View.GONE);
                            viewHolder.add_item_to_late.setVisibility(View.VISIBLE);
                        }
                    } else {
                        viewHolder.quantityLayout.setVisibility(View.GONE);
                        viewHolder.add_item_to_late.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewHolder.quantityLayout.setVisibility(View.GONE);
                    viewHolder.add_item_to_late.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.quantityLayout.setVisibility(View.GONE);
                viewHolder.add_item_to_late.setVisibility(View.GONE);
            }

            viewHolder.add_item_to_late.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the image and row clicks, this click does not record a selected item
                    // before it opens the store's MenuScreen.
                    SharedPrefrencesHelper.setIsDetailFirstCall(true,context);
                    context.startActivity(new Intent(context, MenuScreen.class).
                            putExtra("key", "home").
                            putExtra("storeID", String.valueOf(reataurantList.get(position).getStore_id())));
                    context.overridePendingTransition(0, 0);
                }
            });

            // A tap anywhere on the row does the same as the image click: it records the item and
            // flag, then opens the store menu without a transition.
            viewHolder.complete_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPrefrencesHelper.setSelectedItemOpen(String.valueOf(reataurantList.get(position).getStore_catalog_item_id()),context);
                    SharedPrefrencesHelper.setIsDetailFirstCall(true,context);
                    context.startActivity(new Intent(context, MenuScreen.class).
                            putExtra("key", "home").
                            putExtra("storeID", String.valueOf(reataurantList.get(position).getStore_id())));
                    context.overridePendingTransition(0, 0);
                }
            });

            viewHolder.plus_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The quantity shown on screen is the starting value, so the text must parse
                    // as an int, or parseInt throws NumberFormatException. For example, "2"
                    // becomes 3.
                    String tt = viewHolder.quantityTextView2.getText().toString();

                    int quant = Integer.parseInt(tt);

                    quant = quant + 1;

                    if (MenuScreen.currentItemsId.contains(reataurantList.get(position).getStore_catalog_item_id())){
                        final int index = MenuScreen.currentItemsId.indexOf(reataurantList.get(position).getStore_catalog_item_id());
                        final OrderItem item=MenuScreen.currentItemsList.get(index);
                        // For a repeated ID, only the first matching entry gains one unit. The
                        // whole list is rebound because the row shows a summed quantity. For a
                        // single entry, the new value is written to both the view and the item.
                        if (CartHelper.isDuplicateItem(MenuScreen.currentItemsId,item.getStore_catalog_item_id())){
                            item.setQuantity(item.getQuantity()+1);
                            notifyDataSetChanged();
                        } else {
                            viewHolder.quantityTextView2.setText("" + quant);
                            item.setQuantity(quant);
                        }
                        // updateItemTotals recomputes the entry's totals from its catalog item.
                        // The entry is then written back at the same index and sent to MenuScreen,
                        // when MenuScreen hosts the adapter.
                        item.updateItemTotals(reataurantList.get(position));
                        MenuScreen.currentItemsList.set(index,item);
                        if (context instanceof MenuScreen) {
                            ((MenuScreen) context).updateItemInCart(MenuScreen.currentItemsList);
                        }
                    }

                }
            });

            viewHolder.minus_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // A repeated ID cannot be decreased here, so confirmationAlert offers to send
                    // the user to the cart instead.
                    if (CartHelper.isDuplicateItem(MenuScreen.currentItemsId,reataurantList.get(position).getStore_catalog_item_id())){
                        confirmationAlert();
                    } else {
                        String tt = viewHolder.quantityTextView2.getText().toString();
                        int quant = Integer.parseInt(tt);

                        // At quantity 1, decreasing would reach zero, so showRemovePopup asks for
                        // confirmation before the entry is removed. For example, 3 goes to 2
                        // directly.
                        if (quant == 1) {
                            if (MenuScreen.currentItemsId.contains(reataurantList.get(position).getStore_catalog_item_id())) {
                                final int index = MenuScreen.currentItemsId.indexOf(reataurantList.get(position).getStore_catalog_item_id());
                                showRemovePopup(index);
                            }
                        } else {
                            quant = quant - 1;
                            viewHolder.quantityTextView2.setText("" + quant);


                            if (MenuScreen.currentItemsId.contains(reataurantList.get(position).getStore_catalog_item_id())){
                                final int index = MenuScreen.currentItemsId.indexOf(reataurantList.get(position).getStore_catalog_item_id());
                                final OrderItem item=MenuScreen.currentItemsList.get(index);
                                item.setQuantity(quant);
                                item.updateItemTotals(reataurantList.get(position));
                                MenuScreen.currentItemsList.set(index,item);
                                if (context instanceof MenuScreen) {
                                    ((MenuScreen) context).updateItemInCart(MenuScreen.currentItemsList);
                                }
                            }
                        }
                    }




                }
            });

            viewHolder.quantityLayout.setVisibility(View.GONE);
            viewHolder.add_item_to_late.setVisibility(View.GONE);

            // The old listener is removed before setChecked. Otherwise, restoring a recycled row's
            // state would fire the previous item's listener and add or remove the wrong wish-list
            // entry.
            viewHolder.wishBtn.setOnCheckedChangeListener(null);
            if (whisIDlist != null) {
                if (whisIDlist.contains(String.valueOf(reataurantList.get(position).getStore_catalog_item_id()))) {
                    viewHolder.wishBtn.setChecked(true);
                } else {
                    viewHolder.wishBtn.setChecked(false);
                }
            } else {
                viewHolder.wishBtn.setChecked(false);
            }
            viewHolder.wishBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Wish-list changes take effect only when HomeHybrid hosts the adapter. Under
                    // any other activity the toggle changes only its own checked state.
                    if(context instanceof HomeHybrid) {
                        if (b) {
                            ArrayList<WishListIdModel> aryList = SharedPrefrencesHelper.getWishList(context);
                            WishListIdModel model = new WishListIdModel();
                            model.setStore_catalog_item_id(String.valueOf(reataurantList.get(position).getStore_catalog_item_id()));
                            if (aryList == null) {
                                aryList = new ArrayList<>();
                                aryList.add(model);
                            } else {
                                aryList.add(model);
                            }

                            // If the list is null or empty, a new list replaces the field. After
                            // that, additions are no longer visible through the list the
                            // constructor received.
                            if (whisIDlist != null && whisIDlist.size()>0){
                                whisIDlist.add(String.valueOf(reataurantList.get(position).getStore_catalog_item_id()));
                            } else {
                                whisIDlist = new ArrayList<>();
                                whisIDlist.clear();
                                whisIDlist.add(String.valueOf(reataurantList.get(position).getStore_catalog_item_id()));
                            }
                            ((HomeHybrid) context).addToWishList(reataurantList.get(position).getStore_catalog_item_id());
                        } else {
                            if (whisIDlist != null && whisIDlist.size()>0){
                                // The argument is a String, so remove(Object) deletes the first
                                // matching ID rather than an element at an index.
                                whisIDlist.remove(String.valueOf(reataurantList.get(position).getStore_catalog_item_id()));
                            }
                            ((HomeHybrid) context).removeToWishList(reataurantList.get(position).getStore_catalog_item_id());

                        }
                    }
                }
            });


        }
    }

    /**
     * Does the same as the plus handler in onBindViewHolder, but for any quantity TextView and
     * adapter position. The text must parse as an int, and nothing changes unless the item's ID is
     * in MenuScreen.currentItemsId.
     */
    public void inscreaseItem(TextView viewHolder, int adapterPosition) {
        String tt = viewHolder.getText().toString();

        int quant = Integer.parseInt(tt);

        quant = quant + 1;


        if (MenuScreen.currentItemsId.contains(reataurantList.get(adapterPosition).getStore_catalog_item_id())){
            final int index = MenuScreen.currentItemsId.indexOf(reataurantList.get(adapterPosition).getStore_catalog_item_id());
            final OrderItem item=MenuScreen.currentItemsList.get(index);

            if (CartHelper.isDuplicateItem(MenuScreen.currentItemsId,item.getStore_catalog_item_id())){
                item.setQuantity(item.getQuantity()+1);
                notifyDataSetChanged();
            } else {
                viewHolder.setText("" + quant);
                item.setQuantity(quant);
            }
            item.updateItemTotals(reataurantList.get(adapterPosition));
            MenuScreen.currentItemsList.set(index,item);
            if (context instanceof MenuScreen) {
                ((MenuScreen) context).updateItemInCart(MenuScreen.currentItemsList);
            }
        }
    }



    /**
     * Shown when the row's ID is repeated in the cart. The remove_item layout is reused with its
     * buttons relabelled: remove_btn becomes "No" and only dismisses, while CloseTextView becomes
     * "Yes".
     */
    private void confirmationAlert() {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.remove_item);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog cannot be cancelled, so it closes only through one of its two buttons.
        dialog.setCancelable(false);
        dialog.show();

        TextView closetextview = (TextView) dialog.findViewById(R.id.CloseTextView);
        TextView RestauRantNameTextView = (TextView) dialog.findViewById(R.id.RestauRantNameTextView);
        TextView remove_btn = (TextView) dialog.findViewById(R.id.remove_btn);
        TextView alert_message_desc = (TextView) dialog.findViewById(R.id.alert_message_desc);


        remove_btn.setBackgroundColor(ContextCompat.getColor(context,R.color.transparent));
        remove_btn.setTextColor(ContextCompat.getColor(context,R.color.text_dark_gray));

        remove_btn.setText("No");

        closetextview.setBackgroundColor(ContextCompat.getColor(context,R.color.transparent));
        closetextview.setTextColor(ContextCompat.getColor(context,R.color.text_dark_gray));
        closetextview.setText("Yes");

        // CartHelper.applyCartLabel replaces the "@cartLabel" placeholder, so the message uses the
        // platform's own name for the cart.
        alert_message_desc.setText("This item has multiple customization added. Proceed to "+CartHelper.applyCartLabel("@cartLabel",context)+" to remove item?");

        closetextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Opens CartScreen with "item" and the store ID taken from storeinfo, then
                // finishes the current activity, so Back does not return to it.
                context.startActivity(new Intent(context,CartScreen.class).
                        putExtra("key","item").putExtra("storeId",storeinfo.getStore_id()));
                context.overridePendingTransition(R.anim.slide_right,R.anim.slide_left);
                context.finish();
            }
        });

        remove_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                dialog.dismiss();
            }
        });


    }


    /**
     * Static, so it uses only its arguments and the static fields. The unit, base and item prices
     * are all copied from the catalog item's price.
     */
    public static OrderItem collectOrderItemFromCustomizeDialog(CatalogItem item, Dialog customizeDialog) {

        OrderItem orderItem = new OrderItem();
        orderItem.setStore_catalog_item_id(item.getStore_catalog_item_id());

        orderItem.setUnit_price(item.getPrice());
        orderItem.setBase_price(item.getPrice());
        orderItem.setItem_name(item.getName());
        orderItem.setItem_price(item.getPrice());

        if (currentOrderItem != null) {
            orderItem.setOptions(currentOrderItem.getOptions());
            orderItem.setSize(currentOrderItem.getSize());
        }


        // With a customize dialog, the quantity comes from the static quantityTextView, and the
        // totals are recomputed and written to the dialog's TotalAmountTextView. Without one, the
        // quantity is 1 with empty instructions, and updateItemTotals is not called in that
        // branch.
        if(customizeDialog != null) {
            final TextView getCartAmountTextView = customizeDialog.findViewById(R.id.TotalAmountTextView);
            orderItem.setQuantity(Integer.valueOf(quantityTextView.getText().toString()));
            orderItem.updateItemTotals(item);
            getCartAmountTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(orderItem.getItem_total_amount()));
            if(instructionET.getText().toString().equalsIgnoreCase("")){
                orderItem.setInstructions("");
            } else {
                orderItem.setInstructions(instructionET.getText().toString());
            }
        } else {
            orderItem.setInstructions("");
            orderItem.setQuantity(1);
        }
        return orderItem;
    }


    /**
     * Has three outcomes. With no order yet, a new order is created. With an order for the same
     * store, the item is added. With an order for a different store, showDialog asks before
     * replacing it. Each save goes through CartHelper.setCurrentCart, followed by a toast of
     * itemName.
     */
    public void addItemInCart(CatalogItem item, Dialog customizeDialog, String itemName) {
        OrderItem orderItem = collectOrderItemFromCustomizeDialog(item, customizeDialog);
        try {
            Cart currentCart = CartHelper.getCurrentCart(context);
            OrderDetail orderDetail = currentCart.getOrder_details();
            // The comparisons below are against the store being added from. The current store is
            // saved only once the item is actually added.
            int storeId = storeinfo.getStore_id();


            // A first item creates the order detail with delivery mode BOTH, saves the current
            // store, the cart and the store wrapper, and dismisses the customize dialog.
            if (orderDetail == null) {
                orderDetail = new OrderDetail();
                List<OrderItem> orderItems = new ArrayList<>();
                orderItems.add(orderItem);
                orderDetail.setItems(orderItems);
                orderDetail.setStore_id(storeinfo.getStore_id());
                orderDetail.setDelivery_mode(DeliveryMode.BOTH);
                CartHelper.setCurrentStore(storeinfo, context);

                currentCart.setOrder_details(orderDetail);
                CartHelper.setCurrentCart(currentCart, context);
                Toast.makeText(context, itemName, Toast.LENGTH_SHORT).show();
                if (customizeDialog != null) customizeDialog.dismiss();

                if (context instanceof MenuScreen) {
                    ((MenuScreen) context).ShowCountLayout();
                }

                CartHelper.setCurrentStoreWrapper(storeWrapper, context);

            } else {
                // An order detail without an item list still records a store ID. A matching ID
                // gets a new one-item list, and any other ID goes to the replacement dialog.
                if (orderDetail.getItems() == null) {
                    if (currentCart.getOrder_details().getStore_id() == storeId) {
                        List<OrderItem> orderItems = new ArrayList<>();
                        orderItems.add(orderItem);
                        orderDetail.setItems(orderItems);
                        orderDetail.setStore_id(storeinfo.getStore_id());
                        orderDetail.setDelivery_mode(DeliveryMode.BOTH);

                        orderDetail.setStore_id(storeId);
                        CartHelper.setCurrentStore(storeinfo, context);
                        currentCart.setOrder_details(orderDetail);
                        CartHelper.setCurrentCart(currentCart, context);
                        Toast.makeText(context, itemName, Toast.LENGTH_SHORT).show();
                        if (customizeDialog != null) customizeDialog.dismiss();

                        if (context instanceof MenuScreen) {
                            ((MenuScreen) context).ShowCountLayout();
                        }
                    } else {
                        showDialog(orderItem, itemName, context, customizeDialog);
                    }
                } else {

                    // A matching store appends the item to the existing list, so an item already
                    // in the cart is added as a separate entry rather than merged.
                    if (currentCart.getOrder_details().getStore_id() == storeId) {

                        List<OrderItem> orderItems = orderDetail.getItems();
                        orderItems.add(orderItem);
                        orderDetail.setItems(orderItems);
                        orderDetail.setStore_id(storeinfo.getStore_id());
                        orderDetail.setDelivery_mode(DeliveryMode.BOTH);
                        orderDetail.setStore_id(storeId);
                        CartHelper.setCurrentStore(storeinfo, context);

                        currentCart.setOrder_details(orderDetail);
                        CartHelper.setCurrentCart(currentCart, context);
                        Toast.makeText(context, itemName, Toast.LENGTH_SHORT).show();
                        if (customizeDialog != null) customizeDialog.dismiss();

                        if (context instanceof MenuScreen) {
                            ((MenuScreen) context).ShowCountLayout();
                        }

                    } else {
                        showDialog(orderItem, itemName, context, customizeDialog);
                    }
                }
            }
            // Runs for every path that does not throw, including the one that only opens
            // showDialog, so the rows reflect the saved cart.
            notifyDataSetChanged();
        } catch (JSONException e) {
            // Each failure shows a short fixed code instead of the exception message. The
            // customize dialog stays open in that case.
            CommonFunctions.showToast(context, "expt1");
        } catch (IOException e) {
            CommonFunctions.showToast(context, "expt2");
        }
    }


    /**
     * The context parameter shadows the field. The dialog itself is built on the adapter's
     * context.
     */
    private void showDialog(OrderItem orderItem, String itemName, Activity context, Dialog customizeDialog) {
        final Dialog dialog = new Dialog(TopDealAdapter.this.context);
        dialog.setContentView(R.layout.empty_popup);
        dialog.setCancelable(false);
        TextView noTextView = (TextView) dialog.findViewById(R.id.NoTextView);
        TextView yesTextView = (TextView) dialog.findViewById(R.id.yesTextView);
        TextView empty_alert_message_desc = (TextView) dialog.findViewById(R.id.textView15);


        // CartHelper replaces the "@CartLabel" and "@Store" placeholders with the platform's
        // labels for the cart and the store.
        empty_alert_message_desc.setText("You have already added items to your " + CartHelper.applyCartLabel("@CartLabel", context) + " from another " + CartHelper.applyStoreLabel("@Store", context) + ". If you choose to continue, your previous selections will be removed.");


        // "No" keeps the existing cart untouched and closes both this dialog and the customize
        // dialog.
        noTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (customizeDialog != null) customizeDialog.dismiss();
            }
        });

        // "Yes" replaces the whole order with only this item and empties MenuScreen's static
        // lists. The customize dialog is dismissed and the count refreshed only when every step
        // above succeeds.
        yesTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                // The store wrapper is saved as current before the try block, so it changes even
                // when rebuilding the cart fails.
                CartHelper.setCurrentStoreWrapper(storeWrapper, context);
                try {


                    Util.setRoulette(context, false);
                    Cart currentCart = CartHelper.getCurrentCart(context);
                    OrderDetail orderDetail = currentCart.getOrder_details();
                    // The previous order's instructions are cleared along with its items, and the
                    // delivery mode is reset to BOTH.
                    orderDetail.setInstructions("");

                    List<OrderItem> orderItems = new ArrayList<>();
                    orderItems.add(orderItem);
                    orderDetail.setItems(orderItems);
                    orderDetail.setStore_id(storeinfo.getStore_id());
                    int deliveryMode = currentCart.getSearch_params().getDelivery_mode();
                    orderDetail.setDelivery_mode(DeliveryMode.BOTH);
                    CartHelper.setCurrentStore(storeinfo, context);
                    currentCart.setOrder_details(orderDetail);
                    CartHelper.setCurrentCart(currentCart, context);
                    // MenuScreen's static lists are emptied so that no row keeps showing a stepper
                    // for the replaced store.
                    MenuScreen.currentItemsId.clear();
                    MenuScreen.currentItemsList.clear();
                    notifyDataSetChanged();
                    Toast.makeText(context, itemName, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    CommonFunctions.showToast(context, "expt3");
                    return;
                } catch (IOException e) {
                    CommonFunctions.showToast(context, "expt4");
                    return;
                } catch (Exception e) {
                    CommonFunctions.showToast(context, "expt5");
                    return;
                }
                if (customizeDialog != null) customizeDialog.dismiss();

                if (context instanceof MenuScreen) {
                    ((MenuScreen) context).ShowCountLayout();
                }
            }
        });
        // The window background is made transparent so the layout's own shape shows. The dialog is
        // displayed only after both listeners are attached.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();


    }




    /**
     * The index is fixed when the popup opens. Both static lists must keep that entry at the same
     * position until "remove" is tapped.
     */
    private void showRemovePopup(final int index) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.remove_item);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.show();

        TextView closetextview = (TextView) dialog.findViewById(R.id.CloseTextView);
        TextView remove_btn = (TextView) dialog.findViewById(R.id.remove_btn);
        TextView alert_message_desc =(TextView) dialog.findViewById(R.id.alert_message_desc);
        alert_message_desc.setText("Are you sure you want to remove this "+CartHelper.applyItemLabel("@item",context)+" from " +CartHelper.applyCartLabel("@CartLabel",context)+"?");

        closetextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        // The entry is removed from both parallel lists at the same index so that they stay
        // aligned.
        remove_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                dialog.dismiss();
                MenuScreen.currentItemsList.remove(index);
                MenuScreen.currentItemsId.remove(index);

                // When the last entry is removed, MenuScreen gets an empty list and its side menu
                // is refreshed. Otherwise it gets the remaining list and its count layout is
                // refreshed. The rows are rebound only when MenuScreen hosts the adapter.
                if (MenuScreen.currentItemsId.size() == 0) {
                    if (context instanceof MenuScreen) {
                        ArrayList<OrderItem> items = new ArrayList<>();
                        ((MenuScreen) context).updateItemInCart(items);
                        ((MenuScreen) context).callSideMenu();
                        notifyDataSetChanged();
                    }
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


    @Override
    public int getItemCount() {
        // Reads the current list, so filterList must replace it rather than set it to null.
        return reataurantList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    /**
     * Callback type stored by SetOnItemClickListener. It receives the clicked view, its position
     * and an image view.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, ImageView imageView);
    }

    /**
     * Looks up each row view once per holder, so onBindViewHolder can reuse the references for
     * every item bound into it.
     */
    public class ViewItem extends RecyclerView.ViewHolder {
        TextView descriptionTextView,nameTextView,add_label, priceTextView, edit_item_btn,viewAllTextView,notTextView,quantityTextView2,publishPriceTextView,validDateTextView,discounttextview,storeNameTextView;
        ToggleButton wishBtn;
        ImageView storeImage;
        RelativeLayout complete_view,minus_btn,plus_btn,outter,quantityLayout,publishPriceLayout,discount_layout;
        LinearLayout add_item_to_late;
        public ViewItem(View itemView) {
            super(itemView);
            descriptionTextView = itemView.findViewById(R.id.descriptionTextView);
            // The layout ID is spelled namTextView, which differs from the field name.
            nameTextView =itemView.findViewById(R.id.namTextView);
            priceTextView = itemView.findViewById(R.id.priceTextView);
            storeImage = itemView.findViewById(R.id.storeImage);
            complete_view=itemView.findViewById(R.id.complete_view);
            edit_item_btn=itemView.findViewById(R.id.edit_item_btn);
            notTextView=itemView.findViewById(R.id.notTextView);
            viewAllTextView=itemView.findViewById(R.id.viewAllTextView);
            add_item_to_late=itemView.findViewById(R.id.add_item_to_late);
            quantityTextView2=itemView.findViewById(R.id.quantityTextView2);
            minus_btn=itemView.findViewById(R.id.minus_btn);
            plus_btn=itemView.findViewById(R.id.plus_btn);
            outter=itemView.findViewById(R.id.outter);
            quantityLayout=itemView.findViewById(R.id.quantityLayout);
            publishPriceTextView=itemView.findViewById(R.id.publishPriceTextView);
            publishPriceLayout=itemView.findViewById(R.id.publishPriceLayout);
            validDateTextView=itemView.findViewById(R.id.validDateTextView);
            discounttextview=itemView.findViewById(R.id.discounttextview);
            discount_layout=itemView.findViewById(R.id.discount_layout);
            storeNameTextView=itemView.findViewById(R.id.storeNameTextView);
            wishBtn=itemView.findViewById(R.id.wishBtn);
        }
    }

}

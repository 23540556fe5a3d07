/*
 * Shows catalog items as RecyclerView rows and turns taps on a row, its image, its add button, its
 * plus/minus buttons and its wish toggle into cart and wish-list changes. Row layout and the
 * visibility of the price, discount, quantity and add controls depend on global AppConstants flags
 * and on MenuScreen's static currentItemsId and currentItemsList, which are read as parallel lists
 * of cart line ids and lines sharing the same index. Adding an item either opens
 * CartHelper.showCustomizationDialog or calls addItemInCart directly. addItemInCart builds the
 * line through collectOrderItemFromCustomizeDialog, then appends it to the stored cart, starts a
 * new order detail, or asks before replacing another store's order. The static fields
 * platformSettings, currentOrderItem, instructionET and quantityTextView are shared with that
 * static builder, so they must be set before it runs with a non-null dialog.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.ItemSize;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.ItemVariationCategory;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.ItemVariations;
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
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.MenuScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.EditItemScreen;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.utils.EditTextWithRegularFont;
import tech.eltavel.mart.android.app.user.utils.Util;

/**
 * There is one view type, TYPE_ITEM, so every position is bound as a ViewItem. Click handlers
 * created during binding capture the bound position and read reataurantList only when clicked.
 * They therefore depend on a rebind after every list change, which filterList and the
 * cart-changing paths trigger through notifyDataSetChanged.
 */
public class StoresDetailAdapter extends RecyclerView.Adapter {
    /**
     * getItemViewType always returns this value, and onCreateViewHolder returns null for any other
     * type.
     */
    private static final int TYPE_ITEM = 0;
    /**
     * Static, so each constructor call overwrites it for every adapter instance. The static
     * collectOrderItemFromCustomizeDialog reads the currency symbol from it, so it must be set by
     * a constructor before that method runs with a dialog.
     */
    private static PlatformSettings platformSettings;
    /**
     * currentOrderItem supplies the options and size that collectOrderItemFromCustomizeDialog
     * copies into a new cart line. existingOrderItem is the single cart line already holding the
     * tapped item, or null, and is handed to the customization dialog. Both are reassigned at the
     * start of each add tap.
     */
    private static OrderItem currentOrderItem, existingOrderItem;
    /**
     * Dialogs, toasts and MenuScreen callbacks all go through the activity passed to the
     * constructor.
     */
    private Activity context;
    /**
     * Read by collectOrderItemFromCustomizeDialog when it is given a dialog. A blank text is
     * stored as empty instructions; a null reference at that point throws NullPointerException.
     */
    static EditTextWithRegularFont instructionET;
    /**
     * Parsed with Integer.valueOf as the line quantity when collectOrderItemFromCustomizeDialog
     * gets a dialog, so it must be non-null and hold a plain integer such as "2".
     */
    static TextView quantityTextView;
    String selected_option, selected_option_price;
    private HashSet<ArrayList<HashMap<String, String>>> arrayLists = new HashSet<>();
    String amount = null;
    private Store storeinfo;
    OnItemClickListener clickListener;
    StoreWrapper storeWrapper;
    /**
     * Alphabet for CreateRandomAudioFileName: 16 letters, 10 digits and 10 more letters, so each
     * generated character is one of 36 symbols.
     */
    private String RandomAudioFileName = "ABCDEFGHIJKLMNOP0123456789QRSTUVWXYZ";
    /**
     * Filled once in the constructor and passed unchanged to every showCustomizationDialog call as
     * the screen height in pixels.
     */
    private int deviceHieght = 0;
    private Random random;

    /**
     * Backing list for every position. filterList replaces it by reference, so changes the caller
     * later makes to that list show up here without a copy.
     */
    private List<CatalogItem> reataurantList = new ArrayList<>();
    /**
     * Holds item ids as strings. A row's wish toggle is checked when this list contains
     * String.valueOf of the item's numeric id, so 42 is matched against "42".
     */
    ArrayList<String> wishIDList;

    /**
     * Screen height in pixels is measured once here and passed to every customization dialog as
     * deviceHieght. This also sets the context, and the static platformSettings shared by all
     * instances.
     */
    public StoresDetailAdapter(Activity mainActivity, List<CatalogItem> list_, Store storeinfo, StoreWrapper wrapper, PlatformSettings platformSettings, ArrayList<String> wishIDList) {

        context = mainActivity;
        this.reataurantList = list_;
        this.storeinfo = storeinfo;
        this.storeWrapper = wrapper;
        StoresDetailAdapter.platformSettings = platformSettings;
        this.wishIDList = wishIDList;
        // One Random per adapter, used only to pick characters in CreateRandomAudioFileName.
        random = new Random();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mainActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        deviceHieght = displayMetrics.heightPixels;

    }

    /**
     * Replaces any listener stored earlier; passing null clears it.
     */
    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.clickListener = mItemClickListener;
    }

    /**
     * Appends `string` characters, each chosen by random.nextInt over the alphabet's length, so a
     * length of 4 gives something like four symbols from RandomAudioFileName. Zero returns an
     * empty string, and a negative length makes the StringBuilder constructor throw
     * NegativeArraySizeException.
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

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Always true here, because getItemViewType returns only TYPE_ITEM.
        if (viewType == TYPE_ITEM) {
            View v;
            // The row type is compared case-insensitively, so "deal" and "DEAL" both pick the deal
            // layout. Any unrecognised value falls through to the default layout.
            if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Default")) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.default_view_catalog_item, parent, false);
            } else if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.deal_view_catalog_item, parent, false);
            } else if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("ItemSummary")) {
                // For the ItemSummary row type, isSummaryNew chooses between the two summary
                // layouts.
                if (AppConstants.isSummaryNew) {
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.summary_view2_catalog_item, parent, false);
                } else {
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.summary_view_catalog_item, parent, false);
                }

            } else {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.default_view_catalog_item, parent, false);
            }

            return new ViewItem(v);
        }
        return null;
    }

    /**
     * Rebinds every row, so the click handlers that capture a position are rebuilt against the new
     * list.
     */
    public void filterList(List<CatalogItem> list) {
        this.reataurantList = list;
        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Guards the cast; onCreateViewHolder only produces ViewItem holders, so this is the path
        // every row takes.
        if (holder instanceof ViewItem) {
            ViewItem viewItem = (ViewItem) holder;

            // Items with timings set the add button color and the not-available label by
            // availability; items without timings show as available.
            if (!CommonFunctions.isNullValue(reataurantList.get(position).getTimings())) {

                if (CartHelper.isItemAvailable(reataurantList.get(position).getTimings())) {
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

            // A positive per-user limit is shown with a suffix: 3 becomes "3 Time". Zero or a
            // negative value shows "N/A".
            if (reataurantList.get(position).getMax_order_count_per_user() > 0) {
                viewItem.maxRedeemedTextView.setText(String.valueOf(reataurantList.get(position).getMax_order_count_per_user()) + " Time");
            } else {
                viewItem.maxRedeemedTextView.setText("N/A");
            }

            // The empty-summary branch still sets text because holders are recycled. Without it, a
            // row would keep the previous item's summary.
            if (!CommonFunctions.isNullValue(reataurantList.get(position).getSummary())) {
                viewItem.descriptionTextView.setVisibility(View.VISIBLE);
                viewItem.descriptionTextView.setText(reataurantList.get(position).getSummary());
            } else {
                viewItem.descriptionTextView.setVisibility(View.VISIBLE);
                viewItem.descriptionTextView.setText("");
            }


            // Glide writes nothing to the disk cache for these images but may use the memory
            // cache. With no URL, the image view shows the placeholder.
            if (AppConstants.ShowCatalogItemImage) {
                viewItem.outter.setVisibility(View.VISIBLE);
                if (!CommonFunctions.isNullValue(reataurantList.get(position).getImage_url())) {
                    Glide.with(context.getApplicationContext()).load(reataurantList.get(position).getImage_url()).diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(false).fitCenter().placeholder(R.mipmap.place_holder)
                            .into(viewItem.storeImage);
                } else {
                    // Clearing cancels any Glide load still pending for a recycled row, so it
                    // cannot replace the placeholder with another item's image.
                    Glide.with(context.getApplicationContext()).clear(viewItem.storeImage);
                    viewItem.storeImage.setImageResource(R.mipmap.place_holder);
                }
            } else {
                viewItem.outter.setVisibility(View.GONE);
            }

            // The image listener is attached only when images are shown. In that case the image
            // area is also visible, so a stale listener on a hidden image cannot be tapped.
            if (AppConstants.ShowCatalogItemImage) {
                viewItem.outter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // With the menu at the bottom, an image tap first collapses an empty
                        // search bar and then behaves like a cart action. Otherwise the tap only
                        // opens the item detail dialog.
                        if (AppConstants.IsMenuInBottom) {
                            // Reads MenuScreen's static views directly, so they must already be
                            // created whenever this adapter's rows can be tapped.
                            if (MenuScreen.searchLayout.getVisibility() == View.VISIBLE) {
                                if (MenuScreen.search_textview.getText().toString().length() == 0) {
                                    Animation animation = AnimationUtils.loadAnimation(context,
                                            R.anim.slide_down);
                                    MenuScreen.searchLayout.setAnimation(animation);
                                    MenuScreen.searchLayout.setVisibility(View.GONE);
                                    CommonFunctions.hideKeyboard(context);
                                }
                            }

                            if (AppConstants.is_order_allowing) {

                                // Deal rows open the detail dialog instead of adding. When hosted
                                // by MenuScreen, the item id is also recorded as recently viewed.
                                if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")) {

                                    CatalogItem catalogItem = reataurantList.get(position);
                                    CartHelper.itemDetailtDialog(context, catalogItem, position, reataurantList, StoresDetailAdapter.this);

                                    if (context instanceof MenuScreen) {
                                        ((MenuScreen) context).addItemRecentView(catalogItem.getStore_catalog_item_id());
                                    }
                                } else {
                                    try {
                                        CommonFunctions.hideKeyboard(context);
                                        // CartHelper.getCurrentCart must return a non-null cart
                                        // here. currentOrderItem becomes a fresh OrderItem on
                                        // every tap, so options or size from an earlier dialog
                                        // never reach collectOrderItemFromCustomizeDialog.
                                        Cart cart = CartHelper.getCurrentCart(context);
                                        if (cart.getOrder_details() == null) {
                                            currentOrderItem = new OrderItem();
                                        } else {
                                            currentOrderItem = new OrderItem();
                                        }

                                        // existingOrderItem gets a value only when the id is in
                                        // the cart and isDuplicateItem reports it as not
                                        // duplicated. The line is then found at the same index in
                                        // the parallel list: with ids [7, 9] and item 9, indexOf
                                        // gives 1, so currentItemsList.get(1) is used. In every
                                        // other case it is null.
                                        if (MenuScreen.currentItemsId != null) {

                                            if (MenuScreen.currentItemsId.size() > 0) {

                                                if (MenuScreen.currentItemsId.contains(reataurantList.get(position).getStore_catalog_item_id())) {
                                                    if (CartHelper.isDuplicateItem(MenuScreen.currentItemsId, reataurantList.get(position).getStore_catalog_item_id())) {

                                                        existingOrderItem = null;

                                                    } else {

                                                        int index = MenuScreen.currentItemsId.indexOf(reataurantList.get(position).getStore_catalog_item_id());
                                                        existingOrderItem = MenuScreen.currentItemsList.get(index);

                                                    }

                                                } else {

                                                    existingOrderItem = null;
                                                }

                                            } else {

                                                existingOrderItem = null;
                                            }

                                        } else {

                                            existingOrderItem = null;
                                        }

                                        // Timings decide availability. An item outside its hours
                                        // gets a toast, and an item with no timings is treated as
                                        // always available.
                                        CatalogItem catalogItem = reataurantList.get(position);

                                        if (!CommonFunctions.isNullValue(catalogItem.getTimings())) {

                                            if (CartHelper.isItemAvailable(catalogItem.getTimings())) {

                                                // getVariations must return non-null. Null size or
                                                // category lists are allowed and count as empty.
                                                ItemVariations itemVariations = catalogItem.getVariations();
                                                List<ItemVariationCategory> variationCategories = itemVariations.getCategories();
                                                List<ItemSize> itemSizes = itemVariations.getSizes();
                                                // For an item named Tea this reads "Item Tea has
                                                // been added to your " followed by the configured
                                                // cart label and a full stop. It is shown as a toast
                                                // once the item is added.
                                                String label = "Item " + catalogItem.getName() + " has been added to your " + CartHelper.applyCartLabel("@CartLabel", context) + ".";

                                                // In bottom-menu mode the customization dialog
                                                // always opens, even for items without sizes or
                                                // categories, so the user can choose a quantity and
                                                // instructions there.
                                                if (AppConstants.IsMenuInBottom) {

                                                    CartHelper.showCustomizationDialog(context, position, catalogItem, null, platformSettings, currentOrderItem, deviceHieght, "", storeWrapper, label, StoresDetailAdapter.this, existingOrderItem);

                                                } else {

                                                    // Outside bottom-menu mode the dialog opens only
                                                    // when there is at least one size or variation
                                                    // category. Otherwise the item goes straight into
                                                    // the cart with quantity 1 and empty instructions.
                                                    if ((itemSizes != null && itemSizes.size() != 0) || (variationCategories != null && variationCategories.size() != 0)) {

                                                        CartHelper.showCustomizationDialog(context, position, catalogItem, null, platformSettings, currentOrderItem, deviceHieght, "", storeWrapper, label, StoresDetailAdapter.this, existingOrderItem);

                                                    } else {

                                                        // A null dialog makes
                                                        // collectOrderItemFromCustomizeDialog fix the
                                                        // quantity at 1 and skip reading the static dialog
                                                        // views.
                                                        addItemInCart(catalogItem, null, label);

                                                    }

                                                }

                                            } else {

                                                CommonFunctions.showToast(context, "Item not available at this time.");

                                            }

                                        } else {

                                            // No timings set on this item

                                            ItemVariations itemVariations = catalogItem.getVariations();
                                            List<ItemVariationCategory> variationCategories = itemVariations.getCategories();
                                            List<ItemSize> itemSizes = itemVariations.getSizes();
                                            String label = "Item " + catalogItem.getName() + " has been added to your " + CartHelper.applyCartLabel("@CartLabel", context) + ".";

                                            if (AppConstants.IsMenuInBottom) {

                                                CartHelper.showCustomizationDialog(context, position, catalogItem, null, platformSettings, currentOrderItem, deviceHieght, "", storeWrapper, label, StoresDetailAdapter.this, existingOrderItem);

                                            } else {

                                                if ((itemSizes != null && itemSizes.size() != 0) || (variationCategories != null && variationCategories.size() != 0)) {

                                                    CartHelper.showCustomizationDialog(context, position, catalogItem, null, platformSettings, currentOrderItem, deviceHieght, "", storeWrapper, label, StoresDetailAdapter.this, existingOrderItem);

                                                } else {

                                                    addItemInCart(catalogItem, null, label);

                                                }
                                            }
                                        }
                                    } catch (JSONException e) {

                                        CommonFunctions.showToast(context, "expt7");
                                    }
                                }

                            } else {

                                // When ordering is disabled, any image tap in bottom-menu mode
                                // opens the detail dialog instead of adding.
                                CatalogItem catalogItem = reataurantList.get(position);
                                CartHelper.itemDetailtDialog(context, catalogItem, position, reataurantList, StoresDetailAdapter.this);

                                if (context instanceof MenuScreen) {

                                    ((MenuScreen) context).addItemRecentView(catalogItem.getStore_catalog_item_id());
                                }
                            }
                        } else {

                            // Outside bottom-menu mode, an image tap always opens the detail
                            // dialog and records the recent view, whether or not ordering is
                            // allowed.
                            CatalogItem catalogItem = reataurantList.get(position);
                            CartHelper.itemDetailtDialog(context, catalogItem, position, reataurantList, StoresDetailAdapter.this);
                            if (context instanceof MenuScreen) {

                                ((MenuScreen) context).addItemRecentView(catalogItem.getStore_catalog_item_id());
                            }

                        }


                    }
                });
            }


            viewItem.nameTextView.setText(reataurantList.get(position).getName());
            // The published-price block is shown only when the published price is higher than the
            // formatted price. For example, 12.0 against 10.0 shows it, while equal values hide
            // it.
            if (reataurantList.get(position).getPublished_price_formatted() > reataurantList.get(position).getPrice_formatted()) {
                viewItem.publishPriceLayout.setVisibility(View.VISIBLE);
            } else {
                viewItem.publishPriceLayout.setVisibility(View.GONE);
            }
            // The leading and trailing spaces are part of the displayed text. The price uses
            // getPrice, while the published price uses its formatted value.
            viewItem.priceTextView.setText(" " + platformSettings.getDerived_settings().getCurrency_symbol() + reataurantList.get(position).getPrice() + "  ");

            viewItem.publishPriceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + reataurantList.get(position).getPublished_price_formatted());


            // The edit button appears only for a signed-in user whom CartHelper.IsItemEditAllow
            // permits for this store. If reading the user throws JSONException, the button keeps
            // whatever visibility the recycled holder had.
            try {
                User user = CartHelper.getCurrentUser(context);
                if (user != null) {

                    if (CartHelper.IsItemEditAllow(storeinfo, user)) {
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

            // Starts EditItemScreen with key "edit" and stores the tapped item as Gson JSON
            // through SharedPrefrencesHelper.
            viewItem.edit_item_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, EditItemScreen.class).putExtra("key", "edit"));
                    CatalogItem item = reataurantList.get(position);

                    SharedPrefrencesHelper.setCurrentItem(new Gson().toJson(item), context);
                }
            });

            // Chooses between the quantity controls and the add button by looking the item up in
            // MenuScreen's static cart lists. With ordering disabled, both are hidden.
            if (AppConstants.is_order_allowing) {

                if (MenuScreen.currentItemsId != null) {

                    if (MenuScreen.currentItemsId.size() > 0) {

                        // When the item is in the cart, the add button is hidden. The quantity
                        // controls are shown only outside bottom-menu mode.
                        if (MenuScreen.currentItemsId.contains(reataurantList.get(position).getStore_catalog_item_id())) {

                            int index = MenuScreen.currentItemsId.indexOf(reataurantList.get(position).getStore_catalog_item_id());
                            OrderItem orderItem = MenuScreen.currentItemsList.get(index);

                            if (AppConstants.IsMenuInBottom) {
                                viewItem.quantityLayout.setVisibility(View.GONE);
                            } else {
                                viewItem.quantityLayout.setVisibility(View.VISIBLE);
                            }

                            viewItem.add_item_to_late.setVisibility(View.GONE);

                            // For an id with several cart lines, the shown count comes from
                            // CartHelper.getDunpicateItemQuantity over the whole list. Otherwise
                            // it is the single line's quantity.
                            if (CartHelper.isDuplicateItem(MenuScreen.currentItemsId, orderItem.getStore_catalog_item_id())) {

                                int quany = CartHelper.getDunpicateItemQuantity(MenuScreen.currentItemsList, orderItem.getStore_catalog_item_id());
                                viewItem.quantityTextView2.setText(String.valueOf(quany));

                            } else {

                                viewItem.quantityTextView2.setText(String.valueOf(orderItem.getQuantity()));
                            }

                        } else {

                            // Also resets the quantity text to "0". Later checks in this bind and
                            // the plus/minus handlers parse that text, so a recycled row must not
                            // keep an old count.
                            handelAddCartButtonVisibility(viewItem);
                        }

                    } else {

                        handelAddCartButtonVisibility(viewItem);
                    }


                } else {

                    handelAddCartButtonVisibility(viewItem);
                }
            } else {

                viewItem.quantityLayout.setVisibility(View.GONE);
                viewItem.add_item_to_late.setVisibility(View.GONE);
            }

            // When zero-price items may not be added, a price of 0 hides both controls. A priced
            // item shows the add button only when the quantity controls are hidden and the menu is
            // not at the bottom.
            if (AppConstants.AddZeroPriceItems == false) {
                if (reataurantList.get(position).getPrice() == 0) {

                    viewItem.quantityLayout.setVisibility(View.GONE);
                    viewItem.add_item_to_late.setVisibility(View.GONE);

                } else {


                    if (viewItem.quantityLayout.getVisibility() == View.VISIBLE) {

                        viewItem.add_item_to_late.setVisibility(View.GONE);

                    } else {

                        if (AppConstants.IsMenuInBottom) {

                            viewItem.add_item_to_late.setVisibility(View.GONE);

                        } else {

                            viewItem.add_item_to_late.setVisibility(View.VISIBLE);

                        }
                    }

                }

            }

            // This first pass sets the discount badge by row type. The discount block at the end
            // of this method sets discount_layout and its text again for every row, so that later
            // block decides what is finally shown.
            if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Default")) {

                viewItem.discount_layout.setVisibility(View.GONE);

            } else if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")) {

                if (reataurantList.get(position).getPrice_discount_percent() > 0) {

                    viewItem.discount_layout.setVisibility(View.VISIBLE);
                    viewItem.discounttextview.setText(String.valueOf(reataurantList.get(position).getPrice_discount_percent()) + "% off");

                } else {

                    viewItem.discount_layout.setVisibility(View.GONE);

                }

            } else if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("ItemSummary")) {

                viewItem.discounttextview.setText(" ");
                viewItem.discount_layout.setVisibility(View.VISIBLE);

            } else {

                viewItem.discounttextview.setText(" ");
                viewItem.discount_layout.setVisibility(View.VISIBLE);

            }


            // The add button always creates a new cart line: existingOrderItem is null. Unlike a
            // row tap, bottom-menu mode does not force the dialog here; only sizes or variation
            // categories open it.
            viewItem.add_item_to_late.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        CommonFunctions.hideKeyboard(context);
                        // The keyboard is hidden first on every tap; the search bar collapses only
                        // when it is open and empty.
                        if (MenuScreen.searchLayout.getVisibility() == View.VISIBLE) {
                            if (MenuScreen.search_textview.getText().toString().length() == 0) {
                                Animation animation = AnimationUtils.loadAnimation(context,
                                        R.anim.slide_down);
                                MenuScreen.searchLayout.setAnimation(animation);
                                MenuScreen.searchLayout.setVisibility(View.GONE);
                            }
                        }
                        Cart cart = CartHelper.getCurrentCart(context);
                        if (cart.getOrder_details() == null) {
                            currentOrderItem = new OrderItem();
                        } else {
                            currentOrderItem = new OrderItem();
                        }
                        // Forcing null means the customization dialog is never given an existing
                        // line from this button, even when the item is already in the cart.
                        existingOrderItem = null;

                        CatalogItem catalogItem = reataurantList.get(position);

                        // The availability and variation checks below match the row-tap path,
                        // except that bottom-menu mode does not force the dialog.
                        if (!CommonFunctions.isNullValue(catalogItem.getTimings())) {

                            if (CartHelper.isItemAvailable(catalogItem.getTimings())) {

                                ItemVariations itemVariations = catalogItem.getVariations();
                                List<ItemVariationCategory> variationCategories = itemVariations.getCategories();
                                List<ItemSize> itemSizes = itemVariations.getSizes();
                                String label = "Item " + catalogItem.getName() + " has been added to your " + CartHelper.applyCartLabel("@CartLabel", context) + ".";

                                if ((itemSizes != null && itemSizes.size() != 0) || (variationCategories != null && variationCategories.size() != 0)) {

                                    CartHelper.showCustomizationDialog(context, position, catalogItem, null, platformSettings, currentOrderItem, deviceHieght, "", storeWrapper, label, StoresDetailAdapter.this, existingOrderItem);

                                } else {

                                    addItemInCart(catalogItem, null, label);

                                }

                            } else {

                                CommonFunctions.showToast(context, "Item not available at this time.");

                            }

                        } else {

                            // No timings set on this item

                            ItemVariations itemVariations = catalogItem.getVariations();
                            List<ItemVariationCategory> variationCategories = itemVariations.getCategories();
                            List<ItemSize> itemSizes = itemVariations.getSizes();
                            String label = "Item " + catalogItem.getName() + " has been added to your " + CartHelper.applyCartLabel("@CartLabel", context) + ".";

                            if ((itemSizes != null && itemSizes.size() != 0) || (variationCategories != null && variationCategories.size() != 0)) {

                                CartHelper.showCustomizationDialog(context, position, catalogItem, null, platformSettings, currentOrderItem, deviceHieght, "", storeWrapper, label, StoresDetailAdapter.this, existingOrderItem);

                            } else {

                                addItemInCart(catalogItem, null, label);

                            }
                        }

                    } catch (JSONException e) {

                        CommonFunctions.showToast(context, "expt6");
                    }
                }
            });

            // A tap anywhere on the row collapses an empty open search bar in every menu mode. It
            // then adds or opens the detail dialog following the same rules as the image tap in
            // bottom-menu mode.
            viewItem.complete_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MenuScreen.searchLayout.getVisibility() == View.VISIBLE) {
                        if (MenuScreen.search_textview.getText().toString().length() == 0) {
                            Animation animation = AnimationUtils.loadAnimation(context,
                                    R.anim.slide_down);
                            MenuScreen.searchLayout.setAnimation(animation);
                            MenuScreen.searchLayout.setVisibility(View.GONE);
                            CommonFunctions.hideKeyboard(context);
                        }
                    }
                    if (AppConstants.is_order_allowing) {

                        // Deal rows, and all rows when ordering is disabled, open the detail
                        // dialog and record a recent view instead of adding.
                        if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")) {

                            CatalogItem catalogItem = reataurantList.get(position);
                            CartHelper.itemDetailtDialog(context, catalogItem, position, reataurantList, StoresDetailAdapter.this);

                            if (context instanceof MenuScreen) {
                                ((MenuScreen) context).addItemRecentView(catalogItem.getStore_catalog_item_id());
                            }
                        } else {

                            try {
                                CommonFunctions.hideKeyboard(context);
                                Cart cart = CartHelper.getCurrentCart(context);
                                if (cart.getOrder_details() == null) {
                                    currentOrderItem = new OrderItem();
                                } else {
                                    currentOrderItem = new OrderItem();
                                }

                                // Same lookup as the image tap: existingOrderItem is the matching
                                // line only when the id appears in the cart and is not duplicated,
                                // otherwise null.
                                if (MenuScreen.currentItemsId != null) {

                                    if (MenuScreen.currentItemsId.size() > 0) {

                                        if (MenuScreen.currentItemsId.contains(reataurantList.get(position).getStore_catalog_item_id())) {
                                            if (CartHelper.isDuplicateItem(MenuScreen.currentItemsId, reataurantList.get(position).getStore_catalog_item_id())) {

                                                existingOrderItem = null;

                                            } else {
                                                int index = MenuScreen.currentItemsId.indexOf(reataurantList.get(position).getStore_catalog_item_id());
                                                existingOrderItem = MenuScreen.currentItemsList.get(index);

                                            }
                                        } else {

                                            existingOrderItem = null;
                                        }
                                    } else {

                                        existingOrderItem = null;
                                    }
                                } else {

                                    existingOrderItem = null;
                                }

                                CatalogItem catalogItem = reataurantList.get(position);

                                if (!CommonFunctions.isNullValue(catalogItem.getTimings())) {

                                    if (CartHelper.isItemAvailable(catalogItem.getTimings())) {

                                        ItemVariations itemVariations = catalogItem.getVariations();
                                        List<ItemVariationCategory> variationCategories = itemVariations.getCategories();
                                        List<ItemSize> itemSizes = itemVariations.getSizes();
                                        String label = "Item " + catalogItem.getName() + " has been added to your " + CartHelper.applyCartLabel("@CartLabel", context) + ".";

                                        // In bottom-menu mode the dialog opens for every item.
                                        // Otherwise it opens only when sizes or variation
                                        // categories exist, and plain items are added directly
                                        // with quantity 1.
                                        if (AppConstants.IsMenuInBottom) {

                                            CartHelper.showCustomizationDialog(context, position, catalogItem, null, platformSettings, currentOrderItem, deviceHieght, "", storeWrapper, label, StoresDetailAdapter.this, existingOrderItem);

                                        } else {

                                            if ((itemSizes != null && itemSizes.size() != 0) || (variationCategories != null && variationCategories.size() != 0)) {

                                                CartHelper.showCustomizationDialog(context, position, catalogItem, null, platformSettings, currentOrderItem, deviceHieght, "", storeWrapper, label, StoresDetailAdapter.this, existingOrderItem);

                                            } else {

                                                addItemInCart(catalogItem, null, label);

                                            }

                                        }

                                    } else {

                                        CommonFunctions.showToast(context, "Item not available at this time.");

                                    }

                                } else {

                                    // No timings set on this item

                                    ItemVariations itemVariations = catalogItem.getVariations();
                                    List<ItemVariationCategory> variationCategories = itemVariations.getCategories();
                                    List<ItemSize> itemSizes = itemVariations.getSizes();
                                    String label = "Item " + catalogItem.getName() + " has been added to your " + CartHelper.applyCartLabel("@CartLabel", context) + ".";

                                    if (AppConstants.IsMenuInBottom) {

                                        CartHelper.showCustomizationDialog(context, position, catalogItem, null, platformSettings, currentOrderItem, deviceHieght, "", storeWrapper, label, StoresDetailAdapter.this, existingOrderItem);

                                    } else {

                                        if ((itemSizes != null && itemSizes.size() != 0) || (variationCategories != null && variationCategories.size() != 0)) {

                                            CartHelper.showCustomizationDialog(context, position, catalogItem, null, platformSettings, currentOrderItem, deviceHieght, "", storeWrapper, label, StoresDetailAdapter.this, existingOrderItem);

                                        } else {

                                            addItemInCart(catalogItem, null, label);

                                        }

                                    }
                                }

                            } catch (JSONException e) {

                                CommonFunctions.showToast(context, "expt7");
                            }
                        }

                    } else {

                        CatalogItem catalogItem = reataurantList.get(position);
                        CartHelper.itemDetailtDialog(context, catalogItem, position, reataurantList, StoresDetailAdapter.this);

                        if (context instanceof MenuScreen) {
                            ((MenuScreen) context).addItemRecentView(catalogItem.getStore_catalog_item_id());
                        }

                    }

                }
            });

            // Acts only when the item already has a cart line; the displayed text must parse as an
            // integer. For several lines of the same id, the first matching line is bumped and all
            // rows are rebound so the total count refreshes. For a single line the text goes from,
            // for example, "2" to "3". Totals are recomputed and the whole list is pushed to
            // MenuScreen.
            viewItem.plus_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int quantity = Integer.parseInt(viewItem.quantityTextView2.getText().toString());
                    int q2 = quantity + 1;

                    if (MenuScreen.currentItemsId.contains(reataurantList.get(position).getStore_catalog_item_id())) {

                        int index = MenuScreen.currentItemsId.indexOf(reataurantList.get(position).getStore_catalog_item_id());
                        OrderItem orderItem = MenuScreen.currentItemsList.get(index);

                        if (CartHelper.isDuplicateItem(MenuScreen.currentItemsId, orderItem.getStore_catalog_item_id())) {

                            orderItem.setQuantity(orderItem.getQuantity() + 1);
                            notifyDataSetChanged();


                        } else {

                            viewItem.quantityTextView2.setText("" + q2);
                            orderItem.setQuantity(q2);

                        }

                        orderItem.updateItemTotals(reataurantList.get(position));
                        // The edited line is written back at the same index so currentItemsList
                        // stays parallel to currentItemsId.
                        MenuScreen.currentItemsList.set(index, orderItem);

                        if (context instanceof MenuScreen) {

                            ((MenuScreen) context).updateItemInCart(MenuScreen.currentItemsList);
                        }
                    }
                }
            });

            // Decrementing an id with several cart lines is not done here; confirmationAlert
            // offers to open the cart screen instead. With a single line, a count of 1 asks to
            // remove the line. A higher count is lowered, for example "3" to "2", and the totals
            // are pushed to MenuScreen.
            viewItem.minus_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (CartHelper.isDuplicateItem(MenuScreen.currentItemsId, reataurantList.get(position).getStore_catalog_item_id())) {

                        confirmationAlert();

                    } else {

                        int quantity = Integer.parseInt(viewItem.quantityTextView2.getText().toString());
                        if (quantity == 1) {

                            if (MenuScreen.currentItemsId.contains(reataurantList.get(position).getStore_catalog_item_id())) {

                                int index = MenuScreen.currentItemsId.indexOf(reataurantList.get(position).getStore_catalog_item_id());
                                showRemovePopup(index, viewItem.quantityTextView2);

                            }

                        } else {

                            int q2 = quantity - 1;
                            // The displayed count changes before the lookup below, so the text
                            // drops even if the id has meanwhile left currentItemsId.
                            viewItem.quantityTextView2.setText("" + q2);

                            if (MenuScreen.currentItemsId.contains(reataurantList.get(position).getStore_catalog_item_id())) {

                                int index = MenuScreen.currentItemsId.indexOf(reataurantList.get(position).getStore_catalog_item_id());
                                OrderItem orderItem = MenuScreen.currentItemsList.get(index);
                                orderItem.setQuantity(q2);

                                orderItem.updateItemTotals(reataurantList.get(position));
                                MenuScreen.currentItemsList.set(index, orderItem);
                                if (context instanceof MenuScreen) {

                                    ((MenuScreen) context).updateItemInCart(MenuScreen.currentItemsList);
                                }

                            }

                        }

                    }

                }
            });


            // The wish toggle is shown only when store details come with a store set id.
            if (AppConstants.StoreDetailWithStoreSetId) {

                viewItem.wishBtn.setVisibility(View.VISIBLE);

            } else {

                viewItem.wishBtn.setVisibility(View.GONE);
            }


            // The old listener is detached before setChecked restores this row's state. Otherwise
            // recycling a holder would fire the previous item's listener and add or remove a wish
            // entry.
            viewItem.wishBtn.setOnCheckedChangeListener(null);
            if (wishIDList != null) {

                if (wishIDList.contains(String.valueOf(reataurantList.get(position).getStore_catalog_item_id())))

                {
                    viewItem.wishBtn.setChecked(true);


                } else {

                    viewItem.wishBtn.setChecked(false);
                }
            } else {

                viewItem.wishBtn.setChecked(false);
            }

            viewItem.wishBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // Only a MenuScreen host handles toggles; elsewhere the checked state changes
                    // with no other effect.
                    if (context instanceof MenuScreen) {

                        if (isChecked) {

                            // Checking loads the stored wish list, appends an entry for this id,
                            // writes the list back, mirrors the id in wishIDList so rebinds stay
                            // checked, and tells MenuScreen.
                            ArrayList<WishListIdModel> wishlistIdModelArrayList = SharedPrefrencesHelper.getWishList(context);

                            WishListIdModel wishListIdModel = new WishListIdModel();
                            wishListIdModel.setStore_catalog_item_id(String.valueOf(reataurantList.get(position).getStore_catalog_item_id()));

                            if (wishlistIdModelArrayList == null) {

                                wishlistIdModelArrayList = new ArrayList<>();
                                wishlistIdModelArrayList.add(wishListIdModel);

                            } else {


                                wishlistIdModelArrayList.add(wishListIdModel);
                            }

                            if (wishIDList != null && wishIDList.size() > 0) {

                                wishIDList.add(String.valueOf(reataurantList.get(position).getStore_catalog_item_id()));

                            } else {

                                // A null or empty list is replaced by a new one, so this adapter's
                                // wishIDList can stop being the same object the constructor
                                // received.
                                wishIDList = new ArrayList<>();
                                wishIDList.clear();
                                wishIDList.add(String.valueOf(reataurantList.get(position).getStore_catalog_item_id()));

                            }

                            SharedPrefrencesHelper.setWishList(wishlistIdModelArrayList, context);

                            ((MenuScreen) context).addToWishList(reataurantList.get(position).getStore_catalog_item_id());

                        } else {

                            // Unchecking removes the string id from wishIDList and notifies
                            // MenuScreen; the list kept through SharedPrefrencesHelper is not
                            // changed in this branch.
                            if (wishIDList != null && wishIDList.size() > 0) {

                                wishIDList.remove(String.valueOf(reataurantList.get(position).getStore_catalog_item_id()));
                            }

                            ((MenuScreen) context).removeToWishList(reataurantList.get(position).getStore_catalog_item_id());
                        }

                    }

                }
            });

            // Without a store set id, the quantity controls are decided again from the text set
            // earlier in this bind. For example, "2" with a positive price shows them, and "0"
            // hides them, because 0 fails the first test and matches the second.
            if (!AppConstants.StoreDetailWithStoreSetId) {

                if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal") || AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Default")) {

                    if (Integer.valueOf(viewItem.quantityTextView2.getText().toString()) >= 1) {

                        if (reataurantList.get(position).getPrice() > 0) {

                            viewItem.quantityLayout.setVisibility(View.VISIBLE);
                        } else {

                            viewItem.quantityLayout.setVisibility(View.GONE);

                        }
                    } else if (viewItem.quantityTextView2.getText().toString().equalsIgnoreCase("0")) {

                        viewItem.quantityLayout.setVisibility(View.GONE);

                    } else {

                        viewItem.quantityLayout.setVisibility(View.VISIBLE);
                    }


                } else {
                    viewItem.quantityLayout.setVisibility(View.VISIBLE);
                }
            }


            // Final badge setting for every row type. A 100 percent discount reads "Get it for
            // free", 25 reads "Get 25% off", and no discount blanks the text but hides the badge
            // only for the Default row type.
            if (reataurantList.get(position).getPrice_discount_percent() > 0) {

                viewItem.discount_layout.setVisibility(View.VISIBLE);


                if (reataurantList.get(position).getPrice_discount_percent() == 100) {
                    viewItem.discounttextview.setText("Get it for free");
                } else {
                    viewItem.discounttextview.setText("Get " + String.valueOf(reataurantList.get(position).getPrice_discount_percent()) + "% off");
                }


            } else {

                viewItem.discounttextview.setText(" ");
                if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Default")) {
                    viewItem.discount_layout.setVisibility(View.GONE);
                } else {
                    viewItem.discount_layout.setVisibility(View.VISIBLE);
                }

            }

        }
    }


    /**
     * Shared reset for rows whose item is not in the cart: quantity controls hidden, count text
     * "0", and the add button shown unless the menu is at the bottom.
     */
    private void handelAddCartButtonVisibility(ViewItem viewItem) {

        viewItem.quantityLayout.setVisibility(View.GONE);
        viewItem.quantityTextView2.setText("0");

        if (AppConstants.IsMenuInBottom) {
            viewItem.add_item_to_late.setVisibility(View.GONE);

        } else {
            viewItem.add_item_to_late.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Same increment as the row's plus button, but takes the count view and position from the
     * caller. It acts only when the item has a cart line and the view's text parses as an integer.
     */
    public void inscreaseItem(TextView quantityTextView2, int position) {

        int quantity = Integer.parseInt(quantityTextView2.getText().toString());
        int q2 = quantity + 1;

        if (MenuScreen.currentItemsId.contains(reataurantList.get(position).getStore_catalog_item_id())) {

            int index = MenuScreen.currentItemsId.indexOf(reataurantList.get(position).getStore_catalog_item_id());
            OrderItem orderItem = MenuScreen.currentItemsList.get(index);

            // For an id with several lines, the first matching line is bumped and all rows are
            // rebound rather than setting the passed view's text directly.
            if (CartHelper.isDuplicateItem(MenuScreen.currentItemsId, orderItem.getStore_catalog_item_id())) {

                orderItem.setQuantity(orderItem.getQuantity() + 1);
                notifyDataSetChanged();


            } else {

                quantityTextView2.setText("" + q2);
                orderItem.setQuantity(q2);

            }

            orderItem.updateItemTotals(reataurantList.get(position));
            MenuScreen.currentItemsList.set(index, orderItem);

            if (context instanceof MenuScreen) {

                ((MenuScreen) context).updateItemInCart(MenuScreen.currentItemsList);
            }

        }


    }

    /**
     * Reuses the remove_item layout with the button roles swapped: CloseTextView becomes "Yes" and
     * remove_btn becomes "No". The dialog cannot be cancelled by back or outside taps, so one of
     * the two buttons must close it.
     */
    private void confirmationAlert() {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.remove_item);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.show();

        TextView CloseTextView = dialog.findViewById(R.id.CloseTextView);
        TextView RestauRantNameTextView = dialog.findViewById(R.id.RestauRantNameTextView);
        TextView remove_btn = dialog.findViewById(R.id.remove_btn);
        TextView alert_message_desc = dialog.findViewById(R.id.alert_message_desc);
        remove_btn.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        remove_btn.setTextColor(ContextCompat.getColor(context, R.color.text_dark_gray));
        remove_btn.setText("No");
        CloseTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        CloseTextView.setTextColor(ContextCompat.getColor(context, R.color.text_dark_gray));
        CloseTextView.setText("Yes");
        alert_message_desc.setText("This item has multiple customization added. Proceed to " + CartHelper.applyCartLabel("@cartLabel", context) + " to remove item?");

        // "Yes" opens CartScreen with key "item" and this store's id, applies the slide
        // transition, and finishes the current activity.
        CloseTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                context.startActivity(new Intent(context, CartScreen.class).putExtra("key", "item").putExtra("storeId", storeinfo.getStore_id()));
                context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                context.finish();

            }
        });
        remove_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds a new cart line in which unit, base and item price all start from the catalog price.
     * Options and size are copied from the static currentOrderItem when it exists. With a dialog,
     * the quantity and instructions are read from the static views, totals are recomputed, and the
     * dialog's total view shows the currency symbol plus the total. Without a dialog, the quantity
     * is 1, instructions are empty, and totals are not computed here.
     */
    public static OrderItem collectOrderItemFromCustomizeDialog(CatalogItem catalogItem, Dialog dialog) {

        OrderItem orderItem = new OrderItem();
        orderItem.setStore_catalog_item_id(catalogItem.getStore_catalog_item_id());

        orderItem.setUnit_price(catalogItem.getPrice());
        orderItem.setBase_price(catalogItem.getPrice());
        orderItem.setItem_name(catalogItem.getName());
        orderItem.setItem_price(catalogItem.getPrice());
        orderItem.setImage_url(catalogItem.getImage_url());

        if (currentOrderItem != null) {
            orderItem.setOptions(currentOrderItem.getOptions());
            orderItem.setSize(currentOrderItem.getSize());
        }


        if (dialog != null) {

            TextView amount_textView = dialog.findViewById(R.id.TotalAmountTextView);
            // Integer.valueOf throws NumberFormatException if the quantity view holds anything but
            // an integer, for example an empty string.
            orderItem.setQuantity(Integer.valueOf(quantityTextView.getText().toString()));

            orderItem.updateItemTotals(catalogItem);

            amount_textView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(orderItem.getItem_total_amount()));
            if (instructionET.getText().toString().equalsIgnoreCase("")) {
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
     * Adds the built line to the stored cart. A cart with no order detail starts one for this
     * store. A detail for this store either gets the line appended, or a fresh single-line list
     * when the cart count is 0. A detail for another store leads to showDialog before anything is
     * replaced. IO and JSON failures from CartHelper end in short code toasts.
     */
    public void addItemInCart(CatalogItem catalogItem, Dialog dialog, String label) {

        OrderItem orderItem = collectOrderItemFromCustomizeDialog(catalogItem, dialog);

        try {
            Cart cart = CartHelper.getCurrentCart(context);
            OrderDetail orderDetail = cart.getOrder_details();
            // storeId is read back from CartHelper right after setCurrentStore saves storeinfo.
            // The store checks below compare the cart's order detail with that value.
            CartHelper.setCurrentStore(storeinfo, context);
            int storeId = CartHelper.getCurrentStore(context).getStore_id();
            // First item: a new detail with Pickup delivery and a one-line list. Totals are
            // computed here for the no-dialog path, because collectOrderItemFromCustomizeDialog
            // skips that without a dialog.
            if (orderDetail == null) {

                orderDetail = new OrderDetail();
                List<OrderItem> items = new ArrayList<>();

                if (dialog == null) {
                    orderItem.updateItemTotals(catalogItem);
                }

                items.add(orderItem);

                orderDetail.setItems(items);
                orderDetail.setStore_id(storeinfo.getStore_id());
                orderDetail.setDelivery_mode(DeliveryMode.Pickup);
                cart.setOrder_details(orderDetail);

                CartHelper.setCurrentCart(cart, context);
                Toast.makeText(context, label, Toast.LENGTH_SHORT).show();
                if (dialog != null) {
                    dialog.dismiss();
                }

                if (context instanceof MenuScreen) {
                    ((MenuScreen) context).ShowCountLayout();
                }
                // A line whose total is 0.0 makes MenuScreen skip the cart screen, for example a
                // free deal.
                if (context instanceof MenuScreen && orderItem.getItem_total_amount() == 0.0) {
                    ((MenuScreen) context).skipCartScreen();

                }


                // The store wrapper is saved only on this first-item path; the other successful
                // add paths leave it as stored.
                CartHelper.setCurrentStoreWrapper(storeWrapper, context);


            } else if (orderDetail.getItems() == null) {


                if (cart.getOrder_details().getStore_id() == storeId) {

                    if (CartHelper.showCartCount(context) > 0) {

                        if (cart.getOrder_details() != null) {

                            // A detail whose breakup net amount is 0 is treated as already holding
                            // a free deal. MenuScreen's customAlertDialog is asked to decide
                            // instead of adding directly, and without a MenuScreen host nothing is
                            // added.
                            if (cart.getOrder_details().getBreakup().getNet_amount() == 0) {

                                if (context instanceof MenuScreen) {

                                    String msg = "You already add free deal, if you want to add this deal,the existing deal removed from the " + CartHelper.applyCartLabel("@CartLabel", context);
                                    ((MenuScreen) context).customAlertDialog(context, msg, orderItem, storeinfo.getStore_id());
                                }
                            } else {
                                List<OrderItem> items = new ArrayList<>();

                                items.add(orderItem);
                                orderDetail.setItems(items);
                                orderDetail.setStore_id(storeinfo.getStore_id());
                                orderDetail.setDelivery_mode(DeliveryMode.Pickup);
                                orderDetail.setStore_id(storeId);

                                cart.setOrder_details(orderDetail);

                                CartHelper.setCurrentCart(cart, context);
                                Toast.makeText(context, label, Toast.LENGTH_SHORT).show();

                                if (context instanceof MenuScreen) {

                                    // Zero item price skips the cart screen; otherwise breakUpCall
                                    // is sent the updated detail.
                                    if (orderItem.getItem_price() == 0.0) {
                                        ((MenuScreen) context).skipCartScreen();
                                    } else {

                                        ((MenuScreen) context).breakUpCall(orderDetail);
                                    }
                                    ((MenuScreen) context).ShowCountLayout();
                                }
                            }


                        } else {

                            List<OrderItem> items = new ArrayList<>();

                            items.add(orderItem);
                            orderDetail.setItems(items);
                            orderDetail.setStore_id(storeinfo.getStore_id());
                            orderDetail.setDelivery_mode(DeliveryMode.Pickup);
                            orderDetail.setStore_id(storeId);

                            cart.setOrder_details(orderDetail);

                            CartHelper.setCurrentCart(cart, context);
                            Toast.makeText(context, label, Toast.LENGTH_SHORT).show();


                            if (context instanceof MenuScreen) {

                                if (orderItem.getItem_price() == 0.0) {
                                    ((MenuScreen) context).skipCartScreen();
                                } else {

                                    ((MenuScreen) context).breakUpCall(orderDetail);
                                    ((MenuScreen) context).ShowCountLayout();
                                }

                            }

                        }


                    } else {

                        // With a cart count of 0, the line goes into a new one-item list.
                        List<OrderItem> items = new ArrayList<>();

                        items.add(orderItem);
                        orderDetail.setItems(items);
                        orderDetail.setStore_id(storeinfo.getStore_id());
                        orderDetail.setDelivery_mode(DeliveryMode.Pickup);
                        orderDetail.setStore_id(storeId);

                        cart.setOrder_details(orderDetail);

                        CartHelper.setCurrentCart(cart, context);
                        Toast.makeText(context, label, Toast.LENGTH_SHORT).show();


                        if (context instanceof MenuScreen) {

                            if (orderItem.getItem_price() == 0.0) {
                                ((MenuScreen) context).skipCartScreen();
                            } else {

                                ((MenuScreen) context).breakUpCall(orderDetail);
                                ((MenuScreen) context).ShowCountLayout();
                            }
                        }
                    }

                    // The caller's dialog is dismissed on every same-store outcome, including the
                    // free-deal prompt.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else {

                    showDialog(orderItem, label, context, dialog);

                }


            } else if (cart.getOrder_details().getStore_id() == storeId) {

                if (CartHelper.showCartCount(context) > 0) {

                    if (cart.getOrder_details() != null) {

                        if (cart.getOrder_details().getBreakup().getNet_amount() == 0) {

                            if (context instanceof MenuScreen) {

                                String msg = "You already add free deal, if you want to add this deal,the existing deal removed from the " + CartHelper.applyCartLabel("@CartLabel", context);
                                ((MenuScreen) context).customAlertDialog(context, msg, orderItem, storeinfo.getStore_id());
                            }
                        } else {
                            // Appends to the detail's existing list in place, keeping the earlier
                            // lines of this store.
                            List<OrderItem> items = orderDetail.getItems();

                            items.add(orderItem);
                            orderDetail.setItems(items);
                            orderDetail.setStore_id(storeinfo.getStore_id());
                            orderDetail.setDelivery_mode(DeliveryMode.Pickup);
                            orderDetail.setStore_id(storeId);

                            cart.setOrder_details(orderDetail);

                            CartHelper.setCurrentCart(cart, context);
                            Toast.makeText(context, label, Toast.LENGTH_SHORT).show();


                            if (context instanceof MenuScreen) {

                                if (orderItem.getItem_price() == 0.0) {
                                    ((MenuScreen) context).skipCartScreen();
                                } else {

                                    ((MenuScreen) context).breakUpCall(orderDetail);
                                }
                            }
                            ((MenuScreen) context).ShowCountLayout();
                        }


                    } else {

                        List<OrderItem> items = orderDetail.getItems();

                        items.add(orderItem);
                        orderDetail.setItems(items);
                        orderDetail.setStore_id(storeinfo.getStore_id());
                        orderDetail.setDelivery_mode(DeliveryMode.Pickup);
                        orderDetail.setStore_id(storeId);

                        cart.setOrder_details(orderDetail);

                        CartHelper.setCurrentCart(cart, context);
                        Toast.makeText(context, label, Toast.LENGTH_SHORT).show();


                        if (context instanceof MenuScreen) {

                            if (orderItem.getItem_price() == 0.0) {
                                ((MenuScreen) context).skipCartScreen();
                            } else {

                                ((MenuScreen) context).breakUpCall(orderDetail);
                                ((MenuScreen) context).ShowCountLayout();
                            }

                        }

                    }


                } else {

                    // When CartHelper.showCartCount reports 0, the detail's items are replaced by
                    // a one-item list, dropping whatever list it held.
                    List<OrderItem> items = new ArrayList<>();

                    items.add(orderItem);
                    orderDetail.setItems(items);
                    orderDetail.setStore_id(storeinfo.getStore_id());
                    orderDetail.setDelivery_mode(DeliveryMode.Pickup);
                    orderDetail.setStore_id(storeId);

                    cart.setOrder_details(orderDetail);

                    CartHelper.setCurrentCart(cart, context);
                    Toast.makeText(context, label, Toast.LENGTH_SHORT).show();


                    if (context instanceof MenuScreen) {

                        if (orderItem.getItem_price() == 0.0) {
                            ((MenuScreen) context).skipCartScreen();
                        } else {

                            ((MenuScreen) context).breakUpCall(orderDetail);
                            ((MenuScreen) context).ShowCountLayout();
                        }

                    }
                }


                if (dialog != null) {
                    dialog.dismiss();
                }


            } else {

                // The cart holds another store's order; the existing detail is kept until the user
                // confirms replacement in showDialog.
                showDialog(orderItem, label, context, dialog);

            }
            // Runs after every path, including a pending confirmation, so rows rebind against the
            // current static cart lists.
            notifyDataSetChanged();


        } catch (JSONException e) {

            CommonFunctions.showToast(context, "expt1");
        } catch (IOException e) {

            CommonFunctions.showToast(context, "expt2");

        }
    }

    /**
     * Confirmation before replacing another store's order. The parameter context shadows the
     * field, but the dialog itself is built on the adapter's context. Either answer
     * also dismisses the caller's dialog when one is given.
     */
    private void showDialog(OrderItem orderItem, String label, Activity context, Dialog dialog) {

        final Dialog dialog1 = new Dialog(StoresDetailAdapter.this.context);
        dialog1.setContentView(R.layout.empty_popup);
        dialog1.setCancelable(false);
        TextView NoTextView = dialog1.findViewById(R.id.NoTextView);
        TextView yesTextView = dialog1.findViewById(R.id.yesTextView);
        TextView textView15 = dialog1.findViewById(R.id.textView15);


        // The message is built from the cart and store labels that CartHelper substitutes for
        // "@CartLabel" and "@Store".
        textView15.setText("You have already added items to your " + CartHelper.applyCartLabel("@CartLabel", context) + " from another " + CartHelper.applyStoreLabel("@Store", context) + ". If you choose to continue, your previous selections will be removed.");

        // "No" leaves the cart untouched and also closes the customization dialog when one is
        // open.
        NoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog1.dismiss();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // "Yes" saves this adapter's store wrapper and calls Util.setRoulette with false. It then
        // rewrites the existing detail: instructions cleared, items replaced by the single new
        // line, this store's id, delivery mode BOTH. The cart is saved, and the static cart lists
        // are emptied and every row rebound.
        yesTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog1.dismiss();

                CartHelper.setCurrentStoreWrapper(storeWrapper, context);
                try {
                    Util.setRoulette(context, false);

                    Cart cart = CartHelper.getCurrentCart(context);
                    // getOrder_details is non-null here because showDialog is reached only from
                    // branches of addItemInCart where the detail already exists.
                    OrderDetail orderDetail = cart.getOrder_details();
                    orderDetail.setInstructions("");

                    List<OrderItem> items = new ArrayList<>();

                    items.add(orderItem);
                    orderDetail.setItems(items);
                    orderDetail.setStore_id(storeinfo.getStore_id());
                    cart.getSearch_params().getDelivery_mode();
                    orderDetail.setDelivery_mode(DeliveryMode.BOTH);
                    cart.setOrder_details(orderDetail);

                    CartHelper.setCurrentCart(cart, context);

                    // Emptying both parallel lists together keeps their indexes aligned. After
                    // this, rebinding rows finds no cart lines and shows the add buttons.
                    MenuScreen.currentItemsId.clear();
                    MenuScreen.currentItemsList.clear();

                    notifyDataSetChanged();

                    Toast.makeText(context, label, Toast.LENGTH_SHORT).show();


                } catch (JSONException e) {

                    CommonFunctions.showToast(context, "expt3");
                } catch (IOException e) {

                    CommonFunctions.showToast(context, "expt4");

                } catch (Exception e) {

                    CommonFunctions.showToast(context, "expt5");
                }

                if (dialog != null) {
                    dialog.dismiss();
                }

                if (context instanceof MenuScreen) {

                    ((MenuScreen) context).ShowCountLayout();
                }

            }
        });


        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog1.show();
    }

    /**
     * Asks before dropping the single cart line at index. It is reached from the minus button only
     * when the count is 1 and the id has one line.
     */
    private void showRemovePopup(final int index, TextView quantityTextView2) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.remove_item);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.show();


        TextView CloseTextView = dialog.findViewById(R.id.CloseTextView);
        TextView remove_btn = dialog.findViewById(R.id.remove_btn);
        TextView tv = dialog.findViewById(R.id.alert_message_desc);

        tv.setText("Are you sure you want to remove this " + CartHelper.applyItemLabel("@item", context) + " from " + CartHelper.applyCartLabel("@CartLabel", context) + "?");

        CloseTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        remove_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // index is a primitive int, so List.remove(int) removes by position on both lists.
                // Removing at the same index keeps currentItemsList and currentItemsId parallel.
                MenuScreen.currentItemsList.remove(index);
                MenuScreen.currentItemsId.remove(index);
                quantityTextView2.setText("0");

                // An emptied cart sends MenuScreen an empty list and opens its side menu.
                // Otherwise the remaining lines are pushed and the count layout refreshed. In both
                // cases all rows are rebound, but only when hosted by MenuScreen.
                if (MenuScreen.currentItemsId.size() == 0) {


                    if (context instanceof MenuScreen) {

                        ArrayList<OrderItem> orderItems = new ArrayList<>();


                        ((MenuScreen) context).updateItemInCart(orderItems);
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
        // Tracks whichever list filterList last installed.
        return reataurantList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    /**
     * Holds every view a row binding touches. findViewById returns null for an id the inflated
     * layout lacks, and onBindViewHolder uses each looked-up field without a null check. So every
     * layout chosen in onCreateViewHolder must contain all these ids.
     */
    public class ViewItem extends RecyclerView.ViewHolder {

        TextView nameTextView, descriptionTextView, priceTextView, edit_item_btn, discounttextview,
                notTextView, add_label, quantityTextView2, publishPriceTextView, maxRedeemedTextView;
        ImageView storeImage;
        LinearLayout add_item_to_late;
        RelativeLayout outter, quantityLayout, minus_btn, plus_btn, discount_layout,
                complete_view, publishPriceLayout;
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
            add_item_to_late = itemView.findViewById(R.id.add_item_to_late);
            quantityTextView2 = itemView.findViewById(R.id.quantityTextView2);
            minus_btn = itemView.findViewById(R.id.minus_btn);
            plus_btn = itemView.findViewById(R.id.plus_btn);
            outter = itemView.findViewById(R.id.outter);
            quantityLayout = itemView.findViewById(R.id.quantityLayout);
            publishPriceTextView = itemView.findViewById(R.id.publishPriceTextView);
            publishPriceLayout = itemView.findViewById(R.id.publishPriceLayout);
            discount_layout = itemView.findViewById(R.id.discount_layout);
            discounttextview = itemView.findViewById(R.id.discounttextview);
            maxRedeemedTextView = itemView.findViewById(R.id.maxRedeemedTextView);
            wishBtn = itemView.findViewById(R.id.wishBtn);
        }

    }

    /**
     * Callback type stored by SetOnItemClickListener; it passes the tapped view, its position and
     * an image view.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, ImageView view1);


    }


}

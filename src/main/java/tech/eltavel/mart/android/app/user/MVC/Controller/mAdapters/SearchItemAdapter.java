/*
 * Shows catalog items found in a search as rows and adds them to the partner cart used by
 * TakeOrderScreen. The row's add button builds a one-unit OrderItem through
 * collectOrderItemFromCustomizeDialog and stores it through addItemInCart. Tapping the rest of the
 * row opens CartHelper's customization dialog instead. Static fields carry state between these
 * paths: currentOrderItem supplies options and size to each new copy, and the static quantity and
 * instruction views are read when a dialog is passed in. addItemInCart writes to the cart in one
 * of three ways, depending on whether the cart already has order details and items.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.CatalogItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.ItemVariations;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.Store;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreWrapper;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Model.Cart.PartnerCart;
import tech.eltavel.mart.android.app.user.MVC.Model.Order.PartnerOrderDetail;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.MenuScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Partner.TakeOrderScreen;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.utils.EditTextWithRegularFont;

public class SearchItemAdapter extends RecyclerView.Adapter {

    /**
     * Items shown, indexed by adapter position; the constructor replaces this empty list with the
     * caller's list.
     */
    private List<CatalogItem> reataurantList = new ArrayList<>();
    /**
     * The screen this adapter was created for.
     */
    private Activity context;
    private Store storeinfo;
    StoreWrapper storeWrapper;
    /**
     * Screen height in pixels, read once in the constructor and passed to the customization
     * dialog.
     */
    private int deviceHieght = 0;
    /**
     * Static, so all adapters share it and each new adapter's constructor replaces it; the static
     * collect method reads the currency symbol from it.
     */
    private static PlatformSettings platformSettings;

    // customize rows view
    static EditTextWithRegularFont instructionET;
    /**
     * This view and instructionET are read by collectOrderItemFromCustomizeDialog only when a
     * dialog is given, and by then they must refer to that dialog's quantity and instruction
     * views.
     */
    static TextView quantityTextView;

    /**
     * Shared item whose options and size are copied into each new OrderItem; both click handlers
     * reset it to a fresh OrderItem first.
     */
    private static OrderItem currentOrderItem;

    // True when the last addItemInCart call stored the cart.
    private boolean lastAddSaved;

    public SearchItemAdapter(Activity context, List<CatalogItem> reataurantList, Store storeinfo, StoreWrapper storeWrapper, PlatformSettings platformSettings) {
        this.context = context;
        this.reataurantList = reataurantList;
        this.storeinfo = storeinfo;
        this.storeWrapper = storeWrapper;
        // Writes the static field, so the new settings take effect for every instance.
        this.platformSettings = platformSettings;

        // Reads the metrics of the activity's default display; heightPixels is the screen height
        // in pixels.
        DisplayMetrics output = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(output);
        deviceHieght = output.heightPixels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.take_order_search_item_row, viewGroup, false);
        return new ViewItem(v);

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        if (holder instanceof ViewItem) {
            final ViewItem myHolder = (ViewItem) holder;

            myHolder.item_name.setText(reataurantList.get(position).getName());
            // The price is shown in parentheses as the currency symbol, a space, then the catalog
            // price.
            myHolder.itemPriceTextView.setText("(" + platformSettings.getDerived_settings().getCurrency_symbol() + " " + String.valueOf(reataurantList.get(position).getPrice()) + ")");

            // The row icon is always hidden in this list.
            myHolder.icon.setVisibility(View.GONE);
            myHolder.addItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {

                        CommonFunctions.hideKeyboard(context);

                        // Both branches give a fresh OrderItem, so the new cart entry carries no
                        // options or size from earlier customizing. The cart read can still throw
                        // JSONException, which is only printed.
                        if (CartHelper.getCurrentPartnerCart(context).getOrder_details() == null) {
                            currentOrderItem = new OrderItem();
                        } else {
                            currentOrderItem = new OrderItem();
                        }

                        final CatalogItem menuItem = (CatalogItem) reataurantList.get(position);
                        final ItemVariations itemVariations = menuItem.getVariations();
                        itemVariations.getCategories();
                        itemVariations.getSizes();
                        // The toast message names the item and uses the label
                        // CartHelper.applyCartLabel returns for "@CartLabel".
                        String msg = "Item " + menuItem.getName() + " has been added to your " + CartHelper.applyCartLabel("@CartLabel",context) + ".";

                        // A null dialog makes the item a single unit without instructions.
                        addItemInCart(menuItem, null, msg);
                        // If the save failed with a JSON or IO error, the order screen's button
                        // and scroll area are left unchanged.
                        if (!lastAddSaved) {
                            return;
                        }

                        // These are static views of TakeOrderScreen, so that screen must have
                        // created them before this click.
                        TakeOrderScreen.place_order_btn.setText("Update "+ CartHelper.applyCartLabel("@CartLabel",context));
                        TakeOrderScreen.scrollView.setVisibility(View.VISIBLE);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            /*
             * Show Customization Dialog
             * */
            myHolder.complete_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {

                        CommonFunctions.hideKeyboard(context);

                        // Resets currentOrderItem before the dialog opens, so options chosen in it
                        // start from an empty item.
                        if (CartHelper.getCurrentCart(context).getOrder_details() == null) {
                            currentOrderItem = new OrderItem();
                        } else {
                            currentOrderItem = new OrderItem();
                        }

                        final CatalogItem menuItem = (CatalogItem) reataurantList.get(position);
                        final ItemVariations itemVariations = menuItem.getVariations();
                        itemVariations.getCategories();
                        itemVariations.getSizes();

                        // Opens the dialog in "add" mode with the shared currentOrderItem, the
                        // platform settings and the screen height.
                        CartHelper.showCustomizationDialog(context, position, reataurantList.get(position), null, platformSettings, currentOrderItem, deviceHieght, "add", storeWrapper, "", null, null);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return reataurantList.size();
    }

    /**
     * Caches the row's views; the name is the cityname_tv view and the add button is the
     * select_city layout.
     */
    public class ViewItem extends RecyclerView.ViewHolder {

        TextView item_name;
        TextView itemPriceTextView;
        RelativeLayout complete_view;
        RelativeLayout addItem;
        ImageView icon;


        public ViewItem(View itemView) {
            super(itemView);

            item_name = (TextView) itemView.findViewById(R.id.cityname_tv);
            itemPriceTextView = (TextView) itemView.findViewById(R.id.itemPriceTextView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            complete_view = (RelativeLayout) itemView.findViewById(R.id.complete_view);
            addItem = (RelativeLayout) itemView.findViewById(R.id.select_city);

        }
    }

    /*
     * Used to create the copy of OrderItem from selected options
     * */
    public static OrderItem collectOrderItemFromCustomizeDialog(CatalogItem menuItem, Dialog dialog) {
        // Unit, base and item price all start at the catalog price; the totals are left to
        // updateItemTotals below.
        OrderItem orderItm = new OrderItem();

        orderItm.setStore_catalog_item_id(menuItem.getStore_catalog_item_id());
        orderItm.setUnit_price(menuItem.getPrice()); // Base price without any options
        orderItm.setBase_price(menuItem.getPrice()); // Base price without any options
        orderItm.setItem_name(menuItem.getName());
        orderItm.setItem_price(menuItem.getPrice()); // This is the price of CatalogItem.

        if (null != currentOrderItem) {
            // Copy the options and size selected so far to the new Order item object.
            orderItm.setOptions(currentOrderItem.getOptions());  // collecting options from customized dialog, if available
            orderItm.setSize(currentOrderItem.getSize());
        }
        if (dialog != null) {   // Dialog is not null when the item is added from the customize dialog.

            // In the dialog path, quantity is parsed from the static quantityTextView;
            // Integer.valueOf throws NumberFormatException when that text is not an integer, for
            // example when it is empty.
            TextView totalAmountTextView = (TextView) dialog.findViewById(R.id.TotalAmountTextView);

            /*
             * Calculate Order Item Prices from the selected quantity.
             * */
            orderItm.setQuantity(Integer.valueOf(quantityTextView.getText().toString()));
            orderItm.updateItemTotals(menuItem);
            // The recalculated total is written back to the dialog as the currency symbol followed
            // directly by the amount, with no space.
            String totalAmt = platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(orderItm.getItem_total_amount());
            totalAmountTextView.setText(totalAmt);

            // Blank instructions are stored as an empty string; anything else is stored as typed.
            if (instructionET.getText().toString().equalsIgnoreCase("")) {
                orderItm.setInstructions("");
            } else {
                orderItm.setInstructions(instructionET.getText().toString());
            }
        } else {
            // Adding simple item with single quantity and without instructions.
            orderItm.setQuantity(1);
            // Quick add: quantity is fixed at 1 before the totals are computed.
            orderItm.updateItemTotals(menuItem);
            orderItm.setInstructions("");
        }

        return orderItm;
    }

    /*
     * Add the order item copy in cart
     * */
    private void addItemInCart(CatalogItem menuItem, Dialog customizeDialog, String msg) {
        // Cleared first, so any exception below leaves it false; only reaching the end of the try
        // block sets it.
        lastAddSaved = false;
        // The OrderItem is built before the cart is read, so a quantity parse failure in the
        // dialog path stops the add before any cart change.
        OrderItem orderItm = collectOrderItemFromCustomizeDialog(menuItem, customizeDialog);

        try {
            PartnerCart cart = CartHelper.getCurrentPartnerCart(context);
            PartnerOrderDetail orderDetail = cart.getOrder_details();

            // The store always comes from the storeinfo given to the constructor. Each branch
            // below overwrites the detail's store ID and takes the delivery mode from the cart's
            // search params.
            int storeID = storeinfo.getStore_id();
            // [START] If Cart is empty
            if (null == orderDetail) {

                // No order details yet: a new detail is created holding only this item and its
                // CatalogItem.
                orderDetail = new PartnerOrderDetail();

                List<OrderItem> items = new ArrayList<>();
                List<CatalogItem> catalogItems = new ArrayList<>();

                // Add this new item in list
                items.add(orderItm);

                orderDetail.setItems(items);
                orderDetail.setStore_id(storeinfo.getStore_id());
                orderDetail.setDelivery_mode(cart.getSearch_params().getDelivery_mode());

                catalogItems.add(menuItem);
                orderDetail.setCatalogItems(catalogItems);
                orderDetail.setStore_id(storeID);

                cart.setOrder_details(orderDetail);

                // Show toast
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                // In this branch the toast is shown before the cart is stored; the other two
                // branches store the cart first.
                CartHelper.setCurrentPartnerCart(cart, context);

                if (null != customizeDialog) {
                    customizeDialog.dismiss(); // Only if added by customized dialog. Otherwise only toast will be shown.
                }

                if (context instanceof MenuScreen) {
                    ((MenuScreen) context).ShowCountLayout();
                }

            }
            // [END] If Cart is empty

            // [START] If Cart is not empty but we don't have any item in it
            else if ((null != orderDetail && null == orderDetail.getItems())) {

                // The cart exists but has no items yet
                List<OrderItem> items = new ArrayList<OrderItem>();
                // Details exist but have no items: new item and catalog lists replace any catalog
                // list the detail already had.
                List<CatalogItem> catalogItems = new ArrayList<>();

                // Add this new item in list
                items.add(orderItm);

                // Update order items list
                orderDetail.setItems(items);
                orderDetail.setStore_id(storeinfo.getStore_id());
                orderDetail.setDelivery_mode(cart.getSearch_params().getDelivery_mode());
                orderDetail.setStore_id(storeID);

                catalogItems.add(menuItem);
                orderDetail.setCatalogItems(catalogItems);

                // Update cart
                cart.setOrder_details(orderDetail);
                CartHelper.setCurrentPartnerCart(cart, context);
                // Show toast
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

                if (null != customizeDialog) {
                    customizeDialog.dismiss(); // Only if added by customized dialog. Otherwise only toast will be shown.
                }

                if (context instanceof MenuScreen) {
                    ((MenuScreen) context).ShowCountLayout();
                }
            }
            // [END] If Cart is not empty but we don't have any item in it

            // [START] Cart is not empty and it has some item in it.
            else if (null != orderDetail && null != orderDetail.getItems()) {
                // The cart already has items; append the new one

                List<OrderItem> items = orderDetail.getItems();
                // Items already exist: the new OrderItem and its CatalogItem are appended to the
                // existing lists, one entry added to each.
                List<CatalogItem> catalogItems = orderDetail.getCatalogItems();

                // Add this new item in list
                items.add(orderItm);
                catalogItems.add(menuItem);

                // Update order items list
                orderDetail.setItems(items);
                orderDetail.setStore_id(storeinfo.getStore_id());
                orderDetail.setCatalogItems(catalogItems);
                orderDetail.setDelivery_mode(cart.getSearch_params().getDelivery_mode());
                orderDetail.setStore_id(storeID);

                // Update cart
                cart.setOrder_details(orderDetail);
                CartHelper.setCurrentPartnerCart(cart, context);

                // Show toast
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

                if (null != customizeDialog) {
                    customizeDialog.dismiss(); // Only if added by customized dialog. Otherwise only toast will be shown.
                }

                if (context instanceof MenuScreen) {
                    ((MenuScreen) context).ShowCountLayout();
                }
            }
            // [END] Cart is not empty and it has some item in it.
            lastAddSaved = true;

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Runs whether or not the save succeeded, so TakeOrderScreen refreshes its order items
        // either way.
        if (context instanceof TakeOrderScreen) {
            ((TakeOrderScreen) context).populateOrderItems();
        }
    }

}

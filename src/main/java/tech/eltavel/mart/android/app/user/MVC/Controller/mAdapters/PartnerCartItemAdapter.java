/*
 * Shows each order item of a partner's cart as a RecyclerView row with its name, size, options,
 * total price and quantity, and lets the user change the quantity or remove the item. Two lists
 * are held side by side: order items and catalog items, with entry i of one describing entry i of
 * the other. Removal and quantity changes touch both at the same position, and updateItemTotals
 * reprices an order item from its matching catalog item. After each change the item list is
 * written back into the current partner cart through CartHelper, and TakeOrderScreen is asked to
 * repopulate. The static key switches rows between an editable "add" mode, with plus/minus and
 * delete controls, and a read-only mode that shows "NX".
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.CatalogItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.ItemSize;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.ItemVariationCategory;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.ItemVariationCategoryOption;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OptionItemsModel;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderItemOption;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderItemSize;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.Store;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Model.Cart.PartnerCart;
import tech.eltavel.mart.android.app.user.MVC.Model.Order.PartnerOrderDetail;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.MenuScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Partner.TakeOrderScreen;
import tech.eltavel.mart.android.app.user.R;

public class PartnerCartItemAdapter extends RecyclerView.Adapter {

    /**
     * Static, so it is shared by every adapter instance; SetOnItemClickListener writes this one
     * field, and the last adapter to set it is the one whose listener all rows call.
     */
    static OnItemClickListener clickListener;
    /**
     * Must stay in the same order and length as itemlist, because rows look up their catalog entry
     * by the same adapter position.
     */
    private List<CatalogItem> catalogItemlist;
    Activity mActivity;
    private List<OrderItem> itemlist;
    private String item_name;
    /**
     * Scratch values written by updateItemTotals. base_price is the catalog or size price that
     * percentage options are measured against, and unit_price is that price plus every option
     * price.
     */
    private double item_price = 0, base_price = 0, unit_price = 0;
    private int quantity = 0;
    private double item_total_amount = 0;
    private OrderItemSize size;
    private List<OrderItemOption> options = new ArrayList<>();
    private PlatformSettings platformSettings;
    /**
     * Mode flag shared by all instances; every construction overwrites it, and bind compares it
     * case-insensitively with "add".
     */
    private static String key = "";


    /**
     * The lists are kept by reference, not copied, so removals and quantity updates made here
     * change the caller's lists too. If the platform settings fail to parse, the exception is only
     * printed and platformSettings stays null.
     */
    public PartnerCartItemAdapter(Activity activity, List<OrderItem> items, List<CatalogItem> categoryItems, String key) {
        this.mActivity = activity;
        this.itemlist = items;
        this.catalogItemlist = categoryItems;
        PartnerCartItemAdapter.key = key;
        try {
            this.platformSettings = CartHelper.getPlatformSetting(activity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's layout params but without attaching, since RecyclerView
        // attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_items, parent, false);
        return new PartnerCartItemAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PartnerCartItemAdapter.ViewHolder holder1 = (PartnerCartItemAdapter.ViewHolder) holder;
        // Guards against positions outside the list, so a stale position binds nothing instead of
        // throwing.
        if (itemlist != null && position >= 0 && position < itemlist.size()) {
            holder1.bind(itemlist.get(position), mActivity);
        }
    }

    @Override
    public int getItemCount() {
        if (itemlist == null)
            return 0;
        return itemlist.size();
    }

    /**
     * Opens a non-cancelable confirmation dialog, so it closes only through its Close or Remove
     * control. adapterPosition is captured when the popup opens and is used later when Remove is
     * tapped.
     */
    private void showRemovePopup(final int adapterPosition) {
        final Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(R.layout.remove_item);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.show();

        TextView CloseTextView = (TextView) dialog.findViewById(R.id.CloseTextView);
        TextView remove_btn = (TextView) dialog.findViewById(R.id.remove_btn);
        TextView alert_message_desc = (TextView) dialog.findViewById(R.id.alert_message_desc);
        // Builds the message from CartHelper's item and cart labels rather than fixed words.
        String msg = "Are you sure you want to remove this " + CartHelper.applyItemLabel("@item", mActivity)
                + " from " + CartHelper.applyCartLabel("@CartLabel", mActivity) + "?";
        alert_message_desc.setText(msg);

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
                // Both lists are cut at the same index to keep them aligned for later position
                // lookups.
                itemlist.remove(adapterPosition);
                catalogItemlist.remove(adapterPosition);
                // When the cart is now empty, the order details are cleared instead of saving an
                // empty list. notifyDataSetChanged is only called in the other branch.
                if (itemlist.size() == 0) {
                    // Last item removed: drop the order details and hide the order layout
                    try {
                        PartnerCart partnerCart = CartHelper.getCurrentPartnerCart(mActivity);
                        partnerCart.setOrder_details(null);
                        CartHelper.setCurrentPartnerCart(partnerCart, mActivity);

                        if (mActivity instanceof TakeOrderScreen) {
                            ((TakeOrderScreen) mActivity).hideOrderlayout();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {

                    // Saves both trimmed lists into the stored order details so the persisted cart
                    // matches what the rows now show.
                    try {
                        PartnerCart partnerCart = CartHelper.getCurrentPartnerCart(mActivity);
                        PartnerOrderDetail orderDetail = partnerCart.getOrder_details();
                        orderDetail.setItems(itemlist);
                        orderDetail.setCatalogItems(catalogItemlist);

                        partnerCart.setOrder_details(orderDetail);
                        CartHelper.setCurrentPartnerCart(partnerCart, mActivity);

                        // Relabels the shared static order button as "Update" plus the cart label,
                        // marking the order as changed.
                        TakeOrderScreen.place_order_btn.setText("Update " + CartHelper.applyCartLabel("@CartLabel", mActivity));

                        if (mActivity instanceof TakeOrderScreen) {
                            ((TakeOrderScreen) mActivity).populateOrderItems();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A full refresh is used because every row after the removed one has shifted
                    // its position.
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Although written through this, the assignment goes to the static field and so affects every
     * instance.
     */
    public void SetOnItemClickListener(final OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Shows the empty-cart dialog titled with the current store's name. Its only way out is Close,
     * which opens MenuScreen for that store.
     */
    private void showClosedPopUp() {
        final Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(R.layout.cart_empty_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.show();

        TextView CloseTextView = (TextView) dialog.findViewById(R.id.CloseTextView);
        TextView RestauRantNameTextView = (TextView) dialog.findViewById(R.id.RestauRantNameTextView);
        TextView alert_message_title = (TextView) dialog.findViewById(R.id.alert_message_title);
        TextView alert_message_desc = (TextView) dialog.findViewById(R.id.alert_message_desc);
        Store currentStore = null;
        // A JSON failure is only printed, leaving currentStore null and the store name unset.
        try {
            currentStore = CartHelper.getCurrentStore(mActivity);
            RestauRantNameTextView.setText(currentStore.getName());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String message = CartHelper.applyCartLabel("@CartLabel", mActivity);
        alert_message_title.setText("Your " + message + " is empty");
        String desc = "Please go back to " + CartHelper.applyStoreLabel("@Store", mActivity) +
                " and add items in your " + CartHelper.applyCartLabel("@CartLabel", mActivity);
        alert_message_desc.setText(desc);

        // Copied into a final local so the anonymous click listener can capture it.
        final Store finalCurrentStore = currentStore;
        CloseTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The store id is passed as a String extra under "storeID", with a slide
                // transition applied right after.
                mActivity.startActivity(new Intent(mActivity, MenuScreen.class).putExtra("storeID", String.valueOf(finalCurrentStore.getStore_id())));
                mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            }
        });
    }

    /**
     * Because onItemClick declares these checked exceptions, the row click handler in bind must
     * catch each one.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position) throws CertificateException, NoSuchAlgorithmException, KeyStoreException, IOException, KeyManagementException;
    }

    /**
     * Reprices an order item in place from its catalog item and returns the same object. The size
     * price replaces the catalog price, each option adds either a fixed amount or a percentage of
     * that base, and the total is quantity times the resulting unit price. For example: catalog
     * 10, size 12, quantity 2, a fixed option of 1.5 and a 10% option give 12 + 1.5 + 1.2 = 14.7
     * per unit and a total of 29.4.
     */
    public OrderItem updateItemTotals(OrderItem item, CatalogItem catalogItem) {
        item_name = catalogItem.getName();
        item_price = catalogItem.getPrice();
        base_price = catalogItem.getPrice();
        unit_price = catalogItem.getPrice();
        // Starting total when there is neither a size nor options: quantity times catalog price.
        item_total_amount = item.getQuantity() * unit_price;


        size = item.getSize();

        if(size!=null) {
            // The catalog size is found by the order size's id. Its name and price are copied onto
            // the order's size object, so the displayed size text follows the catalog.
            ItemSize itemSize = catalogItem.getVariations().getSizes().get(size.getId());
            size.setName(itemSize.getName());
            size.setPrice(itemSize.getPrice());
            base_price = itemSize.getPrice();
            unit_price = itemSize.getPrice();
            item_total_amount = item.getQuantity() * unit_price;
        }
        else
        {
            size = null;
        }

        // Same list object as the item holds, so the names and prices set below change the item's
        // own options.
        options = item.getOptions();
        if (catalogItem.getVariations().getCategories() != null && options != null) {
            for (int o = 0; o < options.size(); o++) {
                OrderItemOption option = options.get(o);
                // Category and option are each looked up by id in the catalog variations, so every
                // order option must have matching catalog entries.
                ItemVariationCategory category = catalogItem.getVariations().getCategories().get(option.getCategory_id());
                ItemVariationCategoryOption catalogOption = category.getOptions().get(option.getId());
                option.setCategory_name(category.getName());
                option.setOption_name(catalogOption.getName());
                double optionPrice = catalogOption.getPrice();
                // Percentage-based option prices are relative to the base (size) price
                if (catalogOption.getIs_price_pct())
                    optionPrice = (base_price * optionPrice) / 100;

                option.setPrice(optionPrice);
                // unit_price builds up across options. The total is recomputed each pass, so after
                // the loop it covers all of them.
                unit_price += optionPrice;
                item_total_amount = item.getQuantity() * unit_price;
            }

        }

        // Only the total is written back onto the item; name and unit price stay in the adapter's
        // scratch fields.
        item.setItem_total_amount(item_total_amount);
        return item;
    }

    /**
     * Caches the row's views once so bind only sets values.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        private TextView itemdeleteTextView;
        private TextView quantityEditetext, itemNameTextView, itemPriceTextView, quantity_text, itemsizeTextView,
                itemsizePriceTextView, itemspecialTextView;

        private RelativeLayout complete_view, quantiy_layout;

        private LinearLayout option_layout, custonmlinear;

        private ImageView plus_btn, mius_btn;


        private RecyclerView optionrecyclerview;

        public ViewHolder(View itemView) {
            super(itemView);

            itemdeleteTextView = itemView.findViewById(R.id.itemdeleteTextView);
            quantityEditetext = itemView.findViewById(R.id.quantityEditetext);
            itemNameTextView = itemView.findViewById(R.id.itemNameTextView);
            itemPriceTextView = itemView.findViewById(R.id.itemPriceTextView);
            quantity_text = itemView.findViewById(R.id.quantity_text);
            complete_view = itemView.findViewById(R.id.complete_view);
            quantiy_layout = itemView.findViewById(R.id.quantiy_layout);
            itemsizeTextView = itemView.findViewById(R.id.itemsizeTextView);
            itemsizePriceTextView = itemView.findViewById(R.id.itemsizePriceTextView);
            itemspecialTextView = itemView.findViewById(R.id.itemspecialTextView);
            custonmlinear = itemView.findViewById(R.id.custonmlinear);
            option_layout = itemView.findViewById(R.id.option_layout);
            plus_btn = itemView.findViewById(R.id.plus_btn);
            mius_btn = itemView.findViewById(R.id.mius_btn);
            optionrecyclerview = itemView.findViewById(R.id.optionrecyclerview);

        }

        /**
         * Fills one recycled row from an order item. Every view's visibility, text and listener is
         * set on each bind, so nothing from a previous item carries over.
         */
        public void bind(final OrderItem cartData, final Activity mActivity) {

            // A trailing asterisk marks items flagged as not discountable.
            if (cartData.isIs_not_discountable()) {
                itemNameTextView.setText(cartData.getItem_name() + "*");
            } else {
                itemNameTextView.setText(cartData.getItem_name());
            }

            // Assumes instructions is never null; an empty string hides the instruction line.
            if (!cartData.getInstructions().equalsIgnoreCase("")) {
                itemspecialTextView.setVisibility(View.VISIBLE);
                itemspecialTextView.setText("Special Instruction: " + cartData.getInstructions());
            } else {
                itemspecialTextView.setVisibility(View.GONE);
            }

            // Option details start collapsed on every bind; tapping the name expands them.
            option_layout.setVisibility(View.GONE);
            final OrderItemSize size = cartData.getSize();
            if (size != null) {

                itemsizeTextView.setVisibility(View.VISIBLE);
                itemsizePriceTextView.setVisibility(View.VISIBLE);

                if (!CommonFunctions.isNullValue(size.getName()))
                    itemsizeTextView.setText("Size: " + size.getName());
                else
                    itemsizeTextView.setText("");

                // The size price is shown raw after the currency symbol, so 12.0 appears as "12.0"
                // with no rounding.
                itemsizePriceTextView.setText(
                        platformSettings.getDerived_settings().getCurrency_symbol()
                                + String.valueOf(size.getPrice()));
            } else {
                itemsizeTextView.setVisibility(View.GONE);
                itemsizePriceTextView.setVisibility(View.GONE);
            }

            // In "add" mode the row shows the editable quantity controls and the delete button.
            // Otherwise it shows only a fixed count.
            if (key.equalsIgnoreCase("add")) {
                quantity_text.setVisibility(View.GONE);
                quantiy_layout.setVisibility(View.VISIBLE);
                itemdeleteTextView.setVisibility(View.VISIBLE);
            } else {
                quantity_text.setVisibility(View.VISIBLE);
                // A quantity of 3 is shown as "3X".
                String unit = "" + Integer.parseInt(String.valueOf(cartData.getQuantity()));
                quantity_text.setText("");
                quantity_text.append(unit + "X");
                itemdeleteTextView.setVisibility(View.GONE);
                quantiy_layout.setVisibility(View.GONE);
            }


            // An empty option list is treated as null, so later checks that options is non-null
            // also mean it has at least one entry.
            List<OrderItemOption> options = cartData.getOptions();
            if (options != null)
                if (options.size() == 0)
                    options = null;

            // After that normalising step, any row with a size, options or both gets the drop-down
            // arrow and the expand/collapse toggle. Rows with neither have the arrow and listener
            // cleared, since a recycled view may still hold them.
            if (size != null || options != null) {
                if (size == null && options.size() > 0) {
                    itemNameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.n_drop_down_arrow, 0);
                    itemNameTextView.setCompoundDrawablePadding(10);
                    itemNameTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (option_layout.getVisibility() == View.VISIBLE) {
                                option_layout.setVisibility(View.GONE);
                            } else {
                                option_layout.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                } else if (size != null && options == null) {
                    itemNameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.n_drop_down_arrow, 0);
                    itemNameTextView.setCompoundDrawablePadding(10);
                    itemNameTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (option_layout.getVisibility() == View.VISIBLE) {
                                option_layout.setVisibility(View.GONE);
                            } else {
                                option_layout.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                } else if (size != null && options.size() > 0) {
                    itemNameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.n_drop_down_arrow, 0);
                    itemNameTextView.setCompoundDrawablePadding(10);
                    itemNameTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (option_layout.getVisibility() == View.VISIBLE) {
                                option_layout.setVisibility(View.GONE);
                            } else {
                                option_layout.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            } else {
                itemNameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                itemNameTextView.setOnClickListener(null);
                itemNameTextView.setClickable(false);
            }

            if (options == null) {
                optionrecyclerview.setVisibility(View.GONE);
                custonmlinear.setVisibility(View.GONE);
            } else if (options.size() > 0) {
                custonmlinear.setVisibility(View.VISIBLE);
                option_layout.setVisibility(View.GONE);
                // Groups the options into display rows, given the item's quantity.
                List<OptionItemsModel> model = CartHelper.customizeOptionList(options, cartData.getQuantity());

                // Edit mode inflates plain option rows into custonmlinear. removeAllViews comes
                // first so a recycled holder does not pile up rows from earlier binds.
                if (key.equalsIgnoreCase("add")) {
                    LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    custonmlinear.removeAllViews();
                    for (int y = 0; y < model.size(); y++) {
                        // Inflated with no parent; addView below attaches it.
                        View view = inflater.inflate(R.layout.optionview, null);

                        TextView itemNameTextView = (TextView) view.findViewById(R.id.itemNameTextView);
                        TextView itemPriceTextView = (TextView) view.findViewById(R.id.itemPriceTextView);

                        if (!CommonFunctions.isNullValue(model.get(y).getItemname()))
                            itemNameTextView.setText(model.get(y).getItemname());
                        else
                            itemNameTextView.setText("");

                        itemPriceTextView.setText(model.get(y).getItemprice());
                        custonmlinear.addView(view);
                    }
                } else {
                    // Read-only mode shows the options in a nested list with a new
                    // SuboptionAdapter on each bind.
                    optionrecyclerview.setVisibility(View.VISIBLE);
                    custonmlinear.setVisibility(View.GONE);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
                    optionrecyclerview.setLayoutManager(layoutManager);
                    optionrecyclerview.setHasFixedSize(true);
                    SuboptionAdapter suboptionAdapter = new SuboptionAdapter(mActivity, model);
                    optionrecyclerview.setAdapter(suboptionAdapter);
                }
            } else {
                optionrecyclerview.setVisibility(View.GONE);
                custonmlinear.setVisibility(View.GONE);
            }

            try {
                // The price shown is the stored item total, the same value updateItemTotals
                // computes (29.4 in its example), not the unit price.
                double item_total_amount = cartData.getItem_total_amount();
                double item_price = cartData.getBase_price();
                int quantity = cartData.getQuantity();


                itemPriceTextView.setText(platformSettings.getDerived_settings()
                        .getCurrency_symbol() + String.valueOf(item_total_amount));
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                // The quantity text is what the plus and minus handlers read back, so it must
                // match the item's quantity after each bind.
                String unit = "" + Integer.parseInt(String.valueOf(cartData.getQuantity()));
                quantityEditetext.setText("");
                quantityEditetext.append(unit);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Row taps are forwarded to the shared listener only in "add" mode, with the position
            // looked up at click time.
            if (key.equalsIgnoreCase("add")) {
                complete_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        try {
                            // The static listener must be set before a row is tapped; each
                            // declared exception is caught and only printed.
                            clickListener.onItemClick(v, getAdapterPosition());
                        } catch (CertificateException e) {
                            e.printStackTrace();
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        } catch (KeyStoreException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (KeyManagementException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }

            // The position is read at tap time, so it reflects any shifts from earlier removals.
            itemdeleteTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showRemovePopup(getAdapterPosition());
                }
            });

            // Decreases the quantity by one. At 1 (or 0) it opens the remove confirmation instead,
            // so the quantity never drops to zero in place. For example, 3 becomes 2 and the item
            // is repriced to 2 times its unit price.
            mius_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order button is relabeled before the network check, so this happens even
                    // when the change is then refused.
                    TakeOrderScreen.place_order_btn.setText("Update " + CartHelper.applyCartLabel("@CartLabel", mActivity));


                    // Quantity changes are only allowed while a network connection is reported;
                    // otherwise a toast is shown and nothing else changes.
                    if (CommonFunctions.isNetWorking(mActivity)) {
                        // The current count comes from the row's text, not from the item.
                        int qty = Integer.parseInt(quantityEditetext.getText().toString());
                        if ((qty == 0) || (qty == 1)) {
                            showRemovePopup(getAdapterPosition());
                        } else {
                            qty--;
                            String unit = "" + qty;
                            quantityEditetext.setText(unit);
                            OrderItem orderItem = itemlist.get(getAdapterPosition());
                            CatalogItem catalogItem = catalogItemlist.get(getAdapterPosition());
                            orderItem.setQuantity(qty);
                            OrderItem updatedItem = updateItemTotals(orderItem, catalogItem);
                            // Puts the repriced item back into the list, which is the same object
                            // the row already showed.
                            itemlist.set(getAdapterPosition(), updatedItem);

                            // The updated item list is saved into the partner cart and the screen
                            // refreshed only when hosted by TakeOrderScreen. The catalog list is
                            // not written here because its contents do not change.
                            if (mActivity instanceof TakeOrderScreen) {
                                try {
                                    PartnerCart partnerCart = CartHelper.getCurrentPartnerCart(mActivity);
                                    PartnerOrderDetail orderDetail = partnerCart.getOrder_details();
                                    orderDetail.setItems(itemlist);
                                    partnerCart.setOrder_details(orderDetail);
                                    CartHelper.setCurrentPartnerCart(partnerCart, mActivity);

                                    ((TakeOrderScreen) mActivity).populateOrderItems();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        CommonFunctions.showToast(mActivity, "" + mActivity.getString(R.string.internet_error));
                    }

                }
            });

            // Increases the quantity by one with no upper limit, then reprices and saves the same
            // way as the minus button.
            plus_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TakeOrderScreen.place_order_btn.setText("Update " + CartHelper.applyCartLabel("@CartLabel", mActivity));

                    if (CommonFunctions.isNetWorking(mActivity)) {
                        // Reads the shown count, which bind keeps in step with the item; for
                        // example, 2 becomes 3.
                        int qty = Integer.parseInt(quantityEditetext.getText().toString());
                        qty++;
                        String unit = "" + qty;
                        quantityEditetext.setText(unit);
                        OrderItem orderItem = itemlist.get(getAdapterPosition());
                        orderItem.setQuantity(qty);
                        CatalogItem catalogItem = catalogItemlist.get(getAdapterPosition());
                        OrderItem updatedItem = updateItemTotals(orderItem, catalogItem);
                        itemlist.set(getAdapterPosition(), updatedItem);

                        if (mActivity instanceof TakeOrderScreen) {
                            try {
                                PartnerCart partnerCart = CartHelper.getCurrentPartnerCart(mActivity);
                                PartnerOrderDetail orderDetail = partnerCart.getOrder_details();
                                orderDetail.setItems(itemlist);
                                partnerCart.setOrder_details(orderDetail);
                                CartHelper.setCurrentPartnerCart(partnerCart, mActivity);

                                ((TakeOrderScreen) mActivity).populateOrderItems();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        CommonFunctions.showToast(mActivity, "" + mActivity.getString(R.string.internet_error));
                    }
                }
            });
        }
    }

}

/*
 * Renders each cart order item as a RecyclerView row showing its name, special instructions, size,
 * options, image, total price and quantity. In "add" mode a row offers plus/minus buttons, a
 * delete control and inline option views. In any other mode it shows a read-only "NX" quantity and
 * a nested SuboptionAdapter option list. Quantity changes and removals mutate the shared item list
 * in place, write it back into the stored cart through CartHelper, and, when the host is
 * CartScreen, pass the list to setAdapatere. Removing the last item nulls the cart's order details
 * and opens an empty-cart dialog that leads back to MenuScreen.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.List;

import org.json.JSONException;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Cart.Cart;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OptionItemsModel;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderDetail;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderItemOption;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderItemSize;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.Store;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart.CartScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.MenuScreen;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;

public class CartItemsAdapter extends RecyclerView.Adapter {
    /**
     * Host activity; it is used for Glide, inflating option views and dialogs, and it is checked
     * with instanceof CartScreen before the cart is persisted.
     */
    Activity mActivity;
    /**
     * The caller's list, not a copy made here; quantity buttons and removals change it in place,
     * so the caller sees those edits.
     */
    private List<OrderItem> itemlist;
    /**
     * Static, so one listener serves every instance of this adapter and the last
     * SetOnItemClickListener call wins. Add-mode row taps call it without a null check, so it is
     * expected to be set before such a tap.
     */
    static OnItemClickListener clickListener;
    // "add" makes the rows editable (quantity buttons, delete, option views)
    private String key = "";
    /**
     * Source of the currency symbol prefixed to the size price and the item total.
     */
    private PlatformSettings platformSettings;

    public CartItemsAdapter(Activity activity, List<OrderItem> itemlist, String key) {
        this.mActivity = activity;
        this.itemlist = itemlist;
        // The mode is stored per adapter instance.
        this.key = key;
        try {
            // Read once per adapter. If parsing throws JSONException the trace is printed and the
            // field keeps its default null.
            platformSettings = CartHelper.getPlatformSetting(activity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Both layouts are read through the same ViewHolder lookups, so each is expected to carry
        // the same view ids.
        if (AppConstants.IsMenuInBottom) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_items_with_image, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_items, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // An out-of-range position or a null list skips binding and leaves the holder's previous
        // content.
        if (itemlist != null && (position >= 0 && position < itemlist.size())) {
            viewHolder.bind(itemlist.get(position), mActivity);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return itemlist == null ? 0 : itemlist.size();
    }

    /**
     * An inner (non-static) class, so it reads the adapter's itemlist, key and platformSettings
     * and can call showRemovePopup.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView itemdeleteTextView, quantityEditetext, itemNameTextView, itemspecialTextView, itemsizeTextView, itemPriceTextView, itemsizePriceTextView, quantity_text;
        private RecyclerView optionrecyclerview;
        private LinearLayout custonmlinear, option_layout;
        private ImageView mius_btn, plus_btn;
        private ImageView itemImageView;

        private RelativeLayout quantiy_layout, complete_view;

        /**
         * View lookups are done once per holder and reused on every bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            itemdeleteTextView = (TextView) itemView.findViewById(R.id.itemdeleteTextView);
            quantityEditetext = (TextView) itemView.findViewById(R.id.quantityEditetext);
            itemNameTextView = (TextView) itemView.findViewById(R.id.itemNameTextView);
            itemPriceTextView = (TextView) itemView.findViewById(R.id.itemPriceTextView);
            quantity_text = (TextView) itemView.findViewById(R.id.quantity_text);
            complete_view = (RelativeLayout) itemView.findViewById(R.id.complete_view);

            quantiy_layout = (RelativeLayout) itemView.findViewById(R.id.quantiy_layout);
            itemsizeTextView = (TextView) itemView.findViewById(R.id.itemsizeTextView);
            itemsizePriceTextView = (TextView) itemView.findViewById(R.id.itemsizePriceTextView);
            itemspecialTextView = (TextView) itemView.findViewById(R.id.itemspecialTextView);
            custonmlinear = (LinearLayout) itemView.findViewById(R.id.custonmlinear);
            option_layout = (LinearLayout) itemView.findViewById(R.id.option_layout);
            plus_btn = (ImageView) itemView.findViewById(R.id.plus_btn);
            mius_btn = (ImageView) itemView.findViewById(R.id.mius_btn);
            optionrecyclerview = (RecyclerView) itemView.findViewById(R.id.optionrecyclerview);
            itemImageView = itemView.findViewById(R.id.itemImageView);
        }

        /**
         * Every bind sets the visibility and text of each view again because holders are recycled.
         * For example, a row that last showed a size must hide it when the new item has none.
         */
        public void bind(final OrderItem orderItem, final Activity mActivity) {
            // Non-discountable items are marked with an asterisk
            if (orderItem.isIs_not_discountable()) {
                itemNameTextView.setText(orderItem.getItem_name() + "*");
            } else {
                itemNameTextView.setText(orderItem.getItem_name());
            }
            if (!CommonFunctions.isNullValue(orderItem.getInstructions())) {
                itemspecialTextView.setVisibility(View.VISIBLE);
                itemspecialTextView.setText("Special Instruction: " + orderItem.getInstructions());
            } else {
                itemspecialTextView.setVisibility(View.GONE);
            }
            // The option layout starts collapsed on each bind; the name's click listener below
            // toggles it.
            option_layout.setVisibility(View.GONE);
            OrderItemSize itemSize = orderItem.getSize();
            if (itemSize != null) {
                itemsizeTextView.setVisibility(View.VISIBLE);
                itemsizePriceTextView.setVisibility(View.VISIBLE);

                if (!CommonFunctions.isNullValue(itemSize.getName())) {
                    itemsizeTextView.setText("Size: " + itemSize.getName());
                } else {
                    itemsizeTextView.setText("");
                }

                // String.valueOf on the price gives no fixed decimals, so a symbol "$" with price
                // 2.5 shows "$2.5", and 3.0 shows "$3.0".
                itemsizePriceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(itemSize.getPrice()));
            } else {
                itemsizeTextView.setVisibility(View.GONE);
                itemsizePriceTextView.setVisibility(View.GONE);
            }

            // The comparison ignores case, so "ADD" also selects edit mode. The key must not be
            // null, or this call throws.
            if (key.equalsIgnoreCase("add")) {
                quantity_text.setVisibility(View.GONE);
                quantiy_layout.setVisibility(View.VISIBLE);
                itemdeleteTextView.setVisibility(View.VISIBLE);
            } else {
                quantiy_layout.setVisibility(View.GONE);
                quantity_text.setVisibility(View.VISIBLE);
                // The quantity is turned into text and parsed back to an int, so a quantity of 3
                // renders as "3X".
                String cutqu=""+Integer.parseInt(String.valueOf(orderItem.getQuantity()));
                quantity_text.setText("");
                quantity_text.append(cutqu + "X");
                itemdeleteTextView.setVisibility(View.GONE);
            }

            // The image is not written to Glide's disk cache but may be held in memory; the
            // placeholder shows while it loads. Without a URL the request is cleared, so a
            // recycled row does not keep the previous item's picture.
            if (!CommonFunctions.isNullValue(orderItem.getImage_url())) {
                Glide.with(mActivity)
                        .load(orderItem.getImage_url())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(false)
                        .fitCenter()
                        .placeholder(R.mipmap.place_holder)
                        .into(itemImageView);
            } else {
                Glide.with(mActivity).clear(itemImageView);
            }

            List<OrderItemOption> orderItemOptions = orderItem.getOptions();
            // An empty options list is normalized to null, so later checks can treat "no options"
            // with a single null test.
            if (orderItemOptions != null && orderItemOptions.size() == 0) {
                orderItemOptions = null;
            }

            // Items with a size or options get a drop-down arrow that toggles the option layout
            if (itemSize != null || orderItemOptions != null) {
                if (itemSize == null && (orderItemOptions.size() > 0)) {
                    itemNameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.n_drop_down_arrow, 0);
                    itemNameTextView.setCompoundDrawablePadding(10);
                    itemNameTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (option_layout.getVisibility() == View.VISIBLE) {
                                option_layout.setVisibility(View.GONE);
                            } else
                                option_layout.setVisibility(View.VISIBLE);
                        }
                    });
                } else if (itemSize != null && orderItemOptions == null) {
                    itemNameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.n_drop_down_arrow, 0);
                    itemNameTextView.setCompoundDrawablePadding(10);
                    itemNameTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (option_layout.getVisibility() == View.VISIBLE) {
                                option_layout.setVisibility(View.GONE);
                            } else
                                option_layout.setVisibility(View.VISIBLE);
                        }
                    });
                } else if (itemSize != null && (orderItemOptions.size() > 0)) {
                    itemNameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.n_drop_down_arrow, 0);
                    itemNameTextView.setCompoundDrawablePadding(10);
                    itemNameTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (option_layout.getVisibility() == View.VISIBLE) {
                                option_layout.setVisibility(View.GONE);
                            } else
                                option_layout.setVisibility(View.VISIBLE);
                        }
                    });
                }
            } else {
                // The listener is removed and the view made unclickable so a recycled row without
                // size or options cannot toggle the hidden layout.
                itemNameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                itemNameTextView.setOnClickListener(null);
                itemNameTextView.setClickable(false);
            }

            if (orderItemOptions == null) {
                optionrecyclerview.setVisibility(View.GONE);
                custonmlinear.setVisibility(View.GONE);
            } else if (orderItemOptions.size() > 0) {
                custonmlinear.setVisibility(View.VISIBLE);
                option_layout.setVisibility(View.GONE);
                // CartHelper turns the options and the item quantity into display rows carrying a
                // name and a price string.
                List<OptionItemsModel> list = CartHelper.customizeOptionList(orderItemOptions, orderItem.getQuantity());
                if (key.equalsIgnoreCase("add")) {
                    LayoutInflater li = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Earlier option views are removed first; otherwise re-binding a recycled row
                    // would append duplicates.
                    custonmlinear.removeAllViews();
                    for (int i = 0; i < list.size(); i++) {
                        // One view is inflated per option row and then added to custonmlinear. The
                        // two local TextViews shadow the holder fields of the same names, so they
                        // refer to the option view's own widgets.
                        View customizedView = li.inflate(R.layout.optionview, null);
                        TextView itemNameTextView = (TextView) customizedView.findViewById(R.id.itemNameTextView);
                        TextView itemPriceTextView = (TextView) customizedView.findViewById(R.id.itemPriceTextView);
                        if (!CommonFunctions.isNullValue(list.get(i).getItemname())) {
                            itemNameTextView.setText(list.get(i).getItemname());
                        } else {
                            itemNameTextView.setText("");
                        }

                        itemPriceTextView.setText(list.get(i).getItemprice());
                        custonmlinear.addView(customizedView);
                    }
                } else {
                    // Read-only mode builds a fresh vertical layout manager and SuboptionAdapter
                    // on each bind, replacing whatever the recycled holder had.
                    optionrecyclerview.setVisibility(View.VISIBLE);
                    custonmlinear.setVisibility(View.GONE);
                    LinearLayoutManager layoutManager1 = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
                    optionrecyclerview.setLayoutManager(layoutManager1);
                    optionrecyclerview.setHasFixedSize(true);
                    SuboptionAdapter optionadapter = new SuboptionAdapter(mActivity, list);
                    optionrecyclerview.setAdapter(optionadapter);
                }
            } else {
                optionrecyclerview.setVisibility(View.GONE);
                custonmlinear.setVisibility(View.GONE);
            }
            try {
                double itemtotal = orderItem.getItem_total_amount();
                double baseprice = orderItem.getBase_price();
                int count = orderItem.getQuantity();
                // In add mode an item whose total is exactly 0.00 hides the quantity controls,
                // overriding the VISIBLE set earlier in this bind.
                if (key.equalsIgnoreCase("add")) {
                    if (itemtotal == 0.00) {
                        quantiy_layout.setVisibility(View.GONE);
                    } else quantiy_layout.setVisibility(View.VISIBLE);
                }

                // Any exception in this block is printed, and binding continues with the quantity
                // text and listeners below.
                itemPriceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(itemtotal));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The plus and minus handlers parse this text back with Integer.parseInt, so it
                // has to hold a plain integer.
                String cutqu=""+Integer.parseInt(String.valueOf(orderItem.getQuantity()));
                quantityEditetext.setText("");
                quantityEditetext.append(cutqu);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (key.equalsIgnoreCase("add")) {
                // Only add mode attaches the row-tap listener. getAdapterPosition is read at click
                // time so the position reflects later inserts or removals. Each checked exception
                // declared by the interface is caught and printed.
                complete_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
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

            // Attached in every mode, though the delete view is visible only in add mode.
            itemdeleteTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRemovePopup(getAdapterPosition());
                }
            });

            // Works only when CommonFunctions.isNetWorking reports a connection; otherwise it
            // shows the internet-error toast. The count is read from the displayed text, so "3"
            // becomes 2.
            mius_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonFunctions.isNetWorking(mActivity)) {
                        int count = Integer.parseInt(quantityEditetext.getText().toString());
                        // Decrementing from 1 asks to remove the item instead
                        if (count != 0 && count != 1) {
                            count = count - 1;
                            quantityEditetext.setText("" + count);
                            // The item at the current adapter position is updated and stored back
                            // into the shared list.
                            OrderItem orderItem = itemlist.get(getAdapterPosition());
                            orderItem.setQuantity(count);
                            itemlist.set(getAdapterPosition(), orderItem);

                            Activity mActivity1 = mActivity;
                            // Only a CartScreen host gets the cart persisted; under any other
                            // activity only the in-memory list and the row text change.
                            if (mActivity1 instanceof CartScreen) {
                                try {
                                    // The stored cart is loaded, its items are replaced with the
                                    // whole current list, it is saved, and the new list is handed
                                    // to CartScreen. A JSONException or IOException is printed and
                                    // the in-memory change stays.
                                    Cart cart = CartHelper.getCurrentCart(mActivity);
                                    OrderDetail orderDetail = cart.getOrder_details();
                                    orderDetail.setItems(itemlist);
                                    cart.setOrder_details(orderDetail);
                                    CartHelper.setCurrentCart(cart, mActivity);
                                    ((CartScreen) mActivity).setAdapatere(itemlist);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            showRemovePopup(getAdapterPosition());
                        }
                    } else {
                        CommonFunctions.showToast(mActivity, "" + mActivity.getString(R.string.internet_error));
                    }
                }
            });

            plus_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonFunctions.isNetWorking(mActivity)) {
                        // There is no upper bound here, so "1" becomes 2, "2" becomes 3, and so
                        // on; persistence follows the same path as the minus button.
                        int count = Integer.parseInt(quantityEditetext.getText().toString());
                        count = count + 1;
                        quantityEditetext.setText("" + count);
                        OrderItem orderItem = itemlist.get(getAdapterPosition());
                        orderItem.setQuantity(count);
                        itemlist.set(getAdapterPosition(), orderItem);
                        Activity mActivity1 = mActivity;
                        if (mActivity1 instanceof CartScreen) {
                            try {
                                Cart cart = CartHelper.getCurrentCart(mActivity);
                                OrderDetail orderDetail = cart.getOrder_details();
                                orderDetail.setItems(itemlist);
                                cart.setOrder_details(orderDetail);
                                CartHelper.setCurrentCart(cart, mActivity);
                                ((CartScreen) mActivity).setAdapatere(itemlist);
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

    /**
     * Confirmation dialog for removing the item at the given position, which is captured when the
     * dialog opens. It is not cancelable, so the user must press one of its two buttons.
     */
    private void showRemovePopup(final int position) {
        final Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(R.layout.remove_item);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.show();
        TextView noTextView = (TextView) dialog.findViewById(R.id.CloseTextView);
        TextView yesTextView = (TextView) dialog.findViewById(R.id.remove_btn);
        TextView alert_message_desc = (TextView) dialog.findViewById(R.id.alert_message_desc);

        // The message is built from the labels CartHelper returns for the item and cart
        // placeholders.
        String itemNameString = CartHelper.applyItemLabel("@item", mActivity);
        String cartNameString = CartHelper.applyCartLabel("@CartLabel", mActivity);
        alert_message_desc.setText("Are you sure you want to remove this " + itemNameString + " from " + cartNameString + "?");
        noTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        yesTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Removes by the index captured when the popup opened.
                itemlist.remove(position);
                if (itemlist.size() == 0) {
                    // Last item removed: clear the cart and show the empty-cart dialog
                    try {
                        Cart cart = CartHelper.getCurrentCart(mActivity);
                        // The whole order details object is nulled rather than left with an empty
                        // item list.
                        cart.setOrder_details(null);
                        CartHelper.setCurrentCart(cart, mActivity);
                        Activity mActivity1 = mActivity;
                        if (mActivity1 instanceof CartScreen) {
                            ((CartScreen) mActivity).emptyCase();
                        }
                        showClosedPopUp();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning skips notifyDataSetChanged; the empty state is left to
                    // CartScreen.emptyCase and the dialog.
                    return;
                } else {
                    try {
                        // Same load, replace items, save and refresh sequence as the quantity
                        // buttons; any exception is printed.
                        Cart cart = CartHelper.getCurrentCart(mActivity);
                        OrderDetail orderDetail = cart.getOrder_details();
                        orderDetail.setItems(itemlist);
                        cart.setOrder_details(orderDetail);
                        CartHelper.setCurrentCart(cart, mActivity);
                        Activity mActivity1 = mActivity;
                        if (mActivity1 instanceof CartScreen) {
                            ((CartScreen) mActivity).setAdapatere(itemlist);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // All rows are rebound because every position after the removed item shifts down
                // by one.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Callback for add-mode row taps. Because these checked exceptions are declared,
     * implementations may throw them, and the row click handler catches and prints each one.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, final int position) throws CertificateException, NoSuchAlgorithmException, KeyStoreException, IOException, KeyManagementException;
    }

    /**
     * Assigns the static field, so it replaces the listener for all instances of this adapter.
     */
    public void SetOnItemClickListener(final OnItemClickListener itemClickListener) {
        CartItemsAdapter.clickListener = itemClickListener;
    }

    /**
     * Empty-cart dialog. It shows the current store's name, and its back button leaves for
     * MenuScreen.
     */
    private void showClosedPopUp() {
        Store currentStore = null;
        final Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(R.layout.cart_empty_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.show();
        TextView backbutton = (TextView) dialog.findViewById(R.id.CloseTextView);
        TextView RestauRantNameTextView = (TextView) dialog.findViewById(R.id.RestauRantNameTextView);
        TextView alert_message_title = (TextView) dialog.findViewById(R.id.alert_message_title);
        TextView alert_message_desc = (TextView) dialog.findViewById(R.id.alert_message_desc);
        try {
            // If reading the store wrapper throws JSONException, currentStore stays null and the
            // name view keeps its layout text.
            currentStore = CartHelper.getCurrentStoreWrapper(mActivity).getStore();
            RestauRantNameTextView.setText(currentStore.getName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A final copy of currentStore so the click listener below can capture it.
        final Store finalCurrentStore = currentStore;
        alert_message_title.setText("Your " + CartHelper.applyCartLabel("@CartLabel", mActivity) + " is empty");
        alert_message_desc.setText("Please go back to " + CartHelper.applyStoreLabel("@Store", mActivity) + " and add items in your " + CartHelper.applyCartLabel("@CartLabel", mActivity));
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // When AppConstants.ShowStoreDetailOnStartup is true, MenuScreen opens with key
                // "exit". Otherwise it opens with key "plate" and the store id as a string. Both
                // paths dismiss the dialog first and use the same slide animations.
                if (AppConstants.ShowStoreDetailOnStartup == true) {
                    mActivity.startActivity(new Intent(mActivity, MenuScreen.class).putExtra("key", "exit"));
                    mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                } else {
                    mActivity.startActivity(new Intent(mActivity, MenuScreen.class).putExtra("key", "plate").putExtra("storeID", String.valueOf(finalCurrentStore.getStore_id())));
                    mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                }
            }
        });

    }
}

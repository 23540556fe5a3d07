package tech.eltavel.mart.android.app.user.MVC.Controller;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Cart.Cart;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.CatalogItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.ItemSize;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.ItemVariationCategory;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.ItemVariationCategoryOption;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.ItemVariations;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderDetail;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderItemOption;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderItemSize;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.Store;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreWrapper;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.StoresDetailAdapterNew;
import tech.eltavel.mart.android.app.user.MVC.Model.Cart.PartnerCart;
import tech.eltavel.mart.android.app.user.MVC.Model.Order.PartnerOrderDetail;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart.CartScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.MenuScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Partner.TakeOrderScreen;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.utils.EditTextWithRegularFont;

/**
 * Helper class for managing current cart and cart storage
 */
public class CartHelper extends Application {
    private static Cart currentCart;
    private static PartnerCart currentPartnerCart;
    /**
     * -1 means no single-choice option is selected; it is reset to -1 whenever a single-choice row
     * is unchecked.
     */
    static int selected_position1 = -1;

    /**
     * The name and price text of the last toggled option, shared by all dialogs. Each click sets
     * them before reading them.
     */
    private static String selected_option;
    private static String selected_option_price;

    private static TextView quantityTextView;
    private static TextView instructionET;

    // orderItem decides which sizes and options start checked,
    // savedItem collects the choices made in the dialog,
    // savedItem2 fills the initial quantity and price
    public static void showCustomizationDialog2(final Activity mActivity, final int position, final CatalogItem store_catalog_item1, final OrderItem orderItem, final PlatformSettings platformSettings, final OrderItem savedItem, int deviceWidth, String key, final StoreWrapper storeWrapper, final String message, final StoresDetailAdapterNew storesDetailAdapter, final OrderItem savedItem2) {
        // Builds and shows the item customization dialog. Quantity, sizes and option categories
        // are laid out from the catalog item's variations, every choice is written into savedItem,
        // and the add button stores the result in whichever cart belongs to the host screen. Any
        // exception while building is shown as a toast.
        try {
            ItemVariations variations = store_catalog_item1.getVariations();
            // Used only for the toasts after an existing item is edited.
            final String Message = "Item " + store_catalog_item1.getName() + " has been updated to your " + applyCartLabel("@CartLabel", mActivity) + ".";
            /*Custom dialog box with button click view*/
            final Dialog dialog = new Dialog(mActivity);

            //set dialog box transparent on  design half border
            dialog.setContentView(R.layout.dialog);
            // Back presses and outside touches do not close the dialog; only the back view or a
            // completed add does.
            dialog.setCancelable(false);
            // A color of 0 is fully transparent, so only the layout's own shapes are drawn.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.show();
            //get xml View id
            final LinearLayout category_layout = (LinearLayout) dialog.findViewById(R.id.category_layout);
            final LinearLayout size_layout = (LinearLayout) dialog.findViewById(R.id.size_layout);
            final ScrollView scrollview1 = (ScrollView) dialog.findViewById(R.id.scrollview1);
            final RelativeLayout addtoplatebtn = (RelativeLayout) dialog.findViewById(R.id.addtoplatebtn);
            final TextView TotalAmountTextView = (TextView) dialog.findViewById(R.id.TotalAmountTextView);
            final TextView openCloseTextView = (TextView) dialog.findViewById(R.id.openCloseTextView);
            final RelativeLayout complete_view = (RelativeLayout) dialog.findViewById(R.id.complete_view);
            final EditTextWithRegularFont instructionET = (EditTextWithRegularFont) dialog.findViewById(R.id.instructionET);
            final TextView quantityTextView = (TextView) dialog.findViewById(R.id.quantityTextView);
            ImageView plusImageView = (ImageView) dialog.findViewById(R.id.plusImageView);
            ImageView minusImageView = (ImageView) dialog.findViewById(R.id.minusImageView);
            RelativeLayout backImageView = (RelativeLayout) dialog.findViewById(R.id.backImageView);
            TextView itemNameTextView = (TextView) dialog.findViewById(R.id.itemNameTextView);
            backImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            openCloseTextView.setText("Add to " + applyCartLabel("@CartLabel", mActivity));
            // This catalog price is only the starting text; the savedItem2 and orderItem branches
            // below may replace it.
            TotalAmountTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(store_catalog_item1.getPrice()));
            itemNameTextView.setText(store_catalog_item1.getName());
            if (savedItem2 != null) {

                if (CommonFunctions.isNullValue(String.valueOf(savedItem2.getQuantity())) == false) {
                    // A saved quantity of 0 is shown as 1.
                    if (savedItem2.getQuantity() == 0) {
                        quantityTextView.setText(String.valueOf(1));
                    } else {
                        quantityTextView.setText(String.valueOf(savedItem2.getQuantity()));
                    }
                }
                if (CommonFunctions.isNullValue(String.valueOf(savedItem2.getItem_total_amount())) == false) {
                    // The starting total prefers the saved total amount, then the saved base price
                    // when the total is 0, and the catalog price when both are 0.
                    if (savedItem2.getItem_total_amount() == 0) {
                        if (savedItem2.getBase_price() == 0) {
                            TotalAmountTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + " " + String.valueOf(store_catalog_item1.getPrice()));
                        } else {
                            TotalAmountTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + " " + String.valueOf(savedItem2.getBase_price()));
                        }
                    } else {
                        TotalAmountTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + " " + String.valueOf(savedItem2.getItem_total_amount()));
                    }
                } else if (CommonFunctions.isNullValue(String.valueOf(savedItem.getItem_price())) == false) {
                    TotalAmountTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + " " + String.valueOf(savedItem2.getItem_price()));
                }
            }

            addtoplatebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderItem order = collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalAmountTextView, platformSettings, savedItem);
                    try {
                        // Only these three host screens are handled. In any other activity the add
                        // button does nothing and the dialog stays open.
                        if (mActivity instanceof TakeOrderScreen) {
                            PartnerCart partnerCart = CartHelper.getCurrentPartnerCart(mActivity);
                            PartnerOrderDetail partnerOrder = partnerCart.getOrder_details();
                            Store store = getCurrentPatnerStoreWrapper(mActivity).getStore();
                            TakeOrderScreen.scrollView.setVisibility(View.VISIBLE);
                            // "add" (any case) appends a new item; any other key replaces the item
                            // at position.
                            if (key.equalsIgnoreCase("add")) {
                                // Each add path makes sure the order details and its lists exist,
                                // then appends the item and its catalog item together, so items
                                // and catalogItems keep matching indexes.
                                if (partnerOrder == null) {
                                    partnerOrder = new PartnerOrderDetail();

                                    List<OrderItem> items = new ArrayList<>();
                                    List catalogItems = new ArrayList<>();

                                    items.add(order);
                                    partnerOrder.setItems(items);

                                    // The delivery mode and store id are copied from the current
                                    // partner cart and store on every add, so they follow the
                                    // latest search.
                                    partnerOrder.setDelivery_mode(partnerCart.getSearch_params().getDelivery_mode());
                                    partnerOrder.setStore_id(store.getStore_id());

                                    catalogItems.add(store_catalog_item1);
                                    partnerOrder.setCatalogItems(catalogItems);

                                    partnerCart.setOrder_details(partnerOrder);
                                    setCurrentPartnerCart(partnerCart, mActivity);
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                } else if (partnerOrder.getItems() == null) {
                                    List<OrderItem> items = new ArrayList<>();
                                    List catalogItems = new ArrayList<>();

                                    items.add(order);
                                    partnerOrder.setItems(items);

                                    partnerOrder.setDelivery_mode(partnerCart.getSearch_params().getDelivery_mode());

                                    catalogItems.add(store_catalog_item1);
                                    partnerOrder.setCatalogItems(catalogItems);

                                    partnerOrder.setStore_id(store.getStore_id());
                                    partnerCart.setOrder_details(partnerOrder);
                                    setCurrentPartnerCart(partnerCart, mActivity);
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                } else {
                                    // Appending here writes into the lists already held by
                                    // partnerOrder; the setters and the save that follow then
                                    // store the cart.
                                    List<OrderItem> items = partnerOrder.getItems();
                                    List catalogItems = partnerOrder.getCatalogItems();

                                    items.add(order);
                                    catalogItems.add(store_catalog_item1);
                                    partnerOrder.setItems(items);
                                    partnerOrder.setCatalogItems(catalogItems);
                                    partnerOrder.setStore_id(store.getStore_id());

                                    partnerOrder.setDelivery_mode(partnerCart.getSearch_params().getDelivery_mode());

                                    partnerCart.setOrder_details(partnerOrder);
                                    setCurrentPartnerCart(partnerCart, mActivity);
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }

                                if (mActivity instanceof TakeOrderScreen) {
                                    ((TakeOrderScreen) mActivity).populateOrderItems();
                                }
                            } else {
                                // Editing replaces only the order item at position, which must be
                                // an existing index or set throws; the matching catalog item is
                                // left as it is.
                                List<OrderItem> items = partnerOrder.getItems();
                                items.set(position, order);

                                partnerOrder.setItems(items);
                                partnerOrder.setStore_id(store.getStore_id());
                                partnerCart.setOrder_details(partnerOrder);
                                setCurrentPartnerCart(partnerCart, mActivity);
                                // The "updated" message is only shown on edits, never on adds.
                                Toast.makeText(mActivity, Message, Toast.LENGTH_SHORT).show();
                                dialog.dismiss();

                                if (mActivity instanceof TakeOrderScreen) {
                                    ((TakeOrderScreen) mActivity).populateOrderItems();
                                }
                            }
                        } else if (mActivity instanceof MenuScreen) {

                            /* An item without options and size that is already in the cart is replaced there,
                             * everything else is added to the cart. */
                            if (MenuScreen.currentItemsId != null) {
                                // MenuScreen.currentItemsId and currentItemsList must stay in the
                                // same order, because the index found by id is used to replace the
                                // entry in the list.
                                if (MenuScreen.currentItemsId.size() > 0) {
                                    List<OrderItemOption> options1 = order.getOptions();
                                    OrderItemSize orderItemSize = order.getSize();
                                    // Only an item with no options and no size can replace an
                                    // existing cart entry with the same catalog item id, so plain
                                    // items are merged and customized ones are added as new lines.
                                    if (options1.size() == 0 && orderItemSize == null) {
                                        /*here we are checking if the chosen item is there in our current cart or not */
                                        if (MenuScreen.currentItemsId.contains(order.getStore_catalog_item_id())) {
                                            /*here we are finding the position of already existing item*/
                                            int itemPostion = MenuScreen.currentItemsId.indexOf(order.getStore_catalog_item_id());
                                            /*replace the existing item with the chosen one*/
                                            MenuScreen.currentItemsList.set(itemPostion, order);
                                            /*we update the cart*/
                                            if (mActivity instanceof MenuScreen) {
                                                ((MenuScreen) mActivity).updateItemInCart(MenuScreen.currentItemsList);
                                                // The adapter is optional; without one only the cart
                                                // is updated.
                                                if (storesDetailAdapter != null) {
                                                    storesDetailAdapter.notifyDataSetChanged();
                                                }
                                                dialog.dismiss();
                                            } else {
                                                addItem(storeWrapper, order, message, dialog, storesDetailAdapter, mActivity);
                                            }
                                        } else {
                                            // chosen item is not in the cart yet, so add it
                                            addItem(storeWrapper, order, message, dialog, storesDetailAdapter, mActivity);
                                        }
                                    } else {
                                        // items with options or size are always added
                                        addItem(storeWrapper, order, message, dialog, storesDetailAdapter, mActivity);
                                    }
                                } else {
                                    // no items in the cart, so add it
                                    addItem(storeWrapper, order, message, dialog, storesDetailAdapter, mActivity);
                                }
                            } else {
                                // no items in the cart, so add it
                                addItem(storeWrapper, order, message, dialog, storesDetailAdapter, mActivity);
                            }
                        } else if (mActivity instanceof CartScreen) {
                            try {
                                // On the cart screen the dialog always edits the item at position,
                                // which must be an existing index of the cart's items.
                                Cart cart = CartHelper.getCurrentCart(mActivity);
                                OrderDetail orderDetail = cart.getOrder_details();
                                List<OrderItem> items = orderDetail.getItems();
                                items.set(position, order);
                                orderDetail.setItems(items);
                                cart.setOrder_details(orderDetail);
                                CartHelper.setCurrentCart(cart, mActivity);
                                Toast.makeText(mActivity, Message, Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                                // The cart is read again after saving so the list shown is the
                                // stored one.
                                Cart cartFinal = CartHelper.getCurrentCart(mActivity);
                                List<OrderItem> orderItems = cartFinal.getOrder_details().getItems();
                                if (mActivity instanceof CartScreen) {
                                    ((CartScreen) mActivity).populateItemList(orderItems);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            });
            minusImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The quantity text is always written by this dialog as a whole number, so
                    // parseInt does not fail on it.
                    int quantitiy = Integer.parseInt(quantityTextView.getText().toString());
                    // The minus button never lowers the quantity below 1, and a quantity of 0
                    // stays 0. For example, 3 becomes 2 and 1 stays 1.
                    if (quantitiy != 0 && quantitiy != 1) {
                        quantitiy = quantitiy - 1;
                    }
                    quantityTextView.setText("" + quantitiy);
                    OrderItem order = collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalAmountTextView, platformSettings, savedItem);
                }
            });
            plusImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int quantitiy = Integer.parseInt(quantityTextView.getText().toString());
                    // The plus button has no upper limit.
                    quantitiy = quantitiy + 1;
                    quantityTextView.setText("" + quantitiy);
                    OrderItem order = collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalAmountTextView, platformSettings, savedItem);
                }
            });
            // Null size and category lists become empty lists, so the size checks below need no
            // null test.
            List<ItemVariationCategory> mainCategory = variations.getCategories();
            List<ItemSize> list_sizes = variations.getSizes();
            if (mainCategory == null) {
                mainCategory = new ArrayList<>();
            }
            if (list_sizes == null) {
                list_sizes = new ArrayList<>();
            }

            // The dialog height in pixels depends on the width band and on the content. For width
            // up to 1280: 800 with categories, 600 with sizes only, and 550 with neither. For
            // width over 1280 up to 1920: 1100, 800 and 750. For width over 1920: 1300, 1000 and
            // 950.
            if (deviceWidth <= 1280) {
                if (mainCategory.size() > 0) {
                    //complete_view
                    ViewGroup.LayoutParams params = complete_view.getLayoutParams();
                    params.height = 800;
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    complete_view.setLayoutParams(params);
                    // The scroll is posted so it runs after the current work on the main thread,
                    // when the dialog has been laid out and getTop returns the real position.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            scrollview1.scrollTo(0, category_layout.getTop());
                        }
                    });
                } else {
                    if (list_sizes.size() > 0) {
                        ViewGroup.LayoutParams params = complete_view.getLayoutParams();
                        params.height = 600;
                        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                        complete_view.setLayoutParams(params);
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                scrollview1.scrollTo(0, size_layout.getTop());
                            }
                        });
                    } else {
                        ViewGroup.LayoutParams params = complete_view.getLayoutParams();
                        params.height = 550;
                        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                        complete_view.setLayoutParams(params);
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                scrollview1.scrollTo(0, category_layout.getTop());
                            }
                        });
                    }
                }
            } else if (deviceWidth > 1280 && deviceWidth <= 1920) {
                if (mainCategory.size() > 0) {
                    ViewGroup.LayoutParams params = complete_view.getLayoutParams();
                    params.height = 1100;
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    complete_view.setLayoutParams(params);
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            scrollview1.scrollTo(0, category_layout.getTop());
                        }
                    });
                } else if (list_sizes.size() > 0) {
                    ViewGroup.LayoutParams params = complete_view.getLayoutParams();
                    params.height = 800;
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    complete_view.setLayoutParams(params);
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            scrollview1.scrollTo(0, size_layout.getTop());
                        }
                    });
                } else {
                    ViewGroup.LayoutParams params = complete_view.getLayoutParams();
                    params.height = 750;
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    complete_view.setLayoutParams(params);
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            scrollview1.scrollTo(0, category_layout.getTop());
                        }
                    });
                }

            } else if (deviceWidth > 1920) {


                if (mainCategory.size() > 0) {
                    ViewGroup.LayoutParams params = complete_view.getLayoutParams();
                    params.height = 1300;
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    complete_view.setLayoutParams(params);
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            scrollview1.scrollTo(0, category_layout.getTop());
                        }
                    });
                } else if (list_sizes.size() > 0) {
                    ViewGroup.LayoutParams params = complete_view.getLayoutParams();
                    params.height = 1000;
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    complete_view.setLayoutParams(params);
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            scrollview1.scrollTo(0, size_layout.getTop());
                        }
                    });
                } else {
                    ViewGroup.LayoutParams params = complete_view.getLayoutParams();
                    params.height = 950;
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    complete_view.setLayoutParams(params);
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            scrollview1.scrollTo(0, category_layout.getTop());
                        }
                    });
                }

            }


            if (list_sizes.size() > 0) {
                size_layout.setVisibility(View.VISIBLE);
                LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final ArrayList<ToggleButton> checkBoxImageView1 = new ArrayList<>();
                for (int sizeIndex = 0; sizeIndex < list_sizes.size(); sizeIndex++) {
                    // The size's position in list_sizes becomes the size id at selection time, so
                    // the id depends on the order of the catalog sizes.
                    final String finalSize_index = String.valueOf(sizeIndex);
                    final View addView = inflater.inflate(R.layout.custom_customization, null);
                    LinearLayout root_view = (LinearLayout) addView.findViewById(R.id.root_view);
                    ImageView view_line = (ImageView) addView.findViewById(R.id.view_line);
                    final TextView itemPriceTextView = (TextView) addView.findViewById(R.id.itemPriceTextView);
                    final TextView left_sign = (TextView) addView.findViewById(R.id.left_sign);
                    final TextView right_sign = (TextView) addView.findViewById(R.id.right_sign);
                    final RelativeLayout reletiveOptionLayout = (RelativeLayout) addView.findViewById(R.id.reletiveOptionLayout);
                    final TextView checkBoxTextView = (TextView) addView.findViewById(R.id.checkBoxTextView);

                    final ToggleButton toggleButton = (ToggleButton) addView.findViewById(R.id.checkBoxImageView1);

                    // The last row gets no divider and the rounded bottom background.
                    if (sizeIndex == (list_sizes.size() - 1)) {
                        view_line.setVisibility(View.GONE);
                        root_view.setBackgroundResource(R.drawable.white_bottom_corner);

                    } else {
                        view_line.setVisibility(View.VISIBLE);
                    }

                    // One shared list holds every size toggle, so each row's listener can uncheck
                    // the others.
                    checkBoxImageView1.add(toggleButton);
                    checkBoxTextView.setText(list_sizes.get(sizeIndex).getName());
                    String price_exclude_tax = String.valueOf(list_sizes.get(sizeIndex).getPrice());
                    Log.e("price", "" + price_exclude_tax);

                    // A size priced 0.0 shows no price or signs, and its price text keeps its
                    // layout value.
                    if (list_sizes.get(sizeIndex).getPrice() == 0.0) {
                        itemPriceTextView.setVisibility(View.GONE);
                        right_sign.setVisibility(View.GONE);
                        left_sign.setVisibility(View.GONE);
                    } else {
                        itemPriceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + price_exclude_tax);
                    }

                    // Size rows go into category_layout ahead of any category rows, so sizes
                    // always appear first. size_layout is only shown or hidden.
                    category_layout.addView(addView);

                    if (orderItem != null) {
                        if (orderItem.getSize() != null) {
                            // Sizes are matched to orderItem by name, ignoring case. When
                            // orderItem has no size, the toggles keep their layout state.
                            if (orderItem.getSize().getName().equalsIgnoreCase(list_sizes.get(sizeIndex).getName())) {
                                checkBoxImageView1.get(sizeIndex).setChecked(true);
                            } else {
                                checkBoxImageView1.get(sizeIndex).setChecked(false);
                            }
                        }
                    } else {
                        checkBoxImageView1.get(sizeIndex).setChecked(false);
                    }
                    // Sizes are single-choice: checking one row unchecks every other size toggle
                    // and stores a new size on savedItem; unchecking the checked row clears the
                    // size.
                    toggleButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String selected_size_pirce = null;
                            boolean on = ((ToggleButton) view).isChecked();
                            if (on) {
                                for (int i = 0; i < checkBoxImageView1.size(); i++) {
                                    if (checkBoxImageView1.get(i) == view) {
                                        // The size price is read back from the row's text with the
                                        // currency symbol removed, so the stored price equals what
                                        // was shown. For example, a symbol followed by "2.5" gives
                                        // 2.5.
                                        selected_size_pirce = itemPriceTextView.getText().toString().replace(platformSettings.getDerived_settings().getCurrency_symbol(), "");
                                    } else {
                                        checkBoxImageView1.get(i).setChecked(false);
                                    }
                                }

                                OrderItemSize orderItemSize = new OrderItemSize();
                                // An empty price text is stored as 0.0 rather than passed to
                                // parseDouble.
                                if (selected_size_pirce.equalsIgnoreCase("")) {
                                    orderItemSize.setPrice(0.0);
                                } else {
                                    orderItemSize.setPrice(Double.parseDouble(selected_size_pirce));
                                }
                                orderItemSize.setName(checkBoxTextView.getText().toString());
                                orderItemSize.setId(Integer.parseInt(finalSize_index));
                                // savedItem is changed in place, so the chosen size reaches the
                                // order built when the add button is pressed.
                                savedItem.setSize(orderItemSize);
                                OrderItem order = collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalAmountTextView, platformSettings, savedItem);

                            } else {
                                // if size is selected then remove with size button
                                savedItem.setSize(null);
                                OrderItem order = collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalAmountTextView, platformSettings, savedItem);

                            }
                        }
                    });
                }
            } else {
                size_layout.setVisibility(View.GONE);
            }
            if (mainCategory != null && mainCategory.size() > 0) {
                LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                for (int sizeIndex = 0; sizeIndex < mainCategory.size(); sizeIndex++) {
                    // The category's position in the list, not an id from the catalog, becomes
                    // category_id for every option chosen in it.
                    final String finalCategory_index = String.valueOf(sizeIndex);
                    final String finalcategoryname = mainCategory.get(sizeIndex).getName();
                    Log.e("chech items", "" + mainCategory.get(sizeIndex).getName());
                    View customCatalogView = inflater.inflate(R.layout.catalog_header, null);
                    TextView heading = (TextView) customCatalogView.findViewById(R.id.heading);
                    final String name = mainCategory.get(sizeIndex).getName();
                    heading.setText(mainCategory.get(sizeIndex).getName());
                    // isRequired may be null and is boxed here; only an explicit true marks the
                    // category as required.
                    final Boolean IS_PRE_ITEM_AVAIL = mainCategory.get(sizeIndex).isRequired();

                    /**
                     * here we check for mainCategory get display type if its radio or drop down then we have to display them with radio button
                     *
                     * */
                    if (mainCategory.get(sizeIndex).getDisplay_type().equalsIgnoreCase("radio") || mainCategory.get(sizeIndex).getDisplay_type().equalsIgnoreCase("dropdown")) {
                        // "radio" and "dropdown" categories are both shown as single-choice
                        // toggles. Display types other than these and "checkbox"/"checkboxes" add
                        // nothing to the dialog.
                        List<ItemVariationCategoryOption> option_values = new ArrayList<>();
                        List<ItemVariationCategoryOption> item_categories = new ArrayList<>();

                        List<ItemVariationCategoryOption> options = null;
                        // A required category shows only its own options, with no "No Thanks" row,
                        // so the user must leave one checked to carry a choice. A null isRequired
                        // counts as optional.
                        if (IS_PRE_ITEM_AVAIL != null && IS_PRE_ITEM_AVAIL) {
                            options = new ArrayList<>();
                            if (mainCategory.get(sizeIndex).getOptions() == null) {
                                option_values = new ArrayList<>();
                            } else {
                                option_values = mainCategory.get(sizeIndex).getOptions();
                            }

                        } else
                        //an optional category gets an extra "No Thanks" option at the end
                        {
                            // An optional category shows its options followed by one extra "No
                            // Thanks" row priced 0. For example, three options become four rows,
                            // with "No Thanks" at index 3. A null options list yields just the "No
                            // Thanks" row.
                            if (mainCategory.get(sizeIndex).getOptions() == null) {
                                options = new ArrayList<>();
                            } else {
                                options = mainCategory.get(sizeIndex).getOptions();
                            }

                            for (int op_i = 0; op_i < options.size(); op_i++) {
                                item_categories.add(mainCategory.get(sizeIndex).getOptions().get(op_i));
                            }
                            // The list is sized for the options plus "No Thanks", so the extra row
                            // always lands at the last index.
                            option_values = new ArrayList<>(item_categories.size() + 1);
                            for (int i = 0; i < item_categories.size() + 1; i++) {
                                if (i == item_categories.size()) {
                                    ItemVariationCategoryOption categoryOptionNothanks = new ItemVariationCategoryOption();
                                    categoryOptionNothanks.setIs_default(false);
                                    categoryOptionNothanks.setIs_price_pct(false);
                                    categoryOptionNothanks.setName("No Thanks");
                                    categoryOptionNothanks.setPrice(0.00);
                                    categoryOptionNothanks.setPrice_formatted(0.00);
                                    option_values.add(i, categoryOptionNothanks);
                                } else {
                                    option_values.add(i, item_categories.get(i));
                                }

                            }
                        }
                        // The header is only added when the category has rows. An optional
                        // category always has at least the "No Thanks" row, so its header is
                        // always shown.
                        if (option_values.size() > 0) {
                            category_layout.addView(customCatalogView);
                            final ArrayList<ToggleButton> checkboxes = new ArrayList<>();
                            for (int i = 0; i < option_values.size(); i++) {

                                final String finalCategory_index_inerloop = finalCategory_index;
                                final View addSubView = inflater.inflate(R.layout.custom_customization, null);
                                LinearLayout root_view = (LinearLayout) addSubView.findViewById(R.id.root_view);
                                ImageView view_line = (ImageView) addSubView.findViewById(R.id.view_line);
                                if (i == (option_values.size() - 1)) {
                                    view_line.setVisibility(View.GONE);
                                    root_view.setBackgroundResource(R.drawable.white_bottom_corner);

                                } else {
                                    view_line.setVisibility(View.VISIBLE);
                                }
                                final TextView itemPriceTextView = (TextView) addSubView.findViewById(R.id.itemPriceTextView);
                                final TextView left_sign = (TextView) addSubView.findViewById(R.id.left_sign);
                                final TextView right_sign = (TextView) addSubView.findViewById(R.id.right_sign);
                                final RelativeLayout reletiveOptionLayout = (RelativeLayout) addSubView.findViewById(R.id.reletiveOptionLayout);
                                final TextView checkBoxTextView = (TextView) addSubView.findViewById(R.id.checkBoxTextView);

                                final ToggleButton toggleButton = (ToggleButton) addSubView.findViewById(R.id.checkBoxImageView1);
                                checkboxes.add(toggleButton);
                                checkBoxTextView.setText(option_values.get(i).getName());
                                String price_exclude_tax = String.valueOf(option_values.get(i).getPrice());
                                Boolean price_exclude_tax1 = option_values.get(i).getIs_price_pct();
                                Log.e("price", "" + price_exclude_tax);

                                // A zero-price option keeps "0" as its hidden text so the choice
                                // later parses to 0.0.
                                if (option_values.get(i).getPrice() == 0) {
                                    itemPriceTextView.setText("0");
                                    itemPriceTextView.setVisibility(View.GONE);
                                    right_sign.setVisibility(View.GONE);
                                    left_sign.setVisibility(View.GONE);
                                } else {
                                    // A percent-priced option shows its number followed by " %"
                                    // and no currency symbol; the number is stored unchanged when
                                    // chosen.
                                    if (price_exclude_tax1 != null && price_exclude_tax1 == true) {
                                        itemPriceTextView.setText(String.valueOf(option_values.get(i).getPrice()) + " %");
                                    } else {
                                        itemPriceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(option_values.get(i).getPrice()));
                                    }
                                }
                                // A row starts checked when orderItem has an option with the same
                                // category name and option name, ignoring case. If several saved
                                // options share this category name, the last one decides this row.
                                // When orderItem is present, its options list must not be null.
                                if (orderItem != null) {
                                    // Without saved options the toggles keep the state they have
                                    // in the layout.
                                    if (orderItem.getOptions().size() > 0) {
                                        for (int i1 = 0; i1 < orderItem.getOptions().size(); i1++) {
                                            if (orderItem.getOptions().get(i1).getCategory_name().equalsIgnoreCase(name)) {
                                                if (orderItem.getOptions().get(i1).getOption_name().equalsIgnoreCase(option_values.get(i).getName())) {
                                                    checkboxes.get(i).setChecked(true);
                                                } else {
                                                    checkboxes.get(i).setChecked(false);
                                                }

                                            }

                                        }

                                    }

                                } else {
                                    checkboxes.get(i).setChecked(false);
                                }
                                category_layout.addView(addSubView);

                                // only one option of the category can be selected at a time
                                toggleButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // savedItem's options can be null until the first choice
                                        // is made, in which case a new list holding only that
                                        // choice is stored.
                                        List<OrderItemOption> orderItemOptions = savedItem.getOptions();
                                        boolean on = ((ToggleButton) view).isChecked();
                                        if (on) {
                                            for (int i = 0; i < checkboxes.size(); i++) {
                                                if (checkboxes.get(i) == view) {
                                                    // This static field holds the row index of the
                                                    // checked option within option_values, with "No
                                                    // Thanks" counted as a row, and becomes the option
                                                    // id below. It is shared by every dialog but is
                                                    // written and read within one click on the main
                                                    // thread.
                                                    selected_position1 = i;
                                                    selected_option = checkBoxTextView.getText().toString();
                                                    selected_option_price = itemPriceTextView.getText().toString().replace(platformSettings.getDerived_settings().getCurrency_symbol(), "");
                                                } else {
                                                    checkboxes.get(i).setChecked(false);
                                                }
                                            }
                                            // Each single-choice category keeps at most one entry
                                            // in savedItem's options: any entry already stored for
                                            // this category name is removed before the new choice
                                            // is added, and choosing "No Thanks" only removes it.
                                            if (orderItemOptions != null) {
                                                ArrayList<String> catName = new ArrayList<>();
                                                ArrayList<String> optname = new ArrayList<>();
                                                for (int i1 = 0; i1 < orderItemOptions.size(); i1++) {
                                                    catName.add(orderItemOptions.get(i1).getCategory_name());
                                                    optname.add(orderItemOptions.get(i1).getOption_name());
                                                }
                                                // catName and optname are built in the same order as
                                                // orderItemOptions, so an index found in either list
                                                // is the index of the matching entry in
                                                // orderItemOptions.
                                                if (catName.contains(finalcategoryname)) {
                                                    // Choosing "No Thanks" drops this category's entry,
                                                    // so the option adds nothing to the item.
                                                    if (selected_option.equalsIgnoreCase("No Thanks")) {

                                                        int position12 = catName.indexOf(finalcategoryname);
                                                        orderItemOptions.remove(position12);
                                                        savedItem.setOptions(orderItemOptions);
                                                        OrderItem order = collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalAmountTextView, platformSettings, savedItem);
                                                    } else if (!optname.contains(selected_option)) {
                                                        orderItemOptions.remove(catName.indexOf(finalcategoryname));
                                                        OrderItemOption orderItemOption = new OrderItemOption();
                                                        // The price comes from the row's shown text with the
                                                        // currency symbol and "%" removed;
                                                        // Double.parseDouble ignores surrounding spaces, so
                                                        // a percent row showing "5.0 %" becomes "5.0 " and
                                                        // parses to 5.0, and a hidden zero-price row's "0"
                                                        // parses to 0.0.
                                                        orderItemOption.setPrice(Double.parseDouble(selected_option_price.replace("%", "")));
                                                        orderItemOption.setOption_name(selected_option);
                                                        orderItemOption.setCategory_name(finalcategoryname);
                                                        orderItemOption.setCategory_id(Integer.parseInt(finalCategory_index_inerloop));
                                                        orderItemOption.setId(selected_position1);
                                                        orderItemOptions.add(orderItemOption);
                                                        savedItem.setOptions(orderItemOptions);
                                                        OrderItem order = collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalAmountTextView, platformSettings, savedItem);
                                                    } else {
                                                        int position14 = catName.indexOf(finalcategoryname);
                                                        if (optname.get(position14).toString().equalsIgnoreCase(selected_option)) {
                                                            orderItemOptions.remove(position14);
                                                            OrderItemOption orderItemOption = new OrderItemOption();
                                                            orderItemOption.setPrice(Double.parseDouble(selected_option_price.replace("%", "")));
                                                            orderItemOption.setOption_name(selected_option);
                                                            orderItemOption.setCategory_name(finalcategoryname);
                                                            orderItemOption.setCategory_id(Integer.parseInt(finalCategory_index_inerloop));
                                                            orderItemOption.setId(selected_position1);
                                                            orderItemOptions.add(orderItemOption);
                                                            savedItem.setOptions(orderItemOptions);
                                                            OrderItem order = collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalAmountTextView, platformSettings, savedItem);

                                                        } else {
                                                            orderItemOptions.remove(position14);
                                                            OrderItemOption orderItemOption = new OrderItemOption();
                                                            orderItemOption.setPrice(Double.parseDouble(selected_option_price.replace("%", "")));
                                                            orderItemOption.setOption_name(selected_option);
                                                            orderItemOption.setCategory_name(finalcategoryname);
                                                            orderItemOption.setCategory_id(Integer.parseInt(finalCategory_index_inerloop));
                                                            orderItemOption.setId(selected_position1);
                                                            orderItemOptions.add(orderItemOption);
                                                            savedItem.setOptions(orderItemOptions);
                                                            OrderItem order = collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalAmountTextView, platformSettings, savedItem);

                                                        }
                                                    }
                                                } else {
                                                    // A first choice in this category is appended unless
                                                    // it is "No Thanks", which adds nothing.
                                                    if (!selected_option.equalsIgnoreCase("No Thanks")) {
                                                        OrderItemOption orderItemOption = new OrderItemOption();
                                                        orderItemOption.setPrice(Double.parseDouble(selected_option_price.replace("%", "")));
                                                        orderItemOption.setOption_name(selected_option);
                                                        orderItemOption.setCategory_name(finalcategoryname);
                                                        orderItemOption.setCategory_id(Integer.parseInt(finalCategory_index_inerloop));
                                                        orderItemOption.setId(selected_position1);
                                                        orderItemOptions.add(orderItemOption);
                                                        savedItem.setOptions(orderItemOptions);
                                                        OrderItem order = collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalAmountTextView, platformSettings, savedItem);
                                                    }
                                                }
                                            } else {
                                                // With no stored options, "No Thanks" adds nothing,
                                                // and any other choice becomes the only entry of a
                                                // new list.
                                                if (!selected_option.equalsIgnoreCase("No Thanks")) {
                                                    ArrayList<OrderItemOption> orderItemOptions1 = new ArrayList<>();
                                                    OrderItemOption orderItemOption = new OrderItemOption();
                                                    orderItemOption.setPrice(Double.parseDouble(selected_option_price.replace("%", "")));
                                                    orderItemOption.setOption_name(selected_option);
                                                    orderItemOption.setCategory_name(finalcategoryname);
                                                    orderItemOption.setCategory_id(Integer.parseInt(finalCategory_index_inerloop));
                                                    orderItemOption.setId(selected_position1);
                                                    orderItemOptions1.add(orderItemOption);
                                                    savedItem.setOptions(orderItemOptions1);
                                                    OrderItem order = collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalAmountTextView, platformSettings, savedItem);
                                                }
                                            }
                                        } else {
                                            // Unchecking the current choice resets the selected
                                            // index to -1. The category's entry is removed when
                                            // the row is "No Thanks" or when its option name is
                                            // among the saved option names; otherwise the options
                                            // stay unchanged.
                                            selected_position1 = -1;
                                            selected_option = checkBoxTextView.getText().toString();
                                            selected_option_price = itemPriceTextView.getText().toString().replace(platformSettings.getDerived_settings().getCurrency_symbol(), "");
                                            if (orderItemOptions != null) {
                                                ArrayList<String> catName = new ArrayList<>();
                                                ArrayList<String> optname = new ArrayList<>();
                                                for (int i1 = 0; i1 < orderItemOptions.size(); i1++) {
                                                    catName.add(orderItemOptions.get(i1).getCategory_name());
                                                    optname.add(orderItemOptions.get(i1).getOption_name());
                                                }
                                                // Only entries of this category are touched when a
                                                // row is unchecked.
                                                if (catName.contains(finalcategoryname)) {
                                                    if (selected_option.equalsIgnoreCase("No Thanks")) {
                                                        int position12 = catName.indexOf(finalcategoryname);
                                                        orderItemOptions.remove(position12);
                                                        savedItem.setOptions(orderItemOptions);
                                                        OrderItem order = collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalAmountTextView, platformSettings, savedItem);
                                                    } else {
                                                        if (optname.contains(selected_option)) {
                                                            int position13 = catName.indexOf(finalcategoryname);
                                                            orderItemOptions.remove(position13);
                                                            savedItem.setOptions(orderItemOptions);
                                                            OrderItem order = collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalAmountTextView, platformSettings, savedItem);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                });
                            }

                        }

                    } else if (mainCategory.get(sizeIndex).getDisplay_type().equalsIgnoreCase("checkboxes") || mainCategory.get(sizeIndex).getDisplay_type().equalsIgnoreCase("checkbox")) {

                        // A null options list shows nothing for this category, not even its
                        // header.
                        List<ItemVariationCategoryOption> item_categories;
                        if (mainCategory.get(sizeIndex).getOptions() != null) {
                            item_categories = mainCategory.get(sizeIndex).getOptions();
                        } else {
                            item_categories = new ArrayList<>();
                        }

                        if (item_categories.size() > 0) {
                            category_layout.addView(customCatalogView);
                            final ArrayList<ToggleButton> checkboxes = new ArrayList<>();

                            for (int i = 0; i < item_categories.size(); i++) {

                                final String finalCategory_index_inerloop = finalCategory_index;
                                // The row index is kept as the option id, so ids follow the
                                // catalog order of the options.
                                final int finalI = i;
                                View addSubView = inflater.inflate(R.layout.check_box_layout2, null);
                                LinearLayout root_view = (LinearLayout) addSubView.findViewById(R.id.root_view);
                                // Checkbox rows have no divider view; only the last one gets the
                                // rounded bottom.
                                if (i == (item_categories.size() - 1)) {
                                    root_view.setBackgroundResource(R.drawable.white_bottom_corner);
                                }
                                final TextView itemPriceTextView = (TextView) addSubView.findViewById(R.id.itemPriceTextView);
                                final TextView left_sign = (TextView) addSubView.findViewById(R.id.left_sign);
                                final TextView right_sign = (TextView) addSubView.findViewById(R.id.right_sign);
                                final RelativeLayout reletiveOptionLayout = (RelativeLayout) addSubView.findViewById(R.id.reletiveOptionLayout);
                                final TextView checkBoxTextView = (TextView) addSubView.findViewById(R.id.checkBoxTextView);
                                final ToggleButton toggleButton = (ToggleButton) addSubView.findViewById(R.id.checkBoxImageView1);
                                checkboxes.add(toggleButton);
                                checkBoxTextView.setText(item_categories.get(i).getName());
                                Boolean price_exclude_tax1 = item_categories.get(i).getIs_price_pct();

                                if (item_categories.get(i).getPrice() == 0.0) {
                                    itemPriceTextView.setText("0");
                                    itemPriceTextView.setVisibility(View.GONE);
                                    right_sign.setVisibility(View.GONE);
                                    left_sign.setVisibility(View.GONE);
                                } else {
                                    if (price_exclude_tax1 != null && price_exclude_tax1 == true) {
                                        itemPriceTextView.setText(String.valueOf(item_categories.get(i).getPrice()) + " %");
                                    } else {
                                        itemPriceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(item_categories.get(i).getPrice()));
                                    }
                                }

                                if (orderItem != null) {
                                    if (orderItem.getOptions().size() > 0) {
                                        List<String> option_Name = new ArrayList<>();
                                        option_Name.clear();
                                        for (int i1 = 0; i1 < item_categories.size(); i1++) {
                                            option_Name.add(item_categories.get(i1).getName());
                                        }
                                        // Every saved option of this category whose name is one of
                                        // the category's options sets the row's state, so the last
                                        // such option decides this row.
                                        for (int i1 = 0; i1 < orderItem.getOptions().size(); i1++) {
                                            if (orderItem.getOptions().get(i1).getCategory_name().equalsIgnoreCase(name)) {
                                                if (option_Name.contains(orderItem.getOptions().get(i1).getOption_name())) {
                                                    checkboxes.get(i).setChecked(true);
                                                } else {
                                                    checkboxes.get(i).setChecked(false);
                                                }

                                            }
                                        }

                                    }

                                } else {
                                    checkboxes.get(i).setChecked(false);
                                }
                                category_layout.addView(addSubView);

                                // any number of options of the category can be selected
                                toggleButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        List<OrderItemOption> orderItemOptions = savedItem.getOptions();

                                        boolean on = ((ToggleButton) view).isChecked();
                                        if (on) {

                                            selected_option = checkBoxTextView.getText().toString();
                                            selected_option_price = itemPriceTextView.getText().toString().replace(platformSettings.getDerived_settings().getCurrency_symbol(), "");
                                            // A price row whose text is empty after the currency
                                            // symbol is removed counts as "0", so parseDouble
                                            // below gets a number. For example, a row showing only
                                            // the symbol yields 0.0.
                                            if (selected_option_price.equalsIgnoreCase("")) {
                                                selected_option_price = "0";
                                            }

                                            // A checkbox category can hold any number of entries
                                            // in savedItem's options, one per checked row, with
                                            // the row index as the option id. When the options
                                            // list is null, the first checked row starts a new
                                            // list.
                                            if (orderItemOptions != null) {
                                                OrderItemOption orderItemOption = new OrderItemOption();
                                                orderItemOption.setPrice(Double.parseDouble(selected_option_price.replace("%", "")));
                                                orderItemOption.setOption_name(selected_option);
                                                orderItemOption.setCategory_name(name);
                                                orderItemOption.setCategory_id(Integer.parseInt(finalCategory_index_inerloop));
                                                orderItemOption.setId(finalI);
                                                orderItemOptions.add(orderItemOption);
                                                savedItem.setOptions(orderItemOptions);
                                                OrderItem order = collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalAmountTextView, platformSettings, savedItem);
                                            } else {
                                                ArrayList<OrderItemOption> orderItemOptions1 = new ArrayList<>();
                                                OrderItemOption orderItemOption = new OrderItemOption();

                                                orderItemOption.setPrice(Double.parseDouble(selected_option_price.replace("%", "")));
                                                orderItemOption.setOption_name(selected_option);
                                                orderItemOption.setCategory_name(name);

                                                orderItemOption.setCategory_id(Integer.parseInt(finalCategory_index_inerloop));
                                                orderItemOption.setId(finalI);

                                                orderItemOptions1.add(orderItemOption);
                                                savedItem.setOptions(orderItemOptions1);
                                                OrderItem order = collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalAmountTextView, platformSettings, savedItem);
                                            }
                                        } else {

                                            selected_option = checkBoxTextView.getText().toString();
                                            selected_option_price = itemPriceTextView.getText().toString().replace(platformSettings.getDerived_settings().getCurrency_symbol(), "");
                                            if (selected_option_price.equalsIgnoreCase("")) {
                                                selected_option_price = "0";
                                            }
                                            if (orderItemOptions != null) {
                                                ArrayList<String> catName = new ArrayList<>();
                                                ArrayList<String> optname = new ArrayList<>();
                                                for (int i12 = 0; i12 < orderItemOptions.size(); i12++) {
                                                    catName.add(orderItemOptions.get(i12).getCategory_name());
                                                    optname.add(orderItemOptions.get(i12).getOption_name());
                                                }
                                                if (catName.contains(name)) {
                                                    if (selected_option.equalsIgnoreCase("No Thanks")) {

                                                        int position12 = catName.indexOf(name);
                                                        orderItemOptions.remove(position12);
                                                        savedItem.setOptions(orderItemOptions);
                                                        OrderItem order = collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalAmountTextView, platformSettings, savedItem);
                                                    } else {
                                                        if (optname.contains(selected_option)) {
                                                            // indexOf searches option names across all saved
                                                            // entries, so unchecking removes the first saved
                                                            // entry with this option name.
                                                            int position13 = optname.indexOf(selected_option);
                                                            orderItemOptions.remove(position13);
                                                            savedItem.setOptions(orderItemOptions);
                                                            OrderItem order = collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalAmountTextView, platformSettings, savedItem);
                                                        }
                                                    }
                                                }

                                            }
                                        }
                                    }
                                });
                            }

                        }

                    }

                }

            }

            // This runs after every control is built and after the savedItem2 values are applied,
            // so when an existing orderItem is edited its quantity, instructions and total
            // overwrite those earlier values.
            if (orderItem != null) {
                quantityTextView.setText(String.valueOf(orderItem.getQuantity()));
                instructionET.setText(orderItem.getInstructions());
                TotalAmountTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(orderItem.getItem_total_amount()));
            }

        } catch (Exception e) {
            // The dialog was already shown before the controls were built, so after a failure it
            // may stay open with only part of its content.
            CommonFunctions.showToast(mActivity, "" + e.getMessage());
        }
    }
}

/*
 * Shows a wish list of catalog items in a RecyclerView. Each row gets the item's name, prices,
 * discount, availability, image and store details, in a layout chosen by AppConstants flags. Taps
 * on a row open that item's store in MenuScreen, and unchecking the wish toggle tells
 * WishListScreen to drop the item and removes its row. The quantity buttons edit order items held
 * in MenuScreen's static parallel lists currentItemsId and currentItemsList, which must stay
 * aligned by index, and push changes back when MenuScreen is the host. addItemInCart builds an
 * OrderItem and writes it into the persisted cart through CartHelper, asking first before
 * replacing a cart that belongs to another store.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Common.WishListScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.MenuScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.EditItemScreen;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.utils.EditTextWithRegularFont;
import tech.eltavel.mart.android.app.user.utils.Util;

import static tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions.isNullValue;
import static tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions.showToast;
import static tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper.applyCartLabel;
import static tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper.applyItemLabel;
import static tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper.applyStoreLabel;

/**
 * Raw adapter type, so onBindViewHolder receives a plain ViewHolder and checks it is a ViewItem
 * before binding.
 */
public class WishListAdapter extends RecyclerView.Adapter {
  /**
   * The only view type: getItemViewType returns it for every position, so onCreateViewHolder
   * always takes its inflating branch.
   */
  private static final int TYPE_ITEM = 0;
  OnItemClickListener clickListener;
  List<String> existingDays;
  String selected_option;
  String selected_option_price;
  private HashSet<ArrayList<HashMap<String, String>>> arrayLists = new HashSet<>();
  String amount = null;
  /**
   * Pool of 36 characters (16 letters, 10 digits, 10 letters) that CreateRandomAudioFileName draws
   * from.
   */
  private String RandomAudioFileName = "ABCDEFGHIJKLMNOP0123456789QRSTUVWXYZ";
  /**
   * Screen height in pixels, read once from the activity's default display in the constructor.
   */
  private int deviceHieght = 0;
  private Random random;
  private Store storeinfo;
  private List<CatalogItem> reataurantList = new ArrayList<>();
  /**
   * Static views read by the static collectOrderItemFromCustomizeDialog; when that method gets a
   * non-null dialog, these must already point at that dialog's instruction field and quantity
   * label.
   */
  static EditTextWithRegularFont instructionET;
  static TextView quantityTextView;
  StoreWrapper storeWrapper;
  /**
   * Static and assigned in the constructor, so creating any adapter replaces the settings used by
   * every instance and by the static helper; the currency symbol for every price label comes from
   * its derived settings.
   */
  static private PlatformSettings platformSettings;

  /**
   * The order-item fields are static, so every adapter instance and the static
   * collectOrderItemFromCustomizeDialog share them. The activity is held per adapter and is the
   * one used for dialogs, toasts and navigation.
   */
  private Activity context;
  private static OrderItem existingOrderItem;
  /**
   * When non-null, its options and size are copied into each OrderItem built by
   * collectOrderItemFromCustomizeDialog.
   */
  private static OrderItem currentOrderItem;

  public void SetOnItemClickListener(OnItemClickListener clickListener) {
    this.clickListener = clickListener;
  }

  /**
   * The activity must be non-null, because the constructor reads its window manager right away to
   * measure the display height.
   */
  public WishListAdapter(Activity context, List<CatalogItem> reataurantList, PlatformSettings platformSettings) {
    this.context = context;
    this.reataurantList = reataurantList;
    this.storeinfo = storeinfo;
    this.storeWrapper = storeWrapper;
    this.platformSettings = platformSettings;
    this.random = new Random();
    DisplayMetrics displaymetrics = new DisplayMetrics();
    context.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    deviceHieght = displaymetrics.heightPixels;
  }

  /**
   * Appends the requested number of characters, each picked uniformly from the 36-character pool;
   * a length of 4 gives four picks, such as one letter, two digits and another letter. A length of
   * 0 returns an empty string.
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


  /**
   * The row layout depends on AppConstants.StoreCatalogRowItemType: "ItemSummary" (any case) uses
   * the summary layout, and any other value uses the deal layout.
   */
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == TYPE_ITEM) {
      View view = null;
      if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("ItemSummary"))
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.summary_view2_catalog_item, parent, false);
      else
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_deal_view_item, parent, false);

      return new ViewItem(view);
    }


    // Only reached for view types other than TYPE_ITEM, which getItemViewType never returns.
    return null;
  }

  /**
   * Keeps the caller's list reference rather than a copy, then rebinds every row, so later changes
   * the caller makes to that list show up on the next bind.
   */
  public void filterList(List<CatalogItem> reataurantList) {
    this.reataurantList = reataurantList;
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof ViewItem)
    {
      final ViewItem viewHolder = (ViewItem) holder;
      // A null-like timing skips the availability check; the not-available label is hidden and the
      // add button keeps its current background.
      String timing = reataurantList.get(position).getTimings();
      if (!isNullValue(timing)) {

        // Items with timings are coloured by availability; items without are shown as available.
        if (CartHelper.isItemAvailable(timing)) {
          ((ViewItem) holder).add_item_to_late.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
          ((ViewItem) holder).notTextView.setVisibility(View.GONE);
        } else {
          ((ViewItem) holder).notTextView.setVisibility(View.VISIBLE);
          ((ViewItem) holder).add_item_to_late.setBackgroundColor(ContextCompat.getColor(context, R.color.light_gray));
        }

      } else {
        ((ViewItem) holder).notTextView.setVisibility(View.GONE);
      }
//    Price Condition
      if (reataurantList.get(position).getPrice_discount_percent() > 0) {
        ((ViewItem) holder).discount_layout.setVisibility(View.VISIBLE);
        ((ViewItem) holder).discounttextview.setText(String.valueOf(reataurantList.get(position).getPrice_discount_percent()) + "% off");
      } else {
        ((ViewItem) holder).discount_layout.setVisibility(View.GONE);
      }

//    End Date Of Item condiiton
      if (AppConstants.StoreCatalogRowItemCount.equalsIgnoreCase("Double")) {
        ((ViewItem) holder).storeNameTextView.setVisibility(View.GONE);
        ((ViewItem) holder).validDateTextView.setVisibility(View.GONE);
      } else {
        ((ViewItem) holder).storeNameTextView.setVisibility(View.VISIBLE);


        // The end time is split at "T" and only the part before it is shown, so a value of the
        // form dateTtime displays as "Valid till date". Both labels are hidden when the row count
        // setting is "Double".
        if (!isNullValue(reataurantList.get(position).getEnd_time())) {
          ((ViewItem) holder).validDateTextView.setVisibility(View.VISIBLE);
          String ArrayString[] = reataurantList.get(position).getEnd_time().split("T");
          ((ViewItem) holder).validDateTextView.setText("Valid till " + ArrayString[0]);
        } else {
          ((ViewItem) holder).validDateTextView.setVisibility(View.GONE);
        }
        if (!isNullValue(reataurantList.get(position).getStore_name()))
          ((ViewItem) holder).storeNameTextView.setText(reataurantList.get(position).getStore_name());


      }

//    Description Of Item condition
      if (!isNullValue(reataurantList.get(position).getSummary())) {
        ((ViewItem) holder).descriptionTextView.setVisibility(View.VISIBLE);
        ((ViewItem) holder).descriptionTextView.setText(reataurantList.get(position).getSummary());
      } else {
        ((ViewItem) holder).descriptionTextView.setVisibility(View.VISIBLE);
        ((ViewItem) holder).descriptionTextView.setText("");
      }

      // The toggle is shown only when StoreDetailWithStoreSetId is set. Its listener is cleared
      // before setChecked(true) so that checking a recycled row does not fire the previous row's
      // removal callback.
      if (AppConstants.StoreDetailWithStoreSetId)
        ((ViewItem) holder).wishBtn.setVisibility(View.VISIBLE);
      else
        ((ViewItem) holder).wishBtn.setVisibility(View.GONE);

      ((ViewItem) holder).wishBtn.setOnCheckedChangeListener(null);
      ((ViewItem) holder).wishBtn.setChecked(true);

//    Image Of Item condition
      if (AppConstants.ShowCatalogItemImage) {
        ((ViewItem) holder).outter.setVisibility(View.VISIBLE);
        // Images skip the disk cache but still use the memory cache. Rows with no URL have any
        // earlier image cleared from the image view.
        if (!isNullValue(reataurantList.get(position).getImage_url()))
          Glide.with(context.getApplicationContext()).load(reataurantList.get(position).getImage_url()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(false).fitCenter().placeholder(R.mipmap.place_holder).into(((ViewItem) holder).storeImage);
        else
          Glide.with(context.getApplicationContext()).clear(((ViewItem) holder).storeImage);
      } else {
        ((ViewItem) holder).outter.setVisibility(View.GONE);
      }

      if (AppConstants.ShowCatalogItemImage) {
        ((ViewItem) holder).outter.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

            // The detail-first-call flag is set before MenuScreen starts, with key "deal" and the
            // store id as a string; overridePendingTransition(0, 0) removes the switch animation.
            // The add button and the whole row use the same navigation.
            SharedPrefrencesHelper.setIsDetailFirstCall(true, context);
            context.startActivity(new Intent(context, MenuScreen.class).putExtra("key", "deal").putExtra("storeID", String.valueOf(reataurantList.get(position).getStore_id())));
            context.overridePendingTransition(0, 0);
          }
        });
      }

      ((ViewItem) holder).nameTextView.setText(reataurantList.get(position).getName());

      // The struck-through published price shows only when it is higher than the formatted price;
      // for example, 120 against 100 shows it, and 100 against 100 hides it.
      if (reataurantList.get(position).getPublished_price_formatted() > reataurantList.get(position).getPrice_formatted()) {
        ((ViewItem) holder).publishPriceLayout.setVisibility(View.VISIBLE);
      } else {
        ((ViewItem) holder).publishPriceLayout.setVisibility(View.GONE);
      }

      ((ViewItem) holder).priceTextView.setText(" " + platformSettings.getDerived_settings().getCurrency_symbol() + reataurantList.get(position).getPrice() + "  ");
      ((ViewItem) holder).publishPriceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + reataurantList.get(position).getPublished_price_formatted());

      // Deal rows never show the edit button. Other rows show it only when a current user exists
      // and CartHelper.IsItemEditAllow2 accepts the item's owner id for that user.
      if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")) {
        ((ViewItem) holder).edit_item_btn.setVisibility(View.GONE);
      } else {
        try {
          User user = CartHelper.getCurrentUser(context);
          if (user != null) {
            if (CartHelper.IsItemEditAllow2(String.valueOf(reataurantList.get(position).getOwner_user_id()), user)) {
              ((ViewItem) holder).edit_item_btn.setVisibility(View.VISIBLE);
            } else {
              ((ViewItem) holder).edit_item_btn.setVisibility(View.GONE);
            }
          } else {
            ((ViewItem) holder).edit_item_btn.setVisibility(View.GONE);
          }
        } catch (JSONException e) {
          // A JSON error while reading the current user shows its message as a toast and leaves
          // the button's visibility unchanged.
          showToast(context, e.getMessage() + "");
        }


      }
      ((ViewItem) holder).edit_item_btn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The edit screen is started first, and then the row's item is serialized with Gson and
          // stored through SharedPrefrencesHelper.setCurrentItem.
          context.startActivity(new Intent(context, EditItemScreen.class).putExtra("key", "edit"));
          CatalogItem item = reataurantList.get(position);
          String json = new Gson().toJson(item);
          SharedPrefrencesHelper.setCurrentItem(json, context);


        }
      });

      // When ordering is allowed, an item already in MenuScreen's static lists shows its quantity
      // controls instead of the add button; a null or empty list, or an item not in it, shows the
      // add button.
      if (AppConstants.is_order_allowing)
      {
        if (MenuScreen.currentItemsId != null)
        {
          if (MenuScreen.currentItemsId.size() > 0)
          {
            if (MenuScreen.currentItemsId.contains(reataurantList.get(position).getStore_catalog_item_id()))
            {
              // The two lists are parallel, so the index found in currentItemsId selects the
              // matching OrderItem in currentItemsList.
              int index = MenuScreen.currentItemsId.indexOf(reataurantList.get(position).getStore_catalog_item_id());
              OrderItem addedOrderitem = MenuScreen.currentItemsList.get(index);

              ((ViewItem) holder).quantityLayout.setVisibility(View.VISIBLE);
              ((ViewItem) holder).add_item_to_late.setVisibility(View.GONE);

              // When the same catalog item appears more than once (different customizations), the
              // label shows the total quantity across all its entries rather than the first
              // entry's quantity.
              if (CartHelper.isDuplicateItem(MenuScreen.currentItemsId, addedOrderitem.getStore_catalog_item_id()))
              {
                int totalItemSize = CartHelper.getDunpicateItemQuantity(MenuScreen.currentItemsList, addedOrderitem.getStore_catalog_item_id());
                ((ViewItem) holder).quantityTextView2.setText(String.valueOf(totalItemSize));
              } else
                ((ViewItem) holder).quantityTextView2.setText(String.valueOf(addedOrderitem.getQuantity()));
            } else
            {
              ((ViewItem) holder).quantityLayout.setVisibility(View.GONE);
              ((ViewItem) holder).add_item_to_late.setVisibility(View.VISIBLE);
            }
          } else
          {
            ((ViewItem) holder).quantityLayout.setVisibility(View.GONE);
            ((ViewItem) holder).add_item_to_late.setVisibility(View.VISIBLE);
          }
        } else
        {
          ((ViewItem) holder).quantityLayout.setVisibility(View.GONE);
          ((ViewItem) holder).add_item_to_late.setVisibility(View.VISIBLE);
        }

      } else
      {
        ((ViewItem) holder).quantityLayout.setVisibility(View.GONE);
        ((ViewItem) holder).add_item_to_late.setVisibility(View.GONE);
      }
      ((ViewItem) holder).add_item_to_late.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          SharedPrefrencesHelper.setIsDetailFirstCall(true, context);
          context.startActivity(new Intent(context, MenuScreen.class).putExtra("key", "deal").putExtra("storeID", String.valueOf(reataurantList.get(position).getStore_id())));
          context.overridePendingTransition(0, 0);
        }
      });

      ((ViewItem) holder).complete_view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          SharedPrefrencesHelper.setIsDetailFirstCall(true, context);
          context.startActivity(new Intent(context, MenuScreen.class).putExtra("key", "deal").putExtra("storeID", String.valueOf(reataurantList.get(position).getStore_id())));
          context.overridePendingTransition(0, 0);
        }
      });

      ((ViewItem) holder).plus_btn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The label text must parse as an integer, or parseInt throws; a label of "2" gives a
          // new quantity of 3.
          int item = Integer.parseInt(viewHolder.quantityTextView2.getText().toString());
          int new_item = item + 1;

          if (MenuScreen.currentItemsId.contains(reataurantList.get(position).getStore_catalog_item_id())) {

            int index = MenuScreen.currentItemsId.indexOf(reataurantList.get(position).getStore_catalog_item_id());
            OrderItem addedOrderitem = MenuScreen.currentItemsList.get(index);

            // For a duplicated item only the first matching entry gains one unit, and a full
            // rebind recomputes the summed label; a single entry has its label and quantity set
            // directly to the new value.
            if (CartHelper.isDuplicateItem(MenuScreen.currentItemsId, addedOrderitem.getStore_catalog_item_id())) {
              int totalOrderItemQuantity = addedOrderitem.getQuantity();
              addedOrderitem.setQuantity(totalOrderItemQuantity + 1);
              notifyDataSetChanged();
            } else {
              viewHolder.quantityTextView2.setText("" + new_item);
              addedOrderitem.setQuantity(new_item);
            }
            // Totals are recomputed from the catalog item after the quantity change, and the entry
            // is written back at the same index so both lists stay aligned before MenuScreen gets
            // the updated list.
            addedOrderitem.updateItemTotals(reataurantList.get(position));

            MenuScreen.currentItemsList.set(index, addedOrderitem);
            if (context instanceof MenuScreen) {
              ((MenuScreen) context).updateItemInCart(MenuScreen.currentItemsList);
            }
          }


        }
      });

      ((ViewItem) holder).minus_btn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // An item with several customizations cannot be reduced from this row; confirmationAlert
          // offers to open the cart instead.
          if (CartHelper.isDuplicateItem(MenuScreen.currentItemsId, reataurantList.get(position).getStore_catalog_item_id())) {
            confirmationAlert();
          } else {
            int item = Integer.parseInt(viewHolder.quantityTextView2.getText().toString());

            // A quantity of 1 is not reduced to 0. The remove popup is shown with the item's index
            // in the parallel lists, and nothing happens if the item is not in currentItemsId.
            if (item == 1) {
              if (MenuScreen.currentItemsId.contains(reataurantList.get(position).getStore_catalog_item_id())) {
                int index = MenuScreen.currentItemsId.indexOf(reataurantList.get(position).getStore_catalog_item_id());
                showRemovePopup(index);
              }
            } else {
              // For example, a label of "3" becomes 2, and the matching order item's quantity and
              // totals follow before MenuScreen is told.
              int new_item = item - 1;
              ((ViewItem) holder).quantityTextView2.setText("" + new_item);
              if (MenuScreen.currentItemsId.contains(reataurantList.get(position).getStore_catalog_item_id())) {
                int index = MenuScreen.currentItemsId.indexOf(reataurantList.get(position).getStore_catalog_item_id());
                OrderItem addedOrderitem = MenuScreen.currentItemsList.get(index);
                addedOrderitem.setQuantity(new_item);
                addedOrderitem.updateItemTotals(reataurantList.get(position));

                MenuScreen.currentItemsList.set(index, addedOrderitem);
                if (context instanceof MenuScreen) {
                  ((MenuScreen) context).updateItemInCart(MenuScreen.currentItemsList);
                }

              }

            }
          }


        }
      });

      ((ViewItem) holder).quantityLayout.setVisibility(View.GONE);
      ((ViewItem) holder).add_item_to_late.setVisibility(View.GONE);

      ((ViewItem) holder).wishBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
          // Only a WishListScreen host reacts: the item is dropped from the wish list by its
          // catalog item id and removed from this adapter's list at the position captured when the
          // row was bound.
          if (context instanceof WishListScreen)
          {
            ((WishListScreen) context).removeToWishList(reataurantList.get(position).getStore_catalog_item_id());
            reataurantList.remove(position);
            // A full rebind is needed because every later row's listeners captured positions that
            // are now off by one.
            notifyDataSetChanged();

          }
        }
      });
    }
  }


  /**
   * Works the same way as the plus button's listener, but for any given label and position:
   * duplicated items have the first entry incremented and all rows rebound; single items have the
   * label and quantity set to one more than the label's value.
   */
  public void inscreaseItem(TextView button, int i) {
    int item = Integer.parseInt(button.getText().toString());
    int new_item = item + 1;
    if (MenuScreen.currentItemsId.contains(reataurantList.get(i).getStore_catalog_item_id())) {
      int index = MenuScreen.currentItemsId.indexOf(reataurantList.get(i).getStore_catalog_item_id());
      OrderItem addedOrderitem = MenuScreen.currentItemsList.get(index);

      if (CartHelper.isDuplicateItem(MenuScreen.currentItemsId, addedOrderitem.getStore_catalog_item_id())) {
        int totalOrderItemQuantity = addedOrderitem.getQuantity();
        addedOrderitem.setQuantity(totalOrderItemQuantity + 1);
        notifyDataSetChanged();
      } else {
        button.setText("" + new_item);
        addedOrderitem.setQuantity(new_item);
      }
      addedOrderitem.updateItemTotals(reataurantList.get(i));

      MenuScreen.currentItemsList.set(index, addedOrderitem);
      if (context instanceof MenuScreen) {
        ((MenuScreen) context).updateItemInCart(MenuScreen.currentItemsList);
      }
    }
  }

  /**
   * The dialog is not cancelable, so it closes only through its two buttons.
   */
  private void confirmationAlert() {
    Dialog dialog = new Dialog(context);
    dialog.setContentView(R.layout.remove_item);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    dialog.setCancelable(false);
    dialog.show();
    TextView closeTextView = dialog.findViewById(R.id.CloseTextView);
    TextView RestauRantNameTextView = dialog.findViewById(R.id.RestauRantNameTextView);
    TextView removeButton = dialog.findViewById(R.id.remove_btn);
    TextView alert_message_desc = dialog.findViewById(R.id.alert_message_desc);

    removeButton.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
    removeButton.setTextColor(ContextCompat.getColor(context, R.color.text_dark_gray));
    // The remove-button view is relabelled "No" and only dismisses; the close view is relabelled
    // "Yes" and leads to the cart.
    removeButton.setText("No");
    closeTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
    closeTextView.setTextColor(ContextCompat.getColor(context, R.color.text_dark_gray));
    closeTextView.setText("Yes");
    alert_message_desc.setText("This item has multiple customization added. Proceed to " + applyCartLabel("@cartLabel", context) + " to remove item?");
    closeTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.dismiss();

        // "Yes" opens CartScreen with key "item" and the stored store info's id, using the slide
        // animations, then finishes this activity.
        context.startActivity(new Intent(context, CartScreen.class).putExtra("key", "item").putExtra("storeId", storeinfo.getStore_id()));
        context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
        context.finish();
      }
    });
    removeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.dismiss();
      }
    });
  }

  /**
   * Builds a new OrderItem from the catalog item, with unit, base and item price all set to the
   * catalog price. With a dialog, the quantity and instructions come from the shared static views
   * and the totals are computed and shown in the dialog's total label; without one, the quantity
   * is 1 and the instructions are empty.
   */
  public static OrderItem collectOrderItemFromCustomizeDialog(final CatalogItem catalogItem, Dialog dialog) {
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

    // The dialog path parses quantityTextView as an integer, so a non-numeric label throws here.
    if (dialog != null) {
      TextView totalAmountTextView = dialog.findViewById(R.id.TotalAmountTextView);
      orderItem.setQuantity(Integer.valueOf(quantityTextView.getText().toString()));
      orderItem.updateItemTotals(catalogItem);
      // The dialog's total label is set to the currency symbol followed by the freshly computed
      // item total.
      totalAmountTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(orderItem.getItem_total_amount()));

      //mapping instaruction
      if (instructionET.getText().toString().equalsIgnoreCase(""))
        orderItem.setInstructions("");
      else
        orderItem.setInstructions(instructionET.getText().toString());

    } else {
      // Without a dialog, updateItemTotals is not called, so only the prices copied above are set
      // on the item.
      orderItem.setInstructions("");
      orderItem.setQuantity(1);

    }
    return orderItem;
  }

  /**
   * Adds the built item to the persisted cart in one of three ways: creating order details when
   * none exist, starting a new item list when the list is null, or appending to the existing list.
   * The last two happen only when the cart's store id matches; otherwise showDialog asks before
   * replacing the cart.
   */
  public void addItemInCart(CatalogItem catalogItem, Dialog dialog, String message) {
    OrderItem orderItem = collectOrderItemFromCustomizeDialog(catalogItem, dialog);
    try {
      Cart currentCart = CartHelper.getCurrentCart(context);
      OrderDetail currentOrderDetail = currentCart.getOrder_details();
      // The store info is saved first and then read back, so storeId is the stored copy's id that
      // cart ownership is compared against.
      CartHelper.setCurrentStore(storeinfo, context);
      int storeId = CartHelper.getCurrentStore(context).getStore_id();

      // An empty cart takes the item without any store check, and the store wrapper is stored only
      // on this path.
      if (currentOrderDetail == null) {
        OrderDetail order_details = new OrderDetail();
        List<OrderItem> orderItemList = new ArrayList<>();
        orderItemList.add(orderItem);
        order_details.setItems(orderItemList);
        order_details.setStore_id(storeinfo.getStore_id());
        order_details.setDelivery_mode(DeliveryMode.BOTH);
        currentCart.setOrder_details(order_details);
        CartHelper.setCurrentCart(currentCart, context);
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        if (dialog != null)
          dialog.dismiss();
        if (context instanceof MenuScreen)
          ((MenuScreen) context).ShowCountLayout();
        CartHelper.setCurrentStoreWrapper(storeWrapper, context);

      } else {


        if (currentOrderDetail.getItems() == null) {

          OrderDetail currentOrderDetail2 = currentCart.getOrder_details();

          if (currentOrderDetail2.getStore_id() == storeId) {
            List<OrderItem> orderItemList = new ArrayList<>();
            orderItemList.add(orderItem);
            currentOrderDetail2.setItems(orderItemList);
            currentOrderDetail2.setStore_id(storeinfo.getStore_id());
            currentOrderDetail2.setDelivery_mode(DeliveryMode.BOTH);
            // The store id is set twice; the second call wins, so the order detail ends with
            // storeId.
            currentOrderDetail2.setStore_id(storeId);
            currentCart.setOrder_details(currentOrderDetail2);
            CartHelper.setCurrentCart(currentCart, context);
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            if (dialog != null)
              dialog.dismiss();
            if (context instanceof MenuScreen)
              ((MenuScreen) context).ShowCountLayout();
          } else {
            // The cart belongs to another store, so the user is asked before the existing
            // selection is replaced.
            showDialog(orderItem, message, context, dialog);
          }


        } else {
          OrderDetail currentOrderDetail2 = currentCart.getOrder_details();
          if (currentOrderDetail2.getStore_id() == storeId) {
            // The existing item list is appended to in place, so a duplicate catalog item becomes
            // a second entry rather than a higher quantity.
            List<OrderItem> orderItemList = currentOrderDetail2.getItems();
            orderItemList.add(orderItem);
            currentOrderDetail2.setItems(orderItemList);
            currentOrderDetail2.setStore_id(storeinfo.getStore_id());
            currentOrderDetail2.setDelivery_mode(DeliveryMode.BOTH);
            currentOrderDetail2.setStore_id(storeId);
            currentCart.setOrder_details(currentOrderDetail2);
            CartHelper.setCurrentCart(currentCart, context);
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            if (dialog != null)
              dialog.dismiss();
            if (context instanceof MenuScreen)
              ((MenuScreen) context).ShowCountLayout();

          } else {
            showDialog(orderItem, message, context, dialog);
          }

        }
      }
      // Runs on every path, including when the replace prompt is only shown, so rows refresh
      // before the user answers.
      notifyDataSetChanged();
    } catch (JSONException e) {
      // JSON and IO failures while reading or writing the cart show short fixed toast codes, and
      // the item is not added.
      showToast(context, "expt1");
    } catch (IOException e) {
      showToast(context, "expt2");
    }
  }



  /**
   * Prompts before replacing a cart from another store. "No" closes this prompt and the customize
   * dialog. "Yes" keeps the existing order detail object but replaces its item list with only the
   * new item, clears order-level instructions, and empties MenuScreen's static lists.
   */
  private void showDialog(OrderItem orderItem, String message, Activity context, Dialog dialog) {
    Dialog final_dialog = new Dialog(context);
    final_dialog.setContentView(R.layout.empty_popup);
    final_dialog.setCancelable(false);
    TextView NoTextView = final_dialog.findViewById(R.id.NoTextView);
    TextView yesTextView = final_dialog.findViewById(R.id.yesTextView);
    TextView message_tV = final_dialog.findViewById(R.id.textView15);
    message_tV.setText("You have already added items to your " + applyCartLabel("@CartLabel", context) + " from another " + applyStoreLabel("@Store", context) + ". If you choose to continue, your previous selections will be removed.");
    NoTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        final_dialog.dismiss();
        if (dialog != null)
          dialog.dismiss();
      }
    });
    yesTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        final_dialog.dismiss();
        // The store wrapper is saved before the cart is rewritten, so it is stored even if the
        // rewrite below fails.
        CartHelper.setCurrentStoreWrapper(storeWrapper, context);
        try {
          Util.setRoulette(context, false);
          Cart currentCart = CartHelper.getCurrentCart(context);
          OrderDetail currentOrderDetail2 = currentCart.getOrder_details();
          // A null order detail in the stored cart throws here, and the catch-all below shows code
          // "expt5".
          currentOrderDetail2.setInstructions("");
          List<OrderItem> orderItemList = new ArrayList<>();
          orderItemList.add(orderItem);
          currentOrderDetail2.setItems(orderItemList);
          currentOrderDetail2.setStore_id(storeinfo.getStore_id());
          currentCart.getSearch_params().getDelivery_mode();
          currentOrderDetail2.setDelivery_mode(DeliveryMode.BOTH);
          currentCart.setOrder_details(currentOrderDetail2);
          CartHelper.setCurrentCart(currentCart, context);
          // Both parallel lists are cleared together so their indexes stay aligned after the
          // replacement.
          MenuScreen.currentItemsId.clear();
          MenuScreen.currentItemsList.clear();
          notifyDataSetChanged();

          Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
          showToast(context, "expt3");
        } catch (IOException e) {
          showToast(context, "expt4");
        } catch (Exception e) {
          showToast(context, "expt5");
        }
        // Whether the rewrite succeeded or failed, the customize dialog is closed and MenuScreen's
        // count layout is refreshed.
        if (dialog != null)
          dialog.dismiss();
        if (context instanceof MenuScreen)
          ((MenuScreen) context).ShowCountLayout();
      }
    });
    // The dialog background is made transparent just before showing, so only the layout's own
    // shape is visible.
    final_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    final_dialog.show();
  }

  /**
   * The argument is an index into MenuScreen's parallel lists, not an adapter position. Confirming
   * removes the entry at that index from both lists, keeping them aligned.
   */
  private void showRemovePopup(final int adapterPosition) {
    final Dialog dialog = new Dialog(context);
    dialog.setContentView(R.layout.remove_item);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    dialog.setCancelable(false);
    dialog.show();
    TextView closeTextView = dialog.findViewById(R.id.CloseTextView);
    TextView removeButton = dialog.findViewById(R.id.remove_btn);
    TextView alert_message_desc = dialog.findViewById(R.id.alert_message_desc);
    alert_message_desc.setText("Are you sure you want to remove this " + applyItemLabel("@item", context) + " from " + applyCartLabel("@CartLabel", context) + "?");
    closeTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.dismiss();
      }
    });
    removeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.dismiss();
        MenuScreen.currentItemsList.remove(adapterPosition);
        MenuScreen.currentItemsId.remove(adapterPosition);
        // When the last entry is removed, MenuScreen gets an empty list and its side menu is
        // called; otherwise it gets the remaining list and refreshes its count layout. Rows are
        // rebound only when the host is MenuScreen.
        if (MenuScreen.currentItemsId.size() == 0) {
          if (context instanceof MenuScreen) {
            ArrayList<OrderItem> updatelist = new ArrayList<>();
            ((MenuScreen) context).updateItemInCart(updatelist);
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
    // One row per catalog item in the current list; an empty list shows no rows.
    return reataurantList.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Every position uses the single item type, so onCreateViewHolder's null return is never
    // reached.
    int viewtype = TYPE_ITEM;


    return viewtype;
  }

  /**
   * Callback type stored by SetOnItemClickListener, with the clicked view, its position and an
   * image view.
   */
  public interface OnItemClickListener {
    void onItemClick(View view, int position, ImageView imageView);
  }

  /**
   * Holds the row views, looked up once when the holder is created and reused each time the row is
   * rebound.
   */
  public class ViewItem extends RecyclerView.ViewHolder {

    TextView discounttextview, add_label,storeNameTextView, validDateTextView, priceTextView, publishPriceTextView, descriptionTextView, nameTextView, quantityTextView2, notTextView;
    RelativeLayout discount_layout, plus_btn, publishPriceLayout, minus_btn, outter, complete_view, quantityLayout;
    ImageView storeImage;
    LinearLayout add_item_to_late;
   TextView edit_item_btn;
    ToggleButton wishBtn;

    /**
     * Each id must exist in both row layouts, or the matching field is null and binding it throws.
     */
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
      validDateTextView = itemView.findViewById(R.id.validDateTextView);
      discounttextview = itemView.findViewById(R.id.discounttextview);
      discount_layout = itemView.findViewById(R.id.discount_layout);
      storeNameTextView = itemView.findViewById(R.id.storeNameTextView);
      wishBtn = itemView.findViewById(R.id.wishBtn);

    }
  }
}

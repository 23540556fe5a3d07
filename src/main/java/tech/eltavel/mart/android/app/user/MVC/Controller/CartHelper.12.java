package tech.eltavel.mart.android.app.user.MVC.Controller;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.CatalogItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.ItemSize;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.ItemVariationCategory;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.ItemVariationCategoryOption;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderItemOption;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderItemSize;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.Store;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreWrapper;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Common.WishListScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.MenuScreen;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;

/**
 * All state here is static, so every dialog opened through this class shares the same selection
 * fields and the same currentOrderItem. Only one detail dialog should be edited at a time.
 */
public class CartHelper extends Application
{
       /**
        * Name and price text of the option row clicked last, shared by every option handler in
        * every dialog built here. Each click overwrites both before they are read, so they never
        * carry a value from one click to the next.
        */
       private static String selected_option, selected_option_price;

       /**
        * quantityTextView and instructionET are read by every toggle and add handler. Both must be
        * non-null before the user taps anything in the full-screen dialog.
        */
       private static TextView quantityTextView;
       private static TextView instructionET;

       /**
        * Row index of the option last checked in a single-choice category, or -1 after a row is
        * unchecked. It becomes the id of the stored option, so it counts the "No Thanks" row too.
        */
       static int selected_position1 = -1;
       /**
        * Source of the currency symbol. On the full-screen path it must be non-null before this
        * method runs, because the price header reads it straight away.
        */
       private static PlatformSettings platformSettings;
       /**
        * The order item the size and option toggles edit in place. It must be non-null before any
        * toggle is tapped, because every handler reads or sets its size or options first.
        */
       private static OrderItem currentOrderItem;



       /**
        * Builds and shows the detail dialog for one catalog item. AppConstants.IsFullScreenDialog
        * picks the layout. Only the full-screen layout gets price, discount, size and variation
        * rows whose toggles edit currentOrderItem. Both layouts get the add-to-cart button, name,
        * description and image.
        */
       public static void itemDetailtDialog(final Activity mActivity, final CatalogItem catalogItem,
                                            Store currentstore, StoreWrapper storeWrapper, int width,int height) {


              final Dialog dialog;
              if (AppConstants.IsFullScreenDialog) {
                     // Both layouts use Theme_Light. They differ only in content layout and window
                     // background colour.
                     dialog = new Dialog(mActivity, android.R.style.Theme_Light);
                     dialog.setContentView(R.layout.full_screen_dialog);
                     dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.WHITE));
              } else {
                     dialog = new Dialog(mActivity, android.R.style.Theme_Light);
                     dialog.setContentView(R.layout.item_detail_popup_layout);
                     dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
              }
              final ImageView itemImageView = (ImageView) dialog.findViewById(R.id.itemImageView);
              final RelativeLayout addToCartLayout = (RelativeLayout) dialog.findViewById(R.id.addToCartBtn);
              // The image is made 200 taller than the passed height. For example, a height of 400
              // gives 600, in the same units as layout params (pixels).
              ViewGroup.LayoutParams params1 = itemImageView.getLayoutParams();
              params1.height = height + 200;
              itemImageView.setLayoutParams(params1);
              final TextView nameTextView = (TextView) dialog.findViewById(R.id.itemNameTextView);
              final TextView descriptionTextView = (TextView) dialog.findViewById(R.id.itemDescriptionTextView);

              if (AppConstants.IsFullScreenDialog) {

                     // "updated" wording for the full-screen add path. The add-to-cart button
                     // handler further down builds its own "added" message.
                     final String msg = "Item " + catalogItem.getName() + " has been updated to your " + applyCartLabel("@CartLabel", mActivity) + ".";
                     final  RelativeLayout wishListBtn;
                     final  RelativeLayout add_item_to_cart;
                     final LinearLayout category_layout;
                     final LinearLayout size_layout;
                     final ScrollView scrollview1;
                     RelativeLayout add_item_to_late;
                     TextView TotalPrice;
                     TextView openCloseTextView;
                     RelativeLayout complete_view_relative;
                     RelativeLayout discount_layout;
                     RelativeLayout publishPriceLayout;
                     TextView discounttextview;
                     TextView publishPriceTextView;

                     category_layout = (LinearLayout) dialog.findViewById(R.id.category_layout);
                     size_layout = (LinearLayout) dialog.findViewById(R.id.size_layout);
                     scrollview1 = (ScrollView) dialog.findViewById(R.id.scrollview1);
                     add_item_to_late = (RelativeLayout) dialog.findViewById(R.id.addtoplatebtn);
                     TotalPrice = (TextView) dialog.findViewById(R.id.TotalAmountTextView);
                     openCloseTextView = (TextView) dialog.findViewById(R.id.openCloseTextView);
                     complete_view_relative = (RelativeLayout) dialog.findViewById(R.id.complete_view);
                     discount_layout = (RelativeLayout) dialog.findViewById(R.id.discount_layout);
                     publishPriceLayout = (RelativeLayout) dialog.findViewById(R.id.publishPriceLayout);
                     discounttextview = (TextView) dialog.findViewById(R.id.discounttextview);

                     publishPriceTextView = (TextView) dialog.findViewById(R.id.itemDiscountedPriceTextView);
                     add_item_to_cart = (RelativeLayout) dialog.findViewById(R.id.addToCartBtn);
                     add_item_to_late = (RelativeLayout) dialog.findViewById(R.id.wishListBtn);

                     // add_item_to_late was last assigned the R.id.wishListBtn view, so this is
                     // the wish list button.
                     wishListBtn = add_item_to_late;
                     final TextView textView2 = (TextView) dialog.findViewById(R.id.itemDescriptionTextView);
                     RelativeLayout backLayout = (RelativeLayout) dialog.findViewById(R.id.menuBtn);

                     // The back button only closes the dialog. Any edits already made to
                     // currentOrderItem stay in place.
                     backLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                   dialog.dismiss();
                            }
                     });
                     // A positive discount shows a badge. Exactly 100 reads "Get it for free", and
                     // anything else reads as a percentage, e.g. 25 gives "25% off".
                     if (catalogItem.getPrice_discount_percent() > 0) {
                            discount_layout.setVisibility(View.VISIBLE);
                            if (catalogItem.getPrice_discount_percent() == 100)

                            {
                                   discounttextview.setText("Get it for free");
                            } else {
                                   discounttextview.setText(String.valueOf(catalogItem.getPrice_discount_percent()) + "% off");
                            }


                     } else {
                            // A zero or negative discount still leaves the layout visible, but
                            // with a single space as its text.
                            discounttextview.setText(" ");
                            discount_layout.setVisibility(View.VISIBLE);
                     }
                     // The published price is shown only when it is strictly higher than the
                     // selling price. Equal prices hide it.
                     if (catalogItem.getPublished_price_formatted() > catalogItem.getPrice_formatted()) {
                            publishPriceLayout.setVisibility(View.VISIBLE);
                     } else {
                            publishPriceLayout.setVisibility(View.GONE);

                     }
                     // For example, "$" and a price of 12.5 give " $12.5  ". The surrounding
                     // spaces are part of the text.
                     TotalPrice.setText(" " + platformSettings.getDerived_settings().getCurrency_symbol() + catalogItem.getPrice() + "  ");
                     publishPriceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + catalogItem.getPublished_price_formatted());

                     // Loads with no disk cache but with memory caching allowed, showing the
                     // placeholder until the image arrives.
                     if (!CommonFunctions.isNullValue(catalogItem.getImage_url())) {
                            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) (Glide.with(mActivity)).load(catalogItem.getImage_url()).diskCacheStrategy(DiskCacheStrategy.NONE)).skipMemoryCache(false)).fitCenter()).placeholder(R.mipmap.place_holder)).into((ImageView) (itemImageView));

                     }
                     // The description row is hidden entirely when the description is absent,
                     // rather than left empty.
                     if (!CommonFunctions.isNullValue(catalogItem.getDescription())) {
                            textView2.setVisibility(View.VISIBLE);
                            textView2.setText(catalogItem.getDescription());
                     } else {
                            textView2.setVisibility(View.GONE);
                     }
                     wishListBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                   // Opens the wish list with no transition animation. The dialog
                                   // stays open underneath.
                                   Intent intent = new Intent(mActivity, WishListScreen.class);

                                   mActivity.startActivity(intent);
                                   mActivity.overridePendingTransition(0, 0);
                            }
                     });
                     add_item_to_cart.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                   // Here the new item is used as the return value. The toggle
                                   // handlers call this method and discard the result, so any
                                   // refresh they rely on comes through the TotalPrice and
                                   // currentOrderItem arguments.
                                   OrderItem newOrderItem = CartHelper.collectOrderItemFromCustomizeDialog(catalogItem, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalPrice, platformSettings, currentOrderItem);
                                   try {

                                          // Outside a MenuScreen host this handler builds the item
                                          // but adds nothing.
                                          if (mActivity instanceof MenuScreen) {

                                                 if (MenuScreen.currentItemsId != null) {
                                                        if (MenuScreen.currentItemsId.size() > 0) {

                                                               List<OrderItemOption> orderItemOptions = newOrderItem.getOptions();
                                                               OrderItemSize orderItemSize = newOrderItem.getSize();

                                                               // An item with any option or a size is always added
                                                               // as a new cart line. Only a plain item may replace
                                                               // an existing line.
                                                               if (orderItemOptions.size() != 0 || orderItemSize != null) {

                                                                      CartHelper.addItem(storeWrapper, newOrderItem, msg, dialog, mActivity);

                                                               } else {
                                                                      // currentItemsId and currentItemsList must stay
                                                                      // aligned by index, because the position found in
                                                                      // one is used to replace the entry in the other.
                                                                      if (MenuScreen.currentItemsId.contains(newOrderItem.getStore_catalog_item_id())) {
                                                                             int pos = MenuScreen.currentItemsId.indexOf(newOrderItem.getStore_catalog_item_id());
                                                                             MenuScreen.currentItemsList.set(pos, newOrderItem);
                                                                             if (mActivity instanceof MenuScreen) {
                                                                                    ((MenuScreen) mActivity).updateItemInCart(MenuScreen.currentItemsList);
                                                                                    dialog.dismiss();
                                                                             } else {

                                                                                    CartHelper.addItem(storeWrapper, newOrderItem, msg, dialog, mActivity);

                                                                             }
                                                                      } else {
                                                                             CartHelper.addItem(storeWrapper, newOrderItem, msg, dialog, mActivity);


                                                                      }

                                                               }


                                                        } else {

                                                               // An empty id list means nothing from this menu is
                                                               // in the cart yet, so the item is added.
                                                               CartHelper.addItem(storeWrapper, newOrderItem, msg, dialog, mActivity);


                                                        }
                                                 } else {

                                                        CartHelper.addItem(storeWrapper, newOrderItem, msg, dialog, mActivity);


                                                 }
                                          }


                                   } catch (JSONException e) {
                                          // A failure while adding is only printed. The dialog
                                          // stays open and nothing is added.
                                          e.printStackTrace();
                                   } catch (IOException e) {
                                          e.printStackTrace();
                                   }
                            }
                     });
                     // getVariations() must be non-null. Null size or category lists are replaced
                     // by empty lists so the size checks below are safe.
                     final List<ItemVariationCategory> categories = catalogItem.getVariations().getCategories();
                     final List<ItemSize> sizes = catalogItem.getVariations().getSizes();


                     List<ItemVariationCategory> categories1;
                     if (categories == null) {
                            categories1 = new ArrayList<>();
                     }else {
                            categories1 = categories;
                     }
                     List<ItemSize> sizes1;
                     if (sizes == null) {
                            sizes1 = new ArrayList<>();
                     }else {
                            sizes1 = sizes;
                     }

                     if (!AppConstants.IsFullScreenDialog) {


                            if (width <= 1280) {

                                   if (categories1.size() > 0)

                                   {
                                          ViewGroup.LayoutParams params2 = complete_view_relative.getLayoutParams();
                                          params2.height = 800;
                                          params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                          complete_view_relative.setLayoutParams(params2);

                                          new Handler().post(new Runnable() {
                                                 @Override
                                                 public void run() {

                                                        scrollview1.scrollTo(0, category_layout.getTop());
                                                 }
                                          });


                                   } else if (sizes1.size() > 0) {
                                          ViewGroup.LayoutParams params2 = complete_view_relative.getLayoutParams();
                                          params2.height = 600;
                                          params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                          complete_view_relative.setLayoutParams(params2);
                                          new Handler().post(new Runnable() {
                                                 @Override
                                                 public void run() {

                                                        scrollview1.scrollTo(0, size_layout.getTop());

                                                 }
                                          });

                                   } else {

                                          ViewGroup.LayoutParams params2 = complete_view_relative.getLayoutParams();
                                          params2.height = 550;
                                          params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                          complete_view_relative.setLayoutParams(params2);

                                          new Handler().post(new Runnable() {
                                                 @Override
                                                 public void run() {

                                                        scrollview1.scrollTo(0, category_layout.getTop());
                                                 }
                                          });

                                   }
                            } else if (width > 1280 && width <= 1920) {

                                   if (categories1.size() > 0)

                                   {
                                          ViewGroup.LayoutParams params2 = complete_view_relative.getLayoutParams();
                                          params2.height = 1100;
                                          params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                          complete_view_relative.setLayoutParams(params2);

                                          new Handler().post(new Runnable() {
                                                 @Override
                                                 public void run() {

                                                        scrollview1.scrollTo(0, category_layout.getTop());
                                                 }
                                          });


                                   } else if (sizes1.size() > 0) {
                                          ViewGroup.LayoutParams params2 = complete_view_relative.getLayoutParams();
                                          params2.height = 800;
                                          params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                          complete_view_relative.setLayoutParams(params2);
                                          new Handler().post(new Runnable() {
                                                 @Override
                                                 public void run() {

                                                        scrollview1.scrollTo(0, size_layout.getTop());

                                                 }
                                          });

                                   } else {

                                          ViewGroup.LayoutParams params2 = complete_view_relative.getLayoutParams();
                                          params2.height = 750;
                                          params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                          complete_view_relative.setLayoutParams(params2);

                                          new Handler().post(new Runnable() {
                                                 @Override
                                                 public void run() {

                                                        scrollview1.scrollTo(0, category_layout.getTop());
                                                 }
                                          });

                                   }

                            } else if (width > 1920) {

                                   if (categories1.size() > 0)

                                   {
                                          ViewGroup.LayoutParams params2 = complete_view_relative.getLayoutParams();
                                          params2.height = 1300;
                                          params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                          complete_view_relative.setLayoutParams(params2);

                                          new Handler().post(new Runnable() {
                                                 @Override
                                                 public void run() {

                                                        scrollview1.scrollTo(0, category_layout.getTop());
                                                 }
                                          });


                                   } else if (sizes1.size() > 0) {
                                          ViewGroup.LayoutParams params2 = complete_view_relative.getLayoutParams();
                                          params2.height = 1000;
                                          params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                          complete_view_relative.setLayoutParams(params2);
                                          new Handler().post(new Runnable() {
                                                 @Override
                                                 public void run() {

                                                        scrollview1.scrollTo(0, size_layout.getTop());

                                                 }
                                          });

                                   } else {

                                          ViewGroup.LayoutParams params2 = complete_view_relative.getLayoutParams();
                                          params2.height = 950;
                                          params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                          complete_view_relative.setLayoutParams(params2);

                                          new Handler().post(new Runnable() {
                                                 @Override
                                                 public void run() {

                                                        scrollview1.scrollTo(0, category_layout.getTop());
                                                 }
                                          });

                                   }

                            }
                     }
                     if (sizes1.size() > 0) {

                            size_layout.setVisibility(View.VISIBLE);
                            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            final List<ToggleButton> myList = new ArrayList<ToggleButton>();
                            // sizes is non-null here, because sizes1 can only be non-empty when it
                            // is sizes itself.
                            for (int sizeIndex = 0; sizeIndex < sizes.size(); sizeIndex++) {
                                   final int pos = sizeIndex;
                                   // The size's index as text, parsed back to become the stored
                                   // size id. For example, the third size is stored with id 2.
                                   final String tempValue = String.valueOf(pos);
                                   View v = inflater.inflate(R.layout.custom_customization, null);
                                   final LinearLayout root_view = (LinearLayout) v.findViewById(R.id.root_view);
                                   final ImageView view_line = (ImageView) v.findViewById(R.id.view_line);
                                   final TextView itemPriceTextView = (TextView) v.findViewById(R.id.itemPriceTextView);
                                   TextView left_sign= (TextView) v.findViewById(R.id.left_sign);
                                   TextView right_sign= (TextView) v.findViewById(R.id.right_sign);
                                   RelativeLayout reletiveOptionLayout = (RelativeLayout) v.findViewById(R.id.reletiveOptionLayout);
                                   final TextView checkBoxTextView = (TextView) v.findViewById(R.id.checkBoxTextView);
                                   final ToggleButton checkBox = (ToggleButton) v.findViewById(R.id.checkBoxImageView1);
                                   // The last row loses its divider and gets the rounded bottom
                                   // background, so the list closes cleanly.
                                   if (pos == sizes.size() - 1) {
                                          view_line.setVisibility(View.GONE);
                                          root_view.setBackgroundResource(R.drawable.white_bottom_corner);
                                   } else {
                                          view_line.setVisibility(View.VISIBLE);

                                   }
                                   myList.add(checkBox);
                                   checkBoxTextView.setText(sizes.get(sizeIndex).getName());
                                   String price = String.valueOf(sizes.get(sizeIndex).getPrice());
                                   Log.e("price", "" + price);
                                   // With a zero price the text is not set here, so the click
                                   // handler reads the layout's own text. Only an empty result is
                                   // turned into 0 there.
                                   if (sizes.get(sizeIndex).getPrice() == 0) {

                                          itemPriceTextView.setVisibility(View.GONE);
                                          right_sign.setVisibility(View.GONE);
                                          left_sign.setVisibility(View.GONE);
                                   } else {
                                          // The price is the symbol followed by String.valueOf of
                                          // the double. For example, "$" and 2.0 give "$2.0". The
                                          // click handler removes the symbol and parses the rest
                                          // back.
                                          itemPriceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + price);
                                   }


                                   category_layout.addView(v);

                                   // Every toggle starts unchecked. A selection exists only once a
                                   // handler writes it into currentOrderItem.
                                   myList.get(sizeIndex).setChecked(false);
                                   checkBox.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                                 // Checking a size unchecks every other size, so at
                                                 // most one stays checked. Unchecking the checked
                                                 // size clears the size on the order item.
                                                 if (((ToggleButton) v).isChecked()) {
                                                        String price = null;
                                                        // only one size can stay selected
                                                        for (int i = 0; i < myList.size(); i++) {
                                                               // v is always in myList, because each listener is
                                                               // attached to a toggle that was added to it. price
                                                               // is therefore set before it is parsed. It is read
                                                               // from this row's own price view, not from the loop.
                                                               if (myList.get(i) == v) {
                                                                      String priceText = itemPriceTextView.getText().toString();
                                                                      String currencySymbol = platformSettings.getDerived_settings().getCurrency_symbol();
                                                                      price = priceText.replace(currencySymbol, "");

                                                               } else {
                                                                      myList.get(i).setChecked(false);
                                                               }
                                                        }
                                                        OrderItemSize orderItemSize = new OrderItemSize();
                                                        // An empty price text, after the symbol is removed,
                                                        // counts as a zero-price size.
                                                        if (price.equalsIgnoreCase("")) {
                                                               orderItemSize.setPrice(0d);
                                                        } else {
                                                               orderItemSize.setPrice(Double.parseDouble(price));
                                                        }

                                                        orderItemSize.setName(checkBoxTextView.getText().toString());
                                                        orderItemSize.setId(Integer.parseInt(tempValue));
                                                        currentOrderItem.setSize(orderItemSize);
                                                        CartHelper.collectOrderItemFromCustomizeDialog(catalogItem, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalPrice, platformSettings, currentOrderItem);


                                                 } else {
                                                        currentOrderItem.setSize(null);
                                                        CartHelper.collectOrderItemFromCustomizeDialog(catalogItem, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalPrice, platformSettings, currentOrderItem);

                                                 }
                                          }
                                   });

                            }
                     } else {
                            size_layout.setVisibility(View.GONE);
                     }
                     if (categories != null) {


                            if (categories.size() > 0) {
                                   LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                                   for (int n = 0; n < categories.size(); n++) {
                                          final int p = n;


                                          // The category's index as text, parsed back to become
                                          // category_id. For example, the second category is
                                          // stored with id 1, a position rather than a catalog id.
                                          final String tempValue = String.valueOf(p);
                                          final String tempName = categories.get(n).getName();

                                          Log.e("chech items", "" + categories.get(n).getName());
                                          View headerView = inflater.inflate(R.layout.catalog_header, null);
                                          TextView textView = (TextView) headerView.findViewById(R.id.heading);
                                          final String categoryName = categories.get(n).getName();
                                          textView.setText(categories.get(p).getName());


                                          Boolean is_required = categories.get(n).isRequired();


                                          // The display type decides the behaviour and is compared
                                          // ignoring case. "radio" and "dropdown" allow one choice
                                          // per category. "checkbox" and "checkboxes" allow many.
                                          // Any other type adds no header and no rows.
                                          // getDisplay_type() must be non-null.
                                          if (categories.get(n).getDisplay_type().equalsIgnoreCase("radio") || categories.get(n).getDisplay_type().equalsIgnoreCase("dropdown")) {
                                                 List<ItemVariationCategoryOption> newOption = new ArrayList<>();
                                                 final List<ItemVariationCategoryOption> categoryOptions;
                                                 List<ItemVariationCategoryOption> itemVariationCategoryOption;
                                                 // Required single-choice categories show their
                                                 // options as they are, or none if the list is null.
                                                 // Optional ones get an extra "No Thanks" row.
                                                 if (is_required != null && is_required) {
                                                        List<ItemVariationCategoryOption> newOption1 = new ArrayList<>();
                                                        if (categories.get(n).getOptions() == null) {
                                                               itemVariationCategoryOption = new ArrayList<>();
                                                        }else {
                                                               itemVariationCategoryOption = categories.get(n).getOptions();
                                                        }
                                                 } else {

                                                        List<ItemVariationCategoryOption> itemVariationCategoryOption1;
                                                        if (categories.get(n).getOptions() == null) {
                                                               itemVariationCategoryOption1 = new ArrayList<>();
                                                        }else {
                                                               itemVariationCategoryOption1 = categories.get(n).getOptions();
                                                        }
                                                        for (int x = 0; x < itemVariationCategoryOption1.size(); x++) {
                                                               ItemVariationCategoryOption tempData = categories.get(n).getOptions().get(x);
                                                               newOption.add(tempData);
                                                        }

                                                        // optional categories get an extra "No Thanks" choice at the end
                                                        categoryOptions = new ArrayList<>(newOption.size() + 1);
                                                        for (int k = 0; k < newOption.size() + 1; k++) {
                                                               if (k == newOption.size()) {
                                                                      ItemVariationCategoryOption itemVariationCategoryOption2 = new ItemVariationCategoryOption();
                                                                      itemVariationCategoryOption2.setIs_default(false);
                                                                      itemVariationCategoryOption2.setIs_price_pct(false);
                                                                      itemVariationCategoryOption2.setName("No Thanks");
                                                                      itemVariationCategoryOption2.setPrice(0d);
                                                                      itemVariationCategoryOption2.setPrice_formatted(0d);
                                                                      categoryOptions.add(itemVariationCategoryOption2);
                                                               } else {
                                                                      categoryOptions.add(newOption.get(k));
                                                               }
                                                        }
                                                        itemVariationCategoryOption = categoryOptions;
                                                 }
                                                 // The header and rows are added only when there is
                                                 // at least one row. A required category with no
                                                 // options shows nothing. An optional category always
                                                 // has at least the "No Thanks" row.
                                                 if (itemVariationCategoryOption.size() > 0) {
                                                        category_layout.addView(headerView);
                                                        final List<ToggleButton> myList = new ArrayList<ToggleButton>();
                                                        for (int i = 0; i < itemVariationCategoryOption.size(); i++) {
                                                               final int finalI = i;
                                                               View v = inflater.inflate(R.layout.custom_customization, null);
                                                               final LinearLayout root_view = (LinearLayout) v.findViewById(R.id.root_view);

                                                               final ImageView view_line = (ImageView) v.findViewById(R.id.view_line);
                                                               if (i == itemVariationCategoryOption.size() - 1) {
                                                                      view_line.setVisibility(View.GONE);
                                                                      root_view.setBackgroundResource(R.drawable.white_bottom_corner);
                                                               } else
                                                                      view_line.setVisibility(View.VISIBLE);




                                                               final TextView itemPriceTextView = (TextView) v.findViewById(R.id.itemPriceTextView);
                                                               TextView left_sign= (TextView) v.findViewById(R.id.left_sign);
                                                               TextView right_sign= (TextView) v.findViewById(R.id.right_sign);
                                                               RelativeLayout reletiveOptionLayout = (RelativeLayout) v.findViewById(R.id.reletiveOptionLayout);
                                                               final TextView checkBoxTextView = (TextView) v.findViewById(R.id.checkBoxTextView);
                                                               final ToggleButton checkBox = (ToggleButton) v.findViewById(R.id.checkBoxImageView1);

                                                               myList.add(checkBox);
                                                               checkBoxTextView.setText(itemVariationCategoryOption.get(finalI).getName());
                                                               String price = String.valueOf(itemVariationCategoryOption.get(finalI).getPrice());
                                                               // The percent flag only changes how the price is
                                                               // shown. The stored option keeps just the number
                                                               // parsed back from this text, so the flag is not
                                                               // recorded on it.
                                                               final Boolean is_price = itemVariationCategoryOption.get(finalI).getIs_price_pct();
                                                               Log.e("price", "" + price);
                                                               // A zero price is written as "0" and hidden along
                                                               // with its sign views. A handler that reads this
                                                               // text back therefore parses 0 rather than an empty
                                                               // string.
                                                               if(itemVariationCategoryOption.get(finalI).getPrice()==0){
                                                                      itemPriceTextView.setText("" + "0");
                                                                      itemPriceTextView.setVisibility(View.GONE);
                                                                      right_sign.setVisibility(View.GONE);
                                                                      left_sign.setVisibility(View.GONE);

                                                               }else if(is_price!=null&&is_price){
                                                                      // A percentage price is shown as the number followed
                                                                      // by " %". For example, 10.0 is shown as "10.0 %".
                                                                      // Handlers remove the "%" before parsing.
                                                                      itemPriceTextView.setText("" + itemVariationCategoryOption.get(finalI).getPrice()+" "+"%");

                                                               }else {
                                                                      // A fixed price is shown as the currency symbol
                                                                      // followed by the number. For example, "$" and 1.5
                                                                      // give "$1.5". Handlers remove the same symbol to
                                                                      // parse it back, so the text must stay exactly
                                                                      // symbol plus number.
                                                                      itemPriceTextView.setText("" + platformSettings.getDerived_settings().getCurrency_symbol() + itemVariationCategoryOption.get(finalI).getPrice());
                                                               }
                                                               myList.get(finalI).setChecked(false);
                                                               category_layout.addView(v);
                                                               checkBox.setOnClickListener(new View.OnClickListener() {
                                                                      @Override
                                                                      public void onClick(View v) {
                                                                             // The list is edited in place and then set back on
                                                                             // the order item. A null list means nothing has been
                                                                             // chosen yet.
                                                                             List<OrderItemOption> currentEditedOptions = currentOrderItem.getOptions();

                                                                             if (((ToggleButton) v).isChecked()) {
                                                                                    // only one option of the category can stay selected
                                                                                    for (int j = 0; j < myList.size(); j++) {
                                                                                           if (myList.get(j) == v) {
                                                                                                  // j is the row's position in the displayed list. "No
                                                                                                  // Thanks" is always last, so real options keep their
                                                                                                  // positions from getOptions(). For example, the
                                                                                                  // second option is stored with id 1.
                                                                                                  selected_position1 = j;
                                                                                                  selected_option = checkBoxTextView.getText().toString();
                                                                                                  String priceText = itemPriceTextView.getText().toString();
                                                                                                  String currencySymbol = platformSettings.getDerived_settings().getCurrency_symbol();
                                                                                                  selected_option_price = priceText.replace(currencySymbol, "");
                                                                                           } else {
                                                                                                  myList.get(j).setChecked(false);
                                                                                           }
                                                                                    }

                                                                                    if (currentEditedOptions != null) {

                                                                                           ArrayList<String> selectedCategorylist = new ArrayList<>();
                                                                                           ArrayList<String> selectedOptionlist = new ArrayList<>();
                                                                                           OrderItemOption itemOption = new OrderItemOption();
                                                                                           for (int j = 0; j < currentEditedOptions.size(); j++) {
                                                                                                  selectedCategorylist.add(currentEditedOptions.get(j).getCategory_name());
                                                                                                  selectedOptionlist.add(currentEditedOptions.get(j).getOption_name());

                                                                                           }
                                                                                           // Entries are tied to a category by name alone. The
                                                                                           // two lists above are built in the same order as
                                                                                           // currentEditedOptions, so an index found in
                                                                                           // selectedCategorylist is also the index of the
                                                                                           // entry to remove.
                                                                                           if (selectedCategorylist.contains(tempName)) {

                                                                                                  // Picking "No Thanks" drops this category's entry,
                                                                                                  // so an optional category left at "No Thanks" adds
                                                                                                  // nothing to the order item.
                                                                                                  if (selected_option.equalsIgnoreCase("No Thanks")) {

                                                                                                         int pos = selectedCategorylist.indexOf(tempName);
                                                                                                         currentEditedOptions.remove(pos);
                                                                                                         currentOrderItem.setOptions(currentEditedOptions);
                                                                                                         CartHelper.collectOrderItemFromCustomizeDialog(catalogItem, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalPrice, platformSettings, currentOrderItem);


                                                                                                  } else {


                                                                                                         // Every branch from here to the end of this block
                                                                                                         // ends the same way. The category's old entry is
                                                                                                         // removed and a new one is appended, so changing a
                                                                                                         // choice always moves that category's entry to the
                                                                                                         // end of the options list. The price comes from the
                                                                                                         // row text with the currency symbol and "%" removed.
                                                                                                         // For example, "10.0 %" becomes "10.0 ", which
                                                                                                         // parses to 10.0 because Double.parseDouble ignores
                                                                                                         // surrounding whitespace.
                                                                                                         if (!selectedOptionlist.contains(selected_option)) {
                                                                                                                int pos = selectedCategorylist.indexOf(tempName);

                                                                                                                currentEditedOptions.remove(pos);
                                                                                                                itemOption.setPrice(Double.parseDouble(selected_option_price.replace("%","")));
                                                                                                                itemOption.setOption_name(selected_option);
                                                                                                                itemOption.setCategory_name(tempName);
                                                                                                                itemOption.setCategory_id(Integer.parseInt(tempValue));
                                                                                                                itemOption.setId(selected_position1);
                                                                                                                currentEditedOptions.add(itemOption);
                                                                                                                currentOrderItem.setOptions(currentEditedOptions);
                                                                                                                CartHelper.collectOrderItemFromCustomizeDialog(catalogItem, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalPrice, platformSettings, currentOrderItem);


                                                                                                         } else {
                                                                                                                int pos = selectedCategorylist.indexOf(tempName);
                                                                                                                String tempText = selectedOptionlist.get(pos).toString();

                                                                                                                if (tempText.equalsIgnoreCase(selected_option)) {
                                                                                                                       currentEditedOptions.remove(pos);
                                                                                                                       itemOption.setPrice(Double.parseDouble(selected_option_price.replace("%","")));
                                                                                                                       itemOption.setOption_name(selected_option);
                                                                                                                       itemOption.setCategory_name(tempName);
                                                                                                                       itemOption.setCategory_id(Integer.parseInt(tempValue));
                                                                                                                       itemOption.setId(selected_position1);
                                                                                                                       currentEditedOptions.add(itemOption);
                                                                                                                       currentOrderItem.setOptions(currentEditedOptions);
                                                                                                                       CartHelper.collectOrderItemFromCustomizeDialog(catalogItem, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalPrice, platformSettings, currentOrderItem);

                                                                                                                } else {
                                                                                                                       currentEditedOptions.remove(pos);
                                                                                                                       itemOption.setPrice(Double.parseDouble(selected_option_price.replace("%","")));
                                                                                                                       itemOption.setOption_name(selected_option);
                                                                                                                       itemOption.setCategory_name(tempName);
                                                                                                                       itemOption.setCategory_id(Integer.parseInt(tempValue));
                                                                                                                       itemOption.setId(selected_position1);
                                                                                                                       currentEditedOptions.add(itemOption);
                                                                                                                       currentOrderItem.setOptions(currentEditedOptions);
                                                                                                                       CartHelper.collectOrderItemFromCustomizeDialog(catalogItem, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalPrice, platformSettings, currentOrderItem);

                                                                                                                }

                                                                                                         }
                                                                                                  }
                                                                                           } else {
                                                                                                  // With no entry yet for this category, "No Thanks"
                                                                                                  // adds nothing. Any other choice appends a new
                                                                                                  // entry.
                                                                                                  if (!selected_option.equalsIgnoreCase("No Thanks")) {
                                                                                                         itemOption.setPrice(Double.parseDouble(selected_option_price.replace("%","")));
                                                                                                         itemOption.setOption_name(selected_option);
                                                                                                         itemOption.setCategory_name(tempName);
                                                                                                         itemOption.setCategory_id(Integer.parseInt(tempValue));
                                                                                                         itemOption.setId(selected_position1);
                                                                                                         currentEditedOptions.add(itemOption);
                                                                                                         currentOrderItem.setOptions(currentEditedOptions);
                                                                                                         CartHelper.collectOrderItemFromCustomizeDialog(catalogItem, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalPrice, platformSettings, currentOrderItem);

                                                                                                  }
                                                                                           }
                                                                                    } else {
                                                                                           // The order item has no options list yet. A new list
                                                                                           // is created holding only this choice, unless the
                                                                                           // choice is "No Thanks".
                                                                                           if (!selected_option.equalsIgnoreCase("No Thanks")) {
                                                                                                  ArrayList<OrderItemOption> items = new ArrayList<>();
                                                                                                  OrderItemOption itemOption = new OrderItemOption();
                                                                                                  itemOption.setPrice(Double.parseDouble(selected_option_price.replace("%","")));
                                                                                                  itemOption.setOption_name(selected_option);
                                                                                                  itemOption.setCategory_name(tempName);
                                                                                                  itemOption.setCategory_id(Integer.parseInt(tempValue));
                                                                                                  itemOption.setId(selected_position1);
                                                                                                  items.add(itemOption);
                                                                                                  currentOrderItem.setOptions(items);
                                                                                                  CartHelper.collectOrderItemFromCustomizeDialog(catalogItem, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalPrice, platformSettings, currentOrderItem);

                                                                                           }
                                                                                    }

                                                                             } else

                                                                             {
                                                                                    // Unchecking a single-choice row leaves no row
                                                                                    // selected in this category, so the stored position
                                                                                    // goes back to -1. Its name and price are still
                                                                                    // recorded so the matching below can use them.
                                                                                    selected_position1 = -1;
                                                                                    selected_option = checkBoxTextView.getText().toString();
                                                                                    String priceText = itemPriceTextView.getText().toString();
                                                                                    String currencySymbol = platformSettings.getDerived_settings().getCurrency_symbol();
                                                                                    selected_option_price = priceText.replace(currencySymbol, "");

                                                                                    if (currentEditedOptions != null) {

                                                                                           ArrayList<String> selectedCategorylist = new ArrayList<>();
                                                                                           ArrayList<String> selectedOptionlist = new ArrayList<>();
                                                                                           for (int j = 0; j < currentEditedOptions.size(); j++) {
                                                                                                  selectedCategorylist.add(currentEditedOptions.get(j).getCategory_name());
                                                                                                  selectedOptionlist.add(currentEditedOptions.get(j).getOption_name());

                                                                                           }

                                                                                           if (selectedCategorylist.contains(tempName)) {

                                                                                                  // Unchecking "No Thanks" also removes whatever entry
                                                                                                  // this category holds.
                                                                                                  if (selected_option.equalsIgnoreCase("No Thanks")) {

                                                                                                         int pos = selectedCategorylist.indexOf(tempName);
                                                                                                         currentEditedOptions.remove(pos);
                                                                                                         currentOrderItem.setOptions(currentEditedOptions);
                                                                                                         CartHelper.collectOrderItemFromCustomizeDialog(catalogItem, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalPrice, platformSettings, currentOrderItem);

                                                                                                  } else {

                                                                                                         // The unchecked name is looked up among all stored
                                                                                                         // option names. The entry removed is this category's
                                                                                                         // own entry, found by category name.
                                                                                                         if (selectedOptionlist.contains(selected_option)) {
                                                                                                                int pos = selectedCategorylist.indexOf(tempName);
                                                                                                                currentEditedOptions.remove(pos);
                                                                                                                currentOrderItem.setOptions(currentEditedOptions);
                                                                                                                CartHelper.collectOrderItemFromCustomizeDialog(catalogItem, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalPrice, platformSettings, currentOrderItem);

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

                                          else if (categories.get(n).getDisplay_type().equalsIgnoreCase("checkboxes") || categories.get(n).getDisplay_type().equalsIgnoreCase("checkbox")) {
                                                 List<ItemVariationCategoryOption> itemVariationCategoryOption1;
                                                 if (categories.get(n).getOptions() != null) {
                                                        itemVariationCategoryOption1 = categories.get(n).getOptions();
                                                 }else {
                                                        itemVariationCategoryOption1 = new ArrayList<>();
                                                 }

                                                 if (itemVariationCategoryOption1.size() > 0) {
                                                        category_layout.addView(headerView);
                                                        final List<ToggleButton> myList = new ArrayList<ToggleButton>();
                                                        for (int i = 0; i < itemVariationCategoryOption1.size(); i++) {
                                                               final int finalI = i;
                                                               View v = inflater.inflate(R.layout.check_box_layout2, null);
                                                               final LinearLayout root_view = (LinearLayout) v.findViewById(R.id.root_view);
                                                               if (i == itemVariationCategoryOption1.size() - 1)
                                                                      root_view.setBackgroundResource(R.drawable.white_bottom_corner);

                                                               final TextView itemPriceTextView = (TextView) v.findViewById(R.id.itemPriceTextView);
                                                               TextView left_sign= (TextView) v.findViewById(R.id.left_sign);
                                                               TextView right_sign= (TextView) v.findViewById(R.id.right_sign);
                                                               RelativeLayout reletiveOptionLayout = (RelativeLayout) v.findViewById(R.id.reletiveOptionLayout);
                                                               final TextView checkBoxTextView = (TextView) v.findViewById(R.id.checkBoxTextView);
                                                               final ToggleButton checkBox = (ToggleButton) v.findViewById(R.id.checkBoxImageView1);
                                                               myList.add(checkBox);
                                                               checkBoxTextView.setText(itemVariationCategoryOption1.get(finalI).getName());
                                                               final Boolean is_price = itemVariationCategoryOption1.get(finalI).getIs_price_pct();
                                                               if(itemVariationCategoryOption1.get(finalI).getPrice()==0){
                                                                      itemPriceTextView.setText("" + "0");
                                                                      itemPriceTextView.setVisibility(View.GONE);
                                                                      right_sign.setVisibility(View.GONE);
                                                                      left_sign.setVisibility(View.GONE);

                                                               }else if(is_price!=null&&is_price){
                                                                      itemPriceTextView.setText("" + itemVariationCategoryOption1.get(finalI).getPrice()+" "+"%");

                                                               }else {
                                                                      itemPriceTextView.setText("" + platformSettings.getDerived_settings().getCurrency_symbol() + itemVariationCategoryOption1.get(finalI).getPrice());
                                                               }
                                                               myList.get(finalI).setChecked(false);
                                                               category_layout.addView(v);
                                                               checkBox.setOnClickListener(new View.OnClickListener() {
                                                                      @Override
                                                                      public void onClick(View v) {
                                                                             List<OrderItemOption> currentEditedOptions = currentOrderItem.getOptions();

                                                                             // Checkbox categories allow several choices. Each
                                                                             // check appends one entry whose id is the row index
                                                                             // and whose category_id is the category index.
                                                                             if (((ToggleButton) v).isChecked())


                                                                             {
                                                                                    selected_option = checkBoxTextView.getText().toString();
                                                                                    String priceText = itemPriceTextView.getText().toString();
                                                                                    String currencySymbol = platformSettings.getDerived_settings().getCurrency_symbol();
                                                                                    selected_option_price = priceText.replace(currencySymbol, "");
                                                                                    // An empty price text is treated as "0" so
                                                                                    // Double.parseDouble does not fail on it.
                                                                                    if (selected_option_price.equalsIgnoreCase("")) {
                                                                                           selected_option_price = "0";
                                                                                    }
                                                                                    if (currentEditedOptions != null) {

                                                                                           OrderItemOption itemOption = new OrderItemOption();
                                                                                           // For example, "$1.5" becomes "1.5" after the symbol
                                                                                           // is removed and stores 1.5. "2.0 %" becomes "2.0 "
                                                                                           // after "%" is removed and stores 2.0.
                                                                                           itemOption.setPrice(Double.parseDouble(selected_option_price.replace("%","")));
                                                                                           itemOption.setOption_name(selected_option);
                                                                                           itemOption.setCategory_name(categoryName);
                                                                                           itemOption.setCategory_id(Integer.parseInt(tempValue));
                                                                                           itemOption.setId(finalI);
                                                                                           currentEditedOptions.add(itemOption);
                                                                                           currentOrderItem.setOptions(currentEditedOptions);
                                                                                           CartHelper.collectOrderItemFromCustomizeDialog(catalogItem, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalPrice, platformSettings, currentOrderItem);


                                                                                    } else {
                                                                                           ArrayList<OrderItemOption> items = new ArrayList<>();
                                                                                           OrderItemOption itemOption = new OrderItemOption();
                                                                                           itemOption.setPrice(Double.parseDouble(selected_option_price.replace("%","")));
                                                                                           itemOption.setOption_name(selected_option);
                                                                                           itemOption.setCategory_name(categoryName);
                                                                                           itemOption.setCategory_id(Integer.parseInt(tempValue));
                                                                                           itemOption.setId(finalI);
                                                                                           items.add(itemOption);
                                                                                           currentOrderItem.setOptions(items);
                                                                                           CartHelper.collectOrderItemFromCustomizeDialog(catalogItem, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalPrice, platformSettings, currentOrderItem);


                                                                                    }


                                                                             } else {
                                                                                    // Unchecking removes an entry only when this
                                                                                    // category already has one stored.
                                                                                    selected_option = checkBoxTextView.getText().toString();
                                                                                    String priceText = itemPriceTextView.getText().toString();
                                                                                    String currencySymbol = platformSettings.getDerived_settings().getCurrency_symbol();
                                                                                    selected_option_price = priceText.replace(currencySymbol, "");
                                                                                    if (selected_option_price.equalsIgnoreCase("")) {
                                                                                           selected_option_price = "0";
                                                                                    }

                                                                                    if (currentEditedOptions != null) {

                                                                                           ArrayList<String> selectedCategorylist = new ArrayList<>();
                                                                                           ArrayList<String> selectedOptionlist = new ArrayList<>();
                                                                                           for (int j = 0; j < currentEditedOptions.size(); j++) {
                                                                                                  selectedCategorylist.add(currentEditedOptions.get(j).getCategory_name());
                                                                                                  selectedOptionlist.add(currentEditedOptions.get(j).getOption_name());

                                                                                           }

                                                                                           if (selectedCategorylist.contains(categoryName)) {

                                                                                                  // Checkbox categories get no added "No Thanks" row,
                                                                                                  // so this branch runs only for an option that
                                                                                                  // carries that name itself.
                                                                                                  if (selected_option.equalsIgnoreCase("No Thanks")) {

                                                                                                         int pos = selectedCategorylist.indexOf(categoryName);
                                                                                                         currentEditedOptions.remove(pos);
                                                                                                         currentOrderItem.setOptions(currentEditedOptions);
                                                                                                         CartHelper.collectOrderItemFromCustomizeDialog(catalogItem, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalPrice, platformSettings, currentOrderItem);


                                                                                                  } else {


                                                                                                         // Removal matches by option name alone and takes the
                                                                                                         // first stored entry with that name.
                                                                                                         if (selectedOptionlist.contains(selected_option)) {
                                                                                                                int pos = selectedOptionlist.indexOf(selected_option);
                                                                                                                currentEditedOptions.remove(pos);
                                                                                                                currentOrderItem.setOptions(currentEditedOptions);
                                                                                                                CartHelper.collectOrderItemFromCustomizeDialog(catalogItem, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalPrice, platformSettings, currentOrderItem);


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

                     }

              }

              else {
                     // In the popup layout R.id.backImageView is the close button. The previous
                     // and next buttons are hidden because this dialog shows a single item.
                     RelativeLayout menuBtn,backImageView,nextbtn;

                     menuBtn = (RelativeLayout) dialog.findViewById(R.id.backImageView);
                     backImageView = (RelativeLayout)dialog.findViewById(R.id.backItemBtn);
                     nextbtn = (RelativeLayout)dialog.findViewById(R.id.nextItemBtn);
                     backImageView.setVisibility(View.GONE);
                     nextbtn.setVisibility(View.GONE);

                     menuBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                   dialog.dismiss();
                            }
                     });

              }



              // The button is shown on both layouts, whatever its state in the layout file.
              addToCartLayout.setVisibility(View.VISIBLE);
              addToCartLayout.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                            // Hiding the button before adding means a second tap cannot start
                            // another add while the first is running.
                            addToCartLayout.setVisibility(View.GONE);
                            final String msg = "Item " + catalogItem.getName() + " has been added to your " + applyCartLabel("@CartLabel", mActivity) + ".";
                            addItemInCart(mActivity, catalogItem, dialog, msg, currentstore, storeWrapper);
                     }
              });

              // Name and description are set only when present. Otherwise the layout's own text
              // stays.
              if (!CommonFunctions.isNullValue(catalogItem.getDescription()))
                     descriptionTextView.setText(catalogItem.getDescription());
              if (!CommonFunctions.isNullValue(catalogItem.getName()))
                     nameTextView.setText(catalogItem.getName());
              if (!CommonFunctions.isNullValue(catalogItem.getImage_url())) {
                     final ImageView finalImageView = itemImageView;
                     // Using the application context means the load is not tied to the activity's
                     // lifecycle, so Glide does not cancel it when the activity stops.
                     RequestBuilder requestBuilder = (RequestBuilder) ((RequestBuilder) (Glide.with(mActivity.getApplicationContext())).load(catalogItem.getImage_url()).fitCenter()).dontAnimate();
                     requestBuilder.listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object obj, Target<Drawable> target, boolean z) {
                                   // On failure the default picture is set as the view's
                                   // background, behind any drawable. Returning false lets Glide
                                   // carry on with its normal failure handling.
                                   Log.e("execption", "" + e.getMessage());
                                   finalImageView.setBackgroundResource(R.mipmap.default_profile);
                                   return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable drawable, Object obj2, Target<Drawable> target, DataSource dataSource, boolean z) {
                                   // Returning false lets Glide put the loaded drawable into the
                                   // view itself.
                                   return false;
                            }
                     }).into((ImageView) (itemImageView));
              }

              // The dialog is shown last, once every view and listener has been set up.
              dialog.show();

       }


}

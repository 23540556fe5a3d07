package tech.eltavel.mart.android.app.user.MVC.Controller;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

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
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.StoresDetailAdapter;
import tech.eltavel.mart.android.app.user.MVC.Model.Cart.PartnerCart;
import tech.eltavel.mart.android.app.user.MVC.Model.Order.PartnerOrderDetail;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart.CartScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Common.WishListScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.MenuScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Partner.TakeOrderScreen;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.utils.EditTextWithRegularFont;

/**
 * Static cart helper. Its fields are shared by every caller, and showCustomizationDialog builds
 * the per-item customization dialog.
 */
public class CartHelper extends Application {

	private static Cart currentCart;
	private static PartnerCart currentPartnerCart;
	/**
	 * -1 means no radio option is selected. It is set to the clicked row's index and reset to -1
	 * on uncheck.
	 */
	static int selected_position1 = -1;
	private static String selected_option;
	private static String selected_option_price;
	private static TextView instructionET;
	private static TextView quantityTextView;

	/**
	 * Builds and shows the customization dialog for catalogItem. If orderItem is set, it
	 * pre-checks its size and options and supplies the quantity, instructions and total. item
	 * supplies an earlier quantity and total. Size and option clicks change currentOrderItem in
	 * place. key and position choose between append and replace on TakeOrderScreen, and position
	 * is the replaced index on CartScreen.
	 */
	public static void showCustomizationDialog(final Activity mActivity, final int position, final CatalogItem catalogItem, final OrderItem orderItem, final PlatformSettings platformSettings, final OrderItem currentOrderItem, int screenSize, final String key, final StoreWrapper wrapper1, final String msg, final StoresDetailAdapter storesDetailAdapter, final OrderItem item) {
		try {
			RelativeLayout backImageView;
			TextView itemNameTextView;
			RelativeLayout discountLayout;
			RelativeLayout addToCartbtn;
			RelativeLayout wishListBtn;
			RelativeLayout menuBtn;
			final ItemVariations variations = catalogItem.getVariations();


			// This message is shown after an existing line is replaced on TakeOrderScreen or
			// CartScreen.
			String Message = "Item " + catalogItem.getName() + " has been updated to your " + applyCartLabel("@CartLabel", mActivity) + ".";
			final Dialog dialog = new Dialog(mActivity, android.R.style.Theme_Light);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


			// Only the full-screen layout holds the discount, image, wishlist and add-to-cart
			// views, so those lookups stay inside the IsFullScreenDialog branch below.
			if (AppConstants.IsFullScreenDialog) {
				dialog.setContentView(R.layout.full_screen_dialog);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
			} else {
				dialog.setContentView(R.layout.dialog);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}

			// The dialog is shown before its views are wired. An exception later in this method
			// therefore leaves it open with only part of the setup done.
			dialog.show();
			final LinearLayout category_layout = (LinearLayout) dialog.findViewById(R.id.category_layout);
			final LinearLayout size_layout = (LinearLayout) dialog.findViewById(R.id.size_layout);
			final ScrollView scrollView = (ScrollView) dialog.findViewById(R.id.scrollview1);
			final RelativeLayout addtoplate = (RelativeLayout) dialog.findViewById(R.id.addtoplatebtn);
			final TextView Total_amount_textview = (TextView) dialog.findViewById(R.id.TotalAmountTextView);
			final TextView openCloseTextView = (TextView) dialog.findViewById(R.id.openCloseTextView);
			final RelativeLayout complete_view = (RelativeLayout) dialog.findViewById(R.id.complete_view);
			// These locals hide the static instructionET and quantityTextView fields, which this
			// method never sets.
			final EditTextWithRegularFont instructionET = (EditTextWithRegularFont) dialog.findViewById(R.id.instructionET);
			final TextView quantityTextView = (TextView) dialog.findViewById(R.id.quantityTextView);
			final ImageView plusImageView = (ImageView) dialog.findViewById(R.id.plusImageView);
			final ImageView minusImageView = (ImageView) dialog.findViewById(R.id.minusImageView);
			backImageView = (RelativeLayout) dialog.findViewById(R.id.backImageView);
            itemNameTextView = (TextView) dialog.findViewById(R.id.itemNameTextView);
			backImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			if (AppConstants.IsFullScreenDialog) {
				discountLayout = (RelativeLayout) dialog.findViewById(R.id.discount_layout);
				final RelativeLayout publishPriceLayout = (RelativeLayout) dialog.findViewById(R.id.publishPriceLayout);
				TextView discounttextview = (TextView) dialog.findViewById(R.id.discounttextview);
				TextView itemDiscountedPriceTextView = (TextView) dialog.findViewById(R.id.itemDiscountedPriceTextView);
				ImageView itemImageView = (ImageView) dialog.findViewById(R.id.itemImageView);
				// On MenuScreen the image height is MenuScreen.width plus 200 px, so a width of
				// 1080 gives 1280.
				if (mActivity instanceof MenuScreen) {
					android.view.ViewGroup.LayoutParams layoutParams = itemImageView.getLayoutParams();
					layoutParams.height = MenuScreen.width + 200;
					itemImageView.setLayoutParams(layoutParams);
				}
				addToCartbtn = (RelativeLayout) dialog.findViewById(R.id.addToCartBtn);
				wishListBtn = (RelativeLayout) dialog.findViewById(R.id.wishListBtn);
				TextView itemDescriptionTextView = (TextView) dialog.findViewById(R.id.itemDescriptionTextView);
				menuBtn = (RelativeLayout) dialog.findViewById(R.id.menuBtn);
				menuBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				// Discount label: 100 shows "Get it for free" and 25 shows "25% off". Zero or less
				// leaves a blank label but keeps the layout visible.
				if (catalogItem.getPrice_discount_percent() > 0) {
					discountLayout.setVisibility(View.VISIBLE);
					if (catalogItem.getPrice_discount_percent() == 100) {
						discounttextview.setText("Get it for free");
					} else {
						discounttextview.setText(String.valueOf(catalogItem.getPrice_discount_percent()) + "% off");
					}
				} else {
					discounttextview.setText(" ");
					discountLayout.setVisibility(View.VISIBLE);
				}
				// The published price row is shown only when that price is above the selling
				// price.
				if (catalogItem.getPublished_price_formatted() > catalogItem.getPrice_formatted()) {
					publishPriceLayout.setVisibility(View.VISIBLE);
				} else {
					publishPriceLayout.setVisibility(View.GONE);
				}

				Total_amount_textview.setText(" " + platformSettings.getDerived_settings().getCurrency_symbol() + catalogItem.getPrice() + "  ");

				itemDiscountedPriceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(catalogItem.getPublished_price_formatted()));
				if (!CommonFunctions.isNullValue(catalogItem.getImage_url())) {
					// Images skip the disk cache but may be served from the memory cache.
					Glide.with(mActivity).load(catalogItem.getImage_url()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(false).fitCenter().placeholder(R.mipmap.place_holder).into(itemImageView);
				}
				if (!CommonFunctions.isNullValue(catalogItem.getDescription())) {
					itemDescriptionTextView.setVisibility(View.VISIBLE);
					itemDescriptionTextView.setText(catalogItem.getDescription());
				} else {
					itemDescriptionTextView.setVisibility(View.GONE);
				}
				wishListBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mActivity.startActivity(new Intent(mActivity, WishListScreen.class));
						mActivity.overridePendingTransition(0, 0);
					}
				});
				// Handles the full-screen Add to Cart button and follows the addtoplate handler
				// below step for step, so change both together.
				addToCartbtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderItem orderItem = collectOrderItemFromCustomizeDialog(catalogItem, quantityTextView.getText().toString(), instructionET.getText().toString(), Total_amount_textview, platformSettings, currentOrderItem);

						try {
							if (mActivity instanceof TakeOrderScreen) {
								PartnerCart currentPartnerCart = getCurrentPartnerCart(mActivity);
								PartnerOrderDetail partnerOrderDetail = currentPartnerCart.getOrder_details();

								StoreWrapper storeWrapper = getCurrentPatnerStoreWrapper(mActivity);
								Store store = storeWrapper.getStore();
								TakeOrderScreen.scrollView.setVisibility(View.VISIBLE);
								// key "add" appends the item. Any other key replaces the entry at
								// position, which must already exist.
								if (key.equalsIgnoreCase("add")) {
									// There are three cases: no order detail yet, a detail with a
									// null item list, or an existing list to append to. items and
									// catalogItems grow together, so index i in both refers to the
									// same line.
									if (partnerOrderDetail == null) {
										PartnerOrderDetail orderDetail = new PartnerOrderDetail();
										List<OrderItem> itemsList = new ArrayList<>();
										List<CatalogItem> catalogItemList = new ArrayList<>();
										itemsList.add(orderItem);
										orderDetail.setItems(itemsList);
										// The delivery mode is copied from the cart's search
										// params on every add, so getSearch_params() must not be
										// null.
										orderDetail.setDelivery_mode(currentPartnerCart.getSearch_params().getDelivery_mode());
                                        orderDetail.setStore_id(store.getStore_id());
										catalogItemList.add(catalogItem);
										orderDetail.setCatalogItems(catalogItemList);
										currentPartnerCart.setOrder_details(orderDetail);
										setCurrentPartnerCart(currentPartnerCart, mActivity);
										if (dialog != null)
											dialog.dismiss();

									} else {

										List<OrderItem> itemList = partnerOrderDetail.getItems();
										if (itemList == null) {
											List<OrderItem> items = new ArrayList<>();
											List<CatalogItem> catalogItemList = new ArrayList<>();
											items.add(orderItem);
											partnerOrderDetail.setItems(items);
											partnerOrderDetail.setDelivery_mode(currentPartnerCart.getSearch_params().getDelivery_mode());
											catalogItemList.add(catalogItem);
											partnerOrderDetail.setCatalogItems(catalogItemList);
											partnerOrderDetail.setStore_id(store.getStore_id());
											currentPartnerCart.setOrder_details(partnerOrderDetail);
											setCurrentPartnerCart(currentPartnerCart, mActivity);
											if (dialog != null)
												dialog.dismiss();

										} else {
											// Appending requires catalogItems to be non-null
											// whenever items is.
											List<OrderItem> items = partnerOrderDetail.getItems();
											List<CatalogItem> catalogItems = partnerOrderDetail.getCatalogItems();
											items.add(orderItem);
											catalogItems.add(catalogItem);
											partnerOrderDetail.setItems(items);
											partnerOrderDetail.setCatalogItems(catalogItems);
											partnerOrderDetail.setStore_id(store.getStore_id());
											partnerOrderDetail.setDelivery_mode(currentPartnerCart.getSearch_params().getDelivery_mode());
											currentPartnerCart.setOrder_details(partnerOrderDetail);
											setCurrentPartnerCart(currentPartnerCart, mActivity);
											if (dialog != null)
												dialog.dismiss();
										}
									}
									if (mActivity instanceof TakeOrderScreen) {
										((TakeOrderScreen) mActivity).populateOrderItems();
									}
								} else {
									// An edit replaces only the order item; the catalog item at
									// the same position stays as it was.
									List<OrderItem> items = partnerOrderDetail.getItems();
									items.set(position, orderItem);
									partnerOrderDetail.setItems(items);
									partnerOrderDetail.setStore_id(store.getStore_id());


									currentPartnerCart.setOrder_details(partnerOrderDetail);
									setCurrentPartnerCart(currentPartnerCart, mActivity);
									Toast toast = Toast.makeText(mActivity, Message, Toast.LENGTH_SHORT);
									toast.show();
									dialog.dismiss();
									if (mActivity instanceof TakeOrderScreen) {
										((TakeOrderScreen) mActivity).populateOrderItems();
									}
								}
							} else if (mActivity instanceof MenuScreen) {

								// If the item has no options and no size, and its
								// store_catalog_item_id is already in currentItemsId, it replaces
								// the matching entry in currentItemsList. Every other case goes to
								// addItem. The index found in currentItemsId is used in
								// currentItemsList, so the two lists must stay in the same order.
								if (MenuScreen.currentItemsId != null) {
									if (MenuScreen.currentItemsId.size() > 0) {
										final List<OrderItemOption> options = orderItem.getOptions();
										final OrderItemSize size = orderItem.getSize();
										// orderItem.getOptions() must not be null here.
										if (options.size() == 0 && size == null) {
											if (MenuScreen.currentItemsId.contains(orderItem.getStore_catalog_item_id())) {

												int index1 = MenuScreen.currentItemsId.indexOf(orderItem.getStore_catalog_item_id());
												MenuScreen.currentItemsList.set(index1, orderItem);
												if (mActivity instanceof MenuScreen) {
													((MenuScreen) mActivity).updateItemInCart(MenuScreen.currentItemsList);
													if (storesDetailAdapter != null) {
														storesDetailAdapter.notifyDataSetChanged();
													}
													dialog.dismiss();
												} else {
													addItem(wrapper1, orderItem, msg, dialog, storesDetailAdapter, mActivity);
												}
											} else {
												addItem(wrapper1, orderItem, msg, dialog, storesDetailAdapter, mActivity);
											}
										} else {
											addItem(wrapper1, orderItem, msg, dialog, storesDetailAdapter, mActivity);
										}
									} else {
										addItem(wrapper1, orderItem, msg, dialog, storesDetailAdapter, mActivity);

									}
								} else {
									addItem(wrapper1, orderItem, msg, dialog, storesDetailAdapter, mActivity);
								}
							} else if (mActivity instanceof CartScreen) {
								try {
									// After saving, the cart is read back with getCurrentCart, and
									// the list is rebuilt from that copy.
									Cart currentCart = getCurrentCart(mActivity);
									OrderDetail orderDetail = currentCart.getOrder_details();
									List<OrderItem> items = orderDetail.getItems();
									items.set(position, orderItem);
									orderDetail.setItems(items);
									currentCart.setOrder_details(orderDetail);
									setCurrentCart(currentCart, mActivity);
									Toast toast = Toast.makeText(mActivity, Message, Toast.LENGTH_SHORT);
									toast.show();
									dialog.dismiss();
									Cart updatedCart = getCurrentCart(mActivity);
									OrderDetail orderDetail1 = updatedCart.getOrder_details();
									List<OrderItem> items1 = orderDetail1.getItems();
									if (mActivity instanceof CartScreen) {
										((CartScreen) mActivity).populateItemList(items1);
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
			}
			openCloseTextView.setText("Add to " + applyCartLabel("@CartLabel", mActivity));
			// This applies to both layouts and replaces the total set in the full-screen branch.
			// The item and orderItem prefills further down may replace it again.
			Total_amount_textview.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(catalogItem.getPrice()));
			itemNameTextView.setText(catalogItem.getName());

			// item prefills the quantity and total. A quantity of 0 shows as 1. The total uses
			// item_total_amount first, then base_price, then the catalog price when both are 0.
			// For example, a total of 0 with a base of 120 shows the symbol, a space and 120.
			if (item != null) {
				if (!CommonFunctions.isNullValue(String.valueOf(item.getQuantity()))) {

					if (item.getQuantity() == 0) {
						quantityTextView.setText(String.valueOf(1));
					} else {
						quantityTextView.setText(String.valueOf(item.getQuantity()));
					}
				}

				if (!CommonFunctions.isNullValue(String.valueOf(item.getItem_total_amount()))) {
					if (item.getItem_total_amount() == 0) {
						if (item.getBase_price() == 0) {
							Total_amount_textview.setText(platformSettings.getDerived_settings().getCurrency_symbol() + " " + String.valueOf(catalogItem.getPrice()));
						} else {
							Total_amount_textview.setText(platformSettings.getDerived_settings().getCurrency_symbol() + " " + String.valueOf(item.getBase_price()));
						}

					} else {
						Total_amount_textview.setText(platformSettings.getDerived_settings().getCurrency_symbol() + " " + String.valueOf(item.getItem_total_amount()));
					}

				} else {

					if (!CommonFunctions.isNullValue(String.valueOf(currentOrderItem.getItem_price()))) {
						Total_amount_textview.setText(platformSettings.getDerived_settings().getCurrency_symbol() + " " + String.valueOf(item.getItem_price()));

					}
				}
			}


			final TextView finalQuantity = (TextView) quantityTextView;
			final EditTextWithRegularFont finalInstructionET = instructionET;
			final Dialog finalDialog = dialog;
			// The activity type picks the target: the partner cart on TakeOrderScreen, the
			// in-memory list on MenuScreen, or the saved cart on CartScreen. Other activities only
			// build the item.
			addtoplate.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					OrderItem orderItem = collectOrderItemFromCustomizeDialog(catalogItem, finalQuantity.getText().toString(), finalInstructionET.getText().toString(), Total_amount_textview, platformSettings, currentOrderItem);

					try {
						if (mActivity instanceof TakeOrderScreen) {
							PartnerCart currentPartnerCart = getCurrentPartnerCart(mActivity);
							PartnerOrderDetail partnerOrderDetail = currentPartnerCart.getOrder_details();

							StoreWrapper storeWrapper = getCurrentPatnerStoreWrapper(mActivity);
							Store store = storeWrapper.getStore();
							TakeOrderScreen.scrollView.setVisibility(View.VISIBLE);
							if (key.equalsIgnoreCase("add")) {
								if (partnerOrderDetail == null) {
									PartnerOrderDetail orderDetail = new PartnerOrderDetail();
									List<OrderItem> itemsList = new ArrayList<>();
									List<CatalogItem> catalogItemList = new ArrayList<>();
									itemsList.add(orderItem);
									orderDetail.setItems(itemsList);
									orderDetail.setDelivery_mode(currentPartnerCart.getSearch_params().getDelivery_mode());
                                    orderDetail.setStore_id(store.getStore_id());
									catalogItemList.add(catalogItem);
									orderDetail.setCatalogItems(catalogItemList);
									currentPartnerCart.setOrder_details(orderDetail);
									setCurrentPartnerCart(currentPartnerCart, mActivity);
									if (finalDialog != null)
										finalDialog.dismiss();

								} else {

									List<OrderItem> itemList = partnerOrderDetail.getItems();
									if (itemList == null) {
										List<OrderItem> items = new ArrayList<>();
										List<CatalogItem> catalogItemList = new ArrayList<>();
										items.add(orderItem);
										partnerOrderDetail.setItems(items);
										partnerOrderDetail.setDelivery_mode(currentPartnerCart.getSearch_params().getDelivery_mode());
										catalogItemList.add(catalogItem);
										partnerOrderDetail.setCatalogItems(catalogItemList);
										partnerOrderDetail.setStore_id(store.getStore_id());
										currentPartnerCart.setOrder_details(partnerOrderDetail);
										setCurrentPartnerCart(currentPartnerCart, mActivity);
										if (finalDialog != null)
											finalDialog.dismiss();

									} else {
										List<OrderItem> items = partnerOrderDetail.getItems();
										List<CatalogItem> catalogItems = partnerOrderDetail.getCatalogItems();
										items.add(orderItem);
										catalogItems.add(catalogItem);
										partnerOrderDetail.setItems(items);
										partnerOrderDetail.setCatalogItems(catalogItems);
										partnerOrderDetail.setStore_id(store.getStore_id());
										partnerOrderDetail.setDelivery_mode(currentPartnerCart.getSearch_params().getDelivery_mode());
										currentPartnerCart.setOrder_details(partnerOrderDetail);
										setCurrentPartnerCart(currentPartnerCart, mActivity);
										if (finalDialog != null)
											finalDialog.dismiss();
									}
								}
								if (mActivity instanceof TakeOrderScreen) {
									((TakeOrderScreen) mActivity).populateOrderItems();
								}
							} else {
								List<OrderItem> items = partnerOrderDetail.getItems();
								items.set(position, orderItem);
								partnerOrderDetail.setItems(items);
								partnerOrderDetail.setStore_id(store.getStore_id());


								currentPartnerCart.setOrder_details(partnerOrderDetail);
								setCurrentPartnerCart(currentPartnerCart, mActivity);
								Toast toast = Toast.makeText(mActivity, Message, Toast.LENGTH_SHORT);
								toast.show();
								finalDialog.dismiss();
								if (mActivity instanceof TakeOrderScreen) {
									((TakeOrderScreen) mActivity).populateOrderItems();
								}
							}
						} else if (mActivity instanceof MenuScreen) {

							if (MenuScreen.currentItemsId != null) {
								if (MenuScreen.currentItemsId.size() > 0) {
									final List<OrderItemOption> options = orderItem.getOptions();
									final OrderItemSize size = orderItem.getSize();
									if (options.size() == 0 && size == null) {
										if (MenuScreen.currentItemsId.contains(orderItem.getStore_catalog_item_id())) {

											int index1 = MenuScreen.currentItemsId.indexOf(orderItem.getStore_catalog_item_id());
											MenuScreen.currentItemsList.set(index1, orderItem);
											if (mActivity instanceof MenuScreen) {
												((MenuScreen) mActivity).updateItemInCart(MenuScreen.currentItemsList);
												if (storesDetailAdapter != null) {
													storesDetailAdapter.notifyDataSetChanged();
												}
												finalDialog.dismiss();
											} else {
												addItem(wrapper1, orderItem, msg, finalDialog, storesDetailAdapter, mActivity);
											}
										} else {
											addItem(wrapper1, orderItem, msg, finalDialog, storesDetailAdapter, mActivity);
										}
									} else {
										addItem(wrapper1, orderItem, msg, finalDialog, storesDetailAdapter, mActivity);
									}
								} else {
									addItem(wrapper1, orderItem, msg, finalDialog, storesDetailAdapter, mActivity);

								}
							} else {
								addItem(wrapper1, orderItem, msg, finalDialog, storesDetailAdapter, mActivity);
							}
						} else if (mActivity instanceof CartScreen) {
							try {
								Cart currentCart = getCurrentCart(mActivity);
								OrderDetail orderDetail = currentCart.getOrder_details();
								List<OrderItem> items = orderDetail.getItems();
								items.set(position, orderItem);
								orderDetail.setItems(items);
								currentCart.setOrder_details(orderDetail);
								setCurrentCart(currentCart, mActivity);
								Toast toast = Toast.makeText(mActivity, Message, Toast.LENGTH_SHORT);
								toast.show();
								finalDialog.dismiss();
								Cart updatedCart = getCurrentCart(mActivity);
								OrderDetail orderDetail1 = updatedCart.getOrder_details();
								List<OrderItem> items1 = orderDetail1.getItems();
								if (mActivity instanceof CartScreen) {
									((CartScreen) mActivity).populateItemList(items1);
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
			final TextView finalConstructor = (TextView) quantityTextView;
			final TextView finalQuantityTextView = (TextView) quantityTextView;
			final EditTextWithRegularFont finalInstructionET1 = instructionET;
			minusImageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The text must parse as an integer. 3 becomes 2, while 1 and 0 stay as they
					// are.
					int value = Integer.parseInt(finalQuantityTextView.getText().toString());
					// quantity never goes below 1
					if (value != 0 && value != 1) {
						value = value - 1;
					}
					finalQuantityTextView.setText("" + value);
					OrderItem orderItem = collectOrderItemFromCustomizeDialog(catalogItem, finalConstructor.getText().toString(), finalInstructionET1.getText().toString(), Total_amount_textview, platformSettings, currentOrderItem);
				}
			});
			final EditTextWithRegularFont finalInstructionET2 = instructionET;
			plusImageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// There is no upper limit; each tap adds 1.
					int value = Integer.parseInt(quantityTextView.getText().toString());
					value = value + 1;
					quantityTextView.setText("" + value);
					OrderItem orderItem = collectOrderItemFromCustomizeDialog(catalogItem, finalQuantityTextView.getText().toString(), finalInstructionET2.getText().toString(), Total_amount_textview, platformSettings, currentOrderItem);
				}
			});
			// Missing category or size lists become empty lists, so the code below can use size()
			// without null checks. getVariations() itself must not return null.
			List<ItemVariationCategory> categoryList = variations.getCategories();
			List<ItemSize> sizeList = variations.getSizes();
			if (categoryList == null) {
				categoryList = new ArrayList<>();
			}
			if (sizeList == null) {
				sizeList = new ArrayList<>();
			}

			// In the windowed layout, the content height is fixed in pixels by screenSize band and
			// by what the item has. For categories / sizes only / neither: up to 1280 gives
			// 800/600/550, up to 1920 gives 1100/800/750, and above that gives 1300/1000/950.
			// Categories take precedence over sizes. Width -1 is MATCH_PARENT.
			if (!AppConstants.IsFullScreenDialog) {
				if (screenSize <= 1280) {
					if (categoryList.size() > 0) {
						android.view.ViewGroup.LayoutParams layoutParams = complete_view.getLayoutParams();
						layoutParams.height = 800;
						layoutParams.width = -1;
						complete_view.setLayoutParams(layoutParams);
						// The scroll is posted rather than run now, so it happens after this setup
						// call has finished.
						new Handler().post(new Runnable() {
							@Override
							public void run() {
								scrollView.scrollTo(0, category_layout.getTop());
							}
						});

					} else if (sizeList.size() > 0) {
						android.view.ViewGroup.LayoutParams layoutParams = complete_view.getLayoutParams();
						layoutParams.height = 600;
						layoutParams.width = -1;
						complete_view.setLayoutParams(layoutParams);
						new Handler().post(new Runnable() {
							@Override
							public void run() {
								scrollView.scrollTo(0, size_layout.getTop());
							}
						});

					} else {
						android.view.ViewGroup.LayoutParams layoutParams = complete_view.getLayoutParams();
						layoutParams.height = 550;
						layoutParams.width = -1;
						complete_view.setLayoutParams(layoutParams);
						new Handler().post(new Runnable() {
							@Override
							public void run() {
								scrollView.scrollTo(0, category_layout.getTop());
							}
						});

					}
				} else if (screenSize > 1280 && screenSize <= 1920) {

					if (categoryList.size() > 0) {
						android.view.ViewGroup.LayoutParams layoutParams = complete_view.getLayoutParams();
						layoutParams.height = 1100;
						layoutParams.width = -1;
						complete_view.setLayoutParams(layoutParams);
						new Handler().post(new Runnable() {
							@Override
							public void run() {
								scrollView.scrollTo(0, category_layout.getTop());
							}
						});

					} else if (sizeList.size() > 0) {
						android.view.ViewGroup.LayoutParams layoutParams = complete_view.getLayoutParams();
						layoutParams.height = 800;
						layoutParams.width = -1;
						complete_view.setLayoutParams(layoutParams);
						new Handler().post(new Runnable() {
							@Override
							public void run() {
								scrollView.scrollTo(0, size_layout.getTop());
							}
						});

					} else {
						android.view.ViewGroup.LayoutParams layoutParams = complete_view.getLayoutParams();
						layoutParams.height = 750;
						layoutParams.width = -1;
						complete_view.setLayoutParams(layoutParams);
						new Handler().post(new Runnable() {
							@Override
							public void run() {
								scrollView.scrollTo(0, category_layout.getTop());
							}
						});


					}
				} else if (screenSize > 1920) {
					if (categoryList.size() > 0) {
						android.view.ViewGroup.LayoutParams layoutParams = complete_view.getLayoutParams();
						layoutParams.height = 1300;
						layoutParams.width = -1;
						complete_view.setLayoutParams(layoutParams);
						new Handler().post(new Runnable() {
							@Override
							public void run() {
								scrollView.scrollTo(0, category_layout.getTop());
							}
						});

					} else if (sizeList.size() > 0) {
						android.view.ViewGroup.LayoutParams layoutParams = complete_view.getLayoutParams();
						layoutParams.height = 1000;
						layoutParams.width = -1;
						complete_view.setLayoutParams(layoutParams);
						new Handler().post(new Runnable() {
							@Override
							public void run() {
								scrollView.scrollTo(0, size_layout.getTop());
							}
						});

					} else {
						android.view.ViewGroup.LayoutParams layoutParams = complete_view.getLayoutParams();
						layoutParams.height = 950;
						layoutParams.width = -1;
						complete_view.setLayoutParams(layoutParams);
						new Handler().post(new Runnable() {
							@Override
							public void run() {
								scrollView.scrollTo(0, category_layout.getTop());
							}
						});

					}
				}
			}

			//Here we are adding size logic
			if (sizeList.size() > 0) {
				size_layout.setVisibility(View.VISIBLE);
				LayoutInflater mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				final ArrayList<ToggleButton> finalMCheckBoxes = new ArrayList<>();
				for (int size_index = 0; size_index < sizeList.size(); size_index++) {
					final String finalSize_index = String.valueOf(size_index);
					final View myView = mInflater.inflate(R.layout.custom_customization, null);
					LinearLayout root_view = (LinearLayout) myView.findViewById(R.id.root_view);
					ImageView view_line = (ImageView) myView.findViewById(R.id.view_line);
					final TextView itemPriceTextView = (TextView) myView.findViewById(R.id.itemPriceTextView);
					TextView left_sign = (TextView) myView.findViewById(R.id.left_sign);
					TextView right_sign = (TextView) myView.findViewById(R.id.right_sign);
					RelativeLayout reletiveOptionLayout = (RelativeLayout) myView.findViewById(R.id.reletiveOptionLayout);
					final TextView checkBoxTextView = (TextView) myView.findViewById(R.id.checkBoxTextView);
					final ToggleButton button = (ToggleButton) myView.findViewById(R.id.checkBoxImageView1);
					if (size_index == sizeList.size() - 1) {
						view_line.setVisibility(View.GONE);
						root_view.setBackgroundResource(R.drawable.white_bottom_corner);
					} else {
						view_line.setVisibility(View.VISIBLE);
					}
					finalMCheckBoxes.add(button);
					checkBoxTextView.setText(sizeList.get(size_index).getName());
					String priceText = String.valueOf(sizeList.get(size_index).getPrice());
					Log.e("price", "" + priceText);
					if (sizeList.get(size_index).getPrice() == 0) {
						itemPriceTextView.setVisibility(View.GONE);
						right_sign.setVisibility(View.GONE);
						left_sign.setVisibility(View.GONE);
					} else {
						itemPriceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + priceText);
					}
					category_layout.addView(myView);
					if (orderItem != null) {
						if (orderItem.getSize() != null) {
							// For an edited item with a size, the row whose name matches (ignoring
							// case) is checked. If the item has no size, the rows keep their
							// inflated state.
							if (orderItem.getSize().getName().equalsIgnoreCase(sizeList.get(size_index).getName())) {
								finalMCheckBoxes.get(size_index).setChecked(true);
							} else {
								finalMCheckBoxes.get(size_index).setChecked(false);
							}
						}
					} else {
						finalMCheckBoxes.get(size_index).setChecked(false);
					}
					button.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							ToggleButton checkBox1 = (ToggleButton) v;
							String selected_price = null;
							if (checkBox1.isChecked()) {
								// Sizes are single choice: the clicked button stays checked and
								// every other size button is unchecked.
								for (int i = 0; i < finalMCheckBoxes.size(); i++) {
									if (finalMCheckBoxes.get(i) == v) {
										selected_price = itemPriceTextView.getText().toString().replace(platformSettings.getDerived_settings().getCurrency_symbol(), "");

									} else {
										finalMCheckBoxes.get(i).setChecked(false);
									}

								}

								OrderItemSize size = new OrderItemSize();
								// An empty price label means a free size, stored as 0.0.
								if (selected_price.equalsIgnoreCase("")) {
									size.setPrice(0.0);
								} else {
									size.setPrice(Double.parseDouble(selected_price));
								}
								size.setName(checkBoxTextView.getText().toString());
								// The size id is the row index, so the third size gets id 2.
								size.setId(Integer.parseInt(finalSize_index));
								// Size clicks write straight into currentOrderItem. Unchecking
								// sets its size to null.
								currentOrderItem.setSize(size);
								OrderItem orderItem = collectOrderItemFromCustomizeDialog(catalogItem, finalQuantity.getText().toString(), finalInstructionET.getText().toString(), Total_amount_textview, platformSettings, currentOrderItem);

							} else {
								currentOrderItem.setSize(null);
								OrderItem orderItem = collectOrderItemFromCustomizeDialog(catalogItem, finalQuantity.getText().toString(), finalInstructionET.getText().toString(), Total_amount_textview, platformSettings, currentOrderItem);
							}
						}
					});
				}
			} else {
				size_layout.setVisibility(View.GONE);
			}
			if (categoryList != null) {
				if (categoryList.size() > 0) {
					LayoutInflater mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					for (int category_index = 0; category_index < categoryList.size(); category_index++) {
						final String finalCategory_index = String.valueOf(category_index);
						final String finalcategoryname = categoryList.get(category_index).getName();
						Log.e("chech items", "" + categoryList.get(category_index).getName());
						final List<ItemVariationCategoryOption> options;
						View myView = mInflater.inflate(R.layout.catalog_header, null);
						TextView heading = (TextView) myView.findViewById(R.id.heading);
						final String name = categoryList.get(category_index).getName();
						heading.setText(categoryList.get(category_index).getName());
						Boolean is_mandatory_category = categoryList.get(category_index).isRequired();
						// Radio and dropdown categories are single choice. If isRequired() is
						// false or null, the category gets a zero-priced "No Thanks" row appended
						// last, so 3 options show 4 rows. A required category shows only its own
						// options.
						if (categoryList.get(category_index).getDisplay_type().equalsIgnoreCase("radio") || categoryList.get(category_index).getDisplay_type().equalsIgnoreCase("dropdown")) {
							List<ItemVariationCategoryOption> newoptions = new ArrayList<>();
							List<ItemVariationCategoryOption> optionalOptions = null;
							if (is_mandatory_category != null) {

								if (is_mandatory_category) {
									options = new ArrayList<>();
									if (categoryList.get(category_index).getOptions() == null) {
										optionalOptions = new ArrayList<>();
									} else {
										optionalOptions = categoryList.get(category_index).getOptions();
									}
									options.addAll(optionalOptions);
								} else {
									if (categoryList.get(category_index).getOptions() == null) {
										optionalOptions = new ArrayList<>();
									} else {
										optionalOptions = categoryList.get(category_index).getOptions();
									}
									for (int i = 0; i < optionalOptions.size(); i++) {
										newoptions.add(categoryList.get(category_index).getOptions().get(i));
									}
									options = new ArrayList<>(newoptions.size() + 1);
									// The loop runs one step past the options. Index
									// newoptions.size() adds the "No Thanks" row, and every
									// earlier index copies an option.
									for (int i = 0; i < newoptions.size() + 1; i++) {

										if (i == newoptions.size()) {
											ItemVariationCategoryOption mincivariationOrderitemOption = new ItemVariationCategoryOption();
											mincivariationOrderitemOption.setIs_default(false);
											mincivariationOrderitemOption.setIs_price_pct(false);
											mincivariationOrderitemOption.setName("No Thanks");
											mincivariationOrderitemOption.setPrice_formatted(0.0);
											mincivariationOrderitemOption.setPrice(0.0);
											options.add(mincivariationOrderitemOption);
										} else {
											options.add(newoptions.get(i));
										}
									}
								}
							} else {
								if (categoryList.get(category_index).getOptions() == null) {
									optionalOptions = new ArrayList<>();
								} else {
									optionalOptions = categoryList.get(category_index).getOptions();
								}
								for (int i = 0; i < optionalOptions.size(); i++) {
									newoptions.add(categoryList.get(category_index).getOptions().get(i));
								}

								options = new ArrayList<>(newoptions.size() + 1);
								for (int i = 0; i < newoptions.size() + 1; i++) {

									if (i == newoptions.size()) {
										ItemVariationCategoryOption mincivariationOrderitemOption = new ItemVariationCategoryOption();
										mincivariationOrderitemOption.setIs_default(false);
										mincivariationOrderitemOption.setIs_price_pct(false);
										mincivariationOrderitemOption.setName("No Thanks");
										mincivariationOrderitemOption.setPrice_formatted(0.0);
										mincivariationOrderitemOption.setPrice(0.0);
										options.add(mincivariationOrderitemOption);
									} else {
										options.add(newoptions.get(i));
									}
								}
							}

							if (options.size() > 0) {
								category_layout.addView(myView);
								final ArrayList<ToggleButton> finalMCheckBoxes = new ArrayList<>();
								for (int option_index = 0; option_index < options.size(); option_index++) {

									final View childrenView = mInflater.inflate(R.layout.custom_customization, null);
									LinearLayout root_view = (LinearLayout) childrenView.findViewById(R.id.root_view);
									ImageView view_line = (ImageView) childrenView.findViewById(R.id.view_line);
									if (option_index == options.size() - 1) {
										view_line.setVisibility(View.GONE);
										root_view.setBackgroundResource(R.drawable.white_bottom_corner);
									} else {
										view_line.setVisibility(View.VISIBLE);
									}
									final TextView itemPriceTextView = (TextView) childrenView.findViewById(R.id.itemPriceTextView);
									TextView left_sign = (TextView) childrenView.findViewById(R.id.left_sign);
									TextView right_sign = (TextView) childrenView.findViewById(R.id.right_sign);
									RelativeLayout reletiveOptionLayout = (RelativeLayout) childrenView.findViewById(R.id.reletiveOptionLayout);
									TextView checkBoxTextView = (TextView) childrenView.findViewById(R.id.checkBoxTextView);
									final ToggleButton button = (ToggleButton) childrenView.findViewById(R.id.checkBoxImageView1);

									finalMCheckBoxes.add(button);
									checkBoxTextView.setText(options.get(option_index).getName());

									// Price label rules: a zero price hides the label and its
									// brackets. If is_price_pct is true, the label shows "N %"
									// (10.0 gives "10.0 %"). If it is false or null, the label
									// shows the currency symbol followed by the price.
									Boolean is_percentage = options.get(option_index).getIs_price_pct();
									Log.e("price", "" + String.valueOf(options.get(option_index).getPrice()));

									if (options.get(option_index).getPrice() == 0) {
										// A free option keeps "0" as its hidden text, so the
										// selected price text parses as 0.
										itemPriceTextView.setText("0");
										itemPriceTextView.setVisibility(View.GONE);
										right_sign.setVisibility(View.GONE);
										left_sign.setVisibility(View.GONE);

									} else {

										if (is_percentage == null) {
											String priceText = String.valueOf(options.get(option_index).getPrice());
											itemPriceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + priceText);
										} else if (is_percentage) {
											itemPriceTextView.setText(String.valueOf(options.get(option_index).getPrice()) + " %");
										} else {
											String priceText = String.valueOf(options.get(option_index).getPrice());
											itemPriceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + priceText);
										}
									}
									// Prefill checks a row when orderItem has an option in this
									// category with the same name, ignoring case. If several
									// entries share the category, the last one decides.
									// orderItem.getOptions() must not be null.
									if (orderItem != null) {
										if (orderItem.getOptions().size() > 0) {
											for (int j = 0; j < orderItem.getOptions().size(); j++) {
												if (orderItem.getOptions().get(j).getCategory_name().equalsIgnoreCase(name)) {
													if (orderItem.getOptions().get(j).getOption_name().equalsIgnoreCase(options.get(option_index).getName())) {
														finalMCheckBoxes.get(option_index).setChecked(true);
													} else {
														finalMCheckBoxes.get(option_index).setChecked(false);
													}
												}
											}
										}
									} else {
										finalMCheckBoxes.get(option_index).setChecked(false);
									}
									category_layout.addView(childrenView);
									button.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											// Radio and dropdown rows share the static
											// selected_position1, selected_option and
											// selected_option_price. Every click rewrites them, so
											// their values carry across categories and across
											// dialogs.
											List<OrderItemOption> optionList = currentOrderItem.getOptions();
											ToggleButton checkBox1 = (ToggleButton) v;
											if (checkBox1.isChecked()) {
												// single choice: uncheck the other options of this category
												for (int i = 0; i < finalMCheckBoxes.size(); i++) {
													if (finalMCheckBoxes.get(i) == v) {
														selected_position1 = i;
														selected_option = checkBoxTextView.getText().toString();
														selected_option_price = itemPriceTextView.getText().toString().replace(platformSettings.getDerived_settings().getCurrency_symbol(), "");
													} else {
														finalMCheckBoxes.get(i).setChecked(false);
													}
												}
												if (optionList != null) {
													List<String> categoryarray = new ArrayList<>();
													List<String> optionarray = new ArrayList<>();
													OrderItemOption orderItemOption = new OrderItemOption();

													for (int i = 0; i < optionList.size(); i++) {
														categoryarray.add(optionList.get(i).getCategory_name());
														optionarray.add(optionList.get(i).getOption_name());
													}

													// If this category already has an entry, the first
													// entry for it is removed and the new choice is
													// appended, so the category's entry moves to the end
													// of the list. Choosing "No Thanks" only removes the
													// entry. contains and indexOf compare category names
													// case-sensitively here.
													if (categoryarray.contains(finalcategoryname)) {
														if (selected_option.equalsIgnoreCase("No Thanks")) {
															optionList.remove(categoryarray.indexOf(finalcategoryname));
															currentOrderItem.setOptions(optionList);
															OrderItem orderItem = collectOrderItemFromCustomizeDialog(catalogItem, finalQuantity.getText().toString(), finalInstructionET.getText().toString(), Total_amount_textview, platformSettings, currentOrderItem);
														} else if (!optionarray.contains(selected_option)) {
															optionList.remove(categoryarray.indexOf(finalcategoryname));
															// The stored price is the row text without the
															// currency symbol and without "%". For example,
															// "10.0 %" becomes "10.0 ", and Double.parseDouble
															// reads that as 10.0 because it trims surrounding
															// spaces.
															orderItemOption.setPrice(Double.parseDouble(selected_option_price.replace("%", "")));
															orderItemOption.setOption_name(selected_option);
															orderItemOption.setCategory_name(finalcategoryname);
															// category_id is the category's index in
															// categoryList, and id is the row index within that
															// category. The second category's third row gives
															// category_id 1 and id 2.
															orderItemOption.setCategory_id(Integer.parseInt(finalCategory_index));
															orderItemOption.setId(selected_position1);
															optionList.add(orderItemOption);
															currentOrderItem.setOptions(optionList);
															OrderItem orderItem = collectOrderItemFromCustomizeDialog(catalogItem, finalQuantity.getText().toString(), finalInstructionET.getText().toString(), Total_amount_textview, platformSettings, currentOrderItem);
														} else {
															int index = categoryarray.indexOf(finalcategoryname);
															if (optionarray.get(index).equalsIgnoreCase(selected_option)) {
																optionList.remove(index);
																orderItemOption.setPrice(Double.parseDouble(selected_option_price.replace("%", "")));
																orderItemOption.setOption_name(selected_option);
																orderItemOption.setCategory_name(finalcategoryname);
																orderItemOption.setCategory_id(Integer.parseInt(finalCategory_index));
																orderItemOption.setId(selected_position1);
																optionList.add(orderItemOption);
																currentOrderItem.setOptions(optionList);
																OrderItem orderItem = collectOrderItemFromCustomizeDialog(catalogItem, finalQuantity.getText().toString(), finalInstructionET.getText().toString(), Total_amount_textview, platformSettings, currentOrderItem);
															} else {
																optionList.remove(index);
																orderItemOption.setPrice(Double.parseDouble(selected_option_price.replace("%", "")));
																orderItemOption.setOption_name(selected_option);
																orderItemOption.setCategory_name(finalcategoryname);
																orderItemOption.setCategory_id(Integer.parseInt(finalCategory_index));
																orderItemOption.setId(selected_position1);
																optionList.add(orderItemOption);
																currentOrderItem.setOptions(optionList);
																OrderItem orderItem = collectOrderItemFromCustomizeDialog(catalogItem, finalQuantity.getText().toString(), finalInstructionET.getText().toString(), Total_amount_textview, platformSettings, currentOrderItem);
															}
														}
													} else if (!selected_option.equalsIgnoreCase("No Thanks")) {
														orderItemOption.setPrice(Double.parseDouble(selected_option_price.replace("%", "")));
														orderItemOption.setOption_name(selected_option);
														orderItemOption.setCategory_name(finalcategoryname);
														orderItemOption.setCategory_id(Integer.parseInt(finalCategory_index));
														orderItemOption.setId(selected_position1);
														optionList.add(orderItemOption);
														currentOrderItem.setOptions(optionList);
														OrderItem orderItem = collectOrderItemFromCustomizeDialog(catalogItem, finalQuantity.getText().toString(), finalInstructionET.getText().toString(), Total_amount_textview, platformSettings, currentOrderItem);
													}
												} else if (!selected_option.equalsIgnoreCase("No Thanks")) {
													List<OrderItemOption> options = new ArrayList<>();
													OrderItemOption orderItemOption = new OrderItemOption();
													orderItemOption.setPrice(Double.parseDouble(selected_option_price.replace("%", "")));
													orderItemOption.setOption_name(selected_option);
													orderItemOption.setCategory_name(finalcategoryname);
													orderItemOption.setCategory_id(Integer.parseInt(finalCategory_index));
													orderItemOption.setId(selected_position1);
													options.add(orderItemOption);
													currentOrderItem.setOptions(options);
													OrderItem orderItem = collectOrderItemFromCustomizeDialog(catalogItem, finalQuantity.getText().toString(), finalInstructionET.getText().toString(), Total_amount_textview, platformSettings, currentOrderItem);
												}
											} else {
												selected_position1 = -1;
												selected_option = checkBoxTextView.getText().toString();
												selected_option_price = itemPriceTextView.getText().toString().replace(platformSettings.getDerived_settings().getCurrency_symbol(), "");

												if (optionList != null) {
													List<String> categoryarray = new ArrayList<>();
													List<String> optionarray = new ArrayList<>();

													for (int i = 0; i < optionList.size(); i++) {
														categoryarray.add(optionList.get(i).getCategory_name());
														optionarray.add(optionList.get(i).getOption_name());
													}

													if (categoryarray.contains(finalcategoryname)) {
														if (selected_option.equalsIgnoreCase("No Thanks")) {
															optionList.remove(categoryarray.indexOf(finalcategoryname));
															currentOrderItem.setOptions(optionList);
															OrderItem orderItem = collectOrderItemFromCustomizeDialog(catalogItem, finalQuantity.getText().toString(), finalInstructionET.getText().toString(), Total_amount_textview, platformSettings, currentOrderItem);
														} else if (optionarray.contains(selected_option)) {
															optionList.remove(categoryarray.indexOf(finalcategoryname));
															currentOrderItem.setOptions(optionList);
															OrderItem orderItem = collectOrderItemFromCustomizeDialog(catalogItem, finalQuantity.getText().toString(), finalInstructionET.getText().toString(), Total_amount_textview, platformSettings, currentOrderItem);
														}
													}
												}
											}
										}

									});
								}

							}
						} else if (categoryList.get(category_index).getDisplay_type().equalsIgnoreCase("checkboxes") || categoryList.get(category_index).getDisplay_type().equalsIgnoreCase("checkbox")) {

							// Checkbox categories allow several choices and get no "No Thanks"
							// row. Required and non-required categories end up with the same
							// option list.
							List<ItemVariationCategoryOption> newoptions = new ArrayList<>();
							List<ItemVariationCategoryOption> optionalOptions = null;
							if (is_mandatory_category != null) {

								if (is_mandatory_category) {
									options = new ArrayList<>();
									if (categoryList.get(category_index).getOptions() == null) {
										optionalOptions = new ArrayList<>();
									} else {
										optionalOptions = categoryList.get(category_index).getOptions();
									}
									options.addAll(optionalOptions);
								} else {
									if (categoryList.get(category_index).getOptions() == null) {
										optionalOptions = new ArrayList<>();
									} else {
										optionalOptions = categoryList.get(category_index).getOptions();
									}
									for (int i = 0; i < optionalOptions.size(); i++) {
										newoptions.add(categoryList.get(category_index).getOptions().get(i));
									}
									options = new ArrayList<>(newoptions.size());
									for (int i = 0; i < newoptions.size(); i++) {
										options.add(newoptions.get(i));
									}
								}
							} else {
								if (categoryList.get(category_index).getOptions() == null) {
									optionalOptions = new ArrayList<>();
								} else {
									optionalOptions = categoryList.get(category_index).getOptions();
								}
								for (int i = 0; i < optionalOptions.size(); i++) {
									newoptions.add(categoryList.get(category_index).getOptions().get(i));
								}
								options = new ArrayList<>(newoptions.size());
								for (int i = 0; i < newoptions.size(); i++) {

									options.add(newoptions.get(i));
								}
							}


							if (options != null) {
								if (options.size() > 0) {
									category_layout.addView(myView);
									ArrayList<ToggleButton> mCheckBoxes = new ArrayList<>();
									for (int option_index = 0; option_index < options.size(); option_index++) {
										final View childrenView = mInflater.inflate(R.layout.check_box_layout2, null);
										LinearLayout root_view = (LinearLayout) childrenView.findViewById(R.id.root_view);
										if (option_index == options.size() - 1) {
											root_view.setBackgroundResource(R.drawable.white_bottom_corner);
										}
										final TextView itemPriceTextView = (TextView) childrenView.findViewById(R.id.itemPriceTextView);
										TextView left_sign = (TextView) childrenView.findViewById(R.id.left_sign);
										TextView right_sign = (TextView) childrenView.findViewById(R.id.right_sign);
										RelativeLayout reletiveOptionLayout = (RelativeLayout) childrenView.findViewById(R.id.reletiveOptionLayout);
										TextView checkBoxTextView = (TextView) childrenView.findViewById(R.id.checkBoxTextView);
										final ToggleButton button = (ToggleButton) childrenView.findViewById(R.id.checkBoxImageView1);

										mCheckBoxes.add(button);
										checkBoxTextView.setText(options.get(option_index).getName());

										Boolean is_percentage = options.get(option_index).getIs_price_pct();

										if (options.get(option_index).getPrice() == 0) {
											itemPriceTextView.setText("0");
											itemPriceTextView.setVisibility(View.GONE);
											right_sign.setVisibility(View.GONE);
											left_sign.setVisibility(View.GONE);
										} else {

											if (is_percentage == null) {
												String priceText = String.valueOf(options.get(option_index).getPrice());
												itemPriceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + priceText);
											} else if (is_percentage) {
												itemPriceTextView.setText(String.valueOf(options.get(option_index).getPrice()) + " %");

											} else {
												String priceText = String.valueOf(options.get(option_index).getPrice());

												itemPriceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + priceText);
											}

										}
										if (orderItem != null) {
											if (orderItem.getOptions().size() > 0) {
												List<String> categoryarray = new ArrayList<>();
												List<String> optionarray = new ArrayList<>();
												categoryarray.clear();
												for (int i = 0; i < options.size(); i++) {
													optionarray.add(options.get(i).getName());
												}
												for (int j = 0; j < orderItem.getOptions().size(); j++) {
													if (orderItem.getOptions().get(j).getCategory_name().equalsIgnoreCase(name)) {
														if (optionarray.contains(orderItem.getOptions().get(j).getOption_name())) {
															mCheckBoxes.get(option_index).setChecked(true);
														} else {
															mCheckBoxes.get(option_index).setChecked(false);
														}
													}
												}
											}
										} else {
											mCheckBoxes.get(option_index).setChecked(false);
										}
										category_layout.addView(childrenView);
										// The option id is the row index within this category.
										final int finalId = option_index;
										button.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												List<OrderItemOption> optionList = currentOrderItem.getOptions();
												ToggleButton checkBox1 = (ToggleButton) v;
                                                // Checking a checkbox row appends a new entry.
                                                // Unchecking removes the first entry whose option
                                                // name matches, and only when the category is
                                                // already in the list.
                                                if (checkBox1.isChecked()) {
													selected_option = checkBoxTextView.getText().toString();
													selected_option_price = itemPriceTextView.getText().toString().replace(platformSettings.getDerived_settings().getCurrency_symbol(), "");

													// An empty price label is taken as "0" so that
													// parseDouble gets a number.
													if (selected_option_price.equalsIgnoreCase("")) {
														selected_option_price = "0";
													}
													if (optionList != null) {

														OrderItemOption orderItemOption = new OrderItemOption();
														orderItemOption.setPrice(Double.parseDouble(selected_option_price.replace("%", "")));
														orderItemOption.setOption_name(selected_option);
														orderItemOption.setCategory_name(name);
														orderItemOption.setCategory_id(Integer.parseInt(finalCategory_index));
														orderItemOption.setId(finalId);
														optionList.add(orderItemOption);
														currentOrderItem.setOptions(optionList);
														OrderItem orderItem = collectOrderItemFromCustomizeDialog(catalogItem, finalQuantity.getText().toString(), finalInstructionET.getText().toString(), Total_amount_textview, platformSettings, currentOrderItem);
													} else {
														List<OrderItemOption> options = new ArrayList<>();
														OrderItemOption orderItemOption = new OrderItemOption();
														orderItemOption.setPrice(Double.parseDouble(selected_option_price.replace("%", "")));
														orderItemOption.setOption_name(selected_option);
														orderItemOption.setCategory_name(name);
														orderItemOption.setCategory_id(Integer.parseInt(finalCategory_index));
														orderItemOption.setId(finalId);
														options.add(orderItemOption);
														currentOrderItem.setOptions(options);
														OrderItem orderItem = collectOrderItemFromCustomizeDialog(catalogItem, finalQuantity.getText().toString(), finalInstructionET.getText().toString(), Total_amount_textview, platformSettings, currentOrderItem);
													}
												} else {
													selected_option = checkBoxTextView.getText().toString();
													selected_option_price = itemPriceTextView.getText().toString().replace(platformSettings.getDerived_settings().getCurrency_symbol(), "");
													if (selected_option_price.equalsIgnoreCase("")) {
														selected_option_price = "0";
													}

													if (optionList != null) {
														List<String> categoryarray = new ArrayList<>();
														List<String> optionarray = new ArrayList<>();

														for (int i = 0; i < optionList.size(); i++) {
															categoryarray.add(optionList.get(i).getCategory_name());
															optionarray.add(optionList.get(i).getOption_name());
														}

														if (categoryarray.contains(name)) {
															if (selected_option.equalsIgnoreCase("No Thanks")) {
																optionList.remove(categoryarray.indexOf(name));
																currentOrderItem.setOptions(optionList);
																OrderItem orderItem = collectOrderItemFromCustomizeDialog(catalogItem, finalQuantity.getText().toString(), finalInstructionET.getText().toString(), Total_amount_textview, platformSettings, currentOrderItem);
															} else {
																if (optionarray.contains(selected_option)) {
																	optionList.remove(optionarray.indexOf(selected_option));
																	currentOrderItem.setOptions(optionList);
																	OrderItem orderItem = collectOrderItemFromCustomizeDialog(catalogItem, finalQuantity.getText().toString(), finalInstructionET.getText().toString(), Total_amount_textview, platformSettings, currentOrderItem);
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


			// This runs last, so an edited orderItem's quantity, instructions and total overwrite
			// anything set above. Its quantity is shown as is, even 0.
			if (orderItem != null) {
				quantityTextView.setText(String.valueOf(orderItem.getQuantity()));
				instructionET.setText(orderItem.getInstructions());
				Total_amount_textview.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(orderItem.getItem_total_amount()));
			}
		} catch (Exception m) {
			CommonFunctions.showToast(mActivity, "" + m.getMessage());
		}
	}

}

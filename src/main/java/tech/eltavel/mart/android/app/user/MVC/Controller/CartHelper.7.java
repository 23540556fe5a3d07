package tech.eltavel.mart.android.app.user.MVC.Controller;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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
import android.widget.ToggleButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.CatalogItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.ItemSize;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.ItemVariationCategory;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.ItemVariationCategoryOption;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.ItemVariations;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderItemOption;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderItemSize;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreWrapper;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.MenuScreen;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.utils.EditTextWithRegularFont;

/**
 * Holds the state shared by the customization dialog's click handlers. The fields are static, so
 * only one dialog's selections are tracked at a time, and they persist between dialogs.
 */
public class CartHelper extends Application
{
	/**
	 * Every size and option handler reads and mutates this item. This method never assigns it, so
	 * it must already be non-null before any size or option is toggled.
	 */
	private static OrderItem currentOrderItem;
	/**
	 * The local views of the same name inside showCustomizationDialog3 shadow this field and the
	 * next one, so the handlers there use the locals.
	 */
	private static TextView instructionET;
	private static TextView quantityTextView;
	private static String selected_option;
	private static String selected_option_price;
	/**
	 * Index of the last checked option in a single-choice category, or -1 after an uncheck. One
	 * value is shared by every category in the dialog.
	 */
	static int selected_position1=-1;

	// Builds the customization dialog for a catalog item: it wires up its views, the size and
	// category option lists, and the click handlers that update the current order item.
	public static void showCustomizationDialog3(final Activity mActivity, final CatalogItem store_catalog_item1, PlatformSettings platformSettings, final int screenWidth, final StoreWrapper storeWrapper, final String message)
	{
		try
		{
			ItemVariations store_catalog_item = store_catalog_item1.getVariations();
			store_catalog_item1.getName();
			CartHelper.applyCartLabel("@CartLabel", mActivity);
			List<ItemVariationCategory> categories;
			List<ItemSize> sizes;
			final Dialog dialog = new Dialog(mActivity);
			dialog.setContentView(R.layout.dialog);
			// The back key and outside touches do not close the dialog. backLayout is the explicit
			// way out.
			dialog.setCancelable(false);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// The dialog is shown before any rows are built. If building throws, the dialog stays
			// open with the rows added so far, and the catch at the end shows a toast.
			dialog.show();
			final LinearLayout category_layout = (LinearLayout) dialog.findViewById(R.id.category_layout);
			final LinearLayout size_layout = (LinearLayout) dialog.findViewById(R.id.size_layout);
			final ScrollView scrollTarget=(ScrollView) dialog.findViewById(R.id.scrollview1);
			RelativeLayout addLayout = (RelativeLayout) dialog.findViewById(R.id.addtoplatebtn);
			final TextView totalPriceTextView = (TextView) dialog.findViewById(R.id.TotalAmountTextView);
			TextView openCloseTextView = (TextView) dialog.findViewById(R.id.openCloseTextView);
			RelativeLayout completeView = (RelativeLayout) dialog.findViewById(R.id.complete_view);
			final EditTextWithRegularFont instructionET = (EditTextWithRegularFont) dialog.findViewById(R.id.instructionET);
			final TextView quantityTextView = (TextView) dialog.findViewById(R.id.quantityTextView);
			ImageView plusImageView = (ImageView) dialog.findViewById(R.id.plusImageView);
			ImageView minusImageView = (ImageView) dialog.findViewById(R.id.minusImageView);
			RelativeLayout backLayout=(RelativeLayout)dialog.findViewById(R.id.backImageView);
			TextView itemNameTextView=(TextView)dialog.findViewById(R.id.itemNameTextView);
			backLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
			openCloseTextView.setText("Add to "+CartHelper.applyCartLabel("@CartLabel", mActivity));
			totalPriceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol()+String.valueOf(store_catalog_item1.getPrice()));
			itemNameTextView.setText(store_catalog_item1.getName());
			String.valueOf(store_catalog_item1.getPrice());
			addLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// This try and the outer catch do not cover the quantity and option handlers.
					// Exceptions thrown in those handlers, such as a failed parseInt or
					// parseDouble, propagate out of the click.
					try
					{
						OrderItem orderItem = collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), totalPriceTextView, platformSettings, currentOrderItem);
						// check activity instance
						if (mActivity instanceof MenuScreen)
						{
							if (MenuScreen.currentItemsId != null)
							{
								if (MenuScreen.currentItemsId.size() > 0)
								{
									List<OrderItemOption> customizeItems = orderItem.getOptions();
									OrderItemSize size_items = orderItem.getSize();
									// A plain item with no options and no size that is already in
									// the cart is replaced in place. Any customized item is added
									// as a new entry. The index found in currentItemsId is reused
									// for currentItemsList, so those two lists must stay parallel.
									if (customizeItems.size() == 0 && size_items == null)
									{
										if (MenuScreen.currentItemsId.contains(orderItem.getStore_catalog_item_id()))
										{
											int index = MenuScreen.currentItemsId.indexOf(orderItem.getStore_catalog_item_id());
											MenuScreen.currentItemsList.set(index, orderItem);
											// update item in cart
											if (mActivity instanceof MenuScreen)
											{
												((MenuScreen) mActivity).updateItemInCart(MenuScreen.currentItemsList);
												dialog.dismiss();
											}
											else
											{
												addItem(storeWrapper, orderItem, message, dialog, mActivity);
											}
										}
										else
										{
											addItem(storeWrapper, orderItem, message, dialog, mActivity);
										}
									}
									else
									{
										addItem(storeWrapper, orderItem, message, dialog, mActivity);
									}
								}
								else
								{
									addItem(storeWrapper, orderItem, message, dialog, mActivity);
								}
							}
							else
							{
								addItem(storeWrapper, orderItem, message, dialog, mActivity);
							}
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			});
			minusImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					String quantityTextString= quantityTextView.getText().toString();
					int quantity=Integer.parseInt(quantityTextString);
					// The minus button never takes the quantity below 1. "5" becomes 4, "1" stays
					// 1, and "0" stays 0.
					if (quantity != 0 && quantity != 1) {
						quantity--;
					}
					quantityTextView.setText(""+quantity);
					collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), totalPriceTextView, platformSettings, currentOrderItem);
				}
			});
			plusImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					String quantityTextString= quantityTextView.getText().toString();
					int quantity=Integer.parseInt(quantityTextString);
					// There is no upper bound. The text must parse as an int, or parseInt throws
					// from the click.
					quantity++;
					quantityTextView.setText(""+quantity);
					collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), totalPriceTextView, platformSettings, currentOrderItem);
				}
			});
			categories = store_catalog_item.getCategories();
			sizes = store_catalog_item.getSizes();
			if (categories == null)
			{
				categories = new ArrayList<>();
			}
			if (sizes == null)
			{
				sizes = new ArrayList<>();
			}
			// The panel height depends on the width band and on what the item offers. Categories
			// take precedence over sizes. Heights: with categories 800/1100/1300, sizes only
			// 600/800/1000, neither 550/750/950, for widths ≤1280, 1281–1920 and >1920. For
			// example, a 1080-wide screen with only sizes gets 600.
			if (screenWidth <= 1280)
			{
				if (categories.size() > 0)
				{
					ViewGroup.LayoutParams params = completeView.getLayoutParams();
					// LayoutParams heights are in pixels, so the same value looks shorter on
					// denser screens.
					params.height = 800;
					params.width = ViewGroup.LayoutParams.MATCH_PARENT;
					completeView.setLayoutParams(params);
					final Handler h=new Handler();
					// Posting defers the scroll to a later main-thread message. By then the dialog
					// has been laid out, so getTop() gives the laid-out position.
					h.post(new Runnable() {
						@Override
						public void run() {
							scrollTarget.scrollTo(0, category_layout.getTop());
						}
					});
				}
				else if (sizes.size() > 0)
				{
					ViewGroup.LayoutParams params = completeView.getLayoutParams();
					params.height = 600;
					params.width = ViewGroup.LayoutParams.MATCH_PARENT;
					completeView.setLayoutParams(params);
					final Handler handler = new Handler();
					handler.post(new Runnable() {
						@Override
						public void run() {
							scrollTarget.scrollTo(0, size_layout.getTop());
						}
					});
				}
				else
				{
					ViewGroup.LayoutParams params = completeView.getLayoutParams();
					params.height = 550;
					params.width = ViewGroup.LayoutParams.MATCH_PARENT;
					completeView.setLayoutParams(params);
					final Handler h = new Handler();
					h.post(new Runnable() {
						@Override
						public void run() {
							scrollTarget.scrollTo(0, category_layout.getTop());
						}
					});
				}
			}
			else if (screenWidth > 1280 && screenWidth <= 1920)
			{
				if (categories.size() > 0)
				{
					ViewGroup.LayoutParams params = completeView.getLayoutParams();
					params.height = 1100;
					params.width = ViewGroup.LayoutParams.MATCH_PARENT;
					completeView.setLayoutParams(params);
					final Handler handler = new Handler();
					handler.post(new Runnable() {
						@Override
						public void run() {
							scrollTarget.scrollTo(0, category_layout.getTop());
						}
					});
				}
				else if (sizes.size() > 0)
				{
					ViewGroup.LayoutParams params = completeView.getLayoutParams();
					params.height = 800;
					params.width = ViewGroup.LayoutParams.MATCH_PARENT;
					completeView.setLayoutParams(params);
					final Handler handler = new Handler();
					handler.post(new Runnable() {
						@Override
						public void run() {
							scrollTarget.scrollTo(0, size_layout.getTop());
						}
					});
				}
				else
				{
					ViewGroup.LayoutParams params = completeView.getLayoutParams();
					params.height = 750;
					params.width = ViewGroup.LayoutParams.MATCH_PARENT;
					completeView.setLayoutParams(params);
					final Handler handler = new Handler();
					handler.post(new Runnable() {
						@Override
						public void run() {
							scrollTarget.scrollTo(0, category_layout.getTop());
						}
					});
				}
			}
			else if (screenWidth > 1920)
			{
				if (categories.size() > 0)
				{
					ViewGroup.LayoutParams params = completeView.getLayoutParams();
					params.height = 1300;
					params.width = ViewGroup.LayoutParams.MATCH_PARENT;
					completeView.setLayoutParams(params);
					final Handler handler = new Handler();
					handler.post(new Runnable() {
						@Override
						public void run() {
							scrollTarget.scrollTo(0, category_layout.getTop());
						}
					});
				}
				else if (sizes.size() > 0)
				{
					ViewGroup.LayoutParams params = completeView.getLayoutParams();
					params.height = 1000;
					params.width = ViewGroup.LayoutParams.MATCH_PARENT;
					completeView.setLayoutParams(params);
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							scrollTarget.scrollTo(0, size_layout.getTop());
						}
					});
				}
				else
				{
					ViewGroup.LayoutParams params = completeView.getLayoutParams();
					params.height = 950;
					params.width = ViewGroup.LayoutParams.MATCH_PARENT;
					completeView.setLayoutParams(params);
					final Handler handler = new Handler();
					handler.post(new Runnable() {
						@Override
						public void run() {
							scrollTarget.scrollTo(0, category_layout.getTop());
						}
					});
				}
			}
			// Each size becomes one toggle row. Sizes behave as a single choice, and unchecking
			// clears the size.
			if (sizes.size() > 0)
			{
				size_layout.setVisibility(View.VISIBLE);
				LayoutInflater minflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				final List<ToggleButton> checkBoxs = new ArrayList<>();
				for (int j = 0; j < sizes.size(); j++)
				{
					// The size id is the row's position in the list, not a catalog id. The third
					// size gets id 2.
					final String size_idString = String.valueOf(j);
					final View rowView = minflater.inflate(R.layout.custom_customization, null);
					LinearLayout root_view = rowView.findViewById(R.id.root_view);
					ImageView view_line1 = (ImageView) rowView.findViewById(R.id.view_line);
					TextView myItemPrice = (TextView) rowView.findViewById(R.id.itemPriceTextView);
					TextView leftsign = (TextView) rowView.findViewById(R.id.left_sign);
					TextView rightsign = (TextView) rowView.findViewById(R.id.right_sign);
					RelativeLayout reletiveOptionLayout = (RelativeLayout) rowView.findViewById(R.id.reletiveOptionLayout);
					final TextView checkBoxTextView = (TextView) rowView.findViewById(R.id.checkBoxTextView);
					ToggleButton checkBoxImageView = (ToggleButton) rowView.findViewById(R.id.checkBoxImageView1);
					if (j == sizes.size() - 1)
					{
						view_line1.setVisibility(View.GONE);
						root_view.setBackgroundResource(R.drawable.white_bottom_corner);
					}
					else
					{
						view_line1.setVisibility(View.VISIBLE);
					}
					checkBoxs.add(checkBoxImageView);
					checkBoxTextView.setText(sizes.get(j).getName());
					String price = String.valueOf(sizes.get(j).getPrice());
					Log.e("price", "" + price);
					if (sizes.get(j).getPrice() == 0.00)
					{
						myItemPrice.setVisibility(View.GONE);
						rightsign.setVisibility(View.GONE);
						leftsign.setVisibility(View.GONE);
					}
					else
					{
						myItemPrice.setText(platformSettings.getDerived_settings().getCurrency_symbol()+price);
					}
					// Size rows go into category_layout, so they appear above the category headers
					// and options added after them.
					category_layout.addView(rowView);
					final int position = j;
					// No size starts selected. currentOrderItem has no size until the user checks
					// one.
					checkBoxs.get(position).setChecked(false);
					checkBoxImageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							boolean b = ((ToggleButton) v).isChecked();
							if (b) {
								String size_price = null;
								// This keeps a single choice: every other size toggle is
								// unchecked. The price is read back from the clicked row's
								// displayed text.
								for (int j1 = 0; j1 < checkBoxs.size(); j1++)
								{
									if (checkBoxs.get(j1) == v) {
										// The price is recovered by stripping the currency symbol
										// from the shown text. "$2.5" becomes "2.5".
										size_price = myItemPrice.getText().toString().replace(platformSettings.getDerived_settings().getCurrency_symbol(), "");
									}
									else
									{
										checkBoxs.get(j1).setChecked(false);
									}
								}
								OrderItemSize size_items = new OrderItemSize();
								// An empty price text counts as a zero-priced size.
								if(size_price.equalsIgnoreCase("")){
									size_items.setPrice(0.00);
								}else {
									size_items.setPrice(Double.parseDouble(size_price));
								}
								size_items.setName(checkBoxTextView.getText().toString());
								size_items.setId(Integer.parseInt(size_idString));
								currentOrderItem.setSize(size_items);
								collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), totalPriceTextView, platformSettings, currentOrderItem);
							}
							else
							{
								// Unchecking the only checked size leaves the item without a size.
								currentOrderItem.setSize(null);
								collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), totalPriceTextView, platformSettings, currentOrderItem);
							}
						}
					});
				}
			}
			else
			{
				size_layout.setVisibility(View.GONE);
			}
			// Each category becomes a header row followed by its option rows. Display types other
			// than radio, dropdown, checkbox and checkboxes are not rendered at all.
			if (categories != null && categories.size() > 0)
			{
				LayoutInflater catalogheader = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				for (int i2 = 0; i2 < categories.size(); i2++)
				{
					// The category id is the category's position in the list, not a catalog id.
					final String idS = String.valueOf(i2);
					final String category_title = categories.get(i2).getName();
					Log.e("chech items", "" + categories.get(i2).getName());
					final View rowView2 = catalogheader.inflate(R.layout.catalog_header, null);
					TextView heading = (TextView) rowView2.findViewById(R.id.heading);
					final String category_header = categories.get(i2).getName();
					heading.setText(categories.get(i2).getName());
					Boolean is_required = categories.get(i2).isRequired();
					// Radio and dropdown categories are single-choice, enforced by unchecking the
					// other toggles in the same category.
					if (categories.get(i2).getDisplay_type().equalsIgnoreCase("radio") || categories.get(i2).getDisplay_type().equalsIgnoreCase("dropdown"))
					{
						List<ItemVariationCategoryOption> variationCategoryOptions = new ArrayList<>();
						// A required category gets only its own options. An optional one also gets
						// a trailing "No Thanks" entry.
						if (is_required != null && is_required)
						{
							variationCategoryOptions = new ArrayList<>();
							if (categories.get(i2).getOptions() == null)
							{
								variationCategoryOptions = new ArrayList<>();
							}
							else
							{
								variationCategoryOptions = categories.get(i2).getOptions();
							}
						}
						else
						{
							List<ItemVariationCategoryOption> categoryOptionList;
							if (categories.get(i2).getOptions() == null)
							{
								categoryOptionList = new ArrayList<>();
							}
							else
							{
								categoryOptionList = categories.get(i2).getOptions();
							}
							List<ItemVariationCategoryOption> item = new ArrayList<>();
							for (int i = 0; i < categoryOptionList.size(); i++)
							{
								item.add(categories.get(i2).getOptions().get(i));
							}
							// optional categories get an extra "No Thanks" entry at the end
							variationCategoryOptions = new ArrayList<>(item.size() + 1);
							ItemVariationCategoryOption model;
							for (int i = 0; i < item.size() + 1; i++)
							{
								// "No Thanks" always takes the last index. With three real options
								// it is position 3, after ids 0–2.
								if (i == item.size())
								{
									model = new ItemVariationCategoryOption();
									model.setIs_default(false);
									model.setIs_price_pct(false);
									model.setName("No Thanks");
									model.setPrice(0.00);
									model.setPrice_formatted(0.00);
									variationCategoryOptions.add(model);
								}
								else
								{
									variationCategoryOptions.add(item.get(i));
								}
							}
						}
						// The header is added only when there are rows. A required category with
						// null or empty options leaves nothing on screen.
						if (variationCategoryOptions.size() > 0)
						{
							category_layout.addView(rowView2);
							final List<ToggleButton> checkBoxs = new ArrayList<>();
							for (int i = 0; i < variationCategoryOptions.size(); i++)
							{
								final int position = i;
								final View rowView1 = catalogheader.inflate(R.layout.custom_customization, null);
								LinearLayout root_view = rowView1.findViewById(R.id.root_view);
								ImageView view_line1 = (ImageView) rowView1.findViewById(R.id.view_line);
								// The last row has no divider line and uses the bottom-rounded
								// background to close the card.
								if (i == variationCategoryOptions.size() - 1)
								{
									view_line1.setVisibility(View.GONE);
									root_view.setBackgroundResource(R.drawable.white_bottom_corner);
								}
								else
								{
									view_line1.setVisibility(View.VISIBLE);
								}
								TextView itemPriceTextView = (TextView) rowView1.findViewById(R.id.itemPriceTextView);
								TextView leftsign = (TextView) rowView1.findViewById(R.id.left_sign);
								TextView rightsign = (TextView) rowView1.findViewById(R.id.right_sign);
								RelativeLayout reletiveOptionLayout = (RelativeLayout) rowView1.findViewById(R.id.reletiveOptionLayout);
								final TextView checkBoxTextView = (TextView) rowView1.findViewById(R.id.checkBoxTextView);
								ToggleButton checkBoxImageView = (ToggleButton) rowView1.findViewById(R.id.checkBoxImageView1);
								checkBoxs.add(checkBoxImageView);
								checkBoxTextView.setText(variationCategoryOptions.get(i).getName());
								String price = String.valueOf(variationCategoryOptions.get(i).getPrice());
								Boolean aBoolean = variationCategoryOptions.get(i).getIs_price_pct();
								Log.e("price", "" + price);
								// A zero-priced option gets the text "0", so reading it back later
								// parses to 0. The row hides the price and its signs.
								if (variationCategoryOptions.get(i).getPrice() == 0.00)
								{
									itemPriceTextView.setText("0");
									itemPriceTextView.setVisibility(View.GONE);
									rightsign.setVisibility(View.GONE);
									leftsign.setVisibility(View.GONE);
								}
								else
								{
									// A percentage option shows "5.0 %". Stripping "%" later
									// leaves "5.0 ", which parseDouble reads as 5.0 because it
									// trims whitespace.
									if (aBoolean != null && aBoolean)
									{
										itemPriceTextView.setText(String.valueOf(variationCategoryOptions.get(i).getPrice()) + " %");
									}
									else
									{
										itemPriceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(variationCategoryOptions.get(i).getPrice()));
									}
								}
								checkBoxs.get(position).setChecked(false);
								category_layout.addView(rowView1);
								checkBoxImageView.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// The options list may still be null before the first
										// option is chosen. It is rebuilt into a new list below in
										// that case.
										List<OrderItemOption> customizeItems = currentOrderItem.getOptions();
										boolean b = ((ToggleButton) v).isChecked();
										if (b) {
											// single choice: uncheck every other option of this category
											for (int j1 = 0; j1 < checkBoxs.size(); j1++) {
												if (checkBoxs.get(j1) == v) {
													selected_position1 = j1;
													selected_option = checkBoxTextView.getText().toString();
													selected_option_price = itemPriceTextView.getText().toString().replace(platformSettings.getDerived_settings().getCurrency_symbol(), "");
												} else {
													checkBoxs.get(j1).setChecked(false);
												}
											}
											if (customizeItems != null) {
												// These lists are rebuilt on every click and run
												// parallel to customizeItems, so one index addresses
												// all three.
												List<String> categoriesList = new ArrayList<>();
												List<String> nameList = new ArrayList<>();
												OrderItemOption option = new OrderItemOption();
												for (int j = 0; j < customizeItems.size(); j++) {
													categoriesList.add(customizeItems.get(j).getCategory_name());
													nameList.add(customizeItems.get(j).getOption_name());
												}
												// A category that already has an option has it
												// replaced by removing it and appending the new one.
												// The replaced entry therefore moves to the end of
												// the list.
												if (categoriesList.contains(category_title)) {
													// Choosing "No Thanks" removes this category's
													// option and adds nothing.
													if (selected_option.equalsIgnoreCase("No Thanks")) {
														int index = categoriesList.indexOf(category_title);
														customizeItems.remove(index);
														currentOrderItem.setOptions(customizeItems);
														collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), totalPriceTextView, platformSettings, currentOrderItem);
													}
													else
													{
														if (nameList.contains(selected_option))
														{
															int index = categoriesList.indexOf(category_title);
															if (nameList.get(index).toString().equalsIgnoreCase(selected_option)) {
																customizeItems.remove(index);
																// Only the number is stored. A percentage option
																// keeps 5.0 with no percent marker in the
																// OrderItemOption.
																option.setPrice(Double.parseDouble(selected_option_price.replace("%", "")));
																option.setOption_name(selected_option);
																option.setCategory_name(category_title);
																option.setCategory_id(Integer.parseInt(idS));
																option.setId(selected_position1);
																customizeItems.add(option);
																currentOrderItem.setOptions(customizeItems);
																collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), totalPriceTextView, platformSettings, currentOrderItem);
															}
															else
															{
																customizeItems.remove(index);
																option.setPrice(Double.parseDouble(selected_option_price.replace("%", "")));
																option.setOption_name(selected_option);
																option.setCategory_name(category_title);
																option.setCategory_id(Integer.parseInt(idS));
																option.setId(selected_position1);
																customizeItems.add(option);
																currentOrderItem.setOptions(customizeItems);
																collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), totalPriceTextView, platformSettings, currentOrderItem);
															}
														}
														else
														{
															int index = categoriesList.indexOf(category_title);
															customizeItems.remove(index);
															option.setPrice(Double.parseDouble(selected_option_price.replace("%", "")));
															option.setOption_name(selected_option);
															option.setCategory_name(category_title);
															option.setCategory_id(Integer.parseInt(idS));
															option.setId(selected_position1);
															customizeItems.add(option);
															currentOrderItem.setOptions(customizeItems);
															collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), totalPriceTextView, platformSettings, currentOrderItem);
														}
													}
												}
												else {
													if (!selected_option.equalsIgnoreCase("No Thanks")) {
														option.setPrice(Double.parseDouble(selected_option_price.replace("%", "")));
														option.setOption_name(selected_option);
														option.setCategory_name(category_title);
														option.setCategory_id(Integer.parseInt(idS));
														option.setId(selected_position1);
														customizeItems.add(option);
														currentOrderItem.setOptions(customizeItems);
														collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), totalPriceTextView, platformSettings, currentOrderItem);
													}
												}
											} else {
												// With no options yet, a new list is created only
												// for a real choice. "No Thanks" leaves the item
												// unchanged.
												if (!selected_option.equalsIgnoreCase("No Thanks")) {
													customizeItems = new ArrayList<>();
													OrderItemOption option = new OrderItemOption();
													option.setPrice(Double.parseDouble(selected_option_price.replace("%", "")));
													option.setOption_name(selected_option);
													option.setCategory_name(category_title);
													option.setCategory_id(Integer.parseInt(idS));
													option.setId(selected_position1);
													customizeItems.add(option);
													currentOrderItem.setOptions(customizeItems);
													collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), totalPriceTextView, platformSettings, currentOrderItem);
												}
											}
										} else {
											// Unchecking resets the shared position. The option's
											// name and price are re-read from this row so they can
											// be matched against the chosen options.
											selected_position1 = -1;
											selected_option = checkBoxTextView.getText().toString();
											selected_option_price = itemPriceTextView.getText().toString().replace(platformSettings.getDerived_settings().getCurrency_symbol(), "");
											if (customizeItems != null) {
												List<String> categoriesList = new ArrayList<>();
												List<String> nameList = new ArrayList<>();
												for (int j = 0; j < customizeItems.size(); j++) {
													categoriesList.add(customizeItems.get(j).getCategory_name());
													nameList.add(customizeItems.get(j).getOption_name());
												}
												if (categoriesList.contains(category_title)) {
													if (selected_option.equalsIgnoreCase("No Thanks")) {
														int index = categoriesList.indexOf(category_title);
														customizeItems.remove(index);
														currentOrderItem.setOptions(customizeItems);
														collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), totalPriceTextView, platformSettings, currentOrderItem);
													} else {
														// The name is looked up across all chosen options.
														// If it appears anywhere, this category's entry is
														// the one removed.
														if (nameList.contains(selected_option)) {
															int index = categoriesList.indexOf(category_title);
															customizeItems.remove(index);
															currentOrderItem.setOptions(customizeItems);
															collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), totalPriceTextView, platformSettings, currentOrderItem);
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
					else if (categories.get(i2).getDisplay_type().equalsIgnoreCase("checkboxes") || categories.get(i2).getDisplay_type().equalsIgnoreCase("checkbox"))
					{
						// Checkbox categories allow several options at once, and none is
						// preselected.
						List<ItemVariationCategoryOption> options;
						if (categories.get(i2).getOptions() != null)
						{
							options = categories.get(i2).getOptions();
						}
						else
						{
							options = new ArrayList<>();
						}
						if (options.size() > 0)
						{
							category_layout.addView(rowView2);
							final List<ToggleButton> checkBoxs = new ArrayList<>();
							for (int i = 0; i < options.size(); i++)
							{
								final int position = i;
								final View rowView1 = catalogheader.inflate(R.layout.check_box_layout2, null);
								LinearLayout root_view = rowView1.findViewById(R.id.root_view);
								if (i == options.size() - 1)
								{
									root_view.setBackgroundResource(R.drawable.white_bottom_corner);
								}
								TextView itemPriceTextView = (TextView) rowView1.findViewById(R.id.itemPriceTextView);
								TextView leftsign = (TextView) rowView1.findViewById(R.id.left_sign);
								TextView rightsign = (TextView) rowView1.findViewById(R.id.right_sign);
								RelativeLayout reletiveOptionLayout = (RelativeLayout) rowView1.findViewById(R.id.reletiveOptionLayout);
								TextView checkBoxTextView = (TextView) rowView1.findViewById(R.id.checkBoxTextView);
								ToggleButton checkBoxImageView = (ToggleButton)rowView1.findViewById(R.id.checkBoxImageView1);
								checkBoxs.add(checkBoxImageView);
								checkBoxTextView.setText(options.get(i).getName());
								Boolean is_price_pct = options.get(i).getIs_price_pct();
								if (options.get(i).getPrice() == 0.00)
								{
									itemPriceTextView.setText("0");
									itemPriceTextView.setVisibility(View.GONE);
									rightsign.setVisibility(View.GONE);
									leftsign.setVisibility(View.GONE);
								}
								else
								{
									if (is_price_pct != null && is_price_pct)
									{
										itemPriceTextView.setText(String.valueOf(options.get(i).getPrice()) + " %");
									}
									else
									{
										itemPriceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(options.get(i).getPrice()));
									}
								}
								checkBoxs.get(position).setChecked(false);
								category_layout.addView(rowView1);
								// The option id is the row's position within this category.
								final int optionId = position;
								checkBoxImageView.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										List<OrderItemOption> customizeItems = currentOrderItem.getOptions();
										boolean b = ((ToggleButton) v).isChecked();
										if (b) {
											selected_option = checkBoxTextView.getText().toString();
											selected_option_price = itemPriceTextView.getText().toString().replace(platformSettings.getDerived_settings().getCurrency_symbol(), "");
											// An empty price text is read as 0.
											if (selected_option_price.equalsIgnoreCase("")) {
												selected_option_price = "0";
											}
											if (customizeItems != null) {
												OrderItemOption option = new OrderItemOption();
												option.setPrice(Double.parseDouble(selected_option_price.replace("%", "")));
												option.setOption_name(selected_option);
												option.setCategory_name(category_header);
												option.setCategory_id(Integer.parseInt(idS));
												option.setId(optionId);
												// Each check appends a new entry. There is no
												// duplicate check, so the list grows by one per
												// check.
												customizeItems.add(option);
												currentOrderItem.setOptions(customizeItems);
												collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), totalPriceTextView, platformSettings, currentOrderItem);
											} else {
												customizeItems = new ArrayList<>();
												OrderItemOption option = new OrderItemOption();
												option.setPrice(Double.parseDouble(selected_option_price.replace("%", "")));
												option.setOption_name(selected_option);
												option.setCategory_name(category_header);
												option.setCategory_id(Integer.parseInt(idS));
												option.setId(optionId);
												customizeItems.add(option);
												currentOrderItem.setOptions(customizeItems);
												collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), totalPriceTextView, platformSettings, currentOrderItem);
											}
										} else {
											selected_option = checkBoxTextView.getText().toString();
											selected_option_price = itemPriceTextView.getText().toString().replace(platformSettings.getDerived_settings().getCurrency_symbol(), "");
											if (selected_option_price.equalsIgnoreCase("")) {
												selected_option_price = "0";
											}
											if (customizeItems != null) {
												List<String> categoriesList = new ArrayList<>();
												List<String> nameList = new ArrayList<>();
												for (int j = 0; j < customizeItems.size(); j++) {
													categoriesList.add(customizeItems.get(j).getCategory_name());
													nameList.add(customizeItems.get(j).getOption_name());
												}
												if (categoriesList.contains(category_header)) {
													if (selected_option.equalsIgnoreCase("No Thanks")) {
														int index = categoriesList.indexOf(category_header);
														customizeItems.remove(index);
														currentOrderItem.setOptions(customizeItems);
														collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), totalPriceTextView, platformSettings, currentOrderItem);
													} else {
														if (nameList.contains(selected_option)) {
															// The lookup is by name across all categories, so
															// the first chosen option with that name is the one
															// removed.
															int index = nameList.indexOf(selected_option);
															customizeItems.remove(index);
															currentOrderItem.setOptions(customizeItems);
															collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), totalPriceTextView, platformSettings, currentOrderItem);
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
		catch (Exception ex)
		{
			// This catches only failures while the dialog is being built. The message is shown as
			// a toast, and the partly built dialog stays on screen.
			CommonFunctions.showToast(mActivity, ""+ex.getMessage());
		}
	}

}

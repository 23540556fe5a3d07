/*
 * Shows a list of stores as RecyclerView rows and opens a store's menu when a row is tapped. The
 * constructor reads the platform settings and the current user once through CartHelper.
 * onBindViewHolder then fills each row from the Store at that position, using the settings for the
 * currency symbol and the distance unit. filterList swaps in a new list and redraws every row. The
 * type of the hosting Activity decides how the minimum-order field is shown. A single row layout
 * is used, so ViewItem caches its views once per inflated row, and binds overwrite what a recycled
 * row showed before.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.DeliveryMode;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.Store;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreDeal;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.ContainerScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.HomeHybrid;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.MenuScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Partner.SelectStoreScreen;
import tech.eltavel.mart.android.app.user.R;

/**
 * Holds the shown list by reference, and filterList replaces it rather than copying it, so the
 * adapter always reads whichever list was last passed in.
 */
public class FilterStoresAdapter extends RecyclerView.Adapter {

	/**
	 * The only view type: getItemViewType returns it for every position, and onCreateViewHolder
	 * ignores the type it is given.
	 */
	private static final int TYPE_ITEM = 0;
	private List<Store> reataurantList = new ArrayList<>();
	private Activity context;
	/**
	 * Each row that has deals loads a fresh animation into this field, so it only ever holds the
	 * one loaded most recently.
	 */
	private Animation animation;
	private PlatformSettings platformSettings;
	private User currentUser;


	public FilterStoresAdapter(Activity c, List<Store> resList) {

		this.context = c;
		this.reataurantList = resList;

		// Both reads can throw JSONException. The exception is only printed, so construction still
		// succeeds, and any value not yet read stays null.
		try {
			platformSettings = CartHelper.getPlatformSetting(context);
			currentUser = CartHelper.getCurrentUser(context);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// Create new views (invoked by the layout manager)
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
		// create a new view
		View v = null;
		// Every row uses this one layout, whatever viewType is.
		v = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_row_stores_, parent, false);
		return new ViewItem(v);
	}

	/**
	 * Takes the list itself, not a copy. notifyDataSetChanged redraws every row because no
	 * per-item changes are tracked.
	 */
	public void filterList(List<Store> reataurantList) {

		// replace the shown list with the filtered one
		this.reataurantList = reataurantList;
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof ViewItem) {
			final ViewItem item = (ViewItem) holder;

			// A zero count would make the average divide by zero, so unrated stores skip to "N/A"
			// on the orange background.
			if (reataurantList.get(position).getUser_rating_count() != 0) {


				// average rating of the restaurant
				float rating = reataurantList.get(position).getUser_rating_total() / reataurantList.get(position).getUser_rating_count();
				// The pattern ".#" keeps at most one decimal and requires no integer digit, so 4.5
				// shows as "4.5" and 0.5 shows as ".5".
				DecimalFormat df = new DecimalFormat(".#");
				String val = df.format(rating);
				// Background is chosen by band: up to 2 is orange, above 2 up to 3 is yellow, and
				// above 3 is green; for example, 2.5 falls in the yellow band. A rating of 0 or
				// below matches no band, so the row keeps the background it had before.
				if (rating > 0 && rating <= 2) {
					item.rating_layout.setBackgroundResource(R.drawable.rating_orange_rounded);
				} else if (rating > 2 && rating <= 3) {
					item.rating_layout.setBackgroundResource(R.drawable.rating_yellow_rounded);
				} else if (rating > 3) {
					item.rating_layout.setBackgroundResource(R.drawable.rating_green_rounded);
				}
				// setting rating of the restaurant
				item.ratingTextView.setText(val);

			} else {
				item.rating_layout.setBackgroundResource(R.drawable.rating_orange_rounded);
				// setting rating of the restaurant
				item.ratingTextView.setText("N/A");
			}


			// Shows the minimum-order block when delivery is enabled. The host checks below set
			// its visibility again for ContainerScreen and HomeHybrid, while other hosts keep what
			// this step left.
			if (reataurantList.get(position).getOrder_types().getDelivery_settings() != null) {
				if (reataurantList.get(position).getOrder_types().getDelivery_settings().isEnabled()) {
					item.minOrderLayout.setVisibility(View.VISIBLE);
				}
			}

			// When open, the label reads "Open: " in the primary colour; otherwise it reads
			// "Closed: " in the red colour. The hours text set further down follows the label.
			if (reataurantList.get(position).getDerived_fields().getIsOpen() == true) {
				item.open_now_textview.setText("Open: ");
				item.open_now_textview.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
			} else {
				item.open_now_textview.setText("Closed: ");
				item.open_now_textview.setTextColor(ContextCompat.getColor(context, R.color.circle_red_bg));
			}

			//setting name of the resataurant to textview
			item.nameTextView.setText(reataurantList.get(position).getName());

			try {
				// ContainerScreen and HomeHybrid are handled the same way: the minimum order is
				// shown after the platform currency symbol when delivery is enabled, and the block
				// is hidden otherwise.
				if (context instanceof ContainerScreen) {
					if (reataurantList.get(position).getOrder_types().getDelivery_settings() != null) {
						if (reataurantList.get(position).getOrder_types().getDelivery_settings().isEnabled()) {
							item.minOrderLayout.setVisibility(View.VISIBLE);
							item.minordertextview.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(reataurantList.get(position).getOrder_types().getDelivery_settings().getMinimum_order_amount()));
						} else {
							item.minOrderLayout.setVisibility(View.GONE);
						}

					} else {
						item.minOrderLayout.setVisibility(View.GONE);
					}
				} else if (context instanceof HomeHybrid) {
					if (reataurantList.get(position).getOrder_types().getDelivery_settings() != null) {
						if (reataurantList.get(position).getOrder_types().getDelivery_settings().isEnabled()) {
							item.minOrderLayout.setVisibility(View.VISIBLE);
							item.minordertextview.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(reataurantList.get(position).getOrder_types().getDelivery_settings().getMinimum_order_amount()));
						} else {
							item.minOrderLayout.setVisibility(View.GONE);
						}

					} else {
						item.minOrderLayout.setVisibility(View.GONE);
					}
				} else {
					// Any other host always gets text in minordertextview, but this branch does
					// not change the visibility of its layout.
					if (reataurantList.get(position).getOrder_types().getDelivery_settings() != null) {

						// SelectStoreScreen.searchParams is static state shared across screens.
						// Both branches put the delivery minimum order after the currency symbol.
						if (SelectStoreScreen.searchParams.getDelivery_mode() == DeliveryMode.Delivery) {
							item.minordertextview.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(reataurantList.get(position).getOrder_types().getDelivery_settings().getMinimum_order_amount()));
						} else {
							item.minordertextview.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(reataurantList.get(position).getOrder_types().getDelivery_settings().getMinimum_order_amount()));
						}


					} else {
						// Without delivery settings the text is "N/A".
						item.minordertextview.setText("N/A");
					}

				}

				// An all-day range shows "24 hrs", and any other range shows "start-end". With no
				// current range the text is cleared, so a recycled row does not keep another
				// store's hours.
				if (reataurantList.get(position).getDerived_fields().getCurrent_open_timing_range() != null) {
					if (reataurantList.get(position).getDerived_fields().getCurrent_open_timing_range().isIs_all_day() == true) {
						item.opentimingtextview.setText("24 hrs");
					} else {
						item.opentimingtextview.setText(reataurantList.get(position).getDerived_fields().getCurrent_open_timing_range().getStart_time() + "-" + reataurantList.get(position).getDerived_fields().getCurrent_open_timing_range().getEnd_time() + "");
					}
				} else {
					item.opentimingtextview.setText("");
				}

				// The test is on the rating total, while the text shows the count; for example, a
				// total of 18 with a count of 4 shows "4 ratings".
				if (reataurantList.get(position).getUser_rating_total() == 0) {
					item.totalratingTextView.setText("N/A");
				} else {
					int bb = Math.round(reataurantList.get(position).getUser_rating_count());
					item.totalratingTextView.setText(String.valueOf(bb)+" ratings");
				}

				// The returned cart is not used. It is read last, so the fields above are already
				// set if this call throws.
				CartHelper.getCurrentCart(context);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			//setting address to textview
			item.adressTextView.setText(reataurantList.get(position).getDerived_fields().getFormatted_address());

			// setting the image to imageview using Glide
			if (!CommonFunctions.isNullValue(reataurantList.get(position).getIcon_url())) {
				Glide.with(context.getApplicationContext())
						.load(reataurantList.get(position).getIcon_url())
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.fitCenter()
						.placeholder(R.mipmap.place_holder)
						.into(item.storeImage);
			} else if (!CommonFunctions.isNullValue(reataurantList.get(position).getImage_url())) {
				Glide.with(context.getApplicationContext())
						.load(reataurantList.get(position).getImage_url())
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.fitCenter()
						.placeholder(R.mipmap.place_holder)
						.into(item.storeImage);
			} else {
				// Clearing cancels any Glide request still pending for this recycled ImageView, so
				// an earlier store's image cannot replace the placeholder set next.
				Glide.with(context.getApplicationContext()).clear(item.storeImage);
				item.storeImage.setImageResource(R.mipmap.place_holder);
			}

			// The listener reads the store at the position this row was bound with, at the moment
			// it is clicked.
			item.complete_view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// saving isCall to prefrences
					SharedPrefrencesHelper.setIsDetailFirstCall(true, context);

					// getting store id against which menu is to be opend
					int storeId = reataurantList.get(position).getStore_id();

					// MenuScreen receives "key" set to "home" and the store id as a String under
					// "storeID". The slide animation applies to this transition, and the keyboard
					// is hidden afterwards.
					Intent intent = new Intent(context, MenuScreen.class);
					intent.putExtra("key","home");
					intent.putExtra("storeID", String.valueOf(storeId));
					context.startActivity(intent);
					context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);

					CommonFunctions.hideKeyboard(context);
				}
			});

			// The distance from the derived fields is printed as it is; only the unit label
			// follows the platform's use_miles setting.
			if (platformSettings.getGeneral_settings().isUse_miles()) {
				item.distanceText.setText(String.valueOf(reataurantList.get(position).getDerived_fields().getDistance()) + " Miles");
			} else {
				item.distanceText.setText(String.valueOf(reataurantList.get(position).getDerived_fields().getDistance()) + " Km");
			}

			// Null or empty deals hide the discount block. Otherwise the last deal's percentage is
			// shown, and a sliding animation starts on animationView; for example, deals of 10 and
			// 25 percent, in that order, show "25% off".
			if (reataurantList.get(position).getDeals() != null) {
				if (reataurantList.get(position).getDeals().size() > 0) {
					item.discount_layout.setVisibility(View.VISIBLE);

					// discount of the last deal is shown
					List<StoreDeal> mDeals = reataurantList.get(position).getDeals();
					int discount = mDeals.get(mDeals.size() - 1).getDiscount_pct();
					item.discounttextview.setText(String.valueOf(discount + "% off"));
					this.animation = AnimationUtils.loadAnimation(context, R.anim.slide_left_infinite);
					// start the animation
					item.animationView.startAnimation(this.animation);
				} else {
					item.discount_layout.setVisibility(View.GONE);
				}

			} else {
				item.discount_layout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public int getItemCount() {
		// The count follows the current list, so it changes after filterList.
		return reataurantList.size();
	}

	@Override
	public int getItemViewType(int position) {
		return TYPE_ITEM;
	}


	/**
	 * Looks up each child view once, when the row is inflated, so binding only sets values on
	 * these references.
	 */
	public class ViewItem extends RecyclerView.ViewHolder {

		TextView nameTextView;
		TextView adressTextView;
		ImageView storeImage;
		RelativeLayout complete_view;
		TextView discounttextview, totalDealTextView, freeDealTextView, discounttextview1;
		LinearLayout minOrderLayout;
		TextView distanceText, opentimingtextview, open_now_textview, minordertextview, ratingTextView, tagLineTextView, totalratingTextView;
		RelativeLayout discount_layout, discount_layout1;
		LinearLayout rating_layout;
		View  animationView, animationView2;


		public ViewItem(View itemView) {
			super(itemView);
			nameTextView = itemView.findViewById(R.id.namTextView);
			adressTextView = itemView.findViewById(R.id.adressTextView);
			tagLineTextView = itemView.findViewById(R.id.tagLineTextView);
			discounttextview = itemView.findViewById(R.id.discounttextview);
			opentimingtextview = itemView.findViewById(R.id.opentimingtextview);
			distanceText = itemView.findViewById(R.id.distanceText);
			open_now_textview = itemView.findViewById(R.id.open_now_textview);
			minordertextview = itemView.findViewById(R.id.minordertextview);
			ratingTextView = itemView.findViewById(R.id.ratingTextView);
			totalratingTextView = itemView.findViewById(R.id.totalratingTextView);
			storeImage = itemView.findViewById(R.id.storeImage);
			complete_view = itemView.findViewById(R.id.complete_view);
			discount_layout = itemView.findViewById(R.id.discount_layout);
			discounttextview1 = itemView.findViewById(R.id.discounttextview1);
			discount_layout1 = itemView.findViewById(R.id.discount_layout1);
			rating_layout = itemView.findViewById(R.id.rating_layout);
			animationView2 = itemView.findViewById(R.id.animationView2);
			animationView = itemView.findViewById(R.id.animationView);
			minOrderLayout = itemView.findViewById(R.id.minOrderLayout);
			totalDealTextView = itemView.findViewById(R.id.totalDealTextView);
			freeDealTextView = itemView.findViewById(R.id.freeDealTextView);

		}

	}


}

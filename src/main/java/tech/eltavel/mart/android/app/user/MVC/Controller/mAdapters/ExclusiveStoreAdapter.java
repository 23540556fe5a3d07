/*
 * Binds a list of Store objects into RecyclerView rows and routes a tapped row to the next screen.
 * The constructor reads platform settings and the current user once through CartHelper.
 * onBindViewHolder uses them for the currency symbol, the distance unit and the partner ownership
 * check. The host Activity's class decides both how the minimum-order field is filled and where a
 * tap leads. filterList and updateList swap the backing list and redraw every row. There is a
 * single view type, so each row is a ViewItem.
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
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Partner.TakeOrderScreen;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;

public class ExclusiveStoreAdapter extends RecyclerView.Adapter {

    /**
     * Host activity. Binding uses it for colours and animations, instanceof checks on it pick
     * host-specific behaviour, and clicks start activities from it.
     */
    private Activity context;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;
    /**
     * Shared by all rows and replaced on each bind that starts a badge animation, so it only holds
     * the most recently loaded animation.
     */
    private Animation animation;
    /**
     * Held by reference, not copied. Changes the caller makes to the same list show up on the next
     * notify.
     */
    private List<Store> reataurantList = new ArrayList<>();
    private PlatformSettings platformSettings;
    private User currentUser;

    /**
     * Settings and user are loaded once here, not per bind. If CartHelper throws JSONException,
     * the exception is printed and platformSettings and currentUser stay null.
     */
    public ExclusiveStoreAdapter(Activity context, List<Store> reataurantList) {
        this.context = context;
        this.reataurantList = reataurantList;
        try {
            platformSettings = CartHelper.getPlatformSetting(context);
            currentUser = CartHelper.getCurrentUser(context);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // The layout is picked from a global constant, not from viewType. "Default" in any case
        // selects row_stores_, and any other value selects top_stores_new. Both layouts must
        // provide every id that ViewItem looks up.
        if (AppConstants.StoreListRowItemType.equalsIgnoreCase("Default")) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_stores_, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_stores_new, parent, false);
        }
        return new ViewItem(v);
    }

    /**
     * Replaces the list reference and redraws all rows, for example with a filtered subset from a
     * search box.
     */
    public void filterList(List<Store> restaurantList) {
        this.reataurantList = restaurantList;
        notifyDataSetChanged();//refresh recycler view
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {

        // getItemViewType always returns TYPE_ITEM and onCreateViewHolder always builds a
        // ViewItem, so this check passes for every row.
        if (holder instanceof ViewItem) {
            // Captured at bind time for the click listener. The listener reads reataurantList
            // again when the row is tapped, so it indexes whichever list is current then.
            final int finalPosition = i;
            ViewItem item = (ViewItem) holder;
            // The count check guards the average against division by zero. A store with no ratings
            // shows "N/A" on the orange background.
            if (reataurantList.get(i).getUser_rating_count() != 0) {
                float aFloat = reataurantList.get(i).getUser_rating_total() / reataurantList.get(i).getUser_rating_count();
                // The ".#" pattern keeps at most one fraction digit, so an average of 4.56
                // displays as "4.6".
                DecimalFormat format = new DecimalFormat(".#");
                String rating = format.format(aFloat);
                // Colour bands: above 0 up to 2 is orange, above 2 up to 3 is yellow, above 3 is
                // green. For example, 3.0 is yellow and 3.1 is green. A value of 0 or below
                // matches no band and leaves the recycled background as it was.
                if (aFloat > 0 && aFloat <= 2.0) {
                    item.rating_layout.setBackgroundResource(R.drawable.rating_orange_rounded);
                } else if (aFloat > 2 && aFloat <= 3) {
                    item.rating_layout.setBackgroundResource(R.drawable.rating_yellow_rounded);
                } else if (aFloat > 3) {
                    item.rating_layout.setBackgroundResource(R.drawable.rating_green_rounded);
                }
                item.ratingTextView.setText(rating);
            } else {
                item.rating_layout.setBackgroundResource(R.drawable.rating_orange_rounded);
                item.ratingTextView.setText("N/A");
            }


            // This only makes the minimum-order block visible. Whether it is hidden again is
            // decided per host further down.
            if (reataurantList.get(i).getOrder_types().getDelivery_settings() != null) {
                if (reataurantList.get(i).getOrder_types().getDelivery_settings().isEnabled()) {
                    item.minOrderLayout.setVisibility(View.VISIBLE);
                }
            }

            // The label is followed by the timing text set later, for example "Open: " then "24
            // hrs". The colour is primary when open and red when closed.
            if (reataurantList.get(i).getDerived_fields().getIsOpen()) {
                item.open_now_textview.setText("Open: ");
                item.open_now_textview.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            } else {
                item.open_now_textview.setText("Closed: ");
                item.open_now_textview.setTextColor(ContextCompat.getColor(context, R.color.circle_red_bg));
            }


            // The fax_number value drives the secondary scrolling badge. When it is empty, the
            // badge text, its animation and the tag line are all removed. discount_layout1 is set
            // to GONE in both branches, and only discounttextview1 is toggled.
            if (CommonFunctions.isNullValue(reataurantList.get(i).getFax_number())) {
                item.discount_layout1.setVisibility(View.GONE);
                item.discounttextview1.setVisibility(View.GONE);
                item.animationView2.clearAnimation();
                item.tagLineTextView.setVisibility(View.GONE);
            } else {
                item.discount_layout1.setVisibility(View.GONE);
                item.discounttextview1.setVisibility(View.VISIBLE);
                // The surrounding spaces pad the text inside the badge.
                item.discounttextview1.setText("  " + reataurantList.get(i).getFax_number() + "  ");
                animation = AnimationUtils.loadAnimation(context, R.anim.slide_left_infinite);
                item.animationView2.startAnimation(animation);
                if (!CommonFunctions.isNullValue(reataurantList.get(i).getTag_line())) {
                    item.tagLineTextView.setVisibility(View.VISIBLE);
                    item.tagLineTextView.setText(reataurantList.get(i).getTag_line());
                } else {
                    item.tagLineTextView.setVisibility(View.GONE);
                }
            }

            // When the catalog row type is "Deal", the tag line depends on tag_line alone. This
            // overrides any visibility the fax_number branch set above.
            if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")) {
                if (!CommonFunctions.isNullValue(reataurantList.get(i).getTag_line())) {
                    item.tagLineTextView.setVisibility(View.VISIBLE);
                    item.tagLineTextView.setText(reataurantList.get(i).getTag_line());
                } else {
                    item.tagLineTextView.setVisibility(View.GONE);
                }
            }


            item.nameTextView.setText(reataurantList.get(i).getName());
            try {
                // ContainerScreen and HomeHybrid show or hide the minimum-order block depending on
                // whether delivery is enabled. The block shows the currency symbol followed by the
                // amount, for example "$" and 10.0 give "$10.0".
                if (context instanceof ContainerScreen) {

                    if (reataurantList.get(i).getOrder_types().getDelivery_settings() != null) {
                        if (reataurantList.get(i).getOrder_types().getDelivery_settings().isEnabled()) {
                            item.minOrderLayout.setVisibility(View.VISIBLE);
                            item.minordertextview.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(reataurantList.get(i).getOrder_types().getDelivery_settings().getMinimum_order_amount()));
                        } else {
                            item.minOrderLayout.setVisibility(View.GONE);
                        }
                    } else {
                        item.minOrderLayout.setVisibility(View.GONE);
                    }


                } else if (context instanceof HomeHybrid) {

                    if (reataurantList.get(i).getOrder_types().getDelivery_settings() != null) {
                        if (reataurantList.get(i).getOrder_types().getDelivery_settings().isEnabled()) {
                            item.minOrderLayout.setVisibility(View.VISIBLE);
                            item.minordertextview.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(reataurantList.get(i).getOrder_types().getDelivery_settings().getMinimum_order_amount()));
                        } else {
                            item.minOrderLayout.setVisibility(View.GONE);
                        }
                    } else {
                        item.minOrderLayout.setVisibility(View.GONE);
                    }

                } else {
                    // Any other host only sets the text here and leaves the layout's visibility as
                    // earlier steps set it. Missing delivery settings give "N/A".
                    if (reataurantList.get(i).getOrder_types().getDelivery_settings() != null) {
                        // SelectStoreScreen.searchParams is a static field read directly, so that
                        // screen must have set it before rows bind under another host.
                        if (SelectStoreScreen.searchParams.getDelivery_mode() == DeliveryMode.Delivery) {
                            item.minordertextview.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(reataurantList.get(i).getOrder_types().getDelivery_settings().getMinimum_order_amount()));
                        } else {
                            item.minordertextview.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(reataurantList.get(i).getOrder_types().getDelivery_settings().getMinimum_order_amount()));
                        }
                    } else {
                        item.minordertextview.setText("N/A");
                    }
                }

                // An all-day range shows "24 hrs". Otherwise the start and end values are joined
                // with a hyphen. With no current range the text is cleared, so a recycled row does
                // not keep the previous store's hours.
                if (reataurantList.get(i).getDerived_fields().getCurrent_open_timing_range() != null) {
                    if (reataurantList.get(i).getDerived_fields().getCurrent_open_timing_range().isIs_all_day()) {
                        item.opentimingtextview.setText("24 hrs");
                    } else {
                        item.opentimingtextview.setText(String.valueOf(reataurantList.get(i).getDerived_fields().getCurrent_open_timing_range().getStart_time() + "-" + reataurantList.get(i).getDerived_fields().getCurrent_open_timing_range().getEnd_time()));
                    }
                } else {
                    item.opentimingtextview.setText("");
                }

                // The N/A check looks at the rating total, but the text shows the rating count,
                // for example a count of 12 gives "12 ratings".
                if (reataurantList.get(i).getUser_rating_total() == 0) {
                    item.totalratingTextView.setText("N/A");
                } else {
                    int temps = Math.round(reataurantList.get(i).getUser_rating_count());
                    item.totalratingTextView.setText(String.valueOf(temps) + " ratings");
                }


                // The returned cart is not used. It is read last, so the fields above are already
                // set if this call throws.
                CartHelper.getCurrentCart(context);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // This is set outside the try block, so the address is shown even if a JSONException
            // ends the block early.
            item.adressTextView.setText(reataurantList.get(i).getDerived_fields().getFormatted_address());
            // icon_url is preferred over image_url. If both are empty storeImage shows the
            // placeholder. Glide gets the application context, so the request is not
            // tied to the activity's lifecycle.
            if (!CommonFunctions.isNullValue(reataurantList.get(i).getIcon_url())) {
                Glide.with(context.getApplicationContext()).load(reataurantList.get(i).getIcon_url()).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().
                        placeholder(R.mipmap.place_holder).into(item.storeImage);
            } else if (!CommonFunctions.isNullValue(reataurantList.get(i).getImage_url())) {
                Glide.with(context.getApplicationContext()).load(reataurantList.get(i).getImage_url()).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().
                        placeholder(R.mipmap.place_holder).into(item.storeImage);
            } else {
                Glide.with(context.getApplicationContext()).load((String) null).
                        placeholder(R.mipmap.place_holder).into(item.storeImage);
            }

            // A new listener is attached on every bind, replacing the one from the row's previous
            // store.
            item.complete_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ContainerScreen and HomeHybrid both open MenuScreen with the store id as a
                    // String extra and differ only in the "key" extra ("list" or "home"). Each
                    // first checks connectivity and shows a toast instead when offline. The
                    // detail-first-call flag is set before the launch.
                    if (context instanceof ContainerScreen) {
                        if (CommonFunctions.isNetWorking(context)) {
                            SharedPrefrencesHelper.setIsDetailFirstCall(true, context);
                            int storeId = reataurantList.get(finalPosition).getStore_id();
                            Intent intent = new Intent(context, MenuScreen.class);
                            intent.putExtra("key", "list");
                            intent.putExtra("storeID", String.valueOf(storeId));
                            context.startActivity(intent);
                            context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                            CommonFunctions.hideKeyboard(context);
                        } else {
                            CommonFunctions.showToast(context, context.getString(R.string.internet_error));
                        }

                    } else if (context instanceof HomeHybrid) {
                        if (CommonFunctions.isNetWorking(context)) {
                            SharedPrefrencesHelper.setIsDetailFirstCall(true, context);
                            int storeId = reataurantList.get(finalPosition).getStore_id();
                            Intent intent = new Intent(context, MenuScreen.class);
                            intent.putExtra("key", "home");
                            intent.putExtra("storeID", String.valueOf(storeId));
                            context.startActivity(intent);
                            context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                            CommonFunctions.hideKeyboard(context);
                        } else {
                            CommonFunctions.showToast(context, context.getString(R.string.internet_error));
                        }
                    } else {
                        // With ShowStoreDetailOnStartup set, TakeOrderScreen opens without a
                        // storeID extra, and the partner store wrapper is cleared after the
                        // launch.
                        if (AppConstants.ShowStoreDetailOnStartup) {
                            Intent intent = new Intent(context, TakeOrderScreen.class);
                            context.startActivity(intent);
                            context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                            CartHelper.setCurrentPatnerStoreWrapper(null, context);
                        } else {
                            // A partner may only open a store whose owner_user_id matches their
                            // own user_id, ignoring case. Otherwise a toast asks them to pick
                            // their own store, with the "@Store" label replaced by
                            // CartHelper.applyStoreLabel.
                            if (CartHelper.isPatner(context)) {
                                if (currentUser.getUser_id().equalsIgnoreCase(reataurantList.get(finalPosition).getOwner_user_id())) {
                                    // Here the partner store wrapper is cleared before starting
                                    // TakeOrderScreen. In the other two TakeOrderScreen paths it
                                    // is cleared after the start call.
                                    CartHelper.setCurrentPatnerStoreWrapper(null, context);
                                    int storeId = reataurantList.get(finalPosition).getStore_id();
                                    Intent intent = new Intent(context, TakeOrderScreen.class);
                                    intent.putExtra("storeID", String.valueOf(storeId));
                                    context.startActivity(intent);
                                    context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                                } else {
                                    CommonFunctions.showToast(context, "Please search and select own " + CartHelper.applyStoreLabel("@Store", context));
                                }
                            } else {
                                // A non-partner can open any store's TakeOrderScreen and passes
                                // the store id as a String extra.
                                int storeId = reataurantList.get(finalPosition).getStore_id();
                                Intent intent = new Intent(context, TakeOrderScreen.class);
                                intent.putExtra("storeID", String.valueOf(storeId));
                                context.startActivity(intent);
                                context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                                CartHelper.setCurrentPatnerStoreWrapper(null, context);
                            }
                        }

                    }
                }
            });
            // Only the unit label changes with use_miles. The distance number is printed as given,
            // for example 3.2 becomes "3.2 Miles" or "3.2 Km".
            if (platformSettings.getGeneral_settings().isUse_miles()) {
                item.distanceText.setText(String.valueOf(reataurantList.get(i).getDerived_fields().getDistance()) + " Miles");
            } else {
                item.distanceText.setText(String.valueOf(reataurantList.get(i).getDerived_fields().getDistance()) + " Km");
            }


            // A null or empty deals list hides the badge. Otherwise it shows the percentage, for
            // example a discount_pct of 15 becomes "15% off", and starts the infinite slide
            // animation on animationView.
            if (reataurantList.get(i).getDeals() != null) {
                if (reataurantList.get(i).getDeals().size() > 0) {
                    item.discount_layout.setVisibility(View.VISIBLE);
                    List<StoreDeal> storeDeals = reataurantList.get(i).getDeals();
                    // The badge uses the last deal in the list.
                    int discount = storeDeals.get(storeDeals.size() - 1).getDiscount_pct();
                    item.discounttextview.setText(String.valueOf(discount + "% off"));
                    animation = AnimationUtils.loadAnimation(context, R.anim.slide_left_infinite);
                    item.animationView.startAnimation(animation);
                } else {
                    item.discount_layout.setVisibility(View.GONE);
                }
            } else {
                item.discount_layout.setVisibility(View.GONE);
            }
            // These are the store's counts of active items and of zero-priced active items. A
            // missing meta shows "0" for both so that recycled rows are reset.
            if (reataurantList.get(i).getMeta() != null) {
                item.totalDealTextView.setText(String.valueOf(reataurantList.get(i).getMeta().getTotal_active_item_count()));
                item.freeDealTextView.setText(String.valueOf(reataurantList.get(i).getMeta().getTotal_zero_priced_active_item_count()));
            } else {
                item.totalDealTextView.setText("0");
                item.freeDealTextView.setText("0");
            }
        }

    }

    @Override
    public int getItemCount() {
        // The list must not be null, since size() is called on whatever reference filterList or
        // updateList last stored.
        return reataurantList.size();
    }

    /**
     * Looks up every child view once per inflated row, so binding does not call findViewById. If a
     * layout lacks an id, findViewById returns null for that field, and binding throws when it
     * touches that field.
     */
    public class ViewItem extends RecyclerView.ViewHolder {
        TextView nameTextView, adressTextView, discounttextview, opentimingtextview, distanceText, open_now_textview, minordertextview, ratingTextView, totalratingTextView;
        TextView tagLineTextView;
        ImageView storeImage;
        RelativeLayout complete_view, discount_layout, discount_layout1;
        LinearLayout rating_layout;
        TextView discounttextview1;
        View animationView2;
        View animationView;
        LinearLayout minOrderLayout;
        TextView totalDealTextView;
        TextView freeDealTextView;
        public ViewItem(View v) {
            super(v);
            nameTextView = (TextView) v.findViewById(R.id.namTextView);
            adressTextView = (TextView) v.findViewById(R.id.adressTextView);
            tagLineTextView = (TextView) v.findViewById(R.id.tagLineTextView);
            discounttextview = (TextView) v.findViewById(R.id.discounttextview);
            opentimingtextview = (TextView) v.findViewById(R.id.opentimingtextview);
            distanceText = (TextView) v.findViewById(R.id.distanceText);
            open_now_textview = (TextView) v.findViewById(R.id.open_now_textview);
            minordertextview = (TextView) v.findViewById(R.id.minordertextview);
            ratingTextView = (TextView) v.findViewById(R.id.ratingTextView);
            totalratingTextView = (TextView) v.findViewById(R.id.totalratingTextView);
            storeImage = (ImageView) v.findViewById(R.id.storeImage);
            complete_view = (RelativeLayout) v.findViewById(R.id.complete_view);
            discount_layout = (RelativeLayout) v.findViewById(R.id.discount_layout);
            discounttextview1 = (TextView) v.findViewById(R.id.discounttextview1);
            discount_layout1 = (RelativeLayout) v.findViewById(R.id.discount_layout1);
            rating_layout = (LinearLayout) v.findViewById(R.id.rating_layout);
            animationView2 = v.findViewById(R.id.animationView2);
            animationView = v.findViewById(R.id.animationView);
            minOrderLayout = (LinearLayout) v.findViewById(R.id.minOrderLayout);
            totalDealTextView = (TextView) v.findViewById(R.id.totalDealTextView);
            freeDealTextView = (TextView) v.findViewById(R.id.freeDealTextView);
        }
    }

    /**
     * Always TYPE_ITEM, so all rows share one pool of recycled ViewItems.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;

    }

    /**
     * Does the same as filterList: it stores the given reference without copying and redraws every
     * row.
     */
    public void updateList(List<Store> list) {
        reataurantList = list;
        notifyDataSetChanged();
    }

}

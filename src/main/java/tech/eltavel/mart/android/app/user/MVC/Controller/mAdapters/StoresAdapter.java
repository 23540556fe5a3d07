/*
 * Fills a RecyclerView with one card per store and sends a tap on a card to a store screen. The
 * constructor reads platform settings and the current user through CartHelper once.
 * onBindViewHolder then uses them for every row: the currency symbol, the distance unit and the
 * owner check on tap. The list is held by reference and replaced whole by filterList or
 * updateList, each followed by a full refresh. What a row shows and where a tap leads depend on
 * the host activity: ContainerScreen, HomeHybrid, or any other host.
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

public class StoresAdapter extends RecyclerView.Adapter {
    private Activity context;
    /**
     * Backing list for every row. The constructor and both replace methods assign it by reference,
     * so changes a caller makes to that same list appear only after the next notify call.
     */
    private List<Store> reataurantList = new ArrayList<>();
    /**
     * Loaded once in the constructor. Stays null if CartHelper throws a JSONException while
     * reading it.
     */
    private PlatformSettings platformSettings;
    private User currentUser;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 0;

    /**
     * Shared by all rows. Each bind that starts a banner loads a fresh animation into this field,
     * so it only holds the one loaded last.
     */
    private Animation animation;

    public StoresAdapter(Activity context, List<Store> reataurantList1) {
        this.context = context;
        this.reataurantList = reataurantList1;
        // The settings are read before the user, so a JSONException while reading the settings
        // leaves both fields null.
        try{
            platformSettings = CartHelper.getPlatformSetting(context);
            currentUser = CartHelper.getCurrentUser(context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        RecyclerView.ViewHolder vh = null;


        // The layout comes from a constant and viewType is ignored. "Default", matched without
        // regard to case, inflates row_stores_; any other value inflates row_stores_new. ViewItem
        // looks up the same IDs in either layout, so both must define them or those lookups return
        // null.
        if (AppConstants.StoreListRowItemType.equalsIgnoreCase("Default")) {
            v = (View) LayoutInflater.from(parent.getContext()).inflate(R.layout.row_stores_, parent, false);
        } else {
            v = (View) LayoutInflater.from(parent.getContext()).inflate(R.layout.row_stores_new, parent, false);
        }
        vh = new ViewItem(v);


        return vh;
    }


    /**
     * Replaces the list reference and rebinds every row; updateList has the same effect.
     */
    public void filterList(List<Store> reataurantList) {
        this.reataurantList = reataurantList;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // Boxed copy of the position for the click listener below. The listener reads the store at
        // this index when tapped, not when bound.
        final Integer finalPosition = position;
        if (holder instanceof ViewItem) {
            ViewItem vh = (ViewItem) holder;

            // The count check keeps the division from running with a zero divisor. The colour
            // follows the average: up to 2 is orange, up to 3 is yellow and above 3 is green, so
            // 3.67 shows "3.7" on green. A value of 0 or below matches no branch and leaves the
            // background unchanged.
            if (reataurantList.get(position).getUser_rating_count() != 0) {
                float rating = reataurantList.get(position).getUser_rating_total() / reataurantList.get(position).getUser_rating_count();


                // The ".#" pattern keeps at most one decimal and forces no leading zero, so 4.0
                // shows "4" and 0.5 shows ".5".
                String rat = new DecimalFormat(".#").format(rating);
                if (rating> 0 && rating <= 2) {
                    vh.rating_layout.setBackgroundResource(R.drawable.rating_orange_rounded);
                } else if (rating > 2 && rating <= 3) {
                    vh.rating_layout.setBackgroundResource(R.drawable.rating_yellow_rounded);
                } else if (rating > 3) {
                    vh.rating_layout.setBackgroundResource(R.drawable.rating_green_rounded);
                }
                vh.ratingTextView.setText(rat);

            } else {
                vh.rating_layout.setBackgroundResource(R.drawable.rating_orange_rounded);
                vh.ratingTextView.setText("N/A");
            }
            // This shows or hides the minimum-order row; without delivery settings it stays shown
            // for the "N/A" set further down. For hosts other than ContainerScreen and HomeHybrid,
            // it is the only place the row becomes visible, because the block further down only
            // sets its text.
            if (reataurantList.get(position).getOrder_types().getDelivery_settings() != null) {
                if (reataurantList.get(position).getOrder_types().getDelivery_settings().isEnabled()) {
                    vh.minOrderLayout.setVisibility(View.VISIBLE);
                } else {
                    vh.minOrderLayout.setVisibility(View.GONE);
                }
            } else {
                vh.minOrderLayout.setVisibility(View.VISIBLE);
            }
            // Only the prefix and its colour are set here; the hours go into opentimingtextview
            // further down.
            if (reataurantList.get(position).getDerived_fields().getIsOpen()) {
                vh.open_now_textview.setText("Open: ");
                vh.open_now_textview.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            } else {
                vh.open_now_textview.setText("Closed: ");
                vh.open_now_textview.setTextColor(ContextCompat.getColor(context, R.color.circle_red_bg));
            }
            // The fax number field is shown as scrolling banner text
            if (!CommonFunctions.isNullValue(reataurantList.get(position).getFax_number())) {
                // discount_layout1 is hidden in both branches. Only its text view is toggled, and
                // the sliding banner runs on animationView2.
                vh.discount_layout1.setVisibility(View.GONE);
                vh.discounttextview1.setVisibility(View.VISIBLE);
                vh.discounttextview1.setText("  " + reataurantList.get(position).getFax_number() + "  ");
                animation = AnimationUtils.loadAnimation(context, R.anim.slide_left_infinite);
                vh.animationView2.startAnimation(animation);


                // Unless the catalog type is Deal, the tag line is shown only for stores that also
                // have a fax number.
                if (!CommonFunctions.isNullValue(reataurantList.get(position).getTag_line())) {
                    vh.tagLineTextView.setVisibility(View.VISIBLE);
                    vh.tagLineTextView.setText(reataurantList.get(position).getTag_line());

                } else {
                    vh.tagLineTextView.setVisibility(View.GONE);
                }
            } else {
                vh.discount_layout1.setVisibility(View.GONE);
                vh.discounttextview1.setVisibility(View.GONE);
                vh.animationView2.clearAnimation();
                vh.tagLineTextView.setVisibility(View.GONE);
            }

            // For the Deal catalog type, the tag line is decided again on its own here, so it
            // shows whenever it is set, whatever the fax branch above chose.
            if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")) {

                if (!CommonFunctions.isNullValue(reataurantList.get(position).getTag_line())) {
                    vh.tagLineTextView.setVisibility(View.VISIBLE);
                    vh.tagLineTextView.setText(reataurantList.get(position).getTag_line());

                } else {
                    vh.tagLineTextView.setVisibility(View.GONE);
                }

            }


            vh.nameTextView.setText(reataurantList.get(position).getName());
            try{
                // ContainerScreen and HomeHybrid hosts set visibility again from the delivery
                // settings. The row shows the symbol and amount when delivery is enabled and is
                // hidden when delivery is disabled or absent, which overrides the earlier VISIBLE
                // for absent settings.
                if (context instanceof ContainerScreen ) {
                    if(reataurantList.get(position).getOrder_types().getDelivery_settings() != null){
                        if(reataurantList.get(position).getOrder_types().getDelivery_settings().isEnabled())
                        {
                            vh.minOrderLayout.setVisibility(View.VISIBLE);
                            vh.minordertextview.setText(platformSettings.getDerived_settings().getCurrency_symbol() +  String.valueOf(reataurantList.get(position).getOrder_types().getDelivery_settings().getMinimum_order_amount()));
                        }
                        else
                        {
                            vh.minOrderLayout.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        vh.minOrderLayout.setVisibility(View.GONE);
                    }
                }
                else if(context instanceof HomeHybrid){
                    if(reataurantList.get(position).getOrder_types().getDelivery_settings() != null){
                        if(reataurantList.get(position).getOrder_types().getDelivery_settings().isEnabled())
                        {
                            vh.minOrderLayout.setVisibility(View.VISIBLE);
                            vh.minordertextview.setText(platformSettings.getDerived_settings().getCurrency_symbol() +  String.valueOf(reataurantList.get(position).getOrder_types().getDelivery_settings().getMinimum_order_amount()));
                        }
                        else
                        {
                            vh.minOrderLayout.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        vh.minOrderLayout.setVisibility(View.GONE);
                    }

                }

                else if(reataurantList.get(position).getOrder_types().getDelivery_settings() != null){

                    if (SelectStoreScreen.searchParams.getDelivery_mode() == DeliveryMode.Delivery) {
                        vh.minordertextview.setText(platformSettings.getDerived_settings().getCurrency_symbol() +  String.valueOf(reataurantList.get(position).getOrder_types().getDelivery_settings().getMinimum_order_amount()));
                    } else {
                        vh.minordertextview.setText(platformSettings.getDerived_settings().getCurrency_symbol()  + String.valueOf(reataurantList.get(position).getOrder_types().getDelivery_settings().getMinimum_order_amount()));
                    }
                }
                else
                {
                    vh.minordertextview.setText("N/A");
                }

                // All-day ranges show "24 hrs"; other ranges show the start and end times as
                // stored, joined by a hyphen. With no current range the text is emptied, so a
                // reused row shows no earlier hours.
                if (reataurantList.get(position).getDerived_fields().getCurrent_open_timing_range() != null) {
                    if(reataurantList.get(position).getDerived_fields().getCurrent_open_timing_range().isIs_all_day()){
                        vh.opentimingtextview.setText("24 hrs");
                    }
                    else {
                        vh.opentimingtextview.setText(String.valueOf(reataurantList.get(position).getDerived_fields().getCurrent_open_timing_range().getStart_time() + "-"
                                + reataurantList.get(position).getDerived_fields().getCurrent_open_timing_range().getEnd_time()));
                    }

                }
                else
                {
                    vh.opentimingtextview.setText("");
                }


                // "N/A" depends on the rating total being 0. Otherwise the count is rounded and
                // shown, so a count of 12 gives "12 ratings".
                if (reataurantList.get(position).getUser_rating_total() == 0) {
                    vh.totalratingTextView.setText("N/A");
                } else {


                    final int round = Math.round(reataurantList.get(position).getUser_rating_count());
                    vh.totalratingTextView.setText(String.valueOf(round) + " ratings");
                }
                // The returned cart is not used. It is read last, so the fields above are already
                // set if this call throws.
                CartHelper.getCurrentCart(context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Set outside the try, so the address is filled even when the block above catches a
            // JSONException.
            vh.adressTextView.setText(reataurantList.get(position).getDerived_fields().getFormatted_address());

            // The icon is preferred over the image. If neither is set, the row's image is cleared.
            // Loading through the application context keeps the request from being tied
            // to the activity's lifecycle.
            if (!CommonFunctions.isNullValue(reataurantList.get(position).getIcon_url())) {
                Glide.with(context.getApplicationContext()).load(reataurantList.get(position).getIcon_url()).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().placeholder(R.mipmap.place_holder).into(vh.storeImage);

            } else if (!CommonFunctions.isNullValue(reataurantList.get(position).getImage_url())) {
                Glide.with(context.getApplicationContext()).load(reataurantList.get(position).getImage_url()).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().placeholder(R.mipmap.place_holder).into(vh.storeImage);

            } else {
                Glide.with(context.getApplicationContext()).clear(vh.storeImage);
            }


            // A new listener is attached on each bind and replaces the one a reused row already
            // had.
            vh.complete_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {




                    // ContainerScreen and HomeHybrid share one path. With a connection, it marks
                    // the next detail load as the first call, opens MenuScreen with "key" set to
                    // "list" and the store id as a string, then slides and hides the keyboard.
                    // Offline, only a toast appears.
                    if ((context instanceof ContainerScreen)) {

                        if (CommonFunctions.isNetWorking(context)) {
                            SharedPrefrencesHelper.setIsDetailFirstCall(true, context);
                            int store_id = reataurantList.get(finalPosition).getStore_id();

                            Intent storeDetailScreen = new Intent(context, MenuScreen.class);
                            storeDetailScreen.putExtra("key", "list");
                            storeDetailScreen.putExtra("storeID", String.valueOf(store_id));
                            context.startActivity(storeDetailScreen);

                            context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                            CommonFunctions.hideKeyboard(context);
                        } else {

                            CommonFunctions.showToast(context, "" + context.getString(R.string.internet_error));
                        }
                    }
                    else if((context instanceof HomeHybrid)){
                        if (CommonFunctions.isNetWorking(context)) {
                            SharedPrefrencesHelper.setIsDetailFirstCall(true, context);
                            int store_id = reataurantList.get(finalPosition).getStore_id();

                            Intent storeDetailScreen = new Intent(context, MenuScreen.class);
                            storeDetailScreen.putExtra("key", "list");
                            storeDetailScreen.putExtra("storeID", String.valueOf(store_id));
                            context.startActivity(storeDetailScreen);

                            context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                            CommonFunctions.hideKeyboard(context);
                        } else {

                            CommonFunctions.showToast(context, "" + context.getString(R.string.internet_error));
                        }
                    }
                    else {
                        // Any other host goes to TakeOrderScreen. With ShowStoreDetailOnStartup
                        // set, the screen opens without a store id and the partner store wrapper
                        // is cleared after the start.
                        if (AppConstants.ShowStoreDetailOnStartup) {

                            Intent mainScreen = new Intent(context, TakeOrderScreen.class);
                            context.startActivity(mainScreen);
                            context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                            CartHelper.setCurrentPatnerStoreWrapper(null, context);

                        } else {
                            // Partners may open only stores they own: the current user's id must
                            // equal the store's owner id, compared without regard to case.
                            // Otherwise a toast asks for their own store, using the label from
                            // applyStoreLabel. This path reads currentUser, loaded in the
                            // constructor.
                            if (CartHelper.isPatner(context)) {
                                if(currentUser.getUser_id().equalsIgnoreCase(reataurantList.get(finalPosition).getOwner_user_id()))
                                {
                                    
                                    // On this path the wrapper is cleared before the screen
                                    // starts; on the non-partner path below it is cleared after.
                                    CartHelper.setCurrentPatnerStoreWrapper(null, context);
                                    int store_id = reataurantList.get(finalPosition).getStore_id();
                                    Intent mainScreen = new Intent(context, TakeOrderScreen.class);
                                    mainScreen.putExtra("storeID", String.valueOf(store_id));
                                    context.startActivity(mainScreen);

                                    context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                                    
                                }
                                else
                                {
                                    CommonFunctions.showToast(context, "Please search and select own " +CartHelper.applyStoreLabel("@Store", context));
                                }
                            } else {
                                // Users who are not partners can open any tapped store; it goes to
                                // TakeOrderScreen with its id.
                                int store_id = reataurantList.get(finalPosition).getStore_id();
                                Intent mainScreen = new Intent(context, TakeOrderScreen.class);
                                mainScreen.putExtra("storeID", String.valueOf(store_id));
                                context.startActivity(mainScreen);

                                context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                                
                                CartHelper.setCurrentPatnerStoreWrapper(null, context);
                            }

                        }
                    }

                }
            });

            // Only the unit label follows use_miles. The distance is printed as stored, so 3.5
            // gives "3.5 Miles" or "3.5 Km".
            if (platformSettings.getGeneral_settings().isUse_miles()) {
                vh.distanceText.setText(String.valueOf(reataurantList.get(position).getDerived_fields().getDistance()) + " Miles");
            } else {
                vh.distanceText.setText(String.valueOf(reataurantList.get(position).getDerived_fields().getDistance()) + " Km");
            }



            // Null and empty deal lists both hide the badge. Otherwise a last deal of 15, for
            // example, gives "15% off" and starts the sliding animation on animationView.
            if(reataurantList.get(position).getDeals() != null){
                if(reataurantList.get(position).getDeals().size() > 0){
                    vh.discount_layout.setVisibility(View.VISIBLE);
                    List<StoreDeal> deals = reataurantList.get(position).getDeals();
                    // The percentage comes from the last deal in the list, the highest tier.
                    int max = deals.get(deals.size()-1).getDiscount_pct();
                    vh.discounttextview.setText(String.valueOf(max+"% off"));

                    animation = AnimationUtils.loadAnimation(context, R.anim.slide_left_infinite);
                    vh.animationView.startAnimation(animation);
                }
                else{
                    vh.discount_layout.setVisibility(View.GONE);
                }
            }
            else {
                vh.discount_layout.setVisibility(View.GONE);
            }
            // Without meta, both counts read 0 instead of keeping a reused row's values.
            if(reataurantList.get(position).getMeta() != null){
                vh.totalDealTextView.setText("Total Deals : " +String.valueOf(reataurantList.get(position).getMeta().getTotal_active_item_count()));
                vh.freeDealTextView.setText("Free Deals : " +String.valueOf(reataurantList.get(position).getMeta().getTotal_zero_priced_active_item_count()));
            }
            else {
                vh.totalDealTextView.setText("Total Deals : 0");
                vh.freeDealTextView.setText("Free Deals : 0");

            }

        }else if (holder instanceof VHHeader) {
            VHHeader vhHeader = (VHHeader) holder;

        }


    }


    /**
     * The list must not be null, because its size is read directly.
     */
    @Override
    public int getItemCount() {
        return reataurantList.size();
    }

    /**
     * Every position is an item, so onCreateViewHolder never builds a VHHeader.
     */
    @Override
    public int getItemViewType(int position) {


        return TYPE_ITEM;
    }


    public void updateList(List<Store> data) {
        reataurantList = data;
        notifyDataSetChanged();
    }

    /**
     * Header holder; its constructor binds no views.
     */
    public class VHHeader extends RecyclerView.ViewHolder {
        private TextView noOfStoresText;

        public VHHeader(View itemView) {
            super(itemView);

        }
    }

    /**
     * Holds one row's views. They are looked up once when the row is inflated and reused on every
     * later bind.
     */
    public class ViewItem extends RecyclerView.ViewHolder {

        TextView nameTextView, adressTextView, tagLineTextView, discounttextview, opentimingtextview, distanceText,open_now_textview,minordertextview,ratingTextView,totalratingTextView,totalDealTextView,freeDealTextView;
        ImageView storeImage;
        RelativeLayout complete_view, discount_layout,discount_layout1;
        LinearLayout rating_layout,minOrderLayout;
        View animationView,animationView2;
        TextView discounttextview1;

        public ViewItem(View view) {
            super(view);
            nameTextView = view.findViewById(R.id.namTextView);
            adressTextView = view.findViewById(R.id.adressTextView);
            tagLineTextView = view.findViewById(R.id.tagLineTextView);
            discounttextview = view.findViewById(R.id.discounttextview);
            opentimingtextview = view.findViewById(R.id.opentimingtextview);
            distanceText = view.findViewById(R.id.distanceText);
            open_now_textview = view.findViewById(R.id.open_now_textview);
            minordertextview = view.findViewById(R.id.minordertextview);
            ratingTextView = view.findViewById(R.id.ratingTextView);
            totalratingTextView = view.findViewById(R.id.totalratingTextView);
            storeImage = view.findViewById(R.id.storeImage);
            complete_view = view.findViewById(R.id.complete_view);
            discount_layout = view.findViewById(R.id.discount_layout);
            discounttextview1 = view.findViewById(R.id.discounttextview1);
            discount_layout1 = view.findViewById(R.id.discount_layout1);
            rating_layout = view.findViewById(R.id.rating_layout);
            animationView2 = view.findViewById(R.id.animationView2);
            animationView = view.findViewById(R.id.animationView);
            minOrderLayout = view.findViewById(R.id.minOrderLayout);
            totalDealTextView  =view.findViewById(R.id.totalDealTextView);
            freeDealTextView  = view.findViewById(R.id.freeDealTextView);

        }
    }
}

/*
 * Binds a list of Store objects to RecyclerView rows, showing each store's name, address, image,
 * rating badge, open state and hours, minimum order, distance, deal badge and deal counts. The
 * constructor reads platform settings and the current user through CartHelper once.
 * onBindViewHolder then reads both for every row: the settings pick the currency symbol and the
 * distance unit, and the user decides which partner may open a store. A row tap opens a screen
 * chosen by the type of the hosting activity: MenuScreen from ContainerScreen or HomeHybrid, and
 * TakeOrderScreen from any other host. filterList and updateList swap the backing list and redraw
 * every row, and subclasses must supply load().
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
import tech.eltavel.mart.android.app.user.application.Global;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;

/**
 * Abstract only because of load(). Every row uses the single ViewItem holder, because
 * getItemViewType returns TYPE_ITEM for every position.
 */
public abstract class AutoScrollAdapter extends RecyclerView.Adapter {
    public boolean isChecked=false;
    private Global global;
    private Activity context;
    private RelativeLayout relativeLayout;
    /**
     * Backing list that every bind and every click reads by index. The constructor, filterList and
     * updateList assign the caller's list by reference, so later changes the caller makes to that
     * list appear at the next redraw.
     */
    private ArrayList<Store> reataurantList=new ArrayList<Store>();
    /**
     * Stays null if reading the settings throws JSONException. currencySymbol and the distance
     * unit check test for null before using it.
     */
    private PlatformSettings platformSettings;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;
    /**
     * Stays null if reading the user throws. It is read only in the partner-owner check of the row
     * click handler.
     */
    private User currentUser;

    /**
     * Set through SetOnItemClickListener and called from ViewItem.onClick with the adapter
     * position of the tapped row.
     */
    OnItemClickListener clickListener;
    /**
     * Shared by all rows. Each bind that starts a marquee first loads a fresh animation into this
     * field, then starts it on that row's view.
     */
    private Animation animation;

    /**
     * Keeps the activity for launching screens and resolving colours, and casts its application
     * context to Global. Settings and user are loaded in separate try blocks, so a JSONException
     * in one does not stop the other from loading.
     */
    public AutoScrollAdapter(Activity activityArrayList,ArrayList<Store> reataurantListGenerater) {
        this.context=activityArrayList;
        this.reataurantList=reataurantListGenerater;
        global= (Global) activityArrayList.getApplicationContext();

        try {
            platformSettings=  CartHelper.getPlatformSetting(activityArrayList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            currentUser=CartHelper.getCurrentUser(activityArrayList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v =null;

        if(AppConstants.StoreListRowItemType.equalsIgnoreCase("Default")) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_stores_, parent, false);
        }else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_stores_new, parent, false);
        }

        return new ViewItem(v);
    }

    /**
     * Replaces the backing list with the given one and redraws every row, exactly as updateList
     * does.
     */
    public void filterList(ArrayList<Store> filterdNames) {
        this.reataurantList = filterdNames;
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Captured as final for the click listener below. The listener looks up the store at this
        // position only when the row is tapped.
        final int finalPosition = position;
        if(holder instanceof ViewItem)
        {
            ViewItem viewItem= (ViewItem) holder;

            // The average is the rating total divided by the rating count. A zero count therefore
            // takes the else branch and shows N/A instead of computing the average.
            if(reataurantList.get(position).getUser_rating_count()!=0.0){
                float avg =reataurantList.get(position).getUser_rating_total()/ reataurantList.get(position).getUser_rating_count();
                // The ".#" pattern keeps one decimal and prints no leading zero: 3.45 becomes
                // "3.4" or "3.5" by half-even rounding, and 0.5 becomes ".5".
                DecimalFormat df = new DecimalFormat(".#");
                String avg_val = df.format(avg);
                // Colour bands: above 0 up to 2 is orange, above 2 up to 3 is yellow, and above 3
                // is green. For example, a total of 17 over a count of 5 gives 3.4, which shows
                // green.
                if(avg>0.0&&avg<=2.0){
                    viewItem.rating_layout.setBackgroundResource(R.drawable.rating_orange_rounded);
                } else if(avg>2.0&&avg<=3.0){
                    viewItem.rating_layout.setBackgroundResource(R.drawable.rating_yellow_rounded);
                } else if(avg>3.0){
                    viewItem.rating_layout.setBackgroundResource(R.drawable.rating_green_rounded);
                }
                viewItem.ratingTextView.setText(avg_val);
            }
            else {
                viewItem.rating_layout.setBackgroundResource(R.drawable.rating_orange_rounded);
                viewItem.ratingTextView.setText("N/A");
            }

            // This check only shows the minimum order row when delivery is enabled. Only the
            // ContainerScreen and HomeHybrid branches further down hide it again.
            if(reataurantList.get(position).getOrder_types().getDelivery_settings() != null) {
                if (reataurantList.get(position).getOrder_types().getDelivery_settings().isEnabled()) {
                    viewItem.minOrderLayout.setVisibility(View.VISIBLE);
                }
            }

            // getIsOpen picks only the label and its colour. The hours text comes from
            // current_open_timing_range further down.
            if(reataurantList.get(position).getDerived_fields().getIsOpen()){
                viewItem.open_now_textview.setText("Open: ");
                viewItem.open_now_textview.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            }
            else {
                viewItem.open_now_textview.setText("Closed: ");
                viewItem.open_now_textview.setTextColor(ContextCompat.getColor(context, R.color.circle_red_bg));
            }
            // When CommonFunctions.isNullValue reports a fax number, the number is shown in
            // discounttextview1, padded with two spaces on each side, with the infinite slide
            // animation on animationView2. Otherwise the animation is cleared so a recycled row
            // stops scrolling, and the tag line is hidden.
            if(!CommonFunctions.isNullValue(reataurantList.get(position).getFax_number())){
                viewItem.discount_layout1.setVisibility(View.GONE);
                viewItem.discounttextview1.setVisibility(View.VISIBLE);
                viewItem.discounttextview1.setText("  "+reataurantList.get(position).getFax_number()+"  ");
                animation = AnimationUtils.loadAnimation(context, R.anim.slide_left_infinite);
                viewItem.animationView2.startAnimation(animation);
                // Outside "Deal" mode, the tag line is shown only for stores that also have a fax
                // number.
                if(!CommonFunctions.isNullValue(reataurantList.get(position).getTag_line())){
                    viewItem.tagLineTextView.setVisibility(View.VISIBLE);
                    viewItem.tagLineTextView.setText(reataurantList.get(position).getTag_line());
                }else {
                    viewItem.tagLineTextView.setVisibility(View.GONE);
                }
            }
            else {
                viewItem.discount_layout1.setVisibility(View.GONE);
                viewItem.discounttextview1.setVisibility(View.GONE);
                viewItem.animationView2.clearAnimation();
                viewItem.tagLineTextView.setVisibility(View.GONE);
            }

            // In "Deal" catalog mode the tag line is decided again from the tag line alone. This
            // overrides the choice made above, which depended on the fax number.
            if(AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")){
                if(!CommonFunctions.isNullValue(reataurantList.get(position).getTag_line())){
                    viewItem.tagLineTextView.setVisibility(View.VISIBLE);
                    viewItem.tagLineTextView.setText(reataurantList.get(position).getTag_line());
                }
                else {
                    viewItem.tagLineTextView.setVisibility(View.GONE);
                }
            }
            viewItem.nameTextView.setText(reataurantList.get(position).getName());

            try {

                // The minimum order display depends on the host activity. ContainerScreen and
                // HomeHybrid show or hide the whole row according to the delivery settings. Any
                // other host sets only the text, or "N/A" when there are no delivery settings, and
                // leaves the row's visibility as it is.
                if(context instanceof ContainerScreen){
                    if(reataurantList.get(position).getOrder_types().getDelivery_settings()!=null) {
                        if (reataurantList.get(position).getOrder_types().getDelivery_settings().isEnabled()) {
                                viewItem.minOrderLayout.setVisibility(View.VISIBLE);
                                // currencySymbol() is empty when the platform settings failed to
                                // load, so the amount then appears without a symbol.
                                viewItem.minordertextview.setText(currencySymbol() + String.valueOf(reataurantList.get(position).getOrder_types().getDelivery_settings().getMinimum_order_amount()));
                        }else {
                            viewItem.minOrderLayout.setVisibility(View.GONE);
                        }
                    }else {
                        viewItem.minOrderLayout.setVisibility(View.GONE);
                    }
                }
                else if (context instanceof HomeHybrid){
                    if(reataurantList.get(position).getOrder_types().getDelivery_settings()!=null) {
                        if (reataurantList.get(position).getOrder_types().getDelivery_settings().isEnabled()) {
                            viewItem.minOrderLayout.setVisibility(View.VISIBLE);
                            viewItem.minordertextview.setText(currencySymbol() + String.valueOf(reataurantList.get(position).getOrder_types().getDelivery_settings().getMinimum_order_amount()));
                        }else {
                            viewItem.minOrderLayout.setVisibility(View.GONE);
                        }
                    }else {
                        viewItem.minOrderLayout.setVisibility(View.GONE);
                    }
                }
                else if(reataurantList.get(position).getOrder_types().getDelivery_settings()!=null) {

                    if(SelectStoreScreen.searchParams.getDelivery_mode()==DeliveryMode.Delivery) {
                        viewItem.minordertextview.setText(currencySymbol() + String.valueOf(reataurantList.get(position).getOrder_types().getDelivery_settings().getMinimum_order_amount()));
                    }
                    else {
                        viewItem.minordertextview.setText(currencySymbol() + String.valueOf(reataurantList.get(position).getOrder_types().getDelivery_settings().getMinimum_order_amount()));
                    }
                }else {
                    viewItem.minordertextview.setText("N/A");
                }
                // An all-day range shows "24 hrs". Otherwise the start and end times are joined by
                // a dash, for example 09:00 and 21:00 give "09:00-21:00". A null range blanks the
                // text so a recycled row does not keep the previous store's hours.
                if(reataurantList.get(position).getDerived_fields().getCurrent_open_timing_range()!=null) {
                    if(reataurantList.get(position).getDerived_fields().getCurrent_open_timing_range().
                            isIs_all_day()) {
                        viewItem.opentimingtextview.setText("24 hrs");
                    }else {
                        viewItem.opentimingtextview.setText(String.valueOf(reataurantList.get(position).
                                getDerived_fields().getCurrent_open_timing_range().getStart_time() + "-"
                                + reataurantList.get(position).
                                getDerived_fields().getCurrent_open_timing_range().getEnd_time()));
                    }
                }else {
                    viewItem.opentimingtextview.setText("");
                }

                // The zero test is on the rating total, but the text shows the rating count
                // rounded to a whole number. For example, a count of 12.0 shows "12 ratings".
                if( reataurantList.get(position).getUser_rating_total()==0.0){
                    viewItem.totalratingTextView.setText("N/A");
                }else {
                    int userRatingTotal = Math.round( reataurantList.get(position).getUser_rating_count());
                    viewItem.totalratingTextView.setText(String.valueOf(userRatingTotal) + " ratings");
                }
                // The returned cart is not used. It is read last, so the fields above are already
                // set if this call throws.
                CartHelper.getCurrentCart(context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            viewItem.adressTextView.setText(reataurantList.get(position).getDerived_fields().getFormatted_address());

            // Glide loads through the application context, so the request is not tied to this
            // activity's lifecycle. The placeholder shows until the image arrives, and
            // DiskCacheStrategy.ALL caches both the source and the resized result on disk.
            Glide.with(context.getApplicationContext())
                    .load(reataurantList.get(position).getImage_url())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().placeholder(R.mipmap.place_holder).into(viewItem.storeImage);

            // Tap handler for the whole row. ContainerScreen and HomeHybrid hosts first check the
            // network, showing a toast when it is down. They then set the detail-first-call flag
            // in shared preferences and open MenuScreen with the store id as a string, passing key
            // "list" or "home" respectively.
            viewItem.complete_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(context instanceof ContainerScreen){
                        if (CommonFunctions.isNetWorking(context)){

                            SharedPrefrencesHelper.setIsDetailFirstCall(true,context);

                            int sID = reataurantList.get(finalPosition).getStore_id();
                            Intent intent = new Intent(context, MenuScreen.class);
                            intent.putExtra("key", "list");
                            intent.putExtra("storeID", String.valueOf(sID));
                            context.startActivity(intent);
                            context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                            CommonFunctions.hideKeyboard(context);
                        }else {
                            CommonFunctions.showToast(context,""+context.getString(R.string.internet_error));
                        }
                    }
                    else if(context instanceof HomeHybrid){
                        if (CommonFunctions.isNetWorking(context)){

                            SharedPrefrencesHelper.setIsDetailFirstCall(true,context);

                            int sID = reataurantList.get(finalPosition).getStore_id();
                            Intent intent = new Intent(context, MenuScreen.class);
                            intent.putExtra("key", "home");
                            intent.putExtra("storeID", String.valueOf(sID));
                            context.startActivity(intent);
                            context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                            CommonFunctions.hideKeyboard(context);
                        }else {
                            CommonFunctions.showToast(context,""+context.getString(R.string.internet_error));
                        }
                    }
                    else {
                        // Any other host opens TakeOrderScreen. With ShowStoreDetailOnStartup it
                        // opens without a store id. Every path that opens TakeOrderScreen clears
                        // the current partner store wrapper.
                        if (AppConstants.ShowStoreDetailOnStartup){
                        Intent intent = new Intent(context, TakeOrderScreen.class);
                        context.startActivity(intent);
                        context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                        CartHelper.setCurrentPatnerStoreWrapper(null,context);
                    }
                        else {

                            // A partner may open only a store whose owner id matches their own
                            // user id, compared ignoring case. Otherwise a toast tells them to
                            // pick their own store, with the store word supplied by
                            // CartHelper.applyStoreLabel. Non-partners may open any store.
                            if(CartHelper.isPatner(context))  {
                                if(currentUser.getUser_id().equalsIgnoreCase(reataurantList.get(finalPosition).getOwner_user_id())) {
                                    CartHelper.setCurrentPatnerStoreWrapper(null,context);
                                    int sID = reataurantList.get(finalPosition).getStore_id();
                                    Intent intent = new Intent(context, TakeOrderScreen.class);
                                    intent.putExtra("storeID", String.valueOf(sID));
                                    context.startActivity(intent);
                                    context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                                }
                                else {
                                    CommonFunctions.showToast(context,"Please search and select own "+CartHelper.applyStoreLabel("@Store",context));
                                }
                            }
                            else {
                                int sID = reataurantList.get(finalPosition).getStore_id();
                                Intent intent = new Intent(context, TakeOrderScreen.class);
                                intent.putExtra("storeID", String.valueOf(sID));
                                context.startActivity(intent);
                                context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                                CartHelper.setCurrentPatnerStoreWrapper(null,context);
                            }
                    }
                }
                }
            });

            // The stored distance is shown unchanged and only the unit label differs. A distance
            // of 3.2 reads "3.2 Miles" when use_miles is set, and "3.2 Km" otherwise or when the
            // settings are missing.
            if (platformSettings != null && platformSettings.getGeneral_settings().isUse_miles()) {
                viewItem.distanceText.setText(String.valueOf(reataurantList.get(position).getDerived_fields().getDistance()) + " Miles");
            } else {
                viewItem.distanceText.setText(String.valueOf(reataurantList.get(position).getDerived_fields().getDistance()) + " Km");
            }
            // A null or empty deal list hides the deal badge. Otherwise the badge is shown with a
            // percentage and starts its own infinite slide on animationView.
            if(reataurantList.get(position).getDeals()!=null) {
                        if (reataurantList.get(position).getDeals().size() > 0) {
                            viewItem.discount_layout.setVisibility(View.VISIBLE);

                            List<StoreDeal> listStoreDeal = reataurantList.get(position).getDeals();

                            // Only the last deal in the list decides the badge.
                            int value = listStoreDeal.get(listStoreDeal.size() - 1).getDiscount_pct();

                            // For deals with discounts of 10 and then 25 percent, this reads "25%
                            // off".
                            viewItem.discounttextview.setText(String.valueOf(value + "% off"));
                            animation = AnimationUtils.loadAnimation(context, R.anim.slide_left_infinite);
                            viewItem.animationView.startAnimation(animation);

                        }else {
                            viewItem.discount_layout.setVisibility(View.GONE);
                        }
                    }else {
                        viewItem.discount_layout.setVisibility(View.GONE);
                    }

                    // Without meta, both counts read 0. With meta, the active item count and the
                    // zero-priced active item count fill the two lines.
                    if(reataurantList.get(position).getMeta()!=null) {
                        viewItem.totalDealTextView.setText("Total Deals : " + String.valueOf(reataurantList.get(position).getMeta().getTotal_active_item_count()));
                        viewItem.freeDealTextView.setText("Free Deals : " + String.valueOf(reataurantList.get(position).getMeta().getTotal_zero_priced_active_item_count()));
                    }else {
                        viewItem.totalDealTextView.setText("Total Deals : " + 0);
                        viewItem.freeDealTextView.setText("Free Deals : " + 0);
                    }
        }
    }

    @Override
    public int getItemCount() {
            // One row per store, with no header row, so an empty list shows nothing.
            return reataurantList.size();
    }


    /**
     * Assigns the list by reference and calls notifyDataSetChanged. A change to the list appears
     * in the RecyclerView only after this call, or after filterList.
     */
    public void updateList(ArrayList<Store> filterStoreList) {
        this.reataurantList=filterStoreList;
        notifyDataSetChanged();
    }

    public void SetOnItemClickListener(final OnItemClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    /**
     * Used for every minimum order amount. An empty result simply leaves the amount without a
     * prefix.
     */
    private String currencySymbol() {
        return platformSettings != null ? platformSettings.getDerived_settings().getCurrency_symbol() : "";
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * Every position, including 0, is reported as an item row.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }
    /**
     * Each concrete adapter must implement this.
     */
    public abstract void load();

    /**
     * Receives the tapped view and the adapter position of its row.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, final int position);
    }




    /**
     * Holds the row's views, each looked up once per inflated row. The whole row view is its own
     * click listener and forwards taps to clickListener, while complete_view gets a separate
     * listener on every bind.
     */
    public  class ViewItem extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView nameTextView;
        TextView adressTextView,tagLineTextView;
        TextView discounttextview,opentimingtextview,distanceText,open_now_textview,minordertextview,ratingTextView,totalratingTextView;
        ImageView storeImage;
        RelativeLayout complete_view,discount_layout;
        TextView discounttextview1;
        RelativeLayout discount_layout1;
        LinearLayout rating_layout;
        View animationView2,animationView;
        LinearLayout minOrderLayout;
        TextView totalDealTextView,freeDealTextView;

        public ViewItem(View v)
        {
            super(v);
            // Registers this holder as the row view's listener. Its onClick forwards the view and
            // the row position to clickListener.
            v.setOnClickListener(this);
            nameTextView = (TextView) v.findViewById(R.id.namTextView);
            adressTextView = (TextView)v.findViewById(R.id.adressTextView);
            tagLineTextView = (TextView)v.findViewById(R.id.tagLineTextView);
            discounttextview = (TextView)v.findViewById(R.id.discounttextview);
            opentimingtextview = (TextView)v.findViewById(R.id.opentimingtextview);
            distanceText = (TextView)v.findViewById(R.id.distanceText);
            open_now_textview = (TextView)v.findViewById(R.id.open_now_textview);
            minordertextview = (TextView)v.findViewById(R.id.minordertextview);
            ratingTextView = (TextView)v.findViewById(R.id.ratingTextView);
            totalratingTextView = (TextView)v.findViewById(R.id.totalratingTextView);
            storeImage  = (ImageView) v.findViewById(R.id.storeImage);
            complete_view  = (RelativeLayout) v.findViewById(R.id.complete_view);
            discount_layout  = (RelativeLayout) v.findViewById(R.id.discount_layout);
            discounttextview1 = (TextView) v.findViewById(R.id.discounttextview1);
            discount_layout1  = (RelativeLayout) v.findViewById(R.id.discount_layout1);
            rating_layout = (LinearLayout) v.findViewById(R.id.rating_layout);
            animationView2 = (View) v.findViewById(R.id.animationView2);
            animationView = (View) v.findViewById(R.id.animationView);
            minOrderLayout =(LinearLayout) v.findViewById(R.id.minOrderLayout);
            totalDealTextView =(TextView) v.findViewById(R.id.totalDealTextView);
            freeDealTextView =(TextView) v.findViewById(R.id.freeDealTextView);

        }

        @Override
        public void onClick(View view) {
            try {
                clickListener.onItemClick(view, getPosition());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }


}

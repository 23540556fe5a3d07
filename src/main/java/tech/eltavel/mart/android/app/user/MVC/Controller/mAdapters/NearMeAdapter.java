/*
 * Shows nearby stores in a RecyclerView, one row per Store, filling each row with rating badge,
 * name, minimum order, opening hours, rating count, address, image and distance. The constructor
 * loads platform settings once so binds can prefix amounts with the currency symbol, and each bind
 * also reads the current cart. filterList swaps in a new list and redraws. Tapping a row sets the
 * detail-first-call flag in shared preferences and opens MenuScreen for that store's ID.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Cart.Cart;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.DeliveryMode;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.Store;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.MenuScreen;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;

public class NearMeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public boolean isChecked = false;
    /**
     * Backing list read by position in every bind and by getItemCount; the constructor and
     * filterList assign the caller's list itself rather than copying its entries.
     */
    private List<Store> reataurantList = new ArrayList<>();
    private Activity context;
    private PlatformSettings platformSettings;

    public NearMeAdapter(Activity context, List<Store> reataurantList) {

        this.context = context;
        this.reataurantList = reataurantList;
        // Platform settings are read once here; if parsing throws JSONException the trace is
        // printed and the field stays null.
        try {
            platformSettings = CartHelper.getPlatformSetting(this.context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View holder = null;

        // The row is inflated without attaching it to the parent, because the RecyclerView
        // attaches rows itself.
        holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.near_row_stores_, parent, false);

        return new Findholder(holder);

    }

    /**
     * Used for filtering: the given list becomes the data source and every row is redrawn, with no
     * per-item change animations.
     */
    public void filterList(List<Store> list) {
        reataurantList = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof Findholder) {
            final Findholder Holder = (Findholder) holder;
            // The average rating is total divided by count; a zero count skips the division and
            // shows N/A on an orange badge instead.
            if (reataurantList.get(position).getUser_rating_count() != 0.0f) {

                float ratingNumber = reataurantList.get(position).getUser_rating_total() / reataurantList.get(position).getUser_rating_count();
                // The ".#" pattern keeps at most one decimal and forces no integer digit: total 9
                // over count 3 gives 3.0, shown as "3" on a yellow badge, while total 2 over count
                // 4 gives 0.5, shown as ".5" on an orange badge.
                String VotesRating = new DecimalFormat(".#").format(ratingNumber);
                Holder.ratingTextView.setText(VotesRating);

                // Badge colour bands: above 0 up to 2 orange, above 2 up to 3 yellow, above 3
                // green.
                if (ratingNumber > 0.0f && ratingNumber <= 2.0f) {
                    Holder.rating_layout.setBackgroundResource(R.drawable.rating_orange_rounded);

                } else if (ratingNumber > 2.0f && ratingNumber <= 3.0f) {
                    Holder.rating_layout.setBackgroundResource(R.drawable.rating_yellow_rounded);
                } else if (ratingNumber > 3.0f) {
                    Holder.rating_layout.setBackgroundResource(R.drawable.rating_green_rounded);
                }

            } else {
                Holder.ratingTextView.setText("N/A");
                Holder.rating_layout.setBackgroundResource(R.drawable.rating_orange_rounded);

            }

            Holder.nameTextView.setText(reataurantList.get(position).getName());
            // Both lines are cleared first because rows are recycled; they stay blank when the
            // store has no delivery settings or no current opening range.
            Holder.minordertextview.setText("");
            Holder.opentimingtextview.setText("");
            try {
                // Reading the cart can throw JSONException, which skips the remaining lines of
                // this block; the two lines cleared above then stay blank.
                Cart currentCart = CartHelper.getCurrentCart(context);
                if (reataurantList.get(position).getOrder_types() != null) {
                    if (reataurantList.get(position).getOrder_types().getDelivery_settings() != null) {
                        // The minimum order is shown only when the store's delivery settings hold
                        // a value, prefixed with the platform currency symbol.
                        if (!CommonFunctions.isNullValue  ( String.valueOf(reataurantList.get(position).getOrder_types().getDelivery_settings().getMinimum_order_amount()))) {
                            if (currentCart.getSearch_params().getDelivery_mode() == DeliveryMode.Delivery) {
                                Holder.minordertextview.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(reataurantList.get(position).getOrder_types().getDelivery_settings().getMinimum_order_amount()));
                            } else {
                                Holder.minordertextview.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(reataurantList.get(position).getOrder_types().getDelivery_settings().getMinimum_order_amount()));
                            }
                        }
                    }

                }
                if (reataurantList.get(position).getDerived_fields().getCurrent_open_timing_range() != null) {
                    // Opening hours come from the store's current open timing range, shown as
                    // start, a dash, then end.
                    Holder.opentimingtextview.setText(String.valueOf(reataurantList.get(position).getDerived_fields().getCurrent_open_timing_range().getStart_time() + "-" + reataurantList.get(position).getDerived_fields().getCurrent_open_timing_range().getEnd_time()));
                }
                // The rating count shows N/A when the rating total is zero, otherwise the count
                // rounded to a whole number plus " ratings", so 12.0 becomes "12 ratings".
                if (reataurantList.get(position).getUser_rating_total() == 0.0f) {
                    Holder.totalratingTextView.setText("N/A");
                } else {
                    Holder.totalratingTextView.setText(String.valueOf(Math.round(reataurantList.get(position).getUser_rating_count())) + " ratings");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            Holder.adressTextView.setText(reataurantList.get(position).getDerived_fields().getFormatted_address());
            // Glide loads the store image with disk caching off but memory caching on, showing the
            // placeholder until the image arrives.
            Glide.with(context.getApplicationContext()).load(reataurantList.get(position).getImage_url()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(false).fitCenter().placeholder(R.mipmap.place_holder).into(Holder.storeImage);

            // The listener keeps this bind's position and reads the store at click time;
            // MenuScreen receives "key" set to "list" and the store ID as a string.
            Holder.complete_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPrefrencesHelper.setIsDetailFirstCall(true, context);
                    int store_id = reataurantList.get(position).getStore_id();
                    Intent intent = new Intent(context, MenuScreen.class);
                    intent.putExtra("key", "list");
                    intent.putExtra("storeID", String.valueOf(store_id));
                    context.startActivity(intent);
                }
            });

            // Only the unit label follows AppConstants.UseMiles; the distance value is shown as
            // the store holds it, with no conversion.
            if (AppConstants.UseMiles){
                Holder.distanceText.setText(String.valueOf(reataurantList.get(position).getDerived_fields().getDistance()) + " Miles");
            }else {
                Holder.distanceText.setText(String.valueOf(reataurantList.get(position).getDerived_fields().getDistance()) + " Km");
            }

        }
    }

    @Override
    public int getItemCount() {
        return reataurantList.size();
    }


    /**
     * Holds one row's views, looked up once when the row is inflated so binds avoid repeated
     * findViewById calls.
     */
    public static class Findholder extends RecyclerView.ViewHolder {
        TextView nameTextView, adressTextView, discounttextview, opentimingtextview, distanceText, minordertextview, ratingTextView, totalratingTextView;
        ImageView storeImage;
        RelativeLayout complete_view;
        LinearLayout rating_layout;
        LinearLayout linearLayout;

        public Findholder(View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.namTextView);
            adressTextView = itemView.findViewById(R.id.adressTextView);
            discounttextview = itemView.findViewById(R.id.discounttextview);
            opentimingtextview = itemView.findViewById(R.id.opentimingtextview);
            distanceText = itemView.findViewById(R.id.distanceText);
            minordertextview = itemView.findViewById(R.id.minordertextview);
            ratingTextView = itemView.findViewById(R.id.ratingTextView);
            totalratingTextView = itemView.findViewById(R.id.totalratingTextView);
            storeImage = itemView.findViewById(R.id.storeImage);
            complete_view = itemView.findViewById(R.id.complete_view);
            rating_layout = itemView.findViewById(R.id.rating_layout);

        }
    }
}

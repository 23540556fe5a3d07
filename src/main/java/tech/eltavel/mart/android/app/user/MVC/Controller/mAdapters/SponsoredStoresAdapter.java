/*
 * Lists stores as cards showing name, address, rating badge, minimum order, opening hours,
 * distance and image, and opens a store's menu on tap. The class is abstract, so a subclass
 * supplies load(). The listener given to SetOnItemClickListener receives taps on the whole item
 * view, while taps on complete_view start MenuScreen with the store id. Platform settings are read
 * once in the constructor and supply the currency symbol. Every row uses TYPE_ITEM, and
 * onCreateViewHolder always inflates the store row, so VHHeader is never created here.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.Store;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.MenuScreen;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.application.Global;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.utils.Util;

public abstract class SponsoredStoresAdapter extends RecyclerView.Adapter {

    /**
     * This flag is public and is reset to false by the first bind that sees it true, so it affects
     * a single bind.
     */
    public boolean isChecked = false;
    private Global global;
    private RelativeLayout relativeLayout;
    private Activity context;
    private List<Store> reataurantList = new ArrayList<>();
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;
    private PlatformSettings platformSettings;
    OnItemClickListener clickListener;

    public SponsoredStoresAdapter(Activity context, List<Store> reataurantList) {
        this.context = context;
        this.reataurantList = reataurantList;
        // The application object must be of type Global, or this cast throws.
        global = (Global) context.getApplicationContext();

        // On JSONException the stack trace is printed and platformSettings stays null.
        try {
            platformSettings = CartHelper.getPlatformSetting(context);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sponsored_row_stores_, parent, false);
        return new ViewItem(view);
    }

    /**
     * Same effect as updateList: it swaps in the list by reference and rebinds every visible row.
     */
    public void filterList(List<Store> filteredList) {
        reataurantList = filteredList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int finalPosition) {
        if (holder instanceof ViewItem) {
            final ViewItem viewItem = (ViewItem) holder;

            // In both branches the REST-list value is set to "YES" only while it is still unset.
            // When isChecked is false, the skip-all-tour value must also be unset before that
            // happens. Once the value is stored, later binds leave it alone.
            if (isChecked) {
                isChecked = false;

                if (Util.getRESTLIST(context) == null) {
                    try {

                        Util.setRESTLIST(context, "YES");


                    } catch (Exception e) {
                        Log.e("exeception checked", "" + e);
                        e.printStackTrace();
                    }
                }

            } else {
                if (Util.getSkipALLTOUR(context) == null) {
                    if (Util.getRESTLIST(context) == null) {
                        try {

                            Util.setRESTLIST(context, "YES");


                        } catch (Exception e) {
                            Log.e("exeception not checked", "" + e);
                            e.printStackTrace();
                        }
                    }

                }
            }


            // The average is computed only when the rating count is non-zero, which avoids
            // dividing by zero. The ".#" pattern keeps at most one decimal and drops a leading
            // zero, so 4.25 shows as "4.2" (DecimalFormat rounds half-even) and 0.5 shows as ".5".
            if(reataurantList.get(finalPosition).getUser_rating_count() != 0) {
                float avgRating = (reataurantList.get(finalPosition).getUser_rating_total() / reataurantList.get(finalPosition).getUser_rating_count());
                String formatted = new DecimalFormat(".#").format(avgRating);
                viewItem.ratingTextView.setText(formatted);

                // The bands are: above 0 up to 2 is orange, above 2 up to 3 is yellow, and above 3
                // is green. An average of exactly 0 with a non-zero count sets no background, so a
                // recycled view keeps its previous colour.
                if (avgRating > 0 && avgRating <= 2) {
                    viewItem.rating_layout.setBackgroundResource(R.drawable.rating_orange_rounded);
                } else if (avgRating > 2 && avgRating <= 3) {
                    viewItem.rating_layout.setBackgroundResource(R.drawable.rating_yellow_rounded);
                } else if(avgRating > 3){
                    viewItem.rating_layout.setBackgroundResource(R.drawable.rating_green_rounded);
                }
            }
            else {
                viewItem.ratingTextView.setText("N/A");
                viewItem.rating_layout.setBackgroundResource(R.drawable.rating_orange_rounded);
            }

            viewItem.nameTextView.setText(reataurantList.get(finalPosition).getName());

            try {
                // The minimum order appears only when delivery settings exist and are enabled. It
                // is written as the currency symbol followed by the amount.
                if (reataurantList.get(finalPosition).getOrder_types().getDelivery_settings() != null) {
                    if (reataurantList.get(finalPosition).getOrder_types().getDelivery_settings().isEnabled()) {
                        viewItem.minordertextview.setVisibility(View.VISIBLE);
                        viewItem.minordertextview.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(reataurantList.get(finalPosition).getOrder_types().getDelivery_settings().getMinimum_order_amount()));
                    } else {
                        viewItem.minordertextview.setVisibility(View.GONE);
                    }
                } else {
                    viewItem.minordertextview.setVisibility(View.GONE);
                }

                // Opening hours are shown as "start-end" from the current open range, or blank
                // when there is no current range.
                if (reataurantList.get(finalPosition).getDerived_fields().getCurrent_open_timing_range() != null) {
                    viewItem.opentimingtextview.setText(String.valueOf(reataurantList.get(finalPosition).getDerived_fields().getCurrent_open_timing_range().getStart_time() + "-" + reataurantList.get(finalPosition).getDerived_fields().getCurrent_open_timing_range().getEnd_time()));

                } else {
                    viewItem.opentimingtextview.setText("");
                }


                // This branch tests the rating total, while the text shows the count, for example
                // "12 ratings".
                if (reataurantList.get(finalPosition).getUser_rating_total() == 0) {
                    viewItem.totalratingTextView.setText("N/A");
                }
                else{
                    int rating_count = Math.round(reataurantList.get(finalPosition).getUser_rating_count());
                    viewItem.totalratingTextView.setText(String.valueOf(rating_count) + " ratings");
                }

                // The returned cart is not used. It is read last, so the fields above are already
                // set if this call throws.
                CartHelper.getCurrentCart(context);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // The address is set after the try block, so it is filled in even when a JSONException
            // skipped the fields above.
            viewItem.adressTextView.setText(reataurantList.get(finalPosition).getDerived_fields().getFormatted_address());

            // Glide is given the application context, so the load is not tied to this activity's
            // lifecycle. Disk caching is turned off, memory caching stays on, and the placeholder
            // shows until the image arrives.
            Glide
                    .with(context.getApplicationContext())
                    .load(reataurantList.get(finalPosition).getImage_url())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(false)
                    .fitCenter()
                    .placeholder(R.mipmap.place_holder)
                    .into(viewItem.storeImage);

            viewItem.complete_view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // The flag is saved before MenuScreen starts. The intent carries key "list"
                    // and the store id as text.
                    SharedPrefrencesHelper.setIsDetailFirstCall(true, context);
                    int pos = reataurantList.get(finalPosition).getStore_id();

                    Intent intent = new Intent(context, MenuScreen.class);
                    intent.putExtra("key", "list");
                    intent.putExtra("storeID", String.valueOf(pos));
                    context.startActivity(intent);

                }
            });
            // The stored distance is shown unchanged; UseMiles selects only the unit label, not
            // any conversion.
            if(AppConstants.UseMiles == true) {
                viewItem.distanceText.setText(String.valueOf(reataurantList.get(finalPosition).getDerived_fields().getDistance()) + " Miles");
            }
            else{
                viewItem.distanceText.setText(String.valueOf(reataurantList.get(finalPosition).getDerived_fields().getDistance())+" Km");
            }
        } else if (holder instanceof VHHeader) {
            final VHHeader VHheader = (VHHeader) holder;

        }
    }

    @Override
    public int getItemCount() {
        return reataurantList.size();
    }

    public void updateList(List<Store> list) {
        reataurantList = list;
        notifyDataSetChanged();
    }

    public abstract void load();

    /**
     * Registers the receiver for whole-row taps, which ViewItem.onClick forwards.
     */
    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.clickListener = mItemClickListener;
    }

    private boolean isPositionHeader(int position) {

        return position == 0;
    }
    public class VHHeader extends RecyclerView.ViewHolder{
        private TextView noOfStoresText;
        public VHHeader(View itemView) {
            super(itemView);
        }
    }

    /**
     * Each holder acts as the click listener for its own item view. The separate complete_view
     * listener is attached during bind.
     */
    public class ViewItem extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameTextView;
        TextView adressTextView;
        TextView discounttextview;
        TextView opentimingtextview;
        TextView distanceText;
        TextView minordertextview;
        TextView ratingTextView;
        TextView totalratingTextView;
        ImageView storeImage;
        RelativeLayout complete_view;
        LinearLayout rating_layout;


        public ViewItem(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            nameTextView = (TextView) itemView.findViewById(R.id.namTextView);
            adressTextView = (TextView) itemView.findViewById(R.id.adressTextView);
            discounttextview = (TextView) itemView.findViewById(R.id.discounttextview);
            opentimingtextview = (TextView) itemView.findViewById(R.id.opentimingtextview);
            distanceText = (TextView) itemView.findViewById(R.id.distanceText);
            minordertextview = (TextView) itemView.findViewById(R.id.minordertextview);
            ratingTextView = (TextView) itemView.findViewById(R.id.ratingTextView);
            totalratingTextView = (TextView) itemView.findViewById(R.id.totalratingTextView);

            storeImage = (ImageView) itemView.findViewById(R.id.storeImage);
            complete_view = (RelativeLayout) itemView.findViewById(R.id.complete_view);
            rating_layout = (LinearLayout) itemView.findViewById(R.id.rating_layout);

        }

        @Override
        public void onClick(View view) {
            try {
                // Forwards the adapter position of the tapped row. Any exception, including one
                // raised when no listener was set, is caught and printed.
                clickListener.onItemClick(view, getPosition());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Every position reports TYPE_ITEM, so onCreateViewHolder never needs to branch on viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    /**
     * Implemented by the caller to receive the tapped view and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


}

/*
 * Shows promotional banners as image rows and turns a tapped banner into store search filters.
 * Each bind compares the banner id with the selected-banner id kept in shared preferences, and
 * shows the selection overlay on the matching row. Tapping a banner image works only when the host
 * is ContainerScreen and its frameLayout holds the store list fragment. The tap saves the banner
 * as selected, copies its search params into a SearchParams, writes filter preferences, hands the
 * params to the fragment and rebinds every row so the overlay moves. A tap on the row outside the
 * image goes to the listener registered through SetOnItemClickListener.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.BannerModels.BannerModel;
import tech.eltavel.mart.android.app.common.MVC.Model.BannerModels.StoreSearchParams;
import tech.eltavel.mart.android.app.common.MVC.Model.Cart.Cart;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.DeliveryMode;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreOpenStatus;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.Model.FilterPrefrences;
import tech.eltavel.mart.android.app.user.MVC.View.fragment.StoreListFragment;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.ContainerScreen;
import tech.eltavel.mart.android.app.user.R;

public abstract class BannerAdapter extends RecyclerView.Adapter {

    public boolean isChecked = false;
    /**
     * The only value getItemViewType returns, so every row is built as a ViewItem.
     */
    private static final int TYPE_ITEM = 0;
    /**
     * Read by position on every bind and tap; the constructor, filterList and updateList swap in
     * the caller's list reference rather than a copy.
     */
    private List<BannerModel> reataurantList = new ArrayList<>();
    private Activity context;
    private PlatformSettings platformSettings;
    /**
     * Read once at construction, so a cart saved later is not seen by this adapter; its search
     * coordinates are the fallback when a banner has no location.
     */
    private Cart currentCart;
    OnItemClickListener clickListener;

    public BannerAdapter(Activity context, List<BannerModel> accessdetails) {
        this.context = context;
        this.reataurantList = accessdetails;
        // If reading the settings throws JSONException, the error is printed and both fields stay
        // null; currentCart is also left null when only the cart read fails.
        try {
            platformSettings = CartHelper.getPlatformSetting(context);
            currentCart = CartHelper.getCurrentCart(context);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Abstract hook for subclasses; no method in this class calls it.
     */
    public abstract void load();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //inflate your layout and pass it to view holder
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.banner_row_stores_, viewGroup, false);
        // The view type argument is ignored, so every holder created is a ViewItem.
        return new ViewItem(view);
    }

    /**
     * Replaces the whole list and redraws every row; it behaves the same as updateList.
     */
    public void filterList(List<BannerModel> restaurentList) {
        this.reataurantList = restaurentList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof BannerAdapter.ViewItem) {
            final BannerAdapter.ViewItem viewItem = (BannerAdapter.ViewItem) viewHolder;
            // The stored id is compared as a string, ignoring case, with the banner id turned into
            // a string. For example, a stored "12" against a banner id of 12 shows the overlay.
            // With nothing stored, every row hides it.
            if (!CommonFunctions.isNullValue(SharedPrefrencesHelper.getSelectedBanner(context))) {
                if (SharedPrefrencesHelper.getSelectedBanner(context).equalsIgnoreCase(String.valueOf(reataurantList.get(position).getBanner_id()))) {
                    viewItem.selectedBanner.setVisibility(View.VISIBLE);
                } else {
                    viewItem.selectedBanner.setVisibility(View.GONE);
                }
            } else {
                viewItem.selectedBanner.setVisibility(View.GONE);
            }

            // Uses the application context, so the load is not tied to the activity's lifecycle.
            // The disk cache is off but the memory cache is used, and the placeholder shows until
            // the image arrives.
            Glide.with(context.getApplicationContext())
                    .load(reataurantList.get(position).getImage_url())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(false).fitCenter()
                    .placeholder(R.mipmap.place_holder)
                    .into(viewItem.bannerImage);

            // The listener keeps the position from this bind; after a list change the rows are
            // rebound, which sets new listeners.
            viewItem.bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any other host activity, or an empty frameLayout, makes the tap do nothing:
                    // no preference is written and no row is redrawn.
                    if (context instanceof ContainerScreen) {
                        StoreListFragment storeListFragment = (StoreListFragment) ((ContainerScreen) context).getSupportFragmentManager()
                                .findFragmentById(R.id.frameLayout);
                        if (storeListFragment != null) {
                            // Saved before the rebind below, so the next bind of every row sees
                            // the new id. After the tap only this banner shows the overlay.
                            SharedPrefrencesHelper.setSelectedBanner(String.valueOf(reataurantList.get(position).getBanner_id()), context);
                            SearchParams searchParams = new SearchParams();
                            StoreSearchParams store_search_params = reataurantList.get(position).getStore_search_params();
                            // A latitude and longitude of exactly 0,0 means the banner carries no
                            // location, so the cart's last search location is used instead. With
                            // no cart or no cart search params, the coordinates keep the
                            // SearchParams defaults.
                            if ((store_search_params.getLatitude() == 0) && (store_search_params.getLongitude() == 0)) {
                                if (currentCart != null && currentCart.getSearch_params() != null) {
                                    searchParams.setLatitude(currentCart.getSearch_params().getLatitude());
                                    searchParams.setLongitude(currentCart.getSearch_params().getLongitude());
                                }
                            } else {
                                searchParams.setLatitude(store_search_params.getLatitude());
                                searchParams.setLongitude(store_search_params.getLongitude());
                            }

                            // These fields are copied as they are, whichever source supplied the
                            // coordinates.
                            searchParams.setStore_id(store_search_params.getStore_id());
                            searchParams.setUser_address(store_search_params.getUser_address());
                            searchParams.setDelivery_mode(store_search_params.getDelivery_mode());
                            searchParams.setDistance(store_search_params.getDistance());
                            searchParams.setService_area_ids(store_search_params.getService_area_ids());
                            searchParams.setStore_ids(store_search_params.getStore_ids());
                            searchParams.setStore_category_ids(store_search_params.getStore_category_ids());
                            searchParams.setItem_category_ids(store_search_params.getItem_category_ids());
                            searchParams.setStore_open_status(store_search_params.getStore_open_status());
                            searchParams.setPageStart(store_search_params.getPageStart());
                            // Exactly one order-type value is saved. Pickup maps to "pickup" and
                            // Delivery to "delivery". Any other mode, including null, maps to
                            // "both". The filter flag is set to true in all three cases.
                            final ArrayList<String> orderTypeList = new ArrayList<>();

                            if (searchParams.getDelivery_mode() == DeliveryMode.Pickup) {
                                orderTypeList.add("pickup");
                                SharedPrefrencesHelper.setIsFilter(true, context);
                            } else if (searchParams.getDelivery_mode() == DeliveryMode.Delivery) {
                                orderTypeList.add("delivery");
                                SharedPrefrencesHelper.setIsFilter(true, context);
                            } else {   //Both
                                SharedPrefrencesHelper.setIsFilter(true, context);
                                orderTypeList.add("both");
                            }
                            FilterPrefrences.setOrderTypeFilter(orderTypeList, context);
                            final ArrayList<String> storeTypeList = new ArrayList<>();

                            // Same pattern for open status: Open gives "open", Closed gives
                            // "close", and anything else, including null, gives "both".
                            if (searchParams.getStore_open_status() == StoreOpenStatus.Open) {
                                storeTypeList.add("open");
                                SharedPrefrencesHelper.setIsFilter(true, context);
                            } else if (searchParams.getStore_open_status() == StoreOpenStatus.Closed) {
                                storeTypeList.add("close");
                                SharedPrefrencesHelper.setIsFilter(true, context);
                            } else {   //both
                                SharedPrefrencesHelper.setIsFilter(true, context);
                                storeTypeList.add("both");
                            }
                            FilterPrefrences.setStoreTypeFilter(storeTypeList, context);
                            // A non-empty id array is saved as strings, for example {3, 7} becomes
                            // ["3", "7"], and this sets the filter flag. A null array saves an
                            // empty cuisine list. An empty, non-null array writes nothing, so the
                            // cuisine filter stored before the tap stays in place.
                            if (searchParams.getStore_category_ids() != null) {
                                if (searchParams.getStore_category_ids().length > 0) {
                                    ArrayList<String> MainCuisineList1 = new ArrayList<String>();
                                    for (int i = 0; i < searchParams.getStore_category_ids().length; i++) {
                                        MainCuisineList1.add(String.valueOf(searchParams.getStore_category_ids()[i]));
                                    }
                                    SharedPrefrencesHelper.setIsFilter(true, context);
                                    FilterPrefrences.setCuisineFilterList(MainCuisineList1, context);
                                }
                            } else {

                                ArrayList<String> MainCuisineList2 = new ArrayList<String>();
                                MainCuisineList2.clear();
                                FilterPrefrences.setCuisineFilterList(MainCuisineList2, context);
                            }
                            // Item category ids follow the same three cases, feeding the dish
                            // filter list.
                            if (searchParams.getItem_category_ids() != null) {
                                if (searchParams.getItem_category_ids().length > 0) {
                                    ArrayList<String> DishTypeList3 = new ArrayList<String>();
                                    for (int i = 0; i < searchParams.getItem_category_ids().length; i++) {
                                        DishTypeList3.add(String.valueOf(searchParams.getItem_category_ids()[i]));
                                    }
                                    SharedPrefrencesHelper.setIsFilter(true, context);
                                    FilterPrefrences.setDishFilterList(DishTypeList3, context);
                                }
                            } else {

                                ArrayList<String> DishTypeList4 = new ArrayList<String>();
                                DishTypeList4.clear();
                                FilterPrefrences.setDishFilterList(DishTypeList4, context);
                            }
                            // Both fragment calls come only after every filter preference above
                            // has been written.
                            storeListFragment.setOrderSeacrhParams(searchParams);
                            storeListFragment.filterCount(context, searchParams);
                            // Rebinds all rows so the selection overlay moves to the tapped
                            // banner.
                            notifyDataSetChanged();
                        }
                    }
                }
            });
        } else if (viewHolder instanceof BannerAdapter.VHHeader) {
            BannerAdapter.VHHeader vh = (BannerAdapter.VHHeader) viewHolder;

        }
    }

    @Override
    public int getItemCount() {
        // The count follows whichever list was last assigned.
        return reataurantList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    public void updateList(List<BannerModel> list) {
        reataurantList = list;
        notifyDataSetChanged();
    }

    /**
     * Stores the callback that ViewItem.onClick sends row taps to; a later call replaces an
     * earlier one.
     */
    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.clickListener = mItemClickListener;
    }

    /**
     * Holder for one banner row. Taps on the row view go to clickListener, while taps that land on
     * bannerImage go to the listener set in onBindViewHolder instead.
     */
    public class ViewItem extends RecyclerView.ViewHolder implements View.OnClickListener {
        RoundedImageView bannerImage;
        RelativeLayout selectedBanner;

        public ViewItem(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            bannerImage = (RoundedImageView) itemView.findViewById(R.id.bannerImage);
            // The scale type is set once per holder, so every banner uses it whichever image is
            // loaded.
            bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
            selectedBanner = (RelativeLayout) itemView.findViewById(R.id.selectedBanner);
        }

        @Override
        public void onClick(View v) {
            // A missing listener or a failing callback is printed here rather than thrown into the
            // click handling.
            try {
                clickListener.onItemClick(v, getPosition());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class VHHeader extends RecyclerView.ViewHolder {
        private TextView noOfStoresText;

        public VHHeader(View itemView) {
            super(itemView);
        }
    }

    /**
     * Callback that receives the tapped row view and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}

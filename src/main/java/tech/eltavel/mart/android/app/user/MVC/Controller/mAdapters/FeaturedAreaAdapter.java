/*
 * Shows featured areas in a RecyclerView, one row per area with its name. Tapping a row makes that
 * area the current city. It then rebuilds the cart's search parameters around the area's
 * coordinates, clears the stored search and filter state, and opens the home container screen.
 * filterList swaps the whole list and redraws every row. The tap handler reads the area from the
 * field's current list when the tap happens, not when the row was bound.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Cart.Cart;
import tech.eltavel.mart.android.app.common.MVC.Model.Location.FeaturedArea;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.DeliveryMode;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.Model.FilterPrefrences;
import tech.eltavel.mart.android.app.user.MVC.Model.LocationPrefrences;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.ContainerScreen;
import tech.eltavel.mart.android.app.user.R;

public class FeaturedAreaAdapter extends RecyclerView.Adapter {
    /**
     * Kept by reference, not copied. getItemCount and every bind read it, so a new list must go
     * through filterList to be redrawn.
     */
    private ArrayList<FeaturedArea> areaList;
    /**
     * Used as the Context for the preference helpers and also to start the next screen and set its
     * transition.
     */
    private Activity mActivity;

    public FeaturedAreaAdapter(Activity mActivity, ArrayList<FeaturedArea> areaList) {
        this.mActivity = mActivity;
        this.areaList = areaList;
    }

    /**
     * An empty list leaves the RecyclerView with zero rows.
     */
    public void filterList(ArrayList<FeaturedArea> areaList) {
        this.areaList = areaList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feature_area_row_, parent, false);
        return new ViewItem(view);
    }

    @Override
    public int getItemCount() {
        return areaList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holders come only from onCreateViewHolder, which always builds a ViewItem, so this check
        // always passes here.
        if (holder instanceof ViewItem) {
            ViewItem viewItem;
            viewItem = (ViewItem) holder;
            FeaturedArea model2 = areaList.get(position);
            viewItem.area_name_tv.setText(model2.getName());

            viewItem.complete_rev.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    try {
                        FeaturedArea model = areaList.get(position);
                        // The area's name is stored as the city and the area is set empty, so no
                        // area from an earlier choice is kept alongside the new city.
                        LocationPrefrences.setCurrentAddressCity(model.getName(), mActivity);
                        LocationPrefrences.setCurrentAddressArea("", mActivity);
                        Cart cart = CartHelper.getCurrentCart(mActivity);
                        // A fresh SearchParams replaces the cart's old one whole. Any earlier
                        // paging, delivery mode or location is dropped in favour of mode BOTH,
                        // page 0 and this area's coordinates.
                        SearchParams params = new SearchParams();
                        params.setDelivery_mode(DeliveryMode.BOTH);
                        params.setPageStart(0);
                        params.setLatitude(model.getLatitude());
                        params.setLongitude(model.getLongitude());
                        cart.setSearch_params(params);
                        // The cart was changed in memory, and only this call writes it back for
                        // later screens to read.
                        CartHelper.setCurrentCart(cart, mActivity);
                        SharedPrefrencesHelper.setStoreSearchKey("", mActivity);
                        SharedPrefrencesHelper.setSearchToken("", mActivity);
                        // The "@Stores" label goes through applyStoreLabel before it is stored as
                        // the selected screen.
                        SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores", mActivity), mActivity);
                        SharedPrefrencesHelper.setIsFirstCall(true, mActivity);

                        // Filters are cleared so the home screen opens without any earlier filter
                        // applied.
                        FilterPrefrences.removeFilterPreferences(mActivity);
                        Intent i = new Intent(mActivity, ContainerScreen.class);
                        // The receiving screen reads the "key" extra; "home" is the value sent
                        // from here.
                        i.putExtra("key", "home");
                        mActivity.startActivity(i);
                        mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);

                    } catch (JSONException e) {
                        CommonFunctions.showToast(mActivity, "" + e.getMessage());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });


        }
    }

    /**
     * Finds the row's views by id once per inflated row, so binds can reuse them as the holder is
     * recycled.
     */
    public class ViewItem extends RecyclerView.ViewHolder {
        TextView area_name_tv;
        RelativeLayout complete_rev;
        ImageView area_image;
        public ViewItem(View view) {
            super(view);
            area_name_tv = view.findViewById(R.id.namTextView);
            complete_rev = view.findViewById(R.id.complete_view);
            area_image = view.findViewById(R.id.areaImage);

        }
    }


}

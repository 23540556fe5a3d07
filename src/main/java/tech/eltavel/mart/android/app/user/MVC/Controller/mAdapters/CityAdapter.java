/*
 * Lists place names for the manual location screen and drives a two-phase pick: first a city, then
 * an area within it. The state lives in static fields of ManualLocationScreen: a null cityLatLng
 * marks the city phase, and the click handler writes city_name and updates that screen's static
 * views. Choosing a city geocodes it, switches the screen to area entry and resets the cart's
 * search params. Choosing an area geocodes it, checks that it lies within 25 km of the city, then
 * saves the cart search params and the location and search preferences. It then opens HomeHybrid
 * or ContainerScreen depending on ManualLocationScreen.key. A separate select_city control commits
 * a whole city at once and skips the area step.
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

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Cart.Cart;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.DeliveryMode;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.AppCommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.Model.FilterPrefrences;
import tech.eltavel.mart.android.app.user.MVC.Model.LocationPrefrences;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.ContainerScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.HomeHybrid;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.ManualLocationScreen;
import tech.eltavel.mart.android.app.user.R;

public class CityAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Place names shown one per row. getItemCount reads data.size() with no null check, so the
     * list must not be null.
     */
    private List<String> data;
    Activity mActivity;

    public CityAdapter(Activity activity, List<String> data) {
        mActivity=activity;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sinletextview, parent, false);
        return new Findholder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof Findholder) {
            Findholder findholder = (Findholder) holder;

            findholder.condimentsTextView.setText(data.get(position));

            // Only the last row shows the powered-by image; with 4 names, only position 3 shows
            // it.
            if (position == data.size()-1){
                findholder.poweredByImageView.setVisibility(View.VISIBLE);
            }else{
                findholder.poweredByImageView.setVisibility(View.GONE);
            }

            // The select-city control shows only while no city coordinates are set. The check runs
            // at bind time, so a row bound before a city was chosen keeps the control until it is
            // rebound.
            if (ManualLocationScreen.cityLatLng==null){
                findholder.select_city.setVisibility(View.VISIBLE);
            }else{
                findholder.select_city.setVisibility(View.GONE);
            }

            findholder.complete_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // City phase: the city is geocoded first. A city with no result keeps the city
                    // phase and shows a toast; otherwise the list is hidden, the chosen city shown
                    // and the field reset for area entry.
                    if (ManualLocationScreen.cityLatLng==null){
                        ManualLocationScreen.cityLatLng= CommonFunctions.getLocationFromAddress(data.get(position),mActivity);
                        if (ManualLocationScreen.cityLatLng==null){
                            CommonFunctions.showToast(mActivity,"Invalid selection.");
                            return;
                        }
                        ManualLocationScreen.city_recyclerView.setVisibility(View.GONE);
                        ManualLocationScreen.select_city_container.setVisibility(View.VISIBLE);
                        ManualLocationScreen.selected_city_textview.setText(data.get(position));
                        ManualLocationScreen.atv_places.setText("");
                        // Clearing atv_places before flipping IsCity and the hint means the typed
                        // city text does not stay in the field for the area search.
                        ManualLocationScreen.IsCity = false;
                        ManualLocationScreen.atv_places.setHint("Select your area");
                        // The cart's search params are replaced by a fresh object carrying only
                        // delivery mode BOTH, dropping any earlier coordinates and address.
                        // city_name is assigned last, after the cart is saved, so an exception
                        // from CartHelper skips it while cityLatLng stays set.
                        try {
                            Cart currentCart= CartHelper.getCurrentCart(mActivity);
                            SearchParams searchParams=new SearchParams();
                            searchParams.setDelivery_mode(DeliveryMode.BOTH);
                            currentCart.setSearch_params(searchParams);
                            CartHelper.setCurrentCart(currentCart,mActivity);
                            ManualLocationScreen.city_name=data.get(position);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else {
                        // Area phase: the tapped name is geocoded on its own and then compared
                        // with the city's stored coordinates.
                        try {
                            Cart currentCart= CartHelper.getCurrentCart(mActivity);
                            SearchParams searchParams=new SearchParams();
                            LatLng latLng=CommonFunctions.getLocationFromAddress(data.get(position),mActivity);
                            if (latLng!=null) {
                                double distance = AppCommonFunctions.calCulateDistance(ManualLocationScreen.cityLatLng, latLng);
                                // The distance is scaled by 1000 before the check against 25000.
                                // For example, 12.4 becomes 12400 and passes, while 30 becomes
                                // 30000 and is rejected with a toast.
                                double cityDistance=distance*1000;

                                // Areas further than 25 km from the chosen city are rejected
                                if (cityDistance > 25000) {
                                    CommonFunctions.showToast(mActivity,"Invalid selection for current city.");
                                }else {
                                    // Filter preferences are cleared and isProgress is set before
                                    // anything about the new location is saved.
                                    FilterPrefrences.removeFilterPreferences(mActivity);
                                    ManualLocationScreen.isProgress = true;

                                    // The fresh params carry the area's coordinates and name with
                                    // delivery mode BOTH, and they replace the cart's params
                                    // before the cart is saved.
                                    searchParams.setDelivery_mode(DeliveryMode.BOTH);
                                    searchParams.setLongitude(latLng.longitude);
                                    searchParams.setLatitude(latLng.latitude);
                                    searchParams.setUser_address(data.get(position));
                                    currentCart.setSearch_params(searchParams);
                                    CartHelper.setCurrentCart(currentCart, mActivity);
                                    // The area preference gets the tapped name, while both city
                                    // preferences take the city_name stored during the city phase.
                                    LocationPrefrences.setCurrentAddressArea(data.get(position), mActivity);
                                    LocationPrefrences.setCurrentAddressCity(ManualLocationScreen.city_name, mActivity);
                                    LocationPrefrences.setCurrentCity(ManualLocationScreen.city_name, mActivity);
                                    SharedPrefrencesHelper.setIsFirstCall(true,mActivity);
                                    // The search key and token are blanked and the selected screen
                                    // is set to the store label, which clears any previous search
                                    // state.
                                    SharedPrefrencesHelper.setStoreSearchKey("",mActivity);
                                    SharedPrefrencesHelper.setSearchToken("",mActivity);

                                    SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores",mActivity),mActivity);

                                    // key decides the destination: home_deal in any letter case
                                    // reopens HomeHybrid with that key, and any other value opens
                                    // ContainerScreen with key home. key must not be null, or
                                    // equalsIgnoreCase is called on null.
                                    if (ManualLocationScreen.key.equalsIgnoreCase("home_deal")) {
                                        Intent intent = new Intent(mActivity, HomeHybrid.class);
                                        intent.putExtra("key","home_deal");
                                        mActivity.startActivity(intent);
                                        mActivity.overridePendingTransition(R.anim.slide_right,R.anim.slide_left);
                                    } else {
                                        Intent intent = new Intent(mActivity, ContainerScreen.class);
                                        intent.putExtra("key","home");
                                        mActivity.startActivity(intent);
                                        mActivity.overridePendingTransition(R.anim.slide_right,R.anim.slide_left);

                                    }
                                }
                            }else{
                                // A failed area geocode gets the same toast as an out-of-range
                                // area, and nothing is saved.
                                CommonFunctions.showToast(mActivity,"Invalid selection for current city.");
                            }

                        } catch (JSONException e) {
                            // Exceptions from loading or saving the cart are only printed. The tap
                            // then ends without navigating, though any preferences written before
                            // the failure stay written.
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }


                }
            });
            // The select-city control commits the tapped name as the whole location: its
            // coordinates go into cityLatLng and the cart, and the same preference resets and
            // navigation as an area pick follow.
            findholder.select_city.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        ManualLocationScreen.cityLatLng= CommonFunctions.getLocationFromAddress(data.get(position),mActivity);

                        if (!CommonFunctions.isNullValue(String.valueOf(ManualLocationScreen.cityLatLng))) {

                            Cart currentCart= CartHelper.getCurrentCart(mActivity);
                            SearchParams searchParams=new SearchParams();

                            searchParams.setLongitude(ManualLocationScreen.cityLatLng.longitude);
                            searchParams.setLatitude(ManualLocationScreen.cityLatLng.latitude);
                            searchParams.setUser_address(data.get(position));
                            searchParams.setDelivery_mode(DeliveryMode.BOTH);
                            currentCart.setSearch_params(searchParams);
                            CartHelper.setCurrentCart(currentCart,mActivity);
                            // The area is stored as the empty string and both city preferences
                            // take the tapped name, so no area is recorded for this pick.
                            LocationPrefrences.setCurrentAddressArea("",mActivity);
                            LocationPrefrences.setCurrentAddressCity(data.get(position),mActivity);
                            LocationPrefrences.setCurrentCity(data.get(position),mActivity);
                            SharedPrefrencesHelper.setIsFirstCall(true,mActivity);
                            SharedPrefrencesHelper.setStoreSearchKey("",mActivity);
                            SharedPrefrencesHelper.setSearchToken("",mActivity);
                            SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores",mActivity),mActivity);
                            // Here the filter preferences are cleared after the other preferences
                            // are written; the area path clears them first.
                            FilterPrefrences.removeFilterPreferences(mActivity);

                            if (ManualLocationScreen.key.equalsIgnoreCase("home_deal")) {
                                Intent intent = new Intent(mActivity, HomeHybrid.class);
                                intent.putExtra("key","home_deal");
                                mActivity.startActivity(intent);
                                mActivity.overridePendingTransition(R.anim.slide_right,R.anim.slide_left);
                            } else {
                                Intent intent = new Intent(mActivity, ContainerScreen.class);
                                intent.putExtra("key","home");
                                mActivity.startActivity(intent);
                                mActivity.overridePendingTransition(R.anim.slide_right,R.anim.slide_left);

                            }
                        }else{
                            CommonFunctions.showToast(mActivity,"Invalid selection.");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // data is read with no null check, unlike the two catalog adapters, so a null list fails
        // here.
        return data.size();
    }



    /**
     * Static holder, so it keeps no reference to the adapter. The cityname_tv view is cached under
     * the name condimentsTextView.
     */
    public static class Findholder extends RecyclerView.ViewHolder {

        TextView condimentsTextView;
        ImageView poweredByImageView;
        RelativeLayout select_city,complete_view;

        public Findholder(View itemView) {
            super(itemView);
            complete_view = (RelativeLayout) itemView.findViewById(R.id.complete_view);
            condimentsTextView = (TextView) itemView.findViewById(R.id.cityname_tv);
            select_city = (RelativeLayout) itemView.findViewById(R.id.select_city);
            poweredByImageView = (ImageView) itemView.findViewById(R.id.poweredByImageView);
        }

    }
}

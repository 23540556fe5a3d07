/*
 * Lets the user choose a search location, either by typing into an autocomplete field or from the
 * device's current position. Every text change sends a Google Places Autocomplete request through
 * CommonAsyncTask. OnPostExecute fills the list with either city names or full place descriptions,
 * chosen by IsCity. The device path runs from requestLocationPermission to
 * onRequestPermissionsResult to getLocation, which writes new search parameters into the current
 * cart and into preferences, then opens a home screen. The static fields cityLatLng, IsCity and
 * key hold the state shared by the watcher, the response handler and back navigation.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Controller.IAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Controller.ParserHelper;
import tech.eltavel.mart.android.app.common.MVC.Controller.asyncTask.ComonAsyncTaskFiles.CommonAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Model.Cart.Cart;
import tech.eltavel.mart.android.app.common.MVC.Model.Location.Location;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.DeliveryMode;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.Store;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreOpenStatus;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.AccountDbHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.AppCommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.BaseActivity;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.GPSTracker;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.CityAdapter;
import tech.eltavel.mart.android.app.user.MVC.Model.FilterPrefrences;
import tech.eltavel.mart.android.app.user.MVC.Model.LocationPrefrences;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.ContainerScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.HomeHybrid;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.application.Global;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.utils.ApplicationConstants;
import tech.eltavel.mart.android.app.user.utils.CustomAutoCompleteTextView_;
import tech.eltavel.mart.android.app.user.utils.Util;

/**
 * Acts as the IAsyncTask callback for every CommonAsyncTask it starts. The store search and the
 * autocomplete requests both report to the same OnPreExecute, OnPostExecute and OnErrorMessage,
 * and OnPostExecute tells them apart only by the url argument.
 */
public class ManualLocationScreen extends BaseActivity implements IAsyncTask, View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * These views are static, so they outlive the activity instance; assignId reassigns them on
     * every onCreate, so they point at the most recently inflated layout.
     */
    public static RecyclerView city_recyclerView;
    public static RelativeLayout select_city_container;
    public static RelativeLayout user_my_location;
    public static String city_name = "";
    /**
     * Null means no city has been chosen yet. The text watcher and redirectBack branch on it, and
     * onCreate resets it to null so a value left by an earlier instance is not reused.
     */
    public static LatLng cityLatLng;
    /**
     * Comes from the intent extra "key" in onCreate. redirectBack compares it with "home",
     * "home_deal" and "category", ignoring case, and any other value takes the last branch there.
     * getLocation checks only "home_deal".
     */
    public static String key = "";
    public static CustomAutoCompleteTextView_ atv_places;
    public static GoogleApiClient googleApiClient;
    public static TextView selected_city_textview;
    /**
     * Gates the progress dialog in OnPreExecute; onCreate resets it to false.
     */
    public static boolean isProgress = false;
    /**
     * True makes OnPostExecute keep only each prediction's short main_text; false keeps the full
     * description.
     */
    public static boolean IsCity = true;
    /**
     * Sent as the autocomplete "radius" parameter, the string "25000", when a city has been
     * chosen.
     */
    public static final int maxCityRadiusDistanceMetres = 25000;
    Gson gson;
    private Activity mActivity;
    private static ManualLocationScreen manualLocationScreen1;
    private RelativeLayout cancel_btn;
    private RelativeLayout back_btn;
    private GPSTracker gps;
    private AccountDbHelper accountDbHelper;
    private List<Location> locationList;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private int LOCATION_PERMISSION_CODE = 2;
    private static Global global;
    /**
     * Separate from the static googleApiClient. A new instance is built in each onResume and
     * disconnected in onStop.
     */
    private GoogleApiClient mGoogleApiClient;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Loaded in onResume. getLocation replaces its search params, so it relies on onResume having
     * run first.
     */
    private Cart currentCart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because a parent is passed, the layout is attached to the BaseActivity container and the
        // inflated result is that root, so the lookups in assignId search the whole container.
        View contentView = getLayoutInflater().inflate(R.layout.activity_select_city_screen,
                (ViewGroup) findViewById(R.id.container));
        mActivity = this;
        accountDbHelper = new AccountDbHelper(mActivity);
        gson = new Gson();
        global = ((Global) this.getApplicationContext());
        key = getIntent().getStringExtra("key");
        AppCommonFunctions.setStatusBarColor(mActivity);
        assignId(contentView);
        // Static fields keep values from any earlier instance, so the city stage and progress flag
        // are reset here on each creation.
        cityLatLng = null;
        IsCity = true;
        isProgress = false;
    }

    private void assignId(View v) {
        isShowMenu(true);
        selected_city_textview = v.findViewById(R.id.selected_city_textview);
        back_btn = v.findViewById(R.id.back_btn);
        user_my_location = v.findViewById(R.id.user_my_location);
        cancel_btn = v.findViewById(R.id.cancel_btn);
        select_city_container = v.findViewById(R.id.select_city_container);
        atv_places = v.findViewById(R.id.atv_places);
        city_recyclerView = v.findViewById(R.id.city_recyclerView);
        // Vertical, non-reversed list for the prediction rows.
        linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        city_recyclerView.setLayoutManager(linearLayoutManager);
        // The watcher fires on every edit, including the setText("") calls made by the cancel
        // button and redirectBack.
        atv_places.addTextChangedListener(textWatcher);
        cancel_btn.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        user_my_location.setOnClickListener(this);
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void OnPreExecute() {
        // With isProgress false, no dialog is shown, although OnPostExecute and OnErrorMessage
        // still call dismissDialog.
        if (isProgress) {
            AppCommonFunctions.showDialog(mActivity);
        }
    }

    @Override
    public void OnPostExecute(String url, JSONObject response) {
        // Dismissed for every response, whichever request produced it.
        AppCommonFunctions.dismissDialog();
        // Matches the exact path passed in searchStore. Any other url, including the autocomplete
        // requests, is handled as a predictions response.
        if (url.equalsIgnoreCase("/mart/api/execute?op=Store.Search")) {
            try {
                // If "success" is false, the server message is shown when present, otherwise a
                // generic "No nearby" toast with the store label.
                if (response.getBoolean("success")) {
                    ArrayList<Store> storeList = new ArrayList<>();
                    JSONArray data = response.getJSONArray("data");
                    // An empty result leaves the user on this screen and writes nothing to
                    // preferences.
                    if (data.length() == 0) {
                        CommonFunctions.showToast(mActivity,"No nearby " + CartHelper.applyStoreLabel("@Store",mActivity));
                    } else {
                        for (int i = 0; i < data.length(); i++) {
                            storeList.add(ParserHelper.parseStore(data.getJSONObject(i)));
                        }
                        // Stores the parsed list, resets the search key and token to "", marks the
                        // next call as the first one, then opens ContainerScreen with key "home".
                        SharedPrefrencesHelper.setSearchList(storeList, mActivity);
                        SharedPrefrencesHelper.getSearchList(mActivity);
                        SharedPrefrencesHelper.setIsFirstCall(true, mActivity);
                        SharedPrefrencesHelper.setStoreSearchKey("", mActivity);
                        SharedPrefrencesHelper.setSearchToken("", mActivity);
                        SharedPrefrencesHelper.setSelectedScreen( CartHelper.applyStoreLabel("@Stores",mActivity), mActivity);
                        Intent mainIntent = new Intent(this, ContainerScreen.class);
                        mainIntent.putExtra("key", "home");
                        startActivity(mainIntent);
                        overridePendingTransition(R.anim.slide_right, R.anim.slide_left);

                    }
                } else {
                    if (response.has("message")) {
                        CommonFunctions.showToast(mActivity, "" + response.getString("message"));
                    } else {
                        CommonFunctions.showToast(mActivity, "No nearby " + CartHelper.applyStoreLabel("@Store", mActivity));
                    }
                }
            } catch (Exception e) {
                // A missing "success" or "data" field, or a parse failure in any store, ends here
                // as a toast with the exception message, and nothing is stored.
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        } else {
            if (IsCity) {
                try {
                    // Keeps structured_formatting.main_text, the short name, of each prediction.
                    // If any prediction lacks it, the exception drops the whole list and shows a
                    // toast.
                    JSONArray jsonArray = response.getJSONArray("predictions");
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        JSONObject structured_formatting = object.getJSONObject("structured_formatting");
                        String main_text = structured_formatting.getString("main_text");
                        list.add(main_text);
                    }

                    /*************************** SHOWING DATA **************************************/
                    CityAdapter cityAdapter = new CityAdapter(mActivity, list);
                    city_recyclerView.setAdapter(cityAdapter);
                    cityAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                    CommonFunctions.showToast(mActivity, "" + e.getMessage());
                }
            } else {
                try {
                    // In place mode the full description string is listed instead of the short
                    // name.
                    JSONArray jsonArray = response.getJSONArray("predictions");
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String description = object.getString("description");

                        object.getJSONObject("structured_formatting");

                        list.add(description);
                    }

                    /*************************** SHOWING DATA **************************************/
                    city_recyclerView.setVisibility(View.VISIBLE);
                    CityAdapter cityAdapter = new CityAdapter(mActivity, list);
                    city_recyclerView.setAdapter(cityAdapter);
                    cityAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                    CommonFunctions.showToast(mActivity, "" + e.getMessage());
                }
            }
        }
    }

    @Override
    public void onPause() {
        // Stops GPS updates and disconnects the static client whenever the screen leaves the
        // foreground.
        super.onPause();
        if (gps != null) {
            gps.stopUsingGPS();
        }
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also stops GPS on destroy, in case getLocation created a tracker after the last pause.
        if (gps != null) {
            gps.stopUsingGPS();
        }
    }

    @Override
    public void OnErrorMessage(String msg) {
        // Reached for failures of either request type; it shows the message and then removes any
        // dialog.
        CommonFunctions.showToast(mActivity, "" + msg);
        AppCommonFunctions.dismissDialog();
    }

    /**
     * Takes the current cart's search params, clears the four global filter lists and both
     * category filters, and forces delivery mode BOTH and open status Any. It then posts the
     * result as Gson JSON under "search_params". The response returns through the Store.Search
     * branch of OnPostExecute.
     */
    public void searchStore() {
        try {
            SearchParams search_params = CartHelper.getCurrentCart(mActivity).getSearch_params();

            global.setDishFilterList(null);
            global.setCuisineFilterList(null);
            global.setOrderFilterList(null);
            global.setStoreFilterList(null);

            search_params.setItem_category_ids(null);
            search_params.setStore_category_ids(null);
            search_params.setDelivery_mode(DeliveryMode.BOTH);
            search_params.setStore_open_status(StoreOpenStatus.Any);

            Hashtable<String, String> data = new Hashtable<String, String>();
            data.put("search_params", gson.toJson(search_params));

            Hashtable<String, String> params = CartHelper.getDefaultParameters(mActivity);

            new CommonAsyncTask(data, params, "/mart/api/execute?op=Store.Search", AppConstants.AppBaseURL, ManualLocationScreen.this).execute();
        } catch (JSONException e) {
            // A JSONException here is only printed. No request is sent and no message is shown.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                redirectBack();
                break;
            case R.id.cancel_btn:
                // Clearing the field triggers the watcher with empty text, which hides this button
                // and, when online, sends an autocomplete request with an empty input.
                atv_places.setText("");
                break;
            case R.id.user_my_location:
                requestLocationPermission();
                break;
        }

    }

    /**
     * Back works in two stages. If a city is chosen, the first press only returns to city
     * selection; otherwise it leaves for a screen chosen by key.
     */
    private void redirectBack() {
        if (key.equalsIgnoreCase("home")) {
            // The reset steps are the same in all four branches: clear the city, clear the text,
            // restore the hint, set city mode and hide the container, then stay on this screen.
            if (cityLatLng != null) {
                cityLatLng = null;
                atv_places.setText("");
                atv_places.setHint("Select your city");
                IsCity = true;
                select_city_container.setVisibility(View.GONE);
            } else {
                // Sets the global HOME flag before opening ContainerScreen with key "home".
                ApplicationConstants.HOME = true;
                Intent mainIntent = new Intent(this, ContainerScreen.class);
                mainIntent.putExtra("key", "home");
                startActivity(mainIntent);
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            }
        } else if (key.equalsIgnoreCase("home_deal")) {
            if (cityLatLng != null) {
                cityLatLng = null;
                atv_places.setText("");
                atv_places.setHint("Select your city");
                IsCity = true;
                select_city_container.setVisibility(View.GONE);
            } else {
                Intent mainIntent = new Intent(this, HomeHybrid.class);
                mainIntent.putExtra("key", "home_deal");
                startActivity(mainIntent);
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            }

        } else if (key.equalsIgnoreCase("category")) {
            if (cityLatLng != null) {
                cityLatLng = null;
                atv_places.setText("");
                atv_places.setHint("Select your city");
                IsCity = true;
                select_city_container.setVisibility(View.GONE);
            } else {
                // The category branch opens ContainerScreen without any key extra.
                startActivity(new Intent(this, ContainerScreen.class));
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            }
        } else {
            if (cityLatLng != null) {
                cityLatLng = null;
                atv_places.setText("");
                atv_places.setHint("Select your city");
                IsCity = true;
                select_city_container.setVisibility(View.GONE);
            } else {
                // Of all the paths here, only this default branch finishes this activity; the
                // others start a new screen and leave this one on the back stack.
                startActivity(new Intent(mActivity, LocationSelectionScreen.class));
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                finish();
            }
        }
    }

    private void requestLocationPermission() {
        ActivityCompat.shouldShowRequestPermissionRationale(mActivity,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // The user's answer arrives asynchronously in onRequestPermissionsResult with request code
        // 2.
        ActivityCompat.requestPermissions(mActivity,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                LOCATION_PERMISSION_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == LOCATION_PERMISSION_CODE) {
            // An empty grantResults array means the request was interrupted. Only the first entry
            // is checked because only one permission is requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getLocation();
            } else {
                CommonFunctions.showToast(mActivity, "You just denied the location permission");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Builds and connects a fresh client on each resume, paired with the disconnect in onStop.
        ConnectGoogleClient();
        try {
            currentCart = CartHelper.getCurrentCart(mActivity);
            // Fetched from the application only while the static field is null, so later instances
            // reuse the same client.
            if (googleApiClient == null) {
                googleApiClient = ((Global) getApplication()).getGoogleApiClient(this, this);
            }
        } catch (JSONException e) {
            CommonFunctions.showToast(mActivity, "" + e.getMessage());
        }
    }

    private void ConnectGoogleClient() {
        // Uses the location API and registers this activity for callbacks; onConnected and
        // onConnectionSuspended have empty bodies.
        mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    public void getLocation() {
        // A new tracker is made on each call and stored in gps, so onPause and onDestroy can stop
        // it.
        gps = new GPSTracker(mActivity);
        if (gps.canGetLocation()) { // gps enabled
            double latitude = gps.getLatitude(); // returns latitude
            double longitude = gps.getLongitude(); // returns longitude
            android.location.Location location = gps.getLocation();

            String address = CommonFunctions.AddressFromLocation(mActivity, location);
            String CurrentAddressCity = CommonFunctions.cityNameFromLocation(mActivity, location);

            // An empty address string shows a retry toast and writes nothing.
            if (address.equalsIgnoreCase("")) {
                CommonFunctions.showToast(mActivity, "Unable to get your location please try again.");
            } else {
                // Offline, nothing is stored and only the internet error string is shown.
                if (CommonFunctions.isNetWorking(mActivity)) {
                    try {
                        // Saves the full address as the current address city, clears the area, and
                        // stores the city name separately.
                        LocationPrefrences.setCurrentAddressCity(address, mActivity);
                        LocationPrefrences.setCurrentAddressArea("", mActivity);
                        LocationPrefrences.setCurrentCity(CurrentAddressCity, mActivity);

                        // A new SearchParams replaces the cart's old one entirely. It carries the
                        // device coordinates, the address and delivery mode Pickup, unlike BOTH in
                        // searchStore.
                        SearchParams searchParams = new SearchParams();
                        searchParams.setLatitude(latitude);
                        searchParams.setLongitude(longitude);
                        searchParams.setUser_address(address);
                        searchParams.setDelivery_mode(DeliveryMode.Pickup);

                        currentCart.setSearch_params(searchParams);
                        CartHelper.setCurrentCart(currentCart, mActivity);
                        SharedPrefrencesHelper.setStoreSearchKey("", mActivity);
                        SharedPrefrencesHelper.setSearchToken("", mActivity);
                        SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores", mActivity), mActivity);
                        SharedPrefrencesHelper.setIsFirstCall(true, mActivity);
                        // Clears the stored filter preferences along with the search key and
                        // token, so the next screen has no earlier filters or search state.
                        FilterPrefrences.removeFilterPreferences(mActivity);
                        // "home_deal" opens HomeHybrid. Every other key, "category" included,
                        // opens ContainerScreen with key "home"; this activity is not finished
                        // either way.
                        if (key.equalsIgnoreCase("home_deal")) {
                            Intent mainIntent = new Intent(this, HomeHybrid.class);
                            mainIntent.putExtra("key", "home_deal");
                            startActivity(mainIntent);
                            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                        } else {
                            Intent mainIntent = new Intent(this, ContainerScreen.class);
                            mainIntent.putExtra("key", "home");
                            startActivity(mainIntent);
                            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                        }
                    } catch (IOException e) {
                        // An IOException is only printed, and any preferences written before it
                        // stay saved.
                        e.printStackTrace();
                    }
                } else {
                    CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                }
            }
        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gps.showSettingsAlert();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the system back button follows exactly the same
        // two-stage rules as the back button.
        redirectBack();
    }

    @Override
    public void onStop() {

        // Disconnect the client, whether connected or still connecting, before calling super.onStop().
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A resolution is attempted only when the result offers one, using request code 90000;
        // otherwise the failure is ignored.
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(this, 90000);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Fragment getFragment() {
        // This activity hosts no fragment for the async task callback, so it returns null.
        return null;
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Turns each edit into an autocomplete request. Nothing cancels earlier requests, so each
     * response replaces the list whenever it arrives.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The cancel button is visible exactly when the field holds at least one character.
            if (charSequence.length() >= 1) {
                cancel_btn.setVisibility(View.VISIBLE);
            } else {
                cancel_btn.setVisibility(View.GONE);
            }
            // With no connection the request is skipped silently and the current list stays as it
            // is.
            if (Util.haveNetworkConnection(mActivity)) {
                Hashtable<String, String> params = new Hashtable<>();
                params.put("key", AppConstants.GoogleApiKey);
                params.put("input", charSequence.toString());
                params.put("components", "country:in");
                // Without a city, only cities are requested. Once a city is set, for example at
                // 12.9, 77.6, the request asks for establishments with location "12.9,77.6",
                // radius "25000" and strictbounds "true", which confines results to that circle.
                if (cityLatLng == null) {
                    params.put("type", "(cities)");
                } else {
                    params.put("type", "establishment");
                    params.put("location", String.valueOf(cityLatLng.latitude) + "," + String.valueOf(cityLatLng.longitude));
                    params.put("radius", String.valueOf(maxCityRadiusDistanceMetres));
                    params.put("strictbounds", "true");
                }
                // Passes no second parameter table. The response comes back to OnPostExecute with
                // this url, which never equals the store search path, so it always takes the
                // predictions branch.
                new CommonAsyncTask(params, null, "https://maps.googleapis.com/maps/api/place/autocomplete/json?",
                        AppConstants.AppBaseURL, ManualLocationScreen.this).execute();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

}

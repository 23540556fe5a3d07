/*
 * Screen where the user picks a delivery address on a map and confirms it. The map opens centered
 * on the cart's search location, or on the store if the cart has none. Moving the camera
 * reverse-geocodes its center into the search box. Typing in the box sends each change through
 * PlacesTask, downloadUrl and ParserTask to fill a suggestion dropdown, and picking a suggestion
 * moves the camera to it. Confirming geocodes the typed text, fills the n_ fields through
 * startGeoCoder, updates the stored address in edit mode, and then opens DeliveryAddressActvity.
 * The flag is_manuall_search, currentLatLng and the n_ fields are shared by these callbacks.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.AddressModel;
import tech.eltavel.mart.android.app.common.MVC.Model.Cart.Cart;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreWrapper;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.AccountDbHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.AppCommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.BaseActivity;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.GPSTracker;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.CustomListAdapter;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.entity.PlaceJSONParser;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.utils.CustomAutoCompleteTextView_;

/**
 * Acts as its own map-ready callback, search-box text watcher and click listener, so all these
 * events land on the methods below.
 */
public class AddressPickupScreen extends BaseActivity implements OnMapReadyCallback, TextWatcher, View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Static, so this view stays reachable from outside the activity after assignId sets it.
     */
    public static RelativeLayout currentLocationBtn;
    private static User currentUser;
    private GoogleMap mMap;
    private AccountDbHelper accountDbHelper;
    private SupportMapFragment mapFragment;
    private RelativeLayout clear_btn;
    private TextView confirmAddressButton;
    private RelativeLayout back_btn;
    private Activity mActivity;
    /**
     * Marks that the search text came from the user; onTextChanged sets it, and afterTextChanged
     * checks it before asking for suggestions.
     */
    private boolean is_manuall_search = false;
    /**
     * Last coordinate chosen, from the initial position, the camera center, the GPS or a geocoded
     * address; the confirm handler overwrites it.
     */
    private LatLng currentLatLng = null;
    private Cart currentCart = null;
    private StoreWrapper currentStoreWrapper = null;
    /**
     * Intent extra; the value "edit" makes confirm update the stored cart address before moving
     * on.
     */
    private String key = "";
    private CustomAutoCompleteTextView_ search_places_atv;
    private GPSTracker gps;
    /**
     * Request code matched in onRequestPermissionsResult to pick out this screen's location
     * request.
     */
    private int LOCATION_PERMISSION_CODE = 2;
    private EditText house_number_Et;
    private String n_type = "0";
    private String n_name;
    private String n_phone;
    private String n_house_no;
    private String n_address;
    private String n_land_mark;
    /**
     * Filled by startGeoCoder when confirm is tapped; the confirm handler checks city, state,
     * country and postal before leaving.
     */
    private String n_city = "";
    private String n_state = "";
    private String n_country = "";
    private String n_postal = "";
    private String n_latitude = "0.0";
    private String n_longitude = "0.0";
    private String address_id = "";
    /**
     * Set in onCreate so checkConnection can tell its first run apart from later ones.
     */
    private boolean isFirstTime = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isFirstTime = true;

        // With a non-null root, inflate attaches the layout to the base activity's container and
        // returns that container, so the later lookups in assignId search inside it.
        View contentView = getLayoutInflater().inflate(R.layout.activity_address_pickup_screen, (ViewGroup) findViewById(R.id.container));
        mActivity = AddressPickupScreen.this;
        accountDbHelper = new AccountDbHelper(mActivity);
        AppCommonFunctions.setStatusBarColor(mActivity);
        assignId(contentView);
    }

    private void assignId(View contentView) {

        // The side menu is hidden when the app's menu sits at the bottom, and shown otherwise.
        if (AppConstants.IsMenuInBottom) {
            BaseActivity.isShowMenu(false);
        } else {
            BaseActivity.isShowMenu(true);
        }
        // The cart and store must be loaded before the map is ready, because onMapReady reads them
        // in setLocationOnMap; on a JSONException only a toast is shown.
        try {
            currentCart = CartHelper.getCurrentCart(mActivity);
            currentStoreWrapper = CartHelper.getCurrentStoreWrapper(mActivity);
            key = getIntent().getStringExtra("key");
        } catch (JSONException e) {
            CommonFunctions.showToast(mActivity, "" + e.getMessage());
        }
        currentLocationBtn = (RelativeLayout) contentView.findViewById(R.id.currentLocationBtn);
        search_places_atv = (CustomAutoCompleteTextView_) contentView.findViewById(R.id.search_places_atv);
        clear_btn = (RelativeLayout) contentView.findViewById(R.id.clear_btn);
        back_btn = (RelativeLayout) contentView.findViewById(R.id.back_btn);
        confirmAddressButton = (TextView) contentView.findViewById(R.id.confirmAddressButton);
        house_number_Et = (EditText) contentView.findViewById(R.id.house_number_Et);
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_map);
        // Returns at once; onMapReady runs later, when the map is usable.
        mapFragment.getMapAsync(this);
        search_places_atv.addTextChangedListener(this);
        clear_btn.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        confirmAddressButton.setOnClickListener(this);
        currentLocationBtn.setOnClickListener(this);
        checkConnection();
    }

    /**
     * Sets AppConstants.isShown from the base activity's network flag. Offline on the first run,
     * it clears isFirstTime and calls itself once, and the nested call takes the else branch and
     * sets isShown to true. The recursion stops there because isFirstTime is now false. Online on
     * the first run, isShown just stays false.
     */
    private void checkConnection() {
        if (isFirstTime)
            AppConstants.isShown = false;

        if (!isNetworkConnected) {
            if (isFirstTime) {
                isFirstTime = false;
                AppConstants.isShown = false;
                checkConnection();
            } else {
                AppConstants.isShown = true;
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // gps is only created in getLocation, so it can still be null here if location was never
        // fetched.
        if (gps != null) {
            gps.stopUsingGPS();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gps != null) {
            gps.stopUsingGPS();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void callSideMenu() {
        BaseActivity.isShowMenu(true);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Order matters: the map is stored first because setLocationOnMap and addMarkerOnMap use
        // mMap. The permission request only returns later through onRequestPermissionsResult, so
        // the initial camera comes from the cart or store.
        mMap = googleMap;
        requestLocationPermission();
        setLocationOnMap();
        setClickonMap(mMap);
    }

    private void setClickonMap(GoogleMap googleMap) {
        // The flag is read only once, when the map becomes ready, so the listener is attached only
        // if no typed search has happened by then.
        if (!is_manuall_search) {
            googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    // The watcher runs inside setText, so for non-empty text onTextChanged has
                    // already set the flag to true and afterTextChanged has started a suggestion
                    // request. The reset to false happens after that.
                    currentLatLng = cameraPosition.target;
                    String address = CommonFunctions.getAddressFromLocation(mActivity, cameraPosition.target);
                    search_places_atv.setText(address);
                    is_manuall_search = false;
                }
            });
        }
    }

    /**
     * Prefers the cart's search coordinates. Without them it falls back to the store's
     * coordinates, so currentCart, and in that branch currentStoreWrapper, must have loaded in
     * assignId.
     */
    private void setLocationOnMap() {
        LatLng currentLocationLatLng;

        if (currentCart.getSearch_params() != null) {
            double dropOfLatitude = currentCart.getSearch_params().getLatitude();
            double dropOfLongitude = currentCart.getSearch_params().getLongitude();
            currentLocationLatLng = new LatLng(dropOfLatitude, dropOfLongitude);
            addMarkerOnMap(currentLocationLatLng);
        } else {
            double dropOfLatitude = currentStoreWrapper.getStore().getLatitude();
            double dropOfLongitude = currentStoreWrapper.getStore().getLongitude();
            currentLocationLatLng = new LatLng(dropOfLatitude, dropOfLongitude);
            addMarkerOnMap(currentLocationLatLng);
        }
    }

    /**
     * Places no marker. It records the coordinate in currentLatLng and animates the camera there
     * at zoom 16, and the camera listener then reverse-geocodes the new center into the search
     * box.
     */
    private void addMarkerOnMap(LatLng currentLocationLatLng) {

        currentLatLng = currentLocationLatLng;
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(currentLocationLatLng.latitude, currentLocationLatLng.longitude), 16));
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Non-empty text marks a manual search and shows the clear button above the search field.
        // Empty text only hides the button and leaves the flag as it was.
        if (charSequence.length() > 0) {
            is_manuall_search = true;
            search_places_atv.bringToFront();
            clear_btn.setVisibility(View.VISIBLE);
            clear_btn.bringToFront();
        } else {
            clear_btn.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Each change starts a new PlacesTask while the flag is set. This includes the empty text
        // left after clear_btn, since the flag stays true then.
        if (is_manuall_search) {
            if (CommonFunctions.isNetWorking(mActivity)) {
                new PlacesTask().execute(editable.toString());
            } else {
                CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.clear_btn:
                // The empty text runs the watcher first, which hides the clear button; the flag is
                // set only afterwards.
                search_places_atv.setText("");
                is_manuall_search = true;
                break;
            case R.id.confirmAddressButton:

                if (search_places_atv.getText().toString().equalsIgnoreCase("")) {
                    CommonFunctions.showToast(mActivity, "Please select address.");
                } else {
                    // The typed text is geocoded again here, so the coordinate sent on is the
                    // text's location and not necessarily the camera center.
                    LatLng checkLatLng = CommonFunctions.getLocationFromAddress(search_places_atv.getText().toString(), mActivity);
                    currentLatLng = checkLatLng;
                    if (currentLatLng != null) {
                        // Runs the Geocoder on the calling thread and fills the n_ fields before
                        // they are checked below. If it returns no address, the fields keep their
                        // earlier values.
                        startGeoCoder(currentLatLng);
                        if (CommonFunctions.isNullValue(n_state) || CommonFunctions.isNullValue(n_city) || CommonFunctions.isNullValue(n_country) || CommonFunctions.isNullValue(n_postal)) {
                            CommonFunctions.showToast(mActivity, "Unable to fetch the address latitude/longitude, Please select another address.");
                        } else {
                            // In edit mode the stored cart address is updated in place, without
                            // setting a country. Otherwise nothing is saved here and the values
                            // are passed on only as extras.
                            if (key.equalsIgnoreCase("edit")) {

                                try {
                                    AddressModel address = CartHelper.getCurrentAddress(mActivity);
                                    address.setAddress_line1(house_number_Et.getText().toString());
                                    address.setAddress_line2(search_places_atv.getText().toString());
                                    address.setLongitude(currentLatLng.longitude);
                                    address.setLatitude(currentLatLng.latitude);
                                    address.setPostal_code(n_postal);
                                    address.setCity(n_city);
                                    address.setState(n_state);
                                    CartHelper.setCurrentAddress(address, mActivity);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                            // Both modes continue to the delivery address screen with the chosen
                            // text and house number. back_key passes on this screen's mode.
                            startActivity(new Intent(mActivity, DeliveryAddressActvity.class)
                                    .putExtra("key", "pickaddress")
                                    .putExtra("back_key", key)
                                    .putExtra("selected_address", search_places_atv.getText().toString())
                                    .putExtra("hsno", house_number_Et.getText().toString()));

                            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);

                        }
                    } else {
                        CommonFunctions.showToast(mActivity, "Unable to fetch the address latitude/longitude, Please select another address.");

                    }
                }
                break;
            case R.id.currentLocationBtn:

                requestLocationPermission();

                break;
        }
    }

    /**
     * Asks for a single reverse-geocoded address. A missing postal code becomes "0", and a missing
     * locality falls back to the admin area, so city and state can end up the same. For example,
     * with a null locality and an admin area of S, both n_city and n_state become S. An
     * IOException is only logged and leaves every field unchanged.
     */
    private void startGeoCoder(LatLng latLng) {
        if (latLng != null) {
            Geocoder geocoder = new Geocoder(mActivity, Locale.getDefault());
            try {
                List<Address> addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                if (addresses.size() > 0) {
                    n_postal = addresses.get(0).getPostalCode();
                    if (CommonFunctions.isNullValue(n_postal)) {
                        n_postal = "0";
                    }
                    n_city = addresses.get(0).getLocality();
                    if (CommonFunctions.isNullValue(n_city)) {
                        n_city = addresses.get(0).getAdminArea();
                    }
                    n_state = addresses.get(0).getAdminArea();
                    n_country = addresses.get(0).getCountryName();
                    n_latitude = String.valueOf(latLng.latitude);
                    n_longitude = String.valueOf(latLng.longitude);

                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onBackPressed() {
        // super finishes this activity; the delivery address screen is then opened fresh with key
        // "plate" and an empty back_key.
        super.onBackPressed();
        AppConstants.isShown = false;
        startActivity(new Intent(mActivity, DeliveryAddressActvity.class).putExtra("key", "plate").putExtra("back_key", ""));
        overridePendingTransition(R.anim.slide_right, R.anim.slide_left);

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Reads the whole response body and joins its lines with no separators, which is harmless for
     * JSON. Any error while connecting or reading is logged and gives "". The finally block closes
     * the stream and disconnects whether or not reading succeeded.
     */
    private String downloadUrl(String strUrl) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            iStream = urlConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
            StringBuffer sb = new StringBuffer();
            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            data = sb.toString();

            br.close();

        } catch (Exception e) {
            Log.d("downloading url", e.toString());
        } finally {
            if (iStream != null) {
                iStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return data;
    }

    private void requestLocationPermission() {
        ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.ACCESS_FINE_LOCATION);
        // Asks for fine location on every call. The answer comes back asynchronously through
        // onRequestPermissionsResult with LOCATION_PERMISSION_CODE.
        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_CODE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == LOCATION_PERMISSION_CODE) {

            // Only one permission is requested, so the first result is the one that decides.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getLocation();
            } else {
                CommonFunctions.showToast(mActivity, "You just denied the location permission");
            }
        }
    }

    public void getLocation() {
        // A new tracker is made on each call; onPause and onDestroy stop only the most recent one.
        gps = new GPSTracker(mActivity);

        // check if GPS enabled
        if (gps.canGetLocation()) {

            // The coordinates are read before gps.getLocation() is called, so the values reported
            // by the tracker as built are the ones used.
            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();
            gps.getLocation();
            // Exactly 0.0 for both is treated as having no fix. For example, (0.0, 0.0) shows the
            // toast, while (12.9, 77.6) moves the camera there.
            if (latitude == 0.0 && longitude == 0.0) {
                CommonFunctions.showToast(mActivity, "Unable to get your location please try again.");
            } else {

                addMarkerOnMap(new LatLng(latitude, longitude));

            }
        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gps.showSettingsAlert();
        }

    }

    /**
     * Runs the suggestion request off the main thread, then hands the raw response to ParserTask
     * on the main thread.
     */
    private class PlacesTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... place) {
            // For storing data from web service
            String data = "";
            // Obtain browser key from App Constants

            String key = "key=" + AppConstants.GoogleApiKey;
            // If encoding fails, input stays "" and the request goes out with no input parameter.
            String input = "";
            try {
                input = "input=" + URLEncoder.encode(place[0], "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // place type to be searched
            String types = "types=geocode";

            // Country restriction and sensor flag
            String sensor = "&components=country:in&sensor=false";

            // Building the parameters to the web service
            String parameters = input + "&" + types + sensor + "&" + key;

            // Output format
            String output = "json";

            // Building the url to the web service
            String url = "https://maps.googleapis.com/maps/api/place/autocomplete/" + output + "?" + parameters;

            try {
                // Fetching the data from web service
                data = downloadUrl(url);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            // An empty string here makes ParserTask's JSON parse fail and return null.
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Chained from onPostExecute, so parsing starts only after the download finishes. Each
            // keystroke makes its own pair of tasks, and the last one to finish sets the dropdown.
            ParserTask parserTask = new ParserTask();

            // Invokes the thread for parsing the JSON data
            parserTask.execute(result);
        }

    }

    private class ParserTask extends AsyncTask<String, Integer, List<HashMap<String, String>>> {

        JSONObject jObject;

        @Override
        protected List<HashMap<String, String>> doInBackground(String... jsonData) {

            // Stays null when the JSON cannot be built or parsed; the exception is only logged.
            List<HashMap<String, String>> places = null;

            PlaceJSONParser placeJsonParser = new PlaceJSONParser();

            try {
                jObject = new JSONObject(jsonData[0]);

                // Getting the parsed data as an ArrayList
                places = placeJsonParser.parse(jObject);

            } catch (Exception e) {
                Log.d("Exception", e.toString());
            }
            return places;
        }

        // Executed after the complete execution of doInBackground() method
        @Override
        protected void onPostExecute(final List<HashMap<String, String>> result) {

            try {
                // A null result makes result.size() throw. The catch below turns that into a
                // toast, so the dropdown is left as it was.
                String from[] = new String[result.size()];
                for (int i = 0; i < result.size(); i++) {
                    HashMap<String, String> hmPlace = result.get(i);
                    // Only each prediction's "description" is shown; the full maps stay in result
                    // for the click handler.
                    from[i] = hmPlace.get("description");
                }

                // initializing the ArrayAdapter
                ArrayAdapter<String> adapter = new ArrayAdapter<>(mActivity, R.layout.sinletextview2,
                        from);

                // The descriptions are copied into a list in the same order as result, so a
                // dropdown position maps back to the same prediction.
                ArrayList<String> _arry_main = new ArrayList<String>(Arrays.asList(from));
                CustomListAdapter customAdapter = new CustomListAdapter(mActivity, R.layout.sinletextview2, _arry_main);
                // Setting the adapter
                search_places_atv.setAdapter(customAdapter);
                adapter.setNotifyOnChange(true);
                adapter.notifyDataSetChanged();
                search_places_atv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                        // The position is used to index result, so this relies on the dropdown
                        // keeping result's order.
                        String selected_address = ((HashMap<String, String>) result.get(position)).get("description");
                        // Setting the text runs the watcher again, and while the flag is set that
                        // starts one more suggestion request.
                        search_places_atv.setText(selected_address);
                        search_places_atv.clearFocus();
                        search_places_atv.setSelection(search_places_atv.getText().length());
                        CommonFunctions.hideKeyboard(mActivity);
                        // The description is geocoded to get coordinates. A null here leaves the
                        // camera where it is.
                        LatLng selectedLatLng = CommonFunctions.getLocationFromAddress(selected_address, mActivity);

                        // Removes any markers or overlays, then moves the camera to the chosen address.
                        if (mMap != null)
                            mMap.clear();
                        // Moving the camera also fires the camera listener, if attached, which
                        // replaces the text with the reverse-geocoded address of the new center.
                        if (mMap != null && selectedLatLng != null)
                            addMarkerOnMap(selectedLatLng);

                    }

                });
            } catch (Exception e) {
                // Catches failures anywhere in building the dropdown, including a null result from
                // doInBackground, and shows the message as a toast.
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        }

    }
}

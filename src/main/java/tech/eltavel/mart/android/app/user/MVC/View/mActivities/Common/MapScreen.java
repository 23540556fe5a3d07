/*
 * Shows nearby stores on a Google map around the camera center, with the user's position as a
 * separate marker and a horizontal list of the same stores below. Once the map is ready,
 * onMapReady requests location permission, and a grant leads to getLocation, which places the user
 * marker and moves the camera. Two 2 s CountDownTimers drive refreshMap: one polls while the
 * screen is visible, and the other waits for camera moves to settle. refreshMap sends a
 * Store.Search request for the camera center only after the center has moved at least 100 m from
 * the last searched point, and OnPostExecute parses the reply into storesList and redraws the
 * markers and the list. Marker and info-window clicks find their store in storesList by matching
 * the marker title against store names.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Controller.IAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Controller.ParserHelper;
import tech.eltavel.mart.android.app.common.MVC.Controller.asyncTask.ComonAsyncTaskFiles.CommonAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.Store;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.AppCommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.BaseActivity;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.GPSTracker;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.NearMeAdapter;
import tech.eltavel.mart.android.app.user.MVC.Model.FilterPrefrences;
import tech.eltavel.mart.android.app.user.MVC.Model.LocationPrefrences;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.ContainerScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.MenuScreen;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.application.Global;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.utils.ApplicationConstants;

/**
 * The activity is its own map-ready, connection-failure, async-task result and click callback, so
 * every listener registered below reports back to this instance.
 */
public class MapScreen extends BaseActivity implements OnMapReadyCallback, GoogleApiClient.OnConnectionFailedListener, IAsyncTask, View.OnClickListener {

    private GoogleMap mMap;
    private Activity mActivity;

    private GPSTracker gps;
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult acts only on results
     * that carry this same value.
     */
    private int LOCATION_PERMISSION_CODE = 2;

    private RecyclerView nearMeRecyclerView;
    private RelativeLayout recyclerViewLayout;
    private LinearLayoutManager layoutManager;
    private NearMeAdapter nearMeAdapter;

    private Gson gson;
    /**
     * Stores from the latest non-empty search, read by setMarkersOnMap, the list adapter and
     * getSelectedStore; an empty result leaves the previous contents in place.
     */
    private ArrayList<Store> storesList = new ArrayList<Store>();
    private CountDownTimer countDownTimer;
    /**
     * Set in onPause and cleared in onResume; OnPostExecute checks it so that a reply arriving
     * while paused does not restart polling.
     */
    private boolean isPaused = false;

    /**
     * Has no title, unlike store markers, which is how the marker click listener tells it apart.
     */
    private Marker userPositionMarker = null;
    private LatLng cameraCenter;
    /**
     * Camera center of the most recent search, from which refreshMap measures movement; it is null
     * until the first search, so that first refresh always searches.
     */
    private LatLng lastLatLng;
    /**
     * Static, so it is shared by all instances; onResume fetches it from the application only
     * while it is still null.
     */
    public static GoogleApiClient googleApiClient;

    /**
     * Debounce timer: onCameraChange cancels and restarts it on each camera change, so refreshMap
     * runs 2 s after the last change instead of once per change.
     */
    private CountDownTimer cameraMoveDelayTimer;
    private RelativeLayout currentLocationBtn, back_btn;

    private LatLng currentLatLng;

    /**
     * Set by every camera change not consumed by the info-window flag; getLocation reads it to
     * decide whether to recenter on the user, and the current-location path clears it.
     */
    private boolean isCameraMovedManually = false;
    /**
     * One-shot flag set when an info window is built; the next camera change or debounce finish
     * consumes it instead of treating the move as a pan, because the default marker click
     * recenters the camera.
     */
    private boolean isInfoWindowClicked = false;
    /**
     * True until the first location fix is handled; that first fix only moves the camera and
     * leaves the search to the polling timer.
     */
    private boolean isScreenOpenFirst = true;
    /**
     * Marks that the location request came from the current-location button, so getLocation ends
     * by recentering and hiding that button.
     */
    private boolean iscurrentLocation = false;

    private SupportMapFragment fragmentById;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a non-null root, inflate attaches the layout to that root and returns the root, so
        // v is the container and all view lookups below search inside it.
        @SuppressLint("InflateParams") View v = getLayoutInflater().inflate(R.layout.activity_map_screen, (ViewGroup) findViewById(R.id.container));
        mActivity = MapScreen.this;
        AppCommonFunctions.setStatusBarColor(MapScreen.this);
        gson = new Gson();
        // Runs after mActivity is set, because the layout manager and adapter setup below use it
        // as their context.
        assignId(v);
    }

    private void assignId(View v) {
        if (AppConstants.IsMenuInBottom) {
            isShowMenu(false);
        } else {
            isShowMenu(true);
        }
        currentLocationBtn = (RelativeLayout) v.findViewById(R.id.currentLocationBtn);
        back_btn = (RelativeLayout) v.findViewById(R.id.back_btn);
        fragmentById = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_map);
        // onMapReady arrives later and asynchronously; until then mMap stays null, which
        // refreshMap handles by restarting the poll timer.
        fragmentById.getMapAsync(MapScreen.this);
        nearMeRecyclerView = (RecyclerView) v.findViewById(R.id.nearMeRecyclerView);
        layoutManager
                = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        nearMeRecyclerView.setLayoutManager(layoutManager);
        recyclerViewLayout = v.findViewById(R.id.recyclerViewLayout);
        currentLocationBtn.setOnClickListener(this);
        back_btn.setOnClickListener(this);

        // A one-shot 2 s timer that calls refreshMap. onResume and each successful search result
        // received while not paused restart it, and onPause and onStop cancel it, so it keeps
        // polling every 2 s while the screen is visible.
        countDownTimer = new CountDownTimer(2000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                refreshMap();
            }
        }.start();

        // Not started here; only onCameraChange starts it.
        cameraMoveDelayTimer = new CountDownTimer(2000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                // If an info window was built since the last move, the pending refresh is skipped
                // and the flag is consumed.
                if (!isInfoWindowClicked)
                    refreshMap();
                else isInfoWindowClicked = false;
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;

        // onPause and onStop cancel this timer, so restarting it here resumes polling when the
        // screen comes back.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
        if (googleApiClient == null)
            googleApiClient = ((Global) getApplication()).getGoogleApiClient(this, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        // Cancels pending refreshes and stops location updates so nothing runs while the screen is
        // not in front.
        if (cameraMoveDelayTimer != null)
            cameraMoveDelayTimer.cancel();
        if (gps != null)
            gps.stopUsingGPS();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gps != null)
            gps.stopUsingGPS();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (gps != null)
            gps.stopUsingGPS();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void OnPreExecute() {
    }

    /**
     * Handles the Store.Search reply. Only the success branch redraws and restarts the poll timer;
     * a false success flag, a parse error or any other exception shows a toast and leaves the
     * timer stopped until onResume or a camera-move refresh starts it again.
     */
    @Override
    public void OnPostExecute(String tag, JSONObject result) {

        try {

            if (result.getBoolean("success")) {
                JSONArray data = result.getJSONArray("data");
                Store store;
                // An empty result only warns; storesList keeps the previous stores, and
                // setMarkersOnMap redraws them below.
                if (data.length() == 0) {
                    CommonFunctions.showToast(mActivity, "No nearby " + CartHelper.applyStoreLabel("@Store", mActivity));
                } else {
                    storesList.clear();
                    // A JSONException from any element jumps to the catch, which leaves storesList
                    // partly filled and the map unchanged.
                    for (int i = 0; i < data.length(); i++) {
                        store = ParserHelper.parseStore(data.getJSONObject(i));
                        storesList.add(store);
                    }
                }
                setMarkersOnMap(storesList, mActivity);
                if (!isPaused) countDownTimer.start();
            } else {

                // A server message is shown when present; otherwise the generic no-stores toast is
                // used.
                if (result.has("message")) {
                    String msg = result.getString("message");
                    CommonFunctions.showToast(mActivity, "" + msg);
                } else {
                    CommonFunctions.showToast(mActivity, "No nearby " + CartHelper.applyStoreLabel("@Store", mActivity));
                }
            }
        } catch (Exception e) {
            CommonFunctions.showToast(mActivity, "" + e.getMessage());
        }
    }

    @Override
    public void OnErrorMessage(String msg) {
        CommonFunctions.showToast(mActivity, "" + msg);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results with any other request code are ignored.
        if (requestCode == LOCATION_PERMISSION_CODE) {
            // An empty grantResults array counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getLocation();
            } else {
                CommonFunctions.showToast(mActivity, "You just denied the location permission");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.currentLocationBtn:
                // getLocation reads this flag once the permission result arrives, and then
                // recenters the camera on the user.
                iscurrentLocation = true;
                requestLocationPermission();
                break;
            case R.id.back_btn:
                onBackPressed();

                break;
        }
    }

    /**
     * Does not call super, so this activity is not finished; it clears the selected banner, sets
     * HOME and opens ContainerScreen.
     */
    @Override
    public void onBackPressed() {
        SharedPrefrencesHelper.setSelectedBanner("", mActivity);
        ApplicationConstants.HOME = true;
        startActivity(new Intent(mActivity, ContainerScreen.class));
        overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // When permission is already held, the result arrives without a dialog and leads straight
        // to getLocation.
        requestLocationPermission();
        mMap.getUiSettings().setMapToolbarEnabled(false);

        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker m) {

                // Only store markers carry a title; the user's position marker has none and gets a
                // toast instead.
                if (m.getTitle() != null) {
                    // The store is captured now, and the adapter is replaced on every click, so
                    // the next info window shows this marker's store.
                    final Store store = getSelectedStore(m.getTitle());

                    mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                        @Override
                        public View getInfoWindow(Marker marker) {
                            // Setting the flag here keeps the camera move caused by opening the
                            // window from counting as a pan in the camera listener or the debounce
                            // timer.
                            isInfoWindowClicked = true;
                            View v = mActivity.getLayoutInflater().inflate(R.layout.row_stores_2, null);
                            setValuesOnInfoWindow(marker, v, store);
                            return v;
                        }

                        @Override
                        public View getInfoContents(Marker marker) {
                            return null;
                        }
                    });
                } else {
                    CommonFunctions.showToast(mActivity, "It's me...");
                }
                // Returning false keeps the map's default click handling, which shows the info
                // window and centers on the marker.
                return false;
            }
        });
        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                SharedPrefrencesHelper.setIsDetailFirstCall(true, mActivity);
                // Looks the store up again by the marker title; with duplicate names the first
                // match in storesList is used.
                int i = getSelectedStore(marker.getTitle()).getStore_id();
                Intent MenuScreen = new Intent(mActivity, MenuScreen.class);
                MenuScreen.putExtra("storeID", String.valueOf(i));
                MenuScreen.putExtra("key", "map");
                startActivity(MenuScreen);
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            }
        });

        mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(final CameraPosition cameraPosition) {
                // Either starts the debounce for a pan or consumes the one-shot info-window flag
                // set by getInfoWindow.
                if (!isInfoWindowClicked) {
                    isCameraMovedManually = true;
                    // Shown after a pan so the user can return to their own position; getLocation
                    // hides it again after a button-driven fix.
                    currentLocationBtn.setVisibility(View.VISIBLE);
                    cameraMoveDelayTimer.cancel();
                    cameraMoveDelayTimer.start();
                } else isInfoWindowClicked = false;
            }
        });

    }

    /**
     * Requests the permission on every call, even when it is already granted, so each call while
     * permission is held ends in onRequestPermissionsResult and then getLocation.
     */
    private void requestLocationPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
        }

        ActivityCompat.requestPermissions(mActivity,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                LOCATION_PERMISSION_CODE);
    }

    public void getLocation() {
        // A new tracker is created on each call, and the field keeps only the newest, which is the
        // one the lifecycle methods stop.
        gps = new GPSTracker(mActivity);

        if (gps.canGetLocation()) {
            // Coordinates are read before gps.getLocation() is called, and a reading of exactly
            // 0,0 is treated as no fix.
            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();
            gps.getLocation();
            if (latitude == 0 && longitude == 0) {
                CommonFunctions.showToast(mActivity, "Unable to get your location please try again.");
            } else {
                currentLatLng = new LatLng(latitude, longitude);
                refreshUserPositionMarker();

                // Not moved manually: recenter on the user at zoom 13, and search unless this is
                // the first fix. Moved manually: the first fix still recenters, and later fixes
                // search around the current camera without moving it.
                if (!isCameraMovedManually) {
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(currentLatLng).zoom(13).build()));

                    if (isScreenOpenFirst) isScreenOpenFirst = false;
                    else refreshMap();
                } else {
                    if (isScreenOpenFirst) {
                        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(currentLatLng).zoom(13).build()));
                        isScreenOpenFirst = false;
                    } else {
                        refreshMap();
                    }
                }

                // After a button press, and whichever branch ran above, this clears the
                // manual-move state, hides the button and recenters on the user.
                if (iscurrentLocation) {
                    iscurrentLocation = false;
                    isCameraMovedManually = false;
                    currentLocationBtn.setVisibility(View.GONE);
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(currentLatLng).zoom(13).build()));
                }
            }

        } else {
            gps.showSettingsAlert();
        }

    }

    private void refreshMap() {
        // Cancelled first so that every exit below either restarts it here or leaves the restart
        // to OnPostExecute after a search.
        countDownTimer.cancel();

        // The map is not ready yet, so the refresh is retried on the next tick.
        if (mMap == null) {
            countDownTimer.start();
            return;
        }
        cameraCenter = mMap.getCameraPosition().target;

        boolean isDistanceMoreThanThreshold = true;
        if (lastLatLng != null) {
            // The result is multiplied by 1000, so it is taken as kilometres and compared in
            // metres. Example: 0.08 gives 80 m, below the 100 m threshold, so there is no search
            // and the timer restarts; 0.25 gives 250 m, which searches. Exactly 100 m counts as
            // moved.
            double distanceMovedFromLastLatLng = AppCommonFunctions.calCulateDistance(lastLatLng, cameraCenter);
            double diffInMeters = distanceMovedFromLastLatLng * 1000;

            double distanceThreshold = 100;

            isDistanceMoreThanThreshold = diffInMeters < distanceThreshold ? false : true;
        }
        if (isDistanceMoreThanThreshold) {
            // Re-requesting the permission also leads to getLocation, which refreshes the user
            // marker alongside the new search.
            requestLocationPermission();
            refreshMapStores(0, cameraCenter);

        } else countDownTimer.start();

    }

    /**
     * Fills the row_stores_2 view that serves as a store marker's info window, using the store
     * captured at click time and the platform settings for units and currency.
     */
    private void setValuesOnInfoWindow(Marker marker, View v, Store store) {

        TextView namTextView = (TextView) v.findViewById(R.id.namTextView);
        TextView adressTextView = (TextView) v.findViewById(R.id.adressTextView);

        TextView opentimingtextview = (TextView) v.findViewById(R.id.opentimingtextview);
        TextView openNowTextView = (TextView) v.findViewById(R.id.open_now_textview);
        TextView minordertextview = (TextView) v.findViewById(R.id.minordertextview);

        TextView ratingTextView = v.findViewById(R.id.ratingTextView);
        TextView totalratingTextView = v.findViewById(R.id.totalratingTextView);
        ImageView storeImage = v.findViewById(R.id.storeImage);
        TextView distanceText = v.findViewById(R.id.distanceText);
        RelativeLayout completeView = v.findViewById(R.id.complete_view);

        LinearLayout rating_layout = v.findViewById(R.id.rating_layout);
        // Stores with no ratings show N/A on an orange background, and this check keeps the
        // average from dividing by a zero count.
        if (store.getUser_rating_count() != 0) {
            // Example: a total of 12 over a count of 4 gives 3.0, which ".#" formats as "3" in the
            // yellow band; 14 over 4 gives 3.5, shown as "3.5" in green. The bands are (0,2]
            // orange, (2,3] yellow and above 3 green; a rating of exactly 0 sets no background.
            float rating = store.getUser_rating_total() / store.getUser_rating_count();
            DecimalFormat format = new DecimalFormat(".#");
            String ratingString = format.format(rating);
            if (rating > 0 && rating <= 2) {
                rating_layout.setBackgroundResource(R.drawable.rating_orange_rounded);
            } else if (rating > 2 && rating <= 3) {
                rating_layout.setBackgroundResource(R.drawable.rating_yellow_rounded);

            } else if (rating > 3) {
                rating_layout.setBackgroundResource(R.drawable.rating_green_rounded);
            }

            ratingTextView.setText(ratingString);
        } else {
            rating_layout.setBackgroundResource(R.drawable.rating_orange_rounded);
            ratingTextView.setText("N/A");
        }

        if (store.getDerived_fields().getIsOpen()) {
            openNowTextView.setText("Open: ");
            openNowTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        } else {
            openNowTextView.setText("Closed: ");
            openNowTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.circle_red_bg));
        }
        namTextView.setText(store.getName());
        try {
            // The CartHelper calls in this try can throw JSONException; the fields left in the
            // block then keep their layout defaults, while the address and image below are still
            // set.
            CartHelper.getCurrentCart(mActivity);
            PlatformSettings platformSettings = CartHelper.getPlatformSetting(mActivity);
            // Only the unit label follows use_miles; the distance number is shown as the store
            // returned it.
            if (platformSettings.getGeneral_settings().isUse_miles()) {
                distanceText.setText(String.valueOf(store.getDerived_fields().getDistance()) + " Miles");
            } else {
                distanceText.setText(String.valueOf(store.getDerived_fields().getDistance()) + " Km");
            }

            if (store.getOrder_types() != null) {
                if (store.getOrder_types().getDelivery_settings() != null) {
                    // A minimum order of 0.0, or missing order types or delivery settings, shows
                    // N/A; otherwise the currency symbol is followed by the amount.
                    if (store.getOrder_types().getDelivery_settings().getMinimum_order_amount() != 0.0)
                        minordertextview.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(store.getOrder_types().getDelivery_settings().getMinimum_order_amount()));
                    else
                        minordertextview.setText("N/A");
                } else {
                    minordertextview.setText("N/A");
                }

            } else {
                minordertextview.setText("N/A");
            }

            // With no current open range, the timing text is left as the layout has it.
            if (store.getDerived_fields().getCurrent_open_timing_range() != null) {
                if (store.getDerived_fields().getCurrent_open_timing_range().isIs_all_day()) {
                    opentimingtextview.setText("24 hrs");
                } else {
                    opentimingtextview.setText(String.valueOf(store.getDerived_fields().getCurrent_open_timing_range().getStart_time() + "-" + store.getDerived_fields().getCurrent_open_timing_range().getEnd_time()));
                }
            }
            // Whether N/A is shown depends on the rating total, while the label itself shows the
            // rating count, rounded.
            if (store.getUser_rating_total() == 0.0) {
                totalratingTextView.setText("N/A");
            } else {
                totalratingTextView.setText(String.valueOf(Math.round(store.getUser_rating_count())) + " ratings");
            }


        } catch (JSONException e) {

            e.printStackTrace();
        }

        adressTextView.setText(store.getDerived_fields().getFormatted_address());

        // The image is requested at 200x200 and arrives after this view has already been returned
        // as the window.
        Glide.with(mActivity).load(store.getImage_url()).override(200, 200).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                Log.e("execption", "" + e.getMessage());
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Re-render the info window once the image arrives asynchronously
                if (dataSource != DataSource.MEMORY_CACHE)
                    marker.showInfoWindow();

                return false;
            }
        }).into(storeImage);
    }

    private void refreshMapStores(int pagestart, LatLng latlng) {
        // Set before the request, so the next refreshMap measures from this point even if the
        // search fails.
        lastLatLng = latlng;
        try {
            Location location = new Location("gps");
            location.setLatitude(latlng.latitude);
            location.setLongitude(latlng.longitude);
            // Reverse geocodes the point; the city is stored only when an address came back and
            // the network is up, and in either case the search below is still sent.
            String address = CommonFunctions.AddressFromLocation(mActivity, location);
            if (address.equalsIgnoreCase("")) {
                CommonFunctions.showToast(mActivity, "Unable to get your location from map.");
            } else {
                if (CommonFunctions.isNetWorking(mActivity)) {
                    LocationPrefrences.setCurrentAddressCity(address, mActivity);
                    LocationPrefrences.setCurrentAddressArea("", mActivity);
                } else
                    CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
            }

            // Clears saved filters, so the map search carries only the page start and the
            // coordinates.
            FilterPrefrences.removeFilterPreferences(mActivity);
            SearchParams searchParams = new SearchParams();
            Hashtable<String, String> hashTable = new Hashtable<String, String>();

            searchParams.setPageStart(pagestart);
            searchParams.setLatitude(latlng.latitude);
            searchParams.setLongitude(latlng.longitude);

            // The same params are stored on the current cart, so other screens reading the cart
            // see this search.
            CartHelper.getCurrentCart(mActivity).setSearch_params(searchParams);

            hashTable.put("search_params", gson.toJson(searchParams));
            Hashtable<String, String> defaultParameters = CartHelper.getDefaultParameters(mActivity);
            // Posts the Gson-serialised params with the default parameters to the Store.Search
            // operation; the reply reaches OnPostExecute through this activity as the IAsyncTask.
            new CommonAsyncTask(hashTable, defaultParameters, "/mart/api/execute?op=Store.Search", AppConstants.AppBaseURL, this).execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps at most one user marker and does nothing until a location fix has set currentLatLng.
     */
    private void refreshUserPositionMarker() {
        if (currentLatLng == null) return;
        boolean isNewMarkerNeedToAdd = true;

        if (userPositionMarker != null) {
            // Coordinates are compared exactly, so any change, however small, replaces the marker.
            if (userPositionMarker.getPosition().latitude == currentLatLng.latitude &&
                    userPositionMarker.getPosition().longitude == currentLatLng.longitude) {
                isNewMarkerNeedToAdd = false;
            } else {
                isNewMarkerNeedToAdd = true;
                userPositionMarker.remove();
            }
        }

        if (isNewMarkerNeedToAdd) userPositionMarker = mMap.addMarker(new MarkerOptions().position(currentLatLng));
    }

    private void setMarkersOnMap(ArrayList<Store> storesList, Activity mActivity) {

        // clear removes every marker, including the user's; the reference is dropped first so that
        // refreshUserPositionMarker adds a new one instead of matching the removed marker's
        // position and skipping the add.
        mMap.clear();
        userPositionMarker = null;
        refreshUserPositionMarker();

        LatLng latLng;

        for (int i = 0; i < storesList.size(); i++) {

            Store store = storesList.get(i);
            // A store is placed on the map only when both its latitude and longitude are non-zero.
            // Others are logged, but they still appear in the list below.
            if (store.getLatitude() != 0 && store.getLongitude() != 0) {
                latLng = new LatLng(store.getLatitude(), store.getLongitude());
                // Each store marker is titled with the store name, which getSelectedStore later
                // matches.
                mMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .title(store.getName())
                        .snippet(store.getAddress_line1())
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.marker_icon)));
            } else {
                Log.e("Lat lng null", "" + store.getName());
            }
        }
        // The list becomes visible with the first result, and a fresh adapter is set on every
        // redraw.
        recyclerViewLayout.setVisibility(View.VISIBLE);
        nearMeAdapter = new NearMeAdapter(mActivity, storesList);
        nearMeRecyclerView.setAdapter(nearMeAdapter);
    }

    /**
     * Case-insensitive linear search by name; the first match wins when names repeat, and null is
     * returned when none matches.
     */
    private Store getSelectedStore(String title) {
        Store store = null;
        for (int i = 0; i < storesList.size(); i++) {
            store = storesList.get(i);

            if (store.getName().equalsIgnoreCase(title))
                return store;
        }
        return null;
    }
}

/*
 * Shows one store's detail page: name, image, open state and weekly timings, delivery minimum and
 * charges, distance, star rating, contact data, a map marker, deals and coupons, reviews and links
 * to store web pages. onCreate binds the views, then checkConnection, after a short delay, either
 * renders the wrapper already held in MenuScreen.storeWrapper or, when the "key" extra is "new",
 * requests the store from the server and renders it from the response. Every request goes through
 * CommonAsyncTask with this activity as callback, and OnPostExecute picks the handling branch by
 * comparing the endpoint string. The fields store and storeWrapper are set by setdetails and must
 * be in place before the review, coupon and map code reads them, and the map marker is placed by
 * whichever of setdetails and onMapReady finds the other's part ready.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionButton;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionHelper;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Controller.IAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Controller.ParserHelper;
import tech.eltavel.mart.android.app.common.MVC.Controller.asyncTask.ComonAsyncTaskFiles.CommonAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.ItemTimings;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.SearchParams;
import tech.eltavel.mart.android.app.common.MVC.Model.Coupon.Coupon;
import tech.eltavel.mart.android.app.common.MVC.Model.Coupon.CouponParams;
import tech.eltavel.mart.android.app.common.MVC.Model.DateTime.TimeRange;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.Store;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreDeal;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreRating;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreWebModel;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreWrapper;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.AccountDbHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.AppDatabase;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.DbModel;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.AppCommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.BaseActivity;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.CustomAlertDialog;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.CustomGridLayoutManager;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.RapidFloaticonHelperClass.RapidFloatingActionContentCardListView;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.WorkaroundMapFragment;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.DealsDetailsAdapter;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.StoreRatingAdapter;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.TimingAdapter;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.mFilterAdapters.CouponAdapter;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart.CartScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.MenuScreen;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.application.Global;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;

public class StoresDetailActivity extends BaseActivity implements View.OnClickListener, IAsyncTask, OnMapReadyCallback, CustomAlertDialog.MyDialogListener, GoogleApiClient.OnConnectionFailedListener, RapidFloatingActionContentCardListView.OnRapidFloatingActionContentCardListViewListener {
    /**
     * Holds the wrapper most recently passed to setdetails. Because it is static, it is shared by
     * every instance of this screen and outlives the activity; checkStoreItem reads it right after
     * setdetails assigns it.
     */
    public static StoreWrapper storeWrapper;
    /**
     * Refreshed from CartHelper on each onResume.
     */
    private static User currentUser;
    /**
     * Obtained from the Global application object in onResume and disconnected in onPause, so it
     * is fetched again each time the screen returns to the foreground.
     */
    public static GoogleApiClient googleApiClient;
    private RelativeLayout titleLayout;
    private TextView header_title, specialTextView, offerTextView;
    private Toolbar toolbar;
    private Activity mActivity;
    private TextView rating_title, minOrderLable;
    private RelativeLayout back_btn;
    private TextView phone_textview, fax_textview;
    private ImageView storeImage;
    private AppBarLayout appbar;
    private TextView email_textview, web_textview, menu_btn1, address_textview, totalratingTextView, ratingTextView, ratingTextView2;
    private Store store;
    private LinearLayout rating_layout2, timmingLayout, fax_layout, deliver_chargers_btn;
    private RecyclerView rating_recyclerview;
    private LinearLayout rating_layout, rating_section;
    private LinearLayout emailBtn, callBtn;
    /**
     * Store id from the "storeID" extra. getStoreDetails treats empty or "0" as loading by store
     * set, and callRatingApi parses it as an int.
     */
    private String store_id = "";
    private ImageView rating_star1, rating_star2, rating_star3, rating_star4, rating_star5;
    private RelativeLayout address_section, deals_tv, delivery_lable;
    private TextView address_area, opentimine_textview, distance_textview, minorder_textview, open_now_textview, store_name, deal_tour_text;
    /**
     * Two-state switch for the server-error alert: "1" makes the next left-button tap show a
     * network warning and move to "0"; "0" makes the next tap resend the platform-settings
     * request. A failed platform-settings response resets it to "1".
     */
    private String flag = "1";
    private LinearLayoutManager layoutManager;
    private RecyclerView timing_recyclerview;
    private NestedScrollView mScrollview;
    private TextView see_more_rating, item_count_textview;
    private LinearLayoutManager layoutManager1;
    /**
     * Reviews accumulate here across pages; its size is the start index of the next page request.
     */
    private ArrayList<StoreRating> ratingArrayList = new ArrayList<>();
    private Gson gson;
    private ArrayList<ItemTimings> timing_list;
    private RelativeLayout floating_btn;
    private PlatformSettings platformSettings;
    private AccountDbHelper accountDbHelper;
    private RapidFloatingActionHelper rfabHelper;
    private List<StoreWebModel> storeWebModelList;
    private RapidFloatingActionButton storeWebFloatBtn;
    private RapidFloatingActionLayout rapidLayout;
    private RapidFloatingActionContentCardListView rfaContent;
    private final View myInfoWindowView = null;
    /**
     * Set when the user taps "see more" and not cleared afterwards, so every later review response
     * also dismisses the progress dialog and shows the "No More Reviews" toast when a page comes
     * back empty.
     */
    private boolean isSeeMore = false;
    /**
     * Null until onMapReady; setdetails checks it before placing the marker.
     */
    private GoogleMap mMap;
    private WorkaroundMapFragment fragmentById;
    /**
     * Filled by the Coupon.Find response and read by the coupon tab of the deals dialog, which
     * shows whatever the latest response left here.
     */
    private ArrayList<Coupon> couponArrayList = new ArrayList<>();
    private AppDatabase appDatabase;
    /**
     * The "key" extra: null or empty, and any value other than "new", render
     * MenuScreen.storeWrapper; "new" fetches the store from the server and hides ratings and the
     * catalog button.
     */
    private String key = "";
    /**
     * True only during the first checkConnection pass; it lets an offline start retry the check
     * once.
     */
    private boolean isFirstTime = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = StoresDetailActivity.this;
        isFirstTime=true;
        // Inflating with the container as root attaches the layout to it and returns the container
        // itself, so every lookup in assignIds searches inside that container.
        View contentView = getLayoutInflater().inflate(R.layout.store_details_layout, (ViewGroup) findViewById(R.id.container));
        accountDbHelper=new AccountDbHelper(mActivity);
        appDatabase = new AppDatabase(mActivity);
        // Either extra may be missing, in which case getStringExtra returns null.
        store_id = getIntent().getStringExtra("storeID");
        key = getIntent().getStringExtra("key");
        gson=new Gson();
        // Runs last because it starts checkConnection, whose delayed work reads mActivity, gson,
        // store_id and key, all assigned above.
        assignIds(contentView);
    }

    /**
     * Binds the views, sets up the toolbar, lists and floating web-page menu, asks for the map
     * asynchronously, starts the delayed loading in checkConnection and then registers the click
     * handlers.
     */
    private void assignIds(View contentView) {

        // With the menu placed at the bottom, BaseActivity's menu is hidden here; callSideMenu can
        // show it again.
        if (AppConstants.IsMenuInBottom)
            isShowMenu(false);
        else
            isShowMenu(true);

        toolbar = contentView.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The back arrow is rescaled to 47 x 34 pixels before use; the cast requires
        // R.mipmap.n_back to decode as a BitmapDrawable.
        Bitmap b = ((BitmapDrawable) getResources().getDrawable(R.mipmap.n_back)).getBitmap();
        BitmapDrawable d = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(b, 47, 34, true));
        toolbar.setNavigationIcon(d);
        toolbar.setTitle("");

        rapidLayout = contentView.findViewById(R.id.rapidLayout);
        storeWebFloatBtn = contentView.findViewById(R.id.storeWebFloatBtn);
        // Card list behind the floating web-page button; its item taps arrive in
        // onRFACCardListItemClick. It stays empty until the store-web response supplies the list.
        rfaContent = new RapidFloatingActionContentCardListView(this);
        rfaContent.setOnRapidFloatingActionContentCardListViewListener(this);

        appbar = contentView.findViewById(R.id.appbar);
        titleLayout = contentView.findViewById(R.id.titleLayout);
        mScrollview = contentView.findViewById(R.id.mScrollview);
        back_btn = contentView.findViewById(R.id.back_btn);
        callBtn = contentView.findViewById(R.id.callBtn);
        emailBtn = contentView.findViewById(R.id.emailBtn);
        rating_star1 = contentView.findViewById(R.id.rating_star1);
        rating_star2 = contentView.findViewById(R.id.rating_star2);
        rating_star3 = contentView.findViewById(R.id.rating_star3);
        rating_star4 = contentView.findViewById(R.id.rating_star4);
        rating_star5 = contentView.findViewById(R.id.rating_star5);
        minOrderLable = contentView.findViewById(R.id.minOrderLable);
        offerTextView = contentView.findViewById(R.id.offerTextView);
        // The label follows the configured catalog row item type: "Deal" shows Coupons, anything
        // else Offers.
        if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal"))
            offerTextView.setText("  Coupons  ");
        else
            offerTextView.setText("  Offers  ");
        address_section = contentView.findViewById(R.id.address_section);
        storeImage = contentView.findViewById(R.id.storeImage);
        menu_btn1 = contentView.findViewById(R.id.menu_btn1);
        deals_tv = contentView.findViewById(R.id.deals_tv);
        see_more_rating = contentView.findViewById(R.id.see_more_rating);
        open_now_textview = contentView.findViewById(R.id.open_now_textview);
        deal_tour_text = contentView.findViewById(R.id.deal_tour_text);
        header_title = contentView.findViewById(R.id.header_title);
        store_name = contentView.findViewById(R.id.storeNameTextView);
        specialTextView = contentView.findViewById(R.id.specialTextView);
        rating_title = contentView.findViewById(R.id.rating_title);
        address_area = contentView.findViewById(R.id.address_area);
        opentimine_textview = contentView.findViewById(R.id.opentimine_textview);
        distance_textview = contentView.findViewById(R.id.distance_textview);
        minorder_textview = contentView.findViewById(R.id.minorder_textview);
        ratingTextView = contentView.findViewById(R.id.ratingTextView);
        totalratingTextView = contentView.findViewById(R.id.totalratingTextView);
        email_textview = contentView.findViewById(R.id.email_textview);
        phone_textview = contentView.findViewById(R.id.phone_textview);
        web_textview = contentView.findViewById(R.id.web_textview);
        fax_textview = contentView.findViewById(R.id.fax_textview);
        address_textview = contentView.findViewById(R.id.address_textview);
        ratingTextView2 = contentView.findViewById(R.id.ratingTextView2);
        item_count_textview = contentView.findViewById(R.id.item_count_textview);
        floating_btn = contentView.findViewById(R.id.floating_btn);
        rating_recyclerview = contentView.findViewById(R.id.rating_recyclerview);
        timing_recyclerview = contentView.findViewById(R.id.timing_recyclerview);
        rating_layout = contentView.findViewById(R.id.rating_layout);
        rating_layout2 = contentView.findViewById(R.id.rating_layout2);
        rating_section = contentView.findViewById(R.id.rating_section);
        timmingLayout = contentView.findViewById(R.id.timingLayout);
        fax_layout = contentView.findViewById(R.id.fax_layout);
        deliver_chargers_btn = contentView.findViewById(R.id.deliver_chargers_btn);
        delivery_lable = contentView.findViewById(R.id.delivery_lable);
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        layoutManager1 = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        // Reviews use a one-column CustomGridLayoutManager, timings the vertical layoutManager1.
        CustomGridLayoutManager customGridLayoutManager = new CustomGridLayoutManager(mActivity, 1, false);
        rating_recyclerview.setLayoutManager(customGridLayoutManager);
        rating_recyclerview.setHasFixedSize(true);
        timing_recyclerview.setLayoutManager(layoutManager1);
        // The cast assumes the layout hosts a WorkaroundMapFragment under fragment_map.
        // getMapAsync calls onMapReady later, which may come before or after setdetails runs.
        fragmentById = (WorkaroundMapFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_map);
        fragmentById.getMapAsync(this);
        checkConnection();

        back_btn.setOnClickListener(this);
        menu_btn1.setOnClickListener(this);
        floating_btn.setOnClickListener(this);
        rating_layout.setOnClickListener(this);
        see_more_rating.setOnClickListener(this);
        deals_tv.setOnClickListener(this);
        deliver_chargers_btn.setOnClickListener(this);
        emailBtn.setOnClickListener(this);
        callBtn.setOnClickListener(this);
    }

    /**
     * Starts data loading only when BaseActivity.isNetworkConnected is true. Offline on the first
     * call, isFirstTime is cleared, AppConstants.isShown set false and the method calls itself
     * once; if still offline, that second pass sets isShown true and stops, so there is no further
     * retry.
     */
    private void checkConnection() {
        if (isFirstTime) {
            AppConstants.isShown = false;
        }
        if (BaseActivity.isNetworkConnected) {
            // A Handler created here posts to the main thread's looper, so the runnable may touch
            // views; everything inside runs 270 ms after the call.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The "@Catalog" placeholder is replaced with the configured catalog
                        // label, padded with spaces.
                        menu_btn1.setText("   See " + CartHelper.applyCatalogLabel("@Catalog", mActivity) + "   ");
                        platformSettings = CartHelper.getPlatformSetting(mActivity);
                        // Requested only when nothing is cached. The response is handled in
                        // OnPostExecute, which saves it to AppDatabase but does not assign this
                        // field, so setdetails below still sees null: the minimum order shows
                        // without a currency symbol and distance in Km.
                        if(platformSettings==null){
                            Hashtable<String, String> defaultParameters = CartHelper.getDefaultParameters(mActivity);
                            new CommonAsyncTask(null, defaultParameters, "/mart/api/execute?op=App.EffectivePlatformSettings",
                                    AppConstants.AppBaseURL, StoresDetailActivity.this).execute();
                        }

                        // Cart badge: a count of 1 or more shows the floating cart button with the
                        // number, while 0 hides it.
                        int count = CartHelper.showCartCount(mActivity);
                        if (count >= 1) {
                            floating_btn.setVisibility(View.VISIBLE);
                            item_count_textview.setText(String.valueOf(count));
                        } else {
                            floating_btn.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Keep the scroll view from taking touch gestures meant for the map
                    WorkaroundMapFragment list = (WorkaroundMapFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_map);
                    list.setListener(new WorkaroundMapFragment.OnTouchListener() {
                        @Override
                        public void onTouch() {
                            mScrollview.requestDisallowInterceptTouchEvent(true);
                        }
                    });

                    // Returning false leaves touch handling to the scroll view itself; only the
                    // map listener above turns interception off.
                    mScrollview.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return false;
                        }
                    });

                    try {
                        // Trace: key null gives MenuScreen.storeWrapper on screen, then web pages
                        // and the first review page (start 0) are requested; key "new" fetches the
                        // store from the server and hides ratings and the catalog button; key
                        // "store" or any other text acts like null.
                        if (CommonFunctions.isNullValue(key)) {
                            rating_section.setVisibility(View.VISIBLE);
                            menu_btn1.setVisibility(View.VISIBLE);
                            // setdetails must run before callRatingApi because the review response
                            // reads store.getUser_rating_count().
                            setdetails(MenuScreen.storeWrapper);
                            getStroeWebPages();
                            callRatingApi(0);
                        } else if (key.equalsIgnoreCase("new")) {
                            // Rendering happens later, in the catalog branch of OnPostExecute; no
                            // reviews or web pages are requested on this path.
                            getStoreDetails();
                            rating_section.setVisibility(View.GONE);
                            menu_btn1.setVisibility(View.GONE);
                        }
                        else {
                            rating_section.setVisibility(View.VISIBLE);
                            menu_btn1.setVisibility(View.VISIBLE);
                            setdetails(MenuScreen.storeWrapper);
                            getStroeWebPages();
                            callRatingApi(0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, 270);
        } else {
            if (isFirstTime) {
                isFirstTime = false;
                AppConstants.isShown = false;
                checkConnection();
            } else {
                AppConstants.isShown = true;
            }
        }
    }

    /**
     * Requests the store's catalog. With a store set id above 0 only store_set_id is sent;
     * otherwise store_set_id "0" plus store_id. The endpoint depends only on store_id: empty or
     * "0" uses the by-store-set operation, anything else GetStoreCatalogs. Example: storeSetId 5
     * and store_id "12" send store_set_id=5, without store_id, to GetStoreCatalogs.
     */
    private void getStoreDetails() {
        if (CommonFunctions.isNetWorking(mActivity)) {
            // The progress dialog opened here is dismissed in the catalog branch of OnPostExecute
            // or in OnErrorMessage.
            AppCommonFunctions.showDialog(mActivity);
            Hashtable<String, String> params = new Hashtable<>();
            if (AppConstants.storeSetId > 0) {
                params.put("store_set_id", String.valueOf(AppConstants.storeSetId));
            } else {
                params.put("store_set_id", "0");
                params.put("store_id", store_id);
            }
            // Serialized to JSON with Gson and sent as search_params: include non-current items,
            // only catalogs that have items, and, for the "Deal" row type, the user's order
            // counts.
            SearchParams searchParams = new SearchParams();
            searchParams.setCurrentItemsOnly(false);
            searchParams.setHavingItemsOnly(true);
            if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")) {
                searchParams.setWith_user_order_counts(true);
            }
            params.put("search_params", gson.toJson(searchParams));
            Hashtable<String, String> defaultParameters = CartHelper.getDefaultParameters(mActivity);
            CommonAsyncTask async;
            if (CommonFunctions.isNullValue(store_id) || store_id.equalsIgnoreCase("0"))
                async = new CommonAsyncTask(params, defaultParameters, "/mart/api/execute?op=Store.GetStoreCatalogsWithSectionsAndItemsByStoreSetId",
                        AppConstants.AppBaseURL, StoresDetailActivity.this);
            else
                async = new CommonAsyncTask(params, defaultParameters, "/mart/api/execute?op=Store.GetStoreCatalogs",
                        AppConstants.AppBaseURL, StoresDetailActivity.this);

            async.execute();
        } else {
            CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
        }
    }

    /**
     * Asks for the store's web pages for the current user; the response fills the floating card
     * menu or hides it. Offline, the internet error toast shows instead.
     */
    private void getStroeWebPages() {
        if (CommonFunctions.isNetWorking(mActivity)) {
            Hashtable<String, String> params = new Hashtable<>();
            params.put("store_id", store_id);
            Hashtable<String, String> defaultParameters = CartHelper.getDefaultParameters(mActivity);
            new CommonAsyncTask(params, defaultParameters, "/mart/api/execute?op=Store_Web.GetStorePageDataForCurrentUser",
                    AppConstants.AppBaseURL, StoresDetailActivity.this).execute();
        } else {
            CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
        }
    }

    /**
     * Runs on every return to the foreground, and after onCreate on the first start, so the client
     * disconnected in onPause is fetched again here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            currentUser = CartHelper.getCurrentUser(mActivity);
            googleApiClient = ((Global)this.getApplication()).getGoogleApiClient(this,this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Refreshes the cart badge the same way checkConnection does and shows BaseActivity's menu.
     */
    public void callSideMenu() {
        try {
            int count = CartHelper.showCartCount(mActivity);
            if (count >= 1) {
                floating_btn.setVisibility(View.VISIBLE);
                item_count_textview.setText(String.valueOf(count));
            } else {
                floating_btn.setVisibility(View.GONE);
            }
            isShowMenu(true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // isShown is cleared before leaving, so the screen shown next starts with it false.
        if (id == android.R.id.home) {
            AppConstants.isShown = false;
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Part of IAsyncTask; returns null, and getContext supplies the activity instead.
     */
    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void OnPreExecute() {

    }

    /**
     * Dispatches each finished request by comparing its endpoint string, ignoring case, with the
     * one used when the request was created; a url that matches no branch is ignored. Each branch
     * catches its own exceptions and shows the message as a toast.
     */
    @Override
    public void OnPostExecute(String url, JSONObject responce) {
        if (url.equalsIgnoreCase("/mart/api/execute?op=App.EffectivePlatformSettings")) {
            try {
                if (responce.getBoolean("success")) {
                    // The settings are parsed and re-serialized with Gson, then stored under the
                    // key "PlatformSettings".
                    JSONObject data = responce.getJSONObject("data");
                    Gson gson = new Gson();
                    PlatformSettings setings = gson.fromJson(data.toString(), PlatformSettings.class);
                    DbModel model = new DbModel();
                    model.setItemKey("PlatformSettings");
                    model.setItemValue(gson.toJson(setings));
                    // If the table holds any row at all, the value is updated by key; only an
                    // empty table gets an insert.
                    if (appDatabase.getAllValueInDb().size() > 0)
                        appDatabase.updateByKey(model, "PlatformSettings");
                    else
                        appDatabase.addValueInDb(model);
                    // Read back through CartHelper so AppConstants is initialized from the stored
                    // value.
                    PlatformSettings platformSetting = CartHelper.getPlatformSetting(mActivity);
                    AppConstants.initializeWithPlatformSettings(mActivity, platformSetting);
                } else {
                    // Resets the alert switch so the first left tap on this alert shows the
                    // network warning (see onLeftClicked).
                    flag = "1";
                    if (responce.has("message"))
                        showAlertDialog(responce.getString("message"));
                    else
                        showAlertDialog("Please restart app again.");
                }
            } catch (Exception e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        } else if (url.equalsIgnoreCase("/mart/api/execute?op=Coupon.Find")) {
            try {
                if (responce.getBoolean("success")) {
                    // Coupons are parsed by hand, keeping only id, code and description. The list
                    // is cleared only when at least one coupon arrives; an empty successful array
                    // leaves earlier coupons and the saved list unchanged, while an unsuccessful
                    // response replaces the list with an empty one.
                    JSONArray fields = responce.getJSONArray("data");
                    if (fields.length() > 0) {
                        couponArrayList.clear();
                        for (int i = 0; i < fields.length(); i++) {
                            JSONObject object = fields.getJSONObject(i);
                            Coupon coupon = new Coupon();
                            coupon.setMart_coupon_id(object.getInt("mart_coupon_id"));
                            coupon.setCoupon_code(object.getString("coupon_code"));
                            coupon.setDescription(object.getString("description"));
                            couponArrayList.add(coupon);
                        }
                        SharedPrefrencesHelper.setCouponList(couponArrayList, mActivity);
                    }
                } else {
                    couponArrayList = new ArrayList<>();
                }
            } catch (Exception e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        } else if (url.equalsIgnoreCase("/mart/api/execute?op=Store.GetReviews")) {
            try {
                // Only see-more taps open a progress dialog, so only then is one dismissed here.
                if (isSeeMore) AppCommonFunctions.dismissDialog();
                if (responce.getBoolean("success")) {
                    JSONArray data = responce.getJSONArray("data");
                    // A non-empty page is appended and the adapter is rebuilt over the whole list.
                    // Example: 10 reviews held and 10 returned gives 20 shown and saved. The title
                    // count comes from the store's rating count, not from the list size.
                    if (data.length() > 0) {
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject object = data.getJSONObject(i);
                            StoreRating storeRating = gson.fromJson(object.toString(), StoreRating.class);
                            ratingArrayList.add(storeRating);
                        }
                        int round = Math.round(store.getUser_rating_count());
                        rating_title.setText("Customer Ratings (" + String.valueOf(round) + ")");
                        StoreRatingAdapter storeRatingAdapter = new StoreRatingAdapter(mActivity, ratingArrayList);
                        rating_recyclerview.setAdapter(storeRatingAdapter);
                        rating_section.setVisibility(View.VISIBLE);
                        SharedPrefrencesHelper.setReviewList(ratingArrayList, mActivity);
                    } else {
                        // An empty page hides "see more". On the initial load it clears the list
                        // and saves it empty; after see more it keeps earlier reviews and shows a
                        // toast. The section stays visible only while reviews remain.
                        if (ratingArrayList.size() > 0) {
                            rating_section.setVisibility(View.VISIBLE);
                            int round = Math.round(store.getUser_rating_count());
                            rating_title.setText("Customer Ratings (" + String.valueOf(round) + ")");
                        } else {
                            rating_section.setVisibility(View.GONE);
                        }
                        see_more_rating.setVisibility(View.GONE);
                        if (isSeeMore) {
                            CommonFunctions.showToast(mActivity, "No More Reviews Available.");
                        } else {
                            ratingArrayList.clear();
                            SharedPrefrencesHelper.setReviewList(ratingArrayList, mActivity);
                        }
                    }
                } else {
                    // An unsuccessful response saves null as the review list.
                    SharedPrefrencesHelper.setReviewList(null, mActivity);
                    if (isSeeMore) {
                        CommonFunctions.showToast(mActivity, "No More Reviews Available.");
                    }
                }
                // Coupons are requested after every review response, exceptions included;
                // setdetails also calls getCoupon, so a normal load sends Coupon.Find twice.
                getCoupon();
            } catch (Exception e) {
                getCoupon();
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        } else if (url.equalsIgnoreCase("/mart/api/execute?op=Store.GetStoreCatalogs")
                || url.equalsIgnoreCase("/mart/api/execute?op=Store.GetStoreCatalogsWithSectionsAndItemsByStoreSetId")) {
            // The dialog from getStoreDetails is closed before the response is examined.
            AppCommonFunctions.dismissDialog();
            try {
                // success is read as a string and compared with "true", so a JSON boolean true
                // also matches.
                if (responce.getString("success").equalsIgnoreCase("true")) {
                    // A data value that CommonFunctions.isNullValue rejects shows "No <item label>
                    // available" instead.
                    if (!CommonFunctions.isNullValue(responce.getString("data"))) {
                        JSONObject data = responce.getJSONObject("data");
                        // This local wrapper shadows the static field, which setdetails assigns.
                        // Before rendering, the store and wrapper are saved through CartHelper and
                        // the new-store flag is set.
                        StoreWrapper storeWrapper = ParserHelper.parseStoreWrapper(data);
                        CartHelper.setCurrentStore(storeWrapper.getStore(), mActivity);
                        CartHelper.setStoreWrapper(storeWrapper,mActivity);
                        SharedPrefrencesHelper.setIsNewStore(true,mActivity);
                        setdetails(storeWrapper);
                    } else {
                        CommonFunctions.showToast(mActivity, "No " + CartHelper.applyItemLabel("@Item", mActivity) + " available");
                    }
                } else {
                    AppCommonFunctions.dismissDialog();
                    if (responce.has("message")){
                        CommonFunctions.showToast(mActivity, "" + responce.getString("message"));
                    }
                    else{
                        CommonFunctions.showToast(mActivity, "No "+CartHelper.applyItemLabel("@Item", mActivity)+" available");
                    }
                }
            } catch (Exception e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        } else if (url.equalsIgnoreCase("/mart/api/execute?op=Store_Web.GetStorePageDataForCurrentUser")) {
            try {
                if (responce.getString("success").equalsIgnoreCase("true")) {
                    // Each entry is parsed with ParserHelper into a StoreWebModel; this list order
                    // is the order the card menu and onRFACCardListItemClick index into.
                    JSONArray data = responce.getJSONArray("data");
                    if (data.length() > 0) {
                        storeWebModelList = new ArrayList<>();
                        rapidLayout.setVisibility(View.VISIBLE);
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject jsonObject = data.getJSONObject(i);
                            StoreWebModel model = ParserHelper.parseStoreWebModel(jsonObject);
                            storeWebModelList.add(model);
                        }
                        rfaContent.setList(storeWebModelList);
                        rapidLayout.setIsContentAboveLayout(false);
                        // A new helper is built for every successful response, binding the layout,
                        // button and card content together.
                        rfabHelper = new RapidFloatingActionHelper(this, rapidLayout, storeWebFloatBtn, rfaContent).build();
                    } else {
                        // An empty or failed list hides the whole floating web-page layout.
                        rapidLayout.setVisibility(View.GONE);
                    }
                } else {
                    rapidLayout.setVisibility(View.GONE);
                    if (responce.has("message")) {
                        CommonFunctions.showToast(mActivity, "" + responce.getString("message"));
                    } else {
                        CommonFunctions.showToast(mActivity, "No data found");
                    }
                }
            } catch (Exception e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        }
    }

    /**
     * Requests one page of reviews starting at index, sent as Order.SearchParams JSON. store_id
     * must hold a decimal integer, since Integer.parseInt throws NumberFormatException for null,
     * empty or other text. The response is handled in the GetReviews branch of OnPostExecute.
     */
    private void callRatingApi(int index) {
        Hashtable<String, String> hashtable = new Hashtable<>();
        tech.eltavel.mart.android.app.common.MVC.Model.Order.SearchParams searchParams = new tech.eltavel.mart.android.app.common.MVC.Model.Order.SearchParams();
        searchParams.setStore_id(Integer.parseInt(store_id));
        searchParams.setPageStart(index);
        hashtable.put("search_params", new Gson().toJson(searchParams));
        Hashtable<String, String> defaultParameters = CartHelper.getDefaultParameters(mActivity);
        new CommonAsyncTask(hashtable, defaultParameters, "/mart/api/execute?op=Store.GetReviews",
                AppConstants.AppBaseURL, StoresDetailActivity.this).execute();
    }

    /**
     * Renders wrapper into every section of the page, then places the map marker and requests
     * coupons. storeWrapper and store are assigned first because the collapse listener,
     * checkStoreItem, the marker code and getCoupon all read them.
     */
    private void setdetails(StoreWrapper wrapper) throws JSONException {
        storeWrapper = wrapper;
        this.store = wrapper.getStore();
        // A collapse offset of 0 means fully expanded, so the toolbar and collapsed title hide.
        // Any other offset shows them with the store name and sets the status bar colour.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    toolbar.setVisibility(View.GONE);
                    rating_layout.clearFocus();
                    toolbar.setTitle("");
                    titleLayout.setVisibility(View.GONE);
                } else {
                    toolbar.setTitle("");
                    AppCommonFunctions.setStatusBarColor(mActivity);
                    rating_layout.clearFocus();
                    toolbar.setVisibility(View.VISIBLE);
                    titleLayout.setVisibility(View.VISIBLE);
                    titleLayout.bringToFront();
                    if (store != null) {
                        header_title.setText(store.getName());
                    }
                }
            }
        });

        // The open state comes from the server's derived fields: primary colour with "Open : ", or
        // red with "Closed now : ".
        if (store.getDerived_fields().getIsOpen()) {
            open_now_textview.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
            open_now_textview.setText("Open : ");
        } else {
            open_now_textview.setTextColor(ContextCompat.getColor(mActivity, R.color.circle_red_bg));
            open_now_textview.setText("Closed now : ");
        }
        // checkStoreItem decides catalog-button visibility from the static wrapper assigned just
        // above.
        checkStoreItem();
        // Timings are a JSON string whose open_timings object maps each day key to a range.
        // Example: {"open_timings":{"monday":{"start_time":"09:00","end_time":"18:00"}}} yields
        // one row for "monday" with is_all_day false. is_all_day is read as text, and
        // Boolean.parseBoolean accepts only "true" in any case. A parse error logs the exception
        // and no adapter is set.
        if (!CommonFunctions.isNullValue(store.getTimings())) {
            try {
                timing_list = new ArrayList<>();
                JSONObject object1 = new JSONObject(store.getTimings());
                JSONObject open_timings = object1.getJSONObject("open_timings");
                timing_list.clear();
                Iterator<String> iterator = open_timings.keys();
                while (iterator.hasNext()) {
                    // This local key shadows the field key; the intent extra is not changed.
                    String key = iterator.next();
                    Object o = open_timings.get(key);
                    String s = o.toString();
                    JSONObject object = new JSONObject(s);
                    TimeRange range = new TimeRange();
                    range.setEnd_time(object.getString("end_time"));
                    range.setStart_time(object.getString("start_time"));
                    if (object.has("is_all_day"))
                        range.setIs_all_day(Boolean.parseBoolean(object.getString("is_all_day")));
                    else
                        range.setIs_all_day(false);
                    ItemTimings itemTimings = new ItemTimings();
                    itemTimings.setDay(key);
                    itemTimings.setOpen_timings(range);
                    timing_list.add(itemTimings);
                }
                // No adapter is set for an empty open_timings object, yet timmingLayout stays
                // visible; it is hidden only in the else branch below.
                if (timing_list.size() > 0) {
                    TimingAdapter adapter = new TimingAdapter(mActivity, timing_list);
                    timing_recyclerview.setAdapter(adapter);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            timmingLayout.setVisibility(View.GONE);
        }

        store_name.setText(store.getName());
        if (!CommonFunctions.isNullValue(store.getSpeciality())) {
            specialTextView.setVisibility(View.VISIBLE);
            specialTextView.setText(store.getSpeciality());
        } else {
            specialTextView.setVisibility(View.GONE);
        }
        // String.valueOf turns a null URL into the text "null". Disk caching is off while the
        // memory cache stays on, and the placeholder shows while the image loads.
        Glide.with(getApplicationContext())
                .load(String.valueOf(store.getImage_url()))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(false)
                .fitCenter()
                .placeholder(R.mipmap.place_holder)
                .into(storeImage);
        // With no current range the previous text stays. An all-day range shows "24 hrs";
        // otherwise a start of "09:00" and end of "18:00" show "09:00 - 18:00".
        if (store.getDerived_fields().getCurrent_open_timing_range() != null) {
            if (store.getDerived_fields().getCurrent_open_timing_range().isIs_all_day()) {
                opentimine_textview.setText("24 hrs");
            } else {
                String opnTime = store.getDerived_fields().getCurrent_open_timing_range().getStart_time();
                String clsTime = store.getDerived_fields().getCurrent_open_timing_range().getEnd_time();
                opentimine_textview.setText(opnTime + " - " + clsTime);
            }
        }
        // Delivery enabled: currency symbol (empty while platformSettings is null) plus the
        // minimum order amount. Disabled: the label hides and the field shows the speciality or
        // "N/A". The charges button and its label show only for a non-empty distance-wise charge
        // list.
        if (store.getOrder_types().getDelivery_settings() != null) {
            if (store.getOrder_types().getDelivery_settings().isEnabled()) {
                minOrderLable.setVisibility(View.VISIBLE);
                minorder_textview.setText((platformSettings != null ? platformSettings.getDerived_settings().getCurrency_symbol() : "") + String.valueOf(store.getOrder_types().getDelivery_settings().getMinimum_order_amount()));
            } else {
                minOrderLable.setVisibility(View.GONE);
                if (!CommonFunctions.isNullValue(store.getSpeciality()))
                    minorder_textview.setText(store.getSpeciality());
                else
                    minorder_textview.setText("N/A");
            }
            if (store.getOrder_types().getDelivery_settings().getDelivery_distance_wise_charges() != null) {
                if (store.getOrder_types().getDelivery_settings().getDelivery_distance_wise_charges().size() == 0) {
                    deliver_chargers_btn.setVisibility(View.GONE);
                    delivery_lable.setVisibility(View.GONE);
                } else {
                    deliver_chargers_btn.setVisibility(View.VISIBLE);
                    delivery_lable.setVisibility(View.VISIBLE);
                }
            } else {
                deliver_chargers_btn.setVisibility(View.GONE);
                delivery_lable.setVisibility(View.GONE);
            }
        } else {
            // Without delivery settings the minimum order value and delivery charges are hidden,
            // while minOrderLable keeps its layout visibility.
            minorder_textview.setVisibility(View.GONE);
            deliver_chargers_btn.setVisibility(View.GONE);
            delivery_lable.setVisibility(View.GONE);
        }

        // Distance runs from the cart's search location to the store. A search point of exactly
        // 0.0, 0.0 counts as unknown and shows "N/A". The unit follows use_miles when platform
        // settings are loaded, else Km. Only NumberFormatException is caught here.
        try {
            tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams searchParams = CartHelper.getCurrentCart(mActivity).getSearch_params();
            double latitude = searchParams.getLatitude();
            double longitude = searchParams.getLongitude();
            double latitude1 = store.getLatitude();
            double longitude1 = store.getLongitude();
            if (latitude == 0.0 && longitude == 0.0) {
                distance_textview.setText("N/A");
            } else {
                double v = AppCommonFunctions.calCulateDistance(new LatLng(latitude, longitude), new LatLng(latitude1, longitude1));
                if (platformSettings != null && platformSettings.getGeneral_settings().isUse_miles()) {
                    distance_textview.setText(String.valueOf(v) + " Miles");
                } else {
                    distance_textview.setText(String.valueOf(v) + " Km");
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Stars use the rounded average. Example: a total of 14 over a count of 3 gives 4.67,
        // rounded to 5 stars, while the text uses DecimalFormat ".#" and shows "4.7"; an average
        // below 1, such as 0.5, shows ".5" without a leading zero.
        if (store.getUser_rating_total() > 0) {
            setStoreRating(Math.round(store.getUser_rating_total() / store.getUser_rating_count()));
        } else {
            setStoreRating(0);
        }
        if(store.getUser_rating_total() > 0){
            float v = store.getUser_rating_total() / store.getUser_rating_count();
            DecimalFormat df = new DecimalFormat(".#");
            String ratingtext = df.format(v);
            // Colour bands for the average v: above 0 up to 2 orange, above 2 up to 3 yellow,
            // above 3 green. Example: 2.5 is yellow. A total of 0 or less takes the else branch,
            // orange with "N/A".
            if (v > 0 && v <= 2) {
                rating_layout.setBackgroundResource(R.drawable.rating_orange_rounded);
                rating_layout2.setBackgroundResource(R.drawable.rating_orange_rounded);
            } else if (v > 2 && v <= 3) {
                rating_layout.setBackgroundResource(R.drawable.rating_yellow_rounded);
                rating_layout2.setBackgroundResource(R.drawable.rating_yellow_rounded);
            } else if (v > 3) {
                rating_layout.setBackgroundResource(R.drawable.rating_green_rounded);
                rating_layout2.setBackgroundResource(R.drawable.rating_green_rounded);
            }
            ratingTextView.setText(ratingtext);
            ratingTextView2.setText(ratingtext);
        } else {
            rating_layout.setBackgroundResource(R.drawable.rating_orange_rounded);
            rating_layout2.setBackgroundResource(R.drawable.rating_orange_rounded);
            ratingTextView.setText("N/A");
            ratingTextView2.setText("N/A");
        }

        // The count is rounded from a float; 0 shows "N/A", and 12 shows "12 ratings".
        int ratingCount = Math.round(store.getUser_rating_count());
        if (ratingCount > 0) {
            totalratingTextView.setText(String.valueOf(ratingCount) + " ratings");
        } else {
            totalratingTextView.setText("N/A");
        }
        if (!CommonFunctions.isNullValue(store.getEmail()))
            email_textview.setText(store.getEmail());
        else
            email_textview.setText("");

        if (!CommonFunctions.isNullValue(store.getPhone_number()))
            phone_textview.setText(store.getPhone_number());
        else
            phone_textview.setText("");
        if (!CommonFunctions.isNullValue(store.getFax_number())) {
            fax_layout.setVisibility(View.GONE);
            fax_textview.setText(store.getFax_number());
        } else {
            fax_layout.setVisibility(View.GONE);
        }
        // address_textview gets the server-formatted address, address_area only the first address
        // line.
        address_textview.setText(store.getDerived_fields().getFormatted_address());
        address_area.setText(store.getAddress_line1());

        // The map may not be ready yet. In that case the marker is placed after 3 s if the map is
        // ready by then, or else when onMapReady runs.
        if (mMap != null)
            setLocationOnMap();
        else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mMap != null)
                        setLocationOnMap();
                }
            }, 3000);
        }

        // Needs store set when ShowStoreDetailOnStartup is off, since the coupon query then uses
        // its id.
        getCoupon();
    }

    /**
     * Paints five star images for a rating of 1 to 5: the first count stars use the image for that
     * count, the rest the empty star. Example: 3 gives three n_ratingstar3 and two n_ratingstar0.
     * Any other value, including 0, leaves all five empty.
     */
    private void setStoreRating(int count) {
        if (count == 1) {
            rating_star1.setBackgroundResource(R.mipmap.n_ratingstar1);
            rating_star2.setBackgroundResource(R.mipmap.n_ratingstar0);
            rating_star3.setBackgroundResource(R.mipmap.n_ratingstar0);
            rating_star4.setBackgroundResource(R.mipmap.n_ratingstar0);
            rating_star5.setBackgroundResource(R.mipmap.n_ratingstar0);
        } else if (count == 2) {
            rating_star1.setBackgroundResource(R.mipmap.n_ratingstar2);
            rating_star2.setBackgroundResource(R.mipmap.n_ratingstar2);
            rating_star3.setBackgroundResource(R.mipmap.n_ratingstar0);
            rating_star4.setBackgroundResource(R.mipmap.n_ratingstar0);
            rating_star5.setBackgroundResource(R.mipmap.n_ratingstar0);
        } else if (count == 3) {
            rating_star1.setBackgroundResource(R.mipmap.n_ratingstar3);
            rating_star2.setBackgroundResource(R.mipmap.n_ratingstar3);
            rating_star3.setBackgroundResource(R.mipmap.n_ratingstar3);
            rating_star4.setBackgroundResource(R.mipmap.n_ratingstar0);
            rating_star5.setBackgroundResource(R.mipmap.n_ratingstar0);
        } else if (count == 4) {
            rating_star1.setBackgroundResource(R.mipmap.n_ratingstar4);
            rating_star2.setBackgroundResource(R.mipmap.n_ratingstar4);
            rating_star3.setBackgroundResource(R.mipmap.n_ratingstar4);
            rating_star4.setBackgroundResource(R.mipmap.n_ratingstar4);
            rating_star5.setBackgroundResource(R.mipmap.n_ratingstar0);
        } else if (count == 5) {
            rating_star1.setBackgroundResource(R.mipmap.n_ratingstar5);
            rating_star2.setBackgroundResource(R.mipmap.n_ratingstar5);
            rating_star3.setBackgroundResource(R.mipmap.n_ratingstar5);
            rating_star4.setBackgroundResource(R.mipmap.n_ratingstar5);
            rating_star5.setBackgroundResource(R.mipmap.n_ratingstar5);
        } else {
            rating_star1.setBackgroundResource(R.mipmap.n_ratingstar0);
            rating_star2.setBackgroundResource(R.mipmap.n_ratingstar0);
            rating_star3.setBackgroundResource(R.mipmap.n_ratingstar0);
            rating_star4.setBackgroundResource(R.mipmap.n_ratingstar0);
            rating_star5.setBackgroundResource(R.mipmap.n_ratingstar0);
        }
    }

    /**
     * Shows one marker at the store's coordinates and zooms to level 16. It can run twice, from
     * onMapReady and from the 3 s retry in setdetails; clearing the map first keeps a single
     * marker either way. Both callers check that mMap and store are non-null.
     */
    private void setLocationOnMap() {
        LatLng latLng = new LatLng(store.getLatitude(), store.getLongitude());

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(latLng.latitude, latLng.longitude));
        mMap.clear();
        mMap.addMarker(markerOptions);
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLng.latitude, latLng.longitude), 16.0F));
        mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            // Use default InfoWindow frame
            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }

            // Defines the contents of the InfoWindow
            @Override
            public View getInfoContents(Marker marker) {

                // A fresh view is inflated on each call, showing the store name.
                View v = getLayoutInflater().inflate(R.layout.custom_info_contents, null);
                TextView textView = (TextView) v.findViewById(R.id.title_textView);
                textView.setText(store.getName());
                return v;
            }
        });
    }

    /**
     * Called for any failed request: calls dismissDialog and shows the message as a toast.
     */
    @Override
    public void OnErrorMessage(String message) {
        AppCommonFunctions.dismissDialog();
        CommonFunctions.showToast(mActivity, "" + message);
    }

    /**
     * The alert's left button reports back to onLeftClicked through
     * CustomAlertDialog.MyDialogListener.
     */
    private void showAlertDialog(String message) {
        CustomAlertDialog.newInstance("", "" + message).show(getSupportFragmentManager(), "fragment_alert");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onClick(View view) {
        // The back button and the catalog button both return to the previous screen.
        switch (view.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.menu_btn1:
                onBackPressed();
                break;
            case R.id.menu_btn2:
                onBackPressed();
                break;
            // The scroll is posted, so it runs after this click returns; it moves to the bottom
            // edge of the address section.
            case R.id.rating_layout:
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        mScrollview.scrollTo(0, address_section.getBottom());
                    }
                });

                break;
            // Records the stores label as the selected screen, opens the cart for this store with
            // key "store", and finishes this activity so it is not left below the cart. Offline,
            // the internet error toast shows instead.
            case R.id.floating_btn:
                if (CommonFunctions.isNetWorking(mActivity)) {
                    SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores", mActivity),mActivity);
                    Intent intent = new Intent(mActivity, CartScreen.class).putExtra("storeId", String.valueOf(store.getStore_id())).putExtra("key", "store");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                    finish();
                } else {
                    CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                }

                break;
            // The next page starts at the number of reviews already held: with 10 loaded the
            // request uses start 10, with none it uses 0.
            case R.id.see_more_rating:
                AppCommonFunctions.showDialog(mActivity);
                isSeeMore = true;
                if (ratingArrayList.size() > 0) {
                    callRatingApi(ratingArrayList.size());
                } else {
                    callRatingApi(0);
                }
                break;
            case R.id.deals_tv:
                showDealsDialog();
                break;
            // Reachable only while the button is visible, which setdetails allows only for a
            // non-empty charge list.
            case R.id.deliver_chargers_btn:
                CartHelper.showDeliveryCharges(mActivity, store.getOrder_types().getDelivery_settings().getDelivery_distance_wise_charges());
                break;
            // Opens an email chooser addressed through a mailto URI, with a fixed subject and a
            // body that starts with a prompt line and a dashed separator.
            case R.id.emailBtn:
                if (!CommonFunctions.isNullValue(store.getEmail())) {
                    String emailSubject = getResources().getString(R.string.please_write_below_this_line);
                    String subject = getResources().getString(R.string.mail_subject);
                    Intent email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", store.getEmail(), null));
                    email.putExtra(Intent.EXTRA_SUBJECT, subject);
                    email.putExtra(Intent.EXTRA_TEXT, "" + emailSubject + "\n--------------------\n");
                    startActivity(Intent.createChooser(email, "Send email..."));
                } else {
                    CommonFunctions.showToast(mActivity, "No email available.");
                }
                break;
            // ACTION_DIAL only opens the dialer with the number filled in; the user places the
            // call.
            case R.id.callBtn:
                if (!CommonFunctions.isNullValue(store.getPhone_number())) {
                    Uri number = Uri.parse("tel:" + store.getPhone_number());
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                    startActivity(callIntent);
                } else {
                    CommonFunctions.showToast(mActivity, "Phone number not available.");
                }
                break;
        }
    }

    /**
     * Hides the catalog button and shows a "No <catalog> available." toast when the wrapper is
     * null or has no catalog items. Otherwise the button shows unless key is "new". Example: three
     * catalog items and key null make it visible.
     */
    private void checkStoreItem() {
        if (storeWrapper != null) {
            if (storeWrapper.getStore_catalog_items() == null || storeWrapper.getStore_catalog_items().size() <= 0) {
                CommonFunctions.showToast(mActivity, "No " + CartHelper.applyCatalogLabel("@Catalog", mActivity) + " available.");
                menu_btn1.setVisibility(View.GONE);
            }else{
                if (!CommonFunctions.isNullValue(key)) {
                    if (key.equalsIgnoreCase("new")) {
                        menu_btn1.setVisibility(View.GONE);
                    } else {
                        menu_btn1.setVisibility(View.VISIBLE);
                    }
                } else {
                    menu_btn1.setVisibility(View.VISIBLE);
                }
            }
        } else {
            CommonFunctions.showToast(mActivity, "No " + CartHelper.applyCatalogLabel("@Catalog", mActivity) + " available.");
            menu_btn1.setVisibility(View.GONE);
        }
    }

    /**
     * Left button of the alert. Trace: a failure sets flag "1"; the first tap moves it to "0" and
     * shows the network warning; a tap on that warning resends the platform-settings request,
     * whose response comes back through OnPostExecute.
     */
    @Override
    public void onLeftClicked(DialogFragment dialogFragment) {
        if (flag.equalsIgnoreCase("1")) {
            flag = "0";
            showAlertDialog("An error occurred trying to connect to the server. Please verify your network settings and tap OK.");
        } else {
            Hashtable<String, String> defaultParameters = CartHelper.getDefaultParameters(mActivity);
            new CommonAsyncTask(null, defaultParameters, "/mart/api/execute?op=App.EffectivePlatformSettings",
                    AppConstants.AppBaseURL, StoresDetailActivity.this).execute();
        }
    }

    /**
     * Requests coupons for the store set (store id 0) when store details show on startup,
     * otherwise for this store's id. Offline it does nothing and shows no toast.
     */
    private void getCoupon() {
        if (CommonFunctions.isNetWorking(mActivity)) {
            Hashtable<String, String> params = new Hashtable<>();
            CouponParams couponParams = new CouponParams();
            if (AppConstants.ShowStoreDetailOnStartup) {
                couponParams.setStore_set_id(AppConstants.storeSetId);
                couponParams.setStore_id(0);
            } else {
                couponParams.setStore_id(store.getStore_id());
            }
            params.put("search_params", new Gson().toJson(couponParams));
            Hashtable<String, String> defaultParameters = CartHelper.getDefaultParameters(mActivity);
            new CommonAsyncTask(params, defaultParameters, "/mart/api/execute?op=Coupon.Find",
                    AppConstants.AppBaseURL, StoresDetailActivity.this).execute();
        }
    }

    /**
     * If store is not set yet, setdetails places the marker later.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        if (store != null)
            setLocationOnMap();
    }

    /**
     * onResume obtains the client again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(googleApiClient!=null) {
            googleApiClient.disconnect();
        }
    }

    /**
     * Builds a dialog with a transparent window that the back key and outside taps cannot close;
     * the cancel image and openCloseTextView dismiss it. It opens on the Deals tab with the store
     * name in brackets. Coupons come from couponArrayList as the last Coupon.Find response left
     * it.
     */
    private void showDealsDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.deals_dialog_detail_page);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        final TextView openCloseTextView = (TextView) dialog.findViewById(R.id.openCloseTextView);
        final TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView no_data_found = (TextView) dialog.findViewById(R.id.no_data_found);
        TextView deals_text = (TextView) dialog.findViewById(R.id.deals_text);
        TextView coupon_text = (TextView) dialog.findViewById(R.id.coupon_text);
        TextView store_title = (TextView) dialog.findViewById(R.id.store_title);
        ImageView cancelImageView = (ImageView) dialog.findViewById(R.id.cancelImageView);
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 1));

        store_title.setText("(" + store.getName() + ")");

        List<StoreDeal> deals = store.getDeals();
        title.setText("Deals");
        if (deals != null){
            if(store.getDeals().size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                DealsDetailsAdapter dealsDetailsAdapter = new DealsDetailsAdapter(mActivity, store.getDeals());
                recyclerView.setAdapter(dealsDetailsAdapter);

            } else {
                recyclerView.setVisibility(View.GONE);
                no_data_found.setVisibility(View.VISIBLE);
                no_data_found.setText("No deals available");
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            no_data_found.setVisibility(View.VISIBLE);
            no_data_found.setText("No deals available");
        }

        cancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        openCloseTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Each tab handler reads the title to choose the tab: a title of "Deals" switches to
        // Coupons, and any other title switches back to Deals. It recolours the two labels and
        // swaps in the matching adapter or the empty message.
        deals_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String dealText = title.getText().toString();
                if(dealText.equalsIgnoreCase("Deals")) {
                    title.setText("Coupons");
                    deals_text.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
                    deals_text.setTextColor(ContextCompat.getColor(mActivity, R.color.text_dark_gray));
                    coupon_text.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.orange2));
                    coupon_text.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                    if(couponArrayList.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        CouponAdapter couponAdapter = new CouponAdapter(mActivity, couponArrayList,"");
                        recyclerView.setAdapter(couponAdapter);
                        no_data_found.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        no_data_found.setVisibility(View.VISIBLE);
                        no_data_found.setText("No coupons available");
                    }
                }else {
                    title.setText("Deals");
                    deals_text.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.orange2));
                    deals_text.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                    coupon_text.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
                    coupon_text.setTextColor(ContextCompat.getColor(mActivity, R.color.text_dark_gray));
                    if(store.getDeals() != null) {
                        if (store.getDeals().size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            DealsDetailsAdapter dealsDetailsAdapter = new DealsDetailsAdapter(mActivity, store.getDeals());
                            recyclerView.setAdapter(dealsDetailsAdapter);
                            no_data_found.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            no_data_found.setVisibility(View.VISIBLE);
                            no_data_found.setText("No deals available");
                        }
                    }else {
                        recyclerView.setVisibility(View.GONE);
                        no_data_found.setVisibility(View.VISIBLE);
                        no_data_found.setText("No deals available");
                    }
                }
            }
        });
        // Switches tabs the same way as the deals label handler above.
        coupon_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String dealText = title.getText().toString();
                if(dealText.equalsIgnoreCase("Deals")) {
                    deals_text.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
                    deals_text.setTextColor(ContextCompat.getColor(mActivity, R.color.text_dark_gray));
                    coupon_text.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.orange2));
                    coupon_text.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                    title.setText("Coupons");
                    if(couponArrayList.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        CouponAdapter couponAdapter = new CouponAdapter(mActivity, couponArrayList,"");
                        recyclerView.setAdapter(couponAdapter);
                        no_data_found.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        no_data_found.setVisibility(View.VISIBLE);
                        no_data_found.setText("No coupons available");
                    }
                }else {
                    title.setText("Deals");
                    deals_text.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.orange2));
                    deals_text.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                    coupon_text.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
                    coupon_text.setTextColor(ContextCompat.getColor(mActivity, R.color.text_dark_gray));
                    if(store.getDeals() != null) {
                        if (store.getDeals().size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            DealsDetailsAdapter dealsDetailsAdapter = new DealsDetailsAdapter(mActivity, store.getDeals());
                            recyclerView.setAdapter(dealsDetailsAdapter);
                            no_data_found.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            no_data_found.setVisibility(View.VISIBLE);
                            no_data_found.setText("No deals available");
                        }
                    }else {
                        recyclerView.setVisibility(View.GONE);
                        no_data_found.setVisibility(View.VISIBLE);
                        no_data_found.setText("No deals available");
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * position indexes storeWebModelList, which holds the models in the order given to rfaContent.
     * The tab title is saved, then StoreWebPageScreen opens with the store id, page URL and the
     * shown store name.
     */
    @Override
    public void onRFACCardListItemClick(int position) {
        StoreWebModel model = storeWebModelList.get(position);
        SharedPrefrencesHelper.setSelectedWebTab(model.getTitle(),mActivity);
        Intent intent = new Intent(mActivity, StoreWebPageScreen.class);
        intent.putExtra("store_id", store_id);
        intent.putExtra("url",model.getUrl());
        intent.putExtra("name",store_name.getText().toString());
        startActivity(intent);
    }
}

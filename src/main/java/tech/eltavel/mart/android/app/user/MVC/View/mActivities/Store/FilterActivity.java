/*
 * Lets the user choose store filters (store categories, item categories, one order type and one
 * open status) and writes those choices into the saved cart's search parameters before moving on
 * to the store list. onCreate reads the saved order-type and open-status choices and loads the
 * cart and platform settings. assignIds then binds the views, and setExsistingFilters restores the
 * grids and toggles, starting CommonAsyncTask requests whenever the static category lists are
 * empty. OnPostExecute fills those lists from the server reply, and the toggle handlers keep each
 * group to one choice and persist it through FilterPrefrences and Global. showStores turns the
 * persisted choices into SearchParams codes, saves the cart and navigates according to the "key"
 * extra. Many fields are static, so the activity reference, lists and cart are shared with the
 * most recently created instance.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Controller.IAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Controller.asyncTask.ComonAsyncTaskFiles.CommonAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Model.Cart.Cart;
import tech.eltavel.mart.android.app.common.MVC.Model.Payment.PaymentMethodSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.OrderTypeSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.PlatformSetting;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.Store;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreDeal;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreDerivedFields;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.UserPaymentSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.AccountDbHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.AppCommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.BaseActivity;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.NonScrollabeleLayoutManager;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.mFilterAdapters.DishFilterAdapter;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.mFilterAdapters.FilterAdapter;
import tech.eltavel.mart.android.app.user.MVC.Model.FilterPrefrences;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.ContainerScreen;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.application.Global;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.utils.ApplicationConstants;

/**
 * The activity is its own listener for clicks, for toggle changes and for the IAsyncTask callbacks
 * of the CommonAsyncTask requests it starts. Every network reply therefore arrives in
 * OnPostExecute and is told apart by its operation path.
 */
public class FilterActivity extends BaseActivity implements View.OnClickListener, IAsyncTask, ToggleButton.OnCheckedChangeListener, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Static so that the static setFilterCount can reach a context. onCreate overwrites it, so it
     * always refers to the latest instance. Every helper call in this class passes it as the
     * context.
     */
    private static Activity mActivity;
    private static Global global;
    /**
     * Public and static so that setFilterCount can write the count without an instance. It holds
     * the view bound by the most recent assignIds.
     */
    public static TextView filter_count_text;
    private RecyclerView filterGridView;
    private RecyclerView dishGridView;
    /**
     * Reloaded from CartHelper on every onResume; a JSONException leaves the previous value in
     * place.
     */
    private static User currentUser;
    private AccountDbHelper accountDbHelper;
    private LinearLayout cuisine_layout;
    private LinearLayout dish_layout;

    private Toolbar toolbar;
    /**
     * Set true at the start of onCreate and read and cleared only by checkConnection.
     */
    private boolean isFirstTime = false;
    /**
     * Filled from the "key" intent extra. showStores and OnPostExecute compare it with "home_deal"
     * and "sub" to choose where to go after the filters are applied.
     */
    private String key = "";

    /**
     * Static, so category lists fetched by an earlier instance are reused instead of requested
     * again. Each map holds the string keys "name", "id" and "selected", where "selected" is
     * "true" or "false".
     */
    private static ArrayList<HashMap<String, String>> cuisineFilterlist = new ArrayList<>();
    private static ArrayList<HashMap<String, String>> dishFilterList = new ArrayList<>();
    /**
     * onCreate replaces this with the persisted order-type choice, which may be null. The toggle
     * handlers clear it and add one entry, so it never holds more than one value after a toggle is
     * checked.
     */
    private static ArrayList<String> orderFilterList = new ArrayList<>();
    /**
     * Same scheme as orderFilterList, for the open, close and both status toggles.
     */
    private static ArrayList<String> storeFilterList = new ArrayList<>();

    /**
     * Tapping it clears every filter through clearAllFilters.
     */
    RelativeLayout clearAllTextView;
    private NonScrollabeleLayoutManager gridLayoutManager;
    /**
     * The three-column manager given to dishGridView; the store-category grid uses a plain
     * GridLayoutManager instead.
     */
    private NonScrollabeleLayoutManager gridLayoutManager1;
    private TextView showRestautantsButton;

    private TextView store_category_textview;
    private ToggleButton delivery_toggle, pickup_toggle, both_toggle, dinein_toggle;
    private TextView deliver_textView, pickup_textView, both_textView;
    private TextView dish_textView, dinin_textView;
    private ToggleButton open_toggle, close_toggle, s_both_toggle;
    private TextView open_textView, close_textView, s_both_textView, store_title;

    /**
     * Made focusable at the end of setExsistingFilters.
     */
    private TextView hideTextView;
    private PlatformSettings platformSettings;
    /**
     * Static cart loaded in onCreate and reloaded by every setFilterCount call. The store and
     * location clear buttons edit its search parameters and save it back.
     */
    private static Cart currentCart = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the instance as new so that checkConnection resets AppConstants.isShown on its
        // first run.
        isFirstTime = true;
        // A non-null root is passed, so the layout is attached to the container and the returned
        // view is that container. All later findViewById calls search inside it.
        View contentView = getLayoutInflater().inflate(R.layout.filter_layout, (ViewGroup) findViewById(R.id.container));
        FilterActivity.mActivity = this;
        // getStringExtra returns null when the launching intent has no "key" extra, which replaces
        // the empty default.
        key = getIntent().getStringExtra("key");
        accountDbHelper = new AccountDbHelper(FilterActivity.mActivity);
        AppCommonFunctions.setStatusBarColor(FilterActivity.mActivity);
        global = (Global) getApplicationContext();
        // The persisted choices replace the static lists from any earlier instance. The toggles
        // restored below and the handlers then work on these lists.
        orderFilterList = FilterPrefrences.getOrderTypeFilter(mActivity);
        storeFilterList = FilterPrefrences.getStoreTypeFilter(mActivity);
        // If getPlatformSetting throws, getCurrentCart is skipped. The exception is only printed,
        // platformSettings stays unset and currentCart keeps whatever the static field already
        // held.
        try {
            platformSettings = CartHelper.getPlatformSetting(mActivity);
            currentCart = CartHelper.getCurrentCart(mActivity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // assignIds restores the toggle states before listners attaches the change listeners.
        // Restoring checked toggles therefore does not run onCheckedChanged, which would rewrite
        // preferences and set the IsFilter flag.
        assignIds(contentView);
        listners();
    }

    /**
     * Registers this activity for the clear-all and show buttons and for all seven toggles. The
     * two banner clear buttons are registered in assignIds instead.
     */
    private void listners() {
        clearAllTextView.setOnClickListener(this);
        showRestautantsButton.setOnClickListener(this);
        delivery_toggle.setOnCheckedChangeListener(this);
        pickup_toggle.setOnCheckedChangeListener(this);
        both_toggle.setOnCheckedChangeListener(this);
        dinein_toggle.setOnCheckedChangeListener(this);
        open_toggle.setOnCheckedChangeListener(this);
        close_toggle.setOnCheckedChangeListener(this);
        s_both_toggle.setOnCheckedChangeListener(this);
    }

    /**
     * Binds every view, sets the labels and grids, restores the saved filters and count, and
     * decides whether the order-type section is visible. The calls later in this method depend on
     * the lookups made here.
     */
    private void assignIds(View contentView) {

        // The menu is shown only when AppConstants.IsMenuInBottom is false.
        if (AppConstants.IsMenuInBottom) {
            FilterActivity.isShowMenu(false);
        } else {
            FilterActivity.isShowMenu(true);
        }

        filter_count_text = (TextView) contentView.findViewById(R.id.filter_count_text);
        clearAllTextView = contentView.findViewById(R.id.clearAllTextView);
        store_category_textview = (TextView) contentView.findViewById(R.id.store_category_textview1);
        dish_textView = (TextView) contentView.findViewById(R.id.dish_textView);
        // The placeholder tokens are passed to CartHelper, and the text it returns becomes the
        // section title.
        dish_textView.setText(CartHelper.applyItemCategoryLabel("@ItemCategories", FilterActivity.mActivity));
        store_category_textview.setText(CartHelper.applyStoreCategoryLabel("@StoreCategories", FilterActivity.mActivity));
        showRestautantsButton = contentView.findViewById(R.id.showRestautantsButton);
        filterGridView = (RecyclerView) contentView.findViewById(R.id.filterGridView);
        dishGridView = (RecyclerView) contentView.findViewById(R.id.dishGridView);
        // Both grids have three columns; filterGridView gets its own GridLayoutManager rather than
        // gridLayoutManager.
        gridLayoutManager = new NonScrollabeleLayoutManager(FilterActivity.this, 3);
        filterGridView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        // Tells RecyclerView that adapter changes do not alter the grid's own size.
        filterGridView.setHasFixedSize(true);
        gridLayoutManager1 = new NonScrollabeleLayoutManager(FilterActivity.this, 3);
        dishGridView.setLayoutManager(gridLayoutManager1);
        dishGridView.setHasFixedSize(true);
        cuisine_layout = (LinearLayout) contentView.findViewById(R.id.cuisine_layout);
        dish_layout = (LinearLayout) contentView.findViewById(R.id.dish_layout);

        toolbar = contentView.findViewById(R.id.toolbar);
        // The toolbar becomes the action bar with an up arrow. A tap on that arrow reaches
        // onOptionsItemSelected, which applies the filters through showStores.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        delivery_toggle = contentView.findViewById(R.id.delivery_toggle);
        pickup_toggle = contentView.findViewById(R.id.pickup_toggle);
        both_toggle = contentView.findViewById(R.id.both_toggle);
        deliver_textView = contentView.findViewById(R.id.deliver_textView);
        pickup_textView = contentView.findViewById(R.id.pickup_textView);
        both_textView = contentView.findViewById(R.id.both_textView);

        open_toggle = contentView.findViewById(R.id.open_toggle);
        close_toggle = contentView.findViewById(R.id.close_toggle);
        s_both_toggle = contentView.findViewById(R.id.s_both_toggle);
        open_textView = contentView.findViewById(R.id.open_textView);
        close_textView = contentView.findViewById(R.id.close_textView);
        s_both_textView = contentView.findViewById(R.id.s_both_textView);
        store_title = contentView.findViewById(R.id.store_title);

        hideTextView = (TextView) contentView.findViewById(R.id.hideTextView);

        dinein_toggle = contentView.findViewById(R.id.dinein_toggle);
        dinin_textView = contentView.findViewById(R.id.dinin_textView);

        // These banner fields are declared further down the class, which Java allows inside a
        // method body.
        storeFilterLayout = (RelativeLayout) contentView.findViewById(R.id.storeFilterLayout);
        storeFilterClearBtn = (RelativeLayout) contentView.findViewById(R.id.storeFilterClearBtn);
        locationFilterLayout = (RelativeLayout) contentView.findViewById(R.id.locationFilterLayout);
        locationFilterClearBtn = (RelativeLayout) contentView.findViewById(R.id.locationFilterClearBtn);

        specificLocationLabel = contentView.findViewById(R.id.specificLocationLabel);
        distanceLabel = contentView.findViewById(R.id.distanceLabel);
        orderTypeLayout = (LinearLayout) contentView.findViewById(R.id.orderTypeLayout);
        storeTextView = (TextView) contentView.findViewById(R.id.storeTextView);
        storeTextView.setText(CartHelper.applyStoreLabel("@Store", FilterActivity.mActivity));
        byNameLabel = contentView.findViewById(R.id.byNameLabel);
        specificStoreLabel = contentView.findViewById(R.id.specificStoreLabel);
        // For example, if CartHelper returns "Store" the title reads "Store Status".
        store_title.setText(CartHelper.applyStoreLabel("@Store", FilterActivity.mActivity) + " Status");

        // Runs after every view lookup because it writes to the toggles, grids, labels and
        // banners. setFilterCount comes next because it needs filter_count_text.
        setExsistingFilters();
        setFilterCount();

        storeFilterClearBtn.setOnClickListener(this);
        locationFilterClearBtn.setOnClickListener(this);

        // The same AppConstants flag makes setExsistingFilters request only top-level store
        // categories.
        if (AppConstants.StoreDetailWithStoreSetId) {
            orderTypeLayout.setVisibility(View.GONE);
        } else {
            orderTypeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Trace with no network: the first call finds isFirstTime true, sets isShown false, clears
     * isFirstTime and calls itself once. The second call sets isShown true, so a first offline
     * check ends with isShown true. With a network connection, isShown ends false on the first run
     * and is left alone afterwards.
     */
    private void checkConnection() {
        if (isFirstTime)
            AppConstants.isShown = false;
        if (!isNetworkConnected) {
            if (isFirstTime) {
                isFirstTime = false;
                AppConstants.isShown = false;
                checkConnection();
            } else
                AppConstants.isShown = true;
        }
    }

    /**
     * Restores the category grids, the order and status toggles, and the store and location
     * banners from persisted state. A category list is fetched only when its static list is empty.
     */
    private void setExsistingFilters() {
        // A non-empty list can only come from an earlier instance or an earlier reply, since the
        // list is static. Each entry's "selected" value is recomputed from the persisted ids.
        if (dishFilterList.size() > 0) {
            for (int i = 0; i < dishFilterList.size(); i++) {

                String id = dishFilterList.get(i).get("id");
                HashMap<String, String> hashnew = dishFilterList.get(i);

                // A null or empty persisted list both mark the item "false". getDishFilterList is
                // called up to three times for each item.
                if (FilterPrefrences.getDishFilterList(mActivity) != null) {
                    if (FilterPrefrences.getDishFilterList(mActivity).size() > 0) {
                        // The ids are compared as strings, so the stored value must match the
                        // server's item_category_id text exactly, for example "12".
                        if (FilterPrefrences.getDishFilterList(mActivity).contains(id)) {
                            hashnew.put("selected", "true");
                        } else {
                            hashnew.put("selected", "false");
                        }
                    } else {
                        hashnew.put("selected", "false");
                    }
                } else {
                    hashnew.put("selected", "false");
                }
            }
            // The adapter wraps the same static list object that was just updated.
            setDishAdapterOnGridView(dishFilterList);
        } else {
            // With no network a toast is shown and the dish grid stays empty until the screen is
            // opened again.
            if (CommonFunctions.isNetWorking(mActivity)) getDishList();
            else
                Toast.makeText(mActivity, "" + getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
        }

        if (cuisineFilterlist.size() > 0) {
            for (int i = 0; i < cuisineFilterlist.size(); i++) {
                String id = cuisineFilterlist.get(i).get("id");
                HashMap<String, String> hashnew = cuisineFilterlist.get(i);

                if (FilterPrefrences.getCuisineFilterList(mActivity) != null) {
                    if (FilterPrefrences.getCuisineFilterList(mActivity).size() > 0) {
                        if (FilterPrefrences.getCuisineFilterList(mActivity).contains(id)) {
                            hashnew.put("selected", "true");
                        } else {
                            hashnew.put("selected", "false");
                        }
                    } else {
                        hashnew.put("selected", "false");
                    }
                } else {
                    hashnew.put("selected", "false");
                }
            }
            setAdapterOnGridView(cuisineFilterlist);
        } else {
            if (CommonFunctions.isNetWorking(mActivity)) {
                // Both requests end in OnPostExecute branches that fill cuisineFilterlist in the
                // same way; the flag decides between top-level and all store categories.
                if (AppConstants.StoreDetailWithStoreSetId) {
                    getCategory();
                } else {
                    getFilterData();
                }
            } else
                Toast.makeText(mActivity, "" + getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
        }

        // Only the first entry counts. A known value checks its toggle and turns its label white,
        // and an unknown value leaves every toggle off.
        if (orderFilterList != null && orderFilterList.size() > 0) {
            String filter = orderFilterList.get(0);
            if (filter.equalsIgnoreCase("delivery")) {
                delivery_toggle.setChecked(true);
                deliver_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
            } else if (filter.equalsIgnoreCase("pickup")) {
                pickup_toggle.setChecked(true);
                pickup_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
            } else if (filter.equalsIgnoreCase("dinein")) {
                dinein_toggle.setChecked(true);
                dinin_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
            } else if (filter.equalsIgnoreCase("both")) {
                both_toggle.setChecked(true);
                both_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
            }
        }

        // The open, close and both values map to the three status toggles in the same way as the
        // order types above.
        if (storeFilterList != null && storeFilterList.size() > 0) {
            String filter = storeFilterList.get(0);
            if (filter.equalsIgnoreCase("open")) {
                open_toggle.setChecked(true);
                open_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
            } else if (filter.equalsIgnoreCase("close")) {
                close_toggle.setChecked(true);
                close_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
            } else if (filter.equalsIgnoreCase("both")) {
                s_both_toggle.setChecked(true);
                s_both_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
            }
        }

        // currentCart is the cart loaded in onCreate; these fields decide whether the store banner
        // is shown.
        SearchParams searchParams = currentCart.getSearch_params();
        int store_id = searchParams.getStore_id();
        int[] store_ids = searchParams.getStore_ids();

        // Examples: store_id 0 with ids [4, 7] shows only the specific-stores line; store_id 5
        // with null ids shows only the by-name line; store_id 5 with [4] shows both; store_id 0
        // with null or empty ids hides the banner. A negative store_id matches no branch and
        // leaves visibility as it was.
        if (store_id == 0 && store_ids != null) {
            if (store_ids.length > 0) {
                storeFilterLayout.setVisibility(View.VISIBLE);
                specificStoreLabel.setText("Results are filtered by specific " + CartHelper.applyStoreLabel("@Stores", FilterActivity.mActivity));
                byNameLabel.setVisibility(View.GONE);
            } else {
                storeFilterLayout.setVisibility(View.GONE);
            }
        } else if (store_id > 0 && store_ids == null) {
            storeFilterLayout.setVisibility(View.VISIBLE);
            byNameLabel.setText(CartHelper.applyStoreLabel("@Stores", FilterActivity.mActivity) + " are filtered by name " + searchParams.getName());
            specificStoreLabel.setVisibility(View.GONE);
        } else if (store_id > 0 && store_ids != null) {
            storeFilterLayout.setVisibility(View.VISIBLE);
            if (store_ids.length > 0) {
                specificStoreLabel.setVisibility(View.VISIBLE);
                specificStoreLabel.setText("Results are filtered by specific " + CartHelper.applyStoreLabel("@Stores", FilterActivity.mActivity));
            } else {
                specificStoreLabel.setVisibility(View.GONE);
            }
            byNameLabel.setVisibility(View.VISIBLE);
            byNameLabel.setText(CartHelper.applyStoreLabel("@Stores", FilterActivity.mActivity) + " are filtered by name " + searchParams.getName());
        } else if (store_id == 0 && store_ids == null) {
            storeFilterLayout.setVisibility(View.GONE);
        }

        // Same four-way check for location, using distance in place of store_id and service area
        // ids in place of store ids.
        int[] service_area_ids = searchParams.getService_area_ids();
        int distance = searchParams.getDistance();
        String unit = "";
        // The unit comes from the platform's general settings. For example, a distance of 10 with
        // miles gives "Results are filtered to 10 Miles to " followed by the label.
        if (platformSettings.getGeneral_settings().isUse_miles()) {
            unit = " Miles";
        } else {
            unit = " Km";
        }

        if (distance == 0 && service_area_ids != null) {
            if (service_area_ids.length > 0) {
                locationFilterLayout.setVisibility(View.VISIBLE);
                specificLocationLabel.setText("Results are filtered to specific Locations");
                distanceLabel.setVisibility(View.GONE);
            } else {
                locationFilterLayout.setVisibility(View.GONE);
            }
        } else if (distance > 0 && service_area_ids == null) {
            locationFilterLayout.setVisibility(View.VISIBLE);
            distanceLabel.setText("Results are filtered to " + distance + unit + " to " + CartHelper.applyCartLabel("@Stores", FilterActivity.mActivity));
            specificLocationLabel.setVisibility(View.GONE);
        } else if (distance > 0 && service_area_ids != null) {
            locationFilterLayout.setVisibility(View.VISIBLE);
            if (service_area_ids.length > 0) {
                specificLocationLabel.setVisibility(View.VISIBLE);
                specificLocationLabel.setText("Results are filtered to specific Locations");
            } else {
                specificLocationLabel.setVisibility(View.GONE);
            }
            distanceLabel.setVisibility(View.VISIBLE);
            distanceLabel.setText("Results are filtered to " + distance + unit + " to " + CartHelper.applyCartLabel("@Stores", FilterActivity.mActivity));
        } else if (distance == 0 && service_area_ids == null) {
            locationFilterLayout.setVisibility(View.GONE);
        }

        // Runs last, after every section has been filled.
        hideTextView.setFocusable(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // A JSONException is only printed, and currentUser keeps its previous value.
            currentUser = CartHelper.getCurrentUser(mActivity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so it runs without an instance reference. It uses the static mActivity and
     * filter_count_text from the latest onCreate, reloads currentCart from the saved cart (where
     * the category grids keep their choices), and shows the count as, for example, "(3)".
     */
    public static void setFilterCount() {
        // If loading the cart throws, the count text keeps its previous value.
        try {
            currentCart = CartHelper.getCurrentCart(mActivity);
            int filterCount = CartHelper.getFilterCount(mActivity, currentCart.getSearch_params());
            filter_count_text.setText("(" + String.valueOf(filterCount) + ")");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            AppConstants.isShown = true;
            showStores();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        AppConstants.isShown = true;
        showStores();
    }

    /**
     * Banner views bound in assignIds; setExsistingFilters decides whether they are shown.
     */
    private RelativeLayout storeFilterLayout;
    private RelativeLayout storeFilterClearBtn;
    private RelativeLayout locationFilterLayout;
    private RelativeLayout locationFilterClearBtn;
    private TextView specificLocationLabel;
    private TextView distanceLabel;
    private LinearLayout orderTypeLayout;
    private TextView storeTextView;
    private TextView byNameLabel;
    private TextView specificStoreLabel;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.showRestautantsButton:
                showStores();
                break;

            case R.id.clearAllTextView:
                // The flag is set before the clear itself runs.
                SharedPrefrencesHelper.setIsFilter(true, mActivity);
                clearAllFilters();
                break;

            case R.id.storeFilterClearBtn:
                // Zero, null and an empty name are the values that make setExsistingFilters hide
                // the store banner the next time the screen opens.
                try {
                    SharedPrefrencesHelper.setIsFilter(true, mActivity);
                    final SearchParams searchParams2 = currentCart.getSearch_params();
                    searchParams2.setStore_id(0);
                    searchParams2.setStore_ids(null);
                    searchParams2.setName("");
                    currentCart.setSearch_params(searchParams2);
                    // The cart is saved before the banner is hidden. setFilterCount then reloads
                    // currentCart from the saved copy and recounts.
                    CartHelper.setCurrentCart(currentCart, mActivity);
                    storeFilterLayout.setVisibility(View.GONE);
                    setFilterCount();

                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.locationFilterClearBtn:
                try {
                    SharedPrefrencesHelper.setIsFilter(true, mActivity);
                    final SearchParams searchParams = currentCart.getSearch_params();
                    // A distance of 0 with null area ids is the case in which setExsistingFilters
                    // hides the location banner.
                    searchParams.setDistance(0);
                    searchParams.setService_area_ids(null);
                    currentCart.setSearch_params(searchParams);
                    CartHelper.setCurrentCart(currentCart, mActivity);
                    locationFilterLayout.setVisibility(View.GONE);
                    setFilterCount();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Resets every kind of filter: category selections in the static lists and adapters, the order
     * and status toggles with their persisted choices, the count text and both banners. Finally it
     * replaces the saved search parameters, keeping only the location fields.
     */
    private void clearAllFilters() {
        ArrayList<String> filter = new ArrayList<>();

        //Clear cuisine filter
        for (int i = 0; i < cuisineFilterlist.size(); i++) {
            HashMap<String, String> hashnew = cuisineFilterlist.get(i);
            hashnew.put("selected", "false");
            cuisineFilterlist.remove(i);
            cuisineFilterlist.add(i, hashnew);
        }
        // The same empty list instance is handed to both setCuisineFilterList and
        // setDishFilterList.
        global.setCuisineFilterList(filter);
        // The static selection collection on the adapter class is emptied before a new adapter is
        // built over the reset list.
        FilterAdapter.selectearrayIDS.clear();
        setAdapterOnGridView(cuisineFilterlist);

        //Clear dish filter
        for (int i = 0; i < dishFilterList.size(); i++) {
            HashMap<String, String> hashnew = dishFilterList.get(i);
            hashnew.put("selected", "false");
            dishFilterList.remove(i);
            dishFilterList.add(i, hashnew);
        }
        DishFilterAdapter.selectearrayIDS.clear();
        global.setDishFilterList(filter);
        setDishAdapterOnGridView(dishFilterList);
        //Clear order type Filter

        global.setOrderFilterList(null);
        if (orderFilterList != null && orderFilterList.size() > 0) {
            orderFilterList.clear();
        }
        FilterPrefrences.setOrderTypeFilter(null, mActivity);
        // Listeners are attached by now, so a toggle that was checked fires onCheckedChanged with
        // false. Its handler sees no sibling checked, clears the list, stores that empty list in
        // preferences and recounts. Toggles that were already off fire nothing.
        delivery_toggle.setChecked(false);
        deliver_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_dark_gray));
        pickup_toggle.setChecked(false);
        pickup_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_dark_gray));
        both_toggle.setChecked(false);
        both_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_dark_gray));
        dinein_toggle.setChecked(false);
        dinin_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_dark_gray));

        //Clear store Filter
        open_toggle.setChecked(false);
        open_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_dark_gray));
        close_toggle.setChecked(false);
        close_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_dark_gray));
        s_both_toggle.setChecked(false);
        s_both_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_dark_gray));

        global.setStoreFilterList(null);
        if (storeFilterList != null && storeFilterList.size() > 0) {
            storeFilterList.clear();
        }
        FilterPrefrences.setStoreTypeFilter(null, mActivity);
        // The persisted category choices become empty lists. showStores turns an empty list into a
        // null id array.
        FilterPrefrences.setCuisineFilterList(new ArrayList<String>(), mActivity);
        FilterPrefrences.setDishFilterList(new ArrayList<String>(), mActivity);
        // Set directly after the toggle handlers' recounts have run, so the text ends as "(0)".
        filter_count_text.setText("(0)");
        storeFilterLayout.setVisibility(View.GONE);
        locationFilterLayout.setVisibility(View.GONE);
        // Runs last, so the saved cart ends with the reduced search parameters.
        setSearchParamsAfterClear();
    }

    /**
     * Builds new SearchParams that copy only longitude, latitude and user_address; every other
     * field takes the SearchParams default. The static currentCart is left as it was until
     * setFilterCount reloads it. If reading or saving fails, the exception is printed and the
     * saved cart is not replaced.
     */
    private void setSearchParamsAfterClear() {
        try {
            Cart cart = CartHelper.getCurrentCart(mActivity);
            final SearchParams searchParams = cart.getSearch_params();
            SearchParams newSearchParams = new SearchParams();
            newSearchParams.setLongitude(searchParams.getLongitude());
            newSearchParams.setLatitude(searchParams.getLatitude());
            newSearchParams.setUser_address(searchParams.getUser_address());
            cart.setSearch_params(newSearchParams);
            CartHelper.setCurrentCart(cart, mActivity);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the persisted choices into the saved cart's search parameters, saves the cart, then
     * leaves for the screen chosen by key. Any exception stops the sequence at that point.
     */
    private void showStores() {
        try {
            // The selected-banner preference is cleared before the filters are applied.
            SharedPrefrencesHelper.setSelectedBanner("", mActivity);
            Cart cart = CartHelper.getCurrentCart(mActivity);
            final SearchParams searchParams = cart.getSearch_params();

            //Setting up store category filter
            if (FilterPrefrences.getCuisineFilterList(mActivity) != null) {
                JSONArray jsonArray = new JSONArray();
                if (FilterPrefrences.getCuisineFilterList(mActivity).size() > 0) {
                    for (int i = 0; i < FilterPrefrences.getCuisineFilterList(mActivity).size(); i++) {
                        jsonArray.put(FilterPrefrences.getCuisineFilterList(mActivity).get(i));
                    }
                    int[] store_category_ids = new int[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        store_category_ids[i] = Integer.parseInt(jsonArray.getString(i));
                    }
                    searchParams.setStore_category_ids(store_category_ids);
                } else {
                    // An empty or null choice stores a null array, which removes the
                    // store-category filter.
                    searchParams.setStore_category_ids(null);
                }
            } else {
                searchParams.setStore_category_ids(null);
            }

            //Setting up dish type filter
            if (FilterPrefrences.getDishFilterList(mActivity) != null) {
                JSONArray jsonArray = new JSONArray();
                if (FilterPrefrences.getDishFilterList(mActivity).size() > 0) {
                    for (int i = 0; i < FilterPrefrences.getDishFilterList(mActivity).size(); i++) {
                        jsonArray.put(FilterPrefrences.getDishFilterList(mActivity).get(i));
                    }
                    int[] item_category_ids = new int[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        item_category_ids[i] = Integer.parseInt(jsonArray.getString(i));
                    }
                    searchParams.setItem_category_ids(item_category_ids);
                } else {
                    searchParams.setItem_category_ids(null);
                }
            } else {
                searchParams.setItem_category_ids(null);
            }

            //Setting up order type filter
            if (FilterPrefrences.getOrderTypeFilter(mActivity) != null) {
                if (FilterPrefrences.getOrderTypeFilter(mActivity).size() > 0) {
                    ArrayList<String> order_filter = FilterPrefrences.getOrderTypeFilter(mActivity);
                    String filter = order_filter.get(0);

                    if (filter.equalsIgnoreCase("delivery")) {
                        searchParams.setDelivery_mode(1);
                    } else if (filter.equalsIgnoreCase("pickup")) {
                        searchParams.setDelivery_mode(2);
                    } else if (filter.equalsIgnoreCase("dinein")) {
                        searchParams.setDelivery_mode(3);
                    } else if (filter.equalsIgnoreCase("both")) {
                        searchParams.setDelivery_mode(0);
                    }
                } else {
                    searchParams.setDelivery_mode(0);
                }
            } else {
                searchParams.setDelivery_mode(0);
            }

            //Setting up store type filter
            if (FilterPrefrences.getStoreTypeFilter(mActivity) != null) {
                if (FilterPrefrences.getStoreTypeFilter(mActivity).size() > 0) {
                    ArrayList<String> store_filter = FilterPrefrences.getStoreTypeFilter(mActivity);
                    String filter = store_filter.get(0);

                    if (filter.equalsIgnoreCase("open")) {
                        searchParams.setStore_open_status(1);
                    } else if (filter.equalsIgnoreCase("close")) {
                        searchParams.setStore_open_status(2);
                    } else if (filter.equalsIgnoreCase("both")) {
                        searchParams.setStore_open_status(0);
                    }
                } else {
                    searchParams.setStore_open_status(0);
                }
            } else {
                searchParams.setStore_open_status(0);
            }

            Gson gson = new Gson();
            // pageStart is reset to 0 every time filters are applied.
            searchParams.setPageStart(0);
            cart.setSearch_params(searchParams);

            // The cart is saved before any navigation starts.
            CartHelper.setCurrentCart(cart, mActivity);

            // "home_deal" opens OfferScreen and "sub" goes back through the superclass. Any other
            // key sets ApplicationConstants.HOME and opens ContainerScreen with key "home".
            if (key.equalsIgnoreCase("home_deal")) {
                Intent intent = new Intent(mActivity, OfferScreen.class);
                intent.putExtra("key", "home_deal");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                SharedPrefrencesHelper.setSelectedBanner("", mActivity);
            } else {
                if (key.equalsIgnoreCase("sub")) {
                    // super.onBackPressed is called directly because this class's own
                    // onBackPressed calls showStores, which would loop back to this point.
                    super.onBackPressed();
                } else {
                    ApplicationConstants.HOME = true;

                    Intent intent = new Intent(mActivity, ContainerScreen.class);
                    intent.putExtra("key", "home");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                    SharedPrefrencesHelper.setSelectedBanner("", mActivity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void OnPreExecute() {
        AppCommonFunctions.showDialog(mActivity);
    }

    @Override
    public void OnPostExecute(String operation, JSONObject object) {
        AppCommonFunctions.dismissDialog();

        if (operation.equalsIgnoreCase("/mart/api/execute?op=Store.Search")) {
            try {
                // Here success is read as a boolean. A missing key throws JSONException, which the
                // catch below turns into a toast of the exception message.
                if (object.getBoolean("success")) {
                    ArrayList<Store> storeArrayList = new ArrayList<>();
                    JSONArray jsonArray = object.getJSONArray("data");

                    if (jsonArray.length() != 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Store store = new Store();

                            // These keys are read with getInt, getString and getDouble, so a
                            // missing key in any store aborts the whole loop and no list is saved.
                            int store_id = jsonObject.getInt("store_id");
                            String name = jsonObject.getString("name");
                            String phone_number = jsonObject.getString("phone_number");
                            String fax_number = jsonObject.getString("fax_number");
                            String email = jsonObject.getString("email");
                            String address_line1 = jsonObject.getString("address_line1");

                            double latitude = jsonObject.getDouble("latitude");
                            double longitude = jsonObject.getDouble("longitude");
                            String about_detailed = jsonObject.getString("about_detailed");
                            String speciality = jsonObject.getString("speciality");
                            // When user_rating_count is absent both rating values become 0. When
                            // it is present, user_rating_total must also be present.
                            if (jsonObject.has("user_rating_count")) {
                                store.setUser_rating_count(jsonObject.getInt("user_rating_count"));
                                store.setUser_rating_total(jsonObject.getInt("user_rating_total"));
                            } else {
                                store.setUser_rating_count(0.0f);
                                store.setUser_rating_total(0.0f);
                            }
                            JSONObject jsonObject_platformSettings = jsonObject.getJSONObject("platform_settings");

                            PlatformSetting platformSettings = new PlatformSetting();
                            // org.json's getString returns "null" for a JSON null, so a null
                            // is_sponsored counts as false. Any other value goes through
                            // getBoolean, which accepts true, false or those words as strings.
                            if (jsonObject_platformSettings.getString("is_sponsored").equalsIgnoreCase("null") || jsonObject_platformSettings.getString("is_sponsored") == null) {
                                platformSettings.setIs_sponsored(false);
                            } else {
                                if (jsonObject_platformSettings.getBoolean("is_sponsored")) {
                                    platformSettings.setIs_sponsored(true);
                                } else {
                                    platformSettings.setIs_sponsored(false);
                                }
                            }
                            store.setPlatform_settings(platformSettings);

                            JSONObject orderTypesObject = jsonObject.getJSONObject("order_types");
                            Gson gson_orderType = new Gson();
                            // Gson maps the order_types object's JSON text onto OrderTypeSettings.
                            OrderTypeSettings orderType = gson_orderType.fromJson(orderTypesObject.toString(), OrderTypeSettings.class);
                            store.setOrder_types(orderType);

                            Gson gson_Timings = new Gson();
                            // timings is kept as the raw string from the reply.
                            String timings = jsonObject.getString("timings");
                            store.setTimings(timings);

                            // Each deal is mapped with Gson; an empty deals array gives an empty
                            // list.
                            JSONArray dealsArray = jsonObject.getJSONArray("deals");
                            List<StoreDeal> dealList = new ArrayList<>();
                            for (int index = 0; index < dealsArray.length(); index++) {
                                JSONObject dealObject = dealsArray.getJSONObject(index);
                                Gson dealObjectGson = new Gson();
                                StoreDeal storeDeal = dealObjectGson.fromJson(dealObject.toString(), StoreDeal.class);
                                dealList.add(storeDeal);
                            }
                            store.setDeals(dealList);
                            double distance = jsonObject.getDouble("distance");
                            // image_url is optional and defaults to an empty string.
                            String image_url = "";
                            if (jsonObject.has("image_url")) {
                                image_url = jsonObject.getString("image_url");
                            }
                            // derived_fields is required, and Gson maps it onto
                            // StoreDerivedFields.
                            JSONObject derivedFieldsObject = jsonObject.getJSONObject("derived_fields");
                            Gson gson = new Gson();
                            StoreDerivedFields derived_fields = gson.fromJson(derivedFieldsObject.toString(), StoreDerivedFields.class);

                            store.setStore_id(store_id);
                            store.setName(name);
                            store.setPhone_number(phone_number);
                            store.setFax_number(fax_number);
                            store.setEmail(email);
                            store.setAddress_line1(address_line1);
                            store.setLatitude(latitude);
                            store.setLongitude(longitude);
                            store.setAbout_detailed(about_detailed);
                            store.setSpeciality(speciality);
                            store.setDistance(distance);
                            store.setImage_url(image_url);
                            store.setDerived_fields(derived_fields);

                            // An absent key gives null settings. A JSON null value makes
                            // getJSONObject throw, so the inner catch sets null for this store
                            // only and the loop continues. A "null" methods value gives settings
                            // holding a null list; otherwise each entry supplies enabled and
                            // method.
                            if (jsonObject.has("user_payment_settings")) {
                                if (jsonObject.get("user_payment_settings") != null) {
                                    try {
                                        JSONObject jsonObject_paymentSettings = jsonObject.getJSONObject("user_payment_settings");
                                        if (jsonObject_paymentSettings != null) {
                                            if (jsonObject_paymentSettings.getString("payment_methods_settings").equalsIgnoreCase("null")) {
                                                UserPaymentSettings userPaymentSettings = new UserPaymentSettings();
                                                userPaymentSettings.setPayment_methods_settings(null);
                                                store.setUser_payment_settings(userPaymentSettings);
                                            } else {

                                                JSONArray jsonArray_paymentmethodsettings = jsonObject_paymentSettings.getJSONArray("payment_methods_settings");
                                                List<PaymentMethodSettings> paymentMethodSettingsList = new ArrayList<>();
                                                for (int paymentMethodcount = 0; paymentMethodcount < jsonArray_paymentmethodsettings.length(); paymentMethodcount++) {
                                                    JSONObject jsonObject_singlePaymentMethod = jsonArray_paymentmethodsettings.getJSONObject(paymentMethodcount);
                                                    PaymentMethodSettings paymentMethodSettings = new PaymentMethodSettings();
                                                    paymentMethodSettings.setEnabled(jsonObject_singlePaymentMethod.getBoolean("enabled"));
                                                    paymentMethodSettings.setMethod(jsonObject_singlePaymentMethod.getString("method"));
                                                    paymentMethodSettingsList.add(paymentMethodSettings);
                                                }

                                                UserPaymentSettings userPaymentSettings = new UserPaymentSettings();
                                                userPaymentSettings.setPayment_methods_settings(paymentMethodSettingsList);
                                                store.setUser_payment_settings(userPaymentSettings);
                                            }
                                        }

                                    } catch (JSONException e) {
                                        store.setUser_payment_settings(null);
                                        e.printStackTrace();
                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                        store.setUser_payment_settings(null);
                                    }
                                }
                            } else {
                                store.setUser_payment_settings(null);
                            }
                            storeArrayList.add(store);
                        }

                        // The parsed stores are saved to preferences before navigating.
                        SharedPrefrencesHelper.setSearchList(storeArrayList, mActivity);
                        SharedPrefrencesHelper.getSearchList(mActivity);
                        // Same destinations as showStores, except that there is no "sub" case: any
                        // key other than "home_deal" opens ContainerScreen.
                        if (key.equalsIgnoreCase("home_deal")) {
                            Intent intent = new Intent(mActivity, OfferScreen.class);
                            intent.putExtra("key", "home_deal");
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                        } else {
                            ApplicationConstants.HOME = true;
                            Intent intent = new Intent(mActivity, ContainerScreen.class);
                            intent.putExtra("key", "home");
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                        }
                    } else {
                        // An empty data array only shows a toast; nothing is saved and the screen
                        // stays open.
                        CommonFunctions.showToast(mActivity, "No nearby " + CartHelper.applyStoreLabel("@Store", FilterActivity.mActivity));
                    }
                } else {
                    // The server's message is shown, or a fallback toast when it sent none.
                    if (object.has("message")) {
                        CommonFunctions.showToast(mActivity, "" + object.getString("message"));
                    } else
                        CommonFunctions.showToast(mActivity, "No " + CartHelper.applyStoreLabel("@Store", FilterActivity.mActivity) + " find with selected filter.");
                }
                AppCommonFunctions.dismissDialog();
            } catch (Exception e) {
                // The exception message is shown as the toast text; a null message shows as
                // "null".
                CommonFunctions.showToast(mActivity, e.getMessage() + "");
            }
        } else if (operation.equalsIgnoreCase("/mart/api/execute?op=StoreCategory.GetTopLevelStoreCategories")) {
            try {
                // Here success is read with getString and compared with "true", so a boolean true
                // and the string "true" are both accepted.
                if (object.getString("success").equalsIgnoreCase("true")) {
                    JSONArray jsonArray = object.getJSONArray("data");

                    // A null or empty data array hides the store-category section altogether.
                    if (!(jsonArray == null || jsonArray.length() == 0)) {
                        cuisine_layout.setVisibility(View.VISIBLE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            HashMap<String, String> hash = new HashMap<>();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            String category_name = jsonObject.getString("name");
                            // Ids are kept as strings so they can be compared directly with the
                            // persisted choices.
                            String category_id = jsonObject.getString("store_category_id");

                            hash.put("name", category_name);
                            hash.put("id", category_id);
                            FilterPrefrences.getCuisineFilterList(mActivity);
                            // The same null, empty and contains checks as in setExsistingFilters
                            // decide the initial "selected" value.
                            if (FilterPrefrences.getCuisineFilterList(mActivity) != null) {
                                if (FilterPrefrences.getCuisineFilterList(mActivity).size() > 0) {
                                    if (FilterPrefrences.getCuisineFilterList(mActivity).contains(category_id)) {
                                        hash.put("selected", "true");
                                    } else {
                                        hash.put("selected", "false");
                                    }
                                } else {
                                    hash.put("selected", "false");
                                }
                            } else {
                                hash.put("selected", "false");
                            }
                            cuisineFilterlist.add(hash);
                        }
                        if (cuisineFilterlist.size() > 0) {
                            setAdapterOnGridView(cuisineFilterlist);
                        } else {
                            Toast.makeText(mActivity, "No Filter Available", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        cuisine_layout.setVisibility(View.GONE);
                    }
                } else {
                    if (object.has("message")) {
                        String message = object.getString("message");
                        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(mActivity, "An error occurred, please try later.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (operation.equalsIgnoreCase("/mart/api/execute?op=StoreCategory.GetAllStoreCategories")) {
            try {
                if (object.getString("success").equalsIgnoreCase("true")) {
                    JSONArray jsonArray = object.getJSONArray("data");

                    if (!(jsonArray == null || jsonArray.length() == 0)) {
                        cuisine_layout.setVisibility(View.VISIBLE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            HashMap<String, String> hash = new HashMap<>();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            String category_name = jsonObject.getString("name");
                            String category_id = jsonObject.getString("store_category_id");

                            hash.put("name", category_name);
                            hash.put("id", category_id);
                            FilterPrefrences.getCuisineFilterList(mActivity);
                            if (FilterPrefrences.getCuisineFilterList(mActivity) != null) {
                                if (FilterPrefrences.getCuisineFilterList(mActivity).size() > 0) {
                                    if (FilterPrefrences.getCuisineFilterList(mActivity).contains(category_id)) {
                                        hash.put("selected", "true");
                                    } else {
                                        hash.put("selected", "false");
                                    }
                                } else {
                                    hash.put("selected", "false");
                                }
                            } else {
                                hash.put("selected", "false");
                            }
                            cuisineFilterlist.add(hash);
                        }
                        if (cuisineFilterlist.size() > 0) {
                            setAdapterOnGridView(cuisineFilterlist);
                        } else {
                            Toast.makeText(mActivity, "No Filter Available", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        cuisine_layout.setVisibility(View.GONE);
                    }
                } else {
                    if (object.has("message")) {
                        String message = object.getString("message");
                        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(mActivity, "An error occurred, please try later.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (operation.equalsIgnoreCase("/mart/api/execute?op=ItemCategory.GetAllItemCategories")) {
            try {
                if (object.getString("success").equalsIgnoreCase("true")) {
                    // A null or empty data array hides the item-category section.
                    JSONArray jsonArray = object.getJSONArray("data");

                    if (!(jsonArray == null || jsonArray.length() == 0)) {
                        dish_layout.setVisibility(View.VISIBLE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            HashMap<String, String> hash = new HashMap<>();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            String category_name = jsonObject.getString("name");
                            String category_id = jsonObject.getString("item_category_id");

                            hash.put("name", category_name);
                            hash.put("id", category_id);
                            if (FilterPrefrences.getDishFilterList(mActivity) != null) {
                                if (FilterPrefrences.getDishFilterList(mActivity).size() > 0) {
                                    if (FilterPrefrences.getDishFilterList(mActivity).contains(category_id)) {
                                        hash.put("selected", "true");
                                    } else {
                                        hash.put("selected", "false");
                                    }
                                } else {
                                    hash.put("selected", "false");
                                }
                            } else {
                                hash.put("selected", "false");
                            }
                            dishFilterList.add(hash);
                        }
                        if (dishFilterList.size() > 0) {
                            setDishAdapterOnGridView(dishFilterList);
                        } else {
                            Toast.makeText(mActivity, "No Filter Available", Toast.LENGTH_SHORT).show();
                        }


                    } else {
                        dish_layout.setVisibility(View.GONE);
                    }
                } else {
                    if (object.has("message")) {
                        String message = object.getString("message");
                        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(mActivity, "An error occurred, please try later.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A new FilterAdapter wraps the list object it is given, and nested scrolling is turned off on
     * this grid.
     */
    private void setAdapterOnGridView(ArrayList<HashMap<String, String>> cuisineFilterlist) {
        FilterAdapter filterAdapter = new FilterAdapter(cuisineFilterlist, mActivity);
        filterGridView.setAdapter(filterAdapter);
        filterGridView.setHasFixedSize(true);
        ViewCompat.setNestedScrollingEnabled(filterGridView, false);
    }

    /**
     * Only the adapter is replaced; dishGridView already has its fixed-size setting and
     * three-column manager from assignIds.
     */
    private void setDishAdapterOnGridView(ArrayList<HashMap<String, String>> dishFilterList) {
        DishFilterAdapter filterAdapter = new DishFilterAdapter(dishFilterList, mActivity);
        dishGridView.setAdapter(filterAdapter);
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public void OnErrorMessage(String message) {
        AppCommonFunctions.dismissDialog();
        Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Sends CartHelper's default parameters to the all-store-categories operation; the reply goes
     * to OnPostExecute. This method does not check the network itself, which setExsistingFilters
     * does before calling it.
     */
    private void getFilterData() {
        Hashtable<String, String> params;
        params = CartHelper.getDefaultParameters(mActivity);
        new CommonAsyncTask(null, params, "/mart/api/execute?op=StoreCategory.GetAllStoreCategories", AppConstants.AppBaseURL, this).execute();
    }

    /**
     * Same as getFilterData, but for item categories.
     */
    private void getDishList() {
        Hashtable<String, String> params;
        params = CartHelper.getDefaultParameters(mActivity);
        new CommonAsyncTask(null, params, "/mart/api/execute?op=ItemCategory.GetAllItemCategories", AppConstants.AppBaseURL, this).execute();
    }

    /**
     * Unlike the other two fetch methods, this one checks the network itself and shows a toast
     * when offline.
     */
    private void getCategory() {
        if (CommonFunctions.isNetWorking(mActivity)) {
            Hashtable<String, String> params;
            params = CartHelper.getDefaultParameters(mActivity);
            new CommonAsyncTask(null, params, "/mart/api/execute?op=StoreCategory.GetTopLevelStoreCategories", AppConstants.AppBaseURL, this).execute();
        } else
            CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.open_toggle:
                SharedPrefrencesHelper.setIsFilter(true, mActivity);
                if (isChecked) {
                    // The list is null when preferences had no saved choice in onCreate; a new
                    // list then replaces the static field.
                    if (storeFilterList == null) {
                        storeFilterList = new ArrayList<>();
                        storeFilterList.add("open");
                    } else {
                        storeFilterList.clear();
                        storeFilterList.add("open");
                    }
                    global.setStoreFilterList(storeFilterList);
                    FilterPrefrences.setStoreTypeFilter(storeFilterList, mActivity);
                    open_toggle.setChecked(true);
                    close_toggle.setChecked(false);
                    s_both_toggle.setChecked(false);

                    open_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                    close_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_dark_gray));
                    s_both_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_dark_gray));
                    setFilterCount();
                } else {
                    // The list is cleared only when no sibling is checked, that is, when the user
                    // switched off the active choice. During a switch, for example from close to
                    // open, open is already checked when close's handler runs, so "open" stays.
                    if (!close_toggle.isChecked() && !s_both_toggle.isChecked()) {
                        if (storeFilterList != null) {
                            storeFilterList.clear();
                            // Global receives null while preferences receive the emptied list.
                            global.setStoreFilterList(null);
                            FilterPrefrences.setStoreTypeFilter(storeFilterList, mActivity);
                        }
                    }
                    // The toggle is already unchecked at this point, so this call does not fire
                    // the listener again.
                    open_toggle.setChecked(false);
                    open_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_dark_gray));
                    setFilterCount();
                }
                break;
            case R.id.close_toggle:
                // Same pattern as the open toggle, with "close" as the stored value.
                SharedPrefrencesHelper.setIsFilter(true, mActivity);
                if (isChecked) {
                    if (storeFilterList == null) {
                        storeFilterList = new ArrayList<>();
                        storeFilterList.add("close");
                    } else {
                        storeFilterList.clear();
                        storeFilterList.add("close");
                    }
                    global.setStoreFilterList(storeFilterList);
                    FilterPrefrences.setStoreTypeFilter(storeFilterList, mActivity);
                    open_toggle.setChecked(false);
                    close_toggle.setChecked(true);
                    s_both_toggle.setChecked(false);

                    open_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_dark_gray));
                    close_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                    s_both_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_dark_gray));
                    setFilterCount();
                } else {
                    if (!open_toggle.isChecked() && !s_both_toggle.isChecked()) {
                        if (storeFilterList != null) {
                            storeFilterList.clear();
                            global.setStoreFilterList(null);
                            FilterPrefrences.setStoreTypeFilter(storeFilterList, mActivity);
                        }
                    }
                    close_toggle.setChecked(false);
                    close_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_dark_gray));
                    setFilterCount();
                }
                break;
            case R.id.s_both_toggle:
                // Same pattern, with "both" as the stored value for open status.
                SharedPrefrencesHelper.setIsFilter(true, mActivity);
                if (isChecked) {
                    if (storeFilterList == null) {
                        storeFilterList = new ArrayList<>();
                        storeFilterList.add("both");
                    } else {
                        storeFilterList.clear();
                        storeFilterList.add("both");
                    }
                    global.setStoreFilterList(storeFilterList);
                    FilterPrefrences.setStoreTypeFilter(storeFilterList, mActivity);
                    open_toggle.setChecked(false);
                    close_toggle.setChecked(false);
                    s_both_toggle.setChecked(true);

                    open_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_dark_gray));
                    close_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_dark_gray));
                    s_both_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                    setFilterCount();
                } else {
                    if (!close_toggle.isChecked() && !open_toggle.isChecked()) {
                        if (storeFilterList != null) {
                            storeFilterList.clear();
                            global.setStoreFilterList(null);
                            FilterPrefrences.setStoreTypeFilter(storeFilterList, mActivity);
                        }
                    }
                    s_both_toggle.setChecked(false);
                    s_both_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_dark_gray));
                    setFilterCount();
                }
                break;
            case R.id.dinein_toggle:
                // The order-type group has four toggles; checking one unchecks the other three and
                // stores its single value, here "dinein".
                SharedPrefrencesHelper.setIsFilter(true, mActivity);
                if (isChecked) {
                    if (orderFilterList == null) {
                        orderFilterList = new ArrayList<>();
                        orderFilterList.add("dinein");
                    } else {
                        orderFilterList.clear();
                        orderFilterList.add("dinein");
                    }
                    global.setOrderFilterList(orderFilterList);
                    FilterPrefrences.setOrderTypeFilter(orderFilterList, mActivity);
                    delivery_toggle.setChecked(false);
                    pickup_toggle.setChecked(false);
                    both_toggle.setChecked(false);
                    dinein_toggle.setChecked(true);

                    dinin_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                    deliver_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_dark_gray));
                    pickup_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_dark_gray));
                    both_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_dark_gray));
                    setFilterCount();
                } else {
                    // Cleared only when none of the other three order toggles is checked.
                    if (!delivery_toggle.isChecked() && !pickup_toggle.isChecked() && !both_toggle.isChecked()) {
                        if (orderFilterList != null) {
                            orderFilterList.clear();
                            global.setOrderFilterList(null);
                            FilterPrefrences.setOrderTypeFilter(orderFilterList, mActivity);
                        }
                    }
                    dinein_toggle.setChecked(false);
                    dinin_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_dark_gray));
                    setFilterCount();
                }
                break;
            case R.id.delivery_toggle:
                // Same as the dine-in case; here preferences are written before Global, and the
                // result is the same.
                SharedPrefrencesHelper.setIsFilter(true, mActivity);
                if (isChecked) {
                    if (orderFilterList == null) {
                        orderFilterList = new ArrayList<>();
                        orderFilterList.add("delivery");
                    } else {
                        orderFilterList.clear();
                        orderFilterList.add("delivery");
                    }
                    FilterPrefrences.setOrderTypeFilter(orderFilterList, mActivity);
                    global.setOrderFilterList(orderFilterList);
                    delivery_toggle.setChecked(true);
                    pickup_toggle.setChecked(false);
                    both_toggle.setChecked(false);
                    dinein_toggle.setChecked(false);

                    dinin_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_dark_gray));
                    deliver_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                    pickup_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_dark_gray));
                    both_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_dark_gray));
                    setFilterCount();
                } else {
                    if (!pickup_toggle.isChecked() && !both_toggle.isChecked() && !dinein_toggle.isChecked()) {
                        if (orderFilterList != null) {
                            orderFilterList.clear();
                            global.setOrderFilterList(null);
                            FilterPrefrences.setOrderTypeFilter(orderFilterList, mActivity);
                        }
                    }
                    delivery_toggle.setChecked(false);
                    deliver_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_dark_gray));
                    setFilterCount();
                }
                break;
            case R.id.pickup_toggle:
                // Same pattern, with "pickup" as the stored value.
                SharedPrefrencesHelper.setIsFilter(true, mActivity);
                if (isChecked) {
                    if (orderFilterList == null) {
                        orderFilterList = new ArrayList<>();
                        orderFilterList.add("pickup");
                    } else {
                        orderFilterList.clear();
                        orderFilterList.add("pickup");
                    }
                    global.setOrderFilterList(orderFilterList);
                    FilterPrefrences.setOrderTypeFilter(orderFilterList, mActivity);
                    delivery_toggle.setChecked(false);
                    pickup_toggle.setChecked(true);
                    both_toggle.setChecked(false);
                    dinein_toggle.setChecked(false);

                    dinin_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_dark_gray));
                    deliver_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_dark_gray));
                    pickup_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                    both_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_dark_gray));
                    setFilterCount();
                } else {
                    if (!delivery_toggle.isChecked() && !both_toggle.isChecked() && !dinein_toggle.isChecked()) {
                        if (orderFilterList != null) {
                            orderFilterList.clear();
                            global.setOrderFilterList(null);
                            FilterPrefrences.setOrderTypeFilter(orderFilterList, mActivity);
                        }
                    }
                    pickup_toggle.setChecked(false);
                    pickup_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_dark_gray));
                    setFilterCount();
                }
                break;
            case R.id.both_toggle:
                // Same pattern; "both" stores the value that showStores turns into delivery mode
                // 0.
                SharedPrefrencesHelper.setIsFilter(true, mActivity);
                if (isChecked) {
                    if (orderFilterList == null) {
                        orderFilterList = new ArrayList<>();
                        orderFilterList.add("both");
                    } else {
                        orderFilterList.clear();
                        orderFilterList.add("both");
                    }
                    global.setOrderFilterList(orderFilterList);
                    FilterPrefrences.setOrderTypeFilter(orderFilterList, mActivity);
                    delivery_toggle.setChecked(false);
                    pickup_toggle.setChecked(false);
                    both_toggle.setChecked(true);
                    dinein_toggle.setChecked(false);

                    dinin_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_dark_gray));
                    deliver_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_dark_gray));
                    pickup_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_dark_gray));
                    both_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                    setFilterCount();
                } else {
                    // As with the other order toggles, the choice is cleared only when none of the
                    // other three is checked.
                    if (!delivery_toggle.isChecked() && !pickup_toggle.isChecked()
                            && !dinein_toggle.isChecked()) {
                        if (orderFilterList != null) {
                            orderFilterList.clear();
                            global.setOrderFilterList(null);
                            FilterPrefrences.setOrderTypeFilter(orderFilterList, mActivity);
                        }
                    }
                    both_toggle.setChecked(false);
                    both_textView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_dark_gray));
                    setFilterCount();
                }
                break;
        }
    }
}

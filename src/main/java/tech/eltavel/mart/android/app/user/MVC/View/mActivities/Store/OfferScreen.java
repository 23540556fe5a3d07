/*
 * Shows a pageable, searchable list of catalog items fetched from the server's
 * Catalog.SearchCatalogItems operation, plus an optional strip of sub-categories or store catalog
 * sections. onCreate reads the "key" extra, the cart and the platform settings, then assignId
 * binds the views, sets up paging and the search timer, and calls checkConnection to fill the
 * strip. Each onResume first writes the filter preferences into the stored cart's search params
 * and only then calls getAllDeals, because getAllDeals rebuilds its request from that stored cart.
 * Results come back through OnPostExecute, which appends to the static catalogItemList and rebinds
 * the adapter. The flags isLoadMore, isShowLoader and isStoreFilter carry paging, loader and
 * search state between these calls.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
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
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.CatalogItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.CatalogItemSearchParams;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.DeliveryMode;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreCatalogSection;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreCategory;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreWrapper;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.AppCommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.BaseActivity;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.MaterialRefreshView;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.SectionAdapterWithName;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.StoresDetailAdapterNew;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.SubCategoryAdapter;
import tech.eltavel.mart.android.app.user.MVC.Model.FilterPrefrences;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart.CartScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Common.AllCategoryScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Common.WishListScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.ContainerScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.HomeHybrid;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.application.Global;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.utils.ApplicationConstants;
import tech.eltavel.mart.android.app.user.utils.CustomAutoCompleteTextView_;
import tech.eltavel.mart.android.app.user.utils.Util;

/**
 * Implementing IAsyncTask lets CommonAsyncTask deliver OnPreExecute, OnPostExecute and
 * OnErrorMessage to this activity, and getContext supplies it. The click listener handles the
 * header, filter and cart buttons, and the TextWatcher does the local name filtering of the search
 * box.
 */
public class OfferScreen extends BaseActivity implements IAsyncTask, GoogleApiClient.OnConnectionFailedListener, View.OnClickListener, TextWatcher {
    private Activity mActivity;
    /**
     * These public static view fields are reassigned in assignId each time an instance is created,
     * so they always refer to the views of the most recently created OfferScreen.
     */
    public static TextView city_area_tv;
    @SuppressLint("StaticFieldLeak")
    public static TextView cityname_tv;
    public static ImageView search_icon_image;
    @SuppressLint("StaticFieldLeak")
    public static TextView header_title_tv;
    public static CustomAutoCompleteTextView_ search_textview;
    public static RelativeLayout search_container;
    public static LinearLayout address_container;
    public static RelativeLayout search_rev;
    public static RelativeLayout clear_rev;
    public static RelativeLayout filter_rev;
    public static LinearLayout infoLayout;
    public static GoogleApiClient googleApiClient;

    public static RelativeLayout filterCountRev;
    public static TextView filter_count_text, baloonTextView;

    /**
     * Holds every page received so far, shared by all instances. Its size is the pageStart of the
     * next page request. Pull-to-refresh clears it, and so does any response that is not a
     * load-more.
     */
    public static List<CatalogItem> catalogItemList = new ArrayList<CatalogItem>();

    public static List<Integer> currentItemsId = new ArrayList<>();
    private ImageView headerLogoImageView;
    /**
     * These static ids survive between instances. onCreate clears catId and subCatId unless the
     * screen is opened with key "sub", and setSearchParams parses them as integers when store-set
     * mode is on.
     */
    public static String subCatId = "";
    public static String catId = "";
    public static String image_url = "";
    TextView allStoreTextView;
    ImageView catImageView;
    private RecyclerView dealsRecyclerView;
    RecyclerView subCategoryRecyclerView;
    private StoresDetailAdapterNew storesDetailAdapter;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private List<StoreCategory> storeCategoryList;
    private TextView noDealTextView;
    private TextView offerTextView;
    private RecyclerRefreshLayout swiperefresh;

    private TextView item_count_textview;
    private RelativeLayout floating_btn;
    private Cart currentCart = null;
    CountDownTimer countDownTimer;
    private boolean isFirstCall = true;
    /**
     * True while a next-page request triggered by scrolling is pending, which stops the scroll
     * listener from firing again. It is also set after an empty page arrives while items are
     * already listed, so paging stops asking. getAllDeals(0), error responses and exceptions clear
     * it.
     */
    private boolean isLoadMore = false;
    private ImageView menuIconImageView;
    private RelativeLayout menuBtn;

    /**
     * Read by OnPreExecute to decide whether to show the progress dialog. Every response sets it
     * back to false, so a request only shows the dialog if something set this flag again first.
     */
    private boolean isShowLoader = true;
    /**
     * Becomes true the first time the search box is opened. After that, OnPostExecute uses its
     * search branch and filter() restarts the search timer on each local filter.
     */
    private boolean isStoreFilter = false;
    private PlatformSettings platformSettings = null;
    /**
     * The "key" intent extra. "sub" loads the sub-category strip and keeps catId and subCatId.
     * "cat" and "home_deal" choose where back navigation goes, and the value also picks the key
     * passed to FilterActivity.
     */
    private String key = "";
    private boolean isClear = false;
    Cart mCart;

    public static List<OrderItem> currentItemsList = new ArrayList<>();
    private boolean isOrderFiter = false;
    private String currentSearch = "";
    private static User currentUser;
    /**
     * Read from the "catalog_id" extra in "sub" mode and passed on to BrandFilterScreen when the
     * filter button is pressed in store-set mode.
     */
    public static String catalog_id = "";

     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field initializer sets isFirstTime to false, so it has to be set to true here,
        // before assignId calls checkConnection, to allow that method its single offline retry.
        isFirstTime = true;
        int unique_layout = R.layout.activity_offer_screen;
        // Inflates this screen's layout into the container view provided by BaseActivity's layout,
        // and keeps the inflated view so that assignId can look up child views inside it.
        View view = getLayoutInflater().inflate(unique_layout, (ViewGroup) findViewById(R.id.container));
        mActivity = this;

        // If a notification image was stored in the preferences, a dialog showing it is opened
        // before anything else is set up.
        if (!CommonFunctions.isNullValue(SharedPrefrencesHelper.getNotificationImage(this))){
            CartHelper.showNotificationDailog(mActivity, SharedPrefrencesHelper.getNotificationImage(mActivity));
        }

        AppCommonFunctions.setStatusBarColor(this);
        // Reading the extra and the two cached objects shares one try block, so a JSONException
        // from the cart skips loading the platform settings. The header code in assignId later
        // reads the site name from those settings.
        try {
            key = getIntent().getStringExtra("key");
            mCart = CartHelper.getCurrentCart(mActivity);
            platformSettings = CartHelper.getPlatformSetting(mActivity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Null or any key other than "sub" clears the static category ids, so ids left by an
        // earlier sub-category screen do not narrow this search. equalsIgnoreCase(null) returns
        // false, so a missing key also clears them.
        if (!"sub".equalsIgnoreCase(key)) {
            subCatId = "";
            catId = "";
        }
        assignId(view);
    }

    /**
     * Binds every view, configures both recycler views, the header, the paging listener and the
     * search timer, and runs checkConnection. It must run before onResume, which uses
     * swiperefresh, infoLayout, the search views and the layout managers assigned here.
     */
    private void assignId(View view) {
        if (AppConstants.IsMenuInBottom) {
            BaseActivity.isShowMenu(false);
        } else {
            BaseActivity.isShowMenu(true);
        }
        try {
            currentCart = CartHelper.getCurrentCart(mActivity);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        menuBtn = (RelativeLayout) view.findViewById(R.id.menuBtn);

        floating_btn = (RelativeLayout) view.findViewById(R.id.floating_btn);
        item_count_textview = (TextView) view.findViewById(R.id.item_count_textview);
        infoLayout = (LinearLayout) view.findViewById(R.id.infoLayout);
        headerLogoImageView = (ImageView) view.findViewById(R.id.headerLogoImageView);
        noDealTextView = (TextView) view.findViewById(R.id.noDealTextView);
        baloonTextView = (TextView) view.findViewById(R.id.baloonTextView);
        search_icon_image = (ImageView) view.findViewById(R.id.search_icon_image);
        cityname_tv = (TextView) view.findViewById(R.id.cityname_tv);
        city_area_tv = (TextView) view.findViewById(R.id.city_area_tv);
        header_title_tv = (TextView) view.findViewById(R.id.header_title_tv);
        search_textview = (CustomAutoCompleteTextView_) view.findViewById(R.id.search_textview);
        search_container = (RelativeLayout) view.findViewById(R.id.search_container);
        address_container = (LinearLayout) view.findViewById(R.id.address_container);
        search_rev = (RelativeLayout) view.findViewById(R.id.search_rev);
        clear_rev = (RelativeLayout) view.findViewById(R.id.clear_rev);
        filter_rev = (RelativeLayout) view.findViewById(R.id.filter_rev);
        swiperefresh = (RecyclerRefreshLayout) view.findViewById(R.id.swiperefresh);
        filter_count_text = (TextView) view.findViewById(R.id.filterCountTV);
        filterCountRev = (RelativeLayout) view.findViewById(R.id.filterCountRev);
        allStoreTextView = (TextView) view.findViewById(R.id.allStoreTextView);
        offerTextView = (TextView) view.findViewById(R.id.offerTextView);
        catImageView = (ImageView) view.findViewById(R.id.catImageView);
        menuIconImageView = (ImageView) view.findViewById(R.id.menuIconImageView);

        // The "All Stores" tab is drawn in the inactive grey and the offer tab in red, marking
        // this screen as the selected tab.
        allStoreTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_darkest_gray));
        allStoreTextView.setText("All " + CartHelper.applyStoreLabel("@Stores", mActivity));
        offerTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.circle_red_bg));
        dealsRecyclerView = (RecyclerView) view.findViewById(R.id.dealsRecyclerView);
        subCategoryRecyclerView = (RecyclerView) view.findViewById(R.id.subCategoryRecyclerView);


        noDealTextView.setText(CartHelper.applyItemLabel("@Item ", mActivity) + " Not Available");
        // The sub-category strip scrolls horizontally and stays independent of the deals list
        // layout chosen below.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        subCategoryRecyclerView.setLayoutManager(layoutManager);
        subCategoryRecyclerView.setHasFixedSize(true);
        // checkConnection runs once the strip and the category image are bound, because it fills
        // or hides both. It runs before the deals layout manager is created.
        checkConnection();

        // A "Double" row count gives a two-column grid; any other value gives a single vertical
        // column. Only the matching manager is created, and each later scroll call repeats this
        // same check to pick the one that exists.
        if (AppConstants.StoreCatalogRowItemCount.equalsIgnoreCase("Double")) {
            gridLayoutManager = new GridLayoutManager(mActivity, 2);
            dealsRecyclerView.setLayoutManager(gridLayoutManager);
            dealsRecyclerView.setHasFixedSize(true);
            dealsRecyclerView.setVisibility(View.VISIBLE);
        } else {
            linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
            dealsRecyclerView.setLayoutManager(linearLayoutManager);
            dealsRecyclerView.setHasFixedSize(true);
            dealsRecyclerView.setVisibility(View.VISIBLE);
        }

        floating_btn.setOnClickListener(this);

        search_icon_image.setBackgroundResource(R.mipmap.n_header_search);
        SharedPrefrencesHelper.setNotificationData("", mActivity);

        // The watcher is registered before the box is emptied, so setText("") triggers
        // onTextChanged with length 0. With an empty list at this point, that call does nothing.
        search_textview.addTextChangedListener(this);
        search_textview.setText("");
        header_title_tv.setVisibility(View.VISIBLE);
        header_title_tv.setText(platformSettings.getDerived_settings().getSite_name());
        address_container.setVisibility(View.GONE);
        search_container.setVisibility(View.GONE);
        search_rev.setVisibility(View.VISIBLE);
        filter_rev.setVisibility(View.VISIBLE);
        baloonTextView.setVisibility(View.GONE);

        clear_rev.setVisibility(View.GONE);
        // Either the logo image or the site-name title occupies the header. The address area stays
        // hidden in both cases.
        if (AppConstants.IsHeaderLogo) {
            address_container.setVisibility(View.GONE);
            header_title_tv.setVisibility(View.GONE);
            headerLogoImageView.setVisibility(View.VISIBLE);
            headerLogoImageView.setBackgroundResource(R.mipmap.header_logo);
        } else {
            headerLogoImageView.setVisibility(View.GONE);
            address_container.setVisibility(View.GONE);
            header_title_tv.setVisibility(View.VISIBLE);
            header_title_tv.setText(platformSettings.getDerived_settings().getSite_name());
        }

        // The "All Stores" tab sets the HOME flag and the first-call preference before opening
        // ContainerScreen, with no transition animation.
        allStoreTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplicationConstants.HOME = true;
                SharedPrefrencesHelper.setIsFirstCall(true, mActivity);
                Intent intent = new Intent(mActivity, ContainerScreen.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });
        filter_rev.setOnClickListener(this);
        search_rev.setOnClickListener(this);

        dealsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Paging starts only when no page is pending and at least 6 items are listed.
                // Example: in single-column mode with 10 items, when position 9 becomes fully
                // visible, isLoadMore is set and getAllDeals(10) asks for the page that starts at
                // item 10.
                if (!isLoadMore) {
                    if (catalogItemList.size() >= 6) {
                        int lastVisibleItemPosition;
                        if (AppConstants.StoreCatalogRowItemCount.equalsIgnoreCase("Double")) {
                            lastVisibleItemPosition = gridLayoutManager.findLastCompletelyVisibleItemPosition();
                        } else {
                            lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                        }
                        if (lastVisibleItemPosition == catalogItemList.size() - 1) {
                            isLoadMore = true;
                            isShowLoader = true;
                            getAllDeals(catalogItemList.size());
                        }
                    }
                }
            }
        });
        // Polls the search box and reloads the deals whenever the search text changes
        countDownTimer = new CountDownTimer(2000, 1000) {
            // onTick does nothing, so the timer only acts as a 2-second delay before onFinish.
            // onFinish starts the timer again while the box still has text.
            public void onTick(long millisUntilFinished) {
            }

            // A server search runs only when the text differs from the stored order search token.
            // Example: typing "milk" saves "milk" and loads page 0 with that name after 2 seconds,
            // and later ticks with "milk" unchanged send no request.
            public void onFinish() {
                currentSearch = search_textview.getText().toString();
                if (!currentSearch.equalsIgnoreCase("")) {
                    isClear = true;
                    if (!SharedPrefrencesHelper.getOrderSearchToken(mActivity).equalsIgnoreCase(currentSearch)) {
                        SharedPrefrencesHelper.setOrderSearchToken(currentSearch, mActivity);
                        isShowLoader = true;
                        getAllDeals(0);
                    }
                    countDownTimer.start();
                } else {
                    // isClear becomes true only once a non-empty query has been seen since the
                    // search box was opened. Emptying the box then reloads the unfiltered page 0
                    // once, forgets the last query so that typing it again searches again, and
                    // the timer stops.
                    if (isClear) {
                        SharedPrefrencesHelper.setOrderSearchToken("", mActivity);
                        getAllDeals(0);
                    }
                    countDownTimer.cancel();
                }
            }
        };
        // With the menu at the bottom, the menu button becomes a back arrow that calls
        // onBackPressed, and the filter button is hidden. The 40 and 32 are pixel sizes written
        // into the icon's existing layout params.
        if (AppConstants.IsMenuInBottom) {
            BaseActivity.isShowMenu(false);
            filter_rev.setVisibility(View.GONE);
            menuIconImageView = (ImageView) view.findViewById(R.id.menuIconImageView);
            ViewGroup.LayoutParams layoutParams = menuIconImageView.getLayoutParams();
            layoutParams.width = 40;
            layoutParams.height = 32;
            menuIconImageView.setBackgroundResource(R.mipmap.n_back);
            menuBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        } else {
            BaseActivity.isShowMenu(true);
            filter_rev.setVisibility(View.VISIBLE);
            menuBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In drawer mode, the menu button opens the navigation drawer from the start
                    // edge.
                    drawer_layout.openDrawer(GravityCompat.START);
                }
            });
        }

    }

    /**
     * Starts false but is set to true in onCreate. It limits checkConnection to one retry when
     * offline.
     */
    private boolean isFirstTime = false;

    /**
     * Fills or hides the sub-category strip and the category image according to the key and the
     * intent extras. When offline on the first call, it clears isFirstTime and calls itself once.
     * A second offline pass sets AppConstants.isShown to true instead of recursing, so the
     * recursion is at most one level deep.
     */
    private void checkConnection() {
        if (isFirstTime) {
            AppConstants.isShown = false;
        }
        if (isNetworkConnected) {
            if (!CommonFunctions.isNullValue(key)) {
                if (key.equalsIgnoreCase("sub")) {
                    // In "sub" mode, the category ids, image url and catalog id all come from the
                    // intent and overwrite the static fields.
                    subCatId = getIntent().getStringExtra("subCatId");
                    catId = getIntent().getStringExtra("catId");
                    image_url = getIntent().getStringExtra("image_url");
                    catalog_id = getIntent().getStringExtra("catalog_id");
                    String apiData = getIntent().getStringExtra("data");
                    // There are two sources for the strip. A pre-fetched category response in the
                    // "data" extra feeds SubCategoryAdapter and hides the category image. Without
                    // it, the image is shown and the current store's catalog sections for catId
                    // feed SectionAdapterWithName.
                    if (!CommonFunctions.isNullValue(apiData)) {
                        catImageView.setVisibility(View.GONE);
                        try {
                            JSONObject jsonObject1 = new JSONObject(apiData);
                            boolean isSuccess = jsonObject1.getBoolean("success");
                            // Only a response with success true and a non-empty "data" array fills
                            // the strip. A failed response shows its "message", or a default text
                            // if it has none.
                            if (isSuccess) {
                                JSONArray array = jsonObject1.optJSONArray("data");
                                if (!CommonFunctions.isNullValue(jsonObject1.getString("data"))) {
                                    if (array.length() > 0) {
                                        subCategoryRecyclerView.setVisibility(View.VISIBLE);
                                        storeCategoryList = new ArrayList<>();
                                        storeCategoryList.clear();
                                        for (int i = 0; i < array.length(); i++) {
                                            StoreCategory storeCategory = ParserHelper.parseStoreCategory(array.getJSONObject(i));
                                            storeCategoryList.add(storeCategory);
                                        }
                                        SubCategoryAdapter subCategoryAdapter = new SubCategoryAdapter(mActivity, storeCategoryList);
                                        subCategoryRecyclerView.setAdapter(subCategoryAdapter);
                                    }
                                }
                            } else {
                                if (jsonObject1.has("message")) {
                                    CommonFunctions.showToast(mActivity, "" + jsonObject1.getString("message"));
                                } else {
                                    CommonFunctions.showToast(mActivity, "No category found");
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while reading the pre-fetched response, including a
                            // missing "success" key, ends up as a toast with its message.
                            CommonFunctions.showToast(mActivity, "" + e.getMessage());
                        }
                    } else {
                        subCategoryRecyclerView.setVisibility(View.VISIBLE);
                        if (!CommonFunctions.isNullValue(image_url)) {
                            // Picasso shows the placeholder while loading and also if the image
                            // fails to load.
                            Picasso.with(mActivity).load(image_url).placeholder(R.mipmap.place_holder).error(R.mipmap.place_holder).into(catImageView);
                        } else {
                            catImageView.setBackgroundResource(R.mipmap.place_holder);
                        }

                        try {
                            catImageView.setVisibility(View.VISIBLE);
                            StoreWrapper storeWrapper = CartHelper.getCurrentStoreWrapper(mActivity);
                            List<StoreCatalogSection> storeCatalogSections = storeWrapper.getStore_catalog_sections();
                            if (storeCatalogSections != null) {
                                if (storeCatalogSections.size() > 0) {
                                    List<StoreCatalogSection> storeList = new ArrayList<>();
                                    storeList.clear();

                                    for (int j = 0; j < storeCatalogSections.size(); j++) {
                                        // Sections are matched by comparing catId with each
                                        // section's store_catalog_id as strings. Example: catId
                                        // "12" keeps every section whose id is 12.
                                        if (catId.equalsIgnoreCase(String.valueOf(storeCatalogSections.get(j).getStore_catalog_id()))) {
                                            storeList.add(storeCatalogSections.get(j));
                                        }
                                    }
                                    if (storeList.size() > 0) {
                                        subCategoryRecyclerView.setVisibility(View.VISIBLE);
                                        SectionAdapterWithName sectionAdapter = new SectionAdapterWithName(mActivity, storeList);
                                        subCategoryRecyclerView.setAdapter(sectionAdapter);
                                    } else {
                                        subCategoryRecyclerView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            CommonFunctions.showToast(mActivity, "" + e.getMessage());
                        }
                    }
                    // Whichever source was used, the strip ends this branch visible, including
                    // after the no-match case above has set it to GONE.
                    subCategoryRecyclerView.setVisibility(View.VISIBLE);

                } else {
                    // A key other than "sub", or no key at all, hides both the strip and the
                    // category image.
                    subCategoryRecyclerView.setVisibility(View.GONE);
                    catImageView.setVisibility(View.GONE);
                }
            } else {
                catImageView.setVisibility(View.GONE);
                subCategoryRecyclerView.setVisibility(View.GONE);

            }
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
     * Shows the filter badge and the hint balloon when filters are active. The count from
     * CartHelper.getFilterCount takes priority. When that count is 0, the badge falls back to the
     * number of selected brand options from setFilterCount, and if that is also 0 both views are
     * hidden.
     */
    public void filterCount(Activity mActivity, SearchParams searchParams) {
        try {
            int filterCount = CartHelper.getFilterCount(mActivity, searchParams);
            if (filterCount > 0) {
                baloonTextView.setVisibility(View.VISIBLE);
                baloonTextView.setText(CartHelper.applyStoreLabel("@Stores", mActivity) + " are filtered, \nclick here to see filters.");
                baloonTextView.bringToFront();
                filterCountRev.setVisibility(View.VISIBLE);
                filter_count_text.setText(String.valueOf(filterCount));
            } else {
                String filtercount = setFilterCount();
                if (Integer.parseInt(filtercount) > 0) {
                    baloonTextView.setVisibility(View.VISIBLE);
                    baloonTextView.setText(CartHelper.applyStoreLabel("@Stores", mActivity) + " are filtered, \nclick here to see filters.");
                    baloonTextView.bringToFront();
                    filterCountRev.setVisibility(View.VISIBLE);
                    filter_count_text.setText(filtercount);
                } else {
                    baloonTextView.setVisibility(View.GONE);
                    filterCountRev.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Counts the comma-separated brand option ids stored in the preferences and returns the count
     * as a string. Example: "3,7,9" gives "3". A trailing comma adds nothing, since String.split
     * drops trailing empty entries.
     */
    public String setFilterCount() {
        String filtercount = "0";
        if (!CommonFunctions.isNullValue(SharedPrefrencesHelper.getSelectedCatalogOption(mActivity))) {
            List<String> list = Arrays.asList(SharedPrefrencesHelper.getSelectedCatalogOption(mActivity).split(","));
            filtercount = String.valueOf(list.size());
        }
        return filtercount;
    }

    /**
     * Copies the filter preferences into the search params of the stored cart and saves the cart.
     * Callers run this before getAllDeals, because getAllDeals reads those params back from the
     * stored cart.
     */
    public void setSearchParams() {
        try {
            Cart cart = CartHelper.getCurrentCart(mActivity);
            SearchParams searchParams = cart.getSearch_params();

            // In store-set mode, the catalog and section ids come from catId and subCatId, and 0
            // stands for none. getAllDeals forwards only ids above 0.
            if (AppConstants.StoreDetailWithStoreSetId) {
                if (!CommonFunctions.isNullValue(catId)) {
                    searchParams.setStore_catalog_id(Integer.parseInt(catId));
                } else {
                    searchParams.setStore_catalog_id(0);
                }
                if (!CommonFunctions.isNullValue(subCatId)) {
                    searchParams.setStore_catalog_section_id(Integer.parseInt(subCatId));
                } else {
                    searchParams.setStore_catalog_section_id(0);
                }
            } else {
                // Outside store-set mode, the cuisine filter strings become store category ids.
                // Example: ["4","9"] gives {4, 9}. An empty list clears the ids, and a null list
                // leaves the previous ids in the cart untouched.
                if (FilterPrefrences.getCuisineFilterList(mActivity) != null) {
                    if (FilterPrefrences.getCuisineFilterList(mActivity).size() > 0) {
                        JSONArray jsonArray = new JSONArray();
                        for (int j = 0; j < FilterPrefrences.getCuisineFilterList(mActivity).size(); j++) {
                            jsonArray.put(FilterPrefrences.getCuisineFilterList(mActivity).get(j));
                        }

                        int category_ids[] = new int[jsonArray.length()];
                        for (int u = 0; u < jsonArray.length(); u++) {
                            category_ids[u] = Integer.parseInt(jsonArray.getString(u));
                        }
                        searchParams.setStore_category_ids(category_ids);
                    } else {
                        searchParams.setStore_category_ids(null);
                    }
                }
            }

            // Only the first order type entry counts: delivery, pickup or both map to a
            // DeliveryMode. A missing or empty list writes 0, and an unrecognised string leaves
            // the previous mode unchanged.
            if (FilterPrefrences.getOrderTypeFilter(mActivity) != null) {
                if (FilterPrefrences.getOrderTypeFilter(mActivity).size() > 0) {
                    String orderTypeList = FilterPrefrences.getOrderTypeFilter(mActivity).get(0);
                    if (orderTypeList.equalsIgnoreCase("delivery")) {
                        searchParams.setDelivery_mode(DeliveryMode.Delivery);
                    } else if (orderTypeList.equalsIgnoreCase("pickup")) {
                        searchParams.setDelivery_mode(DeliveryMode.Pickup);
                    } else if (orderTypeList.equalsIgnoreCase("both")) {
                        searchParams.setDelivery_mode(DeliveryMode.BOTH);
                    }
                } else {
                    searchParams.setDelivery_mode(0);
                }
            } else {
                searchParams.setDelivery_mode(0);
            }

            // Only the first store type entry counts: "open" maps to 1, "close" to 2, "both" to 0.
            // A missing or empty list also writes 0.
            if (FilterPrefrences.getStoreTypeFilter(mActivity) != null) {
                if (FilterPrefrences.getStoreTypeFilter(mActivity).size() > 0) {
                    String storeTypeFilter = FilterPrefrences.getStoreTypeFilter(mActivity).get(0);
                    if (storeTypeFilter.equalsIgnoreCase("open")) {
                        searchParams.setStore_open_status(1);
                    } else if (storeTypeFilter.equalsIgnoreCase("close")) {
                        searchParams.setStore_open_status(2);
                    } else if (storeTypeFilter.equalsIgnoreCase("both")) {
                        searchParams.setStore_open_status(0);
                    }
                } else {
                    searchParams.setStore_open_status(0);
                }
            } else {
                searchParams.setStore_open_status(0);
            }

            // Dish filter strings become item category ids in the same way as the cuisine ids
            // above. An empty list clears them and a null list leaves them unchanged.
            if (FilterPrefrences.getDishFilterList(mActivity) != null) {
                if (FilterPrefrences.getDishFilterList(mActivity).size() > 0) {
                    JSONArray jsonArray = new JSONArray();
                    for (int j = 0; j < FilterPrefrences.getDishFilterList(mActivity).size(); j++) {
                        jsonArray.put(FilterPrefrences.getDishFilterList(mActivity).get(j));
                    }
                    int category_ids_dish[] = new int[jsonArray.length()];
                    for (int dish = 0; dish < jsonArray.length(); dish++) {
                        category_ids_dish[dish] = Integer.parseInt(jsonArray.getString(dish));
                    }
                    searchParams.setItem_category_ids(category_ids_dish);
                } else {
                    searchParams.setItem_category_ids(null);
                }
            }
            // Saving the cart is what makes these filters reach the request, since getAllDeals
            // reads the stored cart rather than this local object.
            cart.setSearch_params(searchParams);
            CartHelper.setCurrentCart(cart, mActivity);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs the refresh view and a listener that clears the shared list and reloads page 0 with
     * the loader. When offline, it only stops the spinner and shows the network error. onResume
     * calls it each time, replacing the previous listener.
     */
    private void setSwipeRefreshlayout() {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(0, 0);
        swiperefresh.setRefreshView(new MaterialRefreshView(mActivity), layoutParams);
        swiperefresh.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Util.isNetWorking(mActivity)) {
                    swiperefresh.setActivated(true);
                    catalogItemList.clear();
                    isShowLoader = true;
                    getAllDeals(0);
                } else {
                    swiperefresh.setRefreshing(false);
                    CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                }
            }
        });
    }

    /**
     * Each resume rebuilds the search params, updates the filter badge, reloads page 0 with the
     * loader and refreshes the cart badge. Filter preferences changed on another screen therefore
     * take effect when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The static client is fetched from the application only while it is null, so instances
        // created later reuse the same client.
        if (googleApiClient == null) {
            googleApiClient = ((Global) getApplication()).getGoogleApiClient(this, this);
        }
        try {
            // The info bar is shown only in single-column mode.
            if (AppConstants.StoreCatalogRowItemCount.equalsIgnoreCase("Double")) {
                infoLayout.setVisibility(View.GONE);
            } else {
                infoLayout.setVisibility(View.VISIBLE);
            }
            setSwipeRefreshlayout();
            setSearchParams();
            Cart c = CartHelper.getCurrentCart(mActivity);
            SearchParams searchParams = c.getSearch_params();
            filterCount(mActivity, searchParams);
            isShowLoader = true;
            getAllDeals(0);
            ShowCountLayout();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If the search box is still open with text, the polling timer that onPause cancelled
        // starts again.
        if (search_container.getVisibility() == View.VISIBLE && search_textview.getText().toString().length() > 0) {
            countDownTimer.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling here stops onFinish from starting searches while the screen is not in the
        // foreground.
        countDownTimer.cancel();
    }

    /**
     * With key "cat", back opens AllCategoryScreen. With "home_deal" or no key at all, it opens
     * HomeHybrid. Any other key, such as "sub", uses the normal back behaviour.
     */
    @Override
    public void onBackPressed() {
        if (!CommonFunctions.isNullValue(key)) {
            if (key.equalsIgnoreCase("cat")) {
                Intent intent = new Intent(mActivity, AllCategoryScreen.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
            } else if (key.equalsIgnoreCase("home_deal")) {
                Intent intent = new Intent(mActivity, HomeHybrid.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
            } else {
                super.onBackPressed();
            }
        } else {
            Intent intent = new Intent(mActivity, HomeHybrid.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Builds a CatalogItemSearchParams from the stored cart's search params, the brand options and
     * the search text, then posts it as JSON under "search_params". The reply arrives in
     * OnPostExecute. Passing 0 starts a fresh first page and clears any pending load-more state.
     */
    public void getAllDeals(int pageStart) {
        if (pageStart == 0) {
            isLoadMore = false;
        }
        if (CommonFunctions.isNetWorking(mActivity)) {
            SearchParams searchParams = null;
            try {
                searchParams = CartHelper.getCurrentCart(mActivity).getSearch_params();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Hashtable<String, String> audit_data = CartHelper.getDefaultParameters(mActivity);
            CatalogItemSearchParams searchParams1 = new CatalogItemSearchParams();
            setBrandFilterInSearchParams(searchParams1);
            searchParams1.setFeatured(null);
            searchParams1.setLatitude(searchParams.getLatitude());
            searchParams1.setLongitude(searchParams.getLongitude());
            searchParams1.setPageStart(pageStart);
            searchParams1.setStore_status(true);
            searchParams1.setStore_category_ids(searchParams.getStore_category_ids());


            // A name filter is sent only when the search box has text, so an emptied box searches
            // without a name.
            if (search_textview.getText().toString().length() > 0) {
                searchParams1.setName(search_textview.getText().toString());
            }

            // Ids of 0, meaning none, are left out of the request.
            if (searchParams.getStore_catalog_id() > 0) {
                searchParams1.setStore_catalog_id(searchParams.getStore_catalog_id());
            }
            if (searchParams.getStore_catalog_section_id() > 0) {
                searchParams1.setStore_catalog_section_id(searchParams.getStore_catalog_section_id());
            }

            // The "Deal" row type asks the server to include the user's order counts.
            if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")) {
                searchParams1.setWith_user_order_counts(true);
            }
            if (AppConstants.storeSetId > 0) {
                searchParams1.setStore_set_id(AppConstants.storeSetId);
            }

            // The only_max_discount_item_per_store flag is false in store-set mode and true
            // otherwise.
            if (AppConstants.StoreDetailWithStoreSetId) {
                searchParams1.setOnly_max_discount_item_per_store(false);
            } else {
                searchParams1.setOnly_max_discount_item_per_store(true);
            }

            Gson vc = new Gson();
            String vp = vc.toJson(searchParams1);
            Log.e("Search params", "" + vp);

            Hashtable<String, String> post_data = new Hashtable<>();
            post_data.put("search_params", vp);
            // OnPostExecute recognises the reply by this exact path string, so both places have to
            // change together.
            CommonAsyncTask searchCatelog = new CommonAsyncTask(post_data, audit_data, "/mart/api/execute?op=Catalog.SearchCatalogItems", AppConstants.AppBaseURL, OfferScreen.this);
            searchCatelog.execute();

        } else {
            CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
        }

    }

    /**
     * Turns the stored comma-separated brand option ids into an int array. Example: "3,7" gives
     * {3, 7}. When nothing is stored, the ids are set to null.
     */
    private void setBrandFilterInSearchParams(CatalogItemSearchParams searchParams1) {
        if (!CommonFunctions.isNullValue(SharedPrefrencesHelper.getSelectedCatalogOption(mActivity))) {
            String orderId[] = SharedPrefrencesHelper.getSelectedCatalogOption(mActivity).split(",");
            int orderFilterar[] = new int[orderId.length];
            for (int i = 0; i < orderId.length; i++) {
                String value = orderId[i];
                int filter = Integer.parseInt(value);
                orderFilterar[i] = filter;
            }
            searchParams1.setCatalog_item_category_option_ids(orderFilterar);
        } else {
            searchParams1.setCatalog_item_category_option_ids(null);
        }
    }


    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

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
        // The dialog is shown on the UI thread, and only when isShowLoader was set before the
        // request.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isShowLoader) {
                    AppCommonFunctions.showDialog(mActivity);
                }
            }
        });

    }

    @Override
    public void OnPostExecute(String urlString, JSONObject response) {
        // Every reply stops the refresh spinner and clears isShowLoader. Later requests that do
        // not set the flag again, such as updateCatalogItem or closing the search box, run without
        // the dialog.
        swiperefresh.setRefreshing(false);
        isShowLoader = false;
        if (urlString.equalsIgnoreCase("/mart/api/execute?op=Catalog.SearchCatalogItems")) {
            try {
                boolean isCatelogSuccess = response.getBoolean("success");
                if (isCatelogSuccess) {
                    JSONArray jsonArray = response.getJSONArray("data");
                    // Once the search box has been opened: for a load-more, the list is kept,
                    // isLoadMore is cleared and the view scrolls to the last existing item.
                    // Otherwise the list is cleared so page 0 replaces it.
                    if (isStoreFilter) {
                        if (isLoadMore) {
                            isLoadMore = false;
                            if (AppConstants.StoreCatalogRowItemCount.equalsIgnoreCase("Double")) {
                                gridLayoutManager.scrollToPosition(catalogItemList.size() - 1);
                            } else {
                                linearLayoutManager.scrollToPosition(catalogItemList.size() - 1);
                            }
                        } else {
                            isLoadMore = false;
                            catalogItemList.clear();
                        }
                    } else {
                        // Traced for either value of isFirstCall, this branch gives the same
                        // result as the search branch above. A pending load-more is cleared and
                        // the view scrolls to the last existing item, while any other response
                        // clears the list first.
                        if (isLoadMore) {
                            if (!isFirstCall) {
                                if (isLoadMore) {
                                    isLoadMore = false;
                                    if (AppConstants.StoreCatalogRowItemCount.equalsIgnoreCase("Double")) {
                                        gridLayoutManager.scrollToPosition(catalogItemList.size() - 1);
                                    } else {
                                        linearLayoutManager.scrollToPosition(catalogItemList.size() - 1);
                                    }
                                } else {
                                    catalogItemList.clear();
                                }
                            } else {
                                if (isLoadMore) {
                                    isLoadMore = false;
                                    if (AppConstants.StoreCatalogRowItemCount.equalsIgnoreCase("Double")) {
                                        gridLayoutManager.scrollToPosition(catalogItemList.size() - 1);
                                    } else {
                                        linearLayoutManager.scrollToPosition(catalogItemList.size() - 1);
                                    }
                                } else {
                                    catalogItemList.clear();
                                }
                            }
                        } else {
                            if (!isFirstCall) {
                                if (isLoadMore) {
                                    if (AppConstants.StoreCatalogRowItemCount.equalsIgnoreCase("Double")) {
                                        gridLayoutManager.scrollToPosition(catalogItemList.size() - 1);
                                    } else {
                                        linearLayoutManager.scrollToPosition(catalogItemList.size() - 1);
                                    }
                                } else {
                                    catalogItemList.clear();
                                }
                            } else {
                                catalogItemList.clear();
                            }
                        }
                    }

                    // An empty page with items already listed means the end of the data.
                    // isLoadMore stays true, so scrolling stops requesting more, and a "No more"
                    // toast appears. With nothing listed, the empty-state text replaces the list.
                    if (jsonArray.length() == 0) {
                        if (AppConstants.StoreDetailWithStoreSetId) {
                            if (catalogItemList.size() <= 0) {
                                catalogItemList.clear();
                            }
                        }
                        AppCommonFunctions.dismissDialog();
                        if (catalogItemList.size() > 0) {
                            isLoadMore = true;
                            noDealTextView.setVisibility(View.GONE);
                            dealsRecyclerView.setVisibility(View.VISIBLE);

                            CommonFunctions.showToast(mActivity, "No more " + CartHelper.applyItemLabel("@Item", mActivity));
                        } else {
                            noDealTextView.setVisibility(View.VISIBLE);
                            dealsRecyclerView.setVisibility(View.GONE);
                            CommonFunctions.showToast(mActivity, "No " + CartHelper.applyItemLabel("@Item", mActivity));
                        }
                    } else {
                        noDealTextView.setVisibility(View.GONE);
                        dealsRecyclerView.setVisibility(View.VISIBLE);
                        // Each received item is parsed and appended, and then a new adapter is
                        // built over the whole shared list.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            CatalogItem catalogItem = ParserHelper.parseCatalogItem(jsonObject);
                            catalogItemList.add(catalogItem);
                        }
                        setStoreAdapter(catalogItemList, mActivity);
                    }

                } else {
                    // When the server reports failure, paging is reset and the empty-state text is
                    // shown, together with the server message or a default text.
                    isLoadMore = false;
                    noDealTextView.setVisibility(View.VISIBLE);
                    dealsRecyclerView.setVisibility(View.GONE);
                    AppCommonFunctions.dismissDialog();
                    if (response.has("message")) {
                        String message = response.getString("message");
                        CommonFunctions.showToast(mActivity, "" + message);
                    } else {
                        CommonFunctions.showToast(mActivity, "No " + CartHelper.applyItemLabel("@Item", mActivity));
                    }
                    AppCommonFunctions.dismissDialog();
                }
            } catch (Exception e) {
                // Any exception while handling the reply resets paging and shows its message.
                isLoadMore = false;
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        }


    }

    /**
     * Creates a new adapter over the shared list each time, and passes the current store and its
     * wrapper when one is stored. Dismissing the dialog here ends the loader for successful pages.
     */
    private void setStoreAdapter(List<CatalogItem> catalogItemList, Activity mActivity) throws JSONException {
        StoreWrapper storeWrapper = CartHelper.getCurrentStoreWrapper(mActivity);
        if (storeWrapper != null) {
            storesDetailAdapter = new StoresDetailAdapterNew(mActivity, catalogItemList, platformSettings, storeWrapper.getStore(), storeWrapper);
            dealsRecyclerView.setAdapter(storesDetailAdapter);
            AppCommonFunctions.dismissDialog();
        } else {
            storesDetailAdapter = new StoresDetailAdapterNew(mActivity, catalogItemList, platformSettings, null, null);
            dealsRecyclerView.setAdapter(storesDetailAdapter);
            AppCommonFunctions.dismissDialog();
        }
    }

    @Override
    public void OnErrorMessage(String errorMessage) {
        // A transport error resets the spinner, the paging state and the dialog, so the next
        // scroll or refresh can try again.
        swiperefresh.setRefreshing(false);
        isLoadMore = false;
        AppCommonFunctions.dismissDialog();
        CommonFunctions.showToast(mActivity, "" + errorMessage);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_rev:
                // Clearing resets all three stored search tokens and restores the default header
                // buttons. Because the box is emptied, the watcher shows the full list again.
                SharedPrefrencesHelper.setSearchToken("", mActivity);
                SharedPrefrencesHelper.setOrderSearchToken("", mActivity);
                SharedPrefrencesHelper.setStoreSearchKey("", mActivity);
                search_rev.setVisibility(View.VISIBLE);
                filter_rev.setVisibility(View.VISIBLE);
                baloonTextView.setVisibility(View.GONE);
                clear_rev.setVisibility(View.GONE);
                search_textview.setText("");
                search_icon_image.setBackgroundResource(R.mipmap.n_cross);
                isShowLoader = false;
                break;
            case R.id.filter_rev:
                if (AppConstants.StoreDetailWithStoreSetId) {
                    // In store-set detail mode, the filter button opens the brand filter for the
                    // current catalog_id instead of FilterActivity.
                    mActivity.startActivity(new Intent(mActivity, BrandFilterScreen.class).putExtra("catalog_id",catalog_id));
                    mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                } else {
                    if (!CommonFunctions.isNullValue(key)) {
                        if (key.equalsIgnoreCase("sub")) {
                            mActivity.startActivity(new Intent(mActivity, FilterActivity.class).putExtra("key", "sub"));
                            mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                        } else {
                            mActivity.startActivity(new Intent(mActivity, FilterActivity.class).putExtra("key", "home_deal"));
                            mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                        }
                    } else {
                        mActivity.startActivity(new Intent(mActivity, FilterActivity.class).putExtra("key", "home_deal"));
                        mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                    }
                }
                break;
            case R.id.floating_btn:
                // The cart button opens CartScreen and passes "offer" as its key.
                mActivity.startActivity(new Intent(mActivity, CartScreen.class).putExtra("key", "offer"));
                mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                break;
            case R.id.search_rev:
                // Closing the search: the box is emptied first, which makes the watcher restore
                // the full list. Then the header is restored, the timer stopped, the keyboard
                // hidden, and page 0 reloaded with no name filter.
                if (search_container.getVisibility() == View.VISIBLE) {
                    search_textview.setText("");
                    if (AppConstants.IsHeaderLogo) {
                        header_title_tv.setVisibility(View.GONE);
                        headerLogoImageView.setVisibility(View.VISIBLE);
                        headerLogoImageView.setVisibility(View.VISIBLE);
                    } else {
                        headerLogoImageView.setVisibility(View.GONE);
                        header_title_tv.setVisibility(View.VISIBLE);
                        headerLogoImageView.setVisibility(View.GONE);
                        header_title_tv.setText(platformSettings.getDerived_settings().getSite_name());
                    }
                    address_container.setVisibility(View.GONE);
                    search_container.setVisibility(View.GONE);
                    search_rev.setVisibility(View.VISIBLE);
                    filter_rev.setVisibility(View.VISIBLE);
                    baloonTextView.setVisibility(View.GONE);
                    clear_rev.setVisibility(View.GONE);
                    search_icon_image.setBackgroundResource(R.mipmap.n_header_search);
                    countDownTimer.cancel();
                    CommonFunctions.hideKeyboard(mActivity);
                    getAllDeals(0);
                } else {
                    headerLogoImageView.setVisibility(View.GONE);
                    CommonFunctions.showKeyboard(mActivity);
                    search_container.setVisibility(View.VISIBLE);
                    search_textview.setVisibility(View.VISIBLE);
                    header_title_tv.setVisibility(View.GONE);
                    address_container.setVisibility(View.GONE);
                    filter_rev.setVisibility(View.GONE);
                    baloonTextView.setVisibility(View.GONE);
                    search_textview.setHint("Search " + CartHelper.applyItemLabel("@Item", mActivity));
                    search_textview.requestFocus();
                    search_textview.setFocusable(true);
                    search_icon_image.setBackgroundResource(R.mipmap.n_cross);
                    isStoreFilter = true;
                    isClear = false;
                    countDownTimer.start();
                }
                break;

            case R.id.wishListBtn:
                mActivity.startActivity(new Intent(mActivity, WishListScreen.class));
                mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                break;


        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // When the box becomes empty, the adapter gets back the whole loaded list instead of the
        // last filtered subset.
        if (charSequence.length() == 0) {
            if (catalogItemList != null) {
                if (catalogItemList.size() > 0) {
                    if (storesDetailAdapter != null) {
                        storesDetailAdapter.filterList(catalogItemList);
                    }
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any non-empty text is filtered locally at once, while the timer sends the same text to
        // the server later.
        if (!s.toString().equalsIgnoreCase("")) {

            filter(s.toString().toLowerCase());
        }
    }

    /**
     * Keeps the loaded items whose names contain the text, ignoring case. Example: "mi" matches
     * "Milk". The matches go to the adapter, and isShowLoader is set for the coming server search:
     * false while local matches exist, true when there are none or nothing is loaded.
     */
    public void filter(String text) {
        if (catalogItemList != null) {
            if (catalogItemList.size() > 0) {
                List<CatalogItem> catalogItemList1 = new ArrayList<>();
                for (CatalogItem s : catalogItemList) {
                    if (s.getName().toLowerCase().contains(text.toLowerCase())) {
                        catalogItemList1.add(s);
                    }
                }
                if (storesDetailAdapter != null) {
                    storesDetailAdapter.filterList(catalogItemList1);
                }
                // While search mode is on, each local filter starts the polling timer, so the
                // server search follows the latest typed text.
                if (isStoreFilter) {
                    countDownTimer.start();
                }

                if (header_title_tv.getVisibility() == View.GONE) {
                    if (!search_textview.getText().toString().equalsIgnoreCase("")) {
                        if (catalogItemList1.size() > 0) {
                            isShowLoader = false;
                        } else {
                            isShowLoader = true;
                        }
                    } else {
                        isShowLoader = false;
                    }
                }
            } else {
                isShowLoader = true;
            }
        } else {
            isShowLoader = true;
        }
    }

    /**
     * Repeats the onResume reload sequence without setting isShowLoader, so whether the dialog
     * appears depends on the last value the flag received. A JSONException is shown as a toast.
     */
    public void updateCatalogItem() {
        try {
            setSearchParams();
            Cart c = CartHelper.getCurrentCart(mActivity);
            SearchParams searchParams = c.getSearch_params();
            filterCount(mActivity, searchParams);
            getAllDeals(0);

        } catch (JSONException e) {
            CommonFunctions.showToast(mActivity, "" + e.getMessage());
        }
    }

    /**
     * Shows the floating cart button with the item count when the cart holds items. Otherwise the
     * button is hidden and the count text is reset to "0".
     */
    public void ShowCountLayout() {
        try {
            int cartItemCount = CartHelper.showCartCount(mActivity);
            if (cartItemCount > 0) {
                floating_btn.bringToFront();
                floating_btn.setVisibility(View.VISIBLE);
                item_count_textview.setVisibility(View.VISIBLE);
                item_count_textview.setText(String.valueOf(cartItemCount));
            } else {
                floating_btn.setVisibility(View.GONE);
                item_count_textview.setText("0");
            }
        } catch (JSONException e) {
            CommonFunctions.showToast(mActivity, "" + e.getMessage());
        }
    }

}

/*
 * Shows the child store categories of the parent category passed in the intent, or, when the
 * intent's key is "catalog", the current store's catalog sections for that id. A category with no
 * children is treated as a leaf: it is saved as a one-item cuisine filter and OfferScreen opens in
 * its place. The header search box filters loaded catalog items locally. A self-restarting
 * CountDownTimer polls the text and sends Catalog.SearchCatalogItems whenever the text differs
 * from the stored order search token. Both requests go through CommonAsyncTask with this activity
 * as the IAsyncTask callback, and OnPostExecute picks a branch by operation name. Many views and
 * values are static fields that each onCreate reassigns.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Common;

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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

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
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.CatalogItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.CatalogItemSearchParams;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreCatalogSection;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreCategory;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.AppCommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.BaseActivity;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.AllCategoryadapter;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.FilterCatalogItemAdapter;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.SectionAdapterWithImage;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.TopDealAdapter;
import tech.eltavel.mart.android.app.user.MVC.Model.FilterPrefrences;
import tech.eltavel.mart.android.app.user.MVC.Model.WishListIdModel;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart.CartScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.OfferScreen;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.utils.ApplicationConstants;
import tech.eltavel.mart.android.app.user.utils.CustomAutoCompleteTextView_;

/**
 * Handles three roles at once: the screen itself, the callback for its own CommonAsyncTask
 * requests, and the click listener for the header buttons wired in assignId.
 */
public class AllSubCategoryScreen extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener, IAsyncTask, View.OnClickListener {
    // All Title TextView
    public static TextView appNameTextView;
    /**
     * Static, so the values survive this instance; name comes from the "name" extra and becomes
     * the header text when the menu is at the bottom.
     */
    public static String image_url = "", name = "";
    /**
     * Filled in assignId from CartHelper.getCurrentCart, the same source onCreate uses for mCart.
     */
    private Cart currentCart = null;
    /**
     * Static view references are rebound by assignId on every onCreate, so they point at the most
     * recently created screen.
     */
    public static TextView headerTextView, countTextView, cityname_tv, header_title_tv, city_area_tv;
    // All ImageView of Screen
    public static ImageView search_icon_image, menuIconImageView;
    private ImageView catImageView;
    // All Relative Layout ID
    public static RelativeLayout search_rev, clear_rev, filter_rev, wish_rev, filterLayout, filterCountRev, cartRev, menuBtn, barLayout, search_container;
    public static LinearLayout address_container;
    // All Recyclerview
    private RecyclerView dealsRecyclerView, filterRecyclerView;
    private TopDealAdapter storesDetailAdapter;
    private FilterCatalogItemAdapter filterCatalogItemAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Parent category id from the "catId" extra, read in onCreate and again in onResume. It is the
     * parent id sent to GetChildStoreCategories, the id matched against catalog sections, and the
     * value saved as the filter for a leaf category.
     */
    public static String category_id="";
    private List<StoreCategory> storeCategoryList;
    /**
     * Holds the latest search results. It is replaced, not appended to, on each successful search
     * and emptied by the clear button. The local filter reads it, and the scroll listener compares
     * against its size.
     */
    private List<CatalogItem> catalogItemList = new ArrayList<>();
    private CountDownTimer countDownTimer;
    /**
     * isLoadMore is set by the scroll listener so that the load-more trigger does not fire again.
     * isStoreFilter turns true when the search box opens. isClear records that a non-empty search
     * has run, so that emptying the text triggers one more search.
     */
    private boolean isFirstCall = true, isLoadMore = false, isShowLoader = false, isStoreFilter = false, isBannerTab = false, isClear = false;
    public static CustomAutoCompleteTextView_ search_textview;
    private Activity mActivity;
    /**
     * Stays "" when there is no "key" extra, so the equalsIgnoreCase check in checkConnection
     * never sees null; "catalog" selects the section mode.
     */
    private String key = "";
    private static User currentUser;
    private PlatformSettings platformSettings = null;
    private Cart mCart;
    /**
     * Raw JSON of the most recent child-category response, stored before it is parsed.
     */
    public static String response = "";
    private String currentSearch = "";
    public static TextView filter_count_text,findItemTextView,baloonTextView;
    /**
     * Set in onCreate; checkConnection uses it to allow exactly one offline retry.
     */
    private boolean isFirstTime = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstTime = true;
        // Because a non-null root is passed, inflate attaches the layout to the container and
        // returns the container itself, so later findViewById calls search through it.
        View view = getLayoutInflater().inflate(R.layout.activity_all_sub_category_screen, (ViewGroup) findViewById(R.id.container));
        mActivity = this;
        AppCommonFunctions.setStatusBarColor(AllSubCategoryScreen.this);
        // Only the CartHelper calls throw JSONException. If one fails, key, name and category_id
        // may already be set while mCart or platformSettings stay null.
        try {
            if (getIntent().hasExtra("key")) key = getIntent().getStringExtra("key");
            // getStringExtra returns null when the extra is absent, so name and category_id can be
            // null here.
            name = getIntent().getStringExtra("name");
            category_id = getIntent().getStringExtra("catId");
            mCart = CartHelper.getCurrentCart(mActivity);
            platformSettings = CartHelper.getPlatformSetting(mActivity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        assignId(view);
    }

    /**
     * Binds the views, sets up the header from the AppConstants flags, wires listeners, builds the
     * polling timer and the text watcher, then starts loading through checkConnection. The timer
     * must exist before the watcher is attached, because the watcher cancels it on empty text.
     */
    private void assignId(View view) {
        try {
            currentCart = CartHelper.getCurrentCart(mActivity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        search_icon_image = (ImageView) view.findViewById(R.id.search_icon_image);
        cityname_tv = (TextView) view.findViewById(R.id.cityname_tv);
        city_area_tv = (TextView) view.findViewById(R.id.city_area_tv);
        header_title_tv = view.findViewById(R.id.header_title_tv);
        search_textview = (CustomAutoCompleteTextView_) view.findViewById(R.id.search_textview);
        search_container = (RelativeLayout) view.findViewById(R.id.search_container);
        address_container = (LinearLayout) view.findViewById(R.id.address_container);
        search_rev = (RelativeLayout) view.findViewById(R.id.search_rev);
        clear_rev = (RelativeLayout) view.findViewById(R.id.clear_rev);
        filter_rev = (RelativeLayout) view.findViewById(R.id.filter_rev);
        filter_count_text = (TextView) view.findViewById(R.id.filterCountTV);
        filterCountRev = (RelativeLayout) view.findViewById(R.id.filterCountRev);
        findItemTextView = (TextView) view.findViewById(R.id.findItemTextView);
        filterLayout = (RelativeLayout) view.findViewById(R.id.filterLayout);
        filterRecyclerView = (RecyclerView) view.findViewById(R.id.filterRecyclerView);
        cartRev = (RelativeLayout) view.findViewById(R.id.cartRev);
        menuBtn = (RelativeLayout) view.findViewById(R.id.menuBtn);
        menuIconImageView = (ImageView) view.findViewById(R.id.menuIconImageView);
        barLayout = (RelativeLayout) view.findViewById(R.id.barLayout);
        wish_rev = (RelativeLayout) view.findViewById(R.id.wish_rev);
        countTextView = (TextView) view.findViewById(R.id.countTextView);
        appNameTextView = (TextView) view.findViewById(R.id.appNameTextView);
        headerTextView = (TextView) view.findViewById(R.id.headerTextView1);
        catImageView = (ImageView) view.findViewById(R.id.catImageView);
        // LayoutParams sizes are in raw pixels, so the back icon is 40 by 32 pixels whatever the
        // screen density.
        ViewGroup.LayoutParams params = menuIconImageView.getLayoutParams();
        params.width = 40;
        params.height = 32;
        menuIconImageView.setBackgroundResource(R.mipmap.n_back);
        search_icon_image.setBackgroundResource(R.mipmap.n_header_search);
        dealsRecyclerView = (RecyclerView) view.findViewById(R.id.dealsRecyclerView);
        // Chooses a three-column grid or a vertical list for the categories or sections shown in
        // dealsRecyclerView.
        if (AppConstants.IsSubCategoryAsGrid) {
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(mActivity, 3);
            dealsRecyclerView.setLayoutManager(mLayoutManager);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
            dealsRecyclerView.setLayoutManager(layoutManager);
        }
        dealsRecyclerView.setHasFixedSize(true);

        // Picasso shows the placeholder while the image loads and also if loading fails; a missing
        // or null-valued URL uses the placeholder directly.
        if (!CommonFunctions.isNullValue(getIntent().getStringExtra("image_url"))) {
            image_url = getIntent().getStringExtra("image_url");
            if (!CommonFunctions.isNullValue(image_url)) {
                Picasso.with(mActivity)
                        .load(image_url)
                        .placeholder(R.mipmap.place_holder)
                        .error(R.mipmap.place_holder).into(catImageView);
            } else {
                catImageView.setImageResource(R.mipmap.place_holder);
            }
        } else {
            catImageView.setImageResource(R.mipmap.place_holder);
        }
        // Resetting the order search token to "" means the first timer tick with any non-empty
        // text finds a difference and sends a search.
        SharedPrefrencesHelper.setNotificationData("", mActivity);
        SharedPrefrencesHelper.setOrderSearchToken("", mActivity);
        // This runs before the TextWatcher is attached below, so clearing the text here triggers
        // no watcher callbacks.
        search_textview.setText("");
        header_title_tv.setVisibility(View.GONE);
        appNameTextView.setVisibility(View.VISIBLE);
        address_container.setVisibility(View.GONE);
        search_container.setVisibility(View.GONE);
        search_rev.setVisibility(View.GONE);
        filter_rev.setVisibility(View.GONE);
        clear_rev.setVisibility(View.GONE);
        // search_rev and clear_rev start hidden but still get listeners; the text watcher and the
        // clear action make them visible later.
        menuBtn.setOnClickListener(this);
        search_rev.setOnClickListener(this);
        clear_rev.setOnClickListener(this);
        cartRev.setOnClickListener(this);
        wish_rev.setOnClickListener(this);
        barLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.headerColor));
        appNameTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.headerTitleColor));
        // With the menu at the bottom, the header shows the category image, the category name and
        // a subtitle, and the menu is hidden. Otherwise only the title text is shown and the menu
        // stays visible.
        if (AppConstants.IsMenuInBottom) {
            catImageView.setVisibility(View.VISIBLE);
            appNameTextView.setVisibility(View.VISIBLE);
            header_title_tv.setVisibility(View.GONE);
            appNameTextView.setText(name);
            isShowMenu(false);
            headerTextView.setVisibility(View.VISIBLE);
            // The label text comes from CartHelper.applyStoreCategoryLabel for the
            // "@StoreCategories" placeholder, prefixed with "All Sub ".
            headerTextView.setText("All Sub " + CartHelper.applyStoreCategoryLabel("@StoreCategories", mActivity));
        } else {
            catImageView.setVisibility(View.GONE);
            appNameTextView.setVisibility(View.GONE);
            header_title_tv.setVisibility(View.VISIBLE);
            headerTextView.setVisibility(View.GONE);
            header_title_tv.setText("All Sub " + CartHelper.applyStoreCategoryLabel("@StoreCategories", mActivity));
            isShowMenu(true);
        }
        if (AppConstants.IsCartInHeader) {
            try {
                // The cart button appears only for a positive count, while the badge text is set
                // in every case; for example, a count of 0 hides the button and sets "0".
                int count = CartHelper.showCartCount(mActivity);
                if (count > 0) {
                    cartRev.setVisibility(View.VISIBLE);
                } else {
                    cartRev.setVisibility(View.GONE);
                }
                countTextView.setText(String.valueOf(count));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            wish_rev.setVisibility(View.VISIBLE);
        }

        // Load-more trigger: it requires at least six catalog items and reads positions from
        // linearLayoutManager, the manager assigned in setStoreAdapterNew. Until a search result
        // has been shown, the six-item check keeps it from firing.
        dealsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!isLoadMore) {
                    // Example: with 6 items, the trigger fires once position 5 is completely
                    // visible.
                    if (catalogItemList.size() >= 6) {
                        if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == catalogItemList.size() - 1) {
                            isLoadMore = true;
                            isShowLoader = true;
                            // Re-requests the child categories of category_id, with the loader
                            // dialog shown by OnPreExecute.
                            getFilterData();
                        }
                    }
                }
            }
        });
        // Re-checks the search text every 2 seconds and searches when it has changed
        countDownTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Example: the user types "rice" while the stored token is "", so "rice" is stored
                // and page 0 is searched; the next tick still reads "rice" and sends nothing.
                currentSearch = search_textview.getText().toString();
                if (!currentSearch.equalsIgnoreCase("")) {
                    isClear = true;
                    String key = SharedPrefrencesHelper.getOrderSearchToken(mActivity);
                    if (!key.equalsIgnoreCase(currentSearch)) {
                        SharedPrefrencesHelper.setOrderSearchToken(currentSearch, mActivity);
                        getFilterDeals(0);
                    }
                    countDownTimer.start();
                } else {
                    // isClear is only true after an earlier non-empty tick, so emptying the box
                    // sends one search with an empty name before the polling stops.
                    if (isClear) {
                        getFilterDeals(0);
                    }
                    countDownTimer.cancel();
                }
            }
        };

        // onTextChanged switches the header buttons between search and clear and shows a "Finding"
        // message. afterTextChanged then runs the local filter on the lowercased text.
        search_textview.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    // Saves the live search text on every change, separately from the order search
                    // token that the timer compares against.
                    SharedPrefrencesHelper.setOrderSearchKey(search_textview.getText().toString(), mActivity);
                    search_rev.setVisibility(View.GONE);
                    filter_rev.setVisibility(View.GONE);
                    clear_rev.setVisibility(View.VISIBLE);
                    filterLayout.setVisibility(View.VISIBLE);
                    filterRecyclerView.setVisibility(View.VISIBLE);
                    findItemTextView.setText("Finding "+CartHelper.applyItemLabel("@item", mActivity) + " ....");
                    findItemTextView.setVisibility(View.VISIBLE);
                } else {
                    SharedPrefrencesHelper.setOrderSearchKey("", mActivity);
                    search_rev.setVisibility(View.VISIBLE);
                    filterLayout.setVisibility(View.GONE);
                    clear_rev.setVisibility(View.GONE);
                    filterLayout.setVisibility(View.GONE);
                    // Emptying the box stops polling immediately; the timer's empty-text branch
                    // only runs if a countdown was already in progress when the text changed.
                    countDownTimer.cancel();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString().toLowerCase());
            }
        });

        checkConnection();
    }

    /**
     * Online, it either builds the section list locally from the stored store data or requests the
     * child categories. Offline on the first pass, it clears isFirstTime and calls itself once.
     * Offline on the second pass, it sets AppConstants.isShown, so the recursion runs at most
     * twice.
     */
    private void checkConnection() {
        if (isFirstTime)
            AppConstants.isShown = false;
        if (BaseActivity.isNetworkConnected) {
            if (key.equalsIgnoreCase("catalog")) {
                try {
                    // getCurrentStoreWrapper can throw JSONException; the catch shows its message
                    // as a toast and leaves the list empty.
                    List<StoreCatalogSection> storeCatalogSectionList = CartHelper.getCurrentStoreWrapper(mActivity).getStore_catalog_sections();
                    if (storeCatalogSectionList != null && storeCatalogSectionList.size() > 0) {
                        List<StoreCatalogSection> sectionList = new ArrayList<>();
                        sectionList.clear();
                        for (int i = 0; i < storeCatalogSectionList.size(); i++) {
                            // Ids are compared as strings, ignoring case; for example, catId "12"
                            // keeps the sections whose store catalog id is 12.
                            if (category_id.equalsIgnoreCase(String.valueOf(storeCatalogSectionList.get(i).getStore_catalog_id()))) {
                                sectionList.add(storeCatalogSectionList.get(i));
                            }
                        }
                        // The adapter is set only when the store has sections, even when none
                        // match; when the store has none, dealsRecyclerView keeps whatever it had.
                        SectionAdapterWithImage sectionAdapterWithImage = new SectionAdapterWithImage(mActivity, sectionList);
                        dealsRecyclerView.setAdapter(sectionAdapterWithImage);
                    }

                } catch (JSONException e) {
                    CommonFunctions.showToast(mActivity, "" + e.getMessage());
                }
            } else {
                getFilterData();
            }
        } else {
            if (isFirstTime){
                isFirstTime = false;
                AppConstants.isShown = false;
                checkConnection();
            } else {
                AppConstants.isShown = true;
            }
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Empty text does nothing. When items are loaded, it keeps those whose name contains the text,
     * ignoring case, and hands them to the existing adapter. When no items are loaded yet, it
     * starts the timer so that a server search follows. Example: items "Rice", "Brown Rice" and
     * "Milk" with text "rice" leave two.
     */
    public void filter(String text) {
        if (!text.equalsIgnoreCase("")) {
            if (catalogItemList.size() > 0 && catalogItemList != null) {
                ArrayList<CatalogItem> filterList = new ArrayList<>();
                for (CatalogItem item : catalogItemList) {
                    if (item.getName().toLowerCase().contains(text.toLowerCase())) {
                        filterList.add(item);
                    }
                }
                if (filterCatalogItemAdapter != null) {
                    filterLayout.setVisibility(View.VISIBLE);
                    filterCatalogItemAdapter.filterList(filterList);
                }
                // Polling resumes after a local filter only while the search box is open.
                if (isStoreFilter) {
                    countDownTimer.start();
                }
            } else {
                countDownTimer.start();
            }
        }
    }

    /**
     * Builds CatalogItemSearchParams for one page of five results named by the search text. It
     * serializes them with Gson into the single "search_params" entry and sends them with the
     * default parameters in the same position that getFilterData uses for its header table.
     * Offline, it only shows a toast.
     */
    private void getFilterDeals(int pageStart) {
        if ((CommonFunctions.isNetWorking(mActivity))) {
            Hashtable<String, String> params = CartHelper.getDefaultParameters(mActivity);
            CatalogItemSearchParams searchParams = new CatalogItemSearchParams();
            searchParams.setPageStart(pageStart);
            // User order counts are requested only when catalog rows are shown as "Deal" items.
            if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")) {
                searchParams.setWith_user_order_counts(true);
            }
            // The store set id is sent only when it is positive.
            if (AppConstants.storeSetId > 0) {
                searchParams.setStore_set_id(AppConstants.storeSetId);
            }
            searchParams.setPageSize(5);
            searchParams.setName(search_textview.getText().toString());
            Gson gson = new Gson();
            String searchData = gson.toJson(searchParams);

            Hashtable<String, String> data = new Hashtable<String, String>();
            data.put("search_params", searchData);
            Log.e("search params", "" + searchData);
            String url = "/mart/api/execute?op=Catalog.SearchCatalogItems";
            CommonAsyncTask asyncTask = new CommonAsyncTask(data, params, url, AppConstants.AppBaseURL, this);
            asyncTask.execute();
        } else {
            CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
        }
    }

    /**
     * Re-reads catId in case the intent changed, and resumes polling only if the search box is
     * open with text, mirroring the cancel in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        category_id = getIntent().getStringExtra("catId");
        if (countDownTimer != null && search_container.getVisibility() == View.VISIBLE && search_textview.getText().toString().length() > 0) {
            countDownTimer.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops polling so no search request starts while the screen is in the background.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Asks the server for the child categories of category_id. category_id must be non-null here,
     * since Hashtable.put throws NullPointerException on null values.
     */
    private void getFilterData() {
        Hashtable<String, String> header = CartHelper.getDefaultParameters(mActivity);
        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("parent_store_category_id", category_id);
        String url = "/mart/api/execute?op=StoreCategory.GetChildStoreCategories";
        CommonAsyncTask asyncTask = new CommonAsyncTask(params, header, url, AppConstants.AppBaseURL, this);
        asyncTask.execute();
    }

    /**
     * Request callbacks use this instance as their context.
     */
    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    /**
     * Shows the progress dialog before every request; OnPostExecute and OnErrorMessage dismiss it.
     */
    @Override
    public void OnPreExecute() {
        AppCommonFunctions.showDialog(mActivity);
    }

    /**
     * Any operation name other than the child-category URL is handled as a catalog search
     * response. In both branches a false "success" shows the server message or a fallback text,
     * and any thrown exception, including a "data" value that is not an array, becomes a toast
     * with its message.
     */
    @Override
    public void OnPostExecute(String operationName, JSONObject result) {
        AppCommonFunctions.dismissDialog();
        String successKey = "success";
        if (operationName.equalsIgnoreCase("/mart/api/execute?op=StoreCategory.GetChildStoreCategories")) {
            response = result.toString();
            try {
                JSONObject jsonObject = result;
                if (jsonObject.getBoolean(successKey)) {
                    // getJSONArray runs before the null-value check on the string form, so a
                    // "data" value that is not an array goes straight to the catch.
                    JSONArray dataArray = jsonObject.getJSONArray("data");
                    String data = jsonObject.getString("data");
                    if (!CommonFunctions.isNullValue(data)) {
                        if (dataArray.length() > 0) {
                            dealsRecyclerView.setVisibility(View.VISIBLE);
                            // A fresh list per response, so the adapter only ever holds the latest
                            // children.
                            storeCategoryList = new ArrayList<>();
                            storeCategoryList.clear();
                            for (int x = 0; x < dataArray.length(); x++) {
                                StoreCategory category = ParserHelper.parseStoreCategory(dataArray.getJSONObject(x));
                                storeCategoryList.add(category);
                            }
                            AllCategoryadapter adapter = new AllCategoryadapter(mActivity, storeCategoryList);
                            dealsRecyclerView.setAdapter(adapter);
                        } else {
                            dealsRecyclerView.setVisibility(View.GONE);
                            ArrayList<String> cusinList = new ArrayList<>();
                            cusinList.add(category_id);
                            FilterPrefrences.setCuisineFilterList(cusinList, mActivity);
                            ApplicationConstants.HOME = true;
                            SharedPrefrencesHelper.setIsFirstCall(true, mActivity);
                            SharedPrefrencesHelper.setIsFilter(true, mActivity);
                            mActivity.startActivity(new Intent(mActivity, OfferScreen.class).putExtra("key", "cat"));
                            mActivity.overridePendingTransition(0, 0);
                        }
                    } else {
                        ArrayList<String> cuisinList = new ArrayList<>();
                        cuisinList.add(category_id);
                        FilterPrefrences.setCuisineFilterList(cuisinList, mActivity);
                        ApplicationConstants.HOME = true;
                        SharedPrefrencesHelper.setIsFirstCall(true, mActivity);
                        SharedPrefrencesHelper.setIsFilter(true, mActivity);
                        mActivity.startActivity(new Intent(mActivity, OfferScreen.class).putExtra("key", "cat"));
                        mActivity.overridePendingTransition(0, 0);
                        dealsRecyclerView.setVisibility(View.GONE);
                    }
                } else {
                    if (result.has("message")) {
                        String msg = result.getString("message");
                        CommonFunctions.showToast(mActivity, "" + msg);
                    } else {
                        CommonFunctions.showToast(mActivity, "No category found");
                    }
                }
            } catch (Exception e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        } else {
            // A successful non-empty search replaces catalogItemList with the parsed items and
            // rebuilds the result adapter; for example, five results leave exactly five items.
            try {
                JSONObject jsonObject = result;
                if (jsonObject.getBoolean(successKey)) {
                    if (!CommonFunctions.isNullValue(jsonObject.getString("data"))) {
                        JSONArray dataArray = jsonObject.getJSONArray("data");
                        if (dataArray.length() > 0) {
                            // The "Finding" message is hidden only in search mode; the "none
                            // found" message appears only while the search box still has text.
                            if (isStoreFilter) {
                                findItemTextView.setVisibility(View.GONE);
                            }
                            catalogItemList.clear();
                            for (int x = 0; x < dataArray.length(); x++) {
                                CatalogItem catalogItem = ParserHelper.parseCatalogItem(dataArray.getJSONObject(x));
                                catalogItemList.add(catalogItem);
                            }
                            setStoreAdapterNew(catalogItemList, mActivity);
                        } else {
                            if (isStoreFilter) {
                                if (search_textview.getText().toString().length() > 0) {
                                    findItemTextView.setVisibility(View.VISIBLE);
                                    findItemTextView.setText("No "+CartHelper.applyItemLabel("@item", mActivity) + " found");
                                } else {
                                    findItemTextView.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        if (isStoreFilter) {
                            if (search_textview.getText().toString().length() > 0) {
                                findItemTextView.setVisibility(View.VISIBLE);
                                findItemTextView.setText("No "+CartHelper.applyItemLabel("@item", mActivity) + " found");
                            } else {
                                findItemTextView.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    if (result.has("message")) {
                        String msg = result.getString("message");
                        CommonFunctions.showToast(mActivity, "" + msg);
                    } else {
                        CommonFunctions.showToast(mActivity, "No "+CartHelper.applyItemLabel("@Item", mActivity));
                    }
                }
            } catch (Exception e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        }
    }

    /**
     * Turns the stored wish list into a list of item ids as strings so the adapter can mark wished
     * items. It then shows the result layout above the category list and installs a new
     * LinearLayoutManager, which the scroll listener reads, along with a new adapter. The
     * mActivity parameter shadows the field of the same name.
     */
    private void setStoreAdapterNew(List<CatalogItem> catalogItems, Activity mActivity) {
        ArrayList<WishListIdModel> wishListId;
        ArrayList<String> new_wishListId = new ArrayList<>();
        new_wishListId.clear();
        // A null wish list leaves the id list empty, so no item is marked.
        if (SharedPrefrencesHelper.getWishList(mActivity) != null) {
            wishListId = SharedPrefrencesHelper.getWishList(mActivity);
            if (wishListId != null) {
                for (int i = 0; i < wishListId.size(); i++) {
                    new_wishListId.add(String.valueOf(wishListId.get(i).getStore_catalog_item_id()));
                }
            }
        }
        filterLayout.setVisibility(View.VISIBLE);
        filterLayout.bringToFront();
        filterRecyclerView.setVisibility(View.VISIBLE);
        linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        filterRecyclerView.setLayoutManager(linearLayoutManager);
        filterCatalogItemAdapter = new FilterCatalogItemAdapter(mActivity, catalogItems, platformSettings, new_wishListId);
        filterRecyclerView.setAdapter(filterCatalogItemAdapter);
    }

    /**
     * Request failures dismiss the dialog and show the error as a toast.
     */
    @Override
    public void OnErrorMessage(String error) {
        AppCommonFunctions.dismissDialog();
        CommonFunctions.showToast(mActivity, "" + error);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cartRev:
                mActivity.startActivity(new Intent(mActivity, CartScreen.class).putExtra("key", "home"));
                mActivity.overridePendingTransition(0, 0);
                break;
            // Clears the results and all three search tokens, so the next non-empty text counts as
            // new. Setting the text to "" fires the watcher, which hides the result layout again
            // and cancels polling.
            case R.id.clear_rev:
                catalogItemList.clear();
                SharedPrefrencesHelper.setSearchToken("", mActivity);
                SharedPrefrencesHelper.setStoreSearchKey("", mActivity);
                SharedPrefrencesHelper.setOrderSearchToken("", mActivity);
                search_rev.setVisibility(View.VISIBLE);
                filter_rev.setVisibility(View.GONE);
                filterLayout.setVisibility(View.GONE);
                clear_rev.setVisibility(View.GONE);
                search_textview.setText("");
                search_icon_image.setBackgroundResource(R.mipmap.n_cross);
                break;

            case R.id.search_rev:
                // Toggles the search box. Closing hides it and the keyboard, restores the title,
                // clears the order search key and stops polling. Opening shows it, focuses it,
                // starts polling and enters search mode with isClear reset.
                if (search_container.getVisibility() == View.VISIBLE) {
                    CommonFunctions.hideKeyboard(mActivity);
                    search_container.setVisibility(View.GONE);
                    header_title_tv.setVisibility(View.GONE);
                    appNameTextView.setVisibility(View.GONE);
                    appNameTextView.setText("All Sub" + CartHelper.applyStoreCategoryLabel("@StoreCategory", mActivity));
                    header_title_tv.setText("All Sub" + CartHelper.applyStoreCategoryLabel("@StoreCategory", mActivity));
                    address_container.setVisibility(View.GONE);
                    filter_rev.setVisibility(View.GONE);
                    search_icon_image.setBackgroundResource(R.mipmap.n_header_search);
                    SharedPrefrencesHelper.setOrderSearchKey("", mActivity);
                    header_title_tv.setVisibility(View.VISIBLE);
                    countDownTimer.cancel();
                    filterLayout.setVisibility(View.GONE);
                } else {
                    CommonFunctions.showKeyboard(mActivity);
                    search_container.setVisibility(View.VISIBLE);
                    search_textview.setVisibility(View.VISIBLE);
                    header_title_tv.setVisibility(View.GONE);
                    appNameTextView.setVisibility(View.GONE);
                    address_container.setVisibility(View.GONE);
                    filter_rev.setVisibility(View.GONE);
                    // The text is dark on the bottom-menu header and white otherwise, to match the
                    // header colours set in assignId.
                    if (AppConstants.IsMenuInBottom) {
                        search_textview.setTextColor(ContextCompat.getColor(mActivity, R.color.text_darkest_gray));
                    } else {
                        search_textview.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                    }
                    search_textview.setHintTextColor(ContextCompat.getColor(mActivity, R.color.text_light_gray));
                    search_textview.setHint("Search "+CartHelper.applyItemLabel("@item", mActivity));
                    search_textview.requestFocus();
                    search_textview.setFocusable(true);
                    search_icon_image.setBackgroundResource(R.mipmap.n_cross);
                    countDownTimer.start();
                    isClear = false;
                    isStoreFilter = true;
                }
                break;
            case R.id.menuBtn:
                // isShown is reset before leaving so that the next screen starts with it cleared.
                AppConstants.isShown = false;
                onBackPressed();
                break;
            case R.id.wish_rev:
                mActivity.startActivity(new Intent(mActivity, WishListScreen.class));
                mActivity.overridePendingTransition(0, 0);
                break;
        }
    }
}

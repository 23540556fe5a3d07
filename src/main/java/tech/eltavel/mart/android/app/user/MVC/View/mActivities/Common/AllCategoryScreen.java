/*
 * Shows the store's top-level categories in a list or grid, with a header search box that looks up
 * catalog items and overlays the results on the categories. onCreate inflates the layout and reads
 * the cart and platform settings. assignId then finds the views, styles the header, registers
 * listeners, builds the search timer and text watcher, and ends in checkConnection, which loads
 * the first content. Both network requests pass this activity as the callback of a
 * CommonAsyncTask, and OnPostExecute tells them apart by their url. Search state is spread over
 * instance flags, shared-preference tokens and AppConstants switches.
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
import android.view.MenuItem;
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

import java.util.ArrayList;
import java.util.HashMap;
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
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreCatalog;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreCategory;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.AppCommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.BaseActivity;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.AllCategoryadapter;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.CatalogImageAdapter;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.FilterCatalogItemAdapter;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.TopDealAdapter;
import tech.eltavel.mart.android.app.user.MVC.Model.WishListIdModel;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart.CartScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.HomeHybrid;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.utils.CustomAutoCompleteTextView_;

/**
 * Passed as the IAsyncTask callback to every CommonAsyncTask it creates, so OnPreExecute,
 * OnPostExecute and OnErrorMessage receive the request results. The header buttons send their
 * clicks to onClick here.
 */
public class AllCategoryScreen extends BaseActivity implements IAsyncTask, GoogleApiClient.OnConnectionFailedListener, View.OnClickListener {


    private Activity mActivity;
    private static User currentUser;
    /**
     * The public static view fields are reassigned by every assignId run, so they point at the
     * views of the most recently created instance of this screen.
     */
    public static ImageView menuIconImageView;
    private RecyclerView dealsRecyclerView;
    public static ImageView search_icon_image;
    private Cart currentCart = null;
    private List<StoreCategory> storeCategoryList;
    private TopDealAdapter storesDetailAdapter;
    private RelativeLayout menuBtn;
    public static TextView cityname_tv;
    public static TextView city_area_tv;
    public static TextView header_title_tv;
    private TextView appNameTextView;
    public static CustomAutoCompleteTextView_ search_textview;
    public static RelativeLayout search_container, search_rev, clear_rev, filter_rev;
    public static RelativeLayout filterCountRev, filterLayout;
    public static TextView filter_count_text;
    private CountDownTimer countDownTimer;
    /**
     * Holds only the latest page of search results, because each non-empty response clears it
     * first. filter() and the scroll listener read it, and the clear button empties it.
     */
    private List<CatalogItem> catalogItemList = new ArrayList<>();
    private FilterCatalogItemAdapter filterCatalogItemAdapter;
    private RecyclerView filterRecyclerView;
    private boolean isFirstCall = true;
    /**
     * Stops the scroll listener from sending another request. It is set when the end of the list
     * is reached.
     */
    private boolean isLoadMore = false;
    private boolean isShowLoader = false;
    /**
     * Becomes true when the search box is opened. It allows filter() to restart the timer and
     * OnPostExecute to update the "Finding"/"No item found" text.
     */
    private boolean isStoreFilter = false;
    private RelativeLayout barLayout;
    private LinearLayoutManager linearLayoutManager;
    private boolean isBannerTab = false;
    public static TextView findItemTextView;

    /**
     * Set once the timer has seen non-empty text, so that when the box is emptied the timer sends
     * one final search with an empty name.
     */
    private boolean isClear = false;
    private Cart mCart;
    private PlatformSettings platformSettings = null;
    /**
     * The text the timer read on its last finish; it is compared with the stored order search
     * token.
     */
    private String key = "", currentSearch = "";
    /**
     * Lets checkConnection retry exactly once when there is no network on the first load.
     */
    private boolean isFirstTime = false;
    private TextView countTextView;
    private RelativeLayout wish_rev;
    public static RelativeLayout cartRev;
    public static LinearLayout address_container;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isFirstTime = true;

        // Passing a root makes inflate attach the layout to the container and return that
        // container, so the findViewById calls in assignId search inside it.
        View contentView = getLayoutInflater().inflate(R.layout.activity_all_category_screen, (ViewGroup) findViewById(R.id.container));

        // mActivity must be set before any helper below is called, because every helper
        // here gets its context from it.
        mActivity = this;
        AppCommonFunctions.setStatusBarColor(mActivity);
        // If the cart or settings cannot be parsed, the exception is only printed. mCart and
        // platformSettings then stay null, and platformSettings is later given to
        // FilterCatalogItemAdapter as it is.
        try {
            mCart = CartHelper.getCurrentCart(mActivity);
            platformSettings = CartHelper.getPlatformSetting(mActivity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        assignId(contentView);
    }

    /**
     * Runs once from onCreate. Every view lookup must finish before the listeners and the timer
     * below use those views. The method ends by loading content through checkConnection.
     */
    private void assignId(View view) {
        try {
            currentCart = CartHelper.getCurrentCart(mActivity);
            // The screen name saved as the selected screen is the store-category label that
            // CartHelper resolves from the "@StoreCategory" placeholder.
            String storeCategoryLable = CartHelper.applyStoreCategoryLabel("@StoreCategory", mActivity);
            SharedPrefrencesHelper.setSelectedScreen(storeCategoryLable, mActivity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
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
        filter_count_text = (TextView) view.findViewById(R.id.filterCountTV);
        filterCountRev = (RelativeLayout) view.findViewById(R.id.filterCountRev);
        findItemTextView = (TextView) view.findViewById(R.id.findItemTextView);
        filterLayout = (RelativeLayout) view.findViewById(R.id.filterLayout);
        filterRecyclerView = (RecyclerView) view.findViewById(R.id.filterRecyclerView);

        appNameTextView = (TextView) view.findViewById(R.id.appNameTextView);
        menuBtn = (RelativeLayout) view.findViewById(R.id.menuBtn);
        barLayout = (RelativeLayout) view.findViewById(R.id.barLayout);
        countTextView = (TextView) view.findViewById(R.id.countTextView);
        wish_rev = (RelativeLayout) view.findViewById(R.id.wish_rev);
        cartRev = (RelativeLayout) view.findViewById(R.id.cartRev);

        menuIconImageView = (ImageView) view.findViewById(R.id.menuIconImageView);


        // The new size is in raw pixels, not density-independent units, so it looks different on
        // screens of different density.
        ViewGroup.LayoutParams params = menuIconImageView.getLayoutParams();
        params.width = 40;
        params.height = 32;
        menuIconImageView.setBackgroundResource(R.mipmap.n_back);
        search_icon_image.setBackgroundResource(R.mipmap.n_header_search);

        dealsRecyclerView = (RecyclerView) view.findViewById(R.id.dealsRecyclerView);
        // AppConstants.IsCategoryAsGrid picks a three-column grid; otherwise the categories are
        // shown as a vertical list.
        if (AppConstants.IsCategoryAsGrid) {
            dealsRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        } else {
            dealsRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        }
        dealsRecyclerView.setHasFixedSize(true);
        SharedPrefrencesHelper.setNotificationData("", mActivity);
        search_textview.setText("");
        header_title_tv.setVisibility(View.VISIBLE);

        // The header starts with the address, search box and the search, filter and clear buttons
        // hidden. The text watcher shows the search button again once the box becomes empty.
        address_container.setVisibility(View.GONE);
        search_container.setVisibility(View.GONE);
        search_rev.setVisibility(View.GONE);
        filter_rev.setVisibility(View.GONE);
        clear_rev.setVisibility(View.GONE);

        search_rev.setOnClickListener(this);
        clear_rev.setOnClickListener(this);
        cartRev.setOnClickListener(this);
        wish_rev.setOnClickListener(this);
        menuBtn.setOnClickListener(this);


        barLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.headerColor));
        appNameTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.headerTitleColor));
        header_title_tv.setTextColor(ContextCompat.getColor(mActivity, R.color.headerTitleColor));

        // Only one title view is shown. With the menu at the bottom the app-name view shows "All
        // <categories label>"; otherwise the header title shows the same text.
        if(AppConstants.IsMenuInBottom) {
            BaseActivity.isShowMenu(false);
            menuBtn.setVisibility(View.VISIBLE);
            header_title_tv.setVisibility(View.GONE);
            appNameTextView.setVisibility(View.VISIBLE);
            appNameTextView.setText("All " + CartHelper.applyStoreCategoryLabel("@StoreCategories", mActivity));
        }else {
            BaseActivity.isShowMenu(true);
            menuBtn.setVisibility(View.VISIBLE);
            header_title_tv.setVisibility(View.VISIBLE);
            appNameTextView.setVisibility(View.GONE);
            header_title_tv.setText("All " + CartHelper.applyStoreCategoryLabel("@StoreCategories", mActivity));
        }

        // The cart button shows only when the cart has items, for example hidden at 0 and showing
        // "3" at 3. The wish-list button shows whenever the cart sits in the header.
        if (AppConstants.IsCartInHeader) {
            try {
                int itemCount = CartHelper.showCartCount(mActivity);
                if (itemCount > 0) {
                    cartRev.setVisibility(View.VISIBLE);
                } else {
                    cartRev.setVisibility(View.GONE);
                }
                countTextView.setText(String.valueOf(itemCount));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            wish_rev.setVisibility(View.VISIBLE);
        }


        // Loads more when the last result becomes fully visible. It reads linearLayoutManager,
        // which setStoreAdapterNew assigns right after catalogItemList is filled, and the size
        // check of at least 6 runs first. With 6 results, reaching position 5 sets isLoadMore and
        // calls getFilterData, which requests the top-level categories.
        dealsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!isLoadMore) {
                    if (catalogItemList.size() >= 6) {
                        if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == catalogItemList.size() - 1) {
                            isLoadMore = true;
                            isShowLoader = true;
                            getFilterData();
                        }
                    }
                }
            }
        });


        // Polls the search box and runs a new search whenever the text has changed
        countDownTimer = new CountDownTimer(2000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            // After 2000 ms it reads the box and sends a search only if the text differs from the
            // stored order search token. It then restarts itself, so while the box holds text it
            // checks about every two seconds.
            public void onFinish() {
                currentSearch = search_textview.getText().toString();
                if (!currentSearch.equalsIgnoreCase("")) {
                    isClear = true;
                    String searchToken = SharedPrefrencesHelper.getOrderSearchToken(mActivity);
                    // For example, if the token is "rice" and the box still says "rice", no
                    // request is sent and only the timer restarts. Typing "rices" saves the new
                    // token and searches from page start 0.
                    if (!searchToken.equalsIgnoreCase(currentSearch)) {
                        SharedPrefrencesHelper.setOrderSearchToken(currentSearch, mActivity);
                        getFilterDeals(0);
                    }


                    countDownTimer.start();
                } else {
                    // When the box has been emptied after a search, one search with an empty name
                    // is sent before the timer stops.
                    if (isClear) {
                        getFilterDeals(0);
                    }
                    countDownTimer.cancel();
                }

            }
        };
        // Android calls onTextChanged before afterTextChanged. The buttons and result layout are
        // therefore switched before filter() narrows the results already loaded.
        search_textview.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                filter(s.toString().toLowerCase());
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    // Non-empty text is saved as the order search key. The clear button replaces
                    // the search button, and a "Finding <item> ...." placeholder shows until a
                    // response arrives.
                    SharedPrefrencesHelper.setOrderSearchKey(search_textview.getText().toString(), mActivity);
                    search_rev.setVisibility(View.GONE);
                    filter_rev.setVisibility(View.GONE);
                    clear_rev.setVisibility(View.VISIBLE);
                    filterLayout.setVisibility(View.VISIBLE);
                    filterRecyclerView.setVisibility(View.VISIBLE);
                    findItemTextView.setText("Finding " + CartHelper.applyItemLabel("@item", mActivity) + " ....");
                    findItemTextView.setVisibility(View.VISIBLE);


                } else {
                    // Empty text saves an empty key, brings back the search button, hides the
                    // clear button and the results, and stops the timer.
                    SharedPrefrencesHelper.setOrderSearchKey("", mActivity);
                    search_rev.setVisibility(View.VISIBLE);
                    filterLayout.setVisibility(View.GONE);
                    clear_rev.setVisibility(View.GONE);
                    filterLayout.setVisibility(View.GONE);
                    countDownTimer.cancel();

                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });


        checkConnection();

    }

    /**
     * When online, a store reached by store-set id shows its store catalogs through
     * CatalogImageAdapter from the saved store wrapper, with no request. Otherwise the top-level
     * categories are requested. AppConstants.isShown is reset on the first call and set to true
     * only when a later call finds no network.
     */
    private void checkConnection() {
        if (isFirstTime) {
            AppConstants.isShown = false;
        }
        if (isNetworkConnected) {
            if (AppConstants.StoreDetailWithStoreSetId) {
                try {
                    List<StoreCatalog> storeCatalogList = CartHelper.getCurrentStoreWrapper(mActivity).getStore_catalogs();
                    CatalogImageAdapter catalogImageAdapter = new CatalogImageAdapter(mActivity, storeCatalogList);
                    dealsRecyclerView.setAdapter(catalogImageAdapter);

                } catch (JSONException e) {
                    CommonFunctions.showToast(mActivity, "" + e.getMessage());
                }


            } else {
                getFilterData();
            }

        } else {
            // On the first offline call, isFirstTime is cleared before recursing, so the recursion
            // goes at most one level deep. The second offline pass sets isShown to true.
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
     * Filters the loaded results on the device with a case-insensitive substring match on the
     * name. For example, "ap" keeps "Apple" and "Grapes" and drops "Rice". Empty text does
     * nothing.
     */
    public void filter(String text) {
        if (!text.equalsIgnoreCase("")) {


            if (catalogItemList.size() > 0 && catalogItemList != null) {
                //new array list that will hold the filtered data
                ArrayList<CatalogItem> userData = new ArrayList<>();

                //looping through existing elements
                for (CatalogItem catalogItem : catalogItemList) {
                    //if the existing elements contains the search input
                    if (catalogItem.getName().toLowerCase().contains(text.toLowerCase())) {
                        //adding the element to filtered list
                        userData.add(catalogItem);
                    }
                }
                //calling a method of the adapter class and passing the filtered list
                if (filterCatalogItemAdapter != null) {
                    filterLayout.setVisibility(View.VISIBLE);
                    filterCatalogItemAdapter.filterList(userData);
                }

                // In search mode the timer is restarted, so the server search still runs for the
                // text just typed.
                if (isStoreFilter) {
                    countDownTimer.start();
                }

            } else {
                // With no loaded results there is nothing to filter on the device, so the timer is
                // started to fetch them from the server.
                countDownTimer.start();
            }
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow goes through the same custom back handling, and the item is still
        // passed to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * super.onBackPressed is not called, so the default back action does not run. Back always
     * opens HomeHybrid with no transition animation and clears AppConstants.isShown.
     */
    @Override
    public void onBackPressed() {
        AppConstants.isShown = false;
        startActivity(new Intent(mActivity, HomeHybrid.class));
        overridePendingTransition(0, 0);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {


    }


    /**
     * Serialises a CatalogItemSearchParams with Gson under "search_params", next to the default
     * parameters, and posts it to the catalog-item search. It asks for a page size of 5, with the
     * name taken from the search box. User order counts are added when rows are of type "Deal",
     * and the store set id when it is above 0. Every caller shown passes 0. The response is
     * handled in the non-category branch of OnPostExecute.
     */
    private void getFilterDeals(int pageStart) {
        if (CommonFunctions.isNetWorking(mActivity)) {

            Hashtable<String, String> postParams = CartHelper.getDefaultParameters(mActivity);

            CatalogItemSearchParams catalogItemSearchParams = new CatalogItemSearchParams();
            catalogItemSearchParams.setPageStart(pageStart);
            if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")) {
                catalogItemSearchParams.setWith_user_order_counts(true);
            }
            if (AppConstants.storeSetId > 0) {
                catalogItemSearchParams.setStore_set_id(AppConstants.storeSetId);
            }
            catalogItemSearchParams.setPageSize(5);
            catalogItemSearchParams.setName(search_textview.getText().toString());

            Gson gson = new Gson();
            String jsonString = gson.toJson(catalogItemSearchParams);

            Hashtable<String, String> otherParams = new Hashtable<>();
            otherParams.put("search_params", jsonString);
            Log.e("search params", "" + jsonString);

            CommonAsyncTask mAsync = new CommonAsyncTask(otherParams, postParams, "/mart/api/execute?op=Catalog.SearchCatalogItems", AppConstants.AppBaseURL, this);
            mAsync.execute();
        } else {
            CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
        }

    }

    /**
     * The search timer restarts only if the search box is open and not empty; onPause cancels it,
     * so no search fires while the screen is in the background.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (search_container.getVisibility() == View.VISIBLE && search_textview.getText().toString().length() > 0) {
            countDownTimer.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        countDownTimer.cancel();
    }

    /**
     * Sends only the default parameters, with no extra ones, and its response goes to the category
     * branch of OnPostExecute.
     */
    private void getFilterData() {
        Hashtable<String, String> postParams = CartHelper.getDefaultParameters(mActivity);
        CommonAsyncTask mAsync = new CommonAsyncTask(null, postParams, "/mart/api/execute?op=StoreCategory.GetTopLevelStoreCategories", AppConstants.AppBaseURL, this);
        mAsync.execute();
    }

    /**
     * The async task gets its context from here, so it uses the activity stored in onCreate.
     */
    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void OnPreExecute() {
        AppCommonFunctions.showDialog(mActivity);
    }

    @Override
    public void OnPostExecute(String url, JSONObject jObj) {

        AppCommonFunctions.dismissDialog();
        if (url.equalsIgnoreCase("/mart/api/execute?op=StoreCategory.GetTopLevelStoreCategories")) {
            try {
                if (jObj.getBoolean("success")) {
                    // "data" is first read as a string and checked with
                    // CommonFunctions.isNullValue before it is parsed as an array. An empty array
                    // leaves the current adapter and list visibility unchanged.
                    if (!CommonFunctions.isNullValue(jObj.getString("data"))) {
                        JSONArray jsonArray = jObj.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            dealsRecyclerView.setVisibility(View.VISIBLE);
                            // A new list and a new AllCategoryadapter are built for each response,
                            // so each response replaces the previous categories instead of adding
                            // to them.
                            storeCategoryList = new ArrayList<>();
                            storeCategoryList.clear();

                            for (int i = 0; i < jsonArray.length(); i++) {

                                StoreCategory storeCategory = ParserHelper.parseStoreCategory(jsonArray.getJSONObject(i));
                                storeCategoryList.add(storeCategory);
                            }
                            AllCategoryadapter allCategoryadapter = new AllCategoryadapter(mActivity, storeCategoryList);
                            dealsRecyclerView.setAdapter(allCategoryadapter);
                        }
                    }

                } else {
                    // A failed response shows the server's message when there is one; otherwise it
                    // shows "No category found".
                    if (jObj.has("message")) {
                        CommonFunctions.showToast(mActivity, "" + jObj.getString("message"));
                    } else {
                        CommonFunctions.showToast(mActivity, "No category found");
                    }
                }
            } catch (final Exception e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        } else {
            //catalog data
            try {
                if (jObj.getBoolean("success")) {
                    if (!CommonFunctions.isNullValue(jObj.getString("data"))) {
                        JSONArray jsonArray = jObj.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            // The "Finding" placeholder is hidden only in search mode, which is
                            // when onTextChanged showed it.
                            if (isStoreFilter) {
                                findItemTextView.setVisibility(View.GONE);
                            }

                            // Clearing first means the list, and the adapter built from it, holds
                            // only this response's items. Earlier pages are dropped.
                            catalogItemList.clear();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                CatalogItem catalogItem = ParserHelper.parseCatalogItem(jsonArray.getJSONObject(i));
                                catalogItemList.add(catalogItem);
                            }
                            setStoreAdapterNew(catalogItemList, mActivity);

                        } else {
                            // An empty result in search mode shows "No <item> found" while the box
                            // has text, and hides the message once the box is empty. Null data
                            // below is handled the same way.
                            if (isStoreFilter) {
                                int Itemlength = search_textview.getText().toString().length();
                                if (Itemlength > 0) {
                                    findItemTextView.setVisibility(View.VISIBLE);
                                    findItemTextView.setText("No " + CartHelper.applyItemLabel("@item", mActivity) + " found");
                                } else {
                                    findItemTextView.setVisibility(View.GONE);
                                }

                            }
                        }

                    } else {
                        if (isStoreFilter) {
                            int length = search_textview.getText().toString().length();
                            if (length > 0) {
                                findItemTextView.setVisibility(View.VISIBLE);
                                findItemTextView.setText("No " + CartHelper.applyItemLabel("@item", mActivity) + " found");
                            } else {
                                findItemTextView.setVisibility(View.GONE);
                            }

                        }
                    }
                } else {
                    // A failed search shows the server message, or "No <Item>" built from the item
                    // label when there is no message.
                    if (jObj.has("message")) {
                        String message = jObj.getString("message");
                        CommonFunctions.showToast(mActivity, "" + message);
                    } else {
                        CommonFunctions.showToast(mActivity, "No " + CartHelper.applyItemLabel("@Item", mActivity));
                    }

                }
            } catch (final Exception e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        }

    }

    /**
     * Request errors also dismiss the loading dialog, so a failure does not leave it on screen.
     */
    @Override
    public void OnErrorMessage(String sError) {
        AppCommonFunctions.dismissDialog();
        CommonFunctions.showToast(mActivity, "" + sError);
    }

    private void setAdapterOnGridView(ArrayList<HashMap<String, String>> list) {
        dealsRecyclerView.setHasFixedSize(true);
    }

    /**
     * Converts each wish-listed store catalog item id to a string, so ids 12 and 40 become ["12",
     * "40"]. These are given to a new FilterCatalogItemAdapter with the platform settings. The
     * results layout is brought in front of its siblings. A new LinearLayoutManager is created on
     * each call, and the scroll listener reads it.
     */
    private void setStoreAdapterNew(List<CatalogItem> catalogItemList, Activity mActivity) {
        ArrayList<String> wishListCatalogItems = new ArrayList<>();
        wishListCatalogItems.clear();
        if (SharedPrefrencesHelper.getWishList(mActivity) != null) {
            ArrayList<WishListIdModel> wishListModelArrayList = SharedPrefrencesHelper.getWishList(mActivity);
            if (wishListModelArrayList != null) {
                for (int i = 0; i < wishListModelArrayList.size(); i++) {
                    wishListCatalogItems.add(String.valueOf(wishListModelArrayList.get(i).getStore_catalog_item_id()));
                }
            }
        }
        filterLayout.setVisibility(View.VISIBLE);
        filterLayout.bringToFront();
        filterRecyclerView.setVisibility(View.VISIBLE);
        linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        filterRecyclerView.setLayoutManager(linearLayoutManager);
        filterCatalogItemAdapter = new FilterCatalogItemAdapter(mActivity, catalogItemList, platformSettings, wishListCatalogItems);
        filterRecyclerView.setAdapter(filterCatalogItemAdapter);


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cartRev:
                // Opens the cart with the extra "key" set to "home", with no transition animation.
                mActivity.startActivity(new Intent(mActivity, CartScreen.class).putExtra("key", "home"));
                mActivity.overridePendingTransition(0, 0);
                break;

            // Resetting the order search token means typing the same text again counts as new and
            // is searched again. Setting the text to "" runs the text watcher's empty branch,
            // which stops the timer.
            case R.id.clear_rev:
                catalogItemList.clear();
                SharedPrefrencesHelper.setSearchToken("", mActivity);
                SharedPrefrencesHelper.setOrderSearchToken("", mActivity);
                SharedPrefrencesHelper.setStoreSearchKey("", mActivity);
                search_rev.setVisibility(View.VISIBLE);
                filter_rev.setVisibility(View.GONE);
                filterLayout.setVisibility(View.GONE);
                clear_rev.setVisibility(View.GONE);
                search_textview.setText("");
                search_icon_image.setBackgroundResource(R.mipmap.n_cross);
                break;

            case R.id.menuBtn:
                onBackPressed();
                break;


            // Works as a toggle. If the search box is open, it closes it: the keyboard hides, the
            // title returns in the view set by IsMenuInBottom, the icon goes back to search, the
            // key is cleared and the timer stops. The typed text is kept.
            case R.id.search_rev:
                if (search_container.getVisibility() == View.VISIBLE) {
                    CommonFunctions.hideKeyboard(mActivity);
                    search_container.setVisibility(View.GONE);
                    header_title_tv.setVisibility(View.GONE);
                    appNameTextView.setVisibility(AppConstants.IsMenuInBottom ? View.VISIBLE : View.GONE);
                    appNameTextView.setText("All " + CartHelper.applyStoreCategoryLabel("@StoreCategory", mActivity));
                    header_title_tv.setText("All " + CartHelper.applyStoreCategoryLabel("@StoreCategory", mActivity));

                    address_container.setVisibility(View.GONE);
                    filter_rev.setVisibility(View.GONE);
                    search_icon_image.setBackgroundResource(R.mipmap.n_header_search);
                    SharedPrefrencesHelper.setOrderSearchKey("", mActivity);
                    header_title_tv.setVisibility(AppConstants.IsMenuInBottom ? View.GONE : View.VISIBLE);
                    countDownTimer.cancel();
                    filterLayout.setVisibility(View.GONE);

                } else {
                    // When opening the search box, the text colour follows the menu position, and
                    // the hint uses the item label. The timer starts, isClear goes back to false,
                    // and search mode turns on for filter() and OnPostExecute.
                    CommonFunctions.showKeyboard(mActivity);
                    search_container.setVisibility(View.VISIBLE);
                    search_textview.setVisibility(View.VISIBLE);
                    header_title_tv.setVisibility(View.GONE);
                    appNameTextView.setVisibility(View.GONE);


                    address_container.setVisibility(View.GONE);
                    filter_rev.setVisibility(View.GONE);

                    if(AppConstants.IsMenuInBottom) {
                        search_textview.setTextColor(ContextCompat.getColor(mActivity, R.color.text_darkest_gray));
                    }else {
                        search_textview.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                    }
                    search_textview.setHintTextColor(ContextCompat.getColor(mActivity, R.color.text_light_gray));
                    search_textview.setHint("Search " + CartHelper.applyItemLabel("@item", mActivity));
                    search_textview.requestFocus();
                    search_textview.setFocusable(true);
                    search_icon_image.setBackgroundResource(R.mipmap.n_cross);
                    countDownTimer.start();
                    isClear = false;
                    isStoreFilter = true;


                }
                break;

            case R.id.wish_rev:
                mActivity.startActivity(new Intent(mActivity, WishListScreen.class));
                mActivity.overridePendingTransition(0, 0);
                break;


        }
    }

    /**
     * This screen returns no fragment to the async-task interface.
     */
    @Override
    public Fragment getFragment() {
        return null;
    }
}

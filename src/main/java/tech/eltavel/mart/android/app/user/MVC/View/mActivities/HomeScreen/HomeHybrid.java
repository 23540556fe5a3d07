/*
 * Drives the home screen: after a 1.5-second network check it loads top-level store categories or
 * one store set's catalogs, and OnPostExecute chains requests for primary and secondary banners, a
 * store search, featured catalog items and recently viewed items. Location comes from saved cart
 * coordinates or from a permission request, a GPS check and GPSTracker, and is written back into
 * the cart. An inline search box drives a two-second CountDownTimer that re-queries items or
 * stores, per two mutually exclusive toggles, while filter() narrows the last loaded list locally.
 * Flags such as isSecondryBanner and isStoreFilter decide where each response lands.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.rd.PageIndicatorView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.pzienowicz.autoscrollviewpager.AutoScrollViewPager;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Controller.IAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Controller.ParserHelper;
import tech.eltavel.mart.android.app.common.MVC.Controller.asyncTask.ComonAsyncTaskFiles.CommonAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Model.BannerModels.BannerModel;
import tech.eltavel.mart.android.app.common.MVC.Model.BannerModels.BannerSearchParams;
import tech.eltavel.mart.android.app.common.MVC.Model.BannerModels.BannerType;
import tech.eltavel.mart.android.app.common.MVC.Model.Cart.Cart;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.CatalogItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.CatalogItemSearchParams;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.CatalogSearchParams;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.SearchParams;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.DeliveryMode;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.Store;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreCatalog;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreCategory;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreWrapper;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.AppCommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.BaseActivity;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.GPSTracker;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.BannerAdapterNew;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.CatagoryAdapter;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.CatalogImageAdapter;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.ExclusiveStoreAdapter;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.FilterCatalogItemAdapter;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.FilterStoresAdapter;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.RecentViewAdapter;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.SecondaryBannerAdapterNew;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.TopDealAdapter;
import tech.eltavel.mart.android.app.user.MVC.Model.FilterPrefrences;
import tech.eltavel.mart.android.app.user.MVC.Model.LocationPrefrences;
import tech.eltavel.mart.android.app.user.MVC.Model.WishListIdModel;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart.CartScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Common.AllCategoryScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Common.AllFeaturedItems;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Common.ItemSearchScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Common.NotificationScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Common.WishListScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.FilterActivity;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.ManualLocationScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.OfferScreen;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.utils.ApplicationConstants;
import tech.eltavel.mart.android.app.user.utils.CustomAutoCompleteTextView_;

/**
 * Acts as its own IAsyncTask, so every CommonAsyncTask started here reports to OnPostExecute,
 * OnErrorMessage and getContext of this instance, and OnPostExecute tells the requests apart only
 * by the operation path string each was started with. The activity is also the click, text and
 * toggle listener for most views bound in assignId, so a view newly wired to this must get its own
 * case in onClick or onCheckedChanged or its events are silently ignored.
 */
public class HomeHybrid extends BaseActivity implements View.OnClickListener,
        GoogleApiClient.OnConnectionFailedListener, TextWatcher, IAsyncTask, CompoundButton.OnCheckedChangeListener {
    /**
     * These public static view references are reassigned by assignId on every creation of the
     * activity, so they point at the views of the most recently created instance and can be
     * reached from other classes without holding an instance.
     */
    public static LinearLayout address_container;
    public static TextView baloonTextView, city_area_tv, cityname_tv, header_title_tv, filter_count_text;
    public static RelativeLayout clear_rev, filterCountRev, filter_rev, menuBtn, search_container, search_rev, sideMenuParentView;
    public static ImageView hideImageView, search_icon_image;
    public static CustomAutoCompleteTextView_ search_textview, search_textview2;
    /**
     * Assigned only when the store-set details response parses, and passed to CartHelper at the
     * same moment; it stays null until then, and getStoreDetails is called only in store-set mode,
     * so outside that mode it is never set here.
     */
    public static StoreWrapper storeWrapper;
    /**
     * Static, so one value is shared by every instance; it is refreshed from CartHelper each time
     * the delayed network check finds a connection.
     */
    private static User currentUser;
    private Activity mActivity;
    /**
     * Read once in onCreate and later given fresh search parameters and saved back through
     * CartHelper in getLocation; it stays null if that first read threw a JSONException.
     */
    private Cart mCart;
    private ImageView menuIconImageView, headerLogoImageView;
    private RelativeLayout notifictaion_rev, cartRev, barLayout, storeLocatorBtn, wish_rev, searchLayout, floating_btn,
            facebookBtn, instagramBtn, filterLayout;
    private LinearLayout locationLayout, tabsLayout, socialLayout, youTubeLayout, emailLayout, callLayout, whatsAppLayout,
            bankLayout, storeLayout, topDealLayout, recentLayout;
    private TextView appNameTextView, storeToggleTextView, offerTextView, dealToggleTextView, findItemTextView;
    private TextView allCategorytextView, topDealTextView, allStoreTextView, noDealTextView, noStoreTextView, noRecentTextView, allProductsTextView,
            cityNameTextView, storeLabel, countTextView, item_count_textview;
    private ToggleButton dealToggleBtn, storeToggleBtn;
    private RecyclerView dealsRecyclerView, topDealRecyclerView, filterRecyclerView, storeFilterRecyclerView;
    private RecyclerView categoryRecyclerView;
    private RecyclerView store_recyclerview;
    private RecyclerView recent_recyclerview;
    private Gson gson;
    /**
     * Holds the parsed BannerModel objects of the primary banners in the same order as
     * bannerImageUrlList, so openDetailScreen can map a tapped page position back to that banner's
     * store and item ids.
     */
    private List<BannerModel> topBannerImageUrlList;
    /**
     * Same role for the secondary pager; openDetailScreen reads it for every key other than top.
     */
    private List<BannerModel> secondryBannerList;
    private List<StoreCategory> storeCategoryList;
    private LinearLayoutManager linearLayoutManagerRecently;
    /**
     * Re-read from CartHelper in assignId and again just before each store search, so a store
     * search always uses the coordinates last saved to the cart, including those written by
     * getLocation.
     */
    private Cart currentCart = null;
    private boolean isContact = false;
    /**
     * Request code sent with the fine-location request; onRequestPermissionsResult ignores any
     * result that carries a different code.
     */
    private int LOCATION_PERMISSION_CODE = 2;
    /**
     * Loaded in onCreate. setScreenTour reads the site name from it when no header logo is
     * configured, and every item adapter built here receives it, so those paths assume it loaded
     * without a JSONException.
     */
    private PlatformSettings platformSettings = null;
    /**
     * Home-screen store results: a Store.Search response fills this list while the search layout
     * is hidden, saves it through SharedPrefrencesHelper.setSearchList and shows it in the
     * horizontal store row; the clear button empties it.
     */
    private ArrayList<Store> storesList = new ArrayList<>();
    /**
     * Inline-search store results: filled instead of storesList while the search layout is
     * visible, shown in the store filter list, and the list that filter() narrows locally when the
     * store toggle is checked.
     */
    private ArrayList<Store> storesList2 = new ArrayList<>();
    /**
     * Image URLs of the primary banners, in pager order; the banner adapter and the page
     * indicator's dot count are both built from this list.
     */
    private List<String> bannerImageUrlList;
    private List<String> secondryBannerImageUrlList;
    private AutoScrollViewPager bannerViewPager;
    private AutoScrollViewPager secondaryBannerViewPager;
    ExclusiveStoreAdapter autoScrollAdapter;
    /**
     * Latest results of Catalog.SearchCatalogItems, from either the featured request or the name
     * search; it is cleared and refilled only when a response carries at least one item, and
     * filter() narrows it in item mode.
     */
    private List<CatalogItem> catalogItemList = new ArrayList<>();
    /**
     * Recently viewed items exactly as handed to the adapter, including a blank leading
     * CatalogItem when IsCustomRecentView is set; the recent list's scroll listener reads its
     * size.
     */
    private List<CatalogItem> recentViewCatalogItemList = new ArrayList<>();
    private GPSTracker gps;
    /**
     * Set when the timer fires with non-empty text, so that once the box is empty the next firing
     * sends a request without a name and brings back the unnamed results; opening the search
     * layout resets it to false.
     */
    private boolean isClear = false;
    /**
     * Text of search_textview2 captured at the moment the timer fires, then compared with the
     * saved order search token.
     */
    private String currentSearch = "";
    /**
     * Created in assignId; filter() and the search icon start it, and the two filter-result
     * setters cancel it as soon as results for the search panel arrive.
     */
    private CountDownTimer countDownTimer;
    /**
     * Becomes true when the inline search layout is opened. From then on filter() starts the timer
     * after each change, getExclusiveStores searches by name with no featured flag, and an empty
     * item result shows a not-found message.
     */
    private boolean isStoreFilter = false;
    private FilterStoresAdapter filterStoresAdapter;
    private FilterCatalogItemAdapter filterCatalogItemAdapter;
    int scrollCount = 0;
    /**
     * Page indicators for the primary and secondary banner pagers, kept in step with the pagers
     * through each pager's onPageSelected listener.
     */
    private PageIndicatorView pagerIndicator, pageIndicatorView2;
    /**
     * Tells the single banner response branch which request a response answers: getBanners sets it
     * false, the primary response sets it true just before requesting the secondary banners, and
     * the secondary response sets it false again.
     */
    private boolean isSecondryBanner = false;
    /**
     * Keeps gpsAlertBox from stacking dialogs. It is set when the dialog is built and cleared only
     * when getLocation obtains non-zero coordinates with a network available, so once the dialog
     * has appeared it is not shown again until such a fix succeeds.
     */
    private boolean isGpsAlertOpen = false;
    /**
     * The scroll-up button is shown and hidden by the scroll listener registered in assignId and
     * brings the view back to the top when tapped.
     */
    private NestedScrollView scrollView;
    private ImageView scrollUpBtn;
    /**
     * Allows CheckNetworkConnection exactly one retry: the first failed check clears this flag and
     * schedules a second check, and a second failure then stops retrying.
     */
    private boolean isFirstTime = true;

    /**
     * Only prepares state and views; no content request is sent until the delayed check that
     * assignId schedules through CheckNetworkConnection runs 1.5 seconds later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstTime = true;
        LayoutInflater inflater = this.getLayoutInflater();
        View contentView;
        // The row item type picks one of two layouts; assignId looks up the same view ids in
        // either one and uses most of them directly, so both layouts need every one of those ids.
        if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("ItemSummary")) {
            // With a non-null root, LayoutInflater.inflate attaches the layout to that container
            // and returns the container itself, so contentView is the parent that assignId
            // searches for the screen's views.
            contentView = inflater.inflate(R.layout.activity_home_screen2, (ViewGroup) findViewById(R.id.container));
        } else {
            contentView = inflater.inflate(R.layout.activity_home_screen, (ViewGroup) findViewById(R.id.container));
        }

        // mActivity is this activity itself, used as the Context for every helper call and passed
        // back to CommonAsyncTask through getContext.
        mActivity = HomeHybrid.this;
        gson = new Gson();

        // A notification image left in shared preferences is shown in a dialog as soon as the
        // screen is created, before any content loads.
        if (!CommonFunctions.isNullValue(SharedPrefrencesHelper.getNotificationImage(mActivity))) {
            CartHelper.showNotificationDailog(mActivity, SharedPrefrencesHelper.getNotificationImage(mActivity));
        }

        AppCommonFunctions.setStatusBarColor(this);
        // A JSONException is only logged, which leaves mCart or platformSettings null for the
        // later code that reads them.
        try {
            mCart = CartHelper.getCurrentCart(mActivity);
            platformSettings = CartHelper.getPlatformSetting(mActivity);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        assignId(contentView);
    }

    /**
     * Binds views, sets visibility and labels from AppConstants, wires listeners, creates the
     * search timer and ends by calling CheckNetworkConnection, so everything the delayed callbacks
     * and responses touch exists before the first request goes out.
     */
    private void assignId(View contentView) {

        BaseActivity.isShowMenu(true);

        dealToggleBtn = contentView.findViewById(R.id.dealToggleBtn);
        storeToggleBtn = contentView.findViewById(R.id.storeToggleBtn);
        dealToggleTextView = contentView.findViewById(R.id.dealToggleTextView);
        storeToggleTextView = contentView.findViewById(R.id.storeToggleTextView);
        cityNameTextView = contentView.findViewById(R.id.cityNameTextView);
        locationLayout = contentView.findViewById(R.id.locationLayout);
        floating_btn = contentView.findViewById(R.id.floating_btn);
        item_count_textview = contentView.findViewById(R.id.item_count_textview);
        menuBtn = contentView.findViewById(R.id.menuBtn);
        menuIconImageView = contentView.findViewById(R.id.menuIconImageView);
        hideImageView = contentView.findViewById(R.id.hideImageView);
        allProductsTextView = contentView.findViewById(R.id.allProductsTextView);

        // Checked before any toggle listener is attached, so onCheckedChanged does not run here;
        // item mode becomes the starting state while the store toggle simply keeps its layout
        // default.
        dealToggleBtn.setChecked(true);

        try {
            currentCart = CartHelper.getCurrentCart(mActivity);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sideMenuParentView = contentView.findViewById(R.id.sideMenuParentView);
        notifictaion_rev = contentView.findViewById(R.id.notifictaion_rev);

        bannerViewPager = contentView.findViewById(R.id.bannerViewPager);
        secondaryBannerViewPager = contentView.findViewById(R.id.secondaryBannerViewPager);
        baloonTextView = contentView.findViewById(R.id.baloonTextView);

        allCategorytextView = contentView.findViewById(R.id.allCategorytextView);

        search_icon_image = contentView.findViewById(R.id.search_icon_image);
        cityname_tv = contentView.findViewById(R.id.cityname_tv);
        city_area_tv = contentView.findViewById(R.id.city_area_tv);
        header_title_tv = contentView.findViewById(R.id.header_title_tv);
        search_textview = contentView.findViewById(R.id.search_textview);
        search_textview2 = contentView.findViewById(R.id.search_textview2);
        search_container = contentView.findViewById(R.id.search_container);
        address_container = contentView.findViewById(R.id.address_container);


        search_rev = contentView.findViewById(R.id.search_rev);
        clear_rev = contentView.findViewById(R.id.clear_rev);
        filter_rev = contentView.findViewById(R.id.filter_rev);
        filter_count_text = contentView.findViewById(R.id.filterCountTV);
        filterCountRev = contentView.findViewById(R.id.filterCountRev);

        allStoreTextView = contentView.findViewById(R.id.allStoreTextView);
        offerTextView = contentView.findViewById(R.id.offerTextView);


        dealsRecyclerView = contentView.findViewById(R.id.dealsRecyclerView);
        dealsRecyclerView.setVisibility(View.GONE);
        topDealRecyclerView = contentView.findViewById(R.id.topDealRecyclerView);
        topDealLayout = contentView.findViewById(R.id.topDealLayout);
        storeLayout = contentView.findViewById(R.id.storeLayout);
        noDealTextView = contentView.findViewById(R.id.noDealTextView);
        noStoreTextView = contentView.findViewById(R.id.noStoreTextView);
        storeLabel = contentView.findViewById(R.id.storeLabel);
        headerLogoImageView = contentView.findViewById(R.id.headerLogoImageView);
        topDealTextView = contentView.findViewById(R.id.topDealTextView);
        recentLayout = contentView.findViewById(R.id.recentLayout);
        noRecentTextView = contentView.findViewById(R.id.noRecentTextView);
        recent_recyclerview = contentView.findViewById(R.id.recent_recyclerview);
        filterLayout = contentView.findViewById(R.id.filterLayout);
        findItemTextView = contentView.findViewById(R.id.findItemTextView);
        tabsLayout = contentView.findViewById(R.id.tabsLayout);
        tabsLayout.setVisibility(View.GONE);
        searchLayout = contentView.findViewById(R.id.searchLayout);

        cartRev = contentView.findViewById(R.id.cartRev);
        appNameTextView = contentView.findViewById(R.id.appNameTextView);
        barLayout = contentView.findViewById(R.id.barLayout);
        wish_rev = contentView.findViewById(R.id.wish_rev);
        countTextView = contentView.findViewById(R.id.countTextView);

        socialLayout = contentView.findViewById(R.id.socialLayout);
        storeLocatorBtn = contentView.findViewById(R.id.storeLocatorBtn);
        whatsAppLayout = contentView.findViewById(R.id.whatsAppLayout);
        callLayout = contentView.findViewById(R.id.callLayout);
        emailLayout = contentView.findViewById(R.id.emailLayout);
        instagramBtn = contentView.findViewById(R.id.instagramBtn);
        facebookBtn = contentView.findViewById(R.id.facebookBtn);
        bankLayout = contentView.findViewById(R.id.bankLayout);
        youTubeLayout = contentView.findViewById(R.id.youTubeLayout);
        scrollView = contentView.findViewById(R.id.scrollView);
        scrollUpBtn = contentView.findViewById(R.id.scrollUpBtn);

        // Labels are built by CartHelper's label helpers, each given a placeholder token such as
        // @Stores or @Items, so the wording shown follows whatever those helpers return for the
        // configured app.
        storeToggleTextView.setText(CartHelper.applyStoreLabel("@Stores", mActivity));
        dealToggleTextView.setText(CartHelper.applyItemLabel("@Items", mActivity));
        storeLabel.setText("Exclusive " +CartHelper.applyStoreLabel("@Stores", mActivity));
        allStoreTextView.setText("view all " + CartHelper.applyStoreLabel("@stores", mActivity));
        noStoreTextView.setText("Exclusive " + CartHelper.applyStoreLabel("@Stores", mActivity) + " Searching");
        noDealTextView.setText("Top " + CartHelper.applyItemLabel("@Items", mActivity) + " Searching");
        allCategorytextView.setText(CartHelper.applyStoreCategoryLabel("@StoreCategories", mActivity));

        topDealTextView.setText(AppConstants.TopItemLabel);
        // Layout for the top-item list: a two-column grid when the row item count is Double,
        // otherwise a single list whose direction comes from TopItemsScroll, where any value other
        // than horizontal gives a vertical list.
        if (AppConstants.StoreCatalogRowItemCount.equalsIgnoreCase("Double")) {
            GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);
            topDealRecyclerView.setLayoutManager(layoutManager);
            topDealRecyclerView.setHasFixedSize(true);
        } else {
            if (AppConstants.TopItemsScroll.equalsIgnoreCase("horizontal")) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
                topDealRecyclerView.setLayoutManager(linearLayoutManager);
                topDealRecyclerView.setHasFixedSize(true);
            } else {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
                topDealRecyclerView.setLayoutManager(linearLayoutManager);
                topDealRecyclerView.setHasFixedSize(true);
            }
        }

        if (AppConstants.IsBankInfo) {
            bankLayout.setVisibility(View.VISIBLE);
        } else {
            bankLayout.setVisibility(View.GONE);
        }

        if (AppConstants.IsYouTubeInfo) {
            youTubeLayout.setVisibility(View.GONE);
        } else {
            youTubeLayout.setVisibility(View.GONE);
        }

        // Category and store rows scroll horizontally; the category row later receives either the
        // store-category adapter or the store-set catalog adapter, depending on which first
        // request CheckNetworkConnection made.
        categoryRecyclerView = contentView.findViewById(R.id.categoryRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        categoryRecyclerView.setLayoutManager(linearLayoutManager);
        categoryRecyclerView.setHasFixedSize(true);

        store_recyclerview = contentView.findViewById(R.id.store_recyclerview);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        store_recyclerview.setLayoutManager(linearLayoutManager2);
        store_recyclerview.setHasFixedSize(true);

        // This layout manager is kept in a field because the recent list's scroll listener asks it
        // for the last visible position on every scroll.
        linearLayoutManagerRecently = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        recent_recyclerview.setLayoutManager(linearLayoutManagerRecently);

        filterRecyclerView = contentView.findViewById(R.id.filterRecyclerView);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        filterRecyclerView.setLayoutManager(linearLayoutManager3);
        filterRecyclerView.setHasFixedSize(true);


        // The indicators are looked up on the activity rather than on contentView; both pagers'
        // listeners below move them to the selected page.
        pagerIndicator = findViewById(R.id.pageIndicatorView);
        pageIndicatorView2 = findViewById(R.id.pageIndicatorView2);


        // Keeps the primary indicator's selection in step with the pager on every page change,
        // whether the page was swiped or advanced by auto-scroll; the second listener does the
        // same for the secondary pager.
        bannerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                pagerIndicator.setSelection(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        secondaryBannerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                pageIndicatorView2.setSelection(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Shows the scroll-up button whenever the page is scrolled away from the top and hides it
        // at the top; at the very bottom the button keeps whatever state it already had.
        scrollView.getViewTreeObserver()
                .addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {

                        // The last child of the NestedScrollView is taken as the content whose
                        // bottom edge marks the end of the scrollable area.
                        View view = (View) scrollView.getChildAt(scrollView.getChildCount() - 1);

                        // diff is how far the content still extends below the visible window.
                        // Example: content bottom 3000, view height 1000 and scrollY 2000 give
                        // 3000 - (1000 + 2000) = 0, which counts as the bottom.
                        int diff = (view.getBottom() - (scrollView.getHeight() + scrollView
                                .getScrollY()));

                        int top = scrollView.getScrollY();

                        // The top check comes first, so a page too short to scroll, where top and
                        // bottom coincide at scrollY 0, hides the button instead of taking the
                        // bottom branch.
                        if (top <= 0) {
                            Log.d("Top", "Nested Scroll View top reached");
                            scrollUpBtn.setVisibility(View.GONE);
                        } else if (diff <= 0) {
                            Log.d("bottom", "Nested Scroll View bottom reached");
                        } else {
                            scrollUpBtn.setVisibility(View.VISIBLE);
                        }
                    }
                });

        // Without a bottom menu the header shows a drawer button in the primary colour and the
        // all-products link is hidden; with a bottom menu the header turns white, the drawer
        // button is hidden and this screen records itself as the selected Home screen.
        if (!AppConstants.IsMenuInBottom) {
            allProductsTextView.setVisibility(View.GONE);
            menuBtn.setVisibility(View.VISIBLE);
            menuBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // drawer_layout comes from BaseActivity; the drawer opens from the start edge,
                    // the same edge onBackPressed checks and closes.
                    drawer_layout.openDrawer(GravityCompat.START);
                }
            });

            barLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        } else {
            allProductsTextView.setVisibility(View.VISIBLE);
            SharedPrefrencesHelper.setSelectedScreen("Home", mActivity);
            appNameTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_darkest_gray));
            barLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));


            menuBtn.setVisibility(View.GONE);
        }
        // The social row is shown or hidden purely by IsSocialPageOpen; its buttons are wired
        // below in either case.
        if (AppConstants.IsSocialPageOpen) {
            socialLayout.setVisibility(View.VISIBLE);
        } else {
            socialLayout.setVisibility(View.GONE);
        }

        search_rev.setOnClickListener(this);
        search_icon_image.setBackgroundResource(R.mipmap.n_header_search);
        menuIconImageView.setBackgroundResource(R.mipmap.menu_icon);
        // Any saved notification data is blanked as the screen starts, after the notification
        // image dialog in onCreate has already been decided.
        SharedPrefrencesHelper.setNotificationData("", mActivity);

        // The activity's own TextWatcher methods are empty, so for search_textview this
        // registration has no effect; for search_textview2 the anonymous watcher added further
        // down does the work.
        search_textview.addTextChangedListener(this);
        clear_rev.setOnClickListener(this);
        filter_rev.setOnClickListener(this);
        search_rev.setOnClickListener(this);
        allStoreTextView.setOnClickListener(this);
        address_container.setOnClickListener(this);
        search_textview2.addTextChangedListener(this);
        baloonTextView.setOnClickListener(this);
        offerTextView.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        allCategorytextView.setOnClickListener(this);
        notifictaion_rev.setOnClickListener(this);
        floating_btn.setOnClickListener(this);
        wish_rev.setOnClickListener(this);
        cartRev.setOnClickListener(this);

        instagramBtn.setOnClickListener(this);
        facebookBtn.setOnClickListener(this);
        whatsAppLayout.setOnClickListener(this);
        callLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        storeLocatorBtn.setOnClickListener(this);
        scrollUpBtn.setOnClickListener(this);
        allProductsTextView.setOnClickListener(this);
        // Both toggles share the activity as listener, which keeps exactly one of them checked;
        // see onCheckedChanged for the trace.
        dealToggleBtn.setOnCheckedChangeListener(this);
        storeToggleBtn.setOnCheckedChangeListener(this);
        storeToggleBtn.setOnCheckedChangeListener(this);
        storeToggleBtn.setOnCheckedChangeListener(this);


        // While the search box has text, the search is repeated every two seconds
        countDownTimer = new CountDownTimer(2000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            // Fires once, two seconds after start(); onTick is empty, so the one-second tick
            // interval has no visible effect.
            public void onFinish() {

                currentSearch = search_textview2.getText().toString();
                if (!currentSearch.equalsIgnoreCase("")) {
                    isClear = true;
                    // The order search token is written only when it differs from the stored
                    // value, compared with case ignored, so repeated firings on the same text do
                    // not rewrite it.
                    if (!SharedPrefrencesHelper.getOrderSearchToken(mActivity).equalsIgnoreCase(currentSearch)) {
                        SharedPrefrencesHelper.setOrderSearchToken(currentSearch, mActivity);
                    }
                    // The toggle checked when the timer fires picks the request: items by name
                    // through getFilterDeals(0), or stores by name through getExclusiveStores,
                    // whose results go to the search panel while it is open.
                    if (dealToggleBtn.isChecked()) {
                        getFilterDeals(0);
                    } else {
                        getExclusiveStores();
                    }
                    countDownTimer.start();
                } else {
                    // With empty text a request is sent only if an earlier firing had text, so
                    // clearing a search refetches the unnamed results while a box that was never
                    // used sends nothing.
                    if (isClear) {
                        if (dealToggleBtn.isChecked()) {
                            getFilterDeals(0);
                        } else {
                            getExclusiveStores();

                        }
                    }

                    // Cancelling here ends the cycle the text branch keeps restarting, so an empty
                    // box does not keep polling the server.
                    countDownTimer.cancel();
                }
            }

        };

        // Anonymous watcher that does the real work for search_textview2: it shows or hides the
        // filter panel as text appears or empties, saves the text as the order search key, and
        // after each change narrows the loaded list through filter().
        search_textview2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    SharedPrefrencesHelper.setOrderSearchKey(search_textview2.getText().toString(), mActivity);
                    filterLayout.setVisibility(View.VISIBLE);
                    if (dealToggleBtn.isChecked()) {
                        // The placeholder message names items or stores according to the toggle
                        // checked at the time of typing; item results that arrive in search mode
                        // hide or replace it.
                        findItemTextView.setText("Finding " + CartHelper.applyItemLabel("@item", mActivity) + " ....");
                    } else {
                        findItemTextView.setText("Finding " + CartHelper.applyStoreLabel("@store", mActivity) + " ....");
                    }
                    findItemTextView.setVisibility(View.VISIBLE);
                } else {
                    // Emptying the box clears the saved key, hides the panel and cancels the
                    // timer; afterTextChanged still calls filter with an empty string, which
                    // matches every name, and in search mode starts the timer again, leading to
                    // the unnamed refetch guarded by isClear.
                    SharedPrefrencesHelper.setOrderSearchKey("", mActivity);
                    filterLayout.setVisibility(View.GONE);
                    countDownTimer.cancel();
                }


            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString().toLowerCase());
            }
        });

        recent_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int lastVisibleItem = linearLayoutManagerRecently.findLastVisibleItemPosition();
                // hideImageView stays visible while the last visible item is one of the first
                // three and is hidden once scrolling reveals a later one; lists of three or fewer
                // keep it visible. Example: six items with item 4 last visible hide it, and
                // scrolling back until item 2 is last shows it again.
                if (recentViewCatalogItemList.size() > 3) {
                    if (lastVisibleItem == 0 || lastVisibleItem == 1 || lastVisibleItem == 2) {
                        hideImageView.setVisibility(View.VISIBLE);
                    } else {
                        hideImageView.setVisibility(View.GONE);
                    }
                } else {
                    hideImageView.setVisibility(View.VISIBLE);
                }


            }
        });

        // Called last, after every view and listener above exists, because the delayed callback it
        // schedules and the responses that follow update these views.
        CheckNetworkConnection();


    }


    /**
     * Stops GPS updates whenever the screen leaves the foreground; gps is non-null only after
     * getLocation has run at least once.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (gps != null) {
            gps.stopUsingGPS();
        }
    }

    /**
     * Cancels the search timer so a pending onFinish cannot send requests for a destroyed screen,
     * and releases GPS as onPause does.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (gps != null) {
            gps.stopUsingGPS();
        }
    }

    /**
     * Narrows the last loaded list locally by case-insensitive substring of the name, using items
     * or stores according to the deal toggle, and hands the result to the matching filter adapter.
     * Example: text mi keeps an item named Milk Bread, since milk bread contains mi. In search
     * mode the timer is then started so a server search on the same text follows.
     */
    public void filter(String text) {

        if (dealToggleBtn.isChecked()) {
            if (catalogItemList.size() > 0 && catalogItemList != null) {
                ArrayList<CatalogItem> temp = new ArrayList<>();
                for (CatalogItem d : catalogItemList) {
                    if (d.getName().toLowerCase().contains(text.toLowerCase())) {
                        temp.add(d);
                    }
                }
                // The filter adapters are created only when search results first arrive, so before
                // that the narrowed list is computed but not shown anywhere.
                if (filterCatalogItemAdapter != null) {
                    filterCatalogItemAdapter.filterList(temp);
                }
                // The timer starts in search mode whether or not a list was loaded, so an empty
                // local list still leads to a server search two seconds later.
                if (isStoreFilter) {
                    countDownTimer.start();
                }
            } else {
                if (isStoreFilter) {
                    countDownTimer.start();
                }
            }
        } else {
            if (storesList2.size() > 0 && storesList2 != null) {
                ArrayList<Store> temp = new ArrayList<>();
                for (Store d : storesList2) {
                    if (d.getName().toLowerCase().contains(text.toLowerCase())) {
                        temp.add(d);
                    }
                }
                if (filterStoresAdapter != null) {
                    filterStoresAdapter.filterList(temp);
                }
                if (isStoreFilter) {
                    countDownTimer.start();
                }
            } else {
                if (isStoreFilter) {
                    countDownTimer.start();
                }
            }
        }
    }

    /**
     * First request of the chain in category mode: asks for active, top-level store categories,
     * and its response branch in OnPostExecute requests the primary banners next.
     */
    private void getCategory() {

        if (CommonFunctions.isNetWorking(mActivity)) {
            Hashtable<String, String> headers = CartHelper.getDefaultParameters(mActivity);
            Hashtable<String, String> params = new Hashtable<String, String>();
            CatalogSearchParams catalogSearchParams = new CatalogSearchParams();
            catalogSearchParams.setStatus(true);
            catalogSearchParams.setTopLevelOnly(true);

            // All search filters travel as one JSON string under search_params, the same form the
            // item, store and banner searches in this class use.
            params.put("search_params", gson.toJson(catalogSearchParams));
            // The operation path doubles as the key OnPostExecute matches to route the response,
            // so it must stay identical to the string compared there.
            new CommonAsyncTask(params, headers, "/mart/api/execute?op=StoreCategory.GetTopLevelStoreCategories", AppConstants.AppBaseURL, HomeHybrid.this).execute();


        } else {
            // When offline, either the base activity's network status view or a toast is shown,
            // chosen by isCustomNetworkErrorView; the chain stops at this step, since nothing else
            // issues the next request.
            if (AppConstants.isCustomNetworkErrorView) {
                BaseActivity.networkStatusView(false);
            } else {
                CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
            }
        }
    }


    /**
     * Asks for fine location with LOCATION_PERMISSION_CODE; the user's answer arrives in
     * onRequestPermissionsResult, which continues the location flow.
     */
    private void requestLocationPermission() {
        ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_CODE);
    }

    /**
     * Waits 1.5 seconds and then reads BaseActivity.isNetworkConnected. When connected it starts
     * the content chain and decides whether location must be requested; when not, it retries once
     * and then gives up until the screen is created again.
     */
    private void CheckNetworkConnection() {
        if (isFirstTime) {
            AppConstants.isShown = false;
        }
        // The Handler is created on the main thread here, so the delayed check and the nested
        // posts all run on the main thread where the views are touched.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (BaseActivity.isNetworkConnected) {
                    try {
                        SharedPrefrencesHelper.setSelectedScreen("Home", mActivity);
                        menuIconImageView.setBackgroundResource(R.mipmap.menu_icon);
                        currentUser = CartHelper.getCurrentUser(mActivity);
                        // Store-set mode loads one store set's catalogs and hides the store row;
                        // otherwise the store row is shown and top-level categories are loaded.
                        // Both paths show the progress dialog first.
                        if (AppConstants.StoreDetailWithStoreSetId) {

                            // Posting defers the request to a later main-thread message, so the
                            // location checks below run before the request is sent.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    AppCommonFunctions.showDialog(mActivity);
                                    getStoreDetails();
                                    storeLayout.setVisibility(View.GONE);
                                }
                            });
                        } else {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    storeLayout.setVisibility(View.VISIBLE);
                                    AppCommonFunctions.showDialog(mActivity);
                                    getCategory();
                                }
                            });

                        }

                        // No search params in the cart, or coordinates of exactly 0 and 0, count
                        // as no saved location and lead to the permission request; any other saved
                        // location goes straight to the header setup in setScreenTour.
                        if (CartHelper.getCurrentCart(mActivity).getSearch_params() != null) {

                            if (CartHelper.getCurrentCart(mActivity).getSearch_params().getLatitude() == 0 && CartHelper.getCurrentCart(mActivity).getSearch_params().getLongitude() == 0) {
                                requestLocationPermission();
                            } else {
                                setScreenTour();
                            }
                        } else {
                            requestLocationPermission();
                        }

                    } catch (JSONException e) {
                        // A JSONException from reading the cart is only logged, and the location
                        // decision is skipped for this attempt.
                        e.printStackTrace();
                    }
                } else {
                    // First failure clears isFirstTime and schedules one more delayed check; a
                    // second failure sets isShown and stops retrying.
                    if (isFirstTime) {
                        isFirstTime = false;
                        AppConstants.isShown = false;
                        CheckNetworkConnection();
                    } else {
                        AppConstants.isShown = true;

                    }

                }
            }
        }, 1500);

    }


    /**
     * Resets isShown each time the screen returns to the foreground; no content is reloaded here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppConstants.isShown = false;

    }

    /**
     * Shows the cart count from CartHelper. Example: a count of 3 with IsCartInHeader false shows
     * both the header cart and the floating button, each labelled 3; with IsCartInHeader true only
     * the header cart carries it. At zero the header cart stays visible without a count and the
     * floating button is hidden.
     */
    private void showCartButton() throws JSONException {
        int showCartCount = CartHelper.showCartCount(mActivity);

        if (showCartCount > 0) {
            if (AppConstants.IsCartInHeader) {
                cartRev.setVisibility(View.VISIBLE);
                floating_btn.setVisibility(View.GONE);
            } else {
                cartRev.setVisibility(View.VISIBLE);
                floating_btn.setVisibility(View.VISIBLE);

            }

            countTextView.setVisibility(View.VISIBLE);
            countTextView.setText(String.valueOf(showCartCount));
            item_count_textview.setText(String.valueOf(showCartCount));

        } else {
            cartRev.setVisibility(View.VISIBLE);
            countTextView.setVisibility(View.GONE);
            floating_btn.setVisibility(View.GONE);
        }

    }

    /**
     * First request of store-set mode: loads catalogs with sections and items for
     * AppConstants.storeSetId, or for set 0 with an empty store id when no positive set id is
     * configured. Its response keeps the result in storeWrapper and requests the banners.
     */
    private void getStoreDetails() {

        if (CommonFunctions.isNetWorking(mActivity)) {
            AppCommonFunctions.showDialog(mActivity);
            Hashtable<String, String> params = new Hashtable<String, String>();
            if (AppConstants.storeSetId > 0) {
                params.put("store_set_id", String.valueOf(AppConstants.storeSetId));

            } else {
                params.put("store_set_id", "0");
                params.put("store_id", "");

            }
            SearchParams catalogSearchParams = new SearchParams();
            catalogSearchParams.setCurrentItemsOnly(false);
            params.put("search_params", gson.toJson(catalogSearchParams));
            Hashtable<String, String> headers = CartHelper.getDefaultParameters(mActivity);
            new CommonAsyncTask(params, headers, "/mart/api/execute?op=Store.GetStoreCatalogsWithSectionsAndItemsByStoreSetId", AppConstants.AppBaseURL, HomeHybrid.this).execute();
        } else {
            if (AppConstants.isCustomNetworkErrorView) {
                BaseActivity.networkStatusView(false);
            } else {
                CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
            }
        }
    }

    /**
     * The activity's own TextWatcher methods do nothing; search handling lives in the anonymous
     * watcher and the timer set up in assignId.
     */
    @Override
    public void afterTextChanged(Editable text) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Dispatches clicks for every view registered with the activity; most cases open another
     * screen with the shared slide transition.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_rev:


                // With isSummaryNew the search icon opens a separate search screen; otherwise it
                // toggles the inline search layout.
                if (AppConstants.isSummaryNew) {
                    mActivity.startActivity(new Intent(mActivity, ItemSearchScreen.class));
                    mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                } else {

                    // Closing the layout starts the timer, so about two seconds later onFinish
                    // sends one more request with whatever text remains in the box, or an unnamed
                    // one if the box was emptied after an earlier search.
                    if (searchLayout.getVisibility() == View.VISIBLE) {
                        CommonFunctions.collapse(searchLayout);
                        countDownTimer.start();

                    } else {
                        // Opening it resets isClear, switches searches into name mode through
                        // isStoreFilter and cancels any pending firing, so nothing is sent until
                        // the user types.
                        isClear = false;
                        isStoreFilter = true;
                        CommonFunctions.expand(searchLayout);
                        countDownTimer.cancel();
                    }
                }

                break;
            // Both the location row and the address header lead to manual location selection, the
            // only route to a new location besides GPS.
            case R.id.locationLayout:
            case R.id.address_container:
                mActivity.startActivity(new Intent(mActivity, ManualLocationScreen.class)
                        .putExtra("key", "home_deal"));
                mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);

                break;
            // Clearing resets the saved search token and store search key, restores the header
            // icons, empties search_textview and reloads the featured items from page 0;
            // storesList is emptied, so an empty store response afterwards hides the store row.
            case R.id.clear_rev:

                storesList.clear();
                SharedPrefrencesHelper.setSearchToken("", mActivity);
                SharedPrefrencesHelper.setStoreSearchKey("", mActivity);
                search_rev.setVisibility(View.VISIBLE);
                filter_rev.setVisibility(View.GONE);
                notifictaion_rev.setVisibility(View.GONE);
                wish_rev.setVisibility(View.VISIBLE);
                baloonTextView.setVisibility(View.GONE);
                clear_rev.setVisibility(View.GONE);
                search_textview.setText("");
                search_icon_image.setBackgroundResource(R.mipmap.n_cross);
                getAllDeals(0);

                break;
            case R.id.filter_rev:
                mActivity.startActivity(new Intent(mActivity, AllCategoryScreen.class));
                mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                break;
            // Unless searches are kept, the store search key is cleared before the full store list
            // opens; the HOME and first-call flags are set before it starts.
            case R.id.allStoreTextView:
                if (!AppConstants.IsSearchSave) {
                    SharedPrefrencesHelper.setStoreSearchKey("", mActivity);
                }
                ApplicationConstants.HOME = true;
                SharedPrefrencesHelper.setIsFirstCall(true, mActivity);
                mActivity.startActivity(new Intent(mActivity, ContainerScreen.class).putExtra("key", "home"));
                mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                break;
            case R.id.baloonTextView:
                mActivity.startActivity(new Intent(mActivity, FilterActivity.class));
                mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                break;
            case R.id.allCategorytextView:
                mActivity.startActivity(new Intent(mActivity, AllCategoryScreen.class));
                mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                break;
            case R.id.notifictaion_rev:
                mActivity.startActivity(new Intent(mActivity, NotificationScreen.class));
                mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                break;
            case R.id.offerTextView:
                if (!AppConstants.IsSearchSave) {
                    SharedPrefrencesHelper.setStoreSearchKey("", mActivity);
                }
                mActivity.startActivity(new Intent(mActivity, OfferScreen.class));
                mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                break;
            // The header cart opens the cart only when CartHelper counts at least one entry;
            // otherwise a toast asks the user to add an item, and a JSONException while counting
            // is shown as a toast.
            case R.id.cartRev:

                try {
                    int cartCount = CartHelper.showCartCount(mActivity);

                    if (cartCount > 0) {
                        SharedPrefrencesHelper.setSelectedScreen("Home", mActivity);
                        mActivity.startActivity(new Intent(mActivity, CartScreen.class).putExtra("key", "home_hybrid"));
                        mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                    } else {
                        CommonFunctions.showToast(mActivity, "Please add " + CartHelper.applyItemLabel("@item", mActivity) + " in " + CartHelper.applyCartLabel("@cartLabel", mActivity));
                    }

                } catch (JSONException e) {
                    CommonFunctions.showToast(mActivity, "" + e.getMessage());

                }

                break;
            // The floating button opens the cart without the count check; showCartButton makes it
            // visible only when the count is above zero.
            case R.id.floating_btn:
                SharedPrefrencesHelper.setSelectedScreen("Home", mActivity);
                mActivity.startActivity(new Intent(mActivity, CartScreen.class).putExtra("key", "home_hybrid"));
                mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                break;

            case R.id.wish_rev:
                mActivity.startActivity(new Intent(mActivity, WishListScreen.class));
                mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                break;

            // Opens the map app at fixed coordinates, labelled with the app name.
            case R.id.storeLocatorBtn:
                LatLng latLng = new LatLng(29.36977751, 76.98264181);
                CommonFunctions.openMapApp(mActivity, latLng, AppConstants.AppName);
                break;
            // The contact and social buttons each hand a fixed number, address or page link to a
            // CommonFunctions helper.
            case R.id.whatsAppLayout:
                CommonFunctions.openWhatsAppConversationUsingUri(mActivity, "+910000000001", "Hi");
                break;
            case R.id.callLayout:
                CommonFunctions.openCallIntent(mActivity, "+910000000000");
                break;
            case R.id.emailLayout:
                CommonFunctions.openEmailComposer(mActivity, "contact@store.example");
                break;
            case R.id.instagramBtn:
                CommonFunctions.openSocailApp(mActivity, "https://instagram.com/example_store");
                break;
            case R.id.facebookBtn:
                CommonFunctions.openSocailApp(mActivity, "https://www.facebook.com/example-store/");
                break;
            // fullScroll(FOCUS_UP) jumps to the top, which makes the scroll listener hide this
            // button again.
            case R.id.scrollUpBtn:
                scrollView.fullScroll(View.FOCUS_UP);
                break;
            case R.id.allProductsTextView:

                mActivity.startActivity(new Intent(mActivity, AllFeaturedItems.class));
                mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                break;


        }
    }

    /**
     * Replaces the default back handling, since super is not called: back always shows the exit
     * confirmation from CartHelper, and also closes the side drawer when it is open.
     */
    @Override
    public void onBackPressed() {
        CartHelper.customAlertDialog(mActivity, null, null, "Are you sure you want to exit?", "");
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Check if drawer is open
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            // Close drawer
            drawer.closeDrawer(GravityCompat.START);
        }

    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }


    public void callSideMenu() {

    }

    /**
     * Granted with a network, the flow continues into the GPS check in showLocationAndLoadWebView.
     * Denied while the cart still has no location, the header switches to a Select Location prompt
     * with search, filter and clear hidden, leaving the address header as the way to pick a
     * location by hand.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == LOCATION_PERMISSION_CODE) {
            // grantResults is empty when the request is interrupted, so the length check comes
            // before reading index 0.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (CommonFunctions.isNetWorking(mActivity)) {
                    showLocationAndLoadWebView();
                } else {
                    if (AppConstants.isCustomNetworkErrorView) {
                        BaseActivity.networkStatusView(false);
                    } else {
                        CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                    }

                }

            } else {
                try {
                    if (CartHelper.getCurrentCart(mActivity).getSearch_params() != null) {

                        // Only a missing or 0,0 location triggers the prompt; with a saved
                        // location a denial changes nothing on screen.
                        if (CartHelper.getCurrentCart(mActivity).getSearch_params().getLatitude() == 0 && CartHelper.getCurrentCart(mActivity).getSearch_params().getLongitude() == 0) {

                            search_textview.setText("");
                            header_title_tv.setVisibility(View.GONE);
                            address_container.setVisibility(View.VISIBLE);
                            search_container.setVisibility(View.GONE);

                            search_rev.setVisibility(View.GONE);
                            filter_rev.setVisibility(View.GONE);
                            baloonTextView.setVisibility(View.GONE);
                            clear_rev.setVisibility(View.GONE);
                            cityname_tv.setHint("Select Location");
                            city_area_tv.setVisibility(View.GONE);
                        }
                    } else {

                        search_textview.setText("");
                        header_title_tv.setVisibility(View.GONE);
                        address_container.setVisibility(View.VISIBLE);
                        search_container.setVisibility(View.GONE);

                        search_rev.setVisibility(View.GONE);
                        filter_rev.setVisibility(View.GONE);
                        baloonTextView.setVisibility(View.GONE);
                        clear_rev.setVisibility(View.GONE);
                        cityname_tv.setHint("Select Location");
                        city_area_tv.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Chooses between a fresh GPS fix, the saved location and a GPS prompt: with GPS on and no
     * saved location it calls getLocation, with GPS off and no saved location it shows
     * gpsAlertBox, and any saved location goes to setScreenTour either way.
     */
    private void showLocationAndLoadWebView() {
        if (CommonFunctions.CheckIsGpsEnable(mActivity)) {

            try {
                if (CartHelper.getCurrentCart(mActivity).getSearch_params() != null) {
                    if (CartHelper.getCurrentCart(mActivity).getSearch_params().getLatitude() == 0 && CartHelper.getCurrentCart(mActivity).getSearch_params().getLongitude() == 0) {
                        // The location row is hidden before the fix is taken; setScreenTour shows
                        // it again when the cart is not placed in the header.
                        locationLayout.setVisibility(View.GONE);
                        getLocation();
                    } else {
                        setScreenTour();
                    }
                } else {
                    locationLayout.setVisibility(View.GONE);
                    getLocation();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        } else {
            try {
                if (CartHelper.getCurrentCart(mActivity).getSearch_params() != null) {

                    if (CartHelper.getCurrentCart(mActivity).getSearch_params().getLatitude() == 0 && CartHelper.getCurrentCart(mActivity).getSearch_params().getLongitude() == 0) {
                        gpsAlertBox();
                    } else {
                        setScreenTour();
                    }
                } else {
                    gpsAlertBox();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Non-cancelable dialog asking the user to enable GPS: ok opens the system location settings
     * and No only dismisses. Returning from settings does not by itself start getLocation, since
     * onResume only resets isShown.
     */
    private void gpsAlertBox() {
        if (!isGpsAlertOpen) {
            isGpsAlertOpen = true;
            AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(mActivity);
            alertdialogbuilder.setMessage("Your GPS is turned off. Please enable to find stores");
            alertdialogbuilder.setCancelable(false);
            alertdialogbuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    mActivity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
            });
            alertdialogbuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertdialogbuilder.show();
        }
    }

    /**
     * Takes a fix from GPSTracker. A 0,0 fix is treated as no location and the header shows the
     * Select Location prompt with search and filter still visible. Otherwise the address and city
     * are saved, the cart gets new search params with these coordinates and delivery mode BOTH,
     * saved searches and filters are cleared, and the header setup and store search run.
     */
    public void getLocation() {
        gps = new GPSTracker(mActivity);
        if (gps.canGetLocation()) {
            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();
            Location location = gps.getLocation();
            String currentForShippingAddress = CommonFunctions.AddressFromLocation(mActivity, location);
            String currentCity = CommonFunctions.cityNameFromLocation(mActivity, location);
            if (latitude == (0.0) && longitude == (0.0)) {
                search_textview2.setText("");
                header_title_tv.setVisibility(View.GONE);
                address_container.setVisibility(View.VISIBLE);
                search_container.setVisibility(View.GONE);

                search_rev.setVisibility(View.VISIBLE);
                filter_rev.setVisibility(View.VISIBLE);
                baloonTextView.setVisibility(View.GONE);
                clear_rev.setVisibility(View.GONE);
                cityname_tv.setHint("Select Location");
                city_area_tv.setVisibility(View.GONE);
            } else {
                if (CommonFunctions.isNetWorking(mActivity)) {

                    try {
                        // A successful fix re-enables gpsAlertBox for later calls.
                        isGpsAlertOpen = false;
                        LocationPrefrences.setCurrentAddressCity(currentForShippingAddress, mActivity);
                        LocationPrefrences.setCurrentCity(currentCity, mActivity);
                        // The area is saved empty, so setScreenTour hides the area line after
                        // every GPS fix.
                        LocationPrefrences.setCurrentAddressArea("", mActivity);

                        // Written into mCart and saved through CartHelper, so later reads of the
                        // current cart, in getExclusiveStores and getAllDeals, use these
                        // coordinates.
                        tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams searchParams = new tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams();
                        searchParams.setLatitude(latitude);
                        searchParams.setLongitude(longitude);
                        searchParams.setUser_address(currentForShippingAddress);
                        searchParams.setDelivery_mode(DeliveryMode.BOTH);
                        mCart.setSearch_params(searchParams);
                        CartHelper.setCurrentCart(mCart, mActivity);

                        // A new location makes earlier searches stale: the store search key,
                        // search token and filter preferences are reset and the next store screen
                        // is marked as a first call.
                        SharedPrefrencesHelper.setStoreSearchKey("", mActivity);
                        SharedPrefrencesHelper.setSearchToken("", mActivity);
                        SharedPrefrencesHelper.setSelectedScreen("Home", mActivity);
                        SharedPrefrencesHelper.setIsFirstCall(true, mActivity);
                        FilterPrefrences.removeFilterPreferences(mActivity);

                        // An IOException or JSONException anywhere in this block is only logged
                        // and skips the header setup and the store search that follow.
                        setScreenTour();
                        if (CommonFunctions.isNetWorking(mActivity)) {
                            getExclusiveStores();
                        } else {
                            if (AppConstants.isCustomNetworkErrorView) {
                                BaseActivity.networkStatusView(false);
                            } else {
                                CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                            }

                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (AppConstants.isCustomNetworkErrorView) {
                        BaseActivity.networkStatusView(false);
                    } else {
                        CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                    }
                }
            }

        } else {
            // GPSTracker's own settings prompt is used here, separate from gpsAlertBox and its
            // guard flag.
            gps.showSettingsAlert();
        }
    }

    /**
     * Sets up the header for a known location: logo or site name, cart or location row, and the
     * notification, filter, wish and search icons, then refreshes the cart count through
     * showCartButton. Callers catch its JSONException.
     */
    private void setScreenTour() throws JSONException {

        if (AppConstants.IsHeaderLogo) {
            address_container.setVisibility(View.GONE);
            header_title_tv.setVisibility(View.GONE);
            headerLogoImageView.setVisibility(View.VISIBLE);
            headerLogoImageView.setBackgroundResource(R.mipmap.header_logo);

        } else {
            headerLogoImageView.setVisibility(View.GONE);
            address_container.setVisibility(View.GONE);
            // The site name goes to appNameTextView with a bottom menu and to header_title_tv
            // otherwise; it is read from platformSettings, which must have loaded in onCreate.
            if (AppConstants.IsMenuInBottom) {
                header_title_tv.setVisibility(View.GONE);
                appNameTextView.setVisibility(View.VISIBLE);
                appNameTextView.setText(platformSettings.getDerived_settings().getSite_name());
            } else {
                appNameTextView.setVisibility(View.GONE);
                header_title_tv.setVisibility(View.VISIBLE);
                header_title_tv.setText(platformSettings.getDerived_settings().getSite_name());
            }
        }

        if (AppConstants.IsCartInHeader) {
            cartRev.setVisibility(View.VISIBLE);
            locationLayout.setVisibility(View.GONE);
            allCategorytextView.setVisibility(View.GONE);
        } else {
            // Without the cart in the header, the location row shows the saved address, area and
            // city; the area line is hidden when the saved area is empty, which is the case right
            // after getLocation.
            allCategorytextView.setVisibility(View.VISIBLE);
            cityname_tv.setText(LocationPrefrences.getCurrentAddressCity(mActivity));
            city_area_tv.setText(LocationPrefrences.getCurrentAddressArea(mActivity));
            locationLayout.setVisibility(View.VISIBLE);
            String current_city = LocationPrefrences.getCurrentCity(mActivity);
            cityNameTextView.setText(current_city);
            if (LocationPrefrences.getCurrentAddressArea(mActivity).equalsIgnoreCase("")) {
                city_area_tv.setVisibility(View.GONE);
            } else {
                city_area_tv.setVisibility(View.VISIBLE);
            }
            cartRev.setVisibility(View.GONE);
        }


        if (AppConstants.ShowNotification) {
            filter_rev.setVisibility(View.GONE);
            wish_rev.setVisibility(View.GONE);
        } else {
            notifictaion_rev.setVisibility(View.GONE);
            if (AppConstants.IsCartInHeader) {
                filter_rev.setVisibility(View.GONE);
                wish_rev.setVisibility(View.VISIBLE);
            } else {
                filter_rev.setVisibility(View.VISIBLE);
                wish_rev.setVisibility(View.GONE);

            }

        }

        search_rev.setVisibility(View.VISIBLE);
        notifictaion_rev.setVisibility(View.VISIBLE);
        wish_rev.setVisibility(View.VISIBLE);

        search_container.setVisibility(View.GONE);

        showCartButton();

    }

    /**
     * Context handed to CommonAsyncTask through the IAsyncTask interface; it is the activity
     * itself.
     */
    @Override
    public Context getContext() {
        return mActivity;
    }

    /**
     * Nothing happens before a request; callers that want the progress dialog show it themselves.
     */
    @Override
    public void OnPreExecute() {


    }

    /**
     * Routes each response by the operation path it was started with. Categories or store-set
     * catalogs request the primary banners, banner responses request the secondary banners and
     * then the store search or the featured items, store results request the featured items, and
     * item results request the recently viewed list. Wish-list responses only report success.
     */
    @Override
    public void OnPostExecute(String keyTag, JSONObject jsonObject) {

        if (keyTag.equalsIgnoreCase("/mart/api/execute?op=StoreCategory.GetTopLevelStoreCategories")) {
            try {

                // The success flag and data are read with throwing getters, so a malformed reply
                // lands in the catch as a toast; getBanners still runs because it follows the try
                // block.
                if (jsonObject.getBoolean("success")) {
                    JSONArray dataJson = jsonObject.optJSONArray("data");

                    if (!CommonFunctions.isNullValue(jsonObject.getString("data")) && dataJson.length() > 0) {
                        categoryRecyclerView.setVisibility(View.VISIBLE);
                        // A new list each time, so the adapter built below holds only this
                        // response's categories.
                        storeCategoryList = new ArrayList<>();
                        storeCategoryList.clear();

                        for (int i = 0; i < dataJson.length(); i++) {
                            StoreCategory category = ParserHelper.parseStoreCategory(dataJson.getJSONObject(i));
                            storeCategoryList.add(category);
                        }
                        CatagoryAdapter popularItemsAdapter = new CatagoryAdapter(mActivity, storeCategoryList);
                        categoryRecyclerView.setAdapter(popularItemsAdapter);

                        // With a bottom menu the store row is relabelled with the store-category
                        // label and shows the same adapter instance as the category row, so both
                        // rows display these categories.
                        if (AppConstants.IsMenuInBottom) {
                            noStoreTextView.setVisibility(View.GONE);
                            storeLayout.setVisibility(View.VISIBLE);
                            storeLabel.setText("" + CartHelper.applyStoreCategoryLabel("@StoreCategory", mActivity));
                            store_recyclerview.setVisibility(View.VISIBLE);

                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
                            store_recyclerview.setLayoutManager(linearLayoutManager);
                            store_recyclerview.setAdapter(popularItemsAdapter);
                        }

                    }
                } else {
                    if (jsonObject.has("message")) {

                        CommonFunctions.showToast(mActivity, "" + jsonObject.getString("message"));
                    } else {
                        CommonFunctions.showToast(mActivity, "No category found");
                    }
                }
            } catch (Exception e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }

            getBanners();

        } else if (keyTag.equalsIgnoreCase("/mart/api/execute?op=Store.Search")) {
            try {

                if (jsonObject.getBoolean("success")) {
                    if (!CommonFunctions.isNullValue(jsonObject.getString("data"))) {
                        JSONArray dataJsonArray = jsonObject.getJSONArray("data");

                        // An empty result keeps the store row visible if an earlier home search
                        // filled storesList, and otherwise shows the no-store text; neither list
                        // is cleared, so the search panel also keeps its last results.
                        if (dataJsonArray.length() == 0) {

                            if (storesList.size() > 0) {
                                noStoreTextView.setVisibility(View.GONE);
                                storeLayout.setVisibility(View.VISIBLE);
                                store_recyclerview.setVisibility(View.VISIBLE);
                            } else {
                                noStoreTextView.setVisibility(View.VISIBLE);
                                storeLayout.setVisibility(View.GONE);
                                store_recyclerview.setVisibility(View.GONE);
                            }

                        } else {
                            noStoreTextView.setVisibility(View.GONE);
                            storeLayout.setVisibility(View.VISIBLE);
                            store_recyclerview.setVisibility(View.VISIBLE);

                            // Whether the results belong to the inline search or to the home row
                            // is decided by the search layout's visibility when the response
                            // arrives, not when the request was sent.
                            if (searchLayout.getVisibility() == View.VISIBLE) {
                                storesList2.clear();
                            } else {
                                storesList.clear();
                            }

                            for (int i = 0; i < dataJsonArray.length(); i++) {
                                Store store = ParserHelper.parseStore(dataJsonArray.getJSONObject(i));
                                if (searchLayout.getVisibility() == View.VISIBLE) {
                                    storesList2.add(store);
                                } else {
                                    storesList.add(store);
                                }

                            }
                            if (searchLayout.getVisibility() == View.VISIBLE) {
                                setFilterStore(storesList2);
                            } else {
                                // Home results are saved to shared preferences before being shown.
                                SharedPrefrencesHelper.setSearchList(storesList, mActivity);
                                setStoreAdapter(storesList, mActivity);
                            }
                        }

                    } else {
                        noStoreTextView.setVisibility(View.VISIBLE);
                        store_recyclerview.setVisibility(View.GONE);
                        storeLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (jsonObject.has("message")) {

                        String errorMsg = jsonObject.getString("message");

                        CommonFunctions.showToast(mActivity, "" + errorMsg);
                    } else {
                        CommonFunctions.showToast(mActivity, "No nearby " + CartHelper.applyStoreLabel("@Store", mActivity));

                    }
                }
            } catch (Exception e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());

            }

            // Runs after every store response, successful or not and including those triggered by
            // the search timer, so each store search also refreshes the featured items.
            getAllDeals(0);

        } else if (keyTag.equalsIgnoreCase("/mart/api/execute?op=Catalog.SearchCatalogItems")) {

            try {

                if (jsonObject.getBoolean("success")) {
                    if (!CommonFunctions.isNullValue(jsonObject.getString("data"))) {
                        JSONArray dataJsonArray = jsonObject.getJSONArray("data");

                        // catalogItemList is replaced only for a non-empty result; an empty one
                        // keeps the previous list for filter() and only swaps visibility.
                        if (dataJsonArray.length() > 0) {
                            // In search mode the finding message is hidden as soon as items
                            // arrive.
                            if (isStoreFilter) {
                                findItemTextView.setVisibility(View.GONE);
                            }
                            catalogItemList.clear();
                            noDealTextView.setVisibility(View.GONE);
                            topDealRecyclerView.setVisibility(View.VISIBLE);

                            for (int i = 0; i < dataJsonArray.length(); i++) {
                                CatalogItem catalogItem = ParserHelper.parseCatalogItem(dataJsonArray.getJSONObject(i));
                                catalogItemList.add(catalogItem);
                            }
                            setStoreAdapterNew(catalogItemList, mActivity);
                            setFilterAdapterNew(catalogItemList, mActivity);
                        } else {

                            // The no-item message appears only in search mode with text in the
                            // box; with an empty box the message is hidden.
                            if (isStoreFilter) {
                                if (search_textview2.getText().toString().length() > 0) {
                                    findItemTextView.setVisibility(View.VISIBLE);
                                    findItemTextView.setText("No " + CartHelper.applyItemLabel("@item", mActivity) + " found");
                                } else {
                                    findItemTextView.setVisibility(View.GONE);
                                }
                            }
                            noDealTextView.setVisibility(View.VISIBLE);
                            topDealRecyclerView.setVisibility(View.GONE);
                        }
                    } else {

                        if (isStoreFilter) {
                            if (search_textview2.getText().toString().length() > 0) {
                                findItemTextView.setVisibility(View.VISIBLE);
                                findItemTextView.setText("No " + CartHelper.applyItemLabel("@item", mActivity) + " found");
                            } else {
                                findItemTextView.setVisibility(View.GONE);
                            }
                        }
                        noDealTextView.setVisibility(View.VISIBLE);
                        topDealRecyclerView.setVisibility(View.GONE);
                    }
                } else {
                    if (jsonObject.has("message")) {

                        String errorMsg = jsonObject.getString("message");

                        CommonFunctions.showToast(mActivity, "" + errorMsg);
                    } else {
                        CommonFunctions.showToast(mActivity, "No " + CartHelper.applyItemLabel("@Item", mActivity));

                    }
                }
            } catch (Exception e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());

            }
            // Requested after every item response, so the recently viewed list reloads after each
            // item search, including the timer-driven ones.
            getRecentViewItem();
        } else if (keyTag.equalsIgnoreCase("/mart/api/execute?op=User.GetRecentlyViewedItems")) {

            try {

                if (jsonObject.getBoolean("success")) {
                    if (!CommonFunctions.isNullValue(jsonObject.getString("data"))) {
                        JSONArray dataJsonArray = jsonObject.getJSONArray("data");

                        if (dataJsonArray.length() > 0) {
                            recentLayout.setVisibility(View.VISIBLE);
                            recentViewCatalogItemList.clear();
                            noRecentTextView.setVisibility(View.GONE);
                            recent_recyclerview.setVisibility(View.VISIBLE);
                            hideImageView.setVisibility(View.VISIBLE);

                            // With IsCustomRecentView a blank CatalogItem is put first, so the
                            // adapter's position 0 is that placeholder and the list is one longer
                            // than the server data; for example three returned items make four
                            // entries, which already passes the scroll listener's more-than-three
                            // test.
                            if (AppConstants.IsCustomRecentView) {
                                CatalogItem catalogItem1 = new CatalogItem();
                                recentViewCatalogItemList.add(catalogItem1);

                            }
                            for (int i = 0; i < dataJsonArray.length(); i++) {
                                CatalogItem catalogItem = ParserHelper.parseCatalogItem(dataJsonArray.getJSONObject(i));

                                recentViewCatalogItemList.add(catalogItem);
                            }
                            setRecentViewAdapter(recentViewCatalogItemList, mActivity);
                        } else {

                            noRecentTextView.setText("No recent" + CartHelper.applyItemLabel("@item", mActivity));
                            recentLayout.setVisibility(View.GONE);
                            noRecentTextView.setVisibility(View.VISIBLE);
                            recentLayout.setVisibility(View.GONE);
                        }
                    } else {
                        noRecentTextView.setText("No recent" + CartHelper.applyItemLabel("@item", mActivity));
                        recentLayout.setVisibility(View.GONE);
                        noRecentTextView.setVisibility(View.VISIBLE);
                        recentLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (jsonObject.has("message")) {

                        String errorMsg = jsonObject.getString("message");

                        CommonFunctions.showToast(mActivity, "" + errorMsg);
                    } else {
                        CommonFunctions.showToast(mActivity, "No " + CartHelper.applyItemLabel("@Item", mActivity));

                    }
                }
            } catch (Exception e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());

            }
        } else if (keyTag.equalsIgnoreCase("/mart/api/execute?op=Store.GetStoreCatalogsWithSectionsAndItemsByStoreSetId")) {

            try {

                // Success is compared as a string, which accepts a boolean true as well as the
                // text true, since JSONObject.getString converts a boolean to its text.
                if (jsonObject.getString("success").equalsIgnoreCase("true")) {
                    if (!CommonFunctions.isNullValue(jsonObject.getString("data"))) {
                        JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                        // The parsed wrapper is kept in the static storeWrapper and also saved as
                        // the current store and store wrapper through CartHelper.
                        storeWrapper = ParserHelper.parseStoreWrapper(dataJsonObject);

                        CartHelper.setCurrentStore(storeWrapper.getStore(), mActivity);
                        CartHelper.setCurrentStoreWrapper(storeWrapper, mActivity);


                        List<StoreCatalog> list = storeWrapper.getStore_catalogs();

                        // In store-set mode the category row shows the store's catalogs instead of
                        // store categories; with a bottom menu the store row shows the same
                        // catalog adapter.
                        CatalogImageAdapter catalogImageAdapter = new CatalogImageAdapter(mActivity, list);
                        categoryRecyclerView.setAdapter(catalogImageAdapter);

                        if (AppConstants.IsMenuInBottom) {
                            noStoreTextView.setVisibility(View.GONE);
                            storeLayout.setVisibility(View.VISIBLE);
                            storeLabel.setText("" + CartHelper.applyStoreCategoryLabel("@StoreCategory", mActivity));
                            store_recyclerview.setVisibility(View.VISIBLE);

                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
                            store_recyclerview.setLayoutManager(linearLayoutManager);
                            store_recyclerview.setAdapter(catalogImageAdapter);
                        }
                    } else {
                        CommonFunctions.showToast(mActivity, "No " + CartHelper.applyItemLabel("@Item", mActivity) + " available");
                    }
                } else {
                    if (jsonObject.has("message")) {

                        String errorMsg = jsonObject.getString("message");

                        CommonFunctions.showToast(mActivity, "" + errorMsg);

                    } else {
                        CommonFunctions.showToast(mActivity, "No " + CartHelper.applyItemLabel("@Item", mActivity) + " available");

                    }
                }
            } catch (Exception e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());

            }
            // Banners are requested after the store-set response whatever its outcome, as in the
            // category branch.
            getBanners();
        } else if (keyTag.equalsIgnoreCase("/mart/api/execute?op=User.EnsureWishListItem")) {

            try {
                // Wish-list responses dismiss the progress dialog and toast on success; a failed
                // reply shows nothing.
                AppCommonFunctions.dismissDialog();
                if (jsonObject.getBoolean("success")) {


                    CommonFunctions.showToast(mActivity, CartHelper.applyItemLabel("@Item", mActivity) + " add in Wish List");

                }
            } catch (Exception e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());

            }
        } else if (keyTag.equalsIgnoreCase("/mart/api/execute?op=User.RemoveWishListItem")) {

            try {
                AppCommonFunctions.dismissDialog();
                if (jsonObject.getBoolean("success")) {

                    CommonFunctions.showToast(mActivity, CartHelper.applyItemLabel("@Item", mActivity) + " remove from Wish List");

                }
            } catch (Exception e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());

            }
        } else if (keyTag.equalsIgnoreCase("/mart/api/execute?op=Marketing.GetBannersForCurrentUser")) {

            AppCommonFunctions.dismissDialog();
            try {

                // Both banner requests share one operation path, so isSecondryBanner, set by
                // getBanners and by the primary branch below, is the only thing that tells a
                // primary response from a secondary one.
                if (jsonObject.getBoolean("success")) {
                    JSONArray dataJsonArray = jsonObject.optJSONArray("data");

                    if (!CommonFunctions.isNullValue(jsonObject.getString("data"))) {
                        if (dataJsonArray.length() > 0) {
                            // The first banner response fills the top pager, the following one the secondary pager
                            if (isSecondryBanner) {
                                isSecondryBanner = false;
                                secondaryBannerViewPager.setVisibility(View.VISIBLE);
                                pageIndicatorView2.setVisibility(View.VISIBLE);
                                secondryBannerImageUrlList = new ArrayList<>();
                                secondryBannerList = new ArrayList<>();
                                secondryBannerList.clear();
                                secondryBannerImageUrlList.clear();
                                for (int i = 0; i < dataJsonArray.length(); i++) {
                                    BannerModel bannerModel = ParserHelper.parseBannerModel(dataJsonArray.getJSONObject(i));
                                    secondryBannerImageUrlList.add(bannerModel.getImage_url());
                                    secondryBannerList.add(bannerModel);
                                }

                                // The indicator gets one dot per banner.
                                pageIndicatorView2.setCount(secondryBannerImageUrlList.size());
                                pageIndicatorView2.setSelection(secondryBannerImageUrlList.size());

                                SecondaryBannerAdapterNew sban = new SecondaryBannerAdapterNew(mActivity,
                                        secondryBannerImageUrlList);
                                secondaryBannerViewPager.setAdapter(sban);
                                // Each pager cycles through its banners every 4000 milliseconds,
                                // wrapping after the last.
                                secondaryBannerViewPager.setInterval(4000);
                                secondaryBannerViewPager.setCycle(true);
                                secondaryBannerViewPager.startAutoScroll();
                            } else {
                                // Set before getBanners2 so the next banner response is taken as
                                // secondary; an empty primary response leaves the flag false and
                                // no secondary request is made.
                                isSecondryBanner = true;
                                bannerViewPager.setVisibility(View.VISIBLE);
                                bannerImageUrlList = new ArrayList<>();
                                topBannerImageUrlList = new ArrayList<>();
                                bannerImageUrlList.clear();
                                for (int i = 0; i < dataJsonArray.length(); i++) {
                                    BannerModel bannerModel = ParserHelper.parseBannerModel(dataJsonArray.getJSONObject(i));
                                    bannerImageUrlList.add(bannerModel.getImage_url());
                                    topBannerImageUrlList.add(bannerModel);
                                }

                                pagerIndicator.setCount(bannerImageUrlList.size());
                                pagerIndicator.setSelection(bannerImageUrlList.size());

                                BannerAdapterNew ban = new BannerAdapterNew(mActivity,
                                        bannerImageUrlList);
                                bannerViewPager.setAdapter(ban);
                                bannerViewPager.setInterval(4000);
                                bannerViewPager.setCycle(true);
                                bannerViewPager.startAutoScroll();
                                // The progress dialog shown when loading starts is also dismissed
                                // as soon as any banner response arrives, at the top of this branch.
                                AppCommonFunctions.dismissDialog();
                                getBanners2();
                            }
                        } else {
                            // An empty response keeps a pager visible when it already holds
                            // banners from an earlier response, and hides it otherwise.
                            if (isSecondryBanner) {
                                if (secondryBannerList != null) {
                                    if (secondryBannerList.size() > 0) {
                                        secondaryBannerViewPager.setVisibility(View.VISIBLE);
                                        pageIndicatorView2.setVisibility(View.VISIBLE);
                                    } else {
                                        secondaryBannerViewPager.setVisibility(View.GONE);
                                        pageIndicatorView2.setVisibility(View.GONE);
                                    }
                                } else {
                                    secondaryBannerViewPager.setVisibility(View.GONE);
                                    pageIndicatorView2.setVisibility(View.GONE);
                                }
                            } else {
                                if (topBannerImageUrlList != null) {

                                    if (topBannerImageUrlList.size() > 0) {
                                        bannerViewPager.setVisibility(View.VISIBLE);
                                    } else {
                                        bannerViewPager.setVisibility(View.GONE);
                                    }
                                } else {
                                    bannerViewPager.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } else {
                    if (jsonObject.has("message")) {
                        CommonFunctions.showToast(mActivity, "" + jsonObject.getString("message"));
                    } else {
                        CommonFunctions.showToast(mActivity, "No category found");
                    }
                }


                // Runs after each banner response, primary and secondary, successful or not: with
                // saved cart search params it requests the store search, or in store-set mode the
                // featured items; without them the chain stops at the banners.
                if (CartHelper.getCurrentCart(mActivity).getSearch_params() != null) {
                    if (!AppConstants.StoreDetailWithStoreSetId) {
                        getExclusiveStores();
                    } else {

                        getAllDeals(0);
                    }
                }
            } catch (Exception e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());

            }


        }

    }

    /**
     * Shows inline-search store results: the store filter list replaces the item filter list, a
     * new FilterStoresAdapter becomes the one filter() updates, and the running timer is cancelled
     * now that results have arrived.
     */
    private void setFilterStore(ArrayList<Store> storesList2) {

        storeFilterRecyclerView = findViewById(R.id.storeFilterRecyclerView);

        filterLayout.setVisibility(View.VISIBLE);
        storeFilterRecyclerView.setVisibility(View.VISIBLE);
        filterRecyclerView.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        storeFilterRecyclerView.setLayoutManager(linearLayoutManager);
        storeFilterRecyclerView.setHasFixedSize(true);
        filterStoresAdapter = new FilterStoresAdapter(mActivity, storesList2);
        storeFilterRecyclerView.setAdapter(filterStoresAdapter);
        countDownTimer.cancel();


    }

    private void setFilterAdapterNew(List<CatalogItem> list, Activity activity) {
    }

    /**
     * Collects the store catalog item ids of the saved wish list as strings and hands them, with
     * the items and platform settings, to a new RecentViewAdapter; with no saved wish list the id
     * list is empty.
     */
    private void setRecentViewAdapter(List<CatalogItem> catalogItem, Activity activity) {

        ArrayList<String> ids = new ArrayList<>();
        ids.clear();

        if (SharedPrefrencesHelper.getWishList(activity) != null) {
            ArrayList<WishListIdModel> wishList = SharedPrefrencesHelper.getWishList(activity);
            if (wishList != null) {
                for (int j = 0; j < wishList.size(); j++) {
                    ids.add(String.valueOf(wishList.get(j).getStore_catalog_item_id()));
                }
            }
        }
        RecentViewAdapter productTypeAdapter = new RecentViewAdapter(activity, catalogItem, platformSettings, ids);
        recent_recyclerview.setAdapter(productTypeAdapter);
    }

    /**
     * Last step of the chain; it sends no search params, only the default headers, and its
     * response starts no further request.
     */
    private void getRecentViewItem() {

        if (CommonFunctions.isNetWorking(mActivity)) {
            Hashtable<String, String> headers = CartHelper.getDefaultParameters(mActivity);

            new CommonAsyncTask(null, headers, "/mart/api/execute?op=User.GetRecentlyViewedItems", AppConstants.AppBaseURL, HomeHybrid.this).execute();


        } else {
            if (AppConstants.isCustomNetworkErrorView) {
                BaseActivity.networkStatusView(false);
            } else {
                CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
            }
        }


    }

    /**
     * Collects wish-list ids as setRecentViewAdapter does; then, with the search layout open in
     * item mode, the results go to a new FilterCatalogItemAdapter in the filter list and the timer
     * is cancelled, otherwise to a new TopDealAdapter in the top-item row.
     */
    private void setStoreAdapterNew(List<CatalogItem> catalogItemList, Activity activity) {

        ArrayList<String> ids = new ArrayList<>();
        ids.clear();

        if (SharedPrefrencesHelper.getWishList(activity) != null) {
            ArrayList<WishListIdModel> wishList = SharedPrefrencesHelper.getWishList(activity);
            if (wishList != null) {
                for (int j = 0; j < wishList.size(); j++) {
                    ids.add(String.valueOf(wishList.get(j).getStore_catalog_item_id()));
                }
            }
        }
        if (searchLayout.getVisibility() == View.VISIBLE && dealToggleBtn.isChecked()) {
            storeFilterRecyclerView = findViewById(R.id.storeFilterRecyclerView);
            filterRecyclerView.setVisibility(View.VISIBLE);
            storeFilterRecyclerView.setVisibility(View.GONE);
            filterCatalogItemAdapter = new FilterCatalogItemAdapter(activity, catalogItemList, platformSettings, ids);
            filterRecyclerView.setAdapter(filterCatalogItemAdapter);
            countDownTimer.cancel();
        } else {
            TopDealAdapter productTypeAdapter = new TopDealAdapter(activity, catalogItemList, platformSettings, ids);
            topDealRecyclerView.setAdapter(productTypeAdapter);
        }
    }

    /**
     * Item search by the text of search_textview2, five per page from the given page start, with
     * order counts requested when the row item type is Deal; unlike getAllDeals it sends no
     * coordinates and no featured flag.
     */
    private void getFilterDeals(int page) {
        if (CommonFunctions.isNetWorking(mActivity)) {

            Hashtable<String, String> headers = CartHelper.getDefaultParameters(mActivity);
            CatalogItemSearchParams catalogItemSearchParams = new CatalogItemSearchParams();

            catalogItemSearchParams.setPageStart(page);
            if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")) {
                catalogItemSearchParams.setWith_user_order_counts(true);
            }
            catalogItemSearchParams.setPageSize(5);

            catalogItemSearchParams.setName(search_textview2.getText().toString());

            String placeOrderJsonSearchObj = new Gson().toJson(catalogItemSearchParams);

            Hashtable<String, String> param = new Hashtable<>();
            param.put("search_params", placeOrderJsonSearchObj);

            new CommonAsyncTask(param, headers, "/mart/api/execute?op=Catalog.SearchCatalogItems", AppConstants.AppBaseURL, HomeHybrid.this).execute();
        } else {
            if (AppConstants.isCustomNetworkErrorView) {
                BaseActivity.networkStatusView(false);
            } else {
                CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
            }
        }
    }

    /**
     * Featured items near the cart's saved coordinates, six per page from the given page start.
     * The cart must already hold search params, whose latitude and longitude are copied into the
     * request; a JSONException while reading the cart is only logged and nothing is sent.
     */
    private void getAllDeals(int page) {
        if (CommonFunctions.isNetWorking(mActivity)) {
            try {
                tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams tempSearchParams = CartHelper.getCurrentCart(mActivity).getSearch_params();

                Hashtable<String, String> headers = CartHelper.getDefaultParameters(mActivity);
                CatalogItemSearchParams catalogItemSearchParams = new CatalogItemSearchParams();
                catalogItemSearchParams.setFeatured(true);
                catalogItemSearchParams.setLatitude(tempSearchParams.getLatitude());

                catalogItemSearchParams.setLongitude(tempSearchParams.getLongitude());

                catalogItemSearchParams.setPageStart(page);
                if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")) {
                    catalogItemSearchParams.setWith_user_order_counts(true);
                }
                catalogItemSearchParams.setPageSize(6);

                String placeOrderJsonSearchObj = new Gson().toJson(catalogItemSearchParams);

                Hashtable<String, String> param = new Hashtable<>();
                param.put("search_params", placeOrderJsonSearchObj);

                new CommonAsyncTask(param, headers, "/mart/api/execute?op=Catalog.SearchCatalogItems", AppConstants.AppBaseURL, HomeHybrid.this).execute();

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            if (AppConstants.isCustomNetworkErrorView) {
                BaseActivity.networkStatusView(false);
            } else {
                CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
            }

        }
    }


    /**
     * Builds a store search: in search mode by name when the box has text, with the featured flag
     * set to null, otherwise featured stores only; a positive storeSetId narrows the search to
     * that set.
     */
    private void getExclusiveStores() {

        if (CommonFunctions.isNetWorking(mActivity)) {

            Hashtable<String, String> headers = CartHelper.getDefaultParameters(mActivity);

            tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams tempSearchParams = new tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams();

            if (isStoreFilter) {
                if (!search_textview2.getText().toString().equalsIgnoreCase("")) {

                    tempSearchParams.setName(search_textview2.getText().toString());
                }
                // Gson leaves null fields out by default, so a null featured flag drops the
                // featured filter from the JSON.
                tempSearchParams.setFeatured(null);
            } else {
                tempSearchParams.setFeatured(true);
            }
            if (AppConstants.storeSetId > 0) {
                tempSearchParams.setStore_set_id(AppConstants.storeSetId);
            }
            try {
                currentCart = CartHelper.getCurrentCart(mActivity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Coordinates come from the cart read again just above. They are sent only when both
            // are non-zero, so a latitude or longitude of exactly 0 drops the pair.
            if (currentCart.getSearch_params() != null) {
                if (currentCart.getSearch_params().getLatitude() != 0 && currentCart.getSearch_params().getLongitude() != 0) {
                    tempSearchParams.setLatitude(currentCart.getSearch_params().getLatitude());

                    tempSearchParams.setLongitude(currentCart.getSearch_params().getLongitude());
                }
            }

            String placeOrderJsonSearchObj = new Gson().toJson(tempSearchParams);
            Hashtable<String, String> param = new Hashtable<>();
            param.put("search_params", placeOrderJsonSearchObj);

            new CommonAsyncTask(param, headers, "/mart/api/execute?op=Store.Search", AppConstants.AppBaseURL, HomeHybrid.this).execute();

        } else {
            if (AppConstants.isCustomNetworkErrorView) {
                BaseActivity.networkStatusView(false);
            } else {
                CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
            }

        }
    }

    /**
     * Requests primary1 banners, narrowed to storeSetId when positive, after resetting
     * isSecondryBanner so the response is handled as primary.
     */
    private void getBanners() {

        if (CommonFunctions.isNetWorking(mActivity)) {
            isSecondryBanner = false;
            Hashtable<String, String> headers = CartHelper.getDefaultParameters(mActivity);

            BannerSearchParams tempSearchParams = new BannerSearchParams();
            tempSearchParams.setBanner_type(BannerType.primary1);
            if (AppConstants.storeSetId > 0) {
                tempSearchParams.setStore_set_id(AppConstants.storeSetId);
            }
            String placeOrderJsonSearchObj = new Gson().toJson(tempSearchParams);
            Hashtable<String, String> param = new Hashtable<>();
            param.put("search_params", placeOrderJsonSearchObj);

            new CommonAsyncTask(param, headers, "/mart/api/execute?op=Marketing.GetBannersForCurrentUser", AppConstants.AppBaseURL, HomeHybrid.this).execute();


        } else {
            if (AppConstants.isCustomNetworkErrorView) {
                BaseActivity.networkStatusView(false);
            } else {
                CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
            }

        }
    }

    /**
     * Requests secondary banners with the same set narrowing; called only from the primary banner
     * response, after isSecondryBanner was set.
     */
    private void getBanners2() {

        if (CommonFunctions.isNetWorking(mActivity)) {

            Hashtable<String, String> headers = CartHelper.getDefaultParameters(mActivity);

            BannerSearchParams tempSearchParams = new BannerSearchParams();
            tempSearchParams.setBanner_type(BannerType.secondary);
            if (AppConstants.storeSetId > 0) {
                tempSearchParams.setStore_set_id(AppConstants.storeSetId);
            }
            String placeOrderJsonSearchObj = new Gson().toJson(tempSearchParams);
            Hashtable<String, String> param = new Hashtable<>();
            param.put("search_params", placeOrderJsonSearchObj);

            new CommonAsyncTask(param, headers, "/mart/api/execute?op=Marketing.GetBannersForCurrentUser", AppConstants.AppBaseURL, HomeHybrid.this).execute();


        } else {
            if (AppConstants.isCustomNetworkErrorView) {
                BaseActivity.networkStatusView(false);
            } else {
                CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
            }

        }
    }


    /**
     * A failed request dismisses the progress dialog and shows the message; since each next
     * request is sent only from OnPostExecute, an error ends the loading chain at that step.
     */
    @Override
    public void OnErrorMessage(String errorMsg) {

        AppCommonFunctions.dismissDialog();

        CommonFunctions.showToast(mActivity, "" + errorMsg);

    }


    /**
     * Hides the keyboard and installs a new ExclusiveStoreAdapter in the horizontal store row; an
     * empty list leaves the previous adapter in place.
     */
    private void setStoreAdapter(ArrayList<Store> storesList, Activity activity) {
        CommonFunctions.hideKeyboard(activity);
        if (storesList.size() > 0) {
            autoScrollAdapter = new ExclusiveStoreAdapter(activity, storesList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            store_recyclerview.setLayoutManager(linearLayoutManager);
            store_recyclerview.setHasFixedSize(true);
            store_recyclerview.setDrawingCacheEnabled(true);
            store_recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
            store_recyclerview.setAdapter(autoScrollAdapter);
        }
    }

    /**
     * Sends the item id to the wish-list endpoint; its response branch in OnPostExecute dismisses
     * the progress dialog and toasts on success.
     */
    public void addToWishList(int store_catalog_item_id) {
        Hashtable<String, String> headers = CartHelper.getDefaultParameters(mActivity);

        Hashtable<String, String> param = new Hashtable<>();
        param.put("store_catalog_item_id", String.valueOf(store_catalog_item_id));

        new CommonAsyncTask(param, headers, "/mart/api/execute?op=User.EnsureWishListItem", AppConstants.AppBaseURL, HomeHybrid.this).execute();
    }

    /**
     * Counterpart that removes the item id, answered by the RemoveWishListItem branch in the same
     * way.
     */
    public void removeToWishList(int store_catalog_item_id) {
        Hashtable<String, String> headers = CartHelper.getDefaultParameters(mActivity);

        Hashtable<String, String> param = new Hashtable<>();
        param.put("store_catalog_item_id", String.valueOf(store_catalog_item_id));

        new CommonAsyncTask(param, headers, "/mart/api/execute?op=User.RemoveWishListItem", AppConstants.AppBaseURL, HomeHybrid.this).execute();
    }

    /**
     * Keeps the two toggles mutually exclusive and colours the checked one's label. setChecked on
     * the other toggle calls back into this method, which ends because the first toggle already
     * has the required state: checking the store toggle unchecks the deal toggle, whose branch
     * then calls storeToggleBtn.setChecked(true), a no-op since it is already checked.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.dealToggleBtn:
                if (dealToggleBtn.isChecked()) {
                    dealToggleTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                    storeToggleTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_darkest_gray));
                    storeToggleBtn.setChecked(false);
                } else {
                    dealToggleTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_darkest_gray));
                    storeToggleTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                    storeToggleBtn.setChecked(true);

                }
                break;
            case R.id.storeToggleBtn:
                if (storeToggleBtn.isChecked()) {
                    dealToggleTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_darkest_gray));
                    storeToggleTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                    dealToggleBtn.setChecked(false);

                } else {
                    dealToggleTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                    storeToggleTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_darkest_gray));
                    dealToggleBtn.setChecked(true);
                }
                break;
        }
    }

    /**
     * Opens the first store of the tapped banner: key top reads the primary banners and any other
     * key the secondary ones, and pos must index a banner already loaded into that list. Banners
     * with no store ids do nothing.
     */
    public void openDetailScreen(int pos, String key) {

        if (key.equalsIgnoreCase("top")) {
            int[] store_idsLsit = topBannerImageUrlList.get(pos).getStore_ids();

            if (store_idsLsit != null && store_idsLsit.length > 0) {
                int[] store_catalog_item_ids = topBannerImageUrlList.get(pos).getStore_catalog_item_ids();

                // When the banner also names items, the first item id is saved as the one to open
                // before the menu screen starts.
                if (store_catalog_item_ids != null && store_catalog_item_ids.length > 0) {
                    SharedPrefrencesHelper.setSelectedItemOpen(String.valueOf(store_catalog_item_ids[0]), mActivity);
                }

                SharedPrefrencesHelper.setIsDetailFirstCall(true, mActivity);
                Intent intent = new Intent(mActivity, MenuScreen.class);


                intent.putExtra("key", "home");
                intent.putExtra("storeID", String.valueOf(store_idsLsit[0]));

                startActivity(intent);
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            }
        } else {
            int[] store_idsLsit = secondryBannerList.get(pos).getStore_ids();

            if (store_idsLsit != null && store_idsLsit.length > 0) {
                int[] store_catalog_item_ids = secondryBannerList.get(pos).getStore_catalog_item_ids();

                if (store_catalog_item_ids != null && store_catalog_item_ids.length > 0) {
                    SharedPrefrencesHelper.setSelectedItemOpen(String.valueOf(store_catalog_item_ids[0]), mActivity);
                }

                SharedPrefrencesHelper.setIsDetailFirstCall(true, mActivity);

                Intent intent = new Intent(mActivity, MenuScreen.class);
                intent.putExtra("key", "home");
                intent.putExtra("storeID", String.valueOf(store_idsLsit[0]));

                startActivity(intent);
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            }
        }
    }

}

/*
 * Shows one store's menu. It loads the store's catalogs, sections and items, either from the
 * server or from a wrapper already saved through CartHelper, then fills a header with store facts,
 * builds one tab per catalog and offers in-page search, a deals and coupons dialog, and a cart
 * summary. Control runs from onCreate through assignId to checkConnection, whose delayed task
 * requests or reuses the store data; OnPostExecute routes each server reply by its URL, and a
 * catalog reply leads to setStoreDetails, then setStoreItems and getCoupon. The store, wrapper,
 * item lists, search views and search adapter are static fields, so they outlive this instance and
 * are reachable without one. Cart actions end in an Order.Breakup request, and a reply with a zero
 * net amount opens the order summary or pickup details screen.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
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
import tech.eltavel.mart.android.app.common.MVC.Model.Cart.Cart;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.CatalogItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.SearchParams;
import tech.eltavel.mart.android.app.common.MVC.Model.Coupon.Coupon;
import tech.eltavel.mart.android.app.common.MVC.Model.Coupon.CouponParams;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderDetail;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Payment.PaymentMode;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.AppDatabase;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.DbModel;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.DeliveryMode;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.DeliverySettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.DineinSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.OrderTypeSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.PickupSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.Store;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreCatalog;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreCatalogSection;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreDeal;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreRating;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreWrapper;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.AppCommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.BaseActivity;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.CatalogItemHeaderModel;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.DealsDetailsAdapter;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.ItemListAdapter;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.StoresDetailAdapter;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.mFilterAdapters.CouponAdapter;
import tech.eltavel.mart.android.app.user.MVC.Model.WishListIdModel;
import tech.eltavel.mart.android.app.user.MVC.View.fragment.StoreMenuFragment;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart.CartScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart.PickupDetailsActivity;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Common.ItemSearchScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Orders.OrderSummaryScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.EditItemScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.OfferScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.StoresDetailActivity;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.application.Global;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.utils.ApplicationConstants;
import tech.eltavel.mart.android.app.user.utils.CustomAutoCompleteTextView_;

public class MenuScreen extends BaseActivity implements View.OnClickListener, IAsyncTask, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Loaded in checkConnection and again before each checkout path; when it is null,
     * setStoreDetails keeps the add-item floating button hidden.
     */
    private static User currentUser;
    /**
     * Created once in onResume from the Global application and kept static, so later resumes and
     * later instances reuse the same client.
     */
    public static GoogleApiClient googleApiClient;
    /**
     * Screen size in pixels, recorded in onCreate. A height above 2000 selects the larger
     * navigation icon layout, and both values are passed to the item detail dialog.
     */
    public static int height = 0, width;
    /**
     * Static so the app bar listeners and other code can toggle the title and the inline search
     * panel without going through an instance.
     */
    public static RelativeLayout titleLayout, searchLayout;
    /**
     * Static views for the cart total and minimum-order label. goToCartScreen parses the total
     * back out of net_amount_text, so its text must stay "symbol + number".
     */
    public static TextView net_amount_text, minOrderLable;
    public static Store store;
    public static StoreWrapper storeWrapper;
    /**
     * The next three lists are set in setStoreItems to the loaded wrapper's own lists, so they
     * change whenever a new store is shown.
     */
    public static List<CatalogItem> store_catalog_items;
    public static List<StoreCatalogSection> store_catalog_sections;
    public static List<StoreCatalog> store_catalogs;
    /**
     * Items open today, filtered by their open dates in setStoreItems. With the bottom menu and
     * key "sub" it is cut down further to one section.
     */
    public static List<CatalogItem> catalogItemArrayList;
    /**
     * Items of the saved cart. Whether this list is empty decides which branch ShowCountLayout
     * takes, and only the empty branch sends a breakup request.
     */
    public static List<OrderItem> currentItemsList = new ArrayList<>();
    /**
     * Catalog item ids of the cart items, filled alongside currentItemsList in ShowCountLayout and
     * emptied in assignId.
     */
    public static List<Integer> currentItemsId = new ArrayList<>();
    /**
     * Adapter for the search result list, built in setStoreItems. filter() writes into it, so
     * filter only works once setStoreItems has run.
     */
    public static ItemListAdapter itemListAdapter;
    public static CustomAutoCompleteTextView_ search_textview;
    /**
     * Section whose items fill the grid when the menu sits at the bottom and key is "sub". It is
     * read from shared preferences in setStoreItems.
     */
    public static int sectionId;
    private AppBarLayout appbar;
    private AutoScrollViewPager bannerViewPager;
    private RelativeLayout back_btn, cartRev2, clear_rev;
    private TextView header_title;
    private RelativeLayout cartRev;
    private CoordinatorLayout coordinateLayout;
    private LinearLayout infoLayout;
    private RelativeLayout offerLayout, search_btn, closeDialogBtn, imageLayout, offerLayout2;
    private RelativeLayout search_btn2;
    private TextView countTextView;
    private TextView countTextView2;
    private TextView countTextView3;
    private RelativeLayout floating_btn;
    private RecyclerView filterrecyclerview;
    private ImageView icon_image, image_back, storeImage, rating_star1, rating_star2, rating_star3, rating_star4, rating_star5;
    private LinearLayout item_count_layout;
    private TextView item_count_textview, aboutTextView2, specialTextView, rating_title, aboutTextView, openNowTextView, openTimingTextView, minOrderTextView, deliveryTimeTextView, distanceTextView, distanceTextView2, checkout_title_text, offerTextView;
    private Toolbar toolbar;
    private TextView storeNameTextView;
    private RecyclerView selectedItemRecyclerView;
    private TabLayout tabLayout;
    private Cart currentCart = null;
    private ViewPager viewpager;
    private Activity mActivity;
    private View headerBackgroundView;
    private PlatformSettings platformSettings;
    private ArrayList<StoreRating> ratingArrayList = new ArrayList<>();
    /**
     * Coupons from the last successful Coupon.Find reply, shown on the coupons side of the deals
     * dialog.
     */
    private ArrayList<Coupon> couponArrayList = new ArrayList<>();
    /**
     * One map per catalog that owns at least one section, with keys "catalogId" and "catalogName".
     * TabsAdapter turns each map into a tab.
     */
    private ArrayList<HashMap<String, String>> storeMenuList = new ArrayList<>();
    /**
     * One map per store deal with keys "percent", "min_amount" and "mode", rebuilt at the end of
     * setStoreItems.
     */
    private ArrayList<HashMap<String, String>> hashMapArrayList = new ArrayList<>();
    private RelativeLayout parentView, headerLayout;
    private LinearLayout viewPagerLayout;
    private TabsAdapter tabsAdapter;
    /**
     * key is the caller's tag from the intent, never null after onCreate, and it chooses both the
     * loading path and the back navigation. A store_id of "" or "0" makes getStoreDetails query by
     * store set.
     */
    private String key = "", store_id = "", flag = "1";
    private Dialog customAlertDialog;
    /**
     * Set in onCreate and cleared by the single offline retry in checkConnection, so the retry
     * happens at most once.
     */
    private boolean isFirstTime = false;
    private Gson gson;

    /**
     * Records the screen size and the caller's key, prepares Gson, then hands off to assignId.
     * gson must exist before assignId runs, because the delayed load it starts serializes search
     * parameters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstTime = true;
        // Inflates the menu into the container view, which must already exist once super.onCreate
        // has run; every view lookup in assignId goes through the returned root.
        View contentView = getLayoutInflater().inflate(R.layout.activity_menu_screen, (ViewGroup) findViewById(R.id.container));
        mActivity = MenuScreen.this;
        AppCommonFunctions.setStatusBarColor(MenuScreen.this);
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        // A missing extra is turned into "" on the next line, so every later key.equalsIgnoreCase
        // call has a non-null receiver.
        key = getIntent().getStringExtra("key");
        if (key == null) key = "";
        gson = new Gson();
        assignId(contentView);

    }

    /**
     * Binds every view, sets the colours and layout for the chosen menu style, registers all
     * listeners, then starts loading through checkConnection. Listeners are registered before
     * loading begins, so replies that arrive later find them in place.
     */
    private void assignId(View v) {
        SharedPrefrencesHelper.setSelectedScreen("Home", mActivity);
        // These lists are static and may still hold the previous store's cart items, so they are
        // emptied before ShowCountLayout fills them again.
        currentItemsList.clear();
        currentItemsId.clear();
        toolbar = v.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        coordinateLayout = v.findViewById(R.id.coordinateLayout);
        infoLayout = v.findViewById(R.id.infoLayout);
        offerLayout2 = v.findViewById(R.id.offerLayout2);

        distanceTextView2 = v.findViewById(R.id.distanceTextView2);
        aboutTextView2 = v.findViewById(R.id.aboutTextView2);
        // This visibility is only a first setting: both branches of the IsMenuInBottom test below
        // set infoLayout again.
        if (AppConstants.HomeScreen.equalsIgnoreCase("HomeHybrid")) {
            infoLayout.setVisibility(View.VISIBLE);
        } else {
            infoLayout.setVisibility(View.GONE);
        }

        icon_image = v.findViewById(R.id.icon_image);
        floating_btn = v.findViewById(R.id.floating_btn);
        floating_btn.setVisibility(View.GONE);
        appbar = v.findViewById(R.id.appbar);
        parentView = v.findViewById(R.id.parentView);
        header_title = v.findViewById(R.id.header_title);
        back_btn = v.findViewById(R.id.back_btn);
        titleLayout = v.findViewById(R.id.titleLayout);
        item_count_textview = v.findViewById(R.id.item_count_textview);
        image_back = v.findViewById(R.id.image_back);
        checkout_title_text = v.findViewById(R.id.checkout_title_text);
        offerTextView = v.findViewById(R.id.offerTextView);
        search_textview = v.findViewById(R.id.search_textview);
        // This view is looked up on the activity rather than on the inflated root; that works
        // because the root is already attached to the container.
        searchLayout = findViewById(R.id.searchLayout);
        closeDialogBtn = v.findViewById(R.id.closeDialogBtn);
        clear_rev = v.findViewById(R.id.clear_rev);
        search_btn = v.findViewById(R.id.search_btn);
        search_btn2 = v.findViewById(R.id.search_btn2);
        storeImage = v.findViewById(R.id.storeImage);
        storeNameTextView = v.findViewById(R.id.storeNameTextView);
        offerLayout = v.findViewById(R.id.offerLayout);
        specialTextView = v.findViewById(R.id.specialTextView);
        rating_title = v.findViewById(R.id.rating_title);
        aboutTextView = v.findViewById(R.id.aboutTextView);
        openNowTextView = v.findViewById(R.id.openNowTextView);
        openTimingTextView = v.findViewById(R.id.openTimingTextView);
        rating_star1 = v.findViewById(R.id.rating_star1);
        rating_star2 = v.findViewById(R.id.rating_star2);
        rating_star3 = v.findViewById(R.id.rating_star3);
        rating_star4 = v.findViewById(R.id.rating_star4);
        rating_star5 = v.findViewById(R.id.rating_star5);
        minOrderTextView = v.findViewById(R.id.minOrderTextView);
        deliveryTimeTextView = v.findViewById(R.id.deliveryTimeTextView);
        distanceTextView = v.findViewById(R.id.distanceTextView);
        minOrderLable = v.findViewById(R.id.minOrderLable);
        imageLayout = v.findViewById(R.id.imageLayout);
        viewPagerLayout = v.findViewById(R.id.viewPagerLayout);
        selectedItemRecyclerView = v.findViewById(R.id.selectedItemRecyclerView);
        headerBackgroundView = v.findViewById(R.id.headerBackgroundView);
        viewpager = v.findViewById(R.id.viewpager);
        tabLayout = v.findViewById(R.id.materialup_tabs1);
        filterrecyclerview = v.findViewById(R.id.filterrecyclerview);
        // The search result list is vertical; setHasFixedSize lets the RecyclerView skip
        // re-measuring itself when adapter contents change.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        filterrecyclerview.setLayoutManager(layoutManager);
        filterrecyclerview.setHasFixedSize(true);

        countTextView = v.findViewById(R.id.countTextView);
        net_amount_text = v.findViewById(R.id.net_amount_text);
        item_count_layout = v.findViewById(R.id.item_count_layout);
        item_count_textview.setVisibility(View.GONE);
        bannerViewPager = v.findViewById(R.id.bannerViewPager);

        cartRev = v.findViewById(R.id.cartRev);
        countTextView2 = v.findViewById(R.id.countTextView2);

        cartRev2 = v.findViewById(R.id.cartRev2);
        countTextView3 = v.findViewById(R.id.countTextView3);

        headerLayout = v.findViewById(R.id.headerLayout);

        // Builds the checkout caption from the configured checkout label plus the cart label,
        // after CartHelper replaces the "@CartLabel" token.
        checkout_title_text.setText(AppConstants.CheckOutLabel + " " + CartHelper.applyCartLabel("@CartLabel", mActivity));
        // Bottom-menu style: white header, a two-column item grid in selectedItemRecyclerView, and
        // the banner, info, tabs area and count bar hidden. The other style uses primary-colour
        // headers and shows the banner and tabbed pager in place of the grid.
        if (AppConstants.IsMenuInBottom) {
            headerBackgroundView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
            toolbar.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
            headerLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
            header_title.setTextColor(ContextCompat.getColor(mActivity, R.color.text_darkest_gray));
            isShowMenu(false);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(MenuScreen.this, 2);
            selectedItemRecyclerView.setLayoutManager(gridLayoutManager);
            imageLayout.setVisibility(View.GONE);
            viewPagerLayout.setVisibility(View.GONE);
            infoLayout.setVisibility(View.GONE);
            item_count_layout.setVisibility(View.GONE);
            selectedItemRecyclerView.setVisibility(View.VISIBLE);
        } else {
            headerBackgroundView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
            toolbar.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
            headerLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
            header_title.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
            isShowMenu(true);
            imageLayout.setVisibility(View.VISIBLE);
            viewPagerLayout.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.VISIBLE);
            selectedItemRecyclerView.setVisibility(View.GONE);
        }
        // A press on the app bar closes the inline search only when the query is empty, so typed
        // text is never thrown away. ACTION_DOWN is consumed, so the app bar's own touch handling
        // misses the start of each gesture; other actions fall through.
        appbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (searchLayout.getVisibility() == View.VISIBLE) {
                        if (search_textview.getText().toString().length() == 0) {
                            Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.slide_down2);
                            searchLayout.setAnimation(animation);
                            searchLayout.setVisibility(View.GONE);
                            CommonFunctions.hideKeyboard(mActivity);
                        }
                    }
                    // touch events for the screen
                    return true;
                }
                return false;
            }
        });
        // Switching tabs closes an empty inline search in the same way as a press on the app bar
        // does; reselecting or unselecting does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (searchLayout.getVisibility() == View.VISIBLE) {
                    if (search_textview.getText().toString().length() == 0) {
                        Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.slide_down2);
                        searchLayout.setAnimation(animation);
                        searchLayout.setVisibility(View.GONE);
                        CommonFunctions.hideKeyboard(mActivity);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        search_textview.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text hides the menu and shows the filtered list. Clearing the text restores
                // the menu but does not call filter, so the adapter keeps its last results while
                // hidden.
                if (s.length() > 0) {
                    filter(s.toString());
                    coordinateLayout.setVisibility(View.GONE);
                    item_count_layout.setVisibility(View.GONE);
                    clear_rev.setVisibility(View.VISIBLE);
                    filterrecyclerview.setVisibility(View.VISIBLE);
                } else {
                    clear_rev.setVisibility(View.GONE);
                    coordinateLayout.setVisibility(View.VISIBLE);
                    item_count_layout.setVisibility(View.GONE);
                    filterrecyclerview.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Every tap below is routed to onClick, which switches on the view id.
        back_btn.setOnClickListener(this);
        offerLayout.setOnClickListener(this);
        aboutTextView.setOnClickListener(this);
        offerLayout2.setOnClickListener(this);
        aboutTextView2.setOnClickListener(this);
        item_count_layout.setOnClickListener(this);
        search_btn.setOnClickListener(this);
        search_btn2.setOnClickListener(this);
        clear_rev.setOnClickListener(this);
        closeDialogBtn.setOnClickListener(this);
        floating_btn.setOnClickListener(this);
        distanceTextView2.setOnClickListener(this);
        cartRev.setOnClickListener(this);
        cartRev2.setOnClickListener(this);
        icon_image.setBackgroundResource(R.mipmap.white_plus);
        floating_btn.setBackgroundResource(R.drawable.rounded_filter_icon);
        // Starts the load only after every listener above is in place.
        checkConnection();
        // Stores whose rows are of type "Deal" label the offers entry "Coupons"; all others label
        // it "Offers".
        if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")) {
            offerTextView.setText("  Coupons  ");
        } else {
            offerTextView.setText("  Offers  ");
        }
    }

    /**
     * Loads platform settings when none are stored, sets the navigation icon, and then either
     * fetches the store catalogs or reuses the stored wrapper. When offline it retries once at
     * once; a second failure only sets AppConstants.isShown to true.
     */
    private void checkConnection() {
        if (isFirstTime) {
            AppConstants.isShown = false;
        }
        if (isNetworkConnected) {
            // The work runs 270 ms later on this thread's looper, so every view change below
            // happens after onCreate has returned.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (CartHelper.isPlatformOrPatnerOrDelivery(mActivity)) {
                            SharedPrefrencesHelper.setIsCustomNotification(true, mActivity);
                        } else {
                            SharedPrefrencesHelper.setIsCustomNotification(false, mActivity);
                        }
                        platformSettings = CartHelper.getPlatformSetting(mActivity);
                        // Settings are requested only when none are stored. Their reply is handled
                        // later in OnPostExecute, so in this run platformSettings can still be
                        // null when setStoreDetails runs, and the distance and minimum-order code
                        // allows for that.
                        if (platformSettings == null) {
                            Hashtable<String, String> platformQueryString = CartHelper.getDefaultParameters(mActivity);
                            CommonAsyncTask commonAsyncTask = new CommonAsyncTask(null, platformQueryString,
                                    "/mart/api/execute?op=App.EffectivePlatformSettings", AppConstants.AppBaseURL, MenuScreen.this);
                            commonAsyncTask.execute();
                        }
                        // A JSONException anywhere above skips this line as well, leaving
                        // currentUser unchanged.
                        currentUser = CartHelper.getCurrentUser(mActivity);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // In this mode the navigation icon is a menu icon that onOptionsItemSelected
                    // turns into a drawer opener. Otherwise it is a back arrow. Both bitmaps are
                    // scaled to fixed pixel sizes.
                    if (AppConstants.ShowStoreDetailOnStartup) {
                        Bitmap drawableBitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.menu_icon)).getBitmap();
                        Drawable dr = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(drawableBitmap, 45, 50, true));
                        toolbar.setNavigationIcon(dr);
                        image_back.setBackgroundResource(R.mipmap.menu_icon);
                        RelativeLayout.LayoutParams params;
                        // For a screen 2340 px tall the icon is 62x68 px with margins 40,38; a
                        // 1920 px screen gets 45x50 px with margins 30,25.
                        if (height > 2000) {
                            params = new RelativeLayout.LayoutParams(62, 68);
                            params.setMargins(40, 38, 0, 0);
                        } else {
                            params = new RelativeLayout.LayoutParams(45, 50);
                            params.setMargins(30, 25, 0, 0);
                        }
                        image_back.setLayoutParams(params);
                    } else {
                        Bitmap drawableBitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.n_back)).getBitmap();
                        Drawable dr = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(drawableBitmap, 47, 45, true));
                        toolbar.setNavigationIcon(dr);
                        image_back.setBackgroundResource(R.mipmap.n_back);
                    }
                    try {
                        // This local flag comes from shared preferences and not from the field of
                        // the same name. It is cleared at once, so only the first detail visit
                        // forces a fetch.
                        boolean isFirstTime = SharedPrefrencesHelper.getIsDetailFirstCall(mActivity);
                        if (isFirstTime) {
                            SharedPrefrencesHelper.setIsDetailFirstCall(false, mActivity);
                            ratingArrayList.clear();
                            // Keys deal, list and home always use the store id from the intent.
                            // Other callers with a configured store set use "0", which sends
                            // getStoreDetails to the store-set request.
                            if (key.equalsIgnoreCase("deal") || key.equalsIgnoreCase("list")
                                    || key.equalsIgnoreCase("home")) {
                                store_id = getIntent().getStringExtra("storeID");
                            } else {
                                if (AppConstants.storeSetId > 0) {
                                    store_id = "0";
                                } else {
                                    store_id = getIntent().getStringExtra("storeID");
                                }
                            }
                            getStoreDetails();
                        } else {
                            // This local copy only checks whether a wrapper is saved;
                            // setStoreDetails reads it again itself.
                            StoreWrapper storeWrapper = CartHelper.getStoreWrapper(mActivity);
                            if (storeWrapper != null) {
                                setStoreDetails();
                            } else {
                                if (AppConstants.storeSetId > 0) {
                                    store_id = "0";
                                } else {
                                    store_id = getIntent().getStringExtra("storeID");
                                }
                                getStoreDetails();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, 270);
        } else {
            // First offline attempt: the flag is cleared and the method calls itself. If still
            // offline, that second call finds the flag false, sets isShown to true and stops, so
            // there are exactly two attempts.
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
     * Refreshes the cart count and total each time the screen returns, for example after the cart
     * is changed on another screen. The API client is created once and then reused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ShowCountLayout();
        if (googleApiClient == null) {
            googleApiClient = ((Global) getApplication()).getGoogleApiClient(MenuScreen.this, this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home button opens the left drawer when the menu icon was set in
        // checkConnection; otherwise it acts as back.
        if (id == android.R.id.home) {
            if (AppConstants.ShowStoreDetailOnStartup) {
                drawer_layout.openDrawer(Gravity.LEFT);
            } else {
                onBackPressed();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the catalog request with section and item data; the reply arrives in OnPostExecute.
     * The progress dialog shown here is dismissed at the end of setStoreItems, or on an error or
     * failed reply.
     */
    private void getStoreDetails() {
        if (CommonFunctions.isNetWorking(mActivity)) {
            AppCommonFunctions.showDialog(mActivity);
            Hashtable<String, String> hashtable = new Hashtable<>();
            // Keys deal, list and home send store_set_id "0" with the store id. Other callers with
            // a store set send only its id, which the request below targets.
            if (key.equalsIgnoreCase("deal") || key.equalsIgnoreCase("list") || key.equalsIgnoreCase("home")) {
                hashtable.put("store_set_id", "0");
                hashtable.put("store_id", store_id);
            } else {
                if (AppConstants.storeSetId > 0) {
                    hashtable.put("store_set_id", String.valueOf(AppConstants.storeSetId));
                } else {
                    hashtable.put("store_set_id", "0");
                    hashtable.put("store_id", store_id);
                }
            }
            // Asks only for catalogs that have items, including items not current right now. For
            // "Deal" stores it also asks for per-user order counts.
            SearchParams searchParams = new SearchParams();
            searchParams.setCurrentItemsOnly(false);
            searchParams.setHavingItemsOnly(true);
            if(AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")){
                searchParams.setWith_user_order_counts(true);
            }
            String strCatalogItemParams = gson.toJson(searchParams);
            hashtable.put("search_params", strCatalogItemParams);
            Hashtable<String, String> platformQueryString = CartHelper.getDefaultParameters(mActivity);
            CommonAsyncTask commonAsyncTask;
            // Example: storeSetId 5 and key "" give store_id "0", so the body holds store_set_id
            // "5" and the store-set operation is used. A real store id such as "12" uses
            // GetStoreCatalogs.
            if (store_id.equalsIgnoreCase("") || store_id.equalsIgnoreCase("0")) {
                commonAsyncTask = new CommonAsyncTask(hashtable, platformQueryString, "/mart/api/execute?op=Store.GetStoreCatalogsWithSectionsAndItemsByStoreSetId", AppConstants.AppBaseURL, this);
            } else {
                commonAsyncTask = new CommonAsyncTask(hashtable, platformQueryString, "/mart/api/execute?op=Store.GetStoreCatalogs", AppConstants.AppBaseURL, this);
            }
            commonAsyncTask.execute();
        } else {
            CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
        }
    }

    /**
     * Requests the coupons that apply here, either for the whole store set or for the loaded
     * store. It reads the static store, so it must run after setStoreDetails has set it. Offline
     * it does nothing and shows no message.
     */
    private void getCoupon() {
        if (CommonFunctions.isNetWorking(mActivity)) {
            Hashtable<String, String> hashtable = new Hashtable<>();
            CouponParams couponParams = new CouponParams();
            if (AppConstants.ShowStoreDetailOnStartup) {
                couponParams.setStore_set_id(AppConstants.storeSetId);
                couponParams.setStore_id(0);
            } else {
                couponParams.setStore_id(store.getStore_id());
            }
            String strCouponParams = new Gson().toJson(couponParams);
            hashtable.put("search_params", strCouponParams);
            Hashtable<String, String> platformQueryString = CartHelper.getDefaultParameters(mActivity);
            CommonAsyncTask commonAsyncTask = new CommonAsyncTask(hashtable, platformQueryString, "/mart/api/execute?op=Coupon.Find", AppConstants.AppBaseURL, this);
            commonAsyncTask.execute();
        }
    }

    /**
     * Builds search results from the loaded wrapper. An item matches when its name, its section's
     * name or, when found, its catalog's name contains the text, ignoring case. Example: "piz"
     * matches an item "Pizza Margherita" and every item in a section "Pizzas". Empty text leaves
     * the adapter unchanged.
     */
    public void filter(String text) {
        List<CatalogItem> temp = new ArrayList<>();
        if (!text.equalsIgnoreCase("")) {
            List<CatalogItem> catalogItemList = sortSearchCatalogDate();
            if (catalogItemList != null) {
                for (int i = 0; i < catalogItemList.size(); i++) {
                    CatalogItem catalogItem = catalogItemList.get(i);
                    StoreCatalog storeCatalog = null;
                    StoreCatalogSection storeCatalogSection = null;

                    // Catalog and section are found by linear id scans for each item, so the cost
                    // grows as items times (catalogs + sections).
                    for (int j = 0; j < storeWrapper.getStore_catalogs().size(); j++) {
                        if (storeWrapper.getStore_catalogs().get(j).getStore_catalog_id() == catalogItem.getStore_catalog_id()) {
                            storeCatalog = storeWrapper.getStore_catalogs().get(j);
                            break;
                        }
                    }
                    for (int k = 0; k < storeWrapper.getStore_catalog_sections().size(); k++) {
                        if (storeWrapper.getStore_catalog_sections().get(k).getStore_catalog_section_id() == catalogItem.getStore_catalog_section_id()) {
                            storeCatalogSection = storeWrapper.getStore_catalog_sections().get(k);
                            break;
                        }
                    }
                    // When the item's catalog is found, the catalog name also counts as a match;
                    // otherwise only the item and section names are tested.
                    if (storeCatalog != null) {
                        if (catalogItem.getName().toLowerCase().contains(text.toLowerCase()) || storeCatalogSection.getName().toLowerCase().contains(text.toLowerCase()) || storeCatalog.getName().toLowerCase().contains(text.toLowerCase())) {
                            temp.add(catalogItemList.get(i));
                        }
                    } else if (storeCatalogSection != null) {
                        if (catalogItem.getName().toLowerCase().contains(text.toLowerCase()) || storeCatalogSection.getName().toLowerCase().contains(text.toLowerCase())) {
                            temp.add(catalogItemList.get(i));
                        }
                    } else {
                        if (catalogItem.getName().toLowerCase().contains(text.toLowerCase()) || storeCatalogSection.getName().toLowerCase().contains(text.toLowerCase())) {
                            temp.add(catalogItemList.get(i));
                        }
                    }
                }
                // Groups the matches under their section headers and drops sections with no match
                // before handing the list to the adapter.
                ArrayList<CatalogItemHeaderModel> arrayList = getListWithHeader(temp, storeWrapper.getStore_catalog_sections());
                itemListAdapter.filterList(arrayList);
            }
        }
    }

    /**
     * Returns the wrapper's items ordered by the wrapper's section order, keeping the item order
     * within each section. Items whose section id is not in the section list are left out. Returns
     * an empty list when no wrapper is loaded.
     */
    private List<CatalogItem> sortSearchCatalogDate() {
        List<CatalogItem> catalogItemList = new ArrayList<>();
        if (storeWrapper != null) {
            for (int j = 0; j < storeWrapper.getStore_catalog_sections().size(); j++) {
                StoreCatalogSection storeCatalogSection = storeWrapper.getStore_catalog_sections().get(j);
                for (int i = 0; i < storeWrapper.getStore_catalog_items().size(); i++) {
                    CatalogItem catalogItem = storeWrapper.getStore_catalog_items().get(i);
                    if (storeCatalogSection.getStore_catalog_section_id() == catalogItem.getStore_catalog_section_id()) {
                        catalogItemList.add(catalogItem);
                    }
                }
            }
        }
        return catalogItemList;
    }

    @Override
    public void onClick(View view) {
        // Each clickable view registered in assignId has a case here. Paired views (two offer
        // layouts, two about texts, three cart entries) share one action.
        switch (view.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.offerLayout:
                showDealsDialog();
                break;
            // Opens the store detail screen for the loaded store, so it needs setStoreDetails to
            // have set store.
            case R.id.aboutTextView:
                Intent intent = new Intent(mActivity, StoresDetailActivity.class).putExtra("storeID", String.valueOf(store.getStore_id()));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                break;
            case R.id.offerLayout2:
                showDealsDialog();
                break;
            case R.id.aboutTextView2:
                Intent intent1 = new Intent(mActivity, StoresDetailActivity.class).putExtra("storeID", String.valueOf(store.getStore_id()));
                startActivity(intent1);
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                break;
            case R.id.item_count_layout:
                goToCartScreen();
                break;
            // Clearing the text first makes the TextWatcher restore the menu and hide the results
            // before the panel slides away.
            case R.id.closeDialogBtn:
                search_textview.setText("");
                Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.slide_down2);
                searchLayout.setAnimation(animation);
                searchLayout.setVisibility(View.GONE);
                CommonFunctions.hideKeyboard(mActivity);
                break;
            // Depending on configuration, search either opens a separate search screen or slides
            // up the inline search panel.
            case R.id.search_btn:
                if (AppConstants.isSummaryNew) {
                    Intent intent2 = new Intent(mActivity, ItemSearchScreen.class);
                    mActivity.startActivity(intent2);
                    mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                } else {
                    searchDailog();
                }
                break;
            case R.id.search_btn2:
                if (AppConstants.isSummaryNew) {
                    Intent intent2 = new Intent(mActivity, ItemSearchScreen.class);
                    mActivity.startActivity(intent2);
                    mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                } else {
                    searchDailog();
                }
                break;
            case R.id.clear_rev:
                search_textview.setText("");
                break;
            // Clears the stored current item so EditItemScreen starts from a blank item in "add"
            // mode.
            case R.id.floating_btn:
                SharedPrefrencesHelper.setCurrentItem("", mActivity);
                Intent intent2 = new Intent(mActivity, EditItemScreen.class).putExtra("key", "add");
                startActivity(intent2);
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                break;
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            case R.id.distanceTextView2:
                if (!CommonFunctions.isNullValue(store.getPhone_number())) {
                    Uri number = Uri.parse("tel:" + store.getPhone_number());
                    Intent dial = new Intent(Intent.ACTION_DIAL, number);
                    startActivity(dial);
                } else {
                    CommonFunctions.showToast(mActivity, "Phone number not available.");
                }
                break;
            case R.id.cartRev:
                goToCartScreen();
                break;
            case R.id.cartRev2:
                goToCartScreen();
                break;
        }
    }


    /**
     * Parses the shown total after removing the currency symbol: "S0.0" gives 0 and takes the
     * direct checkout path, while "S12.5" gives 12.5 and opens the cart screen. It needs
     * platformSettings and a numeric total text.
     */
    private void goToCartScreen() {
        double amt = Double.parseDouble(net_amount_text.getText().toString().replace(platformSettings.getDerived_settings().getCurrency_symbol(), ""));
        // With a zero total the cart screen is skipped: the order becomes pickup with cash on
        // delivery and the user's name and phone, is saved, and sent for breakup. The reply
        // chooses the next screen.
        if (amt == 0) {
            try {
                Cart cart = CartHelper.getCurrentCart(mActivity);
                OrderDetail orderDetail = cart.getOrder_details();
                orderDetail.setDelivery_mode(DeliveryMode.Pickup);
                orderDetail.setPayment_mode(PaymentMode.CashOnDelivery);
                orderDetail.setPayment_method("mart_cod_default");
                currentUser = CartHelper.getCurrentUser(mActivity);
                if (currentUser != null) {
                    orderDetail.setUser_name(currentUser.getUser_first_name());
                    orderDetail.setUser_phone(currentUser.getField_phone_number());
                }
                cart.setOrder_details(orderDetail);
                CartHelper.setCurrentCart(cart, mActivity);
                breakUpCall(orderDetail);
            } catch (JSONException e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            } catch (IOException ex) {
                CommonFunctions.showToast(mActivity, "" + ex.getMessage());
            }
        } else {
            if (CommonFunctions.isNetWorking(mActivity)) {
                // The key "sub" is passed on to the cart screen, and this screen finishes so that
                // back from the cart does not return here.
                if (key.equalsIgnoreCase("sub")) {
                    startActivity(new Intent(mActivity, CartScreen.class).putExtra("key", "sub").putExtra("storeId", store_id));
                    overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                    finish();
                } else {
                    startActivity(new Intent(mActivity, CartScreen.class).putExtra("key", "item").putExtra("storeId", store_id));
                    overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                    finish();
                }
            } else {
                CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
            }
        }
    }

    /**
     * Sends the order detail as JSON under "order_details" to the breakup request; the reply is
     * handled in OnPostExecute. The progress dialog opens before the network check, so the offline
     * branch must dismiss it itself.
     */
    public void breakUpCall(OrderDetail orderDetail) {
        AppCommonFunctions.showDialog(mActivity);
        if (CommonFunctions.isNetWorking(mActivity)) {
            String strOrderDetail = new Gson().toJson(orderDetail);
            Hashtable<String, String> hashtable = new Hashtable<>();
            hashtable.put("order_details", strOrderDetail);
            Hashtable<String, String> platformQueryString = CartHelper.getDefaultParameters(mActivity);
            CommonAsyncTask commonAsyncTask = new CommonAsyncTask(hashtable, platformQueryString, "/mart/api/execute?op=Order.Breakup",
                    AppConstants.AppBaseURL, this);
            commonAsyncTask.execute();
        } else {
            AppCommonFunctions.dismissDialog();
            CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
        }
    }

    /**
     * Focuses the search field and opens the keyboard before the panel slides up, so typing can
     * start at once.
     */
    private void searchDailog() {
        search_textview.requestFocus();
        CommonFunctions.showKeyboard(mActivity);
        Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.slide_up);
        searchLayout.setAnimation(animation);
        searchLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Context for CommonAsyncTask. getFragment below returns null because the requests are sent
     * from this activity, not from a fragment.
     */
    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public void OnPreExecute() {

    }

    /**
     * Routes each reply by the exact URL string given to CommonAsyncTask, so a new request must
     * use the same string here. Any exception inside a branch is shown as a toast.
     */
    @Override
    public void OnPostExecute(String url, JSONObject response) {
        if (url.equalsIgnoreCase("/mart/api/execute?op=Coupon.Find")) {
            try {
                // A successful reply with data replaces the list and saves it to preferences; an
                // empty data array keeps the previous coupons; a failed reply leaves an empty
                // list. Only id, code and description are read.
                if (response.getBoolean("success")) {
                    JSONArray itemArray = response.getJSONArray("data");
                    if (itemArray.length() > 0) {
                        couponArrayList.clear();
                        for (int i = 0; i < itemArray.length(); i++) {
                            JSONObject jsonObject = itemArray.getJSONObject(i);
                            Coupon coupon = new Coupon();
                            coupon.setMart_coupon_id(jsonObject.getInt("mart_coupon_id"));
                            coupon.setCoupon_code(jsonObject.getString("coupon_code"));
                            coupon.setDescription(jsonObject.getString("description"));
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
        } else if (url.equalsIgnoreCase("/mart/api/execute?op=User.EnsureWishListItem")) {
            try {
                AppCommonFunctions.dismissDialog();
                if (response.getBoolean("success")) {
                    CommonFunctions.showToast(mActivity, CartHelper.applyItemLabel("@Item", mActivity) + " add in Wish List");
                }
            } catch (Exception e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        } else if (url.equalsIgnoreCase("/mart/api/execute?op=User.RemoveWishListItem")) {
            try {
                AppCommonFunctions.dismissDialog();
                if (response.getBoolean("success")) {
                    CommonFunctions.showToast(mActivity, CartHelper.applyItemLabel("@Item", mActivity) + " remove from Wish List");
                }
            } catch (Exception e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        } else if (url.equalsIgnoreCase("/mart/api/execute?op=Store.GetStoreCatalogs") || url.equalsIgnoreCase("/mart/api/execute?op=Store.GetStoreCatalogsWithSectionsAndItemsByStoreSetId")) {
            try {
                if (!response.getString("success").equalsIgnoreCase("true")) {
                    AppCommonFunctions.dismissDialog();
                    if (response.has("message")) {
                        CommonFunctions.showToast(mActivity, "" + response.getString("message"));
                    } else {
                        CommonFunctions.showToast(mActivity, "No " + CartHelper.applyItemLabel("@Item", mActivity) + " available");
                    }
                } else {
                    if (!CommonFunctions.isNullValue(response.getString("data"))) {
                        JSONObject itemsObject = response.getJSONObject("data");
                        StoreWrapper storeWrapper = ParserHelper.parseStoreWrapper(itemsObject);
                        CartHelper.setCurrentStore(storeWrapper.getStore(), mActivity);
                        CartHelper.setStoreWrapper(storeWrapper, mActivity);
                        SharedPrefrencesHelper.setIsNewStore(true, mActivity);
                        setStoreDetails();
                    } else {
                        CommonFunctions.showToast(mActivity, "No " + CartHelper.applyItemLabel("@Item", mActivity) + " available");
                    }
                }
            } catch (Exception e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        } else if (url.equalsIgnoreCase("/mart/api/execute?op=App.EffectivePlatformSettings")) {
            // Sent by checkConnection only when no settings are stored; they are stored as
            // StoresDetailActivity stores them.
            try {
                if (response.getBoolean("success")) {
                    Gson gson = new Gson();
                    DbModel model = new DbModel();
                    model.setItemKey("PlatformSettings");
                    // The settings JSON is parsed into PlatformSettings and written back, so the
                    // stored value holds only the model's fields. It is then read back and applied
                    // to AppConstants.
                    model.setItemValue(gson.toJson(gson.fromJson(response.getJSONObject("data").toString(), PlatformSettings.class)));
                    new AppDatabase(mActivity).addValueInDb(model);
                    platformSettings = CartHelper.getPlatformSetting(mActivity);
                    AppConstants.initializeWithPlatformSettings(mActivity, platformSettings);
                }
            } catch (Exception e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        } else if (url.equalsIgnoreCase("/mart/api/execute?op=User.RecordRecentlyViewedItem")) {
            try {
                boolean isRecentView = response.getBoolean("success");
            } catch (Exception e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        } else if (url.equalsIgnoreCase("/mart/api/execute?op=Order.Breakup")) {
            AppCommonFunctions.dismissDialog();
            try {
                if (response.getBoolean("success")) {
                    Cart cart = CartHelper.getCurrentCart(mActivity);
                    JSONObject dataObject = response.getJSONObject("data");
                    ParserHelper.parseOrderDetails(dataObject);
                    OrderDetail orderDetail = new Gson().fromJson(dataObject.toString(), OrderDetail.class);
                    cart.setOrder_details(orderDetail);
                    CartHelper.setCurrentCart(cart, mActivity);
                    if (orderDetail.getBreakup().getNet_amount() == 0) {
                        if (!CommonFunctions.isNullValue(orderDetail.getUser_phone())) {
                            startActivity(new Intent(mActivity, OrderSummaryScreen.class).putExtra("type", "cart"));
                            overridePendingTransition(0, 0);
                        } else {
                            startActivity(new Intent(mActivity, PickupDetailsActivity.class).putExtra("key", "menu"));
                            overridePendingTransition(0, 0);
                        }
                    }
                } else {
                    if (response.has("message")) {
                        String strMssage = response.getString("message");
                        Toast.makeText(mActivity, strMssage, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mActivity, "An error occurred, please try later.", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        }
    }

    @Override
    public void OnErrorMessage(String message) {
        AppCommonFunctions.dismissDialog();
        CommonFunctions.showToast(mActivity, "" + message);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /*
     * BACK BUTTON CALLING
     * */

    @Override
    public void onBackPressed() {
        // A non-empty key is handled by backRedirect, except "exit", which asks for confirmation.
        // With no key, a match of the app name against one fixed value goes to ContainerScreen;
        // any other name goes to HomeWebViewScreen. Both paths finish this screen.
        AppConstants.isShown = false;
        if (!CommonFunctions.isNullValue(key)) {
            if (key.equalsIgnoreCase("exit")) {
                CartHelper.customAlertDialog(mActivity, null, null, "Are you sure you want to exit?", "exit");
            } else {
                backRedirect();
            }
        } else {
            String appName = CartHelper.getAppName(mActivity);
            if (appName.equalsIgnoreCase("Veg Platter")) {
                ApplicationConstants.HOME = true;
                SharedPrefrencesHelper.setIsFirstCall(false, mActivity);
                SharedPrefrencesHelper.setIsFilter(false, mActivity);
                Intent intent = new Intent(mActivity, ContainerScreen.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                finish();
            }else{
                Intent intent = new Intent(mActivity, HomeWebViewScreen.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                finish();
            }

        }
    }

    /**
     * Maps the caller key to the screen to return to: HomeWebView to the web home, list to
     * ContainerScreen (first call true), deal to OfferScreen, home or store-set detail mode to
     * HomeHybrid, anything else to ContainerScreen (first call false). "exit" is excluded here.
     * The saved store search text is cleared unless IsSearchSave is set.
     */
    private void backRedirect() {
        AppConstants.isShown = false;
        SharedPrefrencesHelper.setSelectedBanner("", mActivity);
        if (key.equalsIgnoreCase("HomeWebView")) {
            Intent intent = new Intent(mActivity, HomeWebViewScreen.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            finish();
        } else if (!key.equalsIgnoreCase("exit")) {
            if (key.equalsIgnoreCase("list")) {
                if (!AppConstants.IsSearchSave) SharedPrefrencesHelper.setStoreSearchKey("", mActivity);
                ApplicationConstants.HOME = true;
                SharedPrefrencesHelper.setIsFirstCall(true, mActivity);
                Intent intent = new Intent(mActivity, ContainerScreen.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                finish();
            } else if (key.equalsIgnoreCase("deal")) {
                if (!AppConstants.IsSearchSave) SharedPrefrencesHelper.setStoreSearchKey("", mActivity);
                Intent intent = new Intent(mActivity, OfferScreen.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                finish();
            } else if (key.equalsIgnoreCase("home")) {
                Intent intent = new Intent(mActivity, HomeHybrid.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                finish();
            } else if (AppConstants.StoreDetailWithStoreSetId) {
                Intent intent = new Intent(mActivity, HomeHybrid.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                finish();
            }
            else {
                if (!AppConstants.IsSearchSave) SharedPrefrencesHelper.setStoreSearchKey("", mActivity);
                ApplicationConstants.HOME = true;
                SharedPrefrencesHelper.setIsFirstCall(false, mActivity);
                SharedPrefrencesHelper.setIsFilter(false, mActivity);
                Intent intent = new Intent(mActivity, ContainerScreen.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                finish();
            }
        }
    }


    /*
     * SET STOR DETAILS
     * */

    public void setStoreDetails() throws JSONException {
        // Chooses the wrapper by key: "plate" reads the current store wrapper and clears the
        // new-store flag, list and deal set the flag and read the saved wrapper, and others follow
        // the flag. It then fills the header, and finally calls setStoreItems and getCoupon in
        // that order.
        try {
            if (key.equalsIgnoreCase("plate")) {
                SharedPrefrencesHelper.setIsNewStore(false, mActivity);
                storeWrapper = CartHelper.getCurrentStoreWrapper(mActivity);
            } else if (key.equalsIgnoreCase("list") || key.equalsIgnoreCase("deal")) {
                SharedPrefrencesHelper.setIsNewStore(true, mActivity);
                storeWrapper = CartHelper.getStoreWrapper(mActivity);
            } else {
                if (SharedPrefrencesHelper.getIsNewStore(mActivity)) {
                    storeWrapper = CartHelper.getStoreWrapper(mActivity);
                } else {
                    storeWrapper = CartHelper.getCurrentStoreWrapper(mActivity);
                }
            }
            // The static store set here is what the click handlers, getCoupon and the deals dialog
            // rely on.
            store = storeWrapper.getStore();
            if (!CommonFunctions.isNullValue(store.getPhone_number())) {
                distanceTextView2.setText(store.getPhone_number());
            } else {
                distanceTextView2.setText("  N/A  ");
            }
            // The add-item button appears only for a signed-in user whom IsItemEditAllow permits
            // for this store.
            if (currentUser == null) {
                floating_btn.setVisibility(View.GONE);
            } else {
                boolean isEditAllow = CartHelper.IsItemEditAllow(storeWrapper.getStore(), currentUser);
                if (isEditAllow) {
                    floating_btn.setVisibility(View.VISIBLE);
                } else {
                    floating_btn.setVisibility(View.GONE);
                }
            }
            Cart cart = CartHelper.getCurrentCart(mActivity);
            tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams searchParams = cart.getSearch_params();
            // Distance needs both a stored latitude and longitude that are non-zero, so a point
            // exactly on the equator or prime meridian counts as unknown. It is shown in miles
            // only when settings are loaded and ask for miles; otherwise in km.
            if (searchParams != null) {
                if (searchParams.getLatitude() != 0 && searchParams.getLongitude() != 0) {
                    double lat1 = searchParams.getLatitude();
                    double lng1 = searchParams.getLongitude();
                    double lat2 = store.getLatitude();
                    double lng2 = store.getLongitude();

                    LatLng latLngCurrent = new LatLng(lat1, lng1);
                    LatLng latLngStore = new LatLng(lat2, lng2);
                    double diatance = AppCommonFunctions.calCulateDistance(latLngCurrent, latLngStore);
                    if (platformSettings != null && platformSettings.getGeneral_settings().isUse_miles()) {
                        distanceTextView.setText(String.valueOf(diatance) + " Miles");
                    } else {
                        distanceTextView.setText(String.valueOf(diatance) + " Km");
                    }
                } else {
                    distanceTextView.setText("N/A");
                }
            } else {
                // A cart without search parameters gets pickup parameters, which are saved so
                // later screens find them.
                tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams params = new tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams();
                params.setDelivery_mode(DeliveryMode.Pickup);
                cart.setSearch_params(params);
                CartHelper.setCurrentCart(cart, mActivity);
                distanceTextView.setText("N/A");
            }

            // An offset of 0 means the app bar is fully expanded: the large search button shows
            // and the cart summary is refreshed. Any other offset shows the toolbar and the small
            // search button instead. A layout that leaves the offset as it was changes nothing.
            appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                // Starts at 1 so that the first reported offset of 0 is not skipped. Example: the
                // first layout reports 0, which differs from 1, so the expanded branch runs.
                int lastOffset = 1;
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                    if (i == lastOffset) return;
                    lastOffset = i;
                    if (i == 0) {
                        toolbar.setVisibility(View.GONE);
                        search_btn2.setVisibility(View.GONE);
                        search_btn.setVisibility(View.VISIBLE);
                        titleLayout.setVisibility(View.VISIBLE);
                        // Key "sub" titles the screen with the sub_name extra; otherwise the store
                        // name is used once a store is loaded.
                        if (key.equalsIgnoreCase("sub")) {
                            header_title.setText(getIntent().getStringExtra("sub_name"));
                        } else {
                            if (store != null) {
                                header_title.setText(store.getName());
                            }
                        }
                        // Only the fully expanded state refreshes the cart summary.
                        ShowCountLayout();
                    } else {
                        AppCommonFunctions.setStatusBarColor(mActivity);
                        toolbar.setVisibility(View.VISIBLE);
                        search_btn2.setVisibility(View.VISIBLE);
                        search_btn.setVisibility(View.GONE);
                        titleLayout.setVisibility(View.VISIBLE);
                        if (key.equalsIgnoreCase("sub")) {
                            header_title.setText(getIntent().getStringExtra("sub_name"));
                        } else {
                            if (store != null) {
                                header_title.setText(store.getName());
                            }
                        }
                    }
                }
            });

            if (store.getDerived_fields().getIsOpen()) {
                openNowTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                openNowTextView.setText("Open : ");
            } else {
                openNowTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.circle_red_bg));
                openNowTextView.setText("Closed");
            }

            // The store image is loaded fresh each time, since the disk cache is off, while the
            // memory cache stays on. A placeholder shows until the image loads.
            Glide.with(getApplicationContext())
                    .load(String.valueOf(store.getImage_url()))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(false).fitCenter()
                    .placeholder(R.mipmap.place_holder)
                    .into(storeImage);
            storeNameTextView.setText(store.getName());

            // When no current timing range exists the timing text is left as it was.
            if (store.getDerived_fields().getCurrent_open_timing_range() != null) {
                if (store.getDerived_fields().getCurrent_open_timing_range().isIs_all_day()) {
                    openTimingTextView.setText("24 hrs");
                } else {
                    openTimingTextView.setText(store.getDerived_fields().getCurrent_open_timing_range().getStart_time() + " - " +
                            store.getDerived_fields().getCurrent_open_timing_range().getEnd_time());
                }
            }

            // The rating count is rounded for display. Zero or less shows "N/A".
            int totalCount = Math.round(store.getUser_rating_count());
            if (totalCount > 0) {
                rating_title.setText("(" + String.valueOf(totalCount) + " people rated)");
            } else {
                rating_title.setText("N/A");
            }

            // The star count is the rounded average: a total of 17 over 4 ratings gives 4 stars. A
            // total of zero shows empty stars.
            if (store.getUser_rating_total() > 0) {
                int totalRating = Math.round(store.getUser_rating_total() / store.getUser_rating_count());
                setStoreRating(totalRating);
            } else {
                setStoreRating(0);
            }

            if (!CommonFunctions.isNullValue(store.getSpeciality())) {
                specialTextView.setVisibility(View.VISIBLE);
                specialTextView.setText(store.getSpeciality());
            } else {
                specialTextView.setVisibility(View.GONE);
                specialTextView.setText("");
            }

        } catch (NumberFormatException e) {

            CommonFunctions.showToast(mActivity, "" + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This runs even after the catch above. With delivery enabled, the minimum order shows
        // with the currency symbol when settings are loaded, so a minimum of 150.0 reads "S150.0".
        // With delivery disabled, the label hides and the speciality fills that field.
        if (store.getOrder_types() != null && store.getOrder_types().getDelivery_settings() != null) {
            if (store.getOrder_types().getDelivery_settings().isEnabled()) {
                minOrderLable.setVisibility(View.VISIBLE);
                double minOrderAmount = store.getOrder_types().getDelivery_settings().getMinimum_order_amount();

                minOrderTextView.setText((platformSettings != null ? platformSettings.getDerived_settings().getCurrency_symbol() : "") + String.valueOf(minOrderAmount));
            } else {
                minOrderLable.setVisibility(View.GONE);
                if (!CommonFunctions.isNullValue(store.getSpeciality())) {
                    minOrderTextView.setText(store.getSpeciality());
                } else {
                    minOrderTextView.setText("");
                }
            }
        }
        // Items are built before coupons are requested. setStoreItems also closes the progress
        // dialog opened by getStoreDetails.
        setStoreItems();
        getCoupon();
    }

    /**
     * Fills value stars with the image for that value and leaves the rest empty. Example: 3 gives
     * three n_ratingstar3 images and two empty ones. Any value outside 1 to 5, including 0, leaves
     * all five empty.
     */
    private void setStoreRating(int value) {
        if (value == 1) {
            rating_star1.setBackgroundResource(R.mipmap.n_ratingstar1);
            rating_star2.setBackgroundResource(R.mipmap.n_ratingstar0);
            rating_star3.setBackgroundResource(R.mipmap.n_ratingstar0);
            rating_star4.setBackgroundResource(R.mipmap.n_ratingstar0);
            rating_star5.setBackgroundResource(R.mipmap.n_ratingstar0);
        } else if (value == 2) {
            rating_star1.setBackgroundResource(R.mipmap.n_ratingstar2);
            rating_star2.setBackgroundResource(R.mipmap.n_ratingstar2);
            rating_star3.setBackgroundResource(R.mipmap.n_ratingstar0);
            rating_star4.setBackgroundResource(R.mipmap.n_ratingstar0);
            rating_star5.setBackgroundResource(R.mipmap.n_ratingstar0);
        } else if (value == 3) {
            rating_star1.setBackgroundResource(R.mipmap.n_ratingstar3);
            rating_star2.setBackgroundResource(R.mipmap.n_ratingstar3);
            rating_star3.setBackgroundResource(R.mipmap.n_ratingstar3);
            rating_star4.setBackgroundResource(R.mipmap.n_ratingstar0);
            rating_star5.setBackgroundResource(R.mipmap.n_ratingstar0);
        } else if (value == 4) {
            rating_star1.setBackgroundResource(R.mipmap.n_ratingstar4);
            rating_star2.setBackgroundResource(R.mipmap.n_ratingstar4);
            rating_star3.setBackgroundResource(R.mipmap.n_ratingstar4);
            rating_star4.setBackgroundResource(R.mipmap.n_ratingstar4);
            rating_star5.setBackgroundResource(R.mipmap.n_ratingstar0);
        } else if (value == 5) {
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
     * Shows the cart count and total only when ordering is allowed, placing them in the header or
     * in the bottom bar as configured. The empty-list branch also sends a breakup request; because
     * it then fills currentItemsList, later calls take the second branch, which counts items
     * without a request.
     */
    public void ShowCountLayout() {
        if (AppConstants.is_order_allowing) {
            try {
                if (currentItemsList.size() == 0) {
                    // The count comes from CartHelper here, but from the item list size in the
                    // other branch.
                    int count = CartHelper.showCartCount(mActivity);
                    if (count > 0) {
                        if (AppConstants.IsCartInHeader) {
                            cartRev.setVisibility(View.VISIBLE);
                            cartRev2.setVisibility(View.VISIBLE);
                            item_count_layout.setVisibility(View.GONE);
                        } else {
                            cartRev.setVisibility(View.GONE);
                            cartRev2.setVisibility(View.GONE);
                            item_count_layout.setVisibility(View.VISIBLE);
                        }
                        countTextView.setText(String.valueOf(count));
                        countTextView2.setText(String.valueOf(count));
                        countTextView3.setText(String.valueOf(count));
                        // Each item adds its item_total_amount, or its base_price when that total
                        // is 0; the first-item split gives the same sum. Example: items (total 0,
                        // base 50) and (total 120) give 170, shown as "S170.0".
                        double grossAmount = 0;
                        Cart cart = CartHelper.getCurrentCart(mActivity);
                        breakUpCall(cart.getOrder_details());
                        currentItemsList = cart.getOrder_details().getItems();
                        for (int i = 0; i < currentItemsList.size(); i++) {
                            if (grossAmount == 0) {
                                if (currentItemsList.get(i).getItem_total_amount() == 0) {
                                    grossAmount = currentItemsList.get(i).getBase_price();
                                } else {
                                    grossAmount = currentItemsList.get(i).getItem_total_amount();
                                }
                            } else {
                                if (currentItemsList.get(i).getItem_total_amount() == 0) {
                                    grossAmount = grossAmount + currentItemsList.get(i).getBase_price();
                                } else {
                                    grossAmount = grossAmount + currentItemsList.get(i).getItem_total_amount();
                                }
                            }
                            currentItemsId.add(currentItemsList.get(i).getStore_catalog_item_id());
                        }
                        // Needs stored platform settings for the currency symbol; this local copy
                        // shadows the field.
                        PlatformSettings platformSettings = CartHelper.getPlatformSetting(mActivity);
                        net_amount_text.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(grossAmount));

                    } else {
                        cartRev.setVisibility(View.GONE);
                        cartRev2.setVisibility(View.GONE);
                        item_count_layout.setVisibility(View.GONE);
                    }
                } else {
                    // Ids are cleared before the refill, so this branch never duplicates them.
                    currentItemsId.clear();
                    if (AppConstants.IsCartInHeader) {
                        cartRev.setVisibility(View.VISIBLE);
                        cartRev2.setVisibility(View.VISIBLE);
                        item_count_layout.setVisibility(View.GONE);
                    } else {
                        cartRev.setVisibility(View.GONE);
                        cartRev2.setVisibility(View.GONE);
                        item_count_layout.setVisibility(View.VISIBLE);
                    }
                    Cart cart = CartHelper.getCurrentCart(mActivity);
                    currentItemsList = cart.getOrder_details().getItems();
                    countTextView.setText(String.valueOf(currentItemsList.size()));
                    countTextView2.setText(String.valueOf(currentItemsList.size()));
                    countTextView3.setText(String.valueOf(currentItemsList.size()));
                    double grossAmount = 0;
                    for (int i = 0; i < currentItemsList.size(); i++) {
                        if (grossAmount == 0) {
                            if (currentItemsList.get(i).getItem_total_amount() == 0) {
                                grossAmount = currentItemsList.get(i).getBase_price();
                            } else {
                                grossAmount = currentItemsList.get(i).getItem_total_amount();
                            }
                        } else {
                            if (currentItemsList.get(i).getItem_total_amount() == 0) {
                                grossAmount = grossAmount + currentItemsList.get(i).getBase_price();
                            } else {
                                grossAmount = grossAmount + currentItemsList.get(i).getItem_total_amount();
                            }
                        }
                        currentItemsId.add(currentItemsList.get(i).getStore_catalog_item_id());
                    }
                    PlatformSettings platformSettings = CartHelper.getPlatformSetting(mActivity);
                    net_amount_text.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(grossAmount));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            item_count_layout.setVisibility(View.GONE);
            cartRev.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the menu data from the wrapper: opens a pending item dialog, lists catalogs for tabs,
     * keeps items open today, fills the bottom grid, the tab pager and the search adapter, then
     * maps the store's deals. Every call replaces the adapters.
     */
    public void setStoreItems() {
        // open the detail dialog of an item selected elsewhere
        String selectedItemOpen = SharedPrefrencesHelper.getSelectedItemOpen(mActivity);
        // The stored id is cleared before the search, so the detail dialog opens only once even if
        // setStoreItems runs again. Opening it also records a recent view on the server.
        if (!CommonFunctions.isNullValue(selectedItemOpen)) {
            SharedPrefrencesHelper.setSelectedItemOpen(null, mActivity);
            for (int i = 0; i < storeWrapper.getStore_catalog_items().size(); i++) {
                if (selectedItemOpen.equalsIgnoreCase(String.valueOf(storeWrapper.getStore_catalog_items().get(i).getStore_catalog_item_id()))) {
                    CatalogItem catalogItem = storeWrapper.getStore_catalog_items().get(i);
                    String storeName = catalogItem.getName();
                    String cartLabel = CartHelper.applyCartLabel("@CartLabel", mActivity);
                    CartHelper.itemDetailtDialog(mActivity, catalogItem, storeWrapper.getStore(), storeWrapper, height, width);
                    addItemRecentView(catalogItem.getStore_catalog_item_id());
                    break;
                }
            }
        }
        // The new lists are discarded at once: the static fields end up pointing at the wrapper's
        // own lists.
        store_catalog_items = new ArrayList<>();
        store_catalog_items = storeWrapper.getStore_catalog_items();
        store_catalogs = new ArrayList<>();
        store_catalogs = storeWrapper.getStore_catalogs();
        storeMenuList = new ArrayList<>();
        storeMenuList.clear();
        store_catalog_sections = storeWrapper.getStore_catalog_sections();
        {
            // A catalog becomes a tab only if at least one section has the same catalog_id; the
            // break adds each catalog once.
            for (int j = 0; j < store_catalogs.size(); j++) {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                String catalogId = String.valueOf(store_catalogs.get(j).getCatalog_id());
                String catalogName = store_catalogs.get(j).getName();
                for (int i = 0; i < storeWrapper.getStore_catalog_sections().size(); i++) {
                    if (storeWrapper.getStore_catalog_sections().get(i).getCatalog_id() == Integer.parseInt(catalogId)) {
                        hashMap.put("catalogId", catalogId);
                        hashMap.put("catalogName", catalogName);
                        storeMenuList.add(hashMap);
                        break;
                    }
                }

            }
        }
        catalogItemArrayList = new ArrayList<>();
        catalogItemArrayList.clear();
        // Items with no dates, no open-date list or an empty list are always shown. Otherwise an
        // item is shown only when today's date string is in its list. Example: open dates
        // ["a","b"] with today "b" include it.
        for (int i = 0; i < store_catalog_items.size(); i++) {
            if (store_catalog_items.get(i).getDates() != null) {
                if (store_catalog_items.get(i).getDates().getOpen_dates() != null) {
                    if (store_catalog_items.get(i).getDates().getOpen_dates().size() > 0) {

                        List<String> openTimingList = store_catalog_items.get(i).getDates().getOpen_dates();
                        for (int j = 0; j < openTimingList.size(); j++) {
                            if (openTimingList.contains(CommonFunctions.getCuurentDate())) {
                                catalogItemArrayList.add(store_catalog_items.get(i));
                                break;
                            }
                        }

                    } else {
                        catalogItemArrayList.add(store_catalog_items.get(i));
                    }
                } else {
                    catalogItemArrayList.add(store_catalog_items.get(i));
                }
            } else {
                catalogItemArrayList.add(store_catalog_items.get(i));
            }
        }
        // Wish list ids are compared as strings by the grid adapter.
        ArrayList<String> wishListArray = new ArrayList<>();
        wishListArray.clear();
        if (SharedPrefrencesHelper.getWishList(mActivity) != null) {
            ArrayList<WishListIdModel> wishListIdModels = SharedPrefrencesHelper.getWishList(mActivity);
            if (wishListIdModels != null) {
                for (int i = 0; i < wishListIdModels.size(); i++) {
                    wishListArray.add(String.valueOf(wishListIdModels.get(i).getStore_catalog_item_id()));
                }
            }
        }

        // Only the bottom-menu style uses the grid. With key "sub" it shows just the saved
        // section, whose stored id must be numeric for parseInt.
        if (AppConstants.IsMenuInBottom) {
            if (key.equalsIgnoreCase("sub")) {
                sectionId = Integer.parseInt(SharedPrefrencesHelper.getSectionId(mActivity));
                ArrayList<CatalogItem> filterList = new ArrayList<>();
                for (int i = 0; i < catalogItemArrayList.size(); i++) {
                    if (catalogItemArrayList.get(i).getStore_catalog_section_id() == sectionId) {
                        filterList.add(catalogItemArrayList.get(i));
                    }
                }
                catalogItemArrayList.clear();
                catalogItemArrayList = filterList;
                StoresDetailAdapter storesDetailAdapter = new StoresDetailAdapter(mActivity, catalogItemArrayList, store, storeWrapper, platformSettings, wishListArray);
                selectedItemRecyclerView.setAdapter(storesDetailAdapter);
            } else {
                StoresDetailAdapter storesDetailAdapter = new StoresDetailAdapter(mActivity, catalogItemArrayList, store, storeWrapper, platformSettings, wishListArray);
                selectedItemRecyclerView.setAdapter(storesDetailAdapter);
            }
        }

        // Tabs are rebuilt from storeMenuList, and the TabLayout takes its titles from the
        // adapter's page titles.
        tabsAdapter = new TabsAdapter(getSupportFragmentManager(), storeMenuList);
        viewpager.setAdapter(tabsAdapter);
        tabLayout.setupWithViewPager(viewpager);


        /* Set Filter Adapter */

        ArrayList<CatalogItemHeaderModel> list = getListWithHeader(catalogItemArrayList, storeWrapper.getStore_catalog_sections());
        // The search adapter starts with every available item grouped by section; filter later
        // replaces its list.
        itemListAdapter = new ItemListAdapter(mActivity, list, store, storeWrapper, platformSettings);
        filterrecyclerview.setAdapter(itemListAdapter);
        AppCommonFunctions.dismissDialog();

        // For each deal the mode text is empty when the modes are null or two in number; otherwise
        // the first mode decides, "(Delivery)" for Delivery and "(Pickup)" for anything else. An
        // exception ends the loop and keeps the deals mapped so far.
        hashMapArrayList.clear();
        try {
            List<StoreDeal> storeDeals = storeWrapper.getStore().getDeals();
            if (storeDeals != null) {
                for (int i = 0; i < storeDeals.size(); i++) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    String percent = String.valueOf(storeDeals.get(i).getDiscount_pct());
                    String amount = String.valueOf(storeDeals.get(i).getMin_order_amount());

                    hashMap.put("percent", percent);
                    hashMap.put("min_amount", amount);
                    int[] delivery_mode = storeDeals.get(i).getDelivery_modes();
                    String modeText = "";
                    if (delivery_mode == null || delivery_mode.length == 2) {
                        modeText = "";
                    } else {
                        if (delivery_mode[0] == DeliveryMode.Delivery) {
                            modeText = "(Delivery)";
                        } else {
                            modeText = "(Pickup)";
                        }
                    }
                    hashMap.put("mode", modeText);

                    hashMapArrayList.add(hashMap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns one header model per section, in section order, holding that section's items in list
     * order. Sections without items are dropped, and items whose section id is missing never
     * appear. Example: sections A and B with items only in B give one model, B.
     */
    private ArrayList<CatalogItemHeaderModel> getListWithHeader(List<CatalogItem> catalogItems, List<StoreCatalogSection> catalogSections) {
        ArrayList<CatalogItemHeaderModel> list = new ArrayList<>();
        for (int i = 0; i < catalogSections.size(); i++) {
            CatalogItemHeaderModel model = new CatalogItemHeaderModel();

            int secId = catalogSections.get(i).getStore_catalog_section_id();
            String secName = catalogSections.get(i).getName();

            model.setStore_catalog_section_id(secId);
            model.setName(secName);

            ArrayList<CatalogItem> catalogItemArrayList = new ArrayList<>();

            for (int j = 0; j < catalogItems.size(); j++) {
                if (secId == catalogItems.get(j).getStore_catalog_section_id()) {
                    catalogItemArrayList.add(catalogItems.get(j));
                    // Sets the same list object on every match, so the model ends up holding the
                    // full list either way.
                    model.setCatalogItems(catalogItemArrayList);
                }
            }

            if (catalogItemArrayList.size() > 0) {
                list.add(model);
            }
        }
        return list;
    }


    /**
     * Builds a dialog that cannot be cancelled by outside touches and that closes through its
     * cancel image or close text. It opens on the deals list, and the title text records which
     * list is showing.
     */
    private void showDealsDialog() {
        final Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(R.layout.deals_dialog_detail_page);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        TextView closeText = dialog.findViewById(R.id.openCloseTextView);
        TextView title = dialog.findViewById(R.id.title);
        TextView no_data_found = dialog.findViewById(R.id.no_data_found);
        TextView deals_text = dialog.findViewById(R.id.deals_text);
        TextView coupon_text = dialog.findViewById(R.id.coupon_text);
        TextView storeTitle = dialog.findViewById(R.id.store_title);
        ImageView cancelImage = dialog.findViewById(R.id.cancelImageView);
        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 1));
        storeTitle.setText("(" + store.getName() + ")");
        // With no deals list, or an empty one, the list is hidden and a "No deals available"
        // message shows in its place.
        List<StoreDeal> storeDeals = store.getDeals();
        title.setText("Deals");
        if (storeDeals != null) {
            if (store.getDeals().size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                DealsDetailsAdapter detailsAdapter = new DealsDetailsAdapter(mActivity, store.getDeals());
                recyclerView.setAdapter(detailsAdapter);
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
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // This handler and the coupon_text one switch the same way: each tap flips between deals
        // and coupons, based on the title, whichever label was tapped.
        deals_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (title.getText().toString().equalsIgnoreCase("Deals")) {
                    title.setText("Coupons");
                    deals_text.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
                    deals_text.setTextColor(ContextCompat.getColor(mActivity, R.color.text_dark_gray));
                    coupon_text.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.orange2));
                    coupon_text.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                    // Coupons are those from the last Coupon.Find reply; if none arrived yet, the
                    // empty message shows.
                    if (couponArrayList.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        CouponAdapter adapter = new CouponAdapter(mActivity, couponArrayList, "");
                        recyclerView.setAdapter(adapter);
                        no_data_found.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        no_data_found.setVisibility(View.VISIBLE);
                        no_data_found.setText("No coupons available");
                    }
                } else {
                    title.setText("Deals");
                    deals_text.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.orange2));
                    deals_text.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                    coupon_text.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
                    coupon_text.setTextColor(ContextCompat.getColor(mActivity, R.color.text_dark_gray));
                    if (store.getDeals() != null) {
                        if (store.getDeals().size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            DealsDetailsAdapter detailsAdapter = new DealsDetailsAdapter(mActivity, store.getDeals());
                            recyclerView.setAdapter(detailsAdapter);
                            no_data_found.setVisibility(View.GONE);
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

                }
            }
        });

        coupon_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (title.getText().toString().equalsIgnoreCase("Deals")) {
                    deals_text.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
                    deals_text.setTextColor(ContextCompat.getColor(mActivity, R.color.text_dark_gray));
                    coupon_text.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.orange2));
                    coupon_text.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                    title.setText("Coupons");
                    if (couponArrayList.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        CouponAdapter adapter = new CouponAdapter(mActivity, couponArrayList, "");
                        recyclerView.setAdapter(adapter);
                        no_data_found.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        no_data_found.setVisibility(View.VISIBLE);
                        no_data_found.setText("No coupons available");
                    }
                } else {
                    title.setText("Deals");
                    deals_text.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.orange2));
                    deals_text.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                    coupon_text.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
                    coupon_text.setTextColor(ContextCompat.getColor(mActivity, R.color.text_dark_gray));
                    if (store.getDeals() != null) {
                        if (store.getDeals().size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            DealsDetailsAdapter detailsAdapter = new DealsDetailsAdapter(mActivity, store.getDeals());
                            recyclerView.setAdapter(detailsAdapter);
                            no_data_found.setVisibility(View.GONE);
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
                }

            }
        });
        dialog.show();
    }

    /**
     * Saves a new item list into the cart; a null or empty list removes the order details
     * altogether. It then refreshes the count and total.
     */
    public void updateItemInCart(List<OrderItem> orderItemList) {
        try {
            Cart cart = CartHelper.getCurrentCart(mActivity);
            OrderDetail orderDetail = cart.getOrder_details();
            if (orderItemList != null) {
                if (orderItemList.size() == 0) {
                    cart.setOrder_details(null);
                } else {
                    orderDetail.setItems(orderItemList);
                    cart.setOrder_details(orderDetail);
                }
            } else {
                cart.setOrder_details(null);
            }
            CartHelper.setCurrentCart(cart, mActivity);
            ShowCountLayout();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls the base class's isShowMenu with false.
     */
    public void callSideMenu() {
        isShowMenu(false);

    }

    /**
     * Pager adapter with one StoreMenuFragment per entry in storeMenuList, each given its catalog
     * id and the loaded store's id.
     */
    class TabsAdapter extends FragmentStatePagerAdapter {
        ArrayList<HashMap<String, String>> dataList;

        public TabsAdapter(FragmentManager manager, ArrayList<HashMap<String, String>> dataList) {
            super(manager);
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        /**
         * Left empty, so pages scrolled away are not removed from the fragment manager and keep
         * their fragments.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        /**
         * Creating any page also makes the pager visible and hides the search results.
         */
        @Override
        public Fragment getItem(int position) {
            StoreMenuFragment fragmentExample = new StoreMenuFragment();
            Bundle bundle = new Bundle();
            String catalogId = dataList.get(position).get("catalogId");
            bundle.putString("catalogID", catalogId);
            String storeId = String.valueOf(storeWrapper.getStore().getStore_id());
            bundle.putString("store_id", storeId);
            fragmentExample.setArguments(bundle);
            try {
                viewpager.setVisibility(View.VISIBLE);
                filterrecyclerview.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return fragmentExample;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return dataList.get(position).get("catalogName");
        }

    }


    /**
     * Direct checkout without the cart screen: the delivery mode comes from the store's order
     * types, payment is cash on delivery, and the signed-in user's name and phone are filled in
     * before the breakup request.
     */
    public void skipCartScreen() {
        try {
            Cart cart = CartHelper.getCurrentCart(mActivity);
            OrderDetail orderDetail = cart.getOrder_details();
            Store store = CartHelper.getCurrentStore(mActivity);
            orderDetail = setDeliveryMode(store, orderDetail);
            orderDetail.setPayment_mode(PaymentMode.CashOnDelivery);
            orderDetail.setPayment_method("mart_cod_default");
            currentUser = CartHelper.getCurrentUser(mActivity);
            if (currentUser != null) {
                orderDetail.setUser_name(currentUser.getUser_first_name());
                orderDetail.setUser_phone(currentUser.getField_phone_number());
            }
            cart.setOrder_details(orderDetail);
            CartHelper.setCurrentCart(cart, mActivity);
            breakUpCall(orderDetail);
        } catch (JSONException e) {
            CommonFunctions.showToast(mActivity, "" + e.getMessage());
        } catch (IOException ex) {
            CommonFunctions.showToast(mActivity, "" + ex.getMessage());
        }

    }

    /**
     * Records a viewed item on the server; the reply changes nothing on screen.
     */
    public void addItemRecentView(int store_catalog_item_id) {
        Hashtable<String, String> hashtable = new Hashtable<>();
        hashtable.put("store_catalog_item_id", String.valueOf(store_catalog_item_id));
        Hashtable<String, String> platformQueryString = CartHelper.getDefaultParameters(mActivity);
        CommonAsyncTask commonAsyncTask = new CommonAsyncTask(hashtable, platformQueryString, "/mart/api/execute?op=User.RecordRecentlyViewedItem",
                AppConstants.AppBaseURL, MenuScreen.this);
        commonAsyncTask.execute();
    }

    /**
     * Adds the item to the server wish list; the reply only shows a toast.
     */
    public void addToWishList(int store_catalog_item_id) {
        Hashtable<String, String> platformQueryString = CartHelper.getDefaultParameters(mActivity);
        Hashtable<String, String> hashtable = new Hashtable<>();
        hashtable.put("store_catalog_item_id", String.valueOf(store_catalog_item_id));
        CommonAsyncTask commonAsyncTask;
        commonAsyncTask = new CommonAsyncTask(hashtable, platformQueryString, "/mart/api/execute?op=User.EnsureWishListItem", AppConstants.AppBaseURL, this);
        commonAsyncTask.execute();
    }

    /**
     * Removes the item from the server wish list; the reply only shows a toast.
     */
    public void removeToWishList(int store_catalog_item_id) {
        Hashtable<String, String> platformQueryString = CartHelper.getDefaultParameters(mActivity);
        Hashtable<String, String> hashtable = new Hashtable<>();
        hashtable.put("store_catalog_item_id", String.valueOf(store_catalog_item_id));
        CommonAsyncTask commonAsyncTask;
        commonAsyncTask = new CommonAsyncTask(hashtable, platformQueryString, "/mart/api/execute?op=User.RemoveWishListItem", AppConstants.AppBaseURL, this);
        commonAsyncTask.execute();
    }

    /**
     * Asks for confirmation with the given message. "Yes" replaces the whole cart order with one
     * holding only the given item for the given store, using delivery mode BOTH, then sends it for
     * breakup; "No" only closes the dialog. The mActivity parameter shadows the field.
     */
    public void customAlertDialog(final Activity mActivity, final String message, final OrderItem orderItem, final int store_id) {
        customAlertDialog = new Dialog(mActivity);
        customAlertDialog.setContentView(R.layout.alertdialogview);
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customAlertDialog.setCancelable(false);
        TextView NoTextView = customAlertDialog.findViewById(R.id.NoTextView);
        TextView yesTextView = customAlertDialog.findViewById(R.id.yesTextView);
        TextView textView15 = customAlertDialog.findViewById(R.id.textView15);
        textView15.setText(message);

        NoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customAlertDialog.dismiss();
            }
        });

        yesTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlertDialog.dismiss();
                try {
                    Cart cart = CartHelper.getCurrentCart(mActivity);
                    cart.setOrder_details(null);
                    OrderDetail orderDetail = new OrderDetail();
                    List<OrderItem> itemList = new ArrayList<>();
                    itemList.add(orderItem);
                    orderDetail.setItems(itemList);
                    orderDetail.setStore_id(store_id);
                    orderDetail.setDelivery_mode(DeliveryMode.BOTH);
                    orderDetail.setStore_id(store_id);
                    cart.setOrder_details(orderDetail);
                    CartHelper.setCurrentCart(cart, mActivity);
                    Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                    breakUpCall(orderDetail);
                } catch (JSONException e) {
                    CommonFunctions.showToast(mActivity, "" + e.getMessage());
                } catch (IOException e) {
                    CommonFunctions.showToast(mActivity, "" + e.getMessage());
                }
            }
        });
        customAlertDialog.show();
    }


    /**
     * Chooses the order's delivery mode from the store's enabled order types in the order
     * delivery, pickup, dine-in, then BOTH when none is enabled. Example: delivery off with pickup
     * and dine-in on gives Dinein. A store without order types gets Pickup.
     */
    private OrderDetail setDeliveryMode(Store store, OrderDetail orderDetail) {
        if (store.getOrder_types() != null) {
            OrderTypeSettings orderTypeSettings = store.getOrder_types();
            DeliverySettings deliverySettings = orderTypeSettings.getDelivery_settings();
            boolean isDelivery = deliverySettings != null && deliverySettings.isEnabled();
            PickupSettings pickupSettings = orderTypeSettings.getPickup_settings();
            boolean isPickup = pickupSettings != null && pickupSettings.isEnabled();
            DineinSettings dineinSettings = orderTypeSettings.getDinein_settings();
            boolean isDinein = dineinSettings != null && dineinSettings.isEnabled();
            // with both pickup and dine-in enabled, dine-in takes precedence over pickup
            if (isPickup == true && isDinein == true) {
                isPickup = false;
            }
            // A null order detail is passed through unchanged in this branch; the branch for a
            // store without order types does not check it.
            if (orderDetail != null) {
                if (isDelivery) {
                    orderDetail.setDelivery_mode(DeliveryMode.Delivery);
                } else if (isPickup) {
                    orderDetail.setDelivery_mode(DeliveryMode.Pickup);
                } else if (isDinein) {
                    orderDetail.setDelivery_mode(DeliveryMode.Dinein);
                } else {
                    orderDetail.setDelivery_mode(DeliveryMode.BOTH);
                }
            }
        } else {
            orderDetail.setDelivery_mode(DeliveryMode.Pickup);
        }
        return orderDetail;
    }

}

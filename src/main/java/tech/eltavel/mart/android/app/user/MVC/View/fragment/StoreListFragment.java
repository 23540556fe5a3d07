package tech.eltavel.mart.android.app.user.MVC.View.fragment;

import android.Manifest;
import android.app.Activity;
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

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
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderDetail;
import tech.eltavel.mart.android.app.common.MVC.Model.Payment.PaymentMode;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.DeliveryMode;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.Store;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.AppCommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.BaseActivity;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.GPSTracker;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.TourPrefrences;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.BannerAdapter;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.BannerAdapterNew;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.SponsoredStoresAdapter;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.StoresAdapter;
import tech.eltavel.mart.android.app.user.MVC.Model.FilterPrefrences;
import tech.eltavel.mart.android.app.user.MVC.Model.LocationPrefrences;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart.CartScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart.PickupDetailsActivity;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Common.MapScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.ContainerScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.HomeHybrid;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Orders.OrderSummaryScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.FilterActivity;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.ManualLocationScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.OfferScreen;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;

/**
 * Acts as its own network callback, as click listener for its own views and for the container's
 * header views, and as text watcher for the container's search field, so all three kinds of events
 * arrive in this one instance.
 */
public class StoreListFragment extends Fragment implements IAsyncTask, View.OnClickListener, TextWatcher {
    /**
     * Root of the inflated layout; assignWidgetIds looks up every widget through it, so it must be
     * set before that call.
     */
    private View view;
    private Gson gson;
    /**
     * Cart read once during setup; getStore and getLocation write search params into it, and it is
     * saved back as the current cart by getLocation and by the banner-tab branch of getStore.
     */
    private Cart mCart;
    private TextView all_store_text, finding_store, no_more, populer_store_text,
            storeName, offerTextView;
    private TextView tab_textview, skiptour_btn;
    private LinearLayoutManager manager;
    /**
     * Static so that the static clearPlate can reach the activity; it always holds the activity of
     * the most recently created view of any instance.
     */
    private static Activity mActivity;
    private RelativeLayout mapBtn, store_tour, container_view;
    /**
     * Static, like floating_btn, so clearPlate can update the cart badge without an instance; both
     * point at the widgets of the most recently created view.
     */
    private static TextView item_count_textview;
    private TextView store_count_tv;
    /**
     * textlayout and container_view are shown together when stores exist and hidden when a search
     * finds nothing, while no_more shows the opposite state.
     */
    private LinearLayout textlayout, tab_layout, populer_layout;
    private static RelativeLayout floating_btn;
    private RelativeLayout count_title_layout;
    /**
     * Pager for primary banners; it stays as laid out until a banner response with a non-empty
     * data array makes it visible.
     */
    private AutoScrollViewPager bannerViewPager;

    /**
     * store_recyclerview is the vertical, paged store list; populer_recyclerview is the horizontal
     * strip shared by advertisements and sponsored stores.
     */
    private RecyclerView store_recyclerview, populer_recyclerview;
    /**
     * Every store loaded in the current search across pages; its size is the page start of the
     * next load-more request, and the whole list is cached to preferences after each non-empty
     * page.
     */
    private ArrayList<Store> storesList = new ArrayList<>();
    /**
     * Rebuilt by setStoreAdapter from stores whose platform settings flag them sponsored; the
     * sponsored adapter's load() appends its stores to it again.
     */
    private List<Store> sponserdStoresList = new ArrayList<>();
    private List<BannerModel> bannerList = new ArrayList<>();
    /**
     * Advertisements parsed from the latest advertisement response; a new list is created per
     * response, so results replace rather than add.
     */
    private List<BannerModel> bannerModelList;
    /**
     * Image URLs taken from the banner response, in response order, and handed to the pager
     * adapter.
     */
    private List<String> bannerImageUrlList;
    /**
     * Rebuilt on every bind in setStoreAdapter; filter narrows what it shows without changing
     * storesList.
     */
    private StoresAdapter adapter;
    private SponsoredStoresAdapter sponsoredStoresAdapter;

    /**
     * Set only when advertisements arrive; its load() appends the same advertisements to
     * bannerList.
     */
    private BannerAdapter bannerAdapter;
    /**
     * Params supplied through setOrderSeacrhParams; the next getStore sends them as they are,
     * without page start or search name.
     */
    private SearchParams bannerSearch;
    /**
     * Created fresh on each getLocation call and read for a single fix.
     */
    private GPSTracker gps;


    //region params
    private String currentSearch = "";
    /**
     * Read during setup; in HomeHybrid mode the header title comes from its derived settings' site
     * name.
     */
    private PlatformSettings currentPlatformSettings = null;
    /**
     * Next position autoScrollAnother scrolls the strip to; it only grows, and reaching the
     * sponsored adapter's item count makes that adapter load its stores again so a further item
     * exists.
     */
    int scrollCount = 0;

    /**
     * Read only in OnPostExecute's store-response branch.
     */
    private boolean isFirstCall = true;
    /**
     * True while a next-page request is in flight, which stops the scroll listener from sending
     * another; also set after an empty page so scrolling stops asking until a page-0 search or an
     * error clears it.
     */
    private boolean isLoadMore = false;
    /**
     * Decides in OnPreExecute whether the progress dialog appears for the next request; clearing a
     * search and typing with local matches turn it off.
     */
    private boolean isShowLoader = true;
    /**
     * Turned on when the user opens search through search_rev; from then on page-0 store responses
     * replace the list and each edit restarts the timer.
     */
    private boolean isStoreFilter = false;
    /**
     * One-shot flag set by setOrderSeacrhParams and consumed by the next getStore.
     */
    private boolean isBannerTab = false;
    /**
     * Set once the timer has seen a non-empty query, so that an emptied box later triggers one
     * reload of the unfiltered list; onResume and opening search reset it.
     */
    private boolean isClear = false;

    /**
     * Debounce timer for server searches; created in assignWidgetIds, and cancelled on pause,
     * stop, destroy and when search is cleared or closed.
     */
    private CountDownTimer countDownTimer;
    /**
     * Request code matched in onRequestPermissionsResult to pick out the location permission
     * answer.
     */
    private static final int LOCATION_PERMISSION_CODE = 2;
    /**
     * Loaded only when a zero-amount cart is sent straight to pickup checkout.
     */
    private User currentUser;
    //endregion

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Declares that this fragment takes part in the host's options menu.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.store_list_fragment, container, false);
        // Must be assigned before assignWidgetIds, since every helper call there and in the static
        // clearPlate goes through this activity.
        mActivity = getActivity();
        assignWidgetIds();
        return view;
    }

    /**
     * Implements the IAsyncTask accessor by returning this fragment instance.
     */
    @Override
    public Fragment getFragment() {
        return this;
    }


    //region method to initialise widgets
    private void assignWidgetIds() {
        // Records this screen as selected; getStore sends a search only while the saved selection
        // still equals this same label.
        gson = new Gson();
        SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores", mActivity), mActivity);

        // Both reads come from persisted state; a JSON failure here is only logged.
        try {
            mCart = CartHelper.getCurrentCart(mActivity);
            currentPlatformSettings = CartHelper.getPlatformSetting(mActivity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mapBtn = (RelativeLayout) view.findViewById(R.id.mapBtn);
        store_count_tv = (TextView) view.findViewById(R.id.store_count);
        finding_store = (TextView) view.findViewById(R.id.finding_store);
        no_more = (TextView) view.findViewById(R.id.no_more);

        all_store_text = (TextView) view.findViewById(R.id.all_store_text);
        populer_store_text = (TextView) view.findViewById(R.id.populer_store_text);
        skiptour_btn = (TextView) view.findViewById(R.id.skiptour_btn);
        item_count_textview = (TextView) view.findViewById(R.id.item_count_textview);

        store_tour = (RelativeLayout) view.findViewById(R.id.store_tour);
        tab_textview = (TextView) view.findViewById(R.id.tab_textview);

        floating_btn = (RelativeLayout) view.findViewById(R.id.floating_btn);
        container_view = (RelativeLayout) view.findViewById(R.id.container_view);
        count_title_layout = (RelativeLayout) view.findViewById(R.id.count_title_layout);

        populer_layout = (LinearLayout) view.findViewById(R.id.populer_layout);
        // Hidden until an advertisement response brings at least one item.
        populer_layout.setVisibility(View.GONE);
        textlayout = (LinearLayout) view.findViewById(R.id.textlayout);

        store_recyclerview = view.findViewById(R.id.store_recyclerview);
        populer_recyclerview = view.findViewById(R.id.populer_recyclerview);
        // This manager is shared with the scroll listener, which reads the last fully visible
        // position, and with OnPostExecute, which scrolls after a new page.
        manager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        store_recyclerview.setLayoutManager(manager);
        store_recyclerview.setHasFixedSize(true);
        // The hint uses the singular store label, while the list title below uses the plural one.
        ContainerScreen.search_textview.setHint("Search " + CartHelper.applyStoreLabel("@Store", mActivity));
        ContainerScreen.search_textview.addTextChangedListener(this);
        tab_layout = (LinearLayout) view.findViewById(R.id.tab_layout);
        offerTextView = (TextView) view.findViewById(R.id.offerTextView);
        bannerViewPager = (AutoScrollViewPager) view.findViewById(R.id.bannerViewPager);

        storeName = (TextView) view.findViewById(R.id.storeName);
        storeName.setText("All " + CartHelper.applyStoreLabel("@Stores", mActivity));


        mapBtn.setOnClickListener(this);
        ContainerScreen.clear_rev.setOnClickListener(this);
        ContainerScreen.filter_rev.setOnClickListener(this);
        ContainerScreen.search_rev.setOnClickListener(this);
        offerTextView.setOnClickListener(this);
        ContainerScreen.address_container.setOnClickListener(this);

        floating_btn.setOnClickListener(this);
        skiptour_btn.setOnClickListener(this);
        store_tour.setOnClickListener(this);

        // Removing before adding leaves exactly one registration despite the add a few lines
        // above; TextView keeps duplicate watchers, and each copy would run filter again on every
        // edit.
        ContainerScreen.search_textview.removeTextChangedListener(this);
        ContainerScreen.search_textview.addTextChangedListener(this);
        ContainerScreen.baloonTextView.setOnClickListener(this);

        ContainerScreen.menuBtn.setOnClickListener(this);

        // Drives paging: reaching the bottom of a list of at least five stores requests the next
        // page, starting at the current list size.
        store_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A pending page request or an exhausted list keeps isLoadMore true, so scroll
                // events are ignored until it clears.
                if (!isLoadMore) {
                    // Holds the adapter position of the last row that is fully on screen, compared
                    // below with the last index of storesList.
                    int visibleItemCount = manager.findLastCompletelyVisibleItemPosition();
                    // Lists shorter than five never page; e.g. with 20 stores loaded, full
                    // visibility of position 19 requests page start 20.
                    if (storesList.size() >= 5) {
                        if (visibleItemCount == storesList.size() - 1) {
                            // Set before sending so later scroll events in the same gesture do not
                            // queue duplicate page requests; OnPostExecute or OnErrorMessage
                            // clears it.
                            isLoadMore = true;
                            isShowLoader = true;
                            getStore(storesList.size(), "");
                        }
                    }
                }
            }
        });

        // Debounces search-mode queries over two seconds: onFinish compares the box text with the
        // saved search token, sends a server search only when it changed, and restarts itself
        // while the box holds text, so it keeps checking every two seconds.
        countDownTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Read at finish time rather than per keystroke, so only the text present when the
                // two seconds run out is searched.
                currentSearch = ContainerScreen.search_textview.getText().toString();
                if (!currentSearch.equalsIgnoreCase("")) {
                    isClear = true;
                    // Comparing with the persisted token stops repeat sends on each cycle; e.g.
                    // after 'pi' is searched once, later cycles with 'pi' send nothing until the
                    // text changes.
                    if (!SharedPrefrencesHelper.getSearchToken(mActivity).equalsIgnoreCase(currentSearch)) {
                        SharedPrefrencesHelper.setSearchToken(currentSearch, mActivity);
                        getStore(0, "");
                    }
                    // Restarting keeps the check running while the user may still be typing.
                    countDownTimer.start();
                }else {
                    // isClear means a query was searched earlier in this session, so an emptied
                    // box reloads the unfiltered first page once; the timer then stops until
                    // search is opened again.
                    if(isClear){
                        getStore(0, "");
                    }
                    countDownTimer.cancel();
                }

            }
        };
        // Brings the floating cart badge and the side menu up to date before any store request
        // runs.
        clearPlate();
        try {
            // Coordinates of exactly 0.0, 0.0 count as no location, the same as missing search
            // params; both cases ask for location permission, and its answer continues the flow.
            if (CartHelper.getCurrentCart(mActivity).getSearch_params() != null) {
                if (CartHelper.getCurrentCart(mActivity).getSearch_params().getLatitude() == 0.0 &&
                        CartHelper.getCurrentCart(mActivity).getSearch_params().getLongitude() == 0.0) {

                    requestLocationPermission();
                } else {
                    ApiCalls();
                }
            } else {
                requestLocationPermission();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses how to fill the screen from persisted flags: on the first call after a location
     * change it may apply saved filters and then fetches banners, whose response chains to
     * advertisements and the first store page; a pending filter change also refetches banners;
     * otherwise it shows the cached store list, or searches afresh when none is cached. Each flag
     * is cleared here, so it causes one reload.
     */
    private void ApiCalls() {
        if (SharedPrefrencesHelper.getIsFirstCall(mActivity)) {
            isShowLoader = true;
            SharedPrefrencesHelper.setIsFirstCall(false, mActivity);
            if (SharedPrefrencesHelper.getIsFilter(mActivity)) {
                SharedPrefrencesHelper.setIsFilter(false, mActivity);
                // Applies saved filter choices to the cart's search params before the requests
                // that read them go out.
                setSearchParams();
            }
            getBanners();
        } else if (SharedPrefrencesHelper.getIsFilter(mActivity)) {
            SharedPrefrencesHelper.setIsFilter(false, mActivity);
            getBanners();
        } else {
            // Reusing the cached list avoids a network request on return visits; storesList is
            // replaced so paging and local filtering work on the cached stores.
            if (SharedPrefrencesHelper.getSearchList(mActivity) != null) {
                storesList = SharedPrefrencesHelper.getSearchList(mActivity);
                setStoreAdapter(SharedPrefrencesHelper.getSearchList(mActivity), mActivity);
            } else {
                getStore(0, "");
            }
        }
        // Runs after the request is started, so the header shows the saved city and area while
        // results load.
        setScreenTour();
    }

    /**
     * Requests primary1 banners for the current user; OnPostExecute handles the reply and also
     * requests advertisements and the first store page, so without network nothing further loads
     * beyond the toast.
     */
    private void getBanners() {
        if (CommonFunctions.isNetWorking(mActivity)) {
            Hashtable<String, String> defaultParameters = CartHelper.getDefaultParameters(mActivity);
            BannerSearchParams searchParams = new BannerSearchParams();
            searchParams.setBanner_type(BannerType.primary1);
            Gson gson = new Gson();
            String stringData = gson.toJson(searchParams);
            Hashtable<String, String> hashTable = new Hashtable<>();
            // The server reads the banner filter from a single search_params field holding the
            // JSON-encoded params.
            hashTable.put("search_params", stringData);
            CommonAsyncTask commonAsyncTask = new CommonAsyncTask(hashTable, defaultParameters, "/mart/api/execute?op=Marketing.GetBannersForCurrentUser", AppConstants.AppBaseURL, this);
            commonAsyncTask.execute();

        } else {
            CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
        }
    }

    /**
     * Requests advertisements for the cart's coordinates, limited to the configured store set when
     * the app opens on a store detail; the reply fills the horizontal strip in OnPostExecute.
     * Throws JSONException when the stored cart cannot be read.
     */
    private void getCouponBanner() throws JSONException {
        if (CommonFunctions.isNetWorking(mActivity)) {
            Cart cart = CartHelper.getCurrentCart(mActivity);
            Hashtable<String, String> hashTable = new Hashtable<>();
            // Every shown path into ApiCalls first checks that the cart has non-zero coordinates
            // or sets fresh ones, so search params are present by the time this runs.
            SearchParams searchParams = cart.getSearch_params();
            BannerSearchParams bannerSearch = new BannerSearchParams();
            bannerSearch.setLatitude(searchParams.getLatitude());
            bannerSearch.setLongitude(searchParams.getLongitude());
            if (AppConstants.ShowStoreDetailOnStartup) {
                bannerSearch.setStore_set_id(AppConstants.storeSetId);
            }
            hashTable.put("search_params", gson.toJson(bannerSearch));

            Hashtable<String, String> defaultParameters = CartHelper.getDefaultParameters(mActivity);
            CommonAsyncTask commonAsyncTask = new CommonAsyncTask(hashTable, defaultParameters, "/mart/api/execute?op=Marketing.GetAdvertisementsForCurrentUser", AppConstants.AppBaseURL, this);
            commonAsyncTask.execute();
        } else {
            CommonFunctions.showToast(mActivity, "" + mActivity.getString(R.string.internet_error));
        }
    }
    //endregion

    //region common methods
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the self-restarting timer from calling getStore after the fragment is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Re-registers the watcher each time the fragment becomes visible, because onStop removes it;
     * removing first keeps a single registration.
     */
    @Override
    public void onStart() {
        super.onStart();
        ContainerScreen.search_textview.removeTextChangedListener(this);
        ContainerScreen.search_textview.addTextChangedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling here means a half-typed query is not sent while the screen is in the
        // background; search_rev or the next edit in search mode starts the timer again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaches from the container's shared search field, so edits made while another screen
        // uses it do not reach this fragment.
        ContainerScreen.search_textview.removeTextChangedListener(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Shows the floating cart button with its count when the stored cart holds at least one item,
     * e.g. a count of 3 shows '3', and hides it at 0; it then asks the container activity to
     * rebuild its side menu. Being static and using static widget fields, it updates whichever
     * view was created last.
     */
    public static void clearPlate() {
        int cartcount = 0;
        try {
            cartcount = CartHelper.showCartCount(mActivity);
            if (cartcount >= 1) {
                floating_btn.setVisibility(View.VISIBLE);
                item_count_textview.setText(String.valueOf(cartcount));
            } else {
                floating_btn.setVisibility(View.GONE);
            }
            // The side menu refresh happens only when the host activity is a ContainerScreen.
            if (mActivity instanceof ContainerScreen) {
                ((ContainerScreen) mActivity).callSideMenu();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds advertisement models to the horizontal strip with a slow-scrolling manager; an empty
     * list leaves the strip as it was.
     */
    private void setBannerAdapter(final List<BannerModel> banners) {
        CommonFunctions.hideKeyboard(mActivity);
        if (banners.size() > 0) {

            bannerAdapter = new BannerAdapter(mActivity, banners) {
                @Override
                public void load() {

                    bannerList.addAll(banners);
                }
            };
            // The custom manager swaps in a scroller whose speed per pixel is 2000 divided by
            // screen density, e.g. about 4.17 ms per pixel at 480 dpi, so programmatic scrolls
            // glide slowly.
            LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(mActivity) {

                @Override
                public void smoothScrollToPosition(RecyclerView rview, RecyclerView.State state, int position) {

                    LinearSmoothScroller smoothScroller = new LinearSmoothScroller(mActivity) {

                        private static final float SPEED = 2000f;

                        @Override
                        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                            return SPEED / displayMetrics.densityDpi;
                        }

                    };

                    smoothScroller.setTargetPosition(position);
                    startSmoothScroll(smoothScroller);
                }
            };
            linearlayoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
            populer_recyclerview.setLayoutManager(linearlayoutmanager);
            populer_recyclerview.setHasFixedSize(true);
            populer_recyclerview.setDrawingCacheEnabled(true);
            populer_recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
            populer_recyclerview.setAdapter(bannerAdapter);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    int max = banners.size();
                }
            }, 2000);

        }
    }

    /**
     * Same setup as setBannerAdapter but with sponsored stores; whichever of the two runs last
     * owns populer_recyclerview and its layout manager.
     */
    private void setSponseredAdapter(final List<Store> stores) {
        CommonFunctions.hideKeyboard(mActivity);
        if (stores.size() > 0) {

            sponsoredStoresAdapter = new SponsoredStoresAdapter(mActivity, stores) {
                @Override
                public void load() {

                    sponserdStoresList.addAll(stores);
                }
            };
            LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(mActivity) {

                @Override
                public void smoothScrollToPosition(RecyclerView rview, RecyclerView.State state, int position) {

                    LinearSmoothScroller smoothScroller = new LinearSmoothScroller(mActivity) {

                        private static final float SPEED = 2000f;

                        @Override
                        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                            return SPEED / displayMetrics.densityDpi;
                        }

                    };

                    smoothScroller.setTargetPosition(position);
                    startSmoothScroll(smoothScroller);
                }
            };
            linearlayoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
            populer_recyclerview.setLayoutManager(linearlayoutmanager);
            populer_recyclerview.setHasFixedSize(true);
            populer_recyclerview.setDrawingCacheEnabled(true);
            populer_recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
            populer_recyclerview.setAdapter(sponsoredStoresAdapter);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    int max = stores.size();
                }
            }, 2000);

        }
    }

    /**
     * Runs a store search with caller-supplied params instead of the cart's: they go into
     * bannerSearch and mCart, and the one-shot isBannerTab flag makes getStore clear the list and
     * save mCart as current cart before sending them.
     */
    public void setOrderSeacrhParams(SearchParams searchParams) {
        bannerSearch = searchParams;
        mCart.setSearch_params(searchParams);
        isBannerTab = true;
        getStore(0, "");
    }

    /**
     * Sends a Store.Search request starting at pagestart, e.g. 0 for a new search or
     * storesList.size() for the next page, after showing the 'Finding' text and hiding the count
     * row; OnPostExecute handles the reply.
     */
    public void getStore(int pagestart, String sortText) {
        // A page-0 search starts fresh, so any pending or exhausted load-more state is dropped.
        if (pagestart == 0) {
            isLoadMore = false;
        }
        try {
            finding_store.setVisibility(View.VISIBLE);
            finding_store.setText("Finding " + CartHelper.applyStoreLabel("@Stores", mActivity) + "....");
            count_title_layout.setVisibility(View.GONE);

            Cart cart = CartHelper.getCurrentCart(mActivity);
            Hashtable<String, String> hashTable = new Hashtable<>();
            String jsonSearchParams = "";
            // Consumes the flag from setOrderSeacrhParams: the list is emptied so the reply
            // replaces it, and the supplied params are sent as they are.
            if (isBannerTab) {
                isShowLoader = true;
                isBannerTab = false;
                storesList.clear();
                CartHelper.setCurrentCart(mCart, mActivity);
                jsonSearchParams = gson.toJson(bannerSearch);
            } else {
                // Page start is written into the cart's params on every request; featured set to
                // null is left out of the JSON, since a default Gson skips null fields.
                SearchParams searchParams = cart.getSearch_params();
                searchParams.setPageStart(pagestart);
                searchParams.setFeatured(null);
                mCart.setSearch_params(searchParams);
                if (mCart != null) {
                    if (mCart.getSearch_params() != null) {
                        // The typed name is sent only while the header search field is visible;
                        // otherwise the name is reset to empty so a hidden query does not narrow
                        // results.
                        if (ContainerScreen.search_textview.getVisibility() == View.VISIBLE) {
                            String currentSearch = ContainerScreen.search_textview.getText().toString();
                            mCart.getSearch_params().setName(currentSearch);
                        } else {
                            mCart.getSearch_params().setName("");
                        }

                        // A positive configured store set id limits the search to that set; zero
                        // or below leaves the params as they are.
                        if (AppConstants.storeSetId > 0) {
                            searchParams.setStore_set_id(AppConstants.storeSetId);
                        }
                        jsonSearchParams = gson.toJson(mCart.getSearch_params());
                    } else {
                        if (ContainerScreen.search_textview.getVisibility() == View.VISIBLE) {
                            String currentSearch = ContainerScreen.search_textview.getText().toString();
                            searchParams.setName(currentSearch);
                        } else {
                            searchParams.setName("");
                        }

                        if (AppConstants.storeSetId > 0) {
                            searchParams.setStore_set_id(AppConstants.storeSetId);
                        }
                        jsonSearchParams = gson.toJson(searchParams);
                    }
                } else {
                    if (ContainerScreen.search_textview.getVisibility() == View.VISIBLE) {
                        String currentSearch = ContainerScreen.search_textview.getText().toString();
                        searchParams.setName(currentSearch);
                    } else {
                        searchParams.setName("");
                    }
                    if (AppConstants.storeSetId > 0) {
                        searchParams.setStore_set_id(AppConstants.storeSetId);
                    }

                    jsonSearchParams = gson.toJson(searchParams);
                }
            }
            hashTable.put("search_params", jsonSearchParams);
            // Only sent while this stores screen is still the saved selection, so a request
            // started by a timer or listener after the user switched screens is dropped.
            if (SharedPrefrencesHelper.getSelectedScreen(mActivity).equalsIgnoreCase(CartHelper.applyStoreLabel("@Stores", mActivity))) {
                Hashtable<String, String> defaultParameters = CartHelper.getDefaultParameters(mActivity);
                CommonAsyncTask commonAsyncTask = new CommonAsyncTask(hashTable, defaultParameters, "/mart/api/execute?op=Store.Search", AppConstants.AppBaseURL, this);
                commonAsyncTask.execute();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region setScreen Tour
    private void setScreenTour() {

        // Sets the tour hint text, keeps the tour overlay hidden, and copies the saved city and
        // area into the header; an empty area hides its line.
        tab_textview.setText("Tap to enter " + CartHelper.applyStoreLabel("@Store", mActivity) + " \n" + CartHelper.applyCatalogLabel("@Catalogs", mActivity));
        store_tour.setVisibility(View.GONE);
        ContainerScreen.cityname_tv.setText(LocationPrefrences.getCurrentAddressCity(mActivity));
        ContainerScreen.city_area_tv.setText(LocationPrefrences.getCurrentAddressArea(mActivity));
        if (LocationPrefrences.getCurrentAddressArea(mActivity).equalsIgnoreCase("")) {
            ContainerScreen.city_area_tv.setVisibility(View.GONE);
        } else {
            ContainerScreen.city_area_tv.setVisibility(View.VISIBLE);
        }
    }
    //endregion

    //region resume
    @Override
    public void onResume() {
        super.onResume();

        // The tab strip is shown only in HomeHybrid mode with a row item count other than
        // 'Double'.
        if (AppConstants.HomeScreen.equalsIgnoreCase("HomeHybrid")) {
            if (AppConstants.StoreCatalogRowItemCount.equalsIgnoreCase("Double")) {
                tab_layout.setVisibility(View.GONE);
            } else {
                tab_layout.setVisibility(View.VISIBLE);
            }
        } else tab_layout.setVisibility(View.GONE);


        CommonFunctions.hideKeyboard(mActivity);
        // Reset so that an emptied box reloads through the timer only after a new query has been
        // searched during this visit.
        isClear = false;

        // A saved search key restores search mode with the earlier text; setText fires the
        // watcher, which filters the loaded list by it.
        if (!SharedPrefrencesHelper.getStoreSearchKey(mActivity).equalsIgnoreCase("")) {

            ContainerScreen.search_textview.setText(SharedPrefrencesHelper.getStoreSearchKey(mActivity));
            ContainerScreen.address_container.setVisibility(View.GONE);
            ContainerScreen.search_container.setVisibility(View.VISIBLE);
            ContainerScreen.search_rev.setVisibility(View.GONE);
            ContainerScreen.filter_rev.setVisibility(View.GONE);
            ContainerScreen.baloonTextView.setVisibility(View.GONE);
            ContainerScreen.clear_rev.setVisibility(View.VISIBLE);


        } else {
            try {
                // Without coordinates the header shows only a 'Select Location' prompt; with them,
                // HomeHybrid shows the site name as title and other modes show the address, both
                // with search and filter buttons.
                if (CartHelper.getCurrentCart(mActivity).getSearch_params() != null) {
                    if (CartHelper.getCurrentCart(mActivity).getSearch_params().getLatitude() == 0.0 &&
                            CartHelper.getCurrentCart(mActivity).getSearch_params().getLongitude() == 0.0) {
                        ContainerScreen.search_textview.setText("");
                        ContainerScreen.header_title_tv.setVisibility(View.GONE);
                        ContainerScreen.address_container.setVisibility(View.VISIBLE);
                        ContainerScreen.search_container.setVisibility(View.GONE);
                        ContainerScreen.search_rev.setVisibility(View.GONE);
                        ContainerScreen.filter_rev.setVisibility(View.GONE);
                        ContainerScreen.baloonTextView.setVisibility(View.GONE);
                        ContainerScreen.clear_rev.setVisibility(View.GONE);
                        ContainerScreen.cityname_tv.setHint("Select Location");
                        ContainerScreen.city_area_tv.setVisibility(View.GONE);
                    } else {
                        if (AppConstants.HomeScreen.equalsIgnoreCase("HomeHybrid")) {
                            ContainerScreen.search_textview.setText("");
                            ContainerScreen.header_title_tv.setVisibility(View.VISIBLE);
                            ContainerScreen.header_title_tv.setText(currentPlatformSettings.getDerived_settings().getSite_name());
                            ContainerScreen.address_container.setVisibility(View.GONE);
                            ContainerScreen.search_container.setVisibility(View.GONE);
                            ContainerScreen.search_rev.setVisibility(View.VISIBLE);
                            ContainerScreen.filter_rev.setVisibility(View.VISIBLE);
                            ContainerScreen.baloonTextView.setVisibility(View.GONE);
                            ContainerScreen.clear_rev.setVisibility(View.GONE);

                        } else {
                            ContainerScreen.search_textview.setText("");
                            ContainerScreen.header_title_tv.setVisibility(View.GONE);
                            ContainerScreen.address_container.setVisibility(View.VISIBLE);
                            ContainerScreen.search_container.setVisibility(View.GONE);
                            ContainerScreen.search_rev.setVisibility(View.VISIBLE);
                            ContainerScreen.filter_rev.setVisibility(View.VISIBLE);
                            ContainerScreen.baloonTextView.setVisibility(View.GONE);
                            ContainerScreen.clear_rev.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ContainerScreen.search_textview.setText("");
                    ContainerScreen.header_title_tv.setVisibility(View.GONE);
                    ContainerScreen.address_container.setVisibility(View.VISIBLE);
                    ContainerScreen.search_container.setVisibility(View.GONE);
                    ContainerScreen.search_rev.setVisibility(View.GONE);
                    ContainerScreen.filter_rev.setVisibility(View.GONE);
                    ContainerScreen.baloonTextView.setVisibility(View.GONE);
                    ContainerScreen.clear_rev.setVisibility(View.GONE);
                    ContainerScreen.cityname_tv.setHint("Select Location");
                    ContainerScreen.city_area_tv.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        try {
            // Runs on every resume, so the filter balloon and badge follow filters changed on the
            // filter screen.
            filterCount(mActivity, CartHelper.getCurrentCart(mActivity).getSearch_params());
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
    //endregion

    //region method to check GPS Permission
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the request code; no result is acted on here.
        Log.e("result", requestCode + "");
    }

    /**
     * Continues startup after the location prompt: on grant with network it checks GPS and
     * coordinates; on denial it loads stores only when the cart already has coordinates, and
     * otherwise puts the header into its 'Select Location' state.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_PERMISSION_CODE) {
            // grantResults is empty when the request is interrupted, hence the length check before
            // reading index 0.
            if ((grantResults.length > 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (CommonFunctions.isNetWorking(mActivity)) {
                    showLocationAndLoadWebView();
                } else {
                    CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                }
            } else {
                try {
                    if (CartHelper.getCurrentCart(mActivity).getSearch_params() != null) {
                        if (CartHelper.getCurrentCart(mActivity).getSearch_params().getLatitude() == 0.0 &&
                                CartHelper.getCurrentCart(mActivity).getSearch_params().getLongitude() == 0.0) {

                            ContainerScreen.search_textview.setText("");
                            ContainerScreen.header_title_tv.setVisibility(View.GONE);
                            ContainerScreen.address_container.setVisibility(View.VISIBLE);
                            ContainerScreen.search_container.setVisibility(View.GONE);
                            ContainerScreen.search_rev.setVisibility(View.GONE);
                            ContainerScreen.filter_rev.setVisibility(View.GONE);
                            ContainerScreen.baloonTextView.setVisibility(View.GONE);
                            ContainerScreen.clear_rev.setVisibility(View.GONE);
                            ContainerScreen.cityname_tv.setHint("Select Location");
                            ContainerScreen.city_area_tv.setVisibility(View.GONE);
                        } else {
                            ApiCalls();
                        }
                    } else {
                        ContainerScreen.search_textview.setText("");
                        ContainerScreen.header_title_tv.setVisibility(View.GONE);
                        ContainerScreen.address_container.setVisibility(View.VISIBLE);
                        ContainerScreen.search_container.setVisibility(View.GONE);
                        ContainerScreen.search_rev.setVisibility(View.GONE);
                        ContainerScreen.filter_rev.setVisibility(View.GONE);
                        ContainerScreen.baloonTextView.setVisibility(View.GONE);
                        ContainerScreen.clear_rev.setVisibility(View.GONE);
                        ContainerScreen.cityname_tv.setHint("Select Location");
                        ContainerScreen.city_area_tv.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }
    }

    /**
     * Requests fine location under LOCATION_PERMISSION_CODE; the answer arrives in
     * onRequestPermissionsResult.
     */
    private void requestLocationPermission() {
        ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_CODE);
    }


    /**
     * With GPS on and no stored coordinates it reads the device location; with GPS off and none
     * stored it offers the location settings; with stored coordinates it goes straight to ApiCalls
     * either way.
     */
    private void showLocationAndLoadWebView() {
        if (CommonFunctions.CheckIsGpsEnable(mActivity)) {
            try {
                if (CartHelper.getCurrentCart(mActivity).getSearch_params() != null) {
                    if (CartHelper.getCurrentCart(mActivity).getSearch_params().getLatitude() == 0.0 &&
                            CartHelper.getCurrentCart(mActivity).getSearch_params().getLongitude() == 0.0) {
                        getLocation();
                    } else {
                        ApiCalls();
                    }
                } else {
                    getLocation();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            try {
                if (CartHelper.getCurrentCart(mActivity).getSearch_params() != null) {
                    if (CartHelper.getCurrentCart(mActivity).getSearch_params().getLatitude() == 0.0 &&
                            CartHelper.getCurrentCart(mActivity).getSearch_params().getLongitude() == 0.0) {
                        gpsAlertBox();
                    } else {
                        ApiCalls();
                    }
                } else {
                    gpsAlertBox();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    //method if GPS is not available...user is prompt to enable GPS.
    private void gpsAlertBox() {
        // Not cancelable, so the user must pick: 'ok' opens the system location settings and 'No'
        // only closes the dialog.
        final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        final String action = Settings.ACTION_LOCATION_SOURCE_SETTINGS;
        final String message = "Your GPS is turned off. Please enable to find stores";
        builder.setMessage(message).setCancelable(false)
                .setPositiveButton("ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface d, final int id) {
                                d.dismiss();
                                mActivity.startActivity(new Intent(action));
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface d, final int id) {
                                d.dismiss();
                            }
                        });
        builder.show();
    }
    //endregion

    //region method to set Parameter for GetStore
    public void getLocation() {

        // Reads one fix through GPSTracker and turns it into an address; an empty address counts
        // as failure and leaves the header on 'Select Location' with a toast.
        gps = new GPSTracker(mActivity);
        // check if GPS enabled
        if (gps.canGetLocation()) {

            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();
            Location location = gps.getLocation();
            String address = CommonFunctions.AddressFromLocation(mActivity, location);
            if (address.equalsIgnoreCase("")) {
                ContainerScreen.search_textview.setText("");
                ContainerScreen.header_title_tv.setVisibility(View.GONE);
                ContainerScreen.address_container.setVisibility(View.VISIBLE);
                ContainerScreen.search_container.setVisibility(View.GONE);
                ContainerScreen.search_rev.setVisibility(View.GONE);
                ContainerScreen.filter_rev.setVisibility(View.GONE);
                ContainerScreen.baloonTextView.setVisibility(View.GONE);
                ContainerScreen.clear_rev.setVisibility(View.GONE);
                ContainerScreen.cityname_tv.setHint("Select Location");
                ContainerScreen.city_area_tv.setVisibility(View.GONE);
                CommonFunctions.showToast(mActivity, "Unable to get your location.");
            } else {

                if (CommonFunctions.isNetWorking(mActivity)) {
                    try {
                        // A good fix resets the location context: city holds the full address,
                        // area is cleared, and search params are rebuilt from scratch with
                        // delivery mode BOTH, which drops earlier filters and page state.
                        LocationPrefrences.setCurrentAddressCity(address, mActivity);
                        LocationPrefrences.setCurrentAddressArea("", mActivity);
                        SearchParams searchParams = new SearchParams();
                        searchParams.setLatitude(latitude);
                        searchParams.setLongitude(longitude);
                        searchParams.setUser_address(address);
                        searchParams.setDelivery_mode(DeliveryMode.BOTH);
                        mCart.setSearch_params(searchParams);
                        CartHelper.setCurrentCart(mCart, mActivity);
                        // Clearing the search key and token, selecting this screen and raising the
                        // first-call flag make ApiCalls do a full reload of banners,
                        // advertisements and the first page instead of reusing the cached list;
                        // saved filter preferences are removed too.
                        SharedPrefrencesHelper.setStoreSearchKey("", mActivity);
                        SharedPrefrencesHelper.setSearchToken("", mActivity);
                        SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores", mActivity), mActivity);
                        SharedPrefrencesHelper.setIsFirstCall(true, mActivity);
                        FilterPrefrences.removeFilterPreferences(mActivity);
                        if (CommonFunctions.isNetWorking(mActivity)) {
                            ApiCalls();
                        } else {
                            CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                        }

                    } catch (IOException e) {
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
    //endregion

    //region method to get filter Count
    public void filterCount(Activity activity, SearchParams searchParams) {
        try {
            // Counts active filters in the given params; a positive count, e.g. 2, shows the
            // balloon hint and a badge reading '2', and zero hides both.
            final int count = CartHelper.getFilterCount(activity, searchParams);
            if (count > 0) {
                ContainerScreen.baloonTextView.setVisibility(View.VISIBLE);
                ContainerScreen.baloonTextView.setText(CartHelper.applyStoreLabel("@Stores", activity) + " are filtered, \nclick here to see filters.");
                ContainerScreen.baloonTextView.bringToFront();
                ContainerScreen.filterCountRev.setVisibility(View.VISIBLE);

                ContainerScreen.filter_count_text.setText(String.valueOf(count));
            } else {
                ContainerScreen.baloonTextView.setVisibility(View.GONE);
                ContainerScreen.filterCountRev.setVisibility(View.GONE);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region override
    @Override
    public void OnPreExecute() {
        // Called before each request; the dialog appears only when isShowLoader is set, so quiet
        // loads such as clearing a search skip it.
        if (isShowLoader) {
            AppCommonFunctions.showDialog(mActivity);
        }

    }

    /**
     * Routes each response by its operation path: advertisements fill the strip, banners fill the
     * pager and then trigger advertisements and the first store page, and any other path is
     * handled as a store search.
     */
    @Override
    public void OnPostExecute(String methodName, JSONObject jsonObject) {

        if (methodName.equalsIgnoreCase("/mart/api/execute?op=Marketing.GetAdvertisementsForCurrentUser")) {
            try {
                if (jsonObject.getBoolean("success")) {
                    // A new list per response, so the latest advertisement result replaces the
                    // previous one.
                    bannerModelList = new ArrayList<>();
                    JSONArray dataArray = jsonObject.getJSONArray("data");
                    if (dataArray.length() > 0) {
                        for (int i = 0; i < dataArray.length(); i++) {
                            BannerModel model = ParserHelper.parseBannerModel(dataArray.getJSONObject(i));
                            bannerModelList.add(model);
                        }
                    }

                    // Only the strip is shown; populer_store_text stays hidden.
                    if (bannerModelList.size() > 0) {
                        populer_store_text.setVisibility(View.GONE);
                        populer_layout.setVisibility(View.VISIBLE);
                        setBannerAdapter(bannerModelList);
                    } else {
                        populer_layout.setVisibility(View.GONE);
                    }
                } else {
                    populer_layout.setVisibility(View.GONE);
                    if (jsonObject.has("message")) {
                        CommonFunctions.showToast(mActivity, "" + jsonObject.getString("message"));
                    }
                }
            } catch (JSONException e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }

        } else if (methodName.equalsIgnoreCase("/mart/api/execute?op=Marketing.GetBannersForCurrentUser")) {
            // A null "data" leaves the pager as it is; a missing or non-array "data" throws and
            // shows the exception message as a toast.
            try {
                // The advertisement request goes out before this response is read, so it is sent
                // even when the banner response reports failure or cannot be parsed.
                getCouponBanner();
                if (jsonObject.getBoolean("success")) {
                    JSONArray dataArray = jsonObject.optJSONArray("data");
                    // The raw data value is checked as text first, so a null entry hides the pager
                    // without reading the array.
                    if (!CommonFunctions.isNullValue(jsonObject.getString("data"))) {
                        if (dataArray.length() > 0) {
                            bannerViewPager.setVisibility(View.VISIBLE);
                            bannerImageUrlList = new ArrayList<>();
                            bannerImageUrlList.clear();
                            for (int i = 0; i < dataArray.length(); i++) {
                                BannerModel model = ParserHelper.parseBannerModel(dataArray.getJSONObject(i));
                                bannerImageUrlList.add(model.getImage_url());
                            }

                            BannerAdapterNew ban = new BannerAdapterNew(mActivity, bannerImageUrlList);
                            bannerViewPager.setAdapter(ban);
                            // Starts automatic paging every 2000 ms with a scroll duration factor
                            // of 5.
                            bannerViewPager.setScrollDurationFactor(5);
                            bannerViewPager.startAutoScroll(2000);
                        } else {
                            bannerViewPager.setVisibility(View.GONE);
                        }

                    } else {
                        bannerViewPager.setVisibility(View.GONE);
                    }

                } else {
                    bannerViewPager.setVisibility(View.GONE);
                    if (jsonObject.has("message")) {
                        CommonFunctions.showToast(mActivity, "" + jsonObject.getString("message"));
                    } else {
                        CommonFunctions.showToast(mActivity, "No category found");
                    }
                }
            } catch (Exception e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
            // Outside the try, so the first store page loads even when the banner response fails
            // or throws.
            getStore(0, "");
        } else {
            // Store responses close the progress dialog before anything else, whatever the
            // outcome.
            AppCommonFunctions.dismissDialog();
            try {
                if (jsonObject.getBoolean("success")) {

                    count_title_layout.setVisibility(View.VISIBLE);
                    finding_store.setVisibility(View.GONE);
                    // In search mode a page-0 reply replaces the list and a load-more reply adds
                    // to it; outside search mode nothing here clears it, so callers starting a new
                    // page-0 search empty storesList themselves, as clear_rev and
                    // setOrderSeacrhParams do.
                    if (isStoreFilter) {
                        if (isLoadMore) {
                            isLoadMore = false;
                        } else {
                            isLoadMore = false;
                            storesList.clear();
                            sponserdStoresList.clear();
                        }
                    } else {
                        if (isLoadMore) {
                            isLoadMore = false;
                            // Scrolls to the last store of the earlier pages, e.g. position 19
                            // when 20 stores were loaded before this page.
                            manager.scrollToPosition(storesList.size() - 1);
                        } else if (!isFirstCall) {
                            if (isLoadMore) {
                                isLoadMore = false;
                                manager.scrollToPosition(storesList.size() - 1);
                            }
                        }
                    }

                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // An empty page after earlier results marks the end: isLoadMore is set so
                    // reaching the bottom stops requesting more until a page-0 search clears it.
                    // An empty first page shows the not-found text instead.
                    if (jsonArray.length() == 0) {
                        if (storesList.size() > 0) {

                            container_view.setVisibility(View.VISIBLE);
                            textlayout.setVisibility(View.VISIBLE);
                            no_more.setVisibility(View.GONE);
                            isLoadMore = true;
                            CommonFunctions.showToast(mActivity, "No more " + CartHelper.applyStoreLabel("@Store", mActivity));
                        } else {
                            container_view.setVisibility(View.GONE);
                            textlayout.setVisibility(View.GONE);
                            no_more.setVisibility(View.VISIBLE);
                            no_more.setText("No " + CartHelper.applyStoreLabel("@Store", mActivity) + " found.");
                            CommonFunctions.showToast(mActivity, "No nearby " + CartHelper.applyStoreLabel("@Store", mActivity));
                        }

                    } else {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            Store store = ParserHelper.parseStore(jsonObject1);
                            storesList.add(store);
                        }
                        // The whole accumulated list is cached, and ApiCalls reuses it to skip the
                        // network on a later visit.
                        SharedPrefrencesHelper.setSearchList(storesList, mActivity);
                        textlayout.setVisibility(View.VISIBLE);
                        no_more.setVisibility(View.GONE);
                        container_view.setVisibility(View.VISIBLE);
                        // Same badge update as clearPlate, without the side menu refresh.
                        int cartcount = 0;
                        try {
                            cartcount = CartHelper.showCartCount(mActivity);
                            if (cartcount >= 1) {
                                floating_btn.setVisibility(View.VISIBLE);
                                item_count_textview.setText(String.valueOf(cartcount));
                            } else {
                                floating_btn.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            AppCommonFunctions.dismissDialog();
                        }
                    }
                    // Reached for empty pages as well; setStoreAdapter rebinds only when
                    // storesList holds stores.
                    setStoreAdapter(storesList, mActivity);
                } else {
                    // A failed search shows the server message when there is one, otherwise a
                    // generic no-nearby toast, and in both cases the not-found text.
                    if (jsonObject.has("message")) {
                        String msg = jsonObject.getString("message");
                        CommonFunctions.showToast(mActivity, "" + msg);
                        no_more.setText("No " + CartHelper.applyStoreLabel("@Store", mActivity) + " found.");
                        textlayout.setVisibility(View.GONE);
                        no_more.setVisibility(View.VISIBLE);
                    } else {
                        textlayout.setVisibility(View.GONE);
                        no_more.setVisibility(View.VISIBLE);
                        no_more.setText("No " + CartHelper.applyStoreLabel("@Store", mActivity) + " found.");
                        CommonFunctions.showToast(mActivity, "No nearby " + CartHelper.applyStoreLabel("@Store", mActivity));
                    }
                    AppCommonFunctions.dismissDialog();
                }
            } catch (Exception e) {
                // Any parse error closes the dialog and shows the exception message as a toast.
                AppCommonFunctions.dismissDialog();
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        }
    }

    private void setStoreAdapter(ArrayList<Store> storesList, Activity mActivity) {
        CommonFunctions.hideKeyboard(mActivity);
        AppCommonFunctions.dismissDialog();
        if (storesList.size() > 0) {

            adapter = new StoresAdapter(mActivity, storesList);
            store_recyclerview.setAdapter(adapter);
            if (storesList.size() > 1)
                store_count_tv.setText(storesList.size() + " " + CartHelper.applyStoreLabel("@Stores", mActivity));
            else
                store_count_tv.setText(storesList.size() + " " + CartHelper.applyStoreLabel("@Store", mActivity));

            all_store_text.setText("All "+ CartHelper.applyStoreLabel("@Stores", mActivity));

            // Rebuilt on every bind so it holds only sponsored stores of the current list; stores
            // without platform settings are skipped.
            sponserdStoresList = new ArrayList<>();

            for (int i = 0; i < storesList.size(); i++){
                if(storesList.get(i).getPlatform_settings() != null){

                    if (storesList.get(i).getPlatform_settings().isIs_sponsored()){
                        sponserdStoresList.add(storesList.get(i));
                    }

                }

            }
        }


    }

    /**
     * Network failure path: clears isLoadMore so scrolling can ask for the page again, closes the
     * dialog and shows the message.
     */
    @Override
    public void OnErrorMessage(String errorMessage) {
        isLoadMore = false;
        AppCommonFunctions.dismissDialog();
        CommonFunctions.showToast(mActivity, "" + errorMessage);
    }

    /**
     * Saves the typed text as the store search key, which onResume uses to restore search mode,
     * and shows the clear button while there is text and the search button when the box is empty.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            SharedPrefrencesHelper.setStoreSearchKey(ContainerScreen.search_textview.getText().toString(), mActivity);
            ContainerScreen.search_rev.setVisibility(View.GONE);
            ContainerScreen.filter_rev.setVisibility(View.GONE);
            ContainerScreen.baloonTextView.setVisibility(View.GONE);
            ContainerScreen.clear_rev.setVisibility(View.VISIBLE);

        } else {
            SharedPrefrencesHelper.setStoreSearchKey("", mActivity);
            ContainerScreen.search_rev.setVisibility(View.VISIBLE);
            ContainerScreen.filter_rev.setVisibility(View.GONE);
            ContainerScreen.baloonTextView.setVisibility(View.GONE);
            ContainerScreen.clear_rev.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Every edit, including setText calls made by this class, filters the loaded list locally in
     * lower case.
     */
    @Override
    public void afterTextChanged(Editable s) {
        filter(s.toString().toLowerCase());

    }

    //region method to apply Filter
    public void filter(String text) {
        // Case-insensitive substring match on store names over the stores already loaded; e.g.
        // 'an' keeps any name containing 'an', 'AN' or 'An'. The count line then shows the number
        // of matches and the adapter shows only them.
        List<Store> temp = new ArrayList();
        if (storesList != null) {
            if (storesList.size() > 0) {
                for (Store store : storesList) {
                    if (store.getName().toLowerCase().contains(text.toLowerCase())) {
                        temp.add(store);
                    }
                }
                count_title_layout.setVisibility(View.VISIBLE);
                finding_store.setVisibility(View.GONE);
                if (temp.size() > 1)
                    store_count_tv.setText(temp.size() + " " + CartHelper.applyStoreLabel("@Stores", mActivity));
                else
                    store_count_tv.setText(temp.size() + " " + CartHelper.applyStoreLabel("@Store", mActivity));

                //updating recyclerview
                adapter.filterList(temp);
            } else {
                // With nothing loaded, both the count row and the 'Finding' text are hidden.
                count_title_layout.setVisibility(View.GONE);
                finding_store.setVisibility(View.GONE);
            }
        } else {
            count_title_layout.setVisibility(View.GONE);
            finding_store.setVisibility(View.GONE);
        }
        // In visible search mode with text, local matches turn the loader off for the next server
        // search and no matches turn it on, so the dialog appears only when the screen would
        // otherwise look empty.
        if (ContainerScreen.search_container.getVisibility() == View.VISIBLE) {
            if (!ContainerScreen.search_textview.getText().toString().equalsIgnoreCase("")) {
                if (temp.size() > 0) {
                    isShowLoader = false;
                } else {
                    isShowLoader = true;
                }
            }
        }
        // Once search mode is on, each edit pushes the timer's finish back to two seconds from
        // now, so a server search goes out two seconds after typing stops.
        if (isStoreFilter) {
            countDownTimer.start();

        }

    }
    //endregion

    //region method of autoScrollViewPager
    public void autoScrollAnother() {
        final int delay = 1200; //delay time in milliseconds
        // Every 1200 ms scrolls the strip one position further with the slow scroller; when the
        // position reaches the sponsored adapter's item count, that adapter loads its stores again
        // so the strip never runs out. The runnable reposts itself with no stop and requires
        // sponsoredStoresAdapter to be set first.
        scrollCount = 0;
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scrollCount == sponsoredStoresAdapter.getItemCount()) {
                    sponsoredStoresAdapter.load();
                    sponsoredStoresAdapter.notifyDataSetChanged();
                }
                populer_recyclerview.smoothScrollToPosition(scrollCount++);
                handler.postDelayed(this, delay);
            }
        }, delay);
    }
    //endregion

    //region click handling
    @Override
    public void onClick(View v) {
        // Handles clicks on this fragment's own views and on the container's shared header views
        // registered in assignWidgetIds.
        switch (v.getId()) {

            case R.id.floating_btn:
                try {
                    SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores", mActivity), mActivity);
                    Cart cart = CartHelper.getCurrentCart(mActivity);
                    OrderDetail orderDetail = cart.getOrder_details();
                    // A zero net amount skips the cart screen: the order becomes a
                    // cash-on-delivery pickup for the current user and goes to the order summary,
                    // or to pickup details when the user has no phone number; any other amount
                    // opens the cart.
                    if (CartHelper.getCurrentCart(mActivity).getOrder_details().getBreakup().getNet_amount() == 0.0) {
                        currentUser = CartHelper.getCurrentUser(mActivity);
                        orderDetail.setDelivery_mode(DeliveryMode.Pickup);
                        orderDetail.setPayment_mode(PaymentMode.CashOnDelivery);
                        orderDetail.setPayment_method("mart_cod_default");
                        orderDetail.setUser_name(currentUser.getUser_first_name());
                        orderDetail.setUser_phone(currentUser.getField_phone_number());

                        cart.setOrder_details(orderDetail);
                        CartHelper.setCurrentCart(cart, mActivity);
                        // The phone number decides whether pickup details still have to be
                        // collected before the summary.
                        if (!CommonFunctions.isNullValue(orderDetail.getUser_phone())) {
                            mActivity.startActivity(new Intent(mActivity, OrderSummaryScreen.class).putExtra("type", "cart"));
                            mActivity.overridePendingTransition(0, 0);
                        } else {
                            mActivity.startActivity(new Intent(mActivity, PickupDetailsActivity.class).putExtra("key", "menu"));
                            mActivity.overridePendingTransition(0, 0);
                        }

                    } else {
                        Intent intent = new Intent(mActivity, CartScreen.class).putExtra("key", "home");
                        mActivity.startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                    }
                } catch (JSONException e) {
                    CommonFunctions.showToast(mActivity, "" + e.getMessage());
                } catch (IOException e) {
                    CommonFunctions.showToast(mActivity, "" + e.getMessage());
                }
                break;
            case R.id.mapBtn:
                Intent mapScreen = new Intent(mActivity, MapScreen.class);
                mActivity.startActivity(mapScreen);
                mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                break;
            case R.id.clear_rev:
                // Both branches do the same reset: empty the list, the search token and key,
                // restore the search and filter buttons, stop the timer and quietly load the first
                // unfiltered page.
                if (AppConstants.HomeScreen.equalsIgnoreCase("HomeHybrid")) {

                    storesList.clear();
                    SharedPrefrencesHelper.setSearchToken("", mActivity);
                    SharedPrefrencesHelper.setStoreSearchKey("", mActivity);
                    ContainerScreen.search_rev.setVisibility(View.VISIBLE);
                    ContainerScreen.filter_rev.setVisibility(View.VISIBLE);
                    ContainerScreen.baloonTextView.setVisibility(View.GONE);
                    ContainerScreen.clear_rev.setVisibility(View.GONE);
                    // setText fires the watcher, which filters the empty list and, in search mode,
                    // restarts the timer; the cancel right after stops it so no second search
                    // follows.
                    ContainerScreen.search_textview.setText("");
                    ContainerScreen.search_icon_image.setBackgroundResource(R.mipmap.n_cross);
                    countDownTimer.cancel();

                    isShowLoader = false;
                    currentSearch = "";
                    getStore(0, "");
                } else {
                    storesList.clear();
                    isShowLoader = false;
                    currentSearch = "";
                    SharedPrefrencesHelper.setSearchToken("", mActivity);
                    SharedPrefrencesHelper.setStoreSearchKey("", mActivity);
                    ContainerScreen.search_rev.setVisibility(View.VISIBLE);
                    ContainerScreen.filter_rev.setVisibility(View.VISIBLE);
                    ContainerScreen.baloonTextView.setVisibility(View.GONE);
                    ContainerScreen.clear_rev.setVisibility(View.GONE);
                    ContainerScreen.search_textview.setText("");
                    ContainerScreen.search_icon_image.setBackgroundResource(R.mipmap.n_cross);
                    countDownTimer.cancel();
                    getStore(0, "");
                }
                break;
            case R.id.filter_rev:
                // Both the filter button and the balloon open FilterActivity; only this one passes
                // the 'home' key.
                Intent intent = new Intent(mActivity, FilterActivity.class).putExtra("key", "home");
                mActivity.startActivity(intent);
                mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                break;
            case R.id.baloonTextView:
                Intent intent1 = new Intent(mActivity, FilterActivity.class);
                mActivity.startActivity(intent1);
                mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                break;
            case R.id.search_rev:
                // Opening search shows and focuses the field, starts the timer and turns on
                // isStoreFilter so page-0 replies replace the list; closing in HomeHybrid clears
                // the text and shows the site title, while other modes hide the field, restore the
                // address, clear the saved key and stop the timer.
                if (ContainerScreen.search_container.getVisibility() != View.VISIBLE) {
                    CommonFunctions.showKeyboard(mActivity);
                    ContainerScreen.search_container.setVisibility(View.VISIBLE);
                    ContainerScreen.search_textview.setVisibility(View.VISIBLE);
                    ContainerScreen.header_title_tv.setVisibility(View.GONE);
                    ContainerScreen.address_container.setVisibility(View.GONE);
                    ContainerScreen.filter_rev.setVisibility(View.GONE);
                    ContainerScreen.baloonTextView.setVisibility(View.GONE);
                    ContainerScreen.search_textview.setHint("Search " + CartHelper.applyStoreLabel("@Store", mActivity));
                    ContainerScreen.search_textview.requestFocus();
                    ContainerScreen.search_textview.setFocusable(true);
                    ContainerScreen.search_icon_image.setBackgroundResource(R.mipmap.n_cross);
                    countDownTimer.start();
                    isStoreFilter = true;
                    isClear = false;
                } else {
                    if (AppConstants.HomeScreen.equalsIgnoreCase("HomeHybrid")) {
                        ContainerScreen.search_textview.setText("");
                        ContainerScreen.header_title_tv.setVisibility(View.VISIBLE);
                        ContainerScreen.header_title_tv.setText(currentPlatformSettings.getDerived_settings().getSite_name());
                        ContainerScreen.address_container.setVisibility(View.GONE);
                        ContainerScreen.search_container.setVisibility(View.GONE);
                        ContainerScreen.search_rev.setVisibility(View.VISIBLE);
                        ContainerScreen.filter_rev.setVisibility(View.VISIBLE);
                        ContainerScreen.baloonTextView.setVisibility(View.GONE);
                        ContainerScreen.clear_rev.setVisibility(View.GONE);
                        ContainerScreen.search_icon_image.setBackgroundResource(R.mipmap.n_header_search);
                    } else {
                        CommonFunctions.hideKeyboard(mActivity);
                        ContainerScreen.search_container.setVisibility(View.GONE);
                        ContainerScreen.header_title_tv.setVisibility(View.GONE);
                        ContainerScreen.address_container.setVisibility(View.VISIBLE);
                        ContainerScreen.filter_rev.setVisibility(View.VISIBLE);
                        ContainerScreen.baloonTextView.setVisibility(View.GONE);
                        ContainerScreen.search_icon_image.setBackgroundResource(R.mipmap.n_header_search);
                        SharedPrefrencesHelper.setStoreSearchKey("", mActivity);
                        countDownTimer.cancel();
                    }
                }
                break;
            case R.id.address_container:
                // Opens manual location entry; a new location there is picked up by onResume and
                // ApiCalls when this screen returns.
                Intent manualScreen = new Intent(mActivity, ManualLocationScreen.class).putExtra("key", "home");
                mActivity.startActivity(manualScreen);
                mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                break;
            case R.id.offerTextView:
                // Before offers open, the saved search key is dropped unless IsSearchSave is set,
                // search params shrink to location only, and the cuisine filter list is cleared.
                if (!AppConstants.IsSearchSave) {
                    SharedPrefrencesHelper.setStoreSearchKey("", mActivity);
                }
                setSearchParamsAfterClear();
                FilterPrefrences.setCuisineFilterList(null, mActivity);
                Intent intent2 = new Intent(mActivity, OfferScreen.class);
                mActivity.startActivity(intent2);
                mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                break;
            case R.id.menuBtn:
                // The menu button opens HomeHybrid when the menu lives at the bottom, otherwise
                // the side drawer.
                if (AppConstants.IsMenuInBottom) {
                    Intent homeHybrid = new Intent(mActivity, HomeHybrid.class);
                    mActivity.startActivity(homeHybrid);
                    mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                } else {
                    BaseActivity.drawer_layout.openDrawer(GravityCompat.START);
                }
                break;
            case R.id.skiptour_btn:
                try {
                    // Skipping marks both the home page tour and the whole tour done with '1';
                    // tapping the overlay itself marks only the home page tour.
                    TourPrefrences.setHomePageTour(mActivity, "1");
                    TourPrefrences.setWholeTour(mActivity, "1");
                    store_tour.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.store_tour:
                try {
                    TourPrefrences.setHomePageTour(mActivity, "1");
                    store_tour.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }
    //endregion

    //region setSearch Param Function
    private void setSearchParams() {
        // Copies saved filter preferences into the cart's search params and saves the cart: the
        // first order-type entry picks the delivery mode, with 0 when none is saved; the first
        // store-type entry maps 'open' to 1, 'close' to 2 and 'both' to 0. An unknown entry leaves
        // that value unchanged.
        try {
            Cart cart = CartHelper.getCurrentCart(mActivity);

            SearchParams searchParams = cart.getSearch_params();
            if (FilterPrefrences.getOrderTypeFilter(mActivity) != null) {
                if (FilterPrefrences.getOrderTypeFilter(mActivity).size() > 0) {
                    String Orderfilter = FilterPrefrences.getOrderTypeFilter(mActivity).get(0);
                    if (Orderfilter.equalsIgnoreCase("delivery")) {
                        searchParams.setDelivery_mode(DeliveryMode.Delivery);
                    } else if (Orderfilter.equalsIgnoreCase("pickup")) {
                        searchParams.setDelivery_mode(DeliveryMode.Pickup);
                    } else if (Orderfilter.equalsIgnoreCase("both")) {
                        searchParams.setDelivery_mode(DeliveryMode.BOTH);
                    }

                } else {
                    searchParams.setDelivery_mode(0);
                }
            } else {
                searchParams.setDelivery_mode(0);
            }
            if (FilterPrefrences.getStoreTypeFilter(mActivity) != null) {
                if (FilterPrefrences.getStoreTypeFilter(mActivity).size() > 0) {
                    String Storetypefilter = FilterPrefrences.getStoreTypeFilter(mActivity).get(0);
                    if (Storetypefilter.equalsIgnoreCase("open")) {
                        searchParams.setStore_open_status(1);
                    } else if (Storetypefilter.equalsIgnoreCase("close")) {
                        searchParams.setStore_open_status(2);
                    } else if (Storetypefilter.equalsIgnoreCase("both")) {
                        searchParams.setStore_open_status(0);
                    }
                } else {
                    searchParams.setStore_open_status(0);
                }
            } else {
                searchParams.setStore_open_status(0);
            }
            // A null cuisine or dish list leaves the existing ids untouched, while an empty one
            // clears them to null.
            if (FilterPrefrences.getCuisineFilterList(mActivity) != null) {
                if (FilterPrefrences.getCuisineFilterList(mActivity).size() > 0) {
                    JSONArray selected_search_seller_interface_categories = new JSONArray();
                    for (int i = 0; i < FilterPrefrences.getCuisineFilterList(mActivity).size(); i++) {
                        selected_search_seller_interface_categories.put(FilterPrefrences.getCuisineFilterList(mActivity).get(i));
                    }
                    // Each saved entry must parse as an integer; e.g. entries '4' and '12' become
                    // [4, 12], and a non-numeric entry throws NumberFormatException, which neither
                    // catch clause here handles.
                    int[] int_array = new int[selected_search_seller_interface_categories.length()];
                    for (int i = 0; i < selected_search_seller_interface_categories.length(); i++) {
                        int_array[i] = Integer.parseInt(selected_search_seller_interface_categories.getString(i));
                    }
                    searchParams.setStore_category_ids(int_array);
                } else {
                    searchParams.setStore_category_ids(null);
                }
            }
            if (FilterPrefrences.getDishFilterList(mActivity) != null) {
                if (FilterPrefrences.getDishFilterList(mActivity).size() > 0) {
                    JSONArray selected_search_item_categories = new JSONArray();
                    for (int i = 0; i < FilterPrefrences.getDishFilterList(mActivity).size(); i++) {
                        selected_search_item_categories.put(FilterPrefrences.getDishFilterList(mActivity).get(i));
                    }
                    int[] int_array = new int[selected_search_item_categories.length()];
                    for (int i = 0; i < selected_search_item_categories.length(); i++) {
                        int_array[i] = Integer.parseInt(selected_search_item_categories.getString(i));
                    }
                    searchParams.setItem_category_ids(int_array);
                } else {
                    searchParams.setItem_category_ids(null);
                }
            }
            cart.setSearch_params(searchParams);
            CartHelper.setCurrentCart(cart, mActivity);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }
    //endregion

    //region method to set Search params after clear
    private void setSearchParamsAfterClear() {
        // Replaces the cart's search params with a new object holding only latitude, longitude and
        // user address, so name, filters, page start and delivery mode fall back to SearchParams
        // defaults; the cart is then saved.
        try {
            Cart cart = CartHelper.getCurrentCart(mActivity);
            SearchParams searchParams = cart.getSearch_params();
            SearchParams finalSearchParams = new SearchParams();
            finalSearchParams.setLongitude(searchParams.getLongitude());
            finalSearchParams.setLatitude(searchParams.getLatitude());
            finalSearchParams.setUser_address(searchParams.getUser_address());
            cart.setSearch_params(finalSearchParams);
            CartHelper.setCurrentCart(cart, mActivity);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    //endregion
    //endregion
}

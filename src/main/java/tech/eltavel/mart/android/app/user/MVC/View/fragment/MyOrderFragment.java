/*
 * Shows the signed-in user's orders as a paged list inside ContainerScreen, fetching them through
 * CommonAsyncTask and caching them in shared preferences. After a short delay, view setup either
 * requests the first page or restores the cached list. Scrolling to the last row requests the next
 * page, using the current list size as the page start. Every request goes through getMyOrders, and
 * every answer comes back in OnPostExecute, which extends or replaces orderslist depending on
 * isLoadMore and isStoreFilter. The search box shared with ContainerScreen filters loaded orders
 * locally by store name, while a repeating two-second CountDownTimer sends changed search text to
 * the server.
 */
package tech.eltavel.mart.android.app.user.MVC.View.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Controller.IAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Controller.ParserHelper;
import tech.eltavel.mart.android.app.common.MVC.Controller.asyncTask.ComonAsyncTaskFiles.CommonAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.Order;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderSearchParams;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.AppCommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.BaseActivity;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.MaterialRefreshView;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.MyOrderAdapter;
import tech.eltavel.mart.android.app.user.MVC.Model.FilterPrefrences;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Account.LoginScreen1;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart.CartScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.ContainerScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.HomeHybrid;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.utils.ApplicationConstants;
import tech.eltavel.mart.android.app.user.utils.Util;

/**
 * Implements IAsyncTask so that CommonAsyncTask can report back to this fragment through
 * OnPreExecute, OnPostExecute and OnErrorMessage, and can obtain its context and fragment through
 * getContext and getFragment.
 */
public class MyOrderFragment extends Fragment implements View.OnClickListener, IAsyncTask {


    public static String address;

    /**
     * Static so that they can be reached without an instance; each onCreateView overwrites the
     * static view fields with the newest fragment's views.
     */
    public static TextView start_date, end_date;
    /**
     * isShowLoader decides whether OnPreExecute shows the progress dialog for the next request;
     * filter, the scroll listener, refresh and the clear button all set it before a request goes
     * out.
     */
    public static boolean isServerRefreshCall,
            isStartDate = true,
            isShowLoader = true;
    public static String username = "";
    public static Animation slide_down, slide_up;
    private static int deviceHieght;
    public static RelativeLayout filter_layout;
    /**
     * clearPlate is static and depends on mActivity, floating_btn and item_count_textview, so it
     * needs onCreateView to have run at least once.
     */
    private static Activity mActivity;
    private static RelativeLayout floating_btn;
    private static TextView item_count_textview;
    private RelativeLayout main_view;
    private TextView finding_store;
    private RecyclerView recyclerView;
    private RecyclerRefreshLayout swiperefresh;
    /**
     * Holds the "data" array of the most recent successful response.
     */
    private JSONArray jsonArray;
    private User currentUser;
    /**
     * Every order loaded so far, in arrival order. Its size is the start index of the next page,
     * and setAdapter hands this same list object to the adapter.
     */
    private ArrayList<Order> orderslist = new ArrayList<>();
    /**
     * After a cached list is restored, records where the next page would start.
     */
    private int page_start = 0;
    private TextView loginTextView;
    /**
     * isLoadMore is true while a next-page request is outstanding. isStoreFilter makes filter
     * restart the search timer. isClear records that a non-empty search has run since the search
     * box was opened or the screen resumed.
     */
    private boolean isFirstCall = true, isLoadMore = false, isStoreFilter = false, isClear = false, isOrderFiter = false;
    private GridLayoutManager manager;
    private CountDownTimer countDownTimer;
    /**
     * Search box text as read at the last timer finish.
     */
    private String currentSearch = "";
    private RelativeLayout cancel_btn, submit_btn, backImageView;
    private CheckBox isTest_checkbox;
    private EditText orderIdEditText, paymentIdEditText;
    /**
     * Sent as JSON with every request. getMyOrders writes the page start and store name into it,
     * so values set here persist between calls until setOrderSeacrhParams replaces the object.
     */
    private OrderSearchParams orderSearchParams;
    /**
     * Filled from FilterPrefrences during delayed setup, each one only when its stored value is
     * non-empty; otherwise it stays "".
     */
    private String is_test_value = "", start_date_value = "", end_date_value = "", order_id_value = "", payment_id_value = "";
    private LinearLayout payment_id_layout;
    private Order order;
    private PlatformSettings platformSettings;

    private MyOrderAdapter myOrderAdapter;
    /**
     * Kept so onDestroyView can detach it from ContainerScreen's shared search box, which outlives
     * this fragment's view.
     */
    private TextWatcher searchWatcher;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myorder, container, false);
        // Must be set before assignWidgetIds, which loads animations and builds the layout manager
        // with mActivity.
        mActivity = getActivity();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        deviceHieght = displayMetrics.heightPixels;
        assignWidgetIds(view);
        return view;

    }

    /**
     * Binds this fragment's views, attaches listeners to ContainerScreen's shared header widgets,
     * schedules the delayed first load and builds the search timer. The timer is created last, but
     * it is started only later from clicks, filter or setHeaderView.
     */
    private void assignWidgetIds(View view) {
        // A fresh params object for each view creation, so filter-dialog choices from an earlier
        // view are not carried over.
        orderSearchParams = new OrderSearchParams();
        currentSearch = "";
        floating_btn = view.findViewById(R.id.floating_btn);
        main_view = view.findViewById(R.id.main_view);
        recyclerView = view.findViewById(R.id.recyclerView);
        slide_down = AnimationUtils.loadAnimation(mActivity, R.anim.slide_down);
        slide_up = AnimationUtils.loadAnimation(mActivity, R.anim.slide_up);
        filter_layout = view.findViewById(R.id.filter_layout);
        cancel_btn = view.findViewById(R.id.cancel_btn);
        submit_btn = view.findViewById(R.id.submit_btn);
        backImageView = view.findViewById(R.id.backImageView);
        end_date = view.findViewById(R.id.end_date);
        start_date = view.findViewById(R.id.start_date);
        isTest_checkbox = view.findViewById(R.id.isTest_checkbox);
        orderIdEditText = view.findViewById(R.id.orderIdEditText);
        paymentIdEditText = view.findViewById(R.id.paymentIdEditText);
        payment_id_layout = view.findViewById(R.id.payment_id_layout);
        // One column, so the scroll listener can compare the last completely visible position with
        // the last list index.
        manager = new GridLayoutManager(mActivity, 1);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        swiperefresh = view.findViewById(R.id.swiperefresh);
        loginTextView = view.findViewById(R.id.loginTextView);
        finding_store = view.findViewById(R.id.finding_store);
        item_count_textview = view.findViewById(R.id.item_count_textview);

        loginTextView.setOnClickListener(this);
        SharedPrefrencesHelper.setSelectedScreen(AppConstants.MyOrderLabel, mActivity);
        floating_btn.setOnClickListener(this);

        // The Runnable runs on the main thread 240 ms later. By then the search watcher below has
        // been attached, so the setText call inside it reaches the watcher.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    currentUser = CartHelper.getCurrentUser(mActivity);
                    platformSettings = CartHelper.getPlatformSetting(mActivity);

                    // A signed-in user sees the list and search icons; with no user, only the
                    // login prompt is shown and nothing is fetched.
                    if (currentUser != null) {
                        swiperefresh.setVisibility(View.VISIBLE);
                        loginTextView.setVisibility(View.GONE);
                        ContainerScreen.search_rev.setVisibility(View.VISIBLE);
                        ContainerScreen.search_icon_image.setVisibility(View.VISIBLE);
                        orderslist.clear();

                        // Each filter value is copied only when its stored value is non-empty. For
                        // example, an empty stored start date leaves start_date_value as "".
                        if (!FilterPrefrences.getStartDate(mActivity).equalsIgnoreCase("")) {
                            start_date_value = FilterPrefrences.getStartDate(mActivity);
                        }
                        if (!FilterPrefrences.getFilterOrderId(mActivity).equalsIgnoreCase("")) {
                            order_id_value = FilterPrefrences.getFilterOrderId(mActivity);
                        }
                        if (!FilterPrefrences.getFilterPaymentId(mActivity).equalsIgnoreCase("")) {
                            payment_id_value = FilterPrefrences.getFilterPaymentId(mActivity);
                        }
                        if (!FilterPrefrences.getEndDate(mActivity).equalsIgnoreCase("")) {
                            end_date_value = FilterPrefrences.getEndDate(mActivity);
                        }
                        if (!FilterPrefrences.getIsTest(mActivity).equalsIgnoreCase("")) {
                            is_test_value = FilterPrefrences.getIsTest(mActivity);
                        }
                        // While the stored first-call flag is true, page 0 is fetched with the
                        // loader shown. OnPostExecute turns the flag off after storing a non-empty
                        // page. Later visits restore the cached list instead; for example, 10
                        // cached orders give page_start 10. If nothing is cached, page 0 is
                        // fetched.
                        if (SharedPrefrencesHelper.getIsOrderFirstCall(mActivity)) {
                            isShowLoader = true;
                            isServerRefreshCall = false;
                            // Emptying the box fires the watcher. filter then runs on the
                            // just-cleared list and sets isShowLoader back to true.
                            ContainerScreen.search_textview.setText("");
                            getMyOrders(0);

                        } else {
                            ArrayList<Order> list = SharedPrefrencesHelper.getOrderList(mActivity);
                            if (list != null) {
                                orderslist = list;
                                setAdapter(list);
                                isLoadMore = false;
                                page_start = list.size();
                            } else {
                                page_start = 0;
                                getMyOrders(page_start);
                            }
                        }


                    } else {
                        swiperefresh.setVisibility(View.GONE);
                        ContainerScreen.search_rev.setVisibility(View.GONE);
                        ContainerScreen.search_icon_image.setVisibility(View.GONE);
                        loginTextView.setVisibility(View.VISIBLE);

                    }

                    // Runs for signed-in and signed-out users alike, refreshing the cart badge and
                    // side menu.
                    clearPlate();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 240);


        setSwipeRefreshlayout(view);

        ContainerScreen.search_rev.setOnClickListener(this);
        ContainerScreen.filter_rev.setOnClickListener(this);
        // onTextChanged persists the search key and swaps the header icons. afterTextChanged only
        // filters the already-loaded orders; server searches come from the timer.
        ContainerScreen.search_textview.addTextChangedListener(searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty key is stored so that getMyOrders and setHeaderView can restore the
                // search after the box is recreated or the screen resumes.
                if (s.length() > 0) {
                    SharedPrefrencesHelper.setOrderSearchKey(ContainerScreen.search_textview.getText().toString(), mActivity);
                    ContainerScreen.search_rev.setVisibility(View.GONE);
                    ContainerScreen.filter_rev.setVisibility(View.GONE);
                    ContainerScreen.clear_rev.setVisibility(View.VISIBLE);
                } else {
                    SharedPrefrencesHelper.setOrderSearchKey("", mActivity);
                    ContainerScreen.search_rev.setVisibility(View.VISIBLE);
                    ContainerScreen.clear_rev.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString().toLowerCase());
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // load the next page once the last order is fully visible
                if (!isLoadMore && orderslist.size() >= 6) {
                    // For example, with 10 orders, position 9 becoming fully visible requests a
                    // page starting at 10. Lists shorter than 6 never page.
                    if (manager.findLastCompletelyVisibleItemPosition() == orderslist.size() - 1) {
                        // Set before the request, so further scroll callbacks do not ask for the
                        // same page again until a response or error clears it.
                        isLoadMore = true;
                        isShowLoader = true;
                        getMyOrders(orderslist.size());

                    }
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change hides an open filter panel with the slide-down
                // animation.
                if (filter_layout.getVisibility() == View.VISIBLE) {
                    filter_layout.startAnimation(slide_down);
                    filter_layout.setVisibility(View.GONE);
                }
            }
        });
        ContainerScreen.clear_rev.setOnClickListener(this);
        ContainerScreen.menuBtn.setOnClickListener(this);
        // polls the search box and reloads orders when the typed store name changes
        countDownTimer = new CountDownTimer(2000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // The token stored in preferences holds the last text sent to the server. While
                // the text stays the same, repeated finishes send nothing. For example, typing
                // "pizza" triggers one page-0 request, and later ticks with "pizza" are ignored.
                currentSearch = ContainerScreen.search_textview.getText().toString();
                if (!currentSearch.equalsIgnoreCase("")) {
                    isClear = true;
                    if (!SharedPrefrencesHelper.getOrderSearchToken(mActivity).equalsIgnoreCase(currentSearch)) {
                        SharedPrefrencesHelper.setOrderSearchToken(currentSearch, mActivity);
                        getMyOrders(0);
                    }

                    // Restarting the timer from onFinish makes it repeat every two seconds for as
                    // long as the box is non-empty.
                    countDownTimer.start();

                } else {
                    // isClear is set once a non-empty search has run. When the box is emptied, one
                    // reload restores the unfiltered orders, the last query is forgotten so that
                    // typing it again searches again, and polling stops.
                    if (isClear) {
                        SharedPrefrencesHelper.setOrderSearchToken("", mActivity);
                        getMyOrders(0);
                    }
                    countDownTimer.cancel();
                }
            }
        };
    }


    /**
     * The timer restarts itself, so it is cancelled whenever the fragment leaves the foreground;
     * setHeaderView starts it again on resume if a search is present.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Only the watcher is detached; the click listeners set on ContainerScreen widgets stay until
     * another screen replaces them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (searchWatcher != null) {
            ContainerScreen.search_textview.removeTextChangedListener(searchWatcher);
        }
    }

    /**
     * Matches store names case-insensitively as substrings and gives the matches to the adapter as
     * a new list. orderslist is not changed, so emptying the box shows every loaded order again.
     * With an empty list, only isShowLoader is set.
     */
    public void filter(String text) {
        if (orderslist.size() > 0 && orderslist !=null) {
            ArrayList<Order> filterdNames = new ArrayList<>();

            for (Order ip : orderslist) {
                if (ip.getStore().getName().toLowerCase().contains(text.toLowerCase())) {
                    filterdNames.add(ip);
                }

            }

            myOrderAdapter.filterList(filterdNames);
            // Keeps polling alive while a store search is active, since each keystroke restarts
            // the two-second countdown.
            if (isStoreFilter) {
                countDownTimer.start();
            }


            // Only while the search header is showing: text with at least one local match
            // suppresses the dialog for the next request, text with no match shows it, and an
            // empty box suppresses it.
            if (ContainerScreen.header_title_tv.getVisibility() == View.GONE) {
                if (!ContainerScreen.search_textview.getText().toString().equalsIgnoreCase("")) {
                    if (filterdNames.size() > 0) {
                        isShowLoader = false;

                    } else {
                        isShowLoader = true;
                    }
                } else {
                    isShowLoader = false;
                }
            }
        }else{
            isShowLoader = true;
        }
    }

    /**
     * The custom MaterialRefreshView is added with 0×0 layout params.
     */
    private void setSwipeRefreshlayout(View view) {

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(0, 0);
        swiperefresh.setRefreshView(new MaterialRefreshView(mActivity), layoutParams);

        swiperefresh.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // When online, the list is emptied and page 0 is fetched with the dialog. When
                // offline, the spinner is stopped and a toast is shown, with no request sent.
                if (Util.isNetWorking(mActivity)) {
                    swiperefresh.setActivated(true);
                    orderslist.clear();
                    isShowLoader = true;
                    getMyOrders(0);
                } else {
                    swiperefresh.setRefreshing(false);
                    CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                }

            }
        });

    }

    /**
     * Shows the floating cart button with the item count (3 items gives a visible button reading
     * "3"; 0 hides it), then asks ContainerScreen to rebuild its side menu.
     */
    public static void clearPlate() {
        try {

            int noofItems = 0;
            noofItems = CartHelper.showCartCount(mActivity);
            if (noofItems >= 1) {
                floating_btn.setVisibility(View.VISIBLE);
                item_count_textview.setText(String.valueOf(noofItems));
            } else {
                floating_btn.setVisibility(View.GONE);
            }
            if (mActivity instanceof ContainerScreen) {
                ((ContainerScreen) mActivity).callSideMenu();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles both this fragment's views and the ContainerScreen header views registered in
     * assignWidgetIds, dispatching on view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.floating_btn:
                mActivity.startActivity(new Intent(mActivity, CartScreen.class).putExtra("key", "order"));
                mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                break;
            case R.id.loginTextView:
                // Sets the shared ApplicationConstants.MYORDER flag before opening the login
                // screen.
                ApplicationConstants.MYORDER = true;
                startActivity(new Intent(mActivity, LoginScreen1.class).putExtra("key", ""));
                break;
            case R.id.menuBtn:
                // AppConstants.IsMenuInBottom chooses between opening HomeHybrid and opening the
                // shared drawer.
                if (AppConstants.IsMenuInBottom) {
                    mActivity.startActivity(new Intent(mActivity, HomeHybrid.class));
                    mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                } else {
                    BaseActivity.drawer_layout.openDrawer(Gravity.START);
                }
                break;
            case R.id.search_rev:
                // Toggles search. Closing it restores the title and filter icon, clears the stored
                // key and stops polling. Opening it focuses the box and starts polling. It also
                // sets isStoreFilter, and resets isClear so an empty box does not reload before
                // any search has run.
                if (ContainerScreen.search_container.getVisibility() == View.VISIBLE) {
                    CommonFunctions.hideKeyboard(mActivity);
                    ContainerScreen.search_container.setVisibility(View.GONE);
                    ContainerScreen.header_title_tv.setVisibility(View.VISIBLE);
                    ContainerScreen.header_title_tv.setText(AppConstants.MyOrderLabel);
                    ContainerScreen.address_container.setVisibility(View.GONE);
                    ContainerScreen.filter_rev.setVisibility(View.VISIBLE);
                    ContainerScreen.search_icon_image.setBackgroundResource(R.mipmap.n_header_search);
                    SharedPrefrencesHelper.setOrderSearchKey("", mActivity);
                    countDownTimer.cancel();
                } else {
                    CommonFunctions.showKeyboard(mActivity);
                    ContainerScreen.search_container.setVisibility(View.VISIBLE);
                    ContainerScreen.search_textview.setVisibility(View.VISIBLE);
                    ContainerScreen.header_title_tv.setVisibility(View.GONE);
                    ContainerScreen.address_container.setVisibility(View.GONE);
                    ContainerScreen.filter_rev.setVisibility(View.GONE);
                    ContainerScreen.search_textview.setHint("Search " + CartHelper.applyStoreLabel("@Store", mActivity));
                    ContainerScreen.search_textview.requestFocus();
                    ContainerScreen.search_textview.setFocusable(true);
                    ContainerScreen.search_icon_image.setBackgroundResource(R.mipmap.n_cross);
                    countDownTimer.start();
                    isStoreFilter = true;
                    isClear = false;
                }
                break;
            case R.id.filter_rev:
                // Opens the filter dialog on the current orderSearchParams; setOrderSeacrhParams
                // is the public entry point that accepts new params and reloads.
                CartHelper.showFilterDailog(mActivity, orderSearchParams, "order");
                break;

            case R.id.clear_rev:
                // The list is emptied first, so the setText("") call below runs filter on an empty
                // list, which sets isShowLoader back to true before the page-0 reload is sent.
                orderslist.clear();
                isShowLoader = false;
                currentSearch = "";
                SharedPrefrencesHelper.setOrderSearchToken("", mActivity);
                SharedPrefrencesHelper.setOrderSearchKey("", mActivity);
                ContainerScreen.search_rev.setVisibility(View.VISIBLE);
                ContainerScreen.filter_rev.setVisibility(View.VISIBLE);
                ContainerScreen.clear_rev.setVisibility(View.GONE);
                ContainerScreen.search_textview.setText("");
                ContainerScreen.search_icon_image.setBackgroundResource(R.mipmap.n_cross);
                countDownTimer.cancel();
                getMyOrders(0);
                break;
        }
    }

    /**
     * Clearing the token means the first poll after resuming sends whatever is in the box to the
     * server again. setHeaderView then rebuilds the header from the box and the stored key.
     */
    @Override
    public void onResume() {
        super.onResume();
        ContainerScreen.baloonTextView.setVisibility(View.GONE);
        SharedPrefrencesHelper.setOrderSearchToken("", mActivity);
        currentSearch = "";
        try {
            currentUser = CartHelper.getCurrentUser(mActivity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        isClear = false;
        setHeaderView();

    }

    /**
     * Posts to the UI thread and shows the progress dialog only when isShowLoader is set.
     */
    @Override
    public void OnPreExecute() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isShowLoader) {
                    AppCommonFunctions.showDialog(mActivity);
                }
            }
        });
    }

    /**
     * Returns the static activity, which IAsyncTask callers use as their context.
     */
    @Override
    public Context getContext() {
        return mActivity;
    }

    /**
     * The dialog and refresh spinner are stopped first, whatever the outcome. "success" is
     * compared to "true" ignoring case.
     */
    @Override
    public void OnPostExecute(String url, JSONObject jsonObject) {
        AppCommonFunctions.dismissDialog();
        swiperefresh.setRefreshing(false);
        try {
            String is_Su = jsonObject.getString("success");

            if (is_Su.equalsIgnoreCase("true")) {
                jsonArray = jsonObject.getJSONArray("data");


                // With the store filter on, a response that is not a next page empties the list
                // first, so a new search replaces the old results. Without the filter, a response
                // that is not a next page empties the list as well.
                if (isStoreFilter) {
                    // A next-page response keeps the current orders and scrolls to the last
                    // existing row; the new orders are appended after it. Any other response
                    // empties the list so it is replaced.
                    if (isLoadMore) {
                        isLoadMore = false;
                        manager.scrollToPosition(orderslist.size() - 1);
                    } else {
                        isLoadMore = false;
                        orderslist.clear();
                    }
                } else {
                    // Every isLoadMore path below ends the same way: the flag is cleared and the
                    // view scrolls to the last existing row.
                    if (isLoadMore) {
                        if (isFirstCall) {
                            if (isLoadMore) {
                                isLoadMore = false;
                                manager.scrollToPosition(orderslist.size() - 1);
                            }

                        } else {
                            if (isLoadMore) {
                                isLoadMore = false;
                                manager.scrollToPosition(orderslist.size() - 1);
                            }
                        }
                    } else {
                        orderslist.clear();
                        if (!isFirstCall) {
                            if (isLoadMore) {
                                manager.scrollToPosition(orderslist.size() - 1);
                            }
                        }
                    }
                }
                // An empty page still shows the toast. If earlier pages are loaded, as when paging
                // runs past the end, they stay visible; otherwise the empty message replaces the
                // list.
                if (jsonArray.length() == 0) {
                    Toast.makeText(mActivity, "No " + CartHelper.applyOrderLabel("@orderLabel", mActivity) + " found", Toast.LENGTH_SHORT).show();
                    if (orderslist.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        finding_store.setVisibility(View.GONE);
                    } else {
                        finding_store.setText("No " + CartHelper.applyOrderLabel("@orderLabel", mActivity) + " found");
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    try {
                        // Each entry is parsed by ParserHelper and appended. The whole list is
                        // then cached, and the first-call flag is turned off. If parsing fails
                        // partway, the orders parsed so far remain in orderslist, but the list is
                        // neither cached nor shown again.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);

                            Order orderList = ParserHelper.parseOrder(object, mActivity);
                            orderslist.add(orderList);
                        }
                        SharedPrefrencesHelper.setOrderList(orderslist, mActivity);
                        SharedPrefrencesHelper.setIsOrderFirstCall(false, mActivity);
                        setAdapter(orderslist);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                }
            } else {
                // A failed response shows the server message when one is present, otherwise a
                // generic toast.
                if (jsonObject.has("message")) {
                    String message = jsonObject.getString("message");
                    Toast.makeText(mActivity, "" + message, Toast.LENGTH_SHORT).show();
                    if (orderslist.size() > 0) {
                        finding_store.setVisibility(View.GONE);
                    } else {
                        finding_store.setText("No " + CartHelper.applyOrderLabel("@orderLabel", mActivity) + " found");
                    }
                } else {
                    Toast.makeText(mActivity, "An error occurred, please try later.", Toast.LENGTH_SHORT).show();
                }
                // Cleared so that scrolling to the end can retry the page.
                isLoadMore = false;
                AppCommonFunctions.dismissDialog();

            }
        } catch (JSONException e) {
            // Reached when the response lacks "success", when a failed response lacks "message",
            // or when "data" is not an array.
            if (isShowLoader) {
                AppCommonFunctions.dismissDialog();
            }
            CommonFunctions.showToast(mActivity, "" + e.getMessage());

        }

    }

    /**
     * Builds a new adapter around the given list on every call, runs on the UI thread and hides
     * the keyboard.
     */
    private void setAdapter(final ArrayList<Order> orderslist) {


        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonFunctions.hideKeyboard(mActivity);
                recyclerView.setVisibility(View.VISIBLE);
                myOrderAdapter = new MyOrderAdapter(mActivity, orderslist, MyOrderFragment.this);
                recyclerView.setAdapter(myOrderAdapter);

                finding_store.setVisibility(View.GONE);
            }
        });

    }


    /**
     * Resets paging, stops the spinner and dialog, and shows the error, leaving the current list
     * untouched.
     */
    @Override
    public void OnErrorMessage(String error_msg) {
        isLoadMore = false;
        swiperefresh.setRefreshing(false);
        AppCommonFunctions.dismissDialog();
        CommonFunctions.showToast(mActivity, "" + error_msg);
    }

    /**
     * The store name comes from the live search box text, or else from the stored search key, or
     * else "". For example, an empty box with stored key "pizza" sends "pizza".
     */
    public void getMyOrders(int start_page) {

        finding_store.setVisibility(View.VISIBLE);

        finding_store.setText("Finding " + CartHelper.applyOrderLabel("@orderLabel", mActivity) + "...");
        Hashtable<String, String> header_param = CartHelper.getDefaultParameters(mActivity);
        Hashtable<String, String> params = new Hashtable<>();
        Gson gson = new Gson();


        orderSearchParams.setPageStart(start_page);
        if (!ContainerScreen.search_textview.getText().toString().equalsIgnoreCase("")) {
            orderSearchParams.setStore_name(ContainerScreen.search_textview.getText().toString());
        } else if (!CommonFunctions.isNullValue(SharedPrefrencesHelper.getOrderSearchKey(mActivity))) {
            orderSearchParams.setStore_name(SharedPrefrencesHelper.getOrderSearchKey(mActivity));
        } else {
            orderSearchParams.setStore_name("");
        }
        // A positive store set id is sent with store_id forced to 0.
        if(AppConstants.storeSetId>0){
            orderSearchParams.setStore_set_id(AppConstants.storeSetId);
            orderSearchParams.setStore_id(0);
        }

        if(AppConstants.since_order_id > 0){
            orderSearchParams.setSince_order_id(AppConstants.since_order_id);
        }

        // All criteria travel as one JSON string under "search_params"; the default header
        // parameters come from CartHelper.
        params.put("search_params", gson.toJson(orderSearchParams));

        CommonAsyncTask commonAsyncTask;
        // Deliverers receive pending deliveries from Delivery.GetPendingOrders, and other users
        // receive their own orders from User.GetOrders; both use the same parameters.
        if (CartHelper.isDeliverer(mActivity)) {
            commonAsyncTask = new CommonAsyncTask(params, header_param, "/mart/api/execute?op=Delivery.GetPendingOrders", AppConstants.AppBaseURL, this);
        } else {
            commonAsyncTask = new CommonAsyncTask(params, header_param, "/mart/api/execute?op=User.GetOrders", AppConstants.AppBaseURL, this);
        }
        commonAsyncTask.execute();
    }

    /**
     * Replaces every criterion with the given object, turns on isStoreFilter, and reloads from
     * page 0.
     */
    public void setOrderSeacrhParams(OrderSearchParams orderSearchParams) {
        this.orderSearchParams = orderSearchParams;
        isStoreFilter = true;

        getMyOrders(0);
    }

    /**
     * With both the box and the stored key empty, the plain title header is shown. Otherwise the
     * stored key is put back into the box, which fires the watcher, and polling starts. For
     * example, after resuming with key "pizza", the first timer finish sends "pizza" because
     * onResume cleared the token.
     */
    public void setHeaderView() {
        if (ContainerScreen.search_textview.getText().toString().equalsIgnoreCase("") && SharedPrefrencesHelper.getOrderSearchKey(mActivity).equalsIgnoreCase("")) {
            CommonFunctions.hideKeyboard(mActivity);
            ContainerScreen.header_title_tv.setVisibility(View.VISIBLE);
            ContainerScreen.header_title_tv.setText(AppConstants.MyOrderLabel);
            ContainerScreen.address_container.setVisibility(View.GONE);
            ContainerScreen.search_container.setVisibility(View.GONE);
            ContainerScreen.search_textview.setText("");
            ContainerScreen.clear_rev.setVisibility(View.GONE);
            // The filter button is shown only to a signed-in user.
            if (currentUser != null) {
                ContainerScreen.filter_rev.setVisibility(View.VISIBLE);
            }
            ContainerScreen.search_rev.setVisibility(View.VISIBLE);
            ContainerScreen.search_icon_image.setBackgroundResource(R.mipmap.n_header_search);
        } else {
            ContainerScreen.header_title_tv.setVisibility(View.GONE);
            ContainerScreen.address_container.setVisibility(View.GONE);
            ContainerScreen.search_container.setVisibility(View.VISIBLE);
            ContainerScreen.search_textview.setText(SharedPrefrencesHelper.getOrderSearchKey(mActivity));
            ContainerScreen.filter_rev.setVisibility(View.GONE);
            ContainerScreen.clear_rev.setVisibility(View.VISIBLE);
            ContainerScreen.search_rev.setVisibility(View.GONE);
            ContainerScreen.search_icon_image.setBackgroundResource(R.mipmap.n_cross);
            countDownTimer.start();
        }
    }

    /**
     * Gives IAsyncTask callers this fragment instance.
     */
    @Override
    public Fragment getFragment() {
        return this;
    }

}

/*
 * Shows a partner's order statement for one store. A debounced search box looks up stores through
 * the Store.Search call, and getStatements fetches the statement through
 * Partner.GetOrderStatement. Both requests run through CommonAsyncTask with this activity as the
 * IAsyncTask callback, and OnPostExecute tells the responses apart by their op URL. A statement
 * response fills the shared Statement object, and the order, adjustment, chargeback and summary
 * tabs are then drawn from it by setStatementsAdapter, setsummary and setActiveTab. Many views and
 * the search state are public static fields, so assignId must run before any of them is used, and
 * each new instance overwrites them.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Partner;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;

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
import tech.eltavel.mart.android.app.common.MVC.Model.Order.Order;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderSearchParams;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Statement.Adjustment;
import tech.eltavel.mart.android.app.common.MVC.Model.Statement.Statement;
import tech.eltavel.mart.android.app.common.MVC.Model.Statement.Summary;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.Store;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.AppCommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.BaseActivity;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.StatementsOrderAdapter;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.StoreSearchAdapter;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;

/**
 * Implements IAsyncTask so it can pass itself to CommonAsyncTask as the callback for both
 * requests; the GoogleApiClient connection-failure callback does nothing.
 */
public class StatementsScreen extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener, View.OnClickListener, IAsyncTask {
    private RecyclerView statementsRecyclerView;
    /**
     * Store search results. This list and the statement list are swapped: setAdapter hides the
     * statement list, and setStatementsAdapter hides this one.
     */
    public static RecyclerView storeRecyclerView;
    /**
     * Intent extras read in assignId; onBackPressed maps them to the screen label it saves before
     * leaving. Either is null when the extra was not supplied, because getStringExtra returns null
     * for a missing key.
     */
    private String key = "";
    private String s_key = "";
    /**
     * Latest field text read by the timer's onFinish; it is compared with the saved search token
     * so a repeated name sends no new request.
     */
    private String currentSearch = "";
    private Activity mActivity;
    private Gson gson;
    private LinearLayoutManager layoutManager;
    private RelativeLayout back_btn;
    public static EditText searchStoreEditText;
    public static TextView title_text, hint_TV;
    public static RelativeLayout clear_rev;
    private CountDownTimer countDownTimer;
    /**
     * Rebuilt for every store search with only the typed name set and featured cleared, then sent
     * as JSON.
     */
    public static SearchParams searchParams;
    public static RelativeLayout filterBtn;
    public static LinearLayout tabs_layout, main_layout;
    /**
     * Gate for the search timer. Picking a store from the results sets it to false. After that,
     * the next non-empty text change or timer finish sets it back to true and cancels the timer
     * instead of searching.
     */
    public static boolean isNext = true;
    /**
     * When true, OnPreExecute shows the progress dialog. getStatements sets it and the statement
     * response clears it; store searches leave it as it is.
     */
    private boolean isLoader = false;
    /**
     * Store id passed to the last getStatements call, and 0 after the clear button. The filter
     * button opens the filter dialog only when this is above 0.
     */
    private static int store_id;
    /**
     * Set on the first timer finish that sees text; after that, a finish with empty text still
     * runs searchStore. Nothing in this class sets it back to false.
     */
    private boolean isClear = false;
    private LinearLayoutManager layoutManager1;
    /**
     * Statement query sent by getStatements. assignId recreates it, setSearchParams replaces it,
     * and an empty start date is filled with a 30-day window on the next request.
     */
    public static OrderSearchParams orderSearchParams;
    /**
     * Rebuilt from each successful statement response and handed to statement; the adjustment and
     * chargeback lists work the same way.
     */
    private List<Order> orderList;
    private List<Adjustment> adjustmentList;
    private List<Adjustment> chargeBackList;
    /**
     * Holds the latest statement. It is created up front so the tab handlers can query it before
     * any response arrives, and a failed response leaves its earlier content in place.
     */
    private Statement statement = new Statement();
    /**
     * The tab icons and texts are public static, so code holding the class can restyle them;
     * setActiveTab always resets all four together.
     */
    public static ImageView orderIconIv, adjustmentIconIv, chargeBackIconIv, summeryIconIv;
    private RelativeLayout orderTabBtn, adjustmentTabBtn, chargeBackTabBtn, summaryTabBtn;
    public static TextView orderTabText, adjustmentTabText, chargeBackTabText, summaryTabText, sDiscountLabel;
    /**
     * Read in assignId for the order label and passed to every StatementsOrderAdapter.
     */
    private PlatformSettings platformSettings;
    private LinearLayout summeryLayout;

    /**
     * Summary fields written by setsummary; a field whose value fails the null check keeps its old
     * text.
     */
    private TextView countText, grossSubTotalTextView, restaurantDiscountTextView, totalOnlineText,
            vpDiscountTextView, totalCommissionTextView, totalCashTextView, totalDebitCreditText,
            taxTextView, tipTextView, netAmountTextView;
    private RelativeLayout heading_layout, search_layout;
    /**
     * Loaded in assignId and passed to each StoreSearchAdapter.
     */
    private User currentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before assignId, because its last step, checkConnection, reads this flag to
        // decide whether to retry once.
        isFirstTime = true;
        // With a non-null root, inflate attaches the layout to the base container and returns that
        // container, so the lookups in assignId search inside it.
        View v = getLayoutInflater().inflate(R.layout.activity_order_statements_screen, (ViewGroup) findViewById(R.id.container));
        mActivity = StatementsScreen.this;
        gson = new Gson();
        AppCommonFunctions.setStatusBarColor(mActivity);
        assignId(v);
    }

    /**
     * Binds the views, applies the store and order labels, wires the search debounce and the click
     * listeners, then runs checkConnection, which may request the statement at once. It starts a
     * fresh OrderSearchParams, so no earlier filter choice carries into a newly created screen.
     */
    private void assignId(View v) {
        orderSearchParams = new OrderSearchParams();

        try {
            this.platformSettings = CartHelper.getPlatformSetting(mActivity);
            currentUser = CartHelper.getCurrentUser(mActivity);
        } catch (JSONException e) {
            CommonFunctions.showToast(mActivity, "" + e.getMessage());
        }
        // Saves the same "<order label> Statement" text that the title shows as the selected
        // screen.
        SharedPrefrencesHelper.setSelectedScreen(platformSettings.getLabel_settings().getOrder_label() + " Statement", mActivity);

        // Read once here; a null key makes onBackPressed skip the label mapping.
        key = getIntent().getStringExtra("key");
        s_key = getIntent().getStringExtra("s_key");

        searchStoreEditText = (EditText) v.findViewById(R.id.searchStoreEditText);
        // Store wording comes from CartHelper.applyStoreLabel, so the hint follows the platform's
        // name for stores.
        searchStoreEditText.setHint("Search " + CartHelper.applyStoreLabel("@Store", mActivity));

        hint_TV = (TextView) v.findViewById(R.id.hint_TV);
        hint_TV.setText("Search " + CartHelper.applyStoreLabel("@Store", mActivity) + ".....");

        title_text = (TextView) v.findViewById(R.id.title_text);
        title_text.setText(platformSettings.getLabel_settings().getOrder_label() + " Statement");

        tabs_layout = (LinearLayout) v.findViewById(R.id.tabs_layout);
        // The tabs stay hidden until setStatementsAdapter shows them along with a statement.
        tabs_layout.setVisibility(View.GONE);
        main_layout = (LinearLayout) v.findViewById(R.id.main_layout);

        clear_rev = (RelativeLayout) v.findViewById(R.id.clear_rev);
        storeRecyclerView = (RecyclerView) v.findViewById(R.id.storeRecyclerView);

        orderIconIv = (ImageView) v.findViewById(R.id.orderIconIv);
        adjustmentIconIv = (ImageView) v.findViewById(R.id.adjustmentIconIv);
        chargeBackIconIv = (ImageView) v.findViewById(R.id.chargeBackIconIv);
        summeryIconIv = (ImageView) v.findViewById(R.id.summeryIconIv);

        orderTabBtn = (RelativeLayout) v.findViewById(R.id.orderTabBtn);
        adjustmentTabBtn = (RelativeLayout) v.findViewById(R.id.adjustmentTabBtn);
        chargeBackTabBtn = (RelativeLayout) v.findViewById(R.id.chargeBackTabBtn);
        chargeBackTabText = (TextView) v.findViewById(R.id.chargeBackTabText);

        summaryTabBtn = (RelativeLayout) v.findViewById(R.id.summaryTabBtn);

        summeryLayout = (LinearLayout) v.findViewById(R.id.summeryLayout);

        orderTabText = (TextView) v.findViewById(R.id.orderTabText);
        adjustmentTabText = (TextView) v.findViewById(R.id.adjustmentTabText);
        summaryTabText = (TextView) v.findViewById(R.id.summaryTabText);

        sDiscountLabel = (TextView) v.findViewById(R.id.sDiscountLabel);
        sDiscountLabel.setText(CartHelper.applyStoreLabel("@Store", mActivity) + " Discount : ");

        countText = (TextView) v.findViewById(R.id.countText);
        grossSubTotalTextView = (TextView) v.findViewById(R.id.grossSubTotalTextView);
        restaurantDiscountTextView = (TextView) v.findViewById(R.id.restaurantDiscountTextView);
        totalOnlineText = (TextView) v.findViewById(R.id.totalOnlineText);

        taxTextView = (TextView) v.findViewById(R.id.taxTextView);
        vpDiscountTextView = (TextView) v.findViewById(R.id.vpDiscountTextView);
        totalCommissionTextView = (TextView) v.findViewById(R.id.totalCommissionTextView);
        totalCashTextView = (TextView) v.findViewById(R.id.totalCashTextView);
        netAmountTextView = (TextView) v.findViewById(R.id.netAmountTextView);
        totalDebitCreditText = (TextView) v.findViewById(R.id.totalDebitCreditText);
        tipTextView = (TextView) v.findViewById(R.id.tipTextView);

        back_btn = (RelativeLayout) v.findViewById(R.id.back_btn);
        statementsRecyclerView = (RecyclerView) v.findViewById(R.id.log_recyclerView);
        // Each list gets its own LinearLayoutManager, because a layout manager can be attached to
        // only one RecyclerView at a time.
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        statementsRecyclerView.setLayoutManager(layoutManager);
        statementsRecyclerView.setHasFixedSize(true);

        layoutManager1 = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        storeRecyclerView.setLayoutManager(layoutManager1);
        storeRecyclerView.setHasFixedSize(true);

        filterBtn = (RelativeLayout) v.findViewById(R.id.filterBtn);
        // Hidden at start and again by the clear button.
        filterBtn.setVisibility(View.GONE);

        search_layout = (RelativeLayout) v.findViewById(R.id.search_layout);
        heading_layout = (RelativeLayout) v.findViewById(R.id.heading_layout);

        // The in-activity menu is shown only when the app menu is not placed at the bottom.
        if (AppConstants.IsMenuInBottom){
            isShowMenu(false);
        }else{
            isShowMenu(true);
        }

        // Initial styling of the order tab: in Deal mode it reads "deal" with the deal icon,
        // otherwise "order". The text colour here is colorPrimary, while setActiveTab later uses
        // colorPrimaryDark.
        if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")) {
            orderIconIv.setBackgroundResource(R.mipmap.upcoming_deal_blue);
            orderTabBtn.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
            orderTabText.setText("deal");
            orderTabText.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        } else {
            orderIconIv.setBackgroundResource(R.mipmap.order_selected);
            orderTabBtn.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
            orderTabText.setText("order");
            orderTabText.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        }

        // Debounces the store search: fires a second after typing and keeps polling while text is present
        countDownTimer = new CountDownTimer(1000, 1000) {
            // Ticks are ignored; with a one-second interval and a one-second total, only onFinish
            // matters.
            public void onTick(long millisUntilFinished) {

            }

            // Runs one second after the last start. Trace with text "pizza" and an empty saved
            // token: they differ and isNext is true, so "pizza" is saved and searchStore runs. The
            // timer restarts, and on the next finish the token matches, so no request goes out.
            // Typing "Pizza" also matches, because the comparison ignores case.
            public void onFinish() {


                currentSearch = searchStoreEditText.getText().toString();
                if (!currentSearch.equalsIgnoreCase("")) {
                    isClear = true;
                    String storeSearchToken = SharedPrefrencesHelper.getStoreSearchToken(mActivity);
                    if (!storeSearchToken.equalsIgnoreCase(currentSearch)) {
                        // False right after a store was picked: this finish skips the search and
                        // reopens the gate instead.
                        if (isNext) {
                            SharedPrefrencesHelper.setStoreSearchToken(currentSearch, mActivity);
                            searchStore();
                        } else {
                            countDownTimer.cancel();
                            isNext = true;
                        }
                    } else {
                        countDownTimer.cancel();
                    }
                    // Restarted in every non-empty case, so the timer keeps checking every second
                    // while text remains; calling start after cancel begins a new countdown.
                    countDownTimer.start();
                } else {
                    // isClear means a search has run before; with the field empty, searchStore
                    // only shows the hint and the "Please enter" toast.
                    if (isClear) {
                        searchStore();
                    }
                    countDownTimer.cancel();
                }
            }
        };

        searchStoreEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each non-empty keystroke moves the one-second deadline past the latest change,
                // which debounces the search. Right after a store is picked (isNext false), that
                // text change only resets the gate.
                if (s.length() > 0) {
                    clear_rev.setVisibility(View.VISIBLE);
                    if (isNext) {
                        countDownTimer.start();
                    } else {
                        isNext = true;

                        countDownTimer.cancel();
                    }
                } else {
                    // Emptying the field hides the clear button and the results and stops the
                    // timer, so typing alone never leaves onFinish to see an empty field.
                    clear_rev.setVisibility(View.GONE);
                    storeRecyclerView.setVisibility(View.GONE);
                    countDownTimer.cancel();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Runs after the views are bound but before the click listeners are set; the listeners are
        // attached later in this same call, so they are in place before any response can be
        // handled.
        checkConnection();
        back_btn.setOnClickListener(this);
        clear_rev.setOnClickListener(this);
        orderTabBtn.setOnClickListener(this);
        adjustmentTabBtn.setOnClickListener(this);
        chargeBackTabBtn.setOnClickListener(this);
        summaryTabBtn.setOnClickListener(this);
        filterBtn.setOnClickListener(this);
    }



    private boolean isFirstTime = false;

    /**
     * Sets the first screen state from the inherited isNetworkConnected flag. Online,
     * ShowStoreDetailOnStartup hides the search box and loads the statement for store 0; otherwise
     * the search box is shown. Offline on the first call, isFirstTime is cleared and the method
     * calls itself once; that second call finds isFirstTime false and sets AppConstants.isShown to
     * true, so the recursion is one level deep.
     */
    private void checkConnection() {
        if (isFirstTime) {
            AppConstants.isShown = false;
        }
        if (isNetworkConnected) {
            if (AppConstants.ShowStoreDetailOnStartup) {
                search_layout.setVisibility(View.GONE);
                getStatements(0);
            } else {
                search_layout.setVisibility(View.VISIBLE);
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

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Cancelling the timer here, in onStop and in onDestroy stops a pending finish from starting a
     * search after the screen is left.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        // Tab clicks only show what the current statement already holds; none of them sends a
        // request.
        switch (view.getId()) {
            case (R.id.back_btn):
                onBackPressed();
                break;
            // Resets the chosen store and clears the saved search token, so typing the same name
            // again starts a fresh search. Setting the text to empty also triggers the watcher's
            // empty branch.
            case (R.id.clear_rev):
                store_id = 0;
                filterBtn.setVisibility(View.GONE);
                clear_rev.setVisibility(View.GONE);
                SharedPrefrencesHelper.setStoreSearchToken("", mActivity);
                // Cancelled before the text is cleared, so a pending finish cannot search the old
                // text.
                countDownTimer.cancel();
                searchStoreEditText.setText("");
                // Hides every result area; the tabs return only with the next statement.
                statementsRecyclerView.setVisibility(View.GONE);
                storeRecyclerView.setVisibility(View.GONE);
                summeryLayout.setVisibility(View.GONE);
                tabs_layout.setVisibility(View.GONE);
                break;
            case (R.id.filterBtn):
                // Filters need a store chosen through getStatements or setSearchParams with an id
                // above 0.
                if (store_id > 0) {
                    CartHelper.showFilterDailog(mActivity, orderSearchParams, "statement");
                } else {
                    CommonFunctions.showToast(mActivity, "Please select " + CartHelper.applyStoreLabel("@Store", mActivity));
                }
                break;

            case (R.id.orderTabBtn):
                // Passes the tab's own text, "order" or "deal"; setActiveTab matches both,
                // ignoring case.
                setActiveTab(orderTabText.getText().toString());
                statementsRecyclerView.setVisibility(View.VISIBLE);
                summeryLayout.setVisibility(View.GONE);
                // A successful response stores an empty list rather than null when there are no
                // orders, so the size check is what gives the "not available" toast in that case.
                if (statement.getOrders() != null) {
                    if (statement.getOrders().size() > 0) {
                        setStatementsAdapter(statement, "order");
                    } else {
                        statementsRecyclerView.setVisibility(View.GONE);
                        CommonFunctions.showToast(mActivity, "Orders not available.");

                    }
                } else {
                    statementsRecyclerView.setVisibility(View.GONE);
                    CommonFunctions.showToast(mActivity, "Orders not available.");
                }
                break;
            case (R.id.adjustmentTabBtn):
                statementsRecyclerView.setVisibility(View.VISIBLE);
                summeryLayout.setVisibility(View.GONE);
                setActiveTab("adjustment");
                // Adjustments are stored as null when the response has none, so the null branch
                // covers the empty case too.
                if (statement.getAdjustments() != null) {
                    if (statement.getAdjustments().size() > 0) {
                        setStatementsAdapter(statement, "adjustments");
                    }
                } else {
                    statementsRecyclerView.setVisibility(View.GONE);
                    CommonFunctions.showToast(mActivity, "Adjustments not available.");
                }
                break;
            case (R.id.chargeBackTabBtn):
                summeryLayout.setVisibility(View.GONE);
                statementsRecyclerView.setVisibility(View.VISIBLE);
                setActiveTab("chargeBack");
                // Chargebacks follow the same rule: none in the response means null here.
                if (statement.getChargebacks() != null) {
                    if (statement.getChargebacks().size() > 0) {
                        setStatementsAdapter(statement, "charge");

                    }
                } else {
                    statementsRecyclerView.setVisibility(View.GONE);
                    CommonFunctions.showToast(mActivity, "Charge Back not available.");

                }
                break;
            case (R.id.summaryTabBtn):
                statementsRecyclerView.setVisibility(View.GONE);
                summeryLayout.setVisibility(View.VISIBLE);
                setActiveTab("summary");
                // A missing summary only gives a toast; the summary layout is still shown with
                // whatever it held.
                if (statement.getSummary() != null) {
                    setsummary(statement.getSummary());
                } else {
                    CommonFunctions.showToast(mActivity, "Summary not available.");

                }
                break;

        }
    }

    /**
     * Writes each summary amount into its view as String.valueOf text, skipping any value whose
     * text CommonFunctions.isNullValue rejects. A skipped view keeps what it showed before, which
     * can be a figure from an earlier statement. Only the count gets a prefix: a count of 12 shows
     * "Count : 12".
     */
    private void setsummary(Summary summary) {
        if (!CommonFunctions.isNullValue(String.valueOf(summary.getCount()))) {
            countText.setText("Count : " + String.valueOf(summary.getCount()));
        }
        if (!CommonFunctions.isNullValue(String.valueOf(summary.getItems_total_amount()))) {
            grossSubTotalTextView.setText(String.valueOf(summary.getItems_total_amount()));
        }
        if (!CommonFunctions.isNullValue(String.valueOf(summary.getStore_discount_amount()))) {
            restaurantDiscountTextView.setText(String.valueOf(summary.getStore_discount_amount()));
        }
        if (!CommonFunctions.isNullValue(String.valueOf(summary.getPlatform_discount_amount()))) {
            vpDiscountTextView.setText(String.valueOf(summary.getPlatform_discount_amount()));
        }
        if (!CommonFunctions.isNullValue(String.valueOf(summary.getTax_amount()))) {
            taxTextView.setText(String.valueOf(summary.getTax_amount()));
        }
        if (!CommonFunctions.isNullValue(String.valueOf(summary.getNet_amount()))) {
            netAmountTextView.setText(String.valueOf(summary.getNet_amount()));
        }
        if (!CommonFunctions.isNullValue(String.valueOf(summary.getNet_amount_online()))) {
            totalOnlineText.setText(String.valueOf(summary.getNet_amount_online()));
        }
        if (!CommonFunctions.isNullValue(String.valueOf(summary.getNet_amount_cash()))) {
            totalCashTextView.setText(String.valueOf(summary.getNet_amount_cash()));
        }
        if (!CommonFunctions.isNullValue(String.valueOf(summary.getPlatform_commission_amount()))) {
            totalCommissionTextView.setText(String.valueOf(summary.getPlatform_commission_amount()));
        }
        if (!CommonFunctions.isNullValue(String.valueOf(summary.getNet_amount_due()))) {
            totalDebitCreditText.setText(String.valueOf(summary.getNet_amount_due()));
        }
        if (!CommonFunctions.isNullValue(String.valueOf(summary.getTip_amount()))) {
            tipTextView.setText(String.valueOf(summary.getTip_amount()));
        }
    }

    /**
     * Before leaving, records which screen the app should mark as selected, chosen from the key
     * and s_key extras, and clears the search token so the next visit starts fresh. For example,
     * key "home" with s_key "order" saves "My Orders", key "h_city" saves "Home", and an
     * unrecognised key also saves "Home". A null key skips the label and only goes back.
     */
    @Override
    public void onBackPressed() {
        AppConstants.isShown = false;
        SharedPrefrencesHelper.setStoreSearchToken("", mActivity);
        if (key != null) {
            if (key.equalsIgnoreCase("home")) {
                // Under "home", a null or unrecognised s_key falls back to the stores label.
                if (s_key != null) {
                    if (s_key.equalsIgnoreCase("store")) {
                        SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores", mActivity), mActivity);
                    } else if (s_key.equalsIgnoreCase("order")) {
                        SharedPrefrencesHelper.setSelectedScreen("My Orders", mActivity);
                    } else if (s_key.equalsIgnoreCase("account")) {
                        SharedPrefrencesHelper.setSelectedScreen("My Account", mActivity);
                    } else if (s_key.equalsIgnoreCase("about")) {
                        SharedPrefrencesHelper.setSelectedScreen("About Us", mActivity);
                    } else {
                        SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores", mActivity), mActivity);
                    }
                } else {
                    SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores", mActivity), mActivity);
                }
            } else if (key.equalsIgnoreCase("h_address")) {
                SharedPrefrencesHelper.setSelectedScreen("Home", mActivity);
            } else if (key.equalsIgnoreCase("h_city")) {
                SharedPrefrencesHelper.setSelectedScreen("Home", mActivity);
            } else if (key.equalsIgnoreCase("filter")) {
                SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores", mActivity), mActivity);
            } else if (key.equalsIgnoreCase("s_details")) {
                SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores", mActivity), mActivity);
            } else if (key.equalsIgnoreCase("s_login")) {
                SharedPrefrencesHelper.setSelectedScreen("Home", mActivity);
            } else if (key.equalsIgnoreCase("s_register")) {
                SharedPrefrencesHelper.setSelectedScreen("Home", mActivity);
            } else if (key.equalsIgnoreCase("s_list")) {
                SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores", mActivity), mActivity);
            } else if (key.equalsIgnoreCase("s_Cart")) {
                SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores", mActivity), mActivity);
            } else if (key.equalsIgnoreCase("s_delivery")) {
                SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores", mActivity), mActivity);
            } else if (key.equalsIgnoreCase("s_pickup")) {
                SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores", mActivity), mActivity);
            } else if (key.equalsIgnoreCase("s_pick_address")) {
                SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores", mActivity), mActivity);
            } else if (key.equalsIgnoreCase("s_summary")) {
                SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores", mActivity), mActivity);
            } else if (key.equalsIgnoreCase("s_successfull")) {
                SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores", mActivity), mActivity);
            } else if (key.equalsIgnoreCase("s_take")) {
                SharedPrefrencesHelper.setSelectedScreen("Take Order", mActivity);
            } else if (key.equalsIgnoreCase("s_search")) {
                SharedPrefrencesHelper.setSelectedScreen("Take Order", mActivity);
            } else {
                SharedPrefrencesHelper.setSelectedScreen("Home", mActivity);
            }
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Posts a Store.Search request with the typed name and, when AppConstants.storeSetId is above
     * 0, the store set id; the reply arrives in OnPostExecute. The hint shown first is hidden
     * again by setAdapter or by the no-result paths.
     */
    private void searchStore() {
        hint_TV.setVisibility(View.VISIBLE);
        // An empty field only shows a toast; no request is sent.
        if (searchStoreEditText.getText().toString().equalsIgnoreCase("")) {
            CommonFunctions.showToast(mActivity, "Please enter " + CartHelper.applyStoreCategoryLabel("Store", mActivity) + " name");
        } else {
            // Checks connectivity when the request is made, unlike checkConnection, which reads
            // the inherited flag.
            if (CommonFunctions.isNetWorking(mActivity)) {
                searchParams = new SearchParams();
                searchParams.setName(searchStoreEditText.getText().toString());
                searchParams.setFeatured(null);
                Hashtable<String, String> dataToSubmit = new Hashtable<>();

                if (AppConstants.storeSetId > 0) {
                    dataToSubmit.put("store_set_id", String.valueOf(AppConstants.storeSetId));
                }

                // All search criteria go as one JSON string under search_params.
                dataToSubmit.put("search_params", gson.toJson(searchParams));

                // Both requests send the default headers from CartHelper.
                Hashtable<String, String> headerInfo = CartHelper.getDefaultParameters(mActivity);
                // OnPostExecute matches on this exact string, so the two must stay equal.
                String url = "/mart/api/execute?op=Store.Search";
                // Runs asynchronously; this activity receives the pre-execute, result and error
                // callbacks.
                new CommonAsyncTask(dataToSubmit, headerInfo, url, AppConstants.AppBaseURL, this).execute();
            } else {
                CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
            }
        }
    }

    /**
     * Requests the statement for a store. It records the id in the static store_id, sets isLoader
     * so a progress dialog shows, and fills orderSearchParams before sending it as JSON. When the
     * params have no start date, the range becomes the last 30 days up to today; a first call with
     * store 7 sends store 7 with that default range. Without a network it only shows a toast.
     */
    public void getStatements(int store_id) {
        StatementsScreen.store_id = store_id;
        isLoader = true;
        if (CommonFunctions.isNetWorking(mActivity)) {
            Hashtable<String, String> dataToSubmit = new Hashtable<>();
            // If orderSearchParams is null, the request goes out with no search_params at all.
            if (orderSearchParams != null) {
                if (CommonFunctions.isNullValue(orderSearchParams.getStart_date())) {
                    orderSearchParams.setStart_date(CommonFunctions.get30DaysBeforeDate());
                    orderSearchParams.setStore_id(store_id);
                    orderSearchParams.setEnd_date(CommonFunctions.getCuurentDate());
                } else {
                    orderSearchParams.setStore_id(store_id);
                }

                // In this mode the query is made by store set: the store_id in the params is
                // forced to 0, while the static store_id keeps the argument.
                if (AppConstants.ShowStoreDetailOnStartup) {
                    orderSearchParams.setStore_set_id(AppConstants.storeSetId);
                    orderSearchParams.setStore_id(0);
                }

                // since_order_id is sent only when it is positive.
                if (AppConstants.since_order_id>0){
                    orderSearchParams.setSince_order_id(AppConstants.since_order_id);
                }
                dataToSubmit.put("search_params", gson.toJson(orderSearchParams));
            }

            Hashtable<String, String> headerInfo = CartHelper.getDefaultParameters(mActivity);
            String url = "/mart/api/execute?op=Partner.GetOrderStatement";
            new CommonAsyncTask(dataToSubmit, headerInfo, url, AppConstants.AppBaseURL, this).execute();
        } else {
            CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
        }
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    /**
     * Returns no fragment, because the activity itself hosts the task.
     */
    @Override
    public Fragment getFragment() {
        return null;
    }

    /**
     * Shows the dialog only while isLoader is set, that is, for statement requests.
     */
    @Override
    public void OnPreExecute() {
        if (isLoader) {
            AppCommonFunctions.showDialog(mActivity);
        }
    }

    /**
     * Dispatches on the op URL. A store search fills the store list or shows a "No" plus store
     * label toast. A statement response rebuilds the order, adjustment and chargeback lists,
     * parses the summary and opens the order tab. Every path, including a parse error caught as an
     * exception, dismisses the progress dialog; a response with any other op is ignored.
     */
    @Override
    public void OnPostExecute(String op, JSONObject resultInfo) {
        if (op.equalsIgnoreCase("/mart/api/execute?op=Store.Search")) {
            try {
                // On failure, the server's message is shown when present; otherwise a generic "No"
                // plus store label toast appears.
                if (resultInfo.getBoolean("success")) {
                    ArrayList<Store> storeList = new ArrayList<>();
                    JSONArray jsonArray = resultInfo.getJSONArray("data");
                    // An empty data array counts as no results and hides the store list.
                    if (jsonArray.length() == 0) {
                        hint_TV.setVisibility(View.GONE);
                        storeRecyclerView.setVisibility(View.GONE);
                        CommonFunctions.showToast(mActivity, "No " + CartHelper.applyStoreLabel("@Store", mActivity));

                    } else {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Store store = ParserHelper.parseStore(jsonObject);
                            storeList.add(store);
                        }
                        setAdapter(storeList);
                    }
                } else {
                    hint_TV.setVisibility(View.GONE);
                    storeRecyclerView.setVisibility(View.GONE);
                    if (resultInfo.has("message")) {
                        String clientMessage = resultInfo.getString("message");
                        CommonFunctions.showToast(mActivity, "" + clientMessage);
                    } else {
                        CommonFunctions.showToast(mActivity, "No " + CartHelper.applyStoreLabel("@Store", mActivity));
                    }
                }
                AppCommonFunctions.dismissDialog();
            } catch (Exception e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
                AppCommonFunctions.dismissDialog();
            }
        } else if (op.equalsIgnoreCase("/mart/api/execute?op=Partner.GetOrderStatement")) {
            try {
                // Cleared first, so even a failed statement response stops later store searches
                // from showing the dialog.
                isLoader = false;
                // New list objects are made for each response, so adapters built from an earlier
                // statement keep their own lists.
                orderList = new ArrayList<>();
                adjustmentList = new ArrayList<>();
                chargeBackList = new ArrayList<>();
                if (resultInfo.getBoolean("success")) {
                    JSONObject dataInfo = resultInfo.getJSONObject("data");

                    // A missing key makes getJSONArray throw; the catch shows the message, any
                    // parts already stored in statement stay replaced, and the rest keep their
                    // older values.
                    JSONArray ordersjsonArray = dataInfo.getJSONArray("orders");
                    // Orders keep an empty list when none arrive, while adjustments and
                    // chargebacks become null.
                    if (ordersjsonArray.length() > 0) {
                        orderList.clear();
                        for (int i = 0; i < ordersjsonArray.length(); i++) {
                            Order order = ParserHelper.parseOrder(ordersjsonArray.getJSONObject(i), mActivity);
                            orderList.add(order);
                        }
                        statement.setOrders(orderList);
                    } else {
                        orderList.clear();
                        statement.setOrders(orderList);
                    }

                    JSONArray adjestmentsjsonArray = dataInfo.getJSONArray("adjustments");
                    if (adjestmentsjsonArray.length() > 0) {
                        adjustmentList.clear();
                        for (int i = 0; i < adjestmentsjsonArray.length(); i++) {
                            Adjustment adjustment = ParserHelper.parseAdjustment(adjestmentsjsonArray.getJSONObject(i));
                            adjustmentList.add(adjustment);
                        }
                        statement.setAdjustments(adjustmentList);
                    } else {
                        statement.setAdjustments(null);
                    }

                    JSONArray chargeBackjsonArray = dataInfo.getJSONArray("chargebacks");
                    if (chargeBackjsonArray.length() > 0) {
                        chargeBackList.clear();
                        for (int i = 0; i < chargeBackjsonArray.length(); i++) {
                            Adjustment adjustment = ParserHelper.parseAdjustment(chargeBackjsonArray.getJSONObject(i));
                            chargeBackList.add(adjustment);
                        }
                        statement.setChargebacks(chargeBackList);
                    } else {
                        statement.setChargebacks(null);
                    }

                    // getJSONObject also throws when summary is missing, after the three lists
                    // have already been stored.
                    JSONObject summeruJO = dataInfo.getJSONObject("summary");
                    Summary summary = ParserHelper.parseSummary(summeruJO);
                    statement.setSummary(summary);

                    // A successful response always lands on the order tab, whichever tab was open.
                    setStatementsAdapter(statement, "order");
                } else {
                    if (resultInfo.has("message")) {
                        CommonFunctions.showToast(mActivity, "" + resultInfo.getString("message"));
                    } else {
                        CommonFunctions.showToast(mActivity, "No " + CartHelper.applyStoreLabel("@Store", mActivity));
                    }
                }
                AppCommonFunctions.dismissDialog();
            } catch (Exception e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
                AppCommonFunctions.dismissDialog();
            }
        }
    }

    /**
     * Shows the tabs and the statement list in place of the store results, then binds a new
     * StatementsOrderAdapter with all three lists and the mode string. "order" first checks for
     * orders and shows a toast when there are none; "adjustments" takes the adjustment branch; any
     * other value, such as "charge", lands in the chargeback branch. Each branch also highlights
     * its tab.
     */
    private void setStatementsAdapter(Statement statement, String order1) {
        tabs_layout.setVisibility(View.VISIBLE);
        storeRecyclerView.setVisibility(View.GONE);
        statementsRecyclerView.setVisibility(View.VISIBLE);
        // Draws the list above its sibling views in the parent.
        statementsRecyclerView.bringToFront();
        summeryLayout.setVisibility(View.GONE);

        if (order1.equalsIgnoreCase("order")) {
            if (statement.getOrders().size() > 0) {
                statementsRecyclerView.setVisibility(View.VISIBLE);
                // Every branch uses the same constructor with all three lists; only the mode
                // string differs.
                StatementsOrderAdapter adapter = new StatementsOrderAdapter(mActivity, statement.getOrders(),
                        statement.getAdjustments(), statement.getChargebacks(), platformSettings, order1);
                statementsRecyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                statementsRecyclerView.setVisibility(View.GONE);
                CommonFunctions.showToast(mActivity, "Orders not available.");
            }
            setActiveTab("order");
        } else if (order1.equalsIgnoreCase("adjustments")) {
            setActiveTab("adjustment");

            StatementsOrderAdapter adapter = new StatementsOrderAdapter(mActivity, statement.getOrders(),
                    statement.getAdjustments(), statement.getChargebacks(), platformSettings, order1);
            statementsRecyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            setActiveTab("chargeBack");

            StatementsOrderAdapter adapter = new StatementsOrderAdapter(mActivity, statement.getOrders(),
                    statement.getAdjustments(), statement.getChargebacks(), platformSettings, order1);
            statementsRecyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds a fresh StoreSearchAdapter over the results and hides the statement list, so only one
     * of the two lists is visible.
     */
    private void setAdapter(ArrayList<Store> storeList) {
        hint_TV.setVisibility(View.GONE);
        storeRecyclerView.setVisibility(View.VISIBLE);
        statementsRecyclerView.setVisibility(View.GONE);
        StoreSearchAdapter storeSearchAdapter = new StoreSearchAdapter(mActivity, storeList, currentUser);
        storeRecyclerView.setAdapter(storeSearchAdapter);
    }

    /**
     * Closes any open dialog and shows the failure message as a toast.
     */
    @Override
    public void OnErrorMessage(String message) {
        AppCommonFunctions.dismissDialog();
        CommonFunctions.showToast(mActivity, "" + message);
    }

    /**
     * Highlights one of four tabs: the chosen tab gets a white background, dark text and its
     * selected icon, and the others get a dark background, white text and unselected icons.
     * "order" and "deal" both select the first tab, ignoring case, and a name matching none of the
     * four leaves every tab as it was. In Deal mode the first tab uses the deal icons and the
     * label "deal".
     */
    public void setActiveTab(String orderTabName) {
        if (orderTabName.equalsIgnoreCase("order") || orderTabName.equalsIgnoreCase("Deal")) {

            if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")) {
                orderIconIv.setBackgroundResource(R.mipmap.upcoming_deal_blue);
                orderTabBtn.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
                orderTabText.setText("deal");
                orderTabText.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimaryDark));
            } else {
                orderIconIv.setBackgroundResource(R.mipmap.order_selected);
                orderTabBtn.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
                orderTabText.setText("order");
                orderTabText.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimaryDark));
            }

            adjustmentIconIv.setBackgroundResource(R.mipmap.adjustment_unselected);
            adjustmentTabBtn.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimaryDark));
            adjustmentTabText.setTextColor(ContextCompat.getColor(mActivity, R.color.white));

            chargeBackIconIv.setBackgroundResource(R.mipmap.chargeback_unselected);
            chargeBackTabBtn.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimaryDark));
            chargeBackTabText.setTextColor(ContextCompat.getColor(mActivity, R.color.white));

            summeryIconIv.setBackgroundResource(R.mipmap.summary_unselected);
            summaryTabBtn.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimaryDark));
            summaryTabText.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        } else if (orderTabName.equalsIgnoreCase("adjustment")) {
            
            if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")) {
                orderIconIv.setBackgroundResource(R.mipmap.upcoming_deal_gray);
                orderTabBtn.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimaryDark));
                orderTabText.setText("deal");
                orderTabText.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
            } else {
                orderIconIv.setBackgroundResource(R.mipmap.order_unselected);
                orderTabBtn.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimaryDark));
                orderTabText.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                orderTabText.setText("order");
            }

            adjustmentIconIv.setBackgroundResource(R.mipmap.adjustment_selected);
            adjustmentTabBtn.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
            adjustmentTabText.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimaryDark));

            chargeBackIconIv.setBackgroundResource(R.mipmap.chargeback_unselected);
            chargeBackTabBtn.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimaryDark));
            chargeBackTabText.setTextColor(ContextCompat.getColor(mActivity, R.color.white));

            summeryIconIv.setBackgroundResource(R.mipmap.summary_unselected);
            summaryTabBtn.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimaryDark));
            summaryTabText.setTextColor(ContextCompat.getColor(mActivity, R.color.white));

        } else if (orderTabName.equalsIgnoreCase("chargeBack")) {
            
            if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")) {
                orderIconIv.setBackgroundResource(R.mipmap.upcoming_deal_gray);
                orderTabBtn.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimaryDark));
                orderTabText.setText("deal");
                orderTabText.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
            } else {
                orderIconIv.setBackgroundResource(R.mipmap.order_unselected);
                orderTabBtn.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimaryDark));
                orderTabText.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                orderTabText.setText("order");

            }

            adjustmentIconIv.setBackgroundResource(R.mipmap.adjustment_unselected);
            adjustmentTabBtn.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimaryDark));
            adjustmentTabText.setTextColor(ContextCompat.getColor(mActivity, R.color.white));

            chargeBackIconIv.setBackgroundResource(R.mipmap.chargeback_selected);
            chargeBackTabBtn.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
            chargeBackTabText.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimaryDark));

            summeryIconIv.setBackgroundResource(R.mipmap.summary_unselected);
            summaryTabBtn.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimaryDark));
            summaryTabText.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        } else if (orderTabName.equalsIgnoreCase("summary")) {

            if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")) {
                orderIconIv.setBackgroundResource(R.mipmap.upcoming_deal_gray);
                orderTabBtn.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                orderTabText.setText("deal");
                orderTabText.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
            } else {
                orderIconIv.setBackgroundResource(R.mipmap.order_unselected);
                orderTabBtn.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimaryDark));
                orderTabText.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                orderTabText.setText("order");
            }

            adjustmentIconIv.setBackgroundResource(R.mipmap.adjustment_unselected);
            adjustmentTabBtn.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimaryDark));
            adjustmentTabText.setTextColor(ContextCompat.getColor(mActivity, R.color.white));

            chargeBackIconIv.setBackgroundResource(R.mipmap.chargeback_unselected);
            chargeBackTabBtn.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimaryDark));
            chargeBackTabText.setTextColor(ContextCompat.getColor(mActivity, R.color.white));

            summeryIconIv.setBackgroundResource(R.mipmap.summary_selected);
            summaryTabBtn.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
            summaryTabText.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimaryDark));
        }
    }

    /**
     * Applies filter criteria and reloads the statement. A platform user may pass any store id,
     * including 0; a partner must pass an id above 0. Any other case only shows a toast asking the
     * user to select their own store and keeps the old params; a partner passing store_id 0, for
     * example, gets that toast.
     */
    public void setSearchParams(OrderSearchParams orderSearchParams) {
        if (CartHelper.isPlatform(mActivity)) {
            // Replaces the shared params, so the filter's own dates take precedence over the
            // 30-day default in getStatements.
            StatementsScreen.orderSearchParams = orderSearchParams;
            getStatements(orderSearchParams.getStore_id());
        } else if (CartHelper.isPatner(mActivity) && orderSearchParams.getStore_id() > 0) {
            StatementsScreen.orderSearchParams = orderSearchParams;
            getStatements(orderSearchParams.getStore_id());
        } else {
            CommonFunctions.showToast(mActivity, "Please first select own " + CartHelper.applyStoreLabel("@store", mActivity));
        }
    }
}

/*
 * Shows a partner's or platform's passbook, the store accounting vouchers returned by the
 * Partner.GetStoreAccountingVouchers operation, and lets the user search stores by name. onCreate
 * inflates the layout and calls assignId. assignId wires the views, builds a 2-second
 * CountDownTimer that debounces the search box, and ends in checkConnection, which requests the
 * voucher list for store 0. Both requests go through CommonAsyncTask with this activity as the
 * IAsyncTask callback, and OnPostExecute routes each reply by its op string to the store list or
 * the passbook list. Several fields are public static, so the selected store, search params,
 * isNext flag and some views are shared across instances and reachable from other classes.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderSearchParams;
import tech.eltavel.mart.android.app.common.MVC.Model.Passbook.StoreAccountingVoucher;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.Store;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.AppCommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.BaseActivity;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.PassbookAdapter;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.StoreSearchAdapter;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;

/**
 * Acts as its own click listener and as the IAsyncTask callback for both requests it sends, so
 * every reply arrives on this instance.
 */
public class PassbookScreen extends BaseActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener, IAsyncTask{

    private Activity mActivity;
    private LinearLayoutManager layoutManager;
    /**
     * A separate manager for the store results list, because a RecyclerView needs its own
     * LayoutManager and one cannot be shared between two lists.
     */
    private LinearLayoutManager layoutManager1;
    /**
     * Intent extras naming the screen that opened this one. getStringExtra gives null when an
     * extra is absent, so these empty initial values are overwritten, and onBackPressed checks for
     * null.
     */
    private String key = "", s_key = "";
    private RelativeLayout back_btn;
    private RelativeLayout clear_rev;
    private RecyclerView passbookRecyclerView;
    public static RelativeLayout filterBtn;
    private Gson gson;
    /**
     * The store whose passbook was last requested, written by getPassbook. 0 means none is picked,
     * and the filter button refuses to open until it is positive. It is static, so it outlives
     * this activity.
     */
    private static int store_id;
    /**
     * The filter sent as search_params with each voucher request. The filter dialog and
     * setSearchParams replace or edit it, and getPassbook fills in default dates.
     */
    public static OrderSearchParams orderSearchParams;
    private List<StoreAccountingVoucher> storeAccountingVoucherList;
    public static EditText searchStoreEditText;
    private boolean isLoadMore = false;
    /**
     * Becomes true after the first debounce round that finds text, and nothing here sets it back.
     */
    private boolean isClear = false;
    /**
     * Controls whether OnPreExecute shows the progress dialog. getPassbook sets it and the voucher
     * reply clears it.
     */
    private boolean isLoader = false;
    private User currentUser;
    private RelativeLayout search_layout,heading_layout;
    public static RecyclerView storeRecyclerView;
    public static TextView title_text;
    private TextView hint_TV;
    private CountDownTimer countDownTimer;
    /**
     * A shared flag read by the timer and the text watcher. When it is false, the next text change
     * or timer round skips its search and sets it back to true.
     */
    public static boolean isNext = true;
    /**
     * True from onCreate until checkConnection has used its single offline retry.
     */
    private boolean isFirstTime = false;
    private LinearLayout tabs_layout;
    public static LinearLayout header_view;
    private PlatformSettings platformSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before assignId, because checkConnection reads it to decide whether one offline
        // retry is still allowed.
        isFirstTime = true;
        // With a non-null root, inflate attaches the layout to the base activity's container and
        // returns that container, so assignId finds the child views through it.
        View contentView = getLayoutInflater().inflate(R.layout.activity_passbook_screen, (ViewGroup) findViewById(R.id.container));
        mActivity = this;
        AppCommonFunctions.setStatusBarColor(this);
        gson = new Gson();
        // mActivity and gson must already be set here: assignId ends in checkConnection, which
        // uses both to send the first voucher request.
        assignId(contentView);
    }

    private void assignId(View view) {
        try {
            // If either CartHelper call throws JSONException, orderSearchParams is not recreated
            // and keeps whatever the static field held, possibly null. getPassbook then sends no
            // search_params.
            platformSettings = CartHelper.getPlatformSetting(mActivity);
            currentUser = CartHelper.getCurrentUser(mActivity);
            orderSearchParams = new OrderSearchParams();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Marks this screen as selected. onBackPressed overwrites this with the screen being
        // returned to.
        SharedPrefrencesHelper.setSelectedScreen("Passbook",mActivity);
        key = getIntent().getStringExtra("key");
        s_key = getIntent().getStringExtra("s_key");
        title_text = view.findViewById(R.id.title_text);
        title_text.setText("Passbook");
        searchStoreEditText = view.findViewById(R.id.searchStoreEditText);
        searchStoreEditText.setHint("Search "+CartHelper.applyStoreLabel("@Store",mActivity));
        hint_TV = view.findViewById(R.id.hint_TV);
        hint_TV.setText("Search "+CartHelper.applyStoreLabel("@Store",mActivity)+".....");
        header_view = view.findViewById(R.id.header_view);
        back_btn = view.findViewById(R.id.back_btn);
        clear_rev = view.findViewById(R.id.clear_rev);
        passbookRecyclerView = view.findViewById(R.id.log_recyclerView);
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        passbookRecyclerView.setLayoutManager(layoutManager);
        passbookRecyclerView.setHasFixedSize(true);
        storeRecyclerView = view.findViewById(R.id.storeRecyclerView);
        layoutManager1 = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        storeRecyclerView.setLayoutManager(layoutManager1);
        storeRecyclerView.setHasFixedSize(true);
        filterBtn = view.findViewById(R.id.filterBtn);
        filterBtn.setVisibility(View.GONE);
        search_layout = view.findViewById(R.id.search_layout);
        heading_layout = view.findViewById(R.id.heading_layout);
        tabs_layout = view.findViewById(R.id.tabs_layout);
        tabs_layout.setVisibility(View.GONE);

        if (AppConstants.IsMenuInBottom) {
            isShowMenu(false);
        } else {
            isShowMenu(true);
        }
        // Debounces the search box: it runs 2000 ms with an empty per-second tick, so only
        // onFinish matters. While text is present, onFinish restarts the timer, making it a
        // polling loop that searches only when the text differs from the last searched token.
        // Example: typing "ab" starts it; 2 s later the token is "", so "ab" is stored and
        // searched; the next round sees "ab" again and sends nothing; changing the text to "abc"
        // triggers one more search.
        countDownTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                String search_store = searchStoreEditText.getText().toString();
                if (!search_store.equalsIgnoreCase("")) {
                    isClear = true;
                    // Compares against the persisted token so unchanged text is not searched
                    // twice. The token is only updated when a search is actually sent.
                    if (!SharedPrefrencesHelper.getStoreSearchToken(mActivity).equalsIgnoreCase(search_store)) {
                        if (isNext) {
                            SharedPrefrencesHelper.setStoreSearchToken(search_store,mActivity);

                            searchStore();
                        } else {
                            // isNext is false only right after a store is picked from the
                            // results. That round is dropped and the flag is re-armed.
                            countDownTimer.cancel();
                            isNext = true;
                        }
                    } else {
                        countDownTimer.cancel();
                    }
                    // Reached after each inner branch, including the cancels. While the box holds
                    // text, the cycle keeps running every 2 s until the text is cleared or
                    // onDestroy stops it.
                    countDownTimer.start();
                } else {
                    if (isClear) {
                        searchStore();
                    }
                    countDownTimer.cancel();
                }
            }
        };
        searchStoreEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any text hides the passbook list and header and shows the clear button, while
                // the store search takes over the screen.
                if (charSequence.length() > 0) {
                    header_view.setVisibility(View.GONE);
                    passbookRecyclerView.setVisibility(View.GONE);
                    clear_rev.setVisibility(View.VISIBLE);
                    // isNext false means this change came from picking a store in the results
                    // (StoreSearchAdapter). The flag is reset and no timer is started for it.
                    if (isNext) {
                        countDownTimer.start();
                    } else {
                        isNext = true;
                        countDownTimer.cancel();
                    }
                } else {
                    // An empty box always sets isNext back to true and stops the debounce, so the
                    // next typed character starts a fresh round.
                    isNext = true;
                    clear_rev.setVisibility(View.GONE);
                    passbookRecyclerView.setVisibility(View.GONE);
                    countDownTimer.cancel();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        back_btn.setOnClickListener(this);
        clear_rev.setOnClickListener(this);
        filterBtn.setOnClickListener(this);
        checkConnection();

    }
    /**
     * Sends the first voucher request, for store 0, when online and the user is a partner or
     * platform account; other accounts get no request. The two startup branches differ only in
     * whether the store search bar is shown. When offline on the first pass, it clears isFirstTime
     * and calls itself once. If still offline, the second pass sets AppConstants.isShown to true
     * and stops, so recursion goes at most one level deep.
     */
    private void checkConnection() {
        if (isFirstTime) {
            AppConstants.isShown = false;
        }
        if (isNetworkConnected) {
            if (CartHelper.isPatner(mActivity) || CartHelper.isPlatform(mActivity)) {
            //  get store detail from default store_id
                if (AppConstants.ShowStoreDetailOnStartup) {
                    search_layout.setVisibility(View.GONE);
                    getPassbook(0);
                } else {
                //   search store
                    search_layout.setVisibility(View.VISIBLE);
                    getPassbook(0);
                }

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

    @Override
    protected void onDestroy() {
        // Needed because onFinish restarts the timer while text is present. Without this cancel,
        // the timer would keep firing and touch this activity's views after it is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.clear_rev:
                // Clearing resets the selected store to 0, so the filter button refuses to open
                // until a store is chosen again.
                store_id = 0;
                filterBtn.setVisibility(View.GONE);
                clear_rev.setVisibility(View.GONE);
                // The token is emptied before the text so that searching the same name again is
                // not skipped as unchanged. setText("") then fires the empty branch of
                // onTextChanged, which sets isNext back to true and cancels the timer.
                SharedPrefrencesHelper.setStoreSearchToken("",mActivity);
                countDownTimer.cancel();
                searchStoreEditText.setText("");
                storeRecyclerView.setVisibility(View.GONE);
                passbookRecyclerView.setVisibility(View.GONE);
                header_view.setVisibility(View.GONE);
                break;


            case R.id.filterBtn:
                // The filter dialog edits the shared orderSearchParams. It only opens once
                // getPassbook has recorded a positive store_id.
                if (store_id > 0) {
                    CartHelper.showFilterDailog(mActivity,
                            orderSearchParams, "passbook");
                } else {
                    CommonFunctions.showToast(mActivity, "Please select "+CartHelper.applyStoreLabel("@Store",mActivity));
                }
                break;
        }
    }

    /**
     * Before finishing, records which menu screen should appear selected, based on where this
     * screen was opened from. For key "home", s_key picks store, order, account or about, falling
     * back to the plural store label. Other keys map to Home, the plural store label or Take
     * Order, and unknown keys map to Home. Example: key "home" with s_key "order" stores "My
     * Orders". Matching ignores case, and with no key nothing is stored.
     */
    @Override
    public void onBackPressed() {
        // Reset on every exit path, whatever key holds.
        AppConstants.isShown = false;
        if (key != null) {

            if (key.equalsIgnoreCase("home")) {
                if (s_key != null) {
                    if (s_key.equalsIgnoreCase("store")) {
                        SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores",mActivity),mActivity);
                    } else if (s_key.equalsIgnoreCase("order")) {
                        SharedPrefrencesHelper.setSelectedScreen("My Orders",mActivity);
                    } else if (s_key.equalsIgnoreCase("account")) {
                        SharedPrefrencesHelper.setSelectedScreen("My Account",mActivity);
                    } else if (s_key.equalsIgnoreCase("about")) {
                        SharedPrefrencesHelper.setSelectedScreen("About Us",mActivity);
                    } else {
                        SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores",mActivity), mActivity);
                    }
                } else {
                    SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores",mActivity),mActivity);
                }
            } else if (key.equalsIgnoreCase("h_address")) {
                SharedPrefrencesHelper.setSelectedScreen("Home",mActivity);
            } else if (key.equalsIgnoreCase("h_city")) {
                SharedPrefrencesHelper.setSelectedScreen("Home",mActivity);
            } else if (key.equalsIgnoreCase("filter")) {
                SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores",mActivity),mActivity);
            } else if (key.equalsIgnoreCase("s_details")) {
                SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores",mActivity),mActivity);
            } else if (key.equalsIgnoreCase("s_login")) {
                SharedPrefrencesHelper.setSelectedScreen("Home",mActivity);
            } else if (key.equalsIgnoreCase("s_register")) {
                SharedPrefrencesHelper.setSelectedScreen("Home",mActivity);
            } else if (key.equalsIgnoreCase("s_list")) {
                SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores",mActivity),mActivity);
            } else if (key.equalsIgnoreCase("s_Cart")) {
                SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores",mActivity),mActivity);
            } else if (key.equalsIgnoreCase("s_delivery")) {
                SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores",mActivity),mActivity);
            } else if (key.equalsIgnoreCase("s_pickup")) {
                SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores",mActivity),mActivity);
            } else if (key.equalsIgnoreCase("s_pick_address")) {
                SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores",mActivity),mActivity);
            } else if (key.equalsIgnoreCase("s_summary")) {
                SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores",mActivity),mActivity);
            } else if (key.equalsIgnoreCase("s_successfull")) {
                SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores",mActivity),mActivity);
            } else if (key.equalsIgnoreCase("s_take")) {
                SharedPrefrencesHelper.setSelectedScreen("Take Order",mActivity);
            } else if (key.equalsIgnoreCase("s_search")) {
                SharedPrefrencesHelper.setSelectedScreen("Take Order",mActivity);
            } else {
                SharedPrefrencesHelper.setSelectedScreen("Home",mActivity);
            }
            super.onBackPressed();

        } else {
            super.onBackPressed();
        }

    }

    /**
     * Sends a Store.Search request with the box's current text as the name inside a
     * Gson-serialized SearchParams; OnPostExecute handles the reply. Empty text or no network only
     * shows a toast. The hint is shown while waiting and hidden again by setAdapter or by an empty
     * or failed reply.
     */
    private void searchStore() {
        hint_TV.setVisibility(View.VISIBLE);
        if (searchStoreEditText.getText().toString().equalsIgnoreCase("")) {
            CommonFunctions.showToast(mActivity, "Please enter "+CartHelper.applyStoreCategoryLabel("Store",mActivity) +" name");
        } else {
            if (CommonFunctions.isNetWorking(mActivity)){
                SearchParams searchParams = new SearchParams();
                searchParams.setName(searchStoreEditText.getText().toString());
                Hashtable<String, String> hashtable = new Hashtable<>();
                hashtable.put("search_params", gson.toJson(searchParams));
                Hashtable<String, String> params = CartHelper.getDefaultParameters(mActivity);
                // OnPostExecute matches this same op string to route the reply, so the two must
                // stay in sync.
                String Op = "/mart/api/execute?op=Store.Search";
                new CommonAsyncTask(hashtable, params, Op, AppConstants.AppBaseURL, this).execute();
            }else {
                CommonFunctions.showToast(mActivity,""+getString(R.string.internet_error));
            }

        }
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    /**
     * The dialog appears only while isLoader is true. getPassbook sets it and the voucher reply
     * clears it, so a store search normally runs without the dialog.
     */
    @Override
    public void OnPreExecute() {
        if (isLoader) {
            AppCommonFunctions.showDialog(mActivity);
        }
    }

    /**
     * Routes each reply by op, compared ignoring case; replies with any other op are ignored. Both
     * handled branches dismiss the dialog on success, on failure and on a parse exception. A reply
     * whose success is false shows the server's message when present, and a fallback toast
     * otherwise.
     */
    @Override
    public void OnPostExecute(String op, JSONObject object) {
        if (op.equalsIgnoreCase("/mart/api/execute?op=Store.Search")) {
            try {
                // getBoolean throws when success is missing, which lands in the catch and toasts
                // the exception message.
                if (object.getBoolean("success")) {
                    ArrayList<Store> storeList = new ArrayList<>();
                    JSONArray jsonArray = object.getJSONArray("data");
                    // An empty data array hides both lists and the hint rather than leaving old
                    // results visible.
                    if (jsonArray.length() == 0) {
                        hint_TV.setVisibility(View.GONE);
                        storeRecyclerView.setVisibility(View.GONE);
                        passbookRecyclerView.setVisibility(View.GONE);
                        CommonFunctions.showToast(mActivity, "No "+CartHelper.applyStoreLabel("@Store",mActivity));
                    } else {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Store store = ParserHelper.parseStore(jsonArray.getJSONObject(i));
                            storeList.add(store);

                        }
                        setAdapter(storeList);
                    }
                } else {
                    hint_TV.setVisibility(View.GONE);
                    storeRecyclerView.setVisibility(View.GONE);
                    passbookRecyclerView.setVisibility(View.GONE);

                        if (object.has("message")) {
                            String msg = object.getString("message");
                            CommonFunctions.showToast(mActivity, "" + msg);
                        } else {
                            CommonFunctions.showToast(mActivity, "No "+CartHelper.applyStoreLabel("@Store",mActivity));
                        }

                }
                AppCommonFunctions.dismissDialog();

            } catch (Exception e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
                AppCommonFunctions.dismissDialog();
            }
        } else if (op.equalsIgnoreCase("/mart/api/execute?op=Partner.GetStoreAccountingVouchers")) {
            try {

                // Cleared before parsing, so even if parsing then throws, later store searches run
                // without the dialog.
                isLoader = false;
                if (object.getBoolean("success")) {
                    List<StoreAccountingVoucher> accountingVoucherList = new ArrayList<>();
                    JSONArray jsonArray = object.getJSONArray("data");
                    // An empty voucher array hides the list and header instead of showing stale
                    // rows.
                    if (jsonArray.length() == 0) {
                        header_view.setVisibility(View.GONE);
                        passbookRecyclerView.setVisibility(View.GONE);
                        CommonFunctions.showToast(mActivity, "No records in passbook");
                    } else {
                        // A fresh list is built for each reply and handed to a new adapter, so
                        // earlier vouchers are replaced, not appended to.
                        storeAccountingVoucherList = new ArrayList<>();
                        storeAccountingVoucherList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            StoreAccountingVoucher storeAccountingVoucher = ParserHelper.parsePassbook(jsonArray.getJSONObject(i),mActivity);
                            storeAccountingVoucherList.add(storeAccountingVoucher);
                        }
                        setPassbookAdapter(storeAccountingVoucherList);
                    }
                } else {

                        // On a failed reply, the current list stays as it was and only a toast is
                        // shown.
                        if (object.has("message")) {
                            String msg = object.getString("message");
                            CommonFunctions.showToast(mActivity, "" + msg);
                        } else {
                            CommonFunctions.showToast(mActivity, "No "+CartHelper.applyStoreLabel("@Store",mActivity));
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
     * Dismisses any open dialog and shows the given text as a toast.
     */
    @Override
    public void OnErrorMessage(String operation) {
        AppCommonFunctions.dismissDialog();
        CommonFunctions.showToast(mActivity,""+operation);

    }

    /**
     * Switches the view to the store results: the hint and passbook list are hidden, and the store
     * list is shown with a new StoreSearchAdapter each time.
     */
    private void setAdapter(ArrayList<Store> storeList) {
        hint_TV.setVisibility(View.GONE);
        storeRecyclerView.setVisibility(View.VISIBLE);
        passbookRecyclerView.setVisibility(View.GONE);
        StoreSearchAdapter storeSearchAdapter = new StoreSearchAdapter(mActivity, storeList, currentUser);
        storeRecyclerView.setAdapter(storeSearchAdapter);
    }

    /**
     * Records store_id in the static field that gates the filter button, then sends
     * Partner.GetStoreAccountingVouchers with the shared orderSearchParams as search_params. Dates
     * are defaulted only when no start date is set, so the first call covers the last 30 days up
     * to today. Later calls keep whatever dates the filter chose and change only the store.
     * Example: getPassbook(0) on fresh params requests the last 30 days for store 0; a later
     * setSearchParams with store 12 keeps those dates and asks for store 12.
     */
    public void getPassbook(int store_id) {
        // this.store_id writes the static field, which every instance shares.
        this.store_id = store_id;
        isLoader = true;
        if (CommonFunctions.isNetWorking(mActivity)){
            Hashtable<String,String> hashtable = new Hashtable<>();
            // With null params, the request goes out without search_params at all.
            if (orderSearchParams != null) {
                if (CommonFunctions.isNullValue(orderSearchParams.getStart_date())) {
                    orderSearchParams.setStart_date(CommonFunctions.get30DaysBeforeDate());
                    orderSearchParams.setEnd_date(CommonFunctions.getCuurentDate());
                    orderSearchParams.setStore_id(store_id);
                }else {
                    orderSearchParams.setStore_id(store_id);
                }
                // When ShowStoreDetailOnStartup is set, the store set id replaces the store:
                // store_id is forced to 0 in the request, though the static store_id still holds
                // the value passed in.
                if (AppConstants.ShowStoreDetailOnStartup) {
                    orderSearchParams.setStore_set_id(AppConstants.storeSetId);
                    orderSearchParams.setStore_id(0);
                }
                // since_order_id is set only when positive; otherwise the params keep whatever
                // value they already held.
                if (AppConstants.since_order_id > 0) {
                    orderSearchParams.setSince_order_id(AppConstants.since_order_id);
                }
                hashtable.put("search_params",gson.toJson(orderSearchParams));
            }
            Hashtable<String, String> params = CartHelper.getDefaultParameters(mActivity);
            String Op = "/mart/api/execute?op=Partner.GetStoreAccountingVouchers";
            new CommonAsyncTask(hashtable,params,Op,AppConstants.AppBaseURL,this).execute();
        }else {
            CommonFunctions.showToast(mActivity,""+getString(R.string.internet_error));
        }
    }

    /**
     * Shows the voucher list in a new PassbookAdapter built with the platform settings read in
     * assignId.
     */
    private void setPassbookAdapter(List<StoreAccountingVoucher> storeAccountingVoucherList) {
        header_view.setVisibility(View.GONE);
        passbookRecyclerView.setVisibility(View.VISIBLE);
        PassbookAdapter passbookAdapter = new PassbookAdapter(mActivity, storeAccountingVoucherList,platformSettings);
        passbookRecyclerView.setAdapter(passbookAdapter);
    }

    /**
     * Accepts filter params and reloads. Platform accounts may use any store_id, including 0;
     * partner accounts need a positive one; anything else only shows a toast and leaves the
     * current params untouched. isPlatform is checked first. The accepted object replaces the
     * shared static orderSearchParams, so getPassbook uses its dates rather than the 30-day
     * default whenever its start date is set.
     */
    public void setSearchParams(OrderSearchParams orderSearchParams) {
        if (CartHelper.isPlatform(mActivity)) {
            this.orderSearchParams = orderSearchParams;
            getPassbook(orderSearchParams.getStore_id());
        } else if (CartHelper.isPatner(mActivity) && orderSearchParams.getStore_id() > 0) {
            this.orderSearchParams = orderSearchParams;
            getPassbook(orderSearchParams.getStore_id());
        } else {
            CommonFunctions.showToast(mActivity, "Please first select own "+CartHelper.applyStoreLabel("@store",mActivity));
        }
    }

    /**
     * Left empty, so connection failures reported by the Google API client are not acted on here.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * No fragment backs this screen, so this IAsyncTask hook returns null.
     */
    @Override
    public Fragment getFragment() {
        return null;
    }
}

/*
 * Runs the screen where a partner takes an order for a customer. It loads the store catalog, lets
 * the partner search items, picks a delivery, pickup or dine-in mode, asks the server to price the
 * order and then places it. The working order lives in the partner cart that CartHelper stores and
 * returns. Most methods fetch that cart, change its order detail and save it back, so the stored
 * cart, not the fields, holds the current order. The place button's text carries the state: an
 * edit on this screen sets an Update label, so the next click calls Order.Breakup, and a priced
 * reply sets Place Order, so the next click calls Order.Place. Every server reply, including
 * Places autocomplete replies for the address box, comes back through OnPostExecute, and drafts
 * are kept in a local database keyed by DraftOrderAdapter's static cart_id.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Partner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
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
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.CatalogItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.SearchParams;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderBreakup;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderDetail;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Payment.PaymentMode;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.DeliveryMode;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.DeliverySettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.DineinSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.OrderTypeSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.PickupSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.Store;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreCatalog;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreCatalogSection;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreWrapper;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.DraftOrderDb;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.DraftOrderModel;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.AppCommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.BaseActivity;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.DraftOrderAdapter;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.PartnerCartItemAdapter;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.SearchItemAdapter;
import tech.eltavel.mart.android.app.user.MVC.Model.Cart.PartnerCart;
import tech.eltavel.mart.android.app.user.MVC.Model.Order.PartnerOrderDetail;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.utils.CustomAutoCompleteTextView_;
import tech.eltavel.mart.android.app.user.utils.Util;

/**
 * Implements IAsyncTask so each CommonAsyncTask started here reports back through OnPreExecute,
 * OnPostExecute and OnErrorMessage. The TextWatcher methods serve only the item search box; the
 * address, name and mobile boxes use their own anonymous watchers. Of the Google API client
 * callbacks, only onConnectionFailed has a body.
 */
public class TakeOrderScreen extends BaseActivity implements IAsyncTask, TextWatcher, View.OnClickListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * Set to this activity in onCreate and passed as the context to every helper, adapter and
     * dialog.
     */
    private Activity mActivity;
    private EditText nameEditText, mobileEditText;
    private EditText searchItemEditText;
    private RecyclerView itemListView, searchItemRecyclerView;
    /**
     * Its text, not a separate flag, selects the request onClick sends: exactly "Place Order"
     * (ignoring case) places the order, and any other text runs a breakup first.
     */
    public static TextView place_order_btn;
    private CustomAutoCompleteTextView_ addressEditText;
    private TextView clearCartTextview, changeStoreTextView, loadOrderTextView, saveOrderTextView;
    private TextView subtotalTextView, totalAmountTextView;
    private TextView pickupTextView, deliveryTextView;
    public static TextView dineinTextView;
    private TextView serviceTaxTextView, deliery_price_text, discountTextView, TipTextView, address_label, specialInstructions,
            discountPercentTextView, discount_lable;
    private RelativeLayout back_btn, clearbtn, setting_popup, settingBtn, recyclerLayout, discount_layout, delivery_layout,
            tax_layout, tip_layout;
    /**
     * order_detail_layout holds the priced order; it is shown by populateOrderItems and hidden
     * whenever the stored order is cleared or saved as a draft.
     */
    public static LinearLayout order_detail_layout, detail_layout;
    /**
     * Hidden while search text is present and shown again when the search box is emptied.
     */
    public static ScrollView scrollView;
    private RelativeLayout applied_coupon_title1;
    private LinearLayoutManager layoutManager, layoutManager1;
    private RelativeLayout clear_text_btn, address_container, delivery_mode_layout, pickup_mode_layout, dinein_mode_layout;
    private RelativeLayout bottom_view;
    /**
     * Loaded from CartHelper in checkConnection; saveOrderInDb and loadOrderFromDb parse its user
     * id as an int to tag and filter drafts.
     */
    private User currentUser = null;
    /**
     * Holds the store plus its catalogs, sections and items; filter, sortSearchCatalogDate and the
     * draft code all read it, so search returns nothing until it is set.
     */
    private StoreWrapper currentStoreWrapper = null;
    /**
     * Supplies the currency symbol for every amount that populateOrderItems shows.
     */
    private PlatformSettings currentPlatformSettings = null;
    private String store_id = "";
    private Gson gson;
    /**
     * The order item last tapped in the item list, passed to the customization dialog as the item
     * being edited.
     */
    private OrderItem currentOrderItem = null;
    /**
     * Catalog entries matched by index to the order items; populateOrderItems stores them and a
     * breakup reply reattaches them to the new order detail.
     */
    private List<CatalogItem> catalogItems;
    /**
     * Screen height in pixels, measured in onCreate and handed to the customization dialog.
     */
    private int deviceHieght = 0;
    private DraftOrderDb draftOrderDb;
    /**
     * Read once in assignId to choose the starting label; with its initial value true the button
     * starts with the Update label, so the first click always prices the order.
     */
    private boolean isBreakupCall = true;
    /**
     * Set by setValues from the stored cart and passed to setDeliveryMode; most other methods
     * fetch a fresh cart from CartHelper instead of using this field.
     */
    private PartnerCart currentCart = null;
    private PartnerCartItemAdapter itemsAdapter;
    private Store currentStore = null;
    /**
     * key and s_key are intent extras that onBackPressed maps to the screen name it records;
     * either may be null.
     */
    private String key = "";
    private String s_key = "";
    /**
     * True from onCreate until checkConnection's first offline pass, which clears it and retries
     * once.
     */
    private boolean isFirstTime = false;
    public static DraftOrderAdapter draftOrderAdapter;
    public static ImageView pick_up_image, delivery_image, dinein_image;
    /**
     * Kept static so populateOrderItems can close the draft list once a chosen draft fills the
     * cart.
     */
    public static Dialog draftOrderDailog;

    @Override
    public void OnPreExecute() {

    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstTime = true;
        LayoutInflater inflater = getLayoutInflater();
        View v;
        // With a non-null root, inflate attaches the layout to that root and returns the root, so
        // assignId looks up this screen's widgets under v.
        v = inflater.inflate(R.layout.activity_take_order_screen, (ViewGroup) findViewById(R.id.container));
        mActivity = this;
        gson = new Gson();
        draftOrderDb = new DraftOrderDb(TakeOrderScreen.this);
        AppCommonFunctions.setStatusBarColor(mActivity);
        AppCommonFunctions.setStatusBarColor(mActivity);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Measured once; a later rotation does not update it.
        deviceHieght = displayMetrics.heightPixels;
        assignId(v);
    }

    /**
     * Reads the intent extras, binds the widgets, sets the labels, starts the data load through
     * checkConnection and then attaches the listeners. The listeners are attached after
     * checkConnection returns, but checkConnection's loading runs later on a posted Runnable, so
     * the listeners are in place before any store or cart data reaches the views.
     */
    private void assignId(View v) {
        isShowMenu(true);
        // In store-set mode store_id is fixed to "0", and getStoreDetails then sends
        // AppConstants.storeSetId instead of this id.
        if (AppConstants.ShowStoreDetailOnStartup) {
            store_id = "0";
        } else {
            store_id = getIntent().getStringExtra("storeID");
        }
        key = getIntent().getStringExtra("key");
        s_key = getIntent().getStringExtra("s_key");
        // Records this screen as the selected one; onBackPressed overwrites it with the screen
        // being returned to.
        SharedPrefrencesHelper.setSelectedScreen("Take Order", mActivity);
        recyclerLayout = v.findViewById(R.id.recyclerLayout);
        tax_layout = v.findViewById(R.id.tax_layout);
        tip_layout = v.findViewById(R.id.tip_layout);
        delivery_layout = v.findViewById(R.id.delivery_layout);
        discount_layout = v.findViewById(R.id.discount_layout);
        discountTextView = v.findViewById(R.id.discountTextView);
        discount_lable = v.findViewById(R.id.discount_lable);
        TipTextView = v.findViewById(R.id.TipTextView);
        specialInstructions = v.findViewById(R.id.specialInstructions);
        serviceTaxTextView = v.findViewById(R.id.serviceTaxTextView);
        discountPercentTextView = v.findViewById(R.id.discountPercentTextView);
        deliery_price_text = v.findViewById(R.id.deliery_price_text);
        delivery_mode_layout = v.findViewById(R.id.delivery_mode_layout);
        pickup_mode_layout = v.findViewById(R.id.pickup_mode_layout);
        dinein_mode_layout = v.findViewById(R.id.dinein_mode_layout);
        addressEditText = v.findViewById(R.id.addressEditText);
        order_detail_layout = v.findViewById(R.id.order_detail_layout);
        detail_layout = v.findViewById(R.id.detail_layout);
        subtotalTextView = v.findViewById(R.id.subtotalTextView);
        totalAmountTextView = v.findViewById(R.id.totalamountTextView);
        clearCartTextview = v.findViewById(R.id.clearCartTextview);
        saveOrderTextView = v.findViewById(R.id.saveOrderTextView);
        loadOrderTextView = v.findViewById(R.id.loadOrderTextView);
        address_label = v.findViewById(R.id.address_label);
        scrollView = v.findViewById(R.id.scrollView);
        changeStoreTextView = v.findViewById(R.id.changeStoreTextView);
        nameEditText = v.findViewById(R.id.nameEditText);
        mobileEditText = v.findViewById(R.id.mobileEditText);
        searchItemEditText = v.findViewById(R.id.searchItemEditText);
        place_order_btn = v.findViewById(R.id.place_order_btn);
        back_btn = v.findViewById(R.id.back_btn);
        clearbtn = v.findViewById(R.id.clearbtn);
        settingBtn = v.findViewById(R.id.settingBtn);
        setting_popup = v.findViewById(R.id.setting_popup);
        clear_text_btn = v.findViewById(R.id.clear_text_btn);
        address_container = v.findViewById(R.id.address_container);
        itemListView = v.findViewById(R.id.itemListView);
        pick_up_image = v.findViewById(R.id.pick_up_image);
        delivery_image = v.findViewById(R.id.delivery_image);
        pickupTextView = v.findViewById(R.id.pickupTextView);
        deliveryTextView = v.findViewById(R.id.deliveryTextView);
        dinein_image = v.findViewById(R.id.dinein_image);
        dineinTextView = v.findViewById(R.id.dineinTextView);
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        itemListView.setLayoutManager(layoutManager);
        itemListView.setHasFixedSize(true);
        searchItemRecyclerView = v.findViewById(R.id.searchItemRecyclerView);
        layoutManager1 = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        searchItemRecyclerView.setLayoutManager(layoutManager1);
        searchItemRecyclerView.setHasFixedSize(true);
        // CartHelper replaces the @ placeholders with the app's configured wording for item
        // categories, stores and the cart.
        searchItemEditText.setHint(CartHelper.applyItemCategoryLabel("Search your @ItemCategorie", mActivity));
        changeStoreTextView.setHint(CartHelper.applyStoreLabel("@Store", mActivity));
        // Sets the starting label that onClick reads; a successful breakup later switches it to
        // Place Order.
        if (isBreakupCall) {
            place_order_btn.setText("Update " + CartHelper.applyCartLabel("@CartLabel", mActivity));
        } else {
            place_order_btn.setText("Place Order");
        }
        // Must run after the views are bound, because its delayed Runnable writes to settingBtn
        // and, through setValues, to the mode and order views.
        checkConnection();
        // The activity itself watches the search box; onTextChanged toggles the panels and
        // afterTextChanged runs filter.
        searchItemEditText.addTextChangedListener(this);
        clearbtn.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        setting_popup.setOnClickListener(this);
        settingBtn.setOnClickListener(this);
        dinein_mode_layout.setOnClickListener(this);
        pickup_mode_layout.setOnClickListener(this);
        delivery_mode_layout.setOnClickListener(this);
        place_order_btn.setOnClickListener(this);
        clear_text_btn.setOnClickListener(this);
        saveOrderTextView.setOnClickListener(this);
        loadOrderTextView.setOnClickListener(this);
        clearCartTextview.setOnClickListener(this);
        changeStoreTextView.setOnClickListener(this);
        addressEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change to the address, whether typed or set by code, marks the last priced
                // breakup as stale, so the next click reprices before placing.
                place_order_btn.setText("Update " + CartHelper.applyCartLabel("@CartLabel", mActivity));
                // The clear button appears only while there is text and is raised above the field
                // so it stays tappable.
                if (s.length() > 0) {
                    addressEditText.bringToFront();
                    clear_text_btn.setVisibility(View.VISIBLE);
                    clear_text_btn.bringToFront();
                } else {
                    clear_text_btn.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Two checks must pass before a request is sent: the common library's networking
                // check and Util's connection check. If only the second fails, nothing is sent and
                // no toast is shown.
                if (CommonFunctions.isNetWorking(mActivity)) {
                    if (Util.haveNetworkConnection(mActivity)) {
                        Hashtable inputData = new Hashtable();
                        // Builds a Places Autocomplete query from the API key, the current text
                        // and a country component filter.
                        inputData.put("key", AppConstants.GoogleApiKey);
                        inputData.put("input", s.toString());
                        inputData.put("components", "country:in");
                        // With a store loaded, results are biased to a 25000 m circle around the
                        // store's coordinates, and strictbounds drops anything outside that
                        // circle; without a store there is no location limit.
                        if (currentStoreWrapper != null) {
                            inputData.put("location", String.valueOf(currentStoreWrapper.getStore().getLatitude())
                                    + "," + String.valueOf(currentStoreWrapper.getStore().getLongitude()));
                            inputData.put("radius", String.valueOf(25000));
                            inputData.put("strictbounds", "true");
                        }

                        // This path matches none of the op paths that OnPostExecute tests, so its
                        // reply falls through to the final branch that reads predictions.
                        CommonAsyncTask commonAsyncTask = new CommonAsyncTask(inputData, null, "https://maps.googleapis.com/maps/api/place/autocomplete/json?", AppConstants.AppBaseURL, TakeOrderScreen.this);
                        // One request per change, including changes made by setText in
                        // resetValues, saveOrderInDb and populateOrderItems.
                        commonAsyncTask.execute();
                    }
                } else {
                    CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                }
            }
        });
        // Name and mobile edits, like address edits, reset the button to the Update label so the
        // typed values are sent with a breakup before placing.
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                place_order_btn.setText("Update " + CartHelper.applyCartLabel("@CartLabel", mActivity));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mobileEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                place_order_btn.setText("Update " + CartHelper.applyCartLabel("@CartLabel", mActivity));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * When BaseActivity reports a connection, it waits 270 ms and then loads the user, store
     * wrapper, settings and cart, installs a fresh Delivery order detail and either shows the
     * cached store or fetches it. Offline on the first call, it clears isFirstTime and calls
     * itself once more; if still offline on that second call, it sets AppConstants.isShown to
     * true. For example, two offline calls in a row end with isFirstTime false and isShown true.
     */
    private void checkConnection() {
        if (isFirstTime) {
            AppConstants.isShown = false;
        }
        if (BaseActivity.isNetworkConnected) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        currentUser = CartHelper.getCurrentUser(mActivity);
                        currentStoreWrapper = CartHelper.getCurrentPatnerStoreWrapper(mActivity);
                        currentPlatformSettings = CartHelper.getPlatformSetting(mActivity);
                        // A fresh PartnerOrderDetail replaces whatever order the stored cart held,
                        // so every visit starts with an empty order in Delivery mode.
                        // setDeliveryMode reads this mode later, and its presence keeps
                        // setDeliveryMode's getOrder_details call non-null.
                        PartnerCart currentCart = CartHelper.getCurrentPartnerCart(mActivity);
                        PartnerOrderDetail partnerOrderDetail = new PartnerOrderDetail();
                        partnerOrderDetail.setDelivery_mode(DeliveryMode.Delivery);
                        currentCart.setOrder_details(partnerOrderDetail);
                        CartHelper.setCurrentPartnerCart(currentCart, mActivity);
                        // A cached wrapper skips the network. Otherwise getStoreDetails fetches
                        // the store, and setValues runs later from OnPostExecute.
                        if (currentStoreWrapper != null) {
                            setValues(currentStoreWrapper);
                        } else {
                            getStoreDetails(store_id);
                        }
                    } catch (JSONException e) {
                        CommonFunctions.showToast(mActivity, "" + e.getMessage());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The store-change settings button is hidden in store-set mode, where the
                    // store comes from the configured set rather than from a choice.
                    if (AppConstants.ShowStoreDetailOnStartup) {
                        settingBtn.setVisibility(View.GONE);
                    } else {
                        settingBtn.setVisibility(View.VISIBLE);
                    }
                }
            }, 270);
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
    public Context getContext() {

        return mActivity;
    }

    @Override
    public Fragment getFragment() {

        // Returns null; the callback owner is this activity, which getContext returns.
        return null;
    }

    /**
     * Saves the current order as a draft and drops the cached store wrapper, so the next
     * checkConnection fetches store details again instead of using the cache.
     */
    public void saveInDraftWhileChangeScreen() {
        saveOrderInDb();
        CartHelper.setCurrentPatnerStoreWrapper(null, mActivity);
    }

    /**
     * Routes each reply by the path it was requested with. Both store-catalog paths and
     * Order.Breakup are matched ignoring case, Order.Place is matched exactly, and anything else
     * is read as a Places autocomplete reply.
     */
    @Override
    public void OnPostExecute(String url, JSONObject output) {
        // Both catalog operations return the same wrapper shape and are handled alike; which one
        // was sent depends on ShowStoreDetailOnStartup in getStoreDetails.
        if (url.equalsIgnoreCase("/mart/api/execute?op=Store.GetStoreCatalogs") || url.equalsIgnoreCase("/mart/api/execute?op=Store.GetStoreCatalogsWithSectionsAndItemsByStoreSetId")) {
            try {
                // Here success is read as a string and compared to "true"; the order branches read
                // it with getBoolean.
                if (output.getString("success").equalsIgnoreCase("true")) {
                    StoreWrapper storeWrapper = ParserHelper.parseStoreWrapper(output.getJSONObject("data"));
                    // Cached in CartHelper, so a later checkConnection uses it instead of fetching
                    // again.
                    CartHelper.setCurrentPatnerStoreWrapper(storeWrapper, mActivity);
                    AppCommonFunctions.dismissDialog();
                    // Called only after the dialog is dismissed, so any failure inside setValues
                    // still leaves the screen usable.
                    setValues(storeWrapper);
                } else {
                    if (output.has("message")) {
                        CommonFunctions.showToast(mActivity, "" + output.getString("message"));
                    } else {
                        CommonFunctions.showToast(mActivity, "No data found");
                    }
                    AppCommonFunctions.dismissDialog();
                }
            } catch (Exception e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        } else if (url.equalsIgnoreCase("/mart/api/execute?op=Order.Breakup")) {
            JSONObject data;
            try {
                if (output.getBoolean("success")) {
                    data = output.getJSONObject("data");
                    try {
                        PartnerCart cart = CartHelper.getCurrentPartnerCart(mActivity);
                        // The whole data object is parsed as a PartnerOrderDetail and replaces the
                        // cart's order detail, so the server's items and breakup overwrite the
                        // local ones.
                        PartnerOrderDetail orderDetail = gson.fromJson(data.toString(), PartnerOrderDetail.class);
                        cart.setOrder_details(orderDetail);
                        // Set after setOrder_details but before the save; the cart holds this same
                        // object, so catalogItems is still stored and keeps the index pairing with
                        // items.
                        orderDetail.setCatalogItems(catalogItems);
                        CartHelper.setCurrentPartnerCart(cart, mActivity);
                        populateOrderItems();
                        // Must follow populateOrderItems: filling the name, phone and address
                        // fields there fires their watchers, which set the Update label, so this
                        // line restores Place Order last.
                        place_order_btn.setText("Place Order");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    AppCommonFunctions.dismissDialog();
                } else {
                    if (output.has("message")) {
                        String msg = output.getString("message");
                        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mActivity, "An error occurred, please try later.", Toast.LENGTH_SHORT).show();
                    }
                    AppCommonFunctions.dismissDialog();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppCommonFunctions.dismissDialog();
            }
        } else if (url.equals("/mart/api/execute?op=Order.Place")) {
            try {
                if (output.getBoolean("success")) {
                    PartnerCart cart = CartHelper.getCurrentPartnerCart(mActivity);
                    // Clearing the order detail empties the stored cart; resetValues then clears
                    // the customer fields and hides the order views.
                    cart.setOrder_details(null);
                    CartHelper.setCurrentPartnerCart(cart, mActivity);
                    resetValues();
                    place_order_btn.setVisibility(View.GONE);
                    // A non-zero cart_id means the order was opened from a draft. That draft row
                    // is deleted and the id reset to 0, so the placed order is not listed as a
                    // draft afterwards.
                    if (DraftOrderAdapter.cart_id != 0) {
                        draftOrderDb.deleteValueByKey(DraftOrderAdapter.cart_id);
                        DraftOrderAdapter.cart_id = 0;
                    }
                    CommonFunctions.showToast(mActivity, "Order placed successfully");
                    AppCommonFunctions.dismissDialog();
                } else {
                    if (output.has("message")) {
                        String msg = output.getString("message");
                        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mActivity, "An error occurred, please try later.", Toast.LENGTH_SHORT).show();
                    }
                    AppCommonFunctions.dismissDialog();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            try {
                // A reply without a predictions array throws here, and the catch shows the
                // exception message instead of suggestions.
                JSONArray jsonArray = output.getJSONArray("predictions");
                final String address[] = new String[jsonArray.length()];
                final List<String> itemslists = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    address[i] = jsonObject.getString("description");
                    // A prediction without structured_formatting throws here, so the whole list is
                    // dropped and the catch shows the message.
                    jsonObject.getJSONObject("structured_formatting");
                    itemslists.add(address[i]);
                }
                // A new adapter is built for every reply, so the dropdown lists only the latest
                // predictions.
                final ArrayAdapter<String> adapter = new ArrayAdapter<>(mActivity, R.layout.custom_text, itemslists);
                addressEditText.setAdapter(adapter);
                adapter.setNotifyOnChange(true);
                adapter.notifyDataSetChanged();

                // The listener is reattached with each reply so that it reads the itemslists of
                // that reply, matching the adapter's positions.
                addressEditText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                        String address = itemslists.get(position);
                        addressEditText.setText(address);
                        addressEditText.clearFocus();
                        addressEditText.setSelection(addressEditText.getText().length());
                        CommonFunctions.hideKeyboard(mActivity);
                        // Only checks that the chosen text geocodes; saveOrderInDb and
                        // breakUpApiCall geocode the address text again when they need
                        // coordinates.
                        LatLng pos = CommonFunctions.getLocationFromAddress(address, mActivity);
                        if (pos == null) {
                            CommonFunctions.showToast(mActivity, "Invalid Selection");
                        }
                    }
                });
            } catch (Exception e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        }
    }

    @Override
    public void OnErrorMessage(String message) {
        // Dismisses the progress dialog that the request paths open, so a failed request does not
        // leave it on screen.
        AppCommonFunctions.dismissDialog();
        CommonFunctions.showToast(mActivity, "" + message);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Typing hides the order scroll view and place button and shows the results panel. Clearing
     * the box brings back the scroll view but leaves the button hidden until populateOrderItems or
     * loadOrderFromDb shows it.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (setting_popup.getVisibility() == View.VISIBLE) {
            setting_popup.setVisibility(View.GONE);
        }
        if (s.length() > 0) {
            recyclerLayout.setVisibility(View.VISIBLE);
            place_order_btn.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            clearbtn.setVisibility(View.VISIBLE);
        } else {
            recyclerLayout.setVisibility(View.GONE);
            clearbtn.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Lowercased here, and filter lowercases again on each comparison.
        filter(s.toString().toLowerCase());
    }

    /**
     * Builds the searchable list ordered by section: for each section in turn, every item whose
     * section id matches is appended. Items whose section id matches no section are left out. An
     * item is added once per matching section, so two sections sharing an id list its items twice.
     * Returns an empty list when no store is loaded; the work is sections times items comparisons.
     */
    private List<CatalogItem> sortSearchCatalogDate() {
        List<CatalogItem> catatlogItemList = new ArrayList<>();
        if (currentStoreWrapper != null) {
            for (int j = 0; j < currentStoreWrapper.getStore_catalog_sections().size(); j++) {
                StoreCatalogSection catalogSection = currentStoreWrapper.getStore_catalog_sections().get(j);
                for (int k = 0; k < currentStoreWrapper.getStore_catalog_items().size(); k++) {
                    CatalogItem catalogItem = currentStoreWrapper.getStore_catalog_items().get(k);
                    if (catalogSection.getStore_catalog_section_id() == catalogItem.getStore_catalog_section_id()) {
                        catatlogItemList.add(catalogItem);
                    }
                }
            }
        }
        return catatlogItemList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clearCartTextview:
                try {
                    PartnerCart partnerCart = CartHelper.getCurrentPartnerCart(mActivity);
                    // The confirmation appears only when the stored cart has an order detail; a
                    // null detail shows a toast that the cart has no items.
                    if (partnerCart.getOrder_details() != null) {
                        showRemovePopup();
                    } else {
                        CommonFunctions.showToast(mActivity, "No " + CartHelper.applyItemLabel("@items", mActivity) + " in " + CartHelper.applyCartLabel("@CartLabel", mActivity));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.changeStoreTextView:
                // Opens store selection; this screen stays on the back stack behind it.
                Intent stor_screen = new Intent(mActivity, SelectStoreScreen.class);
                startActivity(stor_screen);
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                break;
            case R.id.loadOrderTextView:
                // loadOrderFromDb first saves the current order as a draft, so opening the draft
                // list never discards the order being taken.
                loadOrderFromDb();
                break;
            case R.id.saveOrderTextView:
                saveOrderInDb();
                break;
            case R.id.place_order_btn:
                // The address is required only while address_container is visible, which
                // setDeliveryModeInCart ties to Delivery mode; Pickup and Dine-in skip the address
                // check.
                if (address_container.getVisibility() == View.VISIBLE) {
                    if (nameEditText.getText().toString().trim().equalsIgnoreCase("")) {
                        CommonFunctions.showToast(mActivity, "Please enter user name");
                    } else if (mobileEditText.getText().toString().trim().equalsIgnoreCase("")) {
                        CommonFunctions.showToast(mActivity, "Please enter mobile number");
                    } else if (mobileEditText.getText().toString().length() < 10) {
                        CommonFunctions.showToast(mActivity, "Please enter valid mobile number");
                    } else if (addressEditText.getText().toString().trim().equalsIgnoreCase("")) {
                        CommonFunctions.showToast(mActivity, "Please enter address");
                    } else {
                        // After a successful breakup the label reads Place Order and this click
                        // places the order. Any later edit sets the Update label, and the click
                        // reprices first.
                        if (place_order_btn.getText().toString().equalsIgnoreCase("Place Order")) {
                            placeOrderApi();
                        } else {
                            breakUpApiCall();
                        }
                    }
                } else {
                    if (nameEditText.getText().toString().trim().equalsIgnoreCase("")) {
                        CommonFunctions.showToast(mActivity, "Please enter user name");
                    } else if (mobileEditText.getText().toString().trim().equalsIgnoreCase("")) {
                        CommonFunctions.showToast(mActivity, "Please enter mobile number");
                    } else if (mobileEditText.getText().toString().length() < 10) {
                        CommonFunctions.showToast(mActivity, "Please enter valid mobile number");
                    } else {
                        if (place_order_btn.getText().toString().equalsIgnoreCase("Place Order")) {
                            placeOrderApi();
                        } else {
                            breakUpApiCall();
                        }
                    }
                }
                break;
            case R.id.clear_text_btn:
                // Emptying the address also fires its watcher, which hides this button and
                // relabels the place button.
                addressEditText.setText("");
                break;
            case R.id.delivery_mode_layout:
                // Each mode control writes its mode into the stored cart and sets the Update
                // label, so the next click reprices for the new mode.
                setDeliveryModeInCart(DeliveryMode.Delivery);
                break;
            case R.id.pickup_mode_layout:
                setDeliveryModeInCart(DeliveryMode.Pickup);
                break;
            case R.id.dinein_mode_layout:
                setDeliveryModeInCart(DeliveryMode.Dinein);
                break;
            case R.id.settingBtn:
                if (setting_popup.getVisibility() == View.VISIBLE) {
                    setting_popup.setVisibility(View.GONE);
                } else {
                    // Raised above the order views because the popup overlaps them inside the same
                    // layout.
                    setting_popup.bringToFront();
                    setting_popup.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.clearbtn:
                // Clearing the search triggers onTextChanged, which hides the results and shows
                // the order view again.
                searchItemEditText.setText("");
                break;
            case R.id.back_btn:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Maps the key and s_key extras that opened this screen to the name of the screen being
     * returned to, and records it as the selected screen before finishing. Without a key extra
     * nothing is recorded. For example, key home with s_key order records My Orders; key home with
     * s_key null or unknown records the store label.
     */
    @Override
    public void onBackPressed() {
        // Reset on every exit path, whether or not a key extra was passed.
        AppConstants.isShown = false;
        if (key != null) {
            if (key.equalsIgnoreCase("home")) {
                if (s_key != null) {
                    if (s_key.equalsIgnoreCase("store")) {
                        SharedPrefrencesHelper.setSelectedScreen("" + CartHelper.applyStoreLabel("@Stores", mActivity), mActivity);
                    } else if (s_key.equalsIgnoreCase("order")) {
                        SharedPrefrencesHelper.setSelectedScreen("My Orders", mActivity);
                    } else if (s_key.equalsIgnoreCase("account")) {
                        SharedPrefrencesHelper.setSelectedScreen("My Account", mActivity);
                    } else if (s_key.equalsIgnoreCase("about")) {
                        SharedPrefrencesHelper.setSelectedScreen("About Us", mActivity);
                    } else {
                        SharedPrefrencesHelper.setSelectedScreen("" + CartHelper.applyStoreLabel("@Stores", mActivity), mActivity);
                    }
                } else {
                    SharedPrefrencesHelper.setSelectedScreen("" + CartHelper.applyStoreLabel("@Stores", mActivity), mActivity);
                }
            } else if (key.equalsIgnoreCase("h_address")) {
                SharedPrefrencesHelper.setSelectedScreen("Home", mActivity);
            } else if (key.equalsIgnoreCase("h_city")) {
                SharedPrefrencesHelper.setSelectedScreen("Home", mActivity);
            } else if (key.equalsIgnoreCase("filter")) {
                SharedPrefrencesHelper.setSelectedScreen("" + CartHelper.applyStoreLabel("@Stores", mActivity), mActivity);
            } else if (key.equalsIgnoreCase("s_details")) {
                SharedPrefrencesHelper.setSelectedScreen("" + CartHelper.applyStoreLabel("@Stores", mActivity), mActivity);
            } else if (key.equalsIgnoreCase("s_login")) {
                SharedPrefrencesHelper.setSelectedScreen("Home", mActivity);
            } else if (key.equalsIgnoreCase("s_register")) {
                SharedPrefrencesHelper.setSelectedScreen("Home", mActivity);
            } else if (key.equalsIgnoreCase("s_list")) {
                SharedPrefrencesHelper.setSelectedScreen("" + CartHelper.applyStoreLabel("@Stores", mActivity), mActivity);
            } else if (key.equalsIgnoreCase("s_Cart")) {
                SharedPrefrencesHelper.setSelectedScreen("" + CartHelper.applyStoreLabel("@Stores", mActivity), mActivity);
            } else if (key.equalsIgnoreCase("s_delivery")) {
                SharedPrefrencesHelper.setSelectedScreen("" + CartHelper.applyStoreLabel("@Stores", mActivity), mActivity);
            } else if (key.equalsIgnoreCase("s_pickup")) {
                SharedPrefrencesHelper.setSelectedScreen("" + CartHelper.applyStoreLabel("@Stores", mActivity), mActivity);
            } else if (key.equalsIgnoreCase("s_pick_address")) {
                SharedPrefrencesHelper.setSelectedScreen("" + CartHelper.applyStoreLabel("@Stores", mActivity), mActivity);
            } else if (key.equalsIgnoreCase("s_summary")) {
                SharedPrefrencesHelper.setSelectedScreen("" + CartHelper.applyStoreLabel("@Stores", mActivity), mActivity);
            } else if (key.equalsIgnoreCase("s_successfull")) {
                SharedPrefrencesHelper.setSelectedScreen("" + CartHelper.applyStoreLabel("@Stores", mActivity), mActivity);
            } else if (key.equalsIgnoreCase("s_take")) {
                SharedPrefrencesHelper.setSelectedScreen("Take Order", mActivity);
            } else if (key.equalsIgnoreCase("s_search")) {
                SharedPrefrencesHelper.setSelectedScreen("Take Order", mActivity);
            } else {
                SharedPrefrencesHelper.setSelectedScreen("Home", mActivity);
            }
            // The menu is shown again only on the key path; without a key the activity just
            // finishes.
            isShowMenu(true);
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * When Google Play services offers a resolution, it is launched with 90000 as the request
     * code; without one nothing happens.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(this, 90000);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves the current order as a draft first, which also clears the cart and the customer
     * fields. It then lists the drafts whose store id matches the loaded store and whose user id
     * matches the current user. The place button reappears with the Update label only if the
     * stored cart still has an order detail. When the database has no drafts at all, it only
     * closes the settings popup.
     */
    private void loadOrderFromDb() {
        saveOrderInDb();
        if (draftOrderDb.getAllValueInDb().size() > 0) {
            ArrayList<DraftOrderModel> draftOrderModelsList = new ArrayList<>();
            draftOrderModelsList.clear();
            for (int i = 0; i < draftOrderDb.getAllValueInDb().size(); i++) {
                // Both ids must match, so drafts saved by another user or for another store never
                // appear, even on the same device.
                if (draftOrderDb.getAllValueInDb().get(i).getStore_id() == currentStoreWrapper.getStore().getStore_id() && draftOrderDb.getAllValueInDb().get(i).getUser_id() == Integer.parseInt(currentUser.getUser_id())) {
                    draftOrderModelsList.add(draftOrderDb.getAllValueInDb().get(i));
                }
            }
            // Only filtered drafts count; drafts that exist for other stores still produce the
            // no-draft toast.
            if (draftOrderModelsList.size() > 0) {
                showDraftOrderListDialog(draftOrderModelsList);
            } else {
                CommonFunctions.showToast(mActivity, "No order in draft.");
            }
            try {
                PartnerCart currentCart = CartHelper.getCurrentPartnerCart(mActivity);
                if (currentCart.getOrder_details() != null) {
                    place_order_btn.setVisibility(View.VISIBLE);
                    place_order_btn.setText("Update " + CartHelper.applyCartLabel("@CartLabel", mActivity));
                } else {
                    place_order_btn.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Closes the settings popup whether or not any drafts were found.
        setting_popup.setVisibility(View.GONE);
    }

    /**
     * Saves only when the stored order has at least one item. With cart_id 0 a new draft row is
     * inserted. Otherwise the draft opened earlier is rewritten through
     * DraftOrderAdapter.draftOrderModel, and cart_id returns to 0. In both cases the order detail
     * is cleared from the cart and the order views are hidden.
     */
    private void saveOrderInDb() {
        try {
            PartnerCart currentCart = CartHelper.getCurrentPartnerCart(mActivity);
            if (currentCart != null) {
                PartnerOrderDetail orderDetail = currentCart.getOrder_details();
                if (orderDetail != null && orderDetail.getItems() != null && orderDetail.getItems().size() > 0) {
                    // Copies the text typed now, since otherwise only breakUpApiCall moves these
                    // fields into the order.
                    orderDetail.setUser_address(addressEditText.getText().toString());
                    orderDetail.setUser_name(nameEditText.getText().toString());
                    orderDetail.setUser_phone(mobileEditText.getText().toString());
                    // If the address text does not geocode, the order keeps whatever coordinates
                    // it already had.
                    LatLng position = CommonFunctions.getLocationFromAddress(addressEditText.getText().toString(), mActivity);
                    if (position != null) {
                        orderDetail.setUser_address_latitude(position.latitude);
                        orderDetail.setUser_address_longitude(position.longitude);
                    }

                    if (DraftOrderAdapter.cart_id == 0) {
                        String currentTime = CommonFunctions.getCurrentTimeUsingDate();
                        // The draft row carries the full order detail as Gson JSON, plus store,
                        // user, store name and save time; loadOrderFromDb filters drafts by the
                        // store and user columns.
                        String cart_json = gson.toJson(orderDetail);
                        DraftOrderModel model = new DraftOrderModel();
                        model.setType("Partner");
                        model.setStore_id(currentStoreWrapper.getStore().getStore_id());
                        model.setUser_id(Integer.parseInt(currentUser.getUser_id()));
                        model.setStore_name(currentStoreWrapper.getStore().getName());
                        model.setSave_time(currentTime);
                        model.setCart_json(cart_json);
                        draftOrderDb.addValueInDb(model);
                        currentCart.setOrder_details(null);
                        CartHelper.setCurrentPartnerCart(currentCart, mActivity);
                        order_detail_layout.setVisibility(View.GONE);
                    } else {
                        String currentTime = CommonFunctions.getCurrentTimeUsingDate();
                        String cart_json = gson.toJson(orderDetail);

                        // Rewrites the row that DraftOrderAdapter.draftOrderModel holds instead of
                        // adding a new one, so reopening and saving a draft does not duplicate it.
                        DraftOrderAdapter.draftOrderModel.setType("Partner");
                        DraftOrderAdapter.draftOrderModel.setUser_id(Integer.parseInt(currentUser.getUser_id()));
                        DraftOrderAdapter.draftOrderModel.setStore_name(currentStoreWrapper.getStore().getName());
                        DraftOrderAdapter.draftOrderModel.setStore_id(currentStoreWrapper.getStore().getStore_id());
                        DraftOrderAdapter.draftOrderModel.setSave_time(currentTime);
                        DraftOrderAdapter.draftOrderModel.setCart_json(cart_json);
                        draftOrderDb.updateByKey(DraftOrderAdapter.draftOrderModel);
                        // Reset so the next save of a new order inserts a fresh row instead of
                        // overwriting this draft.
                        DraftOrderAdapter.cart_id = 0;
                        currentCart.setOrder_details(null);
                        CartHelper.setCurrentPartnerCart(currentCart, mActivity);
                        order_detail_layout.setVisibility(View.GONE);

                    }
                }
            }
            // Runs even when nothing was saved, so saving with an empty cart still hides the
            // button and clears all three customer fields.
            place_order_btn.setVisibility(View.GONE);
            nameEditText.setText("");
            mobileEditText.setText("");
            addressEditText.setText("");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        setting_popup.setVisibility(View.GONE);
    }

    /**
     * Collects the items whose own name, section name or catalog name contains the text, ignoring
     * case. Each item's catalog and section are found by id with a linear scan. Empty text changes
     * nothing, leaving the panels as onTextChanged set them. For example, "pan" matches an item
     * named Paneer Tikka, and every item in a section named Pancakes.
     */
    public void filter(String charText) {
        int j = 0;
        StoreCatalog storeCatalog = null;
        StoreCatalogSection storeCatalogSection = null;
        List<CatalogItem> itemNewList = new ArrayList<>();
        itemNewList.clear();
        // Guards against the empty string that clearing the box passes in.
        if (!charText.equalsIgnoreCase("")) {
            List<CatalogItem> catalogItemList = sortSearchCatalogDate();
            if (catalogItemList != null) {
                for (int i = 0; i < catalogItemList.size(); i++) {
                    storeCatalog = null;
                    for (j = 0; j < currentStoreWrapper.getStore_catalogs().size(); j++) {
                        if (currentStoreWrapper.getStore_catalogs().get(j).getStore_catalog_id() == catalogItemList.get(i).getStore_catalog_id()) {
                            storeCatalog = currentStoreWrapper.getStore_catalogs().get(j);
                            break;
                        }
                    }
                    storeCatalogSection = null;
                    for (int l = 0; l < currentStoreWrapper.getStore_catalog_sections().size(); l++) {
                        if (currentStoreWrapper.getStore_catalog_sections().get(l).getStore_catalog_section_id() == catalogItemList.get(i).getStore_catalog_section_id()) {
                            storeCatalogSection = currentStoreWrapper.getStore_catalog_sections().get(l);
                            break;
                        }
                    }
                    // When a catalog is found, its name is matched too; otherwise only the item
                    // and section names are checked.
                    if (storeCatalog != null) {
                        if (catalogItemList.get(i).getName().toLowerCase().contains(charText.toLowerCase()) || storeCatalogSection.getName().toLowerCase().contains(charText.toLowerCase()) || storeCatalog.getName().toLowerCase().contains(charText.toLowerCase())) {
                            itemNewList.add(catalogItemList.get(i));
                        }
                    } else if (storeCatalogSection != null) {
                        if (catalogItemList.get(i).getName().toLowerCase().contains(charText.toLowerCase()) || storeCatalogSection.getName().toLowerCase().contains(charText.toLowerCase())) {
                            itemNewList.add(catalogItemList.get(i));
                        }
                    } else {

                        if (catalogItemList.get(i).getName().toLowerCase().contains(charText.toLowerCase()) || storeCatalogSection.getName().toLowerCase().contains(charText.toLowerCase())) {
                            itemNewList.add(catalogItemList.get(i));
                        }
                    }
                }

                // A new SearchItemAdapter is built on every keystroke with the current matches;
                // with no match the results panel is hidden.
                if (itemNewList.size() > 0) {
                    scrollView.setVisibility(View.GONE);
                    recyclerLayout.setVisibility(View.VISIBLE);
                    recyclerLayout.bringToFront();
                    SearchItemAdapter searchItemAdapter = new SearchItemAdapter(mActivity, itemNewList, currentStoreWrapper.getStore(), currentStoreWrapper, currentPlatformSettings);
                    searchItemRecyclerView.setAdapter(searchItemAdapter);
                } else {
                    recyclerLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Hides the place and clear-cart controls, empties the stored order, deletes the draft it came
     * from if any, and refreshes the item list. It calls itemsAdapter, which only
     * populateOrderItems creates, so it has to follow a populateOrderItems call that built the
     * list.
     */
    public void hideOrderlayout() {
        place_order_btn.setVisibility(View.GONE);
        clearCartTextview.setVisibility(View.GONE);
        try {
            PartnerCart cart = CartHelper.getCurrentPartnerCart(mActivity);
            cart.setOrder_details(null);
            CartHelper.setCurrentPartnerCart(cart, mActivity);
            if (DraftOrderAdapter.cart_id != 0) {
                draftOrderDb.deleteValueByKey(DraftOrderAdapter.cart_id);
                DraftOrderAdapter.cart_id = 0;
            }
            itemsAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
// Start Application webservice call here

    private void getStoreDetails(String store_id) {
        // Fetches the store with its catalogs, sections and items: by AppConstants.storeSetId in
        // store-set mode, otherwise by the given id. The first branch of OnPostExecute handles the
        // reply, caching the store and calling setValues.
        if (CommonFunctions.isNetWorking(mActivity)) {
            AppCommonFunctions.showDialog(mActivity);
            Hashtable<String, String> inputData = new Hashtable<>();
            SearchParams search_params = new SearchParams();
            if (AppConstants.ShowStoreDetailOnStartup) {
                inputData.put("store_set_id", String.valueOf(AppConstants.storeSetId));
            } else {
                inputData.put("store_id", store_id);
            }
            // Asks for all items, not only current ones; the params go out as a Gson JSON string
            // inside the form data.
            search_params.setCurrentItemsOnly(false);
            inputData.put("search_params", gson.toJson(search_params));
            // CartHelper supplies the default headers sent with every request from this screen.
            Hashtable<String, String> headerData = CartHelper.getDefaultParameters(mActivity);
            if (AppConstants.ShowStoreDetailOnStartup) {
                CommonAsyncTask commonAsyncTask = new CommonAsyncTask(inputData, headerData, "/mart/api/execute?op=Store.GetStoreCatalogsWithSectionsAndItemsByStoreSetId", AppConstants.AppBaseURL, this);
                commonAsyncTask.execute();
            } else {
                CommonAsyncTask commonAsyncTask = new CommonAsyncTask(inputData, headerData, "/mart/api/execute?op=Store.GetStoreCatalogs", AppConstants.AppBaseURL, this);
                commonAsyncTask.execute();
            }
        } else {
            CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
        }

    }


    /**
     * Copies the customer fields and, for Delivery, the geocoded address into the stored order and
     * saves it. It then sends a trimmed copy for pricing, and OnPostExecute replaces the order
     * with the priced result.
     */
    private void breakUpApiCall() {
        if (CommonFunctions.isNetWorking(mActivity)) {
            AppCommonFunctions.showDialog(mActivity);
            try {
                PartnerCart cart = CartHelper.getCurrentPartnerCart(mActivity);
                PartnerOrderDetail orderDetail = cart.getOrder_details();
                // Marked as a partner order on the stored detail as well as in the copy that
                // rebuildOrderDetail builds.
                orderDetail.setIs_partner_order(true);
                orderDetail.setUser_name(nameEditText.getText().toString());
                orderDetail.setUser_phone(mobileEditText.getText().toString());
                // A mode of 0 becomes Delivery before the delivery check below, so that check then
                // sees Delivery.
                if (cart.getOrder_details().getDelivery_mode() == 0) {
                    orderDetail.setDelivery_mode(DeliveryMode.Delivery);
                }
                // The address and coordinates are written only in Delivery mode and only when
                // geocoding succeeds; if the lookup fails, the order keeps its previous address.
                if (orderDetail.getDelivery_mode() == DeliveryMode.Delivery) {
                    LatLng position = CommonFunctions.getLocationFromAddress(addressEditText.getText().toString(), mActivity);
                    if (position != null) {
                        orderDetail.setUser_address(addressEditText.getText().toString());
                        orderDetail.setUser_address_latitude(position.latitude);
                        orderDetail.setUser_address_longitude(position.longitude);
                    }
                }
                cart.setOrder_details(orderDetail);
                CartHelper.setCurrentPartnerCart(cart, mActivity);

                gson.toJson(orderDetail);
                // The request carries the trimmed copy, not the full detail saved just above.
                String updatedJson = rebuildOrderDetail(orderDetail);
                Hashtable<String, String> inputData = new Hashtable<>();
                inputData.put("order_details", updatedJson);
                Hashtable<String, String> headerData = CartHelper.getDefaultParameters(mActivity);
                CommonAsyncTask commonAsyncTask = new CommonAsyncTask(inputData, headerData, "/mart/api/execute?op=Order.Breakup", AppConstants.AppBaseURL, this);
                commonAsyncTask.execute();
            } catch (JSONException e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
        }
    }

    /**
     * Places the priced order as cash on delivery with the default COD method. These payment
     * fields are set on the detail read here and are not saved back with setCurrentPartnerCart.
     * The reply resets the screen in OnPostExecute.
     */
    private void placeOrderApi() {
        if (CommonFunctions.isNetWorking(mActivity)) {
            AppCommonFunctions.showDialog(mActivity);
            try {
                PartnerCart cart = CartHelper.getCurrentPartnerCart(mActivity);
                PartnerOrderDetail orderDetail = cart.getOrder_details();
                orderDetail.setPayment_mode(PaymentMode.CashOnDelivery);
                orderDetail.setPayment_method("mart_cod_default");
                // Sends the same trimmed shape as the breakup, now with the breakup that pricing
                // returned.
                String json = rebuildOrderDetail(orderDetail);
                Hashtable<String, String> headerData = CartHelper.getDefaultParameters(mActivity);
                Hashtable<String, String> inputData = new Hashtable<>();
                inputData.put("order_details", json);
                CommonAsyncTask commonAsyncTask = new CommonAsyncTask(inputData, headerData, "/mart/api/execute?op=Order.Place", AppConstants.AppBaseURL, this);
                commonAsyncTask.execute();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
        }
    }

    /**
     * Copies only the listed fields into a plain OrderDetail and serialises that with Gson, so
     * catalogItems and any other field not copied here stay out of the request. is_partner_order
     * is always true.
     */
    private String rebuildOrderDetail(PartnerOrderDetail orderDetail) {
        OrderDetail tempOrder = new OrderDetail();
        tempOrder.setIs_partner_order(true);
        tempOrder.setSession_id(orderDetail.getSession_id());
        tempOrder.setStore_id(orderDetail.getStore_id());
        tempOrder.setDelivery_mode(orderDetail.getDelivery_mode());
        tempOrder.setItems(orderDetail.getItems());
        tempOrder.setBreakup(orderDetail.getBreakup());
        tempOrder.setUser_name(orderDetail.getUser_name());
        tempOrder.setUser_phone(orderDetail.getUser_phone());
        tempOrder.setUser_address_id(orderDetail.getUser_address_id());
        tempOrder.setUser_address_latitude(orderDetail.getUser_address_latitude());
        tempOrder.setUser_address_longitude(orderDetail.getUser_address_longitude());
        tempOrder.setUser_address(orderDetail.getUser_address());
        tempOrder.setPayment_method(orderDetail.getPayment_method());
        tempOrder.setPayment_mode(orderDetail.getPayment_mode());
        String json = gson.toJson(tempOrder);
        return json;
    }

    // End Application webservice call here

    // Start helper method here
    private void setValues(StoreWrapper storeWrapper) {
        // Caches the store and wrapper that filter, draft saves and the delivery settings read. It
        // then applies the store's order types to the stored cart and renders the order.
        // currentStore must be set before setDeliveryModeInCart, which reads its delivery charge
        // when a breakup exists.
        currentStoreWrapper = storeWrapper;
        currentStore = currentStoreWrapper.getStore();
        try {
            currentCart = CartHelper.getCurrentPartnerCart(mActivity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs before populateOrderItems, so the mode and address controls are set before the
        // order is drawn.
        setDeliveryMode(currentStore, currentCart);
        populateOrderItems();
    }

    /**
     * Clears the customer fields and hides the order details; the stored cart is left for the
     * caller to change.
     */
    private void resetValues() {
        nameEditText.setText("");
        mobileEditText.setText("");
        addressEditText.setText("");
        order_detail_layout.setVisibility(View.GONE);
    }

    /**
     * Renders the stored cart: the item list, totals, fee rows and customer fields. It first
     * closes the settings popup and the search results and empties the search box, which through
     * onTextChanged shows the order scroll view again. With no order detail nothing else changes;
     * with no items only the clear-cart link is hidden.
     */
    public void populateOrderItems() {
        try {
            if (setting_popup.getVisibility() == View.VISIBLE) {
                setting_popup.setVisibility(View.GONE);
            }
            recyclerLayout.setVisibility(View.GONE);
            searchItemEditText.setText("");
            PartnerCart cart = CartHelper.getCurrentPartnerCart(mActivity);
            if (cart.getOrder_details() != null) {
                OrderBreakup breakup = cart.getOrder_details().getBreakup();
                final List<OrderItem> items = cart.getOrder_details().getItems();
                // Kept in the field so that a later breakup reply can reattach it to the new order
                // detail.
                catalogItems = cart.getOrder_details().getCatalogItems();
                if (items != null && items.size() > 0) {
                    // Closes the draft list if it was shown, since a draft picked there leads to
                    // this render.
                    if (draftOrderDailog != null) {
                        draftOrderDailog.dismiss();
                    }
                    order_detail_layout.setVisibility(View.VISIBLE);
                    place_order_btn.setVisibility(View.VISIBLE);
                    // A new adapter on every render; items and catalogItems are paired by
                    // position, and "add" is passed as its mode.
                    itemsAdapter = new PartnerCartItemAdapter(mActivity, items, catalogItems, "add");
                    itemListView.setAdapter(itemsAdapter);

                    if (cart.getOrder_details().getBreakup() != null) {
                        // A zero amount shows blank rather than the symbol and 0; for example, a
                        // net amount of 250 shows the currency symbol, a space and 250.
                        if (cart.getOrder_details().getBreakup().getItems_total_amount() != 0) {
                            subtotalTextView.setText("" + currentPlatformSettings.getDerived_settings().getCurrency_symbol() + " " + cart.getOrder_details().getBreakup().getItems_total_amount());
                        } else {
                            subtotalTextView.setText("");
                        }

                        if (cart.getOrder_details().getBreakup().getNet_amount() != 0) {
                            totalAmountTextView.setText("" + currentPlatformSettings.getDerived_settings().getCurrency_symbol() + " " + cart.getOrder_details().getBreakup().getNet_amount());
                        } else {
                            totalAmountTextView.setText("");
                        }
                    }

                    // A field is overwritten only when CommonFunctions.isNullValue rejects the
                    // stored value. Each overwrite fires that field's watcher and sets the Update
                    // label.
                    if (!CommonFunctions.isNullValue(cart.getOrder_details().getUser_name())) {
                        nameEditText.setText(cart.getOrder_details().getUser_name());
                    }
                    if (!CommonFunctions.isNullValue(cart.getOrder_details().getUser_phone())) {
                        mobileEditText.setText(cart.getOrder_details().getUser_phone());
                    }
                    if (!CommonFunctions.isNullValue(cart.getOrder_details().getUser_address())) {
                        addressEditText.setText(cart.getOrder_details().getUser_address());
                    }

                    if (breakup != null) {

                        // Discount, tip and tax rows are shown only for non-zero amounts or rates;
                        // with no breakup all four fee rows are hidden.
                        if (breakup.getTotal_discount_amount() == 0) {
                            discount_layout.setVisibility(View.GONE);
                        } else {
                            discount_layout.setVisibility(View.VISIBLE);
                        }
                        if (breakup.getTip_amount() == 0) {
                            tip_layout.setVisibility(View.GONE);
                        } else {
                            tip_layout.setVisibility(View.VISIBLE);
                        }
                        if (breakup.getTax_pct() == 0) {
                            tax_layout.setVisibility(View.GONE);
                        } else {
                            tax_layout.setVisibility(View.VISIBLE);
                        }

                        // The delivery fee row appears only in Delivery mode with a non-zero
                        // charge; other modes always hide it.
                        if (cart.getOrder_details().getDelivery_mode() == DeliveryMode.Delivery) {
                            if (breakup.getDelivery_charges_amount() == 0) {
                                delivery_layout.setVisibility(View.GONE);
                            } else {
                                delivery_layout.setVisibility(View.VISIBLE);
                                deliery_price_text.setText("" + currentPlatformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(breakup.getDelivery_charges_amount()));
                            }
                        } else {
                            delivery_layout.setVisibility(View.GONE);
                        }

                        // For example, a discount of 20 at 10 percent shows a minus sign, the
                        // symbol and 20, followed by (10%).
                        discountTextView.setText("-" + currentPlatformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(breakup.getTotal_discount_amount()));
                        discountPercentTextView.setText("(" + String.valueOf(breakup.getTotal_discount_pct() + "%)"));
                        TipTextView.setText("" + currentPlatformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(breakup.getTip_amount()));
                        serviceTaxTextView.setText("" + currentPlatformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(breakup.getTax_amount()));
                    } else {
                        discount_layout.setVisibility(View.GONE);
                        tip_layout.setVisibility(View.GONE);
                        tax_layout.setVisibility(View.GONE);
                        delivery_layout.setVisibility(View.GONE);
                    }

                    // Expects getInstructions to return a string; empty text hides the
                    // instructions line.
                    if (cart.getOrder_details().getInstructions().equalsIgnoreCase("")) {
                        specialInstructions.setVisibility(View.GONE);
                    } else {
                        specialInstructions.setVisibility(View.VISIBLE);
                        specialInstructions.setText("Instructions : " + cart.getOrder_details().getInstructions());
                    }

                    if (cart.getOrder_details().getCoupon_detail() != null) {
                        discount_lable.setText("Discount :");

                    } else {
                        discount_lable.setText("Discount :");
                    }

                    // Tapping an item opens the customization dialog in edit mode for that
                    // position, pairing the order item with the catalog entry at the same index.
                    itemsAdapter.SetOnItemClickListener(new PartnerCartItemAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) throws CertificateException, NoSuchAlgorithmException, KeyStoreException, IOException, KeyManagementException {
                            currentOrderItem = cart.getOrder_details().getItems().get(position);
                            CartHelper.showCustomizationDialog(mActivity, position,
                                    catalogItems.get(position),
                                    items.get(position), currentPlatformSettings,
                                    currentOrderItem, deviceHieght, "edit", currentStoreWrapper, "", null, null);

                        }
                    });
                    // The clear-cart link is shown only when the order has items.
                    clearCartTextview.setVisibility(View.VISIBLE);

                } else {
                    clearCartTextview.setVisibility(View.GONE);
                }

            }

        } catch (JSONException e) {
            CommonFunctions.showToast(mActivity, "" + e.getMessage());
        }
    }

    /**
     * Reuses the remove_item layout as a confirmation. Ok clears the stored order detail and hides
     * the order views and the button. The customer fields are left as they are.
     */
    private void showRemovePopup() {
        final Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(R.layout.remove_item);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so only Close or Ok dismisses it.
        dialog.setCancelable(false);
        dialog.show();
        TextView close_btn = dialog.findViewById(R.id.CloseTextView);
        TextView alert_title = dialog.findViewById(R.id.RestauRantNameTextView);
        alert_title.setText("Alert");
        TextView remove_btn = dialog.findViewById(R.id.remove_btn);
        remove_btn.setText("Ok");
        TextView alert_message_desc = dialog.findViewById(R.id.alert_message_desc);
        alert_message_desc.setText("Are you sure you want to clear your " + CartHelper.applyCartLabel("@CartLabel", mActivity) + "?");
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        remove_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    PartnerCart cart = CartHelper.getCurrentPartnerCart(mActivity);
                    cart.setOrder_details(null);
                    CartHelper.setCurrentPartnerCart(cart, mActivity);
                    order_detail_layout.setVisibility(View.GONE);
                    place_order_btn.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the drafts in a non-cancelable dialog held in the static draftOrderDailog, which
     * populateOrderItems can close. The adapter receives the database. The back arrow hides the
     * place button and closes the dialog.
     */
    private void showDraftOrderListDialog(ArrayList<DraftOrderModel> models) {
        draftOrderDailog = new Dialog(mActivity);
        draftOrderDailog.setContentView(R.layout.draft_order_dialog);
        draftOrderDailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        draftOrderDailog.setCancelable(false);
        ImageView backBtn = draftOrderDailog.findViewById(R.id.backImageView);
        RecyclerView recyclerView = draftOrderDailog.findViewById(R.id.draftOrderRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        draftOrderAdapter = new DraftOrderAdapter(mActivity, models, draftOrderDb);
        recyclerView.setAdapter(draftOrderAdapter);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                place_order_btn.setVisibility(View.GONE);
                draftOrderDailog.dismiss();
            }
        });
        draftOrderDailog.show();
    }

    /**
     * Shows a mode control for each order type the store enables and then selects a mode. A cart
     * mode of BOTH picks the first enabled of Delivery, Pickup and Dine-in; any other value is
     * applied as it is. For example, with delivery disabled, pickup enabled and a cart mode of
     * BOTH, Pickup is selected. A store without order types shows only the pickup control and
     * leaves the cart mode unchanged.
     */
    private void setDeliveryMode(Store store, PartnerCart cart) {
        if (store.getOrder_types() != null) {
            OrderTypeSettings orderTypeSettings = store.getOrder_types();
            DeliverySettings deliverySettings = orderTypeSettings.getDelivery_settings();
            boolean is_delivery_enable = false, is_pickup_enable = false, is_dinein_enable = false;
            // A missing settings object counts as disabled, the same as one that reports not
            // enabled.
            if (deliverySettings != null && deliverySettings.isEnabled()) {
                is_delivery_enable = true;
            }
            PickupSettings pickupSettings = orderTypeSettings.getPickup_settings();
            if (pickupSettings != null && pickupSettings.isEnabled()) {
                is_pickup_enable = true;
            }
            DineinSettings dineinSettings = orderTypeSettings.getDinein_settings();
            if (dineinSettings != null && dineinSettings.isEnabled()) {
                is_dinein_enable = true;
            }

            if (is_delivery_enable) {
                delivery_mode_layout.setVisibility(View.VISIBLE);
            } else {
                delivery_mode_layout.setVisibility(View.GONE);
            }

            if (is_pickup_enable) {
                pickup_mode_layout.setVisibility(View.VISIBLE);
            } else {
                pickup_mode_layout.setVisibility(View.GONE);
            }
            if (is_dinein_enable) {
                dinein_mode_layout.setVisibility(View.VISIBLE);
            } else {
                dinein_mode_layout.setVisibility(View.GONE);
            }

            // Needs a non-null order detail, which checkConnection installs before either path
            // reaches here.
            int deliveryMode = cart.getOrder_details().getDelivery_mode();
            if (deliveryMode == DeliveryMode.BOTH) {
                if (is_delivery_enable) {
                    setDeliveryModeInCart(DeliveryMode.Delivery);
                } else if (is_pickup_enable) {
                    setDeliveryModeInCart(DeliveryMode.Pickup);
                } else if (is_dinein_enable) {
                    setDeliveryModeInCart(DeliveryMode.Dinein);
                }
            } else {
                setDeliveryModeInCart(deliveryMode);
            }

        } else {
            // Without order types no mode is written, so the cart keeps the Delivery mode that
            // checkConnection set.
            delivery_mode_layout.setVisibility(View.GONE);
            pickup_mode_layout.setVisibility(View.VISIBLE);
            dinein_mode_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Applies a delivery mode to the stored cart and to the radio controls. An empty order gets a
     * fresh order detail, as checkConnection gives it. A value other than Delivery, Pickup or Dinein changes no control or
     * mode but still relabels the button.
     */
    private void setDeliveryModeInCart(int deliveryMode) {
        try {
            PartnerCart cart = CartHelper.getCurrentPartnerCart(mActivity);
            PartnerOrderDetail orderDetail = cart.getOrder_details();
            if (orderDetail == null) {
                orderDetail = new PartnerOrderDetail();
            }
            // Fully qualified because this SearchParams is the Store-package type, not the Catalog
            // one imported for getStoreDetails.
            tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams search_params = cart.getSearch_params();
            if (search_params == null) {
                search_params = new tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams();
            }
            if (deliveryMode == DeliveryMode.Delivery) {
                pick_up_image.setImageResource(R.mipmap.n_radioempty);
                pickupTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_light_gray));
                dinein_image.setImageResource(R.mipmap.n_radioempty);
                dineinTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_light_gray));
                delivery_image.setImageResource(R.mipmap.n_radioselected);
                deliveryTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                address_container.setVisibility(View.VISIBLE);
                address_label.setVisibility(View.VISIBLE);
                orderDetail.setDelivery_mode(DeliveryMode.Delivery);
                // Copies the store's delivery charge into an existing breakup so the fee reflects
                // delivery before repricing; with no breakup, the price is left to the server.
                // Reads currentStore, so setValues must have run.
                if (orderDetail.getBreakup() != null) {
                    OrderBreakup orderBreakup = orderDetail.getBreakup();
                    orderBreakup.setDelivery_charges_amount(currentStore.getOrder_types().getDelivery_settings().getDelivery_charges_amount());
                    orderDetail.setBreakup(orderBreakup);
                }
                // Saved partway through this branch; the save after the branches writes the same
                // cart again with the detail and search params attached.
                CartHelper.setCurrentPartnerCart(cart, mActivity);
                address_container.setVisibility(View.VISIBLE);
                address_label.setVisibility(View.VISIBLE);
            } else if (deliveryMode == DeliveryMode.Pickup) {
                // Hiding the address container also removes the address check that onClick applies
                // before placing.
                address_container.setVisibility(View.GONE);
                address_label.setVisibility(View.GONE);
                orderDetail.setDelivery_mode(DeliveryMode.Pickup);
                delivery_image.setImageResource(R.mipmap.n_radioempty);
                deliveryTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_light_gray));
                dinein_image.setImageResource(R.mipmap.n_radioempty);
                dineinTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_light_gray));
                pick_up_image.setImageResource(R.mipmap.n_radioselected);
                pickupTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
            } else if (deliveryMode == DeliveryMode.Dinein) {
                address_container.setVisibility(View.GONE);
                address_label.setVisibility(View.GONE);
                orderDetail.setDelivery_mode(DeliveryMode.Dinein);
                delivery_image.setImageResource(R.mipmap.n_radioempty);
                deliveryTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_light_gray));
                dinein_image.setImageResource(R.mipmap.n_radioselected);
                dineinTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                pick_up_image.setImageResource(R.mipmap.n_radioempty);
                pickupTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_light_gray));
            }
            // The cart always ends up with search params and an order detail, even if it had
            // neither before.
            cart.setSearch_params(search_params);
            cart.setOrder_details(orderDetail);
            CartHelper.setCurrentPartnerCart(cart, mActivity);
            // Every mode change, including the one setDeliveryMode makes automatically, sets the
            // Update label so that the next click reprices first.
            place_order_btn.setText("Update " + CartHelper.applyCartLabel("@CartLabel", mActivity));
        } catch (IOException e) {
            CommonFunctions.showToast(mActivity, "" + e.getMessage());
        } catch (JSONException e) {
            CommonFunctions.showToast(mActivity, "" + e.getMessage());
        }
    }
}

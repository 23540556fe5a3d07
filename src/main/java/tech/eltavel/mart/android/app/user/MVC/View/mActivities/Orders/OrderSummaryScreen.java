/*
 * Shows the checkout summary for the cart held by CartHelper and takes the order from review to
 * placement. onCreate binds the views and, when online, setValue loads the cart, user, store and
 * platform settings, fills the price rows through populateValues, lists the payment methods that
 * both the store and the platform accept, and requests coupons. Applying or clearing a coupon
 * rewrites the stored cart and asks the server for a fresh breakup. The checkout button sends the
 * order for validation; after that, cash on delivery is placed at once, while card payments go
 * through Razorpay checkout, or through a Paytm checksum, transaction and server check, before
 * placement. Every server reply lands in OnPostExecute, which branches on the operation path, so
 * the stored cart is the state each step reads and replaces, and static fields carry the coupon
 * rollback data and the placed order id.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Orders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Controller.IAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Controller.asyncTask.ComonAsyncTaskFiles.CommonAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Model.AddressModel;
import tech.eltavel.mart.android.app.common.MVC.Model.Cart.BreakupConfig;
import tech.eltavel.mart.android.app.common.MVC.Model.Cart.Cart;
import tech.eltavel.mart.android.app.common.MVC.Model.Coupon.Coupon;
import tech.eltavel.mart.android.app.common.MVC.Model.Coupon.CouponParams;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.CouponDetail;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderBreakup;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderDetail;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Payment.PaymentMethodSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Payment.PaymentMode;
import tech.eltavel.mart.android.app.common.MVC.Model.Paytm.Paytm;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.DeliveryMode;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.Store;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.AccountDbHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.AppCommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.BaseActivity;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.CartItemsAdapter;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.DealsDetailsAdapter;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.PaymentAdapter;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.mFilterAdapters.CouponAdapter;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart.DeliveryAddressActvity;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.utils.Util;

/**
 * Acts as the callback target for several sources at once: CommonAsyncTask results through
 * IAsyncTask, Razorpay results through PaymentResultListener, Paytm results through
 * PaytmPaymentTransactionCallback, and Google API connection failures, whose handler is empty.
 */
public class OrderSummaryScreen extends BaseActivity implements View.OnClickListener, IAsyncTask, PaymentResultListener,
        PaytmPaymentTransactionCallback, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Set to this instance in onCreate and used as the Context by almost every method, including
     * getContext for the async tasks; being static, it refers to whichever instance of this screen
     * was created last.
     */
    private static Activity activity;
    private TextView nameTextView, mobileTextView, addressTextView, emailTextView, serviceTaxTextView,
            discountTextView, TipTextView, priceTextView, pricesubtotalTextView, editTextView,
            StoreNametextView, coupon_title, coupon_clear, dateTextView, deliery_price_text, discountPercentTextView,
            timeTextView, coupn_code_tv, deliver_chargers_btn, deals_tv;
    private TextView subTotalAfterDiscountTextView, specialInstructions;
    private RelativeLayout dateLayout, timerLayout, tip_layout, tax_layout, delivery_layout, bottom_view,
            discount_layout, applied_coupon_title1, back_btn;
    private LinearLayout scheduleLayout;
    private RecyclerView itemListView;
    /**
     * Code of the coupon currently on the order, copied from the cart by populateValues and reset
     * to empty when there is none; ShowCouponDialog prefills its input with it.
     */
    String coupon_code = "";
    private EditText coupon_edittext;
    TextView title_text;
    private LinearLayout numberOfPeopleLayout;
    private EditText numberOfPeopleEditText;
    private Gson gson;
    private Store store;
    private ArrayList<Coupon> couponArrayList;
    private Cart cart;
    private PlatformSettings platformSettings;
    /**
     * Public and static, so other classes can reach them without an instance; findid reassigns
     * both on every creation. price_total_tv repeats the net amount inside parentheses.
     */
    public static TextView checkOutButton, price_total_tv;
    private int hour;
    private int minute;
    private AccountDbHelper accountDbHelper;
    /**
     * True from onCreate until the first offline pass of checkConnection, which uses it to retry
     * the connection check exactly once.
     */
    private boolean isFirstTime = false;
    /**
     * Kept as a field so the Order.Breakup success branch of OnPostExecute can dismiss the deals
     * dialog if it is still showing.
     */
    Dialog dealDialog;
    TextView itemPaymentLabel;
    /**
     * Private and static; each request path in this class sets it to true before starting a task,
     * and OnPreExecute and OnPostExecute show or dismiss the progress dialog only while it is
     * true.
     */
    private static boolean isLoader;
    /**
     * Holds the payment method rows; because it is a ListView,
     * CommonFunctions.setListViewHeightBasedOnChildren is called on it right after setValue
     * attaches the adapter.
     */
    private ListView payment_recyclerview;
    private LinearLayout payment_conatiner;
    private LinearLayout paymentLayout;
    /**
     * Public and static and only read in this class: when true, the checkout button goes straight
     * to ValidateOrder; otherwise it either forces cash on delivery in the bottom-menu layout or
     * asks the user to pick a payment method.
     */
    public static boolean isPaymentSelect = false;
    /**
     * Holds "0" until an Order.Place reply succeeds, then the order_id from that reply's data;
     * being public and static, it keeps that value after this screen finishes.
     */
    public static String order_id = "0";
    /**
     * Filled by setValue from CartHelper; a separate field from the static currentUser that
     * onResume refreshes.
     */
    User currentuser;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arms the single offline retry in checkConnection.
        isFirstTime = true;

        // With a non-null root, LayoutInflater.inflate attaches the layout to the BaseActivity
        // container and returns that container, so every later lookup searches the whole
        // container.
        View convertView1 = getLayoutInflater().inflate(R.layout.activity_order_summary_screen,
                (ViewGroup) findViewById(R.id.container));

        // Must be set before the helper below and before findid, since all of them use the static
        // activity as their Context.
        activity = this;
        accountDbHelper = new AccountDbHelper(activity);
        gson = new Gson();
        AppCommonFunctions.setStatusBarColor(activity);

        // findid ends in checkConnection, so view binding, data loading and the coupon request all
        // start synchronously from here.
        findid(convertView1);

    }

    /**
     * Binds every view from the inflated container, wires the click listeners, sets the title and
     * then starts data loading; it must run before anything that touches the view fields.
     */
    private void findid(View convertView1) {
        // With the menu placed at the bottom the side menu is turned off; populateValues also
        // hides the payment section in that layout.
        if (AppConstants.IsMenuInBottom==true) {
            BaseActivity.isShowMenu(false);
        } else {
            BaseActivity.isShowMenu(true);
        }

        paymentLayout = convertView1.findViewById(R.id.paymentLayout);
        deliver_chargers_btn = convertView1.findViewById(R.id.deliver_chargers_btn);
        coupon_title = convertView1.findViewById(R.id.coupon_title);
        title_text = convertView1.findViewById(R.id.title_text);
        coupon_clear = convertView1.findViewById(R.id.coupon_clear);

        StoreNametextView = convertView1.findViewById(R.id.StoreNametextView);
        discountTextView = convertView1.findViewById(R.id.discountTextView);
        discount_lable = convertView1.findViewById(R.id.discount_lable);
        nameTextView = convertView1.findViewById(R.id.nameTextView);
        TipTextView = convertView1.findViewById(R.id.TipTextView);
        deals_tv = convertView1.findViewById(R.id.deals_tv);
        priceTextView = convertView1.findViewById(R.id.priceTextView);
        price_total_tv = convertView1.findViewById(R.id.price_total_tv);
        specialInstructions = convertView1.findViewById(R.id.specialInstructions);
        pricesubtotalTextView = convertView1.findViewById(R.id.pricesubtotalTextView);
        subTotalAfterDiscountTextView = convertView1.findViewById(R.id.subTotalAfterDiscountTextView);
        mobileTextView = convertView1.findViewById(R.id.mobileTextView);
        addressTextView = convertView1.findViewById(R.id.addressTextView);
        serviceTaxTextView = convertView1.findViewById(R.id.serviceTaxTextView);
        emailTextView = convertView1.findViewById(R.id.emailTextView);
        discountPercentTextView = convertView1.findViewById(R.id.discountPercentTextView);
        deliery_price_text = convertView1.findViewById(R.id.deliery_price_text);
        coupn_code_tv = convertView1.findViewById(R.id.coupn_code_tv);
        payment_conatiner = convertView1.findViewById(R.id.payment_conatiner);
        tax_layout = convertView1.findViewById(R.id.tax_layout);
        tip_layout = convertView1.findViewById(R.id.tip_layout);
        back_btn = convertView1.findViewById(R.id.back_btn);
        delivery_layout = convertView1.findViewById(R.id.delivery_layout);
        bottom_view = convertView1.findViewById(R.id.bottom_view);
        discount_layout = convertView1.findViewById(R.id.discount_layout);
        applied_coupon_title1 = convertView1.findViewById(R.id.applied_coupon_title1);
        // A vertical list of cart rows; setHasFixedSize tells RecyclerView that changes to the
        // content will not change the list's own size.
        LinearLayoutManager horizontalLayoutManagaer1
                = new LinearLayoutManager(OrderSummaryScreen.activity, LinearLayoutManager.VERTICAL, false);
        itemListView = convertView1.findViewById(R.id.itemListView);
        itemListView.setLayoutManager(horizontalLayoutManagaer1);
        itemListView.setHasFixedSize(true);
        payment_recyclerview =  convertView1.findViewById(R.id.payment_recyclerview);
        checkOutButton = convertView1.findViewById(R.id.checkOutButton);
        editTextView = convertView1.findViewById(R.id.editTextView);
        dateTextView = convertView1.findViewById(R.id.dateTextView);
        timeTextView = convertView1.findViewById(R.id.timeTextView);
        dateLayout = convertView1.findViewById(R.id.dateLayout);
        timerLayout = convertView1.findViewById(R.id.timerLayout);
        numberOfPeopleLayout = convertView1.findViewById(R.id.numberOfPeopleLayout);
        numberOfPeopleEditText = convertView1.findViewById(R.id.numberOfPeopleEditText);
        scheduleLayout = convertView1.findViewById(R.id.scheduleLayout);
        // Each view registered here is handled by a case in onClick; a new clickable view needs
        // both a listener here and a case there, or its taps do nothing.
        back_btn.setOnClickListener(this);
        editTextView.setOnClickListener(this);
        coupon_title.setOnClickListener(this);
        coupon_clear.setOnClickListener(this);
        bottom_view.setOnClickListener(this);
        deals_tv.setOnClickListener(this);
        deliver_chargers_btn.setOnClickListener(this);

        dateLayout.setOnClickListener(this);
        timerLayout.setOnClickListener(this);
        // CartHelper.applyOrderLabel resolves the "@OrderLabel" placeholder, and " Summary" is
        // appended to the result.
        title_text.setText(CartHelper.applyOrderLabel("@OrderLabel", activity)+ " Summary" );

        checkConnection();
    }

    /**
     * Loads data only when BaseActivity reports a connection. If it is offline on the first pass,
     * it clears isFirstTime and calls itself once; that second pass sees isFirstTime false and, if
     * still offline, sets AppConstants.isShown to true and loads nothing, so the recursion goes at
     * most one level deep.
     */
    private void checkConnection() {
        if (isFirstTime)
            AppConstants.isShown = false;
        if (BaseActivity.isNetworkConnected) {
            setValue();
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
     * Fills the cart, user, store and platform settings fields before calling populateValues,
     * which reads platformSettings. A JSONException from any of these calls is shown as a toast.
     */
    private void setValue() {
        try {
            cart = CartHelper.getCurrentCart(activity);
            currentuser =  CartHelper.getCurrentUser(activity);
            store = CartHelper.getCurrentStoreWrapper(activity).getStore();
            platformSettings = CartHelper.getPlatformSetting(activity);
            populateValues(cart);
            // The payment list is built only when the store has payment settings with a method
            // list; otherwise no adapter is ever attached to it.
            if (store.getUser_payment_settings() != null) {
                List<PaymentMethodSettings> payment_storeMethodlist = store.getUser_payment_settings().getPayment_methods_settings();
                if (payment_storeMethodlist != null) {
                    List<PaymentMethodSettings> plateformList = platformSettings.getPayment_settings().getPayment_methods_settings();

                    List<PaymentMethodSettings> availablePayment_settings = new ArrayList<>();
                    availablePayment_settings.clear();

                    // Keeps each store method that matches a platform method by name, ignoring
                    // case, with an equal enabled flag. For example, store methods cod (enabled)
                    // and card (disabled) checked against platform methods COD (enabled) and card
                    // (enabled) keep only cod. A store method that matches several platform
                    // entries is added once per match.
                    for (int i = 0; i < payment_storeMethodlist.size(); i++) {
                        for (int j = 0; j < plateformList.size(); j++) {
                            if (payment_storeMethodlist.get(i).getMethod().equalsIgnoreCase(plateformList.get(j).getMethod()) && payment_storeMethodlist.get(i).isEnabled() == plateformList.get(j).isEnabled()) {
                                availablePayment_settings.add(payment_storeMethodlist.get(i));
                            }
                        }
                    }

                    PaymentAdapter paymentAdapter = new PaymentAdapter(activity, R.layout.custom_condiments, availablePayment_settings);
                    payment_recyclerview.setAdapter(paymentAdapter);
                    CommonFunctions.setListViewHeightBasedOnChildren(payment_recyclerview);
                }
            }

        } catch (JSONException e) {
            CommonFunctions.showToast(activity, "" + e.getMessage());
        }
        // Sits outside the try, so the coupon request is sent even when loading the cart or
        // settings threw.
        getCoupon();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button goes through onBackPressed, which finishes the screen; super is
        // still called afterwards for every item.
        final int id = item.getItemId();
        switch (id) {
            case android.R.id.home: {
                onBackPressed();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Re-reads the user into the static currentUser on each resume; the summary views are
            // not repopulated here.
            currentUser = CartHelper.getCurrentUser(activity);
        } catch (JSONException e) {
            CommonFunctions.showToast(activity, "" + e.getMessage());
        }
    }

    public void callSideMenu() {
        BaseActivity.isShowMenu(true);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the shared AppConstants.isShown flag
        // that checkConnection sets is then cleared and the slide animations are applied.
        super.onBackPressed();
        AppConstants.isShown = false;
        overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
        finish();
    }

    /**
     * Renders the given cart: contact details, items, schedule and people inputs, and every price
     * row. The first block sits in a try, but the price rows after it are filled even when that
     * block throws a JSONException.
     */
    private void populateValues(Cart cart) {
        try {

            // A zero net amount with cash on delivery hides payment selection; otherwise it is
            // hidden only in the bottom-menu layout. For example, a net amount of 0 with a card
            // payment mode still shows the section unless the menu is at the bottom.
            if (cart.getOrder_details().getBreakup().getNet_amount() == 0 && cart.getOrder_details().getPayment_mode() == PaymentMode.CashOnDelivery) {
                paymentLayout.setVisibility(View.GONE);

            } else {

                if (AppConstants.IsMenuInBottom==true) {
                    paymentLayout.setVisibility(View.GONE);

                } else {
                    paymentLayout.setVisibility(View.VISIBLE);

                }
            }


            AddressModel currentAddress = CartHelper.getCurrentAddress(activity);
            final User user = CartHelper.getCurrentUser(activity);
            Store store = CartHelper.getCurrentStoreWrapper(activity).getStore();
            List<OrderItem> itemsTemp = cart.getOrder_details().getItems();
            CartItemsAdapter adapter = new CartItemsAdapter(activity, itemsTemp, "edit");
            itemListView.setAdapter(adapter);

            // The date and time pickers appear only when the platform allows order scheduling;
            // ValidateOrder checks the same setting before copying their text into the order.
            if (!platformSettings.getOrder_settings().isDisable_order_scheduling()) {
                scheduleLayout.setVisibility(View.VISIBLE);
            } else {
                scheduleLayout.setVisibility(View.GONE);
            }

            // The people count input shows for every delivery mode except Delivery, Pickup and
            // BOTH; among the modes this class names, that leaves Dinein.
            if (cart.getOrder_details().getDelivery_mode() == DeliveryMode.Delivery ||
                    cart.getOrder_details().getDelivery_mode() == DeliveryMode.Pickup ||
                    cart.getOrder_details().getDelivery_mode() == DeliveryMode.BOTH) {
                numberOfPeopleLayout.setVisibility(View.GONE);
            } else {
                numberOfPeopleLayout.setVisibility(View.VISIBLE);
            }

            // For Pickup, Dinein and BOTH, the name and phone come from the order details, the
            // email from the user, and the address line is hidden. For other modes they come from
            // the saved address; when there is none, nothing here changes these views.
            if (cart.getOrder_details().getDelivery_mode() == DeliveryMode.Pickup || cart.getOrder_details().getDelivery_mode() == DeliveryMode.Dinein || cart.getOrder_details().getDelivery_mode() == DeliveryMode.BOTH ) {
                if (!CommonFunctions.isNullValue(user.getEmail())) {
                    emailTextView.setVisibility(View.VISIBLE);
                    emailTextView.setText(user.getEmail());
                } else {
                    emailTextView.setVisibility(View.GONE);
                }
                if (!CommonFunctions.isNullValue(cart.getOrder_details().getUser_name())) {
                    nameTextView.setText(cart.getOrder_details().getUser_name());
                }
                if (!CommonFunctions.isNullValue(cart.getOrder_details().getUser_phone())) {
                    mobileTextView.setText(cart.getOrder_details().getUser_phone());
                }
                addressTextView.setVisibility(View.GONE);
            } else {
                if (currentAddress != null) {
                    if (!CommonFunctions.isNullValue(currentAddress.getEmail())) {
                        emailTextView.setVisibility(View.VISIBLE);
                        emailTextView.setText(currentAddress.getEmail());
                    } else {
                        emailTextView.setVisibility(View.GONE);
                    }
                    if (!CommonFunctions.isNullValue(currentAddress.getContact_name())) {
                        nameTextView.setText(currentAddress.getContact_name());
                    }
                    if (!CommonFunctions.isNullValue(currentAddress.getPhone_number())) {
                        mobileTextView.setText(currentAddress.getPhone_number());
                    }
                    addressTextView.setVisibility(View.VISIBLE);

                    // The address text comes from the order details, not from the saved address
                    // whose name, phone and email are shown above it.
                    addressTextView.setText(cart.getOrder_details().getUser_address());
                }
            }


            StoreNametextView.setText("(" + store.getName() + ")");

        } catch (JSONException e) {
            CommonFunctions.showToast(activity, "" + e.getMessage());
        }
        // Every row from here on uses the breakup inside the cart passed in, so the amounts match
        // the last order details stored by setValue's load or a breakup reply.
        OrderBreakup breakup = cart.getOrder_details().getBreakup();
        // The symbol is followed by String.valueOf of the amount, so 250 shows as 250.0.
        // startPayment reads this text back, removes the symbol and parses the rest, so this view
        // must keep that exact symbol-plus-number form.
        priceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(breakup.getNet_amount()));
        price_total_tv.setText("("+platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(breakup.getNet_amount())+")");
        // Each optional row is hidden when its value is zero; the tax row tests the tax
        // percentage, not the tax amount.
        if (breakup.getTotal_discount_amount()==0) {
            discount_layout.setVisibility(View.GONE);
        }else{
            discount_layout.setVisibility(View.VISIBLE);
        }
        if (breakup.getTip_amount()==0) {
            tip_layout.setVisibility(View.GONE);
        }else{
            tip_layout.setVisibility(View.VISIBLE);
        }
        if (breakup.getTax_pct()==0) {
            tax_layout.setVisibility(View.GONE);
        }else{
            tax_layout.setVisibility(View.VISIBLE);
        }

        // The delivery row appears only in Delivery mode with a nonzero charge, and its
        // distance-charges button only when the store defines distance-wise charges.
        if (cart.getOrder_details().getDelivery_mode() == DeliveryMode.Delivery ) {
            if (breakup.getDelivery_charges_amount()==0) {
                delivery_layout.setVisibility(View.GONE);
            }else{
                delivery_layout.setVisibility(View.VISIBLE);
                if (store.getOrder_types().getDelivery_settings().getDelivery_distance_wise_charges() != null) {
                    deliver_chargers_btn.setVisibility(View.VISIBLE);
                } else {
                    deliver_chargers_btn.setVisibility(View.GONE);
                }

                deliery_price_text.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(breakup.getDelivery_charges_amount()));
            }
        }else{
            delivery_layout.setVisibility(View.GONE);
        }

        // Empty instructions hide the line; any other text is shown after an "Instructions : "
        // label.
        if (cart.getOrder_details().getInstructions().equalsIgnoreCase("")) {
            specialInstructions.setVisibility(View.GONE);
        } else {
            specialInstructions.setText("Instructions : " + cart.getOrder_details().getInstructions());
        }
        // With a coupon on the order, the applied-coupon row replaces the coupon entry link and
        // the code is copied into coupon_code for the dialog. Without one, coupon_title's
        // visibility is left as it is; the Order.Breakup reply handler makes it visible again
        // after a clear.
        if (cart.getOrder_details().getCoupon_detail()!=null) {
            applied_coupon_title1.setVisibility(View.VISIBLE);
            coupon_title.setVisibility(View.GONE);
            coupon_code  =cart.getOrder_details().getCoupon_detail().getCoupon_code().toString();
            discount_lable.setText("Discount("+coupon_code +") :");
            coupn_code_tv.setText(coupon_code);
        }else{
            discount_lable.setText("Discount :");
            applied_coupon_title1.setVisibility(View.GONE);
            coupon_code = "";
        }

        // Set for every delivery mode; the row's visibility, decided above, controls whether it is
        // seen.
        deliery_price_text.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(breakup.getDelivery_charges_amount()));
        pricesubtotalTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(breakup.getItems_total_amount()));
        discountTextView.setText("-" + platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(breakup.getTotal_discount_amount()));
        // The percentage is printed as a double, so 10 shows as "(10.0%)".
        discountPercentTextView.setText("(" + String.valueOf(breakup.getTotal_discount_pct()+"%") + ")");
        TipTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(breakup.getTip_amount()));
        serviceTaxTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(breakup.getTax_amount()));

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.back_btn:
                onBackPressed();
                break;

            case R.id.deliver_chargers_btn:
                // Reachable only when populateValues made the button visible, which requires the
                // store's distance-wise charges to be present.
                CartHelper.showDeliveryCharges(activity, store.getOrder_types().getDelivery_settings().getDelivery_distance_wise_charges());

                break;

            case R.id.dateLayout:
                // ValidateOrder later copies the picked date text into the order's schedule date
                // without changing it.
                CommonFunctions.showDatePicker(activity, dateTextView);
                break;

            case R.id.timerLayout:
                // ValidateOrder passes this view's text to getFormattedTime, which needs hours, a
                // colon and minutes, with an optional AM or PM.
                AppCommonFunctions.showIOSTimePicker(activity, timeTextView);

                break;

            case R.id.coupon_title:
                ShowCouponDialog(activity);
                break;

            // Same sequence as ApplyCoupons but with the key "clear": the current coupon is saved
            // for rollback before it is removed from the stored cart, then a non-silent breakup is
            // requested so the server recomputes prices without it.
            case R.id.coupon_clear:
                try {
                    OrderSummaryScreen.key_for_coupon = "clear";
                    Cart cartTemp = CartHelper.getCurrentCart(activity);
                    OrderDetail orderDetail = cartTemp.getOrder_details();
                    exsisting_coupon_details = orderDetail.getCoupon_detail();
                    orderDetail.setCoupon_detail(null);
                    cartTemp.setOrder_details(orderDetail);
                    CartHelper.setCurrentCart(cartTemp, activity);

                    BreakupConfig breakupConfig = new BreakupConfig();
                    breakupConfig.setSilent(false);
                    String configJson = new Gson().toJson(breakupConfig);
                    orderBreakAsync(configJson);

                } catch (JSONException e) {
                    CommonFunctions.showToast(activity, "" + e.getMessage());
                } catch (IOException e) {
                    CommonFunctions.showToast(activity, "" + e.getMessage());
                }
                break;

            // Checkout button. For deal catalogs with scheduling enabled, date and time are
            // required, plus a people count in Dinein mode, before ValidateOrder runs; with
            // scheduling disabled it validates directly. For other catalogs a payment method must
            // be selected, except in the bottom-menu layout, where cash on delivery is stored
            // first.
            case R.id.bottom_view:
                if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")) {
                    if (!platformSettings.getOrder_settings().isDisable_order_scheduling()) {
                        if (cart.getOrder_details().getDelivery_mode() == DeliveryMode.Dinein) {
                            if (dateTextView.getText().toString().equalsIgnoreCase("")) {
                                CommonFunctions.showToast(activity, "Please select date");
                            } else if (timeTextView.getText().toString().equalsIgnoreCase("")) {
                                CommonFunctions.showToast(activity, "Please select time");
                            } else if (numberOfPeopleEditText.getText().toString().equalsIgnoreCase("")) {
                                CommonFunctions.showToast(activity, "Enter number of people");
                            } else {
                                ValidateOrder();
                            }

                        } else {
                            if (dateTextView.getText().toString().equalsIgnoreCase("")) {
                                CommonFunctions.showToast(activity, "Please select date");
                            } else if (timeTextView.getText().toString().equalsIgnoreCase("")) {
                                CommonFunctions.showToast(activity, "Please select time");
                            } else {
                                ValidateOrder();
                            }
                        }
                    } else {
                        ValidateOrder();
                    }

                } else {
                    if(isPaymentSelect){
                        ValidateOrder();
                    }else{
                        if (AppConstants.IsMenuInBottom==true) {
                            try {
                                // The cart is saved with cash on delivery and the
                                // "mart_cod_default" method before ValidateOrder, because
                                // ValidateOrder reads the order from the stored cart.
                                Cart currentCart = CartHelper.getCurrentCart(activity);
                                currentCart.getOrder_details().setPayment_mode(PaymentMode.CashOnDelivery);
                                currentCart.getOrder_details().setPayment_method("mart_cod_default");
                                CartHelper.setCurrentCart(currentCart, activity);
                                ValidateOrder();
                            } catch (JSONException e) {
                                CommonFunctions.showToast(activity, "" + e.getMessage());
                            } catch (IOException e) {
                                CommonFunctions.showToast(activity, "" + e.getMessage());
                            }

                        } else {
                            CommonFunctions.showToast(activity, "Please select payment method");
                        }

                    }
                }
                break;

            case R.id.editTextView:

                // Opens the address screen with empty "key" and "back_key" extras; this screen is
                // not finished, so it stays underneath.
                startActivity(new Intent(activity, DeliveryAddressActvity.class).putExtra("key", "").putExtra("back_key", ""));

                break;
            case R.id.deals_tv:
                showDealsDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a non-cancelable coupon entry dialog, so only its controls close it. The input starts
     * with the applied code; the small clear icon empties the input, while the larger clear
     * control and the cancel image only dismiss the dialog without touching the order.
     */
    private void ShowCouponDialog(final Activity context) {
        CommonFunctions.showKeyboard(context);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.coupondialoge);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        final EditText coupon_edittext = (EditText) dialog.findViewById(R.id.coupon_edittext1);
        TextView storeName = dialog.findViewById(R.id.storeName);
        storeName.setText("(" + store.getName() + ")");
        coupon_edittext.setText(coupon_code);
        RelativeLayout apply = (RelativeLayout) dialog.findViewById(R.id.applycuoupontextview);
        RelativeLayout clear = (RelativeLayout) dialog.findViewById(R.id.clearcuoupontextview);
        ImageView cancel = (ImageView) dialog.findViewById(R.id.backImageView);
        final RelativeLayout clear_rev = (RelativeLayout) dialog.findViewById(R.id.clear_rev);
        clear_rev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonFunctions.hideKeyboard(context);
                coupon_edittext.setText("");
            }
        });
        // Shows the clear icon while the input holds at least one character and hides it when the
        // input is empty.
        coupon_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() >= 1) {
                    clear_rev.setVisibility(View.VISIBLE);
                } else {
                    clear_rev.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // An empty input only shows a toast and keeps the dialog open; otherwise the trimmed code
        // goes to ApplyCoupons and the dialog closes without waiting for the server's answer.
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coupon_edittext.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(context, "Please enter coupon code", Toast.LENGTH_SHORT).show();
                } else {
                    isLoader = true;
                    CommonFunctions.hideKeyboard(context);
                    ApplyCoupons(coupon_edittext.getText().toString().trim());
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * This holds the coupon that was on the order before the latest apply or clear attempt, and a
     * failed breakup restores it.
     */
    static CouponDetail exsisting_coupon_details;
    /**
     * Either "apply" or "clear", set just before each breakup request; the Order.Breakup reply
     * handler reads it to choose the toast and whether coupon_title is shown. Static, like
     * exsisting_coupon_details, so all instances share it.
     */
    static String key_for_coupon = "apply";

    /**
     * Applies a typed code. The previous coupon is kept in exsisting_coupon_details, and a
     * CouponDetail holding only the code is written to the stored cart before the breakup request,
     * because orderBreakAsync sends whatever the stored cart holds. On success the server's order
     * details replace the cart's, coupon detail included.
     */
    public void ApplyCoupons(String coupon_code) {

            try {
                OrderSummaryScreen.key_for_coupon = "apply";
                Cart cartTemp = CartHelper.getCurrentCart(activity);
                OrderDetail orderDetail = cartTemp.getOrder_details();
                exsisting_coupon_details = orderDetail.getCoupon_detail();
                CouponDetail coupon_detail  = new CouponDetail();
                coupon_detail.setCoupon_code(coupon_code);
                orderDetail.setCoupon_detail(coupon_detail);
                cartTemp.setOrder_details(orderDetail);
                CartHelper.setCurrentCart(cartTemp, activity);

                BreakupConfig breakupConfig = new BreakupConfig();
                breakupConfig.setSilent(false);
                String configJson = new Gson().toJson(breakupConfig);
                orderBreakAsync(configJson);

            } catch (JSONException e) {
                CommonFunctions.showToast(activity, "" + e.getMessage());
            } catch (IOException e) {
                CommonFunctions.showToast(activity, "" + e.getMessage());
            }


    }

    /**
     * Sends the stored cart's order details and the given config JSON to the Order.Breakup
     * operation; OnPostExecute handles the reply. The loader flag is set even when offline, where
     * only a toast is shown.
     */
    public void orderBreakAsync(String configJson) {
        isLoader = true;
        if (Util.isNetWorking(activity)) {
            try {
                Cart currentCart = CartHelper.getCurrentCart(activity);
                OrderDetail order_details = currentCart.getOrder_details();
                String orderDetailsJson = new Gson().toJson(order_details);
                Hashtable<String, String> defaultParameters = CartHelper.getDefaultParameters(activity);
                Hashtable<String, String> postParameters = new Hashtable<>();
                postParameters.put("order_details", orderDetailsJson);
                postParameters.put("config", configJson);
                CommonAsyncTask asyncTask = new CommonAsyncTask(postParameters, defaultParameters, "/mart/api/execute?op=Order.Breakup", AppConstants.AppBaseURL, OrderSummaryScreen.this);
                asyncTask.execute();
            } catch (JSONException e) {
                CommonFunctions.showToast(activity, "" + e.getMessage());
            }
        } else {
            Toast.makeText(activity, "" + activity.getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the schedule inputs into the order details and sends them to the Order.Validate
     * operation. The edited details are only serialized, not saved back; the stored cart is
     * replaced by the server's version when the reply arrives.
     */
    private void ValidateOrder() {
        try {
            isLoader = true;
            Cart currentCart = CartHelper.getCurrentCart(activity);
            OrderDetail order_details = currentCart.getOrder_details();
            if (!platformSettings.getOrder_settings().isDisable_order_scheduling()) {

                // The delivery mode is read from the cart loaded in setValue, not from the copy
                // just fetched.
                if (cart.getOrder_details().getDelivery_mode() == DeliveryMode.Dinein) {
                    // An empty date is copied as an empty string, while an empty time leaves the
                    // order's schedule time unchanged.
                    order_details.setSchedule_date(dateTextView.getText().toString());
                    if (!timeTextView.getText().toString().equalsIgnoreCase("")) {
                        String timeStr = getFormattedTime(timeTextView.getText().toString());
                        order_details.setSchedule_time(timeStr);
                    }
                    // Returns before any request when the people count is empty, so no validation
                    // is sent.
                    if (numberOfPeopleEditText.getText().toString().equalsIgnoreCase("")) {
                        CommonFunctions.showToast(activity, "Enter number of people");
                        return;
                    }
                    order_details.setNum_people(Integer.parseInt(numberOfPeopleEditText.getText().toString()));

                } else {
                    // Outside Dinein the same date and time copy happens, with no people count.
                    order_details.setSchedule_date(dateTextView.getText().toString());
                    if (!timeTextView.getText().toString().equalsIgnoreCase("")) {
                        String timeStr = getFormattedTime(timeTextView.getText().toString());
                        order_details.setSchedule_time(timeStr);
                    }

                }
            }
            String orderDetailsJson = new Gson().toJson(order_details);
            if (Util.isNetWorking(activity)) {
                BreakupConfig breakupConfig = new BreakupConfig();
                breakupConfig.setSilent(false);
                String configJson = new Gson().toJson(breakupConfig);
                Hashtable<String, String> defaultParameters = CartHelper.getDefaultParameters(activity);
                Hashtable<String, String> postParameters = new Hashtable<>();
                postParameters.put("order_details", orderDetailsJson);
                postParameters.put("config", configJson);
                CommonAsyncTask action = new CommonAsyncTask(postParameters, defaultParameters, "/mart/api/execute?op=Order.Validate", AppConstants.AppBaseURL, this);
                action.execute();
            } else {
                Toast.makeText(activity, "" + activity.getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            CommonFunctions.showToast(activity, "" + e.getMessage());
        }
    }

    private String getFormattedTime(String time) {
        // The input must contain ":" with the minutes after it. Hours are taken as typed and
        // rewritten only for PM and for 12 AM. "3:5 PM" becomes "15:05", and "10:30 AM" stays "10:30".
        String[] parts = time.split(":");
        String hours = parts[0];
        String minutes;

        // "PM" anywhere in the text switches to 24-hour hours: 1 to 11 become 13 to 23, and 12
        // stays 12. Any other value, such as 0 or 13, keeps its typed digits.
        if (time.contains("PM")) {
            if (Integer.parseInt(hours) == 1) {
                hours = "" + 13;
            } else if (Integer.parseInt(hours) == 2) {
                hours = "" + 14;
            } else if (Integer.parseInt(hours) == 3) {
                hours = "" + 15;
            } else if (Integer.parseInt(hours) == 4) {
                hours = "" + 16;
            } else if (Integer.parseInt(hours) == 5) {
                hours = "" + 17;
            } else if (Integer.parseInt(hours) == 6) {
                hours = "" + 18;
            } else if (Integer.parseInt(hours) == 7) {
                hours = "" + 19;
            } else if (Integer.parseInt(hours) == 8) {
                hours = "" + 20;
            } else if (Integer.parseInt(hours) == 9) {
                hours = "" + 21;
            } else if (Integer.parseInt(hours) == 10) {
                hours = "" + 22;
            } else if (Integer.parseInt(hours) == 11) {
                hours = "" + 23;
            } else if (Integer.parseInt(hours) == 12) {
                hours = "" + 12;
            }
        } else if (Integer.parseInt(hours) == 12) {
            hours = "00";
        }

        // Minutes are the text after the colon with spaces, AM and PM removed. A value below 10
        // gains a leading zero only when its text has no zero digit, so "5" becomes "05" and "05"
        // stays as typed.
        String minuteStr = parts[1].replace(" ", "").replace("AM", "").replace("PM", "");
        int minutesInteger = Integer.valueOf(minuteStr);
            if (minutesInteger < 10) {
                if (!minuteStr.contains("0")) {
                    minutes = "0" + minuteStr;
                } else {
                    minutes = minuteStr;
                }
            } else {
                minutes = minuteStr;
            }

        return hours + ":" + minutes;
    }

    /**
     * Places the order by sending the stored cart's order details to the Order.Place operation;
     * because only the stored copy is sent, callers must save payment tokens or validated details
     * into the cart first. It is reached after cash-on-delivery validation, Razorpay success and
     * Paytm transaction validation.
     */
    private void sendata() {
        try {
            isLoader = true;
            Cart currentCart = CartHelper.getCurrentCart(activity);
            OrderDetail order_details = currentCart.getOrder_details();
            String orderDetailsJson = new Gson().toJson(order_details);
            if (Util.isNetWorking(activity)) {
                Hashtable<String, String> defaultParameters = CartHelper.getDefaultParameters(activity);
                Hashtable<String, String> postParameters = new Hashtable<>();
                postParameters.put("order_details", orderDetailsJson);
                CommonAsyncTask action = new CommonAsyncTask(postParameters, defaultParameters, "/mart/api/execute?op=Order.Place", AppConstants.AppBaseURL, this);
                action.execute();
            } else {
                Toast.makeText(activity, "" + activity.getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            CommonFunctions.showToast(activity, "" + e.getMessage());
        }
    }

    /**
     * The amount is charged in INR. Prefill comes from the user for Pickup and Dinein and from the
     * saved address, when there is one, for every other mode.
     */
    public void startPayment() {

        /**
         * You need to pass current activity in order to let Razorpay create CheckoutActivity
         */
        final Activity activity = this;
        final Checkout co = new Checkout();
        co.setImage(R.mipmap.app_icon);
        try {
            Cart currentCart = CartHelper.getCurrentCart( this );
            User user = CartHelper.getCurrentUser( this );
            AddressModel addressModel = CartHelper.getCurrentAddress( this );


            JSONObject options = new JSONObject();
            options.put("name", platformSettings.getDerived_settings().getSite_name());
            options.put("description", "Pay online");
            options.put("currency", "INR");
            // Both start empty, so an order that is neither Pickup nor Dinein and has no saved
            // address gets an empty prefill object.
            String contact = "", email = "";
            if (currentCart.getOrder_details().getDelivery_mode() == DeliveryMode.Pickup
                    || currentCart.getOrder_details().getDelivery_mode() == DeliveryMode.Dinein) {
                email = user.getEmail();
                contact = user.getField_phone_number();
            } else if (addressModel != null) {
                email = addressModel.getEmail();
                contact = addressModel.getPhone_number();
            }

            // Pass the user amount here. The unit is in paisa. 1 Rupee = 100 paisa
            int amount = (int) Math.round(Double.parseDouble(priceTextView.getText().toString().replace(platformSettings.getDerived_settings().getCurrency_symbol(), "")) * 100);
            // The amount comes from priceTextView, set by populateValues, not from the order
            // details Order.Validate just stored. Example: a label with the symbol followed by
            // 249.5 leaves 249.5 after stripping, and rounding 24950.0 gives 24950 paisa.
            options.put("amount", amount);
            JSONObject preFill = new JSONObject();
            if (!CommonFunctions.isNullValue(email)) {
                preFill.put("email", email);
            }
            if (!CommonFunctions.isNullValue(contact)) {
                preFill.put("contact", contact);
            }

            options.put("prefill", preFill);

            // Opens Razorpay checkout in this activity; the outcome arrives in onPaymentSuccess or
            // onPaymentError. Any exception while building the options or opening checkout is only
            // logged, and the user stays on this screen.
            co.open(activity, options);
        } catch (Exception e) {
            Log.e("Exception", "Error in starting Razorpay Checkout", e);
        }
    }


    @Override
    public void onPaymentSuccess(String s) {
        // The string from Razorpay is the payment id; it is saved in the cart as
        // payment_auth_token before sendata, because sendata sends the stored order details.
        try {
            Toast.makeText(this, "Payment Successful", Toast.LENGTH_SHORT).show();
            Cart cart = CartHelper.getCurrentCart(activity);
            OrderDetail order_details = cart.getOrder_details();
            order_details.setPayment_auth_token(s);
            cart.setOrder_details(order_details);
            CartHelper.setCurrentCart(cart, activity);
            sendata();
        } catch (Exception e) {
            Log.e("Execpiton", "Exception in onPaymentSuccess", e);
        }
    }


    @Override
    public void onPaymentError(int i, String s) {

        // Every error code shows the same cancellation toast; the code and the description are not
        // used, and the order is not placed.
        try {
            Toast.makeText(this, "Payment cancelled by user.", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("error", "Exception in onPaymentError", e);
        }
    }

    @Override
    public Context getContext() {
        // Context handed to the async tasks, taken from the static activity field.
        return activity;
    }

    @Override
    public void OnPreExecute() {
        // A progress dialog appears only when the request path set isLoader beforehand.
        if (isLoader)
            AppCommonFunctions.showDialog(activity);
    }

    @Override
    public void OnPostExecute(String url, JSONObject responseString) {

        if (isLoader)
            AppCommonFunctions.dismissDialog();
        // An exact, case-sensitive match, unlike the other branches, which ignore case.
        if (url.equals("/mart/api/execute?op=Order.Place")) {
            Log.i("Json Object", responseString.toString());
            try {
                // success is read as a string and compared with "true".
                if (responseString.getString("success").equals("true")) {
                    JSONObject data = responseString.getJSONObject("data");
                    // Saved before the rest is parsed, so order_id holds the new id even if a
                    // later field fails.
                    order_id = data.getString("order_id");
                    try {

                        // The placed order is rebuilt field by field from data.order_details. Each
                        // getString, getInt or getDouble throws when its key is absent; the cart
                        // is then not saved, the screen stays open and the exception message is
                        // shown.
                        OrderDetail orderDetail = new OrderDetail();

                        JSONObject orderDetails = data.getJSONObject("order_details");

                        JSONArray item_array = orderDetails.getJSONArray("items");
                        List<OrderItem> items_list = new ArrayList<>();
                        for (int item_sub_array = 0; item_sub_array < item_array.length(); item_sub_array++) {
                            JSONObject child_item_objects = item_array.getJSONObject(item_sub_array);
                            OrderItem item = new Gson().fromJson(child_item_objects.toString(), OrderItem.class);
                            items_list.add(item);
                        }
                        orderDetail.setItems(items_list);

                        String user_name = orderDetails.getString("user_name");
                        String user_phone = orderDetails.getString("user_phone");
                        int user_address_id = orderDetails.getInt("user_address_id");
                        double user_address_latitude = orderDetails.getDouble("user_address_latitude");
                        double user_address_longitude = orderDetails.getDouble("user_address_longitude");
                        String user_address = orderDetails.getString("user_address");
                        String user_apartment_number = orderDetails.getString("user_apartment_number");
                        int num_people = orderDetails.getInt("num_people");
                        String instructions = orderDetails.getString("instructions");
                        String payment_auth_token = orderDetails.getString("payment_auth_token");
                        // coupon_detail is optional; when the key is missing the rebuilt order has
                        // no coupon.
                        if (orderDetails.has("coupon_detail")) {
                            JSONObject coupon_detail = orderDetails.getJSONObject("coupon_detail");
                            CouponDetail couponDetail = gson.fromJson(coupon_detail.toString(), CouponDetail.class);
                            orderDetail.setCoupon_detail(couponDetail);
                        }
                        orderDetail.setUser_name(user_name);
                        orderDetail.setUser_phone(user_phone);
                        orderDetail.setUser_address_id(user_address_id);
                        orderDetail.setUser_address_latitude(user_address_latitude);
                        orderDetail.setUser_address_longitude(user_address_longitude);
                        orderDetail.setUser_address(user_address);
                        orderDetail.setUser_apartment_number(user_apartment_number);
                        orderDetail.setNum_people(num_people);
                        orderDetail.setInstructions(instructions);
                        orderDetail.setPayment_auth_token(payment_auth_token);

                        String session_id1 = orderDetails.getString("session_id");
                        int store_id = orderDetails.getInt("store_id");
                        // Delivery and payment modes come back as integers and are set on the
                        // order as integers.
                        int delivery_mode = orderDetails.getInt("delivery_mode");
                        int payment_mode = orderDetails.getInt("payment_mode");
                        String payment_method = orderDetails.getString("payment_method");

                        // items_total_amount and net_amount are read as strings and parsed; the
                        // other breakup values are read directly as doubles.
                        JSONObject breakup = orderDetails.getJSONObject("breakup");
                        String items_total_amount = breakup.getString("items_total_amount");
                        double items_total_discountable_amount = breakup.getDouble("items_total_discountable_amount");
                        double store_discount_pct = breakup.getDouble("store_discount_pct");
                        double effective_store_discount_pct = breakup.getDouble("effective_store_discount_pct");
                        double store_discount_amount = breakup.getDouble("store_discount_amount");
                        double platform_discount_pct = breakup.getDouble("platform_discount_pct");
                        double effective_platform_discount_pct = breakup.getDouble("effective_platform_discount_pct");
                        double platform_discount_amount = breakup.getDouble("platform_discount_amount");
                        double total_discount_pct = breakup.getDouble("total_discount_pct");
                        double total_discount_amount = breakup.getDouble("total_discount_amount");
                        double delivery_charges_amount = breakup.getDouble("delivery_charges_amount");
                        double tip_pct = breakup.getDouble("tip_pct");
                        double tip_amount = breakup.getDouble("tip_amount");
                        double tax_pct = breakup.getDouble("tax_pct");
                        double tax_amount = breakup.getDouble("tax_amount");
                        double platform_commission_pct = breakup.getDouble("platform_commission_pct");
                        double platform_commission_amount = breakup.getDouble("platform_commission_amount");
                        double payment_mode_processing_fee_formula = breakup.getDouble("payment_mode_processing_fee_formula");
                        double payment_mode_processing_fee_amount = breakup.getDouble("payment_mode_processing_fee_amount");
                        double store_amount = breakup.getDouble("store_amount");
                        double net_platform_amount = breakup.getDouble("net_platform_amount");
                        double net_store_amount = breakup.getDouble("net_store_amount");
                        double net_amount_due_to_store = breakup.getDouble("net_amount_due_to_store");
                        double net_amount_due_to_platform = breakup.getDouble("net_amount_due_to_platform");
                        double net_amount_due = breakup.getDouble("net_amount_due");
                        String amount_due = breakup.getString("net_amount");


                        orderDetail.setSession_id(session_id1);
                        orderDetail.setStore_id(store_id);
                        orderDetail.setDelivery_mode(delivery_mode);
                        orderDetail.setPayment_mode(payment_mode);
                        orderDetail.setPayment_method(payment_method);

                        OrderBreakup orderBreakup = new OrderBreakup();

                        orderBreakup.setItems_total_amount(Double.parseDouble(items_total_amount));
                        orderBreakup.setItems_total_discountable_amount(items_total_discountable_amount);
                        orderBreakup.setStore_discount_pct(store_discount_pct);
                        orderBreakup.setEffective_store_discount_pct(effective_store_discount_pct);
                        orderBreakup.setStore_discount_amount(store_discount_amount);
                        orderBreakup.setPlatform_discount_pct(platform_discount_pct);
                        orderBreakup.setEffective_platform_discount_pct(effective_platform_discount_pct);
                        orderBreakup.setPlatform_discount_amount(platform_discount_amount);
                        orderBreakup.setTotal_discount_pct(total_discount_pct);
                        orderBreakup.setTotal_discount_amount(total_discount_amount);
                        orderBreakup.setDelivery_charges_amount(delivery_charges_amount);
                        orderBreakup.setTip_pct(tip_pct);
                        orderBreakup.setTip_amount(tip_amount);
                        orderBreakup.setTax_pct(tax_pct);
                        orderBreakup.setTax_amount(tax_amount);
                        orderBreakup.setPlatform_commission_pct(platform_commission_pct);
                        orderBreakup.setPlatform_commission_amount(platform_commission_amount);
                        orderBreakup.setPayment_mode_processing_fee_formula(payment_mode_processing_fee_formula);
                        orderBreakup.setPayment_mode_processing_fee_amount(payment_mode_processing_fee_amount);
                        orderBreakup.setStore_amount(store_amount);
                        orderBreakup.setNet_platform_amount(net_platform_amount);
                        orderBreakup.setNet_store_amount(net_store_amount);
                        orderBreakup.setNet_amount_due_to_store(net_amount_due_to_store);
                        orderBreakup.setNet_amount_due_to_platform(net_amount_due_to_platform);
                        orderBreakup.setNet_amount_due(net_amount_due);
                        orderBreakup.setNet_amount(Double.parseDouble(amount_due));

                        orderDetail.setBreakup(orderBreakup);

                        // The rebuilt order replaces the stored cart's order details before the
                        // success screen opens.
                        Cart currentCart = CartHelper.getCurrentCart(activity);
                        currentCart.setOrder_details(orderDetail);
                        CartHelper.setCurrentCart(currentCart, activity);

                        // Once the cart is saved, both Util values are set to empty strings, then
                        // the success screen opens and this screen finishes, so back navigation
                        // does not return here.
                        Util.setDeliveryAddress(activity, "");
                        Util.setUserNameAddress(activity, "");
                        startActivity(new Intent(this, OrderSuccesfulActivity.class));
                        finish();

                    } catch (JSONException e) {
                        CommonFunctions.showToast(activity, "" + e.getMessage());
                    } catch (IOException e) {
                        CommonFunctions.showToast(activity, "" + e.getMessage());
                    } catch (Exception e) {
                        CommonFunctions.showToast(activity, "" + e.getMessage());
                    }

                } else {
                    // A failure reply shows the server's message when one is sent, otherwise a
                    // generic toast; the cart is left unchanged.
                    if (responseString.has("message")) {
                        String message = responseString.getString("message");
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "An error occurred, please try later.", Toast.LENGTH_SHORT).show();
                    }
                }

            } catch (JSONException e) {
                CommonFunctions.showToast(activity, "" + e.getMessage());
            } catch (Exception e) {
                CommonFunctions.showToast(activity, "" + e.getMessage());
            }
        } else if (url.equalsIgnoreCase("/mart/api/execute?op=Order.Breakup")) {
            try {
                if (responseString.getString("success").equalsIgnoreCase("true")) {
                    JSONObject data = responseString.getJSONObject("data");
                    try {
                        if(dealDialog!=null && dealDialog.isShowing()){
                            dealDialog.dismiss();
                        }
                        // The server's data replaces the whole order details, then the cart is
                        // read back through CartHelper so populateValues renders the stored copy.
                        Cart currentCart = CartHelper.getCurrentCart(activity);
                        currentCart.setOrder_details(new Gson().fromJson(data.toString(), OrderDetail.class));
                        CartHelper.setCurrentCart(currentCart, activity);
                        Cart cart = CartHelper.getCurrentCart(activity);
                        // key_for_coupon decides the wording: "apply" hides the coupon entry link,
                        // and any other value, which in this class means "clear", shows it again.
                        if (key_for_coupon.equalsIgnoreCase("apply")) {
                            coupon_title.setVisibility(View.GONE);
                            Toast.makeText(activity, "Coupon applied successfully", Toast.LENGTH_SHORT).show();
                        } else {
                            coupon_title.setVisibility(View.VISIBLE);
                            Toast.makeText(activity, "Coupon cleared successfully", Toast.LENGTH_SHORT).show();
                        }
                        // This is the only place the screen redraws after a coupon change; the
                        // cart field set in setValue is not updated.
                        populateValues(cart);
                    } catch (IOException e) {
                        CommonFunctions.showToast(activity, "" + e.getMessage());
                    }

                } else {
                    // A rejected breakup puts back the coupon captured before the apply or clear
                    // attempt, so the stored cart does not keep a change the server refused.
                    Cart cartTemp = CartHelper.getCurrentCart(activity);
                    OrderDetail orderDetail = cartTemp.getOrder_details();
                    orderDetail.setCoupon_detail(exsisting_coupon_details);
                    cartTemp.setOrder_details(orderDetail);
                    CartHelper.setCurrentCart(cartTemp, activity);
                    if (responseString.has("message")) {
                        String message = responseString.getString("message");
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "An error occurred, please try later.", Toast.LENGTH_SHORT).show();
                    }

                }

            } catch (Exception e) {
                CommonFunctions.showToast(activity, "" + e.getMessage());
            }
        } else if (url.equalsIgnoreCase("/mart/api/execute?op=Order.Validate")) {
            try {
                if (responseString.getString("success").equalsIgnoreCase("true")) {

                    JSONObject data = responseString.getJSONObject("data");
                    try {
                        Cart currentCart = CartHelper.getCurrentCart(activity);
                        OrderDetail orderDetail = new Gson().fromJson(data.toString(), OrderDetail.class);
                        currentCart.setOrder_details(orderDetail);
                        CartHelper.setCurrentCart(currentCart, activity);
                        CartHelper.getCurrentCart(activity);
                        if (orderDetail.getPayment_mode() == PaymentMode.CashOnDelivery) {

                            try {

                                Cart currentCart1 = CartHelper.getCurrentCart(activity);
                                OrderDetail order_details = currentCart1.getOrder_details();
                                currentCart1.setOrder_details(order_details);

                                CartHelper.setCurrentCart(currentCart1, activity);
                            } catch (Exception e) {
                                Log.e("Execpiton", "Exception in onPaymentSuccess", e);
                            }

                            sendata();
                        } else if (orderDetail.getPayment_mode() == PaymentMode.Card) {

                            // The provider is matched by its display name, ignoring case: "Pay
                            // Online" starts Razorpay, "Paytm" requests a checksum, and any other
                            // name shows a toast.
                            if (PaymentAdapter.select_payment_method.equalsIgnoreCase("Pay Online")) {
                                if (Util.isNetWorking(activity)) {
                                    startPayment();
                                } else {
                                    Toast.makeText(activity, "" + activity.getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                                }
                            } else if (PaymentAdapter.select_payment_method.equalsIgnoreCase("Paytm")) {
                                if (CommonFunctions.isNetWorking(activity)) {
                                    generatePaytmChecksum();
                                } else {
                                    CommonFunctions.showToast(activity, "" + getString(R.string.internet_error));
                                }
                            } else {
                                CommonFunctions.showToast(activity, "This option not available");
                            }
                        }

                    } catch (IOException e) {
                        CommonFunctions.showToast(activity, "" + e.getMessage());
                    }

                } else {
                    if (responseString.has("message")) {
                        String message = responseString.getString("message");
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "An error occurred, please try later.", Toast.LENGTH_SHORT).show();
                    }
                }

            } catch (Exception e) {
                CommonFunctions.showToast(activity, "" + e.getMessage());
            }
        } else if (url.equalsIgnoreCase("/mart/api/execute?op=Paytm.GenerateChecksum")) {
            try {
                if (responseString.getBoolean("success")) {
                    JSONObject data = responseString.getJSONObject("data");
                    Paytm paytm = new Paytm();
                    paytm.setmId(data.getString("MID"));
                    paytm.setOrderId(data.getString("ORDER_ID"));
                    paytm.setCustId(data.getString("CUST_ID"));
                    paytm.setIndustryTypeId(data.getString("INDUSTRY_TYPE_ID"));
                    paytm.setChannelId(data.getString("CHANNEL_ID"));
                    paytm.setTxnAmount(data.getString("TXN_AMOUNT"));
                    paytm.setWebsite(data.getString("WEBSITE"));
                    paytm.setChecksumHash(data.getString("CHECKSUMHASH"));
                    paytm.setCallBackUrl(data.getString("CALLBACK_URL"));
                    initializePaytmPayment(data.getString("CHECKSUMHASH"), paytm);
                } else {
                    if (responseString.has("message")) {

                        String message = responseString.getString("message");
                        CommonFunctions.showToast(activity, "" + message);
                    } else {
                        CommonFunctions.showToast(activity, "Please try again");
                    }
                }

            } catch (Exception e) {
                CommonFunctions.showToast(activity, "" + e.getMessage());
            }
        } else if (url.equalsIgnoreCase("/mart/api/execute?op=Paytm.ValidateTransaction")) {
            try {
                if (responseString.getBoolean("success")) {
                    CommonFunctions.showToast(activity, "Payment successfully done.");
                    JSONObject data = responseString.getJSONObject("data");
                    Cart cart = CartHelper.getCurrentCart(activity);
                    cart.setOrder_details(new Gson().fromJson(data.toString(), OrderDetail.class));
                    CartHelper.setCurrentCart(cart, activity);
                    sendata();
                } else {
                    if (responseString.has("message")) {
                        String message = responseString.getString("message");
                        CommonFunctions.showToast(activity, "" + message);
                    } else {
                        CommonFunctions.showToast(activity, "please try again, invalid payment");
                    }


                }

            } catch (Exception e) {
                CommonFunctions.showToast(activity, "" + e.getMessage());
            }
        } else if (url.equalsIgnoreCase("/mart/api/execute?op=Coupon.Find")) {
            try {
                if (responseString.getBoolean("success")) {
                    couponArrayList = new ArrayList<>();
                    JSONArray array = responseString.getJSONArray("data");
                    if (array.length() > 0) {
                        couponArrayList.clear();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            Coupon coupon = new Coupon();
                            int coupn_id = jsonObject.getInt("mart_coupon_id");
                            coupon.setMart_coupon_id(coupn_id);
                            String coupon_code = jsonObject.getString("coupon_code");
                            coupon.setCoupon_code(coupon_code);
                            String description = jsonObject.getString("description");
                            coupon.setDescription(description);
                            couponArrayList.add(coupon);

                        }
                    }
                } else {
                    couponArrayList = new ArrayList<>();
                }

            } catch (Exception e) {
                CommonFunctions.showToast(activity, "" + e.getMessage());
            }
        }
    }

    /**
     * Saves the cart unchanged, then sends the order details to the Paytm.GenerateChecksum
     * operation; the reply continues in OnPostExecute.
     */
    private void generatePaytmChecksum() {
        try {
            isLoader = true;
            Cart currentCart = CartHelper.getCurrentCart(activity);
            OrderDetail order_details = currentCart.getOrder_details();
            currentCart.setOrder_details(order_details);
            CartHelper.setCurrentCart(currentCart, activity);
            String orderDetailsJson = new Gson().toJson(order_details);
            if (Util.isNetWorking(activity)) {

                Hashtable<String, String> defaultParameters = CartHelper.getDefaultParameters(activity);
                Hashtable<String, String> postParameters = new Hashtable<>();
                postParameters.put("order_details", orderDetailsJson);
                CommonAsyncTask action = new CommonAsyncTask(postParameters, defaultParameters, "/mart/api/execute?op=Paytm.GenerateChecksum", AppConstants.AppBaseURL, this);
                action.execute();
            } else {
                Toast.makeText(activity, "" + activity.getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            CommonFunctions.showToast(activity, "" + e.getMessage());
        } catch (IOException e) {
            CommonFunctions.showToast(activity, "" + e.getMessage());
        }
    }

    @Override
    public void OnErrorMessage(String error) {
        // Dismisses the progress dialog whether or not isLoader was set; the error text is not
        // shown.
        AppCommonFunctions.dismissDialog();
    }

    /**
     * Stores the Paytm object in currentPaytm for onTransactionResponse, picks the production or
     * staging service from the platform's live flag, and passes every checksum field in a
     * PaytmOrder. This activity is the transaction callback, so results arrive in
     * onTransactionResponse or in the error and cancel methods below.
     */
    private void initializePaytmPayment(String checksum, Paytm paytm) {
        try {
            currentPaytm = paytm;
            PaytmPGService Service = null;
            if (platformSettings.getPaytm_settings().isIs_live()) {
                Service = PaytmPGService.getProductionService();
            } else {
                Service = PaytmPGService.getStagingService();
            }

            Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("MID", paytm.getmId());
            paramMap.put("ORDER_ID", paytm.getOrderId());
            paramMap.put("CUST_ID", paytm.getCustId());
            paramMap.put("CHANNEL_ID", paytm.getChannelId());
            paramMap.put("TXN_AMOUNT", paytm.getTxnAmount());
            paramMap.put("WEBSITE", paytm.getWebsite());
            paramMap.put("CALLBACK_URL", paytm.getCallBackUrl());
            paramMap.put("CHECKSUMHASH", checksum);
            paramMap.put("INDUSTRY_TYPE_ID", paytm.getIndustryTypeId());
            PaytmOrder Order = new PaytmOrder(paramMap);
            Service.initialize(Order, null);
            Service.startPaymentTransaction(this, true, true, this);
        } catch (Exception e) {
            CommonFunctions.showToast(activity, "" + e.getMessage());
            CommonFunctions.showToast(activity, "" + e.getMessage());
        }
    }

    @Override
    public void onTransactionResponse(Bundle bundle) {
        // A missing TXNID, or the text "null", counts as failure and only shows a toast. Otherwise
        // the id is saved in the stored cart as payment_auth_token and sent, with the Paytm order
        // id as payment_id, to the Paytm.ValidateTransaction operation; the order is placed only
        // after that check succeeds.
        String paytm_transaction_id = bundle.getString("TXNID");
        if (paytm_transaction_id == null || paytm_transaction_id.equalsIgnoreCase("null")) {
            CommonFunctions.showToast(activity, "Payment not successful, please try again");
        } else {
            try {
                Cart currentCart = CartHelper.getCurrentCart(activity);
                OrderDetail order_details = currentCart.getOrder_details();
                order_details.setPayment_auth_token(paytm_transaction_id);
                currentCart.setOrder_details(order_details);
                CartHelper.setCurrentCart(currentCart, activity);
                String orderDetailsJson = new Gson().toJson(order_details);
                if (Util.isNetWorking(activity)) {
                    isLoader = true;
                    Hashtable<String, String> defaultParameters = CartHelper.getDefaultParameters(activity);
                    Hashtable<String, String> postParameters = new Hashtable<>();
                    postParameters.put("order_details", orderDetailsJson);
                    // currentPaytm is set in initializePaytmPayment before the transaction starts.
                    postParameters.put("payment_id", currentPaytm.getOrderId());
                    CommonAsyncTask action = new CommonAsyncTask(postParameters, defaultParameters, "/mart/api/execute?op=Paytm.ValidateTransaction", AppConstants.AppBaseURL, this);
                    action.execute();
                } else {
                    Toast.makeText(activity, "" + activity.getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                CommonFunctions.showToast(activity, "" + e.getMessage());
            } catch (IOException e) {
                CommonFunctions.showToast(activity, "" + e.getMessage());
            }
        }
    }

    /**
     * This and the following Paytm failure callbacks only show a toast; none of them changes the
     * cart or retries.
     */
    @Override
    public void networkNotAvailable() {
        CommonFunctions.showToast(activity, "" + getString(R.string.internet_error));
    }

    @Override
    public void clientAuthenticationFailed(String s) {
        CommonFunctions.showToast(activity, "Authentication Issue:-" + s);
    }

    @Override
    public void someUIErrorOccurred(String s) {
        CommonFunctions.showToast(activity, "UI Issue Occurred:-" + s);

    }

    @Override
    public void onErrorLoadingWebPage(int i, String s, String s1) {
        // The error code and both strings are left out of the toast.
        CommonFunctions.showToast(activity, "page loading issue:-" );
    }

    @Override
    public void onBackPressedCancelTransaction() {
        CommonFunctions.showToast(activity, "Payment Cancelled" );
    }

    @Override
    public void onTransactionCancel(String s, Bundle bundle) {
        CommonFunctions.showToast(activity, "Cancel transaction" );
    }

    /**
     * Required by GoogleApiClient.OnConnectionFailedListener; a connection failure has no effect
     * here.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Static and refreshed in onResume; separate from the instance field currentuser.
     */
    private static User currentUser;
    /**
     * Null until initializePaytmPayment runs; onTransactionResponse reads its order id.
     */
    private Paytm currentPaytm;
    /**
     * Bound in findid; populateValues sets it to "Discount :" or adds the applied code in
     * parentheses.
     */
    private TextView discount_lable;

    @Override
    public Fragment getFragment() {
        // Returns null for the IAsyncTask fragment accessor.
        return null;
    }

    /**
     * Dialog with Deals and Coupons tabs over one RecyclerView. The title text doubles as the tab
     * state: whichever of the two labels is tapped, the handler checks whether the title reads
     * "Deals" and switches to the other tab, recoloring both labels and swapping the adapter or
     * the empty message.
     */
    private void showDealsDialog() {
        dealDialog = new Dialog(this);
        dealDialog.setContentView(R.layout.deals_dialog_detail_page);
        dealDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dealDialog.setCancelable(false);
        TextView buyButton = dealDialog.findViewById(R.id.openCloseTextView);
        TextView close_dialog = dealDialog.findViewById(R.id.title);
        TextView no_data_found = dealDialog.findViewById(R.id.no_data_found);
        TextView deals_text = dealDialog.findViewById(R.id.deals_text);
        TextView coupon_text = dealDialog.findViewById(R.id.coupon_text);
        TextView store_title = dealDialog.findViewById(R.id.store_title);
        ImageView cancelImageView = dealDialog.findViewById(R.id.cancelImageView);
        RecyclerView deals_list = dealDialog.findViewById(R.id.recyclerView);
        // A one-column grid, so the rows stack like a vertical list.
        deals_list.setLayoutManager(new GridLayoutManager(activity, 1));
        store_title.setText("("+store.getName()+")");
        store.getDeals();

        close_dialog.setText("Deals");
        // Deals come from the store loaded in setValue; a null or empty list shows "No deals
        // available" in place of the list.
        if (store.getDeals() != null) {
            if (store.getDeals().size() > 0) {
                deals_list.setVisibility(View.VISIBLE);
                DealsDetailsAdapter adapter = new DealsDetailsAdapter(activity, store.getDeals());
                deals_list.setAdapter(adapter);
            } else {
                deals_list.setVisibility(View.GONE);
                no_data_found.setVisibility(View.VISIBLE);
                no_data_found.setText("No deals available");
            }
        } else {
            deals_list.setVisibility(View.GONE);
            no_data_found.setVisibility(View.VISIBLE);
            no_data_found.setText("No deals available");
        }

        cancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealDialog.dismiss();
            }
        });

        // The buy button only closes the dialog.
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealDialog.dismiss();
            }
        });

        deals_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (close_dialog.getText().toString().equalsIgnoreCase("Deals")) {
                    close_dialog.setText("Coupons");
                    deals_text.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                    deals_text.setTextColor(ContextCompat.getColor(activity, R.color.text_dark_gray));
                    coupon_text.setBackgroundColor(ContextCompat.getColor(activity, R.color.orange2));
                    coupon_text.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    // Coupons come from the Coupon.Find reply; if it has not arrived or has
                    // failed, the list is null or empty and the empty message shows.
                    if (couponArrayList != null && couponArrayList.size() > 0) {
                        deals_list.setVisibility(View.VISIBLE);
                        CouponAdapter adapter = new CouponAdapter(activity, couponArrayList, "apply");
                        deals_list.setAdapter(adapter);
                        no_data_found.setVisibility(View.GONE);
                    } else {
                        deals_list.setVisibility(View.GONE);
                        no_data_found.setVisibility(View.VISIBLE);
                        no_data_found.setText("No coupons available");
                    }
                } else {
                    close_dialog.setText("Deals");
                    deals_text.setBackgroundColor(ContextCompat.getColor(activity, R.color.orange2));
                    deals_text.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    coupon_text.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                    coupon_text.setTextColor(ContextCompat.getColor(activity, R.color.text_dark_gray));

                    if (store.getDeals() != null) {
                        if (store.getDeals().size() > 0) {
                            deals_list.setVisibility(View.VISIBLE);
                            DealsDetailsAdapter adapter = new DealsDetailsAdapter(activity, store.getDeals());
                            deals_list.setAdapter(adapter);
                            no_data_found.setVisibility(View.GONE);
                        } else {
                            deals_list.setVisibility(View.GONE);
                            no_data_found.setVisibility(View.VISIBLE);
                            no_data_found.setText("No deals available");
                        }
                    } else {
                        deals_list.setVisibility(View.GONE);
                        no_data_found.setVisibility(View.VISIBLE);
                        no_data_found.setText("No deals available");
                    }
                }
            }
        });
        coupon_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (close_dialog.getText().toString().equalsIgnoreCase("Deals")) {
                    deals_text.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                    deals_text.setTextColor(ContextCompat.getColor(activity, R.color.text_dark_gray));
                    coupon_text.setBackgroundColor(ContextCompat.getColor(activity, R.color.orange2));
                    coupon_text.setTextColor(ContextCompat.getColor(activity, R.color.white));

                    close_dialog.setText("Coupons");
                    if (couponArrayList != null && couponArrayList.size() > 0) {
                        deals_list.setVisibility(View.VISIBLE);
                        CouponAdapter adapter = new CouponAdapter(activity, couponArrayList, "apply");
                        deals_list.setAdapter(adapter);
                        no_data_found.setVisibility(View.GONE);
                    } else {
                        deals_list.setVisibility(View.GONE);
                        no_data_found.setVisibility(View.VISIBLE);
                        no_data_found.setText("No coupons available");
                    }
                } else {
                    close_dialog.setText("Deals");
                    deals_text.setBackgroundColor(ContextCompat.getColor(activity, R.color.orange2));
                    deals_text.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    coupon_text.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                    coupon_text.setTextColor(ContextCompat.getColor(activity, R.color.text_dark_gray));
                    if (store.getDeals() != null) {
                        if (store.getDeals().size() > 0) {
                            deals_list.setVisibility(View.VISIBLE);
                            DealsDetailsAdapter adapter = new DealsDetailsAdapter(activity, store.getDeals());
                            deals_list.setAdapter(adapter);
                            no_data_found.setVisibility(View.GONE);
                        } else {
                            deals_list.setVisibility(View.GONE);
                            no_data_found.setVisibility(View.VISIBLE);
                            no_data_found.setText("No deals available");
                        }
                    } else {
                        deals_list.setVisibility(View.GONE);
                        no_data_found.setVisibility(View.VISIBLE);
                        no_data_found.setText("No deals available");
                    }
                }
            }
        });
        dealDialog.show();
    }

    /**
     * Requests the coupon list only when online and shows nothing when offline. isLoader is not
     * set here, so whether a progress dialog appears depends on the value it already holds.
     */
    private void getCoupon() {
        if (CommonFunctions.isNetWorking(activity)) {
            Hashtable<String, String> postParameters = new Hashtable<>();
            CouponParams couponParams = new CouponParams();

            // When the app opens on a store detail, coupons are searched by the app-wide store set
            // id with store id 0; otherwise by the current store's id.
            if (AppConstants.ShowStoreDetailOnStartup == true) {
                couponParams.setStore_set_id(AppConstants.storeSetId);
                couponParams.setStore_id(0);
            } else {
                couponParams.setStore_id(store.getStore_id());
            }


            // The reply fills couponArrayList in the Coupon.Find branch of OnPostExecute.
            postParameters.put("search_params", new Gson().toJson(couponParams));
            Hashtable<String, String> defaultParameters = CartHelper.getDefaultParameters(activity);
            CommonAsyncTask asyncTask = new CommonAsyncTask(postParameters, defaultParameters, "/mart/api/execute?op=Coupon.Find", AppConstants.AppBaseURL, this);
            asyncTask.execute();
        }
    }
}

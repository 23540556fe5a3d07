/*
 * Shows one order's details and lets the viewer act on it according to their role: rate or delete
 * a review, cancel within a timed window, confirm or complete, refund, block or unblock the
 * customer, mark it as a test order, or repeat it. onCreate inflates the layout, wires click
 * handlers and loads the settings, user, stored order ID and cart. checkConnection then either
 * fetches the order by ID or reuses the order held by MyOrderAdapter. setValues fills the screen
 * and, through setPermissionToUser and setOrderStatus, decides which controls are visible. Every
 * server call goes through CommonAsyncTask with this activity as the callback, and OnPostExecute
 * dispatches on the op path string to update the view, stored preferences or navigation.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Orders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Controller.IAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Controller.ParserHelper;
import tech.eltavel.mart.android.app.common.MVC.Controller.asyncTask.ComonAsyncTaskFiles.CommonAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Model.Cart.Cart;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.CatalogItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.SearchParams;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.CancelReasons;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.Order;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderDetail;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderStatus;
import tech.eltavel.mart.android.app.common.MVC.Model.Payment.PaymentMode;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.DeliveryMode;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreWrapper;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.AccountDbHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.AppCommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.BaseActivity;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.CartItemsAdapter;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.MyOrderAdapter;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.ReasonsAdapter;
import tech.eltavel.mart.android.app.user.MVC.Model.Cart.PartnerCart;
import tech.eltavel.mart.android.app.user.MVC.Model.Order.PartnerOrderDetail;
import tech.eltavel.mart.android.app.user.MVC.View.fragment.MyOrderFragment;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Account.LoginScreen1;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Account.SplashActivity;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart.CartScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.ContainerScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Partner.TakeOrderScreen;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.utils.ApplicationConstants;

/**
 * Acts as the click listener for every wired control, which onClick routes through one switch on
 * view ID. It is also the IAsyncTask callback for all of its requests and the Google API
 * connection-failure listener. Because one callback serves several requests, OnPostExecute has to
 * tell responses apart by the op path each request was started with.
 */
public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener, IAsyncTask, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Views of the order summary, price breakup, action buttons and settings menu, looked up once
     * in assignIDs and refilled by setValues each time an order is shown.
     */
    private TextView statusTextView, orderIdTextView, ordertypetextview, methodeTextView, confirmordettextview,
            contactTextView, addressTextView, priceTextView, orderInstructionTextView, timeTextView, discountvaluetexxtview,
            taxvaluetexxtview, deliveryfeevaluetexxtview, subtotalvaluetexxtview, tipvaluetexxtview, discountTextView,
            StoreNametextView, cartIdTextView, paymentIdTextView, rating_review_tv,
            timmer_textview, cancelordettextview, title_text, reviewButton, blockUser, unblockUser, martkTest,
            refund_button, usernameTextView;
    private TextView numberOfPeopleTextView;
    private TextView scheduleForTextView;
    private TextView repeatOrderBtn;
    /**
     * cancel_resason_dailog and ratingDialog are kept as fields rather than locals because
     * OnPostExecute dismisses them once the cancel or rate response arrives. That is after the
     * listener that opened the request has returned.
     */
    private Dialog cancel_resason_dailog, ratingDialog, refundDialog, confirmationDialog;
    private RecyclerView reason_lv, itemListView;
    private LinearLayout cancelConfirmLlayout, ids_layout, scheduleLayout, blockUnblockLayout, cancel_linear;
    private LinearLayout rating_container;
    private RelativeLayout discountlayout, tax_layout, delivery_fees_layout, tip_layout, layout3, setting_btn,
            blockUserOption, unblockUserOption, markTestOption, rating_layout, cancelOption, back_btn;
    /**
     * Set only by setValues, so it is null until an order has been shown. The action handlers,
     * popups and OnPostExecute branches read it without a null check, so they must not run before
     * the first setValues.
     */
    private Order mOrder;
    private List<CancelReasons> cancelReasonsList;
    private EditText ratingEditText;
    /**
     * key comes from the launching intent's "key" extra and steers back navigation. currentOrderID
     * comes from shared preferences, or from the adapter's order when none is stored. reason_text
     * and reason_comments are filled by the cancel popup just before CancelOrder runs.
     */
    private String currentOrderID, key, reason_text = "", reason_id = "", reason_comments = "";
    private ImageView star_1, star_2, star_3, star_4, star_5, delete_review, rating_star5,
            rating_star4, rating_star3, rating_star2, rating_star1;
    private Gson gson;
    private Activity mActivity;
    private AccountDbHelper accountDbHelper;
    private User currentUser = null;
    private PlatformSettings platformSetting = null;
    /**
     * Becomes true only when the cancel countdown finishes. The cancel popup then refuses to
     * submit even if it was opened while the window was still open.
     */
    private boolean isTimeout = false;
    /**
     * Star value chosen in the rating popup. Zero means nothing is chosen, and the submit handler
     * rejects that case. setRating is the only writer.
     */
    private int selected_rating = 0;
    /**
     * Static, so it holds the button of the most recently created instance. assignIDs reassigns it
     * on every creation.
     */
    public static TextView deliver_chargers_btn;
    /**
     * Loaded once in assignIDs. setOrderDetailInPartnerCart copies its search params into the
     * partner cart, so that copy reflects the cart as it was when the screen opened.
     */
    private Cart currentCart;
    /**
     * Values read from the refund dialog on submit and sent by refundApiCall. They stay as fields
     * so the request builder can see them.
     */
    private String reasonString = "", refund_amount = "";
    private int deviceHieght = 0;
    /**
     * True only during the first checkConnection pass. It allows exactly one retry when the
     * network flag is down at start-up.
     */
    private boolean isFirstTime = false;
    /**
     * Kept so onDestroy can stop the countdown. Without that, ticks would keep updating views of a
     * destroyed activity.
     */
    private CountDownTimer cancelTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstTime = true;
        LayoutInflater inflater = getLayoutInflater();
        // With a non-null root, LayoutInflater attaches the layout to it and returns the root.
        // Later lookups on view therefore search the whole container.
        View view = inflater.inflate(R.layout.activity_order_details, (ViewGroup) findViewById(R.id.container));
        mActivity = this;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        deviceHieght = displaymetrics.heightPixels;
        accountDbHelper = new AccountDbHelper(mActivity);
        AppCommonFunctions.setStatusBarColor(mActivity);
        gson = new Gson();
        // Must run after mActivity and gson are set, because assignIDs reads mActivity and
        // eventually reaches checkConnection and the request code.
        assignIDs(view);
    }

    private void assignIDs(View view) {
        // Null when the screen is opened without the extra. onBackPressed and backRedirect treat
        // that case as a return to the orders list.
        key = getIntent().getStringExtra("key");
        deliver_chargers_btn = view.findViewById(R.id.deliver_chargers_btn);
        StoreNametextView = view.findViewById(R.id.StoreNametextView);
        orderIdTextView = view.findViewById(R.id.orderIdTextView);
        discountTextView = view.findViewById(R.id.discountTextView);
        statusTextView = view.findViewById(R.id.statusTextView);
        refund_button = view.findViewById(R.id.refund_button);
        ordertypetextview = view.findViewById(R.id.ordertypetextview);
        methodeTextView = view.findViewById(R.id.methodeTextView);
        confirmordettextview = view.findViewById(R.id.confirmordettextview);
        reviewButton = view.findViewById(R.id.reviewButton);
        cancelordettextview = view.findViewById(R.id.cancelordettextview);
        usernameTextView = view.findViewById(R.id.usernameTextView);
        contactTextView = view.findViewById(R.id.contactTextView);
        title_text = view.findViewById(R.id.title_text);
        addressTextView = view.findViewById(R.id.addressTextView);
        subtotalvaluetexxtview = view.findViewById(R.id.subtotalvaluetexxtview);
        discountvaluetexxtview = view.findViewById(R.id.discountvaluetexxtview);
        taxvaluetexxtview = view.findViewById(R.id.taxvaluetexxtview);
        deliveryfeevaluetexxtview = view.findViewById(R.id.deliveryfeevaluetexxtview);
        priceTextView = view.findViewById(R.id.priceTextView);
        orderInstructionTextView = view.findViewById(R.id.orderInstructionTextView);
        timeTextView = view.findViewById(R.id.TimeTextView);
        timmer_textview = view.findViewById(R.id.timmer_textview);
        rating_review_tv = view.findViewById(R.id.rating_review_tv);
        tipvaluetexxtview = view.findViewById(R.id.tipvaluetexxtview);
        cartIdTextView = view.findViewById(R.id.cartIdTextView);
        paymentIdTextView = view.findViewById(R.id.paymentIdTextView);
        repeatOrderBtn = view.findViewById(R.id.repeatOrderBtn);
        delete_review = view.findViewById(R.id.delete_review);
        rating_star1 = view.findViewById(R.id.rating_star1);
        rating_star2 = view.findViewById(R.id.rating_star2);
        rating_star3 = view.findViewById(R.id.rating_star3);
        rating_star4 = view.findViewById(R.id.rating_star4);
        rating_star5 = view.findViewById(R.id.rating_star5);
        scheduleLayout = view.findViewById(R.id.scheduleLayout);
        scheduleForTextView = view.findViewById(R.id.scheduleForTextView);
        numberOfPeopleTextView = view.findViewById(R.id.numberOfPeopleTextView);
        itemListView = view.findViewById(R.id.itemListView);
        cancelConfirmLlayout = view.findViewById(R.id.cancelConfirmLlayout);
        cancel_linear = view.findViewById(R.id.cancel_linear);
        blockUnblockLayout = view.findViewById(R.id.blockUnblockLayout);
        rating_container = view.findViewById(R.id.rating_container);
        ids_layout = view.findViewById(R.id.ids_layout);

        layout3 = view.findViewById(R.id.layout3);
        discountlayout = view.findViewById(R.id.discountlayout);
        tax_layout = view.findViewById(R.id.tax_layout);
        rating_layout = view.findViewById(R.id.rating_layout);
        delivery_fees_layout = view.findViewById(R.id.delivery_fees_layout);

        back_btn = view.findViewById(R.id.back_btn);
        tip_layout = view.findViewById(R.id.tip_layout);

        setting_btn = view.findViewById(R.id.setting_btn);
        blockUserOption = view.findViewById(R.id.blockUserOption);
        unblockUserOption = view.findViewById(R.id.unblockUserOption);
        markTestOption = view.findViewById(R.id.markTestOption);
        cancelOption = view.findViewById(R.id.cancelOption);
        blockUser = view.findViewById(R.id.blockUser);
        unblockUser = view.findViewById(R.id.unblockUser);
        martkTest = view.findViewById(R.id.martkTest);

        discountlayout = view.findViewById(R.id.discountlayout);

        delivery_fees_layout = view.findViewById(R.id.delivery_fees_layout);

        // Every listener here is this activity, so adding a clickable view means registering it
        // here and adding a case to onClick.
        confirmordettextview.setOnClickListener(this);
        cancel_linear.setOnClickListener(this);
        cancelordettextview.setOnClickListener(this);
        reviewButton.setOnClickListener(this);
        blockUserOption.setOnClickListener(this);
        unblockUserOption.setOnClickListener(this);
        delete_review.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        markTestOption.setOnClickListener(this);
        cancelOption.setOnClickListener(this);
        refund_button.setOnClickListener(this);
        setting_btn.setOnClickListener(this);
        deliver_chargers_btn.setOnClickListener(this);
        repeatOrderBtn.setOnClickListener(this);

        // The button label is built from the configurable order label. onClick later compares the
        // visible text against the "Complete" form of the same label to decide which action to
        // run, so both places must build the text the same way.
        confirmordettextview.setText("Confirm " + CartHelper.applyOrderLabel("@OrderLabel", mActivity));
        // When the app uses a bottom menu, the base menu is hidden and layout3 is collapsed.
        // Otherwise both are shown.
        if (AppConstants.IsMenuInBottom) {
            BaseActivity.isShowMenu(false);
            layout3.setVisibility(View.GONE);
        } else {
            BaseActivity.isShowMenu(true);
            layout3.setVisibility(View.VISIBLE);
        }
        // These four loads share one try block. A JSONException in an early call leaves the later
        // fields at their previous values, which for currentUser is null and leads checkConnection
        // to send the viewer to login.
        try {
            platformSetting = CartHelper.getPlatformSetting(mActivity);
            currentUser = CartHelper.getCurrentUser(mActivity);
            currentOrderID = SharedPrefrencesHelper.getCurrentOrderID(mActivity);
            currentCart = CartHelper.getCurrentCart(mActivity);
            // Repeat Order is offered only to viewers who are not platform, partner or delivery
            // users, that is to ordinary customers.
            if (!CartHelper.isPlatformOrPatnerOrDelivery(mActivity)) {
                repeatOrderBtn.setVisibility(View.VISIBLE);
            } else {
                repeatOrderBtn.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Deliverers never get the cancel control. For every other role it starts visible, and
        // setOrderStatus and the permission code adjust it later.
        if (CartHelper.isDeliverer(mActivity)) {
            cancelordettextview.setVisibility(View.GONE);
        } else {
            cancelordettextview.setVisibility(View.VISIBLE);
        }
        // Runs last because it depends on currentOrderID and currentUser, which were just loaded
        // above.
        checkConnection();
    }

    /**
     * Connection failures from the Google API client are ignored, and nothing on this screen
     * reacts to them.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // googleApiClient is an inherited field and may never have been created, hence the null
        // check before disconnecting.
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }

    /**
     * The user is reloaded on every resume so that a login done on another screen (checkConnection
     * may open one) is seen on return. The order itself is not fetched again here.
     */
    protected void onResume() {
        super.onResume();
        try {
            currentUser = CartHelper.getCurrentUser(mActivity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        if (cancelTimer != null) {
            cancelTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Chooses how to obtain the order. With network, a stored order ID and a logged-in user, it
     * requests the order from the server. With no stored ID, it uses the order held by
     * MyOrderAdapter. Without a user, it opens the login screen instead.
     */
    private void checkConnection() {
        // AppConstants.isShown is a shared flag that is reset on the first pass and set true only
        // when the network is still down on the retry.
        if (isFirstTime) {
            AppConstants.isShown = false;
        }
        if (isNetworkConnected) {
            if (!CommonFunctions.isNullValue(currentOrderID)) {
                if (currentUser != null) {
                    // isNetworkConnected is the base activity's flag; this second check asks
                    // CommonFunctions directly just before sending. If that check fails, only a
                    // toast is shown and the screen stays empty.
                    if (CommonFunctions.isNetWorking(mActivity)) {
                        Hashtable<String, String> defaultParam = CartHelper.getDefaultParameters(mActivity);
                        Hashtable<String, String> param = new Hashtable<>();
                        param.put("order_id", currentOrderID);
                        Log.e("order_id", currentOrderID);
                        // The response returns through OnPostExecute under this same op path,
                        // where setValues is called and the stored order ID is cleared.
                        CommonAsyncTask mTask = new CommonAsyncTask(param, defaultParam, "/mart/api/execute?op=Order.GetOrderByOrderId", AppConstants.AppBaseURL, OrderDetailsActivity.this);
                        mTask.execute();
                    } else {
                        CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                    }
                } else {
                    // The "myOrder" key tells the login screen where the user came from. After
                    // login, onResume reloads currentUser but does not repeat this fetch.
                    startActivity(new Intent(mActivity, LoginScreen1.class).putExtra("key", "myOrder"));
                    overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                }
            } else {
                // No stored ID means the order was opened from the list, so the adapter's static
                // order is shown directly without a network request and its ID becomes
                // currentOrderID.
                currentOrderID = String.valueOf(MyOrderAdapter.order.getOrder_id());
                setValues(MyOrderAdapter.order);
            }
        } else {
            // Example: network down at start. The first pass clears isFirstTime and calls itself
            // once. If the flag is still down on that second pass, isShown becomes true and
            // nothing more happens.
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
     * Fills every view from the given order and stores it in mOrder. It is also the point where
     * role and status rules decide which buttons appear. It is called either with the freshly
     * parsed server order or with the adapter's order.
     */
    private void setValues(final Order mOrder) {
        this.mOrder = mOrder;
        // The schedule row appears only when a schedule date is present, showing "date, time".
        // Inside it, the people count appears only for dine-in orders. Every other case hides that
        // count.
        if (!CommonFunctions.isNullValue(mOrder.getOrder_details().getSchedule_date())){
            scheduleLayout.setVisibility(View.VISIBLE);
            scheduleForTextView.setText(this.mOrder.getOrder_details().getSchedule_date()+", "+this.mOrder.getOrder_details().getSchedule_time());
            if(!CommonFunctions.isNullValue(String.valueOf(this.mOrder.getOrder_details().getNum_people()))){
                if(mOrder.getOrder_details().getDelivery_mode() == DeliveryMode.Dinein){
                    numberOfPeopleTextView.setVisibility(View.VISIBLE);
                    numberOfPeopleTextView.setText("Number of peoples : "+ String.valueOf(this.mOrder.getOrder_details().getNum_people()) );
                }else {
                    numberOfPeopleTextView.setVisibility(View.GONE);
                }
            }else {
                numberOfPeopleTextView.setVisibility(View.GONE);
            }
        }else {
            numberOfPeopleTextView.setVisibility(View.GONE);
            scheduleLayout.setVisibility(View.GONE);
        }
        try {
            currentUser = CartHelper.getCurrentUser(mActivity);
        } catch (JSONException e) {
            CommonFunctions.showToast(mActivity, "" + e.getMessage());
        }
        // A user with role names goes through setPermissionToUser. A user without roles is treated
        // as a customer and gets review, timer and cancel controls with the staff-only confirm,
        // delete-review, settings and ID rows hidden. If currentUser is null, neither branch runs
        // and the controls keep their layout defaults.
        if (currentUser != null) {
            if (currentUser.getRole_names() != null) {
                // The role list is rebuilt from the user's role array every time an order is
                // shown, so a change of user between calls is reflected.
                roleList = new ArrayList<>();
                roleList.clear();
                for (int k = 0; k < currentUser.getRole_names().length; k++) {
                    roleList.add(currentUser.getRole_names()[k]);
                }
                setPermissionToUser(mOrder);
            } else {
                reviewButton.setVisibility(View.VISIBLE);
                timmer_textview.setVisibility(View.VISIBLE);
                cancelConfirmLlayout.setVisibility(View.VISIBLE);
                cancelOption.setVisibility(View.VISIBLE);
                confirmordettextview.setVisibility(View.GONE);
                delete_review.setVisibility(View.GONE);
                setting_btn.setVisibility(View.GONE);
                ids_layout.setVisibility(View.GONE);
                setOrderStatus(mOrder);
            }
        }
        cartIdTextView.setText(mOrder.getCart_id());
        // A missing payment ID is displayed as "0" rather than left blank.
        if (!CommonFunctions.isNullValue(mOrder.getPayment_id())) {
            paymentIdTextView.setText(mOrder.getPayment_id());
        } else {
            paymentIdTextView.setText("0");
        }
        // The test-order menu label follows is_test. "0" offers "Mark as test" and any other value
        // offers "Unmark as test". onClick reads this label back to pick the confirmation text.
        if (!CommonFunctions.isNullValue(String.valueOf(mOrder.getIs_test()))) {
            if (mOrder.getIs_test().equalsIgnoreCase("0")) {
                martkTest.setText("Mark as test");
            } else {
                martkTest.setText("Unmark as test");
            }
        }

        // When a coupon was used, its code is shown inside the discount label, for example
        // "Discount(SAVE10):".
        if (mOrder.getOrder_details().getCoupon_detail() != null) {
            discountTextView.setText("Discount(" + mOrder.getOrder_details().getCoupon_detail().getCoupon_code() + "):");
        } else {
            discountTextView.setText("Discount:");
        }

        // A rating of 0 means the order has no review, so the review block is hidden. Values 1 to
        // 5 paint the display stars through setRating2.
        if (mOrder.getUser_rating() != 0) {
            setRating2(mOrder.getUser_rating());
        } else {
            rating_layout.setVisibility(View.GONE);
        }
        // Refund is offered only to platform users, and only when the payment mode is not cash on
        // delivery, since otherwise there is no online payment to refund.
        if (CartHelper.isPlatform(mActivity)) {
            if (mOrder.getOrder_details().getPayment_mode() != PaymentMode.CashOnDelivery) {
                refund_button.setVisibility(View.VISIBLE);
            } else {
                refund_button.setVisibility(View.GONE);
            }
        } else {
            refund_button.setVisibility(View.GONE);
        }

        // Comments are stored Java-escaped, as the rating submit shows. unescapeJava turns a
        // stored backslash-n pair back into a real line break, and the replace calls then convert
        // any remaining literal backslash-n or backslash-r pairs into line breaks.
        if (!CommonFunctions.isNullValue(mOrder.getUser_rating_comments())) {
            String rate = StringEscapeUtils.unescapeJava(mOrder.getUser_rating_comments());
            rate = rate.replace("\\n", "\n");
            rate = rate.replace("\\r", "\n");
            rate = rate.replace("(\\\\r)?\\\\n", "\n");
            rating_review_tv.setText(rate);
        } else {
            rating_review_tv.setText("");
        }
        // An absent or empty instruction hides the row. Otherwise the row is prefixed with
        // "Special Instruction:".
        methodeTextView.setText(OrderDetail.getPaymentModeStr(mOrder.getOrder_details()));
        String info = mOrder.getOrder_details().getInstructions();
        if (info == null || info.equalsIgnoreCase("")) {
            orderInstructionTextView.setVisibility(View.GONE);
        } else {
            orderInstructionTextView.setText("Special Instruction:" + info);
        }
        // Amounts are shown as the platform currency symbol followed by the raw double. For
        // example a tip of 2.5 shows the symbol then "2.5", and a whole 3 shows as "3.0".
        // Zero-valued tip, tax and discount rows are hidden.
        double tip = mOrder.getOrder_details().getBreakup().getTip_amount();
        if (tip != 0) {
            tip_layout.setVisibility(View.VISIBLE);
            tipvaluetexxtview.setText(platformSetting.getDerived_settings().getCurrency_symbol() + String.valueOf(tip));
        } else {
            tip_layout.setVisibility(View.GONE);
        }
        double tax = mOrder.getOrder_details().getBreakup().getTax_amount();
        if (tax != 0) {
            tax_layout.setVisibility(View.VISIBLE);
            taxvaluetexxtview.setText(platformSetting.getDerived_settings().getCurrency_symbol() + String.valueOf(tax));
        } else {
            tax_layout.setVisibility(View.GONE);
        }
        // Unlike the other rows, a zero subtotal neither hides the row nor writes a value, so the
        // layout's default text remains.
        double subtotal = mOrder.getOrder_details().getBreakup().getItems_total_amount();
        if (subtotal != 0) {
            subtotalvaluetexxtview.setText(platformSetting.getDerived_settings().getCurrency_symbol() + String.valueOf(subtotal));
        }
        double discount = mOrder.getOrder_details().getBreakup().getTotal_discount_amount();
        if (discount != 0) {
            discountlayout.setVisibility(View.VISIBLE);
            discountvaluetexxtview.setText("-" + platformSetting.getDerived_settings().getCurrency_symbol() + String.valueOf(discount));
        } else {
            discountlayout.setVisibility(View.GONE);
        }
        // Delivery shows name, phone and address. Pickup and dine-in hide the address but still
        // show name and phone. A mode outside these three leaves the order type text and
        // visibilities as the layout set them.
        int deliveryMode = mOrder.getOrder_details().getDelivery_mode();
        if (deliveryMode == DeliveryMode.Delivery) {
            addressTextView.setVisibility(View.VISIBLE);
            contactTextView.setVisibility(View.VISIBLE);
            usernameTextView.setVisibility(View.VISIBLE);
            usernameTextView.setText(mOrder.getOrder_details().getUser_name());
            contactTextView.setText(mOrder.getOrder_details().getUser_phone());
            addressTextView.setText(mOrder.getOrder_details().getUser_address());
            ordertypetextview.setText("Delivery");
        } else if (deliveryMode == DeliveryMode.Pickup) {
            addressTextView.setVisibility(View.GONE);
            contactTextView.setVisibility(View.VISIBLE);
            usernameTextView.setVisibility(View.VISIBLE);
            usernameTextView.setText(mOrder.getOrder_details().getUser_name());
            contactTextView.setText(mOrder.getOrder_details().getUser_phone());
            addressTextView.setText(mOrder.getOrder_details().getUser_address());
            // A pickup order whose net amount is exactly 0 is labelled as paying at the store,
            // using the configurable store label. Any other amount reads "Pickup/Take away".
            if (mOrder.getOrder_details().getBreakup().getNet_amount() == 0) {
                ordertypetextview.setText("Pay at " + CartHelper.applyStoreLabel("@store", mActivity));
            } else {
                ordertypetextview.setText("Pickup/Take away");
            }
        } else if (deliveryMode == DeliveryMode.Dinein) {
            addressTextView.setVisibility(View.GONE);
            contactTextView.setVisibility(View.VISIBLE);
            usernameTextView.setVisibility(View.VISIBLE);
            usernameTextView.setText(mOrder.getOrder_details().getUser_name());
            contactTextView.setText(mOrder.getOrder_details().getUser_phone());
            addressTextView.setText(mOrder.getOrder_details().getUser_address());
            ordertypetextview.setText("Dine-in");
        }
        // The creation time is reformatted through CommonFunctions only when present. Otherwise
        // the time view keeps its previous text.
        if (!CommonFunctions.isNullValue(mOrder.getDerived_fields().getCreated_time_formatted())) {
            String date = CommonFunctions.getDateFormate(mOrder.getDerived_fields().getCreated_time_formatted());
            timeTextView.setText(date);
        }
        orderIdTextView.setText(String.valueOf(mOrder.getOrder_id()));
        title_text.setText("Order ID " + String.valueOf(mOrder.getOrder_id()));
        priceTextView.setText(platformSetting.getDerived_settings().getCurrency_symbol() + String.valueOf(mOrder.getOrder_details().getBreakup().getNet_amount()));
        // The store city is appended only for viewers who are not authenticated users and only
        // when the city is set, giving "(Name,City)". Everyone else sees "(Name)".
        if (!CommonFunctions.isNullValue(mOrder.getStore().getCity())){
            if (!CartHelper.isAuthenticatedUser(mActivity)) {
                StoreNametextView.setText("(" + mOrder.getStore().getName() +"," + this.mOrder.getStore().getCity() + ")");
            }else {
                StoreNametextView.setText("(" + mOrder.getStore().getName() + ")");
            }
        }else {
            StoreNametextView.setText("(" + mOrder.getStore().getName() + ")");
        }
        // The delivery fee row appears only for delivery orders with a charge above zero. The
        // distance-charges button is hidden in both branches of the inner check.
        if (mOrder.getOrder_details().getDelivery_mode() == DeliveryMode.Delivery) {
            if (mOrder.getOrder_details().getBreakup().getDelivery_charges_amount() > 0) {
                delivery_fees_layout.setVisibility(View.VISIBLE);
                if (mOrder.getStore().getOrder_types()
                        .getDelivery_settings().getDelivery_distance_wise_charges() != null) {
                    deliver_chargers_btn.setVisibility(View.GONE);
                } else {
                    deliver_chargers_btn.setVisibility(View.GONE);
                }

                deliveryfeevaluetexxtview.setText(platformSetting.getDerived_settings().getCurrency_symbol() + String.valueOf(mOrder.getOrder_details().getBreakup().getDelivery_charges_amount()));
            } else {
                delivery_fees_layout.setVisibility(View.GONE);
            }
        } else {
            delivery_fees_layout.setVisibility(View.GONE);
        }
        // Items are listed in a vertical list with nested scrolling turned off, so the list
        // scrolls with the surrounding page instead of on its own. The "edit" mode string is
        // passed through to CartItemsAdapter.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        itemListView.setLayoutManager(mLayoutManager);
        itemListView.setHasFixedSize(true);
        CartItemsAdapter adpater = new CartItemsAdapter(mActivity, mOrder.getOrder_details().getItems(), "edit");
        itemListView.setAdapter(adpater);
        itemListView.setNestedScrollingEnabled(false);
    }

    /**
     * Sets control visibility by role, checked in order: platform first, then partner, then
     * deliverer, with the rest falling through to hiding only the settings button. It always ends
     * in setOrderStatus, which may override cancel and confirm visibility for the current status.
     */
    private void setPermissionToUser(Order mOrder) {
        if (CartHelper.isPlatform(mActivity)) {
            reviewButton.setVisibility(View.VISIBLE);
            delete_review.setVisibility(View.VISIBLE);
            setting_btn.setVisibility(View.VISIBLE);
            setUpSettingsOption();
            cancelConfirmLlayout.setVisibility(View.VISIBLE);
            cancel_linear.setVisibility(View.GONE);
            ids_layout.setVisibility(View.VISIBLE);
        } else if (CartHelper.isPatner(mActivity)) {
            // A partner sees the review button only on orders they placed themselves, matched by
            // comparing their user ID string with the order's user ID.
            if (currentUser.getUser_id().equalsIgnoreCase(String.valueOf(mOrder.getUser_id()))) {
                reviewButton.setVisibility(View.VISIBLE);
            } else {
                reviewButton.setVisibility(View.GONE);
            }
            delete_review.setVisibility(View.GONE);
            setting_btn.setVisibility(View.VISIBLE);
            setUpSettingsOption();
            cancelConfirmLlayout.setVisibility(View.VISIBLE);
            cancel_linear.setVisibility(View.GONE);
            ids_layout.setVisibility(View.VISIBLE);
        } else if (CartHelper.isDeliverer(mActivity)) {
            reviewButton.setVisibility(View.GONE);
            delete_review.setVisibility(View.GONE);
            setting_btn.setVisibility(View.GONE);
            cancelConfirmLlayout.setVisibility(View.GONE);
            confirmordettextview.setVisibility(View.GONE);
            ids_layout.setVisibility(View.GONE);
        } else {
            setting_btn.setVisibility(View.GONE);
        }
        setOrderStatus(mOrder);
    }

    /**
     * Maps the status code to a coloured label and to the cancel and confirm controls. For pending
     * orders of an authenticated user, it also starts the countdown that limits how long the
     * cancel button stays. A status other than pending, confirmed or completed is shown as
     * Cancelled.
     */
    private void setOrderStatus(Order mOrder) {
        int status = mOrder.getStatus();
        if (status == OrderStatus.Pending) {
            statusTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.orange2));
            statusTextView.setText("Pending");
            cancelOption.setVisibility(View.VISIBLE);
            // Only authenticated users get the countdown. Others see no timer, and the cancel row
            // keeps whatever visibility the role code gave it.
            if (CartHelper.isAuthenticatedUser(mActivity)) {
                timmer_textview.setVisibility(View.VISIBLE);
                try {
                    // The user may cancel a pending order only within 3 minutes of placing it
                    int min = AppCommonFunctions.CalculateTimeDiffrence(mOrder.getDerived_fields().getCreated_time_formatted());
                    // Example: 5 minutes since creation is above 3, so the cancel row is hidden
                    // and no timer is started. In that case isTimeout stays false because only the
                    // timer sets it.
                    if (min > 3) {
                        cancel_linear.setVisibility(View.GONE);
                    } else {
                        cancel_linear.setVisibility(View.VISIBLE);
                        min = 3 - min;
                        // Example: 1 minute since creation gives min = 3 - 1 = 2, so the timer
                        // runs 2 * 60000 = 120000 ms and ticks every 1000 ms. At exactly 3
                        // minutes, min becomes 0 and the timer finishes at once.
                        cancelTimer = new CountDownTimer(min * 60000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Formats the remaining time as minutes and seconds, each taken
                                // modulo the next unit. Example: 119000 ms gives 1 minute and 119
                                // - 60 = 59 seconds, so "(01:59)".
                                String str = "" + String.format("%02d:%02d",
                                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), ((TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))));
                                timmer_textview.setText("(" + str + ")");
                            }

                            @Override
                            public void onFinish() {
                                // The flag is raised before hiding the row so that an already open
                                // cancel popup also refuses to submit once the window closes.
                                isTimeout = true;
                                cancel_linear.setVisibility(View.GONE);
                            }
                        }.start();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                timmer_textview.setVisibility(View.GONE);
            }
        } else if (status == OrderStatus.Confirmed) {
            statusTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.green_light));
            statusTextView.setText("Confirmed");
            cancelOption.setVisibility(View.VISIBLE);
            // For platform users a confirmed order can be completed. The confirm button is
            // relabelled "Complete ...", and onClick reads that label to send the complete request
            // instead of the confirm request.
            if (CartHelper.isPlatform(mActivity)) {
                cancelConfirmLlayout.setVisibility(View.VISIBLE);
                cancelOption.setVisibility(View.VISIBLE);
                cancel_linear.setVisibility(View.GONE);
                confirmordettextview.setText("Complete " + CartHelper.applyOrderLabel("@OrderLabel", mActivity));
            } else {
                cancelConfirmLlayout.setVisibility(View.GONE);
            }
        } else if (status == OrderStatus.Completed) {
            statusTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.green_light));
            statusTextView.setText("Completed");
            cancelOption.setVisibility(View.GONE);
            cancelConfirmLlayout.setVisibility(View.GONE);
        } else {
            statusTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.circle_red_bg));
            statusTextView.setText("Cancelled");
            cancelConfirmLlayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the settings drop-down by role. Platform users get block, unblock, test marking and
     * cancel. Partners and deliverers get only cancel. Other roles leave the options as they were.
     */
    private void setUpSettingsOption() {
        if (CartHelper.isPlatform(mActivity)) {
            blockUserOption.setVisibility(View.VISIBLE);
            unblockUserOption.setVisibility(View.VISIBLE);
            markTestOption.setVisibility(View.VISIBLE);
            cancelOption.setVisibility(View.VISIBLE);
        } else if (CartHelper.isPatner(mActivity) || CartHelper.isDeliverer(mActivity)) {
            blockUserOption.setVisibility(View.GONE);
            unblockUserOption.setVisibility(View.GONE);
            markTestOption.setVisibility(View.GONE);
            cancelOption.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Paints the read-only review stars. Each rating uses its own image set, so filled stars
     * change colour with the score, and unfilled ones use the empty image. A value outside 1 to 5
     * changes nothing.
     */
    private void setRating2(int rating) {
        if (rating == 1) {
            rating_star1.setBackgroundResource(R.mipmap.n_ratingstar1);
            rating_star2.setBackgroundResource(R.mipmap.n_ratingstar0);
            rating_star3.setBackgroundResource(R.mipmap.n_ratingstar0);
            rating_star4.setBackgroundResource(R.mipmap.n_ratingstar0);
            rating_star5.setBackgroundResource(R.mipmap.n_ratingstar0);
        } else if (rating == 2) {
            rating_star1.setBackgroundResource(R.mipmap.n_ratingstar2);
            rating_star2.setBackgroundResource(R.mipmap.n_ratingstar2);
            rating_star3.setBackgroundResource(R.mipmap.n_ratingstar0);
            rating_star4.setBackgroundResource(R.mipmap.n_ratingstar0);
            rating_star5.setBackgroundResource(R.mipmap.n_ratingstar0);
        } else if (rating == 3) {
            rating_star1.setBackgroundResource(R.mipmap.n_ratingstar3);
            rating_star2.setBackgroundResource(R.mipmap.n_ratingstar3);
            rating_star3.setBackgroundResource(R.mipmap.n_ratingstar3);
            rating_star4.setBackgroundResource(R.mipmap.n_ratingstar0);
            rating_star5.setBackgroundResource(R.mipmap.n_ratingstar0);
        } else if (rating == 4) {
            rating_star1.setBackgroundResource(R.mipmap.n_ratingstar4);
            rating_star2.setBackgroundResource(R.mipmap.n_ratingstar4);
            rating_star3.setBackgroundResource(R.mipmap.n_ratingstar4);
            rating_star4.setBackgroundResource(R.mipmap.n_ratingstar4);
            rating_star5.setBackgroundResource(R.mipmap.n_ratingstar0);
        } else if (rating == 5) {
            rating_star1.setBackgroundResource(R.mipmap.n_ratingstar5);
            rating_star2.setBackgroundResource(R.mipmap.n_ratingstar5);
            rating_star3.setBackgroundResource(R.mipmap.n_ratingstar5);
            rating_star4.setBackgroundResource(R.mipmap.n_ratingstar5);
            rating_star5.setBackgroundResource(R.mipmap.n_ratingstar5);
        }
    }

    @Override
    public void onBackPressed() {
        AppConstants.isShown = false;
        if (CommonFunctions.isNullValue(key)) {
            backRedirect();
        }
        super.onBackPressed();
    }

    /**
     * Picks where "back" leads. When the list needs a server refresh, a null key opens the
     * container on the order list marked for a fresh first call. A notification-launched screen
     * also forces a fresh call and clears the notification flag. Otherwise the list is opened
     * without forcing a reload.
     */
    public void backRedirect() {
        if (MyOrderFragment.isServerRefreshCall) {
            if (key != null) {
                if (key.equalsIgnoreCase("statement") || key.equalsIgnoreCase("passbook")) {
                    // For statement and passbook entries, the stored order ID is cleared so that a
                    // later open does not fetch this order again, and back is handled again.
                    SharedPrefrencesHelper.setCurrentOrderID("", mActivity);
                    onBackPressed();
                }
            } else {
                SharedPrefrencesHelper.setIsOrderFirstCall(true, mActivity);
                ApplicationConstants.MYORDER = true;
                SharedPrefrencesHelper.setSelectedScreen("My Order", mActivity);
                Intent intent = new Intent(mActivity, ContainerScreen.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            }
        } else {
            if (SplashActivity.isNotification) {
                SplashActivity.isNotification = false;
                SharedPrefrencesHelper.setIsOrderFirstCall(true, mActivity);
                ApplicationConstants.MYORDER = true;
                SharedPrefrencesHelper.setSelectedScreen("My Order", mActivity);
                Intent intent = new Intent(mActivity, ContainerScreen.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            } else {
                SharedPrefrencesHelper.setIsOrderFirstCall(false, mActivity);
                ApplicationConstants.MYORDER = true;
                SharedPrefrencesHelper.setSelectedScreen("My Order", mActivity);
                Intent intent = new Intent(mActivity, ContainerScreen.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            }
        }
    }

    /**
     * Copy of the current user's role names, rebuilt in setValues whenever the user has roles.
     */
    private List<String> roleList;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.repeatOrderBtn:
                try {
                    // With items already in the cart, repeating needs confirmation because it
                    // replaces that selection. With an empty cart, the store catalog is fetched
                    // straight away.
                    if (CartHelper.showCartCount(mActivity) > 0) {
                        String msg = "Are you sure want to repeat this order? Your selection will be removed from your " + CartHelper.applyCartLabel("@CartLabel", mActivity);
                        CartHelper.customAlertDialog(mActivity, null,
                                null, msg, "repeatOrder");
                    } else {
                        callStoreDetailApi(mOrder.getStore().getStore_id());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // This ID is not registered with a listener in assignIDs, so this case runs only if
            // another view with that ID is given this activity as listener.
            case R.id.editTextView:
                showRatingPopUp();
                break;
            case R.id.setting_btn:
                // The settings button toggles the drop-down. Each option below hides it again
                // before opening its confirmation.
                if (blockUnblockLayout.getVisibility() == View.VISIBLE) {
                    blockUnblockLayout.setVisibility(View.GONE);
                } else {
                    blockUnblockLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.deliver_chargers_btn:
                CartHelper.showDeliveryCharges(mActivity, mOrder.getStore().getOrder_types().getDelivery_settings().getDelivery_distance_wise_charges());
                break;
            case R.id.blockUserOption:
                blockUnblockLayout.setVisibility(View.GONE);
                CartHelper.customAlertDialog(mActivity, null,
                        null, "Are you sure you want to block this user.", "block");
                break;
            case R.id.unblockUserOption:
                blockUnblockLayout.setVisibility(View.GONE);
                CartHelper.customAlertDialog(mActivity, null,
                        null, "Are you sure you want to unblock this user.", "unblock");
                break;
            case R.id.markTestOption:
                blockUnblockLayout.setVisibility(View.GONE);
                // The choice is made on the menu label set from is_test in setValues.
                // markUnmarkTestOrderApi later chooses the endpoint from is_test itself, not from
                // the tag passed here.
                if (martkTest.getText().toString().equalsIgnoreCase("Mark as test")) {
                    CartHelper.customAlertDialog(mActivity, null,
                            null, "Are you sure you want to mark this order as a test order.", "unmark");
                } else {
                    CartHelper.customAlertDialog(mActivity, null,
                            null, "Are you sure you want to unnmark this order as a test order.", "mark");
                }
                break;
            case R.id.cancelOption:
                if (CommonFunctions.isNetWorking(mActivity)) {
                    try {
                        // Three entry points request the same cancellation reasons. This one and
                        // the cancel text button send the user's username and token, while the
                        // cancel row sends none. All three responses open the same reasons popup.
                        User currentUser = CartHelper.getCurrentUser(mActivity);
                        Hashtable<String, String> param = new Hashtable<>();
                        param.put("username", currentUser.getUsername());
                        param.put("token", currentUser.getToken());
                        Hashtable<String, String> defaultParam = CartHelper.getDefaultParameters(mActivity);
                        CommonAsyncTask mTask = new CommonAsyncTask(param, defaultParam, "/mart/api/execute?op=Order.GetCancellationReasons", AppConstants.AppBaseURL, OrderDetailsActivity.this);
                        mTask.execute();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                }
                break;
            case R.id.delete_review:
                deleteRating();
                break;
            case R.id.reviewButton:
                showRatingPopUp();
                break;
            // The label comparison decides between completing and confirming, so it depends on
            // setOrderStatus having relabelled the button for confirmed orders.
            case R.id.confirmordettextview:
                if (confirmordettextview.getText().toString().equalsIgnoreCase("Complete " + CartHelper.applyOrderLabel("@OrderLabel", mActivity))) {
                    CartHelper.customAlertDialog(mActivity, null,
                            null, "Are you sure want to complete this order.", "completeOrder");
                } else {
                    CartHelper.customAlertDialog(mActivity, null,
                            null, "Are you sure want to confirm this order.", "confirmOrder");
                }
                break;
            case R.id.cancel_linear:
                if (CommonFunctions.isNetWorking(mActivity)) {
                    Hashtable<String, String> defaultParam = CartHelper.getDefaultParameters(mActivity);
                    // Passes null instead of the username/token table that the other two cancel
                    // entry points build.
                    CommonAsyncTask mTask = new CommonAsyncTask(null, defaultParam, "/mart/api/execute?op=Order.GetCancellationReasons", AppConstants.AppBaseURL, OrderDetailsActivity.this);
                    mTask.execute();
                } else {
                    CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                }
                break;
            case R.id.cancelordettextview:
                if (CommonFunctions.isNetWorking(mActivity)) {
                    try {
                        User currentUser = CartHelper.getCurrentUser(mActivity);
                        Hashtable<String, String> param = new Hashtable<>();
                        param.put("username", currentUser.getUsername());
                        param.put("token", currentUser.getToken());
                        Hashtable<String, String> defaultParam = CartHelper.getDefaultParameters(mActivity);
                        CommonAsyncTask mTask = new CommonAsyncTask(param, defaultParam, "/mart/api/execute?op=Order.GetCancellationReasons", AppConstants.AppBaseURL, OrderDetailsActivity.this);
                        mTask.execute();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                }
                break;
            case R.id.refund_button:
                showFilterDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Clears the order details of the stored cart so the repeated order starts from an empty
     * selection, then fetches the store catalog. The fetch runs even if reading or saving the cart
     * failed.
     */
    public void repeatOrder(Activity mActivity) {
        try {
            Cart currentCart = CartHelper.getCurrentCart(mActivity);
            currentCart.setOrder_details(null);
            CartHelper.setCurrentCart(currentCart, mActivity);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        callStoreDetailApi(mOrder.getStore().getStore_id());
    }

    /**
     * Sends the complete request for the displayed order. OnPostExecute handles success by
     * flagging the list for refresh and going back.
     */
    public void completeOrder(Activity mActivity) {
        if (CommonFunctions.isNetWorking(mActivity)) {
            Hashtable<String, String> param = new Hashtable<>();
            param.put("order_id", currentOrderID);
            Hashtable<String, String> defaultParam = CartHelper.getDefaultParameters(mActivity);
            CommonAsyncTask mTask = new CommonAsyncTask(param, defaultParam, "/mart/api/execute?op=Partner.CompleteOrder", AppConstants.AppBaseURL, OrderDetailsActivity.this);
            mTask.execute();
        } else {
            Toast.makeText(mActivity, "" + mActivity.getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the progress dialog and requests the store's catalog, with search params asking for
     * all items rather than only current ones. OnPostExecute uses the response to rebuild a cart
     * from this order.
     */
    private void callStoreDetailApi(int storeId) {
        if (CommonFunctions.isNetWorking(mActivity)) {
            AppCommonFunctions.showDialog(mActivity);
            Hashtable<String, String> param = new Hashtable<>();
            param.put("store_id", String.valueOf(storeId));
            SearchParams searchParams = new SearchParams();
            searchParams.setCurrentItemsOnly(false);
            param.put("search_params", gson.toJson(searchParams));
            Hashtable<String, String> defaultParam = CartHelper.getDefaultParameters(mActivity);
            CommonAsyncTask mTask = new CommonAsyncTask(param, defaultParam, "/mart/api/execute?op=Store.GetStoreCatalogs", AppConstants.AppBaseURL, OrderDetailsActivity.this);
            mTask.execute();
        } else {
            CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
        }
    }

    /**
     * Asks for confirmation in a non-cancelable dialog, so only the two buttons close it. Yes
     * dismisses first and then sends the delete request, whose success hides the review block and
     * clears the rating on mOrder.
     */
    private void deleteRating() {
        final Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(R.layout.ratingconfirmation);
        dialog.setCancelable(false);
        TextView noTextView = dialog.findViewById(R.id.NoTextView);
        TextView yesTextView = dialog.findViewById(R.id.yesTextView);
        TextView titleTextView = dialog.findViewById(R.id.textView15);
        titleTextView.setText("Are you sure you want to delete this review?");
        noTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        yesTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (CommonFunctions.isNetWorking(mActivity)) {
                    Hashtable<String, String> param = new Hashtable<>();
                    param.put("order_id", currentOrderID);
                    Hashtable<String, String> defaultParam = CartHelper.getDefaultParameters(mActivity);
                    CommonAsyncTask mTask = new CommonAsyncTask(param, defaultParam, "/mart/api/execute?op=Order.DeleteRate", AppConstants.AppBaseURL, OrderDetailsActivity.this);
                    mTask.execute();
                } else {
                    CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                }
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Builds the cancellation popup around the fetched reasons. The selected reason lives in
     * ReasonsAdapter's static reason_id and reason_text, which is why closing the popup clears
     * reason_id; otherwise a stale choice would carry into the next opening.
     */
    private void showCancelPopUp(List<CancelReasons> cancelledReasonsList) {
        cancel_resason_dailog = new Dialog(mActivity);
        cancel_resason_dailog.setContentView(R.layout.cancelpopupview);
        cancel_resason_dailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cancel_resason_dailog.show();
        reason_lv = cancel_resason_dailog.findViewById(R.id.reason_lv);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        reason_lv.setLayoutManager(mLayoutManager);
        reason_lv.setHasFixedSize(true);
        TextView ordertextview = cancel_resason_dailog.findViewById(R.id.ordre_id_textView);
        final EditText reason_edit = cancel_resason_dailog.findViewById(R.id.reason_edit);
        RelativeLayout openCloseTextView = cancel_resason_dailog.findViewById(R.id.openCloseTextView);
        RelativeLayout cancelImageView = cancel_resason_dailog.findViewById(R.id.cancelImageView);
        ImageView backImageView = cancel_resason_dailog.findViewById(R.id.backImageView);
        ordertextview.setText("(OrderId#" + mOrder.getOrder_id() + ")");
        cancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel_resason_dailog.dismiss();
                ReasonsAdapter.reason_id = "";
            }
        });
        openCloseTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason text and comments are copied into fields here because CancelOrder
                // reads reason_comments when building the request.
                reason_comments = reason_edit.getText().toString();
                reason_text = ReasonsAdapter.reason_text;
                // A reason named "other" or "others" (any case) also needs a non-empty comment.
                // Every other reason needs only a selection. Both paths then check the network and
                // the isTimeout flag before cancelling.
                if (reason_text.equalsIgnoreCase("others") || reason_text.equalsIgnoreCase("other")) {
                    if (ReasonsAdapter.reason_id.equalsIgnoreCase("")) {
                        CommonFunctions.showToast(mActivity, "Please select reason.");
                    } else if (reason_comments.equalsIgnoreCase("")) {
                        CommonFunctions.showToast(mActivity, "Please enter comments.");
                    } else {
                        if (CommonFunctions.isNetWorking(mActivity)) {
                            // Even with a valid form, an elapsed cancel window closes the popup
                            // with a message instead of sending the request.
                            if (isTimeout) {
                                CommonFunctions.showToast(mActivity, "You can't cancel this order after 3 minutes of placing the order.");
                                cancel_resason_dailog.dismiss();
                            } else {
                                CancelOrder(mActivity);
                            }
                        } else {
                            CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                        }
                    }
                } else {
                    if (ReasonsAdapter.reason_id.equalsIgnoreCase("")) {
                        CommonFunctions.showToast(mActivity, "Please select reason.");
                    } else {
                        if (CommonFunctions.isNetWorking(mActivity)) {
                            if (isTimeout) {
                                CommonFunctions.showToast(mActivity, "You can't cancel this order after 3 minutes of placing the order.");
                                cancel_resason_dailog.dismiss();
                            } else {
                                CancelOrder(mActivity);
                            }
                        } else {
                            CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                        }
                    }
                }
            }
        });
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel_resason_dailog.dismiss();
                ReasonsAdapter.reason_id = "";
            }
        });
        // The adapter is attached after the listeners so the reason rows render last. Selecting a
        // row updates the shared static selection that the submit handler reads.
        ReasonsAdapter mAdapter = new ReasonsAdapter(mActivity, cancelledReasonsList);
        reason_lv.setAdapter(mAdapter);
    }

    /**
     * Opens the refund form as a non-cancelable dialog. Submit validates in this order: amount
     * present, amount a positive number, reason present, network available. The first failing
     * check shows its message and leaves the dialog open.
     */
    private void showFilterDialog() {
        refundDialog = new Dialog(mActivity);
        refundDialog.setContentView(R.layout.refund_dialog);
        refundDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        refundDialog.setCancelable(false);
        LinearLayout cancelBtnLayout = refundDialog.findViewById(R.id.cancel_btn);
        RelativeLayout submitBtnLayout = refundDialog.findViewById(R.id.submit_btn);
        ImageView backImageView = refundDialog.findViewById(R.id.backImageView);
        EditText reason_edit = refundDialog.findViewById(R.id.reason_edit);
        EditText amount_edit = refundDialog.findViewById(R.id.amount_edit);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refundDialog.dismiss();
            }
        });
        cancelBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refundDialog.dismiss();
            }
        });

        submitBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonString = reason_edit.getText().toString();
                refund_amount = amount_edit.getText().toString();
                if (refund_amount.equalsIgnoreCase("")) {
                    CommonFunctions.showToast(mActivity, "Please enter refund amount.");
                } else if (!isPositiveAmount(refund_amount)) {
                    CommonFunctions.showToast(mActivity, "Please enter valid amount.");
                } else if (reasonString.equalsIgnoreCase("")) {
                    CommonFunctions.showToast(mActivity, "Please enter reason.");
                } else if (CommonFunctions.isNetWorking(mActivity)) {
                    refundApiCall();
                } else {
                    CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                }
            }
        });
        refundDialog.show();
    }

    /**
     * Treats unparseable text and non-positive numbers the same. For example "abc" fails parsing
     * and returns false, "0" and "-5" return false, and "12.50" returns true.
     */
    private boolean isPositiveAmount(String amount) {
        try {
            return Double.parseDouble(amount) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Sends the amount and comment against the order's payment ID. Because Hashtable rejects null
     * values, the order must carry a payment ID when this runs.
     */
    private void refundApiCall() {
        Hashtable<String, String> defaultParam = CartHelper.getDefaultParameters(mActivity);
        Hashtable<String, String> param = new Hashtable<>();
        param.put("amount", refund_amount);
        param.put("comments", reasonString);
        param.put("payment_id", mOrder.getPayment_id());
        CommonAsyncTask mTask = new CommonAsyncTask(param, defaultParam, "/mart/api/execute?op=Payment.Refund", AppConstants.AppBaseURL, OrderDetailsActivity.this);
        mTask.execute();
    }

    /**
     * Opens the review editor for the displayed order. The star fields are rebound to this
     * dialog's views each time it opens, and setRating preselects the order's current rating so
     * selected_rating starts equal to it.
     */
    private void showRatingPopUp() {
        ratingDialog = new Dialog(mActivity);
        ratingDialog.setContentView(R.layout.rating_popup);
        ratingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ratingDialog.show();
        TextView titleTextView = ratingDialog.findViewById(R.id.title);
        TextView text_count = ratingDialog.findViewById(R.id.text_count);
        TextView itemNameTextView = ratingDialog.findViewById(R.id.itemNameTextView);
        ratingEditText = ratingDialog.findViewById(R.id.specialNoteEditText);
        RelativeLayout openCloseTextView = ratingDialog.findViewById(R.id.openCloseTextView);
        LinearLayout cancelImageView = ratingDialog.findViewById(R.id.cancelImageView);
        ImageView backImageView = ratingDialog.findViewById(R.id.backImageView);
        star_1 = ratingDialog.findViewById(R.id.star_1);
        star_2 = ratingDialog.findViewById(R.id.star_2);
        star_3 = ratingDialog.findViewById(R.id.star_3);
        star_4 = ratingDialog.findViewById(R.id.star_4);
        star_5 = ratingDialog.findViewById(R.id.star_5);
        titleTextView.setText("OrderID#" + String.valueOf(mOrder.getOrder_id()));
        itemNameTextView.setText("(" + mOrder.getStore().getName() + ")");
        // A rating of 0 shows all stars in their default images and leaves selected_rating at 0,
        // so the submit handler will ask for a rating.
        setRating(mOrder.getUser_rating());
        ratingEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Updates the character count and enables submit only up to 500 characters.
                // Example: 501 characters disables the button and greys it. When the text becomes
                // empty, neither the count nor the button state is changed.
                if (charSequence.length() > 0) {
                    text_count.setText(String.valueOf(charSequence.length()));
                    if (charSequence.length() <= 500) {
                        openCloseTextView.setEnabled(true);
                        openCloseTextView.setBackgroundResource(R.drawable.green_right_bottom_corner);
                    } else {
                        openCloseTextView.setEnabled(false);
                        openCloseTextView.setBackgroundResource(R.drawable.gray_right_bottom_corner);
                    }
                }
            }
        });
        star_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRating(1);
            }
        });

        star_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRating(2);
            }
        });
        star_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRating(3);
            }
        });
        star_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRating(4);
            }
        });
        star_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRating(5);
            }
        });
        // Prefills the editor with the existing comment, unescaped the same way as the display
        // text. A null comment or the literal text "null" starts the editor empty.
        if (mOrder.getUser_rating_comments() != null && !mOrder.getUser_rating_comments().equalsIgnoreCase("null")) {
            String rate = StringEscapeUtils.unescapeJava(mOrder.getUser_rating_comments());
            rate = rate.replace("\\n", "\n");
            rate = rate.replace("\\r", "\n");
            rate = rate.replace("(\\\\r)?\\\\n", "\n");
            ratingEditText.setText(rate);
        } else {
            ratingEditText.setText("");
        }
        cancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratingDialog.dismiss();
            }
        });
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratingDialog.dismiss();
            }
        });
        openCloseTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rating must be chosen before sending. The comment is sent Java-escaped, so a
                // typed line break travels as a backslash followed by n.
                if (selected_rating == 0) {
                    CommonFunctions.showToast(mActivity, "Please give rating.");
                } else if (CommonFunctions.isNetWorking(mActivity)) {
                    Hashtable<String, String> param = new Hashtable<>();
                    param.put("order_id", currentOrderID);
                    param.put("user_rating", String.valueOf(selected_rating));
                    param.put("user_rating_comments", StringEscapeUtils.escapeJava(ratingEditText.getText().toString()));
                    Hashtable<String, String> defaultParam = CartHelper.getDefaultParameters(mActivity);
                    CommonAsyncTask mTask = new CommonAsyncTask(param, defaultParam, "/mart/api/execute?op=Order.Rate", AppConstants.AppBaseURL, OrderDetailsActivity.this);
                    mTask.execute();
                } else {
                    CommonFunctions.showToast(mActivity, "" + mActivity.getString(R.string.internet_error));
                }
            }
        });
    }

    /**
     * Records the chosen value in selected_rating and paints the popup stars. The colour set
     * changes with the score, from a single red star at 1 to a full set at 5, and unfilled stars
     * use their default images.
     */
    private void setRating(int rating) {
        selected_rating = rating;
        if (rating == 0) {
            star_1.setBackgroundResource(R.mipmap.n_start1_default);
            star_2.setBackgroundResource(R.mipmap.n_star2_default);
            star_3.setBackgroundResource(R.mipmap.n_star3_default);
            star_4.setBackgroundResource(R.mipmap.n_star4_default);
            star_5.setBackgroundResource(R.mipmap.n_star5_default);
        } else if (rating == 1) {
            star_1.setBackgroundResource(R.mipmap.n_star_red);
            star_2.setBackgroundResource(R.mipmap.n_star2_default);
            star_3.setBackgroundResource(R.mipmap.n_star3_default);
            star_4.setBackgroundResource(R.mipmap.n_star4_default);
            star_5.setBackgroundResource(R.mipmap.n_star5_default);
        } else if (rating == 2) {
            star_1.setBackgroundResource(R.mipmap.n_star1_orange);
            star_2.setBackgroundResource(R.mipmap.n_star2_orange);
            star_3.setBackgroundResource(R.mipmap.n_star3_default);
            star_4.setBackgroundResource(R.mipmap.n_star4_default);
            star_5.setBackgroundResource(R.mipmap.n_star5_default);
        } else if (rating == 3) {
            star_1.setBackgroundResource(R.mipmap.n_star1_light_green);
            star_2.setBackgroundResource(R.mipmap.n_star2_light_green);
            star_3.setBackgroundResource(R.mipmap.n_star3_light_green);
            star_4.setBackgroundResource(R.mipmap.n_star4_default);
            star_5.setBackgroundResource(R.mipmap.n_star5_default);
        } else if (rating == 4) {
            star_1.setBackgroundResource(R.mipmap.n_star1_4);
            star_2.setBackgroundResource(R.mipmap.n_star2_4);
            star_3.setBackgroundResource(R.mipmap.n_star3_4);
            star_4.setBackgroundResource(R.mipmap.n_star4_4);
            star_5.setBackgroundResource(R.mipmap.n_star5_default);
        } else if (rating == 5) {
            star_1.setBackgroundResource(R.mipmap.n_star1_5);
            star_2.setBackgroundResource(R.mipmap.n_star2_2);
            star_3.setBackgroundResource(R.mipmap.n_star3_5);
            star_4.setBackgroundResource(R.mipmap.n_star4_5);
            star_5.setBackgroundResource(R.mipmap.n_star5_5);
        }
    }

    /**
     * Sends the cancel request with the reason ID and text from ReasonsAdapter's shared selection
     * and the escaped comment. Hashtable rejects null values, so both reason values must be set,
     * which the popup's checks and the reset to "" arrange.
     */
    private void CancelOrder(Activity mActivity) {
        if (CommonFunctions.isNetWorking(mActivity)) {
            Hashtable<String, String> param = new Hashtable<>();
            param.put("order_id", currentOrderID);
            param.put("cancellation_reason_id", ReasonsAdapter.reason_id);
            String comment = StringEscapeUtils.escapeJava(reason_comments);
            param.put("cancellation_reason", ReasonsAdapter.reason_text);
            param.put("cancellation_comments", comment);
            Hashtable<String, String> defaultParam = CartHelper.getDefaultParameters(mActivity);
            CommonAsyncTask mTask = new CommonAsyncTask(param, defaultParam, "/mart/api/execute?op=Partner.CancelOrder", AppConstants.AppBaseURL, OrderDetailsActivity.this);
            mTask.execute();
        } else {
            Toast.makeText(mActivity, "" + mActivity.getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the confirm request for currentOrderID. On success OnPostExecute flags the list for
     * refresh and goes back.
     */
    public void ConfirmOrder(Activity mActivity) {
        if (CommonFunctions.isNetWorking(mActivity)) {
            Hashtable<String, String> param = new Hashtable<>();
            param.put("order_id", currentOrderID);
            Hashtable<String, String> defaultParam = CartHelper.getDefaultParameters(mActivity);
            CommonAsyncTask mTask = new CommonAsyncTask(param, defaultParam, "/mart/api/execute?op=Partner.ConfirmOrder", AppConstants.AppBaseURL, OrderDetailsActivity.this);
            mTask.execute();
        } else {
            Toast.makeText(mActivity, "" + mActivity.getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Chooses MarkTest when is_test is "0" and UnmarkTest otherwise, so the request always flips
     * the stored flag.
     */
    public void markUnmarkTestOrderApi() {
        if (CommonFunctions.isNetWorking(mActivity)) {
            Hashtable<String, String> param = new Hashtable<>();
            param.put("order_id", String.valueOf(currentOrderID));
            Hashtable<String, String> defaultParam = CartHelper.getDefaultParameters(mActivity);
            CommonAsyncTask mTask;
            if (mOrder.getIs_test().equalsIgnoreCase("0")) {
                mTask = new CommonAsyncTask(param, defaultParam, "/mart/api/execute?op=Order.MarkTest", AppConstants.AppBaseURL, OrderDetailsActivity.this);
            } else {
                mTask = new CommonAsyncTask(param, defaultParam, "/mart/api/execute?op=Order.UnmarkTest", AppConstants.AppBaseURL, OrderDetailsActivity.this);
            }
            mTask.execute();
        } else {
            CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
        }
    }

    /**
     * Unblocks the customer who placed this order, identified by the order's user ID rather than
     * by the viewer.
     */
    public void unBlockUserApiCall() {
        if (CommonFunctions.isNetWorking(mActivity)) {
            Hashtable<String, String> param = new Hashtable<>();
            param.put("user_id", String.valueOf(mOrder.getUser_id()));
            Hashtable<String, String> defaultParam = CartHelper.getDefaultParameters(mActivity);
            CommonAsyncTask mTask = new CommonAsyncTask(param, defaultParam, "/mart/api/execute?op=User.Unblock", AppConstants.AppBaseURL, OrderDetailsActivity.this);
            mTask.execute();
        } else {
            CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
        }
    }

    /**
     * Blocks the customer who placed this order. The result is only reported by toast, and the
     * screen does not change.
     */
    public void blockUserApiCall() {
        if (CommonFunctions.isNetWorking(mActivity)) {
            Hashtable<String, String> param = new Hashtable<>();
            param.put("user_id", String.valueOf(mOrder.getUser_id()));
            Hashtable<String, String> defaultParam = CartHelper.getDefaultParameters(mActivity);
            CommonAsyncTask mTask = new CommonAsyncTask(param, defaultParam, "/mart/api/execute?op=User.Block", AppConstants.AppBaseURL, OrderDetailsActivity.this);
            mTask.execute();
        } else {
            CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
        }
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    /**
     * Requests are made from this activity, not from a fragment, so no fragment is supplied to the
     * task.
     */
    @Override
    public Fragment getFragment() {
        return null;
    }

    /**
     * Every request shows the shared progress dialog. OnPostExecute and OnErrorMessage both
     * dismiss it.
     */
    @Override
    public void OnPreExecute() {
        AppCommonFunctions.showDialog(mActivity);
    }

    @Override
    public void OnPostExecute(String key, JSONObject response) {
        AppCommonFunctions.dismissDialog();
        if (key.equalsIgnoreCase("/mart/api/execute?op=Order.Rate")) {
            try {
                if (response.getString("success").equalsIgnoreCase("true")) {
                    MyOrderFragment.isServerRefreshCall = true;
                    String message = response.getString("message");
                    // After a successful rate, mOrder and the visible review are updated from the
                    // editor text and selected_rating, so no refetch is needed. The same newline
                    // replacements used for display are applied.
                    String rate = StringEscapeUtils.unescapeJava(ratingEditText.getText().toString());
                    mOrder.setUser_rating_comments(rate);
                    mOrder.setUser_rating(selected_rating);
                    rating_layout.setVisibility(View.VISIBLE);
                    setRating2(selected_rating);
                    rate = rate.replace("\\n", "\n");
                    rate = rate.replace("\\r", "\n");
                    rate = rate.replace("(\\\\r)?\\\\n", "\n");
                    rating_review_tv.setText(rate);
                    CommonFunctions.showToast(mActivity, message);
                    ratingDialog.dismiss();
                } else {
                    String message = response.getString("message");
                    CommonFunctions.showToast(mActivity, message);
                }

            } catch (Exception e) {
                CommonFunctions.showToast(mActivity, e.getMessage());
            }
        } else if (key.equalsIgnoreCase("/mart/api/execute?op=Order.GetCancellationReasons")) {
            try {
                if (response.getString("success").equalsIgnoreCase("true")) {
                    JSONArray mArray = response.getJSONArray("data");
                    // An empty reasons array shows "No Data found" and opens no popup. A response
                    // with success not equal to "true" shows nothing at all.
                    if (mArray.length() != 0 && mArray != null) {
                        cancelReasonsList = new ArrayList<>();
                        for (int i = 0; i < mArray.length(); i++) {
                            JSONObject mObject1 = mArray.getJSONObject(i);
                            // Each element must carry reason_id and reason. A missing key throws
                            // JSONException, which the outer catch turns into a toast of its
                            // message.
                            int reasonId = (mObject1.getString("reason_id")) == null ? 0 : mObject1
                                    .getInt("reason_id");
                            String reason = mObject1.getString("reason");
                            CancelReasons cReasons = new CancelReasons();
                            cReasons.setReason(reason);
                            cReasons.setReason_id(reasonId);
                            cancelReasonsList.add(cReasons);
                        }
                        // The shared selection is cleared before the popup opens so no reason from
                        // an earlier popup is preselected.
                        ReasonsAdapter.reason_id = "";
                        showCancelPopUp(cancelReasonsList);
                    } else {
                        CommonFunctions.showToast(mActivity, "No Data found");
                    }
                }
            } catch (Exception e) {
                CommonFunctions.showToast(mActivity, e.getMessage());
            }
        } else if (key.equalsIgnoreCase("/mart/api/execute?op=Partner.CancelOrder")) {
            try {
                if (response.getString("success").equalsIgnoreCase("true")) {
                    MyOrderFragment.isServerRefreshCall = true;
                    if (response.has("message")) {
                        try {
                            String str = response.getString("message");
                            CommonFunctions.showToast(mActivity, "" + str);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        CommonFunctions.showToast(mActivity, "Order cancelled successfully");
                    }
                    // The popup is dismissed before going back on success. On failure it is also
                    // dismissed, so the user must reopen it to retry.
                    cancel_resason_dailog.dismiss();
                    onBackPressed();
                } else {
                    cancel_resason_dailog.dismiss();
                    if (response.has("message")) {
                        try {
                            String str = response.getString("message");
                            CommonFunctions.showToast(mActivity, "" + str);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        CommonFunctions.showToast(mActivity, "Some problem to cancel order");
                    }
                }
            } catch (JSONException e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        } else if (key.equalsIgnoreCase("/mart/api/execute?op=Partner.ConfirmOrder")) {
            try {
                if (response.getString("success").equalsIgnoreCase("true")) {
                    MyOrderFragment.isServerRefreshCall = true;
                    if (response.has("message")) {
                        try {
                            String str = response.getString("message");
                            CommonFunctions.showToast(mActivity, "" + str);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        CommonFunctions.showToast(mActivity, "Order Confirmed Successfully");
                    }
                    // After a successful confirm, the screen is left via onBackPressed, which also
                    // runs backRedirect when no key was passed.
                    onBackPressed();
                } else {
                    if (response.has("message")) {
                        try {
                            String str = response.getString("message");
                            CommonFunctions.showToast(mActivity, "" + str);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        CommonFunctions.showToast(mActivity, "Some problem to confirm order");
                    }
                }
            } catch (JSONException e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        } else if (key.equalsIgnoreCase("/mart/api/execute?op=Partner.CompleteOrder")) {
            try {
                if (response.getString("success").equalsIgnoreCase("true")) {
                    MyOrderFragment.isServerRefreshCall = true;
                    if (response.has("message")) {
                        try {
                            String str = response.getString("message");
                            CommonFunctions.showToast(mActivity, "" + str);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        CommonFunctions.showToast(mActivity, "Order Completed Successfully");
                    }
                    onBackPressed();
                } else {
                    if (response.has("message")) {
                        try {
                            String str = response.getString("message");
                            CommonFunctions.showToast(mActivity, "" + str);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        CommonFunctions.showToast(mActivity, "Some problem to complete order");
                    }
                }
            } catch (JSONException e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        } else if (key.equalsIgnoreCase("/mart/api/execute?op=User.Block")) {
            try {
                if (response.getString("success").equalsIgnoreCase("true")) {
                    CommonFunctions.showToast(mActivity, "User blocked successfully");
                } else {
                    if (response.has("message")) {
                        CommonFunctions.showToast(mActivity, "" + response.getString("message"));
                    } else {
                        CommonFunctions.showToast(mActivity, "User not blocked please try again");
                    }
                }
            } catch (Exception e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        } else if (key.equalsIgnoreCase("/mart/api/execute?op=User.Unblock")) {
            try {
                if (response.getString("success").equalsIgnoreCase("true")) {
                    CommonFunctions.showToast(mActivity, "User unblocked successfully");
                } else {
                    if (response.has("message")) {
                        CommonFunctions.showToast(mActivity, "" + response.getString("message"));
                    } else {
                        CommonFunctions.showToast(mActivity, "User not unblocked please try again");
                    }
                }
            } catch (Exception e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        } else if (key.equalsIgnoreCase("/mart/api/execute?op=Order.DeleteRate")) {
            try {
                if (response.getString("success").equalsIgnoreCase("true")) {
                    MyOrderFragment.isServerRefreshCall = true;
                    CommonFunctions.showToast(mActivity, "Review deleted successfully");
                    rating_layout.setVisibility(View.GONE);
                    mOrder.setUser_rating_comments(null);
                    mOrder.setUser_rating(0);
                } else {
                    if (response.has("message")) {
                        CommonFunctions.showToast(mActivity, "" + response.getString("message"));
                    } else {
                        CommonFunctions.showToast(mActivity, "Review not deleted please try again");
                    }
                }
            } catch (Exception e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        } else if (key.equalsIgnoreCase("/mart/api/execute?op=Order.MarkTest")) {
            try {
                if (response.getString("success").equalsIgnoreCase("true")) {
                    MyOrderFragment.isServerRefreshCall = true;
                    // The test flag changed on the server, so the screen is left at once. The
                    // message toast is shown after navigation has started.
                    onBackPressed();
                    if (response.has("message")) {
                        try {
                            String str = response.getString("message");
                            CommonFunctions.showToast(mActivity, "" + str);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        CommonFunctions.showToast(mActivity, "Please try again to mark order as test");
                    }
                } else {
                    if (response.has("message")) {
                        try {
                            String str = response.getString("message");
                            CommonFunctions.showToast(mActivity, "" + str);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        CommonFunctions.showToast(mActivity, "Please try again to mark order as test");
                    }
                }
            } catch (JSONException e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        } else if (key.equalsIgnoreCase("/mart/api/execute?op=Order.UnmarkTest")) {
            try {
                if (response.getString("success").equalsIgnoreCase("true")) {
                    MyOrderFragment.isServerRefreshCall = true;
                    onBackPressed();
                    if (response.has("message")) {
                        try {
                            String str = response.getString("message");
                            CommonFunctions.showToast(mActivity, "" + str);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        CommonFunctions.showToast(mActivity, "Please try again to unmark order as test");
                    }
                } else {
                    if (response.has("message")) {
                        try {
                            String str = response.getString("message");
                            CommonFunctions.showToast(mActivity, "" + str);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        CommonFunctions.showToast(mActivity, "Please try again to unmark order as test");
                    }
                }
            } catch (JSONException e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        } else if (key.equalsIgnoreCase("/mart/api/execute?op=Payment.Refund")) {
            try {
                if (response.getString("success").equalsIgnoreCase("true")) {
                    MyOrderFragment.isServerRefreshCall = true;
                    // A successful refund leaves the screen the same way. The refund dialog is not
                    // dismissed here.
                    onBackPressed();
                    if (response.has("message")) {
                        try {
                            String str = response.getString("message");
                            CommonFunctions.showToast(mActivity, "" + str);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        CommonFunctions.showToast(mActivity, "Payment refund successfully");
                    }
                } else {
                    if (response.has("message")) {
                        try {
                            String str = response.getString("message");
                            CommonFunctions.showToast(mActivity, "" + str);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        CommonFunctions.showToast(mActivity, "Please try again to refund amount");
                    }
                }
            } catch (JSONException e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        } else if (key.equalsIgnoreCase("/mart/api/execute?op=Order.GetOrderByOrderId")) {
            try {
                if (response.getString("success").equalsIgnoreCase("true")) {
                    Log.e("response", response.toString());
                    // A success response whose data is the literal "null" leaves the screen as it
                    // is, with nothing shown and nothing cleared.
                    if (!response.getString("data").equalsIgnoreCase("null")) {
                        Order mOrder = ParserHelper.parseOrder(response.getJSONObject("data"), mActivity);
                        // The stored notification data and order ID are cleared once the order is
                        // parsed, so the next opening of this screen does not fetch the same order
                        // again.
                        SharedPrefrencesHelper.setNotificationData("", mActivity);
                        SharedPrefrencesHelper.setCurrentOrderID("", mActivity);
                        setValues(mOrder);
                    }
                } else {
                    if (response.has("message")) {
                        String message = response.getString("message");
                        Toast.makeText(mActivity, "" + message, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mActivity, "An error occurred, please try later.", Toast.LENGTH_SHORT).show();
                    }
                    // When the server cannot supply the order, the user is sent to the container
                    // on the order list with a fresh first call, and this activity is finished so
                    // back does not return to an empty screen.
                    ApplicationConstants.MYORDER = true;
                    SharedPrefrencesHelper.setNotificationData("", mActivity);
                    SharedPrefrencesHelper.setIsOrderFirstCall(true, mActivity);
                    Intent intent = new Intent(mActivity, ContainerScreen.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        } else if (key.equalsIgnoreCase("/mart/api/execute?op=Store.GetStoreCatalogs")) {
            AppCommonFunctions.dismissDialog();
            try {
                if (response.getString("success").equalsIgnoreCase("true")) {
                    StoreWrapper mStoreWrapper = ParserHelper.parseStoreWrapper(response.getJSONObject("data"));
                    // Repeating is allowed only when the store's status is non-zero and it is not
                    // a test store. The two failures show different "not available" messages built
                    // from the store label.
                    if (mStoreWrapper.getStore().getStatus() != 0) {
                        if (mStoreWrapper.getStore().getIs_test() == 0) {
                            try {
                                Cart currentCart;
                                Cart cart;
                                tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams searchParams;
                                CartHelper.setCurrentStore(mStoreWrapper.getStore(), mActivity);
                                CartHelper.setCurrentStoreWrapper(mStoreWrapper, mActivity);
                                // Partner orders reopened by a user with roles go to the partner
                                // take-order flow with a partner cart. Every other case rebuilds a
                                // normal cart and opens the cart screen.
                                if (mOrder.getOrder_details().isIs_partner_order()) {
                                    if (currentUser.getRole_names() != null) {
                                        CartHelper.setCurrentPatnerStoreWrapper(mStoreWrapper, mActivity);
                                        setOrderDetailInPartnerCart(mStoreWrapper);
                                        startActivity(new Intent(mActivity, TakeOrderScreen.class));
                                        overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                                    } else {
                                        // The order's details become the new cart after dropping
                                        // the coupon and session and setting the store ID. Note
                                        // that these setters change the same OrderDetail object
                                        // mOrder holds.
                                        OrderDetail orderDetail = mOrder.getOrder_details();
                                        orderDetail.setCoupon_detail(null);
                                        orderDetail.setSession_id("");
                                        orderDetail.setStore_id(mOrder.getStore_id());
                                        searchParams = null;
                                        try {
                                            currentCart = CartHelper.getCurrentCart(mActivity);
                                            searchParams = currentCart.getSearch_params();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        cart = new Cart();
                                        tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams mParams = new tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams();
                                        mParams.setDelivery_mode(orderDetail.getDelivery_mode());
                                        // Coordinates are carried over from the existing cart only
                                        // when it has search params with a non-zero latitude.
                                        // Otherwise the new params hold only the delivery mode.
                                        if (searchParams == null || searchParams.getLatitude() == 0.0 || searchParams.getLatitude() == 0.0) {
                                        } else {
                                            mParams.setLatitude(searchParams.getLatitude());
                                            mParams.setLongitude(searchParams.getLongitude());
                                        }
                                        cart.setSearch_params(mParams);
                                        cart.setOrder_details(orderDetail);
                                        CartHelper.setCurrentCart(cart, mActivity);
                                        // An address ID of 0 means the order had no saved address,
                                        // so the stored current address ID is cleared rather than
                                        // set to "0".
                                        if (orderDetail.getUser_address_id() == 0) {
                                            SharedPrefrencesHelper.setCurrentAddressID("", mActivity);
                                        } else {
                                            SharedPrefrencesHelper.setCurrentAddressID(String.valueOf(orderDetail.getUser_address_id()), mActivity);
                                        }
                                        // The "orderDetail" key tells the cart screen it was
                                        // opened from a repeated order.
                                        startActivity(new Intent(mActivity, CartScreen.class).putExtra("key", "orderDetail"));

                                        overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                                    }
                                } else {
                                    // Same rebuild as the customer branch above, for orders that
                                    // are not partner orders regardless of the viewer's roles.
                                    OrderDetail orderDetail = mOrder.getOrder_details();
                                    orderDetail.setCoupon_detail(null);
                                    orderDetail.setSession_id("");
                                    orderDetail.setStore_id(mOrder.getStore_id());
                                    searchParams = null;
                                    try {
                                        currentCart = CartHelper.getCurrentCart(mActivity);
                                        searchParams = currentCart.getSearch_params();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    cart = new Cart();
                                    tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams mParams = new tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams();
                                    mParams.setDelivery_mode(orderDetail.getDelivery_mode());
                                    if (searchParams == null || searchParams.getLatitude() == 0.0 || searchParams.getLatitude() == 0.0) {
                                    } else {
                                        mParams.setLatitude(searchParams.getLatitude());
                                        mParams.setLongitude(searchParams.getLongitude());
                                    }
                                    cart.setSearch_params(mParams);
                                    cart.setOrder_details(orderDetail);
                                    CartHelper.setCurrentCart(cart, mActivity);
                                    if (orderDetail.getUser_address_id() == 0) {
                                        SharedPrefrencesHelper.setCurrentAddressID("", mActivity);
                                    } else {
                                        SharedPrefrencesHelper.setCurrentAddressID(String.valueOf(orderDetail.getUser_address_id()), mActivity);
                                    }
                                    startActivity(new Intent(mActivity, CartScreen.class).putExtra("key", "orderDetail"));

                                    overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                                }
                            } catch (IOException e) {
                                CommonFunctions.showToast(mActivity, "" + e.getMessage());
                            }
                        } else {
                            CommonFunctions.showToast(mActivity, CartHelper.applyStoreLabel("@Store", mActivity) + " not available right now.");

                        }
                    } else {
                        CommonFunctions.showToast(mActivity, CartHelper.applyStoreLabel("@Store", mActivity) + " not available.");
                    }
                } else {
                    if (response.has("message")) {
                        CommonFunctions.showToast(mActivity, "" + response.getString("message"));
                    } else {
                        CommonFunctions.showToast(mActivity, "No data found");
                    }
                }
            } catch (Exception e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        }
    }

    /**
     * Copies the order's details into a new partner order and attaches the catalog items matching
     * the ordered items, then saves it as the current partner cart with the search params of the
     * cart loaded at start-up.
     */
    private void setOrderDetailInPartnerCart(StoreWrapper mStoreWrapper) {
        OrderDetail orderDetail = mOrder.getOrder_details();
        PartnerOrderDetail partnerOrderDetail = new PartnerOrderDetail();
        partnerOrderDetail.setCoupon_detail(null);
        partnerOrderDetail.setSession_id("");
        partnerOrderDetail.setStore_id(mOrder.getStore_id());
        partnerOrderDetail.setDelivery_mode(orderDetail.getDelivery_mode());
        partnerOrderDetail.setIs_partner_order(orderDetail.isIs_partner_order());
        partnerOrderDetail.setBreakup(orderDetail.getBreakup());
        partnerOrderDetail.setItems(orderDetail.getItems());
        partnerOrderDetail.setUser_name(orderDetail.getUser_name());
        partnerOrderDetail.setUser_phone(orderDetail.getUser_phone());
        partnerOrderDetail.setUser_address_id(orderDetail.getUser_address_id());
        partnerOrderDetail.setUser_address_longitude(orderDetail.getUser_address_longitude());
        partnerOrderDetail.setUser_address_latitude(orderDetail.getUser_address_latitude());
        partnerOrderDetail.setUser_address(orderDetail.getUser_address());
        partnerOrderDetail.setUser_apartment_number(orderDetail.getUser_apartment_number());
        partnerOrderDetail.setNum_people(orderDetail.getNum_people());
        partnerOrderDetail.setCondiments(orderDetail.getCondiments());
        partnerOrderDetail.setInstructions(orderDetail.getInstructions());
        partnerOrderDetail.setPayment_mode(orderDetail.getPayment_mode());
        partnerOrderDetail.setPayment_method(orderDetail.getPayment_method());
        partnerOrderDetail.setPayment_auth_token(orderDetail.getPayment_auth_token());
        partnerOrderDetail.setSchedule_date(orderDetail.getSchedule_date());
        partnerOrderDetail.setSchedule_time(orderDetail.getSchedule_time());
        partnerOrderDetail.setDeliverer_user_id(orderDetail.getDeliverer_user_id());
        partnerOrderDetail.setDeliverer_user_owner_role(orderDetail.getDeliverer_user_owner_role());
        List<CatalogItem> catalogItemList = new ArrayList<>();
        // For each ordered item, the catalog is scanned for the first entry with the same store
        // catalog item ID. Example: items 7 and 9 against catalog 5, 7 and 8 yield only item 7,
        // because items with no match are skipped.
        for (int i = 0; i < orderDetail.getItems().size(); i++) {
            int catInte = ((OrderItem) orderDetail.getItems().get(i)).getStore_catalog_item_id();
            for (int k = 0; k < mStoreWrapper.getStore_catalog_items().size(); k++) {
                if (catInte == ((CatalogItem) mStoreWrapper.getStore_catalog_items().get(k)).getStore_catalog_item_id()) {
                    catalogItemList.add((CatalogItem) mStoreWrapper.getStore_catalog_items().get(k));
                    break;
                }
            }
        }
        partnerOrderDetail.setCatalogItems(catalogItemList);
        PartnerCart mCart = new PartnerCart();
        mCart.setOrder_details(partnerOrderDetail);
        // currentCart was loaded in assignIDs. If that load failed, it is still null here.
        mCart.setSearch_params(currentCart.getSearch_params());
        try {
            CartHelper.setCurrentPartnerCart(mCart, mActivity);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void OnErrorMessage(String message) {
        AppCommonFunctions.dismissDialog();
        CommonFunctions.showToast(mActivity, message);
    }
}

/*
 * Collects a pickup or dine-in customer's name and phone, verifies the phone through a server OTP
 * exchange, and then moves the cart through a chain of network steps before opening the order
 * summary. Every request this activity sends goes through CommonAsyncTask with the activity itself
 * as callback, and OnPostExecute routes each response by its operation URL, so the flow runs as a
 * series of request and response hops rather than straight-line code. After verification the flow
 * either requests a plain order breakup, or fetches, spins and prices a roulette discount, then
 * fetches the store's tip options and prices the chosen tip. Fields such as order_breakup_key,
 * isVerify, isAlreadySend and isShowLoader carry state between these hops, and the cart is saved
 * through CartHelper around each breakup.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Controller.IAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Controller.asyncTask.ComonAsyncTaskFiles.CommonAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Model.AddressModel;
import tech.eltavel.mart.android.app.common.MVC.Model.Cart.Cart;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderBreakup;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderDetail;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.DeliveryMode;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreDeal;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.AccountDbHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.AppCommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.BaseActivity;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Orders.OrderSummaryScreen;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.application.Global;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.utils.CircularLayout;
import tech.eltavel.mart.android.app.user.utils.Util;

/**
 * Implements the click, touch and async-callback interfaces itself, so one instance handles the
 * checkout and back buttons, hides the keyboard on touch, and receives every network response.
 */
public class PickupDetailsActivity extends BaseActivity implements View.OnClickListener, IAsyncTask, View.OnTouchListener, GoogleApiClient.OnConnectionFailedListener {
    private RelativeLayout pick_upLayout, back_btn;
    private Activity mActivity;
    private EditText nameEditText, mobileEditText,tipEditText;
    private Button checoutkButton;
    private Cart currentCart;
    private AddressModel currentAddress;
    /**
     * Angle in degrees of one wheel slice: 360 divided by the number of roulette discounts, using
     * integer division.
     */
    private int mSweepAngle;
    private Random random;
    private AccountDbHelper accountDbHelper;
    private User mUser;
    private PlatformSettings platformSettings;
    /**
     * Static, so it is held at class level rather than per instance; it is reloaded from
     * CartHelper on each resume.
     */
    private static User currentUser;
    private List<String> tiplist;
    private Global global;
    /**
     * Wheel labels such as "15%", one per discount in the roulette response and in server order.
     * Both the random pick and the spin angle index into this array.
     */
    private static String[] rouletteDiscountArray;
    /**
     * Index into rouletteDiscountArray drawn at random when no earlier spin result is stored; the
     * wheel animation aims at this slice.
     */
    private int discount_result;
    private String selectedRouletteDiscountText;
    private TextView totalPriceTextView,subTotalAfterDiscountTextView, serviceTaxTextView, taxTextView, TipTextView, hedaing_textview;
    /**
     * Percent that ends up applied: the larger of the store deal and roulette percentages after a
     * spin, or the store deal percent after a skip.
     */
    private int finalDiscount = 0;
    /**
     * One dialog created in assignIds and reused for the tip step; TipsDialog resets its content
     * view each time, and the "tip" breakup response dismisses it.
     */
    private Dialog dialogDeal;
    /**
     * Tip percent sent with a "tip" breakup; it is reset to 0 when the tip step is skipped.
     */
    private int percentageTip = 0;
    private String message;
    /**
     * Percent without its % sign that OrderBreakUp parses as a double and sends as the platform
     * discount on a "roulette" breakup. The roulette response or the skip handler sets it before
     * that call.
     */
    private String selectedPlatformDiscount;
    /**
     * Store deal percent for the current item total, kept as a string and parsed where it is
     * compared; it stays "0" until the roulette response computes it.
     */
    private String restuarant_discount_percent = "0";
    /**
     * Tells OnPostExecute which step the next Order.Breakup response belongs to: "address" when
     * platform deals are disabled, "roulette" after a spin or skip, or "tip" after a tip choice or
     * skip.
     */
    private String order_breakup_key = "address";
    /**
     * Set to false once the tip field gains focus.
     */
    private boolean isTipSelected = true;
    private boolean isSelected = true;
    /**
     * Non-null once an OTP dialog has been opened in this flow. mobileVerifyApiCall uses its
     * presence to decide whether to attach an OTP, and a completed breakup sets it back to null.
     */
    private Dialog otpDialog;
    private EditText otp_edittext;
    /**
     * True while a resend is in flight, so the GenerateOtp response only refreshes the stored OTP
     * id and does not open a second dialog.
     */
    private boolean isAlreadySend = false;
    /**
     * True when the verify call came from submitting an OTP. On a failed verification it selects
     * showing the server message rather than requesting a new OTP.
     */
    private boolean isVerify = false;
    private String otp_id;
    private String key = "";
    /**
     * Read by OnPreExecute to decide whether a progress dialog is shown for the request that is
     * about to start.
     */
    private boolean isShowLoader = false;
    /**
     * Lets checkConnection treat its first run differently; onCreate sets it, and the first
     * offline pass clears it.
     */
    private boolean isFirstTime = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstTime = true;
        // Inflating with a non-null root attaches the layout to the base activity's container and
        // returns that container, so every view lookup in assignIds searches inside it.
        View contentView = getLayoutInflater().inflate(R.layout.activity_pickup, (ViewGroup) findViewById(R.id.container));
        mActivity = this;
        accountDbHelper = new AccountDbHelper(mActivity);
        // The caller's "key" extra decides where back navigation goes. onBackPressed calls
        // equalsIgnoreCase on it, so it has to be present.
        key = getIntent().getStringExtra("key");
        random = new Random();
        AppCommonFunctions.setStatusBarColor(mActivity);
        // Runs only after mActivity and accountDbHelper are set, because the view setup and cart
        // loading use mActivity.
        assignIds(contentView);
    }

    /**
     * Binds the views, prefills the contact fields and loads the user, platform settings, cart and
     * address that later steps read. The name is first set from Util and may then be replaced by
     * the saved address contact or, when no address is saved, by the user's profile.
     */
    private void assignIds(View container) {
        // The side menu is shown on this screen only when the app's menu is not placed at the
        // bottom.
        if (AppConstants.IsMenuInBottom) {
            isShowMenu(false);
        } else {
            isShowMenu(true);
        }
        // Created once here so TipsDialog and the "tip" breakup response work on the same dialog
        // instance.
        dialogDeal = new Dialog(mActivity);
        // The application object holds the roulette labels and their count for other screens.
        global = (Global) getApplicationContext();
        nameEditText = (EditText) container.findViewById(R.id.nameEditText);
        mobileEditText = (EditText) container.findViewById(R.id.mobileEditText);
        checoutkButton = (Button) container.findViewById(R.id.checoutkButton);
        pick_upLayout = (RelativeLayout) container.findViewById(R.id.pick_upLayout);
        back_btn = (RelativeLayout) container.findViewById(R.id.back_btn);
        hedaing_textview = (TextView) container.findViewById(R.id.hedaing_textview);

        nameEditText.setText(Util.getUserName(mActivity));
        // Touches on the main layout go to onTouch, which hides the keyboard.
        pick_upLayout.setOnTouchListener(this);
        back_btn.setOnClickListener(this);

        try {
            mUser = CartHelper.getCurrentUser(mActivity);
            platformSettings = CartHelper.getPlatformSetting(mActivity);
            currentCart = CartHelper.getCurrentCart(mActivity);
            currentAddress = CartHelper.getCurrentAddress(mActivity);
            // Heading priority: a deal catalog shows Check Out whatever the delivery mode;
            // otherwise Pickup mode shows Pick Up, and any other mode shows Dine-in.
            if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")) {
                hedaing_textview.setText("Check Out");
            } else if (currentCart.getOrder_details().getDelivery_mode() == DeliveryMode.Pickup) {
                hedaing_textview.setText("Pick Up");
            } else {
                hedaing_textview.setText("Dine-in");
            }


            // A saved address takes priority over the profile. Each address field is copied only
            // when non-empty, so an address without a phone leaves the phone field as it was
            // rather than falling back to the profile number.
            if (currentAddress != null) {
                //Set user data
                if (!CommonFunctions.isNullValue(currentAddress.getContact_name())) {
                    nameEditText.setText(currentAddress.getContact_name());
                }
                if (!CommonFunctions.isNullValue(currentAddress.getPhone_number())) {
                    mobileEditText.setText(currentAddress.getPhone_number());
                }
            } else if (mUser != null) {
                //Set user data
                if (CommonFunctions.isNullValue(mUser.getUsername())) {
                    nameEditText.setText("");
                } else {
                    nameEditText.setText(CartHelper.userName(mUser));
                }

                if (CommonFunctions.isNullValue(mUser.getField_phone_number())) {
                    mobileEditText.setText("");
                } else {
                    mobileEditText.setText(mUser.getField_phone_number());
                }
            }
        } catch (JSONException e) {
            // A failure while loading cart state is only logged; the screen still opens with
            // whatever fields were filled before the failure.
            e.printStackTrace();
        }

        checoutkButton.setOnClickListener(this);
        // Runs last so the shared offline flag reflects connectivity once the screen is set up.
        checkConnection();
    }

    /**
     * Updates the shared AppConstants.isShown flag from the base activity's connectivity state.
     * The first call clears the flag; if the device is offline it clears isFirstTime and calls
     * itself once more, and that second pass sets the flag to true. Online, the flag stays false
     * and isFirstTime stays true.
     */
    private void checkConnection(){
        if(isFirstTime){
            AppConstants.isShown = false;
        }
        if(!BaseActivity.isNetworkConnected){
            if(isFirstTime){
                isFirstTime = false;
                AppConstants.isShown = false;
                checkConnection();
            }else {
                AppConstants.isShown = true;
            }
        }

    }



    @Override
    public void onBackPressed() {
        // Clears the shared isShown flag before leaving. When opened from the menu the default
        // back behavior applies; from anywhere else the cart screen is reopened with key "item"
        // and this activity finishes, so it is not left on the back stack.
        AppConstants.isShown = false;
        if(key.equalsIgnoreCase("menu")){
            super.onBackPressed();
        }else {
            startActivity(new Intent(mActivity, CartScreen.class).putExtra("key","item"));
            finish();
        }
    }

    public void callSideMenu() {
       // Shows the side menu for this screen.
       isShowMenu(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disconnects the inherited Google API client when the screen pauses, if one has been
        // created.
        if (googleApiClient != null)
            googleApiClient.disconnect();
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Reloads the static user on each resume so it reflects any change made while another
            // screen was in front; a load failure is only logged.
            currentUser = CartHelper.getCurrentUser(mActivity);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {

        // Checkout validates in order: non-empty name, non-empty phone, then at least 10
        // characters, and only the first rule that fails is shown. When all pass and a network is
        // available, phone verification starts, and OnPostExecute drives the rest of the flow.
        switch (v.getId()) {

            case R.id.checoutkButton:

                if (nameEditText.getText().toString().equalsIgnoreCase("")) {
                    CommonFunctions.showToast(mActivity, "Please enter name");
                } else if (mobileEditText.getText().toString().equalsIgnoreCase("")) {
                    CommonFunctions.showToast(mActivity, "Please enter mobile number");
                } else if (mobileEditText.getText().length() < 10) {
                    CommonFunctions.showToast(mActivity, "Please enter valid mobile number");
                } else {
                    if (CommonFunctions.isNetWorking(mActivity)) {
                        // The verify request shows a loader; the response handler turns the loader
                        // off again when verification fails.
                        isShowLoader = true;
                        mobileVerifyApiCall();
                    } else {
                        CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                    }
                }

                break;
            case R.id.back_btn:

                onBackPressed();
                break;
        }
    }

    /**
     * Asks the server whether the entered phone is verified. Before any OTP dialog exists, otp_id
     * and otp are sent empty. Once a dialog exists, the stored OTP id and the typed code are
     * attached only when the stored id is non-null, so the outcome depends on whether the dialog
     * was cancelled, which clears the stored id.
     */
    private void mobileVerifyApiCall() {
        Hashtable<String, String> headerData = CartHelper.getDefaultParameters(mActivity);
        Hashtable<String, String> bodyParam = new Hashtable<>();
        bodyParam.put("phone_number", mobileEditText.getText().toString());
        if (otpDialog != null) {
            if (!CommonFunctions.isNullValue(SharedPrefrencesHelper.getOtpID(mActivity))) {
                bodyParam.put("otp_id", SharedPrefrencesHelper.getOtpID(mActivity));
                bodyParam.put("otp", otp_edittext.getText().toString());
            }
        } else {
            bodyParam.put("otp_id", "");
            bodyParam.put("otp", "");
        }
        // The response returns to OnPostExecute under the User.VerifyPhoneNumber operation URL.
        CommonAsyncTask mAsynctask = new CommonAsyncTask(bodyParam, headerData, "/mart/api/execute?op=User.VerifyPhoneNumber", AppConstants.AppBaseURL, this);
        mAsynctask.execute();
    }

    /**
     * Chooses the first step after verification. With platform deals disabled a plain "address"
     * breakup is requested; otherwise the roulette is fetched unless it has already been played,
     * in which case the flow goes straight to the tip options.
     */
    private void sendDataAddress() {
        if (platformSettings.getOrder_settings().isDisable_platform_deals()) {
            order_breakup_key = "address";
            OrderBreakUp("address");
        } else if (!Util.getRoulette(mActivity)) {
            getRouletteDeals();
        } else {
            getTipsAsync();
        }

    }



    @Override
    public Context getContext() {
        // The async task reads its context from here, which is this activity.
        return mActivity;
    }

    @Override
    public void OnPreExecute() {
        // Shows the shared progress dialog only for requests started with isShowLoader set; each
        // response branch dismisses it.
        if (isShowLoader) {
            AppCommonFunctions.showDialog(this);
        }
    }

    /**
     * Single callback for every request, dispatched by comparing the operation URL. Each branch
     * either ends the flow with a toast or starts the next request, so the order of the checkout
     * steps is set here rather than in one method.
     */
    @Override
    public void OnPostExecute(String urlString, JSONObject jsonObject) {

        if (urlString.equalsIgnoreCase("/mart/api/execute?op=Store.GetRouletteDiscounts")) {

            try {

                if (jsonObject.getString("success").equalsIgnoreCase("true")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // Builds labels such as "15%" from each discount_pct, sized to the response so
                    // the wheel shows exactly one slice per discount.
                    rouletteDiscountArray = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObjec = jsonArray.getJSONObject(i);
                        rouletteDiscountArray[i] = jsonObjec.getString("discount_pct") + "%";
                    }
                    // The labels and their count are also stored on the application object.
                    global.setTitle_(rouletteDiscountArray);
                    global.setSize(rouletteDiscountArray.length);
                    if (rouletteDiscountArray.length > 0) {
                        // The store deal percent is computed from the cart's item total and
                        // compared with the roulette result below.
                        List<StoreDeal> storeDealList = CartHelper.getStoreWrapper(mActivity).getStore().getDeals();
                        double d = currentCart.getOrder_details().getBreakup().getItems_total_amount();
                        String discount_value = CartHelper.getStoreDiscountValue(storeDealList, d);
                        restuarant_discount_percent = discount_value;

                        try {
                            // Saves the subtotal and deal percent so the skip handler can
                            // recompute the deal from the same amount.
                            Util.setTotalSubAmount(mActivity, String.valueOf(d));
                            Util.setDealResult(mActivity, Integer.parseInt(discount_value));
                            // -2 marks that no roulette result is stored. A random index in
                            // 0..length-1 is then drawn: with 5 discounts the range is 5 and
                            // nextInt(5) gives 0 to 4. Both the index and its numeric percent are
                            // saved so a later visit lands on the same slice.
                            if (Util.getRouletteResult(mActivity) == -2) {
                                int max = rouletteDiscountArray.length - 1;
                                int min = 0;
                                int range = max - min + 1;
                                discount_result = random.nextInt(range) + min;
                                selectedRouletteDiscountText = rouletteDiscountArray[discount_result];
                                Util.setRouletteResult(mActivity, discount_result);
                                Util.setRouletteResult_(mActivity, Integer.parseInt(selectedRouletteDiscountText.replace("%", "")));
                            } else {
                                // A stored index is reused so the result stays the same across
                                // visits; this relies on the server returning the discounts in the
                                // same order and number.
                                int rouletteResult = Util.getRouletteResult(mActivity);
                                selectedRouletteDiscountText = rouletteDiscountArray[rouletteResult];

                            }
                            // Example: a deal of 20 against a roulette label of "15%" gives 20 >
                            // 15, so the deal wins and finalDiscount is 20. On a tie the roulette
                            // branch runs.
                            int rouletteDiscountPercentageInt = Integer.parseInt(selectedRouletteDiscountText.replace("%", ""));
                            int dealDiscountPercentageInt = Integer.parseInt(restuarant_discount_percent);
                            if (dealDiscountPercentageInt > rouletteDiscountPercentageInt) {
                                finalDiscount = dealDiscountPercentageInt;
                                message = "Dear " + mUser.getUser_first_name() + "," + "your roulette discount was " + selectedRouletteDiscountText + ". However a higher discount of "
                                        + finalDiscount + "% has been applied based on your " +
                                        CartHelper.applyCartLabel("@cartLabel", mActivity)
                                        +" amount of "
                                        + platformSettings.getDerived_settings().getCurrency_symbol() + " " + String.valueOf(d)
                                        +" .To get higher discount please add more items to your "
                                        + CartHelper.applyCartLabel("@CartLabel", mActivity) + " or checkout to continue.";
                                // The saved discount shown in the tip dialog is the deal percent
                                // in this branch.
                                Util.setRouletteDiscount(mActivity, String.valueOf(finalDiscount));


                            } else {
                                finalDiscount = rouletteDiscountPercentageInt;
                                message = "Dear " + mUser.getUser_first_name() + ", " +
                                        "your roulette discount of " + selectedRouletteDiscountText + " has been applied "
                                        + "to your " + CartHelper.applyCartLabel("@cartLabel", mActivity) + " successfully. "
                                        + "To get higher discount please add more items to your " +
                                        CartHelper.applyCartLabel("@cartLabel", mActivity) + " or checkout to continue";
                                // In this branch the saved discount shown in the tip dialog is the
                                // roulette percent.
                                Util.setRouletteDiscount(mActivity, selectedRouletteDiscountText.replace("%", ""));


                            }
                            // The roulette percent without its sign is what OrderBreakUp sends as
                            // the platform discount on the "roulette" step.
                            selectedPlatformDiscount = selectedRouletteDiscountText.replace("%", "");
                            Util.setRouletteMessage(mActivity, message);
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppCommonFunctions.dismissDialog();
                            CommonFunctions.showToast(mActivity, "" + e.getMessage());
                            getTipsAsync();
                            return;
                        }
                        AppCommonFunctions.dismissDialog();
                        // The loader is dismissed before the wheel opens; the breakup starts only
                        // after the user spins or skips.
                        spinRouletteDialog();
                    } else {
                        AppCommonFunctions.dismissDialog();
                        // An empty discount list skips the wheel entirely.
                        getTipsAsync();
                    }
                } else {
                    AppCommonFunctions.dismissDialog();
                    // A failed roulette request ends the flow here with the server message, if one
                    // is given.
                    if (jsonObject.has("message")) {
                        String message = jsonObject.getString("message");
                        CommonFunctions.showToast(mActivity, "" + message);
                    }
                }

            } catch (JSONException e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }

        } else if (urlString.equalsIgnoreCase("/mart/api/execute?op=Store.GetStoreOrderPlacementOptions")) {

            try {
                // Tip percents are kept as strings in server order; TipsDialog parses each one as
                // an int and shows one chip per entry.
                AppCommonFunctions.dismissDialog();
                if (jsonObject.getString("success").equalsIgnoreCase("true")) {
                    tiplist = new ArrayList<>();
                    JSONObject mData = jsonObject.getJSONObject("data");

                    JSONArray jsonArray = mData.getJSONArray("tip_pcts");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObjec = jsonArray.getJSONObject(i);
                        String tips = jsonObjec.getString("tip_pct");
                        tiplist.add(tips);
                    }
                    // If the request fails, the loader is dismissed but no dialog opens and no
                    // message is shown.
                    TipsDialog();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }

        } else if (urlString.equalsIgnoreCase("/mart/api/execute?op=Order.Breakup")) {
            try {
                // With deals enabled, the response is read according to order_breakup_key. After
                // the roulette step the priced cart is saved and the tip options are fetched.
                // After the tip step the tip dialog closes, its labels are refreshed from the new
                // breakup and the summary opens.
                if (jsonObject.getBoolean("success")) {
                    if (!platformSettings.getOrder_settings().isDisable_platform_deals()) {
                        Cart cart = CartHelper.getCurrentCart(mActivity);
                        Gson gson = new Gson();
                        try {
                            // The server's order detail replaces the cart's, so later steps and
                            // the summary read the priced amounts.
                            OrderDetail orderDetail = gson.fromJson(jsonObject.getJSONObject("data").toString(), OrderDetail.class);
                            if (order_breakup_key.equalsIgnoreCase("roulette")) {
                                cart.setOrder_details(orderDetail);
                                CartHelper.setCurrentCart(cart, mActivity);
                                getTipsAsync();
                            } else if (order_breakup_key.equalsIgnoreCase("tip")) {
                                dialogDeal.dismiss();
                                cart.setOrder_details(orderDetail);
                                CartHelper.setCurrentCart(cart, mActivity);

                                // These labels were bound by TipsDialog, which has to have run
                                // before a "tip" response arrives.
                                serviceTaxTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(orderDetail.getBreakup().getItems_total_discountable_amount()));
                                totalPriceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(orderDetail.getBreakup().getNet_amount()));
                                taxTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(orderDetail.getBreakup().getTax_amount()));
                                TipTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(orderDetail.getBreakup().getTip_amount()));

                                tipEditText.setText(String.valueOf(orderDetail.getBreakup().getTip_amount()));
                                subTotalAfterDiscountTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(orderDetail.getBreakup().getItems_total_amount()));

                                // Resetting otpDialog and isVerify means a later checkout from
                                // this screen starts verification again without attaching an old
                                // OTP.
                                startActivity(new Intent(mActivity, OrderSummaryScreen.class).putExtra("type", "pickup"));
                                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                                otpDialog = null;
                                isVerify = false;

                            }

                        } catch (Exception e) {
                            AppCommonFunctions.dismissDialog();
                            CommonFunctions.showToast(mActivity, "" + e.getMessage());
                        }
                    } else {
                        try {
                            // Deals disabled: the single "address" breakup is enough, so the cart
                            // is saved and the summary opens directly.
                            JSONObject data = jsonObject.getJSONObject("data");

                            Cart cart = CartHelper.getCurrentCart(mActivity);
                            Gson gson = new Gson();
                            OrderDetail orderDetail = gson.fromJson(data.toString(), OrderDetail.class);
                            cart.setOrder_details(orderDetail);
                            CartHelper.setCurrentCart(cart, mActivity);

                            startActivity(new Intent(mActivity, OrderSummaryScreen.class).putExtra("type", "pickup"));
                            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                            otpDialog = null;
                            isVerify = false;
                        } catch (JSONException e) {
                            AppCommonFunctions.dismissDialog();
                            e.printStackTrace();
                        } catch (IOException e) {
                            AppCommonFunctions.dismissDialog();
                            e.printStackTrace();
                        }
                    }

                    // Dismissed again after either path so the loader does not stay up when a
                    // branch skipped its own dismiss.
                    AppCommonFunctions.dismissDialog();
                } else {
                    // On a failed breakup the cart keeps the inputs OrderBreakUp saved, and the
                    // server message or a generic network message is shown.
                    if (jsonObject.has("message")) {
                        String message = jsonObject.getString("message");
                        CommonFunctions.showToast(mActivity, "" + message);
                    } else {
                        CommonFunctions.showToast(mActivity, "" + getString(R.string.error_message_network_to_connect));
                    }
                    AppCommonFunctions.dismissDialog();
                }
            } catch (Exception e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        } else if (urlString.equals("/mart/api/execute?op=User.Register")) {
            try {
                // On success the first entry of the data array is shown as a message before the
                // summary opens.
                if (jsonObject.getString("success").equals("true")) {

                    JSONArray s = jsonObject.getJSONArray("data");
                    Toast.makeText(mActivity, s.getString(0), Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(mActivity, OrderSummaryScreen.class).putExtra("type", "pickup"));

                    AppCommonFunctions.dismissDialog();

                } else {
                    if (jsonObject.has("message")) {
                        String message = jsonObject.getString("message");
                        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mActivity, "An error occurred, please try later.", Toast.LENGTH_SHORT).show();
                    }
                    AppCommonFunctions.dismissDialog();
                }
            } catch (JSONException e) {
                AppCommonFunctions.dismissDialog();
                e.printStackTrace();
            }

        }else if (urlString.equalsIgnoreCase("/mart/api/execute?op=User.VerifyPhoneNumber")) {

            try {
                // Success means the number is verified: the OTP dialog and flags are cleared and
                // the post-verification steps begin with the loader on.
                if (jsonObject.getBoolean("success")) {
                    if (otpDialog != null) {
                        otpDialog.dismiss();
                    }
                    isAlreadySend = false;
                    isVerify = false;
                    isShowLoader = true;
                    AppCommonFunctions.dismissDialog();
                    sendDataAddress();
                } else {
                    // On failure, a plain checkout (isVerify false) leads to an OTP request, while
                    // a failure after submitting an OTP only shows the server message so the user
                    // can retry in the open dialog.
                    isShowLoader = false;
                    AppCommonFunctions.dismissDialog();
                    if (isVerify) {
                        isVerify = false;
                        if (jsonObject.has("message")) {
                            CommonFunctions.showToast(mActivity, "" + jsonObject.getString("message"));
                        }
                    } else {
                        sendOtpRequest();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }else if (urlString.equalsIgnoreCase("/mart/api/execute?op=User.GenerateOtp")) {
            try {
                // The new OTP id is saved so mobileVerifyApiCall can send it with the typed code;
                // during a resend only the id is updated, because the dialog is already open.
                if (jsonObject.getString("success").equalsIgnoreCase("true")) {
                    JSONObject otpObj = jsonObject.getJSONObject("data");
                    otp_id = otpObj.getString("otp_id");
                    SharedPrefrencesHelper.setOtpID(otp_id, mActivity);
                    if (!isAlreadySend) {
                        showOtpDialog(otp_id);
                    }
                    AppCommonFunctions.dismissDialog();
                    CommonFunctions.showToast(mActivity, "An OTP has been sent to " + mobileEditText.getText().toString() + " mobile number, please enter the same to place the order.");
                } else {
                    if (jsonObject.has("message")) {
                        String message = jsonObject.getString("message");
                        CommonFunctions.showToast(mActivity, "" + message);
                    } else {
                        CommonFunctions.showToast(mActivity, "An error occurred, please try later.");
                    }
                    AppCommonFunctions.dismissDialog();
                }
            } catch (Exception e) {
                AppCommonFunctions.dismissDialog();
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        }

    }

    @Override
    public void OnErrorMessage(String message) {
        // Any transport error closes the loader and shows the message, which leaves the flow at
        // its current step.
        AppCommonFunctions.dismissDialog();
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Required by the connection-failure listener; no action is taken here.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Requests the roulette discounts for the current store. With no network nothing is sent, and
     * the flow stops with the loader still as OnPreExecute left it.
     */
    private void getRouletteDeals() {
        if (CommonFunctions.isNetWorking(mActivity)) {
            try {
                Hashtable<String, String> headerData = CartHelper.getDefaultParameters(mActivity);
                Hashtable<String, String> bodyParam = new Hashtable<>();
                bodyParam.put("store_id", String.valueOf(CartHelper.getStoreWrapper(mActivity).getStore().getStore_id()));
                CommonAsyncTask mAsynctask = new CommonAsyncTask(bodyParam, headerData, "/mart/api/execute?op=Store.GetRouletteDiscounts", AppConstants.AppBaseURL, this);
                mAsynctask.execute();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /*Get Tips as per store*/
    private void getTipsAsync() {
        // Requests the store's tip percents; the response opens TipsDialog. With no network the
        // tip step is not reached.
        if (CommonFunctions.isNetWorking(mActivity)) {
            try {
                Hashtable<String, String> headerData = CartHelper.getDefaultParameters(mActivity);
                Hashtable<String, String> bodyParam = new Hashtable<>();
                bodyParam.put("store_id", String.valueOf(CartHelper.getStoreWrapper(mActivity).getStore().getStore_id()));
                CommonAsyncTask mAsynctask = new CommonAsyncTask(bodyParam, headerData, "/mart/api/execute?op=Store.GetStoreOrderPlacementOptions", AppConstants.AppBaseURL, this);
                mAsynctask.execute();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the non-cancelable wheel with two exits. Play spins to the preselected slice and then
     * prices the roulette discount; skip falls back to the store deal. Both exits end in
     * OrderBreakUp("roulette").
     */
    private void spinRouletteDialog() {
        final Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(R.layout.dialog_spin);
        dialog.setCancelable(false);

        final Button skipButton = (Button) dialog.findViewById(R.id.skipButton);
        final CircularLayout cl = (CircularLayout) dialog.findViewById(R.id.circular_layout);
        final ImageView playImageView = (ImageView) dialog.findViewById(R.id.playImageView);
        playImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons are disabled so a second spin or a skip cannot start during the
                // animation.
                skipButton.setEnabled(false);
                playImageView.setEnabled(false);
                playImageView.setImageResource(R.mipmap.discount);
                mSweepAngle = 0;
                int activeAngle;
                // Each slice spans 360/n degrees by integer division: 6 discounts give 60, and 7
                // give 51.
                mSweepAngle = 360 / rouletteDiscountArray.length;
                if (Util.getRouletteResult(mActivity) == -2) {
                    // The target is the centre of the chosen slice: index 2 of 6 gives 2*60 + 30 =
                    // 150 degrees.
                    activeAngle = (discount_result * mSweepAngle) + (mSweepAngle / 2);
                } else {
                    activeAngle = (Util.getRouletteResult(mActivity) * mSweepAngle) + (mSweepAngle / 2);
                }

                // Turns the slice centre to the 90-degree position: 90 - 150 + 360 = 300. Adding
                // 360 keeps the result non-negative for centres above 90, and the check below
                // brings 360 or more back into 0..359; index 0 gives 90 - 30 + 360 = 420, which
                // becomes 60.
                float finalAngle = (90 - activeAngle) + 360;

                if (finalAngle >= 360) {
                    finalAngle = finalAngle - 360;
                }

                // Adds 1800 degrees, five full turns, so the wheel spins visibly before stopping
                // on finalAngle; 300 becomes 2100, reached over 10 seconds.
                cl.animate().rotation(finalAngle + 1800).setDuration(10000).setInterpolator(new AccelerateDecelerateInterpolator());
                // Fires one second after the 10-second animation ends, closes the wheel, and then
                // prices the discount.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        skipButton.setEnabled(true);
                        dialog.dismiss();
                        try {
                            // Marking the roulette as played makes sendDataAddress go straight to
                            // the tip options on a later checkout.
                            Util.setRoulette(mActivity, true);
                            order_breakup_key = "roulette";
                            OrderBreakUp("roulette");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 11000);

            }
        });

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                try {
                    // Clears the saved tip and resets both roulette results to the -2 marker, so a
                    // later visit draws a new random slice.
                    Util.setTipPercent(mActivity, "");
                    Util.setTipAmt(mActivity, "");
                    Util.setRoulette(mActivity, false);
                    Util.setRouletteResult(mActivity, -2);
                    Util.setRouletteResult_(mActivity, -2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // On skip only the store deal applies; restuarant_discount_percent was set by the
                // roulette response before this dialog opened.
                int dealDiscountPercentageInt = Integer.parseInt(restuarant_discount_percent);
                finalDiscount = dealDiscountPercentageInt;
                if (finalDiscount == 0) {
                    try {

                        // With no deal, a zero discount is saved and selectedPlatformDiscount
                        // becomes "0" for the breakup.
                        Util.setDealResult(mActivity, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    selectedPlatformDiscount = "0";
                    try {
                        message = "Dear "+ mUser.getUser_first_name() + ", " +
                                "since you skipped roulette, " +
                                "so a discount of 0% has been applied based on your " +
                                CartHelper.applyCartLabel("@cartLabel", mActivity) + " amount of " +
                                platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(currentCart.getOrder_details().getBreakup().getItems_total_discountable_amount()) +
                                ". To get higher discount, please add more items to your " +
                                CartHelper.applyCartLabel("@cartLabel", mActivity) + " or checkout to continue.";
                        selectedPlatformDiscount = "0";
                        Util.setRoulette(mActivity, false);
                        Util.setRouletteMessage(mActivity, message);
                        Util.setROULETETOUR(mActivity, "yes");
                        Util.setRouletteDiscount(mActivity, "0");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Util.setDealResult(mActivity, dealDiscountPercentageInt);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The deal percent is recomputed from the saved subtotal, and this
                        // recomputed value becomes the platform discount sent to the server.
                        double totalSubAmount = Double.parseDouble(Util.getTotalSubAmount(mActivity));
                        String discount_percentage = CartHelper.getStoreDiscountValue(CartHelper.getStoreWrapper(mActivity).getStore().getDeals(), totalSubAmount);
                        finalDiscount = Integer.parseInt(discount_percentage);
                        if (finalDiscount != 0) {
                            message = "Dear "+ mUser.getUser_first_name()  + ", " +
                                    "since you skipped roulette, " +
                                    "so a discount of " + finalDiscount + "% has been applied based on your " +
                                    CartHelper.applyCartLabel("@cartLabel", mActivity) + " amount of " +
                                    platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(currentCart.getOrder_details().getBreakup().getItems_total_discountable_amount()) +
                                    ". To get higher discount, please add more items to your " +
                                    CartHelper.applyCartLabel("@cartLabel", mActivity) + " or checkout to continue.";
                            Util.setRouletteDiscount(mActivity, String.valueOf((finalDiscount)));
                        } else {
                            message = "Dear "+ mUser.getUser_first_name()  + ", " +
                                    "since you skipped roulette, " +
                                    "so a discount of 0% has been applied based on your " +
                                    CartHelper.applyCartLabel("@cartLabel", mActivity) + " amount of " +
                                    platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(currentCart.getOrder_details().getBreakup().getItems_total_discountable_amount()) +
                                    ". To get higher discount, please add more items to your " +
                                    CartHelper.applyCartLabel("@cartLabel", mActivity) + " or checkout to continue.";
                            Util.setRouletteDiscount(mActivity, "0");
                        }
                        finalDiscount = Integer.parseInt(discount_percentage);
                        selectedPlatformDiscount = String.valueOf((finalDiscount));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The roulette stays marked as not played, so the next checkout fetches
                        // and offers the wheel again.
                        Util.setRoulette(mActivity, false);
                        Util.setRouletteMessage(mActivity, message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Both skip branches go on to pricing with whatever selectedPlatformDiscount now
                // holds.
                order_breakup_key = "roulette";
                OrderBreakUp("roulette");
            }
        });

        dialog.show();
        // The background is made transparent so only the layout's own shape shows.
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Fills the shared tip dialog and builds one selectable chip per tip percent. It also rebinds
     * the total and tip label fields that the "tip" breakup response writes to. Choosing a chip
     * and skipping both lead to OrderBreakUp("tip").
     */
    private void TipsDialog() {

        isSelected = true;
        dialogDeal.setContentView(R.layout.deals_dialog);
        dialogDeal.setCancelable(false);
        // Resize mode keeps the tip field and buttons visible above the keyboard.
        dialogDeal.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        TextView headingtextView = (TextView) dialogDeal.findViewById(R.id.headingtextView);
        taxTextView = (TextView) dialogDeal.findViewById(R.id.taxTextView);
        TipTextView = (TextView) dialogDeal.findViewById(R.id.TipTextView);
        tipEditText = (EditText) dialogDeal.findViewById(R.id.tipEditText);
        totalPriceTextView = (TextView) dialogDeal.findViewById(R.id.totalPriceTextView);
        subTotalAfterDiscountTextView = (TextView) dialogDeal.findViewById(R.id.subTotalAfterDiscountTextView);
        serviceTaxTextView = (TextView) dialogDeal.findViewById(R.id.serviceTaxTextView);
        // Placeholder values from Util; the cart's saved breakup overwrites them below.
        subTotalAfterDiscountTextView.setText(AppConstants.CurrencySymbol + Util.getTotalSubAmount(mActivity));
        serviceTaxTextView.setText(AppConstants.CurrencySymbol + Util.getTotalDiscount(mActivity));
        taxTextView.setText(AppConstants.CurrencySymbol + Util.getTotalTax(mActivity));
        totalPriceTextView.setText("$ " + Util.getTotalAmount(mActivity));
        TipTextView.setText(AppConstants.CurrencySymbol + "0");
        tipEditText.setText("0");
        RelativeLayout relativeLayout = (RelativeLayout) dialogDeal.findViewById(R.id.reletive);
        RelativeLayout linearLayout_ = (RelativeLayout) dialogDeal.findViewById(R.id.linearLayout);
        linearLayout_.setVisibility(View.VISIBLE);
        headingtextView.setVisibility(View.VISIBLE);
        // The message saved by the roulette or skip step is shown as the dialog heading.
        headingtextView.setText(Util.getRouletteMessage(mActivity));
        headingtextView.setTextSize(14);
        TextView tvSelectedDiscount = (TextView) dialogDeal.findViewById(R.id.tvSelectedDiscount);
        TextView fixedPercentTextView = (TextView) dialogDeal.findViewById(R.id.fixedPercentTextView);
        final LinearLayout tipLayout = (LinearLayout) dialogDeal.findViewById(R.id.tipLayout);
        LayoutInflater mInflater;
        mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        tipEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    isTipSelected = false;
                }
            }
        });
        try {
            // Reloads the cart so the labels show the breakup saved by the roulette step rather
            // than the copy read in assignIds.
            currentCart = CartHelper.getCurrentCart(mActivity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        serviceTaxTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(currentCart.getOrder_details().getBreakup().getItems_total_discountable_amount()));
        totalPriceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(currentCart.getOrder_details().getBreakup().getNet_amount()));
        taxTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(currentCart.getOrder_details().getBreakup().getTax_amount()));
        TipTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(currentCart.getOrder_details().getBreakup().getTip_amount()));

        tipEditText.setText(String.valueOf(currentCart.getOrder_details().getBreakup().getTip_amount()));
        subTotalAfterDiscountTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(currentCart.getOrder_details().getBreakup().getItems_total_amount()));


        // Each entry has to parse as an int. A chip is highlighted only when the saved tip percent
        // is not "0" and equals its value, and percentageTip then takes that value: a saved "15"
        // highlights the 15% chip.
        for (int i = 0; i < tiplist.size(); i++) {
            int tipPct = Integer.parseInt(tiplist.get(i));
            View view = mInflater.inflate(R.layout.custom_tip, null, false);

            final TextView tipAmountTextView = (TextView) view.findViewById(R.id.tipAmountTextView);

            tipAmountTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_darkest_gray));

            tipAmountTextView.setBackgroundResource(R.drawable.tip_gray);

            tipAmountTextView.setText(tipPct + "%");
            if (!Util.getTipPer(mActivity).equalsIgnoreCase("0")) {
                if (Util.getTipPer(mActivity).equalsIgnoreCase("" + tipPct)) {
                    tipAmountTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                    tipAmountTextView.setBackgroundResource(R.drawable.tip_back);
                    percentageTip = tipPct;
                } else {
                    tipAmountTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_darkest_gray));
                    tipAmountTextView.setBackgroundResource(R.drawable.tip_gray);
                }
            } else {

                tipAmountTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_darkest_gray));
                tipAmountTextView.setBackgroundResource(R.drawable.tip_gray);
            }

            // Captures the chip's index so its click handler can find the same chip again after
            // repainting all chips gray.
            final int finalI = i;
            tipAmountTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    percentageTip = tipPct;
                    try {

                        // Saves the chosen percent and clears the fixed tip amount, so the breakup
                        // prices the tip only by percent.
                        Util.setTipPer(mActivity, String.valueOf(percentageTip));
                        Util.setTip(mActivity, "0");
                        order_breakup_key = "tip";
                        OrderBreakUp(order_breakup_key);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Repaints every chip gray and then highlights the clicked one by its captured
                    // index, which gives single selection without tracking the previous chip.
                    for (int i = 0; i < tipLayout.getChildCount(); i++) {
                        View child = tipLayout.getChildAt(i);
                        final TextView tipAmountTextView = (TextView) child.findViewById(R.id.tipAmountTextView);
                        tipAmountTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_darkest_gray));
                        tipAmountTextView.setBackgroundResource(R.drawable.tip_gray);
                    }
                    View child = tipLayout.getChildAt(finalI);
                    final TextView tipAmountTextView = (TextView) child.findViewById(R.id.tipAmountTextView);
                    tipAmountTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                    tipAmountTextView.setBackgroundResource(R.drawable.tip_back);


                }
            });
            tipLayout.addView(view);
        }

        // Shows the discount saved by the spin or skip step, both as a badge and in the
        // fixed-discount label.
        tvSelectedDiscount.setText(Util.getRouletteDiscount(mActivity) + "%");
        fixedPercentTextView.setText("Fixed discount(" + Util.getRouletteDiscount(mActivity) + "%):");


        TextView skipButton = (TextView) dialogDeal.findViewById(R.id.skipButton);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping closes the dialog at once and prices the order with a zero tip.
                dialogDeal.dismiss();
                try {
                    Util.setTipPer(mActivity, "0");
                    percentageTip = 0;
                    order_breakup_key = "tip";
                    OrderBreakUp(order_breakup_key);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialogDeal.show();
        dialogDeal.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Writes the step's inputs into the saved cart's breakup, saves the cart, then posts the whole
     * order detail as JSON. Tip percent is reset to 0 on every call, so only a "tip" call sends a
     * tip, and the platform discount changes only on a "roulette" call. Name and phone are taken
     * from the form each time.
     */
    private void OrderBreakUp(String key) {
        try {
            Cart cart = CartHelper.getCurrentCart(mActivity);
            AddressModel address = CartHelper.getCurrentAddress(mActivity);

            OrderDetail orderDetail = cart.getOrder_details();
            OrderBreakup orderBreakup = orderDetail.getBreakup();
            orderBreakup.setTip_pct(0);
            if (key.equalsIgnoreCase("roulette")) {
                orderBreakup.setPlatform_discount_pct(Double.parseDouble(selectedPlatformDiscount));
            }
            if (key.equalsIgnoreCase("tip")) {
                orderBreakup.setTip_pct(percentageTip);
            }
            orderDetail.setBreakup(orderBreakup);
            orderDetail.setUser_name(nameEditText.getText().toString());
            orderDetail.setUser_phone(mobileEditText.getText().toString());
            // The address line is attached only for delivery; pickup and dine-in orders send none.
            if (orderDetail.getDelivery_mode() == DeliveryMode.Delivery) {
                if (address != null) {
                    orderDetail.setUser_address(address.getAddress_line1());
                }
            }
            cart.setOrder_details(orderDetail);
            // The cart is saved before sending, so the local copy already holds the step's inputs
            // whether or not the request succeeds.
            CartHelper.setCurrentCart(cart, mActivity);
            Gson gson = new Gson();
            String orderDetails = gson.toJson(orderDetail);
            Hashtable<String, String> headerData = CartHelper.getDefaultParameters(mActivity);
            Hashtable<String, String> bodyParam = new Hashtable<>();
            bodyParam.put("order_details", orderDetails);
            CommonAsyncTask mAsynctask = new CommonAsyncTask(bodyParam, headerData, "/mart/api/execute?op=Order.Breakup", AppConstants.AppBaseURL, this);
            mAsynctask.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a new OTP for the entered phone. The response saves the OTP id and opens the dialog
     * unless a resend is in progress.
     */
    private void sendOtpRequest() {
        isShowLoader = true;
        if (CommonFunctions.isNetWorking(mActivity)) {
            Hashtable<String, String> headerData = CartHelper.getDefaultParameters(mActivity);
            Hashtable<String, String> bodyParam = new Hashtable<>();
            bodyParam.put("user_phone_number", mobileEditText.getText().toString());
            CommonAsyncTask mAsynctask = new CommonAsyncTask(bodyParam, headerData, "/mart/api/execute?op=User.GenerateOtp", AppConstants.AppBaseURL, this);
            mAsynctask.execute();
        } else {
            CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
        }
    }

    private void showOtpDialog(String otpId) {
        // Builds a new non-cancelable dialog each time and assigns it to otpDialog, which switches
        // mobileVerifyApiCall to attaching the stored id and typed code.
        otpDialog = new Dialog(mActivity);
        otpDialog.setContentView(R.layout.otp_dialog);
        otpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        otpDialog.setCancelable(false);

        otp_edittext = (EditText) otpDialog.findViewById(R.id.otp_edittext);
        LinearLayout cancel = (LinearLayout) otpDialog.findViewById(R.id.cancel_btn);
        RelativeLayout submit = (RelativeLayout) otpDialog.findViewById(R.id.submit_btn);
        TextView resend = (TextView) otpDialog.findViewById(R.id.resend_otp);
        TextView title = (TextView) otpDialog.findViewById(R.id.title);
        title.setText("Verify Phone Number");
        ImageView backImageView = (ImageView) otpDialog.findViewById(R.id.backImageView);
        RelativeLayout clear_rev = (RelativeLayout) otpDialog.findViewById(R.id.clear_rev);
        // Back and cancel both close the dialog and clear the stored OTP id and the resend flag,
        // leaving otpDialog assigned.
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otpDialog.dismiss();
                isAlreadySend = false;
                SharedPrefrencesHelper.setOtpID("", mActivity);
            }
        });
        // Resend sets isAlreadySend so the GenerateOtp response updates the stored id without
        // opening another dialog.
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowLoader = true;
                isAlreadySend = true;
                sendOtpRequest();
            }
        });
        clear_rev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otp_edittext.setText("");
            }
        });
        otp_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while the OTP field holds at least one character.
                if (s.length() >= 1) {
                    clear_rev.setVisibility(View.VISIBLE);
                } else {
                    clear_rev.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAlreadySend = false;
                SharedPrefrencesHelper.setOtpID("", mActivity);
                otpDialog.dismiss();


            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code is rejected before any request. With no network, submit does
                // nothing and shows no message.
                if (otp_edittext.getText().toString().equalsIgnoreCase("")) {
                    CommonFunctions.showToast(mActivity, "Please enter OTP");

                } else {
                    if (CommonFunctions.isNetWorking(mActivity)) {
                        // isVerify makes a failed check show the server message instead of
                        // requesting another OTP.
                        isVerify = true;
                        isShowLoader = true;
                        mobileVerifyApiCall();

                    }
                }
            }
        });
        otpDialog.show();
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hides the keyboard when the pickup layout is touched; returning false lets the touch
        // continue to any other handlers.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View focusedView = getCurrentFocus();
        if (focusedView != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
        return false;
    }

    @Override
    public Fragment getFragment() {
        // No fragment backs this screen, so the async callback gets null here.
        return null;
    }

}

/*
 * Runs the delivery-address step of checkout: it lists the user's saved addresses, shows a form to
 * add or edit one, and starts the server calls that lead to the order summary. Every request goes
 * through CommonAsyncTask with this activity as the callback, and OnPostExecute routes each reply
 * by its exact operation path. Checkout runs IsAddressDeliverable, then (when platform deals are
 * on) roulette discounts, the spin dialog, Order.Breakup "roulette", tip options, the tip dialog,
 * Order.Breakup "tip" and OrderSummaryScreen; with deals off it goes straight to Order.Breakup
 * "address". Saving runs User.UpdateAddress, and a failed save leads to an OTP request and a
 * resubmit that carries the code. Steps share state through CartHelper, Util and
 * SharedPrefrencesHelper stores and through fields such as back_key, order_breakup_key,
 * selectedPlatformDiscount and percentageTip.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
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
import tech.eltavel.mart.android.app.common.MVC.Model.Store.Store;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreDeal;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreWrapper;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.AccountDbHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.AppCommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.BaseActivity;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.GPSTracker;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.SaveAddressAdapter;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Orders.OrderSummaryScreen;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.application.Global;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.utils.CircularLayout;
import tech.eltavel.mart.android.app.user.utils.Util;

/**
 * One instance handles clicks for every button on the screen, the GoogleApiClient connection
 * callbacks and, through IAsyncTask, the progress and results of every network call it starts.
 * Each request passes DeliveryAddressActvity.this or this as its listener, so all replies come
 * back into OnPostExecute or OnErrorMessage on this object.
 */
public class DeliveryAddressActvity extends BaseActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, IAsyncTask {
    private Activity mActivity;
    /**
     * Static, so it is shared by every instance of the screen; onResume reloads it from CartHelper
     * each time the activity comes to the front.
     */
    private static User currentUser;
    /**
     * Created once in assignID and reused by TipsDialog, which replaces its content view each time
     * it opens.
     */
    private Dialog dialogDeal;
    EditText tipEditText;
    /**
     * These views live inside the tip dialog, not the activity layout; TipsDialog assigns them and
     * the "tip" branch of the Order.Breakup reply writes the new totals into them.
     */
    TextView taxTextView, totalPriceTextView, subTotalAfterDiscountTextView, serviceTaxTextView, TipTextView;
    private RelativeLayout back_btn;
    private TextView saveButton;
    private ListView recyclerViewAddressList;
    private RelativeLayout home_layout;
    private RelativeLayout office_layout;
    private RelativeLayout apartment_layout;
    private RelativeLayout change_address;
    private ScrollView add_address_layout;
    private SaveAddressAdapter addressListAdapter;
    private LinearLayoutManager linearLayoutManager;
    private ImageView home_box;
    private ImageView office_box;
    private ImageView apartment_box;
    private TextView hedaing_textview;
    private TextView home_TextView;
    private TextView office_TextView;
    private TextView apartment_TextView;
    private Global global;
    private TextView checkOutButton;
    private TextView add_new_address;
    /**
     * Not filled in the shown code; the list view gets its data from the AddressModel list built
     * in the GetUserAddresses reply.
     */
    private ArrayList<HashMap<String, String>> addressList;
    /**
     * back_key selects the screen mode: "add" and "edit" open the form, "cancel" and "edit" make
     * back return to the list, and "" means list mode. key ("plate" or "pickaddress") decides
     * where back leaves to. An empty address_id marks a new address for the save and for the toast
     * after it.
     */
    private String back_key = "", key = "", n_address, n_house_no, n_name, n_phone, n_land_mark, address_id = "";
    private TextView address_edittext;
    private EditText house_edittext, name_edittext, phone_edittext, land_mark_edittext;
    private LinearLayout save_address_layout;
    private User mUser;
    /**
     * n_type is "0" for home and "1" for office. The latitude and longitude strings start at
     * "0.0", which the save step treats as "no location found" and which checkout rejects.
     */
    private String n_type = "0", n_latitude = "0.0", n_longitude = "0.0";
    /**
     * City, state, country and postal code are filled by startGeoCoder and copied into the
     * AddressModel at save time; they keep their last values if a lookup fails.
     */
    private String n_city = "";
    private String n_state = "";
    private String n_country = "";
    private String n_postal = "";
    private int mSweepAngle;
    private ArrayList<HashMap<String, String>> addressArrayList = new ArrayList<>();
    private GPSTracker gps;
    private Cart currentCart = null;
    private Store currentStore = null;
    /**
     * The discount percentage in force after comparing the store deal with the roulette result, or
     * after the roulette is skipped.
     */
    private int finalDiscount = 0;
    private int LOCATION_PERMISSION_CODE = 2;
    private Random random;
    private String message;
    /**
     * Index into rouletteDiscountArray drawn at random when no earlier result is saved; the spin
     * animation uses it to pick where the wheel stops.
     */
    private int discount_result;
    private List<String> tiplist;
    /**
     * Store-deal percentage, kept as a string, computed from the cart's items total when roulette
     * discounts arrive; it is parsed as an int wherever it is compared or applied.
     */
    private String restuarant_discount_percent = "0";
    private String selectedRouletteDiscountText;
    /**
     * Numeric percentage, without the "%" sign, that OrderBreakUp parses and sends as
     * platform_discount_pct on a "roulette" call, so it must be set before that call.
     */
    private String selectedPlatformDiscount;
    /**
     * Static labels such as "10%", one per roulette segment, built from the GetRouletteDiscounts
     * reply. The spin dialog divides 360 by its length, so it must hold at least one entry before
     * the wheel is played.
     */
    private static String[] rouletteDiscountArray;
    private String otp_id = "";
    /**
     * Tells the Order.Breakup reply which step asked for it: "roulette" leads on to tips, "tip"
     * opens the summary, and "address" is used when platform deals are disabled.
     */
    private String order_breakup_key = "address";
    private boolean isTipSelected = true;
    private boolean isSelected = true;
    /**
     * Tip percentage chosen in the tip dialog; OrderBreakUp sends it as tip_pct only when the key
     * is "tip". Skip sets it to 0.
     */
    int percentageTip = 0;
    private Dialog otpDialog;
    private PlatformSettings platformSettings = null;
    private AccountDbHelper accountDbHelper;
    /**
     * isAlreadrSend is true while a resend is in flight, so the OTP reply does not open a second
     * dialog over the one already shown. isVerify is true while the OTP-carrying save is pending,
     * so its failure shows a message instead of asking for another OTP.
     */
    private boolean isAlreadrSend = false;
    private boolean isVerify = false;
    /**
     * The last address built by the save button; the OTP submit adds the code and its id to this
     * same object and sends it again.
     */
    private AddressModel addressModel;
    /**
     * Lets checkConnection retry exactly once when there is no network on the first call.
     */
    private boolean isFirstTime = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstTime = true;
        // Passing a non-null root attaches the inflated layout to that container, so both
        // contentView lookups and the activity-level findViewById in assignID can find its
        // children.
        View contentView = getLayoutInflater().inflate(R.layout.activity_delivery_address, (ViewGroup) findViewById(R.id.container));
        mActivity = this;
        accountDbHelper = new AccountDbHelper(mActivity);
        // The application object is cast to Global; the roulette reply stores the segment labels
        // and their count on it.
        global = (Global) getApplicationContext();
        random = new Random();
        AppCommonFunctions.setStatusBarColor(mActivity);
        assignID(contentView);
    }

    /**
     * Reads the launch extras, looks up every view, loads the user, store, cart and platform
     * settings from CartHelper, wires all click listeners to this activity and then picks the
     * first screen state through checkConnection. The lookups must come before checkConnection
     * because it writes into these views straight away.
     */
    private void assignID(View contentView) {
        if (AppConstants.IsMenuInBottom) {
            isShowMenu(false);
        } else {
            isShowMenu(true);
        }
        dialogDeal = new Dialog(mActivity);
        // checkConnection and BackRedirect call equalsIgnoreCase on these values, so the launching
        // screen must supply both extras.
        key = getIntent().getStringExtra("key");
        back_key = getIntent().getStringExtra("back_key");
        hedaing_textview = contentView.findViewById(R.id.hedaing_textview);
        checkOutButton = contentView.findViewById(R.id.checkOutButton);
        add_new_address = contentView.findViewById(R.id.add_new_address);
        save_address_layout = contentView.findViewById(R.id.save_address_layout);
        back_btn = contentView.findViewById(R.id.back_btn);
        // Found through the activity rather than contentView; both work here because the layout is
        // already attached to the container.
        recyclerViewAddressList = (ListView) findViewById(R.id.recyclerViewAddressList);
        // A parse failure is only logged, so mUser, currentStore or currentCart can stay null and
        // later steps that read them then fail.
        try {
            mUser = CartHelper.getCurrentUser(mActivity);
            currentStore = CartHelper.getCurrentStore(mActivity);
            currentCart = CartHelper.getCurrentCart(mActivity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        saveButton = contentView.findViewById(R.id.saveButton);
        address_edittext = contentView.findViewById(R.id.address_edittext);
        house_edittext = contentView.findViewById(R.id.house_edittext);
        name_edittext = contentView.findViewById(R.id.name_edittext);
        phone_edittext = contentView.findViewById(R.id.phone_edittext);
        land_mark_edittext = contentView.findViewById(R.id.land_mark_edittext);
        home_layout = contentView.findViewById(R.id.home_layout);
        office_layout = contentView.findViewById(R.id.office_layout);
        apartment_layout = contentView.findViewById(R.id.apartment_layout);
        change_address = contentView.findViewById(R.id.change_address);
        home_box = contentView.findViewById(R.id.home_box);
        office_box = contentView.findViewById(R.id.office_box);
        apartment_box = contentView.findViewById(R.id.apartment_box);
        add_address_layout = contentView.findViewById(R.id.add_address_layout);
        home_TextView = contentView.findViewById(R.id.home_TextView);
        office_TextView = contentView.findViewById(R.id.office_TextView);
        apartment_TextView = contentView.findViewById(R.id.apartment_TextView);
        try {
            // The heading is set inside the try, so it is only written when the platform settings
            // load; checkConnection may overwrite it for add, edit or empty-list cases.
            platformSettings = CartHelper.getPlatformSetting(mActivity);
            hedaing_textview.setText("Delivery Address");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        home_layout.setOnClickListener(this);
        office_layout.setOnClickListener(this);
        apartment_layout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        change_address.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        add_new_address.setOnClickListener(this);
        checkOutButton.setOnClickListener(this);
        address_edittext.setOnClickListener(this);
        checkConnection();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (gps != null)
            gps.stopUsingGPS();
        if (googleApiClient != null)
            googleApiClient.disconnect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gps != null)
            gps.stopUsingGPS();
    }

    /**
     * Chooses the starting view. "add" shows an empty form prefilled from the picker's
     * selected_address and hsno extras; "edit" fills the form from the stored current address;
     * anything else loads the saved list from the server. With no network on the first call, it
     * clears isFirstTime and calls itself once; if the second pass is also offline it sets
     * AppConstants.isShown to true. For example, an offline launch runs the first branch,
     * recurses, finds isFirstTime false and stops.
     */
    private void checkConnection() {
        if (isFirstTime) {
            AppConstants.isShown = false;
        }
        if (isNetworkConnected) {
            if (back_key.equalsIgnoreCase("add")) {
                // Clearing the id makes the next save create a new address and pick the "added"
                // toast.
                address_id = "";
                hedaing_textview.setText("Add New Address");
                save_address_layout.setVisibility(View.GONE);
                checkOutButton.setVisibility(View.GONE);
                saveButton.setVisibility(View.VISIBLE);
                add_address_layout.setVisibility(View.VISIBLE);
                address_edittext.setText(getIntent().getStringExtra("selected_address"));
                house_edittext.setText(getIntent().getStringExtra("hsno"));
                name_edittext.setText("");
                phone_edittext.setText("");
                saveButton.setText("Save Address");
            } else if (back_key.equalsIgnoreCase("edit")) {
                hedaing_textview.setText("Update Address");
                save_address_layout.setVisibility(View.GONE);
                checkOutButton.setVisibility(View.GONE);
                saveButton.setVisibility(View.VISIBLE);
                add_address_layout.setVisibility(View.VISIBLE);
                try {
                    // editAddress sets back_key to "edit" and address_id from the stored address,
                    // so the later save updates that record.
                    editAddress(CartHelper.getCurrentAddress(mActivity));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                GetAllSavedAddress();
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

    /**
     * Reverse-geocodes one point and copies the first match's postal code, city, state and country
     * into the n_ fields. An empty postal code becomes "0" and an empty locality falls back to the
     * admin area, so a match with no city still gets one. Nothing changes when latLng is null, no
     * match is found or the lookup throws IOException; the fields then keep earlier values.
     */
    private void startGeoCoder(LatLng latLng) {
        if (latLng != null) {
            try {
                Geocoder mGeocoder = new Geocoder(mActivity, Locale.getDefault());
                List<Address> mAddressList = mGeocoder.getFromLocation(
                        latLng.latitude, latLng.longitude, 1);
                if (mAddressList.size() > 0) {
                    // Only the first of at most one result is read, as getFromLocation was asked
                    // for a single match.
                    n_postal = mAddressList.get(0).getPostalCode();
                    if (CommonFunctions.isNullValue(n_postal)) {
                        n_postal = "0";
                    }
                    n_city = mAddressList.get(0).getLocality();
                    if (CommonFunctions.isNullValue(n_city)) {
                        n_city = mAddressList.get(0).getAdminArea();
                    }
                    n_state = mAddressList.get(0).getAdminArea();
                    n_country = mAddressList.get(0).getCountryName();
                    // The coordinates are overwritten here only when a match exists; otherwise the
                    // values set just before the call in onClick stay.
                    n_latitude = String.valueOf(latLng.latitude);
                    n_longitude = String.valueOf(latLng.longitude);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests the user's saved addresses when the device reports a network, sending only the
     * default parameters; the reply arrives in the User.GetUserAddresses branch of OnPostExecute,
     * which builds the list or shows the empty form.
     */
    private void GetAllSavedAddress() {
        if (CommonFunctions.isNetWorking(mActivity)) {
            Hashtable<String, String> hashTableParameters = CartHelper.getDefaultParameters(mActivity);
            new CommonAsyncTask(null, hashTableParameters, "/mart/api/execute?op=User.GetUserAddresses", AppConstants.AppBaseURL, DeliveryAddressActvity.this).execute();
        } else {
            CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches every click wired in assignID by view id; ids not listed fall through to
        // default and do nothing.
        switch (v.getId()) {
            case R.id.home_layout:
                // Home is type 0; the three radio images and labels are redrawn so that only the
                // tapped one shows as selected.
                n_type = "0";
                home_box.setBackgroundResource(R.mipmap.n_radioselected);
                home_TextView.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                office_box.setBackgroundResource(R.mipmap.n_radioempty);
                office_TextView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_light_gray));
                apartment_box.setBackgroundResource(R.mipmap.n_radioempty);
                apartment_TextView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_light_gray));
                break;
            case R.id.office_layout:
                // Office is type 1, the value the save step parses into AddressModel.setType.
                n_type = "1";
                home_box.setBackgroundResource(R.mipmap.n_radioempty);
                home_TextView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_light_gray));
                office_box.setBackgroundResource(R.mipmap.n_radioselected);
                office_TextView.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                apartment_box.setBackgroundResource(R.mipmap.n_radioempty);
                apartment_TextView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_light_gray));
                break;
            case R.id.apartment_layout:
                home_box.setBackgroundResource(R.mipmap.n_radioempty);
                home_TextView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_light_gray));
                office_box.setBackgroundResource(R.mipmap.n_radioempty);
                office_TextView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_light_gray));
                apartment_box.setBackgroundResource(R.mipmap.n_radioselected);
                apartment_TextView.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                break;
            case R.id.saveButton:
                // Checks run in order and stop at the first failure: trimmed address, then name,
                // then phone, then a phone of at least 10 characters. For example "98765" fails
                // the length check. When every check passes but there is no network, nothing is
                // shown or sent.
                if (address_edittext.getText().toString().trim().equalsIgnoreCase("")) {
                    CommonFunctions.showToast(mActivity, "Please enter address");
                } else if (name_edittext.getText().toString().equalsIgnoreCase("")) {
                    CommonFunctions.showToast(mActivity, "Please enter name");
                } else if (phone_edittext.getText().toString().equalsIgnoreCase("")) {
                    CommonFunctions.showToast(mActivity, "Please enter phone number");
                } else if (phone_edittext.getText().toString().length() < 10) {
                    CommonFunctions.showToast(mActivity, "Please enter valid phone number");
                } else if (CommonFunctions.isNetWorking(mActivity)) {
                    // The form values are copied into fields before geocoding so that the model
                    // built below and the OTP step use one snapshot.
                    n_address = address_edittext.getText().toString();
                    n_house_no = house_edittext.getText().toString();
                    n_name = name_edittext.getText().toString();
                    n_phone = phone_edittext.getText().toString();
                    n_land_mark = land_mark_edittext.getText().toString();
                    String address = address_edittext.getText().toString();
                    // Forward-geocodes the typed address to a point, stores its coordinates, then
                    // reverse-geocodes that point to fill city, state, country and postal code.
                    // The returned LatLng is dereferenced at once, so this step relies on
                    // CommonFunctions returning a non-null point.
                    LatLng latLng = CommonFunctions.getLocationFromAddress(address, mActivity);
                    n_latitude = String.valueOf(latLng.latitude);
                    n_longitude = String.valueOf(latLng.longitude);
                    startGeoCoder(latLng);
                    addressModel = new AddressModel();
                    // An empty id marks a new address; a non-empty one, set by editAddress, names
                    // the record to update.
                    if (address_id.equalsIgnoreCase(""))
                        addressModel.setAddress_id("");
                    else
                        addressModel.setAddress_id(address_id);
                    addressModel.setType(Integer.parseInt(n_type));
                    // The user id is kept as a string on User and parsed here, so it must be
                    // numeric and mUser must have loaded in assignID.
                    addressModel.setOwner_user_id(Integer.parseInt(mUser.getUser_id()));
                    addressModel.setContact_name(n_name);
                    addressModel.setPhone_number(n_phone);
                    addressModel.setFax_number("");
                    addressModel.setEmail(mUser.getEmail());
                    addressModel.setAddress_line2(n_address);
                    addressModel.setAddress_line1(n_house_no);
                    addressModel.setCity(n_city);
                    addressModel.setState(n_state);
                    addressModel.setCountry(n_country);
                    // "0.0" is the string the field starts with, so an address that never got a
                    // location is sent with both coordinates at 0.0, which checkout later rejects.
                    if(n_latitude.equalsIgnoreCase("0.0")) {
                        addressModel.setLatitude(0.0);
                        addressModel.setLongitude(0.0);
                    } else {
                        addressModel.setLatitude(Double.parseDouble(n_latitude));
                        addressModel.setLongitude(Double.parseDouble(n_longitude));
                    }
                    // A missing postal code is sent as "0", the same default startGeoCoder uses.
                    if (!CommonFunctions.isNullValue(n_postal)) {
                        addressModel.setPostal_code(n_postal);
                    } else {
                        addressModel.setPostal_code("0");
                    }
                    addressModel.setLatitude(Double.parseDouble(n_latitude));
                    addressModel.setLongitude(Double.parseDouble(n_longitude));
                    // The whole model is sent as JSON under the "address" key. The reply goes to
                    // the UpdateAddress branch, which saves the result on success or starts the
                    // OTP step on failure.
                    Gson gson = new Gson();
                    String json = gson.toJson(addressModel);
                    Hashtable<String, String> parameters = new Hashtable<String, String>();
                    parameters.put("address", "" + json);
                    Log.e("parameters", "" + parameters);
                    Hashtable<String, String> hashTableParameters = CartHelper.getDefaultParameters(mActivity);
                    new CommonAsyncTask(parameters, hashTableParameters, "/mart/api/execute?op=User.UpdateAddress", AppConstants.AppBaseURL, DeliveryAddressActvity.this).execute();
                }
                break;
            case R.id.back_btn:
                BackRedirect();
                break;
            case R.id.add_new_address:
                // Opens the address picker in add mode; the picker is expected to come back to
                // this screen with back_key "add" and the chosen address in extras.
                startActivity(new Intent(mActivity, AddressPickupScreen.class).putExtra("key", "add"));
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                break;
            case R.id.change_address:

                // Tapping the change link or the address field reopens the picker, keeping edit
                // mode when the form is editing an existing record so the picker can return to it.
                if (back_key.equalsIgnoreCase("edit")) {
                    startActivity(new Intent(mActivity, AddressPickupScreen.class).putExtra("key", "edit"));
                    overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                } else {
                    startActivity(new Intent(mActivity, AddressPickupScreen.class).putExtra("key", "add"));
                    overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                }

                break;
            case R.id.address_edittext:
                if (back_key.equalsIgnoreCase("edit")) {
                    startActivity(new Intent(mActivity, AddressPickupScreen.class).putExtra("key", "edit"));
                    overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                } else {
                    startActivity(new Intent(mActivity, AddressPickupScreen.class).putExtra("key", "add"));
                    overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                }
                break;
            case R.id.checkOutButton:
                // Checkout needs a stored current address id, a stored address with non-zero
                // coordinates and a network. The store id from the StoreWrapper and the address
                // coordinates are then sent to IsAddressDeliverable, whose reply decides whether
                // the discount, tip and breakup steps run.
                try {
                    if (SharedPrefrencesHelper.getCurrentAddressID(mActivity).equalsIgnoreCase("")) {
                        CommonFunctions.showToast(mActivity, "Please select delivery address");
                    } else {
                        AddressModel addr = CartHelper.getCurrentAddress(mActivity);
                        StoreWrapper storeWrapper = CartHelper.getStoreWrapper(mActivity);
                        // A latitude or longitude of exactly 0.0 is treated as an address saved
                        // without a location, the value the save step writes when geocoding finds
                        // nothing.
                        if(CommonFunctions.isNullValue(String.valueOf(addr.getLatitude())) || addr.getLatitude() == 0.0 || CommonFunctions.isNullValue(String.valueOf(addr.getLongitude())) || addr.getLongitude() == 0.0) {
                            CommonFunctions.showToast(mActivity, "This address wasn't saved correctly. Please edit it and re-enter address details to use it for delivery.");
                        } else {
                            if (CommonFunctions.isNetWorking(mActivity)) {
                                Hashtable<String, String> hashtable = CartHelper.getDefaultParameters(mActivity);
                                Hashtable<String, String> parameter = new Hashtable<>();
                                parameter.put("store_id", String.valueOf(storeWrapper.getStore().getStore_id()));
                                parameter.put("longitude", String.valueOf(addr.getLongitude()));
                                parameter.put("latitude", String.valueOf(addr.getLatitude()));
                                new CommonAsyncTask(parameter, hashtable, "/mart/api/execute?op=Store.IsAddressDeliverable", AppConstants.AppBaseURL, DeliveryAddressActvity.this).execute();
                            } else {
                                CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                            }
                        }
                    }
                } catch (JSONException e) {
                    CommonFunctions.showToast(mActivity, "" + e.getMessage());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        BackRedirect();
    }

    /**
     * With back_key "cancel" or "edit" it stays on the screen, hides the form, shows the list and
     * checkout button again and resets back_key to "". Otherwise it leaves: key "plate" returns to
     * the cart for the current store and "pickaddress" returns to the picker in add mode. Any
     * other key leaves the screen as it is. A successful address fetch turns "pickaddress" into
     * "plate", so back then goes to the cart.
     */
    private void BackRedirect() {
        AppConstants.isShown = false;
        if (back_key.equalsIgnoreCase("cancel")) {
            save_address_layout.setVisibility(View.VISIBLE);
            checkOutButton.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.GONE);
            add_address_layout.setVisibility(View.GONE);
            hedaing_textview.setText("Delivery Address");
            back_key = "";
        } else if (back_key.equalsIgnoreCase("edit")) {
            save_address_layout.setVisibility(View.VISIBLE);
            checkOutButton.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.GONE);
            add_address_layout.setVisibility(View.GONE);
            hedaing_textview.setText("Delivery Address");
            back_key = "";
        } else {
            if (key.equalsIgnoreCase("plate")) {
                // currentStore comes from assignID; its id is passed as a string extra named
                // storeId.
                startActivity(new Intent(mActivity, CartScreen.class).putExtra("key", "store").putExtra("storeId", String.valueOf(currentStore.getStore_id())));
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                finish();
            } else if (key.equalsIgnoreCase("pickaddress")) {
                startActivity(new Intent(mActivity, AddressPickupScreen.class).putExtra("key", "add"));
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            currentUser = CartHelper.getCurrentUser(mActivity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void callSideMenu() {
        isShowMenu(true);
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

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

    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void OnPreExecute() {
        AppCommonFunctions.showDialog(mActivity);
    }

    @Override
    public void OnPostExecute(String oprationURL, JSONObject jsonObject) {
        AppCommonFunctions.dismissDialog();
        try {
            if (oprationURL.equalsIgnoreCase("/mart/api/execute?op=Store.GetRouletteDiscounts")) {
                // Each entry's discount_pct becomes a label with a "%" suffix, for example 5
                // becomes "5%". The labels and their count are also stored on Global.
                if (jsonObject.getString("success").equalsIgnoreCase("true")) {
                    JSONArray rouletteArray = jsonObject.getJSONArray("data");
                    rouletteDiscountArray = new String[rouletteArray.length()];
                    for (int i = 0; i < rouletteArray.length(); i++) {
                        JSONObject jsonObjectRouletteDiscount = rouletteArray.getJSONObject(i);
                        rouletteDiscountArray[i] = jsonObjectRouletteDiscount.getString("discount_pct") + "%";
                    }
                    global.setTitle_(rouletteDiscountArray);
                    global.setSize(rouletteDiscountArray.length);
                    if (rouletteDiscountArray.length > 0) {
                        StoreWrapper storeWrapper = CartHelper.getStoreWrapper(mActivity);
                        Store store = storeWrapper.getStore();
                        List<StoreDeal> storeDealList = store.getDeals();
                        // The store deal is computed from the cart's items total as loaded in
                        // assignID, and that total is also saved in Util for the skip path to
                        // recompute from later.
                        double deal = currentCart.getOrder_details().getBreakup().getItems_total_amount();
                        restuarant_discount_percent = CartHelper.getStoreDiscountValue(storeDealList, deal);
                        try {
                            Util.setTotalSubAmount(mActivity, String.valueOf(deal));
                            Util.setDealResult(mActivity, Integer.parseInt(restuarant_discount_percent));

                            // A saved result of -2 means no roulette has been drawn yet (skip
                            // writes -2); a new index is then drawn, and both it and its numeric
                            // percentage are stored in Util. Any other value is reused as an
                            // index, so it must be smaller than the current number of labels.
                            if (Util.getRouletteResult(mActivity) == -2) {
                                int min = 0;
                                int max = rouletteDiscountArray.length;
                                // nextInt(n) returns 0..n-1, so with min 0 and max length the
                                // drawn index is 0..length-1. For example, 5 entries give an index
                                // of 0..4.
                                discount_result = random.nextInt(max - min) + min;
                                selectedRouletteDiscountText = rouletteDiscountArray[discount_result];
                                Util.setRouletteResult(mActivity, discount_result);
                                Util.setRouletteResult_(mActivity, Integer.parseInt(selectedRouletteDiscountText.replace("%", "")));
                            } else {
                                int rouletteDiscount = Util.getRouletteResult(mActivity);
                                selectedRouletteDiscountText = rouletteDiscountArray[rouletteDiscount];
                            }
                            int restaurantDiscount = Integer.parseInt(restuarant_discount_percent);
                            int rouletteDiscount = Integer.parseInt(selectedRouletteDiscountText.replace("%", ""));
                            // The larger discount wins and a tie goes to the roulette. For example
                            // a store deal of 10 against "5%" applies 10 and explains the higher
                            // discount, while 5 against "5%" applies the roulette value. The
                            // chosen number is saved in Util and later shown in the tip dialog.
                            if (restaurantDiscount > rouletteDiscount) {
                                finalDiscount = restaurantDiscount;
                                message = "Dear " + mUser.getUser_first_name() + "," + "your roulette discount was " + selectedRouletteDiscountText + ". However a higher discount of " + finalDiscount + "% has been applied based on your " + CartHelper.applyCartLabel("@cartLabel", mActivity) + " amount of " + platformSettings.getDerived_settings().getCurrency_symbol() + " " + String.valueOf(deal) + " .To get higher discount please add more items to your " + CartHelper.applyCartLabel("@CartLabel", mActivity) + " or checkout to continue.";
                                Util.setRouletteDiscount(mActivity, String.valueOf(finalDiscount));
                            } else {
                                finalDiscount = rouletteDiscount;
                                message = "Dear " + mUser.getUser_first_name() + ", your roulette discount of " + selectedRouletteDiscountText + " has been applied to your " + CartHelper.applyCartLabel("@cartLabel", mActivity) + " successfully. To get higher discount please add more items to your " + CartHelper.applyCartLabel("@cartLabel", mActivity) + " or checkout to continue";
                                Util.setRouletteDiscount(mActivity, selectedRouletteDiscountText.replace("%", ""));
                            }
                            // This is always the roulette percentage, even when the store deal won
                            // above; OrderBreakUp sends it as platform_discount_pct on the
                            // "roulette" call.
                            selectedPlatformDiscount = selectedRouletteDiscountText.replace("%", "");
                            Util.setRouletteMessage(mActivity, message);
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonFunctions.showToast(mActivity, "" + e.getMessage());
                            getTipsAsync();
                            return;
                        }
                        // The wheel is shown only after the index and message are ready; an empty
                        // label list skips it and fetches tips at once.
                        spinRouletteDialog();
                    } else {
                        getTipsAsync();
                    }
                } else {
                    // A failed discount fetch only shows the server message, if any, and does not
                    // continue to tips.
                    if (jsonObject.has("message")) {
                        String message = jsonObject.getString("message");
                        CommonFunctions.showToast(mActivity, "" + message);
                    }
                }
            } else if (oprationURL.equalsIgnoreCase("/mart/api/execute?op=Store.GetStoreOrderPlacementOptions")) {
                try {
                    if (jsonObject.getString("success").equalsIgnoreCase("true")) {
                        // Every tip_pct string in data.tip_pcts is collected in reply order and
                        // TipsDialog builds one chip per entry. If success is not "true", no
                        // dialog opens and nothing is shown.
                        tiplist = new ArrayList<String>();
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONArray tip_pcts = data.getJSONArray("tip_pcts");
                        for (int i = 0; i < tip_pcts.length(); i++) {
                            JSONObject jsonObjectTip = tip_pcts.getJSONObject(i);
                            tiplist.add(jsonObjectTip.getString("tip_pct"));
                        }
                        TipsDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CommonFunctions.showToast(mActivity, "" + e.getMessage());
                }
            } else if (oprationURL.equalsIgnoreCase("/mart/api/execute?op=User.GetUserAddresses")) {
                // A successful fetch resets back_key to "" so back returns from the list rather
                // than from a form, and turns a "pickaddress" key into "plate" so back now goes to
                // the cart.
                if (jsonObject.getBoolean("success")) {
                    back_key = "";
                    if (key.equalsIgnoreCase("pickaddress")) {
                        key = "plate";
                    }
                    try {
                        JSONArray AddressArray = jsonObject.getJSONArray("data");
                        // A non-empty array switches to list mode and maps each JSON object to an
                        // AddressModel with Gson before handing the list to the adapter.
                        if (AddressArray.length() > 0) {
                            ArrayList<AddressModel> listAddress = new ArrayList<>();
                            save_address_layout.setVisibility(View.VISIBLE);
                            checkOutButton.setVisibility(View.VISIBLE);
                            saveButton.setVisibility(View.GONE);
                            add_address_layout.setVisibility(View.GONE);
                            hedaing_textview.setText("Delivery Address");
                            for (int i = 0; i < AddressArray.length(); i++) {
                                JSONObject object = AddressArray.getJSONObject(i);
                                Gson gson = new Gson();
                                AddressModel addressModel = gson.fromJson(object.toString(), AddressModel.class);
                                listAddress.add(addressModel);
                            }
                            if (listAddress.size() > 0) {
                                addressListAdapter = new SaveAddressAdapter(mActivity, R.layout.row_address_list, listAddress);
                                recyclerViewAddressList.setAdapter(addressListAdapter);
                            } else {
                                saveButton.setVisibility(View.GONE);
                                recyclerViewAddressList.setAdapter(null);
                            }
                        } else {
                            // An empty list clears the stored current address and opens a blank
                            // add form, so checkout cannot continue with a stale address.
                            CartHelper.setCurrentAddress(null, mActivity);
                            hedaing_textview.setText("Add New Address");
                            save_address_layout.setVisibility(View.GONE);
                            checkOutButton.setVisibility(View.GONE);
                            saveButton.setVisibility(View.VISIBLE);
                            add_address_layout.setVisibility(View.VISIBLE);
                            address_edittext.setText("");
                            house_edittext.setText("");
                            name_edittext.setText("");
                            phone_edittext.setText("");
                            saveButton.setText("Save Address");
                        }
                    } catch (JSONException e) {
                        CommonFunctions.showToast(mActivity, "" + e.getMessage());
                    }
                } else {
                    // A failed fetch is handled like an empty list, then shows the server message
                    // or a default one.
                    CartHelper.setCurrentAddress(null, mActivity);
                    save_address_layout.setVisibility(View.GONE);
                    checkOutButton.setVisibility(View.GONE);
                    hedaing_textview.setText("Add New Address");
                    saveButton.setVisibility(View.VISIBLE);
                    add_address_layout.setVisibility(View.VISIBLE);
                    address_edittext.setText("");
                    house_edittext.setText("");
                    name_edittext.setText("");
                    phone_edittext.setText("");
                    saveButton.setText("Save Address");

                    if (jsonObject.has("message"))
                        CommonFunctions.showToast(mActivity, "" + jsonObject.getString("message"));
                    else
                        CommonFunctions.showToast(mActivity, "No address found");
                }
            } else if (oprationURL.equalsIgnoreCase("/mart/api/execute?op=User.UpdateAddress")) {
                try {
                    // On success it closes any OTP dialog, clears both OTP flags, stores the
                    // returned address id, rebuilds an AddressModel field by field from the reply,
                    // makes it the current address and refreshes the list. The numeric fields
                    // arrive as strings and are parsed, so a non-numeric owner_user_id or type
                    // ends in the outer catch's toast.
                    if (jsonObject.getBoolean("success")) {
                        if (otpDialog != null) {
                            otpDialog.dismiss();
                        }
                        isAlreadrSend = false;
                        isVerify = false;
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        SharedPrefrencesHelper.setCurrentAddressID(jsonObject1.getString("address_id"), mActivity);
                        AddressModel address = new AddressModel();
                        address.setOwner_user_id(Integer.parseInt(jsonObject1.getString("owner_user_id")));
                        address.setType(Integer.parseInt(jsonObject1.getString("type")));
                        address.setContact_name(jsonObject1.getString("contact_name"));
                        address.setPhone_number(jsonObject1.getString("phone_number"));
                        address.setFax_number(jsonObject1.getString("fax_number"));
                        address.setEmail(jsonObject1.getString("email"));
                        address.setAddress_line1(jsonObject1.getString("address_line1"));
                        address.setAddress_line2(jsonObject1.getString("address_line2"));
                        address.setCity(jsonObject1.getString("city"));
                        address.setState(jsonObject1.getString("state"));
                        address.setCountry(jsonObject1.getString("country"));
                        address.setPostal_code(jsonObject1.getString("postal_code"));
                        address.setLatitude(jsonObject1.getDouble("latitude"));
                        address.setLongitude(jsonObject1.getDouble("longitude"));
                        address.setAddress_id(jsonObject1.getString("address_id"));
                        CartHelper.setCurrentAddress(address, mActivity);
                        // address_id still holds its value from before the save, so an empty id
                        // means a new record and picks the "added" toast.
                        if (address_id.equalsIgnoreCase("")) {
                            CommonFunctions.showToast(mActivity, "Address add successfully");
                        } else {
                            CommonFunctions.showToast(mActivity, "Address updated successfully");
                        }
                        save_address_layout.setVisibility(View.VISIBLE);
                        add_address_layout.setVisibility(View.GONE);
                        GetAllSavedAddress();
                    } else {
                        // A failure while the OTP-carrying save is pending shows the server
                        // message. Any other failure is answered by requesting an OTP for the
                        // phone in the form.
                        if (isVerify) {
                            isVerify = false;
                            if (jsonObject.has("message")) {
                                CommonFunctions.showToast(mActivity, "" + jsonObject.getString("message"));
                            } else {
                                CommonFunctions.showToast(mActivity, "Address not saved, try again");
                            }
                        } else {
                            sendOtpRequest();
                        }
                    }
                } catch (Exception e) {
                    CommonFunctions.showToast(mActivity, "" + e.getMessage());
                }
            } else if (oprationURL.equalsIgnoreCase("/mart/api/execute?op=Store.IsAddressDeliverable")) {
                try {
                    // Only a successful reply with isDeliverable true continues. With platform
                    // deals enabled, a first visit fetches roulette discounts while a saved
                    // roulette flag goes straight to tips. With deals disabled, the breakup is
                    // requested with key "address". Every other case shows the
                    // store-does-not-deliver toast.
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        boolean deliverable = jsonObject.getBoolean("isDeliverable");
                        if (deliverable) {
                            if (!platformSettings.getOrder_settings().isDisable_platform_deals()) {
                                boolean isRoulette = Util.getRoulette(mActivity);
                                if (!isRoulette) {
                                    getRouletteDeals();
                                } else {
                                    getTipsAsync();
                                }
                            } else {
                                order_breakup_key = "address";
                                OrderBreakUp("address");
                            }
                        } else {
                            CommonFunctions.showToast(mActivity, CartHelper.applyStoreLabel("@Store", mActivity) + " doesn't deliver to selected address ");
                        }
                    } else {
                        CommonFunctions.showToast(mActivity, CartHelper.applyStoreLabel("@Store", mActivity) + " doesn't deliver to selected address ");
                    }
                } catch (Exception e) {
                    CommonFunctions.showToast(mActivity, "" + e.getMessage());
                }
            } else if (oprationURL.equalsIgnoreCase("/mart/api/execute?op=Order.Breakup")) {
                try {
                    // The returned data is parsed into an OrderDetail and stored on the current
                    // cart. With deals enabled, a "roulette" reply moves on to the tip options and
                    // a "tip" reply updates the open tip dialog and then opens the summary. With
                    // deals disabled, the detail is stored and the summary opens for any key.
                    if (jsonObject.getBoolean("success")) {
                        if (!platformSettings.getOrder_settings().isDisable_platform_deals()) {
                            Cart cart = CartHelper.getCurrentCart(mActivity);
                            Gson gson = new Gson();
                            try {
                                JSONObject orderDeailsJsonObject = jsonObject.getJSONObject("data");
                                OrderDetail orderDetail = gson.fromJson(orderDeailsJsonObject.toString(), OrderDetail.class);
                                if (order_breakup_key.equalsIgnoreCase("roulette")) {
                                    cart.setOrder_details(orderDetail);
                                    CartHelper.setCurrentCart(cart, mActivity);
                                    getTipsAsync();
                                } else if (order_breakup_key.equalsIgnoreCase("tip")) {
                                    cart.setOrder_details(orderDetail);
                                    CartHelper.setCurrentCart(cart, mActivity);
                                    // These views were assigned by TipsDialog; the "tip" key is
                                    // set only from that dialog's listeners, so they exist by the
                                    // time this reply arrives.
                                    serviceTaxTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(orderDetail.getBreakup().getItems_total_discountable_amount()));
                                    totalPriceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(orderDetail.getBreakup().getNet_amount()));
                                    taxTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(orderDetail.getBreakup().getTax_amount()));
                                    TipTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(orderDetail.getBreakup().getTip_amount()));
                                    tipEditText.setText(String.valueOf(orderDetail.getBreakup().getTip_amount()));
                                    subTotalAfterDiscountTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(orderDetail.getBreakup().getItems_total_amount()));
                                    startActivity(new Intent(mActivity, OrderSummaryScreen.class).putExtra("type", "delivery"));
                                    overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                                }
                            } catch (Exception e) {
                                CommonFunctions.showToast(mActivity, "" + e.getMessage());
                            }
                        } else {
                            try {
                                JSONObject orderDeailsJsonObject = jsonObject.getJSONObject("data");
                                Cart cart = CartHelper.getCurrentCart(mActivity);
                                Gson gson = new Gson();
                                OrderDetail orderDetail = gson.fromJson(orderDeailsJsonObject.toString(), OrderDetail.class);
                                cart.setOrder_details(orderDetail);
                                CartHelper.setCurrentCart(cart, mActivity);
                                startActivity(new Intent(mActivity, OrderSummaryScreen.class).putExtra("type", "delivery"));
                                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (jsonObject.has("message")) {
                            CommonFunctions.showToast(mActivity, "" + jsonObject.getString("message"));
                        } else {
                            CommonFunctions.showToast(mActivity, "" + getString(R.string.error_message_network_to_connect));
                        }
                    }
                } catch (Exception e) {
                    CommonFunctions.showToast(mActivity, "" + e.getMessage());
                }
            } else if (oprationURL.equalsIgnoreCase("/mart/api/execute?op=User.DeleteAddress")) {
                // After a delete the list is reloaded so the removed row disappears and the
                // empty-list form shows if it was the last one.
                if (jsonObject.getBoolean("success")) {
                    GetAllSavedAddress();
                } else {
                    if (jsonObject.has("message")) {
                        CommonFunctions.showToast(mActivity, "" + jsonObject.getString("message"));
                    } else {
                        CommonFunctions.showToast(mActivity, "Please try again");
                    }
                }
            } else if (oprationURL.equalsIgnoreCase("/mart/api/execute?op=User.GenerateRegistrationOtp")) {
                try {
                    // The otp_id is saved in shared preferences, where the OTP submit reads it
                    // back. The dialog opens only when this is not a resend, because a resend is
                    // made from a dialog that is already open.
                    if (jsonObject.getString("success").equalsIgnoreCase("true")) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        otp_id = jsonObject1.getString("otp_id");
                        SharedPrefrencesHelper.setOtpID(otp_id, mActivity);
                        if (!isAlreadrSend) {
                            showOtpDialog(otp_id);
                        }
                        CommonFunctions.showToast(mActivity, "An OTP has been sent to " + phone_edittext.getText().toString() + " mobile number, please enter the same to place the order.");
                    } else {
                        if (jsonObject.has("message")) {
                            String message = jsonObject.getString("message");
                            CommonFunctions.showToast(mActivity, "" + message);
                        } else {
                            CommonFunctions.showToast(mActivity, "An error occurred, please try later.");
                        }
                    }
                } catch (Exception e) {
                    CommonFunctions.showToast(mActivity, "" + e.getMessage());
                }
            }
        } catch (Exception e) {
            CommonFunctions.showToast(mActivity, "" + e.getMessage());
        }
    }

    @Override
    public void OnErrorMessage(String message) {
        AppCommonFunctions.dismissDialog();
        CommonFunctions.showToast(mActivity, "" + message);
    }

    /**
     * Requests the roulette segments for the current store; the reply goes to the
     * GetRouletteDiscounts branch. With no network, or if the store cannot be read, nothing
     * happens and checkout stops here.
     */
    private void getRouletteDeals() {
        if (CommonFunctions.isNetWorking(mActivity)) {
            try {
                Hashtable<String, String> hashTableParameters = CartHelper.getDefaultParameters(mActivity);
                Hashtable<String, String> parameters = new Hashtable<>();
                StoreWrapper storeWrapper = CartHelper.getStoreWrapper(mActivity);
                Store store = storeWrapper.getStore();
                parameters.put("store_id", String.valueOf(store.getStore_id()));
                new CommonAsyncTask(parameters, hashTableParameters, "/mart/api/execute?op=Store.GetRouletteDiscounts", AppConstants.AppBaseURL, this).execute();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests the store's order-placement options, from which the reply reads the tip percentages
     * and opens the tip dialog. Like getRouletteDeals, it does nothing when offline.
     */
    private void getTipsAsync() {
        if (CommonFunctions.isNetWorking(mActivity)) {
            try {
                Hashtable<String, String> hashTableParameters = CartHelper.getDefaultParameters(mActivity);
                Hashtable<String, String> parameters = new Hashtable<>();
                StoreWrapper storeWrapper = CartHelper.getStoreWrapper(mActivity);
                Store store = storeWrapper.getStore();
                parameters.put("store_id", String.valueOf(store.getStore_id()));
                new CommonAsyncTask(parameters, hashTableParameters, "/mart/api/execute?op=Store.GetStoreOrderPlacementOptions", AppConstants.AppBaseURL, DeliveryAddressActvity.this).execute();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a non-cancelable wheel with Play and Skip. Play spins to the segment already chosen,
     * waits, marks the roulette as used and requests the breakup with the roulette discount. Skip
     * clears the saved roulette state, falls back to the store deal and requests the same breakup.
     * Both routes end in OrderBreakUp("roulette"), whose reply opens the tip options.
     */
    private void spinRouletteDialog() {
        Dialog dialogRoulette = new Dialog(mActivity);
        dialogRoulette.setContentView(R.layout.dialog_spin);
        dialogRoulette.setCancelable(false);
        Button button = (Button) dialogRoulette.findViewById(R.id.skipButton);
        CircularLayout mCircularProgressBar = (CircularLayout) dialogRoulette.findViewById(R.id.circular_layout);
        ImageView playImageView = (ImageView) dialogRoulette.findViewById(R.id.playImageView);
        playImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons are disabled so the spin cannot be started twice or skipped
                // halfway; Skip is enabled again when the delay ends.
                button.setEnabled(false);
                playImageView.setEnabled(false);
                playImageView.setImageResource(R.mipmap.discount);
                mSweepAngle = 0;
                // Integer division of 360 by the label count: 6 labels give 60 degrees, and 7 give
                // 51, so small rounding gaps can appear.
                mSweepAngle = 360 / rouletteDiscountArray.length;
                // Rotate so that the middle of the chosen segment ends up at the top
                float result = 90 - ((Util.getRouletteResult(mActivity) == -2 ? discount_result * mSweepAngle + mSweepAngle / 2 : Util.getRouletteResult(mActivity) * mSweepAngle + mSweepAngle / 2)) + 360;
                // Worked case with 6 labels and index 2: 90 - (120 + 30) + 360 = 300, kept as is.
                // With index 0: 90 - 30 + 360 = 420, reduced to 60.
                if (result >= 360) {
                    result = result - 360;
                }
                float toRotation = result;
                // Adding 1800 degrees gives five extra full turns before the wheel settles on the
                // target angle over 10 seconds.
                mCircularProgressBar.animate().rotation(toRotation + 1800).setDuration(10000).setInterpolator(new AccelerateDecelerateInterpolator());
                // The 11000 ms delay is one second longer than the 10000 ms animation, so the
                // wheel stops before the dialog closes and the roulette breakup is requested.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        button.setEnabled(true);
                        dialogRoulette.dismiss();
                        try {
                            // Saving the roulette flag as true makes the next deliverable reply
                            // skip the wheel and go straight to tips.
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
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the saved tip and sets the roulette result back to -2, so the next
                // discount fetch draws a new index. The store-deal percentage then decides the
                // discount message and the value saved in Util.
                dialogRoulette.dismiss();
                try {
                    Util.setTipPercent(mActivity, "");
                    Util.setTipAmt(mActivity, "");
                    Util.setRoulette(mActivity, false);
                    Util.setRouletteResult(mActivity, -2);
                    Util.setRouletteResult_(mActivity, -2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Parsed from the store-deal value computed when the discounts arrived; if that
                // parse had failed, the wheel would not have been shown.
                finalDiscount = Integer.parseInt(restuarant_discount_percent);
                // With no store deal, the discount, platform percentage and message are all set to
                // zero, and the ROULETETOUR flag is saved as "yes".
                if (finalDiscount == 0) {
                    try {
                        Util.setDealResult(mActivity, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    selectedPlatformDiscount = "0";
                    try {
                        message = "Dear " + mUser.getUser_first_name() + ", since you skipped roulette, so a discount of 0% has been applied based on your " + CartHelper.applyCartLabel("@cartLabel", mActivity) + " amount of " + platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(currentCart.getOrder_details().getBreakup().getItems_total_discountable_amount()) + ". To get higher discount, please add more items to your " + CartHelper.applyCartLabel("@cartLabel", mActivity) + " or checkout to continue.";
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
                        Util.setDealResult(mActivity, finalDiscount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // In the non-zero case the store-deal percentage is recomputed from the
                        // sub-total stored when the discounts arrived. The message and the
                        // discount sent follow this second value.
                        double totalSubAmount = Double.parseDouble(Util.getTotalSubAmount(mActivity));
                        // Example: a saved sub-total that earns a 10% store deal gives
                        // finalDiscount 10, the matching message and "10" as the platform
                        // percentage sent on the roulette breakup.
                        String store_discount_percent = CartHelper.getStoreDiscountValue(CartHelper.getStoreWrapper(mActivity).getStore().getDeals(), totalSubAmount);
                        finalDiscount = Integer.parseInt(store_discount_percent);
                        if (finalDiscount != 0) {
                            message = "Dear " + mUser.getUser_first_name() + ", since you skipped roulette, so a discount of " + finalDiscount + "% has been applied based on your " + CartHelper.applyCartLabel("@cartLabel", mActivity) + " amount of " + platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(currentCart.getOrder_details().getBreakup().getItems_total_discountable_amount()) + ". To get higher discount, please add more items to your " + CartHelper.applyCartLabel("@cartLabel", mActivity) + " or checkout to continue.";
                            Util.setRouletteDiscount(mActivity, String.valueOf(finalDiscount));
                        } else {
                            message = "Dear " + mUser.getUser_first_name() + ", since you skipped roulette, so a discount of 0% has been applied based on your " + CartHelper.applyCartLabel("@cartLabel", mActivity) + " amount of " + platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(currentCart.getOrder_details().getBreakup().getItems_total_discountable_amount()) + ". To get higher discount, please add more items to your " + CartHelper.applyCartLabel("@cartLabel", mActivity) + " or checkout to continue.";
                            Util.setRouletteDiscount(mActivity, "0");
                        }
                        finalDiscount = Integer.parseInt(store_discount_percent);
                        selectedPlatformDiscount = String.valueOf(finalDiscount);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Util.setRoulette(mActivity, false);
                        Util.setRouletteMessage(mActivity, message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Both skip branches end with the same breakup request; its reply stores the new
                // order detail and opens the tip options.
                order_breakup_key = "roulette";
                OrderBreakUp("roulette");
            }
        });
        dialogRoulette.show();
        // A transparent background lets the shape drawn by the dialog layout show without the
        // default window frame.
        dialogRoulette.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    /*Tips Dialog*/
    private void TipsDialog() {
        isSelected = true;
        // Setting the content view again gives a fresh view tree, so chips from an earlier opening
        // are not kept.
        dialogDeal.setContentView(R.layout.deals_dialog);
        dialogDeal.setCancelable(false);
        dialogDeal.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        TextView headingtextView = dialogDeal.findViewById(R.id.headingtextView);
        taxTextView = dialogDeal.findViewById(R.id.taxTextView);
        TipTextView = dialogDeal.findViewById(R.id.TipTextView);
        tipEditText = dialogDeal.findViewById(R.id.tipEditText);
        totalPriceTextView = dialogDeal.findViewById(R.id.totalPriceTextView);
        subTotalAfterDiscountTextView = dialogDeal.findViewById(R.id.subTotalAfterDiscountTextView);
        serviceTaxTextView = dialogDeal.findViewById(R.id.serviceTaxTextView);
        subTotalAfterDiscountTextView.setText(AppConstants.CurrencySymbol + Util.getTotalSubAmount(mActivity));
        serviceTaxTextView.setText(AppConstants.CurrencySymbol + Util.getTotalDiscount(mActivity));
        taxTextView.setText(AppConstants.CurrencySymbol + Util.getTotalTax(mActivity));
        totalPriceTextView.setText("$ " + Util.getTotalAmount(mActivity));
        RelativeLayout reletiveLayout = dialogDeal.findViewById(R.id.reletive);
        TipTextView.setText(AppConstants.CurrencySymbol + "0");
        tipEditText.setText("0");
        RelativeLayout linearLayout = dialogDeal.findViewById(R.id.linearLayout);
        linearLayout.setVisibility(View.VISIBLE);
        headingtextView.setVisibility(View.VISIBLE);
        headingtextView.setText(Util.getRouletteMessage(mActivity));
        headingtextView.setTextSize(14);
        TextView tvSelectedDiscount = dialogDeal.findViewById(R.id.tvSelectedDiscount);
        TextView fixedPercentTextView = dialogDeal.findViewById(R.id.fixedPercentTextView);
        LinearLayout tipLayout = dialogDeal.findViewById(R.id.tipLayout);
        LayoutInflater inflater2 = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        tipEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Focus on the custom tip field clears isTipSelected; losing focus leaves it
                // unchanged.
                if (b) {
                    isTipSelected = false;
                }
            }
        });
        try {
            // The cart is reloaded because the roulette breakup reply stored a new order detail
            // after currentCart was first read.
            currentCart = CartHelper.getCurrentCart(mActivity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These cart values overwrite the Util-based text set a few lines earlier, so the dialog
        // shows the totals from the latest breakup.
        serviceTaxTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(currentCart.getOrder_details().getBreakup().getItems_total_discountable_amount()));
        totalPriceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(currentCart.getOrder_details().getBreakup().getNet_amount()));
        taxTextView.setText(this.platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(currentCart.getOrder_details().getBreakup().getTax_amount()));
        TipTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(currentCart.getOrder_details().getBreakup().getTip_amount()));
        tipEditText.setText(String.valueOf(currentCart.getOrder_details().getBreakup().getTip_amount()));
        subTotalAfterDiscountTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(currentCart.getOrder_details().getBreakup().getItems_total_amount()));
        for (int k = 0; k < tiplist.size(); k++) {
            final int tip_pct = Integer.parseInt(tiplist.get(k));
            View convertView = inflater2.inflate(R.layout.custom_tip, null, false);
            TextView tipAmountTextView = convertView.findViewById(R.id.tipAmountTextView);
            tipAmountTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_darkest_gray));
            tipAmountTextView.setBackgroundResource(R.drawable.tip_gray);
            tipAmountTextView.setText(tip_pct + "%");
            // A saved tip of "0" means no chip is highlighted; otherwise the chip whose number
            // matches is highlighted and percentageTip takes its value, so the chosen tip survives
            // reopening.
            if (!Util.getTipPer(mActivity).equalsIgnoreCase("0")) {
                if (Util.getTipPer(mActivity).equalsIgnoreCase("" + tip_pct)) {
                    tipAmountTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                    tipAmountTextView.setBackgroundResource(R.drawable.tip_back);
                    percentageTip = tip_pct;
                } else {
                    tipAmountTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_darkest_gray));
                    tipAmountTextView.setBackgroundResource(R.drawable.tip_gray);
                }
            } else {
                tipAmountTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_darkest_gray));
                tipAmountTextView.setBackgroundResource(R.drawable.tip_gray);
            }
            // Chips are added in loop order, so k is the chip's position in tipLayout provided the
            // layout holds no other children; the tap handler uses it to highlight the right chip.
            final int index = k;
            tipAmountTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap saves the percentage, resets the custom tip to "0" and asks for a new
                    // breakup while the dialog stays open. All chips are then greyed and only the
                    // tapped one is highlighted.
                    percentageTip = tip_pct;
                    try {
                        Util.setTipPer(mActivity, String.valueOf(percentageTip));
                        Util.setTip(mActivity, "0");
                        order_breakup_key = "tip";
                        OrderBreakUp("tip");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    for (int n = 0; n < tipLayout.getChildCount(); n++) {
                        View customView1 = tipLayout.getChildAt(n);
                        TextView tipAmtTextView1 = customView1.findViewById(R.id.tipAmountTextView);
                        tipAmtTextView1.setTextColor(ContextCompat.getColor(mActivity, R.color.text_darkest_gray));
                        tipAmtTextView1.setBackgroundResource(R.drawable.tip_gray);
                    }
                    View customView = tipLayout.getChildAt(index);
                    TextView tipAmtTextView = customView.findViewById(R.id.tipAmountTextView);
                    tipAmtTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                    tipAmtTextView.setBackgroundResource(R.drawable.tip_back);
                }
            });
            tipLayout.addView(convertView);
        }
        // Both labels show the discount saved in Util by the roulette or skip step, for example
        // "10%" and "Fixed discount(10%):".
        tvSelectedDiscount.setText(Util.getRouletteDiscount(mActivity) + "%");
        fixedPercentTextView.setText("Fixed discount(" + Util.getRouletteDiscount(mActivity) + "%):");
        TextView skipButton = dialogDeal.findViewById(R.id.skipButton);
        /*Skip Tip Dialog Button*/
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skip closes the dialog, saves a tip of "0" and still requests the "tip" breakup,
                // so the summary opens with no tip.
                dialogDeal.dismiss();
                try {
                    Util.setTipPer(mActivity, "0");
                    percentageTip = 0;
                    order_breakup_key = "tip";
                    OrderBreakUp("tip");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialogDeal.show();
        dialogDeal.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Loads the stored cart and current address, sets the breakup percentages for this step and
     * copies the contact, phone, address id, coordinates and joined address lines into the order
     * detail. The updated cart is stored and the detail is posted as JSON to Order.Breakup. JSON
     * or IO errors are only logged, so no request is sent and the chain stops.
     */
    private void OrderBreakUp(String key) {
        try {
            Cart currenCart = CartHelper.getCurrentCart(mActivity);
            AddressModel currentAddress = CartHelper.getCurrentAddress(mActivity);
            OrderDetail detail = currenCart.getOrder_details();
            OrderBreakup breakup = detail.getBreakup();
            // The tip is zeroed on every call and only the percentage matching the key is set. So
            // a "tip" call keeps the roulette's platform_discount_pct, and a "roulette" call sends
            // tip_pct 0.
            breakup.setTip_pct(0);
            if (key.equalsIgnoreCase("roulette")) {
                // selectedPlatformDiscount must already be set by the roulette reply or by Skip;
                // it holds a plain number such as "10".
                breakup.setPlatform_discount_pct(Double.parseDouble(selectedPlatformDiscount));
            }
            if (key.equalsIgnoreCase("tip")) {
                breakup.setTip_pct(percentageTip);
            }
            detail.setBreakup(breakup);
            detail.setUser_name(currentAddress.getContact_name());
            detail.setUser_phone(currentAddress.getPhone_number());
            // The stored address id is parsed as an int, so the current address must carry the
            // numeric id set when it was saved or chosen.
            detail.setUser_address_id(Integer.parseInt(currentAddress.getAddress_id()));
            detail.setUser_address_latitude(currentAddress.getLatitude());
            detail.setUser_address_longitude(currentAddress.getLongitude());
            // Address lines are joined with a comma and no space, for example "12B" and "Main
            // Road" give "12B,Main Road".
            detail.setUser_address(currentAddress.getAddress_line1() + "," + currentAddress.getAddress_line2());
            currenCart.setOrder_details(detail);
            CartHelper.setCurrentCart(currenCart, mActivity);
            Gson gson = new Gson();
            String orderJson = gson.toJson(detail);
            Hashtable<String, String> hashTableParameters = CartHelper.getDefaultParameters(mActivity);
            Hashtable<String, String> orderBreakUpParam = new Hashtable<>();
            orderBreakUpParam.put("order_details", orderJson);
            new CommonAsyncTask(orderBreakUpParam, hashTableParameters, "/mart/api/execute?op=Order.Breakup", AppConstants.AppBaseURL, DeliveryAddressActvity.this).execute();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the id to User.DeleteAddress when a network is available; a successful reply reloads
     * the saved list, and a failed one shows the server message or "Please try again".
     */
    public void DeleteAddress(int address_id) {
        if (CommonFunctions.isNetWorking(mActivity)) {
            Hashtable<String, String> hashTableParameters = CartHelper.getDefaultParameters(mActivity);
            Hashtable<String, String> parameter = new Hashtable<>();
            parameter.put("address_id", "" + address_id);
            new CommonAsyncTask(parameter, hashTableParameters, "/mart/api/execute?op=User.DeleteAddress", AppConstants.AppBaseURL, DeliveryAddressActvity.this).execute();
        } else {
            CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
        }
    }

    /**
     * Makes the given address the stored current address and opens the form in edit mode with its
     * id, text fields and type. Type 0 shows home; any other type shows office and sets n_type to
     * "1", so an address with type 2 is saved back as type 1.
     */
    public void editAddress(AddressModel addressMap) {
        CartHelper.setCurrentAddress(addressMap, mActivity);
        back_key = "edit";
        address_id = addressMap.getAddress_id();
        hedaing_textview.setText("Edit Address");
        save_address_layout.setVisibility(View.GONE);
        checkOutButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setText("Update Address");
        add_address_layout.setVisibility(View.VISIBLE);
        // The form keeps the street text in address_line2 and the house number in address_line1,
        // the same mapping the save step uses.
        address_edittext.setText(addressMap.getAddress_line2());
        house_edittext.setText(addressMap.getAddress_line1());
        name_edittext.setText(addressMap.getContact_name());
        phone_edittext.setText(addressMap.getPhone_number());
        if (addressMap.getType() == 0) {
            n_type = "0";
            home_box.setBackgroundResource(R.mipmap.n_radioselected);
            home_TextView.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
            office_box.setBackgroundResource(R.mipmap.n_radioempty);
            office_TextView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_light_gray));
            apartment_box.setBackgroundResource(R.mipmap.n_radioempty);
            apartment_TextView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_light_gray));
        } else {
            n_type = "1";
            home_box.setBackgroundResource(R.mipmap.n_radioempty);
            home_TextView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_light_gray));
            office_box.setBackgroundResource(R.mipmap.n_radioselected);
            office_TextView.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
            apartment_box.setBackgroundResource(R.mipmap.n_radioempty);
            apartment_TextView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_light_gray));
        }
    }

    /**
     * Opens a non-cancelable dialog to enter the code sent to the form's phone number. Submit adds
     * the code and the otp_id from shared preferences to the last built addressModel and resends
     * User.UpdateAddress with isVerify set. Back and Cancel close the dialog and clear the resend
     * flag; Resend asks for a new code without opening a second dialog.
     */
    private void showOtpDialog(String otp_id) {
        otpDialog = new Dialog(mActivity);
        otpDialog.setContentView(R.layout.otp_dialog);
        otpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        otpDialog.setCancelable(false);
        EditText otp_edittext = otpDialog.findViewById(R.id.otp_edittext);
        LinearLayout cancel_btn = otpDialog.findViewById(R.id.cancel_btn);
        RelativeLayout submit_btn = otpDialog.findViewById(R.id.submit_btn);
        TextView resend_otp = otpDialog.findViewById(R.id.resend_otp);
        TextView title = otpDialog.findViewById(R.id.title);
        title.setText("Verify Phone Number");
        ImageView backImageView = otpDialog.findViewById(R.id.backImageView);
        RelativeLayout clear_rev = otpDialog.findViewById(R.id.clear_rev);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                otpDialog.dismiss();
                isAlreadrSend = false;
            }
        });
        resend_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the flag first makes the OTP reply skip showOtpDialog, so the open
                // dialog stays the only one.
                isAlreadrSend = true;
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
                // The clear button is shown only while the field holds at least one character.
                if (s.length() >= 1) {
                    clear_rev.setVisibility(View.VISIBLE);
                } else {
                    clear_rev.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isAlreadrSend = false;
                otpDialog.dismiss();
            }
        });
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (otp_edittext.getText().toString().equalsIgnoreCase("")) {
                    CommonFunctions.showToast(mActivity, "Please enter OTP");
                } else if (CommonFunctions.isNetWorking(mActivity)) {
                    // isVerify marks this save as the verification attempt, so if it fails the
                    // reply shows the server message instead of asking for another OTP.
                    isVerify = true;
                    String otpID = SharedPrefrencesHelper.getOtpID(mActivity);
                    // The entered code is parsed as an int, so it must contain digits only;
                    // addressModel is the object built by the last save.
                    addressModel.setOtp(Integer.parseInt(otp_edittext.getText().toString()));
                    addressModel.setOtp_id(otpID);
                    Gson gson = new Gson();
                    String json = gson.toJson(addressModel);
                    Hashtable<String, String> hashTableParameter = new Hashtable<>();
                    hashTableParameter.put("address", "" + json);
                    Hashtable<String, String> hashTableParameters = CartHelper.getDefaultParameters(mActivity);
                    new CommonAsyncTask(hashTableParameter, hashTableParameters, "/mart/api/execute?op=User.UpdateAddress", AppConstants.AppBaseURL, DeliveryAddressActvity.this).execute();
                }
            }
        });
        otpDialog.show();
    }

    /**
     * Requests an OTP for whatever the phone field holds now; the reply stores the otp_id and,
     * unless this is a resend, opens the OTP dialog. When offline it shows the internet error
     * instead.
     */
    private void sendOtpRequest() {
        if(CommonFunctions.isNetWorking(mActivity)) {
            Hashtable<String, String> hashTableParameters = CartHelper.getDefaultParameters(mActivity);
            Hashtable<String, String> parameter = new Hashtable<>();
            parameter.put("user_phone_number", phone_edittext.getText().toString());
            new CommonAsyncTask(parameter, hashTableParameters, "/mart/api/execute?op=User.GenerateRegistrationOtp", AppConstants.AppBaseURL, DeliveryAddressActvity.this).execute();
        } else {
            CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
        }
    }
}

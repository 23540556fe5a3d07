/*
 * Shows the cart saved through CartHelper, lets the user pick delivery, pickup or dine-in, and
 * asks the server for a price breakup before checkout. On create, the layout is bound and the
 * stored cart, platform settings and store are loaded. The item subtotal is then computed locally,
 * shown, and read back from its own text to build the Order.Breakup request. The server reply
 * replaces the stored order details and refills the item list and the discount, tax, tip, delivery
 * and net rows. Views and the activity reference are static, so the separately built CartScreen
 * passed as the request callback updates the live screen. Checkout, add-more, clear and back move
 * to other screens based on login state, order mode, store minimum amounts and the 'key' intent
 * extra.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Controller.IAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Controller.asyncTask.ComonAsyncTaskFiles.CommonAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Model.Cart.Cart;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.CatalogItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.CouponDetail;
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
import tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.Store;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreWrapper;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.AccountDbHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.AppCommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.BaseActivity;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.SimpleDividerItemDecoration;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.CartItemsAdapter;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Account.LoginScreen1;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.ContainerScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.HomeHybrid;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.HomeWebViewScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.MenuScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Orders.OrderSummaryScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.LocationSelectionScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.OfferScreen;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.utils.ApplicationConstants;

/**
 * Serves as the Order.Breakup request callback through IAsyncTask and as the one click listener
 * for every button bound in assignID. The connection-failure callback from the Google API client
 * interface does nothing here.
 */
public class CartScreen extends BaseActivity implements IAsyncTask, View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Public and static like the other views, so code holding any CartScreen instance, including
     * the callback instance built for orderBreakAsync, reaches the views bound by the latest
     * onCreate.
     */
    public static TextView deliver_chargers_btn;
    /**
     * Set in onCreate and used as the Context for helpers, dialogs, toasts and getContext. Because
     * it is static, a CartScreen made with new CartScreen() still works on the live screen through
     * it.
     */
    private static Activity mActivity;
    private static TextView StoreNametextView;
    private static TextView add_more_btn, priceTextView, discount_value, discountText, serviceTaxTextView,
            pricesubtotalTextView, tipTextView, discountPercentText, delivery_value, pickupTextView, deliveryTextView;
    private static RecyclerView itemListView;
    private static RelativeLayout back_btn, delivery_layout;
    private static TextView store_name_textview;
    private static TextView clear_cart_textview;
    private static TextView checkout_btn;
    private Cart currentCart = null;
    private Store currentStore = null;
    private static RelativeLayout tax_layout, tip_layout;
    /**
     * Logged-in user, reloaded in onResume. Null means no one is logged in, which sends checkout
     * to the login screen instead of the address or pickup details screens.
     */
    private static User currentUser;
    private static EditText instructionET, order_instructionET;
    /**
     * Order row last tapped in the item list, read from the stored cart and passed to the
     * customization dialog.
     */
    private static OrderItem currentOrderItem;
    /**
     * Its derived currency symbol prefixes every amount shown. It is loaded in checkConnection, so
     * methods that format amounts expect it to be set first.
     */
    private static PlatformSettings platformSettings;
    /**
     * Screen height in pixels from onCreate, passed to the customization dialog.
     */
    private static int deviceHieght;
    private static TextView dineinTextView;
    static String selected_option, amount, selected_option_price;
    static TextView quantityTextView;
    static int selected_position1 = -1;
    private ImageView dinein_image, delivery_image, pick_up_image;
    private RelativeLayout dinein_mode_layout, delivery_mode_layout, pickup_mode_layout;
    private RelativeLayout heading_layout;
    /**
     * key holds the 'key' intent extra read in assignID, which decides where add-more and back
     * navigation go.
     */
    private String key_for_coupon = "", key = "", storeId = "";
    private CouponDetail exsisting_coupon_details;
    private AccountDbHelper accountDbHelper;
    /**
     * Store discount percent last computed in orderBreakAsync from the store deals and the
     * displayed subtotal.
     */
    private double discount_ptc = 0;
    /**
     * True only during onCreate's first checkConnection, so a missing network is retried once
     * before isShown is set.
     */
    private boolean isFirstTime = false;
    private LinearLayout otherInfoLayout;
    /**
     * Organization name and tax id inputs inside otherInfoLayout. Checkout copies them into the
     * order only when StoreDetailWithStoreSetId is on.
     */
    private EditText nameEditText, gstEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before assignID because assignID ends by calling checkConnection, which reads this
        // flag.
        isFirstTime = true;
        // inflate the layout into the base container & keep the activity reference
        View c = getLayoutInflater().inflate(R.layout.activity_cart_screen, (ViewGroup) findViewById(R.id.container));
        // Must be set before the AccountDbHelper and assignID, since the helper and the CartHelper
        // calls that follow all take mActivity.
        mActivity = CartScreen.this;
        accountDbHelper = new AccountDbHelper(mActivity);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // heightPixels is the display height in pixels, kept for the customization dialog opened
        // from the item list.
        deviceHieght = displayMetrics.heightPixels;
        /*(Set Status Bar colour)*/
        AppCommonFunctions.setStatusBarColor(mActivity);

        // Binds the views and then loads the cart, so the rest of the screen setup happens inside
        // assignID and checkConnection.
        assignID(c);

    }

    private void assignID(View c) {

        // Read before any navigation code runs. Later key.equalsIgnoreCase calls need the extra to
        // be present, because a missing extra leaves key null.
        key = getIntent().getStringExtra("key");

        back_btn = (RelativeLayout) c.findViewById(R.id.back_btn);
        tax_layout = (RelativeLayout) c.findViewById(R.id.tax_layout1);
        tip_layout = (RelativeLayout) c.findViewById(R.id.tip_layout);
        delivery_layout = (RelativeLayout) c.findViewById(R.id.delivery_layout);

        order_instructionET = (EditText) c.findViewById(R.id.order_instructionET);
        itemListView = (RecyclerView) c.findViewById(R.id.itemListView);

        itemListView = (RecyclerView) c.findViewById(R.id.itemListView);

        delivery_mode_layout = (RelativeLayout) c.findViewById(R.id.delivery_mode_layout);
        pickup_mode_layout = (RelativeLayout) c.findViewById(R.id.pickup_mode_layout);
        dinein_mode_layout = (RelativeLayout) c.findViewById(R.id.dinein_mode_layout);

        delivery_image = (ImageView) c.findViewById(R.id.delivery_image);
        pick_up_image = (ImageView) c.findViewById(R.id.pick_up_image);

        store_name_textview = (TextView) c.findViewById(R.id.store_name_textview);
        StoreNametextView = (TextView) c.findViewById(R.id.StoreNametextView);
        clear_cart_textview = (TextView) c.findViewById(R.id.clear_cart_textview);
        delivery_value = (TextView) c.findViewById(R.id.delivery_value);
        checkout_btn = (TextView) c.findViewById(R.id.checkout_btn);
        add_more_btn = (TextView) c.findViewById(R.id.add_more_btn);
        tipTextView = (TextView) c.findViewById(R.id.tipTextView);
        pickupTextView = (TextView) c.findViewById(R.id.pickupTextView);
        deliveryTextView = (TextView) c.findViewById(R.id.deliveryTextView);
        priceTextView = (TextView) c.findViewById(R.id.priceTextView);
        discount_value = (TextView) c.findViewById(R.id.discount_value);
        discountText = (TextView) c.findViewById(R.id.discountText);
        discountPercentText = (TextView) c.findViewById(R.id.discountPercentText);
        serviceTaxTextView = (TextView) c.findViewById(R.id.serviceTaxTextView);
        pricesubtotalTextView = (TextView) c.findViewById(R.id.pricesubtotalTextView);
        deliver_chargers_btn = (TextView) c.findViewById(R.id.deliver_chargers_btn);

        dinein_image = (ImageView) c.findViewById(R.id.dinein_image);
        dineinTextView = (TextView) c.findViewById(R.id.dineinTextView);

        otherInfoLayout = (LinearLayout) c.findViewById(R.id.otherInfoLayout);
        nameEditText = (EditText) c.findViewById(R.id.nameEditText);
        gstEditText = (EditText) c.findViewById(R.id.gstEditText);

        heading_layout = (RelativeLayout) c.findViewById(R.id.heading_layout);

        // Button text is the checkout label followed by the cart label that CartHelper resolves
        // for the placeholder '@CartLabel'.
        checkout_btn.setText(AppConstants.CheckOutLabel + " " + CartHelper.applyCartLabel("@CartLabel", mActivity));
        //code for onclick

        delivery_mode_layout.setOnClickListener(this);
        pickup_mode_layout.setOnClickListener(this);
        dinein_mode_layout.setOnClickListener(this);

        add_more_btn.setOnClickListener(this);
        clear_cart_textview.setOnClickListener(this);
        checkout_btn.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        // All these listeners lead to onClick, which switches on the view id.
        deliver_chargers_btn.setOnClickListener(this);

        /*(SHOW/HIDE MENU)*/
        if (AppConstants.IsMenuInBottom) {
            isShowMenu(false);
        } else {
            isShowMenu(true);
        }

        // Loads the cart data last, after every view it updates has been bound.
        checkConnection();

    }

    /*Load the cart when the network is available; on the first run without network retry once*/
    private void checkConnection() {
        // On a fresh create, isShown is reset to false before the network check decides its value.
        if (isFirstTime) {
            AppConstants.isShown = false;
        }
        // isNetworkConnected comes from BaseActivity. When it is false nothing is loaded, and the
        // list and totals keep their layout defaults.
        if (isNetworkConnected) {
            // set values in your fields

            try {
                // The cart and the platform settings both come from storage through CartHelper. A
                // JSONException from either skips setvalues, so the screen stays unfilled.
                currentCart = CartHelper.getCurrentCart(mActivity);

                platformSettings = CartHelper.getPlatformSetting(mActivity);

                // The organization and tax id fields show only in StoreDetailWithStoreSetId mode,
                // which matches the checkout branch that copies them into the order.
                if (AppConstants.StoreDetailWithStoreSetId) {
                    otherInfoLayout.setVisibility(View.VISIBLE);
                } else {
                    otherInfoLayout.setVisibility(View.GONE);
                }
                // onCreate runs before onResume, so on first creation this check sees whatever
                // user the static field kept from an earlier CartScreen, or null if none was
                // loaded yet.
                if (currentUser != null) {
                    if (!CommonFunctions.isNullValue(CartHelper.userName(currentUser)))
                        nameEditText.setText(CartHelper.userName(currentUser));
                }
                setvalues();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // On the first call without network, the flag is cleared before recursing. The second
            // call then takes the else branch below, so the recursion stops after one retry.
            if (isFirstTime) {
                isFirstTime = false;
                AppConstants.isShown = false;
                checkConnection();

            } else {
                // Reached on the retry when the network is still down; isShown becomes true.
                AppConstants.isShown = true;

            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Refreshed on each resume, so a login done on another screen is seen when the user
            // comes back. A JSONException leaves the previous value in place.
            currentUser = CartHelper.getCurrentUser(mActivity);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the header and the order-mode selector. It then starts the item list and the breakup
     * request, but only when the stored cart has order details with at least one item.
     */
    private void setvalues() {


        try {
            // currentStore is kept in an instance field because setDeliveryModeInCart, add-more
            // and the delivery-charge button read it later.
            currentStore = CartHelper.getCurrentStoreWrapper(mActivity).getStore();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The header reads 'My ' plus the resolved cart label. The store name is added in
        // parentheses only when a store was found.
        store_name_textview.setText("My " + CartHelper.applyCartLabel("@CartLabel", mActivity));
        if (currentStore != null) {
            StoreNametextView.setText("(" + currentStore.getName() + ")");
        }
        // Mode setup runs before the null check on order details, so the selector visibility is
        // set even for a cart without details.
        setDeliveryMode(currentStore, currentCart);
        // A cart whose order details are null, such as one cleared by showCartEmpty, shows no
        // items and sends no breakup request.
        if (currentCart.getOrder_details() == null) {
            return;
        }
        List<OrderItem> items = currentCart.getOrder_details().getItems();

        // An empty item list leaves the list and totals untouched and makes no server call.
        if (items.size() > 0) {
            populateItemList(items);


        }
    }

    /**
     * Shows only the mode options the store enables and selects a mode in the cart without calling
     * the server, because call is false.
     */
    private void setDeliveryMode(Store currentStore, Cart currentCart) {
        // Each settings block may be missing. A missing block counts as disabled, so its option is
        // hidden.
        if (currentStore.getOrder_types() != null) {
            OrderTypeSettings order_types = currentStore.getOrder_types();
            DeliverySettings delivery_settings = order_types.getDelivery_settings();
            boolean isDeliveryEnabled = false;
            boolean isPickUpEnabled = false;
            boolean isDineInEnabled = false;
            if (delivery_settings != null) {
                isDeliveryEnabled = delivery_settings.isEnabled();
            }

            PickupSettings pickup_settings = order_types.getPickup_settings();
            if (pickup_settings != null) {
                isPickUpEnabled = pickup_settings.isEnabled();
            }
            DineinSettings dinein_settings = order_types.getDinein_settings();
            if (dinein_settings != null) {
                isDineInEnabled = dinein_settings.isEnabled();

            }
            if (isDeliveryEnabled) {
                delivery_mode_layout.setVisibility(View.VISIBLE);

            } else {
                delivery_mode_layout.setVisibility(View.GONE);
            }
            if (isPickUpEnabled) {
                pickup_mode_layout.setVisibility(View.VISIBLE);

            } else {
                pickup_mode_layout.setVisibility(View.GONE);
            }
            if (isDineInEnabled) {

                dinein_mode_layout.setVisibility(View.VISIBLE);
            } else {
                dinein_mode_layout.setVisibility(View.GONE);

            }
            // A stored mode of BOTH is resolved to one concrete mode, trying Delivery, then
            // Pickup, then Dine-in. If none is enabled, the stored mode stays BOTH and no radio
            // button is updated.
            if (currentCart.getOrder_details() != null) {
                int delivery_mode = currentCart.getOrder_details().getDelivery_mode();
                if (delivery_mode == DeliveryMode.BOTH) {
                    if (isDeliveryEnabled) {
                        setDeliveryModeInCart(DeliveryMode.Delivery, false);

                    } else if (isPickUpEnabled) {
                        setDeliveryModeInCart(DeliveryMode.Pickup, false);

                    } else if (isDineInEnabled) {
                        setDeliveryModeInCart(DeliveryMode.Dinein, false);

                    }
                } else {
                    // Any other stored mode is reapplied without checking the enabled flags, which
                    // also sets the radio buttons to match.
                    setDeliveryModeInCart(delivery_mode, false);

                }
            }

        } else {
            // A store without order type settings shows only the pickup option, and the cart's
            // mode is left as stored.
            delivery_mode_layout.setVisibility(View.GONE);
            pickup_mode_layout.setVisibility(View.VISIBLE);
            dinein_mode_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the chosen mode into both the order details and the search params of a freshly read
     * cart, marks the matching radio button and saves the cart. With call true it also asks the
     * server for a new breakup.
     */
    private void setDeliveryModeInCart(int deliveryMode, boolean call) {
        try {
            // The cart is reread from storage instead of taken from the field, so the saved server
            // breakup is kept; the field is then replaced with this copy.
            currentCart = CartHelper.getCurrentCart(mActivity);
            OrderDetail orderDetail = currentCart.getOrder_details();
            SearchParams searchParams = currentCart.getSearch_params();
            // Both copies of the mode are set so the order and the search params agree. This needs
            // the cart to have order details and search params.
            orderDetail.setDelivery_mode(deliveryMode);
            searchParams.setDelivery_mode(deliveryMode);

            if (deliveryMode == DeliveryMode.Delivery) {
                pick_up_image.setImageResource(R.mipmap.n_radioempty);
                pickupTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_light_gray));
                dinein_image.setImageResource(R.mipmap.n_radioempty);
                dineinTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_light_gray));
                delivery_image.setImageResource(R.mipmap.n_radioselected);
                deliveryTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                // For delivery, the store's flat delivery charge is copied into an existing
                // breakup. Pickup and dine-in leave the breakup's charge as it was.
                if (orderDetail.getBreakup() != null) {
                    OrderBreakup breakup1 = orderDetail.getBreakup();
                    // Reads currentStore, so setvalues must have loaded it before this runs.
                    breakup1.setDelivery_charges_amount(currentStore.getOrder_types().getDelivery_settings().getDelivery_charges_amount());
                    orderDetail.setBreakup(breakup1);
                }
            } else if (deliveryMode == DeliveryMode.Pickup) {
                delivery_image.setImageResource(R.mipmap.n_radioempty);
                deliveryTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_light_gray));
                dinein_image.setImageResource(R.mipmap.n_radioempty);
                dineinTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_light_gray));
                pick_up_image.setImageResource(R.mipmap.n_radioselected);
                pickupTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
            } else if (deliveryMode == DeliveryMode.Dinein) {
                delivery_image.setImageResource(R.mipmap.n_radioempty);
                deliveryTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_light_gray));
                dinein_image.setImageResource(R.mipmap.n_radioselected);
                dineinTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                pick_up_image.setImageResource(R.mipmap.n_radioempty);
                pickupTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_light_gray));
            }

            // The save has to happen before the request: orderBreakAsync rereads the cart from
            // storage and serializes its order details, so the new mode reaches the server only
            // through this save.
            currentCart.setSearch_params(searchParams);
            currentCart.setOrder_details(orderDetail);
            CartHelper.setCurrentCart(currentCart, mActivity);
            if (call) {
                // Only user taps pass call true. The setup path from setDeliveryMode passes false,
                // because populateItemList sends the request itself.
                orderBreakAsync(new CartScreen());
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Public entry point that reruns populateItemList, which also sends a new breakup request.
     */
    public void setAdapatere(List<OrderItem> items) {
        populateItemList(items);
    }

    /**
     * When CartHelper reports zero items, hides the list and shows a zero subtotal, discount and
     * total. With items in the cart it does nothing.
     */
    public void emptyCase() {
        try {
            // The amounts use platformSettings, so checkConnection must have loaded it before this
            // method is called.
            if (CartHelper.showCartCount(mActivity) == 0) {
                itemListView.setVisibility(View.GONE);
                pricesubtotalTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + "0.0");
                discountText.setText(platformSettings.getDerived_settings().getCurrency_symbol() + "0.0");
                priceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + "0.0");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the list and computes the item subtotal locally. It writes the subtotal to
     * pricesubtotalTextView and then requests the server breakup, which reads that text back.
     */
    public void populateItemList(List<OrderItem> orderItems) {


        // TO Set the RecyclerView add layout manager
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mActivity, LinearLayout.VERTICAL, false);
        // A new layout manager, divider decoration and adapter in 'add' mode are attached on each
        // call.
        itemListView.setLayoutManager(layoutManager2);
        itemListView.setHasFixedSize(true);
        // TO add Dividers in recycler view Add simpleDividerItem Decoration
        itemListView.addItemDecoration(new SimpleDividerItemDecoration(mActivity));

        //set adapter to recycler view
        final CartItemsAdapter cartAdapater = new CartItemsAdapter(mActivity, orderItems, "add");

        itemListView.setAdapter(cartAdapater);
        itemListView.setNestedScrollingEnabled(false);
        // Sums base_price times quantity over all rows as a float and rounds to two decimals after
        // each row. For example, rows 19.99 x 2 and 5.5 x 1 give 39.98 and then 45.48, shown as
        // the symbol followed by 45.48.
        float total_sum = 0;
        double rounded_sum = 0.0;
        for (int i = 0; i < orderItems.size(); i++) {
            // base_price goes through String.valueOf before parseFloat, so any numeric type it
            // returns works. The quantity multiplies it directly.
            float f_item_price = Float.parseFloat(String.valueOf(orderItems.get(i).getBase_price()));
            int i_item_qnty = orderItems.get(i).getQuantity();
            float f_item_sum = f_item_price * i_item_qnty;
            String str = String.valueOf(total_sum + f_item_sum);
            total_sum = Float.parseFloat(str);
            // Math.round on the float times 100 returns an int, and dividing by 100.0 gives a
            // double with at most two decimals. An empty list leaves 0.0.
            rounded_sum = Math.round(total_sum * 100) / 100.0;
        }

        // The format of this text matters: orderBreakAsync strips the currency symbol from it and
        // parses the rest as a number.
        pricesubtotalTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + rounded_sum);
        // Sends the breakup request right after the subtotal is written, since the request reads
        // it.
        orderBreakAsync(new CartScreen());
    }

    /**
     * When the device has network, sends the stored cart's order details to Order.Breakup and
     * passes the given CartScreen to CommonAsyncTask as its IAsyncTask callback. Without network
     * it only shows a toast.
     */
    public void orderBreakAsync(final CartScreen mactivity) {
        if (CommonFunctions.isNetWorking(mActivity)) {
            try {
                // The cart and store are reread from storage, so the request reflects the last
                // saved mode and instructions.
                Cart cart = CartHelper.getCurrentCart(mActivity);
                Store store = CartHelper.getCurrentStore(mActivity);
                OrderDetail orderDetail = cart.getOrder_details();

                OrderBreakup orderBreakup = new OrderBreakup();
                // The items total is parsed from the subtotal text after the currency symbol is
                // removed; for example, '$45.48' becomes 45.48. If what remains is not a plain
                // number, parseDouble throws NumberFormatException, which the JSONException
                // handler does not catch.
                orderBreakup.setItems_total_amount(Double.parseDouble(pricesubtotalTextView.getText().toString().replace(platformSettings.getDerived_settings().getCurrency_symbol(), "")));


                // The store's deals and the same subtotal text give the discount percent, which is
                // kept in discount_ptc.
                discount_ptc = CartHelper.platefromDiscount(store.getDeals(), String.valueOf(pricesubtotalTextView.getText().toString().replace(platformSettings.getDerived_settings().getCurrency_symbol(), "")));
                orderBreakup.setStore_discount_pct(discount_ptc);
                orderBreakup.setTax_pct(store.getTax_pct());
                // The breakup gets the store's delivery charge only in delivery mode.
                if (cart.getOrder_details().getDelivery_mode() == DeliveryMode.Delivery) {
                    orderBreakup.setDelivery_charges_amount(store.getOrder_types().getDelivery_settings().getDelivery_charges_amount());
                }
                Gson gson = new Gson();
                // The request body holds one parameter, 'order_details', which is the Gson JSON of
                // the stored OrderDetail. CartHelper supplies the default parameters separately.
                String json = gson.toJson(orderDetail);
                Hashtable<String, String> params = new Hashtable<>();
                params.put("order_details", json);

                Hashtable<String, String> defaultHashTables = CartHelper.getDefaultParameters(mActivity);

                // This path string must match the action checked in OnPostExecute. Both callers
                // here pass a new CartScreen as the callback, and its handlers reach the screen
                // only through the static fields and mActivity.
                CommonAsyncTask commonAsyncTask = new CommonAsyncTask(params, defaultHashTables, "/mart/api/execute?op=Order.Breakup", AppConstants.AppBaseURL, mactivity);
                commonAsyncTask.execute();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            CommonFunctions.showToast(mActivity, "" + mActivity.getString(R.string.internet_error));

        }

    }

    /**
     * Returns the static mActivity, so a callback instance that never went through onCreate still
     * gives out the live screen's context.
     */
    @Override
    public Context getContext() {
        return mActivity;
    }

    /**
     * Shows the shared progress dialog. OnPostExecute and OnErrorMessage both dismiss it.
     */
    @Override
    public void OnPreExecute() {
        AppCommonFunctions.showDialog(mActivity);
    }

    /**
     * Handles the Order.Breakup reply. On success with items in the cart, it saves the server's
     * order details, rebuilds the list and fills the price rows. On success with an empty cart, it
     * zeroes the totals. On failure, it shows the server message or a generic one.
     */
    @Override
    public void OnPostExecute(String action, JSONObject result) {
        AppCommonFunctions.dismissDialog();
        try {
            // Replies for any other action are ignored, apart from dismissing the dialog above.
            if (action.equalsIgnoreCase("/mart/api/execute?op=Order.Breakup")) {

                /*Handle Cart Data*/
                if (result.getBoolean("success")) {
                    // The item count comes from CartHelper's stored cart at reply time, not from
                    // the reply.
                    if (CartHelper.showCartCount(mActivity) > 0) {

                        JSONObject data = result.getJSONObject("data");
                        try {
                            Cart cart = CartHelper.getCurrentCart(mActivity);
                            // The whole 'data' object becomes the new OrderDetail and replaces the
                            // stored one outright. Checkout later reads the breakup totals from
                            // this saved copy.
                            OrderDetail orderDetail = new Gson().fromJson(data.toString(), OrderDetail.class);
                            cart.setOrder_details(orderDetail);
                            CartHelper.setCurrentCart(cart, mActivity);

                            // TO Set the RecyclerView add layout manager
                            LinearLayoutManager layoutManager2 = new LinearLayoutManager(mActivity, LinearLayout.VERTICAL, false);
                            itemListView.setLayoutManager(layoutManager2);
                            itemListView.setHasFixedSize(true);
                            // TO add Dividers in recycler view Add simpleDividerItem Decoration
                            itemListView.addItemDecoration(new SimpleDividerItemDecoration(mActivity));

                            // orderItems is the list from the server reply; the click handler
                            // below indexes it by adapter position.
                            final List<OrderItem> orderItems = cart.getOrder_details().getItems();

                            //set adapter to recycler view
                            final CartItemsAdapter cartAdapater = new CartItemsAdapter(mActivity, orderItems, "add");
                            itemListView.setAdapter(cartAdapater);
                            itemListView.setNestedScrollingEnabled(false);

                            // A coupon in the reply adds its code to the discount label, for
                            // example 'Discount(SAVE10) :'.
                            CouponDetail coupon_detail = orderDetail.getCoupon_detail();
                            if (coupon_detail != null) {
                                discount_value.setText("Discount(" + coupon_detail.getCoupon_code() + ") :");
                            } else {
                                discount_value.setText("Discount :");

                            }
                            JSONObject breakup = data.getJSONObject("breakup");
                            // The returned array is not kept. A missing or non-array 'items'
                            // throws JSONException, which the outer handler catches, and the rows
                            // below keep their old values.
                            data.getJSONArray("items");

                            // getDouble and getString throw when a breakup key is missing, which
                            // ends the update at that point through the outer handler.
                            double delivery_charges_amount = breakup.getDouble("delivery_charges_amount");
                            breakup.getString("tax_amount");
                            final double tipamount = breakup.getDouble("tip_amount");
                            final String netamount = breakup.getString("net_amount");
                            final String discountamonut = breakup.getString("total_discount_amount");
                            String discount_pct = breakup.getString("total_discount_pct");
                            // currentStore is assigned here on the object this callback runs on,
                            // which is the instance passed to the task.
                            currentStore = CartHelper.getCurrentStoreWrapper(mActivity).getStore();

                            // The delivery row shows only in delivery mode with a positive charge.
                            // The info button beside it appears only when the store has
                            // distance-wise charges. For example, pickup with a charge of 3.0
                            // still hides the row.
                            if (orderDetail.getDelivery_mode() == DeliveryMode.Delivery) {
                                if (delivery_charges_amount > 0) {
                                    if (currentStore.getOrder_types().getDelivery_settings().getDelivery_distance_wise_charges() != null) {
                                        deliver_chargers_btn.setVisibility(View.VISIBLE);
                                    } else {
                                        deliver_chargers_btn.setVisibility(View.GONE);
                                    }
                                    delivery_layout.setVisibility(View.VISIBLE);
                                    delivery_value.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(delivery_charges_amount));

                                } else {
                                    delivery_layout.setVisibility(View.GONE);

                                }
                            } else {
                                delivery_layout.setVisibility(View.GONE);
                            }
                            // The subtotal now comes from the server's items_total_amount, and
                            // this text is what the next orderBreakAsync call parses.
                            pricesubtotalTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + breakup.getString("items_total_amount").toString());
                            discountText.setText("-" + platformSettings.getDerived_settings().getCurrency_symbol() + discountamonut);
                            discountPercentText.setText("(" + discount_pct + "%)");
                            // The net total is written with a space after the symbol; this text is
                            // not parsed anywhere else in the class.
                            priceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + " " + netamount);
                            // Fills the instructions box only when the reply carries non-empty
                            // instructions. get throws if the key is missing.
                            if (!data.get("instructions").toString().equalsIgnoreCase("")) {
                                order_instructionET.setText(data.get("instructions").toString());
                            }
                            // The rows hide only when the total discount text is exactly '0'; a
                            // text such as '0.0' leaves them visible. The percent text stays
                            // hidden in both branches.
                            if (discountamonut.equalsIgnoreCase("0")) {
                                discount_value.setVisibility(View.GONE);
                                discountText.setVisibility(View.GONE);
                                discountPercentText.setVisibility(View.GONE);

                            } else {
                                discount_value.setVisibility(View.VISIBLE);
                                discountText.setVisibility(View.VISIBLE);
                                discountPercentText.setVisibility(View.GONE);
                            }


                            // The tip is compared as a double, so 0 and 0.0 both hide the tip row.
                            if (tipamount == 0) {
                                tip_layout.setVisibility(View.GONE);
                            } else {
                                tip_layout.setVisibility(View.VISIBLE);
                                tipTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + tipamount);
                            }
                            // Tax uses the same exact-'0' text test as the discount. Any other
                            // text shows the tax row with the currency symbol.
                            String taxamount = breakup.getString("tax_amount").toString();
                            if (taxamount.equalsIgnoreCase("0")) {
                                tax_layout.setVisibility(View.GONE);
                            } else {
                                tax_layout.setVisibility(View.VISIBLE);
                                serviceTaxTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + taxamount);

                            }


                            // Tapping a row opens the customization dialog for the matching
                            // catalog item. The listener is attached to the adapter built from
                            // this reply.
                            cartAdapater.SetOnItemClickListener(new CartItemsAdapter.OnItemClickListener() {

                                @Override
                                public void onItemClick(View view, int position) throws CertificateException, NoSuchAlgorithmException, KeyStoreException, IOException, KeyManagementException {

                                    // When the catalog row type is 'Deal', taps do nothing.
                                    if (!AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")) {
                                        /*Retrieve selected item from the current catalog item*/
                                        CatalogItem catalogItem;
                                        // The row's store_catalog_item_id links the order row to
                                        // its catalog item.
                                        int store_catalog_item_id = orderItems.get(position).getStore_catalog_item_id();
                                        try {
                                            // The tapped row is also read from the stored cart by
                                            // position. It matches orderItems because the reply
                                            // was saved just above.
                                            currentOrderItem = CartHelper.getCurrentCart(mActivity).getOrder_details().getItems().get(position);
                                            StoreWrapper sw = CartHelper.getCurrentStoreWrapper(mActivity);
                                            List<CatalogItem> catalogItems = sw.getStore_catalog_items();


                                            // Linear search over the stored store's catalog. The
                                            // first matching id opens the dialog and stops the
                                            // loop; if nothing matches, the tap does nothing.
                                            for (int i = 0; i < catalogItems.size(); i++) {
                                                if (catalogItems.get(i).getStore_catalog_item_id() == store_catalog_item_id) {
                                                    catalogItem = catalogItems.get(i);
                                                    String message = "Item " + catalogItem.getName() + " has been updated to your " + CartHelper.applyCartLabel("@CartLabel", mActivity) + ".";
                                                    // The dialog gets the row position, the catalog
                                                    // item, both copies of the order row, the settings,
                                                    // the screen height, the store wrapper and a
                                                    // confirmation message that names the item.
                                                    CartHelper.showCustomizationDialog(mActivity, position, catalogItem, orderItems.get(position), platformSettings, currentOrderItem, deviceHieght, "", sw, message, null, null);
                                                    break;
                                                }

                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Success with an empty cart shows zero amounts, the same values emptyCase
                        // writes.
                        pricesubtotalTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + "0.0");
                        discountText.setText(platformSettings.getDerived_settings().getCurrency_symbol() + "0.0");
                        priceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + "0.0");
                    }
                } else {
                    // A failed reply shows the server's 'message' when it is present.
                    if (result.has("message")) {
                        String message = result.getString("message");
                        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(mActivity, "An error occurred, please try later.", Toast.LENGTH_SHORT).show();

                    }
                }


            }

        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    /**
     * Dismisses the progress dialog and shows the task's error text as a toast.
     */
    @Override
    public void OnErrorMessage(String error) {
        AppCommonFunctions.dismissDialog();


        CommonFunctions.showToast(mActivity, "" + error);
    }

    /**
     * Dispatches every click bound in assignID by view id. Ids not listed fall through to default
     * and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Mode taps pass call true, so each one saves the mode and then requests a fresh
            // breakup.
            case R.id.delivery_mode_layout:

                setDeliveryModeInCart(DeliveryMode.Delivery, true);
                break;
            case R.id.pickup_mode_layout:

                setDeliveryModeInCart(DeliveryMode.Pickup, true);

                break;
            case R.id.dinein_mode_layout:
                setDeliveryModeInCart(DeliveryMode.Dinein, true);

                break;

            case R.id.add_more_btn:

                try {
                    // When there are items, the typed instructions are saved into the stored order
                    // before the screen is left.
                    if (CartHelper.showCartCount(mActivity) > 0) {
                        Cart cart = CartHelper.getCurrentCart(mActivity);
                        OrderDetail orderDetail = cart.getOrder_details();
                        orderDetail.setInstructions(order_instructionET.getText().toString());
                        cart.setOrder_details(orderDetail);
                        CartHelper.setCurrentCart(cart, mActivity);
                    }
                    /*Redirect to Store Activity*/
                    if(key.equalsIgnoreCase("sub")){
                        startActivity(new Intent(mActivity, MenuScreen.class).putExtra("key","sub"));
                        overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                        finish();
                    }else {
                        startActivity(new Intent(mActivity, MenuScreen.class).putExtra("key","plate").putExtra("storeID", String.valueOf(currentStore.getStore_id())));
                        overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                break;
            // Checkout needs items and a positive item total from the stored breakup. Logged-in
            // users go to the delivery address screen for delivery and to pickup details
            // otherwise; users not logged in go to login. Delivery and dine-in first check the
            // store's minimum order amount.
            case R.id.checkout_btn:

                // The instruction text is read once and saved into the order only on the
                // positive-total path.
                String instruction = order_instructionET.getText().toString();
                // StoreDetailWithStoreSetId adds the organization and tax id fields and reports
                // exceptions as toasts. The else branch routes the same way without those fields
                // and only prints exceptions.
                if (AppConstants.StoreDetailWithStoreSetId) {

                    try {
                        if (CartHelper.showCartCount(mActivity) > 0) {

                            Cart cart = CartHelper.getCurrentCart(mActivity);
                            OrderDetail orderDetail = cart.getOrder_details();
                            // These values are now in the order object but are saved only when the
                            // total is positive. The zero-total Deal path sets them again on a
                            // freshly read cart.
                            orderDetail.setUser_organization_name(nameEditText.getText().toString());
                            orderDetail.setUser_tax_id(gstEditText.getText().toString());

                            // items_total_amount is read from the stored breakup, which
                            // OnPostExecute writes from the server reply.
                            if (orderDetail.getBreakup().getItems_total_amount() > 0) {

                                orderDetail.setInstructions(instruction);
                                CartHelper.setCurrentCart(cart, mActivity);
                                // A local store read shadows the currentStore field for the
                                // minimum-amount checks.
                                Store currentStore = CartHelper.getCurrentStore(mActivity);

                                if (currentUser != null) {
                                    int delivery_mode = cart.getOrder_details().getDelivery_mode();
                                    if (delivery_mode == DeliveryMode.Delivery) {
                                        // The minimum is inclusive: with a minimum of 10, a total
                                        // of 10 passes, while 9.99 shows the toast and stays on
                                        // this screen.
                                        if (orderDetail.getBreakup().getItems_total_amount() >= currentStore.getOrder_types().getDelivery_settings().getMinimum_order_amount()) {
                                            startActivity(new Intent(mActivity, DeliveryAddressActvity.class).putExtra("key", "plate").putExtra("back_key", ""));
                                            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                                            finish();
                                        } else {
                                            Toast.makeText(mActivity, "For delivery, the minimum order total before taxes is " + platformSettings.getDerived_settings().getCurrency_symbol() + currentStore.getOrder_types().getDelivery_settings().getMinimum_order_amount() + " Please add more items to your " + CartHelper.applyCartLabel("@cartLabel", mActivity) + ".", Toast.LENGTH_SHORT).show();

                                        }
                                    } else if (delivery_mode == DeliveryMode.Dinein) {

                                        // Dine-in without dine-in settings has no minimum and goes
                                        // straight on.
                                        if (currentStore.getOrder_types().getDinein_settings() != null) {
                                            if (orderDetail.getBreakup().getItems_total_amount() >= currentStore.getOrder_types().getDinein_settings().getMinimum_order_amount()) {
                                                startActivity(new Intent(mActivity, PickupDetailsActivity.class).putExtra("key", "plate"));
                                                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                                                finish();
                                            } else {
                                                Toast.makeText(mActivity, "For dine-in, the minimum order total before taxes is " + platformSettings.getDerived_settings().getCurrency_symbol() + currentStore.getOrder_types().getDinein_settings().getMinimum_order_amount() + " Please add more items to your " + CartHelper.applyCartLabel("@cartLabel", mActivity) + ".", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            startActivity(new Intent(mActivity, PickupDetailsActivity.class).putExtra("key", "plate"));
                                            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                                            finish();
                                        }
                                    } else {
                                        // Pickup and any mode other than delivery or dine-in land
                                        // here with no minimum check.
                                        startActivity(new Intent(mActivity, PickupDetailsActivity.class).putExtra("key", "plate"));
                                        overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                                        finish();
                                    }


                                } else {


                                    // Uses the same minimum checks as for a logged-in user, but
                                    // each passing case opens the login screen with key 'plate'.
                                    int delivery_mode = cart.getOrder_details().getDelivery_mode();
                                    if (delivery_mode == DeliveryMode.Delivery) {
                                        if (orderDetail.getBreakup().getItems_total_amount() >= currentStore.getOrder_types().getDelivery_settings().getMinimum_order_amount()) {
                                            startActivity(new Intent(mActivity, LoginScreen1.class).putExtra("key", "plate"));
                                            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                                            finish();
                                        } else {
                                            Toast.makeText(mActivity, "For delivery, the minimum order total before taxes is " + platformSettings.getDerived_settings().getCurrency_symbol() + currentStore.getOrder_types().getDelivery_settings().getMinimum_order_amount() + " Please add more items to your " + CartHelper.applyCartLabel("@cartLabel", mActivity) + ".", Toast.LENGTH_SHORT).show();

                                        }
                                    } else if (delivery_mode == DeliveryMode.Dinein) {

                                        if (currentStore.getOrder_types().getDinein_settings() != null) {
                                            if (orderDetail.getBreakup().getItems_total_amount() >= currentStore.getOrder_types().getDinein_settings().getMinimum_order_amount()) {
                                                startActivity(new Intent(mActivity, LoginScreen1.class).putExtra("key", "plate"));
                                                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                                                finish();
                                            } else {
                                                Toast.makeText(mActivity, "For dine-in, the minimum order total before taxes is " + platformSettings.getDerived_settings().getCurrency_symbol() + currentStore.getOrder_types().getDinein_settings().getMinimum_order_amount() + " Please add more items to your " + CartHelper.applyCartLabel("@cartLabel", mActivity) + ".", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            startActivity(new Intent(mActivity, LoginScreen1.class).putExtra("key", "plate"));
                                            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                                            finish();
                                        }
                                    } else {
                                        startActivity(new Intent(mActivity, LoginScreen1.class).putExtra("key", "plate"));
                                        overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                                        finish();
                                    }


                                }

                            } else {

                                // A zero total with Deal rows skips the address and payment steps
                                // for a logged-in user; a user not logged in goes to login.
                                // The order is set to pickup with cash on delivery, method
                                // "mart_cod_default", and the user's first name. It is saved
                                // before the order summary opens.
                                if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal") && currentUser == null) {
                                    startActivity(new Intent(mActivity, LoginScreen1.class).putExtra("key", "plate"));
                                    overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                                    finish();
                                } else if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")) {
                                    Cart cart1 = CartHelper.getCurrentCart(mActivity);
                                    OrderDetail orderDetail1 = cart1.getOrder_details();
                                    orderDetail1.setUser_organization_name(nameEditText.getText().toString());
                                    orderDetail1.setUser_tax_id(gstEditText.getText().toString());
                                    orderDetail1.setDelivery_mode(DeliveryMode.Pickup);
                                    orderDetail1.setPayment_mode(PaymentMode.CashOnDelivery);
                                    orderDetail1.setPayment_method("mart_cod_default");
                                    orderDetail1.setUser_name(currentUser.getUser_first_name());
                                    if (!CommonFunctions.isNullValue(currentUser.getField_phone_number())) {
                                        orderDetail1.setUser_phone(currentUser.getField_phone_number());

                                    }
                                    cart1.setOrder_details(orderDetail1);
                                    CartHelper.setCurrentCart(cart1, mActivity);
                                    startActivity(new Intent(mActivity, OrderSummaryScreen.class).putExtra("key", "plate"));
                                    overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                                    finish();
                                } else {
                                    CommonFunctions.showToast(mActivity, "Invalid total amount.");
                                }
                            }
                        } else {

                            CommonFunctions.showToast(mActivity, "Please add items in " + CartHelper.applyCartLabel("@cartLabel", mActivity) + ".");
                        }

                    } catch (JSONException e) {
                        CommonFunctions.showToast(mActivity, "" + e.getMessage());

                    } catch (IOException e) {
                        CommonFunctions.showToast(mActivity, "" + e.getMessage());

                    }

                } else {
                    try {
                        if (CartHelper.showCartCount(mActivity) > 0) {

                            Cart cart = CartHelper.getCurrentCart(mActivity);
                            OrderDetail orderDetail = cart.getOrder_details();

                            // Same checks as the branch above, without the organization and tax id
                            // fields.
                            if (orderDetail.getBreakup().getItems_total_amount() > 0) {

                                orderDetail.setInstructions(instruction);
                                CartHelper.setCurrentCart(cart, mActivity);
                                Store currentStore = CartHelper.getCurrentStore(mActivity);

                                if (currentUser != null) {


                                    int delivery_mode = cart.getOrder_details().getDelivery_mode();
                                    if (delivery_mode == DeliveryMode.Delivery) {
                                        if (orderDetail.getBreakup().getItems_total_amount() >= currentStore.getOrder_types().getDelivery_settings().getMinimum_order_amount()) {
                                            startActivity(new Intent(mActivity, DeliveryAddressActvity.class).putExtra("key", "plate").putExtra("back_key", ""));
                                            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                                            finish();
                                        } else {
                                            Toast.makeText(mActivity, "For delivery, the minimum order total before taxes is " + platformSettings.getDerived_settings().getCurrency_symbol() + currentStore.getOrder_types().getDelivery_settings().getMinimum_order_amount() + " Please add more items to your " + CartHelper.applyCartLabel("@cartLabel", mActivity) + ".", Toast.LENGTH_SHORT).show();

                                        }
                                    } else if (delivery_mode == DeliveryMode.Dinein) {

                                        if (currentStore.getOrder_types().getDinein_settings() != null) {
                                            if (orderDetail.getBreakup().getItems_total_amount() >= currentStore.getOrder_types().getDinein_settings().getMinimum_order_amount()) {
                                                startActivity(new Intent(mActivity, PickupDetailsActivity.class).putExtra("key", "plate"));
                                                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                                                finish();
                                            } else {
                                                Toast.makeText(mActivity, "For dine-in, the minimum order total before taxes is " + platformSettings.getDerived_settings().getCurrency_symbol() + currentStore.getOrder_types().getDinein_settings().getMinimum_order_amount() + " Please add more items to your " + CartHelper.applyCartLabel("@cartLabel", mActivity) + ".", Toast.LENGTH_SHORT).show();

                                            }
                                        } else {
                                            startActivity(new Intent(mActivity, PickupDetailsActivity.class).putExtra("key", "plate"));
                                            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                                            finish();
                                        }
                                    } else {
                                        startActivity(new Intent(mActivity, PickupDetailsActivity.class).putExtra("key", "plate"));
                                        overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                                        finish();
                                    }


                                } else {


                                    int delivery_mode = cart.getOrder_details().getDelivery_mode();
                                    if (delivery_mode == DeliveryMode.Delivery) {
                                        if (orderDetail.getBreakup().getItems_total_amount() >= currentStore.getOrder_types().getDelivery_settings().getMinimum_order_amount()) {
                                            startActivity(new Intent(mActivity, LoginScreen1.class).putExtra("key", "plate"));
                                            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                                            finish();
                                        } else {
                                            Toast.makeText(mActivity, "For delivery, the minimum order total before taxes is " + platformSettings.getDerived_settings().getCurrency_symbol() + currentStore.getOrder_types().getDelivery_settings().getMinimum_order_amount() + " Please add more items to your " + CartHelper.applyCartLabel("@cartLabel", mActivity) + ".", Toast.LENGTH_SHORT).show();

                                        }
                                    } else if (delivery_mode == DeliveryMode.Dinein) {

                                        if (currentStore.getOrder_types().getDinein_settings() != null) {
                                            if (orderDetail.getBreakup().getItems_total_amount() >= currentStore.getOrder_types().getDinein_settings().getMinimum_order_amount()) {
                                                startActivity(new Intent(mActivity, LoginScreen1.class).putExtra("key", "plate"));
                                                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                                                finish();
                                            } else {
                                                Toast.makeText(mActivity, "For dine-in, the minimum order total before taxes is " + platformSettings.getDerived_settings().getCurrency_symbol() + currentStore.getOrder_types().getDinein_settings().getMinimum_order_amount() + " Please add more items to your " + CartHelper.applyCartLabel("@cartLabel", mActivity) + ".", Toast.LENGTH_SHORT).show();

                                            }
                                        } else {
                                            startActivity(new Intent(mActivity, LoginScreen1.class).putExtra("key", "plate"));
                                            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                                            finish();
                                        }
                                    } else {
                                        startActivity(new Intent(mActivity, LoginScreen1.class).putExtra("key", "plate"));
                                        overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                                        finish();
                                    }

                                }
                            } else {
                                // Zero-total Deal handling as in the branch above, without the
                                // organization and tax id fields.
                                if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal") && currentUser == null) {
                                    startActivity(new Intent(mActivity, LoginScreen1.class).putExtra("key", "plate"));
                                    overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                                    finish();
                                } else if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")) {
                                    Cart cart1 = CartHelper.getCurrentCart(mActivity);
                                    OrderDetail orderDetail1 = cart1.getOrder_details();
                                    orderDetail1.setDelivery_mode(DeliveryMode.Pickup);
                                    orderDetail1.setPayment_mode(PaymentMode.CashOnDelivery);
                                    orderDetail1.setPayment_method("mart_cod_default");
                                    orderDetail1.setUser_name(currentUser.getUser_first_name());
                                    if (!CommonFunctions.isNullValue(currentUser.getField_phone_number())) {
                                        orderDetail1.setUser_phone(currentUser.getField_phone_number());

                                    }
                                    cart1.setOrder_details(orderDetail1);
                                    CartHelper.setCurrentCart(cart1, mActivity);
                                    startActivity(new Intent(mActivity, OrderSummaryScreen.class).putExtra("key", "plate"));
                                    overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                                    finish();
                                } else {
                                    CommonFunctions.showToast(mActivity, "Invalid total amount.");
                                }
                            }
                        } else {

                            CommonFunctions.showToast(mActivity, "Please add items in " + CartHelper.applyCartLabel("@cartLabel", mActivity) + ".");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                break;
            case R.id.clear_cart_textview:


                try {
                    // Clearing asks for confirmation only when the cart has items; with an empty
                    // cart the tap does nothing.
                    if (CartHelper.showCartCount(mActivity) > 0) {

                        confirmationDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;

            case R.id.back_btn:

                backRedirect();

                break;

            case R.id.deliver_chargers_btn:
                // Opens the distance-wise charge list from this instance's currentStore, which
                // setvalues loads. OnPostExecute shows this button only when that list exists.
                CartHelper.showDeliveryCharges(mActivity, currentStore.getOrder_types().getDelivery_settings().getDelivery_distance_wise_charges());
                break;

            default:
                break;
        }
    }

    /**
     * Builds a yes/no dialog that cannot be cancelled. No just closes it; Yes closes it and runs
     * showCartEmpty, the only method here that clears the order details.
     */
    private void confirmationDialog() {
        final android.app.Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(R.layout.confirmation_dailog);
        dialog.setCancelable(false);
        final TextView noTextView = (TextView) dialog.findViewById(R.id.NoTextView);
        TextView yesTextView = (TextView) dialog.findViewById(R.id.yesTextView);
        TextView textView15 = (TextView) dialog.findViewById(R.id.textView15);


        textView15.setText("Are you sure you want to clear complete " + CartHelper.applyCartLabel("@CartLabel", mActivity) + ".");


        noTextView.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }

        });
        yesTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

                showCartEmpty();


            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

    }

    /**
     * isShown is reset on every back press. With key 'orderDetail' the system back runs; any other
     * key goes through backRedirect.
     */
    @Override
    public void onBackPressed() {
        AppConstants.isShown = false;
        if (key.equalsIgnoreCase("orderDetail")) {
            super.onBackPressed();
        } else {
            backRedirect();
        }
    }

    /**
     * Picks the next screen from the key extra, opens it with a slide animation and finishes this
     * one. ShowStoreDetailOnStartup takes priority over any key.
     */
    private void backRedirect() {
        AppConstants.isShown = false;
        if (AppConstants.ShowStoreDetailOnStartup) {
            startActivity(new Intent(mActivity, MenuScreen.class).putExtra("key","exit"));
            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            finish();
        } else if (key.equalsIgnoreCase("home")) {
            startActivity(new Intent(mActivity, ContainerScreen.class));
            // 'home' and 'store' set HOME, and 'order' sets MYORDER, before their screens open.
            ApplicationConstants.HOME = true;
            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            finish();
        }else if(key.equalsIgnoreCase("home_hybrid")){
            startActivity(new Intent(mActivity, HomeHybrid.class));
            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            finish();
        }else if(key.equalsIgnoreCase("homeNew")){
                startActivity(new Intent(mActivity, HomeWebViewScreen.class));
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                finish();
        }else if(key.equalsIgnoreCase("store")){
            startActivity(new Intent(mActivity, MenuScreen.class).putExtra("key","list"));
            ApplicationConstants.HOME = true;
            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            finish();
        }else if (key.equalsIgnoreCase("item")) {
            startActivity(new Intent(mActivity, MenuScreen.class).putExtra("key","store"));
            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            finish();
        } else if(key.equalsIgnoreCase("sub")){
            startActivity(new Intent(mActivity, MenuScreen.class).putExtra("key","sub"));

            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            finish();
        } else if (key.equalsIgnoreCase("address")) {
            startActivity(new Intent(mActivity, LocationSelectionScreen.class));
            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            finish();
        } else if (key.equalsIgnoreCase("offer")) {
            startActivity(new Intent(mActivity, OfferScreen.class));
            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            finish();
        } else if (key.equalsIgnoreCase("order")) {
            ApplicationConstants.MYORDER = true;
            startActivity(new Intent(mActivity, ContainerScreen.class));
            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            finish();
        } else if (key.equalsIgnoreCase("orderDetail")) {
            // For example, key 'orderDetail' makes onBackPressed take its super branch, so this
            // call returns to the previous screen without looping back here. A key that matches
            // none of the branches leaves the user on the cart.
            onBackPressed();
        }
    }

    /**
     * Required by the Google API client interface; no action is taken.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * No fragment backs this screen, so null is returned.
     */
    @Override
    public Fragment getFragment() {
        return null;
    }

    /**
     * Empties the screen and the stored order, then shows an empty-cart dialog that cannot be
     * cancelled; its close button returns to the menu.
     */
    private void showCartEmpty() {
        itemListView.setVisibility(View.GONE);
        // platformSettings is still null if the cart was never loaded with network, and in that
        // case the zeroing is skipped.
        if (platformSettings != null) {
            pricesubtotalTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + "0.0");
            discountText.setText(platformSettings.getDerived_settings().getCurrency_symbol() + "0.0");
            priceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + "0.0");
        }


        // The dialog is shown before its texts are filled; they are set right after, on the same
        // thread.
        final android.app.Dialog dialog = new Dialog(mActivity);


        dialog.setContentView(R.layout.cart_empty_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.show();
        final TextView noTextView = (TextView) dialog.findViewById(R.id.CloseTextView);
        TextView yesTextView = (TextView) dialog.findViewById(R.id.RestauRantNameTextView);

        TextView title = (TextView) dialog.findViewById(R.id.alert_message_title);
        TextView desc = (TextView) dialog.findViewById(R.id.alert_message_desc);

        Store currentStore = null;

        try {
            // The store is chosen before the order is cleared: with items, from the cart's store
            // wrapper; otherwise, from the wrapper returned by getStoreWrapper.
            if (CartHelper.showCartCount(mActivity) >= 1) {
                currentStore = CartHelper.getCurrentStoreWrapper(mActivity).getStore();
            } else {
                currentStore = CartHelper.getStoreWrapper(mActivity).getStore();
            }
            Cart currentCart = CartHelper.getCurrentCart(mActivity);
            // Only order_details is cleared; the cart's other parts, such as the search params,
            // are saved unchanged.
            currentCart.setOrder_details(null);
            CartHelper.setCurrentCart(currentCart, mActivity);
            yesTextView.setText(currentStore.getName());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The title and description use CartHelper's label placeholders for cart, store and items.
        title.setText("Your " + CartHelper.applyCartLabel("@cartLabel", mActivity) + " is empty");
        desc.setText("Please go back to " + CartHelper.applyStoreLabel("@store", mActivity) + " and add " + CartHelper.applyItemLabel("@items", mActivity) + " in your " + CartHelper.applyCartLabel("@CartLabel", mActivity));
        // Copied to a final local so the click listener can use it.
        final Store finalCurrentStore = currentStore;
        noTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Close matches backRedirect's first step and add-more: 'exit' when
                // ShowStoreDetailOnStartup is on, otherwise 'plate' with the store id. This
                // handler does not call finish on the cart screen.
                if (AppConstants.ShowStoreDetailOnStartup) {
                    mActivity.startActivity(new Intent(mActivity, MenuScreen.class).putExtra("key", "exit"));
                    mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);

                } else {
                    mActivity.startActivity(new Intent(mActivity, MenuScreen.class).putExtra("key", "plate").putExtra("storeID", String.valueOf(finalCurrentStore.getStore_id())));
                    mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                }

            }
        });


    }


}

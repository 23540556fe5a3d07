/*
 * Shows the confirmation screen for a just-placed order. onCreate inflates the layout and calls
 * assignIds, which binds the views and wires the click handlers. assignIds then calls
 * checkConnection, which runs setValue to fill the item list, schedule, contact details and price
 * breakup from the current cart's order details, hiding any row whose amount is zero. setValue
 * ends with clearcart, which nulls those details and stores the order-list search state, so the
 * details are read only once. After that, assignIds resets the checkout values kept in Util and
 * the Global application object; every exit path clears the cart again and opens ContainerScreen.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Orders;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Cart.Cart;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderBreakup;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderDetail;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderItem;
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
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.ContainerScreen;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.application.Global;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.utils.ApplicationConstants;
import tech.eltavel.mart.android.app.user.utils.Util;

/**
 * Handles clicks for the delivery-charges, back and view-order views itself; its
 * onConnectionFailed callback is empty.
 */
public class OrderSuccesfulActivity extends BaseActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    private Button viewOrderButton;
    private Activity context;
    /**
     * Static, so every instance shares it; each assignIds call sets it from the application
     * context.
     */
    private static Global global;
    private TextView deliery_price_text,discountTextView,serviceTaxTextView
            ,pricesubtotalTextView,numberOfPeopleTextView,title_text,methodeTextView,discountPercentTextView,textView11,TipTextView,discount_label;
    private TextView orderIdtextview;
    private TextView nameTextView;
    private TextView mobileTextView;
    private TextView addressTextView;
    private LinearLayout scheduleLayout;
    private TextView scheduleForTextView;
    private TextView orderInstructionTextView;
    private AccountDbHelper accountDbHelper;
    private PlatformSettings platformSettings;
    private TextView priceTextView;
    private TextView orderTextView,StoreNametextView;
    private int i = 0;
    private RelativeLayout back_btn;
    /**
     * Static and reloaded on every onResume.
     */
    private static User currentUser;
    RecyclerView itemListView;
    private StoreWrapper storeWrapper;
    private RelativeLayout layout3,sub_layout,tip_layout,delivery_layout,discount_layout,tax_layout;
    ArrayList<Integer> selectedArrayList = new ArrayList<>();
    /**
     * Public static, so it holds the view bound by the most recently created instance.
     */
    public static TextView deliver_chargers_btn;
    float pricetEST;
    /**
     * Set true in onCreate so checkConnection can retry once when offline before marking the
     * offline state as shown.
     */
    private boolean isFirstTime = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before assignIds, because assignIds calls checkConnection, which reads this
        // flag.
        isFirstTime = true;
        // With a non-null root, inflate attaches the layout to the container and returns that
        // root, so the lookups in assignIds search the container.
        View view = getLayoutInflater().inflate(R.layout.activity_successful_order, (ViewGroup) findViewById(R.id.container));
        accountDbHelper = new AccountDbHelper(this);
        AppCommonFunctions.setStatusBarColor(this);
        assignIds(view);

    }

    private void assignIds(View view) {
        context = this;
        // The cast succeeds only when the application class is Global.
        global = (Global) getApplicationContext();
        // If reading the platform settings throws, platformSettings keeps its previous value, and
        // setValue reads it for the currency symbol on every price.
        try {
            platformSettings = CartHelper.getPlatformSetting(context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        viewOrderButton = (Button) view.findViewById(R.id.viewOrderButton);
        // The button text comes from AppConstants.
        viewOrderButton.setText(AppConstants.MyOrderLabel);
        viewOrderButton.setOnClickListener(this);

        deliver_chargers_btn = (TextView) view.findViewById(R.id.deliver_chargers_btn);
        orderIdtextview= (TextView) view.findViewById(R.id.orderIdtextview);
        title_text= (TextView) view.findViewById(R.id.title_text);
        methodeTextView= (TextView) view.findViewById(R.id.methodeTextView);
        discount_label= (TextView) view.findViewById(R.id.discount_label);
        orderInstructionTextView= (TextView) view.findViewById(R.id.orderInstructionTextView);
        discountPercentTextView= (TextView) view.findViewById(R.id.discountPercentTextView);
        textView11= (TextView) view.findViewById(R.id.textView11);
        priceTextView = (TextView) view.findViewById(R.id.priceTextView);
        nameTextView = (TextView) view.findViewById(R.id.nameTextView);
        mobileTextView = (TextView) view.findViewById(R.id.mobileTextView);
        addressTextView = (TextView) view.findViewById(R.id.addressTextView);
        back_btn = (RelativeLayout) view.findViewById(R.id.back_btn);
        StoreNametextView = (TextView) view.findViewById(R.id.StoreNametextView);
        orderTextView = (TextView) view.findViewById(R.id.orderTextView);
        scheduleForTextView = (TextView) view.findViewById(R.id.scheduleForTextView);
        scheduleLayout = (LinearLayout) view.findViewById(R.id.scheduleLayout);
        numberOfPeopleTextView = (TextView) view.findViewById(R.id.numberOfPeopleTextView);
        serviceTaxTextView = (TextView) view.findViewById(R.id.serviceTaxTextView);
        TipTextView = (TextView) view.findViewById(R.id.TipTextView);
        deliery_price_text = (TextView) view.findViewById(R.id.deliery_price_text);
        discountTextView = (TextView) view.findViewById(R.id.discountTextView);
        pricesubtotalTextView = (TextView) view.findViewById(R.id.pricesubtotalTextView);
        layout3= (RelativeLayout) view.findViewById(R.id.layout3);
        tax_layout= (RelativeLayout) view.findViewById(R.id.tax_layout);
        tip_layout= (RelativeLayout) view.findViewById(R.id.tip_layout);
        delivery_layout= (RelativeLayout) view.findViewById(R.id.delivery_layout);
        discount_layout= (RelativeLayout) view.findViewById(R.id.discount_layout);
        sub_layout= (RelativeLayout) view.findViewById(R.id.sub_layout);
        // A vertical, non-reversed list for the ordered items.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        itemListView = (RecyclerView) view.findViewById(R.id.itemListView);
        itemListView.setLayoutManager(linearLayoutManager1);
        // Tells the RecyclerView that adapter content changes do not change its own size.
        itemListView.setHasFixedSize(true);


        back_btn.setOnClickListener(this);
        deliver_chargers_btn.setOnClickListener(this);
        // With the menu at the bottom, the side menu and layout3 are hidden; otherwise both are
        // shown.
        if (AppConstants.IsMenuInBottom){
            isShowMenu(false);
            layout3.setVisibility(View.GONE);

        }else{
            isShowMenu(true);
            layout3.setVisibility(View.VISIBLE);
        }
        // The "@OrderLabel" placeholder is replaced by CartHelper.applyOrderLabel, giving a title
        // such as "<label> Success".
        title_text.setText(CartHelper.applyOrderLabel("@OrderLabel",context)+" Success");
        // Only the "Deal" catalog row type, in any letter case, gets the "Redeemed Successful"
        // wording.
        if(AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal"))
            orderTextView.setText(CartHelper.applyOrderLabel("@OrderLabel",context)+" Redeemed Successful");
        else
            orderTextView.setText(CartHelper.applyOrderLabel("@OrderLabel",context)+" Successful");

        // Runs before the reset block below, so the order details are shown before the checkout
        // values are cleared.
        checkConnection();

        // Disables the list's own nested scrolling.
        itemListView.setNestedScrollingEnabled(false);
        // Reset the per-order state kept for the checkout flow
        try {
            // Both roulette results get the same value, -2.
            Util.setRouletteResult(context, -2);
            Util.setRouletteResult_(context, -2);
            Util.setDISCOUNT(context, null);
            Util.setRoulette(context, false);
            Util.setTipPercent(context, null);
            Util.setTipAmt(context, null);
            Util.setCondimaents(context, null);
            Util.setCondimentsQuantity(context, null);
            Util.setSpecialNote(context, "");
            Util.setTip(context,"0");
            Util.setTipPer(context,"0");
            global.setTipAmount(0.0);
            Util.setAddressId(context, null);
            Util.setSavedAddress(context, null);
            global.setHashMap(null);
            global.setHashMapResume(null);
            global.setHashMapSelected(null);
            global.setHashMapCurrent(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Trace when offline: the first call sets isShown false, clears isFirstTime and calls itself;
     * the second call reads the same isNetworkConnected field and, with the flag now false, sets
     * isShown true. The recursion therefore ends after at most two calls, and setValue runs only
     * when the field is true.
     */
    private void checkConnection() {
        if (isFirstTime)
            AppConstants.isShown = false;
        if (isNetworkConnected) {
            setValue();
        } else {
            // Retry once before flagging the offline state as shown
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
     * Every read of order details must come before clearcart at the end, because clearcart sets
     * them to null. A second call finds them null and returns without filling the views.
     */
    private void setValue() {
        // setValue and clearcart both load the cart from CartHelper, so the null check below sees
        // what an earlier clearcart stored.
        try {
            Cart cart = CartHelper.getCurrentCart(context);
            storeWrapper = CartHelper.getCurrentStoreWrapper(context);
            // With no order details, every view keeps its layout default.
            if (cart.getOrder_details() == null) {
                return;
            }
            // All amounts shown below come from this breakup.
            OrderBreakup br=cart.getOrder_details().getBreakup();

            List<OrderItem> cartItemList = cart.getOrder_details().getItems();
            // The adapter is given the order's items with the mode string "edit".
            final CartItemsAdapter Adapter = new CartItemsAdapter(context, cartItemList, "edit");
            itemListView.setAdapter(Adapter);

            // The schedule row appears only when the date is not null-valued by
            // CommonFunctions.isNullValue; its text is the date, a comma and a space, then the
            // time.
            if(!CommonFunctions.isNullValue(cart.getOrder_details().getSchedule_date())) {
                scheduleLayout.setVisibility(View.VISIBLE);

                scheduleForTextView.setText(cart.getOrder_details().getSchedule_date() + ", "+cart.getOrder_details().getSchedule_time());

                // The check runs on the string form of the people count.
                if(!CommonFunctions.isNullValue(String.valueOf(cart.getOrder_details().getNum_people()))) {
                    numberOfPeopleTextView.setVisibility(View.VISIBLE);

                    numberOfPeopleTextView.setText("Number of peoples : " + String.valueOf(cart.getOrder_details().getNum_people()));
                }
                else
                    numberOfPeopleTextView.setVisibility(View.GONE);
            }
            else {
                numberOfPeopleTextView.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
            }

            // The order id comes from the static OrderSummaryScreen.order_id field, not from the
            // cart.
            orderIdtextview.setText("Order Id : " + OrderSummaryScreen.order_id);

            // Amounts are appended with String.valueOf after the currency symbol, so no fixed
            // decimal formatting is applied.
            priceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(br.getNet_amount()));

            StoreNametextView.setText("(" + storeWrapper.getStore().getName() + ")");
            methodeTextView.setText(OrderDetail.getPaymentModeStr(cart.getOrder_details()));

            // Mode 1 shows the address; any other mode hides the address view and labels the block
            // "Contact Details:".
            if(cart.getOrder_details().getDelivery_mode() == 1){
                textView11.setText("Delivery Address:");
                addressTextView.setText(cart.getOrder_details().getUser_address());
                nameTextView.setText(cart.getOrder_details().getUser_name());
                mobileTextView.setText(cart.getOrder_details().getUser_phone());
            } else {
                textView11.setText("Contact Details:");
                addressTextView.setVisibility(View.GONE);
                nameTextView.setText(cart.getOrder_details().getUser_name());
                mobileTextView.setText(cart.getOrder_details().getUser_phone());
            }

            String specialInstruction=cart.getOrder_details().getInstructions();
            // A null or empty instruction hides the instruction view.
            if(specialInstruction!=null && !specialInstruction.equalsIgnoreCase("")){
                orderInstructionTextView.setText("Special Instruction:"+specialInstruction);
            }else{
                orderInstructionTextView.setVisibility(View.GONE);
            }
            // Each breakup row is hidden when its amount is exactly 0.0; for example, a tip of 0.0
            // sets tip_layout to GONE.
            if(br.getItems_total_amount()==0.0){
                sub_layout.setVisibility(View.GONE);
            }else{
                sub_layout.setVisibility(View.VISIBLE);
                pricesubtotalTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(br.getItems_total_amount()));

            }

            // A zero discount hides both the row and the percent; otherwise the amount gets a
            // leading minus and the percent is shown in brackets, e.g. 10.0 gives "(10.0%)".
            if(br.getTotal_discount_amount()==0.0){
                discount_layout.setVisibility(View.GONE);
                discountPercentTextView.setVisibility(View.GONE);
            }else{
                discount_layout.setVisibility(View.VISIBLE);
                discountTextView.setText("-" + platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(br.getTotal_discount_amount()));
                discountPercentTextView.setText("("+String.valueOf(br.getTotal_discount_pct())+"%)");
            }
            if(br.getTip_amount()==0.0){
                tip_layout.setVisibility(View.GONE);
            }else{
                TipTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(br.getTip_amount()));
                tip_layout.setVisibility(View.VISIBLE);
            }

            if(br.getTax_amount()==0.0){
                tax_layout.setVisibility(View.GONE);
            }else{
                serviceTaxTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(br.getTax_amount()));
                tax_layout.setVisibility(View.VISIBLE);
            }

            // The delivery row is shown only for DeliveryMode.Delivery orders with a non-zero
            // charge.
            if(cart.getOrder_details().getDelivery_mode()==DeliveryMode.Delivery){
                if(br.getDelivery_charges_amount()==0.0){
                    delivery_layout.setVisibility(View.GONE);
                }else{
                    // The charges button is shown only when the store has distance-wise delivery
                    // charges, which onClick then passes to CartHelper.showDeliveryCharges.
                    if(storeWrapper.getStore().getOrder_types().getDelivery_settings().getDelivery_distance_wise_charges() != null){
                        deliver_chargers_btn.setVisibility(View.VISIBLE);
                    }else{
                        deliver_chargers_btn.setVisibility(View.GONE);
                    }
                    delivery_layout.setVisibility(View.VISIBLE);
                    deliery_price_text.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(br.getDelivery_charges_amount()));
                }

            }else{
                delivery_layout.setVisibility(View.GONE);
            }

            // When a coupon is attached, its code goes inside the discount label.
            if(cart.getOrder_details().getCoupon_detail() != null){
                String coupon=cart.getOrder_details().getCoupon_detail().getCoupon_code();
                discount_label.setText("Discount("+ coupon +") :");
            }else{
                discount_label.setText("Discount :");
            }
            // Must stay last: it nulls the order details read above.
            clearcart();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first; the cart is then cleared and ContainerScreen started.
        super.onBackPressed();
        clearcart();
        startActivity(new Intent(context, ContainerScreen.class));
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }


    /**
     * Shows the side menu.
     */
    public void callSideMenu() {
        isShowMenu(true);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // A JSONException is printed, and currentUser keeps its previous value.
            currentUser = CartHelper.getCurrentUser(context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deliver_chargers_btn:
                // Uses storeWrapper loaded in setValue, where the button is made visible only
                // after its charges table was found non-null.
                CartHelper.showDeliveryCharges(context, storeWrapper.getStore().getOrder_types().getDelivery_settings().getDelivery_distance_wise_charges());
                break;
            // The back button and the view-order button do the same thing: clear the cart and open
            // ContainerScreen.
            case R.id.back_btn:
                clearcart();
                startActivity(new Intent(context, ContainerScreen.class));
                break;
            case R.id.viewOrderButton:
                clearcart();
                startActivity(new Intent(context, ContainerScreen.class));
                break;
        }
    }

    /**
     * Saves the cart with its order details set to null, clears the store detail in Global, sets
     * ApplicationConstants.MYORDER, and stores an empty order search key and token, "My Orders" as
     * the selected screen and the order first-call flag as true. It runs from setValue and from
     * each exit path, so it can run several times; later calls just store the already-nulled cart
     * again. Any exception is printed, and the steps after it are skipped.
     */
    private void clearcart(){
        Cart cart = null;
        try {
            cart = CartHelper.getCurrentCart(context);

            cart.setOrder_details(null);
            CartHelper.setCurrentCart(cart, context);
            global.setStoreDetail(null);
            ApplicationConstants.MYORDER = true;
            SharedPrefrencesHelper.setOrderSearchKey("", context);
            SharedPrefrencesHelper.setOrderSearchToken("",context);
            SharedPrefrencesHelper.setSelectedScreen("My Orders",context);
            SharedPrefrencesHelper.setIsOrderFirstCall(true,context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

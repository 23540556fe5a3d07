/*
 * Lists the payment methods available at checkout as toggle rows and writes the chosen one into
 * the stored cart. Each getView checks a row when it matches the adapter's own selection or the
 * cart's saved payment method, labels it from the method string, and updates the checkout button
 * text and the total price through static views on OrderSummaryScreen. Checking a row reloads the
 * cart, sets its payment method and mode, saves it through CartHelper and redraws every row;
 * unchecking clears the method. The chosen display name and the isPaymentSelect flag are kept in
 * static fields, so they outlive each row and each adapter instance.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters;

import static tech.eltavel.mart.android.app.user.MVC.View.mActivities.Orders.OrderSummaryScreen.checkOutButton;
import static tech.eltavel.mart.android.app.user.MVC.View.mActivities.Orders.OrderSummaryScreen.isPaymentSelect;
import static tech.eltavel.mart.android.app.user.MVC.View.mActivities.Orders.OrderSummaryScreen.price_total_tv;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

import tech.eltavel.mart.android.app.common.MVC.Model.Cart.Cart;
import tech.eltavel.mart.android.app.common.MVC.Model.Payment.PaymentMethodSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Payment.PaymentMode;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;

public class PaymentAdapter extends ArrayAdapter<PaymentMethodSettings> {

    Activity mActivity;
    LayoutInflater inflater;
    List<PaymentMethodSettings> data;

    /**
     * Display name of the chosen method ("Cash", "Paytm" or "Pay Online"), or "" when nothing is
     * chosen; it is static, so every instance shares it.
     */
    public static String select_payment_method = "";
    /**
     * Position of the row checked in this adapter; -1 means none.
     */
    int selected_position = -1;
    private Cart currentCart = null;
    /**
     * The raw method string of the chosen row, as written into the cart.
     */
    private String selected_methode = "";
    private PlatformSettings platformSettings ;


    public PaymentAdapter(Activity mActivity, int resource, List<PaymentMethodSettings> data) {

        super(mActivity, resource, data);
        this.mActivity = mActivity;
        this.inflater = LayoutInflater.from(mActivity);
        this.data = data;
        // The cart and settings are read once here; if CartHelper throws JSONException the trace
        // is printed and the field keeps null.
        try {
            currentCart = CartHelper.getCurrentCart(mActivity);
            platformSettings = CartHelper.getPlatformSetting(mActivity);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final PaymentMethodSettings currentEntry;
        // Each call inflates a new row and ignores convertView, so the holder is local and the
        // toggle listener is attached afresh for every row drawn.
        final ViewHolder holder = new ViewHolder();
        View rowView = inflater.inflate(R.layout.custom_condiments, parent, false);

        holder.title = (TextView) rowView.findViewById(R.id.condimentsTextView);
        holder.toggleButton = (ToggleButton) rowView
                .findViewById(R.id.checkBoxImageView);

        // The adapter's own selection is applied first; the cart's saved method can still check
        // the row below.
        if (selected_position == position) {
            holder.toggleButton.setChecked(true);
        } else
            holder.toggleButton.setChecked(false);


        // This block runs for every row drawn, so the checkout button and isPaymentSelect always
        // reflect the saved cart state as of the last row drawn.
        if (currentCart.getOrder_details().getPayment_method() != null) {
            // The saved method is compared with this row's method ignoring case, and a match
            // checks the row even when selected_position points elsewhere.
            if (currentCart.getOrder_details().getPayment_method().equalsIgnoreCase(data.get(position).getMethod())) {
                holder.toggleButton.setChecked(true);
                isPaymentSelect = true;

                // The display name is chosen by substring of the saved method, in the order cod,
                // paytm, razorpay; a method containing none of these leaves the previous value in
                // place.
                if (currentCart.getOrder_details().getPayment_method().contains("cod")) {
                    select_payment_method = "Cash";
                } else if (currentCart.getOrder_details().getPayment_method().contains("paytm")) {
                    select_payment_method = "Paytm";
                } else if (currentCart.getOrder_details().getPayment_method().contains("razorpay")) {
                    select_payment_method = "Pay Online";
                }


            }

            // The button wording follows the saved payment mode: cash on delivery gets an order
            // wording, card gets "Pay Now", and any other mode leaves the text as it was.
            if (currentCart.getOrder_details().getPayment_mode() == PaymentMode.CashOnDelivery) {

                // For deal items the prefix is "My" when StoreDetailWithStoreSetId is set and
                // "Redeem" otherwise; other items use "Place", each followed by the order label
                // from CartHelper.
                if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")) {
                    if(AppConstants.StoreDetailWithStoreSetId) {
                        checkOutButton.setText("My " + CartHelper.applyOrderLabel("@OrderLabel",mActivity));
                    }else
                        checkOutButton.setText("Redeem " + CartHelper.applyOrderLabel("@OrderLabel",mActivity));
                } else {
                    checkOutButton.setText("Place "+ CartHelper.applyOrderLabel("@OrderLabel",mActivity));
                }
            } else if (currentCart.getOrder_details().getPayment_mode() == PaymentMode.Card) {
                checkOutButton.setText("Pay Now");
            }
        } else {
            // With no saved method nothing counts as selected, and the button falls back to the
            // order wording.
            isPaymentSelect = false;
            if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")) {
                if(AppConstants.StoreDetailWithStoreSetId){
                    checkOutButton.setText("My " + CartHelper.applyOrderLabel("@OrderLabel",mActivity));
                }
                else
                checkOutButton.setText("Redeem " + CartHelper.applyOrderLabel("@OrderLabel",mActivity));
            } else {
                checkOutButton.setText("Place " + CartHelper.applyOrderLabel("@OrderLabel",mActivity));
            }
        }
        currentEntry = (PaymentMethodSettings) data.get(position);


        // A method string matching none of the three substrings keeps whatever text the layout
        // gives the title.
        if (currentEntry.getMethod().contains("cod")) {
            holder.title.setText("Cash");
        } else if (currentEntry.getMethod().contains("paytm")) {
            holder.title.setText("Paytm");
        } else if (currentEntry.getMethod().contains("razorpay")) {
            holder.title.setText("Online (NetBanking/Card/ Wallet)");
        }
        // Shows the cart's net amount in parentheses after the platform currency symbol.
        price_total_tv.setText("(" + platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(currentCart.getOrder_details().getBreakup().getNet_amount()) + ")");
        // The listener is attached after the checked state is set above, so those setChecked calls
        // do not trigger a save.
        holder.toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked == true) {
                    try {
                        // The cart is read again before changing it, so the save below starts from
                        // the stored copy rather than the one loaded when the adapter was built.
                        currentCart = CartHelper.getCurrentCart(mActivity);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    selected_position = position;
                    isPaymentSelect = true;
                    selected_methode = data.get(selected_position).getMethod();
                    // The method is written before the mode; a method matching none of the
                    // substrings below keeps the cart's previous mode.
                    currentCart.getOrder_details().setPayment_method(selected_methode);
                    if (data.get(selected_position).getMethod().contains("cod")) {
                        select_payment_method = "Cash";
                        currentCart.getOrder_details().setPayment_mode(PaymentMode.CashOnDelivery);
                        if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")) {
                            if (AppConstants.StoreDetailWithStoreSetId) {
                                checkOutButton.setText("My " + CartHelper.applyOrderLabel("@OrderLabel", mActivity));
                            } else
                                checkOutButton.setText("Redeem " + CartHelper.applyOrderLabel("@OrderLabel", mActivity));
                        } else {
                            checkOutButton.setText("Place " + CartHelper.applyOrderLabel("@OrderLabel", mActivity));
                        }
                    } else if (data.get(selected_position).getMethod().contains("paytm")) {
                        select_payment_method = "Paytm";
                        // Both paytm and razorpay use the card mode, which is why both show "Pay
                        // Now".
                        currentCart.getOrder_details().setPayment_mode(PaymentMode.Card);
                        checkOutButton.setText("Pay Now");

                    } else if (data.get(selected_position).getMethod().contains("razorpay")) {
                        select_payment_method = "Pay Online";
                        checkOutButton.setText("Pay Now");
                        currentCart.getOrder_details().setPayment_mode(PaymentMode.Card);
                    }

                    try {
                        // An IOException is only printed; the static flags and the redraw below
                        // still go ahead.
                        CartHelper.setCurrentCart(currentCart, mActivity);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        currentCart = CartHelper.getCurrentCart(mActivity);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Unchecking clears only the payment method; the payment mode stays as it was.
                    currentCart.getOrder_details().setPayment_method(null);
                    try {
                        CartHelper.setCurrentCart(currentCart, mActivity);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    isPaymentSelect = false;
                    select_payment_method = "";
                    selected_methode = "";
                    selected_position = -1;
                }

                // Redrawing all rows is what unchecks the previous choice, since getView checks
                // only the selected position or the cart's saved method.
                notifyDataSetChanged();

            }

        });

        return rowView;

    }


    /**
     * Returns the size of the method list behind this adapter.
     */
    public int getSelectedCount() {

        return data.size();
    }


    /**
     * Plain holder built anew in each getView; it is not stored on the row view.
     */
    public class ViewHolder {
        TextView title;
        ToggleButton toggleButton;
    }
}

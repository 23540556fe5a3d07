/*
 * Binds one statement row layout to one of three sources, chosen by the key: orders, adjustments
 * or charge backs. getItemCount and onBindViewHolder pick the list by the same case-insensitive
 * match on the key, so the row count and the bound element always come from one list. Order rows
 * show the full price breakup with an expand/collapse toggle and sections that depend on the
 * user's role. Adjustment and charge-back rows show only name, order id, amount, description and
 * date. Tapping any row stores its order id through SharedPrefrencesHelper and opens
 * OrderDetailsActivity with the extra key "statement".
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.Order;
import tech.eltavel.mart.android.app.common.MVC.Model.Payment.PaymentMode;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Statement.Adjustment;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Orders.OrderDetailsActivity;
import tech.eltavel.mart.android.app.user.R;

/**
 * Displays statement rows for orders, adjustments or charge backs,
 * depending on the given key.
 */
public class StatementsOrderAdapter extends RecyclerView.Adapter<StatementsOrderAdapter.FindHolder> {

    /**
     * Orders shown when the key is "order". Both binding and the row's click handler read this
     * list by position.
     */
    private List<Order> data;
    /**
     * Read only when the key matches "adjustments".
     */
    private List<Adjustment> adjustmentList;
    /**
     * Read for any key that is neither "order" nor "adjustments", so an unexpected key falls
     * through to this list.
     */
    private List<Adjustment> chargeBackList;
    /**
     * Supplies the currency symbol, the tip switch, and the order number prefix used in the
     * discount and commission labels.
     */
    private PlatformSettings platformSettings;
    private Activity mActivity;
    private LayoutInflater inflater;
    /**
     * Selects which list feeds the adapter and is matched case-insensitively. It must be non-null,
     * because getItemCount and onBindViewHolder call equalsIgnoreCase on it. The constructor
     * overwrites the empty default.
     */
    private String key = "";

    /**
     * Stores the given lists by reference, so later changes to them show on the next count or
     * bind. The inflater is built once from the activity and reused for every row.
     */
    public StatementsOrderAdapter(Activity mActivity, List<Order> data, List<Adjustment> adjustmentList, List<Adjustment> chargeBackList, PlatformSettings platformSettings, String key) {
        this.mActivity = mActivity;
        this.data = data;
        this.key = key;
        this.adjustmentList = adjustmentList;
        this.chargeBackList = chargeBackList;
        this.platformSettings = platformSettings;
        inflater = LayoutInflater.from(mActivity);
    }

    @Override
    public FindHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the row root's layout params be resolved.
        View view = inflater.inflate(R.layout.order_statement_row, parent, false);

        return new FindHolder(view);
    }

    @Override
    public void onBindViewHolder(final FindHolder viewHolder, int i) {
        if (viewHolder instanceof FindHolder) {
            // Any exception while binding, such as a missing nested object in an order or
            // adjustment, is caught below and shown as a toast. Fields set before the failure stay
            // set.
            try {
                // Order rows first reset the shared views to the expanded order look, because a
                // recycled holder may have last shown an adjustment row.
                if (key.equalsIgnoreCase("order")) {
                    viewHolder.adjustmentLayout.setVisibility(View.GONE);
                    viewHolder.expandViewBtn.setVisibility(View.VISIBLE);
                    viewHolder.subDetailsLayout.setVisibility(View.VISIBLE);
                    viewHolder.arrowIconIV.setBackgroundResource(R.mipmap.collapse_icon);
                    viewHolder.netDueAmountLayout.setVisibility(View.VISIBLE);
                    viewHolder.bottomBgLayout.setBackgroundResource(R.drawable.dark_gree_with_botton_rounded_corner);
                    viewHolder.netAmountLabel.setText("Net Amount : ");
                    // position is final so the click listener can capture it. The order is looked
                    // up again from data when the row is clicked.
                    final int position = i;
                    final Order order = data.get(position);

                    // The net platform earning section appears only when CartHelper.isPlatform
                    // reports true for this activity.
                    if (CartHelper.isPlatform(mActivity)) {
                        viewHolder.netPlateFormEarningLayout.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.netPlateFormEarningLayout.setVisibility(View.GONE);
                    }

                    // The delivery charges text is filled only for platform or partner users. The
                    // delivery section itself is made visible in either case.
                    if (CartHelper.isPlatformOrPatner(mActivity)) {
                        viewHolder.deliveryLayout.setVisibility(View.VISIBLE);
                        if (!CommonFunctions.isNullValue(String.valueOf(order.getOrder_details().getBreakup().getDelivery_charges_amount()))) {
                            viewHolder.deliveryChargesTextView.setText(String.valueOf(order.getOrder_details().getBreakup().getDelivery_charges_amount()));
                        }
                    } else {
                        viewHolder.deliveryLayout.setVisibility(View.VISIBLE);
                    }

                    // Clearing the text when the role is null-like keeps a recycled row from
                    // showing the previous row's deliverer.
                    if (!CommonFunctions.isNullValue(order.getDeliverer_user_owner_role())) {
                        viewHolder.deliveryByTextView.setText(order.getDeliverer_user_owner_role());
                    } else {
                        viewHolder.deliveryByTextView.setText("");
                    }
                    if (!CommonFunctions.isNullValue(String.valueOf(order.getOrder_details().getBreakup().getDelivery_charges_amount()))) {
                        viewHolder.deliveryByTextView.setText(order.getDeliverer_user_owner_role()
                            );
                    }

                    // The order id gets a prefix, e.g. id 1042 becomes "Order Id : 1042".
                    if (!CommonFunctions.isNullValue(String.valueOf(order.getOrder_id())))
                        viewHolder.OrderIDText.setText("Order Id : " + String.valueOf(order.getOrder_id()));


                    if (!CommonFunctions.isNullValue(order.getDerived_fields().getCreated_time_formatted()))
                        viewHolder.OrderTimeText.setText(order.getDerived_fields().getCreated_time_formatted());

                    if (!CommonFunctions.isNullValue(order.getStore().getName()))
                        viewHolder.title.setText(order.getStore().getName());

                    // PaymentMode.getPaymentModeStr builds the payment label from both mode and
                    // method, but only when a method is present.
                    if (!CommonFunctions.isNullValue(order.getPayment_method())) {
                        String paymentModeStr = PaymentMode.getPaymentModeStr(order.getPayment_mode(), order.getPayment_method());
                        viewHolder.paymentModeTextView.setText(paymentModeStr);
                    }


                    // Only the subtotal carries the currency symbol; the other amounts are shown
                    // as bare values. E.g. symbol "$" and items total 250 give "$250".
                    if (!CommonFunctions.isNullValue(String.valueOf(order.getOrder_details().getBreakup().getItems_total_amount())))
                        viewHolder.subTotalTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(order.getOrder_details().getBreakup().getItems_total_amount()));

                    if (!CommonFunctions.isNullValue(String.valueOf(order.getOrder_details().getBreakup().getStore_discount_amount()))) {
                        // The store word in this label comes from CartHelper.applyStoreLabel
                        // applied to the "@Store" placeholder, followed by " Discount : ".
                        viewHolder.restaurantDiscountLabel.setText(CartHelper.applyStoreLabel("@Store", mActivity) + " Discount : ");
                        viewHolder.storeDiscountTextView.setText(String.valueOf(order.getOrder_details().getBreakup().getStore_discount_amount()));
                    }


                    if (!CommonFunctions.isNullValue(String.valueOf(order.getOrder_details().getBreakup().getPlatform_discount_amount()))) {
                        // The platform discount label is built from the order number prefix in the
                        // platform settings, e.g. prefix "AB" gives "AB Discount : ".
                        viewHolder.vpDiscountLabel.setText(platformSettings.getOrder_settings().getOrder_number_prefix() + " Discount : ");
                        viewHolder.vpDiscountTextView.setText(String.valueOf(order.getOrder_details().getBreakup().getPlatform_discount_amount()));
                    }

                    // When tips are disabled in the platform settings, the tip view is hidden
                    // whatever the order's tip amount is.
                    if (!platformSettings.getOrder_settings().isDisable_tip()) {
                        viewHolder.tipTextView.setVisibility(View.VISIBLE);
                        if (!CommonFunctions.isNullValue(String.valueOf(order.getOrder_details().getBreakup().getTip_amount())))
                            viewHolder.tipTextView.setText(String.valueOf(order.getOrder_details().getBreakup().getTip_amount()));
                    } else {
                        viewHolder.tipTextView.setVisibility(View.GONE);
                    }


                    if (!CommonFunctions.isNullValue(String.valueOf(order.getOrder_details().getBreakup().getTax_amount())))
                        viewHolder.taxTextView.setText(String.valueOf(order.getOrder_details().getBreakup().getTax_amount()));


                    // The commission label uses the same order number prefix as the platform
                    // discount label, followed by " Commission : ".
                    if (!CommonFunctions.isNullValue(String.valueOf(order.getOrder_details().getBreakup().getPlatform_commission_amount()))) {
                        viewHolder.vpCommissionLabel.setText(platformSettings.getOrder_settings().getOrder_number_prefix() + " Commission : ");
                        viewHolder.vpComsissionTextView.setText(String.valueOf(order.getOrder_details().getBreakup().getPlatform_commission_amount()));
                    }


                    if (!CommonFunctions.isNullValue(String.valueOf(order.getOrder_details().getBreakup().getPayment_mode_processing_fee_amount())))
                        viewHolder.processingFeeTextView.setText(String.valueOf(order.getOrder_details().getBreakup().getPayment_mode_processing_fee_amount()));


                    if (!CommonFunctions.isNullValue(String.valueOf(order.getOrder_details().getBreakup().getNet_amount())))
                        viewHolder.netAmountTextView.setText(String.valueOf(order.getOrder_details().getBreakup().getNet_amount()));


                    // Net amount due has its own view inside netDueAmountLayout, which adjustment
                    // rows make invisible.
                    if (!CommonFunctions.isNullValue(String.valueOf(order.getOrder_details().getBreakup().getNet_amount_due())))
                        viewHolder.netDuewTextView.setText(String.valueOf(order.getOrder_details().getBreakup().getNet_amount_due()));


                    if (!CommonFunctions.isNullValue(String.valueOf(order.getOrder_details().getBreakup().getNet_platform_earning_amount())))
                        viewHolder.platformEarningTextView.setText(String.valueOf(order.getOrder_details().getBreakup().getNet_platform_earning_amount()));

                    // Toggles the breakup section. The arrow shows collapse_icon while expanded
                    // and expand_icon while collapsed. Every bind resets the row to expanded.
                    viewHolder.expandViewBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (viewHolder.subDetailsLayout.getVisibility() == View.VISIBLE) {
                                viewHolder.subDetailsLayout.setVisibility(View.GONE);
                                viewHolder.arrowIconIV.setBackgroundResource(R.mipmap.expand_icon);
                            } else {
                                viewHolder.arrowIconIV.setBackgroundResource(R.mipmap.collapse_icon);
                                viewHolder.subDetailsLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });


                    // The order id reaches the details screen through SharedPrefrencesHelper, not
                    // through an intent extra. The only extra passed is key "statement".
                    viewHolder.complete_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //set order id
                            String orderId = String.valueOf(data.get(position).getOrder_id());
                            SharedPrefrencesHelper.setCurrentOrderID(orderId, mActivity);
                            mActivity.startActivity(new Intent(mActivity, OrderDetailsActivity.class)
                                    .putExtra("key","statement"));
                            // Called right after startActivity so the slide animation applies to
                            // this transition.
                            mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                        }
                    });
                } else {//adjustment or charge back
                    // Picks the adjustment from the list that matches the key. Any key other than
                    // "adjustments" reads the charge-back list, as getItemCount does.
                    Adjustment adjustment;
                    if (key.equalsIgnoreCase("adjustments")) {
                        adjustment = adjustmentList.get(i);
                    } else {
                        adjustment = chargeBackList.get(i);
                    }
                    // Switches the shared row to the compact look: adjustment section shown,
                    // breakup and expand control hidden, and a lighter bottom background. The
                    // net-due layout is INVISIBLE, so it still keeps its space.
                    viewHolder.adjustmentLayout.setVisibility(View.VISIBLE);
                    viewHolder.expandViewBtn.setVisibility(View.GONE);
                    viewHolder.subDetailsLayout.setVisibility(View.GONE);
                    viewHolder.netDueAmountLayout.setVisibility(View.INVISIBLE);
                    viewHolder.bottomBgLayout.setBackgroundResource(R.drawable.light_gree_with_botton_rounded_corner);
                    // netAmountTextView is reused for the plain adjustment amount, under an
                    // "Amount : " label.
                    viewHolder.netAmountLabel.setText("Amount : ");

                    if (!CommonFunctions.isNullValue(adjustment.getStore().getName()))
                        viewHolder.title.setText(adjustment.getStore().getName());

                    if (!CommonFunctions.isNullValue(String.valueOf(adjustment.getOrder_id())))
                        viewHolder.OrderIDText.setText("Order Id : "+String.valueOf(adjustment.getOrder_id()));


                    if (!CommonFunctions.isNullValue(String.valueOf(adjustment.getAmount())))
                        viewHolder.netAmountTextView.setText(String.valueOf(adjustment.getAmount()));

                    // Description and transaction date are hidden entirely when null-like, rather
                    // than shown blank.
                    if (!CommonFunctions.isNullValue(String.valueOf(adjustment.getDescription()))) {
                        viewHolder.descriptionText.setVisibility(View.VISIBLE);
                        viewHolder.descriptionText.setText(String.valueOf(adjustment.getDescription()));
                    } else {
                        viewHolder.descriptionText.setVisibility(View.GONE);
                    }

                    if (!CommonFunctions.isNullValue(String.valueOf(adjustment.getTransaction_date()))) {
                        viewHolder.transactionDateText.setVisibility(View.VISIBLE);
                        viewHolder.transactionDateText.setText(String.valueOf(adjustment.getTransaction_date()));
                    } else {
                        viewHolder.transactionDateText.setVisibility(View.GONE);
                    }

                    // Hides order-only values that an earlier order bind may have filled on this
                    // recycled holder.
                    viewHolder.paymentModeTextView.setVisibility(View.GONE);
                    viewHolder.subTotalTextView.setVisibility(View.GONE);
                    viewHolder.storeDiscountTextView.setVisibility(View.GONE);
                    viewHolder.taxTextView.setVisibility(View.GONE);
                    viewHolder.tipTextView.setVisibility(View.GONE);
                    viewHolder.netDuewTextView.setVisibility(View.GONE);
                    viewHolder.vpDiscountTextView.setVisibility(View.GONE);
                    viewHolder.vpComsissionTextView.setVisibility(View.GONE);
                    viewHolder.processingFeeTextView.setVisibility(View.GONE);
                    viewHolder.OrderTimeText.setVisibility(View.GONE);
                    viewHolder.platformEarningTextView.setVisibility(View.GONE);

                    // This effectively final copy lets the listener capture this row's adjustment.
                    // Unlike the order branch, it does not re-read the list on click.
                    Adjustment finalAdjustment = adjustment;
                    viewHolder.complete_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //set order id
                            String orderId = String.valueOf(finalAdjustment.getOrder_id());
                            SharedPrefrencesHelper.setCurrentOrderID(orderId, mActivity);
                            mActivity.startActivity(new Intent(mActivity, OrderDetailsActivity.class)
                                .putExtra("key","statement"));
                            mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                        }
                    });
                }
            } catch (Exception e) {
                // The empty-string prefix turns a null exception message into the text "null"
                // instead of passing null to the toast.
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        }
    }

    /**
     * Uses the same key rules as onBindViewHolder, so only the selected list has to be non-null.
     */
    @Override
    public int getItemCount() {
        if (key.equalsIgnoreCase("order")) {
            return data.size();
        } else if (key.equalsIgnoreCase("adjustments")) {
            return adjustmentList.size();
        } else {
            return chargeBackList.size();
        }
    }

    /**
     * Holds the views of order_statement_row. They are looked up once per holder so binding avoids
     * repeated findViewById calls.
     */
    public class FindHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView OrderIDText;
        TextView paymentModeTextView;

        TextView subTotalTextView;
        TextView storeDiscountTextView;
        TextView taxTextView;
        TextView tipTextView;
        TextView netDuewTextView;
        TextView OrderTimeText;
        TextView vpDiscountTextView;
        TextView vpComsissionTextView;
        TextView processingFeeTextView;
        TextView netAmountTextView;
        TextView platformEarningTextView;
        TextView descriptionText;
        TextView transactionDateText;

        TextView restaurantDiscountLabel;
        TextView vpDiscountLabel;
        TextView vpCommissionLabel;

        /**
         * Containers that onBindViewHolder toggles between the order look and the adjustment look.
         */
        LinearLayout subDetailsLayout;
        LinearLayout adjustmentLayout;
        RelativeLayout expandViewBtn;
        RelativeLayout netDueAmountLayout;
        RelativeLayout bottomBgLayout;
        RelativeLayout complete_view;
        RelativeLayout platformLayout;
        RelativeLayout tax_layout;
        RelativeLayout processingFeesLayout;

        TextView netAmountLabel;

        ImageView arrowIconIV;
        LinearLayout netPlateFormEarningLayout;
        RelativeLayout deliveryLayout;
        TextView deliveryChargesTextView;
        TextView deliveryByTextView;

        public FindHolder(View itemView) {
            super(itemView);
            // title is bound to nameTextView and shows the store name of an order or adjustment.
            this.title = (TextView) itemView.findViewById(R.id.nameTextView);
            this.OrderIDText = (TextView) itemView.findViewById(R.id.OrderIDText);
            this.paymentModeTextView = (TextView) itemView.findViewById(R.id.paymentModeTextView);

            this.subTotalTextView = (TextView) itemView.findViewById(R.id.subTotalTextView);
            this.storeDiscountTextView = (TextView) itemView.findViewById(R.id.storeDiscountTextView);
            this.taxTextView = (TextView) itemView.findViewById(R.id.taxTextView);
            this.tipTextView = (TextView) itemView.findViewById(R.id.tipTextView);
            this.netDuewTextView = (TextView) itemView.findViewById(R.id.netDuewTextView);
            this.OrderTimeText = (TextView) itemView.findViewById(R.id.OrderTimeText);

            this.vpDiscountTextView = (TextView) itemView.findViewById(R.id.vpDiscountTextView);
            this.vpComsissionTextView = (TextView) itemView.findViewById(R.id.vpComsissionTextView);
            this.processingFeeTextView = (TextView) itemView.findViewById(R.id.processingFeeTextView);
            this.netAmountTextView = (TextView) itemView.findViewById(R.id.netAmountTextView);
            this.platformEarningTextView = (TextView) itemView.findViewById(R.id.platformEarningTextView);
            this.descriptionText = (TextView) itemView.findViewById(R.id.descriptionText);
            this.transactionDateText = (TextView) itemView.findViewById(R.id.transactionDateText);

            this.restaurantDiscountLabel = (TextView) itemView.findViewById(R.id.restaurantDiscountLabel);
            this.vpDiscountLabel = (TextView) itemView.findViewById(R.id.vpDiscountLabel);
            this.vpCommissionLabel = (TextView) itemView.findViewById(R.id.vpCommissionLabel);

            this.subDetailsLayout = (LinearLayout) itemView.findViewById(R.id.subDetailsLayout);
            this.adjustmentLayout = (LinearLayout) itemView.findViewById(R.id.adjustmentLayout);
            this.expandViewBtn = (RelativeLayout) itemView.findViewById(R.id.expandViewBtn);
            this.netDueAmountLayout = (RelativeLayout) itemView.findViewById(R.id.netDueAmountLayout);
            this.bottomBgLayout = (RelativeLayout) itemView.findViewById(R.id.bottomBgLayout);
            this.complete_view = (RelativeLayout) itemView.findViewById(R.id.complete_view);

            this.netAmountLabel = (TextView) itemView.findViewById(R.id.netAmountLabel);
            this.arrowIconIV = (ImageView) itemView.findViewById(R.id.arrowIconIV);

            this.netPlateFormEarningLayout = (LinearLayout) itemView.findViewById(R.id.netPlateFormEarningLayout);


            this.deliveryLayout = (RelativeLayout) itemView.findViewById(R.id.deliveryLayout);
            this.deliveryChargesTextView = (TextView) itemView.findViewById(R.id.deliveryChargesTextView);
            this.deliveryByTextView = (TextView) itemView.findViewById(R.id.deliveryByTextView);
        }
    }

}

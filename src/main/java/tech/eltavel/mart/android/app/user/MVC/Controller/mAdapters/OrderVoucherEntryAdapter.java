/*
 * Shows passbook order voucher entries as rows, each listing order ID, order time, payment method,
 * items total and net amount due. Tapping a row's view-order text saves that order's ID in shared
 * preferences and opens OrderDetailsActivity with the extra "key" set to "passbook". The inflater
 * is created once from the activity and reused for every row.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Passbook.OrderVoucherEntries;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Orders.OrderDetailsActivity;
import tech.eltavel.mart.android.app.user.R;

public class OrderVoucherEntryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<OrderVoucherEntries> data;
    private PlatformSettings platformSettings;
    private LayoutInflater inflater;
    private Activity mActivity;

    public OrderVoucherEntryAdapter(Activity mActivity, List<OrderVoucherEntries> data, PlatformSettings platformSettings) {
        this.mActivity = mActivity;
        this.data = data;
        this.platformSettings = platformSettings;
        // One inflater built from the activity serves every onCreateViewHolder call.
        inflater = LayoutInflater.from(mActivity);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.passbook_order_row, parent, false);
        return new FindHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof FindHolder) {
            final FindHolder Holder = (FindHolder) holder;
            // Any exception while filling the row is caught and shown as a toast with its message;
            // lines already set stay, and the rest of the row, including the click listener, is
            // not filled.
            try {
                // Each line is a fixed label plus the entry's value; numeric fields go through
                // String.valueOf, so an order ID of 42 reads "Order Id : 42".
                Holder.idTextView.setText("Order Id : " + String.valueOf(data.get(position).getOrder_id()));
                Holder.OrderTimeText.setText("Order Time : " + data.get(position).getCreated_time_formatted());
                Holder.paymentModeTextView.setText("Payment Method : " + data.get(position).getPayment_method_title());
                Holder.amountTextView.setText("Amount : " + String.valueOf(data.get(position).getItems_total_amount()));
                Holder.netAmountTextView.setText("Net Amount : " + String.valueOf(data.get(position).getNet_amount_due()));
                Holder.viewOrderTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The order ID is written to shared preferences as the current order
                        // before the details activity starts; only the "key" extra travels in the
                        // intent.
                        SharedPrefrencesHelper.setCurrentOrderID(String.valueOf(data.get(position).getOrder_id()), mActivity);
                        mActivity.startActivity(new Intent(mActivity, OrderDetailsActivity.class).putExtra("key", "passbook"));
                        // Replaces the default transition with the slide_right and slide_left
                        // animations.
                        mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                    }
                });


            } catch (Exception e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }

        }

    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list, so the list passed to the constructor must not
        // be null.
        return data.size();
    }

    /**
     * Holds one row's views, found once per inflated row; the order ID line uses the OrderIDText
     * view.
     */
    public class FindHolder extends RecyclerView.ViewHolder {


        RecyclerView orderRecyclerView;
        TextView idTextView, amountTextView, netAmountTextView, OrderTimeText, viewOrderTextView, paymentModeTextView;

        public FindHolder(View itemView) {
            super(itemView);
            orderRecyclerView = itemView.findViewById(R.id.orderRecyclerView);
            idTextView = itemView.findViewById(R.id.OrderIDText);
            amountTextView = itemView.findViewById(R.id.amountTextView);
            netAmountTextView = itemView.findViewById(R.id.netAmountTextView);
            OrderTimeText = itemView.findViewById(R.id.OrderTimeText);
            viewOrderTextView = itemView.findViewById(R.id.viewOrderTextView);
            paymentModeTextView = itemView.findViewById(R.id.paymentModeTextView);
        }
    }
}

/*
 * Renders store accounting vouchers as expandable rows that show the voucher id, the store name
 * (blank when the store is missing), the amount and the formatted creation time, plus a joined
 * list of order ids when the voucher detail has order voucher entries. Tapping the expand button
 * or anywhere on the row calls showOrderList, which toggles a nested panel and, on opening, fills
 * it with an OrderVoucherEntryAdapter over that voucher's entries. The expanded state lives only
 * in each holder's panel visibility, and every bind resets it to collapsed.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Passbook.StoreAccountingVoucher;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.user.R;

public class PassbookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mActivity;
    private List<StoreAccountingVoucher> data;
    private LayoutInflater inflater;
    /**
     * Not read here; it is handed unchanged to each nested OrderVoucherEntryAdapter.
     */
    private PlatformSettings platformSettings ;

    public PassbookAdapter(Activity mActivity, List<StoreAccountingVoucher> data,PlatformSettings platformSettings) {
        this.mActivity = mActivity;
        this.data = data;
        this.platformSettings = platformSettings ;
        // Built once from the activity and reused for every row inflated in onCreateViewHolder.
        inflater = LayoutInflater.from(mActivity);
    }

    /**
     * Caches the view lookups for one layout_passbook_row so binding does not search the tree
     * again; findViewById returns null for an id missing from that layout, and using that field
     * then throws inside the bind's try block.
     */
    public class FindHolder extends RecyclerView.ViewHolder{
        TextView nameTextview, amountTextView, dateTextView,idTextView;
        LinearLayout subDetailsLayout;
        RelativeLayout expandViewBtn, complete_view,orderIdsLayout;
        ImageView arrowIconIV;
        RecyclerView orderRecyclerView;
        TextView orderIdsTextView,orderIdLabel;
        public FindHolder(View itemView) {
            super(itemView);

            orderRecyclerView = itemView.findViewById(R.id.orderRecyclerView);

            idTextView = itemView.findViewById(R.id.idTextView);
            nameTextview = (TextView) itemView.findViewById(R.id.nameTextview);
            amountTextView = (TextView) itemView.findViewById(R.id.amountTextView);
            dateTextView = (TextView) itemView.findViewById(R.id.dateTextView);
            subDetailsLayout = (LinearLayout) itemView.findViewById(R.id.subDetailsLayout);
            expandViewBtn = (RelativeLayout) itemView.findViewById(R.id.expandViewBtn);
            complete_view = (RelativeLayout) itemView.findViewById(R.id.complete_view);
            arrowIconIV = (ImageView) itemView.findViewById(R.id.arrowIconIV);
            orderIdsLayout = (RelativeLayout) itemView.findViewById(R.id.orderIdsLayout);
            orderIdsTextView = (TextView) itemView.findViewById(R.id.orderIdsTextView);

            orderIdLabel = (TextView) itemView.findViewById(R.id.orderIdLabel);


        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.layout_passbook_row, parent, false);
        return new FindHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only creates FindHolder, so this check just guards the cast.
        if (holder instanceof FindHolder) {
            final FindHolder viewHolder = (FindHolder) holder;

            // Any exception while binding is shown as a toast. The row then keeps only the
            // fields set before the failure.
            try {

                // Holders are recycled, so a row left expanded for another voucher is collapsed
                // and its arrow reset before new data is shown.
                viewHolder.subDetailsLayout.setVisibility(View.GONE);
                viewHolder.arrowIconIV.setBackgroundResource(R.mipmap.expand_icon);
                viewHolder.idTextView.setText(String.valueOf(data.get(position).getStore_accounting_voucher_id()));
                viewHolder.nameTextview.setText(data.get(position).getStore() != null ? data.get(position).getStore().getName() : "");
                viewHolder.amountTextView.setText(String.valueOf(data.get(position).getAmount()));
                viewHolder.dateTextView.setText(
                        CommonFunctions.formattedTimeFromTimeStamp(data.get(position).getCreated_time()));

                if (data.get(position).getVoucher_detail() != null) {
                    if (data.get(position).getVoucher_detail().getOrder_voucher_entries() != null) {
                        if (data.get(position).getVoucher_detail().getOrder_voucher_entries().size() > 0) {

                            // Starting from null lets the first entry be added with no leading ",
                            // "; each later one is appended after ", ", so entries a and b give a
                            // + ", " + b, where each part is getCommaSeparateString applied to one
                            // order id.
                            String orderIds = null;
                            // Exactly one entry gets the singular label; two or more get the
                            // plural one.
                            if (data.get(position).getVoucher_detail().getOrder_voucher_entries().size() == 1) {
                                viewHolder.orderIdLabel.setText("Order Id : ");
                            }else{
                                viewHolder.orderIdLabel.setText("Order Id's : ");
                            }
                            for (int i = 0; i < data.get(position).getVoucher_detail().getOrder_voucher_entries().size(); i++) {
                                orderIds = (orderIds == null ? "" : orderIds + ", ") + CommonFunctions.getCommaSeparateString(String.valueOf(data.get(position).getVoucher_detail().getOrder_voucher_entries().get(i).getOrder_id()));
                            }

                            viewHolder.orderIdsLayout.setVisibility(View.VISIBLE);
                            viewHolder.orderIdsTextView.setText(orderIds);


                        }else{
                            // An empty entry list hides the order id line, which a recycled row
                            // may still be showing.
                            viewHolder.orderIdsLayout.setVisibility(View.GONE);
                        }

                    }else{
                        // A null entry list is treated like an empty one.
                        viewHolder.orderIdsLayout.setVisibility(View.GONE);
                    }

                }else{
                    // A voucher with no detail also hides the order id line.
                    viewHolder.orderIdsLayout.setVisibility(View.GONE);
                }
                // Both listeners are set again on every bind so they capture this bind's position
                // and holder; the button and the whole row do the same toggle.
                viewHolder.expandViewBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        showOrderList(viewHolder,position);
                    }
                });
                viewHolder.complete_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        showOrderList(viewHolder,position);
                    }
                });



            } catch (Exception e) {
                CommonFunctions.showToast(mActivity,""+e.getMessage());
            }




        }
    }

    /**
     * Does nothing unless the voucher has a detail with at least one entry, so vouchers without
     * orders never expand. The current panel visibility decides the direction: visible collapses
     * and shows the expand icon, hidden expands and shows the collapse icon.
     */
    private void showOrderList(FindHolder viewHolder,int position) {

        if (data.get(position).getVoucher_detail() != null) {
            if (data.get(position).getVoucher_detail().getOrder_voucher_entries() != null) {
                if (data.get(position).getVoucher_detail().getOrder_voucher_entries().size() > 0) {

                    if (viewHolder.subDetailsLayout.getVisibility() == View.VISIBLE) {
                        viewHolder.subDetailsLayout.setVisibility(View.GONE);
                        viewHolder.arrowIconIV.setBackgroundResource(R.mipmap.expand_icon);
                    } else {
                        viewHolder.subDetailsLayout.setVisibility(View.VISIBLE);
                        viewHolder.arrowIconIV.setBackgroundResource(R.mipmap.collapse_icon);

                        // Every expand attaches a new layout manager and adapter over the
                        // voucher's current entries; collapsing only hides the panel and leaves
                        // them attached.
                        LinearLayoutManager orderLayoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
                        viewHolder.orderRecyclerView.setLayoutManager(orderLayoutManager);
                        OrderVoucherEntryAdapter orderStatusAdapter = new OrderVoucherEntryAdapter(mActivity,
                                data.get(position).getVoucher_detail().getOrder_voucher_entries(),platformSettings);
                        viewHolder.orderRecyclerView.setAdapter(orderStatusAdapter);
                    }

                }

            }

        }


    }

    @Override
    public int getItemCount() {
        // The list reference is kept as passed in, so the count follows whatever the caller puts
        // in it later.
        return data.size();
    }

}

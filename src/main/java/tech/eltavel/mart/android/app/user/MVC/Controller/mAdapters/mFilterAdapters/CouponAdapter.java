/*
 * Shows coupons as numbered cards with each coupon's description and code, and hides the
 * minimum-order line on every card. When the adapter is built with key "apply", each card shows a
 * use button. Tapping it passes that coupon's code to OrderSummaryScreen.ApplyCoupons, but only if
 * the host activity is that screen. Platform settings are loaded once in the constructor.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.mFilterAdapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.json.JSONException;

import tech.eltavel.mart.android.app.common.MVC.Model.Coupon.Coupon;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Orders.OrderSummaryScreen;
import tech.eltavel.mart.android.app.user.R;

public class CouponAdapter extends RecyclerView.Adapter {
    /**
     * Read by position in onBindViewHolder and the click listener. The list is kept by reference,
     * so a change to it shows only after the caller notifies the adapter.
     */
    List<Coupon> couponList;
    private Activity mActivity;
    private PlatformSettings platformSettings;
    /**
     * The constructor replaces this default with its argument. Callers must pass a non-null key,
     * because onBindViewHolder calls equalsIgnoreCase on it.
     */
    private String key = "";

    public CouponAdapter(Activity mActivity, List<Coupon> couponList, String key) {
        this.mActivity = mActivity;
        this.couponList = couponList;
        this.key = key;
        try {
            // If the settings cannot be parsed, the JSONException is printed and platformSettings
            // stays null.
            this.platformSettings = CartHelper.getPlatformSetting(mActivity);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_viewitem, parent, false);
        return new ViewItem(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewItem) {
            ViewItem viewItem = (ViewItem) holder;
            viewItem.label1.setText(couponList.get(position).getDescription());
            // The label counts from one, so the coupon at position 0 shows "Coupon : 1".
            viewItem.dealsTextView.setText("Coupon : " + String.valueOf(position + 1));
            viewItem.flatTextView.setText("Coupon Code: " + couponList.get(position).getCoupon_code());
            viewItem.MiniOrderTextView.setVisibility(View.GONE);


            // The match ignores case, so "Apply" or "APPLY" also shows the button. Any other key
            // hides it.
            if (key.equalsIgnoreCase("apply")) {
                viewItem.use_coupon.setVisibility(View.VISIBLE);
            } else {
                viewItem.use_coupon.setVisibility(View.GONE);
            }
            viewItem.use_coupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If the adapter is hosted by any other activity, the tap does nothing.
                    // Appending "" turns the code into a String, so a null code is passed as the
                    // text "null".
                    if (mActivity instanceof OrderSummaryScreen) {
                        ((OrderSummaryScreen) mActivity).ApplyCoupons(couponList.get(position).getCoupon_code() + "");
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return couponList.size();
    }

    /**
     * Looks up the row's six TextViews once per inflated coupon_viewitem, so recycled rows reuse
     * them on rebind.
     */
    public class ViewItem extends RecyclerView.ViewHolder {

        TextView dealsTextView;
        TextView use_coupon;
        TextView flatTextView;
        TextView MiniOrderTextView;
        TextView mode_textView;
        TextView label1;

        public ViewItem(View itemView) {
            super(itemView);
            dealsTextView = (TextView) itemView.findViewById(R.id.dealsTextView);
            use_coupon = (TextView) itemView.findViewById(R.id.use_coupon);
            flatTextView = (TextView) itemView.findViewById(R.id.flatTextView);
            MiniOrderTextView = (TextView) itemView.findViewById(R.id.MiniOrderTextView);
            mode_textView = (TextView) itemView.findViewById(R.id.mode_textView);
            label1 = (TextView) itemView.findViewById(R.id.label1);


        }
    }
}

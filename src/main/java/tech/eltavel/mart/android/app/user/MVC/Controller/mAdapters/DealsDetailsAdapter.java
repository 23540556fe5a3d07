/*
 * Lists store deals, one row each, showing the deal number, its discount percent, its minimum
 * order amount after the platform currency symbol, and a label naming the delivery modes the deal
 * applies to. Platform settings are read once in the constructor through
 * CartHelper.getPlatformSetting, and a JSONException there is only logged. The last row gets a
 * separate corner background, and every other row gets back the background its holder saved when
 * it was created.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.DeliveryMode;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreDeal;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.R;

public class DealsDetailsAdapter extends RecyclerView.Adapter {
    List<StoreDeal> dealsList;
    private Activity mActivity;
    private PlatformSettings platformSettings;

    public DealsDetailsAdapter(Activity mActivity, List<StoreDeal> dealslist) {
        this.mActivity = mActivity;
        this.dealsList = dealslist;
        try {
            this.platformSettings = CartHelper.getPlatformSetting(mActivity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_deals_dialog_detail_page, parent, false);
        return new ViewItem(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewItem) {
            ViewItem viewItem = (ViewItem) holder;
            // Recycled holders may have shown the last-row background, so the other rows restore
            // the drawable captured in ViewItem's constructor.
            if (position == dealsList.size() - 1) {
                viewItem.dealsTextView.setBackgroundResource(R.drawable.orange_left_corner);
            } else {
                viewItem.dealsTextView.setBackground(viewItem.defaultDealsBackground);
            }
            List<String> stringList = null;
            if (dealsList.get(position).getDelivery_modes() != null) {
                // The mode ints become strings so contains can compare them with String.valueOf of
                // the DeliveryMode constants.
                stringList = new ArrayList<>(dealsList.get(position).getDelivery_modes().length);
                int[] intList = dealsList.get(position).getDelivery_modes();
                for (int ins : intList)
                    stringList.add(String.valueOf(ins));
                if (stringList.size() > 0) {
                    // A deal with exactly three modes hides the label; lists of any other size go
                    // through the label chain, e.g. Delivery plus Dinein gives
                    // "(Delivery,Dine-in)".
                    if (stringList.size() == 3) {
                        viewItem.mode_textView.setVisibility(View.GONE);
                    } else {
                        viewItem.mode_textView.setVisibility(View.VISIBLE);
                        // Cleared first so a recycled row does not keep an earlier label when no
                        // branch below matches, e.g. a list holding only numbers that are not
                        // known modes.
                        viewItem.mode_textView.setText("");

                        // Pair checks come before single checks, so a deal with two modes gets the
                        // combined label and not only its first mode.
                        if (stringList.contains(String.valueOf(DeliveryMode.Delivery)) && stringList.contains(String.valueOf(DeliveryMode.Pickup)) && stringList.contains(String.valueOf(DeliveryMode.Dinein))) {
                            viewItem.mode_textView.setText("");
                        } else if (stringList.contains(String.valueOf(DeliveryMode.Delivery)) && stringList.contains(String.valueOf(DeliveryMode.Pickup))) {
                            viewItem.mode_textView.setText("(Delivery,Take Away)");
                        } else if (stringList.contains(String.valueOf(DeliveryMode.Delivery)) && stringList.contains(String.valueOf(DeliveryMode.Dinein))) {
                            viewItem.mode_textView.setText("(Delivery,Dine-in)");
                        } else if (stringList.contains(String.valueOf(DeliveryMode.Pickup)) && stringList.contains(String.valueOf(DeliveryMode.Dinein))) {
                            viewItem.mode_textView.setText("(Take Away,Dine-in)");
                        } else if (stringList.contains(String.valueOf(DeliveryMode.Delivery))) {
                            viewItem.mode_textView.setText("(Delivery)");
                        } else if (stringList.contains(String.valueOf(DeliveryMode.Pickup))) {
                            viewItem.mode_textView.setText("(Pickup/Take away)");
                        } else if (stringList.contains(String.valueOf(DeliveryMode.Dinein))) {
                            viewItem.mode_textView.setText("(Dine-in)");
                        }
                    }
                }
            }

            // Deal numbers start at one: position 0 shows "Deal 1 : ".
            viewItem.dealsTextView.setText("Deal " + String.valueOf(position + 1) + " : ");
            viewItem.flatTextView.setText(String.valueOf(dealsList.get(position).getDiscount_pct()) + " % off");
            // The currency symbol and the amount are joined with no space between them.
            viewItem.MiniOrderTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol()+ String.valueOf(dealsList.get(position).getMin_order_amount()));
        }
    }

    @Override
    public int getItemCount() {
        return dealsList.size();
    }

    public class ViewItem extends RecyclerView.ViewHolder {
        TextView dealsTextView, flatTextView, MiniOrderTextView, mode_textView;
        /**
         * The layout's own background for the deal label, kept so a holder can return to it after
         * being bound as the last row.
         */
        Drawable defaultDealsBackground;

        public ViewItem(@NonNull View itemView) {
            super(itemView);
            dealsTextView = itemView.findViewById(R.id.dealsTextView);
            defaultDealsBackground = dealsTextView.getBackground();
            flatTextView = itemView.findViewById(R.id.flatTextView);
            MiniOrderTextView = itemView.findViewById(R.id.MiniOrderTextView);
            mode_textView = itemView.findViewById(R.id.mode_textView);

        }
    }
}

/*
 * Binds deliverer log entries to rows showing store name, order id, order amount, deliverer name
 * and log type, plus comments and created time when present. Comments appear only for leave logs
 * whose text passes CommonFunctions.isNullValue, and the time appears only when the formatted
 * timestamp passes the same check. Every bind sets each optional view to VISIBLE or GONE, so a
 * recycled row never keeps another row's visibility. The static conimantes list is replaced with
 * an empty list on each construction.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.DelivererLogModel;
import tech.eltavel.mart.android.app.user.R;

public class DelivererLogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity mActivity;
    private ArrayList<DelivererLogModel> data;
    public static List<String> conimantes;

    public DelivererLogAdapter(Activity mActivity, ArrayList<DelivererLogModel> data) {
        this.mActivity = mActivity;
        this.data = data;
        conimantes = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_log_item, parent, false);
        return new Findholder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof Findholder) {
            final Findholder findholder = (Findholder) holder;
            final DelivererLogModel mMenuOption = data.get(position);
            // Numbers are turned into text with String.valueOf and prefixed with their label, e.g.
            // order id 42 shows "Order ID : 42".
            findholder.nameTextView.setText(mMenuOption.getStore_name());
            findholder.OrderIDText.setText("Order ID : "+String.valueOf(mMenuOption.getOrder_id()));
            findholder.orderAmountTextView.setText("Order Amount : "+String.valueOf(mMenuOption.getOrder_amount()));
            findholder.delivererNameTextView.setText("Deliverer Name : "+ mMenuOption.getDeliverer_user_name());
            findholder.logTypeTextView.setText("Log Type : "+ mMenuOption.getLog_type());

            // Comments are only shown for leave logs
            if(mMenuOption.getLog_type().equalsIgnoreCase("leave")){
                if(!CommonFunctions.isNullValue(mMenuOption.getComments())){
                    // The text is set before the view is made visible, so the row never shows a
                    // recycled comment.
                    findholder.commentTextView.setText("Comments : "+ mMenuOption.getComments());
                    findholder.commentTextView.setVisibility(View.VISIBLE);
                }else{
                    findholder.commentTextView.setVisibility(View.GONE);
                }
            }else {
                findholder.commentTextView.setVisibility(View.GONE);
            }
            // The timestamp is formatted twice, once for the check and once for the text shown.
            if(!CommonFunctions.isNullValue(CommonFunctions.formattedTimeFromTimeStamp(mMenuOption.getCreated_time()))){
                findholder.logTimeTextView.setText(CommonFunctions.formattedTimeFromTimeStamp(mMenuOption.getCreated_time()));
                findholder.logTimeTextView.setVisibility(View.VISIBLE);
            }else {
                findholder.logTimeTextView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up all seven text views once per inflated row so binding only sets text and
     * visibility.
     */
    public static class Findholder extends RecyclerView.ViewHolder {
        TextView nameTextView,OrderIDText,orderAmountTextView,delivererNameTextView,logTypeTextView,commentTextView,logTimeTextView;

        public Findholder(@NonNull View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.nameTextView);
            OrderIDText = itemView.findViewById(R.id.OrderIDText);
            orderAmountTextView = itemView.findViewById(R.id.orderAmountTextView);
            delivererNameTextView = itemView.findViewById(R.id.delivererNameTextView);
            logTypeTextView = itemView.findViewById(R.id.logTypeTextView);
            commentTextView = itemView.findViewById(R.id.commentTextView);
            logTimeTextView = itemView.findViewById(R.id.logTimeTextView);
        }
    }
}

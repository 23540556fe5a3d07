/*
 * Lists locally stored draft orders in a RecyclerView, parsing each row's stored cart JSON to show
 * a customer name (or, failing that, the first item's name) and an item count. Tapping a row
 * parses that JSON into an order detail, writes it into the current partner cart through
 * CartHelper, and asks a TakeOrderScreen host to repopulate its items. Tapping the delete control
 * opens a confirmation dialog that removes the draft from both the database and the shared list.
 * The list, database handle, selected model and cart id are static, so the static dialog method
 * and other classes all see the values from the most recently constructed adapter.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.DraftOrderDb;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.DraftOrderModel;
import tech.eltavel.mart.android.app.user.MVC.Model.Cart.PartnerCart;
import tech.eltavel.mart.android.app.user.MVC.Model.Order.PartnerOrderDetail;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Partner.TakeOrderScreen;
import tech.eltavel.mart.android.app.user.R;

public class DraftOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity mActivity;
    private Gson gson;
    /**
     * Static so the static confirmationDailog can remove entries; each constructor call replaces
     * it for every instance.
     */
    private static List<DraftOrderModel> data;
    private static DraftOrderDb draftOrderDb;
    /**
     * Set when a row is tapped, so other code can read which draft was loaded into the cart.
     */
    public static DraftOrderModel draftOrderModel;
    /**
     * Holds the tapped draft's cart id; a confirmed deletion resets it to 0.
     */
    public static int cart_id;

    public DraftOrderAdapter(Activity mActivity, List<DraftOrderModel> data, DraftOrderDb draftOrderDb) {
        this.mActivity = mActivity;
        this.data = data;
        this.draftOrderDb = draftOrderDb;
        // Parses row JSON into PartnerOrderDetail, both on every bind and again on each tap.
        this.gson = new Gson();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.draft_order_item, parent, false);
        return new Findholder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {


        if (viewHolder instanceof Findholder) {

            Findholder holder = (Findholder) viewHolder;
            DraftOrderModel model = data.get(position);

            // Example: JSON with no user name and three items shows the first item's name and "(3
            // items)". If neither branch below matches, user_name keeps whatever text the recycled
            // view last showed.
            PartnerOrderDetail partnerOrderDetail = gson.fromJson(model.getCart_json(), PartnerOrderDetail.class);
            if (!CommonFunctions.isNullValue(partnerOrderDetail.getUser_name())) {  // for existing user's draft orders
                holder.user_name.setText(partnerOrderDetail.getUser_name());
            } else if (partnerOrderDetail.getItems() != null && partnerOrderDetail.getItems().size() > 0) { // for new users draft orders
                holder.user_name.setText(partnerOrderDetail.getItems().get(0).getItem_name());
                holder.itemCountTextView.setText("(" + partnerOrderDetail.getItems().size() + " items)");
            }

            // Sets the count whenever items exist, whichever name branch ran above; a null or
            // empty list clears the text so a recycled row shows no old count.
            if(partnerOrderDetail.getItems() != null && partnerOrderDetail.getItems().size()>0){
                holder.itemCountTextView.setText("(" + partnerOrderDetail.getItems().size() + " items)");
            } else {
                holder.itemCountTextView.setText("");
            }



            holder.delete_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Uses the position captured when this row was bound.
                    confirmationDailog(data.get(position).getCart_id(), position, mActivity);
                }
            });
            holder.complete_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    draftOrderModel = data.get(position);
                    cart_id = draftOrderModel.getCart_id();
                    PartnerOrderDetail orderDetail = gson.fromJson(draftOrderModel.getCart_json(), PartnerOrderDetail.class);
                    try {
                        // The cart is read, given the draft's order details, and saved back. A
                        // JSON or IO failure is only printed, and the host screen is not
                        // refreshed.
                        PartnerCart partnerCart = CartHelper.getCurrentPartnerCart(mActivity);
                        partnerCart.setOrder_details(orderDetail);
                        CartHelper.setCurrentPartnerCart(partnerCart, mActivity);
                        // Only a TakeOrderScreen host redraws its items; any other activity just
                        // gets the updated stored cart.
                        if (mActivity instanceof TakeOrderScreen) {
                            ((TakeOrderScreen) mActivity).populateOrderItems();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // Reads the static list, so the count reflects rows removed through the dialog.
        return data.size();
    }

    /**
     * Looks up the row's four views once per inflated item, so binding only sets text and click
     * listeners.
     */
    public static class Findholder extends RecyclerView.ViewHolder {

        TextView user_name;
        LinearLayout complete_view;
        RelativeLayout delete_cart;
        TextView itemCountTextView;

        public Findholder(View itemView) {
            super(itemView);
            user_name = itemView.findViewById(R.id.user_name);
            complete_view = itemView.findViewById(R.id.complete_view);
            delete_cart = itemView.findViewById(R.id.delete_cart);
            itemCountTextView = itemView.findViewById(R.id.itemCountTextView);
        }
    }

    public static void confirmationDailog(int cart_id, int position, Activity activity) {

        // Non-cancelable, so only the Yes or No buttons can close the dialog.
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.empty_popup);
        dialog.setCancelable(false);

        TextView noTextView = dialog.findViewById(R.id.NoTextView);
        TextView yesTextView = dialog.findViewById(R.id.yesTextView);

        TextView unverified_layout_text = dialog.findViewById(R.id.textView15);
        unverified_layout_text.setText("Are you sure you want to remove this order.");

        noTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        yesTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TakeOrderScreen.draftOrderAdapter.notifyDataSetChanged();
                // The draft is deleted from the database by cart id, then removed from the list by
                // position. Once the list is empty, TakeOrderScreen's draft dialog is dismissed if
                // it exists.
                draftOrderDb.deleteValueByKey(cart_id);
                data.remove(position);
                if (data.size() == 0 && TakeOrderScreen.draftOrderDailog != null) {
                    TakeOrderScreen.draftOrderDailog.dismiss();
                }

                // Resets the static selection after any confirmed deletion, whichever row was
                // removed.
                DraftOrderAdapter.cart_id = 0;

                dialog.dismiss();
            }
        });
        // A transparent window background lets only the popup layout's own background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}

/*
 * Binds a list of Order objects to order rows in a RecyclerView, showing store, order id, time,
 * net amount, status, delivery-mode icons and a background tint and buttons that depend on the
 * user's role. Tapping a row stores the tapped order's id in shared preferences and the order
 * itself in a static field, then opens OrderDetailsActivity. For deliverers, the pick, leave and
 * complete buttons open a confirmation dialog; leave then asks for a reason, and each confirmed
 * action posts to a Delivery endpoint through CommonAsyncTask with this adapter as its IAsyncTask
 * callback. OnPostExecute picks the branch by request path, and on success sets
 * ApplicationConstants.MYORDER and the first-call preference and starts ContainerScreen; on
 * failure it shows the server's message.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Controller.IAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Controller.asyncTask.ComonAsyncTaskFiles.CommonAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.Order;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.DeliveryMode;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.AppCommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.View.fragment.MyOrderFragment;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.ContainerScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Orders.OrderDetailsActivity;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.application.Global;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.utils.ApplicationConstants;

/**
 * The adapter is its own IAsyncTask, so the pick, leave and complete requests all report back to
 * OnPreExecute, OnPostExecute and OnErrorMessage here.
 */
public class MyOrderAdapter extends RecyclerView.Adapter implements IAsyncTask {
    /**
     * Held as an Activity rather than a plain Context because the code calls
     * overridePendingTransition on it and builds dialogs with it.
     */
    private Activity context;

    /**
     * Loaded once in the constructor. onBindViewHolder reads the currency symbol from it on every
     * bind, so binding relies on the load having succeeded.
     */
    private PlatformSettings platformSetting;
    /**
     * Replaced wholesale by filterList. Both binding and the click listeners read from whatever
     * list this field points to at that moment.
     */
    ArrayList<Order> myOrderList;
    private Global global;
    /**
     * Static, so it outlives any one adapter. It holds the order from the most recent row tap and
     * is assigned just before OrderDetailsActivity is started.
     */
    public static Order order;
    private MyOrderFragment myOrderFragment;
    /**
     * Kept as fields so OnPostExecute can close them after a successful request. Each show call
     * creates a new dialog and overwrites the reference.
     */
    private Dialog confirmationDialog, reasonDialog;

    /**
     * Read when binding rows for users who are not authenticated and whose order has a deliverer.
     * It stays null if the constructor's JSON parsing fails.
     */
    private User currentUser = null;

    /**
     * Platform settings are read before the current user. If getPlatformSetting throws a
     * JSONException, the user lookup is skipped and both fields stay null. The exception is only
     * printed.
     */
    public MyOrderAdapter(Activity context, ArrayList<Order> myOrderList, MyOrderFragment myOrderFragment) {
        this.context = context;
        this.myOrderFragment = myOrderFragment;
        this.myOrderList = myOrderList;
        // The cast requires the application object to be a Global; otherwise it throws a
        // ClassCastException.
        global = (Global) context.getApplicationContext();
        try {
            platformSetting = CartHelper.getPlatformSetting(context);
            currentUser = CartHelper.getCurrentUser(context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // and leaves attaching the view to RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_my_orders, parent, false);
        return new ViewItem(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only ever creates ViewItem, so this check passes for every holder the
        // adapter makes.
        if (holder instanceof ViewItem) {
            final ViewItem viewItem = (ViewItem) holder;

            // The city is appended only when it is present and the user is not authenticated. For
            // example, store "Store A" in "City B" shows as "Store A ,City B". Otherwise only the
            // name is shown.
            if (CommonFunctions.isNullValue(myOrderList.get(position).getStore().getCity())) {
                viewItem.nameTextView.setText(myOrderList.get(position).getStore().getName());
            } else {
                if (!CartHelper.isAuthenticatedUser(context))
                    viewItem.nameTextView.setText(myOrderList.get(position).getStore().getName() + " ," + (myOrderList.get(position).getStore().getCity()));
                else
                    viewItem.nameTextView.setText(myOrderList.get(position).getStore().getName());
            }
            viewItem.OrderIDText.setText("Order ID : " + String.valueOf(myOrderList.get(position).getOrder_id()));
            viewItem.orderTimeTextView.setText(myOrderList.get(position).getDerived_fields().getCreated_time_formatted());

            // The amount is the currency symbol followed by String.valueOf of the net amount, so
            // no rounding or grouping is applied here.
            viewItem.orderAmountTextView.setText(platformSetting.getDerived_settings().getCurrency_symbol() + String.valueOf(myOrderList.get(position).getOrder_details().getBreakup().getNet_amount()));

            // Status codes: 0 pending, 10 confirmed, 15 completed, anything else cancelled
            int status = myOrderList.get(position).getStatus();
            if (status == 0) {
                viewItem.icom_imageview.setBackgroundResource(R.mipmap.n_pending_icon);
                viewItem.openCloseTextView.setTextColor(ContextCompat.getColor(context, R.color.pending));
                viewItem.openCloseTextView.setText("Pending");
            } else if (status == 10) {
                viewItem.icom_imageview.setBackgroundResource(R.mipmap.n_conconfirm);
                viewItem.openCloseTextView.setTextColor(ContextCompat.getColor(context, R.color.confirm));
                viewItem.openCloseTextView.setText("Confirmed");
            } else if (status == 15) {
                // Completed reuses the confirmed icon and color; only the label tells the two
                // states apart.
                viewItem.icom_imageview.setBackgroundResource(R.mipmap.n_conconfirm);
                viewItem.openCloseTextView.setTextColor(ContextCompat.getColor(context, R.color.confirm));
                viewItem.openCloseTextView.setText("Completed");
            } else {
                viewItem.icom_imageview.setBackgroundResource(R.mipmap.n_cancel_icon);
                viewItem.openCloseTextView.setTextColor(ContextCompat.getColor(context, R.color.circle_red_bg));
                viewItem.openCloseTextView.setText("Cancelled");
            }

            // Each branch sets all three mode icons explicitly so a recycled row does not keep
            // another order's icon. INVISIBLE keeps the icon slots in place, and an unknown mode
            // hides all three.
            if (myOrderList.get(position).getOrder_details().getDelivery_mode() == DeliveryMode.Delivery) {
                viewItem.delivery_icon.setVisibility(View.VISIBLE);
                viewItem.delivery_icon.setBackgroundResource(R.mipmap.delivery_green_n);
                viewItem.pickup_icon.setVisibility(View.INVISIBLE);
                viewItem.dineIn_icon.setVisibility(View.INVISIBLE);
            } else if (myOrderList.get(position).getOrder_details().getDelivery_mode() == DeliveryMode.Pickup) {
                viewItem.delivery_icon.setVisibility(View.INVISIBLE);
                viewItem.pickup_icon.setVisibility(View.VISIBLE);
                viewItem.dineIn_icon.setVisibility(View.INVISIBLE);
                viewItem.pickup_icon.setBackgroundResource(R.mipmap.pickup_green_n);
            } else if (myOrderList.get(position).getOrder_details().getDelivery_mode() == DeliveryMode.Dinein) {
                viewItem.delivery_icon.setVisibility(View.INVISIBLE);
                viewItem.pickup_icon.setVisibility(View.INVISIBLE);
                viewItem.dineIn_icon.setBackgroundResource(R.mipmap.dine_in);
                viewItem.dineIn_icon.setVisibility(View.VISIBLE);
            } else {
                viewItem.delivery_icon.setVisibility(View.INVISIBLE);
                viewItem.pickup_icon.setVisibility(View.INVISIBLE);
                viewItem.dineIn_icon.setVisibility(View.INVISIBLE);
            }


            // The test badge appears only for platform users and only when is_test equals "1",
            // compared ignoring case. Every other value hides it.
            if (CartHelper.isPlatform(context)) {
                if (myOrderList.get(position).getIs_test().equalsIgnoreCase("1")) {
                    viewItem.is_test_icon.setVisibility(View.VISIBLE);
                    viewItem.is_test_icon.setBackgroundResource(R.mipmap.tested_green);
                } else {
                    viewItem.is_test_icon.setVisibility(View.INVISIBLE);
                }
            } else {
                viewItem.is_test_icon.setVisibility(View.INVISIBLE);
            }

            // Unlike the mode icons, the partner badge uses GONE, so its space collapses when it
            // is hidden.
            if (!CommonFunctions.isNullValue(String.valueOf(myOrderList.get(position).getOrder_details().isIs_partner_order()))) {
                if (myOrderList.get(position).getOrder_details().isIs_partner_order()) {
                    viewItem.is_partner_order_icon.setVisibility(View.VISIBLE);
                } else {
                    viewItem.is_partner_order_icon.setVisibility(View.GONE);
                }
            } else {
                viewItem.is_partner_order_icon.setVisibility(View.GONE);
            }


            // Authenticated users always get a white row. For other users, the row is green when
            // the current user is the assigned deliverer, yellow when someone else is assigned and
            // white when nobody is. Deliverer ids are compared ignoring case.
            if (CartHelper.isAuthenticatedUser(context)) {
                viewItem.complete_view.setBackgroundResource(R.drawable.solide_white);
            } else {
                if (!CommonFunctions.isNullValue(myOrderList.get(position).getDeliverer_user_id())) {
                    if (currentUser.getUser_id().equalsIgnoreCase(myOrderList.get(position).getDeliverer_user_id()))
                        viewItem.complete_view.setBackgroundResource(R.drawable.light_green);
                    else
                        viewItem.complete_view.setBackgroundResource(R.drawable.light_yello);
                } else
                    viewItem.complete_view.setBackgroundResource(R.drawable.solide_white);
            }

            // When an image URL exists, Picasso loads it with the placeholder shown while loading
            // and on error.
            if (!CommonFunctions.isNullValue(myOrderList.get(position).getStore().getImage_url())) {
                Picasso.with(context).load(myOrderList.get(position).getStore().getImage_url()).placeholder(R.mipmap.place_holder).error(R.mipmap.place_holder).into(viewItem.storeImage);
            } else {
                // Cancelling first stops a load still pending for the order previously bound to
                // this recycled view from replacing the placeholder later.
                Picasso.with(context).cancelRequest(viewItem.storeImage);
                viewItem.storeImage.setImageResource(R.mipmap.place_holder);
            }

            // The listener reads myOrderList at the bind-time position when it is clicked, so it
            // reflects whatever list filterList has installed by then.
            viewItem.complete_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the fragment's filter panel with its slide-down animation before
                    // leaving. This uses static fields of MyOrderFragment, which must already be
                    // set.
                    if (MyOrderFragment.filter_layout.getVisibility() == View.VISIBLE) {
                        MyOrderFragment.filter_layout.startAnimation(MyOrderFragment.slide_down);
                        MyOrderFragment.filter_layout.setVisibility(View.GONE);
                    }
                    // The stored order id is cleared and then rewritten with the tapped id.
                    // IsOrderFirstCall is set false here, while the success paths in OnPostExecute
                    // set it true.
                    SharedPrefrencesHelper.setCurrentOrderID("", context);
                    SharedPrefrencesHelper.setIsOrderFirstCall(false, context);
                    SharedPrefrencesHelper.setCurrentOrderID(String.valueOf(myOrderList.get(position).getOrder_id()), context);
                    CommonFunctions.hideKeyboard(context);
                    // Assigned before startActivity so the static order is already in place when
                    // the details screen is created.
                    order = myOrderList.get(position);
                    Intent intent = new Intent(context, OrderDetailsActivity.class);
                    context.startActivity(intent);
                    // Called straight after startActivity, which is when a pending transition
                    // override applies.
                    context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                }
            });
            viewItem.cart_id.setText("Cart Id: " + myOrderList.get(position).getCart_id());


            // The payment id row is shown only when an id exists, and is collapsed otherwise.
            if (!CommonFunctions.isNullValue(myOrderList.get(position).getPayment_id())) {
                viewItem.payment_id.setVisibility(View.VISIBLE);
                viewItem.payment_id.setText("Payment Id: " + myOrderList.get(position).getPayment_id());
            }else {
                viewItem.payment_id.setVisibility(View.GONE);
            }

            // The cart and payment id block is visible only to platform or partner users.
            if (CartHelper.isPlatformOrPatner(context)) {
                viewItem.ids_layout.setVisibility(View.VISIBLE);
            } else {
                viewItem.ids_layout.setVisibility(View.GONE);
            }

            // Branch order matters: a user for whom isPlatformAndDeliverer is true never reaches
            // the isDeliverer branch. Within that branch, an order with a deliverer shows
            // leave/complete and an unassigned order shows pick.
            if (CartHelper.isPlatformAndDeliverer(context)) {
                // Users for whom isPlatformAndDeliverer is true see no delivery buttons at all.
                viewItem.delivererBtnLayout.setVisibility(View.GONE);
                viewItem.pickBtn.setVisibility(View.GONE);
            } else if (CartHelper.isDeliverer(context)) {
                if (!CommonFunctions.isNullValue(String.valueOf(myOrderList.get(position).getDeliverer_user_id()))) {
                    viewItem.delivererBtnLayout.setVisibility(View.VISIBLE);
                    viewItem.pickBtn.setVisibility(View.GONE);
                } else {
                    viewItem.delivererBtnLayout.setVisibility(View.GONE);
                    viewItem.pickBtn.setVisibility(View.VISIBLE);
                }
            } else {
                viewItem.delivererBtnLayout.setVisibility(View.GONE);
                viewItem.pickBtn.setVisibility(View.GONE);
            }


            // These three listeners are reattached on every bind and replace the previous ones. A
            // button that is GONE cannot be tapped even though it has a listener.
            viewItem.pickBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The key strings "pick", "leave" and "complete" must match the ones
                    // showConfirmationDialog compares against.
                    showConfirmationDialog("pick", "Are you sure you want to pick this order.", myOrderList.get(position).getOrder_id());
                }
            });

            viewItem.leaveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showConfirmationDialog("leave", "Are you sure you want to leave this order.", myOrderList.get(position).getOrder_id());
                }
            });

            viewItem.completeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showConfirmationDialog("complete", "Are you sure you complete this order.", myOrderList.get(position).getOrder_id());
                }
            });


        }
    }


    /**
     * Looks up each row's views once, when the row is inflated, so binding only sets values on the
     * cached references.
     */
    public class ViewItem extends RecyclerView.ViewHolder {
        TextView nameTextView, OrderIDText, openCloseTextView, orderAmountTextView, orderTimeTextView, pickBtn,
                leaveBtn, completeBtn, cart_id, payment_id;
        ImageView storeImage, pickup_icon, icom_imageview, is_test_icon, delivery_icon, is_partner_order_icon, dineIn_icon;
        RelativeLayout complete_view, ids_layout;
        LinearLayout delivererBtnLayout;

        public ViewItem(View itemView) {
            super(itemView);

            nameTextView = (TextView) itemView.findViewById(R.id.namTextView);
            OrderIDText = (TextView) itemView.findViewById(R.id.OrderIDText);
            openCloseTextView = (TextView) itemView.findViewById(R.id.openCloseTextView);
            orderTimeTextView = (TextView) itemView.findViewById(R.id.orderTimeTextView);
            pickBtn = (TextView) itemView.findViewById(R.id.pickBtn);
            leaveBtn = (TextView) itemView.findViewById(R.id.leaveBtn);
            completeBtn = (TextView) itemView.findViewById(R.id.completeBtn);
            cart_id = (TextView) itemView.findViewById(R.id.cart_id);
            payment_id = (TextView) itemView.findViewById(R.id.payment_id);
            orderAmountTextView = (TextView) itemView.findViewById(R.id.orderAmountTextView);

            complete_view = (RelativeLayout) itemView.findViewById(R.id.complete_view);
            ids_layout = (RelativeLayout) itemView.findViewById(R.id.ids_layout);
            storeImage = (ImageView) itemView.findViewById(R.id.storeImage);
            is_test_icon = (ImageView) itemView.findViewById(R.id.is_test_icon);
            pickup_icon = (ImageView) itemView.findViewById(R.id.pickup_icon);
            delivery_icon = (ImageView) itemView.findViewById(R.id.delivery_icon);
            icom_imageview = (ImageView) itemView.findViewById(R.id.icom_imageview);
            is_partner_order_icon = (ImageView) itemView.findViewById(R.id.is_partner_order_icon);
            dineIn_icon = (ImageView) itemView.findViewById(R.id.dineIn_icon);

            delivererBtnLayout = (LinearLayout) itemView.findViewById(R.id.delivererBtnLayout);


        }
    }


    @Override
    public int getItemCount() {
        // Counts the list currently installed, which filterList may have swapped.
        return myOrderList.size();
    }

    /**
     * Stores the caller's list by reference rather than copying it, then redraws every row. Later
     * changes to that list show up on the next bind.
     */
    public void filterList(ArrayList<Order> filteredList) {
        this.myOrderList = filteredList;
        notifyDataSetChanged();
    }

    /**
     * Builds a new dialog on each call. "No" just closes it. "Yes" with pick or complete starts
     * the request but leaves the dialog open; OnPostExecute closes it only on success, so after a
     * failure the user can retry or tap "No". A key that matches none of the three does nothing.
     */
    private void showConfirmationDialog(final String key, String message, final int order_id) {
        confirmationDialog = new Dialog(context);
        confirmationDialog.setContentView(R.layout.confirmation_dailog);
        confirmationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches cannot close the dialog, so it closes only through "No"
        // or a successful response.
        confirmationDialog.setCancelable(false);
        confirmationDialog.show();

        TextView no = (TextView) confirmationDialog.findViewById(R.id.NoTextView);
        TextView yes = (TextView) confirmationDialog.findViewById(R.id.yesTextView);
        TextView text = (TextView) confirmationDialog.findViewById(R.id.textView15);
        text.setText(message);

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmationDialog.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (key.equalsIgnoreCase("pick")) {
                    pickOrderApi(order_id);
                } else if (key.equalsIgnoreCase("leave")) {
                    confirmationDialog.dismiss();
                    // The confirmation dialog is closed first so that only the reason dialog is on
                    // screen.
                    showReasonDialog(order_id);
                } else if (key.equalsIgnoreCase("complete")) {
                    completeOrderApi(order_id);
                }
            }
        });
    }

    /**
     * Reuses the refund_dialog layout, retitled "Reason" with the submit label set and two
     * sections hidden. The back icon and the cancel button both close it. It is shown only after
     * every view has been configured.
     */
    private void showReasonDialog(final int order_id) {
        reasonDialog = new Dialog(context);
        reasonDialog.setContentView(R.layout.refund_dialog);
        reasonDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        reasonDialog.setCancelable(false);
        TextView title = reasonDialog.findViewById(R.id.title);
        TextView openCloseTextView = reasonDialog.findViewById(R.id.openCloseTextView);
        TextView text1 = reasonDialog.findViewById(R.id.text1);
        LinearLayout cancel_btn = reasonDialog.findViewById(R.id.cancel_btn);
        RelativeLayout submit_btn = reasonDialog.findViewById(R.id.submit_btn);
        RelativeLayout rev1 = reasonDialog.findViewById(R.id.rev1);
        ImageView backImageView = reasonDialog.findViewById(R.id.backImageView);
        final EditText reason_edit = reasonDialog.findViewById(R.id.reason_edit);
        final EditText amount_edit = reasonDialog.findViewById(R.id.amount_edit);
        title.setText("Reason");
        openCloseTextView.setText("Submit");
        text1.setVisibility(View.GONE);
        rev1.setVisibility(View.GONE);

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reasonDialog.dismiss();
            }
        });


        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonDialog.dismiss();
            }
        });
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment is trimmed before checking, so input such as "   " becomes "" and is
                // rejected with a toast.
                String comment = reason_edit.getText().toString().trim();
                if (comment.equalsIgnoreCase("")) {
                    CommonFunctions.showToast(context, "Please enter comment.");
                } else if (CommonFunctions.isNetWorking(context)) {
                    leaveOrderApi(order_id, comment);
                } else {
                    CommonFunctions.showToast(context, "" + context.getString(R.string.internet_error));
                }
            }
        });

        reasonDialog.show();
    }

    /**
     * Sends order_id together with CartHelper's default parameters. The path string is also the
     * key OnPostExecute matches on, so the two must stay identical.
     */
    private void pickOrderApi(int order_id) {
        if (CommonFunctions.isNetWorking(context)) {
            Hashtable<String, String> valueHashtable = new Hashtable<>();
            valueHashtable.put("order_id", String.valueOf(order_id));
            Hashtable<String, String> defaultHashtable = CartHelper.getDefaultParameters(context);
            new CommonAsyncTask(valueHashtable, defaultHashtable, "/mart/api/execute?op=Delivery.PickOrder",
                    AppConstants.AppBaseURL, this).execute();
        } else {
            CommonFunctions.showToast(context, "" + context.getString(R.string.internet_error));
        }
    }


    /**
     * Same request shape as pickOrderApi, with the trimmed reason added under "comments".
     */
    private void leaveOrderApi(int order_id, String comment) {
        if (CommonFunctions.isNetWorking(context)) {
            Hashtable<String, String> valueHashtable = new Hashtable<>();
            valueHashtable.put("order_id", String.valueOf(order_id));
            valueHashtable.put("comments", comment);
            Hashtable<String, String> defaultHashtable = CartHelper.getDefaultParameters(context);
            new CommonAsyncTask(valueHashtable, defaultHashtable, "/mart/api/execute?op=Delivery.LeaveOrder",
                    AppConstants.AppBaseURL, this).execute();
        } else {
            CommonFunctions.showToast(context, "" + context.getString(R.string.internet_error));
        }
    }

    /**
     * Same request shape as pickOrderApi, sent to the CompleteOrder path.
     */
    private void completeOrderApi(int order_id) {
        if (CommonFunctions.isNetWorking(context)) {
            Hashtable<String, String> valueHashtable = new Hashtable<>();
            valueHashtable.put("order_id", String.valueOf(order_id));
            Hashtable<String, String> defaultHashtable = CartHelper.getDefaultParameters(context);
            new CommonAsyncTask(valueHashtable, defaultHashtable, "/mart/api/execute?op=Delivery.CompleteOrder",
                    AppConstants.AppBaseURL, this).execute();
        } else {
            CommonFunctions.showToast(context, "" + context.getString(R.string.internet_error));
        }

    }


    /**
     * Gives CommonAsyncTask the Activity that its callbacks act on.
     */
    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Fragment getFragment() {
        return myOrderFragment;
    }

    @Override
    public void OnPreExecute() {
        // Shows the shared progress dialog before each request. The response and error callbacks
        // dismiss it.
        AppCommonFunctions.showDialog(context);
    }

    @Override
    public void OnPostExecute(String URI, JSONObject jsonObject) {
        try {
            if (URI.equalsIgnoreCase("/mart/api/execute?op=Delivery.PickOrder")) {
                if (jsonObject.getBoolean("success")) {
                    AppCommonFunctions.dismissDialog();
                    CommonFunctions.showToast(context, "Order picked successfully");
                    // These two flags are set before ContainerScreen starts, so they are already
                    // in place for the new screen.
                    ApplicationConstants.MYORDER = true;
                    SharedPrefrencesHelper.setIsOrderFirstCall(true, context);
                    Intent intent = new Intent(context, ContainerScreen.class);
                    context.startActivity(intent);
                    context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                    // Closed only on success. In the failure branch the confirmation dialog stays
                    // up for another try.
                    if (confirmationDialog != null)
                        confirmationDialog.dismiss();
                } else {
                    // When the server sends a "message", it is shown verbatim; otherwise a fixed
                    // fallback text is used.
                    if (jsonObject.has("message")) {
                        CommonFunctions.showToast(context, "" + jsonObject.getString("message"));
                    } else {
                        CommonFunctions.showToast(context, "Order not pick successfully");
                    }
                    AppCommonFunctions.dismissDialog();
                }
            } else if (URI.equalsIgnoreCase("/mart/api/execute?op=Delivery.LeaveOrder")) {
                if (jsonObject.getBoolean("success")) {
                    AppCommonFunctions.dismissDialog();
                    CommonFunctions.showToast(context, "Order leave successfully");
                    // The confirmation dialog was already dismissed before the reason dialog
                    // opened, and dismissing it again has no effect. On failure the reason dialog
                    // stays open so the comment can be edited and resubmitted.
                    if (confirmationDialog != null)
                        confirmationDialog.dismiss();
                    if (reasonDialog != null)
                        reasonDialog.dismiss();
                    ApplicationConstants.MYORDER = true;
                    SharedPrefrencesHelper.setIsOrderFirstCall(true, context);
                    Intent intent = new Intent(context, ContainerScreen.class);
                    context.startActivity(intent);
                    context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                } else {
                    if (jsonObject.has("message")) {
                        CommonFunctions.showToast(context, "" + jsonObject.getString("message"));
                    } else {
                        CommonFunctions.showToast(context, "Order not leave successfully");
                    }
                    AppCommonFunctions.dismissDialog();
                }
            } else if (URI.equalsIgnoreCase("/mart/api/execute?op=Delivery.CompleteOrder")) {
                // Same success and failure handling as the pick branch, with different toast
                // texts.
                if (jsonObject.getBoolean("success")) {
                    AppCommonFunctions.dismissDialog();
                    CommonFunctions.showToast(context, "Order completed successfully");
                    if (confirmationDialog != null)
                        confirmationDialog.dismiss();
                    ApplicationConstants.MYORDER = true;
                    SharedPrefrencesHelper.setIsOrderFirstCall(true, context);
                    Intent intent = new Intent(context, ContainerScreen.class);
                    context.startActivity(intent);
                    context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                } else {
                    if (jsonObject.has("message")) {
                        CommonFunctions.showToast(context, "" + jsonObject.getString("message"));
                    } else {
                        CommonFunctions.showToast(context, "Order not completed successfully");
                    }
                    AppCommonFunctions.dismissDialog();
                }
            }
        } catch (Exception e) {
            AppCommonFunctions.dismissDialog();
            CommonFunctions.showToast(context, "" + e.getMessage());
        }
    }

    @Override
    public void OnErrorMessage(String message) {
        // On a transport error only the progress dialog is closed; any confirmation or reason
        // dialog stays open.
        AppCommonFunctions.dismissDialog();
        CommonFunctions.showToast(context, "" + message);
    }
}

package tech.eltavel.mart.android.app.user.MVC.Controller;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import androidx.drawerlayout.widget.DrawerLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import tech.eltavel.mart.android.app.common.MVC.Model.Cart.Cart;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderDetail;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.Store;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreWrapper;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.AccountsAdapter;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.SideMenuAdapter;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.StoresDetailAdapter;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.StoresDetailAdapterNew;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.ContainerScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.HomeHybrid;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.HomeWebViewScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.MenuScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Orders.OrderDetailsActivity;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.LocationSelectionScreen;

public class CartHelper extends Application {

    private static Cart currentCart;
    private static Dialog customAlertDialog;

    /**
     * Each call replaces the one static dialog reference, so only the latest dialog is tracked and
     * hideCustomDialog can only close that one. Key must be non-null, because both buttons call
     * equalsIgnoreCase on it.
     */
    public static void customAlertDialog(final Activity mActivity, final User currentUser, final DrawerLayout drawerid, String msgString, final String Key) {
        customAlertDialog = new Dialog(mActivity);
        customAlertDialog.setContentView(tech.eltavel.mart.android.app.user.R.layout.alertdialogview);
        // Color 0 is fully transparent, so only the layout's own background shows.
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Back presses and outside taps do not close the dialog. Only the two buttons do.
        customAlertDialog.setCancelable(false);
        TextView btnNegative = customAlertDialog.findViewById(tech.eltavel.mart.android.app.user.R.id.NoTextView);
        TextView btnPositive = customAlertDialog.findViewById(tech.eltavel.mart.android.app.user.R.id.yesTextView);
        TextView TVtext = customAlertDialog.findViewById(tech.eltavel.mart.android.app.user.R.id.textView15);
        TVtext.setText(msgString);
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For net_error, declining sends the app to the background, while accepting opens
                // the system settings screen.
                if(Key.equalsIgnoreCase("net_error")) {
                    customAlertDialog.dismiss();
                    mActivity.moveTaskToBack(true);
                } else {
                    customAlertDialog.dismiss();
                }
            }
        });

        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed before the action runs, so an action that opens another
                // dialog or screen does not stack on top of it.
                customAlertDialog.dismiss();

                if (Key.equalsIgnoreCase("updateUser")) {
                    AccountsAdapter.updateUser(mActivity, currentUser, drawerid);
                } else if (Key.equalsIgnoreCase("cartConfirm")) {
                    try {
                        AccountsAdapter.clearPlate(mActivity, currentUser);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if(Key.equalsIgnoreCase("net_error")){
                    mActivity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                } else if(Key.equalsIgnoreCase("logOut")){
                    SideMenuAdapter.callLogoutApi();
                } else if(Key.equalsIgnoreCase("clearCart")){
                    SideMenuAdapter.clearCart(mActivity);
                } else if(Key.equalsIgnoreCase("repeatOrder")){
                    // The order actions run only when the host is OrderDetailsActivity. From any
                    // other screen the button just closes the dialog.
                    if(mActivity instanceof OrderDetailsActivity){
                        ((OrderDetailsActivity) mActivity).repeatOrder(mActivity);
                    }
                } else if(Key.equalsIgnoreCase("confirmOrder")){
                    if(mActivity instanceof OrderDetailsActivity){
                        ((OrderDetailsActivity) mActivity).ConfirmOrder(mActivity);
                    }
                } else if(Key.equalsIgnoreCase("completeOrder")){
                        if(mActivity instanceof OrderDetailsActivity){
                            ((OrderDetailsActivity) mActivity).completeOrder(mActivity);
                        }
                }else if(Key.equalsIgnoreCase("cancelOrder")){
                        if(mActivity instanceof OrderDetailsActivity){
                            ((OrderDetailsActivity) mActivity).completeOrder(mActivity);
                        }
                } else if(Key.equalsIgnoreCase("block")){
                    if(mActivity instanceof OrderDetailsActivity){
                        ((OrderDetailsActivity) mActivity).blockUserApiCall();
                    }
                } else if(Key.equalsIgnoreCase("unblock")){
                    if(mActivity instanceof OrderDetailsActivity){
                        ((OrderDetailsActivity) mActivity).unBlockUserApiCall();
                    }
                } else if(Key.equalsIgnoreCase("mark") || Key.equalsIgnoreCase("unmark")){
                    if(mActivity instanceof OrderDetailsActivity){
                        ((OrderDetailsActivity) mActivity).markUnmarkTestOrderApi();
                    }
                } else if(Key.equalsIgnoreCase("cartAccountConfirm")){
                    // In both cartAccountConfirm keys, the cart is cleared before the follow-up
                    // call runs.
                    clearCurrentCart(mActivity);
                    addAccountCall(mActivity, drawerid);
                } else if(Key.equalsIgnoreCase("exit")){
                    mActivity.moveTaskToBack(true);
                } else if(Key.equalsIgnoreCase("cartAccountConfirm2")){
                    clearCurrentCart(mActivity);
                    AccountsAdapter.updateUser(mActivity, currentUser,drawerid);
                }  else {
                    if(mActivity instanceof LocationSelectionScreen){
                        mActivity.moveTaskToBack(true);
                    } else if(mActivity instanceof ContainerScreen){
                        mActivity.moveTaskToBack(true);
                    } else if(mActivity instanceof HomeWebViewScreen){
                        mActivity.moveTaskToBack(true);
                    } else if(mActivity instanceof HomeHybrid) {
                        mActivity.moveTaskToBack(true);
                    }
                }
            }
        });

        customAlertDialog.show();
    }


    /**
     * Safe to call when no dialog was ever shown or when it is already closed.
     */
    public static void hideCustomDialog(){
        if(customAlertDialog != null) {
            if (customAlertDialog.isShowing()) {
                customAlertDialog.dismiss();
            }
        }
    }


    /**
     * Cart, order detail and store are reloaded from stored state on each call. Errors from
     * reading or saving the cart propagate to the caller.
     */
    public static void addItem(StoreWrapper store, OrderItem orderItem, String toastMessage, Dialog dialog, Activity activity) throws JSONException, IOException {
        Cart cart = CartHelper.getCurrentCart(activity);
        OrderDetail orderDetail = cart.getOrder_details();
        Store current_store = store.getStore();
        // The current store is overwritten before the store check, so it changes even when the
        // item is then not added because the cart belongs to another store.
        CartHelper.setCurrentStore(current_store, activity);
        int current_store_id = CartHelper.getCurrentStore(activity).getStore_id();
        // An empty cart starts a new order for this store. Only this branch records the store
        // wrapper, so it stays the one from the call that started the order.
        if (orderDetail == null) {
            orderDetail = new OrderDetail();
            List<OrderItem> mlist = new ArrayList<>();
            mlist.add(orderItem);
            orderDetail.setItems(mlist);
            orderDetail.setStore_id(current_store.getStore_id());
            // Delivery mode is copied from the cart's search params, which must be non-null on
            // every add path.
            orderDetail.setDelivery_mode(cart.getSearch_params().getDelivery_mode());
            cart.setOrder_details(orderDetail);
            orderDetail.setStore_id(current_store_id);
            CartHelper.setCurrentCart(cart, activity);
            Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show();
            if(dialog != null){
                dialog.dismiss();
            }
            if (activity instanceof MenuScreen) {
                ((MenuScreen) activity).ShowCountLayout();
            }
            CartHelper.setCurrentStoreWrapper(store, activity);
        } else {
            if (orderDetail.getItems() == null) {
                // An order detail with no items still ties the cart to its store id. An item from
                // any other store is not added.
                if (cart.getOrder_details().getStore_id() == current_store_id) {
                    List<OrderItem> mlist = new ArrayList<>();
                    mlist.add(orderItem);
                    orderDetail.setItems(mlist);
                    orderDetail.setStore_id(current_store.getStore_id());
                    orderDetail.setDelivery_mode(cart.getSearch_params().getDelivery_mode());
                    orderDetail.setStore_id(current_store_id);
                    cart.setOrder_details(orderDetail);
                    CartHelper.setCurrentCart(cart, activity);
                    Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show();
                    if(dialog != null){
                        dialog.dismiss();
                    }
                    if (activity instanceof MenuScreen) {
                        ((MenuScreen) activity).ShowCountLayout();
                    }
                }
            } else {
                // Appends to the list held by the order detail in place, so that list must be
                // mutable. The same catalog item can end up in it more than once, because
                // quantities are never merged here.
                if (cart.getOrder_details().getStore_id() == current_store_id) {
                    List<OrderItem> mlist = orderDetail.getItems();
                    mlist.add(orderItem);
                    orderDetail.setItems(mlist);
                    orderDetail.setStore_id(current_store.getStore_id());
                    orderDetail.setDelivery_mode(cart.getSearch_params().getDelivery_mode());
                    orderDetail.setStore_id(current_store_id);
                    cart.setOrder_details(orderDetail);
                    CartHelper.setCurrentCart(cart, activity);
                    Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show();
                    if(dialog != null){
                        dialog.dismiss();
                    }
                    if (activity instanceof MenuScreen) {
                        ((MenuScreen) activity).ShowCountLayout();
                    }
                }
            }
        }
    }

    /**
     * Same rules as the plain overload, but the adapter is refreshed and breakUpCall receives the
     * order. When the host is a MenuScreen, the adapter is refreshed only if it is non-null.
     */
    public static void addItem(StoreWrapper store, OrderItem orderItem, String toastMessage, Dialog dialog, StoresDetailAdapter adapter, Activity activity) throws JSONException, IOException {
        Cart cart = CartHelper.getCurrentCart(activity);
        OrderDetail orderDetail = cart.getOrder_details();
        Store current_store = store.getStore();
        CartHelper.setCurrentStore(current_store, activity);
        int current_store_id = CartHelper.getCurrentStore(activity).getStore_id();
        if (orderDetail == null) {
            orderDetail = new OrderDetail();
            List<OrderItem> mlist = new ArrayList<>();
            mlist.add(orderItem);
            orderDetail.setItems(mlist);
            orderDetail.setStore_id(current_store.getStore_id());
            orderDetail.setDelivery_mode(cart.getSearch_params().getDelivery_mode());
            cart.setOrder_details(orderDetail);
            orderDetail.setStore_id(current_store_id);
            CartHelper.setCurrentCart(cart, activity);
            Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show();
            if(dialog != null){
                dialog.dismiss();
            }
            if (activity instanceof MenuScreen) {
                if(adapter!= null){
                    adapter.notifyDataSetChanged();
                }
                ((MenuScreen) activity).ShowCountLayout();
                ((MenuScreen) activity).breakUpCall(orderDetail);
            }
            CartHelper.setCurrentStoreWrapper(store, activity);
        } else {
            if (orderDetail.getItems() == null) {
                if (cart.getOrder_details().getStore_id() == current_store_id) {
                    List<OrderItem> mlist = new ArrayList<>();
                    mlist.add(orderItem);
                    orderDetail.setItems(mlist);
                    orderDetail.setStore_id(current_store.getStore_id());
                    orderDetail.setDelivery_mode(cart.getSearch_params().getDelivery_mode());
                    orderDetail.setStore_id(current_store_id);
                    cart.setOrder_details(orderDetail);
                    CartHelper.setCurrentCart(cart, activity);
                    Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show();
                    if(dialog != null){
                        dialog.dismiss();
                    }
                    if (activity instanceof MenuScreen) {
                        if(adapter!= null){
                            adapter.notifyDataSetChanged();
                        }
                        ((MenuScreen) activity).ShowCountLayout();
                        ((MenuScreen) activity).breakUpCall(orderDetail);
                    }
                } else {
                    //Switching Restaurants
                    showDialog(orderItem, toastMessage, activity,dialog,  store, adapter );
                }
            } else {
                if (cart.getOrder_details().getStore_id() == current_store_id) {
                    List<OrderItem> mlist = orderDetail.getItems();
                    mlist.add(orderItem);
                    orderDetail.setItems(mlist);
                    orderDetail.setStore_id(current_store.getStore_id());
                    orderDetail.setDelivery_mode(cart.getSearch_params().getDelivery_mode());
                    orderDetail.setStore_id(current_store_id);
                    cart.setOrder_details(orderDetail);
                    CartHelper.setCurrentCart(cart, activity);
                    Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show();
                    if(dialog != null){
                        dialog.dismiss();
                    }
                    if (activity instanceof MenuScreen) {
                        if(adapter!= null){
                            adapter.notifyDataSetChanged();
                        }
                        ((MenuScreen) activity).ShowCountLayout();
                        ((MenuScreen) activity).breakUpCall(orderDetail);
                    }
                } else {
                    //Switching Restaurants
                    showDialog(orderItem, toastMessage, activity,dialog,  store, adapter );
                }
            }
        }
    }


    /**
     * Same rules as the overload above, minus breakUpCall. The adapter is refreshed only when the
     * host is a MenuScreen.
     */
    public static void addItem(StoreWrapper store, OrderItem orderItem, String toastMessage, Dialog dialog, StoresDetailAdapterNew adapter, Activity activity) throws JSONException, IOException {
        Cart cart = CartHelper.getCurrentCart(activity);
        OrderDetail orderDetail = cart.getOrder_details();
        Store current_store = store.getStore();
        CartHelper.setCurrentStore(current_store, activity);
        int current_store_id = CartHelper.getCurrentStore(activity).getStore_id();
        if (orderDetail == null) {
            orderDetail = new OrderDetail();
            List<OrderItem> mlist = new ArrayList<>();
            mlist.add(orderItem);
            orderDetail.setItems(mlist);
            orderDetail.setStore_id(current_store.getStore_id());
            orderDetail.setDelivery_mode(cart.getSearch_params().getDelivery_mode());
            cart.setOrder_details(orderDetail);
            orderDetail.setStore_id(current_store_id);
            CartHelper.setCurrentCart(cart, activity);
            Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show();
            if(dialog != null){
                dialog.dismiss();
            }
            if (activity instanceof MenuScreen) {
                if(adapter != null){
                    adapter.notifyDataSetChanged();
                }
                ((MenuScreen) activity).ShowCountLayout();
            }
            CartHelper.setCurrentStoreWrapper(store, activity);
        } else {
            if (orderDetail.getItems() == null) {
                if (cart.getOrder_details().getStore_id() == current_store_id) {
                    List<OrderItem> mlist = new ArrayList<>();
                    mlist.add(orderItem);
                    orderDetail.setItems(mlist);
                    orderDetail.setStore_id(current_store.getStore_id());
                    orderDetail.setDelivery_mode(cart.getSearch_params().getDelivery_mode());
                    orderDetail.setStore_id(current_store_id);
                    cart.setOrder_details(orderDetail);
                    CartHelper.setCurrentCart(cart, activity);
                    Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show();
                    if(dialog != null){
                        dialog.dismiss();
                    }
                    if (activity instanceof MenuScreen) {
                        if(adapter != null){
                            adapter.notifyDataSetChanged();
                        }
                        ((MenuScreen) activity).ShowCountLayout();
                    }
                } else {
                    //Switching Restaurants
                    showDialog(orderItem, toastMessage, activity,dialog, store, adapter );
                }
            } else {
                if (cart.getOrder_details().getStore_id() == current_store_id) {
                    List<OrderItem> mlist = orderDetail.getItems();
                    mlist.add(orderItem);
                    orderDetail.setItems(mlist);
                    orderDetail.setStore_id(current_store.getStore_id());
                    orderDetail.setDelivery_mode(cart.getSearch_params().getDelivery_mode());
                    orderDetail.setStore_id(current_store_id);
                    cart.setOrder_details(orderDetail);
                    CartHelper.setCurrentCart(cart, activity);
                    Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show();
                    if(dialog != null){
                        dialog.dismiss();
                    }
                    if (activity instanceof MenuScreen) {
                        if(adapter != null){
                            adapter.notifyDataSetChanged();
                        }
                        ((MenuScreen) activity).ShowCountLayout();
                    }
                } else {
                    //Switching Restaurants
                    showDialog(orderItem, toastMessage, activity,dialog, store, adapter );
                }
            }
        }
    }

    // True when the value occurs more than once in the list
    public static boolean isDuplicateItem(List<Integer> ids, int id) {
        List<Integer> matches = new ArrayList<>();
        matches.clear();
        for (int index = 0; index < ids.size(); index++) {
            if (ids.get(index).intValue() == id) {
                matches.add(ids.get(index));
            }
        }
        return matches.size() > 1;
    }

    // Sums the quantities of all items with the given catalog item id
    public static int getDunpicateItemQuantity(List<OrderItem> items, int catalogItemId) {
        int quantity = 0;
        for (int index = 0; index < items.size(); index++) {
            if (items.get(index).getStore_catalog_item_id() == catalogItemId) {
                if (quantity == 0) {
                    quantity = items.get(index).getQuantity();
                } else {
                    quantity += items.get(index).getQuantity();
                }
            }
        }
        return quantity;
    }

    /**
     * Keeps only longitude, latitude and user address. Every other search field, delivery mode
     * included, returns to the SearchParams default that addItem later copies. The cart must
     * already have search params, since only JSON and IO errors are caught.
     */
    public static void setSearchParamsAfterClear(Activity activity) {
        Cart cart1 = null;
        try {
            cart1 = CartHelper.getCurrentCart(activity);
            SearchParams searchParams = cart1.getSearch_params();

            SearchParams searchParams1 = new SearchParams();
            searchParams1.setLongitude(searchParams.getLongitude());
            searchParams1.setLatitude(searchParams.getLatitude());
            searchParams1.setUser_address(searchParams.getUser_address());
            cart1.setSearch_params(searchParams1);
            CartHelper.setCurrentCart(cart1, activity);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Numbering runs from 1 for Sunday to 7 for Saturday. Zero, negatives and values above 7 all
     * return the fallback string.
     */
    public static String getWeekDay(int sunday_) {
        if(sunday_ == 7){
            return "Saturday";
        } else if(sunday_ == 1){
            return "Sunday";
        } else if(sunday_ == 2){
            return "Monday";
        } else if(sunday_ == 3){
            return "Tuesday";
        } else if(sunday_ == 4){
            return "Wednesday";
        } else if(sunday_ == 5){
            return "Thursday";
        } else if(sunday_ == 6){
            return "Friday";
        } else {
            return "InVaild";
        }
    }
}

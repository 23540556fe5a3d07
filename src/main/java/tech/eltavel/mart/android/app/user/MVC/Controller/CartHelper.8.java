package tech.eltavel.mart.android.app.user.MVC.Controller;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Cart.Cart;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.ItemTimings;
import tech.eltavel.mart.android.app.common.MVC.Model.DateTime.TimeRange;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderDetail;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.DeliveryDistanceWiseCharges;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreWrapper;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.DeliveryChargesAdapter;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.StoresDetailAdapter;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.StoresDetailAdapterNew;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.MenuScreen;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.utils.Util;

public class CartHelper extends Application {
    private static Activity mActivity;
    private static Cart currentCart;


    /**
     * Asks before starting a new cart for another store. The popup cannot be cancelled, so the
     * user must pick an answer. "No" dismisses both dialogs and leaves the cart as it was. This
     * overload also refreshes a StoresDetailAdapter.
     */
    public static void showDialog(final OrderItem orderItem, final String msg, final Activity context, final Dialog dialog, final StoreWrapper storeWrapper, final StoresDetailAdapter adapter) {
        final Dialog messageDialog = new Dialog(context);
        messageDialog.setContentView(R.layout.empty_popup);
        messageDialog.setCancelable(false);
        TextView NotextView = (TextView) messageDialog.findViewById(R.id.NoTextView);
        TextView yestextView = (TextView) messageDialog.findViewById(R.id.yesTextView);

        TextView textView15 = (TextView) messageDialog.findViewById(R.id.textView15);
        textView15.setText("You have already added items to your " + CartHelper.applyCartLabel("@CartLabel", context) + " from another " + applyStoreLabel("@Store", context) + ". If you choose to continue, your previous selections will be removed.");

        NotextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageDialog.dismiss();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        yestextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageDialog.dismiss();
                // The store switches before the try block, so it has already changed even if
                // updating the cart below throws.
                CartHelper.setCurrentStoreWrapper(storeWrapper, context);
                try {
                    Util.setRoulette(context, false);
                    Cart cart;
                    cart = CartHelper.getCurrentCart(context);
                    OrderDetail orderDetail = cart.getOrder_details();
                    orderDetail.setInstructions("");
                    // Continuing replaces all earlier items with just orderItem and clears the
                    // instructions. The store id and delivery mode are rebuilt from the new store
                    // and the cart's search params.
                    List<OrderItem> items = new ArrayList<>();
                    items.add(orderItem);
                    orderDetail.setItems(items);
                    orderDetail.setStore_id(storeWrapper.getStore().getStore_id());
                    orderDetail.setDelivery_mode(cart.getSearch_params().getDelivery_mode());
                    cart.setOrder_details(orderDetail);
                    CartHelper.setCurrentCart(cart, context);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (context instanceof MenuScreen) {
                    ((MenuScreen) context).ShowCountLayout();
                }
            }
        });
        messageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        messageDialog.show();
    }
    /**
     * Same flow as the overload above, but it refreshes a StoresDetailAdapterNew after the cart is
     * saved.
     */
    public static void showDialog(final OrderItem orderItem, final String msg, final Activity context, final Dialog dialog,
                                  final StoreWrapper storeWrapper, final StoresDetailAdapterNew adapter) {
        final Dialog messageDialog = new Dialog(context);
        messageDialog.setContentView(R.layout.empty_popup);
        messageDialog.setCancelable(false);
        TextView NotextView = (TextView) messageDialog.findViewById(R.id.NoTextView);
        TextView yestextView = (TextView) messageDialog.findViewById(R.id.yesTextView);

        TextView textView15 = (TextView) messageDialog.findViewById(R.id.textView15);
        textView15.setText("You have already added items to your " + CartHelper.applyCartLabel("@CartLabel", context) + " from another " + applyStoreLabel("@Store", context) + ". If you choose to continue, your previous selections will be removed.");

        NotextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageDialog.dismiss();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        yestextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageDialog.dismiss();
                CartHelper.setCurrentStoreWrapper(storeWrapper, context);
                try {
                    Util.setRoulette(context, false);
                    Cart cart;
                    cart = CartHelper.getCurrentCart(context);
                    OrderDetail orderDetail = cart.getOrder_details();
                    orderDetail.setInstructions("");
                    List<OrderItem> items = new ArrayList<>();
                    items.add(orderItem);
                    orderDetail.setItems(items);
                    orderDetail.setStore_id(storeWrapper.getStore().getStore_id());
                    orderDetail.setDelivery_mode(cart.getSearch_params().getDelivery_mode());
                    cart.setOrder_details(orderDetail);
                    CartHelper.setCurrentCart(cart, context);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (context instanceof MenuScreen) {
                    ((MenuScreen) context).ShowCountLayout();
                }
            }
        });
        messageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        messageDialog.show();
    }

    /**
     * Same flow with no adapter to refresh. Callers must update their own lists after "yes".
     */
    public static void showDialog(final OrderItem orderItem, final String msg, final Activity context, final Dialog dialog, final StoreWrapper storeWrapper) {
        final Dialog messageDialog = new Dialog(context);
        messageDialog.setContentView(R.layout.empty_popup);
        messageDialog.setCancelable(false);
        TextView NotextView = (TextView) messageDialog.findViewById(R.id.NoTextView);
        TextView yestextView = (TextView) messageDialog.findViewById(R.id.yesTextView);

        TextView textView15 = (TextView) messageDialog.findViewById(R.id.textView15);
        textView15.setText("You have already added items to your " + CartHelper.applyCartLabel("@CartLabel", context) + " from another " + applyStoreLabel("@Store", context) + ". If you choose to continue, your previous selections will be removed.");

        NotextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageDialog.dismiss();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        yestextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageDialog.dismiss();
                CartHelper.setCurrentStoreWrapper(storeWrapper, context);
                try {
                    Util.setRoulette(context, false);
                    Cart cart;
                    cart = CartHelper.getCurrentCart(context);
                    OrderDetail orderDetail = cart.getOrder_details();
                    orderDetail.setInstructions("");
                    List<OrderItem> items = new ArrayList<>();
                    items.add(orderItem);
                    orderDetail.setItems(items);
                    orderDetail.setStore_id(storeWrapper.getStore().getStore_id());
                    orderDetail.setDelivery_mode(cart.getSearch_params().getDelivery_mode());
                    cart.setOrder_details(orderDetail);
                    CartHelper.setCurrentCart(cart, context);

                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (context instanceof MenuScreen) {
                    ((MenuScreen) context).ShowCountLayout();
                }
            }
        });
        messageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        messageDialog.show();
    }

    /**
     * Shows the distance-wise delivery charges in a vertical list. The back layout is the only
     * control in this dialog that dismisses it.
     */
    public static void showDeliveryCharges(final Activity activity, ArrayList<DeliveryDistanceWiseCharges> charges) {
        final Dialog deliverchardes = new Dialog(activity);
        deliverchardes.setContentView(R.layout.deliver_charges_dialog);
        deliverchardes.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RelativeLayout backImageView = (RelativeLayout) deliverchardes.findViewById(R.id.backImageView);
        RecyclerView recyclerView = (RecyclerView) deliverchardes.findViewById(R.id.deliveryChargerRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        DeliveryChargesAdapter adapter = new DeliveryChargesAdapter(activity, charges);
        recyclerView.setAdapter(adapter);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliverchardes.dismiss();
            }
        });
        deliverchardes.show();
    }

    /**
     * Returns true only when the current time falls inside today's open window. Input that
     * CommonFunctions.isNullValue reports gives false.
     */
    public static boolean isItemAvailable(String open_closetime) {
        boolean tag = false;

        if (!CommonFunctions.isNullValue(open_closetime)) {

            ArrayList<ItemTimings> avl_time = new ArrayList<>();

            avl_time.clear();

            try {

                // The expected shape is {"open_timings": {"<day>": {"start_time": "HH:mm",
                // "end_time": "HH:mm"}}}. A missing key or malformed value throws JSONException,
                // and the toast below is shown on mActivity.
                JSONObject odt = new JSONObject(open_closetime);

                JSONObject jsonArray = odt.getJSONObject("open_timings");

                avl_time.clear();

                Iterator<String> keys = jsonArray.keys(); //get all keys

                while (keys.hasNext()) {
                    String availableDay = keys.next();

                    // Each day's value is turned back into text and parsed again, so it must
                    // itself be a JSON object.
                    String availableTime = jsonArray.get(availableDay).toString();

                    JSONObject time_obj = new JSONObject(availableTime);

                    TimeRange range = new TimeRange();

                    range.setEnd_time(time_obj.getString("end_time"));

                    range.setStart_time(time_obj.getString("start_time"));

                    ItemTimings itemTiming = new ItemTimings();

                    itemTiming.setDay(availableDay);

                    itemTiming.setOpen_timings(range);

                    avl_time.add(itemTiming);
                }

                Calendar calendar = Calendar.getInstance();

                int day = calendar.get(Calendar.DAY_OF_WEEK);

                String availableDay = getWeekDay(day);

                for (int idx = 0; idx < avl_time.size(); idx++) {  //available day

                    ItemTimings timings_obj = avl_time.get(idx);

                    // Today's name from getWeekDay is compared case-insensitively. If several
                    // entries match, each one overwrites tag, so the last match decides. With no
                    // entry for today, tag stays false.
                    if (timings_obj.getDay().equalsIgnoreCase(availableDay)) {  // AVL time with cuttent day

                        boolean block_time = compareTimeBetween(timings_obj.getOpen_timings().getStart_time(), timings_obj.getOpen_timings().getEnd_time());

                        if (block_time) {
                            tag = true;
                        } else {
                            tag = false;
                        }

                    }
                } // end for loop
            } catch (JSONException e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }

            // After a JSON error this returns whatever tag held when the error happened, which is
            // false if the error came during parsing.
            return tag;
        } else {
            return false;
        }
    }

    /**
     * Compare current time between two time range
     *
     * @param startTime Start Time 10:30
     * @param endTime   End Time 23:59
     * @return Boolean value true false
     */
    public static boolean compareTimeBetween(String startTime, String endTime) {
        // Both Dates start as "now", so only hours and minutes are replaced and today's date,
        // seconds and milliseconds are kept. The bounds are strict. For example, at 14:05:30 with
        // "10:30" and "23:59", the range runs from 10:30:30 to 23:59:30 today, so the result is
        // true. A range that wraps past midnight, such as "22:00" to "02:00", always gives false.
        Date currTime = new Date();

        // startDate is created after currTime, so during the start minute itself its seconds are
        // usually later than now and the result is false. In the end minute, endDate is likewise
        // later than now, so the result stays true.
        Date startDate = new Date();
        // Both times must be "H:mm" or "HH:mm" in 24-hour form. A value with no colon throws
        // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
        // Neither is caught here or by isItemAvailable's JSONException handler.
        String[] split = startTime.split(":");
        startDate.setHours(Integer.parseInt(split[0]));
        startDate.setMinutes(Integer.parseInt(split[1]));

        Date endDate = new Date();
        split = endTime.split(":");
        endDate.setHours(Integer.parseInt(split[0]));
        endDate.setMinutes(Integer.parseInt(split[1]));

        if (startDate.before(currTime) && endDate.after(currTime)) {
            return true;
        } else {
            return false;
        }
    }

    private static Date parseDate(String date) {
        // Parses 12-hour text with an AM/PM marker, such as "09:15 PM". Locale.ENGLISH keeps "AM"
        // and "PM" parsing the same whatever the device locale. Text that cannot be parsed gives
        // the epoch, Date(0), rather than null.
        final String inputFormat = "hh:mm aa";
        SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, Locale.ENGLISH);
        try {
            return inputParser.parse(date);
        } catch (java.text.ParseException e) {
            return new Date(0);
        }
    }

public static void showNotificationDailog(Activity activity, String banner) {
        // The stored notification image is cleared before the dialog is built, so this banner is
        // shown once even if loading it fails.
        SharedPrefrencesHelper.setNotificationImage("", activity);
        final Dialog notificationdailog = new Dialog(activity);
        notificationdailog.setContentView(R.layout.notificationdialog);
        notificationdailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        notificationdailog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        notificationdailog.show();
        final ImageView bannerImageView = (ImageView) notificationdailog.findViewById(R.id.bannerImageView);
        RelativeLayout backimglayout = (RelativeLayout) notificationdailog.findViewById(R.id.backImageView);
        backimglayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notificationdailog.dismiss();
            }
        });

        // Loading uses the application context, so the request is not bound to this activity's
        // lifecycle.
        Glide.with(activity.getApplicationContext())
                .load(banner)
                .fitCenter()
                .dontAnimate()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.e("execption", "" + e.getMessage());
                        // On failure, a default image is set as the view's background. Returning
                        // false leaves Glide's own failure handling in place.
                        bannerImageView.setBackgroundResource(R.mipmap.default_profile);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide set the loaded drawable into bannerImageView
                        // itself.
                        return false;
                    }
                })
                .into(bannerImageView);
    }
}

package tech.eltavel.mart.android.app.user.MVC.Controller;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import org.json.JSONException;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.CatalogItem;
import tech.eltavel.mart.android.app.common.MVC.Model.DeviceInfo;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.Store;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreDeal;
import tech.eltavel.mart.android.app.common.MVC.Model.User;

/**
 * Static helpers for request parameters, deal discounts, edit rights and cart items.
 */
public class CartHelper extends Application {
    private static User currentUser;

    /**
     * Builds the common request parameters: device info as JSON, plus user info when a user is
     * logged in.
     */
    public static Hashtable<String,String> getDefaultParameters(Activity activity)
    {
        Hashtable<String, String> params = new Hashtable<>();
        Gson gson = new Gson();
        DeviceInfo deviceInfo = getCurrentDeviceInfo(activity);
        // A null or empty live FCM token falls back to the token stored in shared preferences.
        String fcmToken = FirebaseInstanceId.getInstance().getToken();
        if(!CommonFunctions.isNullValue(fcmToken))
        {
            deviceInfo.setApp_callback_token(fcmToken);
        }
        else
        {
            deviceInfo.setApp_callback_token(SharedPrefrencesHelper.getFcmToken(activity));
        }
        String deviceInfoStr = gson.toJson(deviceInfo);
        params.put("device_info",deviceInfoStr);
        try {
            // user_info is only added for a logged-in user; on JSONException the map is returned
            // with device_info alone.
            if(isUserLoggedIn(activity))
            {
                User user = getCurrentUser(activity);
                Hashtable<String,String> userInfo = new Hashtable<String, String>();
                // Hashtable rejects null values, so a null username or token throws
                // NullPointerException here, which the JSONException handler does not catch.
                userInfo.put("username",user.getUsername());
                userInfo.put("token",user.getToken());
                String userInfoStr = gson.toJson(userInfo);
                params.put("user_info",userInfoStr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  params;
    }

    /**
     * Same device_info as getDefaultParameters, but user_info is always an empty string, even for
     * a logged-in user.
     */
    public  static  Hashtable<String,String> getDefaultParameters2(Activity activity){
        Hashtable<String, String> params = new Hashtable<String, String>();

        Gson gson = new Gson();
        DeviceInfo deviceInfo = getCurrentDeviceInfo(activity);
        String fcmToken = FirebaseInstanceId.getInstance().getToken();
        if(!CommonFunctions.isNullValue(fcmToken))
        {
            deviceInfo.setApp_callback_token(fcmToken);
        }
        else
        {
            deviceInfo.setApp_callback_token(SharedPrefrencesHelper.getFcmToken(activity));
        }
        String deviceInfoStr = gson.toJson(deviceInfo);
        params.put("device_info",deviceInfoStr);
        params.put("user_info", "");
        return params;
    }

    // Finds the discount of the deal tier that the whole part of the amount falls into
    public static String getStoreDiscountValue(List<StoreDeal> store_Deal, double totalAmount)throws JSONException {
            // Keeps only the whole part by cutting at the decimal point, e.g. 249.75 becomes 249.
            String stAmount = new Double(totalAmount).toString();
            int i = stAmount.indexOf('.');
            String value = stAmount.substring(0, i);
            int finalAmount = Integer.parseInt(value);
            int minimumAmount = 0;
            String discount = "0";

            try {
                // Tiers must be sorted by ascending minimum order amount. A null or empty list, or
                // an amount below the first minimum, yields "0".
                if (store_Deal != null && store_Deal.size() > 0) {

                    if (finalAmount >= Integer.parseInt(String.valueOf(store_Deal.get(0).getMin_order_amount()))) {
                        String lastDiscount = null;
                        // With tiers 100 at 5% and 200 at 10%: 150 gives "5", and both 200 and 350
                        // give "10".
                        for (int s = 0; s < store_Deal.size(); s++) {
                            // The last tier matches amounts up to its minimum, and when nothing
                            // matched, lastDiscount carries its discount for any larger amount.
                            if (s == (store_Deal.size() - 1)) {
                                StoreDeal storeDeal = store_Deal.get(s);
                                double Dis = storeDeal.getMin_order_amount();
                                if (finalAmount > minimumAmount
                                        && finalAmount <= Integer.parseInt(String.valueOf(Dis))) {
                                    return String.valueOf(storeDeal.getDiscount_pct());
                                }
                                minimumAmount = Integer
                                        .valueOf(String.valueOf(storeDeal.getMin_order_amount()));
                                lastDiscount = String.valueOf(storeDeal.getDiscount_pct());
                            } else {
                                StoreDeal storeDeal = store_Deal.get(s);
                                StoreDeal storeDeal2 = store_Deal.get(s + 1);

                                double Dis = storeDeal.getMin_order_amount();
                                double Dis2 = storeDeal2.getMin_order_amount();

                                if (finalAmount > minimumAmount
                                        && finalAmount >= Integer.parseInt(String.valueOf(Dis))
                                        && finalAmount < Integer.parseInt(String.valueOf(Dis2))) {
                                    return String.valueOf(storeDeal.getDiscount_pct());
                                }

                                minimumAmount = Integer
                                        .valueOf(String.valueOf(storeDeal.getMin_order_amount()));
                                lastDiscount = String.valueOf(storeDeal.getDiscount_pct());
                            }

                        }
                        discount = lastDiscount;
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }


            return discount;
        }

    // Finds the discount of the deal tier that the amount falls into
    public static double platefromDiscount(List<StoreDeal> platform_Deal, String totalAmount) {

        // A null or non-numeric amount throws here and is not caught.
        String stAmount = new Double(totalAmount).toString();
        double finalAmount = Double.parseDouble(stAmount);

        double minimumAmount = 0;
        double discount = 0;

        if (platform_Deal != null && platform_Deal.size() != 0) {

            // Same tier rules as getStoreDiscountValue, on the full double amount; below the first
            // minimum, or with no tiers, the result is 0.
            if (!(finalAmount < platform_Deal.get(0).getMin_order_amount())) {

                for (int s = 0; s < platform_Deal.size(); s++) {
                    if (s == (platform_Deal.size() - 1)) {
                        StoreDeal platDeal = platform_Deal.get(s);
                        double Dis = platDeal.getMin_order_amount();
                        if (finalAmount > minimumAmount && finalAmount <= Dis) {
                            return platform_Deal.get(s).getDiscount_pct();
                        }
                        minimumAmount = platform_Deal.get(s).getMin_order_amount();
                        discount = platform_Deal.get(s).getDiscount_pct();
                    } else {
                        StoreDeal storeDeal = (StoreDeal) platform_Deal.get(s);
                        StoreDeal storeDeal2 = (StoreDeal) platform_Deal.get(s + 1);

                        double Dis = storeDeal.getMin_order_amount();
                        double Dis2 = storeDeal2.getMin_order_amount();

                        if (finalAmount > minimumAmount && finalAmount >= Dis && finalAmount < Dis2) {
                            return platform_Deal.get(s).getDiscount_pct();
                        }

                        minimumAmount = platform_Deal.get(s).getMin_order_amount();
                        discount = platform_Deal.get(s).getDiscount_pct();
                    }

                }
            }
        }
        return discount;
    }


    /**
     * True when the user's id matches the store owner id, ignoring case, or when a role is exactly
     * "platform". Null role names give false even for the owner.
     */
    public static boolean IsItemEditAllow(Store store,User m_user){

        if (m_user.getRole_names() != null) {
            List<String> roleList = new ArrayList<String>();
            roleList.clear();
            for (int i = 0; i < m_user.getRole_names().length; i++) {
                roleList.add(m_user.getRole_names()[i]);
            }
            if (store
                    .getOwner_user_id().equalsIgnoreCase(m_user.getUser_id())
                    || roleList.contains("platform")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule as IsItemEditAllow, taking the owner id directly; a null owner id throws.
     */
    public static boolean IsItemEditAllow2(String owner_user_id1,User m_user){

        if (m_user.getRole_names() != null) {
            List<String> roleList = new ArrayList<String>();
            roleList.clear();
            for (int i = 0; i < m_user.getRole_names().length; i++) {
                roleList.add(m_user.getRole_names()[i]);
            }
            if (owner_user_id1
                    .equalsIgnoreCase(m_user.getUser_id())
                    || roleList.contains("platform")) {
                return true;
            }
        }
        return false;
    }
    /**
     * Builds a new OrderItem priced at the catalog price and shows its total in the given
     * TextView; the passed orderitem is not modified.
     */
    public static OrderItem collectOrderItemFromCustomizeDialog(CatalogItem catalogItem, String quantity, String instructions, TextView customize_amount_text,PlatformSettings platformSettings,OrderItem orderitem)
    {
        OrderItem orderItem =  new OrderItem();
        orderItem.setStore_catalog_item_id(catalogItem.getStore_catalog_item_id());
        orderItem.setUnit_price(catalogItem.getPrice());
        orderItem.setBase_price(catalogItem.getPrice());
        orderItem.setItem_name(catalogItem.getName());
        orderItem.setItem_price(catalogItem.getPrice());
        // Quantity must be integer text, else NumberFormatException.
        orderItem.setQuantity(Integer.valueOf(quantity));
        orderItem.setImage_url(catalogItem.getImage_url());

        // Instructions must not be null.
        if(instructions.equalsIgnoreCase(""))
        {
            orderItem.setInstructions("");
        }
        else
            orderItem.setInstructions(instructions);
        // Options and size are only taken from an existing item being customised.
        if (orderitem != null) {
            orderItem.setOptions(orderitem.getOptions());
            orderItem.setSize(orderitem.getSize());

        }


        // Called after quantity, options and size are set, so the totals reflect the final item.
        orderItem.updateItemTotals(catalogItem);
        customize_amount_text.setText(platformSettings.getDerived_settings().getCurrency_symbol()+String.valueOf(orderItem.getItem_total_amount()));
        return orderItem;
    }


}

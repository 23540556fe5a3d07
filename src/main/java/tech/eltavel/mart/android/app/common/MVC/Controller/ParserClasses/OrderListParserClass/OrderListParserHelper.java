/*
 * Converts an order JSON object into an Order with nested OrderDetail, OrderBreakup,
 * OrderDerivedFields and Store objects. parseOrder is the entry point. It fills the top-level
 * fields, then passes the derived_fields, order_details and store objects to the other helpers,
 * and parseOrderDetails in turn passes breakup to parseOrderBreakUp. The helpers declare
 * JSONException and let it propagate. parseOrder catches it, along with Gson's
 * JsonSyntaxException, shows the message as a toast through the given Activity, and returns the
 * order with whatever was set before the failure.
 */
package tech.eltavel.mart.android.app.common.MVC.Controller.ParserClasses.OrderListParserClass;

import android.app.Activity;

import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.Order;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderBreakup;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderDerivedFields;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderDetail;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.Store;

/**
 * Holds only static methods and no fields; the Activity passed to parseOrder is the only outside
 * object any method uses.
 */
public class OrderListParserHelper
{

    // ------------------------- 1. Store -------------------------
    public static  Store parseStore(JSONObject jsonObject) throws JSONException
    {
        // name stays at the default when absent or flagged, whereas image_url is always assigned,
        // falling back to "" when missing or flagged.
        Store store = new Store();

        if(jsonObject.has("name")==true)
        {
            String name = jsonObject.getString("name");

            if(CommonFunctions.isNullValue(name)==false)
            {
                store.setName(jsonObject.getString("name"));
            }
        }

        if(jsonObject.has("image_url")==true)
        {
            String image = jsonObject.getString("image_url");

            if(CommonFunctions.isNullValue(image)==false)
            {
                store.setImage_url(jsonObject.getString("image_url"));
            }
            else
            {
                store.setImage_url("");
            }
        }
        else
        {
            store.setImage_url("");
        }


        return store;
    }

    // ------------------------- 2. Order -------------------------
    public static Order parseOrder(JSONObject jsonObject, Activity activity)
    {
        // Created outside the try so both catch blocks can return the same object; fields are set
        // in order, so a failure at cart_id keeps order_id through status filled and leaves every
        // later field unset.
        Order orderObject = new Order();

        try
        {
            if(jsonObject.has("order_id")==true)
            {
                // Each key is read as text so isNullValue can test it, then re-read with the typed
                // getter; a non-numeric value makes getInt throw and jumps to the catch below.
                String order_id = jsonObject.getString("order_id");

                if(CommonFunctions.isNullValue(order_id)==false)
                {
                    orderObject.setOrder_id(jsonObject.getInt("order_id"));
                }
            }

            if(jsonObject.has("user_id")==true)
            {
                String user_id = jsonObject.getString("user_id");

                if(CommonFunctions.isNullValue(user_id)==false)
                {
                    orderObject.setUser_id(jsonObject.getInt("user_id"));
                }
            }

            if(jsonObject.has("store_id")==true)
            {
                String store_id = jsonObject.getString("store_id");

                if(CommonFunctions.isNullValue(store_id)==false)
                {
                    orderObject.setStore_id(jsonObject.getInt("store_id"));
                }
            }

            if(jsonObject.has("status")==true)
            {
                String status = jsonObject.getString("status");

                if(CommonFunctions.isNullValue(status)==false)
                {
                    orderObject.setStatus(jsonObject.getInt("status"));
                }
            }

            if(jsonObject.has("cart_id")==true)
            {
                String cart_id = jsonObject.getString("cart_id");

                if(CommonFunctions.isNullValue(cart_id)==false)
                {
                    orderObject.setCart_id(jsonObject.getString("cart_id"));
                }
            }

            if(jsonObject.has("payment_id")==true)
            {
                String payment_id = jsonObject.getString("payment_id");

                if(CommonFunctions.isNullValue(payment_id)==false)
                {
                    orderObject.setPayment_id(jsonObject.getString("payment_id"));
                }
            }

            if(jsonObject.has("delivery_mode")==true)
            {
                String delivery_mode = jsonObject.getString("delivery_mode");

                if(CommonFunctions.isNullValue(delivery_mode)==false)
                {
                    // The order's own delivery_mode is left unset when absent or flagged, unlike
                    // the OrderDetail copy, which falls back to 0.
                    orderObject.setDelivery_mode(jsonObject.getInt("delivery_mode"));
                }
            }

            if(jsonObject.has("net_amount")==true)
            {
                String net_amount = jsonObject.getString("net_amount");

                if(CommonFunctions.isNullValue(net_amount)==false)
                {
                    // This is the order's top-level net_amount, separate from the one inside
                    // order_details.breakup.
                    orderObject.setNet_amount(jsonObject.getDouble("net_amount"));
                }
            }

            if(jsonObject.has("user_rating")==true)
            {
                String user_rating = jsonObject.getString("user_rating");

                if(CommonFunctions.isNullValue(user_rating)==false)
                {
                    orderObject.setUser_rating(jsonObject.getInt("user_rating"));
                }
            }

            if(jsonObject.has("user_name")==true)
            {
                String user_name = jsonObject.getString("user_name");

                if(CommonFunctions.isNullValue(user_name)==false)
                {
                    orderObject.setUser_name(jsonObject.getString("user_name"));
                }
            }

            // user_address is always assigned: the received text, or "" when the key is absent or
            // flagged.
            if(jsonObject.has("user_address")==true)
            {
                String user_address = jsonObject.getString("user_address");

                if(CommonFunctions.isNullValue(user_address)==false)
                {
                    orderObject.setUser_address(jsonObject.getString("user_address"));
                }
                else
                {
                    orderObject.setUser_address("");
                }
            }
            else
            {
                orderObject.setUser_address("");
            }

            if(jsonObject.has("is_test")==true)
            {
                String is_test = jsonObject.getString("is_test");

                if(CommonFunctions.isNullValue(is_test)==false)
                {
                    orderObject.setIs_test(jsonObject.getString("is_test"));
                }
            }

            if(jsonObject.has("deliverer_user_id")==true)
            {
                String deliverer_user_id = jsonObject.getString("deliverer_user_id");

                // The deliverer fields become "" only when present and flagged; an absent key
                // leaves the Order default.
                if(CommonFunctions.isNullValue(deliverer_user_id)==false)
                {
                    orderObject.setDeliverer_user_id(jsonObject.getString("deliverer_user_id"));
                }
                else
                {
                    orderObject.setDeliverer_user_id("");
                }
            }

            if(jsonObject.has("deliverer_user_name")==true)
            {
                String deliverer_user_name = jsonObject.getString("deliverer_user_name");

                if(CommonFunctions.isNullValue(deliverer_user_name)==false)
                {
                    orderObject.setDeliverer_user_name(jsonObject.getString("deliverer_user_name"));
                }
                else
                {
                    orderObject.setDeliverer_user_name("");
                }
            }

            // derived_fields, order_details and store each become null when absent or flagged;
            // when present, they must be JSON objects, or getJSONObject throws into the catch.
            if(jsonObject.has("derived_fields")==true)
            {
                String derived_fields = jsonObject.getString("derived_fields");

                if(CommonFunctions.isNullValue(derived_fields)==false)
                {
                    //set create time
                    orderObject.setDerived_fields(parseOrderDerivedFields(jsonObject.getJSONObject("derived_fields")));
                }
                else
                {
                    orderObject.setDerived_fields(null);
                }
            }
            else
            {
                orderObject.setDerived_fields(null);
            }

            if(jsonObject.has("order_details")==true)
            {
                String order_details = jsonObject.getString("order_details");

                if(CommonFunctions.isNullValue(order_details)==false)
                {
                    //set order details
                    orderObject.setOrder_details(parseOrderDetails(jsonObject.getJSONObject("order_details")));
                }
                else
                {
                    orderObject.setOrder_details(null);
                }
            }
            else
            {
                orderObject.setOrder_details(null);
            }

            if(jsonObject.has("store")==true)
            {
                String store = jsonObject.getString("store");

                if(CommonFunctions.isNullValue(store)==false)
                {
                    //set store
                    orderObject.setStore(parseStore(jsonObject.getJSONObject("store")));
                }
                else
                {
                    orderObject.setStore(null);
                }
            }
            else
            {
                orderObject.setStore(null);
            }

            return orderObject;
        }
        catch (JSONException e)
        {
            // activity is used only for this toast; the "" prefix turns a null message into the
            // text "null" instead of passing null on.
            CommonFunctions.showToast(activity,""+e.getMessage());
            // Returning instead of rethrowing means a caller sees a failed parse only as fields
            // left unset.
            return orderObject;
        }
        catch (JsonSyntaxException e)
        {
            CommonFunctions.showToast(activity,""+e.getMessage());
            return orderObject;
        }
    }

    // ------------------------- 3. OrderDetails -------------------------
    public static OrderDetail parseOrderDetails(JSONObject jsonObject) throws JSONException
    {
        // Every field here always receives a value, with fallbacks of "" for session_id, 0 for
        // delivery_mode, false for is_partner_order and null for breakup; for example,
        // {"session_id":"s1"} yields s1, 0, false and null.
        OrderDetail orderDetail = new OrderDetail();

        if(jsonObject.has("session_id")==true)
        {
            String session_id = jsonObject.getString("session_id");

            if(CommonFunctions.isNullValue(session_id)==false)
            {
                orderDetail.setSession_id(jsonObject.getString("session_id"));
            }
            else
            {
                orderDetail.setSession_id("");
            }
        }
        else
        {
            orderDetail.setSession_id("");
        }

        if(jsonObject.has("delivery_mode")==true)
        {
            String delivery_mode = jsonObject.getString("delivery_mode");

            if(CommonFunctions.isNullValue(delivery_mode)==false)
            {
                // getInt accepts 2, 2.0 or "2"; other text throws JSONException, which parseOrder
                // catches.
                orderDetail.setDelivery_mode(jsonObject.getInt("delivery_mode"));
            }
            else
            {
                orderDetail.setDelivery_mode(0);
            }
        }
        else
        {
            orderDetail.setDelivery_mode(0);
        }

        if(jsonObject.has("is_partner_order")==true)
        {
            String is_partner_order = jsonObject.getString("is_partner_order");

            if(CommonFunctions.isNullValue(is_partner_order)==false)
            {
                // getBoolean accepts a JSON boolean or the text true or false in any case; other
                // values throw JSONException.
                orderDetail.setIs_partner_order(jsonObject.getBoolean("is_partner_order"));
            }
            else
            {
                orderDetail.setIs_partner_order(false);
            }
        }
        else
        {
            orderDetail.setIs_partner_order(false);
        }


        if(jsonObject.has("breakup")==true)
        {
            //set BreakUp
            String breakup = jsonObject.getString("breakup");

            if(CommonFunctions.isNullValue(breakup)==false)
            {
                // breakup must be a JSON object here, or getJSONObject throws into parseOrder's
                // catch.
                orderDetail.setBreakup(parseOrderBreakUp(jsonObject.getJSONObject("breakup")));
            }
            else
            {
                orderDetail.setBreakup(null);
            }
        }
        else
        {
            orderDetail.setBreakup(null);
        }


        return orderDetail;
    }

    // ------------------------- 4. OrderBreakUp -------------------------
    public static OrderBreakup parseOrderBreakUp(JSONObject jsonObject) throws JSONException
    {
        // net_amount is always assigned, 0.0 when absent or flagged; a value such as "249.00"
        // becomes 249.0 through getDouble.
        OrderBreakup orderBreakup = new OrderBreakup();

        if(jsonObject.has("net_amount")==true)
        {
            String net_amount = jsonObject.getString("net_amount");

            if(CommonFunctions.isNullValue(net_amount)==false)
            {
                orderBreakup.setNet_amount(jsonObject.getDouble("net_amount"));
            }
            else
            {
                orderBreakup.setNet_amount(0.0);
            }
        }
        else
        {
            orderBreakup.setNet_amount(0.0);
        }

        return orderBreakup;
    }

    // ------------------------- 5. OrderDerivedFields -------------------------
    public static OrderDerivedFields parseOrderDerivedFields(JSONObject jsonObject) throws JSONException
    {
        // created_time_formatted is always assigned, "" when absent or flagged, and is stored as
        // received with no reformatting.
        OrderDerivedFields orderDerivedFields = new OrderDerivedFields();

        if(jsonObject.has("created_time_formatted")==true)
        {
            String created_time_formatted = jsonObject.getString("created_time_formatted");

            if(CommonFunctions.isNullValue(created_time_formatted)==false)
            {
                orderDerivedFields.setCreated_time_formatted(jsonObject.getString("created_time_formatted"));
            }
            else
            {
                orderDerivedFields.setCreated_time_formatted("");
            }
        }
        else
        {
            orderDerivedFields.setCreated_time_formatted("");
        }

        return orderDerivedFields;
    }


}

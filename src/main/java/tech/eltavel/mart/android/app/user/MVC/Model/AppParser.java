/*
 * Converts server JSON responses into the shared order and store-search models used by the user
 * app. Each static method reads one named sub-object from the given response. One method hands it
 * to the shared order-details parser. The other copies each present, non-null search field into a
 * fresh SearchParams and leaves absent fields at their defaults. No state is kept.
 */
package tech.eltavel.mart.android.app.user.MVC.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderDetail;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams;

import static tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions.isNullValue;
import static tech.eltavel.mart.android.app.common.MVC.Controller.ParserHelper.parseOrderDetails;

public class AppParser {

    /**
     * Returns null when isNullValue judges the order_details value null, and otherwise returns
     * what parseOrderDetails builds; a response lacking the key throws JSONException from
     * getString.
     */
    public static OrderDetail parserOrdreDetail(JSONObject jsonObject) throws JSONException {
        OrderDetail orderDetail = null;
        // The value is read as a string only for this test, then read again as an object, so
        // getJSONObject throws if the test passes on a non-object.
        if (!isNullValue(jsonObject.getString("order_details"))) {
            orderDetail = parseOrderDetails(jsonObject.getJSONObject("order_details"));
        } else {
            return null;
        }
        return orderDetail;
    }

    public static SearchParams pasrseCartSearchParams(JSONObject jsonObject)
            throws JSONException {
        SearchParams searchParams = new SearchParams();
        // Unlike the fields inside it, search_params itself is required: getJSONObject throws
        // JSONException if it is missing or not an object.
        JSONObject obj = jsonObject.getJSONObject("search_params");
        // Each field needs both presence and a non-null string form, so a key sent as null leaves
        // its setter uncalled.
        if (obj.has("delivery_mode") && !isNullValue(obj.getString("delivery_mode"))) {
            searchParams.setDelivery_mode(obj.getInt("delivery_mode"));
        }
        if (obj.has("distance") && !isNullValue(obj.getString("distance"))) {
            searchParams.setDistance(obj.getInt("distance"));
        }
        if (obj.has("latitude") && !isNullValue(obj.getString("latitude"))) {
            searchParams.setLatitude(obj.getDouble("latitude"));
        }
        if (obj.has("longitude") && !isNullValue(obj.getString("longitude"))) {
            searchParams.setLongitude(obj.getDouble("longitude"));
        }
        if (obj.has("name") && !isNullValue(obj.getString("name"))) {
            searchParams.setName(obj.getString("name"));
        }
        if (obj.has("pageStart") && !isNullValue(obj.getString("pageStart"))) {
            searchParams.setPageStart(obj.getInt("pageStart"));
        }
        if (obj.has("store_id") && !isNullValue(obj.getString("store_id"))) {
            searchParams.setStore_id(obj.getInt("store_id"));
        }
        if (obj.has("store_open_status") && !isNullValue(obj.getString("store_open_status"))) {
            searchParams.setStore_open_status(obj.getInt("store_open_status"));
        }
        if (obj.has("user_address") && !isNullValue(obj.getString("user_address"))) {
            searchParams.setUser_address(obj.getString("user_address"));
        }
        if (obj.has("item_category_ids") && !isNullValue(obj.getString("item_category_ids"))) {
            // The value's string form is re-parsed as a JSON array and each element goes through
            // Integer.parseInt: "[3,7]" yields {3, 7}, while an element "3.5" throws
            // NumberFormatException.
            JSONArray jsonArray = new JSONArray(obj.getString("item_category_ids"));
            int[] item_category_ids = new int[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                item_category_ids[i] = Integer.parseInt(jsonArray.getString(i));
            }
            searchParams.setItem_category_ids(item_category_ids);
        }
        if (obj.has("service_area_ids") && !isNullValue(obj.getString("service_area_ids"))) {
            // Same conversion as item_category_ids, repeated for service_area_ids,
            // store_category_ids and store_ids.
            JSONArray jsonArray = new JSONArray(obj.getString("service_area_ids"));
            int[] order_status_list = new int[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                order_status_list[i] = Integer.parseInt(jsonArray.getString(i));
            }
            searchParams.setService_area_ids(order_status_list);
        }
        if (obj.has("store_category_ids") && !isNullValue(obj.getString("store_category_ids"))) {
            JSONArray jsonArray = new JSONArray(obj.getString("store_category_ids"));
            int[] order_status_list = new int[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                order_status_list[i] = Integer.parseInt(jsonArray.getString(i));
            }
            searchParams.setStore_category_ids(order_status_list);
        }
        if (obj.has("store_ids") && !isNullValue(obj.getString("store_ids"))) {
            JSONArray jsonArray = new JSONArray(obj.getString("store_ids"));
            int[] order_status_list = new int[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                order_status_list[i] = Integer.parseInt(jsonArray.getString(i));
            }
            searchParams.setStore_ids(order_status_list);
        }
        return searchParams;
    }
}

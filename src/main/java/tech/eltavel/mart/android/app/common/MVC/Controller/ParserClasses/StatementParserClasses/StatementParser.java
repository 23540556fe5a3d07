/*
 * Converts JSON objects from a statement response into models. It handles an order, with its
 * details, price breakup, derived fields and store, and also separate adjustment and summary
 * records. parseOrder is the entry point for orders and calls parseOrderDetails,
 * parseOrderDerivedFields and parseStoreNames for the nested objects, while parseOrderDetails
 * hands the breakup to ParserHelper. parseOrder calls neither parseAdjustment, which uses
 * parseStoreNames for its store, nor parseSummary. Fields are read with one pattern throughout:
 * check that the key exists, pass its text to CommonFunctions.isNullValue, then read the typed
 * value. Only parseOrder catches errors; every other method lets JSONException reach its caller.
 */
package tech.eltavel.mart.android.app.common.MVC.Controller.ParserClasses.StatementParserClasses;

import android.app.Activity;

import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Controller.ParserHelper;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.Order;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderBreakup;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderDerivedFields;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderDetail;
import tech.eltavel.mart.android.app.common.MVC.Model.Statement.Adjustment;
import tech.eltavel.mart.android.app.common.MVC.Model.Statement.Summary;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.Store;

public class StatementParser {

    /**
     * Builds an order from one JSON object and never throws JSONException. A JSONException or Gson
     * JsonSyntaxException raised anywhere inside, including in the nested parsers, is shown to the
     * user as a toast through the activity. Fields are filled in order, so an error part-way
     * leaves the earlier fields set and the later ones at the Order's defaults.
     */
    public static Order parseOrder(JSONObject inputJsonObj, Activity activity) {
        Order order = new Order();
        try {
            // The three ids have no else branch, so a missing or null-like id leaves the Order's
            // own default rather than an explicit 0. This differs from payment_mode and every
            // field after it.
            if (inputJsonObj.has("order_id")) {
                if (!CommonFunctions.isNullValue(inputJsonObj.getString("order_id"))) {
                    order.setOrder_id(inputJsonObj.getInt("order_id"));
                }
            }

            if (inputJsonObj.has("user_id")) {
                if (!CommonFunctions.isNullValue(inputJsonObj.getString("user_id"))) {
                    order.setUser_id(inputJsonObj.getInt("user_id"));
                }
            }

            if (inputJsonObj.has("store_id")) {
                if (!CommonFunctions.isNullValue(inputJsonObj.getString("store_id"))) {
                    order.setStore_id(inputJsonObj.getInt("store_id"));
                }
            }

            // payment_mode is read as an integer and payment_method as text. When absent or
            // null-like they get explicit defaults of 0 and an empty string.
            if (inputJsonObj.has("payment_mode")) {
                if (!CommonFunctions.isNullValue(inputJsonObj.getString("payment_mode"))) {
                    order.setPayment_mode(inputJsonObj.getInt("payment_mode"));
                } else {
                    order.setPayment_mode(0);
                }
            } else {
                order.setPayment_mode(0);
            }

            if (inputJsonObj.has("payment_method")) {
                if (!CommonFunctions.isNullValue(inputJsonObj.getString("payment_method"))) {
                    order.setPayment_method(inputJsonObj.getString("payment_method"));
                } else {
                    order.setPayment_method("");
                }
            } else {
                order.setPayment_method("");
            }

            // order_details must be a JSON object. Its fields, including the breakup, are parsed
            // by parseOrderDetails, and anything thrown there lands in this method's catch blocks.
            if (inputJsonObj.has("order_details")) {
                if (!CommonFunctions.isNullValue(inputJsonObj.getString("order_details"))) {
                    JSONObject orderDetailsJsonObj = inputJsonObj.getJSONObject("order_details");
                    OrderDetail orderDetail = parseOrderDetails(orderDetailsJsonObj);
                    order.setOrder_details(orderDetail);
                } else {
                    order.setOrder_details(null);
                }
            } else {
                order.setOrder_details(null);
            }

            // The deliverer id is kept as text rather than parsed as an integer. A numeric value
            // such as 15 is stored as "15", and non-numeric ids are accepted too.
            if (inputJsonObj.has("deliverer_user_id")) {
                if (!CommonFunctions.isNullValue(inputJsonObj.getString("deliverer_user_id"))) {
                    order.setDeliverer_user_id(inputJsonObj.getString("deliverer_user_id"));
                } else {
                    order.setDeliverer_user_id("");
                }
            } else {
                order.setDeliverer_user_id("");
            }

            if (inputJsonObj.has("deliverer_user_owner_role")) {
                if (!CommonFunctions.isNullValue(inputJsonObj.getString("deliverer_user_owner_role"))) {
                    order.setDeliverer_user_owner_role(inputJsonObj.getString("deliverer_user_owner_role"));
                } else {
                    order.setDeliverer_user_owner_role("");
                }
            } else {
                order.setDeliverer_user_owner_role("");
            }


            // Only the formatted creation time is taken from derived_fields, through
            // parseOrderDerivedFields.
            if (inputJsonObj.has("derived_fields")) {
                if (!CommonFunctions.isNullValue(inputJsonObj.getString("derived_fields"))) {
                    JSONObject derivedFieldsJsonObj = inputJsonObj.getJSONObject("derived_fields");
                    OrderDerivedFields orderDerivedFields = parseOrderDerivedFields(derivedFieldsJsonObj);
                    order.setDerived_fields(orderDerivedFields);
                } else {
                    order.setDerived_fields(null);
                }
            } else {
                order.setDerived_fields(null);
            }

            if (inputJsonObj.has("store")) {
                if (!CommonFunctions.isNullValue(inputJsonObj.getString("store"))) {
                    JSONObject storeJsonObj = inputJsonObj.getJSONObject("store");
                    Store store = parseStoreNames(storeJsonObj);
                    order.setStore(store);
                } else {
                    order.setStore(null);
                }
            } else {
                order.setStore(null);
            }
        } catch (JSONException jsonException) {
            // The empty-string prefix makes a null exception message still show, as the text
            // "null". After the toast, execution falls through and returns the partly filled
            // order.
            CommonFunctions.showToast(activity, "" + jsonException.getMessage());
        } catch (JsonSyntaxException jsonSyntaxException) {
            CommonFunctions.showToast(activity, "" + jsonSyntaxException.getMessage());
        }
        return order;
    }

    /**
     * Fills the order detail from its object. When a key is absent or null-like, ids and mode
     * values default to 0, session_id to an empty string and is_partner_order to false. A wrongly
     * typed value throws JSONException to the caller, which for parseOrder means a toast.
     */
    public static OrderDetail parseOrderDetails(JSONObject inputJsonObj) throws JSONException {
        OrderDetail orderDetail = new OrderDetail();
        if (inputJsonObj.has("session_id")) {
            if (!CommonFunctions.isNullValue(inputJsonObj.getString("session_id"))) {
                orderDetail.setSession_id(inputJsonObj.getString("session_id"));
            } else {
                orderDetail.setSession_id("");
            }
        } else {
            orderDetail.setSession_id("");
        }

        if (inputJsonObj.has("store_id")) {
            if (!CommonFunctions.isNullValue(inputJsonObj.getString("store_id"))) {
                // getInt accepts a number or a numeric string such as "12" or "12.0". Any other
                // value throws JSONException, which parseOrder's handlers catch.
                orderDetail.setStore_id(inputJsonObj.getInt("store_id"));
            } else {
                orderDetail.setStore_id(0);
            }
        } else {
            orderDetail.setStore_id(0);
        }

        // delivery_mode is read with getInt, so it must be a number or numeric text; an absent or
        // null-like value gives 0.
        if (inputJsonObj.has("delivery_mode")) {
            if (!CommonFunctions.isNullValue(inputJsonObj.getString("delivery_mode"))) {
                orderDetail.setDelivery_mode(inputJsonObj.getInt("delivery_mode"));
            } else {
                orderDetail.setDelivery_mode(0);
            }
        } else {
            orderDetail.setDelivery_mode(0);
        }

        // Android's getBoolean accepts a JSON boolean, or the text "true" or "false" in any letter
        // case. Other values, such as the number 1, throw JSONException.
        if (inputJsonObj.has("is_partner_order")) {
            if (!CommonFunctions.isNullValue(inputJsonObj.getString("is_partner_order"))) {
                orderDetail.setIs_partner_order(inputJsonObj.getBoolean("is_partner_order"));
            } else {
                orderDetail.setIs_partner_order(false);
            }
        } else {
            orderDetail.setIs_partner_order(false);
        }

        // The breakup must be a JSON object and is parsed by parseOrderBreakUp. An absent or
        // null-like breakup is stored as null.
        if (inputJsonObj.has("breakup")) {
            if (!CommonFunctions.isNullValue(inputJsonObj.getString("breakup"))) {
                JSONObject breakupJsonObj = inputJsonObj.getJSONObject("breakup");
                OrderBreakup orderBreakup = parseOrderBreakUp(breakupJsonObj);
                orderDetail.setBreakup(orderBreakup);
            } else {
                orderDetail.setBreakup(null);
            }
        } else {
            orderDetail.setBreakup(null);
        }
        return orderDetail;
    }

    /**
     * Hands the whole object to ParserHelper.parseOrderBreakUp and returns its result unchanged,
     * so the breakup's field rules live there.
     */
    public static OrderBreakup parseOrderBreakUp(JSONObject inputJsonObj) throws JSONException {
        OrderBreakup orderBreakup = ParserHelper.parseOrderBreakUp(inputJsonObj);
        return orderBreakup;
    }

    /**
     * Copies only store_id and name, with no else branches, so absent or null-like keys keep the
     * defaults of a new Store. A non-numeric store_id throws JSONException.
     */
    public static Store parseStoreNames(JSONObject storeJsonObject) throws JSONException {
        Store store = new Store();

        if (storeJsonObject.has("store_id")) {
            if (!CommonFunctions.isNullValue(storeJsonObject.getString("store_id"))) {
                store.setStore_id(storeJsonObject.getInt("store_id"));
            }
        }

        if (storeJsonObject.has("name")) {
            if (!CommonFunctions.isNullValue(storeJsonObject.getString("name"))) {
                store.setName(storeJsonObject.getString("name"));
            }
        }

        return store;
    }

    /**
     * Reads one field, the preformatted creation time, kept as text with an empty-string default;
     * no date handling is done here.
     */
    public static OrderDerivedFields parseOrderDerivedFields(JSONObject derivedFieldsJsonObj) throws JSONException {
        OrderDerivedFields orderDerivedFields = new OrderDerivedFields();
        if (derivedFieldsJsonObj.has("created_time_formatted")) {
            if (!CommonFunctions.isNullValue(derivedFieldsJsonObj.getString("created_time_formatted"))) {
                orderDerivedFields.setCreated_time_formatted(derivedFieldsJsonObj.getString("created_time_formatted"));
            } else {
                orderDerivedFields.setCreated_time_formatted("");
            }
        } else {
            orderDerivedFields.setCreated_time_formatted("");
        }

        return orderDerivedFields;
    }

    /**
     * Maps one adjustment object and gives every field an explicit default. Those defaults are 0
     * for order_id, user_id and amount, an empty string for transaction_date and description, and
     * null for store. It catches nothing, so a wrongly typed value throws JSONException to the
     * caller.
     */
    public static Adjustment parseAdjustment(JSONObject adjustmentJsonObj) throws JSONException {
        Adjustment adjustment = new Adjustment();

        if (adjustmentJsonObj.has("order_id")) {
            if (!CommonFunctions.isNullValue(adjustmentJsonObj.getString("order_id"))) {
                adjustment.setOrder_id(adjustmentJsonObj.getInt("order_id"));
            } else {
                adjustment.setOrder_id(0);
            }
        } else {
            adjustment.setOrder_id(0);
        }

        if (adjustmentJsonObj.has("transaction_date")) {
            if (!CommonFunctions.isNullValue(adjustmentJsonObj.getString("transaction_date"))) {
                adjustment.setTransaction_date(adjustmentJsonObj.getString("transaction_date"));
            } else {
                adjustment.setTransaction_date("");
            }
        } else {
            adjustment.setTransaction_date("");
        }

        // The amount may arrive as a number or as numeric text. For example {"amount": "25.5"}
        // gives 25.5 through getDouble, while a missing amount gives 0.
        if (adjustmentJsonObj.has("amount")) {
            if (!CommonFunctions.isNullValue(adjustmentJsonObj.getString("amount"))) {
                adjustment.setAmount(adjustmentJsonObj.getDouble("amount"));
            } else {
                adjustment.setAmount(0);
            }
        } else {
            adjustment.setAmount(0);
        }

        if (adjustmentJsonObj.has("description")) {
            if (!CommonFunctions.isNullValue(adjustmentJsonObj.getString("description"))) {
                adjustment.setDescription(adjustmentJsonObj.getString("description"));
            } else {
                adjustment.setDescription("");
            }
        } else {
            adjustment.setDescription("");
        }

        // Unlike the user_id in parseOrder, this one gets an explicit 0 when absent or null-like.
        if (adjustmentJsonObj.has("user_id")) {
            if (!CommonFunctions.isNullValue(adjustmentJsonObj.getString("user_id"))) {
                adjustment.setUser_id(adjustmentJsonObj.getInt("user_id"));
            } else {
                adjustment.setUser_id(0);
            }
        } else {
            adjustment.setUser_id(0);
        }

        // A store here is parsed with the same parseStoreNames used for orders, so only its id and
        // name are kept.
        if (adjustmentJsonObj.has("store")) {
            if (!CommonFunctions.isNullValue(adjustmentJsonObj.getString("store"))) {
                adjustment.setStore(parseStoreNames(adjustmentJsonObj.getJSONObject("store")));
            } else {
                adjustment.setStore(null);
            }
        } else {
            adjustment.setStore(null);
        }

        return adjustment;

    }

    /**
     * Maps a summary object of one count and ten amounts, each defaulting to 0 when absent or
     * null-like. The amounts are copied as received: nothing sums or cross-checks them, so a
     * summary whose parts do not add up is kept as it is. Errors are not caught and reach the
     * caller as JSONException.
     */
    public static Summary parseSummary(JSONObject summaryJsonObj) throws JSONException {
        Summary summary = new Summary();

        // count is read with getInt, which on Android truncates a fractional value, so 3.9 or
        // "3.9" gives 3.
        if (summaryJsonObj.has("count")) {
            if (!CommonFunctions.isNullValue(summaryJsonObj.getString("count"))) {
                summary.setCount(summaryJsonObj.getInt("count"));
            } else {
                summary.setCount(0);
            }
        } else {
            summary.setCount(0);
        }

        if (summaryJsonObj.has("items_total_amount")) {
            if (!CommonFunctions.isNullValue(summaryJsonObj.getString("items_total_amount"))) {
                summary.setItems_total_amount(summaryJsonObj.getDouble("items_total_amount"));
            } else {
                summary.setItems_total_amount(0);
            }
        } else {
            summary.setItems_total_amount(0);
        }

        if (summaryJsonObj.has("store_discount_amount")) {
            if (!CommonFunctions.isNullValue(summaryJsonObj.getString("store_discount_amount"))) {
                summary.setStore_discount_amount(summaryJsonObj.getDouble("store_discount_amount"));
            } else {
                summary.setStore_discount_amount(0);
            }
        } else {
            summary.setStore_discount_amount(0);
        }

        if (summaryJsonObj.has("platform_discount_amount")) {
            if (!CommonFunctions.isNullValue(summaryJsonObj.getString("platform_discount_amount"))) {
                summary.setPlatform_discount_amount(summaryJsonObj.getDouble("platform_discount_amount"));
            } else {
                summary.setPlatform_discount_amount(0);
            }
        } else {
            summary.setPlatform_discount_amount(0);
        }

        // Amounts go through getDouble, so an integer JSON value such as 10 becomes 10.0.
        if (summaryJsonObj.has("tip_amount")) {
            if (!CommonFunctions.isNullValue(summaryJsonObj.getString("tip_amount"))) {
                summary.setTip_amount(summaryJsonObj.getDouble("tip_amount"));
            } else {
                summary.setTip_amount(0);
            }
        } else {
            summary.setTip_amount(0);
        }

        if (summaryJsonObj.has("tax_amount")) {
            if (!CommonFunctions.isNullValue(summaryJsonObj.getString("tax_amount"))) {
                summary.setTax_amount(summaryJsonObj.getDouble("tax_amount"));
            } else {
                summary.setTax_amount(0);
            }
        } else {
            summary.setTax_amount(0);
        }

        if (summaryJsonObj.has("net_amount")) {
            if (!CommonFunctions.isNullValue(summaryJsonObj.getString("net_amount"))) {
                summary.setNet_amount(summaryJsonObj.getDouble("net_amount"));
            } else {
                summary.setNet_amount(0);
            }
        } else {
            summary.setNet_amount(0);
        }

        if (summaryJsonObj.has("net_amount_online")) {
            if (!CommonFunctions.isNullValue(summaryJsonObj.getString("net_amount_online"))) {
                summary.setNet_amount_online(summaryJsonObj.getDouble("net_amount_online"));
            } else {
                summary.setNet_amount_online(0);
            }
        } else {
            summary.setNet_amount_online(0);
        }

        if (summaryJsonObj.has("net_amount_cash")) {
            if (!CommonFunctions.isNullValue(summaryJsonObj.getString("net_amount_cash"))) {
                summary.setNet_amount_cash(summaryJsonObj.getDouble("net_amount_cash"));
            } else {
                summary.setNet_amount_cash(0);
            }
        } else {
            summary.setNet_amount_cash(0);
        }

        if (summaryJsonObj.has("platform_commission_amount")) {
            if (!CommonFunctions.isNullValue(summaryJsonObj.getString("platform_commission_amount"))) {
                summary.setPlatform_commission_amount(summaryJsonObj.getDouble("platform_commission_amount"));
            } else {
                summary.setPlatform_commission_amount(0);
            }
        } else {
            summary.setPlatform_commission_amount(0);
        }

        if (summaryJsonObj.has("net_amount_due")) {
            if (!CommonFunctions.isNullValue(summaryJsonObj.getString("net_amount_due"))) {
                summary.setNet_amount_due(summaryJsonObj.getDouble("net_amount_due"));
            } else {
                summary.setNet_amount_due(0);
            }
        } else {
            summary.setNet_amount_due(0);
        }

        return summary;
    }
}

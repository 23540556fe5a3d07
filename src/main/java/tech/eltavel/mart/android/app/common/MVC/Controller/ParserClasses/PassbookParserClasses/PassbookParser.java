/*
 * Turns one JSON object for a store accounting voucher into a StoreAccountingVoucher model,
 * together with its nested voucher detail, which holds a list of order voucher entries, and a
 * store with id and name. parsePassbook does the work: it reads the plain fields first, then
 * passes each element of the order_voucher_entries array to parseOrderVoucherEntries and the store
 * object to parseStoreNames. Each field is checked the same way: the key must be present,
 * CommonFunctions.isNullValue must reject its text, and only then is the typed value read. When
 * that check fails, parsePassbook and parseOrderVoucherEntries store a fixed default, but
 * parseStoreNames stores nothing. The methods are static and share no state, and no JSONException
 * is caught here, so every one reaches the caller.
 */
package tech.eltavel.mart.android.app.common.MVC.Controller.ParserClasses.PassbookParserClasses;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Passbook.OrderVoucherEntries;
import tech.eltavel.mart.android.app.common.MVC.Model.Passbook.StoreAccountingVoucher;
import tech.eltavel.mart.android.app.common.MVC.Model.Passbook.VoucherDetail;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.Store;

/**
 * Holds only static methods and no fields, so calls need no instance and can run in any order.
 */
public class PassbookParser {

    /**
     * Builds a new voucher on each call and fills it field by field from the given object. A value
     * of the wrong type makes its typed getter throw JSONException, which ends the parse with
     * nothing returned. Examples are a non-numeric store_id, or a voucher_detail that is text
     * rather than an object.
     */
    public static StoreAccountingVoucher parsePassbook(JSONObject payableEntriesVoucherVsStoreJsonObject, Activity activity) throws JSONException {
        StoreAccountingVoucher storeAccountingVoucher = new StoreAccountingVoucher();

        // Each key is tested in three steps. has() avoids the JSONException that getString throws
        // for a missing key. getString yields the value as text so isNullValue can inspect it.
        // Only then is the typed getter used. For example {"store_accounting_voucher_id": "42"}
        // gives 42, while a missing key gives 0.
        if (payableEntriesVoucherVsStoreJsonObject.has("store_accounting_voucher_id")) {
            if (!CommonFunctions.isNullValue(payableEntriesVoucherVsStoreJsonObject.getString("store_accounting_voucher_id"))) {
                storeAccountingVoucher.setStore_accounting_voucher_id(payableEntriesVoucherVsStoreJsonObject.getInt("store_accounting_voucher_id"));
            } else {
                storeAccountingVoucher.setStore_accounting_voucher_id(0);
            }
        } else {
            storeAccountingVoucher.setStore_accounting_voucher_id(0);
        }

        // The timestamp is stored exactly as the text received, with no date parsing or
        // reformatting. An absent or null-like value becomes an empty string rather than null.
        if (payableEntriesVoucherVsStoreJsonObject.has("created_time")) {
            if (!CommonFunctions.isNullValue(payableEntriesVoucherVsStoreJsonObject.getString("created_time"))) {
                storeAccountingVoucher.setCreated_time(payableEntriesVoucherVsStoreJsonObject.getString("created_time"));
            } else {
                storeAccountingVoucher.setCreated_time("");
            }
        } else {
            storeAccountingVoucher.setCreated_time("");
        }

        if (payableEntriesVoucherVsStoreJsonObject.has("store_id")) {
            if (!CommonFunctions.isNullValue(payableEntriesVoucherVsStoreJsonObject.getString("store_id"))) {
                storeAccountingVoucher.setStore_id(payableEntriesVoucherVsStoreJsonObject.getInt("store_id"));
            } else {
                storeAccountingVoucher.setStore_id(0);
            }
        } else {
            storeAccountingVoucher.setStore_id(0);
        }

        if (payableEntriesVoucherVsStoreJsonObject.has("payment_mode")) {
            if (!CommonFunctions.isNullValue(payableEntriesVoucherVsStoreJsonObject.getString("payment_mode"))) {
                storeAccountingVoucher.setPayment_mode(payableEntriesVoucherVsStoreJsonObject.getInt("payment_mode"));
            } else {
                storeAccountingVoucher.setPayment_mode(0);
            }
        } else {
            storeAccountingVoucher.setPayment_mode(0);
        }

        if (payableEntriesVoucherVsStoreJsonObject.has("payment_method")) {
            if (!CommonFunctions.isNullValue(payableEntriesVoucherVsStoreJsonObject.getString("payment_method"))) {
                storeAccountingVoucher.setPayment_method(payableEntriesVoucherVsStoreJsonObject.getString("payment_method"));
            } else {
                storeAccountingVoucher.setPayment_method("");
            }
        } else {
            storeAccountingVoucher.setPayment_method("");
        }

        // getDouble accepts a JSON number or numeric text, so both 150.5 and "150.5" give 150.5.
        // Text such as "abc" throws JSONException.
        if (payableEntriesVoucherVsStoreJsonObject.has("amount")) {
            if (!CommonFunctions.isNullValue(payableEntriesVoucherVsStoreJsonObject.getString("amount"))) {
                storeAccountingVoucher.setAmount(payableEntriesVoucherVsStoreJsonObject.getDouble("amount"));
            } else {
                storeAccountingVoucher.setAmount(0);
            }
        } else {
            storeAccountingVoucher.setAmount(0);
        }

        // The nested detail is read on two levels. voucher_detail must be an object, and inside it
        // order_voucher_entries must be an array; otherwise getJSONObject or getJSONArray throws.
        // When either key is missing or null-like, the voucher's detail is set to null.
        if (payableEntriesVoucherVsStoreJsonObject.has("voucher_detail")) {

            if (!CommonFunctions.isNullValue(payableEntriesVoucherVsStoreJsonObject.getString("voucher_detail"))) {
                JSONObject voucherDetailJsonObject = payableEntriesVoucherVsStoreJsonObject.getJSONObject("voucher_detail");


                VoucherDetail voucherDetail = new VoucherDetail();

                if (voucherDetailJsonObject.has("order_voucher_entries")) {
                    if (!CommonFunctions.isNullValue(voucherDetailJsonObject.getString("order_voucher_entries"))) {
                        JSONArray orderVoucherEntriesJsonArray = voucherDetailJsonObject.getJSONArray("order_voucher_entries");
                        // Only a non-empty array builds the entry list and attaches the
                        // VoucherDetail to the voucher. Entries keep the array's order, so index i
                        // in the JSON is index i in the list.
                        if (orderVoucherEntriesJsonArray.length() > 0) {
                            List<OrderVoucherEntries> orderVoucherEntriesList = new ArrayList<>();
                            // Each element must itself be a JSON object. A number or string in the
                            // array makes getJSONObject throw, so one bad entry ends the parse of
                            // the whole voucher instead of being skipped.
                            for (int i = 0; i < orderVoucherEntriesJsonArray.length(); i++) {
                                JSONObject orderVoucherEntryJsonObject = orderVoucherEntriesJsonArray.getJSONObject(i);
                                OrderVoucherEntries orderVoucherEntries = parseOrderVoucherEntries(orderVoucherEntryJsonObject);
                                orderVoucherEntriesList.add(orderVoucherEntries);
                            }
                            voucherDetail.setOrder_voucher_entries(orderVoucherEntriesList);
                            storeAccountingVoucher.setVoucher_detail(voucherDetail);
                        } else {
                            voucherDetail.setOrder_voucher_entries(null);
                        }
                    } else {
                        storeAccountingVoucher.setVoucher_detail(null);
                    }
                } else {
                    storeAccountingVoucher.setVoucher_detail(null);
                }
            } else {
                storeAccountingVoucher.setVoucher_detail(null);
            }
        } else {
            storeAccountingVoucher.setVoucher_detail(null);
        }

        // The store object is parsed by parseStoreNames, which copies only the id and name. A
        // missing or null-like store leaves the voucher's store null.
        if (payableEntriesVoucherVsStoreJsonObject.has("store")) {
            if (!CommonFunctions.isNullValue(payableEntriesVoucherVsStoreJsonObject.getString("store"))) {
                JSONObject storeJsonObject = payableEntriesVoucherVsStoreJsonObject.getJSONObject("store");
                Store store = parseStoreNames(storeJsonObject);
                storeAccountingVoucher.setStore(store);
            } else {
                storeAccountingVoucher.setStore(null);
            }
        } else {
            storeAccountingVoucher.setStore(null);
        }

        return storeAccountingVoucher;
    }

    /**
     * Maps one order voucher entry object to a model. When a key is absent or null-like, ids and
     * amounts default to 0 and text fields to an empty string, so even a sparse entry yields a
     * filled object. parsePassbook calls it once per array element, and a wrongly typed value
     * throws JSONException back to that caller.
     */
    public static OrderVoucherEntries parseOrderVoucherEntries(JSONObject orderVoucherEntryJsonObject) throws JSONException {
        OrderVoucherEntries orderVoucherEntry = new OrderVoucherEntries();

        if (orderVoucherEntryJsonObject.has("order_id")) {
            if (!CommonFunctions.isNullValue(orderVoucherEntryJsonObject.getString("order_id"))) {
                orderVoucherEntry.setOrder_id(orderVoucherEntryJsonObject.getInt("order_id"));
            } else {
                orderVoucherEntry.setOrder_id(0);
            }
        } else {
            orderVoucherEntry.setOrder_id(0);
        }

        if (orderVoucherEntryJsonObject.has("store_id")) {
            if (!CommonFunctions.isNullValue(orderVoucherEntryJsonObject.getString("store_id"))) {
                orderVoucherEntry.setStore_id(orderVoucherEntryJsonObject.getInt("store_id"));
            } else {
                orderVoucherEntry.setStore_id(0);
            }
        } else {
            orderVoucherEntry.setStore_id(0);
        }

        // The formatted creation time is copied as text; no formatting is done here.
        if (orderVoucherEntryJsonObject.has("created_time_formatted")) {
            if (!CommonFunctions.isNullValue(orderVoucherEntryJsonObject.getString("created_time_formatted"))) {
                orderVoucherEntry.setCreated_time_formatted(orderVoucherEntryJsonObject.getString("created_time_formatted"));
            } else {
                orderVoucherEntry.setCreated_time_formatted("");
            }
        } else {
            orderVoucherEntry.setCreated_time_formatted("");
        }

        if (orderVoucherEntryJsonObject.has("payment_method_title")) {
            if (!CommonFunctions.isNullValue(orderVoucherEntryJsonObject.getString("payment_method_title"))) {
                orderVoucherEntry.setPayment_method_title(orderVoucherEntryJsonObject.getString("payment_method_title"));
            } else {
                orderVoucherEntry.setPayment_method_title("");
            }
        } else {
            orderVoucherEntry.setPayment_method_title("");
        }

        // Both amounts are parsed on their own as doubles, and nothing checks how net_amount_due
        // relates to items_total_amount.
        if (orderVoucherEntryJsonObject.has("items_total_amount")) {
            if (!CommonFunctions.isNullValue(orderVoucherEntryJsonObject.getString("items_total_amount"))) {
                orderVoucherEntry.setItems_total_amount(orderVoucherEntryJsonObject.getDouble("items_total_amount"));
            } else {
                orderVoucherEntry.setItems_total_amount(0);
            }
        } else {
            orderVoucherEntry.setItems_total_amount(0);
        }

        if (orderVoucherEntryJsonObject.has("net_amount_due")) {
            if (!CommonFunctions.isNullValue(orderVoucherEntryJsonObject.getString("net_amount_due"))) {
                orderVoucherEntry.setNet_amount_due(orderVoucherEntryJsonObject.getDouble("net_amount_due"));
            } else {
                orderVoucherEntry.setNet_amount_due(0);
            }
        } else {
            orderVoucherEntry.setNet_amount_due(0);
        }

        return orderVoucherEntry;
    }

    /**
     * Reads only store_id and name. Unlike the other methods it has no else branches, so a missing
     * or null-like key leaves whatever value a new Store holds by default. A non-numeric store_id
     * still throws JSONException.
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
}

/*
 * Builds a fuller Store from a JSON object, adding status, image_url, formatted_address and
 * speciality to store_id, owner_user_id and name. Every field follows one rule: it is set only
 * when its key exists and CommonFunctions.isNullValue rejects its string form. A missing or
 * null-valued key leaves the Store default.
 */
package tech.eltavel.mart.android.app.common.MVC.Controller.ParserClasses.StoreParserClasses;

import org.json.JSONException;
import org.json.JSONObject;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.Store;

public class  StoreParser {
    /**
     * Throws JSONException, and returns no partial Store, when store_id or status holds text that
     * getInt cannot turn into a number.
     */
    public static Store parseStoreNames(JSONObject jsonObject) throws JSONException {
        Store store=new Store();
        if (jsonObject.has("store_id") && !CommonFunctions.isNullValue(jsonObject.getString("store_id"))) {
            store.setStore_id(jsonObject.getInt("store_id"));
        }
        if (jsonObject.has("owner_user_id") && !CommonFunctions.isNullValue(jsonObject.getString("owner_user_id"))) {
            store.setOwner_user_id(jsonObject.getString("owner_user_id"));
        }
        if (jsonObject.has("name") && !CommonFunctions.isNullValue(jsonObject.getString("name"))) {
            store.setName(jsonObject.getString("name"));
        }
        if (jsonObject.has("status") && !CommonFunctions.isNullValue(jsonObject.getString("status"))) {
            // Status is stored as an int even when the JSON holds a numeric string; for example,
            // "2" becomes 2.
            store.setStatus(jsonObject.getInt("status"));
        }
        if (jsonObject.has("image_url") && !CommonFunctions.isNullValue(jsonObject.getString("image_url"))) {
            store.setImage_url(jsonObject.getString("image_url"));
        }
        if (jsonObject.has("formatted_address") && !CommonFunctions.isNullValue(jsonObject.getString("formatted_address"))) {
            store.setFormatted_address(jsonObject.getString("formatted_address"));
        }
        if (jsonObject.has("speciality") && !CommonFunctions.isNullValue(jsonObject.getString("speciality"))) {
            store.setSpeciality(jsonObject.getString("speciality"));
        }
        return store;
    }
}

/*
 * Builds a Store from a JSON object using only store_id, owner_user_id and name. Each field is set
 * only when its key exists and CommonFunctions.isNullValue rejects the value's string form;
 * otherwise the Store keeps its default.
 */
package tech.eltavel.mart.android.app.common.MVC.Controller.ParserClasses.StoreParserClasses;

import org.json.JSONException;
import org.json.JSONObject;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.Store;

public class StoreNameParser {
    public static Store parseStoreNames(JSONObject jsonObject) throws JSONException {
        Store store=new Store();
        // getString runs first so the null check sees any value type, but getInt can still throw
        // JSONException for text such as "abc".
        if (jsonObject.has("store_id") && !CommonFunctions.isNullValue(jsonObject.getString("store_id"))) {
            store.setStore_id(jsonObject.getInt("store_id"));
        }
        if (jsonObject.has("owner_user_id") && !CommonFunctions.isNullValue(jsonObject.getString("owner_user_id"))) {
            store.setOwner_user_id(jsonObject.getString("owner_user_id"));
        }
        if (jsonObject.has("name") && !CommonFunctions.isNullValue(jsonObject.getString("name"))) {
            store.setName(jsonObject.getString("name"));
        }
        return store;
    }
}

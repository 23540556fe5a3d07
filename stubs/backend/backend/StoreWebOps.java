// Stands in for the backend's Store_Web.* ops: a store's own web pages.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Store_Web.GetStorePageDataForCurrentUser. */
final class StoreWebOps {
    private StoreWebOps() {
    }

    static void register(BackendServer s) {
        s.register("Store_Web.GetStorePageDataForCurrentUser", StoreWebOps::getStorePageData);
    }

    /**
     * The web pages of store_id by weight: the published ones, and to the store's owner its
     * unpublished ones too.
     */
    static JsonObject getStorePageData(Req req) {
        int storeId;
        try {
            storeId = Integer.parseInt(String.valueOf(req.param("store_id")).trim());
        } catch (NumberFormatException e) {
            return Json.fail("No such store.");
        }
        JsonObject store = req.state.stores.get(storeId);
        if (store == null) return Json.fail("No such store.");
        boolean owner = req.userId() != null && req.userId().equals(Json.str(store, "owner_user_id", "-"));
        List<JsonObject> pages = new ArrayList<>();
        for (JsonObject p : req.state.storePages) {
            if (Json.integer(p, "store_id", 0) != storeId) continue;
            if (!Json.bool(p, "status", false) && !owner) continue;
            pages.add(p);
        }
        pages.sort(Comparator.comparingDouble(p -> Json.num(p, "field_weight_value", 0)));
        JsonArray data = new JsonArray();
        for (JsonObject p : pages) data.add(p.deepCopy());
        return Json.ok(data);
    }
}

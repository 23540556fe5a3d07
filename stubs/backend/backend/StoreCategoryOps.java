// Stands in for the backend's StoreCategory.* ops (the platform's store categories).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** StoreCategory.GetAllStoreCategories and StoreCategory.GetTopLevelStoreCategories. */
final class StoreCategoryOps {
    private StoreCategoryOps() {
    }

    static void register(BackendServer s) {
        s.register("StoreCategory.GetAllStoreCategories", req -> Json.ok(categories(req.state, false)));
        s.register("StoreCategory.GetTopLevelStoreCategories", req -> Json.ok(categories(req.state, true)));
        s.register("StoreCategory.GetChildStoreCategories", StoreCategoryOps::children);
    }

    /** The active store categories in seed order; only those without a parent when topLevelOnly. */
    static JsonArray categories(State st, boolean topLevelOnly) {
        JsonArray data = new JsonArray();
        for (JsonObject c : st.storeCategories) {
            if (Json.integer(c, "status", 1) != 1) continue;
            if (topLevelOnly && Json.integer(c, "parent_id", 0) != 0) continue;
            data.add(c.deepCopy());
        }
        return data;
    }

    /** The active categories whose parent is parent_store_category_id, in seed order; [] for a leaf. */
    static JsonObject children(Req req) {
        int parent;
        try {
            parent = Integer.parseInt(String.valueOf(req.param("parent_store_category_id")).trim());
        } catch (NumberFormatException e) {
            return Json.fail("No such category.");
        }
        JsonArray data = new JsonArray();
        for (JsonObject c : req.state.storeCategories) {
            if (Json.integer(c, "status", 1) == 1 && parent > 0 && Json.integer(c, "parent_id", 0) == parent) data.add(c.deepCopy());
        }
        return Json.ok(data);
    }
}

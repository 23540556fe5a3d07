// Stands in for the backend's ItemCategory.* ops (the platform's item categories).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** ItemCategory.GetAllItemCategories. */
final class ItemCategoryOps {
    private ItemCategoryOps() {
    }

    static void register(BackendServer s) {
        s.register("ItemCategory.GetAllItemCategories", ItemCategoryOps::getAllItemCategories);
    }

    /** Every item category that is not switched off, in seed order. */
    static JsonObject getAllItemCategories(Req req) {
        JsonArray data = new JsonArray();
        for (JsonObject c : req.state.itemCategories) {
            if (Json.integer(c, "status", 1) == 1) data.add(c.deepCopy());
        }
        return Json.ok(data);
    }
}

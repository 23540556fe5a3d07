// Stands in for the backend's Coupon.* ops: the coupons a store's customers may use.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Set;

/** Coupon.Find. */
final class CouponOps {
    private CouponOps() {
    }

    static void register(BackendServer s) {
        s.register("Coupon.Find", CouponOps::find);
    }

    /**
     * The active coupons (status 1) usable at search_params' store_id: platform-wide ones (no
     * store_ids) and those naming the store. With store_id 0 and a store_set_id, those usable at
     * any active store of the set.
     */
    static JsonObject find(Req req) {
        JsonObject sp = req.json("search_params");
        int storeId = Json.integer(sp, "store_id", 0);
        int storeSetId = Json.integer(sp, "store_set_id", 0);
        JsonArray data = new JsonArray();
        for (JsonObject c : req.state.coupons) {
            if (Json.integer(c, "status", 1) != 1) continue;
            Set<Integer> stores = Json.ids(c, "store_ids");
            boolean usable = stores.isEmpty();
            for (Integer id : stores) {
                JsonObject s = req.state.stores.get(id);
                if (s == null || Json.integer(s, "status", 1) != 1) continue;
                if (storeId > 0 ? id == storeId : storeSetId > 0 && Json.integer(s, "store_set_id", 0) == storeSetId) usable = true;
            }
            if (usable) data.add(c.deepCopy());
        }
        return Json.ok(data);
    }
}

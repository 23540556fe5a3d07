// Stands in for the backend's User.* ops (password login by ping, wish list).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** User.Ping, User.GetWishListItems and User.GetRecentlyViewedItems. */
final class UserOps {
    private UserOps() {
    }

    static void register(BackendServer s) {
        s.register("User.Ping", UserOps::ping);
        s.register("User.GetWishListItems", UserOps::getWishListItems);
        s.register("User.GetRecentlyViewedItems", UserOps::getRecentlyViewedItems);
    }

    /** The profile fields the login screens read; role_names is [] for a plain customer. */
    static JsonObject profile(JsonObject u) {
        JsonObject p = new JsonObject();
        for (String k : new String[] {"user_id", "username", "user_first_name", "user_last_name", "email", "image_url",
                "field_phone_number"}) {
            p.addProperty(k, Json.str(u, k, ""));
        }
        p.add("role_names", Json.arr(u, "role_names").deepCopy());
        return p;
    }

    /** Checks user_info (username or e-mail or phone, and password or issued token). */
    static JsonObject ping(Req req) {
        JsonObject u = req.user();
        if (u == null) return Json.fail("Invalid username or password.");
        if (Json.bool(u, "blocked", false)) return Json.fail("This account has been blocked.");
        return Json.ok(profile(u));
    }

    /** The caller's wished items, newest last; an empty list when there are none. */
    static JsonObject getWishListItems(Req req) {
        if (req.user() == null) return Json.fail("Please log in to see your wish list.");
        JsonArray data = new JsonArray();
        for (Integer id : req.state.wishLists.getOrDefault(req.userId(), java.util.Set.of())) {
            JsonObject item = req.state.items.get(id);
            if (item != null) data.add(StoreOps.itemView(req.state, item));
        }
        return Json.ok(data);
    }

    /** The caller's recently viewed items, newest first; none for a caller not logged in. */
    static JsonObject getRecentlyViewedItems(Req req) {
        JsonArray data = new JsonArray();
        for (Integer id : req.state.recentlyViewed.getOrDefault(req.userId(), java.util.List.of())) {
            JsonObject item = req.state.items.get(id);
            if (item != null && Json.integer(item, "status", 1) == 1) data.add(StoreOps.itemView(req.state, item));
        }
        return Json.ok(data);
    }
}

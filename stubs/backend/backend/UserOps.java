// Stands in for the backend's User.* ops (password login by ping, wish list).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/** User.Ping and User.GetWishListItems. */
final class UserOps {
    private UserOps() {
    }

    static void register(BackendServer s) {
        s.register("User.Ping", UserOps::ping);
        s.register("User.GetWishListItems", UserOps::getWishListItems);
        s.register("User.EnsureWishListItem", UserOps::ensureWishListItem);
        s.register("User.RemoveWishListItem", UserOps::removeWishListItem);
        s.register("User.RecordRecentlyViewedItem", UserOps::recordRecentlyViewedItem);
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

    /** The active item that store_catalog_item_id names, or null. */
    private static JsonObject itemParam(Req req) {
        try {
            JsonObject item = req.state.items.get(Integer.parseInt(req.param("store_catalog_item_id").trim()));
            return item != null && Json.integer(item, "status", 1) == 1 ? item : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Adds the item to the caller's wish list (once); answers the list's item ids. */
    static JsonObject ensureWishListItem(Req req) {
        if (req.user() == null) return Json.fail("Please log in to keep a wish list.");
        JsonObject item = itemParam(req);
        if (item == null) return Json.fail("No such item.");
        java.util.Set<Integer> wish = req.state.wishLists.computeIfAbsent(req.userId(), k -> new java.util.LinkedHashSet<>());
        wish.add(Json.integer(item, "store_catalog_item_id", 0));
        return Json.ok(wishIds(wish));
    }

    /** Takes the item off the caller's wish list; answers the list's item ids. */
    static JsonObject removeWishListItem(Req req) {
        if (req.user() == null) return Json.fail("Please log in to keep a wish list.");
        java.util.Set<Integer> wish = req.state.wishLists.computeIfAbsent(req.userId(), k -> new java.util.LinkedHashSet<>());
        try {
            if (!wish.remove(Integer.parseInt(String.valueOf(req.param("store_catalog_item_id")).trim()))) {
                return Json.fail("The item is not in your wish list.");
            }
        } catch (NumberFormatException e) {
            return Json.fail("No such item.");
        }
        return Json.ok(wishIds(wish));
    }

    private static JsonArray wishIds(java.util.Set<Integer> wish) {
        JsonArray ids = new JsonArray();
        for (Integer id : wish) {
            JsonObject o = new JsonObject();
            o.addProperty("store_catalog_item_id", id);
            ids.add(o);
        }
        return ids;
    }

    /** Puts the item first in the caller's recently viewed items (once, at most 20 kept). */
    static JsonObject recordRecentlyViewedItem(Req req) {
        if (req.user() == null) return Json.fail("Please log in.");
        JsonObject item = itemParam(req);
        if (item == null) return Json.fail("No such item.");
        java.util.List<Integer> seen = req.state.recentlyViewed.computeIfAbsent(req.userId(), k -> new java.util.ArrayList<>());
        Integer id = Json.integer(item, "store_catalog_item_id", 0);
        seen.remove(id);
        seen.add(0, id);
        while (seen.size() > 20) seen.remove(seen.size() - 1);
        return Json.ok(new JsonPrimitive(true));
    }
}

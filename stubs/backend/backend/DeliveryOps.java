// Stands in for the backend's Delivery.* ops of a deliverer: pick, leave and complete an order, and the deliverer log.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/** Delivery.PickOrder, Delivery.LeaveOrder, Delivery.CompleteOrder and Delivery.GetDelivererLog over state.orders. */
final class DeliveryOps {
    static final DateTimeFormatter TIMESTAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Order status codes (OrderStatus). */
    static final int PENDING = 0, CONFIRMED = 10, COMPLETED = 15;

    private DeliveryOps() {
    }

    static void register(BackendServer s) {
        s.register("Delivery.PickOrder", DeliveryOps::pickOrder);
        s.register("Delivery.LeaveOrder", DeliveryOps::leaveOrder);
        s.register("Delivery.CompleteOrder", DeliveryOps::completeOrder);
        s.register("Delivery.GetDelivererLog", DeliveryOps::getDelivererLog);
    }

    /** The caller, when a deliverer; else null. */
    private static JsonObject deliverer(Req req) {
        JsonObject u = req.user();
        return u != null && OrderOps.hasRole(u, "deliverer") ? u : null;
    }

    private static JsonObject order(Req req) {
        try {
            return req.state.orders.get(Integer.parseInt(req.param("order_id").trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A confirmed delivery order with no deliverer becomes the caller's. */
    static JsonObject pickOrder(Req req) {
        JsonObject u = deliverer(req);
        if (u == null) return Json.fail("Only a deliverer can pick an order.");
        JsonObject o = order(req);
        if (o == null) return Json.fail("Order not found.");
        int status = Json.integer(o, "status", PENDING);
        if (status != CONFIRMED) return Json.fail(status == PENDING ? "The store has not confirmed this order yet." : "This order is no longer open.");
        if (Json.integer(Json.obj(o, "order_details"), "delivery_mode", 1) != 1) return Json.fail("This order is not for delivery.");
        if (!Json.str(o, "deliverer_user_id", "").isEmpty()) return Json.fail("This order is already picked by a deliverer.");
        o.addProperty("deliverer_user_id", Json.str(u, "user_id", ""));
        o.addProperty("deliverer_user_owner_role", "deliverer");
        o.addProperty("deliverer_user_assign_time", LocalDateTime.now().format(TIMESTAMP));
        log(req.state, o, u, "pick", "");
        return Json.ok(o.deepCopy());
    }

    /** The caller gives back an order it holds, saying why. */
    static JsonObject leaveOrder(Req req) {
        JsonObject u = deliverer(req);
        JsonObject o = order(req);
        String refusal = heldBy(u, o);
        if (refusal != null) return Json.fail(refusal);
        String comments = req.param("comments") == null ? "" : req.param("comments").trim();
        if (comments.isEmpty()) return Json.fail("Please say why you leave this order.");
        o.add("deliverer_user_id", com.google.gson.JsonNull.INSTANCE);
        o.add("deliverer_user_owner_role", com.google.gson.JsonNull.INSTANCE);
        o.add("deliverer_user_assign_time", com.google.gson.JsonNull.INSTANCE);
        log(req.state, o, u, "leave", comments);
        return Json.ok(o.deepCopy());
    }

    /** The caller has delivered an order it holds: the order is completed. */
    static JsonObject completeOrder(Req req) {
        JsonObject u = deliverer(req);
        JsonObject o = order(req);
        String refusal = heldBy(u, o);
        if (refusal != null) return Json.fail(refusal);
        o.addProperty("status", COMPLETED);
        log(req.state, o, u, "complete", "");
        return Json.ok(o.deepCopy());
    }

    /** Why the deliverer may not act on the order, or null when it holds the open order. */
    private static String heldBy(JsonObject u, JsonObject o) {
        if (u == null) return "Only a deliverer can do this.";
        if (o == null) return "Order not found.";
        if (!Json.str(u, "user_id", "").equals(Json.str(o, "deliverer_user_id", ""))) return "You have not picked this order.";
        int status = Json.integer(o, "status", PENDING);
        if (status != PENDING && status != CONFIRMED) return "This order is no longer open.";
        return null;
    }

    private static void log(State st, JsonObject order, JsonObject user, String type, String comments) {
        int id = 1;
        for (JsonObject l : st.delivererLogs) id = Math.max(id, Json.integer(l, "deliverer_log_id", 0) + 1);
        int storeId = Json.integer(order, "store_id", 0);
        JsonObject store = st.stores.get(storeId);
        JsonObject l = new JsonObject();
        l.addProperty("deliverer_log_id", id);
        l.addProperty("store_id", storeId);
        l.addProperty("store_name", store == null ? "" : Json.str(store, "name", ""));
        l.addProperty("order_id", Json.integer(order, "order_id", 0));
        l.addProperty("deliverer_user_id", Json.integer(user, "user_id", 0));
        l.addProperty("deliverer_user_name", (Json.str(user, "user_first_name", "") + " " + Json.str(user, "user_last_name", "")).trim());
        l.addProperty("deliverer_user_owner_role", "deliverer");
        l.addProperty("log_type", type);
        l.addProperty("comments", comments);
        l.addProperty("created_time", LocalDateTime.now().format(TIMESTAMP));
        l.addProperty("order_amount", Json.num(Json.obj(Json.obj(order, "order_details"), "breakup"), "net_amount", 0));
        st.delivererLogs.add(l);
    }

    /**
     * The caller's log (a platform user sees every deliverer's), newest first, filtered by
     * search_params store_id, store_set_id and since_order_id, and paged from pageStart.
     */
    static JsonObject getDelivererLog(Req req) {
        JsonObject u = req.user();
        if (u == null || !(OrderOps.hasRole(u, "deliverer") || OrderOps.isPlatform(u))) return Json.fail("Please log in as a deliverer.");
        JsonObject sp = req.json("search_params");
        int storeId = Json.integer(sp, "store_id", 0);
        int storeSetId = Json.integer(sp, "store_set_id", 0);
        int since = Json.integer(sp, "since_order_id", 0);
        int me = Json.integer(u, "user_id", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject l : req.state.delivererLogs) {
            if (!OrderOps.isPlatform(u) && Json.integer(l, "deliverer_user_id", 0) != me) continue;
            if (storeId > 0 && Json.integer(l, "store_id", 0) != storeId) continue;
            JsonObject store = req.state.stores.get(Json.integer(l, "store_id", 0));
            if (storeSetId > 0 && Json.integer(store, "store_set_id", 0) != storeSetId) continue;
            if (since > 0 && Json.integer(l, "order_id", 0) <= since) continue;
            found.add(0, l);
        }
        int start = Math.max(0, Json.integer(sp, "pageStart", 0));
        int size = req.state.defaultPageSize();
        JsonArray data = new JsonArray();
        for (int i = start; i < Math.min(found.size(), start + size); i++) data.add(found.get(i).deepCopy());
        return Json.ok(data);
    }
}

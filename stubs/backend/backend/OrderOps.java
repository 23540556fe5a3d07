// Stands in for the backend's order ops: listing, reading and changing the orders in State.orders.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * User.GetOrders, Delivery.GetPendingOrders, Order.GetOrderByOrderId, Order.GetCancellationReasons,
 * Partner.CancelOrder / ConfirmOrder / CompleteOrder, Order.Rate / DeleteRate, Payment.Refund,
 * User.Block / Unblock and Order.MarkTest / UnmarkTest.
 *
 * <p>An order is kept as seeded (or as Order.Place stores it): the fields parseOrder reads, with
 * "order_details" nested and "store_id" naming the store. Answers add "store" (the store as
 * Store.Search shows it). Who may do what: the customer who placed the order, the owner of its
 * store (partner), the deliverer it is assigned to, and a user with the "platform" role.
 */
final class OrderOps {
    static final int PENDING = 0, CONFIRMED = 10, COMPLETED = 15, CANCELLED = 100;
    /** The format of derived_fields' created/processed times and of the rating time. */
    static final String TIME_FORMAT = "MMMM dd, yyyy, hh:mm a";

    private OrderOps() {
    }

    static void register(BackendServer s) {
        s.register("User.GetOrders", OrderOps::getOrders);
        s.register("Delivery.GetPendingOrders", OrderOps::getPendingOrders);
        s.register("Order.GetOrderByOrderId", OrderOps::getOrderByOrderId);
        s.register("Order.GetCancellationReasons", OrderOps::getCancellationReasons);
        s.register("Partner.CancelOrder", OrderOps::cancelOrder);
        s.register("Partner.ConfirmOrder", r -> changeStatus(r, PENDING, CONFIRMED, "confirmed"));
        s.register("Partner.CompleteOrder", r -> changeStatus(r, CONFIRMED, COMPLETED, "completed"));
        s.register("Order.Rate", OrderOps::rate);
        s.register("Order.DeleteRate", OrderOps::deleteRate);
        s.register("Payment.Refund", OrderOps::refund);
        s.register("User.Block", r -> block(r, true));
        s.register("User.Unblock", r -> block(r, false));
        s.register("Order.MarkTest", r -> markTest(r, true));
        s.register("Order.UnmarkTest", r -> markTest(r, false));
    }

    static boolean hasRole(JsonObject user, String role) {
        for (JsonElement e : Json.arr(user, "role_names")) if (role.equals(e.getAsString())) return true;
        return false;
    }

    static boolean isPlatform(JsonObject user) {
        return hasRole(user, "platform");
    }

    /** The caller owns the order's store. */
    static boolean ownsStore(State st, JsonObject user, JsonObject order) {
        JsonObject store = st.stores.get(Json.integer(order, "store_id", 0));
        return store != null && Json.str(store, "owner_user_id", "").equals(Json.str(user, "user_id", "-"));
    }

    static boolean placedBy(JsonObject user, JsonObject order) {
        return Json.str(order, "user_id", "").equals(Json.str(user, "user_id", "-"));
    }

    static boolean deliveredBy(JsonObject user, JsonObject order) {
        return Json.str(order, "deliverer_user_id", "").equals(Json.str(user, "user_id", "-"));
    }

    /** The platform sees every order, a partner those of their stores, anyone the ones they placed or deliver. */
    static boolean canSee(State st, JsonObject user, JsonObject order) {
        return isPlatform(user) || ownsStore(st, user, order) || placedBy(user, order) || deliveredBy(user, order)
                || hasRole(user, "deliverer") && pickable(order);
    }

    /** A confirmed delivery order that no deliverer holds yet. */
    static boolean pickable(JsonObject order) {
        return Json.integer(order, "status", 0) == CONFIRMED && Json.str(order, "deliverer_user_id", "").isEmpty()
                && Json.integer(Json.obj(order, "order_details"), "delivery_mode", 0) == 1;
    }

    /** The order as the order parser reads it: the kept fields plus its store. */
    static JsonObject view(State st, JsonObject order) {
        JsonObject v = order.deepCopy();
        JsonObject store = st.stores.get(Json.integer(order, "store_id", 0));
        v.add("store", store == null ? JsonNull.INSTANCE : StoreOps.storeView(st, store, null, null));
        if (!v.has("deliverer_user_id")) v.add("deliverer_user_id", JsonNull.INSTANCE);
        return v;
    }

    static String now() {
        return new SimpleDateFormat(TIME_FORMAT, Locale.ENGLISH).format(new Date());
    }

    /** The day an order was placed, from derived_fields.created_time_formatted; null when unreadable. */
    static LocalDate placedOn(JsonObject order) {
        try {
            Date d = new SimpleDateFormat(TIME_FORMAT, Locale.ENGLISH)
                    .parse(Json.str(Json.obj(order, "derived_fields"), "created_time_formatted", ""));
            return d.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        } catch (ParseException e) {
            return null;
        }
    }

    static LocalDate day(String text) {
        try {
            return text == null || text.isBlank() ? null : LocalDate.parse(text.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The caller's orders, newest first, filtered by search_params (store_id, store_set_id,
     * store_name, since_order_id, order_id, payment_id, user_name, user_phone, start_date and
     * end_date as yyyy-MM-dd, is_test 1) and paged from pageStart.
     */
    static JsonObject getOrders(Req req) {
        JsonObject user = req.user();
        if (user == null) return Json.fail("Please log in to see your orders.");
        return Json.ok(page(req, find(req, o -> canSee(req.state, user, o) && !(hasRole(user, "deliverer")
                && !isPlatform(user) && !placedBy(user, o) && !ownsStore(req.state, user, o)))));
    }

    /** A deliverer's confirmed delivery orders: the ones they hold and the ones nobody holds yet. */
    static JsonObject getPendingOrders(Req req) {
        JsonObject user = req.user();
        if (user == null) return Json.fail("Please log in to see your deliveries.");
        if (!hasRole(user, "deliverer")) return Json.fail("Only deliverers have pending deliveries.");
        return Json.ok(page(req, find(req, o -> pickable(o) || deliveredBy(user, o)
                && Json.integer(o, "status", 0) == CONFIRMED)));
    }

    private static List<JsonObject> find(Req req, java.util.function.Predicate<JsonObject> may) {
        State st = req.state;
        JsonObject sp = req.json("search_params");
        int storeId = Json.integer(sp, "store_id", 0);
        int storeSetId = Json.integer(sp, "store_set_id", 0);
        String storeName = Json.str(sp, "store_name", "").trim().toLowerCase(Locale.ROOT);
        int since = Json.integer(sp, "since_order_id", 0);
        int orderId = Json.integer(sp, "order_id", 0);
        String paymentId = Json.str(sp, "payment_id", "0");
        String userName = Json.str(sp, "user_name", "").trim().toLowerCase(Locale.ROOT);
        String phone = Json.str(sp, "user_phone", "").trim();
        LocalDate from = day(Json.str(sp, "start_date", null));
        LocalDate to = day(Json.str(sp, "end_date", null));
        boolean testOnly = Json.integer(sp, "is_test", 0) == 1;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : st.orders.values()) {
            JsonObject store = st.stores.get(Json.integer(o, "store_id", 0));
            if (!may.test(o)) continue;
            if (storeId > 0 && Json.integer(o, "store_id", 0) != storeId) continue;
            if (storeSetId > 0 && (store == null || Json.integer(store, "store_set_id", 0) != storeSetId)) continue;
            if (!storeName.isEmpty() && (store == null
                    || !Json.str(store, "name", "").toLowerCase(Locale.ROOT).contains(storeName))) continue;
            if (since > 0 && Json.integer(o, "order_id", 0) <= since) continue;
            if (orderId > 0 && Json.integer(o, "order_id", 0) != orderId) continue;
            if (!paymentId.isBlank() && !"0".equals(paymentId) && !paymentId.equals(Json.str(o, "payment_id", ""))) continue;
            if (!userName.isEmpty() && !Json.str(o, "user_name", "").toLowerCase(Locale.ROOT).contains(userName)) continue;
            if (!phone.isEmpty() && !Json.str(o, "user_phone", "").contains(phone)) continue;
            LocalDate on = placedOn(o);
            if (from != null && (on == null || on.isBefore(from))) continue;
            if (to != null && (on == null || on.isAfter(to))) continue;
            if (testOnly && !"1".equals(Json.str(o, "is_test", "0"))) continue;
            found.add(o);
        }
        found.sort(Comparator.comparingInt((JsonObject o) -> Json.integer(o, "order_id", 0)).reversed());
        return found;
    }

    private static JsonArray page(Req req, List<JsonObject> found) {
        JsonObject sp = req.json("search_params");
        int start = Math.max(0, Json.integer(sp, "pageStart", 0));
        int size = Math.max(1, Json.integer(sp, "pageSize", req.state.defaultPageSize()));
        JsonArray data = new JsonArray();
        for (int i = start; i < Math.min(found.size(), start + size); i++) data.add(view(req.state, found.get(i)));
        return data;
    }

    /** {"success": true, "data": data, "message": message} */
    static JsonObject ok(JsonElement data, String message) {
        JsonObject answer = Json.ok(data);
        answer.addProperty("message", message);
        return answer;
    }

    /** A number sent as text; 0 when absent or not a number. */
    static double number(String text) {
        try {
            return text == null ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The order named by order_id, or null. */
    static JsonObject order(Req req) {
        try {
            return req.state.orders.get(Integer.parseInt(req.param("order_id").trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    static JsonObject getOrderByOrderId(Req req) {
        JsonObject user = req.user();
        if (user == null) return Json.fail("Please log in to see this order.");
        JsonObject o = order(req);
        if (o == null || !canSee(req.state, user, o)) return Json.fail("Order not found.");
        return Json.ok(view(req.state, o));
    }

    static JsonObject getCancellationReasons(Req req) {
        if (req.user() == null) return Json.fail("Please log in.");
        JsonArray data = new JsonArray();
        for (JsonObject r : req.state.cancellationReasons) data.add(r.deepCopy());
        return Json.ok(data);
    }

    /**
     * The customer cancels their own pending order; the store's owner or the platform cancel a
     * pending or confirmed one. The reason is taken from the seeded reasons by id.
     */
    static JsonObject cancelOrder(Req req) {
        JsonObject user = req.user();
        if (user == null) return Json.fail("Please log in.");
        JsonObject o = order(req);
        if (o == null || !canSee(req.state, user, o)) return Json.fail("Order not found.");
        int status = Json.integer(o, "status", 0);
        boolean staff = isPlatform(user) || ownsStore(req.state, user, o);
        if (!staff && !placedBy(user, o)) return Json.fail("You may not cancel this order.");
        if (status != PENDING && !(staff && status == CONFIRMED)) {
            return Json.fail("This order can no longer be cancelled.");
        }
        int reasonId = (int) number(req.param("cancellation_reason_id"));
        JsonObject reason = null;
        for (JsonObject r : req.state.cancellationReasons) if (Json.integer(r, "reason_id", -1) == reasonId) reason = r;
        if (reason == null) return Json.fail("Please select a reason.");
        o.addProperty("status", CANCELLED);
        o.addProperty("cancellation_reason_id", reasonId);
        o.addProperty("cancellation_reason", Json.str(reason, "reason", ""));
        o.addProperty("cancellation_comments", req.param("cancellation_comments") == null ? "" : req.param("cancellation_comments"));
        processed(o);
        return ok(view(req.state, o), "Order #" + Json.str(o, "order_id", "") + " cancelled.");
    }

    private static void processed(JsonObject o) {
        JsonObject df = Json.obj(o, "derived_fields");
        if (df == null) o.add("derived_fields", df = new JsonObject());
        df.addProperty("processed_time_formatted", now());
    }

    /** The store's owner or the platform moves an order from one status to the next. */
    static JsonObject changeStatus(Req req, int from, int to, String done) {
        JsonObject user = req.user();
        if (user == null) return Json.fail("Please log in.");
        JsonObject o = order(req);
        if (o == null || !canSee(req.state, user, o)) return Json.fail("Order not found.");
        if (!isPlatform(user) && !ownsStore(req.state, user, o)) return Json.fail("Only the store or the platform may do this.");
        if (Json.integer(o, "status", 0) != from) return Json.fail("This order can not be " + done + " now.");
        o.addProperty("status", to);
        processed(o);
        return ok(view(req.state, o), "Order #" + Json.str(o, "order_id", "") + " " + done + ".");
    }

    /** The customer rates their completed order 1 to 5; the store's rating totals follow. */
    static JsonObject rate(Req req) {
        JsonObject user = req.user();
        if (user == null) return Json.fail("Please log in.");
        JsonObject o = order(req);
        if (o == null || !canSee(req.state, user, o)) return Json.fail("Order not found.");
        if (!placedBy(user, o)) return Json.fail("Only the customer who placed the order may rate it.");
        if (Json.integer(o, "status", 0) != COMPLETED) return Json.fail("Only a completed order can be rated.");
        int rating = (int) number(req.param("user_rating"));
        if (rating < 1 || rating > 5) return Json.fail("Please give a rating from 1 to 5.");
        unrate(req.state, o);
        o.addProperty("user_rating", rating);
        o.addProperty("user_rating_comments", req.param("user_rating_comments") == null ? "" : req.param("user_rating_comments"));
        o.addProperty("user_rating_time", now());
        storeRating(req.state, o, rating, 1);
        return ok(view(req.state, o), "Thank you for your review.");
    }

    /** The platform deletes an order's rating. */
    static JsonObject deleteRate(Req req) {
        JsonObject user = req.user();
        if (user == null) return Json.fail("Please log in.");
        if (!isPlatform(user)) return Json.fail("Only the platform may delete a review.");
        JsonObject o = order(req);
        if (o == null) return Json.fail("Order not found.");
        if (Json.integer(o, "user_rating", 0) == 0) return Json.fail("This order has no review.");
        unrate(req.state, o);
        return ok(view(req.state, o), "Review deleted.");
    }

    private static void unrate(State st, JsonObject o) {
        int old = Json.integer(o, "user_rating", 0);
        if (old > 0) storeRating(st, o, -old, -1);
        o.add("user_rating", JsonNull.INSTANCE);
        o.add("user_rating_comments", JsonNull.INSTANCE);
        o.add("user_rating_time", JsonNull.INSTANCE);
    }

    private static void storeRating(State st, JsonObject o, int points, int count) {
        JsonObject store = st.stores.get(Json.integer(o, "store_id", 0));
        if (store == null) return;
        store.addProperty("user_rating_total", Json.integer(store, "user_rating_total", 0) + points);
        store.addProperty("user_rating_count", Json.integer(store, "user_rating_count", 0) + count);
    }

    /**
     * The platform refunds part or all of an online payment (payment_id, amount, comments); the
     * refunds are kept on the order and may not pass its net amount.
     */
    static JsonObject refund(Req req) {
        JsonObject user = req.user();
        if (user == null) return Json.fail("Please log in.");
        if (!isPlatform(user)) return Json.fail("Only the platform may refund.");
        String paymentId = req.param("payment_id");
        JsonObject o = null;
        for (JsonObject c : req.state.orders.values()) {
            if (paymentId != null && !paymentId.isBlank() && paymentId.equals(Json.str(c, "payment_id", null))) o = c;
        }
        if (o == null) return Json.fail("No payment " + paymentId + " to refund.");
        double amount = number(req.param("amount"));
        double paid = Json.num(Json.obj(Json.obj(o, "order_details"), "breakup"), "net_amount", 0);
        double refunded = 0;
        for (JsonElement e : Json.arr(o, "refunds")) refunded += Json.num(e.getAsJsonObject(), "amount", 0);
        if (amount <= 0) return Json.fail("Please enter a valid amount.");
        if (amount > paid - refunded + 0.005) {
            return Json.fail("At most " + Math.round((paid - refunded) * 100) / 100.0 + " can be refunded.");
        }
        JsonObject r = new JsonObject();
        r.addProperty("amount", amount);
        r.addProperty("comments", req.param("comments") == null ? "" : req.param("comments"));
        r.addProperty("time", now());
        JsonArray refunds = Json.arr(o, "refunds");
        refunds.add(r);
        o.add("refunds", refunds);
        return ok(view(req.state, o), "Refunded " + amount + " of payment " + paymentId + ".");
    }

    /** The platform blocks or unblocks a user (user_id); a blocked user's login is refused. */
    static JsonObject block(Req req, boolean blocked) {
        JsonObject user = req.user();
        if (user == null) return Json.fail("Please log in.");
        if (!isPlatform(user)) return Json.fail("Only the platform may block or unblock users.");
        String id = req.param("user_id");
        for (JsonObject u : req.state.users) {
            if (Json.str(u, "user_id", "").equals(id)) {
                if (isPlatform(u)) return Json.fail("A platform user can not be blocked.");
                u.addProperty("blocked", blocked);
                return ok(UserOps.profile(u), blocked ? "User blocked." : "User unblocked.");
            }
        }
        return Json.fail("User not found.");
    }

    /** The platform marks or unmarks an order as a test order. */
    static JsonObject markTest(Req req, boolean test) {
        JsonObject user = req.user();
        if (user == null) return Json.fail("Please log in.");
        if (!isPlatform(user)) return Json.fail("Only the platform may mark test orders.");
        JsonObject o = order(req);
        if (o == null) return Json.fail("Order not found.");
        o.addProperty("is_test", test ? "1" : "0");
        return ok(view(req.state, o), test ? "Order marked as test." : "Order unmarked as test.");
    }
}

// Stands in for the backend's order ops: pricing and placing an order, listing, reading and changing the orders in State.orders.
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
 * Order.Breakup, Order.Validate and Order.Place (below: pricing the order sent and storing it);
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

    private static final String[] STRING_FIELDS = {"session_id", "user_name", "user_phone", "user_apartment_number",
        "user_address", "user_organization_name", "user_tax_id", "instructions", "schedule_date", "schedule_time",
        "payment_method", "payment_auth_token", "deliverer_user_owner_role"};
    private static final String[] NUMBER_FIELDS = {"user_address_id", "user_address_latitude", "user_address_longitude",
        "num_people", "payment_mode", "deliverer_user_id", "delivery_mode", "store_id"};

    private OrderOps() {
    }

    static void register(BackendServer s) {
        s.register("Order.Breakup", OrderOps::breakup);
        s.register("Order.Validate", OrderOps::validate);
        s.register("Order.Place", OrderOps::place);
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
            return Json.fail("At most " + round(paid - refunded) + " can be refunded.");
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

    /** A refusal with its message: the op answers success:false. */
    static final class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    static JsonObject breakup(Req req) {
        try {
            return Json.ok(priced(req.state, req.json("order_details")));
        } catch (Refused e) {
            return Json.fail(e.getMessage());
        }
    }

    static JsonObject validate(Req req) {
        try {
            JsonObject od = priced(req.state, req.json("order_details"));
            check(req, od);
            return Json.ok(od);
        } catch (Refused e) {
            return Json.fail(e.getMessage());
        }
    }

    /** Prices and checks the order again, then stores it with the next order number. */
    static JsonObject place(Req req) {
        try {
            JsonObject od = priced(req.state, req.json("order_details"));
            check(req, od);
            if (Json.integer(od, "payment_mode", 0) == 2 && Json.str(od, "payment_auth_token", "").isBlank()) {
                throw new Refused("The payment was not completed.");
            }
            return Json.ok(store(req, od));
        } catch (Refused e) {
            return Json.fail(e.getMessage());
        }
    }

    /** The order kept in state.orders under its new order_id, in the seeded orders' shape; answered as view() shows it. */
    static JsonObject store(Req req, JsonObject od) {
        State st = req.state;
        int id = 1001;
        for (int k : st.orders.keySet()) id = Math.max(id, k + 1);
        JsonObject user = req.user();
        JsonObject o = new JsonObject();
        o.addProperty("order_id", id);
        o.addProperty("user_id", Json.integer(user, "user_id", 0));
        o.add("store_id", od.get("store_id"));
        o.addProperty("status", 0);
        o.add("cart_id", od.get("session_id"));
        String token = Json.str(od, "payment_auth_token", "");
        o.addProperty("payment_id", token.isEmpty() ? "" : token);
        o.addProperty("is_test", "0");
        o.add("delivery_mode", od.get("delivery_mode"));
        o.addProperty("net_amount", Json.num(Json.obj(od, "breakup"), "net_amount", 0));
        o.add("deliverer_user_id", JsonNull.INSTANCE);
        o.addProperty("deliverer_user_name", "");
        o.addProperty("deliverer_user_owner_role", "");
        o.addProperty("deliverer_user_assign_time", "");
        o.add("payment_mode", od.get("payment_mode"));
        o.add("payment_method", od.get("payment_method"));
        o.addProperty("user_rating", 0);
        o.addProperty("user_rating_comments", "");
        o.addProperty("user_rating_time", "");
        JsonObject df = new JsonObject();
        df.addProperty("created_time_formatted", now());
        df.addProperty("processed_time_formatted", "");
        df.addProperty("partnerConfirmUrl", "");
        df.addProperty("partnerCancelUrl", "");
        o.add("derived_fields", df);
        o.add("order_details", od);
        for (String k : new String[] {"user_name", "user_address_id", "user_phone", "user_apartment_number", "user_address", "instructions"}) {
            o.add(k, od.get(k));
        }
        o.addProperty("user_ip_address", "127.0.0.1");
        o.addProperty("cancellation_reason_id", 0);
        o.addProperty("cancellation_reason", "");
        o.addProperty("cancellation_comments", "");
        o.addProperty("store_accounting_voucher_id", 0);
        o.addProperty("settlement_status", 0);
        o.addProperty("settlement_store_accounting_voucher_id", 0);
        o.addProperty("settlement_payment_id", 0);
        st.orders.put(id, o);
        return view(st, o);
    }

    /** What an order must pass before it is placed: a user, an open store, the mode, the minimum, the payment method. */
    static void check(Req req, JsonObject od) throws Refused {
        if (req.user() == null) throw new Refused("Please login to place the order.");
        JsonObject store = req.state.stores.get(Json.integer(od, "store_id", 0));
        if (!StoreOps.isOpen(store)) throw new Refused(Json.str(store, "name", "The store") + " is closed now.");
        int mode = Json.integer(od, "delivery_mode", 0);
        JsonObject settings = Json.obj(Json.obj(store, "order_types"), StoreOps.MODE_SETTINGS[mode]);
        double minimum = Json.num(settings, "minimum_order_amount", 0);
        double total = Json.num(Json.obj(od, "breakup"), "items_total_amount", 0);
        if (total < minimum) {
            throw new Refused("The minimum order amount is " + money(minimum) + ".");
        }
        if (mode == 1 && Json.str(od, "user_address", "").isBlank()) throw new Refused("Please choose a delivery address.");
        if (Json.str(od, "user_phone", "").isBlank()) throw new Refused("Please give a phone number.");
        if (mode == 3 && Json.integer(od, "num_people", 0) < 1) throw new Refused("Please give the number of people.");
        int paymentMode = Json.integer(od, "payment_mode", 0);
        String method = Json.str(od, "payment_method", "");
        if (paymentMode == 1) method = "cod";
        if (paymentMode != 1 && paymentMode != 2 || !paymentEnabled(req.state, store, method)) {
            throw new Refused("Please choose a payment method.");
        }
    }

    /** True when the store's (else the platform's) payment settings enable the method. */
    static boolean paymentEnabled(State st, JsonObject store, String method) {
        JsonObject ps = Json.obj(store, "user_payment_settings");
        if (ps == null) ps = Json.obj(st.platformSettings, "payment_settings");
        for (JsonElement e : Json.arr(ps, "payment_methods_settings")) {
            JsonObject m = e.getAsJsonObject();
            if (Json.bool(m, "enabled", false) && method.toLowerCase(Locale.ROOT).contains(Json.str(m, "method", "?"))) return true;
        }
        return false;
    }

    /**
     * The order sent, priced: each item from the store's seed, then the breakup. Strings missing
     * from the order come back as "" and numbers as 0, the way the screens read them.
     */
    static JsonObject priced(State st, JsonObject sent) throws Refused {
        JsonObject od = sent.deepCopy();
        JsonObject store = st.stores.get(Json.integer(od, "store_id", 0));
        if (store == null || Json.integer(store, "status", 1) != 1) throw new Refused("The store is not available.");
        int mode = Json.integer(od, "delivery_mode", 0);
        // 0 is no mode chosen yet: the store's first offered one, which the cart screen then picks.
        for (int m = 1; mode == 0 && m <= 3; m++) if (StoreOps.offers(store, StoreOps.MODE_SETTINGS[m])) mode = m;
        if (mode < 1 || mode > 3 || !StoreOps.offers(store, StoreOps.MODE_SETTINGS[mode])) {
            throw new Refused("This order type is not available at " + Json.str(store, "name", "the store") + ".");
        }
        JsonArray items = Json.arr(od, "items");
        if (items.size() == 0) throw new Refused("Your cart is empty.");
        double total = 0, discountable = 0;
        JsonArray pricedItems = new JsonArray();
        for (JsonElement e : items) {
            JsonObject it = pricedItem(st, store, e.getAsJsonObject());
            total += Json.num(it, "item_total_amount", 0);
            discountable += Json.num(it, "item_total_discountable_amount", 0);
            pricedItems.add(it);
        }
        od.add("items", pricedItems);
        for (String k : STRING_FIELDS) if (Json.str(od, k, null) == null) od.addProperty(k, "");
        for (String k : NUMBER_FIELDS) if (!od.has(k) || !od.get(k).isJsonPrimitive()) od.addProperty(k, 0);
        if (!od.has("is_partner_order")) od.addProperty("is_partner_order", false);

        JsonObject sentBreakup = Json.obj(od, "breakup");
        JsonObject b = new JsonObject();
        b.addProperty("items_total_amount", round(total));
        b.addProperty("discountable_items_total_amount", round(discountable));
        b.addProperty("items_total_discountable_amount", round(discountable));

        double storePct = storeDealPct(store, mode, discountable);
        double platformPct = roulettePct(st, store, Json.num(sentBreakup, "platform_discount_pct", 0));
        boolean platformDeals = !Json.bool(Json.obj(st.platformSettings, "order_settings"), "disable_platform_deals", false);
        if (!platformDeals) platformPct = 0;
        // The higher of the store's deal and the roulette's discount applies, not both.
        double effStore = storePct >= platformPct ? storePct : 0;
        double effPlatform = storePct >= platformPct ? 0 : platformPct;
        double storeDiscount = round(discountable * effStore / 100);
        double platformDiscount = round(discountable * effPlatform / 100);
        b.addProperty("store_discount_pct", storePct);
        b.addProperty("effective_store_discount_pct", effStore);
        b.addProperty("store_discount_amount", storeDiscount);
        b.addProperty("platform_discount_pct", platformPct);
        b.addProperty("effective_platform_discount_pct", effPlatform);
        b.addProperty("platform_discount_amount", platformDiscount);

        double couponDiscount = 0;
        JsonObject sentCoupon = Json.obj(od, "coupon_detail");
        String code = Json.str(sentCoupon, "coupon_code", "").trim();
        od.remove("coupon_detail");
        if (!code.isEmpty()) {
            JsonObject coupon = coupon(st, store, code, total - storeDiscount - platformDiscount);
            couponDiscount = Json.num(coupon, "discount_amount", 0);
            od.add("coupon_detail", coupon);
        }
        double discount = round(storeDiscount + platformDiscount + couponDiscount);
        b.addProperty("total_discount_pct", effStore + effPlatform);
        b.addProperty("total_discount_amount", discount);

        double delivery = mode == 1 ? deliveryCharge(st, store, Json.num(od, "user_address_latitude", 0),
                Json.num(od, "user_address_longitude", 0)) : 0;
        b.addProperty("delivery_charges_amount", delivery);
        boolean tips = !Json.bool(Json.obj(st.platformSettings, "order_settings"), "disable_tip", false);
        double tipPct = tips ? Math.max(0, Json.num(sentBreakup, "tip_pct", 0)) : 0;
        double tip = round(total * tipPct / 100);
        b.addProperty("tip_pct", tipPct);
        b.addProperty("tip_amount", tip);
        double taxPct = Json.num(store, "tax_pct", 0);
        double afterDiscount = Math.max(0, total - discount);
        double tax = round(afterDiscount * taxPct / 100);
        b.addProperty("tax_pct", taxPct);
        b.addProperty("tax_amount", tax);
        double net = round(afterDiscount + tax + delivery + tip);
        double commissionPct = Json.num(Json.obj(store, "platform_settings"), "commission_pct", 0);
        double commission = round(afterDiscount * commissionPct / 100);
        b.addProperty("platform_commission_pct", commissionPct);
        b.addProperty("platform_commission_amount", commission);
        b.addProperty("payment_mode_processing_fee_formula", 0);
        b.addProperty("payment_mode_processing_fee_amount", 0);
        double storeAmount = round(total - storeDiscount + tax + delivery + tip);
        b.addProperty("store_amount", storeAmount);
        b.addProperty("net_platform_amount", round(commission - platformDiscount - couponDiscount));
        b.addProperty("net_store_amount", round(storeAmount - commission));
        b.addProperty("net_amount_due_to_store", round(storeAmount - commission));
        b.addProperty("net_amount_due_to_platform", round(commission - platformDiscount - couponDiscount));
        b.addProperty("net_platform_earning_amount", round(commission - platformDiscount - couponDiscount));
        b.addProperty("net_amount_due", net);
        b.addProperty("net_amount", net);
        od.add("breakup", whole(b));
        for (JsonElement e : pricedItems) whole(e.getAsJsonObject());
        return od;
    }

    /** One item priced from the store's seed: the size's price or the item's, plus each option, times quantity. */
    static JsonObject pricedItem(State st, JsonObject store, JsonObject sent) throws Refused {
        int id = Json.integer(sent, "store_catalog_item_id", 0);
        JsonObject item = st.items.get(id);
        if (item == null || Json.integer(item, "store_id", 0) != Json.integer(store, "store_id", -1)) {
            throw new Refused("An item in your cart is not sold by " + Json.str(store, "name", "this store") + ".");
        }
        if (Json.integer(item, "status", 1) != 1) throw new Refused(Json.str(item, "name", "An item") + " is not available now.");
        int quantity = Json.integer(sent, "quantity", 0);
        if (quantity < 1) throw new Refused("The quantity of " + Json.str(item, "name", "an item") + " must be at least 1.");
        JsonObject variations = Json.obj(item, "variations");
        JsonObject it = sent.deepCopy();
        boolean notDiscountable = Json.bool(item, "is_not_discountable", false);
        double itemPrice = Json.num(item, "price", 0);
        double base = itemPrice;
        JsonObject sentSize = Json.obj(sent, "size");
        if (sentSize != null) {
            JsonObject size = pick(Json.arr(variations, "sizes"), "store_catalog_item_size_id", sentSize, "id");
            if (size == null) throw new Refused("The size chosen for " + Json.str(item, "name", "an item") + " is not offered.");
            base = Json.num(size, "price", itemPrice);
            notDiscountable |= Json.bool(size, "is_not_discountable", false);
            JsonObject sz = sentSize.deepCopy();
            sz.add("name", size.get("name"));
            sz.addProperty("price", base);
            sz.add("store_catalog_item_size_id", size.get("store_catalog_item_size_id"));
            it.add("size", sz);
        }
        double unit = base, notDiscountableUnit = notDiscountable ? base : 0;
        JsonArray options = new JsonArray();
        for (JsonElement oe : Json.arr(sent, "options")) {
            JsonObject so = oe.getAsJsonObject();
            JsonObject category = pick(Json.arr(variations, "categories"), "store_catalog_item_category_id", so, "category_id");
            JsonObject option = category == null ? null
                    : pick(Json.arr(category, "options"), "store_catalog_item_category_option_id", so, "id");
            if (option == null) throw new Refused("An option chosen for " + Json.str(item, "name", "an item") + " is not offered.");
            double price = Json.num(option, "price", 0);
            if (Json.bool(option, "is_price_pct", false)) price = base * price / 100;
            price = round(price);
            unit += price;
            if (notDiscountable || Json.bool(category, "is_not_discountable", false) || Json.bool(option, "is_not_discountable", false)) {
                notDiscountableUnit += price;
            }
            JsonObject o = so.deepCopy();
            o.add("store_catalog_item_category_id", category.get("store_catalog_item_category_id"));
            o.add("store_catalog_item_category_option_id", option.get("store_catalog_item_category_option_id"));
            o.add("category_name", category.get("name"));
            o.add("option_name", option.get("name"));
            o.addProperty("price", price);
            options.add(o);
        }
        if (sent.has("options")) it.add("options", options);
        it.add("item_name", item.get("name"));
        it.addProperty("item_price", itemPrice);
        it.addProperty("base_price", base);
        it.addProperty("unit_price", round(unit));
        it.addProperty("quantity", quantity);
        it.addProperty("item_total_amount", round(unit * quantity));
        it.addProperty("item_total_discountable_amount", round((unit - notDiscountableUnit) * quantity));
        it.addProperty("is_not_discountable", notDiscountable);
        if (Json.str(it, "instructions", null) == null) it.addProperty("instructions", "");
        return it;
    }

    /** The entry whose idKey matches the sent one's, else the one at the sent index (the app's dialogs send indexes). */
    private static JsonObject pick(JsonArray list, String idKey, JsonObject sent, String indexKey) {
        int wanted = Json.integer(sent, idKey, 0);
        if (wanted > 0) {
            for (JsonElement e : list) if (Json.integer(e.getAsJsonObject(), idKey, -1) == wanted) return e.getAsJsonObject();
            return null;
        }
        int index = Json.integer(sent, indexKey, -1);
        return index >= 0 && index < list.size() ? list.get(index).getAsJsonObject() : null;
    }

    /** The highest deal percent whose minimum the amount reaches, among the deals for this order type. */
    static double storeDealPct(JsonObject store, int mode, double amount) {
        double best = 0;
        for (JsonElement e : Json.arr(store, "deals")) {
            JsonObject d = e.getAsJsonObject();
            java.util.Set<Integer> modes = Json.ids(d, "delivery_modes");
            if (!modes.isEmpty() && !modes.contains(mode)) continue;
            if (amount >= Json.num(d, "min_order_amount", 0)) best = Math.max(best, Json.num(d, "discount_pct", 0));
        }
        return best;
    }

    /** The roulette percent sent, when it is one the store's roulette offers; else 0. */
    static double roulettePct(State st, JsonObject store, double sent) {
        if (sent <= 0) return 0;
        for (JsonElement e : StoreOps.storeOrPlatform(st, store, "roulette_discounts")) {
            if (e.getAsDouble() == sent) return sent;
        }
        return 0;
    }

    /** The coupon_detail of an active coupon for this store that the amount reaches. */
    static JsonObject coupon(State st, JsonObject store, String code, double amount) throws Refused {
        for (JsonObject c : st.coupons) {
            if (!code.equalsIgnoreCase(Json.str(c, "coupon_code", ""))) continue;
            java.util.Set<Integer> stores = Json.ids(c, "store_ids");
            if (Json.integer(c, "status", 1) != 1 || !stores.isEmpty() && !stores.contains(Json.integer(store, "store_id", 0))) {
                break;
            }
            double min = Json.num(c, "min_order_amount", 0);
            if (amount < min) throw new Refused("Coupon " + code + " needs an order of at least " + money(min) + ".");
            double off = Json.num(c, "discount_amount", 0);
            if (off <= 0) off = amount * Json.num(c, "discount_pct", 0) / 100;
            double max = Json.num(c, "max_discount_amount", 0);
            if (max > 0) off = Math.min(off, max);
            JsonObject d = new JsonObject();
            d.add("mart_coupon_id", c.get("mart_coupon_id"));
            d.add("coupon_code", c.get("coupon_code"));
            d.addProperty("discount_amount", round(Math.min(off, amount)));
            d.addProperty("mart_coupon_redemption_id", 0);
            return d;
        }
        throw new Refused("Coupon " + code + " is not valid for this order.");
    }

    /** The store's distance-wise charge for the address, or its flat charge when the address has no position or lies past the table. */
    static double deliveryCharge(State st, JsonObject store, double lat, double lng) {
        JsonObject ds = Json.obj(Json.obj(store, "order_types"), "delivery_settings");
        double flat = Json.num(ds, "delivery_charges_amount", 0);
        if (lat == 0 && lng == 0) return flat;
        double km = StoreOps.distanceTo(st, store, lat, lng);
        double charge = -1, upTo = Double.MAX_VALUE;
        for (JsonElement e : Json.arr(ds, "delivery_distance_wise_charges")) {
            JsonObject row = e.getAsJsonObject();
            double d = Json.num(row, "distance", 0);
            if (km <= d && d < upTo) {
                upTo = d;
                charge = Json.num(row, "charge", 0);
            }
        }
        return charge < 0 ? flat : charge;
    }

    /** Whole amounts as JSON integers (440, not 440.0), as the backend writes them. */
    static JsonObject whole(JsonObject o) {
        for (String k : o.keySet()) {
            JsonElement e = o.get(k);
            if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber() && e.getAsDouble() == Math.rint(e.getAsDouble())) {
                o.addProperty(k, (long) e.getAsDouble());
            }
        }
        return o;
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.ROOT, "%.2f", v);
    }
}

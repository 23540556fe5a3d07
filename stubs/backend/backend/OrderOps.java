// Stands in for the backend's Order.* ops: the totals of an order sent, its checks, and placing it.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * Order.Breakup prices the order sent from the store's seeded items and settings (size and
 * option prices x quantity, the best store deal, the roulette's platform discount, a coupon,
 * tax, the delivery charge by distance and the tip); Order.Validate adds the checks an order must
 * pass; Order.Place stores it into state.orders as Order.GetOrderByOrderId answers it.
 */
final class OrderOps {
    private static final String[] MODE_SETTINGS = {null, "delivery_settings", "pickup_settings", "dinein_settings"};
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

    /** The order as the order parser reads it, kept in state.orders under its new order_id. */
    static JsonObject store(Req req, JsonObject od) {
        State st = req.state;
        int id = 1001;
        for (int k : st.orders.keySet()) id = Math.max(id, k + 1);
        JsonObject user = req.user();
        JsonObject store = st.stores.get(Json.integer(od, "store_id", 0));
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
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd MMM yyyy hh:mm a", Locale.ENGLISH));
        JsonObject df = new JsonObject();
        df.addProperty("created_time_formatted", now);
        df.addProperty("processed_time_formatted", "");
        df.addProperty("partnerConfirmUrl", BackendServer.BASE_URL + "/partner/order/" + id + "/confirm");
        df.addProperty("partnerCancelUrl", BackendServer.BASE_URL + "/partner/order/" + id + "/cancel");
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
        o.add("store", StoreOps.storeView(st, store, null, null));
        st.orders.put(id, o);
        return o;
    }

    /** What an order must pass before it is placed: a user, an open store, the mode, the minimum, the payment method. */
    static void check(Req req, JsonObject od) throws Refused {
        if (req.user() == null) throw new Refused("Please login to place the order.");
        JsonObject store = req.state.stores.get(Json.integer(od, "store_id", 0));
        if (!StoreOps.isOpen(store)) throw new Refused(Json.str(store, "name", "The store") + " is closed now.");
        int mode = Json.integer(od, "delivery_mode", 0);
        JsonObject settings = Json.obj(Json.obj(store, "order_types"), MODE_SETTINGS[mode]);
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
        if (mode < 1 || mode > 3 || !StoreOps.offers(store, MODE_SETTINGS[mode])) {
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
        for (JsonElement e : Json.arr(store, "roulette_discounts")) {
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

// Stands in for the backend's Partner.* ops of a store's accounts: the passbook and the order statement.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Partner.GetStoreAccountingVouchers and Partner.GetOrderStatement, computed from state.orders:
 * a partner sees the stores it owns, a platform user every store.
 */
final class PartnerOps {
    static final int COMPLETED = 15, CASH = 1;
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter FORMATTED = DateTimeFormatter.ofPattern("MMMM dd, yyyy, hh:mm a", Locale.ENGLISH);

    private PartnerOps() {
    }

    static void register(BackendServer s) {
        s.register("Partner.GetStoreAccountingVouchers", PartnerOps::getStoreAccountingVouchers);
        s.register("Partner.GetOrderStatement", PartnerOps::getOrderStatement);
        s.register("Partner.UpdateStoreCatalogItem", PartnerOps::updateStoreCatalogItem);
    }

    /**
     * The orders the caller may see that search_params picks: store_id, store_set_id,
     * since_order_id, order_id, user_name, user_phone, start_date..end_date (days, inclusive).
     */
    private static List<JsonObject> orders(Req req, JsonObject sp) {
        JsonObject u = req.user();
        boolean platform = OrderOps.isPlatform(u);
        int storeId = Json.integer(sp, "store_id", 0);
        int storeSetId = Json.integer(sp, "store_set_id", 0);
        int since = Json.integer(sp, "since_order_id", 0);
        int orderId = Json.integer(sp, "order_id", 0);
        String name = Json.str(sp, "user_name", "").trim().toLowerCase(Locale.ROOT);
        String phone = Json.str(sp, "user_phone", "").trim();
        LocalDate from = day(Json.str(sp, "start_date", ""));
        LocalDate to = day(Json.str(sp, "end_date", ""));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : req.state.orders.values()) {
            JsonObject store = req.state.stores.get(Json.integer(o, "store_id", 0));
            if (store == null) continue;
            if (!platform && !Json.str(store, "owner_user_id", "").equals(Json.str(u, "user_id", "-"))) continue;
            if (storeId > 0 && Json.integer(o, "store_id", 0) != storeId) continue;
            if (storeSetId > 0 && Json.integer(store, "store_set_id", 0) != storeSetId) continue;
            if (since > 0 && Json.integer(o, "order_id", 0) <= since) continue;
            if (orderId > 0 && Json.integer(o, "order_id", 0) != orderId) continue;
            if (!name.isEmpty() && !Json.str(o, "user_name", "").toLowerCase(Locale.ROOT).contains(name)) continue;
            if (!phone.isEmpty() && !Json.str(o, "user_phone", "").contains(phone)) continue;
            LocalDateTime at = createdTime(o);
            if (from != null && (at == null || at.toLocalDate().isBefore(from))) continue;
            if (to != null && (at == null || at.toLocalDate().isAfter(to))) continue;
            out.add(o);
        }
        return out;
    }

    private static String refusal(Req req) {
        JsonObject u = req.user();
        if (u == null) return "Please log in.";
        if (!OrderOps.hasRole(u, "partner") && !OrderOps.isPlatform(u)) return "Only a store partner can see this.";
        return null;
    }

    private static LocalDate day(String text) {
        try {
            return text.isBlank() ? null : LocalDate.parse(text.trim().substring(0, Math.min(10, text.trim().length())), DAY);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The order's created_time ("yyyy-MM-dd HH:mm:ss"), else its derived_fields.created_time_formatted. */
    static LocalDateTime createdTime(JsonObject o) {
        try {
            String t = Json.str(o, "created_time", "");
            if (!t.isBlank()) return LocalDateTime.parse(t.trim(), DeliveryOps.TIMESTAMP);
            return LocalDateTime.parse(Json.str(Json.obj(o, "derived_fields"), "created_time_formatted", ""), FORMATTED);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static JsonObject breakup(JsonObject o) {
        JsonObject b = Json.obj(Json.obj(o, "order_details"), "breakup");
        return b == null ? new JsonObject() : b;
    }

    /** What is due to the store: net_amount_due, else the net amount less the platform's commission. */
    static double due(JsonObject b) {
        return Json.num(b, "net_amount_due", Json.num(b, "net_amount", 0) - Json.num(b, "platform_commission_amount", 0));
    }

    /** The store as the store parser reads it. */
    private static JsonObject store(State st, int storeId) {
        return StoreOps.storeView(st, st.stores.get(storeId), null, null);
    }

    /**
     * The passbook: the completed orders, one voucher per store, day and payment mode, its amount
     * what is due to the store; vouchers are numbered over all orders
     * by day, so a filter keeps their ids. Newest first.
     */
    static JsonObject getStoreAccountingVouchers(Req req) {
        String refusal = refusal(req);
        if (refusal != null) return Json.fail(refusal);
        JsonObject sp = req.json("search_params");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject o : req.state.orders.values()) if (Json.integer(o, "status", 0) == COMPLETED && createdTime(o) != null) all.add(o);
        all.sort((a, b) -> createdTime(a).compareTo(createdTime(b)));
        Map<String, Integer> ids = new LinkedHashMap<>();
        for (JsonObject o : all) ids.putIfAbsent(voucherKey(o), ids.size() + 1);

        Map<String, JsonObject> vouchers = new LinkedHashMap<>();
        for (JsonObject o : orders(req, sp)) {
            if (Json.integer(o, "status", 0) != COMPLETED || createdTime(o) == null) continue;
            String key = voucherKey(o);
            JsonObject v = vouchers.get(key);
            int storeId = Json.integer(o, "store_id", 0);
            if (v == null) {
                v = new JsonObject();
                v.addProperty("store_accounting_voucher_id", ids.get(key));
                v.addProperty("created_time", createdTime(o).toLocalDate().atTime(23, 59, 59).format(DeliveryOps.TIMESTAMP));
                v.addProperty("store_id", storeId);
                v.addProperty("payment_mode", Json.integer(o, "payment_mode", CASH));
                v.addProperty("payment_method", Json.str(o, "payment_method", ""));
                v.addProperty("amount", 0.0);
                JsonObject detail = new JsonObject();
                detail.add("order_voucher_entries", new JsonArray());
                v.add("voucher_detail", detail);
                v.add("store", store(req.state, storeId));
                vouchers.put(key, v);
            }
            JsonObject b = breakup(o);
            JsonObject e = new JsonObject();
            e.addProperty("order_id", Json.integer(o, "order_id", 0));
            e.addProperty("store_id", storeId);
            e.addProperty("created_time_formatted", createdTime(o).format(FORMATTED));
            e.addProperty("payment_method_title", Json.str(o, "payment_method_title", Json.str(o, "payment_method", "")));
            e.addProperty("items_total_amount", Json.num(b, "items_total_amount", 0));
            e.addProperty("net_amount_due", due(b));
            v.getAsJsonObject("voucher_detail").getAsJsonArray("order_voucher_entries").add(e);
            v.addProperty("amount", OrderOps.round(Json.num(v, "amount", 0) + due(b)));
        }
        List<JsonObject> list = new ArrayList<>(vouchers.values());
        list.sort((a, b) -> Integer.compare(Json.integer(b, "store_accounting_voucher_id", 0), Json.integer(a, "store_accounting_voucher_id", 0)));
        JsonArray data = new JsonArray();
        list.forEach(data::add);
        return Json.ok(data);
    }

    private static String voucherKey(JsonObject o) {
        return Json.integer(o, "store_id", 0) + "/" + createdTime(o).toLocalDate() + "/" + Json.integer(o, "payment_mode", CASH);
    }

    /**
     * The statement: the completed orders; adjustments, where the platform gives the store back
     * the platform discount it granted on an order; chargebacks, the refunds made on the orders
     * (taken back from the store); and the summary of the completed orders.
     */
    static JsonObject getOrderStatement(Req req) {
        String refusal = refusal(req);
        if (refusal != null) return Json.fail(refusal);
        JsonObject sp = req.json("search_params");
        JsonArray orders = new JsonArray();
        JsonArray adjustments = new JsonArray();
        JsonArray chargebacks = new JsonArray();
        String[] sums = {"items_total_amount", "store_discount_amount", "platform_discount_amount", "tip_amount", "tax_amount",
                "net_amount", "platform_commission_amount"};
        JsonObject summary = new JsonObject();
        summary.addProperty("count", 0);
        for (String k : sums) summary.addProperty(k, 0.0);
        summary.addProperty("net_amount_due", 0.0);
        summary.addProperty("net_amount_online", 0.0);
        summary.addProperty("net_amount_cash", 0.0);
        for (JsonObject o : orders(req, sp)) {
            JsonObject b = breakup(o);
            int status = Json.integer(o, "status", 0);
            int storeId = Json.integer(o, "store_id", 0);
            boolean cash = Json.integer(o, "payment_mode", CASH) == CASH;
            if (status == COMPLETED) {
                JsonObject row = o.deepCopy();
                row.add("store", store(req.state, storeId));
                orders.add(row);
                summary.addProperty("count", Json.integer(summary, "count", 0) + 1);
                for (String k : sums) summary.addProperty(k, OrderOps.round(Json.num(summary, k, 0) + Json.num(b, k, 0)));
                summary.addProperty("net_amount_due", OrderOps.round(Json.num(summary, "net_amount_due", 0) + due(b)));
                String mode = cash ? "net_amount_cash" : "net_amount_online";
                summary.addProperty(mode, OrderOps.round(Json.num(summary, mode, 0) + Json.num(b, "net_amount", 0)));
                if (Json.num(b, "platform_discount_amount", 0) > 0) {
                    adjustments.add(entry(req.state, o, Json.num(b, "platform_discount_amount", 0), "Platform discount given back"));
                }
            }
            for (var r : Json.arr(o, "refunds")) {
                JsonObject refund = r.getAsJsonObject();
                JsonObject c = entry(req.state, o, -Json.num(refund, "amount", 0), "Refund: " + Json.str(refund, "comments", ""));
                c.addProperty("transaction_date", Json.str(refund, "time", ""));
                chargebacks.add(c);
            }
        }
        JsonObject data = new JsonObject();
        data.add("orders", orders);
        data.add("adjustments", adjustments);
        data.add("chargebacks", chargebacks);
        data.add("summary", summary);
        return Json.ok(data);
    }

    private static JsonObject entry(State st, JsonObject o, double amount, String description) {
        JsonObject a = new JsonObject();
        a.addProperty("order_id", Json.integer(o, "order_id", 0));
        a.addProperty("transaction_date", createdTime(o) == null ? "" : createdTime(o).toLocalDate().toString());
        a.addProperty("amount", OrderOps.round(amount));
        a.addProperty("description", description);
        a.addProperty("user_id", Json.integer(o, "user_id", 0));
        a.add("store", store(st, Json.integer(o, "store_id", 0)));
        return a;
    }

    private static int nextId(java.util.Collection<Integer> ids) {
        return ids.stream().mapToInt(Integer::intValue).max().orElse(0) + 1;
    }

    /**
     * Adds or changes an item of the caller's store from item_detail (store_catalog_item_id 0
     * adds one): its catalog by catalog_id, else by catalog_name (a new catalog when none has the
     * name), the store's catalog and section (by id, else by name, else a new one), the fields
     * sent, and the picture sent as item_picture. Answers the item as the item parser reads it.
     */
    static JsonObject updateStoreCatalogItem(Req req) {
        JsonObject u = req.user();
        if (u == null) return Json.fail("Please log in.");
        State st = req.state;
        JsonObject in = req.json("item_detail");
        int storeId = Json.integer(in, "store_id", 0);
        JsonObject store = st.stores.get(storeId);
        if (store == null) return Json.fail("Store not found.");
        if (!OrderOps.isPlatform(u) && !Json.str(store, "owner_user_id", "").equals(Json.str(u, "user_id", "-"))) {
            return Json.fail("You can change only the items of your own store.");
        }
        String name = Json.str(in, "name", "").trim();
        if (name.isEmpty()) return Json.fail("Please enter item name");
        if (Json.num(in, "price", 0) <= 0) return Json.fail("Please enter valid item price");
        int itemId = Json.integer(in, "store_catalog_item_id", 0);
        JsonObject item = itemId > 0 ? st.items.get(itemId) : new JsonObject();
        if (item == null || itemId > 0 && Json.integer(item, "store_id", 0) != storeId) return Json.fail("Item not found.");

        JsonObject catalog = st.catalogs.get(Json.integer(in, "catalog_id", 0));
        String catalogName = Json.str(in, "catalog_name", "").trim();
        for (JsonObject c : st.catalogs.values()) if (catalog == null && Json.str(c, "name", "").equalsIgnoreCase(catalogName)) catalog = c;
        if (catalog == null) {
            if (catalogName.isEmpty()) return Json.fail("Please select a catalog.");
            catalog = new JsonObject();
            catalog.addProperty("catalog_id", nextId(st.catalogs.keySet()));
            catalog.addProperty("store_set_id", Json.integer(store, "store_set_id", 0));
            catalog.addProperty("name", catalogName);
            catalog.addProperty("description", "");
            catalog.addProperty("status", "1");
            st.catalogs.put(catalog.get("catalog_id").getAsInt(), catalog);
        }
        int catalogId = catalog.get("catalog_id").getAsInt();
        JsonObject sc = null;
        for (JsonObject c : st.storeCatalogs.values()) {
            if (Json.integer(c, "store_id", 0) == storeId && Json.integer(c, "catalog_id", 0) == catalogId) sc = c;
        }
        if (sc == null) {
            sc = new JsonObject();
            sc.addProperty("store_catalog_id", nextId(st.storeCatalogs.keySet()));
            sc.addProperty("catalog_id", catalogId);
            sc.addProperty("status", 1);
            sc.addProperty("weight", st.storeCatalogs.size() + 1);
            for (String k : new String[] {"name", "description", "image_url", "icon_url"}) if (catalog.has(k)) sc.add(k, catalog.get(k));
            sc.addProperty("store_id", storeId);
            sc.add("owner_user_id", store.get("owner_user_id"));
            st.storeCatalogs.put(sc.get("store_catalog_id").getAsInt(), sc);
        }
        int scId = sc.get("store_catalog_id").getAsInt();
        JsonObject section = st.sections.get(Json.integer(in, "store_catalog_section_id", 0));
        if (section != null && Json.integer(section, "store_catalog_id", 0) != scId) section = null;
        String sectionName = Json.str(in, "store_catalog_section_name", "").trim();
        for (JsonObject c : st.sections.values()) {
            if (section == null && Json.integer(c, "store_catalog_id", 0) == scId && Json.str(c, "name", "").equalsIgnoreCase(sectionName)) section = c;
        }
        if (section == null) {
            if (sectionName.isEmpty()) return Json.fail("Please select a section.");
            section = new JsonObject();
            section.addProperty("store_catalog_section_id", nextId(st.sections.keySet()));
            section.addProperty("name", sectionName);
            section.addProperty("description", "");
            section.addProperty("status", 1);
            section.addProperty("weight", st.sections.size() + 1);
            section.addProperty("store_id", storeId);
            section.add("owner_user_id", store.get("owner_user_id"));
            section.addProperty("catalog_id", catalogId);
            section.addProperty("store_catalog_id", scId);
            st.sections.put(section.get("store_catalog_section_id").getAsInt(), section);
        }

        if (itemId == 0) itemId = nextId(st.items.keySet());
        item.addProperty("store_catalog_item_id", itemId);
        item.addProperty("name", name);
        item.addProperty("description", Json.str(in, "description", ""));
        item.addProperty("price", Json.num(in, "price", 0));
        item.addProperty("item_category_id", Json.integer(in, "item_category_id", 0));
        item.addProperty("status", Json.integer(in, "status", 1));
        for (String k : new String[] {"is_non_discountable", "variations", "timings", "dates"}) {
            if (in.has(k) && !in.get(k).isJsonNull()) item.add(k, in.get(k).deepCopy());
            else item.remove(k);
        }
        Req.Part picture = req.files.get("item_picture");
        if (picture != null && picture.bytes.length > 0) {
            String path = "/uploads/item_" + itemId + "_" + (st.uploads.size() + 1) + "_" + picture.filename;
            st.uploads.put(path, picture);
            item.addProperty("image_url", BackendServer.BASE_URL + path);
        }
        item.addProperty("store_id", storeId);
        item.add("owner_user_id", store.get("owner_user_id"));
        item.addProperty("catalog_id", catalogId);
        item.addProperty("store_catalog_id", scId);
        item.add("store_catalog_section_id", section.get("store_catalog_section_id"));
        item.add("store_catalog_section_name", section.get("name"));
        st.items.put(itemId, item);
        return Json.ok(StoreOps.itemView(st, item));
    }
}

// Stands in for the backend's Catalog.* ops: item search over all stores, and the deal windows items carry.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** Catalog.SearchCatalogItems and Catalog.GetCatalogItemVariations, plus the per-call deal window and order counts of an item. */
final class CatalogOps {
    /** open_time_type values (OpenTimeType): 1 expired deals, 2 upcoming deals; else current items. */
    static final int EXPIRED = 1;
    static final int FUTURE = 2;

    private CatalogOps() {
    }

    static void register(BackendServer s) {
        s.register("Catalog.SearchCatalogItems", CatalogOps::searchCatalogItems);
        s.register("Catalog.GetCatalogItemVariations", CatalogOps::getCatalogItemVariations);
        s.register("Catalog.GetAllCatalogs", CatalogOps::getAllCatalogs);
    }

    /**
     * Filters the active items of active stores by search_params (name in the item, section or
     * store name; featured; store_set_id; store_catalog_id; store_catalog_section_id;
     * store_category_ids with their children; catalog_item_category_option_ids; store_status:
     * open stores only; open_time_type: expired or upcoming deals, else items on offer now),
     * keeps the best-discount item of each store when only_max_discount_item_per_store, sorts by
     * distance when a position is sent, and answers the page from pageStart.
     */
    static JsonObject searchCatalogItems(Req req) {
        State st = req.state;
        JsonObject sp = req.json("search_params");
        String name = Json.str(sp, "name", "").trim().toLowerCase(Locale.ROOT);
        boolean featuredOnly = Json.bool(sp, "featured", false);
        int storeSetId = Json.integer(sp, "store_set_id", 0);
        int storeCatalogId = Json.integer(sp, "store_catalog_id", 0);
        int sectionId = Json.integer(sp, "store_catalog_section_id", 0);
        Set<Integer> cats = st.withChildCategories(Json.ids(sp, "store_category_ids"));
        Set<Integer> optionIds = Json.ids(sp, "catalog_item_category_option_ids");
        boolean openStoresOnly = Json.bool(sp, "store_status", false);
        boolean bestPerStore = Json.bool(sp, "only_max_discount_item_per_store", false);
        int openTimeType = Json.integer(sp, "open_time_type", 0);
        double lat = Json.num(sp, "latitude", 0);
        double lng = Json.num(sp, "longitude", 0);
        boolean located = lat != 0 || lng != 0;
        LocalDateTime now = LocalDateTime.now();

        List<JsonObject> found = new ArrayList<>();
        for (JsonObject i : st.items.values()) {
            JsonObject s = st.stores.get(Json.integer(i, "store_id", 0));
            if (s == null || Json.integer(s, "status", 1) != 1 || Json.integer(i, "status", 1) != 1) continue;
            JsonObject sec = st.sections.get(Json.integer(i, "store_catalog_section_id", 0));
            if (sec != null && Json.integer(sec, "status", 1) != 1) continue;
            if (featuredOnly && !Json.bool(i, "featured", false)) continue;
            if (storeSetId > 0 && Json.integer(s, "store_set_id", 0) != storeSetId) continue;
            if (storeCatalogId > 0 && Json.integer(i, "store_catalog_id", 0) != storeCatalogId) continue;
            if (sectionId > 0 && Json.integer(i, "store_catalog_section_id", 0) != sectionId) continue;
            if (!cats.isEmpty() && Collections.disjoint(cats, Json.ids(s, "store_category_ids"))) continue;
            if (!optionIds.isEmpty() && Collections.disjoint(optionIds, optionIdsOf(i))) continue;
            if (openStoresOnly && !StoreOps.isOpen(s)) continue;
            if (!name.isEmpty() && !(Json.str(i, "name", "") + " " + Json.str(i, "store_catalog_section_name", "") + " "
                    + Json.str(s, "name", "")).toLowerCase(Locale.ROOT).contains(name)) continue;
            if (dealState(i, now) != openTimeType) continue;
            found.add(i);
        }
        if (bestPerStore) {
            Map<Integer, JsonObject> best = new LinkedHashMap<>();
            for (JsonObject i : found) {
                best.merge(Json.integer(i, "store_id", 0), i,
                        (a, b) -> StoreOps.discountPercent(b) > StoreOps.discountPercent(a) ? b : a);
            }
            found = new ArrayList<>(best.values());
        }
        if (located) {
            found.sort(Comparator.comparingDouble(i -> StoreOps.distanceTo(st, st.stores.get(Json.integer(i, "store_id", 0)), lat, lng)));
        }
        boolean counts = Json.bool(sp, "with_user_order_counts", false);
        int start = Math.max(0, Json.integer(sp, "pageStart", 0));
        int size = Json.integer(sp, "pageSize", st.defaultPageSize());
        JsonArray data = new JsonArray();
        for (int k = start; k < Math.min(found.size(), start + Math.max(1, size)); k++) {
            JsonObject v = StoreOps.itemView(st, found.get(k));
            if (counts) addOrderCounts(st, v, req.userId());
            data.add(v);
        }
        return Json.ok(data);
    }

    /** The catalog-wide option ids (catalog_item_category_option_ids, e.g. its brand) an item carries. */
    static Set<Integer> optionIdsOf(JsonObject item) {
        return Json.ids(item, "catalog_item_category_option_ids");
    }

    /**
     * The active item categories of catalog_id (e.g. brands), by weight, each with its active
     * options.
     */
    static JsonObject getCatalogItemVariations(Req req) {
        int catalogId;
        try {
            catalogId = Integer.parseInt(String.valueOf(req.param("catalog_id")).trim());
        } catch (NumberFormatException e) {
            return Json.fail("No such catalog.");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : req.state.catalogItemCategories) {
            if (Json.integer(c, "catalog_id", 0) == catalogId && Json.integer(c, "status", 1) == 1) found.add(c);
        }
        found.sort(Comparator.comparingInt(c -> Json.integer(c, "weight", 0)));
        JsonArray data = new JsonArray();
        for (JsonObject c : found) {
            JsonObject v = c.deepCopy();
            JsonArray options = new JsonArray();
            for (JsonElement o : Json.arr(c, "options")) {
                if (Json.integer(o.getAsJsonObject(), "status", 1) == 1) options.add(o.deepCopy());
            }
            v.add("options", options);
            data.add(v);
        }
        return Json.ok(data);
    }

    /**
     * An item's deal window, seeded as "deal_days": [first day, last day] counted from today, as
     * start_time / end_time ("yyyy-MM-ddTHH:mm:ss", from the first day's start to the last day's
     * end); "open_days" (days from today) become dates.open_dates ("yyyy-MM-dd").
     */
    static void addDealTimes(JsonObject view, JsonObject item) {
        LocalDate today = LocalDate.now();
        JsonArray days = Json.arr(item, "deal_days");
        if (days.size() == 2) {
            view.addProperty("start_time", today.plusDays(days.get(0).getAsInt()).atStartOfDay().toString() + ":00");
            view.addProperty("end_time", today.plusDays(days.get(1).getAsInt()).atTime(23, 59, 59).toString());
        }
        if (item.has("open_days")) {
            JsonArray dates = new JsonArray();
            for (JsonElement d : Json.arr(item, "open_days")) dates.add(today.plusDays(d.getAsInt()).toString());
            JsonObject o = new JsonObject();
            o.add("open_dates", dates);
            view.add("dates", o);
        }
    }

    /** EXPIRED when the deal window has ended, FUTURE when it has not begun, else 0 (on offer now). */
    static int dealState(JsonObject item, LocalDateTime now) {
        JsonObject v = new JsonObject();
        addDealTimes(v, item);
        if (v.has("end_time") && LocalDateTime.parse(v.get("end_time").getAsString()).isBefore(now)) return EXPIRED;
        if (v.has("start_time") && LocalDateTime.parse(v.get("start_time").getAsString()).isAfter(now)) return FUTURE;
        return 0;
    }

    /**
     * total/completed/cancelled_order_count: the caller's orders (all users' when nobody is
     * logged in) holding the item, from state.orders.
     */
    static void addOrderCounts(State st, JsonObject view, String userId) {
        int id = Json.integer(view, "store_catalog_item_id", 0);
        int total = 0, completed = 0, cancelled = 0;
        for (JsonObject o : st.orders.values()) {
            if (userId != null && !userId.equals(Json.str(o, "user_id", ""))) continue;
            boolean holds = false;
            for (JsonElement e : Json.arr(Json.obj(o, "order_details"), "items")) {
                if (e.isJsonObject() && Json.integer(e.getAsJsonObject(), "store_catalog_item_id", 0) == id) holds = true;
            }
            if (!holds) continue;
            total++;
            int status = Json.integer(o, "status", 0);
            if (status == 15) completed++;
            if (status == 100) cancelled++;
        }
        view.addProperty("total_order_count", total);
        view.addProperty("completed_order_count", completed);
        view.addProperty("cancelled_order_count", cancelled);
    }

    /** The platform's catalogs that are on, by id: a store's items are filed under one of them. */
    static JsonObject getAllCatalogs(Req req) {
        JsonArray data = new JsonArray();
        for (JsonObject c : req.state.catalogs.values()) if (Json.integer(c, "status", 1) == 1) data.add(c.deepCopy());
        return Json.ok(data);
    }
}

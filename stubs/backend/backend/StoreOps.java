// Stands in for the backend's Store.* ops and the store/item answer shapes they share.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/** Store.Search, plus storeView/itemView: a seeded object with the fields computed per call. */
final class StoreOps {
    /** delivery_mode values (DeliveryMode): 0 any, 1 delivery, 2 pickup, 3 dine-in. */
    static final String[] MODE_SETTINGS = {null, "delivery_settings", "pickup_settings", "dinein_settings"};

    private StoreOps() {
    }

    static void register(BackendServer s) {
        s.register("Store.Search", StoreOps::search);
        s.register("Store.GetRouletteDiscounts", StoreOps::getRouletteDiscounts);
        s.register("Store.GetStoreOrderPlacementOptions", StoreOps::getStoreOrderPlacementOptions);
        s.register("Store.IsAddressDeliverable", StoreOps::isAddressDeliverable);
        s.register("Store.GetStoreCatalogs", StoreOps::getStoreCatalogs);
        s.register("Store.GetReviews", StoreOps::getReviews);
        s.register("Store.GetStoreCatalogsWithSectionsAndItemsByStoreSetId", StoreOps::getStoreCatalogsByStoreSetId);
    }

    /**
     * Filters the active stores by search_params (name, store_id/store_ids, store_set_id,
     * store_category_ids with their children, item_category_ids, delivery_mode,
     * store_open_status, service_area_ids, featured, distance around latitude/longitude), sorts
     * them by distance when a position is sent, and answers the page from pageStart.
     */
    static JsonObject search(Req req) {
        State st = req.state;
        JsonObject sp = req.json("search_params");
        String name = Json.str(sp, "name", "").trim().toLowerCase(Locale.ROOT);
        int storeId = Json.integer(sp, "store_id", 0);
        Set<Integer> storeIds = Json.ids(sp, "store_ids");
        int storeSetId = Json.integer(sp, "store_set_id", 0);
        Set<Integer> cats = st.withChildCategories(Json.ids(sp, "store_category_ids"));
        Set<Integer> itemCats = Json.ids(sp, "item_category_ids");
        int mode = Json.integer(sp, "delivery_mode", 0);
        int openStatus = Json.integer(sp, "store_open_status", 0);
        Set<Integer> areas = Json.ids(sp, "service_area_ids");
        boolean featuredOnly = Json.bool(sp, "featured", false);
        double lat = Json.num(sp, "latitude", 0);
        double lng = Json.num(sp, "longitude", 0);
        boolean located = lat != 0 || lng != 0;
        double maxDistance = Json.num(sp, "distance", 0);

        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : st.stores.values()) {
            int id = Json.integer(s, "store_id", 0);
            if (Json.integer(s, "status", 1) != 1) continue;
            if (storeId > 0 && id != storeId) continue;
            if (!storeIds.isEmpty() && !storeIds.contains(id)) continue;
            if (storeSetId > 0 && Json.integer(s, "store_set_id", 0) != storeSetId) continue;
            if (!name.isEmpty() && !(Json.str(s, "name", "") + " " + Json.str(s, "speciality", ""))
                    .toLowerCase(Locale.ROOT).contains(name)) continue;
            if (!cats.isEmpty() && Collections.disjoint(cats, Json.ids(s, "store_category_ids"))) continue;
            if (!areas.isEmpty() && Collections.disjoint(areas, Json.ids(s, "service_area_ids"))) continue;
            if (featuredOnly && !Json.bool(s, "featured", false)) continue;
            if (mode > 0 && mode < MODE_SETTINGS.length && !offers(s, MODE_SETTINGS[mode])) continue;
            if (openStatus == 1 && !isOpen(s)) continue;
            if (openStatus == 2 && isOpen(s)) continue;
            if (!itemCats.isEmpty() && st.itemsOf(id).stream().noneMatch(
                    i -> Json.integer(i, "status", 1) == 1 && itemCats.contains(Json.integer(i, "item_category_id", 0)))) continue;
            if (located && maxDistance > 0 && distanceTo(st, s, lat, lng) > maxDistance) continue;
            found.add(s);
        }
        if (located) found.sort(Comparator.comparingDouble(s -> distanceTo(st, s, lat, lng)));

        int start = Math.max(0, Json.integer(sp, "pageStart", 0));
        int size = Json.integer(sp, "pageSize", st.defaultPageSize());
        JsonArray data = new JsonArray();
        for (int i = start; i < Math.min(found.size(), start + Math.max(1, size)); i++) {
            data.add(storeView(st, found.get(i), located ? lat : null, located ? lng : null));
        }
        return Json.ok(data);
    }

    /**
     * The store of the set (store_set_id when > 0, store_id when > 0: the first active match)
     * with its catalogs, sections and items; search_params activeOnly keeps active entries only,
     * havingItemsOnly drops catalogs and sections without items.
     */
    static JsonObject getStoreCatalogsByStoreSetId(Req req) {
        State st = req.state;
        JsonObject form = Json.GSON.toJsonTree(req.params).getAsJsonObject();
        int setId = Json.integer(form, "store_set_id", 0);
        int storeId = Json.integer(form, "store_id", 0);
        JsonObject sp = req.json("search_params");
        boolean activeOnly = Json.bool(sp, "activeOnly", false);
        boolean havingItemsOnly = Json.bool(sp, "havingItemsOnly", false);
        JsonObject store = null;
        for (JsonObject s : st.stores.values()) {
            if (Json.integer(s, "status", 1) != 1) continue;
            if (setId > 0 && Json.integer(s, "store_set_id", 0) != setId) continue;
            if (storeId > 0 && Json.integer(s, "store_id", 0) != storeId) continue;
            store = s;
            break;
        }
        if (store == null) return Json.fail("No store found in this store set.");
        int id = Json.integer(store, "store_id", 0);
        JsonArray items = new JsonArray();
        Set<Integer> filledSections = new java.util.HashSet<>();
        for (JsonObject i : st.itemsOf(id)) {
            if (activeOnly && Json.integer(i, "status", 1) != 1) continue;
            items.add(itemView(st, i));
            filledSections.add(Json.integer(i, "store_catalog_section_id", 0));
        }
        JsonArray sections = new JsonArray();
        Set<Integer> filledCatalogs = new java.util.HashSet<>();
        for (JsonObject sec : st.sections.values()) {
            if (Json.integer(sec, "store_id", 0) != id) continue;
            if (activeOnly && Json.integer(sec, "status", 1) != 1) continue;
            if (havingItemsOnly && !filledSections.contains(Json.integer(sec, "store_catalog_section_id", 0))) continue;
            sections.add(sec.deepCopy());
            filledCatalogs.add(Json.integer(sec, "store_catalog_id", 0));
        }
        JsonArray catalogs = new JsonArray();
        for (JsonObject sc : st.storeCatalogs.values()) {
            if (Json.integer(sc, "store_id", 0) != id) continue;
            if (activeOnly && Json.integer(sc, "status", 1) != 1) continue;
            if (havingItemsOnly && !filledCatalogs.contains(Json.integer(sc, "store_catalog_id", 0))) continue;
            catalogs.add(sc.deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("store", storeView(st, store, null, null));
        data.add("store_catalogs", catalogs);
        data.add("store_catalog_sections", sections);
        data.add("store_catalog_items", items);
        return Json.ok(data);
    }

    /** True when the store's order_types enables the given settings block. */
    static boolean offers(JsonObject store, String settings) {
        return Json.bool(Json.obj(Json.obj(store, "order_types"), settings), "enabled", false);
    }

    static double distanceTo(State st, JsonObject s, double lat, double lng) {
        return st.distance(lat, lng, Json.num(s, "latitude", 0), Json.num(s, "longitude", 0));
    }

    /** Today's entry of the store's open_timings ("Monday": {start_time, end_time, is_all_day}). */
    static JsonObject todayRange(JsonObject store) {
        String day = LocalDate.now().getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        JsonObject open = Json.obj(Json.obj(store, "timings"), "open_timings");
        if (open == null) return null;
        for (String k : open.keySet()) {
            if (k.equalsIgnoreCase(day) && open.get(k).isJsonObject()) return open.getAsJsonObject(k);
        }
        return null;
    }

    /** Open now: today's range is all-day or holds the current time (ranges may pass midnight). */
    static boolean isOpen(JsonObject store) {
        JsonObject r = todayRange(store);
        if (r == null) return false;
        if (Json.bool(r, "is_all_day", false)) return true;
        try {
            LocalTime now = LocalTime.now();
            LocalTime from = LocalTime.parse(pad(Json.str(r, "start_time", "")));
            LocalTime to = LocalTime.parse(pad(Json.str(r, "end_time", "")));
            return from.isBefore(to) ? !now.isBefore(from) && now.isBefore(to) : !now.isBefore(from) || now.isBefore(to);
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static String pad(String hhmm) {
        return hhmm.length() == 4 ? "0" + hhmm : hhmm;
    }

    /** Item counts of a store as Store "meta" / CatalogItem "store_meta" carry them. */
    static JsonObject meta(State st, int storeId) {
        int total = 0, active = 0, zero = 0, zeroActive = 0;
        double maxDiscount = 0;
        for (JsonObject i : st.itemsOf(storeId)) {
            boolean on = Json.integer(i, "status", 1) == 1;
            boolean free = Json.num(i, "price", 0) == 0;
            total++;
            if (on) active++;
            if (free) zero++;
            if (free && on) zeroActive++;
            if (on) maxDiscount = Math.max(maxDiscount, discountPercent(i));
        }
        JsonObject m = new JsonObject();
        m.addProperty("total_item_count", total);
        m.addProperty("total_active_item_count", active);
        m.addProperty("total_zero_priced_item_count", zero);
        m.addProperty("total_zero_priced_active_item_count", zeroActive);
        m.addProperty("max_store_catalog_item_discount_percent", (int) Math.round(maxDiscount));
        return m;
    }

    /** Percent that price is below published_price (0 when there is no higher published price). */
    static double discountPercent(JsonObject item) {
        double price = Json.num(item, "price", 0);
        double published = Json.num(item, "published_price", price);
        return published > price && published > 0 ? Math.round((published - price) * 1000 / published) / 10.0 : 0;
    }

    /**
     * A store as the store parser reads it: the seeded fields plus derived_fields (distance from
     * the position sent, isOpen, today's open range, formatted address), distance and meta.
     */
    static JsonObject storeView(State st, JsonObject store, Double lat, Double lng) {
        JsonObject v = store.deepCopy();
        double distance = lat == null ? 0 : OrderOps.round(distanceTo(st, store, lat, lng));
        JsonObject df = new JsonObject();
        df.addProperty("distance", distance);
        JsonObject range = todayRange(store);
        if (range != null) df.add("current_open_timing_range", range.deepCopy());
        df.addProperty("isOpen", isOpen(store));
        List<String> parts = new ArrayList<>();
        for (String k : new String[] {"address_line1", "address_line2", "city", "state", "postal_code"}) {
            String p = Json.str(store, k, "");
            if (!p.isBlank()) parts.add(p);
        }
        df.addProperty("formatted_address", String.join(", ", parts));
        v.add("derived_fields", df);
        v.addProperty("distance", distance);
        v.add("meta", meta(st, Json.integer(store, "store_id", 0)));
        if (!v.has("timings")) v.add("timings", com.google.gson.JsonNull.INSTANCE);
        return v;
    }

    /** A catalog item as the item parser reads it: seeded fields plus prices and store facts. */
    static JsonObject itemView(State st, JsonObject item) {
        JsonObject v = item.deepCopy();
        double price = Json.num(item, "price", 0);
        v.addProperty("price_formatted", price);
        v.addProperty("published_price_formatted", Json.num(item, "published_price", price));
        v.addProperty("price_discount_percent", discountPercent(item));
        CatalogOps.addDealTimes(v, item);
        // the app reads variations on every item (its size and option lists may be empty)
        if (!v.has("variations")) v.add("variations", Json.parseObject("{\"sizes\": [], \"categories\": []}"));
        int storeId = Json.integer(item, "store_id", 0);
        JsonObject store = st.stores.get(storeId);
        if (store != null) {
            v.add("store_name", store.get("name"));
            v.add("store_owner_user_id", store.get("owner_user_id"));
            v.add("store_meta", meta(st, storeId));
        }
        return v;
    }

    /** The store that the store_id field names, or null. */
    static JsonObject paramStore(Req req) {
        try {
            return req.state.stores.get(Integer.parseInt(String.valueOf(req.param("store_id")).trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A store setting's list, else the platform's order_settings default of the same name. */
    static JsonArray storeOrPlatform(State st, JsonObject store, String key) {
        JsonArray own = Json.arr(store, key);
        return own.size() > 0 ? own : Json.arr(Json.obj(st.platformSettings, "order_settings"), key);
    }

    /** The roulette's slices for the store: {discount_pct} each; none when platform deals are off. */
    static JsonObject getRouletteDiscounts(Req req) {
        JsonObject store = paramStore(req);
        if (store == null) return Json.fail("The store is not available.");
        JsonArray data = new JsonArray();
        if (!Json.bool(Json.obj(req.state.platformSettings, "order_settings"), "disable_platform_deals", false)) {
            for (com.google.gson.JsonElement e : storeOrPlatform(req.state, store, "roulette_discounts")) {
                JsonObject slice = new JsonObject();
                slice.add("discount_pct", e);
                data.add(slice);
            }
        }
        return Json.ok(data);
    }

    /** What the order may add at placement: the tip percents offered ({tip_pct, text}, as the store's menu lists them), none when tips are off. */
    static JsonObject getStoreOrderPlacementOptions(Req req) {
        JsonObject store = paramStore(req);
        if (store == null) return Json.fail("The store is not available.");
        JsonArray tips = new JsonArray();
        if (!Json.bool(Json.obj(req.state.platformSettings, "order_settings"), "disable_tip", false)) {
            for (com.google.gson.JsonElement e : storeOrPlatform(req.state, store, "tip_pcts")) {
                JsonObject tip = e.isJsonObject() ? e.getAsJsonObject().deepCopy() : new JsonObject();
                if (!e.isJsonObject()) {
                    tip.add("tip_pct", e);
                    tip.addProperty("text", e.getAsString() + "%");
                }
                tips.add(tip);
            }
        }
        JsonObject data = new JsonObject();
        data.add("tip_pcts", tips);
        return Json.ok(data);
    }

    /**
     * Whether the store delivers to latitude/longitude: it offers delivery and the point lies
     * within the farthest distance of its distance-wise charges (any distance when it has none).
     * The answer carries isDeliverable beside success, and the distance as data.
     */
    static JsonObject isAddressDeliverable(Req req) {
        JsonObject store = paramStore(req);
        if (store == null) return Json.fail("The store is not available.");
        double lat, lng;
        try {
            lat = Double.parseDouble(String.valueOf(req.param("latitude")));
            lng = Double.parseDouble(String.valueOf(req.param("longitude")));
        } catch (NumberFormatException e) {
            return Json.fail("The address has no position.");
        }
        double distance = distanceTo(req.state, store, lat, lng);
        double reach = Double.MAX_VALUE;
        JsonArray rows = Json.arr(Json.obj(Json.obj(store, "order_types"), "delivery_settings"), "delivery_distance_wise_charges");
        if (rows.size() > 0) {
            reach = 0;
            for (com.google.gson.JsonElement e : rows) reach = Math.max(reach, Json.num(e.getAsJsonObject(), "distance", 0));
        }
        JsonObject answer = Json.ok(new com.google.gson.JsonPrimitive(OrderOps.round(distance)));
        answer.addProperty("isDeliverable", offers(store, "delivery_settings") && distance <= reach);
        return answer;
    }

    /**
     * One store with its menu, as the store wrapper parser reads it: store (storeView),
     * store_catalogs and store_catalog_sections (active ones, by weight), store_catalog_items,
     * and the store's condiments, tip_pcts and the platform_deals. The store is store_id, or with
     * none the first active store of store_set_id. search_params: activeOnly (else inactive items
     * are listed too, to the store's owner or a platform admin only), currentItemsOnly (items on
     * offer today), havingItemsOnly (no empty sections or catalogs), with_user_order_counts.
     */
    static JsonObject getStoreCatalogs(Req req) {
        State st = req.state;
        JsonObject sp = req.json("search_params");
        JsonObject form = new JsonObject();
        req.params.forEach(form::addProperty);
        int storeId = Json.integer(form, "store_id", 0);
        int storeSetId = Json.integer(form, "store_set_id", 0);
        JsonObject store = st.stores.get(storeId);
        if (store == null && storeId == 0 && storeSetId > 0) {
            store = st.stores.values().stream().filter(s -> Json.integer(s, "status", 1) == 1
                    && Json.integer(s, "store_set_id", 0) == storeSetId).findFirst().orElse(null);
        }
        if (store == null || Json.integer(store, "status", 1) != 1) return Json.fail("Store not found.");
        int id = Json.integer(store, "store_id", 0);
        JsonObject user = req.user();
        boolean owner = user != null && (Json.str(user, "user_id", "").equals(Json.str(store, "owner_user_id", "-"))
                || Json.arr(user, "role_names").toString().contains("\"platform\""));
        boolean activeOnly = Json.bool(sp, "activeOnly", false) || !owner;
        boolean currentOnly = Json.bool(sp, "currentItemsOnly", false);
        boolean havingItems = Json.bool(sp, "havingItemsOnly", false);
        boolean counts = Json.bool(sp, "with_user_order_counts", false);
        String today = LocalDate.now().toString();
        java.time.LocalDateTime now = java.time.LocalDateTime.now();

        Comparator<JsonObject> byWeight = Comparator.comparingInt(o -> Json.integer(o, "weight", 0));
        List<JsonObject> catalogs = new ArrayList<>();
        for (JsonObject c : st.storeCatalogs.values()) {
            if (Json.integer(c, "store_id", 0) == id && Json.integer(c, "status", 1) == 1) catalogs.add(c);
        }
        catalogs.sort(byWeight);
        List<JsonObject> sections = new ArrayList<>();
        for (JsonObject c : catalogs) {
            List<JsonObject> own = new ArrayList<>();
            for (JsonObject sec : st.sections.values()) {
                if (Json.integer(sec, "store_catalog_id", 0) == Json.integer(c, "store_catalog_id", -1)
                        && Json.integer(sec, "status", 1) == 1) own.add(sec);
            }
            own.sort(byWeight);
            sections.addAll(own);
        }
        JsonArray items = new JsonArray();
        java.util.Set<Integer> filled = new java.util.HashSet<>();
        for (JsonObject sec : sections) {
            for (JsonObject i : st.itemsOf(id)) {
                if (Json.integer(i, "store_catalog_section_id", 0) != Json.integer(sec, "store_catalog_section_id", -1)) continue;
                if (activeOnly && Json.integer(i, "status", 1) != 1) continue;
                if (currentOnly && (CatalogOps.dealState(i, now) != 0
                        || i.has("open_days") && !Json.arr(itemView(st, i).getAsJsonObject("dates"), "open_dates").toString().contains(today))) continue;
                JsonObject v = itemView(st, i);
                if (counts) CatalogOps.addOrderCounts(st, v, req.userId());
                items.add(v);
                filled.add(Json.integer(sec, "store_catalog_section_id", 0));
                filled.add(-Json.integer(sec, "store_catalog_id", 0));
            }
        }
        JsonArray catalogArr = new JsonArray();
        for (JsonObject c : catalogs) {
            if (!havingItems || filled.contains(-Json.integer(c, "store_catalog_id", 0))) catalogArr.add(c.deepCopy());
        }
        JsonArray sectionArr = new JsonArray();
        for (JsonObject sec : sections) {
            if (!havingItems || filled.contains(Json.integer(sec, "store_catalog_section_id", 0))) sectionArr.add(sec.deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("store", storeView(st, store, null, null));
        data.add("store_catalogs", catalogArr);
        data.add("store_catalog_sections", sectionArr);
        data.add("store_catalog_items", items);
        JsonArray condiments = new JsonArray();
        for (com.google.gson.JsonElement c : Json.arr(store, "condiments")) {
            JsonObject o = c.isJsonObject() ? c.getAsJsonObject().deepCopy() : new JsonObject();
            if (!c.isJsonObject()) o.addProperty("text", c.getAsString());
            condiments.add(o);
        }
        data.add("condiments", condiments);
        JsonArray tips = new JsonArray();
        for (com.google.gson.JsonElement t : Json.arr(store, "tip_pcts")) {
            JsonObject o = t.isJsonObject() ? t.getAsJsonObject().deepCopy() : new JsonObject();
            if (!t.isJsonObject()) {
                o.addProperty("text", t.getAsString() + "%");
                o.addProperty("tip_pct", t.getAsDouble());
            }
            tips.add(o);
        }
        data.add("tip_pcts", tips);
        boolean noDeals = Json.bool(Json.obj(st.platformSettings, "order_settings"), "disable_platform_deals", false);
        data.add("platform_deals", noDeals ? new JsonArray() : Json.arr(st.platformSettings, "platform_deals").deepCopy());
        return Json.ok(data);
    }

    /** Rating times as orders and reviews keep them, e.g. "December 12, 2026, 03:00 PM". */
    private static final java.time.format.DateTimeFormatter RATING_TIME =
            java.time.format.DateTimeFormatter.ofPattern("MMMM d, yyyy, hh:mm a", Locale.ENGLISH);

    /**
     * The ratings of search_params' store_id, newest first: the seeded reviews and the rated
     * orders (Order.Rate), each with user_name, user_rating, user_rating_comments and
     * derived_fields.user_rating_time_formatted; the page from pageStart (pageSize, else the
     * platform's default page size).
     */
    static JsonObject getReviews(Req req) {
        State st = req.state;
        JsonObject sp = req.json("search_params");
        int storeId = Json.integer(sp, "store_id", 0);
        if (!st.stores.containsKey(storeId)) return Json.fail("No such store.");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : st.reviews) if (Json.integer(r, "store_id", 0) == storeId) found.add(r);
        for (JsonObject o : st.orders.values()) {
            if (Json.integer(o, "store_id", 0) == storeId && Json.integer(o, "user_rating", 0) > 0) found.add(o);
        }
        found.sort(Comparator.comparing((JsonObject r) -> ratingTime(r)).reversed());
        int start = Math.max(0, Json.integer(sp, "pageStart", 0));
        int size = Json.integer(sp, "pageSize", st.defaultPageSize());
        JsonArray data = new JsonArray();
        for (int i = start; i < Math.min(found.size(), start + Math.max(1, size)); i++) {
            JsonObject r = found.get(i);
            JsonObject v = new JsonObject();
            v.addProperty("user_name", Json.str(r, "user_name", ""));
            v.addProperty("user_rating", Json.integer(r, "user_rating", 0));
            v.addProperty("user_rating_comments", Json.str(r, "user_rating_comments", ""));
            JsonObject df = new JsonObject();
            df.addProperty("user_rating_time_formatted", Json.str(r, "user_rating_time", ""));
            v.add("derived_fields", df);
            data.add(v);
        }
        return Json.ok(data);
    }

    private static java.time.LocalDateTime ratingTime(JsonObject r) {
        try {
            return java.time.LocalDateTime.parse(Json.str(r, "user_rating_time", ""), RATING_TIME);
        } catch (RuntimeException e) {
            return java.time.LocalDateTime.MIN;
        }
    }
}

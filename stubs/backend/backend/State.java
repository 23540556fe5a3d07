// Stands in for the backend's database: in-memory state seeded from stubs/backend/seed.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAccessor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * All data the stand-in holds. Stores are seeded with their catalogs, sections and items nested;
 * loading flattens them into the id maps below and fills each child's parent ids.
 */
public final class State {
    /** System property naming another seed file; the default is relative to the working dir. */
    public static final String SEED_PROPERTY = "backend.seed";
    public static final String DEFAULT_SEED = "stubs/backend/seed.json";

    /** When true, App.EffectivePlatformSettings answers success:false with offlineMessage. */
    public volatile boolean platformOffline;
    public volatile String offlineMessage = "The platform is under maintenance. Please try again later.";
    /** Requests whose device_info app_version_number is below this get forceAppUpgrade. */
    public volatile String minAppVersion;

    public final JsonObject platformSettings;
    public final List<JsonObject> storeCategories = new ArrayList<>();
    public final List<JsonObject> itemCategories = new ArrayList<>();
    public final List<JsonObject> serviceAreas = new ArrayList<>();
    public final List<JsonObject> banners = new ArrayList<>();
    /** Advertisements: banner-shaped, listed by Marketing.GetAdvertisementsForCurrentUser. */
    public final List<JsonObject> advertisements = new ArrayList<>();
    public final List<JsonObject> coupons = new ArrayList<>();
    /** Store ratings given before the seeded orders (Store.GetReviews adds the rated orders). */
    public final List<JsonObject> reviews = new ArrayList<>();
    /** Catalog-wide item categories (e.g. brands) with their options; items name the option ids they carry. */
    public final List<JsonObject> catalogItemCategories = new ArrayList<>();
    /** Stores' web pages (Store_Web.GetStorePageDataForCurrentUser). */
    public final List<JsonObject> storePages = new ArrayList<>();
    public final List<JsonObject> cancellationReasons = new ArrayList<>();
    public final List<JsonObject> users = new ArrayList<>();
    /** Accounts the sign-in providers vouch for: provider ("google"/"facebook"), the code or token they issued, e-mail and names. */
    public final List<JsonObject> socialAccounts = new ArrayList<>();
    public final Map<Integer, JsonObject> catalogs = new LinkedHashMap<>();
    public final Map<Integer, JsonObject> stores = new LinkedHashMap<>();
    public final Map<Integer, JsonObject> storeCatalogs = new LinkedHashMap<>();
    public final Map<Integer, JsonObject> sections = new LinkedHashMap<>();
    public final Map<Integer, JsonObject> items = new LinkedHashMap<>();
    /** user_id -> wished store_catalog_item_ids, in the order they were added. */
    public final Map<String, Set<Integer>> wishLists = new HashMap<>();
    /** Tokens issued by login ops -> user_id. */
    public final Map<String, String> tokens = new HashMap<>();
    /** order_id -> the order as Order.GetOrderByOrderId answers it: seeded "orders", then Order.Place adds. */
    public final Map<Integer, JsonObject> orders = new LinkedHashMap<>();
    /** user_id -> store_catalog_item_ids the user viewed, newest first. */
    public final Map<String, List<Integer>> recentlyViewed = new HashMap<>();
    /** Deliverer log entries (pick, leave, complete), oldest first: seeded "deliverer_logs", then Delivery.* ops add. */
    public final List<JsonObject> delivererLogs = new ArrayList<>();
    /** OTPs issued: the phone number, e-mail or username it was sent to -> the code. */
    public final Map<String, String> otps = new HashMap<>();
    /** Paytm orders issued by Paytm.GenerateChecksum: ORDER_ID -> {user_id, amount}. */
    public final Map<String, JsonObject> paytmOrders = new HashMap<>();
    /** Files uploaded by multipart calls: the path of their URL on this server -> the file. */
    public final Map<String, Req.Part> uploads = new LinkedHashMap<>();
    /** Feedback sent by Chat.SendFeedback, oldest first. */
    public final List<JsonObject> feedback = new ArrayList<>();

    /** Days from the seed's "seed_date" to today: every date string in the seed is moved on by these. */
    public final long dayShift;

    State(JsonObject seed) {
        dayShift = seed.has("seed_date")
                ? ChronoUnit.DAYS.between(LocalDate.parse(seed.get("seed_date").getAsString()), LocalDate.now()) : 0;
        shiftDates(seed, dayShift);
        platformSettings = Json.obj(seed, "platform_settings");
        minAppVersion = Json.str(seed, "min_app_version", "0");
        addAll(seed, "store_categories", storeCategories);
        addAll(seed, "item_categories", itemCategories);
        addAll(seed, "service_areas", serviceAreas);
        addAll(seed, "banners", banners);
        addAll(seed, "advertisements", advertisements);
        addAll(seed, "coupons", coupons);
        addAll(seed, "reviews", reviews);
        addAll(seed, "store_pages", storePages);
        addAll(seed, "catalog_item_categories", catalogItemCategories);
        addAll(seed, "cancellation_reasons", cancellationReasons);
        addAll(seed, "users", users);
        addAll(seed, "social_accounts", socialAccounts);
        addAll(seed, "deliverer_logs", delivererLogs);
        for (JsonElement e : Json.arr(seed, "catalogs")) {
            catalogs.put(e.getAsJsonObject().get("catalog_id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonObject u : users) {
            Set<Integer> wish = new LinkedHashSet<>(Json.ids(u, "wish_list"));
            wishLists.put(Json.str(u, "user_id", ""), wish);
        }
        for (JsonElement e : Json.arr(seed, "stores")) {
            addStore(e.getAsJsonObject());
        }
        for (JsonElement e : Json.arr(seed, "orders")) {
            orders.put(e.getAsJsonObject().get("order_id").getAsInt(), e.getAsJsonObject());
        }
    }

    /** Loads the seed named by -Dbackend.seed, else stubs/backend/seed.json. */
    public static State load() {
        Path path = Path.of(System.getProperty(SEED_PROPERTY, DEFAULT_SEED));
        try (Reader r = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            return new State(JsonParser.parseReader(r).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException("backend seed not readable: " + path.toAbsolutePath(), e);
        }
    }

    private static final String[][] DATE_FORMATS = {
        {"\\d{4}-\\d{2}-\\d{2}", "yyyy-MM-dd"},
        {"\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}", "yyyy-MM-dd HH:mm:ss"},
        {"[A-Z][a-z]+ \\d{2}, \\d{4}, \\d{2}:\\d{2} [AP]M", "MMMM dd, yyyy, hh:mm a"},
        {"[A-Z][a-z]+ \\d, \\d{4}, \\d{2}:\\d{2} [AP]M", "MMMM d, yyyy, hh:mm a"},
    };

    /** The date string moved on by the given days in its own format; any other string as it is. */
    public static String shiftDate(String text, long days) {
        for (String[] f : DATE_FORMATS) {
            if (!text.matches(f[0])) continue;
            DateTimeFormatter fmt = DateTimeFormatter.ofPattern(f[1], Locale.ENGLISH);
            TemporalAccessor t = fmt.parseBest(text, LocalDateTime::from, LocalDate::from);
            return fmt.format(t instanceof LocalDateTime ? ((LocalDateTime) t).plusDays(days) : ((LocalDate) t).plusDays(days));
        }
        return text;
    }

    /** Moves every date string in the JSON tree on by the given days, in place. */
    private static void shiftDates(JsonElement e, long days) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                JsonElement v = m.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) m.setValue(new JsonPrimitive(shiftDate(v.getAsString(), days)));
                else shiftDates(v, days);
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                JsonElement v = a.get(i);
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) a.set(i, new JsonPrimitive(shiftDate(v.getAsString(), days)));
                else shiftDates(v, days);
            }
        }
    }

    private static void addAll(JsonObject seed, String key, List<JsonObject> into) {
        for (JsonElement e : Json.arr(seed, key)) into.add(e.getAsJsonObject());
    }

    private void addStore(JsonObject store) {
        int storeId = store.get("store_id").getAsInt();
        JsonElement owner = store.get("owner_user_id");
        JsonArray nested = Json.arr(store, "catalogs");
        store.remove("catalogs");
        stores.put(storeId, store);
        for (JsonElement ce : nested) {
            JsonObject sc = ce.getAsJsonObject();
            JsonArray secs = Json.arr(sc, "sections");
            sc.remove("sections");
            JsonObject catalog = catalogs.get(Json.integer(sc, "catalog_id", 0));
            for (String k : new String[] {"name", "description", "image_url", "icon_url"}) {
                if (!sc.has(k) && catalog != null && catalog.has(k)) sc.add(k, catalog.get(k));
            }
            sc.addProperty("store_id", storeId);
            sc.add("owner_user_id", owner);
            storeCatalogs.put(sc.get("store_catalog_id").getAsInt(), sc);
            for (JsonElement se : secs) {
                JsonObject sec = se.getAsJsonObject();
                JsonArray its = Json.arr(sec, "items");
                sec.remove("items");
                sec.addProperty("store_id", storeId);
                sec.add("owner_user_id", owner);
                sec.add("catalog_id", sc.get("catalog_id"));
                sec.add("store_catalog_id", sc.get("store_catalog_id"));
                sections.put(sec.get("store_catalog_section_id").getAsInt(), sec);
                for (JsonElement ie : its) {
                    JsonObject item = ie.getAsJsonObject();
                    item.addProperty("store_id", storeId);
                    item.add("owner_user_id", owner);
                    item.add("catalog_id", sc.get("catalog_id"));
                    item.add("store_catalog_id", sc.get("store_catalog_id"));
                    item.add("store_catalog_section_id", sec.get("store_catalog_section_id"));
                    item.add("store_catalog_section_name", sec.get("name"));
                    items.put(item.get("store_catalog_item_id").getAsInt(), item);
                }
            }
        }
    }

    /** Items of one store, in seed order. */
    public List<JsonObject> itemsOf(int storeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject i : items.values()) if (Json.integer(i, "store_id", 0) == storeId) out.add(i);
        return out;
    }

    /** The user whose username, e-mail or phone number is the given login, ignoring case. */
    public JsonObject userByLogin(String login) {
        if (login == null || login.isBlank()) return null;
        for (JsonObject u : users) {
            for (String k : new String[] {"username", "email", "field_phone_number"}) {
                if (login.trim().equalsIgnoreCase(Json.str(u, k, ""))) return u;
            }
        }
        return null;
    }

    /** The user that login + token name: the token is the password or one issued to that user. */
    public JsonObject authenticate(String login, String token) {
        JsonObject u = userByLogin(login);
        if (u == null || token == null || token.isEmpty()) return null;
        String id = Json.str(u, "user_id", "");
        if (token.equals(Json.str(u, "password", null)) || id.equals(tokens.get(token))) return u;
        return null;
    }

    /** Issues a new session token for the user (kept by the app as the user's token). */
    public String issueToken(JsonObject user) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, Json.str(user, "user_id", ""));
        return t;
    }

    /** Ids of the given store categories and all of their descendants. */
    public Set<Integer> withChildCategories(Set<Integer> ids) {
        Set<Integer> out = new LinkedHashSet<>(ids);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JsonObject c : storeCategories) {
                if (out.contains(Json.integer(c, "parent_id", 0))) grew |= out.add(Json.integer(c, "store_category_id", 0));
            }
        }
        return out;
    }

    public boolean useMiles() {
        return Json.bool(Json.obj(platformSettings, "general_settings"), "use_miles", false);
    }

    public int defaultPageSize() {
        int n = Json.integer(Json.obj(platformSettings, "general_settings"), "default_page_size", 10);
        return n > 0 ? n : 10;
    }

    /** Great-circle distance in the platform's unit (km, or miles when use_miles). */
    public double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = useMiles() ? 3958.8 : 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}

/*
 * Holds what the client keeps about one catalog item: its ids, text, prices, discount flag,
 * availability timings and dates, variations, order counts and limits, and its store. Nested data
 * comes in two forms: dates, variations and store_meta are typed objects, while timings stays a
 * String. The class only stores values, through one getter and setter per field, with no checks.
 * Every field of CatalogItem1 appears here with the same name and type except timings, which
 * CatalogItem1 holds as an ItemTimings2.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Catalog;

/**
 * One catalog item of a store as the server sends it. timings holds the JSON text of the
 * timings object, not a parsed model; readers parse it again where they use it.
 */
public class CatalogItem {
    /**
     * All ids are ints, so each reads 0 when no value is set, and that 0 cannot be told apart from
     * a real id of 0.
     */
    private int store_catalog_item_id;
    private int store_id;
    private int owner_user_id;
    private int catalog_id;
    private String catalog_name;
    /**
     * status is an int here but a String in Catalog, so the two cannot be compared directly.
     */
    private int status;
    private int store_catalog_id;
    private int store_catalog_section_id;
    private String store_catalog_section_name;
    private int item_category_id;
    /**
     * The image is held twice, as image_fid (a numeric file id) and as image_url (text). Nothing
     * here keeps the two in step.
     */
    private int image_fid;
    private String image_url;
    private String name;
    private String description;
    /**
     * summary and additional_information have no field in CatalogItem1.
     */
    private String summary;
    private String additional_information;
    /**
     * Four price values sit side by side, and none is derived from another here; each is stored as
     * set. The two formatted ones are doubles, not text.
     */
    private double price;
    private double published_price_formatted;
    private double price_formatted;
    private double price_discount_percent;
    /**
     * Kept as an int, not a boolean. ItemSize and ItemVariationCategoryOption use a boolean
     * is_not_discountable instead, so checks on the item and on its parts are written differently.
     */
    private int is_non_discountable;
    /**
     * Null when no timings text was set, so any parsing of it must first handle that case.
     */
    private String timings;
    /**
     * dates and variations stay null until set, so code that reaches into them must check for null
     * first.
     */
    private DateModel dates;
    private ItemVariations variations;
    /**
     * Counts of orders placed, completed and cancelled; as ints they read 0 when unset. Nothing
     * here ties the total to the completed and cancelled counts.
     */
    private int total_order_count;
    private int completed_order_count;
    private int cancelled_order_count;
    /**
     * Four order limits at different scopes: overall, per day, per user, and per user per day. A 0
     * is both the default and a possible value, so this class alone cannot tell "no limit" from a
     * limit of zero.
     */
    private int max_order_count;
    private int max_order_count_per_day;
    private int max_order_count_per_user;
    private int max_order_count_per_user_per_day;
    /**
     * store_name, end_time and store_meta describe the item's store and have no field in
     * CatalogItem1. end_time is text with no format checked here.
     */
    private String store_name;
    private String end_time;
    private StoreMeta store_meta;

    public int getStore_catalog_item_id() {
        return store_catalog_item_id;
    }

    public void setStore_catalog_item_id(int store_catalog_item_id) {
        this.store_catalog_item_id = store_catalog_item_id;
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public int getOwner_user_id() {
        return owner_user_id;
    }

    public void setOwner_user_id(int owner_user_id) {
        this.owner_user_id = owner_user_id;
    }

    public int getCatalog_id() {
        return catalog_id;
    }

    public void setCatalog_id(int catalog_id) {
        this.catalog_id = catalog_id;
    }

    public String getCatalog_name() {
        return catalog_name;
    }

    public void setCatalog_name(String catalog_name) {
        this.catalog_name = catalog_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStore_catalog_id() {
        return store_catalog_id;
    }

    public void setStore_catalog_id(int store_catalog_id) {
        this.store_catalog_id = store_catalog_id;
    }

    public int getStore_catalog_section_id() {
        return store_catalog_section_id;
    }

    public void setStore_catalog_section_id(int store_catalog_section_id) {
        this.store_catalog_section_id = store_catalog_section_id;
    }

    public String getStore_catalog_section_name() {
        return store_catalog_section_name;
    }

    public void setStore_catalog_section_name(String store_catalog_section_name) {
        this.store_catalog_section_name = store_catalog_section_name;
    }

    public int getItem_category_id() {
        return item_category_id;
    }

    public void setItem_category_id(int item_category_id) {
        this.item_category_id = item_category_id;
    }

    public int getImage_fid() {
        return image_fid;
    }

    public void setImage_fid(int image_fid) {
        this.image_fid = image_fid;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getAdditional_information() {
        return additional_information;
    }

    public void setAdditional_information(String additional_information) {
        this.additional_information = additional_information;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPublished_price_formatted() {
        return published_price_formatted;
    }

    public void setPublished_price_formatted(double published_price_formatted) {
        this.published_price_formatted = published_price_formatted;
    }

    public double getPrice_formatted() {
        return price_formatted;
    }

    public void setPrice_formatted(double price_formatted) {
        this.price_formatted = price_formatted;
    }

    public double getPrice_discount_percent() {
        return price_discount_percent;
    }

    public void setPrice_discount_percent(double price_discount_percent) {
        this.price_discount_percent = price_discount_percent;
    }

    public int getIs_non_discountable() {
        return is_non_discountable;
    }

    public void setIs_non_discountable(int is_non_discountable) {
        this.is_non_discountable = is_non_discountable;
    }

    /**
     * Returns the raw timings text, or null if none was set. Each call gives the same stored
     * string, so parsing is left to the caller.
     */
    public String getTimings() {
        return timings;
    }

    public void setTimings(String timings) {
        this.timings = timings;
    }

    public DateModel getDates() {
        return dates;
    }

    public void setDates(DateModel dates) {
        this.dates = dates;
    }

    public ItemVariations getVariations() {
        return variations;
    }

    public void setVariations(ItemVariations variations) {
        this.variations = variations;
    }

    public int getTotal_order_count() {
        return total_order_count;
    }

    public void setTotal_order_count(int total_order_count) {
        this.total_order_count = total_order_count;
    }

    public int getCompleted_order_count() {
        return completed_order_count;
    }

    public void setCompleted_order_count(int completed_order_count) {
        this.completed_order_count = completed_order_count;
    }

    public int getCancelled_order_count() {
        return cancelled_order_count;
    }

    public void setCancelled_order_count(int cancelled_order_count) {
        this.cancelled_order_count = cancelled_order_count;
    }

    public int getMax_order_count() {
        return max_order_count;
    }

    public void setMax_order_count(int max_order_count) {
        this.max_order_count = max_order_count;
    }

    public int getMax_order_count_per_day() {
        return max_order_count_per_day;
    }

    public void setMax_order_count_per_day(int max_order_count_per_day) {
        this.max_order_count_per_day = max_order_count_per_day;
    }

    public int getMax_order_count_per_user() {
        return max_order_count_per_user;
    }

    public void setMax_order_count_per_user(int max_order_count_per_user) {
        this.max_order_count_per_user = max_order_count_per_user;
    }

    public int getMax_order_count_per_user_per_day() {
        return max_order_count_per_user_per_day;
    }

    public void setMax_order_count_per_user_per_day(int max_order_count_per_user_per_day) {
        this.max_order_count_per_user_per_day = max_order_count_per_user_per_day;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public StoreMeta getStore_meta() {
        return store_meta;
    }

    public void setStore_meta(StoreMeta store_meta) {
        this.store_meta = store_meta;
    }
}

/*
 * Holds the part of a catalog item made of ids, names, image, price, discount flag, timings, dates
 * and variations, each with a plain getter and setter and no checks. Every field here also exists
 * in CatalogItem with the same name and type except timings. Filling one from the other is
 * therefore a field-by-field copy, plus building an ItemTimings2 for timings.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Catalog;

/**
 * The shape of a catalog item that is sent to the server as "item_detail" JSON. It differs from
 * CatalogItem in timings, which is an ItemTimings2 object here instead of JSON text.
 */
public class CatalogItem1 {
    /**
     * Ids are ints and read 0 until set. An int has no null, so an unset id still takes part as 0.
     */
    private int store_catalog_item_id;
    private int store_id;
    private int owner_user_id;
    private int catalog_id;
    private String catalog_name;
    private int status;
    private int store_catalog_id;
    private int store_catalog_section_id;
    private String store_catalog_section_name;
    private int item_category_id;
    /**
     * image_fid is a number and image_url is text; both are kept, and nothing here derives one
     * from the other.
     */
    private int image_fid;
    private String image_url;
    private String name;
    private String description;
    /**
     * Only the base price is carried. The formatted prices and discount percent that CatalogItem
     * holds have no field here.
     */
    private double price;
    /**
     * The same int flag as in CatalogItem, so it can be copied across without conversion.
     */
    private int is_non_discountable;
    /**
     * Must be set to an object, not text. It starts null, and a null here means no timings object
     * is present.
     */
    private ItemTimings2 timings;
    /**
     * dates and variations use the same types as in CatalogItem, so the objects can be handed
     * across directly; if they are, both items then share the same instances.
     */
    private DateModel dates;
    private ItemVariations variations;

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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getIs_non_discountable() {
        return is_non_discountable;
    }

    public void setIs_non_discountable(int is_non_discountable) {
        this.is_non_discountable = is_non_discountable;
    }

    public ItemTimings2 getTimings() {
        return timings;
    }

    /**
     * Stores the given ItemTimings2 itself without copying, so later changes to that object change
     * this item's timings too.
     */
    public void setTimings(ItemTimings2 timings) {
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
}

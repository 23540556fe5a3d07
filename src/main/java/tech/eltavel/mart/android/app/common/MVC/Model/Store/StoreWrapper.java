/*
 * Groups what one store page needs into a single object: the Store plus flat lists of its
 * catalogs, sections, items, condiments, tip percentages and platform deals. The lists are not
 * nested inside each other. A section is tied to its catalog only by the store_catalog_id that
 * both carry, so grouping them is the caller's work. Every list is null until set, not empty.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Store;

import java.util.List;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.CatalogItem;

/**
 * A store page: the store with its catalogs, catalog sections and items, and its condiment, tip
 * and platform-deal lists.
 */
public class StoreWrapper {
    private Store store;
    /**
     * The setters keep the caller's list itself rather than a copy, and the getters hand that same
     * list back, so a change made on either side shows on the other.
     */
    private List<StoreCatalog> store_catalogs;
    private List<StoreCatalogSection> store_catalog_sections;
    /**
     * The items are held as one flat list for the whole store, not per section.
     */
    private List<CatalogItem> store_catalog_items;
    private List<Condimment> condiments;
    private List<TipPercentage> tip_pcts;
    private List<PlatformDeal> platform_deals;

    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public List<StoreCatalog> getStore_catalogs() {
        return store_catalogs;
    }

    public void setStore_catalogs(List<StoreCatalog> store_catalogs) {
        this.store_catalogs = store_catalogs;
    }

    public List<StoreCatalogSection> getStore_catalog_sections() {
        return store_catalog_sections;
    }

    public void setStore_catalog_sections(List<StoreCatalogSection> store_catalog_sections) {
        this.store_catalog_sections = store_catalog_sections;
    }

    public List<CatalogItem> getStore_catalog_items() {
        return store_catalog_items;
    }

    public void setStore_catalog_items(List<CatalogItem> store_catalog_items) {
        this.store_catalog_items = store_catalog_items;
    }

    public List<Condimment> getCondiments() {
        return condiments;
    }

    public void setCondiments(List<Condimment> condiments) {
        this.condiments = condiments;
    }

    public List<TipPercentage> getTip_pcts() {
        return tip_pcts;
    }

    public void setTip_pcts(List<TipPercentage> tip_pcts) {
        this.tip_pcts = tip_pcts;
    }

    public List<PlatformDeal> getPlatform_deals() {
        return platform_deals;
    }

    public void setPlatform_deals(List<PlatformDeal> platform_deals) {
        this.platform_deals = platform_deals;
    }
}

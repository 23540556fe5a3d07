package tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses;

import java.util.List;

import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.CatalogItem;

/**
 * One section of a store menu as listed by ItemListAdapter: the section's id and name as its
 * header, and the catalog items of that section under it.
 */
public class CatalogItemHeaderModel {
    private int store_catalog_section_id;
    private String name;
    private List<CatalogItem> catalogItems;

    public void setStore_catalog_section_id(int store_catalog_section_id) {
        this.store_catalog_section_id = store_catalog_section_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CatalogItem> getCatalogItems() {
        return catalogItems;
    }

    public void setCatalogItems(List<CatalogItem> catalogItems) {
        this.catalogItems = catalogItems;
    }
}

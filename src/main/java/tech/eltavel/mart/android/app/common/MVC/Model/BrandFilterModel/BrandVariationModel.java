/*
 * Holds one selectable option of a brand filter group: its own option id, the ids of the group,
 * store set and catalog it sits in, and its display fields. It only stores values. Nothing here
 * checks that catalog_item_category_id matches the group the option is listed under.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.BrandFilterModel;

/**
 * One option of a BrandCatalog filter group.
 */
public class BrandVariationModel {
    /**
     * The option's own id. As an int it reads 0 when never set, which is the same as a real 0.
     */
    private int catalog_item_category_option_id;
    private int catalog_item_category_id;
    private int store_set_id;
    private int catalog_id;
    private String name;
    private int status;
    /**
     * display_type, weight, image_fid and icon_fid have the same names and types as in
     * BrandCatalog, so code that draws a group and its options can read both the same way.
     */
    private String display_type;
    private int weight;
    private String image_fid;
    private String icon_fid;

    public int getCatalog_item_category_option_id() {
        return catalog_item_category_option_id;
    }

    public void setCatalog_item_category_option_id(int catalog_item_category_option_id) {
        this.catalog_item_category_option_id = catalog_item_category_option_id;
    }

    public int getCatalog_item_category_id() {
        return catalog_item_category_id;
    }

    public void setCatalog_item_category_id(int catalog_item_category_id) {
        this.catalog_item_category_id = catalog_item_category_id;
    }

    public int getStore_set_id() {
        return store_set_id;
    }

    public void setStore_set_id(int store_set_id) {
        this.store_set_id = store_set_id;
    }

    public int getCatalog_id() {
        return catalog_id;
    }

    public void setCatalog_id(int catalog_id) {
        this.catalog_id = catalog_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDisplay_type() {
        return display_type;
    }

    public void setDisplay_type(String display_type) {
        this.display_type = display_type;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getImage_fid() {
        return image_fid;
    }

    public void setImage_fid(String image_fid) {
        this.image_fid = image_fid;
    }

    public String getIcon_fid() {
        return icon_fid;
    }

    public void setIcon_fid(String icon_fid) {
        this.icon_fid = icon_fid;
    }
}

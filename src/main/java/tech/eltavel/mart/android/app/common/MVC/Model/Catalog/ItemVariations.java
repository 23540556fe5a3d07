package tech.eltavel.mart.android.app.common.MVC.Model.Catalog;

import java.util.List;

/**
 * The size and option-category variations of a catalog item. Both lists are null until set.
 */
public class ItemVariations {
    private List<ItemSize> sizes;
    private List<ItemVariationCategory> categories;

    public List<ItemSize> getSizes() {
        return sizes;
    }

    public void setSizes(List<ItemSize> sizes) {
        this.sizes = sizes;
    }

    public List<ItemVariationCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<ItemVariationCategory> categories) {
        this.categories = categories;
    }
}

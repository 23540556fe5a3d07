package tech.eltavel.mart.android.app.common.MVC.Model.Order;

import java.util.List;

import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.CatalogItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.ItemSize;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.ItemVariationCategory;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.ItemVariationCategoryOption;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.ItemVariations;

/**
 * One line of an order: the catalog item, its chosen size and options, the quantity and the prices.
 * item_price is the catalog price, base_price the catalog or size price, unit_price the base price
 * plus the options, and item_total_amount the quantity times the unit price.
 */
public class OrderItem {
    private int store_catalog_item_id;
    private String item_name;
    private String image_url;
    private double item_price;
    private double base_price;
    private double unit_price;
    private int quantity;
    private double item_total_amount;
    private double item_total_discountable_amount;
    private OrderItemSize size;
    private List<OrderItemOption> options;
    private String instructions;
    private boolean is_not_discountable;

    public int getStore_catalog_item_id() {
        return store_catalog_item_id;
    }

    public void setStore_catalog_item_id(int store_catalog_item_id) {
        this.store_catalog_item_id = store_catalog_item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public double getItem_price() {
        return item_price;
    }

    public void setItem_price(double item_price) {
        this.item_price = item_price;
    }

    public double getBase_price() {
        return base_price;
    }

    public void setBase_price(double base_price) {
        this.base_price = base_price;
    }

    public double getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(double unit_price) {
        this.unit_price = unit_price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public double getItem_total_amount() {
        return item_total_amount;
    }

    public void setItem_total_amount(double item_total_amount) {
        this.item_total_amount = item_total_amount;
    }

    public double getItem_total_discountable_amount() {
        return item_total_discountable_amount;
    }

    public void setItem_total_discountable_amount(double item_total_discountable_amount) {
        this.item_total_discountable_amount = item_total_discountable_amount;
    }

    public OrderItemSize getSize() {
        return size;
    }

    public void setSize(OrderItemSize size) {
        this.size = size;
    }

    public List<OrderItemOption> getOptions() {
        return options;
    }

    public void setOptions(List<OrderItemOption> options) {
        this.options = options;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public boolean isIs_not_discountable() {
        return is_not_discountable;
    }

    public void setIs_not_discountable(boolean is_not_discountable) {
        this.is_not_discountable = is_not_discountable;
    }

    /**
     * Recomputes this line's prices from its catalog item for the quantity already set. The
     * catalog price is the base price; a chosen size replaces it, and each chosen option adds its
     * price to the unit price (an option priced in percent adds that share of the base price).
     * The size and the options take their names and prices from the catalog, and the total is
     * quantity times unit price. For example, catalog price 10, size price 12, one 5% option and
     * quantity 3 give a unit price of 12.6 and a total of 37.8. The size id and each option's
     * category id and option id are indexes into the catalog item's variations, so they must
     * still exist there. An item without variations keeps the catalog price as its unit price.
     */
    public void updateItemTotals(CatalogItem catalogItem) {
        item_name = catalogItem.getName();
        item_price = catalogItem.getPrice();
        base_price = catalogItem.getPrice();
        ItemVariations variations = catalogItem.getVariations();

        if (size != null && variations != null && variations.getSizes() != null) {
            ItemSize itemSize = variations.getSizes().get(size.getId());
            size.setName(itemSize.getName());
            size.setPrice(itemSize.getPrice());
            base_price = itemSize.getPrice();
        }
        unit_price = base_price;

        if (options != null && variations != null && variations.getCategories() != null) {
            for (OrderItemOption option : options) {
                ItemVariationCategory category = variations.getCategories().get(option.getCategory_id());
                ItemVariationCategoryOption catalogOption = category.getOptions().get(option.getId());
                option.setCategory_name(category.getName());
                option.setOption_name(catalogOption.getName());
                double optionPrice = catalogOption.getPrice();
                // Percentage-based option prices are relative to the base (size) price.
                if (catalogOption.getIs_price_pct())
                    optionPrice = (base_price * optionPrice) / 100;
                option.setPrice(optionPrice);
                unit_price += optionPrice;
            }
        }

        item_total_amount = quantity * unit_price;
    }
}

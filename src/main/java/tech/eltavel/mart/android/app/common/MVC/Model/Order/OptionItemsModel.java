package tech.eltavel.mart.android.app.common.MVC.Model.Order;

/**
 * One option row as shown under a cart line: "Category: Option" and its price text with the
 * currency symbol.
 */
public class OptionItemsModel {
    private String itemname;
    private String itemprice;

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public String getItemprice() {
        return itemprice;
    }

    public void setItemprice(String itemprice) {
        this.itemprice = itemprice;
    }
}

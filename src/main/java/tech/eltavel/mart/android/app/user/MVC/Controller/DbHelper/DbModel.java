package tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper;

/**
 * One key/value row of AppDatabase. Both fields start null until set.
 */
public class DbModel {
    private String itemKey;
    private String itemValue;

    public String getItemKey() {
        return itemKey;
    }

    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }
}

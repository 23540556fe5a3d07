/*
 * Holds one filter row as it is written to or read from FilterDbHelper: the row id, the type that
 * serves as the lookup key, and the stored query text.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper;

public class FilterDbModel {
    private int filter_id;
    private String type,filter_query;

    /**
     * Starts with id 0 and null strings. FilterDbHelper's writers ignore filter_id, so the 0 is
     * replaced only when a row is read back.
     */
    public FilterDbModel() {
        super();
        this.filter_id = 0;
        this.type = null;
        this.filter_query = null;

    }

    public int getFilter_id() {
        return filter_id;
    }

    public void setFilter_id(int filter_id) {
        this.filter_id = filter_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFilter_query() {
        return filter_query;
    }

    public void setFilter_query(String filter_query) {
        this.filter_query = filter_query;
    }
}

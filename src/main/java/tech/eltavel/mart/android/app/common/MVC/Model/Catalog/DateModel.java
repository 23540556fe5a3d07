/*
 * Wraps a list of date strings. The list starts null, and setOpen_dates keeps the caller's list
 * reference.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Catalog;

import java.util.List;

public class DateModel {

    private List<String> open_dates;


    public List<String> getOpen_dates() {
        return open_dates;
    }

    public void setOpen_dates(List<String> open_dates) {
        this.open_dates = open_dates;
    }

}

/*
 * Holds one timing string, null until set. It implements Serializable, so it can go wherever Java
 * serialization is used.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Catalog;

import java.io.Serializable;

public class ItemTimings2 implements Serializable {

    private String open_timings;


    public String getOpen_timings() {
        return open_timings;
    }

    public void setOpen_timings(String open_timings) {
        this.open_timings = open_timings;
    }



}

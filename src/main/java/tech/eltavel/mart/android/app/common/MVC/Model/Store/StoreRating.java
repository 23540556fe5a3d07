/*
 * Holds one rating as plain fields, with the server's derived extras kept in a separate, nested
 * RatingDerivedFields object. A key missing from the JSON leaves its field at the Java default: 0
 * for user_rating, and null for the strings and for derived_fields. Callers must therefore
 * null-check derived_fields before reading from it.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Store;

/**
 * One user rating of a store, read from the server JSON with Gson.
 */
public class StoreRating {
    private String user_name;
    private int user_rating;
    private String user_rating_comments;
    private RatingDerivedFields derived_fields;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getUser_rating() {
        return user_rating;
    }

    public void setUser_rating(int user_rating) {
        this.user_rating = user_rating;
    }

    public String getUser_rating_comments() {
        return user_rating_comments;
    }

    public void setUser_rating_comments(String user_rating_comments) {
        this.user_rating_comments = user_rating_comments;
    }

    public RatingDerivedFields getDerived_fields() {
        return derived_fields;
    }

    public void setDerived_fields(RatingDerivedFields derived_fields) {
        this.derived_fields = derived_fields;
    }
}

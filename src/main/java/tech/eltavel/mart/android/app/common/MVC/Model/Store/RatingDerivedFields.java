/*
 * Holds one preformatted rating time string, null until set. The setter stores it as given,
 * without parsing.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Store;

public class RatingDerivedFields {
    private String user_rating_time_formatted;

    public String getUser_rating_time_formatted() {
        return user_rating_time_formatted;
    }

    public void setUser_rating_time_formatted(String user_rating_time_formatted) {
        this.user_rating_time_formatted = user_rating_time_formatted;
    }
}

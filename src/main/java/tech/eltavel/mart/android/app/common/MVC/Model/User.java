package tech.eltavel.mart.android.app.common.MVC.Model;

/**
 * The signed-in user. It is stored as Jackson JSON and read back with ParserHelper.parseUser, so
 * the getters name the JSON keys. user_id is kept as text. role_names is null for a customer; a
 * partner, deliverer or platform user has role names.
 */
public class User {
    private String user_id;
    private String username;
    private String user_first_name;
    private String user_last_name;
    private String email;
    private String image_url;
    private String field_phone_number;
    private String token;
    private String[] role_names;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUser_first_name() {
        return user_first_name;
    }

    public void setUser_first_name(String user_first_name) {
        this.user_first_name = user_first_name;
    }

    public String getUser_last_name() {
        return user_last_name;
    }

    public void setUser_last_name(String user_last_name) {
        this.user_last_name = user_last_name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getField_phone_number() {
        return field_phone_number;
    }

    public void setField_phone_number(String field_phone_number) {
        this.field_phone_number = field_phone_number;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String[] getRole_names() {
        return role_names;
    }

    public void setRole_names(String[] role_names) {
        this.role_names = role_names;
    }
}

/*
 * Holds a client id and a page URL as plain strings, each null until set, with no checks on their
 * content.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Platform;

public class FacebookSettings {
    private String client_id;
    private String page_url;

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getPage_url() {
        return page_url;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }
}

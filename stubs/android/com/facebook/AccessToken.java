// Stand-in for the Facebook SDK's AccessToken (a sign-in service that can't run here): a token a test makes, with the profile the "me" request answers.
package com.facebook;

import org.json.JSONObject;

public final class AccessToken {
    private static AccessToken current;

    private final String token;
    private final JSONObject profile;

    /**
     * @param token   the token string handed to the app's server
     * @param profile what a "me" graph request answers for this account (id, first_name, last_name, email), or null
     */
    public AccessToken(String token, JSONObject profile) {
        this.token = token;
        this.profile = profile;
    }

    public String getToken() {
        return token;
    }

    JSONObject getProfile() {
        return profile;
    }

    /** The signed-in account, or null when no one is signed in (the default). */
    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }
}

// Stand-in for the Facebook SDK's GraphRequest (a sign-in service that can't run here): a "me" request answers the token's test profile, on the main thread.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** Answers later on the main thread with the token's profile (null when the token has none). */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AccessToken token = accessToken != null ? accessToken : AccessToken.getCurrentAccessToken();
                JSONObject profile = token != null ? token.getProfile() : null;
                if (callback != null) {
                    callback.onCompleted(profile, new GraphResponse(profile));
                }
            }
        });
    }
}

// Stands in for the backend's Facebook.* ops (login with an access token).
package backend;

import com.google.gson.JsonObject;

/** Facebook.Login. */
final class FacebookOps {
    private FacebookOps() {
    }

    static void register(BackendServer s) {
        s.register("Facebook.Login", FacebookOps::login);
    }

    /** Logs in the user whose Facebook account the access_token belongs to, adding the user on first login. */
    static JsonObject login(Req req) {
        return GoogleOps.socialLogin(req, "facebook", req.param("access_token"), "Facebook could not verify this login.");
    }
}

// Stands in for the backend's Google.* ops (sign-in with a server auth code).
package backend;

import com.google.gson.JsonObject;

/** Google.Login. */
final class GoogleOps {
    private GoogleOps() {
    }

    static void register(BackendServer s) {
        s.register("Google.Login", GoogleOps::login);
    }

    /** Logs in the user whose Google account issued auth_code, adding the user on first sign-in. */
    static JsonObject login(Req req) {
        return socialLogin(req, "google", req.param("auth_code"), "Google could not verify this sign-in.");
    }

    /**
     * The provider's account for the code or token it issued (social_accounts), then the user with
     * its e-mail, added when new; answers the profile with a session token.
     */
    static JsonObject socialLogin(Req req, String provider, String code, String refused) {
        for (JsonObject a : req.state.socialAccounts) {
            if (!provider.equals(Json.str(a, "provider", "")) || code == null || !code.equals(Json.str(a, "code", null))) continue;
            String email = Json.str(a, "email", "");
            JsonObject u = req.state.userByLogin(email);
            if (u == null) u = UserOps.newUser(req.state, email, Json.str(a, "first_name", ""), Json.str(a, "last_name", ""));
            if (Json.bool(u, "blocked", false)) return Json.fail("This account has been blocked.");
            return UserOps.loggedIn(req.state, u);
        }
        return Json.fail(refused);
    }
}

// Stands in for the backend's request context: the form fields of one /mart/api/execute call.
package backend;

import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** One call: its op, its decoded form fields, the state, and the caller named by user_info. */
public final class Req {
    public final String op;
    public final Map<String, String> params;
    public final State state;
    private JsonObject user;
    private boolean userLooked;

    Req(String op, Map<String, String> params, State state) {
        this.op = op;
        this.params = params;
        this.state = state;
    }

    /** Decodes "a=1&b=2" (a leading "&" or empty pieces are skipped); null gives an empty map. */
    public static Map<String, String> parseForm(String body) {
        Map<String, String> out = new LinkedHashMap<>();
        if (body == null) return out;
        for (String piece : body.split("&")) {
            if (piece.isEmpty()) continue;
            int eq = piece.indexOf('=');
            String k = eq < 0 ? piece : piece.substring(0, eq);
            String v = eq < 0 ? "" : piece.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    public String param(String key) {
        return params.get(key);
    }

    /** A field holding JSON object text, e.g. search_params; empty object when absent. */
    public JsonObject json(String key) {
        return Json.parseObject(params.get(key));
    }

    public JsonObject device() {
        return json("device_info");
    }

    /** The user that user_info {"username", "token"} authenticates, or null. */
    public JsonObject user() {
        if (!userLooked) {
            userLooked = true;
            JsonObject info = json("user_info");
            user = state.authenticate(Json.str(info, "username", null), Json.str(info, "token", null));
        }
        return user;
    }

    public String userId() {
        JsonObject u = user();
        return u == null ? null : Json.str(u, "user_id", null);
    }
}

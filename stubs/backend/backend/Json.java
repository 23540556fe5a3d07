// Stands in for the backend's JSON answer envelope and value reading (Gson trees).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashSet;
import java.util.Set;

/** Answer envelope plus lenient readers: numbers may come as text, arrays as JSON text. */
public final class Json {
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private Json() {
    }

    /** {"success": true, "data": data, "message": ""} */
    public static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("data", data);
        o.addProperty("message", "");
        return o;
    }

    /** {"success": false, "data": null, "message": message} */
    public static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.add("data", com.google.gson.JsonNull.INSTANCE);
        o.addProperty("message", message);
        return o;
    }

    /** JSON text with every non-ASCII character escaped, so any reader charset decodes it. */
    public static String toAscii(JsonElement e) {
        String s = GSON.toJson(e);
        StringBuilder b = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < 128) b.append(c);
            else b.append(String.format("\\u%04x", (int) c));
        }
        return b.toString();
    }

    /** Parses an object from text; blank or non-object text gives an empty object. */
    public static JsonObject parseObject(String text) {
        if (text == null || text.isBlank()) return new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException ex) {
            return new JsonObject();
        }
    }

    private static JsonElement get(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return null;
        return o.get(k);
    }

    public static String str(JsonObject o, String k, String def) {
        JsonElement e = get(o, k);
        return e == null || !e.isJsonPrimitive() ? def : e.getAsString();
    }

    public static double num(JsonObject o, String k, double def) {
        JsonElement e = get(o, k);
        try {
            return e == null || !e.isJsonPrimitive() || e.getAsString().isBlank() ? def : Double.parseDouble(e.getAsString());
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    public static int integer(JsonObject o, String k, int def) {
        return (int) num(o, k, def);
    }

    public static boolean bool(JsonObject o, String k, boolean def) {
        JsonElement e = get(o, k);
        return e == null || !e.isJsonPrimitive() ? def : "true".equalsIgnoreCase(e.getAsString()) || "1".equals(e.getAsString());
    }

    public static JsonObject obj(JsonObject o, String k) {
        JsonElement e = get(o, k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    public static JsonArray arr(JsonObject o, String k) {
        JsonElement e = get(o, k);
        if (e == null) return new JsonArray();
        if (e.isJsonArray()) return e.getAsJsonArray();
        if (e.isJsonPrimitive()) {
            try {
                JsonElement p = JsonParser.parseString(e.getAsString());
                if (p.isJsonArray()) return p.getAsJsonArray();
            } catch (RuntimeException ignored) {
                // not an array text
            }
        }
        return new JsonArray();
    }

    /** Integer ids from an array (numbers or numeric text); empty when absent. */
    public static Set<Integer> ids(JsonObject o, String k) {
        Set<Integer> out = new LinkedHashSet<>();
        for (JsonElement e : arr(o, k)) {
            try {
                out.add((int) Double.parseDouble(e.getAsString()));
            } catch (RuntimeException ignored) {
                // skip non-numbers
            }
        }
        return out;
    }
}

// Stands in for the backend's request context: the form fields of one /mart/api/execute call.
package backend;

import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** One call: its op, its decoded form fields and uploaded files, the state, and the caller named by user_info. */
public final class Req {
    public final String op;
    public final Map<String, String> params;
    /** The file parts of a multipart call, by field name; empty for a plain form POST. */
    public final Map<String, Part> files = new LinkedHashMap<>();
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

    /** One uploaded file of a multipart/form-data call. */
    public static final class Part {
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Part(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern TYPE = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)");

    /**
     * Reads a request body by its Content-Type: multipart/form-data puts its text parts into
     * fields and its file parts into files; anything else is decoded as a URL-encoded form.
     */
    public static void parseBody(String contentType, byte[] body, Map<String, String> fields, Map<String, Part> files) {
        Matcher b = BOUNDARY.matcher(contentType == null ? "" : contentType);
        if (contentType == null || !contentType.toLowerCase().startsWith("multipart/form-data") || !b.find()) {
            fields.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            return;
        }
        // ISO-8859-1 keeps one char per byte, so file bytes survive the text search unchanged
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + b.group(1);
        int at = text.indexOf(delimiter);
        while (at >= 0) {
            int start = at + delimiter.length();
            if (text.startsWith("--", start)) break;
            int next = text.indexOf("\r\n" + delimiter, start);
            if (next < 0) break;
            String part = text.substring(text.startsWith("\r\n", start) ? start + 2 : start, next);
            int split = part.indexOf("\r\n\r\n");
            String headers = split < 0 ? part : part.substring(0, split);
            byte[] content = (split < 0 ? "" : part.substring(split + 4)).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = NAME.matcher(headers);
            if (name.find()) {
                Matcher file = FILENAME.matcher(headers);
                if (file.find()) {
                    Matcher type = TYPE.matcher(headers);
                    files.put(name.group(1), new Part(file.group(1), type.find() ? type.group(1).trim() : "application/octet-stream", content));
                } else {
                    fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next + 2;
        }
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

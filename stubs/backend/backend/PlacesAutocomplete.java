// Stands in for Google's Places autocomplete web service (/maps/api/place/autocomplete/json),
// which the host routes to this server: cities and places from the service areas.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * type=(cities) answers the cities of the service areas' addresses ("Area, City, State") that
 * contain the input; type=establishment answers the areas within radius metres of location whose
 * address contains the input. Each prediction has description, place_id (also as id and reference) and structured_formatting.
 */
final class PlacesAutocomplete {
    private PlacesAutocomplete() {
    }

    static void handle(BackendServer server, HttpExchange ex) throws IOException {
        Map<String, String> q = Req.parseForm(ex.getRequestURI().getRawQuery());
        q.putAll(Req.parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        JsonObject answer = predictions(server.state(), q);
        byte[] out = Json.toAscii(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static JsonObject predictions(State st, Map<String, String> q) {
        // Unlike Google's service, this stub never reads the key parameter, so no key is needed. A
        // missing or empty input gives ZERO_RESULTS here, where Google answers INVALID_REQUEST.
        String input = q.getOrDefault("input", "").trim().toLowerCase(Locale.ROOT);
        boolean cities = "(cities)".equals(q.get("type"));
        double lat = 0, lng = 0, radiusKm = 0;
        String[] at = q.getOrDefault("location", "").split(",");
        if (at.length == 2) {
            lat = Double.parseDouble(at[0]);
            lng = Double.parseDouble(at[1]);
            radiusKm = Double.parseDouble(q.getOrDefault("radius", "0")) / 1000;
        }
        Set<String> seen = new LinkedHashSet<>();
        JsonArray predictions = new JsonArray();
        for (JsonObject area : st.serviceAreas) {
            String address = Json.str(area, "address", "");
            String[] parts = address.split(", ");
            String main = cities ? parts[Math.min(1, parts.length - 1)] : parts[0];
            String description = cities ? String.join(", ", java.util.Arrays.copyOfRange(parts, Math.min(1, parts.length - 1), parts.length)) : address;
            if (input.isEmpty() || !description.toLowerCase(Locale.ROOT).contains(input) || !seen.add(description)) continue;
            double km = st.distance(lat, lng, Json.num(area, "latitude", 0), Json.num(area, "longitude", 0)) * (st.useMiles() ? 1.609344 : 1);
            // In Google's service, location and radius only bias the results unless strictbounds
            // is sent. This stub instead drops establishment results beyond the radius, while
            // (cities) results ignore it.
            if (!cities && radiusKm > 0 && km > radiusKm) continue;
            JsonObject p = new JsonObject();
            p.addProperty("description", description);
            p.addProperty("place_id", (cities ? "city-" : "area-") + Json.integer(area, "service_area_id", 0));
            p.add("id", p.get("place_id"));
            p.add("reference", p.get("place_id"));
            JsonObject f = new JsonObject();
            f.addProperty("main_text", main);
            f.addProperty("secondary_text", description.substring(Math.min(description.length(), main.length() + 2)));
            p.add("structured_formatting", f);
            predictions.add(p);
        }
        JsonObject o = new JsonObject();
        o.add("predictions", predictions);
        o.addProperty("status", predictions.size() > 0 ? "OK" : "ZERO_RESULTS");
        return o;
    }
}

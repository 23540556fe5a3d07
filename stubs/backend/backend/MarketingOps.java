// Stands in for the backend's Marketing.* ops (banners aimed at the calling user).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/** Marketing.GetBannersForCurrentUser and Marketing.GetAdvertisementsForCurrentUser. */
final class MarketingOps {
    private MarketingOps() {
    }

    static void register(BackendServer s) {
        s.register("Marketing.GetBannersForCurrentUser", MarketingOps::getBannersForCurrentUser);
        s.register("Marketing.GetAdvertisementsForCurrentUser", req -> Json.ok(aimedAt(req, req.state.advertisements)));
    }

    /**
     * Active banners of the asked banner_type (and store_set_id when > 0), whose audience
     * (user_search_params: user_id, start_date/end_date, latitude/longitude/radius) takes in
     * the caller and the position sent.
     */
    static JsonObject getBannersForCurrentUser(Req req) {
        return Json.ok(aimedAt(req, req.state.banners));
    }

    /** The active entries of the list (banners or advertisements) that the call's search_params and caller take in. */
    static JsonArray aimedAt(Req req, java.util.List<JsonObject> list) {
        JsonObject sp = req.json("search_params");
        String type = Json.str(sp, "banner_type", null);
        int storeSetId = Json.integer(sp, "store_set_id", 0);
        double lat = Json.num(sp, "latitude", 0);
        double lng = Json.num(sp, "longitude", 0);
        String userId = req.userId();
        String today = LocalDate.now().toString();
        JsonArray data = new JsonArray();
        for (JsonObject b : list) {
            if (Json.integer(b, "status", 1) != 1) continue;
            if (type != null && !type.equalsIgnoreCase(Json.str(b, "banner_type", ""))) continue;
            if (storeSetId > 0 && b.has("store_set_id") && Json.integer(b, "store_set_id", 0) != storeSetId) continue;
            JsonObject aud = Json.obj(b, "user_search_params");
            if (aud != null) {
                String forUser = Json.str(aud, "user_id", null);
                if (forUser != null && !forUser.equals(userId)) continue;
                String start = Json.str(aud, "start_date", null);
                String end = Json.str(aud, "end_date", null);
                if (start != null && today.compareTo(start) < 0) continue;
                if (end != null && today.compareTo(end) > 0) continue;
                double radius = Json.num(aud, "radius", 0);
                if (radius > 0) {
                    if (lat == 0 && lng == 0) continue;
                    double d = req.state.distance(lat, lng, Json.num(aud, "latitude", 0), Json.num(aud, "longitude", 0));
                    if (d > radius) continue;
                }
            }
            data.add(b.deepCopy());
        }
        return data;
    }
}

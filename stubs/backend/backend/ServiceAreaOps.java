// Stands in for the backend's ServiceArea.* ops (the areas the platform serves).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** ServiceArea.GetFeaturedServiceAreas. */
final class ServiceAreaOps {
    private ServiceAreaOps() {
    }

    static void register(BackendServer s) {
        s.register("ServiceArea.GetFeaturedServiceAreas", ServiceAreaOps::getFeaturedServiceAreas);
    }

    /** The featured service areas with their name, position, address and image. */
    static JsonObject getFeaturedServiceAreas(Req req) {
        JsonArray data = new JsonArray();
        for (JsonObject a : req.state.serviceAreas) {
            if (Json.bool(a, "featured", false)) data.add(a.deepCopy());
        }
        return Json.ok(data);
    }
}

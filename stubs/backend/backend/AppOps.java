// Stands in for the backend's App.* ops (settings, about) and its app-version gate.
package backend;

import com.google.gson.JsonObject;

/** App.EffectivePlatformSettings, App.About, and the forced-upgrade answer every op can give. */
final class AppOps {
    private AppOps() {
    }

    static void register(BackendServer s) {
        s.register("App.EffectivePlatformSettings", AppOps::effectivePlatformSettings);
        s.register("App.About", AppOps::about);
    }

    /** The platform's name and contact details, from its settings. */
    static JsonObject about(Req req) {
        JsonObject contact = Json.obj(req.state.platformSettings, "contact_settings");
        JsonObject data = new JsonObject();
        data.addProperty("company_name", Json.str(Json.obj(req.state.platformSettings, "derived_settings"), "site_name", ""));
        data.addProperty("contact_number", Json.str(contact, "user_support_phone_number", ""));
        data.addProperty("email", Json.str(contact, "email", ""));
        data.addProperty("office_address", Json.str(contact, "address", ""));
        return Json.ok(data);
    }

    /** The seeded platform settings, unless a test has taken the platform offline. */
    static JsonObject effectivePlatformSettings(Req req) {
        if (req.state.platformOffline) return Json.fail(req.state.offlineMessage);
        return Json.ok(req.state.platformSettings.deepCopy());
    }

    /**
     * When device_info names an app version below the state's minimum, the answer that makes the
     * app show its blocking upgrade dialog; otherwise null.
     */
    static JsonObject upgradeRequired(Req req) {
        String version = Json.str(req.device(), "app_version_number", null);
        if (version == null || compareVersions(version, req.state.minAppVersion) >= 0) return null;
        JsonObject o = Json.fail("A new version of the app is available. Please update to version "
                + req.state.minAppVersion + " or later to continue.");
        o.addProperty("forceAppUpgrade", true);
        return o;
    }

    /** Compares dotted versions part by part as numbers ("4.2.56" < "4.10"); junk parts count 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = (b == null ? "0" : b.trim()).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(part(x, i), part(y, i));
            if (c != 0) return c;
        }
        return 0;
    }

    private static long part(String[] p, int i) {
        if (i >= p.length) return 0;
        String digits = p[i].replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}

// Stands in for the platform's web home page (the page named by the settings' home_screen1_url):
// the featured stores and top-level store categories as links the app's web home reads.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Each link carries data-store_id or data-store_category_id; the page's script hands a tapped
 * link's attributes to the app's JavaScript interface "ok" (ok.performClick("data-store_id=\"3\"")).
 */
final class HomePages {
    private HomePages() {
    }

    static void handle(BackendServer server, HttpExchange ex) throws IOException {
        byte[] out = page(server.state()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static String page(State st) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>")
                .append(escape(Json.str(Json.obj(st.platformSettings, "derived_settings"), "site_name", ""))).append("</title></head><body>\n<h2>Stores</h2>\n");
        for (JsonObject s : st.stores.values()) {
            if (Json.integer(s, "status", 1) == 1 && Json.bool(s, "featured", false))
                b.append("<a href=\"#\" data-store_id=\"").append(Json.integer(s, "store_id", 0)).append("\">")
                        .append(escape(Json.str(s, "name", ""))).append("</a>\n");
        }
        b.append("<h2>Categories</h2>\n");
        for (JsonElement e : StoreCategoryOps.categories(st, true)) {
            JsonObject c = e.getAsJsonObject();
            b.append("<a href=\"#\" data-store_category_id=\"").append(Json.integer(c, "store_category_id", 0)).append("\">")
                    .append(escape(Json.str(c, "name", ""))).append("</a>\n");
        }
        b.append("<script>\nfor (const a of document.querySelectorAll('[data-store_id],[data-store_category_id]'))\n")
                .append("  a.onclick = () => { ok.performClick(Array.from(a.attributes).filter(x => x.name.startsWith('data-'))")
                .append(".map(x => x.name + '=\"' + x.value + '\"').join(' ')); return false; };\n</script>\n</body></html>\n");
        return b.toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

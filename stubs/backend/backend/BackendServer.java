// Stands in for the app's backend: form POSTs to /mart/api/execute?op=<Op> on 127.0.0.1:18080, in-process.
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start with {@link #start()} (idempotent); flip behaviour through {@link #state()}, e.g.
 * {@code BackendServer.start().state().platformOffline = true}. Each op is one handler in the
 * op map; the *Ops classes register theirs.
 */
public final class BackendServer {
    public static final int PORT = 18080;
    public static final String BASE_URL = "http://127.0.0.1:" + PORT;

    /** One op: reads the call, answers the whole envelope. */
    public interface Op {
        JsonObject handle(Req req) throws Exception;
    }

    private static BackendServer running;

    private final Map<String, Op> ops = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;
    private volatile State state;

    private BackendServer(State state) throws IOException {
        this.state = state;
        AppOps.register(this);
        UserOps.register(this);
        MarketingOps.register(this);
        StoreOps.register(this);
        OrderOps.register(this);
        PaytmOps.register(this);
        ChatOps.register(this);
        GoogleOps.register(this);
        FacebookOps.register(this);
        DeliveryOps.register(this);
        PartnerOps.register(this);
        CatalogOps.register(this);
        CouponOps.register(this);
        StoreWebOps.register(this);
        StoreCategoryOps.register(this);
        ItemCategoryOps.register(this);
        ServiceAreaOps.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/mart/api/execute", this::execute);
        http.createContext("/maps/api/place/autocomplete/json", ex -> PlacesAutocomplete.handle(this, ex));
        http.createContext("/pages/home", ex -> HomePages.handle(this, ex));
        http.start();
    }

    /** Starts the server on 127.0.0.1:18080 with the seed state, or returns the running one. */
    public static synchronized BackendServer start() {
        if (running == null) {
            try {
                running = new BackendServer(State.load());
            } catch (IOException e) {
                throw new UncheckedIOException("backend stand-in could not bind port " + PORT, e);
            }
        }
        return running;
    }

    /** Stops the server and frees the port; a later start() begins again from the seed. */
    public void stop() {
        synchronized (BackendServer.class) {
            http.stop(0);
            pool.shutdownNow();
            if (running == this) running = null;
        }
    }

    /** The live state; tests read it and flip its flags. */
    public State state() {
        return state;
    }

    /** Drops every change and flag: the state is loaded from the seed again. */
    public synchronized void reset() {
        state = State.load();
    }

    void register(String op, Op handler) {
        ops.put(op, handler);
    }

    private void execute(HttpExchange ex) throws IOException {
        JsonObject answer;
        try {
            Map<String, String> params = Req.parseForm(ex.getRequestURI().getRawQuery());
            String op = params.remove("op");
            Map<String, Req.Part> files = new HashMap<>();
            Req.parseBody(ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes(), params, files);
            answer = dispatch(op, params, files);
        } catch (RuntimeException e) {
            answer = Json.fail("Server error: " + e);
        }
        byte[] out = Json.toAscii(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized JsonObject dispatch(String op, Map<String, String> params, Map<String, Req.Part> files) {
        Op handler = op == null ? null : ops.get(op);
        if (handler == null) return Json.fail("Unknown op: " + op);
        Req req = new Req(op, params, state);
        req.files.putAll(files);
        JsonObject upgrade = AppOps.upgradeRequired(req);
        if (upgrade != null) return upgrade;
        try {
            return handler.handle(req);
        } catch (Exception e) {
            return Json.fail(op + " failed: " + e.getMessage());
        }
    }
}

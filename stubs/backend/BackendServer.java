// Stand-in for the app's backend and Aliyun OSS storage: one small HTTP server on 127.0.0.1 (settings: backend.port, backend.seed).
package backend;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Paths of the app's interface (RequestApiService, all under zxapp/) go to {@link ApiHandler}
 * over a {@link RecordStore} loaded from the seed; the share/ detail pages are built from its
 * records ({@link HomeRules#page}); every other path is object storage ({@link OssStorage}), where
 * the OSS client uploads and images are read back.
 * Run on its own: java -cp ... backend.BackendServer [-Dbackend.port=8790] [-Dbackend.seed=stubs/backend/seed]
 */
public class BackendServer {

    public static final int DEFAULT_PORT = 8790;
    public static final String DEFAULT_SEED = "stubs/backend/seed";

    private final MiniHttpServer server;
    private final RecordStore store = new RecordStore();
    private final OssStorage oss = new OssStorage();
    private final ApiHandler api = new ApiHandler(store);
    private final List<Received> received = Collections.synchronizedList(new ArrayList<Received>());

    /** One request the API part answered: what a test can check the stand-in received. */
    public static class Received {
        public final String method;
        public final String path;
        public final String table;
        public final String verb;
        public final Map<String, String> params;

        Received(String method, String path, String table, String verb, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.table = table;
            this.verb = verb;
            this.params = params;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    private BackendServer(int port, String seed) throws IOException {
        if (seed != null) {
            store.loadSeed(seed);
            oss.load(new File(seed, "oss"));
        }
        // Each part's rules: the work of a server that the generic store can't do (ApiHandler.Rule).
        AccountRules.register(api);
        ShopRules.register(api);
        MerchantRules.register(api);
        HomeRules.register(api);
        CircleRules.register(api);
        OrderRules.register(api);
        ClassifiedsRules.register(api);
        PayRules.register(api);
        server = new MiniHttpServer(port, new MiniHttpServer.Handler() {
            @Override
            public MiniHttpServer.Response handle(MiniHttpServer.Request request) throws IOException {
                return serve(request);
            }
        });
    }

    /** Starts on port (0 picks a free one) with the seed file or folder (null: no seed). */
    public static BackendServer start(int port, String seed) throws IOException {
        return new BackendServer(port, seed);
    }

    /** Starts with the settings: system properties backend.port and backend.seed. */
    public static BackendServer startFromSettings() throws IOException {
        return start(Integer.getInteger("backend.port", DEFAULT_PORT),
                System.getProperty("backend.seed", DEFAULT_SEED));
    }

    public int getPort() {
        return server.getPort();
    }

    /** The address the app's Config points at, e.g. http://127.0.0.1:8790 */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public RecordStore getStore() {
        return store;
    }

    public OssStorage getOss() {
        return oss;
    }

    /** The API requests received so far, oldest first. */
    public List<Received> getReceived() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The latest API request whose path contains pathPart, or null. */
    public Received lastReceived(String pathPart) {
        synchronized (received) {
            for (int i = received.size() - 1; i >= 0; i--) {
                if (received.get(i).path.contains(pathPart)) {
                    return received.get(i);
                }
            }
        }
        return null;
    }

    public void stop() {
        server.stop();
    }

    private MiniHttpServer.Response serve(MiniHttpServer.Request request) throws IOException {
        String path = request.path();
        String key = path.startsWith("/") ? path.substring(1) : path;
        if (!api.handles(key)) {
            String page = key.startsWith("share/") ? HomeRules.page(store, key, RequestParams.read(request)) : null;
            if (page != null) {
                return new MiniHttpServer.Response(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            }
            return oss.handle(request);
        }
        Map<String, String> params = RequestParams.read(request);
        ApiHandler.Route route = ApiHandler.Route.of(key);
        received.add(new Received(request.method, path, route.table, route.verb, params));
        ApiHandler.ORIGIN.set("http://" + request.headers.get("Host"));
        return new MiniHttpServer.Response(200, "application/json; charset=utf-8",
                api.answer(key, params).getBytes(StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws Exception {
        BackendServer backend = startFromSettings();
        System.out.println("backend stand-in on " + backend.getUrl());
        Thread.currentThread().join();
    }
}

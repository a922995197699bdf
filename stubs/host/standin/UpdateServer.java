package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in (test side, not app code) for the firmware update server OtaActivity asks
 * (http://203.0.113.10/update.json, which no run may call): an HTTP server on 127.0.0.1 at a free
 * port. A test gives it firmware files ({@link #serve}) and points the app at it:
 * System.setProperty("mybledemo.update.url", server.url()).
 * <ul>
 * <li>/update.json (any method, the app POSTs its name) answers one JSON object built from the
 * files it serves: "&lt;model&gt;-version" and "&lt;model&gt;-url" for each model</li>
 * <li>each file's URL serves its bytes with a Content-Length; anything else is 404</li>
 * </ul>
 * {@link #stop()} closes it: a server that does not answer.
 */
public class UpdateServer implements HttpHandler {
    private final HttpServer http;
    private final Map<String, String> versions = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();

    public UpdateServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this);
        http.start();
    }

    /** Lists the model (a name up to its last '-') with this version and serves its file. */
    public synchronized UpdateServer serve(String model, String version, byte[] firmware) {
        versions.put(model, version);
        files.put("/" + model + "_" + version + ".bin", firmware.clone());
        return this;
    }

    /** The address of update.json. */
    public String url() {
        return base() + "/update.json";
    }

    public void stop() {
        http.stop(0);
    }

    private String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        ex.getRequestBody().readAllBytes();
        String path = ex.getRequestURI().getPath();
        byte[] body;
        synchronized (this) {
            if (path.equals("/update.json")) {
                StringBuilder json = new StringBuilder("{");
                for (Map.Entry<String, String> e : versions.entrySet()) {
                    String model = e.getKey();
                    json.append(json.length() > 1 ? "," : "")
                            .append('"').append(model).append("-version\":\"").append(e.getValue()).append("\",")
                            .append('"').append(model).append("-url\":\"").append(base())
                            .append('/').append(model).append('_').append(e.getValue()).append(".bin\"");
                }
                body = json.append('}').toString().getBytes(StandardCharsets.UTF_8);
            } else {
                body = files.get(path);
            }
        }
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}

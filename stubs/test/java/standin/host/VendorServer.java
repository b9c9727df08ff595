// Host stand-in for the MAC-vendor web service (api.macvendors.com): a local HTTP server that
// answers GET /<mac> with the vendor of the MAC's first three bytes from a table it is given.
// While it runs, the JVM's standard http proxy properties point at it, so the app's unchanged
// URL reaches it.
package standin.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class VendorServer {
    private final Map<String, String> vendors = new HashMap<>();
    private HttpServer server;

    /** The table maps a MAC's first three bytes ("00:11:22" or "00-11-22") to a vendor name. */
    public VendorServer(Map<String, String> vendorsByPrefix) {
        for (Map.Entry<String, String> entry : vendorsByPrefix.entrySet()) {
            String prefix = prefixOf(entry.getKey());
            if (prefix != null) {
                vendors.put(prefix, entry.getValue());
            }
        }
    }

    /** Starts on a free port of 127.0.0.1 and sets http.proxyHost / http.proxyPort to it. */
    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** Stops the server and clears the proxy properties. */
    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private void answer(HttpExchange exchange) throws IOException {
        // Through a proxy the request line holds the absolute URI; its path is "/<mac>" either way.
        String path = exchange.getRequestURI().getPath();
        String mac = path == null ? "" : path.replaceFirst("^/+", "");
        String prefix = prefixOf(mac);
        String vendor = prefix == null ? null : vendors.get(prefix);
        if (vendor == null) {
            send(exchange, 404, "Not Found");
        } else {
            send(exchange, 200, vendor);
        }
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** "00:11:22:33:44:55", "00-11-22" and the like give "00:11:22"; anything else gives null. */
    private static String prefixOf(String mac) {
        String[] parts = mac.trim().split("[:-]");
        if (parts.length < 3) {
            return null;
        }
        StringBuilder prefix = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            if (!parts[i].matches("[0-9a-fA-F]{1,2}")) {
                return null;
            }
            if (i > 0) {
                prefix.append(':');
            }
            prefix.append(parts[i].length() == 1 ? "0" + parts[i] : parts[i]);
        }
        return prefix.toString().toUpperCase(Locale.ROOT);
    }
}

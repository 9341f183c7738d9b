// Stand-in for the SDK statistics server (not to be had here): an HTTP server on a loopback port. It logs each
// report's parameters and answers {"result":true} when the report names a type and a product, else
// {"result":false}. The app reaches it as its HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
// Run: java -cp target/classes statistics.StatisticsServer [PORT]   (8099 by default)
package statistics;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class StatisticsServer {
    /** Every report received, as its decoded parameters. */
    public final BlockingQueue<Map<String, String>> reports = new LinkedBlockingQueue<Map<String, String>>();
    private final HttpServer server;

    public StatisticsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/client", this::report);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void report(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        System.out.println("statistics report: " + params);
        reports.add(params);
        boolean named = params.containsKey("type") && params.containsKey("product");
        byte[] body = ("{\"result\":" + named + "}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        StatisticsServer server = new StatisticsServer(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("statistics stand-in on 127.0.0.1:" + server.getPort());
    }
}

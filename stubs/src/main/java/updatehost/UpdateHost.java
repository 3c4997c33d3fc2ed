/*
 * Stand-in for the update host of the version check and download (that host cannot be reached
 * here). A small HTTP server on 127.0.0.1 that the program reaches as its HTTP proxy: for every
 * URL it is asked for, it answers with the file at that URL's path under a folder (404 when there
 * is none). Started with a login and a password, it answers 407 to a request whose
 * Proxy-Authorization Basic credentials differ.
 *
 * java stubs/src/main/java/updatehost/UpdateHost.java PORT FOLDER [LOGIN PASSWORD]
 */
package updatehost;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class UpdateHost {

    private UpdateHost() {
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2 && args.length != 4) {
            System.err.println("usage: UpdateHost PORT FOLDER [LOGIN PASSWORD]");
            System.exit(2);
        }
        start(Integer.parseInt(args[0]), new File(args[1]), args.length == 4 ? args[2] : null,
                args.length == 4 ? args[3] : null);
        System.out.println("Serving " + args[1] + " as an HTTP proxy on 127.0.0.1:" + args[0]);
    }

    /**
     * Starts the server; login is null when no credentials are asked.
     */
    public static HttpServer start(int port, final File folder, String login, String password) throws IOException {
        final String credentials = login == null ? null
                : "Basic " + Base64.getEncoder().encodeToString((login + ':' + password).getBytes(StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            if (credentials != null && !credentials.equals(exchange.getRequestHeaders().getFirst("Proxy-Authorization"))) {
                exchange.getResponseHeaders().set("Proxy-Authenticate", "Basic realm=\"update host\"");
                answer(exchange, 407, new byte[0]);
                return;
            }
            File file = new File(folder, exchange.getRequestURI().getPath());
            if (file.isFile()) {
                answer(exchange, 200, Files.readAllBytes(file.toPath()));
            } else {
                answer(exchange, 404, new byte[0]);
            }
        });
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

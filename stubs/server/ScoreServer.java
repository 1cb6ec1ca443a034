/*
 * Stand-in for the hall-of-fame score server, which can't be had here. It is not part of the
 * MIDlet jar. It listens on 127.0.0.1 on the port given as its argument, takes the GET
 * /hof/submitscore.asp that SubmitForm sends (directly, or through it as an HTTP proxy, the way
 * the README points the game at it), keeps each submission, prints a line for it and answers 200.
 *
 *     java stubs/server/ScoreServer.java 8080
 */
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ScoreServer {

    /** Every submission taken so far: game, name and score. */
    static final List<Map<String, String>> submissions = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/hof/submitscore.asp", ScoreServer::submit);
        server.start();
        System.out.println("score server listening on 127.0.0.1:" + port);
    }

    static void submit(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        String body;
        synchronized (submissions) {
            submissions.add(query);
            body = "submission " + submissions.size() + "\n";
        }
        System.out.println("game=" + query.get("game") + " name=" + query.get("name") + " score=" + query.get("score"));
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> parse(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                String key = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }
}

/*
 * Stand-in for YouTube Data API v3's playlistItems (the real service can't be had here), JDK only.
 * It pages through the playlists of a data file, a line per item: playlist id, video id, title,
 * separated by tabs. Every cover it names is one placeholder image it serves itself, cover.png
 * beside the data file.
 *
 *     java stubs/YouTubeApiStub.java PORT DATAFILE
 *
 * then run the app with -Dyoutube.api.url=http://127.0.0.1:PORT/
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YouTubeApiStub {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Path.of(args[1]));
    }

    /**
     * Serves on 127.0.0.1; port 0 takes a free one, which the returned server's address tells.
     */
    public static HttpServer start(int port, Path dataFile) throws IOException {
        Map<String, List<String[]>> playlists = new HashMap<>();
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            String[] item = line.split("\t", 3);
            if (item.length == 3)
                playlists.computeIfAbsent(item[0], id -> new ArrayList<>()).add(item);
        }
        byte[] cover = Files.readAllBytes(dataFile.resolveSibling("cover.png"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/youtube/v3/playlistItems/", exchange -> {
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            List<String[]> items = playlists.get(query.get("playlistId"));
            // Any key is accepted, and part's value is ignored: every item gets a snippet. The
            // real service rejects invalid keys and returns only the parts that part names.
            if (query.get("key") == null || query.get("part") == null)
                send(exchange, 400, "application/json", error(400, "Required parameter missing: key and part"));
            else if (items == null)
                send(exchange, 404, "application/json", error(404, "The playlist identified with the request's playlistId parameter cannot be found."));
            else {
                // The page token is the offset of the page's first item
                int from = Integer.parseInt(query.getOrDefault("pageToken", "0"));
                // maxResults has no upper bound here, while the real API allows at most 50; the
                // default of 5 matches it. The offset token also differs from the real service,
                // whose page tokens are opaque strings.
                int to = Math.min(items.size(), from + Integer.parseInt(query.getOrDefault("maxResults", "5")));
                StringBuilder json = new StringBuilder("{\"kind\":\"youtube#playlistItemListResponse\",");
                if (to < items.size())
                    json.append("\"nextPageToken\":\"").append(to).append("\",");
                json.append("\"items\":[");
                for (int i = from; i < to; i++) {
                    String[] item = items.get(i);
                    json.append(i > from ? "," : "")
                            .append("{\"snippet\":{\"title\":").append(quote(item[2]))
                            .append(",\"thumbnails\":{\"high\":{\"url\":").append(quote(base + "/vi/" + item[1] + "/hqdefault.png"))
                            .append("}},\"resourceId\":{\"kind\":\"youtube#video\",\"videoId\":").append(quote(item[1]))
                            .append("}}}");
                }
                send(exchange, 200, "application/json", json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/vi/", exchange -> send(exchange, 200, "image/png", cover));
        server.start();
        return server;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null)
            for (String pair : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        return query;
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static byte[] error(int code, String message) {
        return ("{\"error\":{\"code\":" + code + ",\"message\":" + quote(message) + "}}").getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

// Stand-in for the search API server (POST <base>/search/v2/ that service/search/SearchApiInterface
// calls), which can't be had. A small HTTP server on 127.0.0.1, in the app's process, that searches
// the books of the Firestore stand-in by title and author. Future books come from the `futureBooks`
// collection; their votes are the other users whose `userPrivate` document lists them in
// futureBooksVoted (the app adds the asking user's own vote, SearchFutureBookListAdapter).
// Start it with SearchServer.start(port) and point the app at the returned base URL with the system
// property jalnelin.search.url.
package com.jalnelin.android.stubs.search;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;

public class SearchServer {
    private static HttpServer server;

    /** Starts the server on the port (0 picks a free one) and returns the base URL for the app. */
    public static synchronized String start(int port) throws java.io.IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/search/v2/", SearchServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private static void handle(HttpExchange exchange) throws java.io.IOException {
        long started = System.nanoTime();
        int status = 200;
        String body = "";
        try {
            JsonObject request = new Gson().fromJson(
                    new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            JsonObject id = request == null ? null : request.getAsJsonObject("id");
            if (!"POST".equals(exchange.getRequestMethod())) {
                status = 405;
            } else if (id == null || !id.has("secret_key") || !id.has("firebase_id") || !request.has("query")) {
                // The request must carry the app's key and the user's id, as SearchDTO sends them.
                status = 403;
            } else {
                String query = request.get("query").getAsString();
                Map<String, Object> result = search(query, id.get("firebase_id").getAsString());
                Map<String, Object> response = new HashMap<>();
                response.put("query_time", (System.nanoTime() - started) / 1e9);
                response.put("search_result", result);
                body = new Gson().toJson(response);
            }
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, Object> search(String query, String userId) throws Exception {
        String needle = query.trim().toLowerCase(Locale.ROOT);
        List<String> books = new ArrayList<>();
        for (DocumentSnapshot book : documents("books")) {
            if (matches(book.getData(), needle)) books.add(book.getId());
        }
        List<DocumentSnapshot> users = documents("userPrivate");
        List<Map<String, Object>> futureBooks = new ArrayList<>();
        for (DocumentSnapshot futureBook : documents("futureBooks")) {
            Map<String, Object> data = futureBook.getData();
            if (!matches(data, needle)) continue;
            long votes = 0;
            for (DocumentSnapshot user : users) {
                Object voted = user.getData().get("futureBooksVoted");
                if (!user.getId().equals(userId) && voted instanceof List
                        && ((List<?>) voted).contains(futureBook.getId())) votes++;
            }
            Map<String, Object> found = new HashMap<>();
            found.put("id", futureBook.getId());
            found.put("title", data.get("title"));
            found.put("author", data.get("author"));
            found.put("cover", data.get("cover"));
            found.put("votes", votes);
            futureBooks.add(found);
        }
        Map<String, Object> result = new HashMap<>();
        result.put("query", query);
        result.put("books", books);
        result.put("future_books", futureBooks);
        return result;
    }

    private static boolean matches(Map<String, Object> data, String needle) {
        return Objects.toString(data.get("title"), "").toLowerCase(Locale.ROOT).contains(needle)
                || Objects.toString(data.get("author"), "").toLowerCase(Locale.ROOT).contains(needle);
    }

    // The stand-in completes its tasks on the main looper, so a run must keep that looper going.
    private static List<DocumentSnapshot> documents(String collection) throws Exception {
        return Tasks.await(FirebaseFirestore.getInstance().collection(collection).get()).getDocuments();
    }
}

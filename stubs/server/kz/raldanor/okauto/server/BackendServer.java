// Stands in for the app's back end: one HTTP server for the GraphQL endpoint, the /legacy/ REST calls and the bank's payment pages.
package kz.raldanor.okauto.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The stand-in back end. {@link #start()} runs it in-process on a free local port; the app reaches it
 * when the system property okauto.backend is its {@link #baseUrl} (BackendUrl maps every host there).
 * Paths: POST /client/graphql, /legacy/... (REST), /pay/&lt;id&gt; (the bank's page, form to /pay/&lt;id&gt;/submit),
 * /payments.example/webhooks/payment-completed and /okauto.kz/webhooks/payment-completed, /static/*.png.
 * {@link #inProgress} counts the requests received and not yet answered (the device stand-in waits for none).
 */
public class BackendServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    public final String baseUrl;
    public final BackendState state;
    public final AtomicInteger inProgress = new AtomicInteger();
    private final HttpServer http;
    private final GraphQLApi graphql;

    private BackendServer(HttpServer http, BackendState state) {
        this.http = http;
        this.state = state;
        this.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        state.baseUrl = baseUrl;
        this.graphql = new GraphQLApi(state, read("schema.graphqls"));
    }

    /** Starts the server with the seed's state on a free local port of 127.0.0.1. */
    public static BackendServer start() throws IOException {
        return start(0);
    }

    public static BackendServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        BackendServer server = new BackendServer(http, new BackendState(read("seed.json")));
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** Runs on its own: the port is the argument, else the system property okauto.server.port, else 8080. */
    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("okauto.server.port", 8080));
        System.out.println("OkAuto back-end stand-in at " + server.baseUrl + " (start the app with -Dokauto.backend=" + server.baseUrl + ")");
    }

    /** A file beside this class, from the test class path (the pom copies stubs/server's data files there). */
    static String read(String name) {
        try (InputStream in = BackendServer.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
    }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
        inProgress.incrementAndGet();
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> query = params(ex.getRequestURI().getRawQuery());
            synchronized (state) {
                if (path.endsWith("/client/graphql")) {
                    graphql(ex, new String(body, StandardCharsets.UTF_8));
                } else if (path.contains("/legacy/")) {
                    Object answer = Rest.answer(state, ex.getRequestMethod(), path.substring(path.indexOf("/legacy/") + 8), query,
                            new String(body, StandardCharsets.UTF_8));
                    if (answer instanceof byte[]) {
                        send(ex, 200, "application/pdf", (byte[]) answer);
                    } else {
                        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
                    }
                } else if (path.startsWith("/pay/")) {
                    payPage(ex, path.substring(5), params(new String(body, StandardCharsets.UTF_8)));
                } else if (path.endsWith("/webhooks/payment-completed")) {
                    html(ex, 200, "<p>Платёж обработан банком: " + esc(query.get("paymentId")) + "</p>");
                } else if (path.startsWith("/static/") && path.endsWith(".png")) {
                    send(ex, 200, "image/png", PNG);
                } else {
                    send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
            inProgress.decrementAndGet();
        }
    }

    private void graphql(HttpExchange ex, String body) throws IOException {
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        String sid = null;
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", java.util.List.of())) {
            for (String cookie : header.split(";")) {
                String[] kv = cookie.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(GraphQLApi.COOKIE)) sid = kv[1];
            }
        }
        Map<String, Object> context = new LinkedHashMap<>();
        BackendState.Viewer viewer = state.sessionViewer(sid);
        if (viewer != null) context.put("viewer", viewer);
        Map<String, Object> variables = request.has("variables") && request.get("variables").isJsonObject()
                ? GraphQLApi.plain(request.getAsJsonObject("variables")) : new LinkedHashMap<>();
        String operationName = request.has("operationName") && !request.get("operationName").isJsonNull()
                ? request.get("operationName").getAsString() : null;
        Map<String, Object> result = graphql.execute(request.get("query").getAsString(), operationName, variables, context);
        if (context.get("newSession") != null) {
            ex.getResponseHeaders().add("Set-Cookie", GraphQLApi.COOKIE + "=" + context.get("newSession") + "; Path=/; HttpOnly");
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(json(result)).getBytes(StandardCharsets.UTF_8));
    }

    /** The bank's billing page: it never takes the money; submitted, the payment awaits payment or is refused. */
    private void payPage(HttpExchange ex, String rest, Map<String, String> form) throws IOException {
        boolean submit = rest.endsWith("/submit");
        BackendState.Payment p = state.payments.get(BackendState.parseInt(submit ? rest.substring(0, rest.length() - 7) : rest));
        if (p == null) {
            html(ex, 404, "<p>Платёж не найден</p>");
        } else if (submit) {
            state.billingSubmit(p);
            ex.getResponseHeaders().add("Location", state.completionUrl(p));
            send(ex, 302, "text/html; charset=utf-8", new byte[0]);
        } else {
            html(ex, 200, "<h1>Оплата картой</h1><p>" + esc(p.description) + "</p><p>Сумма: "
                    + String.format("%.2f", (p.amountInCents + p.feeInCents) / 100.0) + " ₸</p>"
                    + "<form method=\"post\" action=\"/pay/" + p.id + "/submit\">"
                    + "<input name=\"card\" placeholder=\"Номер карты\"><button type=\"submit\">Оплатить</button></form>");
        }
    }

    private static void html(HttpExchange ex, int status, String body) throws IOException {
        send(ex, status, "text/html; charset=utf-8",
                ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>OkAuto</title></head><body>" + body + "</body></html>")
                        .getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static Map<String, String> params(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    /** graphql-java's answer (maps, lists of its own kinds, scalars) as a Gson tree. */
    static JsonElement json(Object value) {
        if (value == null) return JsonNull.INSTANCE;
        if (value instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) o.add(String.valueOf(e.getKey()), json(e.getValue()));
            return o;
        }
        if (value instanceof Iterable) {
            JsonArray a = new JsonArray();
            for (Object x : (Iterable<?>) value) a.add(json(x));
            return a;
        }
        if (value instanceof Number) return new JsonPrimitive((Number) value);
        if (value instanceof Boolean) return new JsonPrimitive((Boolean) value);
        return new JsonPrimitive(value.toString());
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A small grey picture for every image URL the server hands out (offers, tyres). */
    static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAD0lEQVR4nGOYhwMwDC0JAE16doF3MWTkAAAAAElFTkSuQmCC");
}

/*
 * Stand-in for the app's backend: a small HTTP server (the JDK's com.sun.net.httpserver, Gson for
 * JSON) on 127.0.0.1, at the port the "backend.port" setting gives (0: any free port). Its state
 * lives in memory, seeded from the JSON files in stubs/backend/resources/backend/, and every answer
 * is computed from that state and the request. Each area of the backend registers its calls from
 * its own class (Users, Payments, Account, ...). Paths are matched ignoring case, after the base path /mobile3/.
 */
package com.peldalix.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class Backend {

    /** One backend call: its parameters from the query string, a form body or a JSON body. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    public static final String BASE_PATH = "/mobile3/";
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static Backend instance;

    private final HttpServer server;
    private final Map<String, Handler> routes = new HashMap<>();
    private State state;

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        Users.register(this);
        Payments.register(this);
        Account.register(this);
        Reports.register(this);
        Bills.register(this);
        ExtraBills.register(this);
        MoneyTransfer.register(this);
        reset();
        server.start();
    }

    /** Starts the backend once (per class loader) and answers the running one after that. */
    public static synchronized Backend start() throws IOException {
        if (instance == null) {
            instance = new Backend(Integer.getInteger("backend.port", 0));
        }
        return instance;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH;
    }

    /** Forgets what the runs changed: the state is seeded again from the data files. */
    public synchronized void reset() {
        state = new State();
    }

    public synchronized State state() {
        return state;
    }

    void route(String path, Handler handler) {
        routes.put(path.toLowerCase(Locale.ROOT), handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        Handler handler = path.startsWith(BASE_PATH)
                ? routes.get(path.substring(BASE_PATH.length()).toLowerCase(Locale.ROOT)) : null;
        int code = 200;
        Object reply;
        if (handler == null) {
            code = 404;
            reply = fail("No such call: " + path);
        } else {
            try {
                Call call = new Call(exchange);
                synchronized (this) {
                    reply = handler.handle(call);
                }
            } catch (Exception e) {
                code = 500;
                reply = fail(String.valueOf(e));
            }
        }
        byte[] body = (reply instanceof String ? (String) reply : GSON.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The usual reply: {"Status":"Success","Message":...,"Data":...}. */
    public static JsonObject ok(String message, Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", "Success");
        reply.addProperty("Message", message);
        reply.add("Data", GSON.toJsonTree(data));
        return reply;
    }

    public static JsonObject fail(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", "Failure");
        reply.addProperty("Message", message);
        reply.add("Data", null);
        return reply;
    }

    /** Reads a data file of the stand-in: backend/NAME.json on the class path. */
    public static JsonElement data(String name) {
        try (Reader in = new InputStreamReader(Backend.class.getResourceAsStream("/backend/" + name + ".json"),
                StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        } catch (IOException e) {
            throw new IllegalStateException("backend data " + name, e);
        }
    }

    /** A request's parameters, whichever way they came. */
    public static final class Call {
        public final Map<String, String> params = new HashMap<>();
        public final String method;

        Call(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            addForm(exchange.getRequestURI().getRawQuery());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (body.startsWith("{")) {
                JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(e -> params.put(e.getKey(),
                        e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
            } else if (type.contains("multipart/form-data")) {
                addMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else {
                addForm(body);
            }
        }

        private void addForm(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(decode(key), decode(value));
            }
        }

        private void addMultipart(String body, String boundary) {
            for (String part : body.split("--" + boundary)) {
                int name = part.indexOf("name=\"");
                int blank = part.indexOf("\r\n\r\n");
                if (name >= 0 && blank > name) {
                    String key = part.substring(name + 6, part.indexOf('"', name + 6));
                    params.put(key, part.substring(blank + 4).replaceAll("\r\n$", ""));
                }
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s; // dates such as 01/02/2026 come unencoded
            }
        }

        public String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value.trim();
        }

        /** A parameter that may come under names that differ in case. */
        public String any(String key) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey().equalsIgnoreCase(key)) {
                    return e.getValue().trim();
                }
            }
            return "";
        }
    }
}

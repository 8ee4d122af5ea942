// Stand-in for the SDK's server, which is not available outside its maker: a small working
// replacement on the JDK's HttpServer, bound to this machine's loopback address at the port it is
// given (0 picks a free one). It keeps each token's session in memory: the country, the document
// type, the photo of each side, the liveness check, the registration and the processing state.
// Wrong requests get a 4xx status with {"identifier": ..., "message": ...}.
package com.gallaza.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class GallazaStubServer {

    /** What the server holds for one token. */
    public static class Session {
        public String country;
        public String documentType;
        public boolean started;
        public boolean mobileSdk;
        public boolean livenessPassed;
        public boolean processing;
        /** The JPEG photo of each side, by FRONT, BACK or FACE. */
        public final Map<String, byte[]> photos = new LinkedHashMap<>();
        /** Every side taken, photo or liveness check, in the order it came. */
        public final List<String> uploads = new ArrayList<>();
    }

    /** The document types served, each with its steps in order. */
    private static final Map<String, List<String>> DOCUMENT_TYPES = new LinkedHashMap<>();

    static {
        DOCUMENT_TYPES.put("ID_CARD", Arrays.asList("FRONT", "BACK", "FACE"));
        DOCUMENT_TYPES.put("PASSPORT", Arrays.asList("FRONT", "FACE"));
        DOCUMENT_TYPES.put("DRIVER_LICENSE", Arrays.asList("FRONT", "BACK", "FACE"));
        DOCUMENT_TYPES.put("RESIDENCE_PERMIT", Arrays.asList("FRONT", "BACK", "FACE"));
        DOCUMENT_TYPES.put("OTHER", Arrays.asList("FRONT", "BACK", "FACE"));
    }

    private static class Refusal extends RuntimeException {
        final int status;
        final String identifier;

        Refusal(int status, String identifier, String message) {
            super(message);
            this.status = status;
            this.identifier = identifier;
        }
    }

    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private final HttpServer server;

    public GallazaStubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/v1/", this::handle);
    }

    public GallazaStubServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    public String issueToken() {
        String token = UUID.randomUUID().toString();
        sessions.put(token, new Session());
        return token;
    }

    public Session session(String token) {
        return sessions.get(token);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object reply;
        try {
            reply = route(exchange.getRequestURI().getPath().substring("/api/v1/".length()), exchange);
        } catch (Refusal refusal) {
            status = refusal.status;
            reply = error(refusal.identifier, refusal.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            reply = error("BAD_REQUEST", "The request could not be read.");
        }
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object route(String path, HttpExchange exchange) {
        if (path.equals("token")) {
            return token(issueToken());
        }
        if (path.equals("document-types")) {
            String query = exchange.getRequestURI().getQuery();
            sessionOf(query != null && query.startsWith("token=") ? query.substring(6) : null);
            List<Map<String, Object>> types = new ArrayList<>();
            DOCUMENT_TYPES.forEach((type, steps) -> {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("documentType", type);
                entry.put("steps", steps);
                types.add(entry);
            });
            return types;
        }
        JsonObject body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        if (body == null) throw new Refusal(400, "BAD_REQUEST", "The request has no body.");
        String token = text(body, path.equals("liveness") ? "authToken" : "token");
        Session session = sessionOf(token);
        switch (path) {
            case "session":
                return view(token, session);
            case "session/start":
                session.started = true;
                return view(token, session);
            case "country":
                String country = text(body, "country");
                if (country == null || country.length() != 2) throw new Refusal(400, "COUNTRY_NOT_VALID", "The country is not an ISO 3166 code.");
                session.country = country.toLowerCase();
                return token(token);
            case "mobile-sdk":
                session.mobileSdk = "MOBILE_SDK".equals(text(body, "type"));
                return body;
            case "upload":
                String type = text(body, "documentType");
                if (!DOCUMENT_TYPES.containsKey(type)) throw new Refusal(400, "DOCUMENT_TYPE_NOT_VALID", "The document type is not served.");
                if (!type.equals(session.documentType)) {
                    session.photos.clear();
                    session.livenessPassed = false;
                }
                session.documentType = type;
                return new JsonObject();
            case "photo":
                return takePhoto(session, text(body, "step"), text(body, "image"));
            case "liveness":
                String scan = text(body, "faceScan");
                if (scan == null || scan.isEmpty()) throw new Refusal(400, "LIVENESS_CHECK_FAILED", "The face scan did not pass.");
                session.livenessPassed = true;
                session.photos.put("FACE", scan.getBytes(StandardCharsets.UTF_8));
                session.uploads.add("FACE");
                return new JsonObject();
            case "processing":
                if (session.documentType == null || !session.photos.keySet().containsAll(DOCUMENT_TYPES.get(session.documentType))) {
                    throw new Refusal(400, "STEPS_NOT_UPLOADED", "Not every step of the document has been uploaded.");
                }
                session.processing = true;
                return new JsonObject();
            default:
                throw new Refusal(404, "NOT_FOUND", "No such request.");
        }
    }

    private Object takePhoto(Session session, String step, String image) {
        if (session.documentType == null) throw new Refusal(400, "DOCUMENT_TYPE_NOT_SELECTED", "No document type was chosen.");
        if (!DOCUMENT_TYPES.get(session.documentType).contains(step)) throw new Refusal(400, "STEP_NOT_VALID", "The document has no such step.");
        if (image == null || image.isEmpty()) throw new Refusal(400, "PHOTO_MISSING", "The request has no photo.");
        byte[] jpeg;
        try {
            jpeg = Base64.getMimeDecoder().decode(image);
        } catch (IllegalArgumentException e) {
            throw new Refusal(400, "PHOTO_NOT_VALID", "The photo is not Base64.");
        }
        if (jpeg.length < 2 || (jpeg[0] & 0xFF) != 0xFF || (jpeg[1] & 0xFF) != 0xD8) {
            throw new Refusal(400, "PHOTO_NOT_VALID", "The photo is not a JPEG.");
        }
        session.photos.put(step, jpeg);
        session.uploads.add(step);
        return new JsonObject();
    }

    private static JsonObject token(String token) {
        JsonObject reply = new JsonObject();
        reply.addProperty("token", token);
        return reply;
    }

    private Session sessionOf(String token) {
        Session session = token == null ? null : sessions.get(token);
        if (session == null) throw new Refusal(401, "TOKEN_NOT_FOUND", "The token is not known.");
        return session;
    }

    private static String text(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static Map<String, String> error(String identifier, String message) {
        Map<String, String> error = new LinkedHashMap<>();
        error.put("identifier", identifier);
        error.put("message", message);
        return error;
    }

    private static Map<String, Object> view(String token, Session session) {
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("token", token);
        view.put("country", session.country);
        view.put("documentType", session.documentType);
        view.put("started", session.started);
        view.put("mobileSdk", session.mobileSdk);
        view.put("uploadedSteps", new ArrayList<>(session.photos.keySet()));
        view.put("livenessPassed", session.livenessPassed);
        view.put("processing", session.processing);
        return view;
    }
}

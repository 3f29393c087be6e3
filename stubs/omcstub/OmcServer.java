/*
 * Stand-in for the monetization REST service (OMC), which cannot be had here: a small HTTP server
 * on 127.0.0.1 that does the service's part for the adapter's jobs, on the data it is given. It
 * issues client-credentials tokens (settings in data/server.properties), serves the version
 * catalog at /omc/rest (left out with --18c) and the swagger it was started with, and keeps the
 * service's resources in memory, seeded from data/store.json and from the swagger's collections.
 * Data folder: system property omcstub.data, else stubs/omcstub/data (relative to the work dir).
 */
package omcstub;

import com.fasterxml.jackson.core.JsonPointer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

public class OmcServer {
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final String TOKEN_PATH = "/oauth2/v1/token";
    private static final String CATALOG_PATH = "/omc/rest";
    private static final String SWAGGER_PATH = "/omc/rest/v1.0/metadata-catalog/swagger.json";

    /** Bytes kept as sent, with their content type. */
    private record Doc(String type, byte[] bytes) {}
    private record Token(String scope, long expires) {}
    private record Reply(int status, String type, byte[] body) {}

    private final HttpServer http;
    private final boolean v18c;
    private final Properties settings = new Properties();
    private final ObjectNode swagger;
    private final Map<String, Object> store = new LinkedHashMap<>(); // path -> JsonNode or Doc
    private final Map<String, Token> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private boolean verbose;

    private OmcServer(int port, String swaggerFile, boolean v18c) throws IOException {
        this.v18c = v18c;
        File data = new File(System.getProperty("omcstub.data", "stubs/omcstub/data"));
        try (Reader in = new FileReader(new File(data, "server.properties"), StandardCharsets.UTF_8)) {
            settings.load(in);
        }
        swagger = (ObjectNode) JSON.readTree(new File(swaggerFile));
        seedCollections();
        JSON.readTree(new File(data, "store.json")).properties().forEach(e -> {
            JsonNode v = e.getValue();
            store.put(e.getKey(), v.has("$base64")
                    ? new Doc(v.path("$contentType").asText(), Base64.getDecoder().decode(v.get("$base64").asText())) : v);
        });
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public static OmcServer start(int port, String swaggerFile, boolean v18c) throws IOException {
        OmcServer server = new OmcServer(port, swaggerFile, v18c);
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: OmcServer <port> <swagger.json> [--18c]");
            System.exit(2);
        }
        OmcServer server = start(Integer.parseInt(args[0]), args[1], args.length > 2 && "--18c".equals(args[2]));
        server.verbose = true;
        System.out.println("OMC stand-in listening on " + server.baseUrl() + (server.v18c ? " (18c: no " + CATALOG_PATH + ")" : ""));
    }

    /** Every swagger path that takes a POST, answers an array, or has a "/{param}" child is an (empty) collection. */
    private void seedCollections() {
        String base = swagger.path("basePath").asText("").replaceAll("/$", "");
        swagger.path("paths").properties().forEach(e -> {
            String p = e.getKey(), parent = p.substring(0, Math.max(0, p.lastIndexOf('/')));
            JsonNode get = e.getValue().path("get").path("responses");
            boolean array = get.path("200").path("schema").path("type").asText().equals("array");
            if (!p.contains("{") && (e.getValue().has("post") || array)) {
                store.put(base + p, JSON.createArrayNode());
            }
            if (p.endsWith("}") && !parent.contains("{") && !parent.isEmpty()) {
                store.put(base + parent, JSON.createArrayNode());
            }
        });
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        String method = (override != null ? override : ex.getRequestMethod()).toUpperCase();
        String path = ex.getRequestURI().getPath().replaceAll("(.)/+$", "$1");
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        byte[] body = ex.getRequestBody().readAllBytes();
        if (verbose) {
            boolean text = type == null || type.matches("(?i).*(json|xml|text|form).*");
            System.out.println(ex.getRequestMethod() + (override != null ? " (X-HTTP-Method-Override: " + override + ")" : "") + " " + ex.getRequestURI() + " | Authorization: " + auth + " | Content-Type: " + type
                    + " | Accept: " + ex.getRequestHeaders().getFirst("Accept")
                    + (body.length == 0 ? "" : " | body: " + (text ? new String(body, StandardCharsets.UTF_8) : "<" + body.length + " bytes>")));
        }
        Reply reply;
        try {
            reply = TOKEN_PATH.equals(path) ? token(ex, body) : serve(method, path, ex.getRequestURI().getRawQuery(), auth, type, body);
        } catch (IOException | RuntimeException e) {
            reply = json(400, error("Bad Request", e.getMessage(), path));
        }
        if (reply.type != null) {
            ex.getResponseHeaders().set("Content-Type", reply.type);
        }
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        ex.getResponseBody().write(reply.body);
        ex.close();
    }

    /** The OAuth client-credentials grant; credentials in the form or as HTTP Basic. */
    private Reply token(HttpExchange ex, byte[] body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String basic = ex.getRequestHeaders().getFirst("Authorization");
        if (basic != null && basic.regionMatches(true, 0, "Basic ", 0, 6)) {
            String[] idSecret = new String(Base64.getDecoder().decode(basic.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
            form.putIfAbsent("client_id", idSecret[0]);
            form.putIfAbsent("client_secret", idSecret.length > 1 ? idSecret[1] : "");
        }
        if (!"client_credentials".equals(form.get("grant_type"))) {
            return json(400, JSON.createObjectNode().put("error", "unsupported_grant_type"));
        }
        if (!settings.getProperty("clientId").equals(form.get("client_id"))
                || !settings.getProperty("clientSecret").equals(form.get("client_secret"))) {
            return json(401, JSON.createObjectNode().put("error", "invalid_client"));
        }
        byte[] raw = new byte[24];
        random.nextBytes(raw);
        String value = Base64.getUrlEncoder().withoutPadding().encodeToString(raw);
        String scope = form.getOrDefault("scope", "").isEmpty() ? settings.getProperty("scope") : form.get("scope");
        tokens.put(value, new Token(scope, System.currentTimeMillis() + 3600_000L));
        return json(200, JSON.createObjectNode().put("access_token", value).put("token_type", "Bearer")
                .put("expires_in", 3600).put("scope", scope));
    }

    private Reply serve(String method, String path, String query, String auth, String type, byte[] body) throws IOException {
        if (auth != null) {
            Token t = tokens.get(auth.replaceFirst("(?i)^Bearer\\s+", ""));
            if (t == null || t.expires < System.currentTimeMillis()) {
                return json(401, JSON.createObjectNode().put("error", "invalid_token"));
            }
            if (!Arrays.asList(t.scope.split(" ")).contains(settings.getProperty("scope"))) {
                return json(403, JSON.createObjectNode().put("error", "access_denied"));
            }
        }
        if ("GET".equals(method) && CATALOG_PATH.equals(path) && !v18c) {
            ObjectNode item = JSON.createObjectNode().put("version", "1.0.0").put("isLatest", true).put("lifecycle", "active");
            item.putArray("links").addObject().put("rel", "canonical").put("href", baseUrl() + "/omc/rest/v1.0");
            item.putObject("metadataCatalog").putArray("items").addObject().putArray("links").addObject()
                    .put("rel", "describedby").put("href", baseUrl() + SWAGGER_PATH).put("mediaType", "application/json");
            ObjectNode catalog = JSON.createObjectNode();
            catalog.putArray("items").add(item);
            return json(200, catalog);
        }
        if ("GET".equals(method) && SWAGGER_PATH.equals(path)) {
            ObjectNode doc = swagger.deepCopy().put("host", "127.0.0.1:" + http.getAddress().getPort());
            doc.putArray("schemes").add("http");
            return json(200, doc);
        }
        Object value = find(path);
        int cut = path.lastIndexOf('/');
        Object parent = cut > 0 ? find(path.substring(0, cut)) : null;
        boolean isJson = type == null || type.toLowerCase().contains("json");
        JsonNode sent = body.length > 0 && isJson ? JSON.readTree(body) : null;
        switch (method) {
            case "GET":
                return value == null ? notFound(path) : value instanceof Doc d ? new Reply(200, d.type, d.bytes) : json(200, filter((JsonNode) value, query));
            case "POST":
                if (!(value instanceof ArrayNode collection) || !(sent instanceof ObjectNode record)) {
                    return value == null ? notFound(path) : json(400, error("Bad Request", "POST takes a JSON object to a collection", path));
                }
                long id = 0;
                for (JsonNode r : collection) {
                    id = Math.max(id, r.path("id").asLong(0));
                }
                record.put("id", String.valueOf(id + 1));
                collection.add(record);
                return json(201, record);
            case "PUT":
                Object replacement = isJson ? sent : new Doc(type, body);
                if (replacement == null) {
                    return json(400, error("Bad Request", "PUT takes a body", path));
                }
                if (parent instanceof ArrayNode collection) {
                    if (!(value instanceof ObjectNode) || !(sent instanceof ObjectNode record)) {
                        return value == null ? notFound(path) : json(400, error("Bad Request", "PUT takes a JSON object", path));
                    }
                    collection.set(indexOf(collection, path.substring(cut + 1)), record.put("id", path.substring(cut + 1)));
                } else if (value != null || parent != null) {
                    store.put(path, replacement);
                } else {
                    return notFound(path);
                }
                return replacement instanceof JsonNode n ? json(200, n) : new Reply(200, type, body);
            case "PATCH":
                if (!(value instanceof ObjectNode target)) {
                    return value == null ? notFound(path) : json(400, error("Bad Request", "PATCH needs a JSON record", path));
                }
                for (JsonNode patch : sent.isArray() ? sent : JSON.createArrayNode().add(sent)) {
                    apply(target, patch);
                }
                return json(200, target);
            case "DELETE":
                if (value == null) {
                    return notFound(path);
                }
                if (store.remove(path) == null) {
                    ((ArrayNode) parent).remove(indexOf((ArrayNode) parent, path.substring(cut + 1)));
                }
                store.keySet().removeIf(k -> k.startsWith(path + "/"));
                return value instanceof JsonNode n ? json(200, n) : new Reply(204, null, new byte[0]);
            default:
                return json(405, error("Method Not Allowed", method + " is not supported", path));
        }
    }

    /** What the store holds at a path: an entry of its own, or the record with that id in the parent collection. */
    private Object find(String path) {
        Object value = store.get(path);
        int cut = path.lastIndexOf('/');
        if (value == null && cut > 0 && find(path.substring(0, cut)) instanceof ArrayNode collection) {
            int i = indexOf(collection, path.substring(cut + 1));
            value = i < 0 ? null : collection.get(i);
        }
        return value;
    }

    private static int indexOf(ArrayNode collection, String id) {
        for (int i = 0; i < collection.size(); i++) {
            if (id.equals(collection.get(i).path("id").asText(null))) {
                return i;
            }
        }
        return -1;
    }

    /** Query parameters that name a field keep the records whose field has that value; limit caps the count. */
    private static JsonNode filter(JsonNode value, String query) {
        if (!value.isArray() || query == null) {
            return value;
        }
        ArrayNode kept = JSON.createArrayNode();
        kept.addAll((ArrayNode) value);
        int limit = Integer.MAX_VALUE;
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            String name = URLDecoder.decode(kv[0], StandardCharsets.UTF_8), v = kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
            if ("limit".equals(name)) {
                limit = Integer.parseInt(v);
            }
            for (Iterator<JsonNode> it = kept.iterator(); it.hasNext(); ) {
                JsonNode r = it.next();
                if (r.has(name) && !r.get(name).asText().equals(v)) {
                    it.remove();
                }
            }
        }
        while (kept.size() > limit) {
            kept.remove(kept.size() - 1);
        }
        return kept;
    }

    /** A patch object with op and path is applied at that pointer; any other object is merged in. */
    private static void apply(ObjectNode target, JsonNode patch) {
        if (patch.has("op") && patch.has("path")) {
            JsonPointer pointer = JsonPointer.compile(patch.get("path").asText());
            JsonNode at = target.at(pointer.head());
            // Only object members can be targeted: a pointer whose parent is an array throws,
            // which handle turns into a 400, while JSON Patch also addresses array elements.
            if (!(at instanceof ObjectNode parent)) {
                throw new IllegalArgumentException("no object at " + pointer.head());
            }
            String name = pointer.last().getMatchingProperty();
            // Every op except remove sets the value at the pointer, so move, copy and test all act
            // as a plain set here; in JSON Patch, move and copy read from a "from" pointer and
            // test only compares.
            if ("remove".equals(patch.get("op").asText())) {
                parent.remove(name);
            } else {
                parent.set(name, patch.get("value"));
            }
            return;
        }
        for (Map.Entry<String, JsonNode> e : patch.properties()) {
            if (e.getValue().isNull()) {
                target.remove(e.getKey());
            } else if (e.getValue().isObject() && target.get(e.getKey()) instanceof ObjectNode inner) {
                apply(inner, e.getValue());
            } else if (!"id".equals(e.getKey())) {
                target.set(e.getKey(), e.getValue());
            }
        }
    }

    private static ObjectNode error(String error, String message, String path) {
        return JSON.createObjectNode().put("error", error).put("message", message).put("path", path);
    }

    private static Reply notFound(String path) {
        return json(404, error("Not Found", "No message available", path));
    }

    private static Reply json(int status, JsonNode node) {
        try {
            return new Reply(status, "application/json", JSON.writeValueAsBytes(node));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

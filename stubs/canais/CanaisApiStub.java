// Stands in for the Canais API, which cannot be reached from here: a small in-memory server that
// serves the shapes of ../shared/canais-api.md from the contents saved into it.
package canais;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class CanaisApiStub {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final Pattern CONTENT = Pattern.compile("/content/(\\d{1,9})");
    private static final Pattern TAXONOMY = Pattern.compile("/taxonomies/([^/]+)");

    private final HttpServer server;
    /** The saved contents by id, in id order. */
    private final TreeMap<Integer, ObjectNode> contents = new TreeMap<>();

    private CanaisApiStub(HttpServer server) {
        this.server = server;
    }

    /** Starts the stand-in on 127.0.0.1 and the given port, 0 for a free one. */
    public static CanaisApiStub start(int port) throws IOException {
        final CanaisApiStub stub = new CanaisApiStub(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
        stub.server.createContext("/", stub::handle);
        stub.server.start();
        return stub;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** A request sent to this server as a proxy carries a whole URL; its path routes it all the same. */
    private void handle(HttpExchange exchange) throws IOException {
        final String path = exchange.getRequestURI().getPath();
        final Matcher content = CONTENT.matcher(path);
        final Matcher taxonomy = TAXONOMY.matcher(path);
        if ("POST".equals(exchange.getRequestMethod()) && "/".equals(path)) {
            save(exchange);
        } else if (content.matches()) {
            final ObjectNode found = contents.get(Integer.valueOf(content.group(1)));
            send(exchange, found == null ? 404 : 200, found);
        } else if ("/contents".equals(path)) {
            send(exchange, 200, page(query(exchange)));
        } else if (taxonomy.matches()) {
            send(exchange, 200, terms(taxonomy.group(1)));
        } else {
            send(exchange, 404, null);
        }
    }

    private void save(HttpExchange exchange) throws IOException {
        JsonNode body;
        try {
            body = MAPPER.readTree(exchange.getRequestBody());
        } catch (JsonProcessingException e) {
            body = null;
        }
        if (body == null || !"save-content".equals(body.path("action").asText()) || !body.path("content").isObject()) {
            send(exchange, 400, MAPPER.createObjectNode().put("success", false));
            return;
        }
        final ObjectNode content = (ObjectNode) body.get("content");
        int id = content.path("id").asInt();
        if (id == 0) {
            id = contents.isEmpty() ? 1 : contents.lastKey() + 1;
        }
        final String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        final ObjectNode known = contents.get(id);
        content.put("id", id);
        content.put("publish_date", known == null ? now : known.path("publish_date").asText());
        content.put("update_date", now);
        if (content.path("taxonomies").isObject()) {
            content.set("taxonomies", asTerms((ObjectNode) content.get("taxonomies")));
        }
        contents.put(id, content);

        final ObjectNode reply = MAPPER.createObjectNode().put("success", true);
        reply.putObject("data").put("id", id);
        send(exchange, 200, reply);
    }

    /** Stores a string, or each string of a list, as a term {"slug": s}; drops nulls; leaves objects. */
    private static ObjectNode asTerms(ObjectNode taxonomies) {
        final ObjectNode stored = MAPPER.createObjectNode();
        for (Map.Entry<String, JsonNode> entry : taxonomies.properties()) {
            final JsonNode value = entry.getValue();
            if (value.isTextual()) {
                stored.putArray(entry.getKey()).addObject().put("slug", value.asText());
            } else if (value.isArray()) {
                final ArrayNode terms = stored.putArray(entry.getKey());
                for (JsonNode item : value) {
                    if (item.isTextual()) {
                        terms.addObject().put("slug", item.asText());
                    } else {
                        terms.add(item);
                    }
                }
            } else if (!value.isNull()) {
                stored.set(entry.getKey(), value);
            }
        }
        return stored;
    }

    private ObjectNode page(Map<String, String> query) {
        final String filter = query.get("filter");
        final String name = filter == null ? null : filter.substring(0, filter.indexOf('>'));
        final BigDecimal over = filter == null ? null : new BigDecimal(filter.substring(filter.indexOf('>') + 1));

        final ObjectNode page = MAPPER.createObjectNode();
        final ArrayNode items = MAPPER.createArrayNode();
        final ObjectNode fields = MAPPER.createObjectNode();
        for (ObjectNode content : contents.values()) {
            final JsonNode value = name == null ? null : content.path("metadata").path(name);
            if (!content.path("type").asText().equals(query.get("type"))
                    || (name != null && !(value.isNumber() && value.decimalValue().compareTo(over) > 0))) {
                continue;
            }
            items.add(content);
            for (Map.Entry<String, JsonNode> taxonomy : content.path("taxonomies").properties()) {
                final Set<String> slugs = new LinkedHashSet<>();
                taxonomy.getValue().forEach(term -> slugs.add(term.path("slug").asText()));
                final ObjectNode counts = fields.withObjectProperty(taxonomy.getKey());
                slugs.forEach(slug -> counts.put(slug, counts.path(slug).asInt() + 1));
            }
        }
        page.put("total", items.size());
        page.set("items", items);
        page.putObject("facets").set("fields", fields);
        return page;
    }

    private ArrayNode terms(String taxonomy) {
        final Set<JsonNode> terms = new LinkedHashSet<>();
        for (ObjectNode content : contents.values()) {
            content.path("taxonomies").path(taxonomy).forEach(terms::add);
        }
        final ArrayNode list = MAPPER.createArrayNode();
        list.addAll(terms);
        return list;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        final Map<String, String> query = new HashMap<>();
        final String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                final int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, JsonNode body) throws IOException {
        final byte[] bytes = body == null ? new byte[0] : MAPPER.writeValueAsBytes(body);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

}

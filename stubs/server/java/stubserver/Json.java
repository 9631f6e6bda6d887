// Stand-in for the app's server (tests and local runs only): JSON helpers shared by the handlers.
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Collection;

/** Builds the JSON trees the server answers with; dates use the app's REST form, in UTC. */
final class Json {

    static final ObjectMapper MAPPER = new ObjectMapper();
    private static final JsonNodeFactory F = JsonNodeFactory.instance;
    private static final DateTimeFormatter REST_DATE =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);

    private Json() {
    }

    static ObjectNode obj() {
        return F.objectNode();
    }

    static ArrayNode arr() {
        return F.arrayNode();
    }

    static ArrayNode arr(Collection<? extends JsonNode> items) {
        ArrayNode a = F.arrayNode();
        a.addAll(items);
        return a;
    }

    static ArrayNode strings(Collection<String> items) {
        ArrayNode a = F.arrayNode();
        items.forEach(a::add);
        return a;
    }

    /** "yyyy-MM-dd HH:mm:ss" in UTC, or null. */
    static String date(Instant instant) {
        return instant == null ? null : REST_DATE.format(instant);
    }

    static JsonNode parse(byte[] body) {
        try {
            return MAPPER.readTree(body);
        } catch (IOException e) {
            throw Reply.fail(400, "malformed JSON body");
        }
    }

    static JsonNode parse(String text) {
        if (text == null || text.isEmpty())
            return null;
        try {
            return MAPPER.readTree(text);
        } catch (IOException e) {
            throw Reply.fail(400, "malformed JSON value");
        }
    }

    static byte[] bytes(JsonNode node) {
        try {
            return MAPPER.writeValueAsBytes(node);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

// Stand-in for the app's server (tests and local runs only): what a handler answers.
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A status, a JSON body (or raw bytes) and extra headers. A handler may also return a bare
 * JsonNode, which means 200 with that body. Refusals are thrown as {@link Failure}.
 */
final class Reply {

    final int status;
    final JsonNode body;
    final byte[] raw;
    final String contentType;
    final Map<String, String> headers = new LinkedHashMap<>();

    private Reply(int status, JsonNode body, byte[] raw, String contentType) {
        this.status = status;
        this.body = body;
        this.raw = raw;
        this.contentType = contentType;
    }

    static Reply json(JsonNode body) {
        return new Reply(200, body, null, "application/json; charset=utf-8");
    }

    static Reply json(int status, JsonNode body) {
        return new Reply(status, body, null, "application/json; charset=utf-8");
    }

    static Reply bytes(byte[] raw, String contentType) {
        return new Reply(200, null, raw, contentType);
    }

    /** The legacy REST acknowledgement, read as RestResponse (isOK() wants "OK"). */
    static ObjectNode ok() {
        return Json.obj().put("result", "OK");
    }

    /** The REST answer to a request the app must see refused with 200 (result "KO" and a message). */
    static ObjectNode ko(String message) {
        return Json.obj().put("result", "KO").put("message", message);
    }

    /** The micro-services' envelope, read as RestData: status "success" and data. */
    static Reply data(JsonNode data) {
        ObjectNode o = Json.obj().put("status", "success");
        o.set("data", data);
        return json(o);
    }

    Reply header(String name, String value) {
        if (value != null)
            headers.put(name, value);
        return this;
    }

    static Failure fail(int status, String message) {
        return new Failure(status, message);
    }

    static Failure notFound(String what) {
        return new Failure(404, what + " not found");
    }

    /** A refusal: becomes the status with {"result":"KO",…} (REST) or {"status":"error",…} (services). */
    static final class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}

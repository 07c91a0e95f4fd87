// Part of the server stand-in (see StandInServer): the JSON-RPC 2.0 envelope.
package standin.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.NullNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;

/**
 * Reads a JSON-RPC 2.0 request (or a batch array of them), runs each call against the store and
 * writes the answer: {"jsonrpc": "2.0", "id": ..., "result": ...} or, for a refusal,
 * {"error": {"code": ..., "message": ...}}, always with HTTP 200. Calls without an id are
 * notifications and get no answer.
 */
final class Rpc {

    static final int PARSE_ERROR = -32700;
    static final int INVALID_REQUEST = -32600;
    static final int METHOD_NOT_FOUND = -32601;
    static final int INVALID_PARAMS = -32602;
    static final int INTERNAL_ERROR = -32603;
    /**
     * A refusal by the application; the message is the text the app matches.
     */
    static final int APPLICATION_ERROR = -32000;

    /**
     * What the HTTP request carried, and the session to hand back (newSession, "" to end it).
     */
    static final class Context {
        final String session;
        final String appId;
        final String eventKey;
        String newSession;

        Context(String session, String appId, String eventKey) {
            this.session = session;
            this.appId = appId;
            this.eventKey = eventKey;
        }
    }

    static final class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }

        Failure(String message) {
            this(APPLICATION_ERROR, message);
        }
    }

    private final Store mStore;

    Rpc(Store store) {
        mStore = store;
    }

    /**
     * The answer, or null when there is nothing to answer (notifications only).
     */
    JsonNode handle(String service, byte[] body, Context context) {
        JsonNode request;
        try {
            request = mStore.json.readTree(body);
        } catch (IOException e) {
            return error(NullNode.getInstance(), PARSE_ERROR, "Parse error");
        }
        if (request != null && request.isArray()) {
            if (request.size() == 0) {
                return error(NullNode.getInstance(), INVALID_REQUEST, "Invalid Request");
            }
            ArrayNode answers = mStore.json.createArrayNode();
            for (JsonNode call : request) {
                JsonNode answer = one(service, call, context);
                if (answer != null) {
                    answers.add(answer);
                }
            }
            return answers.size() == 0 ? null : answers;
        }
        return one(service, request, context);
    }

    private JsonNode one(String service, JsonNode request, Context context) {
        if (request == null || !request.isObject() || !"2.0".equals(request.path("jsonrpc").asText())
                || !request.path("method").isTextual()) {
            return error(NullNode.getInstance(), INVALID_REQUEST, "Invalid Request");
        }
        JsonNode id = request.get("id");
        JsonNode params = request.get("params");
        if (params == null || params.isNull()) {
            params = mStore.json.createObjectNode();
        }
        if (!params.isObject()) {
            return id == null ? null : error(id, INVALID_PARAMS, "Invalid params: named params expected");
        }
        String method = request.get("method").asText();
        try {
            JsonNode result;
            synchronized (mStore) {
                switch (service) {
                    case "social":
                        result = new SocialApi(mStore, context).call(method, (ObjectNode) params);
                        break;
                    case "houston":
                        result = houston(method, params);
                        break;
                    default:
                        result = builder(method, params);
                        break;
                }
            }
            if (id == null) {
                return null;
            }
            ObjectNode answer = mStore.json.createObjectNode();
            answer.put("jsonrpc", "2.0");
            answer.set("id", id);
            answer.set("result", result == null ? NullNode.getInstance() : result);
            return answer;
        } catch (Failure failure) {
            return id == null ? null : error(id, failure.code, failure.getMessage());
        } catch (RuntimeException e) {
            return id == null ? null : error(id, INTERNAL_ERROR, "Internal error: " + e);
        }
    }

    private JsonNode houston(String method, JsonNode params) {
        switch (method) {
            case "config":
                return mStore.stageConfig(params.path("stage").asText(null));
            case "eventCards":
                return mStore.eventCards(params.path("events"));
            case "requestADemo":
                return mStore.requestADemo(params);
            default:
                throw new Failure(METHOD_NOT_FOUND, "Method not found: " + method);
        }
    }

    private JsonNode builder(String method, JsonNode params) {
        String app = params.path("app").asText(null);
        switch (method) {
            case "socialSettings":
                return mStore.builderSettings(app, "social_settings");
            case "commonSettings":
                return mStore.builderSettings(app, "common_settings");
            default:
                throw new Failure(METHOD_NOT_FOUND, "Method not found: " + method);
        }
    }

    private ObjectNode error(JsonNode id, int code, String message) {
        ObjectNode answer = mStore.json.createObjectNode();
        answer.put("jsonrpc", "2.0");
        answer.set("id", id);
        ObjectNode error = answer.putObject("error");
        error.put("code", code);
        error.put("message", message);
        return answer;
    }
}

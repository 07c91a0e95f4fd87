package com.brivivel.android.app.rpc;

import android.content.SharedPreferences;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.NullNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * JSON-RPC 2.0 over HTTP POST to one path under {@link ServerAddress}. Each call is one request
 * object {"jsonrpc": "2.0", "id": n, "method": ..., "params": {...}} with named params; the call
 * runs on the io scheduler when subscribed. An "error" member in the answer becomes a
 * {@link JsonRpcException}; a failed connection, an HTTP status other than 2xx or an unreadable
 * body becomes an IOException.
 *
 * When session preferences are given, the login session travels in the X-Session header: it is
 * sent with every call, and an X-Session header in an answer replaces the stored one (an empty
 * value removes it).
 */
public class JsonRpcClient {

    public static final String SESSION_HEADER = "X-Session";
    static final String SESSION_KEY = "rpc_session";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final AtomicLong sIds = new AtomicLong();

    private final OkHttpClient mClient;
    private final ObjectMapper mMapper;
    private final String mPath;
    private final SharedPreferences mSessionPrefs;

    public JsonRpcClient(OkHttpClient client, ObjectMapper mapper, String path, SharedPreferences sessionPrefs) {
        mClient = client;
        mMapper = mapper;
        mPath = path;
        mSessionPrefs = sessionPrefs;
    }

    /**
     * Emits the result member of the answer (a NullNode when the result is null).
     */
    public Observable<JsonNode> call(String method, JsonNode params, Map<String, String> headers) {
        return envelope(method, params, headers).map(answer -> {
            JsonNode result = answer.get("result");
            return result == null ? NullNode.getInstance() : result;
        });
    }

    /**
     * Emits the whole answer, {"jsonrpc", "id", "result"}.
     */
    public Observable<JsonNode> envelope(final String method, final JsonNode params, final Map<String, String> headers) {
        return Observable.<JsonNode>create(subscriber -> {
            try {
                JsonNode answer = post(method, params, headers);
                subscriber.onNext(answer);
                subscriber.onCompleted();
            } catch (Throwable e) {
                subscriber.onError(e);
            }
        }).subscribeOn(Schedulers.io());
    }

    private JsonNode post(String method, JsonNode params, Map<String, String> headers) throws IOException {
        ObjectNode request = mMapper.createObjectNode();
        request.put("jsonrpc", "2.0");
        request.put("id", sIds.incrementAndGet());
        request.put("method", method);
        request.set("params", params == null ? mMapper.createObjectNode() : params);

        Request.Builder builder = new Request.Builder()
                .url(ServerAddress.resolve(mPath))
                .post(RequestBody.create(JSON, mMapper.writeValueAsString(request)));
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        if (mSessionPrefs != null) {
            String session = mSessionPrefs.getString(SESSION_KEY, null);
            if (session != null) {
                builder.header(SESSION_HEADER, session);
            }
        }

        Response response = mClient.newCall(builder.build()).execute();
        String body = response.body().string();
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code() + " from " + method);
        }

        if (mSessionPrefs != null) {
            String session = response.header(SESSION_HEADER);
            if (session != null) {
                if (session.isEmpty()) {
                    mSessionPrefs.edit().remove(SESSION_KEY).commit();
                } else {
                    mSessionPrefs.edit().putString(SESSION_KEY, session).commit();
                }
            }
        }

        JsonNode answer = mMapper.readTree(body);
        if (answer == null || !answer.isObject()) {
            throw new IOException("not a JSON-RPC answer from " + method);
        }
        JsonNode error = answer.get("error");
        if (error != null && !error.isNull()) {
            throw new JsonRpcException(new RpcError(
                    error.path("code").asInt(),
                    error.path("message").asText(),
                    error.get("data")));
        }
        return answer;
    }
}

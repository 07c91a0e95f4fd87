package com.brivivel.android.app.rest;

import com.brivivel.android.app.rpc.JsonRpcClient;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.squareup.okhttp.OkHttpClient;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * The app builder's settings of an app, read with JSON-RPC calls to the "builder" path. Each call
 * emits the whole answer, so the caller reads result.social_settings or result.common_settings
 * itself.
 */
@Singleton
public class BuilderClient {

    private final JsonRpcClient mRpcClient;
    private final ObjectMapper mMapper;

    @Inject
    public BuilderClient(OkHttpClient client, ObjectMapper mapper) {
        mRpcClient = new JsonRpcClient(client, mapper, "builder", null);
        mMapper = mapper;
    }

    public Observable<JsonNode> socialSettings(String appId) {
        return mRpcClient.envelope("socialSettings", appParams(appId), null);
    }

    public Observable<JsonNode> commonSettings(String appId) {
        return mRpcClient.envelope("commonSettings", appParams(appId), null);
    }

    private ObjectNode appParams(String appId) {
        ObjectNode params = mMapper.createObjectNode();
        params.put("app", appId);
        return params;
    }
}

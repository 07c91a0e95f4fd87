package com.brivivel.android.app.rpc;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * The error member of a JSON-RPC 2.0 answer: {"code": ..., "message": ..., "data": ...}. Callers
 * match on message, which is the server's text as sent.
 */
public class RpcError {

    public int code;

    public String message;

    public JsonNode data;

    public RpcError() {
    }

    public RpcError(int code, String message, JsonNode data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }
}

package com.brivivel.android.app.rpc;

/**
 * The server answered a call with a JSON-RPC error. Transport failures (no connection, an HTTP
 * status other than 200, an unreadable answer) are IOExceptions instead, so callers can tell "the
 * server said no" from "the server could not be reached".
 */
public class JsonRpcException extends RuntimeException {

    public final RpcError mRpcError;

    public JsonRpcException(RpcError rpcError) {
        super(rpcError.message);
        mRpcError = rpcError;
    }
}

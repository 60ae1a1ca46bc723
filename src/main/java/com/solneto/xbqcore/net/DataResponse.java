/*
 * Server reply holding a code, a message and a payload. success() is true only for code 0, and
 * XbqApi uses -1 with a null payload for local failures.
 */
package com.solneto.xbqcore.net;

/**
 * 服务端返回：code为0表示成功
 */
public class DataResponse<T> {
    private int code;
    private String message;
    private T data;

    public DataResponse(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public boolean success() {
        return code == 0;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}

package com.alrerex.tbmao.net;

/**
 * Envelope of every Apis response: {"code": 200, "msg": "ok", "data": <payload>}. code 200 means
 * success and data holds the payload; any other code is an error whose msg is shown to the user.
 */
public class HttpResult<T> {

    /**
     * There are no setters: Gson fills these fields by name from the JSON keys code, msg and data.
     */
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}

package com.belbeza;

/**
 * Result of an ARequest / JunRequest call, keyed by the request's flag: onSuccess with the parsed
 * object, onFail with the server's message ("ok" false), onError when the request itself failed.
 */
public interface ARequestCallback {

    void onSuccess(int requestCode, Object object);

    void onFail(int requestCode, String fail);

    /**
     * error is the failure's message, or the error code when there is no message.
     */
    void onError(int requestCode, String error);
}

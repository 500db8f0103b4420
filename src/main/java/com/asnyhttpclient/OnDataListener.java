package com.asnyhttpclient;

/**
 * A request run by AsyncTaskManager: doInBackground does the work off the main thread, and its
 * result comes back on the main thread in onSuccess, or onFailure with a state
 * (AsyncTaskManager.HTTP_ERROR_CODE, AsyncTaskManager.HTTP_NULL_CODE).
 */
public interface OnDataListener {

    /**
     * Runs on a pool thread, so it must not touch views. Any exception it throws becomes onFailure
     * with HTTP_ERROR_CODE.
     */
    Object doInBackground(int requestCode, String id) throws Exception;

    void onSuccess(int requestCode, Object result);

    /**
     * result is the exception for HTTP_ERROR_CODE and null for HTTP_NULL_CODE.
     */
    void onFailure(int requestCode, int state, Object result);
}

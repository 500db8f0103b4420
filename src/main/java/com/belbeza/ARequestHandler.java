package com.belbeza;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands ARequest results to their callbacks on the main thread; msg.what is the result's status
 * and msg.obj the ARequestResult.
 */
public class ARequestHandler extends Handler {

    public ARequestHandler() {
        // The handler is bound to the main looper, so callbacks run on the UI thread whichever
        // thread creates it.
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        ARequestResult result = (ARequestResult) msg.obj;
        // A result without a callback is dropped silently.
        if (result == null || result.callback == null) {
            return;
        }
        switch (msg.what) {
            case ARequest.REQUEST_SUCCESS:
                result.callback.onSuccess(result.flag, result.obj);
                break;
            case ARequest.REQUEST_FAIL:
                result.callback.onFail(result.flag, result.errMsg);
                break;
            // Any status other than success or fail, including REQUEST_ERROR, goes to onError.
            // errMsg is preferred, and errCode is used when errMsg is null.
            default:
                result.callback.onError(result.flag, result.errMsg != null ? result.errMsg : result.errCode);
                break;
        }
    }
}

package com.belbeza;

/**
 * What an ARequest call produced, carried to the main thread by ARequestHandler: status is one of
 * ARequest.REQUEST_SUCCESS / REQUEST_FAIL / REQUEST_ERROR.
 */
public class ARequestResult {

    public int flag;
    public ARequestCallback callback;
    public int status;
    public Object obj;
    public String errMsg;
    /**
     * ARequestHandler reads this only when errMsg is null.
     */
    public String errCode;
}

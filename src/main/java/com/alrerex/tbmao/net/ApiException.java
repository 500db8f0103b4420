/*
 * Checked exception whose message is its constructor's single argument.
 */
package com.alrerex.tbmao.net;

public class ApiException extends Exception {

    public ApiException(String resultMsg) {
        super(resultMsg);
    }
}

/*
 * Parses the map returned by an Alipay auth call into four fields, read through the getters and
 * toString. The constructor first copies resultStatus, result and memo from the map, ignoring any
 * other key, and then scans result for the result_code pair.
 */
package com.alrerex.tbmao.third.pay;

import android.text.TextUtils;

import java.util.Map;

/**
 * The result map of an Alipay auth (AuthTask.authV2): resultStatus ("9000" = done), memo, and
 * result, a "key=value&key=value" string whose result_code ("200" = authorised) is read out.
 * With removeBrackets the quotes around the values in result are dropped.
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null.
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            if (TextUtils.equals(entry.getKey(), "resultStatus")) {
                resultStatus = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), "result")) {
                result = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), "memo")) {
                memo = entry.getValue();
            }
        }
        // Without a result entry there is nothing to split, so resultCode stays null.
        if (result == null) {
            return;
        }
        // Each "&"-separated pair is checked and a second result_code would overwrite the first;
        // for example result_code="200" yields 200 with removeBrackets, and "200" with its quotes
        // kept without it.
        for (String pair : result.split("&")) {
            if (pair.startsWith("result_code=")) {
                resultCode = value(pair.substring("result_code=".length()), removeBrackets);
            }
        }
    }

    private static String value(String value, boolean removeBrackets) {
        // The length check keeps a lone quote character from reaching substring(1, 0), which would
        // throw.
        if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "resultCode={" + resultCode + "}; resultStatus={" + resultStatus + "}; memo={" + memo
                + "}; result={" + result + "}";
    }
}

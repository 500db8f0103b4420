package com.belbeza;

import java.util.HashMap;

/**
 * One ARequest call: the path (method) posted to the base URL, its form params, the class the
 * answer is parsed into, the caller's flag and callback, and the parser of the answer.
 */
public class ARequestObject {

    private ARequestCallback callback;
    private Class<?> clazz;
    private int flag;
    private String method;
    private HashMap<String, String> params;
    /**
     * Each request gets its own parser instance.
     */
    private final ARequestParser parseData = new ARequestParser();

    public ARequestCallback getCallback() {
        return callback;
    }

    public void setCallback(ARequestCallback callback) {
        this.callback = callback;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    /**
     * clazz decides how ARequestParser turns the answer into an object. null keeps the raw answer
     * text.
     */
    public void setClazz(Class<?> clazz) {
        this.clazz = clazz;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setParams(HashMap<String, String> params) {
        // The map is stored as given, so later changes by the caller show through.
        this.params = params;
    }

    public ARequestParser getParseData() {
        return parseData;
    }
}

package com.belbeza;

import com.google.gson.Gson;

/**
 * Turns a JSON text into an object of the given class.
 */
public class JsonParser {

    /**
     * One Gson is shared by all calls. Gson instances can be used from several threads.
     */
    private static final Gson GSON = new Gson();

    public static <T> T parseJsonObject(Class<T> cla, String json) {
        // Malformed JSON throws Gson's JsonSyntaxException to the caller.
        return GSON.fromJson(json, cla);
    }
}

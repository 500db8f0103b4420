package com.alrerex.tbmao.util;

import com.google.gson.Gson;

/**
 * Gson helpers.
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * Copies a bean into another bean class through JSON: fields of the same name are carried
     * over, the others are left at their defaults.
     */
    public static <T> T modelA2B(Object a, Class<T> b) {
        // Fields are matched by their JSON names. A null bean serialises to "null", which reads
        // back as null.
        return GSON.fromJson(GSON.toJson(a), b);
    }
}

/*
 * Converts between JSON text and Java objects through one shared Gson instance, which is created
 * once when the class loads.
 */
package com.dordavia.dldd.util;

import com.google.gson.Gson;

/**
 * Gson 转换工具类
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}

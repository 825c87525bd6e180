/*
 * Turns JSON strings into objects with Gson and returns null when parsing fails. jsonResult uses
 * one lazily built Gson that reads Double values leniently. fromJson makes a default Gson on each
 * call.
 */
package com.dordavia.dldd.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 功能描述：Json转换
 */
public class JsonUtil {

    private static Gson gson;

    /**
     * The shared Gson is created on first use. Only JsonSyntaxException is caught; other runtime
     * exceptions from Gson reach the caller.
     */
    public static <T> T jsonResult(String jsonResult, TypeToken<T> typeToken) {
        if (gson == null) {
            getGson();
        }

        T t = null;

        try {
            t = gson.fromJson(jsonResult, typeToken.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return t;
    }

    private static void getGson() {
        GsonBuilder gb = new GsonBuilder();
        // Any element that getAsDouble cannot read, for example the string "abc", becomes a null
        // Double instead of failing the whole parse.
        gb.registerTypeAdapter(Double.class, new JsonDeserializer<Double>() {
            public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                double value;
                try {
                    value = json.getAsDouble();
                    return value;
                } catch (Exception e) {
                    return null;
                }
            }
        });
        gson = gb.serializeNulls().create();
    }

    /**
     * Uses a plain Gson without the lenient Double adapter and catches every Exception, so any
     * failure yields null.
     */
    public static Object fromJson(String jsonString, Class pojoCalss) {
        Object pojo;
        try {
            Gson gson = new Gson();
            pojo = gson.fromJson(jsonString, pojoCalss);
        } catch (Exception e) {
            pojo = null;
        }
        return pojo;
    }
}

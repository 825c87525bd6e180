// Stand-in for the Bmob SDK (cn.bmob.v3.helper.GsonUtil): JSON helpers handing on to Gson with its default settings.
package cn.bmob.v3.helper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class GsonUtil {

    public static String toJson(Object obj) {
        return new Gson().toJson(obj);
    }

    public static Object toObject(String json, Class<?> clazz) {
        return new Gson().fromJson(json, clazz);
    }

    /**
     * A JSON array of strings; null when json is null or not such an array.
     */
    public static List<String> toList(String json) {
        try {
            return new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String mapToJson(Map<?, ?> map) {
        return new Gson().toJson(map);
    }
}

package cn.com.belvotec.module_base.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.com.belvotec.module_base.logger.Logger;

/**
 * Json 解析工具（Gson）
 *
 * Parsing never throws: empty or malformed text gives null, and the failure is logged.
 */
public class JsonUtil {

    private static final String TAG = "JsonUtil";

    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    /**
     * 对象转 json 字符串；null 转为 "null"
     */
    public static String parseEntity(Object entity) {
        return GSON.toJson(entity);
    }

    /**
     * Map 转 json 字符串
     */
    public static String parseMapToJson(Map<?, ?> map) {
        return GSON.toJson(map);
    }

    /**
     * json 字符串转对象
     */
    public static <T> T parseJsonToBean(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json) || clazz == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            Logger.d(TAG, "parseJsonToBean " + clazz.getName() + ": " + e);
            return null;
        }
    }

    /**
     * json 数组字符串转列表，type 为完整的列表类型，例如 new TypeToken&lt;List&lt;X&gt;&gt;(){}.getType()；
     * T 为该列表类型（由调用处的类型或类型转换推断）
     */
    public static <T> T parseJsonToList(String json, Type type) {
        if (TextUtils.isEmpty(json) || type == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            Logger.d(TAG, "parseJsonToList " + type + ": " + e);
            return null;
        }
    }

    /**
     * json 对象字符串转 Map
     * <p>
     * Nested objects become maps and arrays become lists; every other value is kept in its plain
     * string form (so 12 reads back as "12"), which is how the cached maps are read by key.
     * Returns null when the text is not a json object.
     */
    public static Map<String, Object> parseJsonToMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JsonElement element = JsonParser.parseString(json);
            if (!element.isJsonObject()) {
                return null;
            }
            return toMap(element.getAsJsonObject());
        } catch (Exception e) {
            Logger.d(TAG, "parseJsonToMap: " + e);
            return null;
        }
    }

    private static Map<String, Object> toMap(JsonObject object) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            map.put(entry.getKey(), toValue(entry.getValue()));
        }
        return map;
    }

    private static Object toValue(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            return toMap(element.getAsJsonObject());
        }
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            List<Object> list = new ArrayList<>(array.size());
            for (JsonElement item : array) {
                list.add(toValue(item));
            }
            return list;
        }
        return element.getAsString();
    }
}

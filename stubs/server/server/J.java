/*
 * Replacement backend (a stand-in for the app's real server): JSON helpers for the answers. The
 * app's BaseBean reads code/msg (0 = success, 100/101/102 = login needed); its PankeBaseBean (Hong
 * Kong services) reads errCode/errMsg (200 = success).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

final class J {
    private J() {
    }

    /** An object from key/value pairs; values may be JsonElements, strings, numbers, booleans, lists. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(el(x));
            return a;
        }
        return BackendServer.GSON.toJsonTree(v);
    }

    static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object x : items) a.add(el(x));
        return a;
    }

    static <T> JsonArray map(Collection<T> items, Function<T, JsonElement> f) {
        JsonArray a = new JsonArray();
        for (T t : items) a.add(f.apply(t));
        return a;
    }

    /** {code:0, msg, data}. */
    static JsonObject ok(Object data) {
        return o("code", 0, "msg", "成功", "data", data);
    }

    /** {code:0, msg} for calls whose answer carries no data. */
    static JsonObject ok() {
        return o("code", 0, "msg", "成功");
    }

    static JsonObject err(int code, String msg) {
        return o("code", code, "msg", msg);
    }

    /** Hong Kong services' shape: {errCode:200, errMsg, data}. */
    static JsonObject pk(Object data) {
        return o("errCode", 200, "errMsg", "success", "code", 0, "msg", "成功", "data", data);
    }

    static JsonObject pkErr(int code, String msg) {
        return o("errCode", code, "errMsg", msg, "code", code, "msg", msg);
    }

    /** Copies obj and sets extra pairs on the copy. */
    static JsonObject with(JsonObject obj, Object... kv) {
        JsonObject c = obj.deepCopy();
        for (int i = 0; i + 1 < kv.length; i += 2) c.add((String) kv[i], el(kv[i + 1]));
        return c;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    static int i(JsonObject o, String k) {
        return (int) Math.round(d(o, k));
    }

    static List<String> strs(JsonObject o, String k) {
        List<String> out = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(k);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
        return out;
    }

    static JsonObject obj(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static List<JsonObject> objs(JsonObject o, String k) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(k);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsJsonObject());
        return out;
    }

    /** The items of one 1-based page; an empty list once the items run out. */
    static <T> List<T> page(List<T> all, int pageNo, int pageSize) {
        int size = pageSize <= 0 ? 20 : pageSize;
        int from = Math.max(0, (Math.max(pageNo, 1) - 1) * size);
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** Two decimals without trailing zeros, e.g. 350.0 -> "350", 6.25 -> "6.25". */
    static String num(double v) {
        if (v == Math.rint(v)) return String.valueOf((long) v);
        return String.valueOf(Math.round(v * 100) / 100.0);
    }
}

/*
 * Replacement backend (a stand-in for the app's real server): one request's parameters, read from
 * the query string, a form-encoded or multipart body, or a JSON body, plus the app's headers
 * (token, sign, version, appVersionCode, cityName, platform).
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Req {
    final String path;
    final String method;
    final Map<String, String> params = new LinkedHashMap<>();
    /** Multipart file parts: name -> size in bytes. */
    final Map<String, Integer> files = new LinkedHashMap<>();
    final Map<String, String> headers = new LinkedHashMap<>();
    JsonObject json = new JsonObject();
    /** The logged-in user of the token, or null. */
    Store.User user;

    Req(HttpExchange ex, String path, byte[] body) {
        this.path = path;
        this.method = ex.getRequestMethod();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        parseForm(ex.getRequestURI().getRawQuery());
        String type = headers.getOrDefault("content-type", "");
        if (body.length > 0) {
            if (type.startsWith("multipart/")) {
                parseMultipart(body, type);
            } else if (type.contains("json")) {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) {
                    json = e.getAsJsonObject();
                    for (Map.Entry<String, JsonElement> en : json.entrySet()) {
                        JsonElement v = en.getValue();
                        if (v.isJsonPrimitive()) params.put(en.getKey(), v.getAsString());
                        else if (v.isJsonArray()) params.put(en.getKey(), joinArray(v));
                    }
                }
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }
    }

    private static String joinArray(JsonElement v) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : v.getAsJsonArray()) {
            if (!e.isJsonPrimitive()) continue;
            if (sb.length() > 0) sb.append(',');
            sb.append(e.getAsString());
        }
        return sb.toString();
    }

    private void parseForm(String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            params.put(k, v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** Text parts become params; file parts (with a filename) are recorded by size. */
    private void parseMultipart(byte[] body, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attr(head, "name");
            if (name == null) continue;
            if (attr(head, "filename") != null) {
                files.put(name, content.length());
            } else {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(key + "=\"");
        if (i < 0) return null;
        int start = i + key.length() + 2;
        int end = head.indexOf('"', start);
        return end < 0 ? null : head.substring(start, end);
    }

    /** The token header, else a token form field. */
    String token() {
        String t = headers.get("token");
        if (t == null || t.isEmpty()) t = params.get("token");
        return t == null ? "" : t;
    }

    boolean has(String k) {
        String v = params.get(k);
        return v != null && !v.trim().isEmpty() && !"null".equals(v);
    }

    String str(String k) {
        return has(k) ? params.get(k).trim() : "";
    }

    String str(String k, String def) {
        return has(k) ? params.get(k).trim() : def;
    }

    int num(String k, int def) {
        try {
            return has(k) ? (int) Double.parseDouble(params.get(k).trim()) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    double dbl(String k, double def) {
        try {
            return has(k) ? Double.parseDouble(params.get(k).trim()) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Comma-separated values of k, empty when absent. */
    List<String> list(String k) {
        List<String> out = new ArrayList<>();
        if (!has(k)) return out;
        for (String s : params.get(k).split(",")) {
            if (!s.trim().isEmpty()) out.add(s.trim());
        }
        return out;
    }

    /** The city of the request: the cityName param, else the (URL-encoded) cityName header. */
    String city() {
        if (has("cityName")) return str("cityName");
        String h = headers.get("cityname");
        return h == null || h.isEmpty() ? "" : decode(h);
    }
}

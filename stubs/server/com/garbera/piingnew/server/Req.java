// Stand-in for the app's back end (not here): one request's fields, read from a form or a JSON body, and the JSON helpers.
package com.garbera.piingnew.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Req {
    static final Gson GSON = new Gson();

    final String path;
    final JsonObject body;

    /** A form body (a=b&c=d, every value a string; a repeated key keeps its last value) or a JSON object. */
    Req(String path, String query, String contentType, String raw) {
        this.path = path;
        JsonObject b = new JsonObject();
        if (query != null) form(query, b);
        String text = raw == null ? "" : raw.trim();
        if (text.startsWith("{") || (contentType != null && contentType.contains("json") && !text.isEmpty())) {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                b.add(e.getKey(), e.getValue());
            }
        } else {
            form(text, b);
        }
        this.body = b;
    }

    private static void form(String text, JsonObject into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            into.addProperty(dec(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : dec(pair.substring(eq + 1)));
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    boolean has(String k) {
        return s(k) != null;
    }

    /** The value as text; a JSON object or array as its JSON text; null when absent or JSON null. */
    String s(String k) {
        JsonElement e = body.get(k);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    String s(String k, String def) {
        String v = s(k);
        return v == null ? def : v;
    }

    /** A field that must be there and not blank, else {"s":0,"error":...}. */
    String need(String k, String label) {
        String v = s(k);
        if (v == null || v.trim().isEmpty()) throw fail(0, "Please enter " + label + ".");
        return v.trim();
    }

    double d(String k, double def) {
        try {
            return Double.parseDouble(s(k).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    int i(String k, int def) {
        return (int) d(k, def);
    }

    boolean b(String k) {
        String v = s(k);
        return v != null && (v.equalsIgnoreCase("true") || v.equals("1"));
    }

    /** A field sent as JSON or as a string holding JSON (preferences, dNote); null when absent or not JSON. */
    JsonElement json(String k) {
        JsonElement e = body.get(k);
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive()) {
            String t = e.getAsString().trim();
            if (!t.startsWith("[") && !t.startsWith("{")) return null;
            try {
                return new JsonParser().parse(t);
            } catch (RuntimeException bad) {
                return null;
            }
        }
        return e;
    }

    /** serviceTypes: "WI,DC", "[WI, DC]" or a JSON array. */
    List<String> list(String k) {
        List<String> out = new ArrayList<>();
        JsonElement e = body.get(k);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
            return out;
        }
        String v = s(k);
        if (v == null) return out;
        for (String p : v.replace("[", "").replace("]", "").replace("\"", "").split(",")) {
            if (!p.trim().isEmpty()) out.add(p.trim());
        }
        return out;
    }

    // ---- JSON helpers shared by the handlers

    /** An ordered JSON object from key, value, key, value... */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static JsonArray arr(List<String> values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(new JsonPrimitive(v));
        return a;
    }

    /** Money as the app shows it: two decimals, as text. */
    static String money(double v) {
        return String.format(java.util.Locale.US, "%.2f", v);
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static Fail fail(int s, String error) {
        return new Fail(s, error);
    }

    /** Ends a request with {"s":s,"error":...}. */
    static final class Fail extends RuntimeException {
        final int s;

        Fail(int s, String error) {
            super(error);
            this.s = s;
        }
    }
}

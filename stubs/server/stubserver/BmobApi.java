// Part of the backend stand-in (test code): the server side of the Bmob stand-in (contract at the top
// of stubs/cn/bmob/v3/BmobQuery.java): in-memory tables under <base>bmob/.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class BmobApi {

    /** Returns {status, body}. path is after "bmob/". */
    static String[] handle(Data d, String method, String path, String rawQuery) {
        Map<String, String> q = query(rawQuery);
        if ("DELETE".equals(method) && path.equals("files")) {
            String url = q.get("url");
            StubServer.Upload f = d.fileByUrl(url);
            if (f == null) {
                return error(404, 20002, "file not found: " + url);
            }
            d.files.values().remove(f);
            return new String[]{"200", "{}"};
        }
        if (!"GET".equals(method) || path.isEmpty() || path.contains("/")) {
            return error(404, 9015, "unsupported: " + method + " " + path);
        }
        JsonObject where;
        try {
            where = q.containsKey("where") ? JsonParser.parseString(q.get("where")).getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return error(400, 9015, "bad where: " + q.get("where"));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : d.bmob.getOrDefault(path, new ArrayList<>())) {
            boolean ok = true;
            // Each where key is matched by equality only: numbers are compared as doubles, other
            // primitives as strings, and a missing row field matches only null. An operator object
            // such as {"$gt": 5} is therefore compared as a literal value here, whereas Bmob's
            // query service applies such operators as conditions.
            for (Map.Entry<String, JsonElement> w : where.entrySet()) {
                ok &= same(row.get(w.getKey()), w.getValue());
            }
            if (ok) {
                rows.add(row);
            }
        }
        if (q.containsKey("order")) {
            Comparator<JsonObject> order = null;
            for (String col : q.get("order").split(",")) {
                boolean desc = col.startsWith("-");
                String key = desc ? col.substring(1) : col;
                Comparator<JsonObject> c = (a, b) -> compare(a.get(key), b.get(key));
                c = desc ? c.reversed() : c;
                order = order == null ? c : order.thenComparing(c);
            }
            rows.sort(order);
        }
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return new String[]{"200", d.gson.toJson(out)};
    }

    static String addRow(Data d, String table, JsonObject row) {
        JsonObject r = row.deepCopy();
        String now = Data.dt(Data.now());
        if (!r.has("objectId")) {
            r.addProperty("objectId", "obj" + d.nextId());
        }
        r.addProperty("createdAt", now);
        r.addProperty("updatedAt", now);
        d.bmob.computeIfAbsent(table, k -> new ArrayList<>()).add(r);
        return r.get("objectId").getAsString();
    }

    private static boolean same(JsonElement a, JsonElement b) {
        if (a == null || a.isJsonNull() || b == null || b.isJsonNull()) {
            return (a == null || a.isJsonNull()) && (b == null || b.isJsonNull());
        }
        if (a.isJsonPrimitive() && b.isJsonPrimitive() && a.getAsJsonPrimitive().isNumber() && b.getAsJsonPrimitive().isNumber()) {
            return a.getAsDouble() == b.getAsDouble();
        }
        return a.isJsonPrimitive() && b.isJsonPrimitive() ? a.getAsString().equals(b.getAsString()) : a.equals(b);
    }

    private static int compare(JsonElement a, JsonElement b) {
        boolean na = a == null || a.isJsonNull(), nb = b == null || b.isJsonNull();
        if (na || nb) {
            return na == nb ? 0 : na ? -1 : 1;
        }
        if (a.isJsonPrimitive() && b.isJsonPrimitive() && a.getAsJsonPrimitive().isNumber() && b.getAsJsonPrimitive().isNumber()) {
            return Double.compare(a.getAsDouble(), b.getAsDouble());
        }
        return (a.isJsonPrimitive() ? a.getAsString() : a.toString()).compareTo(b.isJsonPrimitive() ? b.getAsString() : b.toString());
    }

    private static String[] error(int status, int code, String msg) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("error", msg);
        return new String[]{String.valueOf(status), e.toString()};
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            try {
                q.put(URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return q;
    }
}

/*
 * Stand-in for the app's server: its in-memory store. Tables are lists of JSON rows whose field
 * names are the app's bean field names; fields whose names start with "_" are the server's own
 * (passwords, owners, right answers kept aside...) and are stripped from every answer.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Store {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final String baseUrl;
    final JsonObject seed;
    final Random random = new SecureRandom();
    final long startedAt = System.currentTimeMillis();
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, Integer> nextIds = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    Store(String seedText, String baseUrl) {
        this.baseUrl = baseUrl;
        this.seed = new JsonParser().parse(seedText.replace("{server}", baseUrl)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonObject> rows = table(e.getKey());
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    if (row.isJsonObject()) {
                        rows.add(row.getAsJsonObject());
                        if (row.getAsJsonObject().has("id")) {
                            int id = row.getAsJsonObject().get("id").getAsInt();
                            nextIds.merge(e.getKey(), id + 1, Math::max);
                        }
                    }
                }
            }
        }
    }

    // ---- tables ----

    List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    List<JsonObject> rows(String name, Predicate<JsonObject> filter) {
        return table(name).stream().filter(filter).collect(Collectors.toList());
    }

    JsonObject find(String name, int id) {
        for (JsonObject row : table(name)) {
            if (row.has("id") && row.get("id").getAsInt() == id) {
                return row;
            }
        }
        return null;
    }

    JsonObject first(String name, Predicate<JsonObject> filter) {
        for (JsonObject row : table(name)) {
            if (filter.test(row)) {
                return row;
            }
        }
        return null;
    }

    /** Adds a row with the next id of its table. */
    JsonObject insert(String name, JsonObject row) {
        int id = nextIds.getOrDefault(name, 1);
        nextIds.put(name, id + 1);
        row.addProperty("id", id);
        table(name).add(row);
        return row;
    }

    JsonObject object(String name) {
        JsonElement e = seed.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    // ---- SMS codes and tokens ----

    String issueCode(String mobile, int type) {
        int digits = 4 + random.nextInt(3);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            code.append(random.nextInt(10));
        }
        codes.put(mobile + "|" + type, code.toString());
        return code.toString();
    }

    String smsCode(String mobile, int type) {
        synchronized (this) {
            return codes.get(mobile + "|" + type);
        }
    }

    /** True when code is the last one issued to mobile, for any of the given types; then it is used up. */
    boolean checkCode(String mobile, String code, int... types) {
        if (mobile == null || code == null || code.isEmpty()) {
            return false;
        }
        for (int type : types) {
            String key = mobile + "|" + type;
            if (code.equals(codes.get(key))) {
                codes.remove(key);
                return true;
            }
        }
        return false;
    }

    String newToken(int uid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, uid);
        return token;
    }

    Integer uidOfToken(String token) {
        return tokens.get(token);
    }

    void dropTokens(int uid) {
        tokens.values().removeIf(v -> v == uid);
    }

    // ---- orders ----

    boolean markPaid(String orderNo) {
        synchronized (this) {
            JsonObject order = first("orders", o -> orderNo.equals(str(o, "orderNo")));
            if (order == null) {
                return false;
            }
            order.addProperty("status", Endpoints.PAID);
            order.addProperty("payTime", Endpoints.now());
            return true;
        }
    }

    // ---- files ----

    String saveFile(String name, byte[] data) {
        String stored = System.currentTimeMillis() + "-" + random.nextInt(1000) + "-" + name;
        files.put(stored, data);
        return baseUrl + "/files/" + stored;
    }

    /** An uploaded file, or for the seed's "seed-*.png/jpg" images a small generated picture. */
    byte[] file(String name) {
        byte[] data = files.get(name);
        JsonObject pages = object("pages");
        if (data == null && pages.has(name)) {
            return pages.get(name).getAsString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        }
        if (data != null || !name.startsWith("seed-") || !(name.endsWith(".png") || name.endsWith(".jpg"))) {
            return data;
        }
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xffffff));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, name.endsWith(".png") ? "png" : "jpg", out);
        } catch (IOException e) {
            return null;
        }
        files.put(name, out.toByteArray());
        return out.toByteArray();
    }

    /** The page a share link opens: the item's title, description and content. */
    byte[] sharePage(String table, String id) {
        if (!table.equals("news") && !table.equals("courses") && !table.equals("wcourses")) {
            return null;
        }
        JsonObject row;
        try {
            row = find(table, Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
        if (row == null) {
            return null;
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + str(row, "title") + "</title></head><body><h2>"
                + str(row, "title") + "</h2><p>" + str(row, "description") + "</p>" + str(row, "content") + "</body></html>";
        return html.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    // ---- JSON helpers ----

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return 0;
        }
        try {
            return e.getAsInt();
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /** A deep copy without the server's own "_" fields. */
    static JsonElement strip(JsonElement e) {
        if (e == null) {
            return JsonNull.INSTANCE;
        }
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                if (!f.getKey().startsWith("_")) {
                    out.add(f.getKey(), strip(f.getValue()));
                }
            }
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(strip(x));
            }
            return out;
        }
        return e;
    }
}

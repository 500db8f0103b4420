/*
 * Stand-in for the app's server: one request's form fields, and the user it acts as (by token).
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

final class Request {
    final Map<String, String> params;
    private final Store store;

    Request(Store store, Map<String, String> params) {
        this.store = store;
        this.params = params;
    }

    String s(String key) {
        String v = params.get(key);
        return v == null ? "" : v.trim();
    }

    int i(String key, int def) {
        try {
            return Integer.parseInt(s(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    int pageNo() {
        return Math.max(1, i("pageNo", 1));
    }

    int pageSize() {
        return Math.max(1, i("pageSize", 10));
    }

    /** The user the request's token belongs to, or null for a guest; a stale token is refused. */
    JsonObject userOrNull() {
        String token = s("token");
        if (token.isEmpty() || token.equals("null")) {
            return null;
        }
        Integer uid = store.uidOfToken(token);
        JsonObject user = uid == null ? null : store.find("users", uid);
        if (user == null) {
            throw new StubServer.ApiError(401, "登录已失效，请重新登录");
        }
        return user;
    }

    JsonObject user() {
        JsonObject user = userOrNull();
        if (user == null) {
            throw new StubServer.ApiError(401, "请先登录");
        }
        return user;
    }

    int uidOrZero() {
        JsonObject user = userOrNull();
        return user == null ? 0 : Store.num(user, "uid");
    }

    String required(String key, String message) {
        String v = s(key);
        if (v.isEmpty()) {
            throw new StubServer.ApiError(400, message);
        }
        return v;
    }
}

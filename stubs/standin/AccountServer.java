// Stands in for the maker's account/config server (configs, auto login, login, account deletion): a local HTTP server.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AccountServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final long TOKEN_SECONDS = 7 * 24 * 3600L;

    private static class User {
        long id;
        String userName, password, deviceId;
        final Map<String, Long> features = new LinkedHashMap<>();
    }

    private static class Data {
        Map<String, String> configs;
        List<User> accounts;
    }

    private static class Resp {
        int code;
        String message;
        Object data;

        Resp(int code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }

    private final HttpServer http;
    private final Map<String, String> configs;
    private final List<User> users = new ArrayList<>();
    private final byte[] key = new byte[32];
    private final SecureRandom random = new SecureRandom();
    private long nextId = 10001;

    private AccountServer(File dataFile) throws IOException {
        Data data;
        try (Reader r = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = GSON.fromJson(r, Data.class);
        }
        configs = new LinkedHashMap<>(data.configs);
        if (data.accounts != null) {
            for (User u : data.accounts) {
                u.id = nextId++;
                users.add(u);
            }
        }
        random.nextBytes(key);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on 127.0.0.1 and a free port; null = stubs/standin/server-data.json under the working directory. */
    public static AccountServer start(File dataFile) {
        try {
            return new AccountServer(dataFile != null ? dataFile : new File("stubs/standin/server-data.json"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized void setConfig(String key, String value) {
        configs.put(key, value);
    }

    /** The only way a user gets a feature. */
    public synchronized void grantFeature(String userName, String feature, long expireTimeMillis) {
        find(userName).features.put(feature, expireTimeMillis);
    }

    public synchronized boolean hasAccount(String userName) {
        return find(userName) != null;
    }

    private User find(String userName) {
        for (User u : users) {
            if (u.userName.equals(userName)) return u;
        }
        return null;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            JsonObject body = new JsonObject();
            if ("POST".equals(ex.getRequestMethod())) {
                JsonElement e = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
                if (e.isJsonObject()) body = e.getAsJsonObject();
            }
            resp = route(ex.getRequestMethod() + " " + ex.getRequestURI().getPath(), ex.getRequestHeaders().getFirst("token"), body);
        } catch (Exception e) {
            resp = new Resp(500, e.toString(), null);
        }
        byte[] bytes = GSON.toJson(resp).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Resp route(String call, String token, JsonObject body) throws Exception {
        switch (call) {
            case "GET /configs":
                return new Resp(0, "success", new LinkedHashMap<>(configs));
            case "POST /login/auto": {
                String deviceId = str(body, "deviceId");
                User user = null;
                for (User u : users) {
                    if (u.deviceId != null && u.deviceId.equals(deviceId)) user = u;
                }
                if (user == null) {
                    user = new User();
                    user.id = nextId++;
                    user.userName = "user" + user.id;
                    user.password = String.valueOf(100000 + random.nextInt(900000));
                    user.deviceId = deviceId;
                    users.add(user);
                }
                return new Resp(0, "success", loginVO(user, true));
            }
            case "POST /login": {
                User u = find(str(body, "userName"));
                if (u == null || !u.password.equals(str(body, "password"))) return new Resp(1, "用户名或密码错误", null);
                return new Resp(0, "success", loginVO(u, false));
            }
            case "POST /user/delete": {
                User u = userOf(token);
                if (u == null) return new Resp(401, "未登录", null);
                if (!u.password.equals(str(body, "password"))) return new Resp(1, "密码错误", null);
                users.remove(u);
                return new Resp(0, "success", null);
            }
            default:
                return new Resp(404, "not found: " + call, null);
        }
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private Map<String, Object> loginVO(User u, boolean withPassword) throws Exception {
        List<Map<String, Object>> features = new ArrayList<>();
        for (Map.Entry<String, Long> f : u.features.entrySet()) {
            Map<String, Object> vo = new LinkedHashMap<>();
            vo.put("feature", f.getKey());
            vo.put("expireTime", f.getValue());
            features.add(vo);
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("sub", String.valueOf(u.id));
        payload.addProperty("exp", System.currentTimeMillis() / 1000 + TOKEN_SECONDS);
        String signed = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}") + "." + b64(payload.toString());
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("id", u.id);
        vo.put("userName", u.userName);
        if (withPassword) vo.put("password", u.password);
        vo.put("token", signed + "." + sign(signed));
        vo.put("configs", new LinkedHashMap<>(configs));
        vo.put("userFeatures", features);
        vo.put("goldCoin", 0);
        return vo;
    }

    private User userOf(String token) throws Exception {
        String[] parts = token == null ? new String[0] : token.split("\\.");
        if (parts.length != 3 || !sign(parts[0] + "." + parts[1]).equals(parts[2])) return null;
        JsonObject p = JsonParser.parseString(new String(Base64.getDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        if (p.get("exp").getAsLong() * 1000 < System.currentTimeMillis()) return null;
        for (User u : users) {
            if (String.valueOf(u.id).equals(p.get("sub").getAsString())) return u;
        }
        return null;
    }

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private String sign(String s) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return Base64.getEncoder().encodeToString(mac.doFinal(s.getBytes(StandardCharsets.UTF_8)));
    }
}

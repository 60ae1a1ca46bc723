/*
 * Blocking HTTP calls for account and configuration. Each public method gives a method, a path, an
 * optional body map and a payload type to request. request opens an HttpURLConnection, sends the
 * body as UTF-8 JSON, and parses the reply into a DataResponse of that payload type. Failures come
 * back as code -1 instead of exceptions, so callers only need to check success().
 */
package com.solneto.xbqcore.net;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.LogUtils;
import com.solneto.xbqcore.utils.gson.GsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 账号/配置服务端接口。服务端地址取自系统属性xbq.server.url；请求失败时返回失败的DataResponse。
 * 须在后台线程调用。
 */
public class XbqApi {

    public static DataResponse<Map<String, String>> getConfigs() {
        return request("GET", "/configs", null, new TypeToken<Map<String, String>>() {
        }.getType());
    }

    public static DataResponse<LoginVO> autoLogin(String deviceId) {
        return request("POST", "/login/auto", Collections.singletonMap("deviceId", deviceId), LoginVO.class);
    }

    public static DataResponse<LoginVO> login(String userName, String password) {
        Map<String, String> body = new HashMap<>();
        body.put("userName", userName);
        body.put("password", password);
        return request("POST", "/login", body, LoginVO.class);
    }

    /**
     * 注销当前登录的账号（带token请求）
     */
    public static DataResponse<Object> deleteUserBySelf(String password) {
        return request("POST", "/user/delete", Collections.singletonMap("password", password), Object.class);
    }

    private static <T> DataResponse<T> request(String method, String path, Object body, Type dataType) {
        // The property is read on every call, so setting it takes effect on the next request. If
        // it is missing or empty, no connection is made.
        String baseUrl = System.getProperty("xbq.server.url");
        if (TextUtils.isEmpty(baseUrl)) {
            return new DataResponse<>(-1, "未配置服务器地址", null);
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl + path).openConnection();
            // Connecting waits at most 5 seconds, and each read at most 10 seconds.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod(method);
            // The stored token is sent when present, which deleteUserBySelf relies on to identify
            // the account.
            String token = CacheUtils.getToken();
            if (!TextUtils.isEmpty(token)) {
                conn.setRequestProperty("token", token);
            }
            // getConfigs passes no body, so its GET sends no output and no content type.
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(GsonUtil.toJson(body).getBytes(StandardCharsets.UTF_8));
                }
            }
            // For status 400 and above, the error stream is read, so a JSON error body still
            // becomes a DataResponse carrying the server's code and message.
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) != -1; ) {
                bytes.write(buf, 0, n);
            }
            in.close();
            String json = bytes.toString("UTF-8");
            // The type is built at runtime as DataResponse of dataType. For example, login gets a
            // LoginVO from getData() rather than a generic map.
            DataResponse<T> response = GsonUtil.fromJson(json, TypeToken.getParameterized(DataResponse.class, dataType).getType());
            return response != null ? response : new DataResponse<>(-1, "服务器返回为空", null);
        } catch (Exception e) {
            LogUtils.e(e);
            // Any exception, including a bad URL, a timeout or unparsable JSON, becomes code -1
            // with the exception message appended.
            return new DataResponse<>(-1, "无法连接服务器：" + e.getMessage(), null);
        }
    }
}

package com.gamesdk.baselibs.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gamesdk.baselibs.network.model.RequestModel;
import com.gamesdk.baselibs.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发起网络请求：后台线程POST表单，主线程回调结果
 */
public class DoRequestUtils {

    private static final String TAG = "DoRequestUtils";
    private static final int TIMEOUT_MS = 10000;

    private DoRequestUtils() {
    }

    /**
     * POST请求（application/x-www-form-urlencoded, UTF-8），结果为JSON
     * @param context 上下文
     * @param callback 主线程回调，可为null
     * @param model 请求参数
     */
    public static void doRequest(Context context, final DataCallback<JSONObject> callback,
                                 final RequestModel model) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());

        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject reply = null;
                String error = null;
                try {
                    reply = post(model.getUrl(), model.getParams());
                } catch (Exception e) {
                    error = e.getMessage() == null ? e.toString() : e.getMessage();
                }
                final JSONObject finalReply = reply;
                final String finalError = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (finalError == null) {
                            callback.callbackSuccess(finalReply);
                        } else {
                            Logger.printErrorLog(TAG, "请求失败：" + model.getUrl() + "，" + finalError);
                            callback.callbackError(finalError);
                        }
                    }
                });
            }
        }, "sdk-request").start();
    }

    private static JSONObject post(String url, Map<?, ?> params) throws IOException {
        byte[] body = encode(params).getBytes(StandardCharsets.UTF_8);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            int status = conn.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP状态码：" + status);
            }
            String text;
            try (InputStream in = conn.getInputStream()) {
                text = readAll(in);
            }
            try {
                return new JSONObject(text);
            } catch (JSONException e) {
                throw new IOException("返回的不是JSON：" + e.getMessage());
            }
        } finally {
            conn.disconnect();
        }
    }

    private static String encode(Map<?, ?> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            Object value = entry.getValue();
            sb.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8"))
                .append('=')
                .append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
        }
        return sb.toString();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toString("UTF-8");
    }
}

/*
 * Stand-in for the game SDK's server (sign-in verify, order and report service), which can't be
 * had: a small JDK HttpServer on 127.0.0.1. game.cfg SDK_CONFIG_SERVER points the app at it.
 * It also stands in for the one-key login page's event collector (URL_THIRDLOGIN_EVENT), reached
 * through the JVM's http.proxyHost/http.proxyPort set to this server.
 * Every reply is JSON {"code":0,"msg":..,"data":{..}}; a code other than 0 is a refusal.
 */
package com.game.usdk.server;

import android.util.Log;

import com.gm99.newseal.UtilityClass;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SDKServer {

    private static final String TAG = "SDKServer";

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", SDKServer::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        JSONObject reply;
        try {
            Map<String, String> params = readForm(exchange.getRequestBody());
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/verify")) {
                reply = verify(params);
            } else if (path.endsWith("/order")) {
                reply = order(params);
            } else if (path.endsWith("/report")) {
                reply = answer(0, "ok", new JSONObject());
            } else if (path.endsWith("/commom_event_collect")) {
                Log.i(TAG, "收到事件：" + params.get("ext4"));
                reply = answer(0, "ok", new JSONObject());
            } else {
                reply = answer(404, "unknown call " + path, null);
            }
        } catch (Exception e) {
            reply = answer(500, String.valueOf(e), null);
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** 渠道token校验：空token拒绝；用户id由appid和渠道用户id得出 */
    private static JSONObject verify(Map<String, String> params) throws Exception {
        String token = params.getOrDefault("ptoken", "");
        if (token.isEmpty()) {
            return answer(1001, "token为空", null);
        }
        JSONObject data = new JSONObject();
        data.put("uid", UtilityClass.encryptToLowerString(params.getOrDefault("appid", "") + "|" + params.getOrDefault("puid", "")).substring(0, 16));
        data.put("token", UUID.randomUUID().toString().replace("-", ""));
        return answer(0, "ok", data);
    }

    /** 下单：需要已登录用户；extData 为渠道支付参数 {"paydata":{...}} */
    private static JSONObject order(Map<String, String> params) throws Exception {
        if (params.getOrDefault("uid", "").isEmpty()) {
            return answer(1002, "未登录", null);
        }
        String moid = "MO" + System.currentTimeMillis() + (int) (Math.random() * 1000);
        JSONObject paydata = new JSONObject();
        paydata.put("Count", Integer.parseInt(params.getOrDefault("count", "1")));
        paydata.put("Game_order_sn", moid);
        paydata.put("Good_id", params.getOrDefault("productId", ""));
        paydata.put("Good_name", params.getOrDefault("productName", ""));
        paydata.put("Money", Double.parseDouble(params.getOrDefault("money", "0")));
        paydata.put("Pay_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        paydata.put("Remark", params.getOrDefault("cpOrderId", ""));
        paydata.put("Role_id", params.getOrDefault("roleId", ""));
        paydata.put("Role_level", Integer.parseInt(params.getOrDefault("roleLevel", "0")));
        paydata.put("Role_name", params.getOrDefault("roleName", ""));
        paydata.put("Service_id", params.getOrDefault("serverId", ""));
        paydata.put("Service_name", params.getOrDefault("serverName", ""));
        JSONObject extData = new JSONObject();
        extData.put("paydata", paydata);
        JSONObject data = new JSONObject();
        data.put("moid", moid);
        data.put("extData", extData.toString());
        return answer(0, "ok", data);
    }

    private static JSONObject answer(int code, String msg, JSONObject data) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        if (data != null) {
            map.put("data", data);
        }
        return new JSONObject(map);
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        Map<String, String> params = new HashMap<>();
        for (String pair : buffer.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }
}

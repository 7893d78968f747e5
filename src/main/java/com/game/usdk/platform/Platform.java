package com.game.usdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.game.usdk.GameUSDK;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUGoPageListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameURealNameListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUPlatformUser;
import com.game.usdk.model.GameUser;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.gamesdk.baselibs.network.DataCallback;
import com.gamesdk.baselibs.network.DoRequestUtils;
import com.gamesdk.baselibs.network.model.RequestModel;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 渠道适配的基类：init/login/pay 交给渠道实现，登录校验、下单和数据上报走SDK服务器
 */
public abstract class Platform {

    protected Context platformContext;
    protected GameULogoutListener switchAccountListener;
    protected String payExtData = "";
    private GameUser gameUser;

    public Platform(Context context) {
        this.platformContext = context;
    }

    protected abstract void initPlatform(Context context, GameUInitListener listener);

    protected abstract void loginPlatform(Context context, GameULoginListener listener);

    protected abstract void payPlatform(Context context, GameUOrder order, String moid, String extData, GameUPayListener listener);

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        platformContext = activity;
    }

    public void init(Context context, GameUInitListener listener) {
        switchAccountListener = GameUSDK.getInstance().getSwitchAccountListener();
        initPlatform(context, listener);
    }

    public void login(Context context, GameULoginListener listener) {
        loginPlatform(context, listener);
    }

    /**
     * 渠道登录后到SDK服务器校验token
     */
    protected void loginVerifyToken(Context context, GameUPlatformUser platformUser, final GameULoginListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("puid", platformUser.getPuid());
        params.put("ptoken", platformUser.getPtoken());
        params.put("pdata", platformUser.getPdata());
        request(context, "verify", params, new DataCallback<JSONObject>() {
            @Override
            public void callbackSuccess(JSONObject data) {
                loginSuccess(data.toString(), listener);
            }

            @Override
            public void callbackError(String error) {
                LoggerU.e("登录校验失败：" + error);
                listener.loginFail(-1, error);
            }
        });
    }

    /**
     * 校验成功：respData 为服务器返回的用户数据
     */
    protected void loginSuccess(String respData, GameULoginListener listener) {
        JSONObject data;
        try {
            data = new JSONObject(respData);
        } catch (Exception e) {
            listener.loginFail(-1, "登录数据异常：" + respData);
            return;
        }
        gameUser = new GameUser(data.optString("uid"), data.optString("token"));
        LoggerU.i("登录成功：" + gameUser);
        listener.loginSuccess(gameUser);
    }

    /**
     * 先到SDK服务器下单，再拉起渠道支付
     */
    public void pay(final Context context, final GameUOrder order, final GameUPayListener listener) {
        Map<String, String> params = order.toParams();
        params.put("uid", gameUser == null ? "" : gameUser.getUid());
        params.put("payExtData", payExtData);
        request(context, "order", params, new DataCallback<JSONObject>() {
            @Override
            public void callbackSuccess(JSONObject data) {
                payPlatform(context, order, data.optString("moid"), data.optString("extData"), listener);
            }

            @Override
            public void callbackError(String error) {
                LoggerU.e("下单失败：" + error);
                listener.payFail(-1, error);
            }
        });
    }

    public void reportData(GameUGameData data) {
        if (isIgnoreReportEvent()) {
            LoggerU.i("忽略上报：" + data.getDataType());
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", gameUser == null ? "" : gameUser.getUid());
        params.put("data", data.toString());
        request(platformContext, "report", params, new DataCallback<JSONObject>() {
            @Override
            public void callbackSuccess(JSONObject backData) {
                LoggerU.i("上报成功");
            }

            @Override
            public void callbackError(String error) {
                LoggerU.w("上报失败：" + error);
            }
        });
    }

    protected boolean isIgnoreReportEvent() {
        return false;
    }

    /**
     * 忘记已登录的用户
     */
    protected void sdkLogout() {
        gameUser = null;
    }

    /**
     * 请求SDK服务器（game.cfg 的 SDK_CONFIG_SERVER）：code 为0时回调 data，否则回调错误
     */
    private void request(Context context, String path, Map<String, String> params, final DataCallback<JSONObject> callback) {
        GameUSDK sdk = GameUSDK.getInstance();
        params.put("appid", sdk.getConfig().getString("SDK_CONFIG_APPID"));
        String url = sdk.getConfig().getString("SDK_CONFIG_SERVER") + "/" + path;
        DoRequestUtils.doRequest(context, new DataCallback<JSONObject>() {
            @Override
            public void callbackSuccess(JSONObject reply) {
                if (reply.optInt("code", -1) == 0) {
                    JSONObject data = reply.optJSONObject("data");
                    callback.callbackSuccess(data == null ? new JSONObject() : data);
                } else {
                    callback.callbackError(reply.optString("msg"));
                }
            }

            @Override
            public void callbackError(String error) {
                callback.callbackError(error);
            }
        }, new RequestModel(url, context, params, false));
    }

    public void logout(Context context, GameULogoutListener listener) {
        LoggerU.i("logout");
    }

    public void exit(Context context, GameUExitListener listener) {
        LoggerU.i("exit");
    }

    public void performFeature(int feature, GameUGoPageListener listener) {
        LoggerU.i("performFeature:" + feature);
    }

    public void queryAntiAddiction(Context context, GameURealNameListener listener) {
        LoggerU.i("queryAntiAddiction");
    }

    public void showFXRealNameView() {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}

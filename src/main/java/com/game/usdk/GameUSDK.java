package com.game.usdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUGoPageListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameURealNameListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUParams;
import com.game.usdk.platform.Platform;
import com.game.usdk.xutils.SDKTools;
import com.game.usdk.xutils.tools.log.LoggerU;

import java.util.Properties;

/**
 * 游戏调用的SDK入口：按 game.cfg 的 SDK_CONFIG_PLATFORM 创建渠道，并把调用交给它
 */
public class GameUSDK {

    public static final String CONFIG_FILE = "game.cfg";

    private static GameUSDK instance;

    private Context context;
    private GameUParams config = new GameUParams(new Properties());
    private Platform platform;
    private GameULogoutListener switchAccountListener;

    public static synchronized GameUSDK getInstance() {
        if (instance == null) {
            instance = new GameUSDK();
        }
        return instance;
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        context = activity.getApplicationContext();
        try {
            config = new GameUParams(SDKTools.readPropertites(context, CONFIG_FILE));
        } catch (Exception e) {
            LoggerU.e("读取 " + CONFIG_FILE + " 失败：" + e);
        }
        String platformClass = config.getString("SDK_CONFIG_PLATFORM");
        try {
            platform = (Platform) Class.forName(platformClass).getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            LoggerU.e("创建渠道失败：" + platformClass + "，" + e);
            platform = null;
            return;
        }
        platform.onCreate(activity, savedInstanceState);
    }

    public Context getContext() {
        return context;
    }

    /**
     * game.cfg 的全部配置
     */
    public GameUParams getConfig() {
        return config;
    }

    /**
     * 未配置 appid 或 appkey 时为 null
     */
    public GameUParams getParams() {
        if (TextUtils.isEmpty(config.getString("SDK_CONFIG_APPID"))
                || TextUtils.isEmpty(config.getString("SDK_CONFIG_APPKEY"))) {
            return null;
        }
        return config;
    }

    public boolean isFromH5() {
        return config.getInt("SDK_CONFIG_FROM_H5") == 1;
    }

    public void setSwitchAccountListener(GameULogoutListener listener) {
        this.switchAccountListener = listener;
    }

    public GameULogoutListener getSwitchAccountListener() {
        return switchAccountListener;
    }

    private boolean ready() {
        if (platform == null) {
            LoggerU.e("渠道未创建，请先调用 GameUSDK.onCreate 并检查 game.cfg");
        }
        return platform != null;
    }

    public void init(Context context, GameUInitListener listener) {
        if (ready()) platform.init(context, listener);
    }

    public void login(Context context, GameULoginListener listener) {
        if (ready()) platform.login(context, listener);
    }

    public void pay(Context context, GameUOrder order, GameUPayListener listener) {
        if (ready()) platform.pay(context, order, listener);
    }

    public void logout(Context context, GameULogoutListener listener) {
        if (ready()) platform.logout(context, listener);
    }

    public void reportData(GameUGameData data) {
        if (ready()) platform.reportData(data);
    }

    public void exit(Context context, GameUExitListener listener) {
        if (ready()) platform.exit(context, listener);
    }

    public void performFeature(int feature, GameUGoPageListener listener) {
        if (ready()) platform.performFeature(feature, listener);
    }

    public void queryAntiAddiction(Context context, GameURealNameListener listener) {
        if (ready()) platform.queryAntiAddiction(context, listener);
    }

    public void showFXRealNameView() {
        if (ready()) platform.showFXRealNameView();
    }

    public void onStart() {
        if (ready()) platform.onStart();
    }

    public void onRestart() {
        if (ready()) platform.onRestart();
    }

    public void onResume() {
        if (ready()) platform.onResume();
    }

    public void onPause() {
        if (ready()) platform.onPause();
    }

    public void onStop() {
        if (ready()) platform.onStop();
    }

    public void onDestroy() {
        if (ready()) platform.onDestroy();
    }

    public void onNewIntent(Intent intent) {
        if (ready()) platform.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ready()) platform.onActivityResult(requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (ready()) platform.onConfigurationChanged(newConfig);
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (ready()) platform.onRequestPermissionResult(requestCode, permissions, grantResults);
    }
}

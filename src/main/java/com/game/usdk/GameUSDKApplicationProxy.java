package com.game.usdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.game.usdk.interfaces.IApplicationListener;
import com.game.usdk.xutils.SDKTools;
import com.game.usdk.xutils.tools.log.LoggerU;

/**
 * 清单中的Application：创建 game.cfg 的 SDK_CONFIG_APPLICATION 指定的渠道Application，并转发生命周期
 */
public class GameUSDKApplicationProxy extends Application {

    private static GameUSDKApplicationProxy instance;
    private IApplicationListener listener;

    public static GameUSDKApplicationProxy getInstance() {
        return instance;
    }

    public Application getApplication() {
        return this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        String name = "";
        try {
            name = SDKTools.readPropertites(base, GameUSDK.CONFIG_FILE).getProperty("SDK_CONFIG_APPLICATION", "").trim();
            listener = (IApplicationListener) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            LoggerU.e("创建渠道Application失败：" + name + "，" + e);
            return;
        }
        listener.onProxyAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (listener != null) listener.onProxyCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listener != null) listener.onProxyConfigurationChanged(newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (listener != null) listener.onProxyTerminate();
    }
}

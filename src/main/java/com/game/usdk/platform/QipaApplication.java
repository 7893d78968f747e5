/*
 * Hosts the application-level lifecycle hooks that a proxy delivers through the onProxy methods,
 * passing each to the SuperApplication parent. getInstance returns null until onProxyCreate has
 * run.
 */
package com.game.usdk.platform;

import android.content.Context;
import android.content.res.Configuration;

import com.game.usdk.interfaces.IApplicationListener;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.supersdk.application.SuperApplication;

public class QipaApplication extends SuperApplication implements IApplicationListener {

    /**
     * Static singleton, assigned only after super.onCreate() returns in onProxyCreate.
     */
    private static QipaApplication application;
    public static QipaApplication getInstance() {
        return application;
    }

    @Override
    public void onProxyCreate() {
        super.onCreate();
        LoggerU.i("GameApplication.onProxyCreate");
        application = this;
    }

    @Override
    public void onProxyAttachBaseContext(Context base) {
        super.attachBaseContext(base);
        LoggerU.i("GameApplication.attachBaseContext");
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LoggerU.i("GameApplication.onProxyConfigurationChanged");
    }

    @Override
    public void onProxyTerminate() {
        super.onTerminate();
    }

}

package com.game.usdk.interfaces;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 渠道Application的代理回调，由GameUSDKApplicationProxy转发
 */
public interface IApplicationListener {

    void onProxyCreate();

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyTerminate();
}

/*
 * Routes the host application's lifecycle into GameSDKApplication: each onProxy callback from
 * IApplicationListener calls the matching superclass method. onProxyCreate first passes the
 * proxy's Application to the base class and then runs its onCreate.
 */
package com.game.usdk.platform;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.game.usdk.GameUSDKApplicationProxy;
import com.game.usdk.interfaces.IApplicationListener;
import com.lanrato.h5gamessdk.GameSDKApplication;

public class SQProxyApplication extends GameSDKApplication implements IApplicationListener {

    @Override
    public void onProxyCreate() {

        // An exception while fetching or setting the application is printed and swallowed, so
        // super.onCreate still runs.
        try {
            Application application = GameUSDKApplicationProxy.getInstance().getApplication();
            setApplication(application);

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate();
    }

    @Override
    public void onProxyAttachBaseContext(Context base){
        super.attachBaseContext(base);
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onProxyTerminate() {
        super.onTerminate();
    }
}

/* Stand-in for the channel's sign-in/pay SDK: the Application base class the game application extends. */
package com.supersdk.application;

import android.app.Application;
import android.util.Log;

public class SuperApplication extends Application {

    private static final String TAG = "SuperApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate");
    }
}

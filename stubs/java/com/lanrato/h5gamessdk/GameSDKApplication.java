// Stand-in for the SQ channel's H5 games SDK: its Application base class.
package com.lanrato.h5gamessdk;

import android.app.Application;
import android.util.Log;

public class GameSDKApplication extends Application {

    private static final String TAG = "GameSDKApplication";

    private Application application;

    /** Keeps the real application the proxy hands over. */
    public void setApplication(Application application) {
        Log.i(TAG, "setApplication: " + application);
        this.application = application;
    }
}

package com.gm99.newseal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app in its host: mvn -B test -Dtest=AppStart
 * (the SDK server stand-in, then MainActivity from the manifest; the app's log goes to stdout).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        AppTestSupport.startServer();
        Robolectric.buildActivity(MainActivity.class).create().start().resume();
        AppTestSupport.waitFor(() -> false, 3000);
    }
}

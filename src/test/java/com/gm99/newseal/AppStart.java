package com.gm99.newseal;

import android.os.Process;

import com.sp.vs.vs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;

/**
 * Starts the app in its host (not a test; the normal run skips it): mvn -B test -Dtest=AppStart
 * Starts the SDK server stand-in, launches MainActivity from the manifest and prints the app's log.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        AppTestSupport.startServer();
        Robolectric.buildActivity(MainActivity.class).create().start().resume();
        AppTestSupport.waitFor(() -> false, 3000);
        System.out.println("SpeedConfig.ini written: " + new File(vs.configFile).exists()
                + ", process killed by the integrity check: " + ShadowProcess.wasKilled(Process.myPid()));
    }
}

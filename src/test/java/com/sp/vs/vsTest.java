package com.sp.vs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.gm99.newseal.AppTestSupport;
import com.gm99.newseal.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class vsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void appStartWritesSpeedConfigAndIntegrityCheckKillsProcess() throws Exception {
        AppTestSupport.startServer();
        ShadowProcess.clearKilledProcesses();
        new File(vs.configFile).delete();

        Robolectric.buildActivity(MainActivity.class).create();

        assertEquals(1.0, vs.readSpeedValue(vs.configFile), 0);
        assertTrue("libsubstrate.so is not the expected build", ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void speedValueReadsBackWhatWasWritten() throws Exception {
        String file = folder.newFile("SpeedConfig.ini").getPath();
        vs.writeSpeedValue(file, 2.5);
        assertEquals(2.5, vs.readSpeedValue(file), 0);
    }

    @Test
    public void fileHashIsMd5HexOrEmptyWhenUnreadable() throws Exception {
        File file = folder.newFile("libsubstrate.so");
        Files.write(file.toPath(), "abc".getBytes(StandardCharsets.UTF_8));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", IntegrityChecker.computeFileHash(file));
        assertEquals("", IntegrityChecker.computeFileHash(new File(folder.getRoot(), "missing.so")));
    }
}

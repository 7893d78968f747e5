package com.vellavia.harry.myjar;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class MobileUtilsTest {

    @Test
    public void cpuHardwareIsTheLastHardwareLineOfCpuinfo() throws Exception {
        String expected = "";
        for (String line : Files.readAllLines(Paths.get("/proc/cpuinfo"))) {
            if (line.split(":").length == 2 && line.contains("Hardware")) {
                expected = line;
            }
        }
        assertEquals(expected, MobileUtils.getCpuAHardWare());
    }

    @Test
    public void brightnessIsSavedToSystemSettings() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MobileUtils.saveBrightness(context, 120);
        assertEquals(120, Settings.System.getInt(context.getContentResolver(), "screen_brightness"));
    }
}

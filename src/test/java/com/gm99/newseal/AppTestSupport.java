package com.gm99.newseal;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.game.usdk.server.SDKServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.BindException;
import java.net.URI;
import java.util.Properties;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: the SDK server stand-in on game.cfg's port, and waiting on the main looper.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the SDK server stand-in on the port game.cfg names, once per JVM. */
    public static synchronized void startServer() throws Exception {
        Properties cfg = new Properties();
        try (InputStream in = new FileInputStream("src/main/assets/game.cfg")) {
            cfg.load(in);
        }
        try {
            SDKServer.start(URI.create(cfg.getProperty("SDK_CONFIG_SERVER")).getPort());
        } catch (BindException alreadyRunning) {
            // started by an earlier test in this JVM
        }
    }

    /** Runs the main looper until the condition holds; false after the timeout. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}

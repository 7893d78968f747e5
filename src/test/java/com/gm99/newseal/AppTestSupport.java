package com.gm99.newseal;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.game.usdk.server.SDKServer;
import com.sp.vs.vs;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.BindException;
import java.net.URI;
import java.util.Properties;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: the device's folders, the SDK server stand-in on game.cfg's port, and waiting
 * on the main looper.
 */
public final class AppTestSupport {

    private static HttpServer server;

    private AppTestSupport() {
    }

    /**
     * Starts the SDK server stand-in on the port game.cfg names (once per JVM), also as the proxy
     * for the login event collector's address, and gives the host's external storage the
     * Android/data folder that a device has.
     */
    public static synchronized void startServer() throws Exception {
        new File(vs.dataDir).getParentFile().mkdirs();
        if (server != null) {
            return;
        }
        Properties cfg = new Properties();
        try (InputStream in = new FileInputStream("src/main/assets/game.cfg")) {
            cfg.load(in);
        }
        int port = URI.create(cfg.getProperty("SDK_CONFIG_SERVER")).getPort();
        // the one-key login event collector's fixed address goes through the stand-in as a proxy
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        try {
            server = SDKServer.start(port);
        } catch (BindException startedByAnotherSandbox) {
            // already serving in this JVM
        }
    }

    /** Stops the server stand-in, so that calls to it fail; startServer() brings it back. */
    public static synchronized void stopServer() {
        if (server != null) {
            server.stop(0);
            server = null;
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

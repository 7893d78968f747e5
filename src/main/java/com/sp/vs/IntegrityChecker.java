package com.sp.vs;

import android.app.Activity;
import android.os.Process;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 游戏运行时在后台重复校验 libsubstrate.so：与启动时读到的不同就结束进程
 */
public class IntegrityChecker {

    private static final String TAG = "IntegrityChecker";
    private static final long CHECK_INTERVAL_MS = 5000;

    private static IntegrityChecker instance;

    public static synchronized IntegrityChecker getInstance() {
        if (instance == null) {
            instance = new IntegrityChecker();
        }
        return instance;
    }

    /**
     * 文件的MD5（十六进制），读不到时为 ""
     */
    public static String computeFileHash(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public void start(final Activity activity) {
        final File lib = new File("/data/data/" + activity.getPackageName() + "/lib/libsubstrate.so");
        final String startHash = computeFileHash(lib);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!activity.isDestroyed()) {
                    try {
                        Thread.sleep(CHECK_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                    if (!computeFileHash(lib).equals(startHash)) {
                        Log.e(TAG, "libsubstrate.so 已被修改");
                        Process.killProcess(Process.myPid());
                        return;
                    }
                }
            }
        }, TAG);
        thread.setDaemon(true);
        thread.start();
    }
}

package com.gamesdk.baselibs.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class Logger {

    private Logger() {
    }

    public static void printLog(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void printErrorLog(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void printDebugLog(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}

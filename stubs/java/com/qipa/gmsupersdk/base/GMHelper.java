/* Stand-in for the channel's in-game store SDK: opens a store as a plain dialog with a top-up and a close button. */
package com.qipa.gmsupersdk.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.qipa.gmsupersdk.constant.FunctionType;

public class GMHelper {

    private static final String TAG = "GMHelper";

    private static final GMHelper INSTANCE = new GMHelper();

    /** Activity given to init, used when openGMStore gets no activity. */
    private static Activity initActivity;

    private GMHelper() {
    }

    public static void init(Activity activity) {
        initActivity = activity;
        Log.i(TAG, "init");
    }

    public static GMHelper geApi() {
        return INSTANCE;
    }

    public void openGMStore(FunctionType type, Activity activity, final IGmTopupListen listen) {
        Activity host = activity != null ? activity : initActivity;
        if (host == null) {
            Log.e(TAG, "打开商城失败：没有可用的 Activity");
            return;
        }
        String title = type == FunctionType.ResourcesStore ? "无限资源商城" : "道具商城";
        Log.i(TAG, "打开商城: " + title);
        new AlertDialog.Builder(host)
                .setTitle(title)
                .setPositiveButton("充值", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.i(TAG, "点击充值");
                        if (listen != null) {
                            listen.onTopupClick();
                        }
                    }
                })
                .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}

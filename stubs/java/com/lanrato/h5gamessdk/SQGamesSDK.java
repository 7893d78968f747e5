// Stand-in for the SQ channel's H5 games SDK: the SDK entry point (login, pay, user center, exit).
package com.lanrato.h5gamessdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.gamesdk.baselibs.utils.SDKUtil;
import com.lanrato.gamessdk.modules.login.ThirdLoginManager;
import com.lanrato.h5gamessdk.model.User;
import com.lanrato.h5gamessdk.model.UserInformation;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

public class SQGamesSDK {

    private static final String TAG = "SQGamesSDK";

    private static final String SP_ACCOUNTS = "sq_h5_sdk_stub_accounts";
    private static final String PREFIX_PHONE = "phone_";
    private static final String PREFIX_GUEST = "guest_";
    private static final long TOKEN_LIFETIME_SECONDS = 7L * 24 * 60 * 60;
    private static final int CODE_FAIL = -1;

    // Only tests set this (by reflection); nothing in this stand-in sets it to true.
    private static boolean paid = false;

    private static SQGamesSDK instance;

    private boolean fromH5;
    private Activity activity;
    private SQSDKCallback backLoginViewCallback;

    public static synchronized SQGamesSDK getInstance() {
        if (instance == null) {
            instance = new SQGamesSDK();
        }
        return instance;
    }

    public void setFromH5(boolean fromH5) {
        Log.i(TAG, "setFromH5: " + fromH5);
        this.fromH5 = fromH5;
    }

    public void onCreate(Activity activity) {
        Log.i(TAG, "onCreate: " + activity);
        this.activity = activity;
    }

    public void sqSDKInit(Activity activity, SQSDKCallback callback) {
        Log.i(TAG, "sqSDKInit, fromH5: " + fromH5);
        ThirdLoginManager.getInstance().init(activity);
        callback.onSuccess(0, new Bundle());
    }

    /** Remembers the callback answered when the user center's switch-account button is pressed. */
    public void sqSDKBackLoginViewListener(SQSDKCallback callback) {
        this.backLoginViewCallback = callback;
    }

    public void sqSDKLogin(final Activity activity, final SQSDKCallback callback) {
        if (ThirdLoginManager.getInstance().isSupport()) {
            Log.i(TAG, "sqSDKLogin: 使用一键登录");
            ThirdLoginManager.getInstance().setThirdLoginCallBacK(new ThirdLoginManager.ThirdLoginCallBacK() {
                @Override
                public void loginResult(int code, String result) {
                    if (code == ThirdLoginManager.CODE_LOGIN_SUCCESS) {
                        Log.i(TAG, "一键登录成功，token: " + result);
                        reportClick(activity, ThirdLoginManager.NAME_EVENT_CLICK_LOGIN);
                        signIn(activity, PREFIX_PHONE, callback);
                    } else {
                        Log.e(TAG, "一键登录失败，code: " + code + ", msg: " + result);
                        if (code == ThirdLoginManager.CODE_LOGIN_CANCEL) {
                            reportClick(activity, "选择其他登录方式".equals(result)
                                    ? ThirdLoginManager.NAME_EVENT_CLICK_OTHER_LOGINWAY
                                    : ThirdLoginManager.NAME_EVENT_CLICK_BACK);
                        }
                        callback.onFailure(code, result);
                    }
                }
            });
            ThirdLoginManager.getInstance().login(activity);
        } else {
            Log.i(TAG, "sqSDKLogin: 不支持一键登录，使用游客账号");
            signIn(activity, PREFIX_GUEST, callback);
        }
    }

    public void sqSDKGamePay(Activity activity, String payData, SQSDKCallback callback) {
        Log.i(TAG, "sqSDKGamePay: " + payData);
        if (UserInformation.getInstance().getmUser() == null) {
            callback.onFailure(CODE_FAIL, "未登录，无法支付");
            return;
        }
        if (!paid) {
            callback.onFailure(CODE_FAIL, "支付未完成：替身SDK不进行真实扣费");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("payData", payData);
        callback.onSuccess(0, bundle);
    }

    public void sqSDKLogout(Activity activity, SQSDKCallback callback) {
        if (UserInformation.getInstance().getmUser() == null) {
            Log.e(TAG, "sqSDKLogout: 当前未登录");
            callback.onFailure(CODE_FAIL, "当前未登录");
            return;
        }
        UserInformation.getInstance().setmUser(null);
        Log.i(TAG, "sqSDKLogout: 已登出");
        callback.onSuccess(0, new Bundle());
    }

    public void sqSDKReportRoleInfo(Activity activity, Bundle bundle) {
        Log.i(TAG, "sqSDKReportRoleInfo: " + bundle);
    }

    public void sqOpenUserCenter(Activity activity, int page) {
        User user = UserInformation.getInstance().getmUser();
        String account = user == null ? "未登录" : user.getLogin_account();
        Log.i(TAG, "sqOpenUserCenter, page: " + page + ", account: " + account);
        new AlertDialog.Builder(activity)
                .setTitle("用户中心（第" + page + "页）")
                .setMessage("当前账号：" + account)
                .setPositiveButton("切换账号", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserInformation.getInstance().setmUser(null);
                        Log.i(TAG, "用户中心：切换账号，已登出");
                        if (backLoginViewCallback != null) {
                            backLoginViewCallback.onSuccess(0, new Bundle());
                        }
                    }
                })
                .setNegativeButton("关闭", null)
                .show();
    }

    public void sqBindPhone(Activity activity, BaseGameSDKCallback callback) {
        User user = UserInformation.getInstance().getmUser();
        if (user == null) {
            callback.onFailure(CODE_FAIL, "未登录，无法绑定手机");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("uid", user.getUid());
        bundle.putString("login_account", user.getLogin_account());
        callback.onSuccess(0, bundle);
    }

    public void sqSDKExit(Activity activity, final BaseGameSDKCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onSuccess(0, new Bundle());
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onFailure(CODE_FAIL, "取消退出");
                    }
                })
                .show();
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult, requestCode: " + requestCode + ", resultCode: " + resultCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult, requestCode: " + requestCode
                + ", permissions: " + Arrays.toString(permissions)
                + ", grantResults: " + Arrays.toString(grantResults));
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent: " + intent);
    }

    /** Reports a click of the one-key login page, with the game's appid from game.cfg. */
    private void reportClick(Activity activity, String eventName) {
        HashMap<String, String> info = new HashMap<>();
        try {
            info.put("appid", SDKUtil.readPropertites(activity, "game.cfg").getProperty("SDK_CONFIG_APPID", ""));
        } catch (IOException e) {
            Log.e(TAG, "读取game.cfg失败: " + e);
        }
        ThirdLoginManager.getInstance().clickEvent(activity, eventName, info);
    }

    /** Signs in the kept account with the given prefix (created once) and answers onSuccess(1000). */
    private void signIn(Activity activity, String prefix, SQSDKCallback callback) {
        SharedPreferences sp = activity.getSharedPreferences(SP_ACCOUNTS, Activity.MODE_PRIVATE);
        String key = prefix + "uid";
        String uid = sp.getString(key, null);
        if (uid == null) {
            uid = String.valueOf(10000000 + new Random().nextInt(90000000));
            sp.edit().putString(key, uid).apply();
        }
        User user = new User(uid, prefix + uid);
        UserInformation.getInstance().setmUser(user);
        Log.i(TAG, "登录成功，账号: " + user.getLogin_account());

        Bundle bundle = new Bundle();
        bundle.putInt("code", ThirdLoginManager.CODE_LOGIN_SUCCESS);
        bundle.putString("msg", "登录成功");
        bundle.putString("app_pst", UUID.randomUUID().toString().replace("-", ""));
        bundle.putLong("expire_time", System.currentTimeMillis() / 1000 + TOKEN_LIFETIME_SECONDS);
        callback.onSuccess(ThirdLoginManager.CODE_LOGIN_SUCCESS, bundle);
    }
}

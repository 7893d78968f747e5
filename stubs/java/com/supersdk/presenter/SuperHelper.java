/* Stand-in for the channel's sign-in/pay SDK: guest sign-in, sign-out, unpaid billing, role report, server check and exit dialog. */
package com.supersdk.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.supersdk.common.bean.GameInfor;
import com.supersdk.common.bean.SupersdkPay;
import com.supersdk.common.listen.CanEnterListen;
import com.supersdk.common.listen.GameInforListen;
import com.supersdk.common.listen.LoginListen;
import com.supersdk.common.listen.LogoutGameListen;
import com.supersdk.common.listen.LogoutListen;
import com.supersdk.common.listen.PayListen;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class SuperHelper {

    private static final String TAG = "SuperHelper";
    private static final String PREFS = "supersdk_stub";
    private static final String KEY_GUEST_ID = "guest_id";
    private static final String KEY_USER_ID = "supersdk_user_id";

    private static final SuperHelper INSTANCE = new SuperHelper();

    // Only tests set this (by reflection) to make pay() answer paid; nothing here sets it true.
    private static boolean paid = false;

    private Activity activity;
    private LoginListen loginListen;
    private LogoutListen logoutListen;
    /** Id of the signed-in user, null when nobody is signed in. */
    private String userId;

    private SuperHelper() {
    }

    public static SuperHelper geApi() {
        return INSTANCE;
    }

    public void activity_creat(Activity activity, Bundle savedInstanceState) {
        Log.i(TAG, "activity_creat");
        this.activity = activity;
    }

    public void login(LoginListen listen) {
        this.loginListen = listen;
        login();
    }

    /** Repeats the sign-in with the last listener given to login(LoginListen). */
    public void login() {
        LoginListen listen = loginListen;
        if (listen == null) {
            Log.e(TAG, "登录失败：没有登录回调");
            return;
        }
        if (activity == null) {
            listen.login_defeat("登录失败：未调用 activity_creat");
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String guestId = prefs.getString(KEY_GUEST_ID, null);
        if (TextUtils.isEmpty(guestId)) {
            // A 10-digit number taken from a random UUID, kept for later logins.
            guestId = String.valueOf(1000000000L
                    + Math.floorMod(UUID.randomUUID().getMostSignificantBits(), 9000000000L));
            prefs.edit().putString(KEY_GUEST_ID, guestId).commit();
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        JSONObject jo = new JSONObject();
        try {
            jo.put("super_user_id", guestId);
            jo.put("token", token);
            jo.put("auth", 1);
            jo.put("birthday", "2000-01-01");
        } catch (JSONException e) {
            listen.defeat("登录失败：" + e.getMessage());
            return;
        }
        userId = guestId;
        Log.i(TAG, "游客登录成功: " + guestId);
        listen.login_success(jo.toString());
    }

    public void register_logoutListen(LogoutListen listen) {
        this.logoutListen = listen;
    }

    public void logout() {
        boolean signedIn = userId != null;
        userId = null;
        Log.i(TAG, "logout, signedIn=" + signedIn);
        if (logoutListen == null) {
            return;
        }
        if (signedIn) {
            logoutListen.logout_success("注销成功");
        } else {
            logoutListen.logout_defeat("注销失败：当前没有登录的用户");
        }
    }

    public void pay(SupersdkPay pay, PayListen listen) {
        if (pay == null) {
            listen.pay_defeat("支付失败：订单为空");
            return;
        }
        if (!paid) {
            Log.i(TAG, "支付未完成: " + pay.getGame_order_sn() + "，数量：" + pay.getCount());
            listen.pay_defeat("支付失败：未完成支付");
            return;
        }
        JSONObject jo = new JSONObject();
        try {
            jo.put("game_order_sn", pay.getGame_order_sn());
            jo.put("money", (double) pay.getMoney());
        } catch (JSONException e) {
            listen.defeat("支付失败：" + e.getMessage());
            return;
        }
        listen.pay_success(jo.toString());
    }

    public void setData(GameInfor infor, GameInforListen listen) {
        if (infor != null && !TextUtils.isEmpty(infor.getRole_id())
                && !TextUtils.isEmpty(infor.getService_id())) {
            listen.game_info_success("角色上报成功");
        } else {
            listen.game_info_defeat("角色上报失败：缺少角色id或区服id");
        }
    }

    public void canEnter(GameInfor infor, CanEnterListen listen) {
        listen.canEnterListen(userId != null);
    }

    public void EndGame(final LogoutGameListen listen) {
        if (activity == null) {
            Log.e(TAG, "EndGame: 未调用 activity_creat，无法弹出退出框");
            listen.cancel();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listen.confirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listen.cancel();
                    }
                })
                .show();
    }

    public void activity_save_instance_state(Bundle outState) {
        Log.i(TAG, "activity_save_instance_state");
        if (outState != null && userId != null) {
            outState.putString(KEY_USER_ID, userId);
        }
    }

    public void activity_restore_instance_state(Bundle savedInstanceState) {
        Log.i(TAG, "activity_restore_instance_state");
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_USER_ID)) {
            userId = savedInstanceState.getString(KEY_USER_ID);
        }
    }

    public void activity_Result(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "activity_Result " + requestCode + " " + resultCode);
    }

    public void activity_configurationChanged(Configuration newConfig) {
        Log.i(TAG, "activity_configurationChanged");
    }

    public void activity_newIntent(Intent intent) {
        Log.i(TAG, "activity_newIntent");
    }

    public void activity_restart() {
        Log.i(TAG, "activity_restart");
    }

    public void activity_start() {
        Log.i(TAG, "activity_start");
    }

    public void activity_resume() {
        Log.i(TAG, "activity_resume");
    }

    public void activity_pause() {
        Log.i(TAG, "activity_pause");
    }

    public void activity_stop() {
        Log.i(TAG, "activity_stop");
    }

    public void activity_destroy() {
        Log.i(TAG, "activity_destroy");
    }

    public void activity_RequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "activity_RequestPermissionsResult " + requestCode);
    }
}

/*
 * Connects the game's Platform layer to SuperHelper and GMHelper for init, login, payment, role
 * reporting, logout, exit and activity lifecycle forwarding. Init registers the SDK logout
 * callback and routes it to the inherited switchAccountListener. Login goes from superHelper.login
 * to sendLoginSuccessReq, then to loginVerifyToken, retrying the SDK login on failure;
 * loginSuccess afterwards turns the stored puid into payExtData for later payments. Game listeners
 * live in static fields, each overwritten by its call, so SDK callbacks reach the most recent
 * caller. platformContext, set in loginPlatform, is cast to Activity in sendLoginSuccessReq and
 * onNewIntent.
 */
package com.game.usdk.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.game.usdk.GameUSDK;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameURealNameListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUParams;
import com.game.usdk.model.GameUPlatformUser;
import com.game.usdk.model.GameUser;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.qipa.gmsupersdk.base.GMHelper;
import com.supersdk.common.bean.GameInfor;
import com.supersdk.common.bean.SupersdkPay;
import com.supersdk.common.listen.GameInforListen;
import com.supersdk.common.listen.LoginListen;
import com.supersdk.common.listen.LogoutGameListen;
import com.supersdk.common.listen.LogoutListen;
import com.supersdk.common.listen.PayListen;
import com.supersdk.presenter.SuperHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class QipaPlatformSDK extends Platform {

    /**
     * Fetched once when the instance is built and used by every forwarding method except
     * uploadRole, which calls geApi() again.
     */
    private SuperHelper superHelper = SuperHelper.geApi();
    /**
     * Bundle from the latest onCreate, replayed to the SDK when the tracked activity starts.
     */
    private Bundle savedInstanceState;
    private static GameUExitListener exitListener;
    private static GameULoginListener loginListener;
    private static GameUInitListener initListener;
    private static GameULogoutListener logoutListener;
    private static GameUPayListener payListener;
    private static GameURealNameListener realNameListener;
    private static Context exitContext;
    /**
     * Count of failed token verifications in the current login; at 2 the next failure is reported
     * and the count resets to 0.
     */
    private int tokenVerifyFail;
    private static GameUGameData mGameData;
    /**
     * Set in sendLoginSuccessReq and read in loginSuccess to build payExtData; null before the
     * first SDK login succeeds.
     */
    private static String puid;

    private void writeLog(final String log){
        LoggerU.i("[Qipa] log: " + log);
    }


    public QipaPlatformSDK(Context context) {
        super(context);
    }

    @Override
    public void onCreate(final Activity activity, Bundle savedInstanceState) {
        writeLog(" onCreate");
        super.onCreate(activity, savedInstanceState);
        this.savedInstanceState = savedInstanceState;

        // forward state save/restore of the game activity to the Qipa sdk
        Activity targetActivity = activity;
        // Callbacks fire for every activity of the app, so each one compares against
        // targetActivity by identity and ignores the rest.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (targetActivity == activity) {
                    // Passes the field, not the callback argument, so the SDK gets the Bundle from
                    // onCreate; on a fresh launch that is null.
                    superHelper.activity_restore_instance_state(QipaPlatformSDK.this.savedInstanceState);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                if (targetActivity == activity) {
                    superHelper.activity_save_instance_state(outState);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (targetActivity == activity) {
                    // Removes itself when the tracked activity dies, so a later onCreate registers
                    // a fresh set without duplicating this one.
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });

        // 创建activity
        superHelper.activity_creat(activity, savedInstanceState);
        // 初始化
        GMHelper.init(activity);
    }

    @Override
    protected void initPlatform(Context context, GameUInitListener mInitListener) {
        writeLog("[PlatformSDK] init");
        // Stored before the params check. When params are missing, the method returns without
        // calling initSuccess or initFail; otherwise init ends with initFail(-1) or, once the
        // logout listener is registered, initSuccess.
        QipaPlatformSDK.initListener = mInitListener;

        GameUParams params = GameUSDK.getInstance().getParams();
        if (params == null) {
            Log.e("GameUSDK", "未配置appid/appkey，请检查");
            return;
        }

        // Inherited field; it must be set before init because the logout callbacks below call it
        // directly.
        switchAccountListener = GameUSDK.getInstance().getSwitchAccountListener();
        if(switchAccountListener == null) {
            Log.e("GameUSDK", "[init] failed,请在init接口前设置切换账号回调，参考： GameUSDK.getInstance().setSwitchAccountListener()");
            mInitListener.initFail(-1, "请在init接口前设置切换帐号回调，详见文档");
            return;
        }

        // 注册注销回调
        superHelper.register_logoutListen(new LogoutListen() {
            @Override
            public void defeat(String defeat) {
                writeLog("注销失败:未知原因=" + defeat);
                switchAccountListener.logoutFail(-1, defeat);

            }

            @Override
            public void logout_success(String logout_success) {
                writeLog("注销成功:" + logout_success);
                switchAccountListener.logoutSuccess();
            }

            @Override
            public void logout_defeat(String logout_defeat) {
                writeLog("注销失败:" + logout_defeat);
                switchAccountListener.logoutFail(-1, logout_defeat);

            }
        });
        mInitListener.initSuccess();
    }



    @Override
    protected void loginPlatform(Context context, GameULoginListener mloginListener) {
        // Kept for sendLoginSuccessReq and onNewIntent, both of which cast it to Activity.
        platformContext = context;
        QipaPlatformSDK.loginListener = mloginListener;

        superHelper.login(new LoginListen() {
            @Override
            public void defeat(String defeat) {
                writeLog("登录失败\n" + defeat);
                loginListener.loginFail(-1, defeat);
            }

            @Override
            public void login_defeat(String login_defeat) {
                writeLog("登录失败\n" + login_defeat);
                loginListener.loginFail(-1, login_defeat);

            }

            // The reply must be JSON holding super_user_id, token, an int auth and birthday. If
            // any of these is missing, JSONException lands in the catch and loginFail(-1) is
            // reported.
            @Override
            public void login_success(String login_success) {
                try {
                    JSONObject jo = new JSONObject(login_success);

                    String super_user_id = jo.getString("super_user_id");
                    String token = jo.getString("token");
                    // Values are discarded; the reads only make the reply fail to parse when the
                    // key is absent.
                    jo.getInt("auth");
                    jo.getString("birthday");

                    // super_user_id is passed as both the user id and the user name, so pdata's
                    // uname equals the puid.
                    sendLoginSuccessReq(super_user_id, token, super_user_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                    loginListener.loginFail(-1, e.getMessage());
                }
            }
        });
    }

    /**
     * puid is stored even when loginListener is null, but the verification request only runs when
     * one is set.
     */
    private void sendLoginSuccessReq(final String userId, final String token, final String userName) {
        puid = userId;
        if(loginListener != null) {
            ((Activity)platformContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject obj = new JSONObject();
                    try {
                        // The empty-string prefix turns a null name into the text "null" rather
                        // than dropping the key.
                        obj.put("uname", "" + userName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    GameUPlatformUser platformUser = new GameUPlatformUser(platformContext);
                    platformUser.setPuid(userId);
                    platformUser.setPtoken(token);
                    platformUser.setPdata(obj.toString());

                    loginVerifyToken(platformContext, platformUser, new GameULoginListener() {
                        @Override
                        public void loginSuccess(GameUser gameUser) {
                            loginListener.loginSuccess(gameUser);
                        }

                        @Override
                        public void loginFail(int code, String reason) {
                            // Trace: first failure moves 0 to 1 and relogs in, second moves 1 to 2
                            // and relogs in, third sees 2, resets to 0 and reports, so the game
                            // sees only the third failure.
                            if (tokenVerifyFail == 2) {
                                tokenVerifyFail = 0;
                                loginListener.loginFail(code, reason);
                            } else {
                                tokenVerifyFail ++;
                                superHelper.login();
                            }
                        }
                    });
                }
            });
        }
    }


    @Override
    protected void loginSuccess(String respData, GameULoginListener mloginListener) {
        // Base handling runs first; payExtData is then overwritten with this platform's JSON.
        super.loginSuccess(respData, mloginListener);
        try {
            writeLog("respData:" + respData);
            try {
                JSONObject obj = new JSONObject();
                // With a null puid, org.json's put removes the key, so payExtData becomes "{}".
                obj.put("userId", puid);
                payExtData = obj.toString();
                writeLog("set payExtData:" + payExtData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    protected void payPlatform(final Context context, final GameUOrder order, final String moid, String extData, GameUPayListener gamePayListener) {
        // Stored before the null check; with a null context the method returns without calling
        // payFail or paySuccess.
        payListener = gamePayListener;
        if (null != context) {

            writeLog("PlatformSDK 开始支付");
            try {
                // extData must be JSON with a "paydata" object. Any parse or lookup error is
                // caught below and reported as payFail(-1).
                JSONObject obj = new JSONObject(extData);
                // A missing paydata yields null, so the first optInt throws NullPointerException,
                // which the outer catch turns into payFail.
                JSONObject payDataObj = obj.optJSONObject("paydata");

                // Absent keys give 0 for ints, NaN for Money and "" for strings.
                final int count = payDataObj.optInt("Count");
                final String Game_order_sn = payDataObj.optString("Game_order_sn");
                final String Good_id = payDataObj.optString("Good_id");
                final String Good_name = payDataObj.optString("Good_name");
                final double Money = payDataObj.optDouble("Money");
                final String Pay_time = payDataObj.optString("Pay_time");
                final String Remark = payDataObj.optString("Remark");
                final String Role_id = payDataObj.optString("Role_id");
                final int Role_level = payDataObj.optInt("Role_level");
                final String Role_name = payDataObj.optString("Role_name");
                final String Service_id = payDataObj.optString("Service_id");
                final String Service_name = payDataObj.optString("Service_name");


                writeLog("GoodsInfo:" + payDataObj.toString());

                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SupersdkPay supersdkPay = new SupersdkPay();
                        supersdkPay.setCount(count);
                        supersdkPay.setGame_order_sn(Game_order_sn);
                        supersdkPay.setGood_id(Good_id);
                        supersdkPay.setGood_name(Good_name);
                        // Narrowed to float, so 6.0 becomes 6.0f and a missing Money stays NaN.
                        supersdkPay.setMoney((float) Money);
                        supersdkPay.setPay_time(Pay_time);
                        supersdkPay.setRemark(Remark);
                        supersdkPay.setRole_id(Role_id);
                        supersdkPay.setRole_name(Role_name);
                        // Sent as text, for example level 30 becomes "30".
                        supersdkPay.setRole_level(Role_level + "");
                        supersdkPay.setService_id(Service_id);
                        supersdkPay.setService_name(Service_name);

                        // Both failure callbacks report payFail(-1) with the SDK message;
                        // pay_success reports paySuccess with no order details.
                        superHelper.pay(supersdkPay, new PayListen() {
                            @Override
                            public void defeat(String defeat) {
                                writeLog("支付上报失败" + defeat);
                                payListener.payFail(-1, defeat);
                            }

                            @Override
                            public void pay_success(String pay_success) {
                                writeLog("支付上报成功" + pay_success);
                                payListener.paySuccess();
                            }

                            @Override
                            public void pay_defeat(String pay_defeat) {
                                writeLog("支付上报失败" + pay_defeat);
                                payListener.payFail(-1, pay_defeat);
                            }

                        });
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                // String.valueOf gives the exception class name followed by its message.
                payListener.payFail(-1, String.valueOf(e));
            }
        }

    }

    @Override
    public void logout(Context context, GameULogoutListener logoutListener) {
        super.logout(context, logoutListener);
        // The result of the SDK logout arrives through the LogoutListen registered in
        // initPlatform, which reports to switchAccountListener.
        QipaPlatformSDK.logoutListener = logoutListener;
        try {
            writeLog("logout");
            // Any exception from the SDK call is only printed; no callback tells the game.
            superHelper.logout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportData(GameUGameData data) {
        super.reportData(data);
        writeLog("start reportData" + data.toString());
        // Only types 1002, 1003 and 1004 are forwarded; any other returns early and leaves the
        // previous mGameData in place.
        if(data.getDataType() != 1003 && data.getDataType() != 1002 && data.getDataType() != 1004) {
            writeLog("data type :" + data.getDataType() + ",ignore!");
            return;
        }

        // Stored statically because uploadRole reads the role fields from here rather than from a
        // parameter.
        mGameData = data;
        switch (mGameData.getDataType()) {
            case 1002://创建角色
                uploadRole("createrole");
                break;
            case 1003://选择服务器
                uploadRole("enterserver");
                break;
            case 1004://角色升级
                uploadRole("levelup");
                break;
            default:
                break;
        }
    }


    /**
     * Report results are only logged; the game gets no success or failure callback for role
     * reports.
     */
    private final GameInforListen gameInforListen = new GameInforListen() {
        @Override
        public void defeat(String defeat) {
            writeLog("角色上报失败" + defeat);
        }

        @Override
        public void game_info_success(String game_info_success) {
            writeLog("角色上报成功" + game_info_success);
        }

        @Override
        public void game_info_defeat(String game_info_defeat) {
            writeLog("角色上报失败" + game_info_defeat);
        }
    };


    /**
     * Fills a GameInfor from the last reported data; describe, power, money and experience are
     * fixed at "", "1", "0" and "1" whatever the game sends.
     */
    private void uploadRole(String type) {
        if (mGameData != null) {
            GameInfor gameInfor = new GameInfor();
            gameInfor.setRole_type(type);
            gameInfor.setService_name(mGameData.getZoneName());
            gameInfor.setService_id(mGameData.getZoneId());
            gameInfor.setRole_id(mGameData.getRoleId());
            gameInfor.setRole_name(mGameData.getRoleName());
            gameInfor.setRole_level(mGameData.getRoleLevel() + "");
            gameInfor.setDescribe("");
            gameInfor.setPower_value("1");
            gameInfor.setMoney("0");
            gameInfor.setExperience("1");

            // TextUtils.isEmpty covers both null and "", so either sends VIP "1".
            gameInfor.setVip(TextUtils.isEmpty(mGameData.getVipLevel()) ? "1" : mGameData.getVipLevel());
            gameInfor.setPartyName(mGameData.getPartyName());
            gameInfor.setRole_time(mGameData.getRoleLevelMTime());
            SuperHelper.geApi().setData(gameInfor, gameInforListen);
        }
    }



    @Override
    public void exit(Context context, GameUExitListener gameExitListener) {
        super.exit(context, gameExitListener);
        // Both are held statically for the EndGame callbacks; exitContext is stored but not read
        // in this class.
        QipaPlatformSDK.exitListener = gameExitListener;
        QipaPlatformSDK.exitContext = context;
        exit();
    }

    private void exit(){
        // Only confirm reaches the game through exitSuccess; cancel just logs, so the exit
        // listener gets no call.
        superHelper.EndGame(new LogoutGameListen() {
            @Override
            public void confirm() {
                writeLog("确认退出游戏");
                exitListener.exitSuccess();
            }

            @Override
            public void cancel() {
                writeLog("取消退出游戏");
            }
        });
    }

    @Override
    public void showFXRealNameView() {
        // Only logs; no real-name view is shown by this platform.
        writeLog("showFXRealNameView");
    }

    @Override
    public void queryAntiAddiction(Context context, GameURealNameListener realNameListener) {
        writeLog("queryAntiAddiction");
        // Stored before the base call so the base class sees it after this listener is kept.
        QipaPlatformSDK.realNameListener = realNameListener;
        super.queryAntiAddiction(context, realNameListener);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Base handling runs before the SDK sees the result, the same order used by the lifecycle
        // forwards below.
        superHelper.activity_Result(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        superHelper.activity_configurationChanged(newConfig);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ((Activity) platformContext).setIntent(intent);
        superHelper.activity_newIntent(intent);
    }

    @Override
    public void onRestart() {
        // Unlike the other lifecycle forwards, this one logs before calling super.
        Log.i("Lifecycle listener-->>", "onRestart");
        super.onRestart();
        superHelper.activity_restart();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("Lifecycle listener-->>", "onStart");
        superHelper.activity_start();

    }
    @Override
    public void onResume() {
        super.onResume();
        Log.i("Lifecycle listener-->>", "onResume");
        superHelper.activity_resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("Lifecycle listener-->>", "onPause");
        superHelper.activity_pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("Lifecycle listener-->>", "onStop");
        superHelper.activity_stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("Lifecycle listener-->>", "onDestroy");
        try {
            // Exceptions from the SDK teardown are printed and swallowed so onDestroy always
            // returns normally.
            superHelper.activity_destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
        // Grant results go to the base class first, then to the SDK unchanged.
        superHelper.activity_RequestPermissionsResult(requestCode, permissions, grantResults);
    }


}

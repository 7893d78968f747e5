/*
 * Adapts the generic Platform hooks to the SQGamesSDK singleton, turning its success and failure
 * callbacks into calls on the GameU listeners. Most overrides call the base class and then forward
 * to SQGamesSDK; initPlatform, loginPlatform, payPlatform and queryAntiAddiction do not call the
 * base class. Init sets the H5 flag, runs the SDK's onCreate and init, and registers a
 * back-to-login callback that signals switchAccountListener. Login builds a GameUPlatformUser from
 * the SDK's credential and account and hands it to loginVerifyToken. Every SDK call casts a
 * Context to Activity: the context argument for init, login, pay, logout and exit, and
 * platformContext for the rest.
 */
package com.game.usdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.game.usdk.GameUSDK;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUGoPageListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameURealNameListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUPlatformUser;
import com.game.usdk.xutils.SDKTools;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.utils.CommonUtils;
import com.lanrato.h5gamessdk.BaseGameSDKCallback;
import com.lanrato.h5gamessdk.SQGamesSDK;
import com.lanrato.h5gamessdk.SQSDKCallback;
import com.lanrato.h5gamessdk.model.UserInformation;

import java.util.Properties;

public class SQPlatformSDK extends Platform {
    /**
     * Log tag used by the init and login callbacks, which log through android.util.Log rather than
     * LoggerU.
     */
    public static final String TAG = "SQPlatformSDK";

    public SQPlatformSDK(Context context) {
        super(context);
    }



    @Override
    public void onCreate(final Activity activity, Bundle savedInstanceState) {
        // Only the base class and a log line run here; the SQ SDK's own onCreate is called later,
        // from initPlatform.
        super.onCreate(activity, savedInstanceState);
        LoggerU.i("[SQPlatformSDK] onCreate");

    }

    /**
     * 是否忽略上报事件：game.cfg 中 SDK_CONFIG_FORCE_PERMISSION 为 -1（或未配置）时忽略
     */
    @Override
    protected boolean isIgnoreReportEvent() {
        // "-1" or a missing key gives true and "1" gives false; any exception, including a
        // non-numeric value that makes parseInt throw, is printed and the base class decides
        // instead.
        try {
            Properties properties = SDKTools.readPropertites(GameUSDK.getInstance().getContext(), GameUSDK.CONFIG_FILE);
            String strIgnoreEvent = properties.getProperty("SDK_CONFIG_FORCE_PERMISSION","-1");
            int ignoreEvent = Integer.parseInt(strIgnoreEvent);
            return ignoreEvent==-1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.isIgnoreReportEvent();
    }

    /**
     * 初始化渠道的SDK
     *
     * @param context
     * @param listener
     */
    @Override
    public void initPlatform(Context context, final GameUInitListener listener) {
        LoggerU.e("[SQPlatformSDK] init");

        // The H5 flag is set before the SDK's onCreate and init run, so both see it.
        SQGamesSDK.getInstance().setFromH5(GameUSDK.getInstance().isFromH5());
        // The context must be an Activity; any other Context throws ClassCastException here,
        // before init is attempted.
        SQGamesSDK.getInstance().onCreate((Activity)context);
        SQGamesSDK.getInstance().sqSDKInit((Activity) context, new SQSDKCallback() {
            @Override
            public void onSuccess(int code, Bundle bundle) {
                // The SDK's code and bundle are dropped; the listener only learns that init
                // succeeded.
                listener.initSuccess();
                Log.i(TAG,"初始化成功");
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failure is always reported with code -1, whatever code the SDK gave; only its
                // message is passed on.
                listener.initFail(-1,msg);
                Log.e(TAG,"初始化失败："+msg);
            }
        });
        /**
         * 监听SDK返回登录界面的回调，通知切换账号监听器登出成功
         */
        SQGamesSDK.getInstance().sqSDKBackLoginViewListener(new SQSDKCallback() {
            @Override
            public void onSuccess(int code, Bundle bundle) {
                // switchAccountListener may not be set yet, so a back-to-login event before it is
                // registered is dropped; failures of this callback are ignored.
                if(switchAccountListener!=null){
                    switchAccountListener.logoutSuccess();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * 渠道登录
     *
     * @param context
     * @param listener
     */
    @Override
    public void loginPlatform(final Context context, final GameULoginListener listener) {

        SQGamesSDK.getInstance().sqSDKLogin((Activity)context, new SQSDKCallback() {
            @Override
            public void onSuccess(int code, Bundle bundle) {
                // Bundle.getString gives null when "app_pst" is absent, and that null would become
                // the platform token.
                final String token = bundle.getString("app_pst");//登录凭证
                // The uid is only logged; the platform user id set below is the login account, not
                // this uid.
                LoggerU.i("37SDK登录成功,uid:" + UserInformation.getInstance().getmUser().getUid());
                final GameUPlatformUser puser = new GameUPlatformUser(context);
                puser.setPuid(UserInformation.getInstance().getmUser().getLogin_account());
                puser.setPtoken(token);
                // Success is passed to the listener only through loginVerifyToken; this callback
                // never calls the listener itself.
                loginVerifyToken(context,puser, listener);//登录之后进行二次校验
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.e(TAG,"登录失败："+msg);
                // As with init, failure is reported with code -1 and the SDK's message.
                listener.loginFail(-1,msg);
            }
        });

    }

    /**
     * 渠道支付
     */
    @Override
    public void payPlatform(final Context context, GameUOrder order, String outTradeNo, String payData, final GameUPayListener listener) {
        LoggerU.i("sq data:"+payData);
        // Null or empty payData shows a toast, logs and returns before the SDK is called; neither
        // listener method runs on this path.
        if(TextUtils.isEmpty(payData)) {
            CommonUtils.showToast(context, "支付参数 [payData] 异常");
            LoggerU.e("支付参数 [payData] 异常");
            return ;
        }
        // payData is handed to the SDK unchanged; order and outTradeNo are not passed on here.
        SQGamesSDK.getInstance().sqSDKGamePay((Activity) context, payData, new SQSDKCallback() {

            @Override
            public void onSuccess(int code, Bundle bundle) {

                //支付成功
                listener.paySuccess();
            }

            // Unlike init and login, the SDK's own failure code reaches the listener unchanged.
            @Override
            public void onFailure(int code, String msg) {
                //支付失败
                listener.payFail(code, msg);
            }
        });
    }

    /**
     * 渠道登出
     *
     * @param context
     * @param listener
     */
    @Override
    public void logout(final Context context,final GameULogoutListener listener){
        // The base class runs first, then the SDK logout; results arrive through the callback
        // below.
        super.logout(context,listener);
        SQGamesSDK.getInstance().sqSDKLogout((Activity)context, new SQSDKCallback() {
            @Override
            public void onSuccess(int code, Bundle bundle) {
                // The toast is shown on every successful logout, even when listener is null.
                CommonUtils.showToast(context,"登出成功，再次点击登录将弹出登录界面");
                if(listener!=null){
                    // sdkLogout runs only when a listener was given, and before that listener is
                    // told of success.
                    sdkLogout();
                    listener.logoutSuccess();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if(listener!=null){
                    listener.logoutFail(code,msg);
                }
            }
        });

    }

    /**
     * KPI上报
     *
     * @param data
     */
    @Override
    public void reportData(GameUGameData data) {
        // After the base class handles the report, the role data is copied into a Bundle as
        // strings.
        super.reportData(data);
        Bundle bundle = new Bundle();
        bundle.putString("serverId",data.getZoneId());
        bundle.putString("serverName",data.getZoneName());
        bundle.putString("roleId",data.getRoleId());
        bundle.putString("roleName",data.getRoleName());
        // Values are turned into strings by concatenation with ""; a null reference would become
        // the text "null".
        bundle.putString("roleLevel",""+data.getRoleLevel());
        bundle.putString("balance",""+data.getBalance());
        bundle.putString("vipLevel",""+data.getVipLevel());
        bundle.putString("extData",""+data.getExtData());
        // Only types 1001 to 1004 and 3000 put "dataType" into the bundle; every other type just
        // logs a warning. For example, type 1005 logs that exit is unsupported, and the bundle is
        // still sent below with its eight string fields and no "dataType".
        switch (data.getDataType()) {
            case 1001: {
                bundle.putInt("dataType",1001);
                break;
            }
            case 1002: {
                bundle.putInt("dataType",1002);
                break;
            }
            case 1003: {
                bundle.putInt("dataType",1003);
                break;
            }
            case 1004: {
                bundle.putInt("dataType",1004);
                break;
            }
            case 1005: {
                LoggerU.w("data report type [GAMEDATA_TYPE_EXIT] don't support!");
                break;
            }
            case 1006: {
                LoggerU.w("data report type [GAMEDATA_TYPE_INGOT_CONSUME] don't support!");
                break;
            }
            case 1007: {
                LoggerU.w("data report type [GAMEDATA_TYPE_POWER_CHANGE] don't support!");
                break;
            }
            case 3000: {
                bundle.putInt("dataType",3000);
                break;
            }
            default: {
                LoggerU.w("data report type [" + data.getDataType() + "] don't support!");
                break;
            }
        }

        // The report goes through platformContext, not a parameter, so platformContext must be an
        // Activity.
        SQGamesSDK.getInstance().sqSDKReportRoleInfo((Activity)this.platformContext,bundle);
    }

    /**
     * 退出游戏
     *
     * @param context
     * @param listener
     */
    @Override
    public void exit(Context context, final GameUExitListener listener) {
        // The base class runs first; then the SDK shows its exit flow.
        super.exit(context, listener);
        SQGamesSDK.getInstance().sqSDKExit((Activity)context, new BaseGameSDKCallback() {
            @Override
            public void onSuccess(int i, Bundle bundle) {
                // Only success is forwarded; an SDK failure leaves the listener without any
                // callback.
                listener.exitSuccess();
            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        // Each lifecycle hook here forwards to the SDK with platformContext cast to Activity.
        SQGamesSDK.getInstance().onPause((Activity)platformContext);
    }

    @Override
    public void onResume() {
        super.onResume();
        SQGamesSDK.getInstance().onResume((Activity)platformContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SQGamesSDK.getInstance().onDestroy((Activity)platformContext);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SQGamesSDK.getInstance().onActivityResult((Activity)platformContext,requestCode,resultCode,data);
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
        // Permission results are forwarded without an Activity, unlike the other lifecycle hooks.
        SQGamesSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SQGamesSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onStart() {
        // onStart and onStop call the SDK before the base class; the other hooks call it after.
        SQGamesSDK.getInstance().onStart((Activity)platformContext);

        super.onStart();
    }

    @Override
    public void onRestart() {
       super.onRestart();
        // Runs after the base class, like most of the other lifecycle hooks.
        SQGamesSDK.getInstance().onRestart((Activity) platformContext);
    }

    @Override
    public void onStop() {
        SQGamesSDK.getInstance().onStop((Activity)platformContext);
        super.onStop();
    }

    /**
     * 打开渠道拓展接口
     *
     * @param feature 跳转类型
     */
    @Override
    public void performFeature(int feature,final GameUGoPageListener listener) {

        super.performFeature(feature, listener);
        // Feature 4 opens the user center with 3, feature 3 opens it with 1, and feature 7 starts
        // phone binding; any other value reaches only the base class. The listener is notified
        // only for feature 7.
        if (feature == 4) {
            SQGamesSDK.getInstance().sqOpenUserCenter((Activity)platformContext,3);
        } else if (feature == 3) {
            SQGamesSDK.getInstance().sqOpenUserCenter((Activity)platformContext,1);
        }else if (feature == 7) {
            SQGamesSDK.getInstance().sqBindPhone((Activity) platformContext, new BaseGameSDKCallback() {
                @Override
                public void onSuccess(int i, Bundle bundle) {
                    // A null listener is allowed here; the SDK's result is then dropped.
                    if(listener!=null){
                        listener.performSuccess(i);
                    }
                }

                @Override
                public void onFailure(int i, String s) {
                    if(listener!=null){
                        listener.performFail(i,s);
                    }
                }
            });
        }
    }

    /** 游戏防沉迷
     *
     * @param context
     * @param listener
     */
    @Override
    public void queryAntiAddiction(Context context, GameURealNameListener listener) {
        // Returns at once without calling the listener or the SDK.
        return;
    }


}

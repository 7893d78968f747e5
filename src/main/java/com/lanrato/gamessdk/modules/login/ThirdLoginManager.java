/*
 * Wraps a one-key phone-number login SDK as a single shared instance. init reads the app id and
 * key from game.cfg. If both are present, it starts the SDK, applies the dialog UI config and
 * pre-fetches phone info. login rebuilds that UI config, opens the authorization page and passes
 * every outcome to the registered ThirdLoginCallBacK. clickEvent posts UI click events to a
 * collection endpoint. The singleton shares isSupport, isShowLogo and the callback, so call
 * setIsShowLogo and setThirdLoginCallBacK before init or login if they must take effect.
 */
package com.lanrato.gamessdk.modules.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.gamesdk.baselibs.network.DataCallback;
import com.gamesdk.baselibs.network.DoRequestUtils;
import com.gamesdk.baselibs.network.SDKProgressDialog;
import com.gamesdk.baselibs.network.model.RequestModel;
import com.gamesdk.baselibs.utils.Logger;
import com.gamesdk.baselibs.utils.ResourceMan;
import com.gamesdk.baselibs.utils.SDKUtil;
import com.gamesdk.baselibs.utils.ScreenUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Properties;

import org.json.JSONObject;

/**
* desc: 三方登录sdk单例
*/

public class ThirdLoginManager {

    private final static String TAG = "ThirdLoginManager";
    /**
     * Property names looked up in game.cfg; both values must be non-empty for the SDK to be
     * started.
     */
    private final static String KEY_SHANYAN_APPID = "SHANYAN_APPID";
    private final static String KEY_SHANYAN_APPKEY = "SHANYAN_APPKEY";

    /**
     * Created lazily by getInstance and then reused for the life of the process.
     */
    private static ThirdLoginManager instance;

    private Context context;

    /**
     * Static and overwritten by each init, so a later init reads the config again; both start
     * empty.
     */
    private static String APP_ID = "";
    private static String APP_KEY = "";

    public static final String SP_FILE_LOGIN_STATE = "sdk_sq_sp_login_state";
    public static final String KEY_IS_SHANYAN_LOGIN_SUCCESSED = "key_is_shanyan_login_successed";

    public static final String CODE_SHANYAN_LOGIN_SWITCH = "20002";


    /**
     * Stays false until init finds both keys, and is cleared again by a failed SDK init callback.
     */
    private boolean isSupport = false;
    private SDKProgressDialog progressDialog = null;
    /**
     * Receives every login outcome; while null, results are only logged.
     */
    private ThirdLoginCallBacK mThirdLoginCallBacK;

    // 闪验登录界面是否正在显示
    public static boolean isShanYanLoginViewShowing = false;

    private static final String CONFIG_GAME_NAME = "game.cfg";
    /**
     * Drives three settings in getDialogUiConfig: logo visibility, the privacy checkbox default
     * and the agreement template number.
     */
    private boolean isShowLogo = false;


    /**
     * Synchronized so that racing first calls still create only one instance.
     */
    public static synchronized ThirdLoginManager getInstance() {
        if (instance == null) {
            instance = new ThirdLoginManager();
        }
        return instance;
    }

    /**
     * 是否支持闪验
     */
    public boolean isSupport() {
        // Can return true while SDK init is still pending, because the flag is set before the init
        // callback arrives.
        return isSupport;
    }


    /**
     * Android 9 及以上关闭隐藏API调用的警告弹窗
     */
    private void disableAPIDialog() {
        // The hidden-API warning only exists on API 28 (P) and above, so older versions return at
        // once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
        try {
            // Gets the current ActivityThread through its static method and marks its warning
            // field as already shown. Any reflective failure is caught and printed, and init
            // carries on.
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化操作
     */
    public void init(Context context) {
        this.context = context;
        wlog("shanyan sdk start init");
        disableAPIDialog();

        // 从 game.cfg 读取闪验参数
        try {
            // On any read error the catch below leaves APP_ID and APP_KEY as they were, which is
            // empty on a first call, so the check at 125 then stops init.
            Properties properties = SDKUtil.readPropertites(context, CONFIG_GAME_NAME);
            APP_ID = properties.getProperty(KEY_SHANYAN_APPID, "");
            APP_KEY = properties.getProperty(KEY_SHANYAN_APPKEY, "");
            // The key is masked in the log; only the id is written out.
            wlog("parse \n" +
                     "APP_ID:" + APP_ID + ",\n" +
                     "APP_KEY:" + (TextUtils.isEmpty(APP_KEY) ? "" : "******") + "\n");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.printErrorLog(TAG, "init(), parse config error!");
        }

        // Missing either value skips SDK init, UI setup and pre-fetch entirely, so login should
        // not be used while isSupport is false.
        if (TextUtils.isEmpty(APP_ID) || TextUtils.isEmpty(APP_KEY)) {
            Logger.printErrorLog(TAG, " [APP_ID] or [APP_KEY] is null, shanyan login be ignore!");
            isSupport = false;
            return;
        }
        // This is set before the SDK reports its init result. A failed init clears it below.
        isSupport = true;

        // 开始初始化操作
        OneKeyLoginManager.getInstance().init(
            context.getApplicationContext(), APP_ID, new InitListener() {
                @Override
                public void getInitStatus(int code, String result) {
                    // Runs asynchronously; only code 1022 counts as success, and any other code
                    // turns isSupport off.
                    wlog("shanyan [getInitStatus()] result,code:" + code + ",msg:" + result);
                    if (code == CODE_INIT_SUCCESS) {
                        wlog("shanyan init success");
                    } else {
                        wlog("shanyan init fail!");
                        isSupport = false;
                    }
                }
            }
        );
        // 设置自定义登录界面
        initAuthView(context);
        // 预取号
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {
                wlog("shanyan [getPhoneInfoStatus()] result,code:" + code + ",msg:" + result);
                if (code == CODE_INIT_SUCCESS) {
                    wlog("shanyan pre getcode  success");
                } else {
                    wlog("shanyan pre getcode  fail!");
                }
            }
        });
    }


    /**
     * 设置是否显示Logo，同时决定隐私协议默认是否勾选
     * @param isShowLogo 是否显示Logo
     */
    public void setIsShowLogo(boolean isShowLogo) {
        // Only takes effect the next time getDialogUiConfig runs, which happens inside init and
        // login.
        this.isShowLogo = isShowLogo;
    }

    private void initAuthView(Context context) {
        // Builds the config twice so each argument gets its own custom TextView instance rather
        // than sharing one view.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(
            getDialogUiConfig(context),
            getDialogUiConfig(context)
        );
    }

    /**
     * Result codes compared against those reported by the SDK listeners; 1000 is checked by both
     * listeners in login.
     */
    public static final int CODE_INIT_SUCCESS = 1022; // 初始化成功
    public static final int CODE_LOGIN_CANCEL = 1011; // 取消登录
    public static final int CODE_LOGIN_SUCCESS = 1000; // 登录成功
    public static final int CODE_LOGIN_FAIL = -1; // 登录失败
    public static final int CODE_LOGIN_FAIL_OFTEN = 1031; // 登录过于频繁
    public static final int CODE_LOGIN_OTHER_WAY = 1013; // 其他登录方式

    /**
     * 授权页弹窗样式配置
     */
    public ShanYanUIConfig getDialogUiConfig(final Context context) {
        // 其他登录方式按钮
        TextView textView = new TextView(context);
        textView.setText("选择其他登录方式");
        textView.setTextColor(0xff333333);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        textView.setPadding(0, 5, 0, 5);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // Margins are converted from dp to pixels through dp2px, so the text sits 180dp below the
        // top of its parent.
        layoutParams.setMargins(0,dp2px(context, 180),0,dp2px(context, 10));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textView.setLayoutParams(layoutParams);

        // 背景图设置
        Drawable bgDrawable = getDrawable(context, "sq_h5_sdk_dialog_bg");
        Drawable closeDrawable = getDrawable(context, "sq_h5_sdk_close_icon");
        Drawable logoDrawable = getDrawable(context, "sq_h5_sdk_logo");
        Drawable logoBtnDrawable = getDrawable(context, "sq_h5_sdk_selector_orange_bg");
        // 隐私协议勾选按钮图设置
        Drawable unCheckedDrawable = getDrawable(context, "sq_h5_sdk_checkbox_normal");
        Drawable checkedDrawable = getDrawable(context, "sq_h5_sdk_checkbox_checked");

        // With isShowLogo true, the logo is shown, the privacy box starts unchecked and tpltype is
        // 1. With it false, the logo is hidden, the box is pre-checked and tpltype is 3.
        return new ShanYanUIConfig.Builder().setDialogTheme(
            true,
            320,
            280,
            0,
            0,
            false
        ).setAuthBGImgPath(bgDrawable)// 背景图
        .setDialogDimAmount(0.7f)// 背景遮罩透明度，0-1
        .setNavColor(Color.parseColor("#ffffff"))// 导航栏颜色
        .setNavText("")// 导航栏文字
        .setNavTextColor(0xFF080808)// 导航栏字体颜色
        .setNavReturnImgPath(closeDrawable)// 导航栏返回键
        .setNavReturnBtnWidth(25)// 导航栏返回键宽度
        .setNavReturnBtnHeight(25)// 导航栏返回键高度
        .setNavReturnBtnOffsetRightX(10)// 返回键要距离最右侧的距离
        .setNavReturnImgHidden(true)// 隐藏返回键
        .setAuthNavHidden(true)// 隐藏导航栏
        .setLogoImgPath(logoDrawable)// Logo设置
        .setLogoWidth(60)// 图片宽度
        .setLogoHeight(25)// 图片高度
        .setLogoOffsetY(20) // 距离导航栏
        .setLogoHidden(!isShowLogo)// 是否隐藏Logo
        .setNumberColor(0xFF333333)// 设置手机号字体颜色
        .setNumFieldOffsetY(60)// 距离导航栏
        .setNumberSize(20)// 字号
        .setNumberBold(true)// 手机号字体粗体显示
        .setSloganTextColor(0xFF999999)// 设置修饰字段字体颜色
        .setSloganOffsetY(95)// 修饰语位置
        .setSloganTextSize(10)// 字号
        .setSloganHidden(false)// 显示修饰语
        .setShanYanSloganHidden(true)// 不显示闪验提供服务的字样
        .setLogBtnText("本机号码一键登录")// 授权页登录按钮名称
        .setLogBtnTextColor(Color.WHITE)// 登录按钮文字颜色
        .setLogBtnImgPath(logoBtnDrawable)// 登录按钮图片
        .setLogBtnOffsetY(135)// 登录按钮位置
        .setLogBtnTextSize(15)// 登录按钮文字大小
        .setLogBtnWidth(280)// 登录按钮宽度
        .setLogBtnHeight(40)// 登录按钮高
        .setAppPrivacyOne(
            "用户注册协议及隐私政策",
            "https://h5.agreement.example/sdk_agreement.html?from=sdk&closeflag=0&tpltype=" + (isShowLogo ? 1 : 3)
        )
        .setAppPrivacyColor(0xFF666666, 0xFF288DFE)
        .setPrivacyOffsetBottomY(25)
        .setUncheckedImgPath(unCheckedDrawable)
        .setCheckedImgPath(checkedDrawable)
        .setPrivacyState(!isShowLogo)// 隐私协议是否默认选中
        .setPrivacyOffsetGravityLeft(true)// 隐私协议居左
        .setPrivacyOffsetX(20)// 距左边距
        .addCustomView(textView, true, false, new ShanYanCustomInterface() {
            // Clicking the custom text reports CODE_LOGIN_CANCEL (1011), so the caller handles it
            // like a user cancel; no click event is sent from here.
            @Override
            public void onClick(Context context, View view) {
                // 点击其他登录方式，按取消登录回调
                if (mThirdLoginCallBacK != null) {
                    mThirdLoginCallBacK.loginResult(CODE_LOGIN_CANCEL, "选择其他登录方式");
                }
            }
        }).build();
    }

    private static int dp2px(Context context, int size) {
        return ScreenUtils.dip2px(context, size);
    }

    public void wlog(String logStr){
        // All progress logs in this class go through Logger.printLog under TAG.
        Logger.printLog(TAG, logStr);
    }

    /**
     * 获取Drawable
     * @param context 上下文
     * @param drawableName drawable资源名
     * @return 对应的Drawable，参数无效时为null
     */
    public Drawable getDrawable(Context context, String drawableName) {
        // Returns null for a null context or an empty name; otherwise the resource id comes from
        // ResourceMan.
        if (context == null || TextUtils.isEmpty(drawableName)) return null;
        return context.getResources().getDrawable(
            ResourceMan.getDrawableId(context, drawableName));
    }

    /**
     * 拉起授权页
     * @param context 上下文
     */
    public void login(Context context) {
        wlog("shanyan login start!");
        // 设置自定义登录界面
        initAuthView(context);
        // Two listeners run here: the first reports whether the page opened, and the second
        // reports the login itself.
        OneKeyLoginManager.getInstance().openLoginAuth(true, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                // When the page opens, nothing is forwarded, so the caller hears only from the
                // second listener in that case.
                if (code == CODE_LOGIN_SUCCESS) {
                    wlog("成功拉起授权页");

                } else {
                    wlog(String.format("拉起授权页失败：code: %s,msg: %s", code, result));
                    if (mThirdLoginCallBacK != null) {
                        mThirdLoginCallBacK.loginResult(code, result);
                    }
                }
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                if (code == CODE_LOGIN_SUCCESS) {
                    wlog("成功一键登录,需解析token");
                    try {
                        // The success result is JSON; a missing token yields "" but is still
                        // passed on with code 1000. A parse error is printed, and then the
                        // callback is not called.
                        JSONObject jsonObject = new JSONObject(result);
                        String token = jsonObject.optString("token", "");
                        if (mThirdLoginCallBacK != null) {
                            mThirdLoginCallBacK.loginResult(code, token);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (code == CODE_LOGIN_CANCEL) {
                    // A cancel is forwarded as 1011 along with the SDK's own message.
                    wlog("点击返回键，取消登录");
                    if (mThirdLoginCallBacK != null) {
                        mThirdLoginCallBacK.loginResult(CODE_LOGIN_CANCEL, result);
                    }
                } else {
                    // Any other code, such as 1031, is forwarded unchanged with the SDK message.
                    wlog(String.format("拉起授权页失败：code: %s,msg: %s", code, result));
                    if (mThirdLoginCallBacK != null) {
                        mThirdLoginCallBacK.loginResult(code, result);
                    }
                }
            }
        });
    }

    /**
     * 登录结果回调接口
     */
    public interface ThirdLoginCallBacK {
        /**
         * code is an SDK code or CODE_LOGIN_CANCEL; result is the token on 1000 and a message
         * otherwise.
         */
        void loginResult(int code, String result);
    }

    public ThirdLoginCallBacK getThirdLoginCallBacK() {
        return mThirdLoginCallBacK;
    }

    public void setThirdLoginCallBacK(ThirdLoginCallBacK thirdLoginCallBacK) {
        // Replaces any earlier callback; passing null makes later results log-only.
        this.mThirdLoginCallBacK = thirdLoginCallBacK;
    }



    // 事件上报地址
    public static final String URL_THIRDLOGIN_EVENT = "http://datain.example/api/v1/gn/sqw/platform/commom_event_collect?apikey=YOUR_API_KEY";

    // 一键登录界面——点击返回按钮
    public static final String NAME_EVENT_CLICK_BACK = "select_login_return";
    // 一键登录界面——点击其他登录方式
    public static final String NAME_EVENT_CLICK_OTHER_LOGINWAY = "other_login";
    // 一键登录界面——点击本机号码登录
    public static final String NAME_EVENT_CLICK_LOGIN = "phone_number_login";

    /**
     * 事件上报
     * @param ctx 上下文
     * @param eventName 事件名
     * @param eventInfo 上报参数，为null时不上报
     */
    public void clickEvent(Context ctx, final String eventName, HashMap eventInfo){
        // Logged before the null check, so skipped events still appear in the debug log.
        Logger.printDebugLog(TAG, "login clickEvent, eventName:" + eventName);
        // A null map means nothing is sent.
        if (eventInfo == null) {
            return;
        }

        // Writes into the caller's map, overwriting any existing id, event, ext3 and ext4 entries;
        // ext4 carries the event name.
        eventInfo.put("id", "1");
        eventInfo.put("event", "click");
        eventInfo.put("ext3", "");
        eventInfo.put("ext4", eventName);

        // The request runs through DoRequestUtils, and its outcome is only logged; eventName is
        // final so the callbacks can include it.
        DoRequestUtils.doRequest(
            ctx,
            new DataCallback<JSONObject>() {
                @Override
                public void callbackSuccess(JSONObject backData) {
                    Logger.printDebugLog(TAG, "login event report success! eventName:" + eventName);
                }

                @Override
                public void callbackError(String error) {
                    Logger.printDebugLog(TAG, "login event report fail! eventName:" + eventName + ",error:" + error);
                }
            },
            new RequestModel(
                URL_THIRDLOGIN_EVENT,
                ctx,
                eventInfo,
                false
            )
        );
    }
}

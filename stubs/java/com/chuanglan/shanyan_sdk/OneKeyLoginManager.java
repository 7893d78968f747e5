/* Stand-in for the carrier one-key login SDK: entry point (init, pre-fetch, auth page). Answers locally and synchronously; no network, no real phone number. */
package com.chuanglan.shanyan_sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import java.util.UUID;

public class OneKeyLoginManager {

    private static final int CODE_SUCCESS = 1000;
    private static final int CODE_INIT_SUCCESS = 1022;
    private static final int CODE_INIT_FAIL = 1003;
    private static final int CODE_NOT_INIT = 1023;
    private static final int CODE_OPEN_FAIL = 1014;
    private static final int CODE_CANCEL = 1011;

    private static OneKeyLoginManager instance;

    private boolean initialised;
    private ShanYanUIConfig portraitConfig;
    private ShanYanUIConfig landscapeConfig;
    private Dialog authDialog;

    private OneKeyLoginManager() {
    }

    public static synchronized OneKeyLoginManager getInstance() {
        if (instance == null) {
            instance = new OneKeyLoginManager();
        }
        return instance;
    }

    public void init(Context context, String appId, InitListener listener) {
        initialised = !TextUtils.isEmpty(appId);
        if (listener == null) {
            return;
        }
        if (initialised) {
            listener.getInitStatus(CODE_INIT_SUCCESS, "初始化成功");
        } else {
            listener.getInitStatus(CODE_INIT_FAIL, "初始化失败：appId为空");
        }
    }

    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {
        this.portraitConfig = portrait;
        this.landscapeConfig = landscape;
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        if (listener == null) {
            return;
        }
        if (initialised) {
            listener.getPhoneInfoStatus(CODE_INIT_SUCCESS, "预取号成功");
        } else {
            listener.getPhoneInfoStatus(CODE_NOT_INIT, "预取号失败：未初始化");
        }
    }

    /**
     * Shows the auth page as a dialog. The first argument is accepted and ignored: the page
     * always closes after the login button is clicked.
     */
    public void openLoginAuth(boolean isFinish, OpenLoginAuthListener openListener,
                              OneKeyLoginListener loginListener) {
        if (!initialised) {
            answerOpen(openListener, CODE_NOT_INIT, "拉起授权页失败：未初始化");
            return;
        }
        ShanYanUIConfig config = portraitConfig != null ? portraitConfig : landscapeConfig;
        if (config == null) {
            answerOpen(openListener, CODE_OPEN_FAIL, "拉起授权页失败：未设置授权页配置");
            return;
        }
        Activity activity = findActivity(config);
        if (activity == null || activity.isFinishing()) {
            answerOpen(openListener, CODE_OPEN_FAIL, "拉起授权页失败：没有可用的Activity");
            return;
        }
        if (authDialog != null && authDialog.isShowing()) {
            authDialog.dismiss();
        }
        authDialog = buildDialog(activity, config, loginListener);
        authDialog.show();
        answerOpen(openListener, CODE_SUCCESS, "拉起授权页成功");
    }

    private static void answerOpen(OpenLoginAuthListener listener, int code, String msg) {
        if (listener != null) {
            listener.getOpenLoginAuthStatus(code, msg);
        }
    }

    private static Activity findActivity(ShanYanUIConfig config) {
        for (ShanYanUIConfig.CustomView item : config.getCustomViews()) {
            if (item.getView() == null) {
                continue;
            }
            Context context = item.getView().getContext();
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        return null;
    }

    private Dialog buildDialog(final Activity activity, ShanYanUIConfig config,
                               final OneKeyLoginListener loginListener) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        // set once the page is closed by the login button or a custom view, so no 1011 follows
        final boolean[] answered = {false};

        RelativeLayout root = new RelativeLayout(activity);
        root.setBackgroundColor(Color.WHITE);

        if (!config.isLogoHidden()) {
            ImageView logo = new ImageView(activity);
            logo.setImageDrawable(config.getLogoImg());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dp(activity, 60), dp(activity, 25));
            lp.topMargin = dp(activity, 20);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            root.addView(logo, lp);
        }

        TextView number = new TextView(activity);
        number.setText("138****8888");
        number.setTextColor(0xFF333333);
        number.setTextSize(20);
        RelativeLayout.LayoutParams numberLp = wrap();
        numberLp.topMargin = dp(activity, 60);
        numberLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        root.addView(number, numberLp);

        Button loginBtn = new Button(activity);
        loginBtn.setText(config.getLogBtnText());
        loginBtn.setTextColor(config.getLogBtnTextColor());
        if (config.getLogBtnImg() != null) {
            loginBtn.setBackground(config.getLogBtnImg());
        }
        RelativeLayout.LayoutParams btnLp = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, dp(activity, 40));
        btnLp.topMargin = dp(activity, 135);
        btnLp.leftMargin = dp(activity, 20);
        btnLp.rightMargin = dp(activity, 20);
        root.addView(loginBtn, btnLp);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answered[0]) {
                    return;
                }
                answered[0] = true;
                dialog.dismiss();
                if (loginListener != null) {
                    loginListener.getOneKeyLoginStatus(CODE_SUCCESS,
                        "{\"token\":\"" + UUID.randomUUID().toString() + "\"}");
                }
            }
        });

        CheckBox privacy = new CheckBox(activity);
        privacy.setText(config.getPrivacyName());
        privacy.setTextColor(0xFF666666);
        privacy.setTextSize(11);
        if (config.getCheckedImg() != null && config.getUncheckedImg() != null) {
            StateListDrawable box = new StateListDrawable();
            box.addState(new int[]{android.R.attr.state_checked}, config.getCheckedImg());
            box.addState(new int[]{}, config.getUncheckedImg());
            privacy.setButtonDrawable(box);
        }
        privacy.setChecked(config.isPrivacyState());
        privacy.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams privacyLp = wrap();
        privacyLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        privacyLp.bottomMargin = dp(activity, 25);
        privacyLp.leftMargin = dp(activity, 20);
        root.addView(privacy, privacyLp);

        for (final ShanYanUIConfig.CustomView item : config.getCustomViews()) {
            View view = item.getView();
            if (view == null) {
                continue;
            }
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getListener() != null) {
                        item.getListener().onClick(activity, v);
                    }
                    if (item.isFinish() && !answered[0]) {
                        answered[0] = true;
                        dialog.dismiss();
                    }
                }
            });
            root.addView(view);
        }

        dialog.setContentView(root, new ViewGroup.LayoutParams(dp(activity, 320), dp(activity, 280)));
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (answered[0]) {
                    return;
                }
                answered[0] = true;
                if (loginListener != null) {
                    loginListener.getOneKeyLoginStatus(CODE_CANCEL, "用户取消登录");
                }
            }
        });
        return dialog;
    }

    private static RelativeLayout.LayoutParams wrap() {
        return new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static int dp(Context context, float value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}

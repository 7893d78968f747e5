package com.gm99.newseal;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.game.usdk.GameUSDK;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.model.GameUser;
import com.sp.vs.vs;

/**
 * 游戏启动页：初始化SDK，初始化成功后登录
 */
public class MainActivity extends Activity {

    private static final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new vs().initialize(this);
        GameUSDK sdk = GameUSDK.getInstance();
        sdk.setSwitchAccountListener(new GameULogoutListener() {
            @Override
            public void logoutSuccess() {
                Log.i(TAG, "切换账号，重新登录");
                login();
            }

            @Override
            public void logoutFail(int code, String msg) {
                Log.e(TAG, "注销失败：" + code + "，" + msg);
            }
        });
        sdk.onCreate(this, savedInstanceState);
        sdk.init(this, new GameUInitListener() {
            @Override
            public void initSuccess() {
                Log.i(TAG, "SDK初始化成功");
                login();
            }

            @Override
            public void initFail(int code, String msg) {
                Log.e(TAG, "SDK初始化失败：" + code + "，" + msg);
            }
        });
    }

    private void login() {
        GameUSDK.getInstance().login(this, new GameULoginListener() {
            @Override
            public void loginSuccess(GameUser gameUser) {
                Log.i(TAG, "登录成功：" + gameUser);
            }

            @Override
            public void loginFail(int code, String msg) {
                Log.e(TAG, "登录失败：" + code + "，" + msg);
            }
        });
    }

    @Override
    public void onBackPressed() {
        GameUSDK.getInstance().exit(this, new GameUExitListener() {
            @Override
            public void exitSuccess() {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        GameUSDK.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        GameUSDK.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameUSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GameUSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        GameUSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GameUSDK.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GameUSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GameUSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        GameUSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GameUSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }
}

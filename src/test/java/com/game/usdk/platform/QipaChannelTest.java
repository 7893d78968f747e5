package com.game.usdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Bundle;

import com.game.usdk.GameUSDK;
import com.game.usdk.GameUSDKApplicationProxy;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUParams;
import com.game.usdk.model.GameUser;
import com.gm99.newseal.AppTestSupport;
import com.gm99.newseal.MainActivity;
import com.supersdk.common.listen.LoginListen;
import com.supersdk.presenter.SuperHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class QipaChannelTest {

    @Test
    public void applicationProxyCreatesQipaApplicationAndForwardsToIt() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GameUSDKApplicationProxy);
        assertSame(app.getBaseContext(), QipaApplication.getInstance().getBaseContext());
        assertEquals(1, count("SuperApplication", "onCreate"));

        app.onConfigurationChanged(new Configuration());
        assertEquals(1, count("GameUSDK", "GameApplication.onProxyConfigurationChanged"));
    }

    @Test
    public void initSucceedsAndLoginFollows() throws Exception {
        startApp();
        assertEquals(1, count("MainActivity", "SDK初始化成功"));
        assertEquals(1, count("MainActivity", "登录成功"));
    }

    @Test
    public void initWithoutSwitchAccountListenerFails() throws Exception {
        ActivityController<MainActivity> app = startApp();
        Calls calls = new Calls();
        GameUSDK.getInstance().setSwitchAccountListener(null);
        GameUSDK.getInstance().init(app.get(), calls);
        assertEquals(List.of("initFail -1"), calls.list);
    }

    @Test
    public void loginDeliversVerifiedUserAndSetsPayExtData() throws Exception {
        ActivityController<MainActivity> app = startApp();
        Calls calls = new Calls();
        GameUSDK.getInstance().login(app.get(), calls);

        assertTrue(AppTestSupport.waitFor(() -> calls.user != null, 5000));
        assertFalse(calls.user.getUid().isEmpty());
        assertFalse(calls.user.getToken().isEmpty());
        assertEquals(channelUserId(), new JSONObject(platform().payExtData).getString("userId"));
    }

    @Test
    public void failedVerifyRestartsChannelLoginTwiceThenFailsOnce() throws Exception {
        ActivityController<MainActivity> app = startApp();
        Calls calls = new Calls();
        sdkServerUnreachable();
        for (int round = 1; round <= 2; round++) {
            long channelLogins = count("SuperHelper", "游客登录成功");
            int fails = round;
            GameUSDK.getInstance().login(app.get(), calls);
            assertTrue(AppTestSupport.waitFor(() -> calls.list.size() == fails, 5000));
            AppTestSupport.waitFor(() -> false, 300);
            assertEquals(3, count("SuperHelper", "游客登录成功") - channelLogins);
        }
        assertEquals(List.of("loginFail -1", "loginFail -1"), calls.list);
    }

    @Test
    public void payOrdersOnServerThenChannelAnswersUnpaid() throws Exception {
        ActivityController<MainActivity> app = startApp();
        Calls calls = new Calls();
        GameUOrder order = order();
        order.setCount(3);
        GameUSDK.getInstance().pay(app.get(), order, calls);

        assertTrue(AppTestSupport.waitFor(() -> !calls.list.isEmpty(), 5000));
        assertEquals(List.of("payFail -1 支付失败：未完成支付"), calls.list);
        assertEquals(1, count("SuperHelper", "支付未完成: MO"));
        assertTrue(ShadowLog.getLogsForTag("SuperHelper").stream().anyMatch(log -> log.msg.endsWith("，数量：3")));
    }

    @Test
    public void badChannelRepliesReachTheGameAsFailures() throws Exception {
        ActivityController<MainActivity> app = startApp();
        Calls calls = new Calls();
        GameUSDK.getInstance().login(app.get(), calls);
        assertTrue(AppTestSupport.waitFor(() -> calls.user != null, 5000));

        Field loginListen = SuperHelper.class.getDeclaredField("loginListen");
        loginListen.setAccessible(true);
        ((LoginListen) loginListen.get(SuperHelper.geApi())).login_success("{\"token\":\"t\"}");
        assertEquals(List.of("loginSuccess", "loginFail -1"), calls.list);

        platform().payPlatform(app.get(), order(), "MO1", "{}", calls);
        assertEquals(3, calls.list.size());
        assertTrue(calls.list.get(2).startsWith("payFail -1 "));
    }

    @Test
    public void paidChannelPayGivesPaySuccess() throws Exception {
        ActivityController<MainActivity> app = startApp();
        Calls calls = new Calls();
        Field paid = SuperHelper.class.getDeclaredField("paid");
        paid.setAccessible(true);
        paid.setBoolean(null, true);
        try {
            GameUSDK.getInstance().pay(app.get(), order(), calls);
            assertTrue(AppTestSupport.waitFor(() -> !calls.list.isEmpty(), 5000));
        } finally {
            paid.setBoolean(null, false);
        }
        assertEquals(List.of("paySuccess"), calls.list);
    }

    @Test
    public void payBeforeLoginIsVerifiedIsRefusedByServer() throws Exception {
        AppTestSupport.startServer();
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        Calls calls = new Calls();
        GameUSDK.getInstance().pay(app.get(), order(), calls);

        assertTrue(AppTestSupport.waitFor(() -> !calls.list.isEmpty(), 5000));
        assertEquals(List.of("payFail -1 未登录"), calls.list);
        assertEquals(0, count("SuperHelper", "支付未完成"));
        assertTrue(AppTestSupport.waitFor(() -> count("MainActivity", "登录成功") == 1, 5000));
    }

    @Test
    public void logoutReachesSwitchAccountListenerWhichLogsInAgain() throws Exception {
        ActivityController<MainActivity> app = startApp();
        GameUSDK.getInstance().logout(app.get(), new Calls());

        assertEquals(1, count("MainActivity", "切换账号，重新登录"));
        assertTrue(AppTestSupport.waitFor(() -> count("MainActivity", "登录成功") == 2, 5000));
    }

    @Test
    public void logoutWithoutSignedInUserGivesLogoutFail() throws Exception {
        ActivityController<MainActivity> app = startApp();
        Calls switchAccount = new Calls();
        GameUSDK.getInstance().setSwitchAccountListener(switchAccount);
        GameUSDK.getInstance().init(app.get(), switchAccount);

        GameUSDK.getInstance().logout(app.get(), new Calls());
        GameUSDK.getInstance().logout(app.get(), new Calls());
        assertEquals(List.of("initSuccess", "logoutSuccess", "logoutFail -1"), switchAccount.list);
    }

    @Test
    public void reportDataForwardsEnterServerAndDropsOtherTypes() throws Exception {
        startApp();
        GameUSDK.getInstance().reportData(roleData(1001));
        assertEquals(1, count("GameUSDK", "[Qipa] log: data type :1001,ignore!"));
        assertEquals(0, count("GameUSDK", "[Qipa] log: 角色上报"));

        GameUSDK.getInstance().reportData(roleData(1003));
        assertEquals(1, count("GameUSDK", "[Qipa] log: 角色上报成功"));
        assertTrue(AppTestSupport.waitFor(() -> count("GameUSDK", "上报成功") == 2, 5000));
    }

    @Test
    public void backThenConfirmOnExitDialogFinishesGame() throws Exception {
        ActivityController<MainActivity> app = startApp();
        app.get().onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());

        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppTestSupport.waitFor(() -> app.get().isFinishing(), 1000));
    }

    @Test
    public void backThenCancelOnExitDialogKeepsGameRunning() throws Exception {
        ActivityController<MainActivity> app = startApp();
        app.get().onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();

        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(AppTestSupport.waitFor(() -> !exit.isShowing(), 1000));
        assertFalse(app.get().isFinishing());
    }

    @Test
    public void savedStateCarriesChannelUserIdAndRecreatedActivityRestoresIt() throws Exception {
        ActivityController<MainActivity> app = startApp();
        Bundle saved = new Bundle();
        app.saveInstanceState(saved);
        assertEquals(channelUserId(), saved.getString("supersdk_user_id"));

        saved.putString("supersdk_user_id", "2000000001");
        ActivityController<MainActivity> recreated = Robolectric.buildActivity(MainActivity.class).create(saved).start();
        Bundle again = new Bundle();
        recreated.saveInstanceState(again);
        assertEquals("2000000001", again.getString("supersdk_user_id"));
        assertTrue(AppTestSupport.waitFor(() -> count("MainActivity", "登录成功") == 2, 5000));
    }

    private static ActivityController<MainActivity> startApp() throws Exception {
        AppTestSupport.startServer();
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        assertTrue(AppTestSupport.waitFor(() -> count("MainActivity", "登录成功") == 1, 5000));
        return app;
    }

    private static void sdkServerUnreachable() throws Exception {
        Field properties = GameUParams.class.getDeclaredField("properties");
        properties.setAccessible(true);
        ((Properties) properties.get(GameUSDK.getInstance().getConfig()))
                .setProperty("SDK_CONFIG_SERVER", "http://127.0.0.1:1");
    }

    private static long count(String tag, String prefix) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.startsWith(prefix)).count();
    }

    private static String channelUserId() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SuperHelper");
        String prefix = "游客登录成功: ";
        for (int i = logs.size() - 1; i >= 0; i--) {
            if (logs.get(i).msg.startsWith(prefix)) {
                return logs.get(i).msg.substring(prefix.length());
            }
        }
        throw new AssertionError("no channel login");
    }

    private static Platform platform() throws Exception {
        Field platform = GameUSDK.class.getDeclaredField("platform");
        platform.setAccessible(true);
        return (Platform) platform.get(GameUSDK.getInstance());
    }

    private static GameUOrder order() {
        GameUOrder order = new GameUOrder();
        order.setCpOrderId("cp-1");
        order.setProductId("gold60");
        order.setProductName("60元宝");
        order.setMoney(6.0);
        order.setRoleId("role-1");
        order.setServerId("s1");
        return order;
    }

    private static GameUGameData roleData(int type) {
        GameUGameData data = new GameUGameData();
        data.setDataType(type);
        data.setZoneId("s1");
        data.setZoneName("一区");
        data.setRoleId("role-1");
        data.setRoleName("勇者");
        data.setRoleLevel(10);
        return data;
    }

    private static final class Calls
            implements GameUInitListener, GameULoginListener, GameUPayListener, GameULogoutListener {
        final List<String> list = new CopyOnWriteArrayList<>();
        volatile GameUser user;

        @Override
        public void initSuccess() {
            list.add("initSuccess");
        }

        @Override
        public void initFail(int code, String msg) {
            list.add("initFail " + code);
        }

        @Override
        public void loginSuccess(GameUser gameUser) {
            user = gameUser;
            list.add("loginSuccess");
        }

        @Override
        public void loginFail(int code, String msg) {
            list.add("loginFail " + code);
        }

        @Override
        public void paySuccess() {
            list.add("paySuccess");
        }

        @Override
        public void payFail(int code, String msg) {
            list.add("payFail " + code + " " + msg);
        }

        @Override
        public void logoutSuccess() {
            list.add("logoutSuccess");
        }

        @Override
        public void logoutFail(int code, String msg) {
            list.add("logoutFail " + code);
        }
    }
}

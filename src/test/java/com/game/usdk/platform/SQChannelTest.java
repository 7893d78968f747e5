package com.game.usdk.platform;

import static com.gm99.newseal.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.game.usdk.GameUSDK;
import com.game.usdk.listener.GameUGoPageListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.gm99.newseal.AppTestSupport;
import com.gm99.newseal.MainActivity;
import com.gm99.newseal.SQChannelRunner;
import com.lanrato.h5gamessdk.SQGamesSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(SQChannelRunner.class)
public class SQChannelTest {

    private static final String ONE_KEY_BUTTON = "本机号码一键登录";

    private final Recorder recorder = new Recorder();

    @Before
    public void startServer() throws Exception {
        AppTestSupport.startServer();
    }

    @After
    public void closeDialogs() {
        ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).forEach(Dialog::dismiss);
    }

    @Test
    public void manifestApplicationHandsItselfToSQProxyApplication() {
        assertTrue(messages("GameSDKApplication").contains("setApplication: " + RuntimeEnvironment.getApplication()));
    }

    @Test
    public void initSucceedsAndOpensTheOneKeyLogin() {
        start();
        assertTrue(messages("MainActivity").contains("SDK初始化成功"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, oneKeyButtons().size());
    }

    @Test
    public void oneKeyLoginIsVerifiedByTheServerAndReachesTheGame() throws Exception {
        start();
        oneKeyButtons().get(0).performClick();
        assertTrue(waitFor(() -> messages("MainActivity").stream()
                .anyMatch(m -> m.matches("登录成功：GameUser\\{uid='[0-9a-f]{16}', token='[0-9a-f]{32}'}")), 5000));
    }

    @Test
    public void cancelledOrUnverifiedLoginFailsWithMinusOne() throws Exception {
        start();
        ShadowDialog.getLatestDialog().cancel();
        assertTrue(waitFor(() -> messages("MainActivity").contains("登录失败：-1，用户取消登录"), 2000));

        AppTestSupport.stopServer();
        try {
            start();
            oneKeyButtons().get(0).performClick();
            assertTrue(waitFor(() -> messages("MainActivity").stream()
                    .filter(m -> m.startsWith("登录失败：-1，")).count() == 2, 5000));
        } finally {
            AppTestSupport.startServer();
        }
    }

    @Test
    public void loginPageClicksReachTheEventCollector() throws Exception {
        start();
        oneKeyButtons().get(0).performClick();
        start();
        ShadowDialog.getLatestDialog().cancel();
        start();
        viewsWithText("选择其他登录方式").get(0).performClick();

        List<String> names = List.of("phone_number_login", "select_login_return", "other_login");
        assertTrue(waitFor(() -> names.stream().allMatch(name -> messages("ThirdLoginManager")
                .contains("login event report success! eventName:" + name)), 5000));
        assertEquals(names.stream().map(name -> "收到事件：" + name).collect(Collectors.toSet()),
                messages("SDKServer").stream().filter(m -> m.startsWith("收到事件")).collect(Collectors.toSet()));
    }

    @Test
    public void payOrdersOnTheServerAndHandsItsPayDataToTheSQSdk() throws Exception {
        MainActivity activity = signIn();
        GameUOrder order = new GameUOrder();
        order.setCpOrderId("cp-1");
        order.setProductId("gold60");
        order.setMoney(6);
        GameUSDK.getInstance().pay(activity, order, recorder);

        assertTrue(waitFor(() -> payData() != null, 5000));
        JSONObject paydata = new JSONObject(payData()).getJSONObject("paydata");
        assertEquals("gold60", paydata.getString("Good_id"));
        assertEquals("cp-1", paydata.getString("Remark"));
        assertTrue(paydata.getString("Game_order_sn").startsWith("MO"));
        assertTrue(waitFor(() -> !recorder.events.isEmpty(), 5000));
        assertEquals(List.of("payFail -1 支付未完成：替身SDK不进行真实扣费"), recorder.events);
    }

    @Test
    public void paidSQSdkGivesPaySuccess() throws Exception {
        MainActivity activity = signIn();
        Field paid = SQGamesSDK.class.getDeclaredField("paid");
        paid.setAccessible(true);
        paid.setBoolean(null, true);
        try {
            GameUSDK.getInstance().pay(activity, new GameUOrder(), recorder);
            assertTrue(waitFor(() -> !recorder.events.isEmpty(), 5000));
        } finally {
            paid.setBoolean(null, false);
        }
        assertEquals(List.of("paySuccess"), recorder.events);
    }

    @Test
    public void payFailsWithoutServerAndRefusesEmptyPayData() throws Exception {
        MainActivity activity = signIn();
        AppTestSupport.stopServer();
        try {
            GameUSDK.getInstance().pay(activity, new GameUOrder(), recorder);
            assertTrue(waitFor(() -> !recorder.events.isEmpty(), 5000));
            assertTrue(recorder.events.get(0).startsWith("payFail -1 "));
        } finally {
            AppTestSupport.startServer();
        }

        new SQPlatformSDK(activity).payPlatform(activity, new GameUOrder(), "MO1", "", recorder);
        assertEquals("支付参数 [payData] 异常", ShadowToast.getTextOfLatestToast());
        assertNull(payData());
    }

    @Test
    public void logoutSignsOutOnceAndForgetsTheGameUser() throws Exception {
        MainActivity activity = signIn();
        GameUSDK.getInstance().logout(activity, recorder);
        assertEquals("登出成功，再次点击登录将弹出登录界面", ShadowToast.getTextOfLatestToast());
        GameUSDK.getInstance().logout(activity, recorder);
        GameUSDK.getInstance().pay(activity, new GameUOrder(), recorder);

        assertTrue(waitFor(() -> recorder.events.size() == 3, 5000));
        assertEquals(List.of("logoutSuccess", "logoutFail -1 当前未登录", "payFail -1 未登录"), recorder.events);
    }

    @Test
    public void reportDataPassesDataTypeOnlyForSupportedTypes() {
        start();
        int[] types = {1001, 1002, 1003, 1004, 3000, 1005, 1006, 1007, 2000};
        for (int type : types) {
            GameUGameData data = new GameUGameData();
            data.setDataType(type);
            GameUSDK.getInstance().reportData(data);
        }

        List<String> bundles = messages("SQGamesSDK").stream()
                .filter(m -> m.startsWith("sqSDKReportRoleInfo: ")).collect(Collectors.toList());
        assertEquals(types.length, bundles.size());
        for (int i = 0; i < types.length; i++) {
            String bundle = bundles.get(i);
            assertTrue(bundle, i < 5 ? bundle.contains("dataType=" + types[i]) : !bundle.contains("dataType"));
        }
    }

    @Test
    public void reportDataIsSentToTheServerAsGameCfgDoesNotIgnoreIt() throws Exception {
        start();
        GameUSDK.getInstance().reportData(new GameUGameData());
        assertTrue(waitFor(() -> messages("GameUSDK").contains("上报成功"), 5000));
        assertFalse(messages("GameUSDK").stream().anyMatch(m -> m.startsWith("忽略上报")));
    }

    @Test
    public void activityLifecycleReachesTheSQSdk() {
        Robolectric.buildActivity(MainActivity.class).create().start().resume().pause().stop().destroy();
        assertEquals(List.of("onStart", "onResume", "onPause", "onStop", "onDestroy"),
                messages("SQGamesSDK").stream().filter(m -> m.matches("on[A-Za-z]+")).collect(Collectors.toList()));
    }

    @Test
    public void backExitsTheGameOnlyWhenConfirmed() {
        MainActivity activity = start();
        activity.onBackPressed();
        assertEquals("退出游戏", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        clickAlertButton(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        clickAlertButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void userCenterPagesBindPhoneAndSwitchAccountBackToLogin() throws Exception {
        signIn();
        GameUSDK.getInstance().performFeature(7, recorder);
        GameUSDK.getInstance().performFeature(4, recorder);
        assertEquals("用户中心（第3页）", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        GameUSDK.getInstance().performFeature(3, recorder);
        assertEquals("用户中心（第1页）", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        clickAlertButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(messages("MainActivity").contains("切换账号，重新登录"));
        assertEquals(1, oneKeyButtons().size());
        GameUSDK.getInstance().performFeature(7, recorder);
        assertEquals(List.of("performSuccess 0", "performFail -1 未登录，无法绑定手机"), recorder.events);
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
    }

    private static MainActivity signIn() throws Exception {
        MainActivity activity = start();
        oneKeyButtons().get(0).performClick();
        assertTrue(waitFor(() -> messages("MainActivity").stream().anyMatch(m -> m.startsWith("登录成功")), 5000));
        return activity;
    }

    private static ArrayList<View> oneKeyButtons() {
        return viewsWithText(ONE_KEY_BUTTON);
    }

    private static ArrayList<View> viewsWithText(String text) {
        ArrayList<View> views = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }

    private static void clickAlertButton(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String payData() {
        return messages("SQGamesSDK").stream().filter(m -> m.startsWith("sqSDKGamePay: "))
                .map(m -> m.substring("sqSDKGamePay: ".length())).findFirst().orElse(null);
    }

    private static List<String> messages(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static class Recorder implements GameUPayListener, GameULogoutListener, GameUGoPageListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void paySuccess() {
            events.add("paySuccess");
        }

        @Override
        public void payFail(int code, String msg) {
            events.add("payFail " + code + " " + msg);
        }

        @Override
        public void logoutSuccess() {
            events.add("logoutSuccess");
        }

        @Override
        public void logoutFail(int code, String msg) {
            events.add("logoutFail " + code + " " + msg);
        }

        @Override
        public void performSuccess(int code) {
            events.add("performSuccess " + code);
        }

        @Override
        public void performFail(int code, String msg) {
            events.add("performFail " + code + " " + msg);
        }
    }
}

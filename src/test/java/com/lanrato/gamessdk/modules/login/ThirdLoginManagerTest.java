package com.lanrato.gamessdk.modules.login;

import static com.gm99.newseal.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.gamesdk.baselibs.network.DataCallback;
import com.gamesdk.baselibs.network.DoRequestUtils;
import com.gamesdk.baselibs.network.model.RequestModel;
import com.gamesdk.baselibs.utils.SDKUtil;
import com.gm99.newseal.AppTestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ThirdLoginManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final ThirdLoginManager manager = ThirdLoginManager.getInstance();
    private final List<String> results = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).create().start().resume().get();
        manager.init(activity);
        manager.setThirdLoginCallBacK((code, result) -> results.add(code + " " + result));
    }

    @After
    public void closeDialogs() {
        ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).forEach(Dialog::dismiss);
    }

    @Test
    public void supportNeedsBothShanYanKeysInGameCfg() throws Exception {
        assertTrue(manager.isSupport());
        manager.init(withGameCfg("SHANYAN_APPID=shanyan_demo_appid\n"));
        assertFalse(manager.isSupport());
    }

    @Test
    public void loginDialogButtonAnswersWithTheToken() {
        manager.login(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        viewsWithText(dialog, "本机号码一键登录").get(0).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).matches("1000 [0-9a-f-]{36}"));
    }

    @Test
    public void backOrOtherLoginWayCancelsAndAnUnopenedPagePassesItsCodeOn() {
        manager.login(activity);
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();

        manager.login(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        viewsWithText(dialog, "选择其他登录方式").get(0).performClick();
        assertFalse(dialog.isShowing());

        activity.finish();
        manager.login(activity);
        assertEquals(List.of("1011 用户取消登录", "1011 选择其他登录方式", "1014 拉起授权页失败：没有可用的Activity"), results);
    }

    @Test
    public void clickEventReportsTheFilledMapAndNothingWithoutOne() throws Exception {
        AppTestSupport.startServer();
        HashMap<String, String> info = new HashMap<>();
        info.put("id", "7");
        info.put("uid", "u1");
        manager.clickEvent(activity, "event_without_map", null);
        manager.clickEvent(activity, ThirdLoginManager.NAME_EVENT_CLICK_LOGIN, info);
        assertEquals(Map.of("id", "1", "event", "click", "ext3", "", "ext4", "phone_number_login", "uid", "u1"), info);
        assertTrue(waitFor(() -> logs("ThirdLoginManager").contains("login event report success! eventName:phone_number_login"), 5000));
        assertTrue(logs("SDKServer").contains("收到事件：phone_number_login"));
        assertFalse(logs("SDKServer").contains("收到事件：event_without_map"));
    }

    @Test
    public void doRequestAnswersTheReplyOrTheErrorOnTheMainThread() throws Exception {
        AppTestSupport.startServer();
        String server = SDKUtil.readPropertites(activity, "game.cfg").getProperty("SDK_CONFIG_SERVER");
        Answer answer = new Answer();
        DoRequestUtils.doRequest(activity, answer, new RequestModel(server + "/report", activity, Map.of("uid", "u1"), false));
        assertTrue(waitFor(() -> answer.result != null, 5000));
        assertEquals("main: 0", answer.result);

        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Answer error = new Answer();
        DoRequestUtils.doRequest(activity, error, new RequestModel("http://127.0.0.1:" + closedPort + "/report", activity, Map.of(), false));
        assertTrue(waitFor(() -> error.result != null, 5000));
        assertTrue(error.result, error.result.startsWith("main: error "));
    }

    @Test
    public void logoShowsWithUncheckedPrivacyOrHidesWithCheckedPrivacy() {
        manager.setIsShowLogo(true);
        manager.login(activity);
        View page = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertEquals(1, viewsOfType(page, ImageView.class).size());
        assertFalse(viewsOfType(page, CheckBox.class).get(0).isChecked());

        manager.setIsShowLogo(false);
        manager.login(activity);
        page = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertTrue(viewsOfType(page, ImageView.class).isEmpty());
        assertTrue(viewsOfType(page, CheckBox.class).get(0).isChecked());
    }

    private Context withGameCfg(String content) throws Exception {
        File apk = folder.newFile("assets.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/game.cfg"));
            zip.write(content.getBytes(StandardCharsets.UTF_8));
        }
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        return new ContextWrapper(activity) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static ArrayList<View> viewsWithText(Dialog dialog, String text) {
        ArrayList<View> views = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }

    private static <T extends View> List<T> viewsOfType(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(viewsOfType(group.getChildAt(i), type));
            }
        }
        return found;
    }

    private static class Answer implements DataCallback<JSONObject> {
        volatile String result;

        private String thread() {
            return Looper.myLooper() == Looper.getMainLooper() ? "main: " : "other: ";
        }

        @Override
        public void callbackSuccess(JSONObject reply) {
            result = thread() + reply.optInt("code", -1);
        }

        @Override
        public void callbackError(String error) {
            result = thread() + "error " + error;
        }
    }
}

package com.game.usdk.platform.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.game.usdk.GameUSDK;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULogoutListener;
import com.gm99.newseal.AppTestSupport;
import com.gm99.newseal.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class BTPluginTest {

    @Test
    public void checkServerStatusFollowsChannelSignIn() throws Exception {
        Activity game = startApp();
        assertEquals(List.of("available"), checkServer(game));

        signOutWithoutNewLogin(game);
        assertEquals(List.of("unavailable"), checkServer(game));
    }

    @Test
    public void missingArgumentsThrowBeforeAnySdkCall() {
        OnCheckServerStatusListener ignored = new Answers(new ArrayList<>());
        assertThrows(NullPointerException.class, () -> BTPlugin.checkServerStatus(null, "", "一区", ignored));
        assertThrows(NullPointerException.class, () -> BTPlugin.checkServerStatus(null, "s1", "", ignored));
        assertThrows(NullPointerException.class, () -> BTPlugin.checkServerStatus(null, "s1", "一区", null));
        assertThrows(NullPointerException.class, () -> BTPlugin.openPropStore(null, null));
    }

    @Test
    public void propStoreTopUpReachesGameRechargeUi() throws Exception {
        Activity game = startApp();
        AtomicInteger rechargeUi = new AtomicInteger();
        BTPlugin.openPropStore(game, rechargeUi::incrementAndGet);
        AlertDialog store = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(store.isShowing());
        assertEquals("道具商城", shadowOf(store).getTitle());

        store.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppTestSupport.waitFor(() -> rechargeUi.get() == 1, 1000));
    }

    @Test
    public void infiniteResourceStoreShowsResourceStore() throws Exception {
        Activity game = startApp();
        BTPlugin.openInfiniteResourceStore(game);
        AlertDialog store = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(store.isShowing());
        assertEquals("无限资源商城", shadowOf(store).getTitle());
    }

    private static Activity startApp() throws Exception {
        AppTestSupport.startServer();
        Activity game = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        assertTrue(AppTestSupport.waitFor(() -> ShadowLog.getLogsForTag("MainActivity").stream()
                .anyMatch(log -> log.msg.startsWith("登录成功")), 5000));
        return game;
    }

    private static List<String> checkServer(Activity game) {
        List<String> answers = new ArrayList<>();
        BTPlugin.checkServerStatus(game, "s1", "一区", new Answers(answers));
        return answers;
    }

    private static void signOutWithoutNewLogin(Activity game) {
        GameUSDK.getInstance().setSwitchAccountListener(new GameULogoutListener() {
            @Override
            public void logoutSuccess() {
            }

            @Override
            public void logoutFail(int code, String msg) {
            }
        });
        GameUSDK.getInstance().init(game, new GameUInitListener() {
            @Override
            public void initSuccess() {
            }

            @Override
            public void initFail(int code, String msg) {
            }
        });
        GameUSDK.getInstance().logout(game, null);
    }

    private static final class Answers implements OnCheckServerStatusListener {
        private final List<String> answers;

        Answers(List<String> answers) {
            this.answers = answers;
        }

        @Override
        public void onServerAvailable() {
            answers.add("available");
        }

        @Override
        public void onServerUnavailable() {
            answers.add("unavailable");
        }
    }
}

package com.gm99.newseal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GmReceiverTest {

    @Test
    public void broadcastPostsNotificationWithTitleAndContent() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, GmReceiver.class)
                .putExtra("title", "体力已满")
                .putExtra("int_id", 7)
                .putExtra("content", "快回来战斗吧");
        context.sendBroadcast(intent);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("体力已满", shadowOf(notification).getContentTitle().toString());
        assertEquals("快回来战斗吧", shadowOf(notification).getContentText().toString());
        assertEquals(com.elnonix.rzhuandaqian.R.drawable.app_icon, notification.getSmallIcon().getResId());
    }
}

package com.gm99.newseal;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import com.elnonix.rzhuandaqian.R;

public class GmReceiver extends BroadcastReceiver {

    private  NotificationManager manager;
    private static  int index = 0;



    @Override
    public void onReceive(Context context, Intent intent) {

        Log.i("MyProject","-->onReceive()");

        String title = intent.getStringExtra("title");
        int nId = intent.getIntExtra("int_id", 0);
        String content = intent.getStringExtra("content");

        Log.i("MyProject","==>int_id" + nId +"==>title:"+ title +"==>content:"+ content);

        Intent launchIntent = new Intent(context,MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context,nId,launchIntent,PendingIntent.FLAG_UPDATE_CURRENT);


        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            String channelId = "seal";
            String channelName = "希望";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            createNotificationChannel(context,channelId,channelName,importance);
            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.app_icon)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setWhen(System.currentTimeMillis())
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.drawable.app_icon))
                    .setAutoCancel(true)
                    .build();
            notificationManager.notify(1,notification);
        }else {
            //小于8.0的版本
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.drawable.app_icon)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pendingIntent)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.drawable.app_icon))
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setAutoCancel(true);
            manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(index++,builder.build());
        }



    }

    //创建通知渠道
    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(Context context, String channelId, String channelName, int importance){
        NotificationChannel channel = new NotificationChannel(channelId,channelName,importance);
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
    }
}

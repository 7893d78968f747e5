package com.vellavia.harry.myjar;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MobileUtils {

    //获取CPU信息
    public static String getCpuAHardWare(){

        String filepath = "/proc/cpuinfo";

        String result = "";

        try {

            InputStream instream = new FileInputStream(filepath);
            InputStreamReader inputStreamReader = new InputStreamReader(instream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            try {

                while (true){
                    String line = bufferedReader.readLine();
                    if( line == null )
                        break;
                    String[] infos = line.split(":");
                    if(infos.length != 2)
                        continue;
                    if(line.indexOf("Hardware") != -1){
                        result = line;
                    }

                }

            }finally {
                bufferedReader.close();
                inputStreamReader.close();
                instream.close();
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }

        return result;
    }


    //设置手机屏幕的亮度
    public static void saveBrightness(Context context, int brightness){

        Uri uri  = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);

        Settings.System.putInt(context.getContentResolver(),Settings.System.SCREEN_BRIGHTNESS,brightness);
        context.getContentResolver().notifyChange(uri,null);

    }

}

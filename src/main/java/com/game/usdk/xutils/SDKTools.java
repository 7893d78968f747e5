package com.game.usdk.xutils;

import android.content.Context;

import com.gamesdk.baselibs.utils.SDKUtil;

import java.io.IOException;
import java.util.Properties;

public class SDKTools {

    /**
     * 读取assets下的配置文件（如 game.cfg）
     */
    public static Properties readPropertites(Context context, String fileName) throws IOException {
        return SDKUtil.readPropertites(context, fileName);
    }
}

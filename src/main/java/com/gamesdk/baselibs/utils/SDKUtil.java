package com.gamesdk.baselibs.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * SDK通用工具
 */
public class SDKUtil {

    private SDKUtil() {
    }

    /**
     * 读取assets下的配置文件
     * @param context 上下文
     * @param fileName assets中的文件名
     * @return 解析后的Properties
     * @throws IOException 文件不存在或读取失败
     */
    public static Properties readPropertites(Context context, String fileName) throws IOException {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(fileName);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        return properties;
    }
}

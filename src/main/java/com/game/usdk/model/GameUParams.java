package com.game.usdk.model;

import java.util.Properties;

/**
 * game.cfg 中的配置
 */
public class GameUParams {

    private final Properties properties;

    public GameUParams(Properties properties) {
        this.properties = properties;
    }

    public String getString(String key) {
        return properties.getProperty(key, "").trim();
    }

    /**
     * 未配置或不是整数时为0
     */
    public int getInt(String key) {
        try {
            return Integer.parseInt(getString(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

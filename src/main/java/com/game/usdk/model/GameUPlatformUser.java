package com.game.usdk.model;

import android.content.Context;

/**
 * 渠道登录返回的用户，交给SDK服务器校验
 */
public class GameUPlatformUser {

    private String puid = "";
    private String ptoken = "";
    private String pdata = "";

    public GameUPlatformUser(Context context) {
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public String getPtoken() {
        return ptoken;
    }

    public void setPtoken(String ptoken) {
        this.ptoken = ptoken;
    }

    public String getPdata() {
        return pdata;
    }

    public void setPdata(String pdata) {
        this.pdata = pdata;
    }
}

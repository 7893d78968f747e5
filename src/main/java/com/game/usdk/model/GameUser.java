package com.game.usdk.model;

/**
 * SDK服务器校验通过后的游戏用户
 */
public class GameUser {

    private final String uid;
    private final String token;

    public GameUser(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "GameUser{uid='" + uid + "', token='" + token + "'}";
    }
}

// Stand-in for the SQ channel's H5 games SDK: the signed-in user.
package com.lanrato.h5gamessdk.model;

public class User {

    private final String uid;
    private final String login_account;

    public User(String uid, String login_account) {
        this.uid = uid;
        this.login_account = login_account;
    }

    public String getUid() {
        return uid;
    }

    public String getLogin_account() {
        return login_account;
    }
}

// Stand-in for the SQ channel's H5 games SDK: holder of the signed-in user.
package com.lanrato.h5gamessdk.model;

public class UserInformation {

    private static UserInformation instance;

    private User mUser;

    public static synchronized UserInformation getInstance() {
        if (instance == null) {
            instance = new UserInformation();
        }
        return instance;
    }

    /** The signed-in user, or null when nobody is signed in. */
    public User getmUser() {
        return mUser;
    }

    public void setmUser(User user) {
        this.mUser = user;
    }
}

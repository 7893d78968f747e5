/* Stand-in for the channel's sign-in/pay SDK: sign-in result callback. */
package com.supersdk.common.listen;

public interface LoginListen {

    void defeat(String defeat);

    void login_defeat(String login_defeat);

    /** login_success is a JSON string with super_user_id, token, auth (int) and birthday. */
    void login_success(String login_success);
}

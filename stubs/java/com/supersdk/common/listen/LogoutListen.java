/* Stand-in for the channel's sign-in/pay SDK: sign-out result callback. */
package com.supersdk.common.listen;

public interface LogoutListen {

    void defeat(String defeat);

    void logout_success(String logout_success);

    void logout_defeat(String logout_defeat);
}

/* Stand-in for the channel's sign-in/pay SDK: role data report result callback. */
package com.supersdk.common.listen;

public interface GameInforListen {

    void defeat(String defeat);

    void game_info_success(String game_info_success);

    void game_info_defeat(String game_info_defeat);
}

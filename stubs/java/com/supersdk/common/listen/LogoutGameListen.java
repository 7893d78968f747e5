/* Stand-in for the channel's sign-in/pay SDK: exit-game dialog answer. */
package com.supersdk.common.listen;

public interface LogoutGameListen {

    /** The player confirmed leaving the game. */
    void confirm();

    /** The player chose to stay. */
    void cancel();
}

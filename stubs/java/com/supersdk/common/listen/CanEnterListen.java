/* Stand-in for the channel's sign-in/pay SDK: server entry check answer. */
package com.supersdk.common.listen;

public interface CanEnterListen {

    void canEnterListen(boolean canEnter);
}

/* Stand-in for the channel's sign-in/pay SDK: payment result callback. */
package com.supersdk.common.listen;

public interface PayListen {

    void defeat(String defeat);

    void pay_success(String pay_success);

    void pay_defeat(String pay_defeat);
}

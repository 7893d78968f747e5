/* Stand-in for the carrier one-key login SDK: callback with the login result (token JSON) or a cancel. */
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {

    void getOneKeyLoginStatus(int code, String result);
}

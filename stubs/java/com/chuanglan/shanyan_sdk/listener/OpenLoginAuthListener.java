/* Stand-in for the carrier one-key login SDK: callback telling whether the auth page could be opened. */
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {

    void getOpenLoginAuthStatus(int code, String result);
}

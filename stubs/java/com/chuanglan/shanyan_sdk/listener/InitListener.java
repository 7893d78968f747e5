/* Stand-in for the carrier one-key login SDK: callback with the result of init(). */
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {

    void getInitStatus(int code, String result);
}

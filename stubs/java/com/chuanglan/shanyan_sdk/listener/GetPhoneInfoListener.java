/* Stand-in for the carrier one-key login SDK: callback with the result of the phone number pre-fetch. */
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {

    void getPhoneInfoStatus(int code, String result);
}

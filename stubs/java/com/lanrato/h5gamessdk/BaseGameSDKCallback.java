// Stand-in for the SQ channel's H5 games SDK: the basic result callback.
package com.lanrato.h5gamessdk;

import android.os.Bundle;

public interface BaseGameSDKCallback {

    void onSuccess(int code, Bundle bundle);

    void onFailure(int code, String msg);
}

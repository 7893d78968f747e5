// Stand-in for the SQ channel's H5 games SDK: the callback taken by init, login, pay and logout.
package com.lanrato.h5gamessdk;

public interface SQSDKCallback extends BaseGameSDKCallback {
}

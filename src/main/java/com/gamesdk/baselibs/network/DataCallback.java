package com.gamesdk.baselibs.network;

/**
 * 网络请求结果回调
 */
public interface DataCallback<T> {

    void callbackSuccess(T backData);

    void callbackError(String error);
}

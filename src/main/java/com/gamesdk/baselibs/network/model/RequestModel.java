package com.gamesdk.baselibs.network.model;

import android.content.Context;

import java.util.Map;

/**
 * 一次请求的参数
 */
public class RequestModel {

    private final String url;
    private final Map<?, ?> params;

    public RequestModel(String url, Context context, Map<?, ?> params, boolean showProgress) {
        this.url = url;
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public Map<?, ?> getParams() {
        return params;
    }
}

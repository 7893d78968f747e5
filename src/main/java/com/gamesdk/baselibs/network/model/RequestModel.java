package com.gamesdk.baselibs.network.model;

import android.content.Context;

import java.util.Map;

/**
 * 一次请求的参数
 */
public class RequestModel {

    private final String url;
    private final Context context;
    private final Map<?, ?> params;
    private final boolean showProgress;

    public RequestModel(String url, Context context, Map<?, ?> params, boolean showProgress) {
        this.url = url;
        this.context = context;
        this.params = params;
        this.showProgress = showProgress;
    }

    public String getUrl() {
        return url;
    }

    public Context getContext() {
        return context;
    }

    public Map<?, ?> getParams() {
        return params;
    }

    public boolean isShowProgress() {
        return showProgress;
    }
}

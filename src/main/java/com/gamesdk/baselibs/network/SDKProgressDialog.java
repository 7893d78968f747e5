package com.gamesdk.baselibs.network;

import android.app.Dialog;
import android.content.Context;

/**
 * 请求进行中显示的加载框
 */
public class SDKProgressDialog extends Dialog {

    public SDKProgressDialog(Context context) {
        super(context);
    }
}

package com.gamesdk.baselibs.utils;

import android.content.Context;

/**
 * 按名称查找资源id
 */
public class ResourceMan {

    private ResourceMan() {
    }

    /**
     * @return drawable资源id，找不到时为0
     */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}

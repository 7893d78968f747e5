/*
 * Result callbacks for BTPlugin.checkServerStatus; one of them runs per check.
 */
package com.game.usdk.platform.plugin;

public interface OnCheckServerStatusListener {
    /**
     * 服务器可用
     */
    public void onServerAvailable();

    /**
     * 服务器不可用
     */
    public void onServerUnavailable();
}

/*
 * Callback that BTPlugin.openPropStore and RechargeDialogListener use to request the game's
 * recharge UI.
 */
package com.game.usdk.platform.plugin;

public interface OnOpenPropStoreListener {

    /**
     * 需要游戏根据自己的游戏充值方式，弹出游戏充值UI
     */
    public void onShowGameRechargeUI();
}

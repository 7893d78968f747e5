/*
 * Dialog button handler that asks the game to show its recharge UI and then dismisses the dialog.
 */
package com.game.usdk.platform.plugin;

import android.content.DialogInterface;

final class RechargeDialogListener implements DialogInterface.OnClickListener{

    final OnOpenPropStoreListener listener;

    RechargeDialogListener(OnOpenPropStoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The listener runs first; if it was built with null, this call throws and dismiss is
        // never reached.
        listener.onShowGameRechargeUI();
        dialog.dismiss();
    }
}

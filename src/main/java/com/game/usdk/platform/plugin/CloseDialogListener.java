/*
 * Dialog button handler that only dismisses its dialog, whichever button was pressed.
 */
package com.game.usdk.platform.plugin;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener{
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

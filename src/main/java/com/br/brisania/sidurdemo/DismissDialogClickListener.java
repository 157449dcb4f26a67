/*
 * Dismisses the dialog when any of its buttons is pressed, whatever button index is passed.
 */
package com.br.brisania.sidurdemo;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final Main main;

    DismissDialogClickListener(Main main) {
        this.main = main;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Dialog button handler that only cancels the dialog; onClick never reads the stored SidurSelect.
 */
package com.br.brisania.sidurdemo;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

final SidurSelect select;
// CONSTRUCTORS

CancelDialogListener(SidurSelect select) {
    this.select = select;
}
// OVERRIDES
@Override
public final void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
}
}

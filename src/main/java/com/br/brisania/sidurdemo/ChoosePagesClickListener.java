/*
 * Starts the ChoosePages activity from MySidurManager for a result, tagged with request code 1,
 * which differs from code 2 used by SidurGroupOrderClickListener.
 */
package com.br.brisania.sidurdemo;

import android.content.Intent;
import android.view.View;

final class ChoosePagesClickListener implements View.OnClickListener {
    final MySidurManager manager;

    ChoosePagesClickListener(MySidurManager mySidurManager) {
        this.manager = mySidurManager;
    }

    public final void onClick(View v) {
        Intent choosePages = new Intent(this.manager.getApplicationContext(), ChoosePages.class);
        this.manager.startActivityForResult(choosePages, 1);
    }
}

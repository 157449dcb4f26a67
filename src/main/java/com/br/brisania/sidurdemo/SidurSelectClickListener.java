/*
 * Opens SidurSelect for a result with request code 1, passing MySidur's current sidurName and
 * sidursList as the "sidurname" and "sidurslist" extras.
 */
package com.br.brisania.sidurdemo;

import android.content.Intent;
import android.view.View;

final class SidurSelectClickListener implements View.OnClickListener {
    final MySidur mySidur;

    SidurSelectClickListener(MySidur mySidur) {
        this.mySidur = mySidur;
    }

    public final void onClick(View v) {
        Intent selectSidur = new Intent(this.mySidur.getApplicationContext(), SidurSelect.class);
        selectSidur.putExtra("sidurname", this.mySidur.sidurName);
        selectSidur.putExtra("sidurslist", this.mySidur.sidursList);
        this.mySidur.startActivityForResult(selectSidur, 1);
    }
}

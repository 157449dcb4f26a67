/*
 * Saves the groups JSON unindented before opening SidurGroupOrder for request code 2 with the
 * current sidur name, so the stored groups match memory when that screen starts.
 */
package com.br.brisania.sidurdemo;

import android.content.Intent;
import android.view.View;

final class SidurGroupOrderClickListener implements View.OnClickListener {
    final MySidurManager manager;

    SidurGroupOrderClickListener(MySidurManager mySidurManager) {
        this.manager = mySidurManager;
    }

    public final void onClick(View v) {
        this.manager.saveGroups(this.manager.groupsJson.toString());
        Intent chooseGroups = new Intent(this.manager, SidurGroupOrder.class);
        chooseGroups.putExtra("sidurname", this.manager.sidurName);
        this.manager.startActivityForResult(chooseGroups, 2);
    }
}

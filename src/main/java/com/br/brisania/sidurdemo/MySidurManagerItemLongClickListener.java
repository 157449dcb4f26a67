/*
 * A long press on an item puts the manager's pageGrid into edit mode at the pressed position;
 * returning true consumes the press, so no item click follows.
 */
package com.br.brisania.sidurdemo;

import android.view.View;
import android.widget.AdapterView;

final class MySidurManagerItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MySidurManager manager;

    MySidurManagerItemLongClickListener(MySidurManager mySidurManager) {
        this.manager = mySidurManager;
    }

    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.manager.pageGrid.startEditMode(position);
        return true;
    }
}

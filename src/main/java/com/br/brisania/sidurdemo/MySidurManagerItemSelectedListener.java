/*
 * Refreshes the group preview through the static MySidurManager.showGroupPreview whenever an item
 * is selected, regardless of which one; clearing the selection leaves the preview unchanged.
 */
package com.br.brisania.sidurdemo;

import android.view.View;
import android.widget.AdapterView;

final class MySidurManagerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final MySidurManager manager;

    MySidurManagerItemSelectedListener(MySidurManager mySidurManager) {
        this.manager = mySidurManager;
    }

    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        MySidurManager.showGroupPreview(this.manager);
    }

    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}

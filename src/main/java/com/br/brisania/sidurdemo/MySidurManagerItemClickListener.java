/*
 * A plain tap on an item only shows the PressAndHold string as a toast through Main.toastHelper;
 * edit mode starts on long press in MySidurManagerItemLongClickListener.
 */
package com.br.brisania.sidurdemo;

import android.view.View;
import android.widget.AdapterView;

final class MySidurManagerItemClickListener implements AdapterView.OnItemClickListener {
    final MySidurManager manager;

    MySidurManagerItemClickListener(MySidurManager mySidurManager) {
        this.manager = mySidurManager;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Main.toastHelper.showMessage(this.manager.getString(R.string.PressAndHold));
    }
}

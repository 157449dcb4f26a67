/*
 * A short tap on a group in the ordering grid only shows the PressAndHold string as a toast
 * through Main.toastHelper; dragging starts from a long press instead.
 */
package com.br.brisania.sidurdemo;

import android.view.View;
import android.widget.AdapterView;

final class GroupOrderItemClickListener implements AdapterView.OnItemClickListener {

final SidurGroupOrder groupOrder;
// CONSTRUCTORS

GroupOrderItemClickListener(SidurGroupOrder order) {
    this.groupOrder = order;
}
// OVERRIDES
@Override
public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
    Main.toastHelper.showMessage(groupOrder.getString(R.string.PressAndHold));
}
}

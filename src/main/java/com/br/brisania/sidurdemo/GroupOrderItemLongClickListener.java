/*
 * A long press on a grid item starts edit mode for that position; returning true consumes the
 * event, so no ordinary item click follows.
 */
package com.br.brisania.sidurdemo;

import android.view.View;
import android.widget.AdapterView;

final class GroupOrderItemLongClickListener implements AdapterView.OnItemLongClickListener {

final SidurGroupOrder groupOrder;
// CONSTRUCTORS

GroupOrderItemLongClickListener(SidurGroupOrder order) {
    this.groupOrder = order;
}
// OVERRIDES
@Override
public final boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
    groupOrder.groupsGrid.startEditMode(pos);
    return true;
}
}

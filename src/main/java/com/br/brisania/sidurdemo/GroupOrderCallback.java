/*
 * Drop callback for the group ordering grid: dropping a dragged item ends the grid's edit mode.
 */
package com.br.brisania.sidurdemo;

final class GroupOrderCallback implements SavePagesListener {

final SidurGroupOrder groupOrder;
// CONSTRUCTORS

GroupOrderCallback(SidurGroupOrder order) {
    super();
    groupOrder = order;
}
// OVERRIDES
@Override
public final void onDrop() {
    groupOrder.groupsGrid.stopEditMode();
}
}

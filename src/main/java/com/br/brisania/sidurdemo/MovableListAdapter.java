/*
 * Base adapter for draggable grids that keeps its own copy of the item list and a fixed column
 * count. Stable ids are assigned from the input list before it is copied.
 */
package com.br.brisania.sidurdemo;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class MovableListAdapter extends StableIdAdapter {

private int columnCount;
Context context;
private ArrayList items = new ArrayList();
// CONSTRUCTORS

public MovableListAdapter(Context context, List items, int columnCount) {
    super();
    this.context = context;
    this.columnCount = columnCount;
    this.assignIds(items);
    this.items.addAll(items);
}
// OVERRIDES

@Override
public final int getColumnCount() {
    return columnCount;
}

@Override
public final void onItemMoved(int from, int to) {
    // A move whose target is not below the count is ignored. from is removed first, so to indexes
    // the shortened list: moving 0 to 2 in [A,B,C] gives [B,C,A].
    if (to < this.getCount()) {
        items.add(to, items.remove(from));
        notifyDataSetChanged();
    }
}

@Override
public int getCount() {
    return items.size();
}

@Override
public Object getItem(int position) {
    return items.get(position);
}

}

/*
 * Base adapter that maps each item object to an integer id from a counter through assignIds and
 * reports those ids as stable. getItemId finds the item at a position and returns its mapped id.
 */
package com.br.brisania.sidurdemo;

import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

// Assigns each item a stable id in insertion order
public abstract class StableIdAdapter extends BaseAdapter implements ReorderCallback {
    
	private HashMap idMap = new HashMap();
    private int nextId = 0;
    
    protected final void assignIds(List items) {
        Iterator iter = items.iterator();
        while (iter.hasNext()) {
            Object item = iter.next();
            // Equal items share one map key, so a duplicate gets a new id that replaces the
            // earlier one, and the map then holds fewer entries than the list.
            idMap.put(item, nextId++);
        }
    }
    
    public final long getItemId(int position) {

        // The bound comes from the map size, not the item count; a position outside it returns -1.
        if (position < 0 || position >= idMap.size()) {
            return -1;
        }        
        
        Object item = getItem(position);
        // An item never passed to assignIds maps to null, and unboxing it throws
        // NullPointerException.
        return (long) ((Integer) idMap.get(item));
    }

    public final boolean hasStableIds() {
        return true;
    }
}

/*
 * Callback with a single method; the grid calls it after a drop.
 */
package com.br.brisania.sidurdemo;

/**
 * Drop listener of DynamicGridView: onDrop runs once a dragged cell has settled into its slot.
 */
public interface SavePagesListener {
    void onDrop();
}

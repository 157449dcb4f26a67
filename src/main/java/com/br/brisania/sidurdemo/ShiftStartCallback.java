/*
 * Offset callback that defers the shift: each onOffsetChanged registers a new ShiftPreDrawListener
 * carrying from, to and this object's deltas, applied at the next pre-draw.
 */
package com.br.brisania.sidurdemo;

final class ShiftStartCallback implements OffsetCallback {
    public ShiftStartCallback(final DynamicGridView gridView, int deltaY, int deltaX) {
        this.deltaY = deltaY;
        this.deltaX = deltaX;
        this.gridView = gridView;
    }

    final DynamicGridView gridView;
    int deltaX;
    int deltaY;

    @Override
    public final void onOffsetChanged(int from, int to) {
        gridView.getViewTreeObserver().addOnPreDrawListener(new ShiftPreDrawListener(this, from, to));
    }
}

/*
 * One-shot pre-draw hook queued by ShiftStartCallback. Before the next frame it unregisters itself
 * and adds the callback's deltas to the grid's drag offsets. It then swaps the items at from and
 * to and makes the old mobile view visible again. Finally it repoints mobileView to the view now
 * found for mobileItemId and hides it.
 */
package com.br.brisania.sidurdemo;

import android.view.View;
import android.view.ViewTreeObserver;

final class ShiftPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final ShiftStartCallback callback;
    private final int from;
    private final int to;

    ShiftPreDrawListener(final ShiftStartCallback shiftStartCallback, final int from, final int to) {
        super();
        this.callback = shiftStartCallback;
        this.from = from;
        this.to = to;
    }

    public final boolean onPreDraw() {
        // Removed first so the shift applies exactly once, on the first frame after it is queued.
        callback.gridView.getViewTreeObserver().removeOnPreDrawListener(this);
        callback.gridView.offsetX += callback.deltaX;
        callback.gridView.offsetY += callback.deltaY;
        DynamicGridView.swapItems(callback.gridView, from, to);
        assert callback.gridView.mobileView != null;
        callback.gridView.mobileView.setVisibility(View.VISIBLE);
        // After the swap, the view for the dragged id may differ, so it is looked up again before
        // it is hidden.
        callback.gridView.mobileView = callback.gridView.getViewForId(callback.gridView.mobileItemId);
        assert callback.gridView.mobileView != null;
        callback.gridView.mobileView.setVisibility(View.INVISIBLE);
        // Returning true lets the pending frame draw.
        return true;
    }
}

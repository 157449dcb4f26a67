/*
 * One-shot pre-draw hook queued by SwapStartCallback. On the next frame it unregisters itself and
 * adds the callback's deltas to the grid's drag offsets. It then swaps items from and to, shows
 * the view that was the mobile view when it was queued, and hides the grid's current mobile view
 * if there is one.
 */
package com.br.brisania.sidurdemo;

import android.view.View;
import android.view.ViewTreeObserver;

final class SwapPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    SwapPreDrawListener(final SwapStartCallback swapStartCallback, final View view, final int from, final int to) {
        super();
        this.startCallback = swapStartCallback;
        this.view = view;
        this.from = from;
        this.to = to;
    }

    final SwapStartCallback startCallback;
    private final View view;
    private final int from;
    private final int to;

    public final boolean onPreDraw() {
        // Removed first so the swap runs only on the first frame after it is queued.
        startCallback.gridView.getViewTreeObserver().removeOnPreDrawListener(this);
        startCallback.gridView.offsetX += startCallback.deltaX;
        startCallback.gridView.offsetY += startCallback.deltaY;
        DynamicGridView.swapItems(startCallback.gridView, from, to);
        view.setVisibility(View.VISIBLE);
        if (startCallback.gridView.mobileView != null) {
            startCallback.gridView.mobileView.setVisibility(View.INVISIBLE);
        }
        // Returning true lets the frame draw.
        return true;
    }
}

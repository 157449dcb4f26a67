/*
 * Offset callback that queues a SwapPreDrawListener holding the current mobile view, then repoints
 * mobileView to the view found for mobileItemId. The listener later shows the old view and hides
 * the new one.
 */
package com.br.brisania.sidurdemo;

import android.view.ViewTreeObserver;

final class SwapStartCallback implements OffsetCallback {
    public SwapStartCallback(final DynamicGridView gridView, int deltaY, int deltaX) {
        this.deltaY = deltaY;
        this.deltaX = deltaX;
        this.gridView = gridView;
    }

	final DynamicGridView gridView;
	int deltaX;
	int deltaY;

    @Override
    public final void onOffsetChanged(int from, int to) {
        assert gridView.mobileView != null;

        ViewTreeObserver vto = gridView.getViewTreeObserver();
        SwapPreDrawListener listener = new SwapPreDrawListener(this, gridView.mobileView, from, to);
        vto.addOnPreDrawListener(listener);

       // This runs before the pre-draw, so the listener's hide step acts on the view looked up
       // here.
       gridView.mobileView = gridView.getViewForId(gridView.mobileItemId);
    }
}

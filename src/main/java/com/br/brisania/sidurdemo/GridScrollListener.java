/*
 * Keeps a DynamicGridView's dragged cell in step with scrolling and manages its wobble animation.
 * Each onScroll stores the visible range and compares its first position and its end with the
 * previous call. When either one moves while cellHeld is set and mobileItemId is tracked, it
 * re-runs updateNeighbors and refreshMobileView. When the state settles to idle, it starts edge
 * scrolling during a drag or runs idle restore otherwise. Both callbacks write the scroll state
 * into the grid's fields before they hand the event on.
 */
package com.br.brisania.sidurdemo;

import android.view.View;
import android.widget.AbsListView;

/**
 * While an item is tracked and cellHeld is set, it looks up the tracked view again whenever the
 * visible range moves. It also applies or clears wobble and then forwards every event to
 * userScrollListener.
 */
final class GridScrollListener implements AbsListView.OnScrollListener {
    
	/**
	 * -1 means no scroll has been seen yet, so the first onScroll takes the current values as its
	 * baseline.
	 */
	private int lastFirst;
    private int lastCount;

    GridScrollListener(final DynamicGridView gridView) {
        this.gridView = gridView;
        lastFirst = -1;
        lastCount = -1;
    }

    private int visibleItemCount;
    private int firstVisibleItem;
    private int scrollState;

    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        // On the first call both baselines equal the current values, so neither change check below
        // can fire.
        lastFirst = (lastFirst == -1) ? this.firstVisibleItem : lastFirst;
        lastCount = (lastCount == -1) ? this.visibleItemCount : lastCount;
        // The first visible position moved, for example from 4 to 6 during a drag, so the held
        // item's neighbors and view are recomputed.
        if (this.firstVisibleItem != lastFirst && gridView.cellHeld && gridView.mobileItemId != -1L) {
            DynamicGridView.updateNeighbors(gridView, gridView.mobileItemId);
            gridView.refreshMobileView();
        }

        // The end of the range moved, for example 6+12=18 against 4+12=16; this can fire in the
        // same call as the check above and refresh a second time.
        if (this.firstVisibleItem + this.visibleItemCount != lastFirst + lastCount
                && gridView.cellHeld && gridView.mobileItemId != -1L) {
            DynamicGridView.updateNeighbors(gridView, gridView.mobileItemId);
            gridView.refreshMobileView();
        }
        // Baselines are updated only after both comparisons, so the next call compares against
        // this one.
        lastFirst = this.firstVisibleItem;
        lastCount = this.visibleItemCount;

        if (DynamicGridView.isWobbleSupported() && gridView.wobbleEnabled) {
            for (int i = 0; i < visibleItemCount; i++) {
                View childView = gridView.getChildAt(i);
                if (childView != null) {

                    // Only children not yet tagged start wobbling, so repeated scroll events don't
                    // restart the animation; even indexes wobble left and odd ones wobble right.
                    if (gridView.mobileItemId != -1L && Boolean.TRUE != childView.getTag(R.id.dgv_wobble_tag)) {
                        if (i % 2 == 0) {
                            DynamicGridView.wobbleLeft(gridView, childView);
                        } else {
                            DynamicGridView.wobbleRight(gridView, childView);
                        }
                        childView.setTag(R.id.dgv_wobble_tag, true);
                    } else if (gridView.mobileItemId == -1L && childView.getRotation() != 0.0F) {
                        childView.setRotation(0);
                        childView.setTag(R.id.dgv_wobble_tag, false);
                    }
                }
            }
        }

        if (gridView.userScrollListener != null) {
            gridView.userScrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Stored both here and on the grid; the idle check below uses visibleItemCount as last set
        // by onScroll, which is 0 before any onScroll.
        this.scrollState = scrollState;
        gridView.scrollState = scrollState;
        // Only on idle with visible items; edge scrolling wins when cellHeld and edgeScrolling are set,
        // otherwise restore runs if enabled.
        if (visibleItemCount > 0 && this.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (gridView.cellHeld && gridView.edgeScrolling) {
                gridView.updateEdgeScroll();
            } else if (gridView.restoreOnIdle) {
                gridView.onIdleRestore();
            }
        }

        if (gridView.userScrollListener != null) {
            gridView.userScrollListener.onScrollStateChanged(absListView, scrollState);
        }

    }

    /**
     * Grid whose drag, wobble and listener fields are read here and whose scrollState is written.
     */
    final DynamicGridView gridView;
}

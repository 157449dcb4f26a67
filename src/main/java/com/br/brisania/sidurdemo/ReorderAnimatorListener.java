/*
 * Follows a reorder animation on a DynamicGridView. Start sets reorderAnimating and refreshes the
 * grid's animation state. End clears the flag, refreshes the state again, and then passes the
 * moved view to onReorderEnd.
 */
package com.br.brisania.sidurdemo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ReorderAnimatorListener extends AnimatorListenerAdapter {
    ReorderAnimatorListener(final DynamicGridView gridView, final View movedView) {
        this.gridView = gridView;
        this.movedView = movedView;
    }

    final DynamicGridView gridView;
    final View movedView;

    public final void onAnimationEnd(Animator animator) {
        gridView.reorderAnimating = false;
        // The flag is cleared and the state refreshed before onReorderEnd runs, so that call sees
        // no reorder in progress.
        DynamicGridView.updateAnimationState(gridView);
        gridView.onReorderEnd(movedView);
    }

    public final void onAnimationStart(Animator animator) {
        gridView.reorderAnimating = true;
        DynamicGridView.updateAnimationState(gridView);
    }
}

/*
 * Animator update listener that invalidates the given DynamicGridView on every animation frame, so
 * the grid redraws each step.
 */
package com.br.brisania.sidurdemo;

import android.animation.ValueAnimator;

final class InvalidateUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final DynamicGridView gridView;

    InvalidateUpdateListener(DynamicGridView gridView) {
        this.gridView = gridView;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        gridView.invalidate();
    }
}

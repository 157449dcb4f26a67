/*
 * Sets the grid's swapAnimating flag while a swap animation runs and clears it at the end. It
 * calls updateAnimationState after each change so the grid reads the current flag.
 */
package com.br.brisania.sidurdemo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class SwapAnimatorListener extends AnimatorListenerAdapter {
    
	SwapAnimatorListener(final DynamicGridView gridView) {
        this.gridView = gridView;
    }

    final DynamicGridView gridView;

    public final void onAnimationEnd(Animator animator) {
        gridView.swapAnimating = false;
        DynamicGridView.updateAnimationState(gridView);
    }

    public final void onAnimationStart(Animator animator) {
        gridView.swapAnimating = true;
        DynamicGridView.updateAnimationState(gridView);
    }
}

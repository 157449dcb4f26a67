/*
 * Evaluator that animates a Rect by interpolating each edge linearly for the given fraction and
 * returns a new Rect on every call.
 */
package com.br.brisania.sidurdemo;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

final class RectEvaluator implements TypeEvaluator<Rect> {

    final DynamicGridView gridView;

    RectEvaluator(DynamicGridView gridView) {
        this.gridView = gridView;
    }

    private static int interpolate(int start, int end, float fraction) {
        // Cast truncates toward zero: start 10, end 20, fraction 0.25 gives 12.5, returned as 12.
        return (int) (start + fraction * (end - start));
    }

    public final Rect evaluate(float fraction, Rect startValue, Rect endValue) {
        return new Rect(interpolate(startValue.left, endValue.left, fraction),
                interpolate(startValue.top, endValue.top, fraction),
                interpolate(startValue.right, endValue.right, fraction),
                interpolate(startValue.bottom, endValue.bottom, fraction));
    }
    
}

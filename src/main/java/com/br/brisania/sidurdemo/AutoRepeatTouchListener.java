/*
 * Turns a press on an AutoRepeatButton into one immediate click followed by repeated clicks:
 * touching down clicks once and schedules the button's repeatRunnable after initialDelay, and
 * lifting or cancelling removes it again.
 */
package com.br.brisania.sidurdemo;

import android.view.MotionEvent;
import android.view.View;

final class AutoRepeatTouchListener implements View.OnTouchListener {
    final AutoRepeatButton button;

    AutoRepeatTouchListener(AutoRepeatButton autoRepeatButton) {
        this.button = autoRepeatButton;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Drops any repeat still queued, so a second down never leaves two repeat chains
                // running.
                this.button.removeCallbacks(this.button.repeatRunnable);
                this.button.performClick();
                this.button.postDelayed(this.button.repeatRunnable, this.button.initialDelay);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On up (1) or cancel (3), the pending repeat is cancelled.
                this.button.removeCallbacks(this.button.repeatRunnable);
                break;
        }
        // Returning true consumes every event, so the view keeps receiving the rest of the
        // gesture, including the up or cancel that stops repeating.
        return true;
    }
}

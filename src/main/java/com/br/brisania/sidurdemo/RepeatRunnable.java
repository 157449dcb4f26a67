/*
 * Clicks the button, then reposts itself after repeatDelay, so clicks continue until
 * AutoRepeatTouchListener removes it.
 */
package com.br.brisania.sidurdemo;

final class RepeatRunnable implements Runnable {
    final AutoRepeatButton button;

    RepeatRunnable(AutoRepeatButton autoRepeatButton) {
        this.button = autoRepeatButton;
    }

    public final void run() {
        this.button.performClick();
        this.button.postDelayed(this.button.repeatRunnable, this.button.repeatDelay);
    }
}

/*
 * A Button that, from each of its three constructors, attaches a touch listener built around
 * itself, and keeps two package-visible delay values and a runnable created with the button.
 */
package com.br.brisania.sidurdemo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class AutoRepeatButton extends Button {

    long initialDelay = 500L;
    long repeatDelay = 100L;
    /**
     * Created during field initialization, which runs before any constructor body, so it already
     * exists when setupTouchListener attaches the listener.
     */
    Runnable repeatRunnable = new RepeatRunnable(this);

    public AutoRepeatButton(Context context) {
        super(context);
        setupTouchListener();

    }

    public AutoRepeatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTouchListener();

    }

    public AutoRepeatButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupTouchListener();

    }

    private void setupTouchListener() {
        setOnTouchListener(new AutoRepeatTouchListener(this));
    }
}

/*
 * Tests that SplashScreen opens Main only after its timer, not at 2.9 s but by 3.1 s, and only
 * once. A tap or back opens Main at once and stops the timer from opening it again.
 */
package com.br.brisania.sidurdemo;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;

import org.junit.Test;

public class SplashScreenTest extends AppTest {

    @Test
    public void timerOpensMainOnce() {
        long started = SystemClock.uptimeMillis();
        SplashScreen splash = start(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        // Counts from before start, so the time start takes is part of the 2.9 s.
        idleFor(started + 2900 - SystemClock.uptimeMillis());
        assertNull(nextIntent(splash));
        idleFor(200);
        next(splash, Main.class);
        assertTrue(splash.isFinishing());
        idleFor(5000);
        assertNull(nextIntent(splash));
    }

    @Test
    public void tapOrBackOpensMainAtOnceAndCancelsTheTimer() {
        // Each pass starts a fresh splash, once by tap and once by back.
        for (boolean tap : new boolean[]{true, false}) {
            SplashScreen splash = start(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
            if (tap) {
                splash.findViewById(R.id.splash).performClick();
            } else {
                splash.onBackPressed();
            }
            next(splash, Main.class);
            idleFor(5000);
            assertNull(nextIntent(splash));
        }
    }
}

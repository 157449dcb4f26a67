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
        idleFor(started + 2900 - SystemClock.uptimeMillis());
        assertNull(nextIntent(splash));
        idleFor(200);
        next(splash, Main.class);
        assertTrue(splash.isFinishing());
        idleFor(5000);
        assertNull(nextIntent(splash));
    }

    @Test
    public void tapOpensMainAtOnceAndCancelsTheTimer() {
        SplashScreen splash = start(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        splash.findViewById(R.id.splash).performClick();
        next(splash, Main.class);
        idleFor(5000);
        assertNull(nextIntent(splash));
    }

    @Test
    public void backOpensMainAtOnceAndCancelsTheTimer() {
        SplashScreen splash = start(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        splash.onBackPressed();
        next(splash, Main.class);
        idleFor(5000);
        assertNull(nextIntent(splash));
    }
}

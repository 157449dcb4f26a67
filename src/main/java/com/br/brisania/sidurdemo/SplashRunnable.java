/*
 * When run, starts Main from the splash screen and then finishes the splash screen, removing it
 * from the back stack.
 */
package com.br.brisania.sidurdemo;

import android.content.Intent;

final class SplashRunnable implements Runnable {

final SplashScreen splashScreen;
// CONSTRUCTORS

SplashRunnable(SplashScreen splashScreen) {
    super();
    this.splashScreen = splashScreen;
}
@Override
public final void run() {
    Intent intentSplash = new Intent(splashScreen,
            Main.class);
    splashScreen.startActivity(intentSplash);
    splashScreen.finish();
}
}

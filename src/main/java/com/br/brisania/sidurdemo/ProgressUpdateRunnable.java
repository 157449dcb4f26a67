/*
 * Refreshes the playback position every 100 ms. It reads the player position into playedDuration,
 * shows it as minutes and seconds, moves the seek bar and posts itself again.
 */
package com.br.brisania.sidurdemo;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

final class ProgressUpdateRunnable implements Runnable {
    final PlayMedia media;

    ProgressUpdateRunnable(PlayMedia playMedia) {
        media = playMedia;
    }

    @Override
    public final void run() {
        // For 75500 ms the text is 1:15: 1 minute, and 75 whole seconds minus 60.
        media.playedDuration = PlayMedia.player.getCurrentPosition();

        // Display current time
        media.textCurrentTime.setText(String.format(Locale.US, "%d:%02d",
                TimeUnit.MILLISECONDS.toMinutes((long) media.playedDuration),
                TimeUnit.MILLISECONDS.toSeconds((long) media.playedDuration) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long)
                                media.playedDuration)))
        );

        // Update seekBar
        media.seekBar.setProgress((int) media.playedDuration);

        media.handler.postDelayed(this, 100); // loop to update again after 0.1 sec
    }
}

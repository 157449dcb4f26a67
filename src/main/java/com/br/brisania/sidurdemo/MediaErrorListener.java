/*
 * Shows a short toast with the errorInMediaPlayer text and the error's what code.
 */
package com.br.brisania.sidurdemo;

import android.media.MediaPlayer;
import android.widget.Toast;

final class MediaErrorListener implements MediaPlayer.OnErrorListener {
    final PlayMedia media;

    MediaErrorListener(PlayMedia playMedia) {
        media = playMedia;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int
            extra) {
        Toast.makeText(media, (media.getString(R.string.errorInMediaPlayer) +
                        String.valueOf(what) + " "),
                Toast.LENGTH_SHORT).show();
        // Returning true marks the error as handled, so the player does not also call its
        // completion listener.
        return true;
    }
}

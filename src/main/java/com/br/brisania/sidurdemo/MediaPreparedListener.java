/*
 * Runs once the player reports it is prepared: it marks PlayMedia as prepared, starts playback,
 * records the song index in AppGlobals and shows the pause icon.
 */
package com.br.brisania.sidurdemo;

import android.media.MediaPlayer;

final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    final PlayMedia media;

    MediaPreparedListener(PlayMedia playMedia) {
        media = playMedia;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        media.isPrepared = true;
        mp.start();
        AppGlobals.currentSong = media.currentSong;
        media.buttonPlayPause.setBackgroundResource(R.mipmap.player_pause);
    }
}

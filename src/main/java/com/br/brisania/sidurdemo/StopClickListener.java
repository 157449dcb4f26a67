/*
 * Stops playback by pausing the shared player and seeking back to 0. It also shows the play icon
 * and sets AppGlobals.playerStopped.
 */
package com.br.brisania.sidurdemo;

import android.view.View;

final class StopClickListener implements View.OnClickListener {
    final PlayMedia media;

    StopClickListener(PlayMedia playMedia) {
        media = playMedia;
    }

    @Override
    public final void onClick(View view) {
        media.buttonPlayPause.setBackgroundResource(R.mipmap.player_play);
        PlayMedia.player.pause();
        AppGlobals.playerStopped = true;
        PlayMedia.player.seekTo(0);
    }
}

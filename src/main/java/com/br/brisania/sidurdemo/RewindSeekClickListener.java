package com.br.brisania.sidurdemo;

import android.view.View;

final class RewindSeekClickListener implements View.OnClickListener {
    final PlayMedia media;

    RewindSeekClickListener(PlayMedia playMedia) {
        media = playMedia;
    }

    /**
     * Jumps back by updateDelay milliseconds only if the result stays above 0. Otherwise nothing
     * happens.
     */
    @Override
    public final void onClick(View view) {
        if (((int) media.playedDuration - media.updateDelay) > 0) {
            media.playedDuration = media.playedDuration - media.updateDelay;
            PlayMedia.player.seekTo((int) media.playedDuration);
        }
    }
}

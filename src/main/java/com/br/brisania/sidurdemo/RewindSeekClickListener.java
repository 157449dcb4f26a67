package com.br.brisania.sidurdemo;

import android.view.View;

final class RewindSeekClickListener implements View.OnClickListener {
    final PlayMedia media;

    RewindSeekClickListener(PlayMedia playMedia) {
        media = playMedia;
    }

    /**
     * Jumps back by rewindSeekStep milliseconds only if the result stays above 0. Otherwise nothing
     * happens.
     */
    @Override
    public final void onClick(View view) {
        if (((int) media.playedDuration - media.rewindSeekStep) > 0) {
            media.playedDuration = media.playedDuration - media.rewindSeekStep;
            PlayMedia.player.seekTo((int) media.playedDuration);
        }
    }
}

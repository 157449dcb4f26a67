package com.br.brisania.sidurdemo;

import android.view.View;

final class ForwardSeekClickListener implements View.OnClickListener {
    final PlayMedia media;

    ForwardSeekClickListener(PlayMedia playMedia) {
        media = playMedia;
    }

    /**
     * Jumps ahead by forwardSeekStep milliseconds, but only when that stays within totalDuration.
     */
    @Override
    public final void onClick(View view) {
        if (((int) media.playedDuration + media.forwardSeekStep) <= media.totalDuration) {
            media.playedDuration += media.forwardSeekStep;
            PlayMedia.player.seekTo((int) media.playedDuration);
        }
    }
}

package com.br.brisania.sidurdemo;

import android.view.View;

final class ForwardSeekClickListener implements View.OnClickListener {
    final PlayMedia media;

    ForwardSeekClickListener(PlayMedia playMedia) {
        media = playMedia;
    }

    /**
     * Jumps ahead by downloadDelay milliseconds, but only when that stays within totalDuration.
     */
    @Override
    public final void onClick(View view) {
        if (((int) media.playedDuration + media.downloadDelay) <= media.totalDuration) {
            media.playedDuration += media.downloadDelay;
            PlayMedia.player.seekTo((int) media.playedDuration);
        }
    }
}

/*
 * Raises the play mode by one on each click and passes the new value to PlayMedia's setPlayMode.
 */
package com.br.brisania.sidurdemo;

import android.view.View;

final class ValueIncrementClickListener implements View.OnClickListener {
    final PlayMedia media;

    ValueIncrementClickListener(PlayMedia playMedia) {
        media = playMedia;
    }

    @Override
    public final void onClick(View view) {
        media.playMode++;
        media.setPlayMode(media.playMode);
    }
}

/*
 * Each instance is bound to one song number; a click starts PlayList from Index with the action
 * "playSong" and that number in the "song" extra.
 */
package com.br.brisania.sidurdemo;

import android.content.Intent;
import android.view.View;

final class SongClickListener implements View.OnClickListener {
    final int song;
    final Index index;

    SongClickListener(Index index, int song) {
        this.index = index;
        this.song = song;
    }

    public final void onClick(View v) {
        Intent playListIntent = new Intent(this.index, PlayList.class);
        playListIntent.setAction("playSong");
        playListIntent.putExtra("song", this.song);
        this.index.startActivity(playListIntent);
    }
}

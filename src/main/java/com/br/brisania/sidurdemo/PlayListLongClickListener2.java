/*
 * A long press on a row hands its index to PlayList.confirmDeleteSong; returning true consumes the
 * event so no ordinary click follows.
 */
package com.br.brisania.sidurdemo;

import android.view.View;

final class PlayListLongClickListener2 implements View.OnLongClickListener {

	final PlayList playList;
	final int index;

	PlayListLongClickListener2(PlayList playList, int index) {
		this.playList = playList;
		this.index = index;
	}

	@Override
	public final boolean onLongClick(View view) {
		PlayList.confirmDeleteSong(playList, index);
		return true;
	}
}

/*
 * Toggles the shared player. Pausing sets AppGlobals.pausedByUser and shows the play icon;
 * starting records the current song globally and shows the pause icon.
 */
package com.br.brisania.sidurdemo;

import android.view.View;

final class PlayPauseClickListener implements View.OnClickListener {

	final PlayMedia media;

	PlayPauseClickListener(PlayMedia media) {
		this.media = media;
	}

	@Override
	public final void onClick(View view) {
		if (PlayMedia.player.isPlaying()) {
			PlayMedia.player.pause();
			AppGlobals.pausedByUser = true;
			media.buttonPlayPause.setBackgroundResource(R.mipmap.player_play);
		} else {
			// On the first start in play-all mode, playAllStart comes from the "lastsong"
			// preference and currentSong steps back one, for example from 5 to 4.
			if (media.playAllStart < 0) {
				if (media.playAll) {
					media.playAllStart = media.prefs.getInt("lastsong", 0);
					--media.currentSong;
				}
			}
			PlayMedia.player.start();
			AppGlobals.currentSong = media.currentSong;
			media.buttonPlayPause.setBackgroundResource(R.mipmap.player_pause);
		}
	}
}

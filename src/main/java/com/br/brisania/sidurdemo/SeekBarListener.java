/*
 * Moves the shared player when the user drags the bar; progress goes straight to seekTo, which
 * takes milliseconds.
 */
package com.br.brisania.sidurdemo;

import android.widget.SeekBar;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final PlayMedia media;

	SeekBarListener(PlayMedia media) {
		this.media = media;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Changes set by code are ignored, so updating the bar never moves playback.
		if (fromUser) {
			PlayMedia.player.seekTo(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}

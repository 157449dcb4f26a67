/*
 * Stores the checkbox state in two places: the "extPlayer" preference and
 * AppGlobals.useExternalPlayer. The choice takes effect now and also persists, with a synchronous
 * commit on every click.
 */
package com.br.brisania.sidurdemo;

import android.view.View;

final class ExternalPlayerCheckListener implements View.OnClickListener {

	final PlayList playList;

	ExternalPlayerCheckListener(PlayList playList) {
		this.playList = playList;
	}

	@Override
	public final void onClick(View view) {
		if (playList.playerCheckBox.isChecked()) {
			playList.prefsEditor.putBoolean("extPlayer", true);
			AppGlobals.useExternalPlayer = true;
		} else {
			playList.prefsEditor.putBoolean("extPlayer", false);
			AppGlobals.useExternalPlayer = false;
		}
		playList.prefsEditor.commit();
	}
}

/*
 * Handles a tap on a playlist row. Indexes 0 to 3 are played or downloaded through
 * playOrDownloadSong, and any later index opens a yes/no dialog offering the full version.
 */
package com.br.brisania.sidurdemo;

import android.view.View;

final class PlayListFullVersionClickListener implements View.OnClickListener {

	final PlayList playList;
	final int index;

	PlayListFullVersionClickListener(PlayList playList, int index) {
		this.playList = playList;
		this.index = index;
	}

	@Override
	public final void onClick(View view) {
		// only the first four songs are available in this version
		if (index < 4) {
			playList.playOrDownloadSong(index);
		} else {
			android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(playList);
			dialogBuilder.setTitle(playList.getString(R.string.onlyInFullVersion));
			dialogBuilder.setMessage(playList.getString(R.string.WantBuyFull));
			// The buy handler and the dismiss handler both receive this listener as their parent.
			dialogBuilder.setPositiveButton(playList.getString(R.string.optionYes), new BuyFullVersionListener2(this));
			dialogBuilder.setNegativeButton(playList.getString(R.string.OptionNo), new FullVersionDismissListener2(this));
			dialogBuilder.create().show();
		}
	}
}

/*
 * Closes the dialog whose button it is attached to and does nothing else to the playlist.
 */
package com.br.brisania.sidurdemo;

import android.content.DialogInterface;

final class PlayListDismissListener implements DialogInterface.OnClickListener {

	final PlayList playList;

	PlayListDismissListener(PlayList playList) {
		this.playList = playList;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

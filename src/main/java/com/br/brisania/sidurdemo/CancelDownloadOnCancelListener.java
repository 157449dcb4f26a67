/*
 * Cancels the running download task when the progress dialog is cancelled, so the copy loop stops
 * and onCancelled cleans up.
 */
package com.br.brisania.sidurdemo;

import android.content.DialogInterface;

final class CancelDownloadOnCancelListener implements DialogInterface.OnCancelListener {

	final PlayList playList;

	CancelDownloadOnCancelListener(PlayList playList) {
		this.playList = playList;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		playList.downloadTask.cancel(true);
	}
}

/*
 * Handles the progress dialog's Cancel button: it closes the dialog and cancels the running
 * download task, allowing its thread to be interrupted.
 */
package com.br.brisania.sidurdemo;

import android.content.DialogInterface;

final class CancelDownloadListener implements DialogInterface.OnClickListener {

	final PlayList playList;

	CancelDownloadListener(PlayList playList) {
		this.playList = playList;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		playList.progressDialog.dismiss();
		playList.downloadTask.cancel(true);
	}
}

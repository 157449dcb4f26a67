/*
 * Runs when a download is confirmed: it prepares a new download task and sets the target file in
 * the public Music folder. The download starts, behind a progress dialog, only if that file does
 * not exist yet.
 */
package com.br.brisania.sidurdemo;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;

final class DownloadConfirmListener implements DialogInterface.OnClickListener {

	final PlayList playList;
	final String fileName;
	final int index;

	DownloadConfirmListener(PlayList playList, String fileName, int index) {
		this.playList = playList;
		this.fileName = fileName;
		this.index = index;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String link = playList.downloadLinks[index];
		// A new task is built on each confirmation, since an AsyncTask can run only once.
		playList.downloadTask = new DownloadMp3Task(playList, playList);
		// songFile is the final name, for example fileName "song1" gives song1.mp3, and
		// DownloadMp3Task renames its temporary file to it on success.
		playList.songFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), fileName
				+ ".mp3");
		// When the file already exists, nothing downloads and the dialog just closes.
		if (!playList.songFile.exists()) {
			playList.progressDialog = new ProgressDialog(playList, R.style.AppTheme_CustomProgress);
			playList.progressDialog.setMessage(playList.getString(R.string.DownloadingAudio));
			playList.progressDialog.setIndeterminate(true);
			playList.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// Back-press cancelling is off, so the Cancel button is the way to stop the download.
			playList.progressDialog.setCancelable(false);
			playList.progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, playList.getString(R.string.Cancel),
					new CancelDownloadListener(playList));
			playList.progressDialog.setOnCancelListener(new CancelDownloadOnCancelListener(playList));
			// The task's onPreExecute shows this dialog, so the dialog must be fully built before
			// execute is called.
			playList.downloadTask.execute(link);
		}
		dialog.dismiss();
	}
}

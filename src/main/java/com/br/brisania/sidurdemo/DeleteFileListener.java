/*
 * Confirms a song deletion: it removes the file, greys the playlist row tagged with that song's
 * name, and then closes the dialog.
 */
package com.br.brisania.sidurdemo;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.TextView;

import java.io.File;

final class DeleteFileListener implements DialogInterface.OnClickListener {

	final PlayList playList;
	final File file;
	final int index;

	DeleteFileListener(PlayList playList, File file, int index) {
		this.playList = playList;
		this.file = file;
		this.index = index;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		file.delete();
		((TextView) playList.playListLayout.findViewWithTag(playList.songNames[index])).setTextColor(Color.GRAY);
		dialog.dismiss();
	}
}

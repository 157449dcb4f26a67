/*
 * Handles the No button of the full-version prompt opened by PlayListItemClickListener by simply
 * closing that dialog.
 */
package com.br.brisania.sidurdemo;

import android.content.DialogInterface;

final class FullVersionDismissListener implements DialogInterface.OnClickListener {

	final PlayListItemClickListener parent;

	FullVersionDismissListener(PlayListItemClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

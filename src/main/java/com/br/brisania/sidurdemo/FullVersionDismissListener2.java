/*
 * Handles the No button of the full-version prompt opened by PlayListFullVersionClickListener by
 * simply closing that dialog.
 */
package com.br.brisania.sidurdemo;

import android.content.DialogInterface;

final class FullVersionDismissListener2 implements DialogInterface.OnClickListener {

	final PlayListFullVersionClickListener parent;

	FullVersionDismissListener2(PlayListFullVersionClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

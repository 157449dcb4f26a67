/*
 * Passes every click, with the clicked view, straight to miniMainClicks of the PartiesViewer given
 * at construction.
 */
package com.br.brisania.sidurdemo;

import android.view.View;

final class PartiesMiniClickListener2 implements View.OnClickListener {

	final PartiesViewer viewer;
	PartiesMiniClickListener2(PartiesViewer viewer) {
		this.viewer = viewer;
	}

	@Override
	public final void onClick(View view) {
		viewer.miniMainClicks(view);
	}
}

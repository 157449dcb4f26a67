/*
 * Passes every click, together with the clicked view, to miniMainClicks of the activity given at
 * construction.
 */
package com.br.brisania.sidurdemo;

import android.view.View;

final class BaseMiniClickListener implements View.OnClickListener {

	final BaseActivity activity;
	BaseMiniClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.miniMainClicks(view);
	}
}

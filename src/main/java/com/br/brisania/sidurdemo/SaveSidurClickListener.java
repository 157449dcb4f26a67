/*
 * Opens the SavePages screen and passes it the current startPage and the stored sidur name, which
 * falls back to "Sidur" when none is saved.
 */
package com.br.brisania.sidurdemo;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class SaveSidurClickListener implements View.OnClickListener {

	final Pages pages;

	SaveSidurClickListener(Pages pages) {
		this.pages = pages;
	}

	@Override
	public final void onClick(View view) {
		Intent savePagesIntent = new Intent(pages.getApplicationContext(), SavePages.class);
		savePagesIntent.putExtra("page", pages.startPage);
		// The preferences are reloaded from the sidur file on each click and stored in
		// pages.prefs, replacing whatever it held.
		pages.prefs = pages.getSharedPreferences(AppGlobals.sidurPrefsName, Context.MODE_PRIVATE);
		savePagesIntent.putExtra("sidurname", pages.prefs.getString("sidurname", "Sidur"));
		pages.startActivity(savePagesIntent);
	}
}

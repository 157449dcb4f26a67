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
		Intent sliderIntent = new Intent(pages.getApplicationContext(), SavePages.class);
		sliderIntent.putExtra("page", pages.startPage);
		pages.prefs = pages.getSharedPreferences(AppGlobals.sidurPrefsName, Context.MODE_PRIVATE);
		sliderIntent.putExtra("sidurname", pages.prefs.getString("sidurname", "Sidur"));
		pages.startActivity(sliderIntent);
	}
}

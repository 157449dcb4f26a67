/*
 * Opens the SavePages activity with the Sidur's start page and the stored sidur name. The name is
 * read fresh from the sidurPrefsName preferences, with "Sidur" as the default when none is saved,
 * and those preferences are also kept in sidur.prefs.
 */
package com.br.brisania.sidurdemo;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class SavePagesClickListener implements View.OnClickListener {

final Sidur sidur;
// CONSTRUCTORS

SavePagesClickListener (Sidur sidur) {
    this.sidur = sidur;
}
// OVERRIDES
@Override
public final void onClick(View v) {
    Intent intent = new Intent(sidur.getApplicationContext(),
            SavePages.class);
    intent.putExtra("page",sidur.startPage);
    sidur.prefs = sidur.getSharedPreferences(AppGlobals.sidurPrefsName, Context.MODE_PRIVATE);
    intent.putExtra("sidurname",sidur.prefs.getString("sidurname","Sidur"));
    sidur.startActivity(intent);
}
}

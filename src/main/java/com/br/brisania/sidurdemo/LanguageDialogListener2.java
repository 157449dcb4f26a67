/*
 * Applies the language picked in a dialog on the Sidur screen; choices 0 to 3 map to pt, en, es
 * and iw. A new choice updates AppGlobals.language and the stored lang preference. The Sidur
 * activity is then finished and started again at the same start page. Picking the current language
 * or any other index only commits and shows the toast.
 */
package com.br.brisania.sidurdemo;

import android.content.DialogInterface;
import android.content.Intent;

final class LanguageDialogListener2 implements DialogInterface.OnClickListener {

final Sidur sidur;
final String[] languages;
// CONSTRUCTORS

LanguageDialogListener2(Sidur sidur, String[] languages) {
    this.sidur = sidur;
    this.languages = languages;
}
// OVERRIDES
@Override
public final void onClick(DialogInterface dialog, int which) {
    // Cleared whenever the pick matches the current language or is not 0 to 3; e.g. current "en":
    // pick 1 gives false, pick 0 gives true.
    boolean needRestart = true;
    Main.toastHelper.showMessage(languages[which]);
    switch (which) {
        case 0:
            if (!AppGlobals.language.equals("pt")) {
                AppGlobals.language = "pt";
                sidur.mainPrefsEditor.putString("lang", "pt");
            }
            else {
                needRestart = false;
            }
            break;
        case 1:
            if (!AppGlobals.language.equals("en")) {
                AppGlobals.language = "en";
                sidur.mainPrefsEditor.putString("lang", "en");
            }
            else {
                needRestart = false;
            }
            break;
        case 2:
            if (!AppGlobals.language.equals("es")) {
                AppGlobals.language = "es";
                sidur.mainPrefsEditor.putString("lang", "es");
            }
            else {
                needRestart = false;
            }
            break;
        case 3:
            if (!AppGlobals.language.equals("iw")) {
                AppGlobals.language = "iw";
                sidur.mainPrefsEditor.putString("lang", "iw");
            }
            else {
                needRestart = false;
            }
            break;
        default:
            needRestart = false;
            break;
    }
    // commit writes synchronously, so lang is stored before the restarted activity is launched.
    sidur.mainPrefsEditor.commit();
    if (needRestart) {
        // restart activity with the new language
        sidur.finish();
        Main.copyStyle(sidur, false);
        Intent intent = new Intent(sidur.getApplicationContext(), Sidur.class);
        intent.putExtra("startPage", sidur.startPage);
        sidur.startActivity(intent);
    }
}
}

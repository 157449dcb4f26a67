/*
 * Applies the language picked in a list dialog, where indexes 0 to 3 map to pt, en, es and iw. A
 * real change updates AppGlobals.language and the "lang" preference. It then finishes the Pages
 * activity and starts a new one, so pages load from the new language's asset folder. Picking the
 * current language only shows the toast.
 */
package com.br.brisania.sidurdemo;

import android.content.DialogInterface;
import android.content.Intent;

final class LanguageDialogListener implements DialogInterface.OnClickListener {

	final Pages pages;
	final String[] langNames;

	LanguageDialogListener(Pages pages, String[] langNames) {
		this.pages = pages;
		this.langNames = langNames;
	}

	@Override
	public final void onClick(DialogInterface dialog, int index) {
		boolean restart = false;
		Main.toastHelper.showMessage(langNames[index]);
		// Indexes outside 0 to 3 match no case and change nothing.
		switch (index) {
			case 0:
				if (!AppGlobals.language.equals("pt")) {
					AppGlobals.language = "pt";
					pages.mainPrefsEditor.putString("lang", "pt");
					restart = true;
				}
				break;
			case 1:
				if (!AppGlobals.language.equals("en")) {
					AppGlobals.language = "en";
					pages.mainPrefsEditor.putString("lang", "en");
					restart = true;
				}
				break;
			case 2:
				if (!AppGlobals.language.equals("es")) {
					AppGlobals.language = "es";
					pages.mainPrefsEditor.putString("lang", "es");
					restart = true;
				}
				break;
			case 3:
				if (!AppGlobals.language.equals("iw")) {
					AppGlobals.language = "iw";
					pages.mainPrefsEditor.putString("lang", "iw");
					restart = true;
				}
				break;
		}
		// The commit runs even when nothing changed, in which case it writes nothing new.
		pages.mainPrefsEditor.commit();
		if (restart) {
			// The current activity finishes before its replacement starts, so only the
			// new-language one remains.
			pages.finish();
			Main.copyStyle(pages, false);
			Intent pagesIntent = new Intent(pages.getApplicationContext(), Pages.class);
			// The My Sidur array is only in the old language's folder: its page reopens as a book
			// page, a group title as page 1.
			boolean mySidur = "mysidur".equals(pages.origin);
			pagesIntent.putExtra("startPage", mySidur ? pages.pageLabels.optInt(pages.viewPager.getCurrentItem(), 1) : pages.startPage);
			// Any other origin is kept, and the new activity reopens at the same startPage.
			pagesIntent.putExtra("origin", mySidur ? "" : pages.origin);
			pages.startActivity(pagesIntent);
		}
	}
}

/*
 * Opens SavePages with the current 1-based page and the sidur name read from the sidurPrefsName
 * preferences, with "Sidur" as the default; nothing happens when the origin is "mysidur".
 */
package com.br.brisania.sidurdemo;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class PagesSaveClickListener implements View.OnClickListener {
    final Pages pages;

    PagesSaveClickListener(Pages pages) {
        this.pages = pages;
    }

    public final void onClick(View v) {
        // A null origin is treated as empty, so the save screen still opens.
        if (this.pages.origin == null) {
            this.pages.origin = "";
        }
        if (!this.pages.origin.equals("mysidur")) {
            Intent savePages = new Intent(this.pages.getApplicationContext(), SavePages.class);
            savePages.putExtra("page", this.pages.startPage);
            this.pages.prefs = this.pages.getSharedPreferences(AppGlobals.sidurPrefsName, Context.MODE_PRIVATE);
            savePages.putExtra("sidurname", this.pages.prefs.getString("sidurname", "Sidur"));
            this.pages.startActivity(savePages);
        }
    }
}

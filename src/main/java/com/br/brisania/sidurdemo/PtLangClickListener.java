/*
 * Switches the language to Portuguese by passing "pt" to Langs.setLanguage on any click.
 */
package com.br.brisania.sidurdemo;

import android.view.View;

final class PtLangClickListener implements View.OnClickListener {
    final Langs langs;

    PtLangClickListener(Langs langs) {
        this.langs = langs;
    }

    public final void onClick(View v) {
        this.langs.setLanguage("pt");
    }
}

/*
 * Switches the app language to Spanish by passing the code "es" to Langs.setLanguage on any click.
 */
package com.br.brisania.sidurdemo;

import android.view.View;

final class EsLangClickListener implements View.OnClickListener {
    final Langs langs;

    EsLangClickListener(Langs langs) {
        this.langs = langs;
    }

    public final void onClick(View v) {
        this.langs.setLanguage("es");
    }
}

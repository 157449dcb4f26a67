/*
 * Shows the fixed toast text "Em breve" through the ToastHelper obtained for the Langs context,
 * for whatever view was clicked.
 */
package com.br.brisania.sidurdemo;

import android.view.View;

final class ComingSoonClickListener implements View.OnClickListener {
    final Langs langs;

    ComingSoonClickListener(Langs langs) {
        this.langs = langs;
    }

    public final void onClick(View v) {
        ToastHelper.getInstance(this.langs.context).showMessage("Em breve");
    }
}

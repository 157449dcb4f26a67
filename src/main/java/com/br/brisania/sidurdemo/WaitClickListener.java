/*
 * Shows the localized Wait string as a toast through the ToastHelper instance for the Langs
 * context, on any click.
 */
package com.br.brisania.sidurdemo;

import android.view.View;

final class WaitClickListener implements View.OnClickListener {
    final Langs langs;

    WaitClickListener(Langs langs) {
        this.langs = langs;
    }

    public final void onClick(View v) {
        ToastHelper.getInstance(this.langs.context).showMessage(this.langs.getString(R.string.Wait));
    }
}

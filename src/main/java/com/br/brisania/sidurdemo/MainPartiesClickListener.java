/*
 * Forwards each click, together with its view, to Main.goParties.
 */
package com.br.brisania.sidurdemo;

import android.view.View;

final class MainPartiesClickListener implements View.OnClickListener {
    final Main main;

    MainPartiesClickListener(Main main) {
        this.main = main;
    }

    public final void onClick(View v) {
        this.main.goParties(v);
    }
}

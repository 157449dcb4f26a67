/*
 * Sends the fixed Localize.button4 field to insertNum on any click, regardless of which view was
 * clicked.
 */
package com.br.brisania.sidurdemo;

import android.view.View;

final class LocalizeFourClickListener implements View.OnClickListener {
    final Localize localize;

    LocalizeFourClickListener(Localize localize) {
        this.localize = localize;
    }

    public final void onClick(View v) {
        this.localize.insertNum(this.localize.button4);
    }
}

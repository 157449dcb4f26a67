/*
 * Calls Localize.insertNum with button9 every time, independent of the view passed to onClick.
 */
package com.br.brisania.sidurdemo;

import android.view.View;

final class LocalizeNineClickListener implements View.OnClickListener {
    final Localize localize;

    LocalizeNineClickListener(Localize localize) {
        this.localize = localize;
    }

    public final void onClick(View v) {
        this.localize.insertNum(this.localize.button9);
    }
}

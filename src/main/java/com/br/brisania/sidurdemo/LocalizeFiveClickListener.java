/*
 * Always passes Localize.button5 to insertNum, not the view that was actually clicked, on every
 * click.
 */
package com.br.brisania.sidurdemo;

import android.view.View;

final class LocalizeFiveClickListener implements View.OnClickListener {
    final Localize localize;

    LocalizeFiveClickListener(Localize localize) {
        this.localize = localize;
    }

    public final void onClick(View v) {
        this.localize.insertNum(this.localize.button5);
    }
}

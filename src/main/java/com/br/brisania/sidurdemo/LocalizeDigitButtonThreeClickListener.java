/*
 * Hands the clicked view straight to Localize.insertNum, the same behaviour as the One and Two
 * digit listeners.
 */
package com.br.brisania.sidurdemo;

import android.view.View;

final class LocalizeDigitButtonThreeClickListener implements View.OnClickListener {
    final Localize localize;

    LocalizeDigitButtonThreeClickListener(Localize localize) {
        this.localize = localize;
    }

    public final void onClick(View v) {
        this.localize.insertNum(v);
    }
}

/*
 * Calls Localize.goToEnteredPage on any click, the same action LocalizeReloadClickListener
 * performs.
 */
package com.br.brisania.sidurdemo;

import android.view.View;

final class LocalizeRefreshClickListener implements View.OnClickListener {
    final Localize localize;

    LocalizeRefreshClickListener(Localize localize) {
        this.localize = localize;
    }

    public final void onClick(View v) {
        this.localize.goToEnteredPage();
    }
}

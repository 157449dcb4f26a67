/*
 * Runs Localize.goToEnteredPage on each click, exactly as LocalizeRefreshClickListener does.
 */
package com.br.brisania.sidurdemo;

import android.view.View;

final class LocalizeReloadClickListener implements View.OnClickListener {
    final Localize localize;

    LocalizeReloadClickListener(Localize localize) {
        this.localize = localize;
    }

    public final void onClick(View v) {
        this.localize.goToEnteredPage();
    }
}

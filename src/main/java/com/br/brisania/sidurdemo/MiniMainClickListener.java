/*
 * Forwards every click on its view to the activity's miniMainClicks, passing the clicked view.
 */
package com.br.brisania.sidurdemo;

import android.view.View;

final class MiniMainClickListener implements View.OnClickListener {

    final BaseActivity activity;

    MiniMainClickListener(BaseActivity base) {
        activity = base;
    }

    @Override
    public final void onClick(View view) {
        activity.miniMainClicks(view);
    }
}

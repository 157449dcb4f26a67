/*
 * Hands the tapped view to BaseActivity.miniMainClicks, the same handler the other mini-main
 * listeners call.
 */
package com.br.brisania.sidurdemo;

import android.view.View;

final class MiniMainClickListener5 implements View.OnClickListener {

final BaseActivity activity;

// CONSTRUCTORS
MiniMainClickListener5(BaseActivity activity) {
    this.activity = activity;
}
// OVERRIDES
   @Override
    public final void onClick(View v) {
        activity.miniMainClicks(v);
    }
}

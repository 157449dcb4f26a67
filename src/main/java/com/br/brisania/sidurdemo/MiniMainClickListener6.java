/*
 * Delegates its view's click to the activity's miniMainClicks method, passing that view along
 * without any checks.
 */
package com.br.brisania.sidurdemo;

import android.view.View;

final class MiniMainClickListener6 implements View.OnClickListener {

final BaseActivity activity;

// CONSTRUCTORS
MiniMainClickListener6(BaseActivity activity) {
    this.activity = activity;
}
// OVERRIDES
   @Override
    public final void onClick(View v) {
        activity.miniMainClicks(v);
    }
}

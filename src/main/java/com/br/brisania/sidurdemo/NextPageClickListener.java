/*
 * Forwards a click to the Sidur activity's nextPage, passing the clicked view along.
 */
package com.br.brisania.sidurdemo;

import android.view.View;

final class NextPageClickListener implements View.OnClickListener {
    final com.br.brisania.sidurdemo.Sidur sidur;

    NextPageClickListener(Sidur sidurActivity) {
        sidur = sidurActivity;
    }

    @Override
    public final void onClick(View v) {
        sidur.nextPage(v);
    }
}

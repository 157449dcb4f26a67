package com.br.brisania.sidurdemo;

import android.view.View;

final class PrevPageClickListener implements View.OnClickListener {
    final com.br.brisania.sidurdemo.Sidur sidur;

    PrevPageClickListener(com.br.brisania.sidurdemo.Sidur sidurActivity) {
        sidur = sidurActivity;
    }

    /**
     * Forwards to Sidur.prevPage with the clicked view.
     */
    @Override
    public final void onClick(View v) {
        sidur.prevPage(v);
    }
}

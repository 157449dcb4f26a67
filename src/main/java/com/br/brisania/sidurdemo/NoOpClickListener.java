package com.br.brisania.sidurdemo;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    final com.br.brisania.sidurdemo.Sidur sidur;

    NoOpClickListener(com.br.brisania.sidurdemo.Sidur sidurActivity) {
        sidur = sidurActivity;
    }

    /**
     * Accepts the click and does nothing.
     */
    @Override
    public final void onClick(View v) {
    }
}

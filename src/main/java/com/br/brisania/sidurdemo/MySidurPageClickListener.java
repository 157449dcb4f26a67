package com.br.brisania.sidurdemo;

import android.view.View;

final class MySidurPageClickListener implements View.OnClickListener {
    final MySidur mySidur;

    MySidurPageClickListener(MySidur mySidur) {
        this.mySidur = mySidur;
    }

    public final void onClick(View v) {
        // Calls MySidur.openPage, the same as MySidurPageTapListener.
        this.mySidur.openPage(v);
    }
}

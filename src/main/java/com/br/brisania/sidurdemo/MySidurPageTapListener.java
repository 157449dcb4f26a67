package com.br.brisania.sidurdemo;

import android.view.View;

final class MySidurPageTapListener implements View.OnClickListener {
    final MySidur mySidur;

    MySidurPageTapListener(MySidur mySidur) {
        this.mySidur = mySidur;
    }

    public final void onClick(View v) {
        // Calls MySidur.openPage, the same as MySidurPageClickListener.
        this.mySidur.openPage(v);
    }
}

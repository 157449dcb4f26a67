package com.br.brisania.sidurdemo;

import android.view.View;

final class LocalizeBackspaceClickListener implements View.OnClickListener {
    final Localize localize;

    LocalizeBackspaceClickListener(Localize localize) {
        this.localize = localize;
    }

    public final void onClick(View v) {
        // Removal is skipped on empty input; once the input is empty, display and backspace are
        // hidden.
        if (localize.enteredNumber.length() > 0) {
            localize.enteredNumber = localize.enteredNumber.substring(0, localize.enteredNumber.length() - 1);
            localize.numberDisplay.setText(localize.enteredNumber);
        }
        if (localize.enteredNumber.length() == 0) {
            localize.numberDisplay.setVisibility(View.INVISIBLE);
            localize.clearText.setVisibility(View.INVISIBLE);
        }
    }
}

/*
 * Saves the position of the item chosen in a spinner as "spinnerPos" whenever a selection is made.
 * Clearing the selection changes nothing.
 */
package com.br.brisania.sidurdemo;

import android.view.View;
import android.widget.AdapterView;

final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final com.br.brisania.sidurdemo.SavePages pages;

    SpinnerSelectionListener(com.br.brisania.sidurdemo.SavePages savePages) {
        pages = savePages;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i,
                               long l) {
        // The position is the zero-based index the spinner reports.
        pages.prefsEditor.putInt("spinnerPos", i);
        pages.prefsEditor.apply();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {}
}

/*
 * Closes the SavePages activity when its view is clicked.
 */
package com.br.brisania.sidurdemo;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final SavePages pages;

    FinishClickListener(SavePages savePages) {
        pages = savePages;
    }

    @Override
    public final void onClick(View view) {
        pages.finish();
    }
}

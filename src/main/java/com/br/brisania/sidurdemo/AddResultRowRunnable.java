/*
 * Starts a new horizontal, centred row in resultsLayout and stores it as resultsRow, so the
 * buttons added after it go into this row.
 */
package com.br.brisania.sidurdemo;

import android.view.Gravity;
import android.widget.LinearLayout;

final class AddResultRowRunnable implements Runnable {
    final SearchPagesTask task;

    AddResultRowRunnable(SearchPagesTask searchPagesTask) {
        task = searchPagesTask;
    }

    @Override
    public final void run() {
        // Earlier rows stay in resultsLayout; only the resultsRow reference moves on.
        task.search.resultsRow = new LinearLayout(task.search.getApplicationContext());
        task.search.resultsRow.setOrientation(LinearLayout.HORIZONTAL);
        task.search.resultsRow.setGravity(Gravity.CENTER);
        task.search.resultsLayout.addView(task.search.resultsRow);
    }
}
